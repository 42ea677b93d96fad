/*
 * Renders a link label as an HTML anchor element and returns it inside an XML response fragment.
 * createXML calls createTag, which calls writeHtml. writeHtml writes the id, the visibility, the
 * class and the access key, then calls appendServerEvent once per mouse and focus event, then
 * writes the encoded text. Only text, resourceKey and visible are saved to and restored from
 * ViewState. The other attributes keep whatever their setters last stored. Focus queries report
 * this control's id only while it is visible.
 */
package jp.co.meltenor.bluedog.ui.control;

import javax.servlet.http.HttpServletRequest;

import jp.co.meltenor.bluedog.ui.taglib.FunctionKeyInfo;
import jp.co.meltenor.bluedog.util.Converter;
import jp.co.meltenor.bluedog.util.DispResources;
import jp.co.meltenor.bluedog.util.HTMLUtils;
import jp.co.meltenor.bluedog.util.StringUtils;
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.RequestParameters;
import jp.co.meltenor.bluedog.webapp.ViewState;
import jp.co.meltenor.bluedog.webapp.processor.ResponseSupport;
import jp.co.meltenor.bluedog.webapp.processor.XMLResponseCreator;

public class LinkLabelImpl
	extends Control
	implements FocusSupport, LinkLabel
{
	/**
	 * Client event name passed to the postback scripts when an event listed in serverEvents fires.
	 */
	public static final String EVENT_SERVER	= "server";

	/**
	 * ViewState keys; loadProperties and saveProperties must use the same three keys, or the saved
	 * values are not found on the next request.
	 */
	private static final String VSKEY_TEXT             = "text";
	private static final String VSKEY_RESOURCEKEY      = "resourceKey";
	private static final String VSKEY_VISIBLE          = "visible";



	/**
	 * Displayed text; when it is non-empty it takes precedence over resourceKey in writeHtml.
	 */
	private String text = null;
	private String resourceKey = null;
	/**
	 * When false, the anchor is still written but hidden with a CSS style, and the focus methods
	 * return null.
	 */
	private boolean visible = true;
	/**
	 * target, features and url are handed to the open-window script that every onclick attribute
	 * contains.
	 */
	private String target = null;
	private String features = null;
	private String url = null;

	private String functionKey = null;
	/**
	 * Event names that post back to the server. Each event name is looked up in this string as a
	 * substring, so "onclick,onblur" enables both of them.
	 */
	private String serverEvents = null;
	private String cssClass = null;
	private String accessKey = null;
	private String onblur = null;
	private String onclick = null;
	private String onfocus = null;
	private String onmousedown = null;
	private String onmousemove = null;
	private String onmouseout = null;
	private String onmouseover = null;
	private String onmouseup = null;




	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	public void setActionEvent(ActionEvent e) throws Exception {
		return;
	}

	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

	public void setText(String text) {
		this.text = text;
	}
	public String getText() {
		return this.text;
	}

	public void setResourceKey(String key) {
		this.resourceKey = key;
	}
	public String getResourceKey() {
		return this.resourceKey;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	public boolean getVisible() {
		return this.visible;
	}

	public void setTarget(String target) {
		this.target = target;
	}
	public String getTarget() {
		return this.target;
	}

	public void setFeatures(String features) {
		this.features = features;
	}
	public String getFeatures() {
		return this.features;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	public String getUrl() {
		return this.url;
	}

	public void setFunctionKey(String functionKey) {
		this.functionKey = functionKey;
	}
	public String getFunctionKey() {
		return this.functionKey;
	}

	public void setServerEvents(String serverEvents) {
		this.serverEvents = serverEvents;
	}
	public String getServerEvents() {
		return this.serverEvents;
	}

	public void setCssClass(String cssClass) {
		this.cssClass = cssClass;
	}

	public String getCssClass() {
		return this.cssClass;
	}

	public void setAccessKey(String accessKey) {
		this.accessKey = accessKey;
	}

	public String getAccessKey() {
		return this.accessKey;
	}

	public void setOnblur(String onblur) {
		this.onblur = onblur;
	}

	public String getOnblur() {
		return this.onblur;
	}

	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}

	public String getOnclick() {
		return this.onclick;
	}

	public void setOnfocus(String onfocus) {
		this.onfocus = onfocus;
	}

	public String getOnfocus() {
		return this.onfocus;
	}

	public void setOnmousedown(String onmousedown) {
		this.onmousedown = onmousedown;
	}

	public String getOnmousedown() {
		return this.onmousedown;
	}

	public void setOnmousemove(String onmousemove) {
		this.onmousemove = onmousemove;
	}

	public String getOnmousemove() {
		return this.onmousemove;
	}

	public void setOnmouseout(String onmouseout) {
		this.onmouseout = onmouseout;
	}

	public String getOnmouseout() {
		return this.onmouseout;
	}

	public void setOnmouseover(String onmouseover) {
		this.onmouseover = onmouseover;
	}

	public String getOnmouseover() {
		return this.onmouseover;
	}

	public void setOnmouseup(String onmouseup) {
		this.onmouseup = onmouseup;
	}

	public String getOnmouseup() {
		return this.onmouseup;
	}

	/**
	 * Restores only the three persisted values; url, target, handlers and css are not held in
	 * ViewState.
	 */
	public void loadProperties(ViewState view) throws Exception
	{
        text = view.getString(VSKEY_TEXT);
		resourceKey = view.getString(VSKEY_RESOURCEKEY);
		visible = view.getBoolean(VSKEY_VISIBLE);
	}

	public void saveProperties(ViewState view) throws Exception
	{
        view.setString(VSKEY_TEXT, text);
		view.setString(VSKEY_RESOURCEKEY, resourceKey);
		view.setBoolean(VSKEY_VISIBLE, visible);
	}

	public void loadProperties(RequestParameters param) throws Exception
	{
	}

	/**
	 * Builds the anchor first and returns it as the OUTER_HTML of this id's XML element. It also
	 * registers FunctionKeyInfo on the request, tying getFunctionKey() to this id's onclick.
	 */
	public String createXML(HttpServletRequest request)
		throws Exception
	{
		XMLResponseCreator xml = new XMLResponseCreator(getId());

		xml.setTag(XMLResponseCreator.OUTER_HTML, createTag(request));

		FunctionKeyInfo fkeyInfo = new FunctionKeyInfo(getFunctionKey(), getId(), "onclick");
		ResponseSupport.addFunctoinKeyInfo(fkeyInfo, request);

		return xml.createTag();
	}


    /**
     * Returns a one-element array holding this id when visible. When hidden it returns null rather
     * than an empty array, so callers must check for null.
     */
    public String[] getEnterOrderIds() {
        if(getVisible())
        {
        	String[] focusId = {getId()};
        	return focusId;
        }
        else
        {
        	return null;
        }
    }

    public String getFirstFocusId() {
    	if(getVisible())
    	{
    		return getId();
    	}
    	else
    	{
    		return null;
    	}
    }

	/**
	 * True exactly when getFirstFocusId is non-null, which means when the control is visible.
	 */
	public boolean isFocusabled() {
		if(getFirstFocusId()!=null){
    		return true;
    	}
    	else
    	{
    		return false;
    	}
	}

	/**
	 * Passes the id as both the element id and the event id, with row and column 0.
	 */
	public String createTag(HttpServletRequest request) throws Exception{
	    String value = "";
	    LinkLabelImpl linkLabel = this;
		return writeHtml(getId(), getId(), 0
						   					, 0, value, linkLabel, request, new ListCellCellProperty());

	}

	private String writeHtml(
	String id, String eventId, int row, int col
			, String value, Control control, HttpServletRequest request
			, ListCellCellProperty cellProoerty)
		throws Exception{
		LinkLabelImpl linkLabel = (LinkLabelImpl) control;
		String serverEvents = Converter.nullToStr(linkLabel.getServerEvents(), "");
		StringBuffer out = new StringBuffer();
		// The href is only a fragment; the link's url is opened by the script written into
		// onclick.
		out.append("<a href = \"#");
		out.append("__DUMMY_TARGET");
		out.append("\"");
		out.append(" id=\"");
	    out.append(id);
	    out.append("\"");
	    out.append(" name=\"");
	    out.append(id);
	    out.append("\"");
	    if(!linkLabel.getVisible())
	    {
	    	out.append(" style=\"visibility:hidden \"");
	    }

		if (linkLabel.getCssClass() != null && !linkLabel.getCssClass().equals("")) {
		   out.append(" class=\"");
		   out.append(linkLabel.getCssClass());
		   out.append("\" ");
	    }

		if (linkLabel.getAccessKey() != null && !linkLabel.getAccessKey().equals("")) {
			out.append(" accesskey=\"");
			out.append(linkLabel.getAccessKey());
			out.append("\"");
	    }

		// The order of these calls fixes the attribute order in the output. onclick is always
		// emitted, even when no handler and no server event is set.
		appendServerEvent(control, id, "onblur", serverEvents, linkLabel.getOnblur(), out);
		appendServerEvent(control, id, "onclick", serverEvents, linkLabel.getOnclick(), out);
		appendServerEvent(control, id, "onfocus", serverEvents, linkLabel.getOnfocus(), out);
		appendServerEvent(control, id, "onmousedown", serverEvents, linkLabel.getOnmousedown(), out);
		appendServerEvent(control, id, "onmousemove", serverEvents, linkLabel.getOnmousemove(), out);
		appendServerEvent(control, id, "onmouseout", serverEvents, linkLabel.getOnmouseout(), out);
		appendServerEvent(control, id, "onmouseover", serverEvents, linkLabel.getOnmouseover(), out);
		appendServerEvent(control, id, "onmouseup", serverEvents, linkLabel.getOnmouseup(), out);

		out.append(">");

		// Text wins over resourceKey, and either one is HTML-encoded; when both are null or empty,
		// the anchor has no body.
		if (linkLabel.getText() != null && !linkLabel.getText().equals("")) {
	          out.append(HTMLUtils.encode(linkLabel.getText()));
	    }
	    else if (linkLabel.getResourceKey() != null && !linkLabel.getResourceKey().equals("")) {
	          out.append(HTMLUtils.encode(DispResources.getText(linkLabel.getResourceKey())));
	     }

	     out.append("</a>");

		return out.toString();

	}

	/**
	 * Writes one event attribute when the event is onclick, has a user script, or occurs in
	 * serverEvents; otherwise it writes nothing. Inside the quotes the user script comes first,
	 * then the open-window script for onclick, then the postback script. When a user script
	 * exists, each later part is wrapped in if(event.returnValue != false){...}, so a script that
	 * sets returnValue to false stops them. Example: onblur with script "f()" and serverEvents
	 * "onblur" gives the script, then the guarded postback.
	 */
	private void appendServerEvent(Control control, String eventId, String eventName, String serverEvents,
	String userScript, StringBuffer out) {

		boolean isUserScript = (userScript != null && !userScript.equals(""));
		boolean isServerEvent = (serverEvents != null && !serverEvents.equals(""));
		LinkLabelImpl linkLabel = (LinkLabelImpl) control;
		if (eventName.equals("onclick") || isUserScript || Converter.nullToStr(serverEvents, "").indexOf(eventName) >= 0) {
			out.append(" ");
			out.append(eventName);
			out.append("=\"");
			if (isUserScript) {
				out.append(StringUtils.concatEndsWith(ResponseSupport.getTransScript(userScript), ";"));
			}
			if(eventName.equals("onclick"))
			{
				if (isUserScript){
					out.append("if(event.returnValue != false){");
				}
				String target = linkLabel.getTarget();
				ResponseSupport.appendOpenWindowURLScript(linkLabel.getUrl(), target, linkLabel.getFeatures(), out);
				if (isUserScript){
					out.append("}");
				}
			}
			// This is a substring test, so any serverEvents value that contains the event name
			// triggers the postback.
			if ( isServerEvent && Converter.nullToStr(serverEvents, "").indexOf(eventName) >= 0) {
				if (isUserScript){
					out.append("if(event.returnValue != false){");
				}
				String clientEvent = EVENT_SERVER;
				if(isServerEvent){
					String[] args={eventName};

					// getAsync() selects the Ajax postback over the full postback. Both are given
					// the event name as their only argument and "server" as the client event.
					if(linkLabel.getAsync()){
						ResponseSupport.appendAjaxPostBackScript(eventId, clientEvent, args, out);
					}
					else
					{
						ResponseSupport.appendPostBackScript(eventId, clientEvent, args, out);
					}
				}
				if (isUserScript){
					out.append("}");
				}
			}
			out.append("\"");
		}
	}
}

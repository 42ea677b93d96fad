/*
 * Renders an image link control as an anchor wrapping an img element, and wraps that markup in an
 * XML response when asked. createTag hands the control to writeHtml, which writes the anchor
 * attributes and then calls appendServerEvent once per supported browser event. Each handler is
 * built from the user script, the URL-opening script and an optional postback. saveProperties and
 * loadProperties keep only src and visible in the ViewState; the other fields are not written to
 * it. Focus and enter-order answers depend on the visible flag alone.
 */
package jp.co.meltenor.bluedog.ui.control;

import javax.servlet.http.HttpServletRequest;

import jp.co.meltenor.bluedog.ui.taglib.FunctionKeyInfo;
import jp.co.meltenor.bluedog.util.Converter;
import jp.co.meltenor.bluedog.util.StringUtils;
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.RequestParameters;
import jp.co.meltenor.bluedog.webapp.ViewState;
import jp.co.meltenor.bluedog.webapp.processor.ResponseSupport;
import jp.co.meltenor.bluedog.webapp.processor.XMLResponseCreator;

public class ImageLinkImpl
		extends Control implements FocusSupport, ImageLink
{

	/**
	 * Event name passed to the postback scripts for every server event; the browser event that
	 * fired travels separately in the argument array.
	 */
	static final public String	EVENT_SERVER = "server";

	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	//ViewState Key
	private static final String	VSKEY_SRC			= "src";
	/**
	 * Keys used by both saveProperties and loadProperties; renaming one means changing both
	 * methods.
	 */
	private static final String	VSKEY_VISIBLE		= "visible";

	/**
	 * Image path as given; writeHtml resolves it through ResponseSupport.makeImageFilePath and
	 * omits the src attribute when it is null or empty.
	 */
	private String	src						= null;
	/**
	 * Defaults to true and drives the hidden style, the enter order and the focus answers.
	 */
	private boolean	visible					= true;
	private String	border					= null;
    /**
     * target, features and url feed only the onclick script written by
     * ResponseSupport.appendOpenWindowURLScript.
     */
    private String 	target		 			= null;
    private String 	features	 			= null;
    private String	url						= null;
	/**
	 * Not rendered into the tag; createXML stores it on the request together with this link's id
	 * and the onclick event.
	 */
	private String	functionKey				= null;
	/**
	 * Each event name is found in this value by substring search, so a value such as
	 * "onclick,onmouseover" enables postbacks for both events.
	 */
	private String	serverEvents			= null;
	private String	cssClass				= null;
	private String	accessKey				= null;
	private String	onblur					= null;
	private String	onclick					= null;
	private String	onfocus					= null;
	private String	onmousedown				= null;
	private String	onmousemove				= null;
	private String	onmouseout				= null;
	private String	onmouseover				= null;
	private String	onmouseup				= null;

	public void setActionEvent(
		ActionEvent	e
		) throws Exception
	{
	}

	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

	public void setSrc(String src)
	{
		this.src = src;
	}

	public String getSrc()
	{
		return src;
	}

	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	public boolean getVisible()
	{
		return visible;
	}

	public void setBorder(String border)
	{
		this.border = border;
	}

	public String getBorder()
	{
		return border;
	}

    public void setTarget(String target)
    {
    	this.target = target;
    }

    public String getTarget()
    {
   		return target;
    }

    public void setFeatures(String features)
    {
    	this.features = features;
    }

    public String getFeatures()
    {
   		return features;
    }

    public void setUrl(String url)
    {
    	this.url = url;
    }

    public String getUrl()
    {
   		return url;
    }

	public void setFunctionKey(String functionKey)
	{
		this.functionKey = functionKey;
	}

	public String getFunctionKey()
	{
		return functionKey;
	}

	public void setServerEvents(String serverEvents)
	{
		this.serverEvents = serverEvents;
	}

	public String getServerEvents()
	{
		return serverEvents;
	}

	public void setCssClass(String cssClass)
	{
		this.cssClass = cssClass;
	}

	public String getCssClass()
	{
		return cssClass;
	}

	public void setAccessKey(String accessKey)
	{
		this.accessKey = accessKey;
	}

	public String getAccessKey()
	{
		return accessKey;
	}

	public void setOnblur(String onblur)
	{
		this.onblur = onblur;
	}

	public String getOnblur()
	{
		return onblur;
	}

	public void setOnclick(String onclick)
	{
		this.onclick = onclick;
	}

	public String getOnclick()
	{
		return onclick;
	}

	public void setOnfocus(String onfocus)
	{
		this.onfocus = onfocus;
	}

	public String getOnfocus()
	{
		return onfocus;
	}

	public void setOnmousedown(String onmousedown)
	{
		this.onmousedown = onmousedown;
	}

	public String getOnmousedown()
	{
		return onmousedown;
	}

	public void setOnmousemove(String onmousemove)
	{
		this.onmousemove = onmousemove;
	}

	public String getOnmousemove()
	{
		return onmousemove;
	}

	public void setOnmouseout(String onmouseout)
	{
		this.onmouseout = onmouseout;
	}

	public String getOnmouseout()
	{
		return onmouseout;
	}

	public void setOnmouseover(String onmouseover)
	{
		this.onmouseover = onmouseover;
	}

	public String getOnmouseover()
	{
		return onmouseover;
	}

	public void setOnmouseup(String onmouseup)
	{
		this.onmouseup = onmouseup;
	}

	public String getOnmouseup()
	{
		return onmouseup;
	}

	public void loadProperties(
		ViewState	viewState
		) throws Exception
	{
		// Reads back exactly the two keys saveProperties writes; the other fields keep whatever
		// values they already hold.
		src			= viewState.getString(VSKEY_SRC);
		visible		= viewState.getBoolean(VSKEY_VISIBLE);
	}

	public void saveProperties(
		ViewState	viewState
		) throws Exception
	{
		viewState.setString	(VSKEY_SRC			, src);
		viewState.setBoolean(VSKEY_VISIBLE		, visible);
	}

	public void loadProperties(
		RequestParameters	requestParam
		) throws Exception
	{
	}

	public String createXML(
		HttpServletRequest				req
	) throws Exception
	{
		// The complete anchor markup from createTag goes into the response as the OUTER_HTML entry
		// keyed by this control's id.
		XMLResponseCreator xml = new XMLResponseCreator(getId());
		xml.setTag(XMLResponseCreator.OUTER_HTML,createTag(req));

		// ファンクションキーの情報をリクエストに保持
		FunctionKeyInfo fkeyInfo = new FunctionKeyInfo(getFunctionKey(),getId(),"onclick");
		// Stores the function key with this link's id and the onclick event on the request through
		// ResponseSupport; the markup built above is not changed by it.
		ResponseSupport.addFunctoinKeyInfo(fkeyInfo,req);

		return xml.createTag();
	}

	public String[] getEnterOrderIds()
	{
		// A hidden link yields null, not an empty array, so callers of this method must handle
		// null.
		if (getVisible()) {
			String[] id = {getId()};
			return id;
		}
		else {
			return null;
		}
	}

	public String getFirstFocusId()
	{
		if (getVisible()) {
			return getId();
		}
		else {
			return null;
		}
	}
	public boolean isFocusabled()
	{
		// True exactly when getFirstFocusId returns an id, that is, when the link is visible.
		if (getFirstFocusId() != null) {
			return true;
		}
		else {
			return false;
		}
	}

	public String createTag(
		HttpServletRequest				req
		) throws Exception
	{
		// The id fills both the name and the id attributes of the anchor.
		return writeHtml(
					getId(),
					getId(),
					0,
					0,
					"",
					this,
					req,
					new ListCellCellProperty());
	}

	private String writeHtml(
		String						name,
		String						id,
		int							rowCnt,
		int							col,
		String						cellDisplayValueName,
		Control						controlImpl,
		HttpServletRequest			req,
		ListCellCellProperty		cpr
	) throws Exception
	{
		// The cast requires an ImageLinkImpl; createTag passes this.
		ImageLinkImpl	ctrl		= (ImageLinkImpl)controlImpl;
		String			serverEvents	= Converter.nullToStr(ctrl.getServerEvents(),"");
		StringBuffer	out				= new StringBuffer();

		// The href is only a fragment; the configured url reaches the page solely through the
		// onclick handler that appendServerEvent writes.
		out.append("<a href = \"#");
		out.append("__DUMMY_TARGET");
		out.append("\"");

		out.append(" id=\"");
		out.append(name);
		out.append("\"");

		out.append(" name=\"");
		out.append(name);
		out.append("\"");

		if (!ctrl.getVisible()) {
			// visibility:hidden hides the anchor but keeps its space in the layout, unlike
			// display:none.
			out.append(" style=\"visibility:hidden \"");
		}
		if (ctrl.getCssClass() != null && !ctrl.getCssClass().equals("")) {
			out.append(" class=\"");
			out.append(ctrl.getCssClass());
			out.append("\" ");
		}
		if (ctrl.getAccessKey() != null && !ctrl.getAccessKey().equals("")) {
			out.append(" accesskey=\"");
			out.append(ctrl.getAccessKey());
			out.append("\"");
		}


		// Handlers are appended in this fixed order; each event gets an attribute only when
		// appendServerEvent finds something to write, except onclick, which is always written.
		appendServerEvent(controlImpl, id, "onblur", serverEvents, ctrl.getOnblur(), out);
		appendServerEvent(controlImpl, id, "onclick", serverEvents, ctrl.getOnclick(), out);
		appendServerEvent(controlImpl, id, "onfocus", serverEvents, ctrl.getOnfocus(), out);
		appendServerEvent(controlImpl, id, "onmousedown", serverEvents, ctrl.getOnmousedown(), out);
		appendServerEvent(controlImpl, id, "onmousemove", serverEvents, ctrl.getOnmousemove(), out);
		appendServerEvent(controlImpl, id, "onmouseout", serverEvents, ctrl.getOnmouseout(), out);
		appendServerEvent(controlImpl, id, "onmouseover", serverEvents, ctrl.getOnmouseover(), out);
		appendServerEvent(controlImpl, id, "onmouseup", serverEvents, ctrl.getOnmouseup(), out);

		out.append(">");
		out.append("<img");
		if (ctrl.getSrc() != null && !ctrl.getSrc().equals("")) {
			out.append(" src=\"");
			// The path is resolved by ResponseSupport from the request, the control and src rather
			// than written verbatim.
			out.append(ResponseSupport.makeImageFilePath(req,controlImpl,ctrl.getSrc()));
			out.append("\"");
		}
		if (ctrl.getBorder() != null && !ctrl.getBorder().equals("")) {
			out.append(" border=\"");
			out.append(ctrl.getBorder());
			out.append("\"");
		}
		out.append(">");
		out.append("</a>");

		return out.toString();
	}

	private void appendServerEvent(Control control, String controlId, String eventName, String serverEvents, String userScript, StringBuffer out) {
		boolean		isUserScript = userScript != null && !userScript.equals("");	//ユーザースクリプト有り
		boolean		isServerEvent = (serverEvents != null && !serverEvents.equals(""));	//有効なサーバーイベントあり

		ImageLinkImpl ctrl = (ImageLinkImpl)control;

		// onclick is always emitted because its handler carries the window-opening script for url,
		// even with no user script or server event; other events need a user script or a match in
		// serverEvents.
		if (eventName.equals("onclick") ||
			isUserScript                        ||
			Converter.nullToStr(serverEvents,"").indexOf(eventName) >= 0) {

			//スクリプト挿入(有り無し関係なく)
			out.append(" ");
			out.append(eventName);
			out.append("=\"");

			//userscript有り
			if (isUserScript) {
				// The user script runs first, translated by getTransScript and passed through
				// concatEndsWith with ";", before any guarded script that follows.
				out.append(StringUtils.concatEndsWith(ResponseSupport.getTransScript(userScript),";"));	//変換してスクリプト部分へ
			}
			//URLの場合---スクリプト追加
			if (eventName.equals("onclick")) {
				if (isUserScript) {
					// The guard lets a user script cancel what follows by setting
					// event.returnValue to false. With user script check() and serverEvents
					// "onclick" the result is onclick="<check()>if(event.returnValue !=
					// false){<open-window script>}if(event.returnValue != false){<postback>}".
					out.append("if(event.returnValue != false){");
				}
				String target = ctrl.getTarget();
				ResponseSupport.appendOpenWindowURLScript(ctrl.getUrl(),target,ctrl.getFeatures(),out);
				if (isUserScript) {
					out.append("}");
				}
			}

			//サーバーイベント有り
			if (Converter.nullToStr(serverEvents,"").indexOf(eventName) >= 0) {
				if (isServerEvent) {
					if (isUserScript) {
						out.append("if(event.returnValue != false){");
					}
					//サーバーイベントの場合---スクリプト追加
					if (isServerEvent && serverEvents.indexOf(eventName) >= 0) {
						String[]	args = {eventName};
						// getAsync, from Control, picks the Ajax postback over a full-page
						// postback; either way the event is EVENT_SERVER and the only argument is
						// the browser event, e.g. {"onmouseover"}.
						if (ctrl.getAsync()) {
							ResponseSupport.appendAjaxPostBackScript(controlId,EVENT_SERVER,args,out);
						}
						else {
							ResponseSupport.appendPostBackScript(controlId,EVENT_SERVER,args,out);
						}
					}
					if (isUserScript) {
						out.append("}");
					}
				}
			}
			// Closes the attribute value opened above, whatever was written inside it.
			out.append("\"");
		}
	}

}

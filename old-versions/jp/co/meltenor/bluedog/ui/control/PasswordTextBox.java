/*
 * Models a password input whose entered text arrives again with every request.
 * loadProperties(RequestParameters) copies the parameter named by the control id into text.
 * validate then checks that text for emptiness, first resolving an optional label through
 * DispResources to go into the error message. The many string fields only hold HTML attribute
 * values and handler scripts, which are set and read through plain accessors.
 */
package jp.co.meltenor.bluedog.ui.control;

import jp.co.meltenor.bluedog.exception.ValidateException;
import jp.co.meltenor.bluedog.util.Converter;
import jp.co.meltenor.bluedog.util.DispResources;
import jp.co.meltenor.bluedog.util.Validator;
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.RequestParameters;
import jp.co.meltenor.bluedog.webapp.ViewState;

/**
 * Only readOnly and visible go through view state; the entered text is read from the request on
 * every post.
 */
public class PasswordTextBox extends Control implements FocusSupport
{
	/**
	 * Event name constants. setActionEvent has an empty body, so this class does not react to
	 * these names itself.
	 */
	public static final String EVENT_SERVER =	 "server";
	public static final String EVENT_ENTERKEY = "enterKey";
	public static final String EVENT_TABKEY =	 "tabKey";


	private static final String VSKEY_TEXT = "text";
	private static final String VSKEY_READONLY = "readOnly";
	private static final String VSKEY_VISIBLE = "visible";

	/**
	 * Stays null until set or loaded from the request.
	 */
	private String text = null;
	private String maxLength = null;
	private boolean readOnly = false;
	private boolean visible = true;
	private String size = null;
	/**
	 * enterKeyEvent and tabKeyEvent are only stored flags; no method in this class acts on them.
	 */
	private boolean enterKeyEvent = false;
	private boolean tabKeyEvent = false;
	private String serverEvents = null;
	private String cssClass = null;
	private String accessKey = null;
	/**
	 * Resource key for the label placed into the required-error message. When it is empty,
	 * validate passes an empty parameter instead.
	 */
	private String errMsgParamKey = null;
	/**
	 * Passed unchanged as the first argument of the ValidateException that validate throws, even
	 * when null.
	 */
	private String errRequired = null;
	private String onblur = null;
	private String onchange = null;
	private String onclick = null;
	private String ondblclick = null;
	private String onfocus = null;
	private String onkeydown = null;
	private String onkeypress = null;
	private String onkeyup = null;
	private String onmousedown = null;
	private String onmousemove = null;
	private String onmouseout = null;
	private String onmouseover = null;
	private String onmouseup = null;


	public static String getVersion()
	{
		// Returns a fixed keyword string; no other method in this class reads it.
		return( "$Revision: 1.3 $,$Date: 2004/10/19 04:33:29 $" ); 
	}


	/**
	 * The empty body means every server event sent to this control is ignored.
	 */
	public void setActionEvent(ActionEvent event)
	throws Exception{
	}
	/**
	 * A shallow copy is enough because every field is a primitive or an immutable String.
	 */
	public Object clone() throws CloneNotSupportedException {
		Object val = super.clone();

		return val;
	}

	public void setText(String text){
		// A value set here is replaced whenever loadProperties(RequestParameters) runs.
		this.text = text;
	}
	public String getText(){
		return text;
	}
	/**
	 * Length and size are kept as strings and never parsed here.
	 */
	public void setMaxLength(String maxLength){
		this.maxLength = maxLength;
	}
	public String getMaxLength(){
		return maxLength;
	}

	public void setReadOnly(boolean readOnly) {
		// Saved to and restored from view state, unlike most other settings of this control.
		this.readOnly = readOnly;
	}
	public boolean getReadOnly(){
		return readOnly;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	public boolean getVisible(){
		return visible;
	}

	public void setSize(String size) {
		this.size = size;
	}
	public String getSize() {
		return size;
	}


	public void setEnterKeyEvent(boolean enterKeyEvent) {
		this.enterKeyEvent = enterKeyEvent;
	}
	public boolean getEnterKeyEvent() {
		return enterKeyEvent;
	}

	public void setTabKeyEvent(boolean tabKeyEvent) {
		this.tabKeyEvent = tabKeyEvent;
	}
	public boolean getTabKeyEvent() {
		return tabKeyEvent;
	}
	public void setServerEvents(String serverEvents) {
		this.serverEvents = serverEvents;
	}
	public String getServerEvents() {
		return serverEvents;
	}


	public void setCssClass(String cssClass) {
		this.cssClass = cssClass;
	}
	public String getCssClass() {
		return cssClass;
	}

	public void setAccessKey(String accessKey) {
		this.accessKey = accessKey;
	}
	public String getAccessKey() {
		return accessKey;
	}

	public void setErrMsgParamKey(String key) {
		errMsgParamKey = key;
	}
	public String getErrMsgParamKey() {
		return errMsgParamKey;
	}

	public void setErrRequired(String errRequired) {
		this.errRequired = errRequired;
	}
	public String getErrRequired() {
		return errRequired;
	}

	public void setOnblur(String onblur) {
		this.onblur = onblur;
	}
	public String getOnblur() {
		return onblur;
	}
	public void setOnchange(String onchange) {
		this.onchange = onchange;
	}
	public String getOnchange() {
		return onchange;
	}
	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}
	public String getOnclick() {
		return onclick;
	}
	public void setOndblclick(String ondblclick) {
		this.ondblclick = ondblclick;
	}
	public String getOndblclick() {
		return ondblclick;
	}
	public void setOnfocus(String onfocus) {
		this.onfocus = onfocus;
	}
	public String getOnfocus() {
		return onfocus;
	}
	public void setOnkeydown(String onkeydown) {
		this.onkeydown = onkeydown;
	}
	public String getOnkeydown() {
		return onkeydown;
	}
	public void setOnkeypress(String onkeypress) {
		this.onkeypress = onkeypress;
	}
	public String getOnkeypress() {
		return onkeypress;
	}
	public void setOnkeyup(String onkeyup) {
		this.onkeyup = onkeyup;
	}
	public String getOnkeyup() {
		return onkeyup;
	}
	public void setOnmousedown(String onmousedown) {
		this.onmousedown = onmousedown;
	}
	public String getOnmousedown() {
		return onmousedown;
	}
	public void setOnmousemove(String onmousemove) {
		this.onmousemove = onmousemove;
	}
	public String getOnmousemove() {
		return onmousemove;
	}
	public void setOnmouseout(String onmouseout) {
		this.onmouseout = onmouseout;
	}
	public String getOnmouseout() {
		return onmouseout;
	}
	public void setOnmouseover(String onmouseover) {
		this.onmouseover = onmouseover;
	}
	public String getOnmouseover(){
		return onmouseover;
	}
	public void setOnmouseup(String onmouseup){
		this.onmouseup = onmouseup;
	}
	public String getOnmouseup(){
		return onmouseup;
	}
	/**
	 * The text is not restored here; loadProperties(RequestParameters) supplies it.
	 */
	public void loadProperties (ViewState viewState)
	throws Exception{
		// Only these two flags are restored. size, maxLength, the event flags and the handler
		// attributes keep whatever values they currently have.
		readOnly = viewState.getBoolean(VSKEY_READONLY);
		visible = viewState.getBoolean(VSKEY_VISIBLE);
	}

	public void saveProperties (ViewState viewState)
	throws Exception{
		// Each flag is read back by key name, so the write order does not have to match
		// loadProperties.
		viewState.setBoolean(VSKEY_READONLY, readOnly);
		viewState.setBoolean(VSKEY_VISIBLE, visible);
	}

	public void loadProperties(RequestParameters request)
	throws Exception{
		// The parameter is looked up by control id, and a missing one becomes an empty string, so
		// text is not null after this call.
		setText(Converter.nullToStr(request.getParameter(super.getId()), ""));
	}

	/**
	 * The no-argument form always checks the field as required.
	 */
	public void validate()
	throws ValidateException{
		validate(true);
	}

	/**
	 * When isRequired is false nothing can be thrown, but the parameter text is still looked up
	 * first.
	 */
	public void validate(boolean isRequired)
	throws ValidateException{
		// Starts as an empty string so the exception always receives a non-null parameter.
		String paramMessage = "";
		// The display text is looked up only when a parameter key is set; otherwise the message
		// parameter stays empty.
		if (!Validator.isEmptyCheck(getErrMsgParamKey())) {
			// DispResources.getText is called on every validation that has a key, and its result
			// goes straight into the message.
			paramMessage = DispResources.getText(getErrMsgParamKey());
		}

		// Empty text on a required field raises errRequired with the resolved parameter text.
		if (isRequired && Validator.isEmptyCheck(text)) {
			throw new ValidateException(errRequired, paramMessage);
		}
	}



}

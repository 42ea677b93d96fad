/*
 * Renders a single-line text input with inline JavaScript and checks its posted value on the
 * server. writeHtml builds the input tag. While writing the onblur attribute it stores the client
 * check script in the blurscript field. createFunctionStr, createFunction and createFunctionTag
 * then wrap that stored script as the box's <id>_Blur function, so rendering must run before them,
 * as createXML does. appendServerEvent and getCheckScript emit the scripts for highlighting,
 * length trimming, client checks and postbacks on enter, tab, input-complete and listed server
 * events. On the server, request and view-state loading restore text, read-only and visible, and
 * validate checks the required, half-width and byte-length rules.
 */
package jp.co.meltenor.bluedog.ui.control;

import javax.servlet.http.HttpServletRequest;

import jp.co.meltenor.bluedog.exception.ValidateException;
import jp.co.meltenor.bluedog.util.Converter;
import jp.co.meltenor.bluedog.util.DispResources;
import jp.co.meltenor.bluedog.util.Formatter;
import jp.co.meltenor.bluedog.util.HTMLUtils;
import jp.co.meltenor.bluedog.util.StringUtils;
import jp.co.meltenor.bluedog.util.Validator;
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.RequestParameters;
import jp.co.meltenor.bluedog.webapp.ViewState;
import jp.co.meltenor.bluedog.webapp.processor.ResponseSupport;
import jp.co.meltenor.bluedog.webapp.processor.XMLResponseCreator;

public class BarCodeTextBoxImpl extends Control implements FocusSupport, ListCellSupport, BarCodeTextBox {
	/**
	 * Event names sent with postbacks: EVENT_SERVER for event types listed in serverEvents, the
	 * other three for the enter, tab and input-complete handlers built in appendServerEvent.
	 */
	public static final String EVENT_SERVER       = "server";

	public static final String EVENT_ENTERKEY	  = "enterKey";
	
	public static final String EVENT_TABKEY	  	  = "tabKey";

	public static final String EVENT_INPUTCOMPLATE = "inputComplete";

	/**
	 * View-state keys; only readOnly and visible are saved and restored, while text comes back
	 * from the request.
	 */
	private static final String VSKEY_TEXT     = "text";
	private static final String VSKEY_READONLY = "readOnly";
    private static final String VSKEY_VISIBLE  = "visible";

	private String text        = null;
	private String startKeyCode= null;
	/**
	 * Parsed with Formatter.getInt and passed as the start and end arguments of the client
	 * getSubString call that trims the value on keyup.
	 */
	private String startPosition = null;
	private String endPosition = null;
	/**
	 * Kept as a string. When empty, the maxlength attribute and the server byte check are skipped;
	 * the keyup handlers act only when Formatter.getInt of it is above zero.
	 */
	private String maxLength   = null;
	private boolean	readOnly     = false;
	private boolean	visible      = true;
	private String size        = null;
	/**
	 * Each flag enables a postback key handler, written only when its event type is not also
	 * listed in serverEvents.
	 */
	private boolean	enterKeyEvent = false;
	private boolean	tabKeyEvent = false;
	private boolean	inputCompleteEvent = false;
	/**
	 * Event attribute names such as onblur or onkeydown, found by plain substring search, so a
	 * value like "onblur,onchange" selects both for an EVENT_SERVER postback.
	 */
	private String serverEvents = null;
	private String cssClass    = null;
	private String accessKey   = null;
	/**
	 * Resource key whose text becomes the parameter of each ValidateException thrown by validate.
	 */
	private String errMsgParamKey   = null;
	/**
	 * Passed as the first argument of ValidateException for the required, half-width and
	 * byte-length failures in turn.
	 */
	private String errRequired      = null;
	private String errInputMode     = null;
	private String errMaxLength     = null;
	/**
	 * Resource keys looked up through DispResources for the alert texts in the client blur check.
	 */
	private String clientErrInputMode     = null;
	private String clientErrMaxLength     = null;
	/**
	 * User scripts per event attribute; onblur is folded into the blur check function by
	 * getCheckScript, while the rest are written into their own attribute.
	 */
	private String onblur      = null;
	private String onchange    = null;
	private String onclick     = null;
	private String ondblclick  = null;
	private String onfocus     = null;
	private String onkeydown   = null;
	private String onkeypress  = null;
	private String onkeyup     = null;
	private String onmousedown = null;
	private String onmousemove = null;
	private String onmouseout  = null;
	private String onmouseover = null;
	private String onmouseup   = null;

	private static final String funcBlur = "_Blur()";

	public static String getVersion()
	{
		return ("$Revision: 1383 $,$Date: 2006-10-12 10:45:52 +0900 (Thu, 12 Oct 2006) $");
	}

	public BarCodeTextBoxImpl() {
		super();
	}

	public void setActionEvent(ActionEvent actionEvent)
			throws Exception {
	}
	
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

	public void setText(String text) {
		this.text = text;
	}
	
	public String getText() {
		return text;
	}

	public void setStartKeyCode(String startKeyCode) {
		this.startKeyCode = startKeyCode;
	}

	public String getStartKeyCode() {
		return startKeyCode;
	}
	
	public void setStartPosition(String startPosition) {
		this.startPosition = startPosition;
	}

	public String getStartPosition() {
		return startPosition;
	}
	
	public void setEndPosition(String endPosition) {
		this.endPosition = endPosition;
	}

	public String getEndPosition() {
		return endPosition;
	}

	public void setMaxLength(String maxLength) {
		this.maxLength = maxLength;
	}

	public String getMaxLength() {
		return maxLength;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}
	
	public boolean getReadOnly() {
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

	public void setInputCompleteEvent(boolean inputCompleteEvent) {
		this.inputCompleteEvent = inputCompleteEvent;
	}

	public boolean getInputCompleteEvent() {
		return inputCompleteEvent;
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

	public void setErrMsgParamKey(String errMsgParamKey) {
		this.errMsgParamKey = errMsgParamKey;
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

	public void setErrInputMode(String errInputMode) {
		this.errInputMode = errInputMode;
	}

	public String getErrInputMode() {
		return errInputMode;
	}

	public void setErrMaxLength(String errMaxLength) {
		this.errMaxLength = errMaxLength;
	}

	public String getErrMaxLength() {
		return errMaxLength;
	}

	public void setClientErrInputMode(String clientErrInputMode) {
		this.clientErrInputMode = clientErrInputMode;
	}

	public String getClientErrInputMode() {
		return clientErrInputMode;
	}

	
	public void setClientErrMaxLength(String clientErrMaxLength) {
		this.clientErrMaxLength = clientErrMaxLength;
	}

	public String getClientErrMaxLength() {
		return clientErrMaxLength;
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

	public String getOnmouseover() {
		return onmouseover;
	}

	public void setOnmouseup(String onmouseup) {
		this.onmouseup = onmouseup;
	}

	public String getOnmouseup() {
		return onmouseup;
	}

	public void loadProperties(ViewState viewState) throws Exception {
		this.readOnly = viewState.getBoolean(VSKEY_READONLY);		
		this.visible = viewState.getBoolean(VSKEY_VISIBLE);		
	}

	public void saveProperties(ViewState viewState) throws Exception {
		viewState.setBoolean(VSKEY_READONLY, readOnly);		
		viewState.setBoolean(VSKEY_VISIBLE, visible);		
	}

	/**
	 * The posted field is named by the control id; a missing parameter becomes an empty string,
	 * not null.
	 */
	public void loadProperties(RequestParameters request) throws Exception {
		setText(Converter.nullToStr(request.getParameter(super.getId()), ""));

	}

	/**
	 * Treats the box as required.
	 */
	public void validate() throws ValidateException {
		validate(true);
	}

	public void validate(boolean isRequired) throws ValidateException {
		validate(text, isRequired);
	}

	/**
	 * Runs the same checks and stamps this control's id on any ValidateException before rethrowing
	 * it, so the error is tied to this box.
	 */
	public void validate(jp.co.meltenor.bluedog.ui.control.Page page, boolean isRequired) throws ValidateException
	{
		try
		{
			validate(isRequired);
		}
		catch(ValidateException e)
		{
			e.setErrId(this.getId());
			throw e;
		}
	}

	/**
	 * Stores the given text first, so getText afterwards returns what was checked. The order is
	 * required, then half-width characters, then byte length. Example: with isRequired true and
	 * text "", errRequired is thrown before the half-width check runs. With maxLength "" the
	 * method returns right after the half-width check.
	 */
	public void validate(String text, boolean isRequired) throws ValidateException {

			setText(text);

		// Stays empty when no errMsgParamKey is set.
		String params = "";

		if(!Validator.isEmptyCheck(this.getErrMsgParamKey())){
			params = DispResources.getText(this.getErrMsgParamKey());
		}

		if(isRequired){
			if(Validator.isEmptyCheck(this.getText())) {
				throw new ValidateException(this.getErrRequired(), params);
			}
		}

		if(!Validator.isHalfWidthCharacter(this.getText())){
			throw new ValidateException(this.getErrInputMode(), params);
		}

		if(Validator.isEmptyCheck(this.getMaxLength())){
			return;
		}
		// The limit is the parsed maxLength, and Validator.isByteCheck decides whether the text
		// fits it.
		int maxlen = Formatter.getInt(this.getMaxLength());

		if(!Validator.isByteCheck(this.getText(), maxlen)){
			throw new ValidateException(this.getErrMaxLength(), params);
		}

	}

	/**
	 * Answers false for every instance.
	 */
	public boolean isCellSaveValue() {
		return false;
	}

	 /**
	  * Order matters: createTag runs writeHtml, which rebuilds blurscript, before createFunction
	  * reads it for the <id>_Blur function. An execute entry is added only for read-only boxes,
	  * where createExecute returns a script instead of null.
	  */
	 public String createXML(HttpServletRequest request) throws Exception
	 {
		XMLResponseCreator xml = new XMLResponseCreator(getId());
		xml.setTag(XMLResponseCreator.OUTER_HTML,
		createTag(request));

        xml.addFunction(createFunction(getId(), this, new ListCellCellProperty()));
        XMLResponseCreator.Execute execute = createExecute(getId(), this, new ListCellCellProperty());
        if(execute != null){
        	xml.addExecute(execute);
        }
		return xml.createTag();
	 }

	/**
	 * Renders the standalone box. idstr and eventName are both the id, so writeHtml treats it as
	 * no list cell and uses row and column 0.
	 */
	public String createTag(HttpServletRequest request) throws Exception
	 {
		 BarCodeTextBoxImpl barcodeTextBox = this;
		 String value = barcodeTextBox.getText();

		 return(writeHtml(getId(), getId(), 0, 0, value, barcodeTextBox,
		 			request, new ListCellCellProperty ()));
	 }

	/**
	 * Wraps createFunctionStr as a client function named eventId plus "_Blur", which the onblur,
	 * enter and input-complete handlers call.
	 */
	public XMLResponseCreator.Function createFunction(String eventId,
			Control control, ListCellCellProperty cellProoerty)
	 {
		return XMLResponseCreator.createFunction(eventId + "_Blur",
			createFunctionStr(
				eventId, control, cellProoerty));
	 }

	 /**
	  * Read-only comes from the cell property when it is set, otherwise from the control. Only
	  * read-only boxes get an execute carrying the background-color script; editable ones get
	  * null.
	  */
	 public XMLResponseCreator.Execute createExecute(String eventId, Control control, ListCellCellProperty cellProoerty)
	 {
		BarCodeTextBoxImpl controlText = (BarCodeTextBoxImpl)control;
		boolean isReadOnly = false;
		if (!Validator.isEmptyCheck(cellProoerty.getReadOnly())) {
			if (cellProoerty.getBoolReadOnly()) {
				isReadOnly = true;
			}
		} else {
			if (controlText.getReadOnly()) {
				isReadOnly = true;
			}
		}
		if (isReadOnly){
			return XMLResponseCreator.createExecute(
				createFunctionStr(eventId, control, cellProoerty));
		}
		return null;
	}

	// body of the blur check function, built while the onblur attribute is rendered
	private String blurscript = "";

	 /**
	  * Read-only boxes get a script that sets their background through getBgColor(eventId).
	  * Editable boxes get the stored blurscript, which is empty until writeHtml has written the
	  * onblur attribute. The read-only decision uses the same cell-over-control precedence as
	  * createExecute.
	  */
	 public String createFunctionStr(
			String eventId, Control control, ListCellCellProperty cellProoerty) {
		StringBuffer out = new StringBuffer();
		BarCodeTextBoxImpl controlText = (BarCodeTextBoxImpl)control;
		boolean isReadOnly = false;
		if (!Validator.isEmptyCheck(cellProoerty.getReadOnly())) {
			if (cellProoerty.getBoolReadOnly()) {
				out.append("changeBackcolor('" + controlText.getId() + "',getBgColor('" + eventId + "'));");
				isReadOnly = true;
			}
		} else {
			if (controlText.getReadOnly()) {
				out.append("changeBackcolor('" + controlText.getId() + "',getBgColor('" + eventId + "'));");
				isReadOnly = true;
			}
		}
		// For editable boxes the result is exactly blurscript.
		if (!isReadOnly) {
			out = new StringBuffer();
			out.append(blurscript);
		}
		return out.toString();
	}

	/**
	 * Treats the box as editable only when the control is not read-only and the cell either leaves
	 * readOnly unset or sets it false. Editable boxes get their function through
	 * ResponseSupport.createBlurTag; others get the script inline in a plain script element.
	 */
	public String createFunctionTag(String eventId, Control control,
			ListCellCellProperty cellProoerty)
			throws Exception {
		StringBuffer funcBlur = new StringBuffer();
		if (!getReadOnly() &&
			(Validator.isEmptyCheck(cellProoerty.getReadOnly())
			|| !cellProoerty.getBoolReadOnly())) {
			funcBlur.append(
				ResponseSupport.createBlurTag(eventId,
					createFunctionStr(
						eventId, control, cellProoerty)));
		} else {
			funcBlur.append("<script type=\"text/javascript\">");
			funcBlur.append(createFunctionStr(
					eventId, control, cellProoerty));
			funcBlur.append("</script>");
		}

		return funcBlur.toString();
	}

	/**
	 * idstr is the element id and name, and eventName is the postback target. When the two differ
	 * the box is a list cell, and rowNo and colNo go with its postbacks. For visibility, read-only
	 * and CSS class, a non-empty cell property setting overrides the control's own.
	 */
	public String writeHtml(String idstr, String eventName,
		    int rowNo, int colNo,
		    String value, Control control, HttpServletRequest req, ListCellCellProperty cellProoerty)
		    throws Exception
	{
		// Reset on each render so an earlier render's check script is not reused;
		// appendServerEvent refills it while writing onblur.
		blurscript = "";

		BarCodeTextBoxImpl textControl = (BarCodeTextBoxImpl)control;

		boolean isListCell = !eventName.equals(idstr);

		StringBuffer out = new StringBuffer();

		if (value == null) {
			value = "";
		}

		out.append("<input type=\"text\"");
		out.append(" id=\"");
		out.append(idstr);
		out.append("\"");
		out.append(" name=\"");
		out.append(idstr);
		out.append("\"");
		out.append(" value=\"");


		// The value is HTML-encoded with HTMLUtils.encodeWithoutWhiteSpace before it goes into the
		// attribute.
		out.append(HTMLUtils.encodeWithoutWhiteSpace(Converter.nullToStr(value, "")));
		out.append("\" ");

		if (!Validator.isEmptyCheck(textControl.getMaxLength())) {
			out.append(" maxlength=\"");
			// Reparsed with Formatter.getInt, so the attribute carries the parsed number rather
			// than the raw string; size below is treated the same way.
			out.append(String.valueOf(Formatter.getInt(textControl.getMaxLength())));
			out.append("\"");
		}

		out.append(" style=\"");
		// ime-mode:disabled keeps the input method editor off, which suits the half-width check
		// done on the server.
		out.append(" ime-mode:disabled ");
		if (!Validator.isEmptyCheck(cellProoerty.getVisible())) {
			if (!cellProoerty.getBoolVisible()) {
				out.append(";visibility:hidden");
			}
		} else {
			if (!textControl.getVisible()) {
				out.append(";visibility:hidden");
			}
		}

		out.append("\"");

		if (!Validator.isEmptyCheck(cellProoerty.getReadOnly())) {
			if (cellProoerty.getBoolReadOnly()) {
				out.append(" readonly");
			}
		} else {
			if (textControl.getReadOnly()) {
				out.append(" readonly");
			}
		}


		if (!Validator.isEmptyCheck(textControl.getSize())) {
			out.append(" size=\"");
			out.append(String.valueOf(Formatter.getInt(textControl.getSize())));
			out.append("\"");
		}


		if (!Validator.isEmptyCheck(cellProoerty.getCssClass())) {
			out.append(" class=\"");
			out.append(cellProoerty.getCssClass());
			out.append("\" ");
		} else {
			if (!Validator.isEmptyCheck(textControl.getCssClass())) {
				out.append(" class=\"");
				out.append(textControl.getCssClass());
				out.append("\" ");
			}
		}

		if (!Validator.isEmptyCheck(textControl.getAccessKey())) {
			out.append(" accesskey=\"");
			out.append(textControl.getAccessKey());
			out.append("\"");
		}

		// Event handlers are written when the box is editable: a cell setting wins over the
		// control's.
		if (!(!Validator.isEmptyCheck(cellProoerty.getReadOnly()) ? cellProoerty.getBoolReadOnly() : textControl.getReadOnly())) {

			// Only this onblur pass through getCheckScript fills blurscript; the other event types
			// leave it as it is.
			appendServerEvent(idstr, eventName, "onblur",
					textControl, textControl.getOnblur(),
					rowNo, colNo, isListCell, out);

			appendServerEvent(idstr, eventName, "onchange",
					textControl, textControl.getOnchange(),
					rowNo, colNo, isListCell, out);

			appendServerEvent(idstr, eventName, "onclick",
					textControl, textControl.getOnclick(),
					rowNo, colNo, isListCell, out);

			appendServerEvent(idstr, eventName, "ondblclick",
					textControl, textControl.getOndblclick(),
					rowNo, colNo, isListCell, out);

			appendServerEvent(idstr, eventName, "onfocus",
					textControl, textControl.getOnfocus(),
					rowNo, colNo, isListCell, out);

			appendServerEvent(idstr, eventName, "onkeydown",
					textControl, textControl.getOnkeydown(),
					rowNo, colNo, isListCell, out);

			appendServerEvent(idstr, eventName, "onkeypress",
					textControl, textControl.getOnkeypress(),
					rowNo, colNo, isListCell, out);

			appendServerEvent(idstr, eventName, "onkeyup",
					textControl, textControl.getOnkeyup(),
					rowNo, colNo, isListCell, out);

			appendServerEvent(idstr, eventName, "onmousedown",
					textControl, textControl.getOnmousedown(),
					rowNo, colNo, isListCell, out);

			appendServerEvent(idstr, eventName, "onmousemove",
					textControl, textControl.getOnmousemove(),
					rowNo, colNo, isListCell, out);

			appendServerEvent(idstr, eventName, "onmouseout",
					textControl, textControl.getOnmouseout(),
					rowNo, colNo, isListCell, out);

			appendServerEvent(idstr, eventName, "onmouseover",
					textControl, textControl.getOnmouseover(),
					rowNo, colNo, isListCell, out);

			appendServerEvent(idstr, eventName, "onmouseup",
					textControl, textControl.getOnmouseup(),
					rowNo, colNo, isListCell, out);
		} else {
			// Read-only boxes get only this fixed onfocus attribute and none of the handlers
			// above, so blurscript stays empty for them.
			out.append(" onfocus=\"onblur\"");
		}

		out.append(">");

        return out.toString();
    }

	/**
	 * Returns null when the box is read-only or hidden, otherwise a one-element array holding its
	 * id.
	 */
	public String[] getEnterOrderIds() {
		if (this.getReadOnly() || !this.getVisible()) {
			return null;
		}

		String[] focusId = new String[1];
		focusId[0] = this.getId();

		return focusId;
	}

	/**
	 * Same rule as getEnterOrderIds: no focus id for read-only or hidden boxes.
	 */
	public String getFirstFocusId() {
		if (this.getReadOnly() || !this.getVisible()) {
			return null;
		}
		return this.getId();
	}

	/**
	 * True exactly when getFirstFocusId gives an id, that is, when the box is both editable and
	 * visible.
	 */
	public boolean isFocusabled() {
		if (this.getFirstFocusId() != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Writes one event attribute or nothing. An attribute appears when there is a user script,
	 * when the type is a listed server event, when a key flag applies, or when the type is onblur,
	 * onfocus or onkeyup, which always carry built-in code. Inside it the parts follow a fixed
	 * order: blur check, focus highlight, keyup trimming, user script, key postbacks, then server
	 * postback.
	 */
	private void appendServerEvent(	String idstr,
			String eventName, String eventType, BarCodeTextBoxImpl textControl,
			String usersScript, int rowNo, int colNo, boolean isListCell, StringBuffer out) {

		boolean isUserScript = !Validator.isEmptyCheck(usersScript);
		boolean isServerEvent =
			(Converter.nullToStr(textControl.getServerEvents(), "")
			.indexOf(eventType)) >= 0;
		// Enter and tab handlers use onkeydown and input-complete uses onkeyup; each is dropped
		// when that event type is already a server event.
		boolean isEnterKeyEvent = eventType.equals("onkeydown") && textControl.getEnterKeyEvent() && !isServerEvent;
		boolean isTabKeyEvent = eventType.equals("onkeydown") && textControl.getTabKeyEvent() && !isServerEvent;
		boolean isInputCompleteEvent = eventType.equals("onkeyup") && textControl.getInputCompleteEvent() && !isServerEvent;

		boolean isOnblurEvent = eventType.equals("onblur");
		boolean isOnfocusEvent = eventType.equals("onfocus");
		boolean isOnkeyupEvent = eventType.equals("onkeyup");

		// also rebuilds blurscript when rendering onblur
		getCheckScript(idstr, textControl, isOnblurEvent);

		if (isUserScript
				|| isServerEvent
				|| isEnterKeyEvent
				|| isTabKeyEvent
				|| isInputCompleteEvent
				|| isOnblurEvent
				|| isOnfocusEvent
				|| isOnkeyupEvent) {

			out.append(" ");
			out.append(eventType);
			out.append("=\"");

			if (isOnblurEvent) {
				// The whole attribute stops and returns false when the <id>_Blur check fails.
				out.append("if(!" + idstr + "_Blur()" + "){return false;}");
			}

			if (isOnfocusEvent) {
				// Highlights the box while it has focus, and selects its text only when the
				// page-level isFocusSelect flag is true.
				out.append("changeBackcolor('" + idstr + "','#CEF7EF');");
				out.append(" if ( isFocusSelect ){" + " document.all('" + idstr + "').select(); }");
			}

			// Example of keyup trimming: with maxLength "13", startPosition "0" and endPosition
			// "13", once getByte of the value reaches 13 the value becomes
			// getSubString(value,'0','13') and focus stays on the box. This is not written when
			// the input-complete handler is on.
			if (isOnkeyupEvent
					&& (!textControl.getInputCompleteEvent())
					&& Formatter.getInt(textControl.getMaxLength()) > 0) {

					out.append("if( getByte(document.all('" + idstr + "').value) >= "
							+ String.valueOf(Formatter.getInt(textControl.getMaxLength()))
							+ " ) {");
					out.append(" document.all('" + idstr + "').value= "
							+ "getSubString(document.all('" + idstr + "').value,'"
							+ String.valueOf(Formatter.getInt(textControl.getStartPosition())) + "','"
							+ String.valueOf(Formatter.getInt(textControl.getEndPosition())) + "');");
					out.append(" document.all('" + idstr + "').focus();");
					out.append(" }");
			}

			if (isUserScript) {
				// The onblur user script is left out here because getCheckScript places it inside
				// the blur function.
				if (!eventType.equals("onblur")) {
					// Translated by ResponseSupport.getTransScript and given a trailing semicolon
					// if it lacks one.
					out.append(StringUtils.concatEndsWith(
							ResponseSupport.getTransScript(usersScript), ";"));
				}
			}

			if (isEnterKeyEvent || isTabKeyEvent || isInputCompleteEvent) {

				if (isUserScript) {
					// Lets a user script stop the postbacks below by setting event.returnValue to
					// false.
					out.append("if(event.returnValue != false){");
				}

				// List cells send row and column with the postback; standalone boxes send no
				// arguments.
				String[] args = isListCell ? new String[] { String.valueOf(rowNo), String.valueOf(colNo)} : null;

				if (isEnterKeyEvent) {
					// Key code 13 posts EVENT_ENTERKEY only when the blur check passes, using Ajax
					// when getAsync is true.
					out.append("if(window.event.keyCode == '13') {");
					out.append(" if(" + idstr + "_Blur()" + "){");
					if(this.getAsync()) {
						ResponseSupport.appendAjaxPostBackScript(eventName, EVENT_ENTERKEY, args, out);
					} else {
						ResponseSupport.appendPostBackScript(eventName, EVENT_ENTERKEY, args, out);
					}
					out.append("}");
					out.append("}");
				}

				if (isTabKeyEvent) {
					// Key code 9 sets enterKeyEvent before the blur function runs, so a failing
					// check skips its alert and refocus and just clears the flag and returns
					// false. The flag is set again before EVENT_TABKEY is posted.
					out.append("if(window.event.keyCode == '9') {");
					out.append(" enterKeyEvent=true;");
					// The function name is built at run time from the event source's id, not from
					// idstr.
					out.append(" var ret = eval(event.srcElement.id+'_Blur()');");
					out.append(" if(ret){");
					out.append(" enterKeyEvent=true;");
					if(this.getAsync()) {
						ResponseSupport.appendAjaxPostBackScript(eventName, EVENT_TABKEY, args, out);
					} else {
						ResponseSupport.appendPostBackScript(eventName, EVENT_TABKEY, args, out);
					}
					out.append("}");
					out.append("}");
				}

				// Posts EVENT_INPUTCOMPLATE once the byte count reaches maxLength and the blur
				// check passes. For example, with maxLength "13" the keyup that brings the value
				// to 13 bytes triggers it.
				if (isInputCompleteEvent
						&& Formatter.getInt(textControl.getMaxLength()) > 0) {

					out.append("if( getByte(document.all('" + idstr + "').value) >= "
							+ textControl.getMaxLength()
							+ " ) {");

					out.append(" if(" + idstr + "_Blur()" + "){");
					if(this.getAsync()) {
						ResponseSupport.appendAjaxPostBackScript(eventName, EVENT_INPUTCOMPLATE, args, out);
					} else {
						ResponseSupport.appendPostBackScript(eventName, EVENT_INPUTCOMPLATE, args, out);
					}
					out.append("}");
					out.append("}");
				}

				if (isUserScript) {
					out.append("}");
				}

			}

			if (isServerEvent) {

				if (isUserScript) {
					out.append("if(event.returnValue != false){");
				}

				// Server events carry the event type as the last argument, after row and column
				// for list cells; for example, row 2, column 0 on change sends
				// {"2","0","onchange"}.
				String[] args = null;
				if(isListCell){
					args = new String[] {
							String.valueOf(rowNo), String.valueOf(colNo), eventType
					};
				} else {
					args = new String[] {eventType};
				}
				if(this.getAsync()) {
					ResponseSupport.appendAjaxPostBackScript(eventName, EVENT_SERVER, args, out);
				} else {
					ResponseSupport.appendPostBackScript(eventName, EVENT_SERVER, args, out);
				}
				if (isUserScript) {
					out.append("}");
				}
			}
			out.append("\"");
		}
	}

	/**
	 * Builds the client check for idstr: isBarCodeTextBoxCheck on the value, then isByteCheck
	 * against maxLength, which is empty when unset. For onblur, a failure shows the client message
	 * unless enterKeyEvent is already true, refocuses the box, cancels the event and returns
	 * false. For other events, a failure only clears isEnterForcusMove and blurs the box.
	 */
	private String getCheckScript(String idstr, BarCodeTextBoxImpl textControl, boolean isOnblurEvent) {

		StringBuffer checkScript = new StringBuffer();

		if (isOnblurEvent) {

            // Clears the focus highlight set by the onfocus handler.
            checkScript.append(" changeBackcolor('" + idstr + "','#FFFFFF');");

			checkScript
				.append(" if( !isBarCodeTextBoxCheck(document.all('" + idstr + "').value )){");
		} else {

			checkScript.append("isEnterForcusMove = false;");
			checkScript
				.append(" if( !isBarCodeTextBoxCheck( document.all('" + idstr + "').value )){");
		}

		if (isOnblurEvent) {
			checkScript.append(" if ( !enterKeyEvent )");
			checkScript.append("{");
			checkScript.append(" enterKeyEvent = true;");
			checkScript.append(" alert(\'"
							+ DispResources.getText(Converter.nullToStr(textControl.getClientErrInputMode(), ""))
							+ "\');");
			checkScript.append(" document.all('" + idstr + "').onfocus();");
			checkScript.append(" event.returnValue=false;");
			checkScript.append(" event.cancelBubble=true;");
			checkScript.append(" }");
			// Cleared after every failure, so a suppression set by the tab handler covers only one
			// check.
			checkScript.append(" enterKeyEvent = false;");
			checkScript.append(" return false;");
		} else {
			checkScript.append(" document.all('" + idstr + "').blur();");
		}
		checkScript.append(" }else if( !isByteCheck( document.all('" + idstr + "').value, '"
				             + Converter.nullToStr(textControl.getMaxLength(), "") + "' ) ){");

		if (isOnblurEvent) {
			checkScript.append(" if ( !enterKeyEvent )");
			checkScript.append("{");
			checkScript.append(" enterKeyEvent = true;");
			checkScript.append(" alert(\'"
							+ DispResources.getText(Converter.nullToStr(textControl.getClientErrMaxLength(), ""))
							+ "\');");
			checkScript.append(" document.all('" + idstr + "').onfocus();");
			checkScript.append(" event.returnValue=false;");
			checkScript.append(" event.cancelBubble=true;");
			checkScript.append(" }");
			checkScript.append(" enterKeyEvent = false;");
			checkScript.append(" return false;");
		} else {
			checkScript.append(" document.all('" + idstr + "').blur();");
		}

		// For onblur, the check becomes the function body stored in blurscript, ending in return
		// true. A non-empty user onblur script, after replaceUserScript and getTransScript, is
		// added as a final else-if, so the function returns false when that script evaluates
		// false. blurscript is taken before the closing brace below is appended.
		if (isOnblurEvent) {
			String script = textControl.getOnblur();
			script = ResponseSupport.replaceUserScript(script, idstr);
			script = ResponseSupport.getTransScript(script);
			StringBuffer userscript = new StringBuffer();
			if (!(Validator.isEmptyCheck(script))) {
				userscript.append("}else if(!").append(script).append("){ return false;");
				blurscript = checkScript.append(userscript.toString()).append("} return true;").toString();
			} else {
				blurscript = checkScript.append(script).append("} return true;").toString();
			}
		}
		checkScript.append(" }");

		return checkScript.toString();
	}
	
}

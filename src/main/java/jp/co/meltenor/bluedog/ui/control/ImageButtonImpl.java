package jp.co.meltenor.bluedog.ui.control;

import javax.servlet.http.HttpServletRequest;

import jp.co.meltenor.bluedog.ui.taglib.FunctionKeyInfo;
import jp.co.meltenor.bluedog.util.Converter;
import jp.co.meltenor.bluedog.util.DispResources;
import jp.co.meltenor.bluedog.util.StringUtils;
import jp.co.meltenor.bluedog.util.Validator;
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.RequestParameters;
import jp.co.meltenor.bluedog.webapp.ViewState;
import jp.co.meltenor.bluedog.webapp.processor.ResponseSupport;
import jp.co.meltenor.bluedog.webapp.processor.XMLResponseCreator;

/**
 * Image button control.
 */
public class ImageButtonImpl
        extends Control
        implements
          FocusSupport, ImageButton {

    /**
     * @return $Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
     */
    public static String getVersion() {
        return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
    }

    /**
     * Does nothing for this control.
     */
    public void setActionEvent(ActionEvent events) throws Exception {
    }

    /** SERVER event name */
    public static final String EVENT_SERVER      = "server";
    /** CLICK event name */
    public static final String EVENT_CLICK       = "click";

    // key name for property data of ViewState
    private static final String VSKEY_SRC        = "src";
    private static final String VSKEY_TEMPFILESRC = "tempFileSrc";
    private static final String VSKEY_VISIBLE    = "visible";

    // property fields
    private String       src             = null;
    private String       tempFileSrc    = null;
    private boolean      visible         = true;
    private String       border          = null;
    private String       target          = null;
    private String       features        = null;
    private String       functionKey     = null;
    private String       beforeConfirm   = null;
    private String       onconfirmOK     = null;
    private String       serverEvents    = null;
    private String       cssClass        = null;
    private String       accessKey       = null;
    private String       onblur          = null;
    private String       onclick         = null;
    private String       onfocus         = null;
    private String       onmousedown     = null;
    private String       onmousemove     = null;
    private String       onmouseout      = null;
    private String       onmouseover     = null;
    private String       onmouseup       = null;

    /**
     * Create ImageButtonImpl instance.<br>
     */
    public ImageButtonImpl() {
        super();
    }

    /**
     * @return Object
     * @see java.lang.Object#clone()
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


    /**
     * @param src The URL string for the image file of the image button.
     */
    public void setSrc(String src) {
        this.src = src;
    }

    public String getSrc() {
        return this.src;
    }

    /**
     * @param tempFileSrc The URL string for the temp image file of the image button.
     * Takes precedence over src when set.
     */
    public void setTempFileSrc(String tempFileSrc) {
        this.tempFileSrc = tempFileSrc;
    }

    public String getTempFileSrc() {
        return this.tempFileSrc;
    }

    /**
     * @param visible If you set "false" to Visible,
     * This image button component render style="visibility:hidden".<br>
     * if you don't set, visible is "true".
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * This method returns visible of image button.
     * @return boolean
     */
    public boolean getVisible() {
        return this.visible;
    }

    /**
     * @param border The string for rendering img border attribute.<br>
     * No set value to this parameter,
     * does not add border attribute to img tag.<br>
     */
    public void setBorder(String border) {
        this.border = border;
    }

    public String getBorder() {
        return this.border;
    }

    /**
     * @param target The target window name used for the click postback.<br>
     */
    public void setTarget(String target) {
        this.target = target;
    }

    public String getTarget() {
        return this.target;
    }

    /**
     * @param features The window features used with target for the click postback.<br>
     */
    public void setFeatures(String features) {
        this.features = features;
    }

    public String getFeatures() {
        return this.features;
    }

    /**
     * @param functionKey The function key assigned to the onclick event.<br>
     */
    public void setFunctionKey(String functionKey) {
        this.functionKey = functionKey;
    }

    public String getFunctionKey() {
        return this.functionKey;
    }

    /**
     * @param beforeConfirm the message which you want to confirm<br>
     * before sending the click event.<br>
     */
    public void setBeforeConfirm(String beforeConfirm) {
        this.beforeConfirm = beforeConfirm;
    }

    public String getBeforeConfirm() {
        return this.beforeConfirm;
    }

    /**
     * @param onconfirmOK The user script run when the confirm is accepted.<br>
     */
    public void setOnconfirmOK(String onconfirmOK) {
        this.onconfirmOK = onconfirmOK;
    }

    public String getOnconfirmOK() {
        return this.onconfirmOK;
    }

    /**
     * @param serverEvents The list of Server Event names.<br>
     */
    public void setServerEvents(String serverEvents) {
        this.serverEvents = serverEvents;
    }

    public String getServerEvents() {
        return this.serverEvents;
    }

    /**
     * @param cssClass the style sheet class name for the control.<br>
     */
    public void setCssClass(String cssClass) {
        this.cssClass = cssClass;
    }

    public String getCssClass() {
        return this.cssClass;
    }

    /**
     * @param accessKey the key name for access one of specified control.<br>
     */
    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getAccessKey() {
        return this.accessKey;
    }

    /**
     * @param onblur the javascript codes to handle onblur event.<br>
     */
    public void setOnblur(String onblur) {
        this.onblur = onblur;
    }

    public String getOnblur() {
        return this.onblur;
    }

    /**
     * @param onclick the javascript codes to handle onclick event.<br>
     */
    public void setOnclick(String onclick) {
        this.onclick = onclick;
    }

    public String getOnclick() {
        return this.onclick;
    }

    /**
     * @param onfocus the javascript codes to handle onfocus event.<br>
     */
    public void setOnfocus(String onfocus) {
        this.onfocus = onfocus;
    }

    public String getOnfocus() {
        return this.onfocus;
    }

    /**
     * @param onmousedown the javascript codes to handle onmousedown event.<br>
     */
    public void setOnmousedown(String onmousedown) {
        this.onmousedown = onmousedown;
    }

    public String getOnmousedown() {
        return this.onmousedown;
    }

    /**
     * @param onmousemove the javascript codes to handle onmousemove event.<br>
     */
    public void setOnmousemove(String onmousemove) {
        this.onmousemove = onmousemove;
    }

    public String getOnmousemove() {
        return this.onmousemove;
    }

    /**
     * @param onmouseout the javascript codes to handle onmouseout event.<br>
     */
    public void setOnmouseout(String onmouseout) {
        this.onmouseout = onmouseout;
    }

    public String getOnmouseout() {
        return this.onmouseout;
    }

    /**
     * @param onmouseover the javascript codes to handle onmouseover event.<br>
     */
    public void setOnmouseover(String onmouseover) {
        this.onmouseover = onmouseover;
    }

    public String getOnmouseover() {
        return this.onmouseover;
    }

    /**
     * @param onmouseup the javascript codes to handle onmouseup event.<br>
     */
    public void setOnmouseup(String onmouseup) {
        this.onmouseup = onmouseup;
    }

    public String getOnmouseup() {
        return this.onmouseup;
    }

    /**
     * @see Control#loadProperties(ViewState)
     */
    public void loadProperties(ViewState viewState) throws Exception {

        // Only src, tempFileSrc and visible survive a postback through the view state. Every other
        // property must be set again on each request, or it renders with its default.
        this.src = viewState.getString(VSKEY_SRC);
        this.tempFileSrc = viewState.getString(VSKEY_TEMPFILESRC);
        this.visible = viewState.getBoolean(VSKEY_VISIBLE);

    }

    /**
     * @see Control#saveProperties(ViewState)
     */
    public void saveProperties(ViewState viewState) throws Exception {

        // Keep these keys and types in step with loadProperties(ViewState), which reads the same
        // three entries back.
        viewState.setString(VSKEY_SRC, this.src);
        viewState.setString(VSKEY_TEMPFILESRC, this.tempFileSrc);
        viewState.setBoolean(VSKEY_VISIBLE, this.visible);

    }

    /**
     * Load parameters
     * @param request RequestParameters :
     * @throws Exception
     */
    public void loadProperties(RequestParameters request) throws Exception {
    }

    /**
     * Call the createTag method and
     * convert it to XML format string for image client.
     * @return The instance of String that has XML format.
     */
    public String createXML(HttpServletRequest request) throws Exception {

        XMLResponseCreator xml = new XMLResponseCreator(this.getId());

        {
            // The whole anchor is sent as the outer HTML, so the client replaces the element
            // rather than patching its attributes.
            xml.setTag(XMLResponseCreator.OUTER_HTML, this.createTag(request));

        }

        // The function key is bound to this control's onclick. It is registered on each XML
        // render, even when no function key is set.
        FunctionKeyInfo fkeyInfo = new FunctionKeyInfo(this.getFunctionKey(), this
                .getId(), "onclick");
        ResponseSupport.addFunctoinKeyInfo(fkeyInfo, request);

        return xml.createTag();

    }

    /**
     * @see jp.co.meltenor.bluedog.ui.control.FocusSupport#getEnterOrderIds()
     */
    public String[] getEnterOrderIds() {

        // A hidden button is left out of the enter-key order. Callers must accept null here rather
        // than an empty array.
        if (this.getVisible()) {
            String[] focusId = {this.getId()};
            return focusId;
        } else {
            return null;
        }
    }

    /**
     * @see jp.co.meltenor.bluedog.ui.control.FocusSupport#getFirstFocusId()
     */
    public String getFirstFocusId() {

        // This uses the same visibility rule as getEnterOrderIds, so isFocusabled is false exactly
        // when the button is hidden.
        if (this.getVisible()) {
            return this.getId();
        } else {
            return null;
        }
    }

    public boolean isFocusabled() {
        if (getFirstFocusId() != null) {
            return true;
        }
        return false;
    }

    /**
     * Render tag method for this ImageButton component.<br>
     * it call {@link #writeHtml} method.<br>
     * @return the html string of image button in a tag.
     */
    public String createTag(HttpServletRequest request) throws Exception {

        Control control = this;
        String name = "";
        HttpServletRequest req = request;
        ListCellCellProperty props = new ListCellCellProperty();

        // The control id serves as both the element id and the postback event id.
        return writeHtml(this.getId(), this.getId(), 0, 0, name, control,
                req, props);

    }

    /**
     * Render the html of the image button.
     * @param id String
     * @param eventId String
     * @param row int
     * @param col int
     * @param value String
     * @param control Control
     * @param request HttpServletRequest
     * @param props ListCellCellProperty
     * @return String : html tag
     * @throws Exception
     */
    private String writeHtml(
            String id,
            String eventId,
            int row,
            int col,
            String value,
            Control control,
            HttpServletRequest request,
            ListCellCellProperty props) throws Exception {
        ImageButtonImpl ctrl = (ImageButtonImpl) control;
        String serverEvents = Converter.nullToStr(ctrl.getServerEvents(), "");
        StringBuffer out = new StringBuffer();

        // The href only gives the anchor something to point at. The navigation itself is driven by
        // the onclick script.
        out.append("<a href = \"#");
        out.append("__DUMMY_TARGET");
        out.append("\"");

        out.append(" id=\"");
        out.append(id);
        out.append("\"");

        out.append(" name=\"");
        out.append(id);
        out.append("\"");

        if (!ctrl.getVisible()) {
            // visibility:hidden keeps the image's layout space, unlike display:none.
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
        appendServerEvent(control, id, "onblur", serverEvents, ctrl.getOnblur(), out, false, true, request);

        // With a confirm message, this method writes the onclick attribute itself. The attribute
        // is opened here and closed at the end of this block.
        if (!Validator.isEmptyCheck(ctrl.getBeforeConfirm())) {
            String userScript = ctrl.getOnclick();
            out.append(" onclick=\"");
            // The canSend guard goes first, so a click during a pending send does nothing before
            // any user script or dialog runs.
            out.append("if (!canSend('" + id + "' ,'" + EVENT_CLICK + "'))");
            out.append("{");
            out.append(" return; ");
            out.append("} ");
            if (userScript != null && !userScript.equals("")) {
                out.append(StringUtils.concatEndsWith(ResponseSupport.getTransScript(userScript), ";"));
                // A user onclick that sets event.returnValue to false skips the confirm and only
                // clears the send timer.
                out.append("if(event.returnValue != false){");
            }

            // The message is looked up through DispResources and placed inside single quotes in
            // the script.
            out.append(" if(confirm('" + DispResources.getText(ctrl.getBeforeConfirm()) + "')){");
            // noEventNameFlg=true and isEnd=false make appendServerEvent write only the script
            // body into the attribute opened above, without closing it. Here the user script is
            // onconfirmOK, not onclick.
            appendServerEvent(control, id, "onclick", serverEvents, ctrl.getOnconfirmOK(), out, true, false, request);
            out.append("}else{");
            // Cancelling the dialog resets the send flag and message, so the button can be clicked
            // again.
            out.append("clearSendFlag();");
            out.append("clearMessage();");
            out.append("}");
            if (userScript != null && !userScript.equals("")) {
                out.append("}else{");
                out.append(" clearSendFlagTimer(); ");
                out.append("}");
            }
            out.append("\"");
        } else {
            // Without a confirm message, appendServerEvent opens and closes the onclick attribute
            // itself.
            appendServerEvent(control, id, "onclick", serverEvents, ctrl.getOnclick(), out, false, true, request);
        }
        appendServerEvent(control, id, "onfocus", serverEvents, ctrl.getOnfocus(), out, false, true, request);
        appendServerEvent(control, id, "onmousedown", serverEvents, ctrl.getOnmousedown(), out, false, true, request);
        appendServerEvent(control, id, "onmousemove", serverEvents, ctrl.getOnmousemove(), out, false, true, request);
        appendServerEvent(control, id, "onmouseout", serverEvents, ctrl.getOnmouseout(), out, false, true, request);
        appendServerEvent(control, id, "onmouseover", serverEvents, ctrl.getOnmouseover(), out, false, true, request);
        appendServerEvent(control, id, "onmouseup", serverEvents, ctrl.getOnmouseup(), out, false, true, request);

        out.append(">");

        out.append("<img");
        // tempFileSrc takes precedence over src, and the two are resolved by different path
        // helpers. If both are empty, the img has no src attribute.
        if (ctrl.getTempFileSrc() != null && !ctrl.getTempFileSrc().equals("")) {
            out.append(" src=\"");
            out.append(ResponseSupport.makeDocumentPath(request, ctrl.getTempFileSrc()));
            out.append("\"");
        } else if (ctrl.getSrc() != null && !ctrl.getSrc().equals("")) {
            out.append(" src=\"");
            out.append(ResponseSupport.makeImageFilePath(request, control, ctrl.getSrc()));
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

    private void appendServerEvent(
            Control control,
            String eventId,
            String eventName,
            String serverEvents,
            String userScript,
            StringBuffer out,
            boolean noEventNameFlg,
            boolean isEnd,
            HttpServletRequest request) {
        // An empty string counts as absent for both the user script and the server events.
        boolean isUserScript = (userScript != null && !userScript.equals(""));
        boolean isServerEvent = (serverEvents != null && !serverEvents.equals(""));
        ImageButtonImpl ctrl = (ImageButtonImpl) control;

        // onclick is always rendered, so every button posts back on click. Other events appear
        // only with a user script or when serverEvents contains their name. That check is a
        // substring match on the whole serverEvents text, not a per-entry match.
        if (eventName.equals("onclick") || isUserScript || Converter.nullToStr(serverEvents, "").indexOf(eventName) >= 0) {
            // enable event name.
            if (!noEventNameFlg) {
                out.append(" ");
                out.append(eventName);
                out.append("=\"");
            }
            // When a confirm message is set, the caller has already written the canSend guard, so
            // it is not repeated here.
            if (Validator.isEmptyCheck(ctrl.getBeforeConfirm())) {
                if (eventName.equals("onclick")) {
                    out.append("if (!canSend('" + eventId + "' ,'" + EVENT_CLICK + "'))");
                    out.append("{");
                    out.append(" return; ");
                    out.append("} ");
                }
            }
            if (isUserScript) {
                out.append(StringUtils.concatEndsWith(ResponseSupport.getTransScript(userScript), ";"));
            }
            // A listed event posts back the "server" event, with the DOM event name as its only
            // argument.
            if (isServerEvent && serverEvents.indexOf(eventName) >= 0) {
                // The postback is wrapped so that a user script which sets event.returnValue to
                // false cancels it and only clears the send timer.
                if (isUserScript) {
                    out.append("if(event.returnValue != false){");
                }
                String[] args = {eventName};
                // The send flag is cleared just before the postback script, after the canSend
                // check has let the click through.
                out.append(" clearSendFlag(); ");
                if (ctrl.getAsync()) {
                    ResponseSupport.appendAjaxPostBackScript(eventId, EVENT_SERVER, args, out);
                } else {
                    ResponseSupport.appendPostBackScript(eventId, EVENT_SERVER, args, out);
                }
                if (isUserScript) {
                    out.append("}else{");
                    out.append(" clearSendFlagTimer(); ");
                    out.append("}");
                }
            }

            // A click not named in serverEvents posts back the "click" event with no arguments.
            // This is the default action of the button.
            if (eventName.equals("onclick") && Converter.nullToStr(serverEvents, "").indexOf(eventName) < 0) {
                String[] args = null;

                if (isUserScript) {
                    out.append("if(event.returnValue != false){");
                }

                // With a target, the postback goes to another window through the open-window
                // script, and the send flag is not cleared here.
                if (ctrl.getTarget() != null && !ctrl.getTarget().equals("")) {
                    ResponseSupport.appendOpenWinPostBackScript(
                            eventId,
                            EVENT_CLICK,
                            args,
                            ctrl.getTarget(),
                            ctrl.getFeatures(),
                            out,
                            request);
                } else {
                    out.append(" clearSendFlag(); ");
                    if (ctrl.getAsync()) {
                        ResponseSupport.appendAjaxPostBackScript(eventId, EVENT_CLICK, args, out);
                    } else {
                        ResponseSupport.appendPostBackScript(eventId, EVENT_CLICK, args, out);
                    }
                }

                if (isUserScript) {
                    out.append("}else{");
                    out.append(" clearSendFlagTimer(); ");
                    out.append("}");
                }
            }
            // isEnd false leaves the attribute open for the caller to finish and close.
            if (isEnd) {
                out.append("\"");
            }
        } else if (noEventNameFlg) {
            // close the attribute opened by the caller
            out.append("\"");
        }
    }

}

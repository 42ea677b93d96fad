package jp.co.meltenor.bluedog.ui.control;

import javax.servlet.http.HttpServletRequest;

import jp.co.meltenor.bluedog.exception.ValidateException;
import jp.co.meltenor.bluedog.ui.taglib.FunctionKeyInfo;
import jp.co.meltenor.bluedog.util.Converter;
import jp.co.meltenor.bluedog.util.DispResources;
import jp.co.meltenor.bluedog.util.HTMLUtils;
import jp.co.meltenor.bluedog.util.StringUtils;
import jp.co.meltenor.bluedog.util.Validator;
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.ApplicationParameters;
import jp.co.meltenor.bluedog.webapp.RequestParameters;
import jp.co.meltenor.bluedog.webapp.ViewState;
import jp.co.meltenor.bluedog.webapp.processor.ResponseSupport;
import jp.co.meltenor.bluedog.webapp.processor.XMLResponseCreator;

public class SubmitButtonImpl extends Control implements FocusSupport, ListCellSupport, SubmitButton {
    public SubmitButtonImpl() {}

    /**
     * get version
     * @return version
     */
    public static String getVersion() {
        return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
    }

    /**
     * set the ActionEvent to the control.<br>
     * The listener, which is bound by ActionEvent<br>
     * will be called in the process phase.
     * @see SubmitButton#setActionEvent
     * @param event the event
     * @throws Exception all exceptions.
     */
    public void setActionEvent(ActionEvent event) throws Exception {}
    /**
     * EVENT_SERVER marks postbacks for events named in serverEvents. EVENT_CLICK marks the plain
     * click postback.
     */
    public static final String EVENT_SERVER = "server";
    public static final String EVENT_CLICK = "click";

    /**
     * clone object.
     * @return cloned object.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * set text dynamically
     * @param text new text
     */

    public void setText(String text) {
        this.text = text;
    }
    /**
     * get text
     * @return text
     */
    public String getText() {
        return this.text;
    }
    /**
     * set resource key that is used to lookup the resource
     * @param resourceKey
     */
    public void setResourceKey(String resourceKey) {
        this.resourceKey = resourceKey;
    }
    /**
     *
     * @return resource key
     */
    public String getResourceKey() {
        return resourceKey;
    }
    /**
     * set Enabled dynamically
     * @param enabled
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    /**
     * get the value of Enabled property
     * @return Enabled
     */
    public boolean getEnabled() {
        return this.enabled;
    }
    /**
     * set Visible dynamically
     * @param visible
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
    /**
     * get the value of Visible property
     * @return Visible
     */
    public boolean getVisible() {
        return this.visible;
    }

    /**
     * set target
     * @param target target
     */
    public void setTarget(String target) {
        this.target = target;
    }


    /**
     * get target.
     * @return target
     */
    public String getTarget() {
        return this.target;
    }
    /**
     * set features
     * @param features features
     */
    public void setFeatures(String features) {
        this.features = features;
    }
    /**
     * get features
     * @return features
     */
    public String getFeatures() {
        return this.features;
    }
    /**
     * set function key
     * @param functionKey function key
     */
    public void setFunctionKey(String functionKey) {
        this.functionKey = functionKey;
    }
    /**
     * get function key
     * @return function key
     */
    public String getFunctionKey() {
        return this.functionKey;
    }

    /**
     * set the beforeConfirm
     * @param beforeConfirm message
     */
    public void setBeforeConfirm(String beforeConfirm) {
        this.beforeConfirm = beforeConfirm;
    }


    /**
     * get beforeConfirm
     * @return saved beforeCofirm
     */
    public String getBeforeConfirm() {
        return this.beforeConfirm;
    }

    /**
     * set the onconfirmOK
     * @param onconfirmOK message
     */
    public void setOnconfirmOK(String onconfirmOK) {
        this.onconfirmOK = onconfirmOK;
    }

    /**
     * get onconfirmOK
     * @return saved onconfirmOK
     */
    public String getOnconfirmOK() {
        return this.onconfirmOK;
    }

    /**
     * set server Events that server events of mouse or keyboard events
     * @param serverEvents server Events
     */
    public void setServerEvents(String serverEvents) {
        this.serverEvents = serverEvents;
    }

    /**
     * get server Events
     * @return serverEvents
     */
    public String getServerEvents() {
        return this.serverEvents;
    }


    /**
     * set cssClass
     * @param cssClass cssClass
     */
    public void setCssClass(String cssClass) {
        this.cssClass = cssClass;
    }

    /**
     * get cssClass
     * @return cssClass
     */
    public String getCssClass() {
        return this.cssClass;
    }

    /**
     * set accessKey
     * @param accessKey accessKey
     */
    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    /**
     * get accessKey
     * @return accessKey
     */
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

    public void setOndblclick(String ondblclick) {
        this.ondblclick = ondblclick;
    }

    public String getOndblclick() {
        return this.ondblclick;
    }

    public void setOnfocus(String onfocus) {
        this.onfocus = onfocus;
    }

    public String getOnfocus() {
        return this.onfocus;
    }

    public void setOnkeydown(String onkeydown) {
        this.onkeydown = onkeydown;
    }

    public String getOnkeydown() {
        return this.onkeydown;
    }

    public void setOnkeypress(String onkeypress) {
        this.onkeypress = onkeypress;
    }

    public String getOnkeypress() {
        return this.onkeypress;
    }

    public void setOnkeyup(String onkeyup) {
        this.onkeyup = onkeyup;
    }

    public String getOnkeyup() {
        return this.onkeyup;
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
     * set show progress message
     * @param showProgress
     */
    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    /**
     * get show progress message
     * @return showProgress
     */
    public boolean getShowProgress() {
        return this.showProgress;
    }

    /**
     * set progress message
     * @param progressMessage
     */
    public void setProgressMessage(String progressMessage) {
        this.progressMessage = progressMessage;
    }

    /**
     * get progress message
     * @return progressMessage
     */
    public String getProgressMessage() {
        return this.progressMessage;
    }

    /**
     * Only text, resourceKey, enabled and visible are restored from the view state. The keys must
     * match the ones saveProperties writes.
     */
    public void loadProperties(ViewState view) throws Exception {
        this.text = view.getString(VSKEY_TEXT);
        this.resourceKey = view.getString(VSKEY_RESOURCEKEY);
        this.enabled = view.getBoolean(VSKEY_ENABLED);
        this.visible = view.getBoolean(VSKEY_VISIBLE);
    }
    /**
     * The other properties are not written, so they do not carry across requests through the view
     * state.
     */
    public void saveProperties(ViewState view) throws Exception {
        view.setString(VSKEY_TEXT, this.text);
        view.setString(VSKEY_RESOURCEKEY, this.resourceKey);
        view.setBoolean(VSKEY_ENABLED, this.enabled);
        view.setBoolean(VSKEY_VISIBLE, this.visible);

    }

    /**
     * load user input data from http request to internal bean.
     * @param request the http request contains user input data.
     * @throws Exception all exceptions.
     */
    public void loadProperties(RequestParameters request) throws Exception {}
    /**
     * validate the user input.If there are some error, throws the ValidateException.
     * @exception jp.co.meltenor.bluedog.exception.ValidateException if any error happened.
     */
    public void validate() throws jp.co.meltenor.bluedog.exception.ValidateException {}
    /**
     * validate the user input.<br>
     * If there are some error, throws the ValidateException.
     * @param input the user's input, which will be validated.
     * @exception ValidateException if there is any error.
     */
    public void validate(boolean input) throws jp.co.meltenor.bluedog.exception.ValidateException {}
    /**
     * validate the user input.<br>
     * If there are some error, throws the ValidateException.
     * @param label the prompt label of the control validated.
     * @param input the user's input, which will be validated.
     * @exception ValidateException if there is any error.
     */
    public void validate(String label, boolean input) throws jp.co.meltenor.bluedog.exception.ValidateException {}


    // =================================for List Cell ====================
    /**
     * suppport list cell. for list cell.
     */
    public boolean isCellSaveValue() {
        return true;
    }
    /**
     * suppport list cell.create new xml for list cell.
     */
    public String createXML(HttpServletRequest request) throws Exception {
        // The cell's outer HTML is replaced with a fresh render of this button, and the function
        // key is bound to this id's onclick.
        XMLResponseCreator creator = new XMLResponseCreator(this.getId());
        creator.setTag(XMLResponseCreator.OUTER_HTML, this.createTag(request));
        FunctionKeyInfo info = new FunctionKeyInfo(this.getFunctionKey(), this.getId(), "onclick");
        ResponseSupport.addFunctoinKeyInfo(info, request);
        return creator.createTag();
    }
    /**
     * suppport list cell.create new function for list cell.
     */
    public XMLResponseCreator.Function createFunction(String id, jp.co.meltenor.bluedog.ui.control.Control control, ListCellCellProperty cellStyle) {
        return null;
    }
    /**
     * suppport list cell.create new execute for list cell.
     */
    public XMLResponseCreator.Execute createExecute(String id, jp.co.meltenor.bluedog.ui.control.Control control, ListCellCellProperty cellStyle) {
        return null;
    }
    /**
     * create function tag for list cell
     */
    public String createFunctionTag(String id, jp.co.meltenor.bluedog.ui.control.Control control, ListCellCellProperty cellStyle) throws Exception {
        return "";
    }

    // =================================for FocusSupport====================
    /**
     * get all available EnterOrderIds
     * @return all semicolon seperated control ids
     */
    public String[] getEnterOrderIds() {
        // This returns the single own id only when the button is both enabled and visible.
        // Otherwise it returns null, not an empty array.
        if (this.getEnabled() && this.getVisible()) {
            String[] ids = {
                this.getId()
            };
            return ids;
        }
        return null;
    }
    /**
     * get the ond firt focus id
     * @return the first focusable control id.
     */
    public String getFirstFocusId() {
        if (this.getEnabled() && this.getVisible()) {
            return this.getId();
        }
        return null;
    }
    /**
     * retrun true if this control is focusable.
     * @return true if this control is focusable.
     */
    public boolean isFocusabled() {
        // A button is focusable under the same rule: it must be both enabled and visible.
        if (this.getFirstFocusId() != null) {
            return true;
        }
        return false;
    }

    // ========================================================

    // =================================for create the tag ====================
    private String progressMsg = null;
    boolean isProgressWind = false;

    public String createTag(HttpServletRequest request) throws Exception {
        // This renders the button on its own: the id is the event id, row and column are 0, the
        // text is empty and the cell style is empty, so the control's own properties apply.
        SubmitButtonImpl button = this;
        String text = "";
        return this.writeHtml(this.getId(), this.getId(), 0, 0, text, button, request, new ListCellCellProperty());
    }

    /**
     * This is the name of the application parameter that holds the default progress-message
     * resource key.
     */
    private final String PROGRESS_MESSAGE = "PROGRESS_MESSAGE";
    /**
     * the the html for input type button
     * @param id the id which is set to the control
     * @param eventId controlId
     * @param row row no.(0 based)
     * @param col column no.
     * @param text displayed text
     * @return input type button html
     * @throws Exception all exceptions
     */
    public String writeHtml(String id, String eventId, int row, int col, String text, jp.co.meltenor.bluedog.ui.control.Control button, HttpServletRequest request,jp.co.meltenor.bluedog.ui.control.ListCellCellProperty cellStyle) throws Exception {
        // progressMsg and isProgressWind are instance fields that appendServerEvent reads. They
        // are reset and recomputed here on every render, before any event attribute is written, so
        // a value left over from an earlier render cannot carry into this one.
        progressMsg = null;
        SubmitButtonImpl submitButton = this;
        if (submitButton.getShowProgress()) {
            progressMsg = getProgressMsg(submitButton);
        }
        // This is true only when showProgress is set and a message was resolved. getProgressMsg
        // returns null on any failure, and that falls back to an ordinary postback.
        isProgressWind = progressMsg != null;
        // createTag passes the same value for id and eventId. Only list-cell rendering passes a
        // different eventId, and in that case row and column are added to every postback's args.
        boolean isListCell = !eventId.equals(id);
        // server Events.
        String serverEvents = submitButton.getServerEvents();
        StringBuffer buffer = new StringBuffer();
        if (text == null) {
            text = "";
        }
        buffer.append("<input type='button' ");
        buffer.append(" id='");
        buffer.append(id);
        buffer.append("'");
        buffer.append(" name='");
        buffer.append(id);
        buffer.append("'");
        // The value is chosen in this order: the text argument, then the text property, then the
        // text looked up by resource key, then empty. createTag passes "", so a standalone button
        // uses the property or the key.
        if (!Validator.isEmptyCheck(text)) {
            // text is parameter, set text to buffer.
            buffer.append(" value=\"");
            buffer.append(HTMLUtils.encode(text));
            buffer.append("\" ");
        } else if (!Validator.isEmptyCheck(submitButton.getText())) {
            // text property
            buffer.append(" value=\"");
            buffer.append(HTMLUtils.encode(submitButton.getText()));
            buffer.append("\" ");
        } else if (!Validator.isEmptyCheck(submitButton.getResourceKey())) {
            buffer.append(" value=\"");
            buffer.append(HTMLUtils.encode(DispResources.getText(submitButton.getResourceKey())));
            buffer.append("\" ");
        } else {
            buffer.append(" value=\"\" ");
        }
        boolean isStyle = false;
        // A non-empty cell setting overrides the control's own visible, enabled and cssClass. An
        // empty cell setting falls back to the control's value.
        if(!Validator.isEmptyCheck(cellStyle.getVisible())) {
            if(!cellStyle.getBoolVisible()) {
                buffer.append(" style='visibility:hidden;' ");
            }
        } else if (!submitButton.getVisible()) {
            buffer.append(" style='visibility:hidden;' ");
            isStyle = true;
        }

        if(!Validator.isEmptyCheck(cellStyle.getEnabled())) {
            if(!cellStyle.getBoolEnabled()) {
                buffer.append(" disabled");
            }
        } else if (!submitButton.getEnabled()) {
            buffer.append(" disabled");
        }

        // check CSSClass
        if(!Validator.isEmptyCheck(cellStyle.getCssClass())) {
            buffer.append(" class='");
            buffer.append(cellStyle.getCssClass());
            buffer.append("'");
        } else if (!Validator.isEmptyCheck(submitButton.getCssClass())) {
            buffer.append(" class='");
            buffer.append(submitButton.getCssClass());
            buffer.append("' ");
        }

        // check accessKey
        if (!Validator.isEmptyCheck(submitButton.getAccessKey())) {
            buffer.append(" accesskey='");
            buffer.append(submitButton.getAccessKey());
            buffer.append("'");
        }

        this.appendServerEvent(button, eventId, "onblur", serverEvents, submitButton.getOnblur(), row, col, isListCell, buffer, false, true, request);
        // if beforeCompirm property is not empty,
        // create javascript of onconfirm.
        if (!Validator.isEmptyCheck(submitButton.getBeforeConfirm())) {
            String userScript = submitButton.getOnclick();
            buffer.append(" onclick=\"");
            buffer.append("if (!canSend('" + eventId + "' ,'"
                + EVENT_CLICK + "'))" );
            buffer.append("{");
            buffer.append(" return; ");
            buffer.append("} ");
            if (userScript != null && !userScript.equals("")) {
                buffer.append(StringUtils.concatEndsWith(ResponseSupport.getTransScript(userScript), ";"));
                // The user script can cancel the confirm and the postback by setting
                // event.returnValue to false. The matching else branch then calls
                // clearSendFlagTimer.
                buffer.append("if(event.returnValue != false){");
            }
            buffer.append(" if(confirm('" + DispResources.getText(submitButton.getBeforeConfirm()) + "')){");
            // noEventNameFlg=true and isEnd=false make appendServerEvent write inside the
            // attribute opened above without opening or closing it. The onconfirmOK script is
            // passed as its user script in place of onclick. The closing quote is written after
            // the confirm block.
            this.appendServerEvent(button, eventId, "onclick", serverEvents, submitButton.getOnconfirmOK(), row, col, isListCell, buffer, true, false, request);
            buffer.append("}else{");
            buffer.append("clearSendFlag();");
            buffer.append("clearMessage();");
            buffer.append("}");
            if (userScript != null && !userScript.equals("")) {
                buffer.append("}else{");
                buffer.append(" clearSendFlagTimer(); ");
                buffer.append("}");
            }
            buffer.append("\"");
        } else {
            // Without beforeConfirm, onclick always gets an attribute, because appendServerEvent
            // never skips onclick.
            this.appendServerEvent(button, eventId, "onclick", serverEvents, submitButton.getOnclick(), row, col, isListCell, buffer, false, true, request);
        }

        this.appendServerEvent(button, eventId, "ondblclick", serverEvents, submitButton.getOndblclick(), row, col, isListCell, buffer, false, true, request);
        this.appendServerEvent(button, eventId, "onfocus", serverEvents, submitButton.getOnfocus(), row, col, isListCell, buffer, false, true, request);
        // Null and empty are treated alike by appendServerEvent, so converting null to "" here
        // does not change the output.
        this.appendServerEvent(button, eventId, "onkeydown", serverEvents, Converter.nullToStr(submitButton.getOnkeydown(), ""), row, col, isListCell, buffer, false, true, request);
        this.appendServerEvent(button, eventId, "onkeypress", serverEvents, submitButton.getOnkeypress(), row, col, isListCell, buffer, false, true, request);
        this.appendServerEvent(button, eventId, "onkeyup", serverEvents, submitButton.getOnkeyup(), row, col, isListCell, buffer, false, true, request);
        this.appendServerEvent(button, eventId, "onmousedown", serverEvents, submitButton.getOnmousedown(), row, col, isListCell, buffer, false, true, request);
        this.appendServerEvent(button, eventId, "onmousemove", serverEvents, submitButton.getOnmousemove(), row, col, isListCell, buffer, false, true, request);
        this.appendServerEvent(button, eventId, "onmouseout", serverEvents, submitButton.getOnmouseout(), row, col, isListCell, buffer, false, true, request);
        this.appendServerEvent(button, eventId, "onmouseover", serverEvents, submitButton.getOnmouseover(), row, col, isListCell, buffer, false, true, request);
        this.appendServerEvent(button, eventId, "onmouseup", serverEvents, submitButton.getOnmouseup(), row, col, isListCell, buffer, false, true, request);
        buffer.append("/>");
        return buffer.toString();
    }

    private void appendServerEvent(Control button, String eventId, String eventName, String serverEvents, String userScript, int row, int col, boolean isListCell, StringBuffer buffer, boolean noEventNameFlg, boolean isEnd, HttpServletRequest request) {
        boolean isUserScript = ((userScript != null && !userScript.equals("")));
        boolean isServerEvent = serverEvents != null && !serverEvents.equals("");
        SubmitButtonImpl submitButton = (SubmitButtonImpl)button;
        // Check if there are any server events.
        if (!eventName.equals("onclick") && !isUserScript
            && Converter.nullToStr(serverEvents, "").indexOf(eventName) < 0) {
            // This closes an attribute that the caller opened when nothing more will be written
            // into it.
            if (noEventNameFlg) {
                buffer.append("\"");
            }
            return;
        }
        if (!noEventNameFlg) {
            buffer.append(" ");
            buffer.append(eventName);
            buffer.append("=\"");
        }
        // The canSend guard is written only when there is no beforeConfirm, because the confirm
        // branch in writeHtml has already written its own guard.
        if (Validator.isEmptyCheck(submitButton.getBeforeConfirm()) && eventName.equals("onclick")) {
                buffer.append("if (!canSend('" + eventId + "' ,'"
                    + EVENT_CLICK + "'))" );
                buffer.append("{");
                buffer.append(" return; ");
                buffer.append("} ");
        }

        if (isUserScript) {
            buffer.append(StringUtils.concatEndsWith(ResponseSupport.getTransScript(userScript), ";"));
        }

        // If it contains eventName.
        String[] args;
        // When there is a user script, the postback only runs if that script did not set
        // event.returnValue to false.
        if (isUserScript && isServerEvent
                && serverEvents.indexOf(eventName) >= 0) {
            buffer.append("if(event.returnValue != false){");
        }
        // The server-event postback puts the event name in args. List cells put row and column
        // before it, and a progress window adds the message last. For example, onfocus in a list
        // cell at row 2, column 1 gives {"2","1","onfocus"}.
        if (isServerEvent && serverEvents.indexOf(eventName) >= 0) {

            if (isListCell) {
                if(isProgressWind) {
                    args = new String[] {
                        String.valueOf(row),
                        String.valueOf(col),
                        eventName,
                        progressMsg
                    };
                } else {
                    args = new String[] {
                        String.valueOf(row),
                        String.valueOf(col),
                        eventName
                    };
                }
            } else {
                if(isProgressWind) {
                    args = new String[] {
                        eventName,
                        progressMsg
                    };
                } else {
                    args = new String[] {
                        eventName
                    };
                }
            }
            if(isProgressWind) {
                ResponseSupport.appendProgressPostBackScript(eventId, EVENT_SERVER, args, buffer);
            } else {
                // The send flag is cleared before a plain or Ajax postback. The progress-window
                // path does not clear it here.
                buffer.append(" clearSendFlag(); ");

                if (submitButton.getAsync()) {
                    ResponseSupport.appendAjaxPostBackScript(eventId, EVENT_SERVER, args, buffer);
                } else {
                    ResponseSupport.appendPostBackScript(eventId, EVENT_SERVER, args, buffer);
                }
            }
            if (isUserScript) {
                buffer.append("}else{");
                buffer.append(" clearSendFlag(); ");
                buffer.append("}");
            }
        }
        // When onclick is not listed in serverEvents, a click postback is sent with EVENT_CLICK.
        // When it is listed, the server-event branch above has already posted it with
        // EVENT_SERVER, so only one of the two is emitted.
        if (eventName.equals("onclick") && Converter.nullToStr(serverEvents, "").indexOf(eventName) < 0) {
            if (isListCell) {
                if(isProgressWind) {
                    args = new String[] {
                        String.valueOf(row),
                        String.valueOf(col),
                        progressMsg
                    };
                } else {
                    args = new String[] {
                        String.valueOf(row),
                        String.valueOf(col)
                    };
                }
            } else if(isProgressWind) {
                args = new String[] {
                    progressMsg
                };
            } else {
                args = null;
            }
            // Add processing for open window
            if (isUserScript) {
                buffer.append("if(event.returnValue != false){");
            }

            // A non-empty target sends the click through an open-window postback that uses the
            // features string. Otherwise the postback goes to the current page.
            if (submitButton.getTarget() != null && !submitButton.getTarget().equals("")) {
                // do the openwindow script.
                ResponseSupport.appendOpenWinPostBackScript(eventId, EVENT_CLICK, args,
                    submitButton.getTarget(), submitButton.getFeatures(), buffer, request);
            } else {
                buffer.append(" clearSendFlag(); ");
                if(isProgressWind) {
                    ResponseSupport.appendProgressPostBackScript(eventId, EVENT_CLICK, args, buffer);
                } else if (submitButton.getAsync()) {
                    ResponseSupport.appendAjaxPostBackScript(eventId, EVENT_CLICK, args, buffer);
                } else {
                    ResponseSupport.appendPostBackScript(eventId, EVENT_CLICK, args, buffer);
                }
            }

            if (isUserScript) {
                buffer.append("}else{");
                buffer.append(" clearSendFlagTimer(); ");
                buffer.append("}");
            }
        }
        // isEnd is false only when the caller closes the attribute itself.
        if (isEnd) {
            buffer.append("\"");
        }
    }
    /**
     * progressMessage is a resource key. When it is empty, the key comes from the PROGRESS_MESSAGE
     * application parameter. Any exception during lookup yields null, which turns the progress
     * window off.
     */
    public String getProgressMsg(SubmitButtonImpl submiButton) {
        String progressMsg = null;
        try{
            if (Validator.isEmptyCheck(submiButton.getProgressMessage())) {
                ApplicationParameters param = ApplicationParameters.getInstance();
                progressMsg =
                    DispResources.getText(param.getParameter(PROGRESS_MESSAGE));
            } else {
                progressMsg = DispResources.getText(submiButton.getProgressMessage());
            }
        }catch(Exception ex){
            progressMsg = null;
        }
        return progressMsg;
    }
    // ========================================================

    /**
     * private var.
     */
    private static final String VSKEY_TEXT = "text";

    private static final String VSKEY_RESOURCEKEY = "resourceKey";

    private static final String VSKEY_ENABLED = "enabled";

    private static final String VSKEY_VISIBLE = "visible";

    private String text = null; // text

    private String resourceKey = null; // resource key

    /**
     * Enabled defaults to false, so the button renders disabled and is left out of the focus order
     * until it is enabled.
     */
    private boolean enabled = false; // enabled

    private boolean visible = true; // visible

    private boolean showProgress = false; // showProgress

    private String progressMessage = null; // progressMessage

    private String target = null; // target

    private String features = null; // features

    private String functionKey = null; // functionKey

    private String beforeConfirm = null; // beforeConfirm

    private String onconfirmOK = null; // onconfirmOK

    private String serverEvents = null; // serverEvents

    private String cssClass = null; // cssClass

    private String accessKey = null; // accessKey

    private String onblur = null;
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

}

/*
 * Renders one HTML radio input and its label inside a span, and keeps its checked state in step
 * with the request, the ViewState and the other radio buttons that share its group name. Grouping
 * works by scanning the inherited controls list for RadioButtonImpl instances with an equal group
 * name: setChecked clears the rest of the group, getSelectedItem finds the checked one, and
 * validate fails when there is none. Enabled buttons take their checked state from the posted
 * parameter. Disabled ones carry it through saveProperties and loadProperties(ViewState), because
 * a disabled input is not posted. createTag builds the markup through writeHtml, which adds each
 * event attribute via appendServerEvent, and createXML wraps the same markup so the span can be
 * replaced.
 */
package jp.co.meltenor.bluedog.ui.control;

import javax.servlet.http.HttpServletRequest;

import jp.co.meltenor.bluedog.exception.ValidateException;
import jp.co.meltenor.bluedog.util.Converter;
import jp.co.meltenor.bluedog.util.DispResources;
import jp.co.meltenor.bluedog.util.HTMLUtils;
import jp.co.meltenor.bluedog.util.StringUtils;
import jp.co.meltenor.bluedog.util.Validator;
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.RequestParameters;
import jp.co.meltenor.bluedog.webapp.ViewState;
import jp.co.meltenor.bluedog.webapp.processor.ResponseSupport;
import jp.co.meltenor.bluedog.webapp.processor.XMLResponseCreator;

/**
 * Radio button control.
 */
public class RadioButtonImpl extends Control implements FocusSupport, RadioButton {

    public static String getVersion() {
        return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
    }

    /** Event name used for server events. */
    public static final String EVENT_SERVER   = "server";

    /** Event name used for the click event. */
    public static final String EVENT_CLICK   = "click";

    /**
     * Does nothing for this control.
     *
     * @param e ActionEvent
     */
    public void setActionEvent(ActionEvent e) throws Exception {

    }

    /**
     * ViewState keys. saveProperties and loadProperties(ViewState) must use the same key for each
     * property, or that property is not restored.
     */
    private static final String VSKEY_VALUE = "value";

    private static final String VSKEY_TEXT = "text";

    private static final String VSKEY_RESOURCEKEY = "resourceKey";

    private static final String VSKEY_ENABLED = "enabled";

    private static final String VSKEY_VISIBLE = "visible";

    /**
     * Suffix of the id of the surrounding span tag.
     */
    private static final String OUTER_TAG_ID_SUFFIX   = "_span";

    /**
     * Written and read only while the button is disabled, as saveProperties and
     * loadProperties(ViewState) show.
     */
    private static final String VSKEY_CHECKED = "radiobutton_checked";

    /**
     * Written as the value attribute and compared with the posted parameter to decide checked. It
     * is also the label text when neither text nor resourceKey is set.
     */
    private String value = null;

    private String text = null;

    private String resourceKey = null;

    /**
     * Empty by default. A button without a group name stands alone and uses its id as the
     * input name.
     */
    private String groupName = "";

    /**
     * Both loadProperties methods assign this directly, so they skip the clearing of group mates
     * that setChecked does.
     */
    private boolean checked = false;

    private boolean enabled = true;

    private boolean visible = true;

    /**
     * When true, writeHtml puts a post back for EVENT_CLICK into onclick, in Ajax form when
     * getAsync() is true.
     */
    private boolean clickEvent = false;

    /**
     * Matched by substring against each event attribute name, so "onblur,onchange" makes both of
     * those attributes post back with EVENT_SERVER.
     */
    private String serverEvents = null;

    private String cssClass = null;

    private String labelCssClass = null;

    private String accessKey = null;

    /**
     * Message carried by the ValidateException that validate throws when no button of the group is
     * checked.
     */
    private String errRequired = null;

    private String onblur = null;

    private String onchange = null;

    private String onclick = null;

    private String onfocus = null;

    private String onkeydown = null;

    private String onkeypress = null;

    private String onkeyup = null;

    private String onmousedown = null;

    private String onmousemove = null;

    private String onmouseout = null;

    private String onmouseover = null;

    private String onmouseup = null;

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setResourceKey(String resourceKey) {
        this.resourceKey = resourceKey;
    }

    public String getResourceKey() {
        return resourceKey;
    }

     public void setGroupName(String groupName) {
         this.groupName = groupName;
     }


     public String getGroupName() {
         return groupName;
     }

     /**
      * Sets the checked state. Checking a button unchecks the other buttons of the same group.
      *
      * @param checked true to check this button
      */
    public void setChecked(boolean checked) {
        // The own field is set first, and the loop below skips this button by id.
        this.checked = checked;

        // A button without a group name has no mates to clear.
        if(Validator.isEmptyCheck(groupName)){
            return;
        }
        // Only checking clears others. The nested setChecked(false) calls set their field and then
        // skip this branch because checked is false, so the recursion goes only one level deep.
        // Example: with A, B and C in group "g" and B checked, A.setChecked(true) calls
        // setChecked(false) on B and C.
        if (controls != null && checked){
            for(int i = 0; i < controls.size(); i++) {
                if(controls.get(i) instanceof RadioButtonImpl){
                    RadioButtonImpl allradio = (RadioButtonImpl)controls.get(i);
                    if(!getId().equals(allradio.getId())){
                        // A null group name on the other button counts as empty, and an empty name
                        // never equals the non-empty groupName at this point.
                        if(Converter.nullToStr(allradio.getGroupName(), "").equals(groupName)){
                            allradio.setChecked(false);
                        }
                    }

                }
            }
        }
    }

    public boolean getChecked() {
        return checked;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setClickEvent(boolean clickEvent) {
        this.clickEvent = clickEvent;
    }

    public boolean getClickEvent() {
        return clickEvent;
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

    public void setLabelCssClass(String labelCssClass) {
        this.labelCssClass = labelCssClass;
    }

    public String getLabelCssClass() {
        return labelCssClass;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getAccessKey() {
        return accessKey;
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

    /**
     * Restores the properties from the ViewState. The checked state is only kept there
     * while the button is disabled, since a disabled button is not posted.
     *
     * @param model ViewState
     * @throws Exception on failure
     */
    public void loadProperties(ViewState model) throws Exception {

        // Enabled and visible are also restored here, so setEnabled and setVisible changes carry
        // over only through saveProperties.
        value = model.getString(VSKEY_VALUE);
        text = model.getString(VSKEY_TEXT);
        resourceKey = model.getString(VSKEY_RESOURCEKEY);

        enabled = model.getBoolean(VSKEY_ENABLED);
        visible = model.getBoolean(VSKEY_VISIBLE);

        // An enabled button keeps checked as it is here; loadProperties(RequestParameters) sets it
        // from the request instead.
        if(enabled == false){
            checked = model.getBoolean(VSKEY_CHECKED);
        }

    }

    /**
     * Stores the properties in the ViewState.
     *
     * @param model ViewState
     * @throws Exception on failure
     */
    public void saveProperties(ViewState model) throws Exception {
        model.setString(VSKEY_VALUE, value);
        model.setString(VSKEY_TEXT, text);
        model.setString(VSKEY_RESOURCEKEY, resourceKey);
        model.setBoolean(VSKEY_ENABLED, enabled);
        model.setBoolean(VSKEY_VISIBLE, visible);

        // Mirrors loadProperties(ViewState): the checked key is stored only for a disabled button.
        if(enabled == false){
            model.setBoolean(VSKEY_CHECKED, checked);
        }
    }

    /**
     * Sets the checked state from the posted request. The group name is used as the
     * parameter key when it was posted, otherwise the id.
     *
     * @param request request parameters
     * @throws Exception on failure
     */
    public void loadProperties(RequestParameters request) throws Exception {

        // No value is posted for a disabled input, so the checked state restored from the
        // ViewState stays.
        if(enabled == false){
            return;
        }
        String parmkey = getId();
        // Example: when group "color" is posted as color=red, the group name becomes the key, and
        // the button whose value is "red" becomes checked while its mates with other values become
        // unchecked as each one loads. When nothing is posted under the group name, the id is the
        // key, which matches how writeHtml names an ungrouped button.
        if(!Converter.nullToStr(request.getParameter(groupName), "").equals("")){
            parmkey = groupName;
        }
        String requestValue = Converter.nullToStr(request.getParameter(parmkey), "");
        // A null value and a missing parameter are both turned into empty strings before the
        // comparison.
        checked = requestValue.equals(Converter.nullToStr(value, ""));
    }


    /**
     * Fails when no button of the group is checked.
     * @see Control#validate()
     * @throws ValidateException when nothing is checked
     */
    public void validate() throws ValidateException {
        // For a button without a group, only its own checked state counts.
        if (getSelectedItem() == null) {
            throw new ValidateException(errRequired);
        }

    }

    /**
     * @see Control#validate(boolean)
     */
    public void validate(boolean flg) throws ValidateException {
        // Delegates to validate() whatever the flag is.
        validate();
    }


    /**
     * Returns the checked button of this button's group, or null when none is checked.
     *
     * @return the checked RadioButtonImpl or null
     */
    public RadioButtonImpl getSelectedItem() {

        RadioButtonImpl radio = null;

        // A null groupName is treated like an empty one here.
        if (Converter.nullToStr(groupName, "").equals("")) {
            if (checked) {
                radio = this;
            }
        } else {
            // The scan includes this button itself and stops at the first checked match in list
            // order.
            for (int i = 0; i < controls.size(); i++) {
                if (controls.get(i) instanceof RadioButtonImpl) {
                    RadioButtonImpl allradio = (RadioButtonImpl)controls.get(i);
                    if (Converter.nullToStr(allradio.getGroupName(), "").equals(groupName)) {
                        if (allradio.getChecked()) {
                            radio = allradio;
                            break;
                        }
                    }
                }
            }
        }

        return radio;
    }

    public String createXML(HttpServletRequest request) throws Exception {

        // The target id equals the id of the span that writeHtml writes, so the response replaces
        // the whole input and label as the span's outer HTML.
        XMLResponseCreator xml = new XMLResponseCreator(getId() + OUTER_TAG_ID_SUFFIX);
        xml.setTag(XMLResponseCreator.OUTER_HTML, createTag(request));
        return xml.createTag();
    }

    public String[] getEnterOrderIds() {

        String[] focusId = null;

        // Example: a disabled button in group "g" still returns its id, while a disabled button
        // without a group returns null.
        if (getEnabled() && getVisible()) {
            focusId = new String[] {getId()};
        } else if (!Validator.isEmptyCheck(groupName)) {
            focusId = new String[] {getId()};
        }

        return focusId;
    }

    public String getFirstFocusId() {

        String focusId = null;

        // Applies the same rule as getEnterOrderIds, but returns a single id.
        if (getEnabled() && getVisible()) {
            focusId = getId();
        } else if (!Validator.isEmptyCheck(groupName)) {
            focusId = getId();
        }

        return focusId;
    }

    public boolean isFocusabled() {
        // True exactly when getFirstFocusId gives an id.
        if (getFirstFocusId() != null) {
            return true;
        } else {
            return false;
        }
    }

    public String createTag(HttpServletRequest request) throws Exception {

        RadioButtonImpl radioButton = this;
        String value = "";

        // Renders this button and uses its id both for the elements and as the post back event id.
        return writeHtml(getId(),getId(),0,0,value,radioButton,request,new ListCellCellProperty());
    }

    /**
     * Builds the HTML of the input and its label inside a span.
     */
    private String writeHtml(String id, String eventId, int row, int col, String value, Control control, HttpServletRequest request, ListCellCellProperty cellProoerty) throws Exception {

        RadioButtonImpl radioButton = (RadioButtonImpl)control;
        // A null serverEvents becomes empty, so appendServerEvent adds no server post back for any
        // attribute.
        String serverEvents = Converter.nullToStr(radioButton.getServerEvents(), "");

        StringBuffer out = new StringBuffer();


        // The span id is the control id plus "_span", the element that createXML targets.
        out.append("<span id=\"");
        out.append(id);
        out.append(OUTER_TAG_ID_SUFFIX);
        out.append("\">");

        //--- INPUT
        out.append("<input type=\"radio\"");

        out.append(" id=\"");
        out.append(id);
        out.append("\"");

        // buttons of one group share the name; without a group the id is used
        if (radioButton.getGroupName() != null && !radioButton.getGroupName().equals("")) {
            out.append(" name=\"");
            out.append(radioButton.getGroupName());
            out.append("\"");
        } else {
            out.append(" name=\"");
            out.append(id);
            out.append("\"");
        }

        // value
        if (radioButton.getValue() != null && !radioButton.getValue().equals("")) {
            // A null or empty value writes no value attribute.
            out.append(" value=\"");
            out.append(radioButton.getValue());
            out.append("\"");
        }

        if (!radioButton.getEnabled()) {
            out.append(" disabled");
        }

        if (radioButton.getChecked()) {
            out.append(" checked");
        }

        // An invisible button is written both disabled and hidden, so it keeps its place in the
        // layout but posts nothing.
        if (!radioButton.getVisible()) {
            out.append(" disabled style=\"visibility:hidden \"");
        }

        if (radioButton.getCssClass() != null && !radioButton.getCssClass().equals("")) {
            out.append(" class=\"");
            out.append(radioButton.getCssClass());
            out.append("\" ");
        }

        // AccessKey
        if (radioButton.getAccessKey() != null && !radioButton.getAccessKey().equals("")) {
            out.append(" accesskey=\"");
            out.append(radioButton.getAccessKey());
            out.append("\"");
        }

        appendServerEvent(radioButton, id, "onblur", serverEvents, radioButton.getOnblur(), null, out);
        appendServerEvent(radioButton, id, "onchange", serverEvents, radioButton.getOnchange(), null, out);


        StringBuffer script = new StringBuffer();
        // The click post back is passed to appendServerEvent as extra script, so it lands inside
        // onclick.
        if (radioButton.getClickEvent()) {
            // post back on click
            String[] args = new String[0];
            if (radioButton.getAsync()) {
                ResponseSupport.appendAjaxPostBackScript(id, EVENT_CLICK, args, script);
            } else {
                ResponseSupport.appendPostBackScript(id, EVENT_CLICK, args, script);
            }
        }
        // Example: with a user onclick script and clickEvent set, the attribute holds the user
        // script ending in ";" and then the click post back, guarded by event.returnValue.
        appendServerEvent(radioButton, id, "onclick", serverEvents, radioButton.getOnclick(), script.toString(), out);
        appendServerEvent(radioButton, id, "onfocus", serverEvents, radioButton.getOnfocus(), null, out);
        appendServerEvent(radioButton, id, "onkeydown", serverEvents, radioButton.getOnkeydown(), null, out);
        appendServerEvent(radioButton, id, "onkeypress", serverEvents, radioButton.getOnkeypress(), null, out);
        appendServerEvent(radioButton, id, "onkeyup", serverEvents, radioButton.getOnkeyup(), null, out);
        appendServerEvent(radioButton, id, "onmousedown", serverEvents, radioButton.getOnmousedown(), null, out);
        appendServerEvent(radioButton, id, "onmousemove", serverEvents, radioButton.getOnmousemove(), null, out);
        appendServerEvent(radioButton, id, "onmouseout", serverEvents, radioButton.getOnmouseout(), null, out);
        appendServerEvent(radioButton, id, "onmouseover", serverEvents, radioButton.getOnmouseover(), null, out);
        appendServerEvent(radioButton, id, "onmouseup", serverEvents, radioButton.getOnmouseup(), null, out);

        // INPUT
        out.append(">");


        //--- LABEL
        out.append("<label");


        // The for attribute ties the label to the input, so clicking the text selects the button.
        out.append(" for=\"");
        out.append(id);
        out.append("\" ");

        if (!radioButton.getVisible()) {
            out.append(" disabled style=\"visibility:hidden \" ");
        }

        if (!Validator.isEmptyCheck(radioButton.getLabelCssClass())) {
            out.append("class=\"");
            out.append(radioButton.getLabelCssClass());
            out.append("\" ");
        }

        // LABEL
        out.append(">");


        // label text: text, else the resource text, else the value
        if (radioButton.getText() != null && !radioButton.getText().equals("")) {
            // Each branch HTML-encodes the label text.
            out.append(HTMLUtils.encode(radioButton.getText()));
        } else if (radioButton.getResourceKey() != null && !radioButton.getResourceKey().equals("")) {
            out.append(HTMLUtils.encode(DispResources.getText(radioButton.getResourceKey())));
        } else {
            out.append(HTMLUtils.encode(radioButton.getValue()));
        }

        out.append("</label>");


        out.append("</span>");

        return out.toString();
    }

    /**
     * Appends an event attribute made of the user script, the extra script and the
     * server post back script, as far as they are given.
     */
    private void appendServerEvent(Control control, String eventId, String eventName, String serverEvents, String userScript, String exScript, StringBuffer out) {

        RadioButtonImpl redioButton = (RadioButtonImpl)control;

        boolean isUserScript = (userScript != null && !userScript.equals(""));
        boolean isExScript = (exScript != null && !exScript.equals(""));
        // indexOf is a substring test. Example: "onblur,onchange" matches for onblur and onchange
        // and for none of the other attribute names.
        boolean isServerEvent = (serverEvents != null && !serverEvents.equals("") && serverEvents.indexOf(eventName) >= 0);

        // When there is nothing to run, no attribute is written at all.
        if (!isUserScript && !isExScript && !isServerEvent) {
            return;
        }

        if (isUserScript || isExScript || isServerEvent) {
            out.append(" ");
            out.append(eventName);
            out.append("=\"");

            if (isUserScript) {
                // The user script is made to end with ";" so that the statements written after it
                // can follow.
                out.append(StringUtils.concatEndsWith(ResponseSupport.getTransScript(userScript), ";"));
            }

            if (isServerEvent || isExScript) {
                if (isUserScript) {
                    // The guard runs the extra script or the post back only when the user script
                    // did not set event.returnValue to false.
                    out.append("if(event.returnValue != false){");
                }
                if (isExScript) {
                    out.append(exScript);
                }
                // When extra script is given, it takes the place of the generic server post back,
                // so the two are never both written.
                if (isServerEvent && !isExScript) {
                    // The event name is the only argument sent with EVENT_SERVER.
                    String[] args = {eventName};
                    if (redioButton.getAsync()) {
                        ResponseSupport.appendAjaxPostBackScript(eventId, EVENT_SERVER, args, out);
                    } else {
                        ResponseSupport.appendPostBackScript(eventId, EVENT_SERVER, args, out);
                    }
                }

                if (isUserScript) {
                    out.append("}");
                }
            }
            out.append("\"");
        }
    }
}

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
 * This class generates html tags of check box control.
 *
 * <p>
 * CheckBox クラスは、html の check box タグの情報や状態を管理し、スクリプトを出力します。
 * <p>
 */
public class CheckBoxImpl extends Control implements ListCellSupport, FocusSupport, CheckBox
{
    // Class fields --------------------------------------------------
    /**
     * This is used as client event identifier, and is fired under the client side event raised.
     */
    public static final String EVENT_SERVER = "server";

    /**
     * This is used as client event identifier, and is fired under the client side change event raised.
     */
    public static final String EVENT_CHANGE = "change";
    
    // Class variables -----------------------------------------------
    private static final String VSKEY_TEXT = "checkbox_text";
    private static final String VSKEY_RESOURCEKEY = "checkbox_resourceKey";
    private static final String VSKEY_ENABLED = "checkbox_enabled";
	private static final String VSKEY_VISIBLE = "checkbox_visible";
    private static final String VSKEY_CHECKED = "checkbox_checked";
    
    /**
     * outerTag識別子のSUFFIX
     */
    private static final String OUTER_TAG_ID_SUFFIX = "_span";
    
    // Instance fields -----------------------------------------------
    /**
     * property of text
     */
    private String text = null;
    
    /**
     * property of resourceKey
     */
    private String resourceKey = null;

    /**
     * property of checked
     */
    private boolean checked = false;
	
    /**
     * property of enabled
     */
    private boolean enabled = true; 

    /**
     * property of visible
     */
    private boolean visible = true; 

    /**
     * property of changeEvent
     */
    private boolean changeEvent = false;

    /**
     * property of serverEvents
     */
    private String  serverEvents = null;
    
    /**
     * property of cssClass
     */
    private String  cssClass = null;

    /**
     * property of labelCssClass
     */
    private String  labelCssClass = null;

    /**
     * property of accessKey
     */
    private String  accessKey = null;

    /**
     * property of onblur
     */
    private String onblur = null;

    /**
     * property of onchange
     */
    private String onchange = null;

    /**
     * property of onclick
     */
    private String onclick = null;

    /**
     * property of onfocus
     */
    private String onfocus = null;

    /**
     * property of onkeydown
     */
    private String onkeydown = null;

    /**
     * property of onkeypress
     */
    private String onkeypress = null;

    /**
     * property of onkeyup
     */
    private String onkeyup = null;

    /**
     * property of onmousedown
     */
    private String onmousedown = null;

    /**
     * property of onmousemove
     */
    private String onmousemove = null;

    /**
     * property of onmouseout
     */
    private String onmouseout = null;

    /**
     * property of onmouseover
     */
    private String onmouseover = null;

    /**
     * property of onmouseup
     */
    private String onmouseup = null;

    // Class method --------------------------------------------------
    /**
     * Returns the version of this class.
     * @return The version and the date.
     */
    public static String getVersion()
    {
        return ( "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $" );
    }

    /**
     * This method sets the server side events of CheckBox control.
     * @param actionEvent reference that exists.
     * @throws Exception Thrown in all exceptional cases.
     */
    public void setActionEvent(ActionEvent actionEvent) throws Exception
    {
    }

    // Constructors --------------------------------------------------
    /**
     * Creates a copy of this object.
     * @return object
     * @throws CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException
    {
        // This is a field-by-field copy. The fields here are strings and booleans, but the
        // controls list from Control stays shared with the original.
        return super.clone();
    }

    // Public methods ------------------------------------------------
    /**
     * Set the 'text' field.
     * This text is used with higher priority than <code>resourceKey</code> field.
     * By default, this field is null.
     * @param text label information
     */
    public void setText(String text)
    {
        this.text = text;
    }

    /**
     * Returns the 'text' field.
     * @return label information
     */
    public String getText()
    {
        return text;
    }

    /**
     * Set the resource key for label.
     * This key is used when 'text' member is null or empty.
     * by default, this field is null.
     * @param resourceKey resource key for label information
     */
    public void setResourceKey(String resourceKey)
    {
        this.resourceKey = resourceKey;
    }

    /**
     * Returns the resource key for label.
     *
     * By default, this field is null.
     * @return resource key for label information
     */
    public String getResourceKey()
    {
        return resourceKey;
    }

    /**
     * Set the 'checked' member.
     * If true, the text is checked.
     * @param checked check information
     */
    public void setChecked(boolean checked)
    {
        this.checked = checked;
    }

    /**
     * Returns the 'checked'.
     * If true, the text is checked.
     * @return check information
     */
    public boolean getChecked()
    {
        return checked;
    }

    /**
     * Set the 'enabled' member.
     * If true, allow input.
     * @param enabled check information
     */
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    /**
     * Returns the 'enabled'.
     * If true, allow input.
     * @return enabled check information
     */
    public boolean getEnabled()
    {
        return enabled;
    }

	/**
     * Set visible information of CheckBox
     * @param visible 
     */
    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    /**
     * Returns visible information of CheckBox
     * @return visible 
     */
    public boolean getVisible()
    {
        return visible;
    }
    
    /**
     * Set auto postback when "onclick" event of control was occurred.
     * @param changeEvent 
     */
    public void setChangeEvent(boolean changeEvent)
    {
        this.changeEvent = changeEvent;
    }

    /**
     * Returns changeEvent of CheckBox control.
     * @return The value of this changeEvent of CheckBox.
     */
    public boolean getChangeEvent()
    {
        return changeEvent;
    }

    /**
     * Set the client-side events specified that conducts the server side events processing when its event was occurred.
     * @param serverEvents which contains comma separated string.
     */
    public void setServerEvents(String serverEvents)
    {
        this.serverEvents = serverEvents;
    }

    /**
     * Returns the client side events of CheckBox control.
     * @return The value of this serverEvents of CheckBox.
     */
    public String getServerEvents()
    {
        return serverEvents;
    }
    
    /**
     * Set cascading style sheet class name
     * @param cssClass class name of style sheet(css)
     */
    public void setCssClass(String cssClass)
    {
        this.cssClass = cssClass;
    }

    /**
     * Returns css class name of CheckBox.
     * @return css class name
     */
    public String getCssClass()
    {
        return cssClass;
    }
	
    /**
     * Set cascading style sheet class name for outputing label tag.
     * @param labelCssClass class name of style sheet(css) for label
     */
    public void setLabelCssClass(String labelCssClass)
    {
        this.labelCssClass = labelCssClass;
    }

    /**
     * Returns label css class name of CheckBox.
     * @return css class name for label
     */
    public String getLabelCssClass()
    {
        return labelCssClass;
    }
	
    /**
     * Set access key attribute for input button.
     * @param accessKey access key
     */
    public void setAccessKey(String accessKey)
    {
        this.accessKey = accessKey;
    }

    /**
     * Returns the access key attribute for input button.
     * @return access key
     */
    public String getAccessKey()
    {
        return accessKey;
    }

    /**
     * Set 'onblur' event attribute for input button.
     * @param onblur client side onblur event
     */
    public void setOnblur(String onblur)
    {
        this.onblur = onblur;
    }

    /**
     * Returns the 'onblur' event attribute for input button.
     * @return client side onblur event
     */
    public String getOnblur()
    {
        return onblur;
    }

    /**
     * Set 'onchange' event attribute for input button.
     * @param onchange client side onchange event
     */
    public void setOnchange(String onchange)
    {
        this.onchange = onchange;
    }

    /**
     * Returns the 'onchange' event attribute for input button.
     * @return client side onchange event
     */
    public String getOnchange()
    {
        return onchange;
    }

    /**
     * Set 'onclick' event attribute for input button.
     * @param onclick client side onclick event
     */
    public void setOnclick(String onclick)
    {
        this.onclick = onclick;
    }

    /**
     * Returns the 'onclick' event attribute for input button.
     * @return client side onclick event
     */
    public String getOnclick()
    {
        return onclick;
    }

    /**
     * Set 'onfocus' event attribute for input button.
     * @param onfocus client side onfocus event
     */
    public void setOnfocus(String onfocus)
    {
        this.onfocus = onfocus;
    }

    /**
     * Returns the 'onfocus' event attribute for input button.
     * @return client side onfocus event
     */
    public String getOnfocus()
    {
        return onfocus;
    }

    /**
     * Set 'onkeydown' event attribute for input button.
     * @param onkeydown client side onkeydown event
     */
    public void setOnkeydown(String onkeydown)
    {
        this.onkeydown = onkeydown;
    }

    /**
     * Returns the 'onkeydown' event attribute for input button.
     * @return client side onkeydown event
     */
    public String getOnkeydown()
    {
        return onkeydown;
    }

    /**
     * Set 'onkeypress' event attribute for input button.
     * @param onkeypress client side onkeypress event
     */
    public void setOnkeypress(String onkeypress)
    {
        this.onkeypress = onkeypress;
    }

    /**
     * Returns the 'onkeypress' event attribute for input button.
     * @return client side onkeypress event
     */
    public String getOnkeypress()
    {
        return onkeypress;
    }

    /**
     * Set 'onkeyup' event attribute for input button.
     * @param onkeyup client side onkeyup event
     */
    public void setOnkeyup(String onkeyup)
    {
        this.onkeyup = onkeyup;
    }

    /**
     * Returns the 'onkeyup' event attribute for input button.
     * @return client side onkeyup event
     */
    public String getOnkeyup()
    {
        return onkeyup;
    }

    /**
     * Set 'onmousedown' event attribute for input button.
     * @param onmousedown client side onmousedown event
     */
    public void setOnmousedown(String onmousedown)
    {
        this.onmousedown = onmousedown;
    }

    /**
     * Returns the 'onmousedown' event attribute for input button.
     * @return client side onmousedown event
     */
    public String getOnmousedown()
    {
        return onmousedown;
    }

    /**
     * Set 'onmousemove' event attribute for input button.
     * @param onmousemove client side onmousemove event
     */
    public void setOnmousemove(String onmousemove)
    {
        this.onmousemove = onmousemove;
    }

    /**
     * Returns the 'onmousemove' event attribute for input button.
     * @return client side onmousemove event
     */
    public String getOnmousemove()
    {
        return onmousemove;
    }

    /**
     * Set 'onmouseout' event attribute for input button.
     * @param onmouseout client side onmouseout event
     */
    public void setOnmouseout(String onmouseout)
    {
        this.onmouseout = onmouseout;
    }

    /**
     * Returns the 'onmouseout' event attribute for input button.
     * @return client side onmouseout event
     */
    public String getOnmouseout()
    {
        return onmouseout;
    }

    /**
     * Set 'onmouseover' event attribute for input button.
     * @param onmouseover client side onmouseover event
     */
    public void setOnmouseover(String onmouseover)
    {
        this.onmouseover = onmouseover;
    }

    /**
     * Returns the 'onmouseover' event attribute for input button.
     * @return client side onmouseover event
     */
    public String getOnmouseover()
    {
        return onmouseover;
    }

    /**
     * Set 'onmouseup' event attribute for input button.
     * @param onmouseup client side onmouseup event
     */
    public void setOnmouseup(String onmouseup)
    {
        this.onmouseup = onmouseup;
    }

    /**
     * Returns the 'onmouseup' event attribute for input button.
     * @return client side onmouseup event
     */
    public String getOnmouseup()
    {
        return onmouseup;
    }
    
    /**
     * Returns previous state from ViewState.
     * @param  vs The VS of web application.
     * @throws Exception The basic exception of Web App.
     */
    public void loadProperties(ViewState vs) throws Exception
    {
        // The keys read here must be the same keys, with the same types, that saveProperties
        // writes. A renamed key would silently restore nothing.
        text         = vs.getString(VSKEY_TEXT);
        resourceKey  = vs.getString(VSKEY_RESOURCEKEY);
        enabled      = vs.getBoolean(VSKEY_ENABLED);
        visible      = vs.getBoolean(VSKEY_VISIBLE);
        // A disabled checkbox is never submitted by the browser, so its checked state cannot come
        // from the request. It is restored from the view state instead, and only for disabled
        // controls, to match what saveProperties writes.
        if (!enabled)  checked = vs.getBoolean(VSKEY_CHECKED);
    }

    /**
     * Saves the state of CheckBox to ViewSate.
     * @param  vs The VS of web application.
     * @throws Exception The basic exception of Web App.
     */
    public void saveProperties(ViewState vs) throws Exception
    {
        vs.setString(VSKEY_TEXT, text);
        vs.setString(VSKEY_RESOURCEKEY, resourceKey);
        vs.setBoolean(VSKEY_ENABLED, enabled);
        vs.setBoolean(VSKEY_VISIBLE, visible);
    	// The checked state is stored only while disabled. For an enabled box,
    	// loadProperties(RequestParameters) rebuilds the value from the posted form, so saving it
    	// here would be redundant.
    	if (!enabled)  vs.setBoolean(VSKEY_CHECKED, checked);
    }

    /**
     * Loads current page state from HTTP parameter.
     * @param  params the parameters from user's browser
     * @throws Exception Thrown in all exceptional cases.
     */
    public void loadProperties(RequestParameters params) throws Exception
    {
    	// This relies on enabled already holding the value restored from the view state. For a
    	// disabled box, reading the absent parameter would wrongly clear checked, so the restored
    	// value is kept.
    	if (enabled == false) return;
        
        // An unchecked box sends no parameter at all. The missing value becomes "" and leaves the
        // box unchecked.
        String value = Converter.nullToStr(params.getParameter(this.getId()), "");

        // The input tag is written without a value attribute, so a checked box posts the HTML
        // default "on". Any other value, including "", counts as unchecked.
        if(value.equals("on"))
        {
            checked = true;
        }
        else
        {
            checked = false;
        }
    }

    /**
     * Validation method for CheckBox control.
     * @param text value to validate
     * @param enabled validation flag
     * @throws ValidateException never thrown by this control.
     */
    public void validate(String text, boolean enabled) throws ValidateException
    {
		//nothing. 
    }

    /**
     * This method returns the cell save value to instance member.
     * @return The cell save value(true/false).
     */
    public boolean isCellSaveValue()
    {
        return false;
    }

    // ListCellSupport Members ---------------------------------------
    /**
     * This method creates html tag for CheckBox control.
     * @param request The servlet request for getting from client(browser)
     * @return string of html tag for CheckBox control.
     * @throws Exception All cases are thrown exception
     */
    public String createXML(HttpServletRequest request) throws Exception
    {
        // The wrapper id is the control id plus "_span", for example "chk1" becomes "chk1_span".
        // It must equal the id of the outer span written by writeHtml, or the outer-HTML
        // replacement would target no element.
        XMLResponseCreator xml = new XMLResponseCreator(this.getId()+OUTER_TAG_ID_SUFFIX);
        xml.setTag(XMLResponseCreator.OUTER_HTML, createTag(request));
        return xml.createTag();
    }

    /**
     * This method creates html tag for CheckBox control.
     * @param request The servlet request for getting from client(browser)
     * @return string of html tag for CheckBox control.
     * @throws Exception All cases are thrown exception
     */
    public String createTag(HttpServletRequest request) throws Exception
    {
        String value = String.valueOf(getChecked());
        // Passing the control id as both id and serverEvent makes writeHtml treat this as a
        // standalone control: it writes a label and no row/col arguments. Row and column are 0 and
        // unused. The ListCellCellProperty values override the control's enabled, visible and
        // class only where they are non-empty.
        return writeHtml(this.getId(), this.getId(), 0, 0, value, this, request, new ListCellCellProperty());
    }

    /**
     * This method creates XMLResponse of js.
     * @param serverEvent outputting server event
     * @param control The CheckBox itself
     * @param listCellProoerty ListCellCellProperty interface object
     * @return function of XMLResponseCreator of js. If could not output, returns null.
     */
    public XMLResponseCreator.Function createFunction(String serverEvent, Control control, ListCellCellProperty listCellProoerty)
    {
        return null;
    }
    
    /**
     * This method creates XMLResponse of execute js.
     * @param serverEvent outputting server event
     * @param control The CheckBox itself
     * @param listCellProoerty ListCellCellProperty interface object
     * @return function of XMLResponseCreator of execute js. If could not output, returns null.
     */
    public XMLResponseCreator.Execute createExecute(String serverEvent, Control control, ListCellCellProperty listCellProoerty)
    {
        return null;
    }

    /**
     * This method creates function tag for CheckBox control.
     * @param serverEvent 
     * @param control The CheckBox itself
     * @param listCellProoerty ListCellCellProperty interface object
     * @return always an empty string for CheckBox control.
     * @throws Exception All cases are thrown exception
     */
    public String createFunctionTag(String serverEvent, Control control, ListCellCellProperty listCellProoerty) throws Exception
    {
    	return "";
    }

    /**
     * This method creates html tag of CheckBox control for Grid control
     * @param id The id of output tag
     * @param serverEvent 
     * @param row The row number of Grid control
     * @param col The column number(serial number) of Grid control
     * @param value The text value for showing
     * @param control The CheckBox itself
     * @param request The servlet request for getting from client(browser)
     * @param listCellProperty ListCellCellProperty interface object
     * @return the string of html tag for CheckBox contorl.
     */
    public String writeHtml(
			                String id,
			                String serverEvent,
			                int row,
			                int col,
			                String value,
			                Control control,
			                HttpServletRequest request,
			                ListCellCellProperty listCellProperty
			                )
			       throws Exception
    {
        CheckBoxImpl checkBox     = (CheckBoxImpl)control;
        // Grid cells are rendered with a cell id that differs from the server event id. Equal
        // values mean a standalone checkbox.
        boolean      isListCell   = !serverEvent.equals(id);
        // With no server events configured, the list is the empty string, so appendServerEvent
        // never adds a server postback.
        String       serverEvents = Converter.nullToStr(checkBox.getServerEvents(), "");
        
        StringBuffer out = new StringBuffer();

		// This outer span carries id + "_span", the target createXML uses when the whole tag is
		// replaced.
		out.append("<span");
        out.append(" id=\"");
        out.append(id + OUTER_TAG_ID_SUFFIX);
        out.append("\">");
        
        out.append("<input type=\"checkbox\"");
        out.append(" id=\"");
        out.append(id);
    	out.append("\"");
        // The name equals the id, so loadProperties(RequestParameters) can find the posted value
        // under getId().
        out.append(" name=\"");
        out.append(id);
        out.append("\"");
        // A non-empty enabled setting from the list cell property wins. The control's own enabled
        // flag is used only when the cell gives none.
        if (!(Validator.isEmptyCheck(listCellProperty.getEnabled()))) 
        {
        	if (!(listCellProperty.getBoolEnabled())) out.append(" disabled");
        } 
        else 
        {
			if (!(checkBox.getEnabled())) out.append(" disabled");
        }
        // Boolean.valueOf accepts only "true", ignoring case. "false", "on", "" or null all render
        // the box unchecked.
        if (Boolean.valueOf(value).booleanValue()) out.append(" checked");
        if (!(Validator.isEmptyCheck(listCellProperty.getVisible()))) 
        {
        	// visibility:hidden keeps the element's layout space, so hidden cells do not shift
        	// neighbouring content.
        	if (!(listCellProperty.getBoolVisible())) out.append(" style=\"visibility:hidden \"");
        } 
        else 
        {
			if (!(checkBox.getVisible())) out.append(" style=\"visibility:hidden \"");
        }
        // The cell's class takes precedence. The control's own cssClass is written only when the
        // cell has none and it is non-empty.
        if ((!(Validator.isEmptyCheck(listCellProperty.getCssClass())))) 
        {
          out.append(" class=\"");
          out.append(listCellProperty.getCssClass());
          out.append("\" ");
        }
        else 
        {
        	if ((checkBox.getCssClass() != null) &&
        	   (!checkBox.getCssClass().equals("")))
        	{
	          out.append(" class=\"");
	          out.append(checkBox.getCssClass());
	          out.append("\" ");
        	}
        }
        // The accesskey attribute is left out entirely when the key is null or empty.
        if ((checkBox.getAccessKey() != null) &&
            (!checkBox.getAccessKey().equals("")))
        {
          out.append(" accesskey=\"");
          out.append(checkBox.getAccessKey());
          out.append("\"");
        }
        
        // Each handler attribute is written only when it has a user script, extra script or listed
        // server event. Otherwise appendServerEvent writes nothing.
        appendServerEvent(serverEvent, "onblur", serverEvents, checkBox.getOnblur(), null, row, col, isListCell, out);
        appendServerEvent(serverEvent, "onchange", serverEvents, checkBox.getOnchange(), null, row, col, isListCell, out);
        
        StringBuffer script = new StringBuffer();
        // With changeEvent set, the postback is attached to onclick, not onchange. Grid cells pass
        // row and column so the server can tell which cell fired; standalone boxes pass no
        // arguments.
        if (checkBox.getChangeEvent()) 
        {
			String[] args;
        	if (isListCell) {
				args = new String[]{String.valueOf(row), String.valueOf(col)}; 
			} else {
				args = new String[] {};
			}
 
        	// The async flag inherited from Control chooses between the Ajax postback and a full
        	// page postback.
        	if (getAsync()) 
        	{
            	ResponseSupport.appendAjaxPostBackScript(serverEvent, EVENT_CHANGE, args, script);
        	} 
        	else 
        	{
            	ResponseSupport.appendPostBackScript(serverEvent, EVENT_CHANGE, args, script);
        	}

        }
        // Once the change script is non-empty, it replaces the server-event postback on onclick. A
        // listed "onclick" server event then adds no second postback.
        appendServerEvent(serverEvent, "onclick", serverEvents, checkBox.getOnclick(), script.toString(), row, col, isListCell, out);
        
        appendServerEvent(serverEvent, "onfocus", serverEvents, checkBox.getOnfocus(), null, row, col, isListCell, out);
        appendServerEvent(serverEvent, "onkeydown", serverEvents, checkBox.getOnkeydown(), null, row, col, isListCell, out);
        appendServerEvent(serverEvent, "onkeypress", serverEvents, checkBox.getOnkeypress(), null, row, col, isListCell, out);
        appendServerEvent(serverEvent, "onkeyup", serverEvents, checkBox.getOnkeyup(), null, row, col, isListCell, out);
        appendServerEvent(serverEvent, "onmousedown", serverEvents, checkBox.getOnmousedown(), null, row, col, isListCell, out);
        appendServerEvent(serverEvent, "onmousemove", serverEvents, checkBox.getOnmousemove(), null, row, col, isListCell, out);
        appendServerEvent(serverEvent, "onmouseout", serverEvents, checkBox.getOnmouseout(), null, row, col, isListCell, out);
        appendServerEvent(serverEvent, "onmouseover", serverEvents, checkBox.getOnmouseover(), null, row, col, isListCell, out);
        appendServerEvent(serverEvent, "onmouseup", serverEvents, checkBox.getOnmouseup(), null, row, col, isListCell, out);
        out.append(">");

        // Labels are written only for standalone boxes. Grid cells get the bare input.
        if (!isListCell)
        {
			String displayStr = null;
			// Non-empty text wins over resourceKey. An empty string falls through to the resource
			// lookup.
			if ((checkBox.getText() != null) && (!checkBox.getText().equals("")))
			{
                displayStr = checkBox.getText();
			} 
			else 
			{
                if (checkBox.getResourceKey() != null &&
				    !checkBox.getResourceKey().equals("")) 
				{
                    displayStr = DispResources.getText(checkBox.getResourceKey());
                }
			}
			
			// With neither text nor a resource key, no label tag is written at all.
			if (displayStr != null)
			{
				out.append("<label");
				out.append(" for=\"");
				out.append(id);
				out.append("\" ");
				// The label follows the control's own visibility so it hides together with the
				// box.
				if (!(checkBox.getVisible())) out.append("style=\"visibility:hidden \" ");
				if (!(Validator.isEmptyCheck(checkBox.getLabelCssClass())))
				{
					out.append("class=\"");
					out.append(checkBox.getLabelCssClass());
					out.append("\" ");
				}
				out.append(">");
				// The label text is HTML-encoded. Raw markup in text or resources shows as literal
				// characters.
				out.append(HTMLUtils.encode(displayStr));
				out.append("</label>");
			}
		}
		
		out.append("</span>");
        
        return out.toString();
	}

    // Public methods (FocusSupport) ---------------------------------
	/**
	 * Gets the id list of text fields which has input flag.
	 * @return the id string array of input fields,
	 * or null if there are no input fields
	 */
	public String[] getEnterOrderIds()
	{
        // Only an enabled, visible box takes part in the enter order. Otherwise null is returned.
        if(this.getEnabled() && this.getVisible())
        {
            String[] focusId = {this.getId()};
            return  focusId;
        }
		return null;
	}

	/**
	 * Gets the focused control's id.
	 * @return the focused control's id and
	 * if no control has focus, returns null.
	 */
	public String getFirstFocusId()
	{
		String focusId = null;
        // Same rule as getEnterOrderIds: a disabled or hidden box is never the first focus target.
        if(this.getEnabled() && this.getVisible())
        {
            focusId = this.getId();
        }
        return  focusId;
	}

    // Private.protected methods -------------------------------------
    private void appendServerEvent(String serverEvent, String eventName, String serverEvents, String userScript, String exScript, int row, int col, boolean isListCell, StringBuffer out)
    {
		boolean isUserScript   = ((userScript != null) && (!userScript.equals("")));
        boolean isExScript     = ((exScript   != null) && (!exScript.equals("")));
        // This is a plain substring test on the comma-separated list. "onclick,onblur" enables
        // both onclick and onblur, and any entry containing the event name also matches.
        boolean isServerEvent  = ((serverEvents != null) &&
								  (!serverEvents.equals("")) && 
								  (serverEvents.indexOf(eventName) >= 0));
        
        // With no script of any kind, no attribute is written.
        if (!isUserScript && !isExScript && !isServerEvent) return;

		if (isUserScript || isExScript || isServerEvent)
		{
			out.append(" ");
			out.append(eventName);
			out.append("=\"");
			// The user script comes first and is terminated with ";", so the generated code that
			// follows runs as a separate statement.
			if (isUserScript) out.append(StringUtils.concatEndsWith(ResponseSupport.getTransScript(userScript), ";"));
			
            if (isServerEvent || isExScript)
            {
                // A user script can cancel the generated code by setting event.returnValue to
                // false. The closing brace is added below.
                if (isUserScript) out.append("if(event.returnValue != false){");
                
				if (isExScript) out.append(exScript);
                
				// Extra script takes the place of the server-event postback, so one attribute
				// never fires two postbacks.
				if (isServerEvent && !isExScript) 
                {
					String[] args;
                	if (isListCell) {
						// Grid cells send row, column and event name, for example row 2, col 3,
						// onblur gives {"2", "3", "onblur"}. Standalone boxes send only the event
						// name.
						args = new String[]{String.valueOf(row), String.valueOf(col), eventName}; 
					} else {
						args = new String[]{eventName};
					}

                	if (getAsync()) 
                	{
                    	ResponseSupport.appendAjaxPostBackScript(serverEvent, EVENT_SERVER, args, out);
                	} 
                	else 
                	{
                    	ResponseSupport.appendPostBackScript(serverEvent, EVENT_SERVER, args, out);
                	}

                }
                // This closes the returnValue guard opened above. It is added only when a user
                // script opened it.
                if (isUserScript) out.append("}");
            }
			// This closes the quoted attribute value opened before the scripts.
			out.append("\"");
        }
    }
}

package jp.co.meltenor.bluedog.ui.control;

import java.io.Serializable;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.RequestParameters;
import jp.co.meltenor.bluedog.webapp.ViewState;

/**
 * This abstract class is CheckBox, DateText and etc Control classes super class. 
 * 
 * <p>
 * Control クラスは すべての CheckBox や DateText など Control たちの
 * スーパークラスになります。
 * サブクラスは 各到着処理時、到着処理以外に必要な処理を記述できます。
 * サブクラス、コーデビハインドクラス、JSP等で表示をつかさどる基本的な処理をしています。
 * ステート管理、表示の変更・クリアなど はサブクラスに記述します。
 * </p>
 */
public abstract class Control implements Serializable, Cloneable
{
    // Instance variables --------------------------------------------
    /**
     * The control ID(HTML tag id).
     */
    private String id;

    /**
     * The template key for HTML tag.
     */
    private String templateKey;

    /**
     * property of if async
     */
    private boolean async = false;

    /**
     * The controls for invoking method of update control. 
     */
    protected List controls = null;

    // Class methods -------------------------------------------------
    /**
     * Returns the version of this class.
     * @return The version and the date.
     */
    public static String getVersion()
    {
        return ("$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $");
    }

    // Public methods ------------------------------------------------
    /**
     * Gets the ID. 
     * @return ID.
     */
    public String getId()
    {
        return this.id;
    }

    /**
     * Gets the template key. 
     * @return template Key.
     */
    public String getTemplateKey()
    {
        return templateKey;
    }

    /**
     * Set the control id. 
     * @param id The ID of this control(value of HTML tag id)
     */
    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * Set the template key. 
     * @param templateKey The template key for HTML tag
     */
    public void setTemplateKey(String templateKey)
    {
        this.templateKey = templateKey;
    }

    /**
     * gets the async processing definition.<br>
     * by default: false
     * @return async
     */
    public boolean getAsync()
    {
        // Subclasses read this flag while rendering to choose an Ajax postback over a full
        // postback. The default is false.
        return async;
    }

    /**
     * sets whether it is asynchronous processing, or the synchronous processing. 
     * @param async
     */
    public void setAsync(boolean async)
    {
        this.async = async;
    }

    /**
     * Loads the request parameters to this control.
     * 
     * @param requestParameters The parameters from user's browser
     * @exception Exception If there is a problem of API
     */
    public abstract void loadProperties(RequestParameters requestParameters) throws Exception;

    /**
     * Loads the previous state from View State.
     * 
     * @param vs The VS of web application.
     * @exception Exception The basic exception of Web App.
     */
    public abstract void loadProperties(ViewState vs) throws Exception;

    /**
     * Saves the state of this control to ViewSate.
     * 
     * @param vs The VS of web application.
     * @exception Exception The basic exception of Web App.
     */
    public abstract void saveProperties(ViewState vs) throws Exception;

    /**
     * Sets the server side action event.
     * 
     * @param ae The server side action
     * @exception Exception Unexcepted system Exception
     */
    public void setActionEvent(ActionEvent ae) throws Exception
    {
    }

    /**
     * This method attaches the container.
     * 
     * @param controlList controlList
     */
    public final void setControls(List controlList)
    {
        // Only the reference is stored. Later changes to the caller's list are seen by this
        // control, and null is accepted.
        this.controls = controlList;
    }

    // ListCellSupport Members ---------------------------------------
    /**
     * This method creates html tag for this control.
     * 
     * @param request
     *            The servlet request for getting from client(browser)
     * @exception Exception
     *                All cases are thrown exception
     * @return create XML
     */
    public abstract String createXML(HttpServletRequest request) throws Exception;
    
    /**
     * Gets the id list of text fields which has input flag.
     * @return the id string array of input fields,
     * or null if there are no input fields
     */
    public String[] getEnterOrderIds()
    {
        // By default a control contributes no ids to the enter order. Controls that accept input
        // override this.
        return null;
    }

    /**
     * Gets the focused control's id.
     * @return the focused control's id and
     * if no control has focus, returns null.
     */
    public String getFirstFocusId()
    {
        // Null means this control offers no first focus target. Subclasses override it to return
        // their own id.
        return null;
    }

    /**
     * Gets whether this control has focus abled or not.
     * @return boolean value of focus-able information, if true:this control has focus-able. If false:this control does not have focus-able.
     */
    public boolean isFocusabled()
    {
        // By default a control is not focusable. This method is separate from getFirstFocusId and
        // getEnterOrderIds.
        return false;
    }

    /**
     * This method is used to clone object.
     * @return cloned object
     * @exception CloneNotSupportedException An exception that is thrown if cloning cannot be supported.
     */
    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone makes a shallow copy. id, templateKey and async are copied, but the
        // controls list is shared, so changes to it show in both objects.
        return super.clone();
    }
}

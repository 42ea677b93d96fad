package jp.co.meltenor.bluedog.webapp;

import jp.co.meltenor.bluedog.exception.ValidateException;
import jp.co.meltenor.bluedog.ui.control.Control;
import jp.co.meltenor.bluedog.ui.control.FocusSupport;
import jp.co.meltenor.bluedog.ui.control.Page;
import jp.co.meltenor.bluedog.ui.taglib.FocusTagSupport;
import jp.co.meltenor.bluedog.ui.taglib.TagHandler;

/**
 * Grouping constants used in the framework.
 *
 */
public interface Constants
{
    /**
     * http key of contents.Event target.
     */
    public static final String HTTP_EVENT_TARGET = "__EVENTTARGET";
    /**
     * http key of contents.Event args.
     */
    public static final String HTTP_EVENT_ARGS = "__EVENTARGS";
    /**
     * http key of contents.View State (Status data included in Page).
     */
    public static final String HTTP_VIEW_STATE = "__VIEWSTATE";
    /**
     * http key of contents.dialog Params (Dialog parameters).
     */
    public static final String HTTP_DIALOG_PARAMS = "__DIALOGPARAMS";
    /**
     * http key of contents.RegularTansmission.
     */
    public static final String HTTP_REGULAR_TANSMISSION = "__REGULARTANSMISSION";
    
    /**
     * http key of contents.HTTP_SYNC_MODE.
     */
    public static final String HTTP_SYNC_MODE = "__" + "HTTP_SYNC_MODE";
    
    /**
     * http key of contents.HTTP_SYNC_MODE_SYNC.
     */
    public static final String HTTP_SYNC_MODE_SYNC = "__" + "HTTP_SYNC_MODE_SYNC";
    
    /**
     * http key of contents.HTTP_SYNC_MODE_ASYNC.
     */
    public static final String HTTP_SYNC_MODE_ASYNC= "__" + "HTTP_SYNC_MODE_ASYNC";
    
    /**
     * View State that is stored in the session. Used as key to save the view state map in the session.
     */
    public static final String KEY_VIEW_STATE = ViewStateMap.class.getName();
    /**
     * Definition of request parameters. Used as key to save parameters of the request in the context.
     */
    public static final String KEY_REQUEST_PARAMETERS = RequestParameters.class.getName();

    /**
     * Stores a view of the page is used as a key to map saved in viewStateMap session.
     */
    public static final String KEY_PAGE_VIEW_STATE = Page.class.getName();

    /**
     * Page class name. Used as key to save the page in the context.
     */
    public static final String KEY_PAGE_CLASS = Page.class.getName();
    
    /**
     * Control class name. Used as key to save the control in the context.
     */
    public static final String KEY_CONTROL_CLASS = Control.class.getName();
    
    /**
     * Action forward class name. Used as key to save the forward of a page to stash the context.
     */
    public static final String KEY_ACTION_FORWARD = ActionForward.class.getName();

    /**
     * Name of the key of the Go Back.
     */
    public static final String NAME_DIALOG_BACK = "dlgBack";
    
    /**
    * Store the request path as a key (URI)
    */
    public static final String KEY_REQUEST_PATH = "jp.co.meltenor.bluedog.REQUEST_PATH";
    
    /**
     * Exception class name. Used as key to save the exception in the context.
     */
    public static final String KEY_EXCEPTION = Throwable.class.getName();
    
    /**
     * Validate exception class name. Used as key to save the validate exception in the context.
     */
    public static final String KEY_VALIDATE_EXCEPTION = ValidateException.class.getName();
    
    /**
     * Saves when the enter key is enabled.
     */
    public static final String KEY_ENTERORDERIDS = FocusTagSupport.class.getName() + ".enterOrders";

    /**
     * The key used to save the instance.
     */
    public static final String KEY_FOCUS_TAG_SUPPORT = FocusTagSupport.class.getName();

    /**
     * The key used to save the instance.
     */
    public static final String KEY_FOCUS_SUPPORT = FocusSupport.class.getName();

    /**
     * The onload script key of the page that generatied the taghandler with the rule.
     */
    public static final String KEY_ONLOAD_SCRIPT = TagHandler.class.getName() + ".onloadScipt";

    /**
     * The key of the function key mapping and informations that generatied the taghandler with the rule.
     */
    public static final String KEY_FUNCKTIONKEY_INFO = TagHandler.class.getName() + ".functionKeyInfo";

    /**
     * The key of the function key mapping informations table that generatied the taghandler with the rule.
     */
    public static final String KEY_CONTROLID_TABLE = TagHandler.class.getName() + ".controlIdTable";


    /**
     * Alert information key.
     */
    public static final String KEY_ALERT = "jp.co.meltenor.bluedog.ALERT";

    /**
     * Confirm information key.
     */
    public static final String KEY_CONFIRM = "jp.co.meltenor.bluedog.CONFIRM";

    /**
     * Confirm information flag key.
     */
    public static final String KEY_CONFIRM_FLG = "jp.co.meltenor.bluedog.CONFIRM_FLG";

    /**
     * The async of confirm information key.
     */
    public static final String KEY_CONFIRM_ASYNC= "jp.co.meltenor.bluedog.CONFIRM_ASYNC";

    /**
     * Error ID key.
     */
    public static final String ERRID = "jp.co.meltenor.bluedog.ERRID";

    /**
     * A key to save width of screen resize.
     */
    public static final String KEY_PAGE_RESIZE_WIDTH = "jp.co.meltenor.bluedog.KEY_PAGE_RESIZE_WIDTH";

    /**
     * A key to save height of screen resize.
     */
    public static final String KEY_PAGE_RESIZE_HEIGHT = "jp.co.meltenor.bluedog.KEY_PAGE_RESIZE_HEIGHT";

    /**
     * The key that hanges width of screen resize from xml.
     */
    public static final String KEY_XML_RESIZE_WIDTH = "jp.co.meltenor.bluedog.KEY_XML_RESIZE_WIDTH";

    /**
     * The key that hanges height of screen resize from xml..
     */
    public static final String KEY_XML_RESIZE_HEIGHT = "jp.co.meltenor.bluedog.KEY_XML_RESIZE_HEIGHT";

    /**
     * Key to save the destination page change flag.
     */
    public static final String KEY_PAGE_IS_MOVETO = "jp.co.meltenor.bluedog.KEY_PAGE_IS_MOVETO";

    // Default value of ApplicationParameters.
    /**
     * Default ApplicationParameters.
     */
    public static final String KEY_DEFAULT_PARAM_APP = "application-config";
    /**
     * A file name of server control configuration file. The file is not configurated as ApplicationParameters
     * but used as a file name of serverControlThead config file.
     */
    public static final String KEY_DEFAULT_PARAM_CNTR = "server-control";
    /**
     * A file name of datasource configuration file. The file is not configurated as ApplicationParameters
     * but used as a file name of datasource config file.
     */
    public static final String KEY_DEFAULT_PARAM_DT = "datasource";
    /**
     * A file name of log4j configuration file. The file is not configurated as ApplicationParameters
     * but used as a file name of log4j config file.
     */
    public static final String KEY_DEFAULT_PARAM_LOG = "log4j-config";

    /**
     * A file name of processor configuration file. The file is not configurated as ApplicationParameters
     * but used as a file name of processor config file.
     */
    public static final String KEY_DEFAULT_PROCESSOR = "processor-config";

    /**
     * JavaScript of scripts to be executed on page load.
     */
    public static final String KEY_ONLOAD_SCRIPTS = "jp.co.meltenor.bluedog.ONLOAD_SCRIPTS";

    /**
     * Register onload script. It is executed before the KEY_ONLOAD_SCRIPT. In addition, the KEY_PRIORITY_ONLOAD_SCRIPT and KEY_ONLOAD_SCRIPT is stored in the same context. KEY_PRIORITY_ONLOAD_SCRIPT run first.
     */
    public static final String PRIORITY_ONLOAD_SCRIPTS = "jp.co.meltenor.bluedog.PRIORITY_ONLOAD_SCRIPTS";
    
    /**
     * ballon onload script for VALIDATE_CLICK_EVENT 
     */
    public static final String ONLOAD_BALLON = "jp.co.meltenor.bluedog.ONLOAD_BALLON";

    // This constant is used to register a script in KEY_ONLOAD_SCRIPTS
    // list separator string.
    /**
     * Separator string between scripts registered in KEY_ONLOAD_SCRIPTS.
     */
    public static final String ONLOAD_SCRIPT_SEPARATOR = "<<$sep$>>";
    
    /**
     * The key of the flag to indicate that it is in the page load.
     */
    public static final String KEY_PAGE_LOAD_FLAG = "jp.co.meltenor.bluedog.KEY_PAGE_LOAD_FLAG";
    
    /**
     * The key of the flag to indicate that it is in the screen resize.
     */
    public static final String KEY_RESIZE_FLAG = "jp.co.meltenor.bluedog.KEY_RESIZE_FLAG";

    /**
     * The key of the map that stores the display label of the control ID and the control ID.
     */
    public static final String KEY_LABEL_MAP = "jp.co.meltenor.bluedog.KEY_LABEL_MAP";
    
    /**
     * Keys to save the scroll value of the page.
     */
    public static final String KEY_SCROLL_SYNCHRONIZE = "jp.co.meltenor.bluedog.KEY_SCROLL_SYNCHRONIZE";
    
    /**
     * Keys to regular transmission.
     */
    public static final String KEY_REGULAR_TANSMISSION = "jp.co.meltenor.bluedog.KEY_REGULAR_TANSMISSION";
}

package jp.co.meltenor.bluedog.webapp;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.digester.Digester;
import org.xml.sax.SAXException;

/**
 * The ApplicationConfig is an application wide configuration XML file<br>
 * Elements of this file is declared above. The application-config<br>
 * file is read at the start of the application, and the data set is,<br>
 * read-only.
 * <PRE>
 * The element of application-config.xml
 * [Sample]
 * &lt;application-config&gt;
 *   &lt;mappings&gt;
 *     &lt;mapping path="/SYS0000021" jsp="SYS0000022.html" pageClass="page.logic.system.SYS0000020" businessClass="business.logic.system.SYS0000022" /&gt;
 *   &lt;/mappings&gt;
 *   &lt;exceptions&gt;
 *     &lt;exception path="sysexception" jsp="SYS0000033.html"/&gt;
 *   &lt;/exceptions&gt;
 *   &lt;prohibitions&gt;
 *      &lt;prohibition code="\uFF5E"/&gt;
 *   &lt;/prohibitions&gt;
 *   &lt;patternmatchings&gt;
 *      &lt;patternmatching code="\u3001"/&gt;
 *   &lt;/patternmatchings&gt;
 *   &lt;parameters&gt;
 *     &lt;parameter name="stateHMAC" value="HmacSHA1"/&gt;
 *     &lt;parameter name="useragent" value="never-decache"/&gt;
 *   &lt;/parameters&gt;
 * &lt;/application-config&gt;
 * </PRE>
 * A list of the elements:<br>
 * <BR>
 * [urn:events]<BR>
 * <B>application-config</B>      This is the root element<BR>
 * <BR>
 * [urn:mappings]<BR>
 * <B>mappings</B>                This mapping and the elements containing which it<BR>
 * <B>mapping</B>                 This is the element to define the mapping of the path, page class, business class<BR>
 * <BR>
 * [urn:mappings]<BR>
 * <B>exceptions</B>              Parent element to determine the error page exception that it <BR>
 * <B>exception</B>               This mapping to define the page class of actions and exceptions<BR>
 * <BR>
 * [urn:parameters]<BR>
 * <B>parameters</B>              Parent element of parameters as a common parameter in the application<BR>
 * <B>parameter</B>               To define parameters<BR>
 * <BR>
 * [urn:prohibitions]<BR>
 * <B>prohibitions</B>            Parent element of prohibited characters that do not want to use process<BR>
 * <B>prohibition</B>             Element according to prohibited characters<BR>
 * <BR>
 * [urn:patternmatchings]<BR>
 * <B>patternmatchings</B>        Parent element of pattern matching characters that do not want to use process<BR>
 * <B>patternmatching</B>         Element according to matching characters<BR>
 * <BR>
 * [urn:resizeto]<BR>
 * <B>resizeto</B>                Dialog display size<BR>
 * <BR>
 *
 * </PRE>
 * [Caution]<BR>
 * ApplicationConfig class must be accessed as singleton.<BR>
 * The ApplicationConfig class do not perform synchronization. It is necessary to perform synchronization by application side.<BR>
 *
 */
public class ApplicationConfig
{
    /**
     * Instance value of ApplicationConfig class.
     */
    private static ApplicationConfig instance = null;

    /**
    * application-config
    */
    private static final String EL_ROOT = "application-config";                                                     // root element 

    /**
    * application-config/mappings
    */
    private static final String EL_MAPPINGS = EL_ROOT + "/mappings";                                                // mappings element 

    /**
     * application-config/mappings/mapping
     */
    private static final String EL_MAPPING = EL_MAPPINGS + "/mapping";                                             // mapping element 

    /**
     * application-config/exceptions
     */
    private static final String EL_EXCEPTIONS = EL_ROOT + "/exceptions";                                            // exceptions element 

    /**
     * application-config/exceptions/exception
     */
    private static final String EL_EXCEPTION = EL_EXCEPTIONS + "/exception";                                       // exception element 

    /**
     * application-config/parameters
     */
    private static final String EL_PARAMS = EL_ROOT + "/parameters";                                                // parameters element 

    /**
     * application-config/parameters/parameter
     */
    private static final String EL_PARAM = EL_PARAMS + "/parameter";                                               // parameter element 

    /**
     * application-config/prohibitions
     */
    private static final String EL_PROHIBITIONS = EL_ROOT + "/prohibitions";                                       // prohibitions element 

    /**
     * application-config/prohibitions/prohibition
     */
    private static final String EL_PROHIBITION = EL_PROHIBITIONS + "/prohibition";                                // prohibition element 

    /**
     * application-config/patternmatchings
     */
    private static final String EL_PATTERNMATCHINGS = EL_ROOT + "/patternmatchings";                         // patternmatchings element

    /**
     * application-config/patternmatchings/patternmatching
     */
    private static final String EL_PATTERNMATCHING = EL_PATTERNMATCHINGS + "/patternmatching";         // patternmatching element

    /**
     * application-config/resizeto
     */
    private static final String EL_RESIZETO = EL_ROOT + "/resizeto";                                                // resizeto element 

    /**
     * Determine whether configured.
     */
    private boolean configured = false;

    /**
     * Encode key list.
     */
    private List prohibitions = new ArrayList();

    /**
     * Pattern matching key list.
     */
    private List patternMatchings = new ArrayList();

    public static String getVersion()
    {
        return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
    }

    /**
     * Method to return an instance of the ApplicationConfig class.
     * @return         instance of ApplicationConfig
     */
    public static synchronized ApplicationConfig getInstance()
    {
        // The instance is created on first use; the method is synchronized so concurrent first
        // calls still create only one instance.
        if (instance == null)
        {
            instance = new ApplicationConfig();
        }
        return instance;
    }

    /**
     * Constructor.
     */
    private ApplicationConfig()
    {
        // Private, so getInstance() is the only way to obtain an ApplicationConfig.
        super();
    }

    /**
     * Method to return a list of prohibited characters.
     * @return         Return list of prohibited characters.
     */
    public List getProhibitions()
    {
        // The backing list itself is returned. Adding to it directly does not go through the
        // frozen check in addProhibition().
        return prohibitions;
    }

    /**
     * Method to return pattern matching list.
     * @return         Return pattern matching list.
     */
    public List getPatternMatchings()
    {
        return this.patternMatchings;
    }

    /**
     * Add prohibited characters.
     * @param code     Prohibited characters
     * @return         Characters have been registered success as prohibited or not.
     * @exception      NumberFormatException Code setting values causes errors.
     */
    public synchronized boolean addProhibition(String code)
    {
        // Once freeze() has run, no more characters can be added; this throws
        // IllegalStateException.
        checkFreezed();

        // The code value is written in the form "\\uFF5E".
        // Cut the first 2 characters and parse the rest as hex to make
        // a java Object "String".
        try
        {
            code = code.substring(2, code.length());
        }
        catch (RuntimeException e)
        {
            throw new NumberFormatException("Check for <prohibition> code. [application-config.xml]");
        }

        char c = (char)Integer.parseInt(code, 16);
        // Each entry is stored as a one-character String. Duplicates are kept, and ArrayList.add
        // always returns true.
        return prohibitions.add(new Character(c).toString());
    }

    /**
     * Add pattern matching characters.
     * @param code     Matching characters
     * @return         Characters have been registered success as against matching or not.
     * @exception      NumberFormatException Code setting values causes errors.
     */
    public synchronized boolean addPatternMatching(String code)
    {
        // Follows the same rules as addProhibition(): refused after freeze(), the first two
        // characters are dropped, and the rest is parsed as hex and cast to char.
        checkFreezed();

        // Cut the first 2 characters and parse the rest as hex, same as prohibitions
        try
        {
            code = code.substring(2, code.length());
        }
        catch (RuntimeException e)
        {
            throw new NumberFormatException("Check for <patternMatching> code. [application-config.xml]");
        }

        char c = (char)Integer.parseInt(code, 16);
        // Duplicates are kept as well.
        return this.patternMatchings.add(new Character(c).toString());
    }

    /**
     * Set the ActionConfig class generated by the configure() method to an instance of ActionConfig.
     * @param actionConfig generated ActionConfig class
     * @exception IllegalStateException throw exception for calling even after run freeze()
     * @see               jp.co.meltenor.bluedog.webapp.ApplicationConfig#configure(java.io.InputStream) configure(InputStream)
     * @see               jp.co.meltenor.bluedog.webapp.ApplicationConfig#freeze() freeze()
     */
    public void setActionConfig(ActionConfig actionConfig)
    throws IllegalStateException
    {
        checkFreezed();
        // Called by Digester at the end of the mappings element, after every mapping has been put
        // into actionConfig.
        ActionConfig.setInstance(actionConfig);
    }

    /**
     * Set the ExceptionConfig class generated by the configure() method to an instance of ExceptionConfig.
     * @param exceptionConfig generated ExceptionConfig class
     * @exception IllegalStateException throw exception for calling even after run freeze()
     * @see               jp.co.meltenor.bluedog.webapp.ApplicationConfig#configure(java.io.InputStream) configure(InputStream)
     * @see               jp.co.meltenor.bluedog.webapp.ApplicationConfig#freeze() freeze()
     */
    public void setExceptionConfig(ExceptionConfig exceptionConfig)
    throws IllegalStateException                         // throw exception for calling even after run freeze()
    {
        checkFreezed();                                            // Error if already frozen 
        ExceptionConfig.setInstance(exceptionConfig);
    }

    /**
     * Set the ApplicationParameters class generated by the configure() method to an instance of ApplicationParameters.
     * @param appParams generated ApplicationParameters class
     * @exception IllegalStateException throw exception for calling even after run freeze()
     * @see               jp.co.meltenor.bluedog.webapp.ApplicationConfig#configure(java.io.InputStream) configure(InputStream)
     * @see               jp.co.meltenor.bluedog.webapp.ApplicationConfig#freeze() freeze()
     */
    public void setApplicationParameters(ApplicationParameters appParams)
    throws IllegalStateException                         // throw exception for calling even after run freeze()
    {
        checkFreezed();                                            // Error if already frozen 
        ApplicationParameters.setInstance(appParams);
    }

    /**
     * Set the ResizeToParameters class generated by the configure() method to an instance of ResizeToParameters.
     * @param resizeParams generated ResizeToParameters class
     * @exception IllegalStateException throw exception for calling even after run freeze()
     * @see               jp.co.meltenor.bluedog.webapp.ApplicationConfig#configure(java.io.InputStream) configure(InputStream)
     * @see               jp.co.meltenor.bluedog.webapp.ApplicationConfig#freeze() freeze()
     */
    public void setResizeToParameters(ResizeToParameters resizeParams)
    throws IllegalStateException                         // throw exception for calling even after run freeze()
    {
        checkFreezed();                                            // Error if already frozen 
        ResizeToParameters.setInstance(resizeParams);
    }

    /**
     * Read the application-config file and create an instance.
     * @param is input stream of application-config file
     * @exception IOException If an error occurs file input / output
     * @exception SAXException When a parsing error occurs
     * @exception IllegalStateException throw exception for calling even after run freeze()
     * @see               jp.co.meltenor.bluedog.webapp.ApplicationConfig#freeze() freeze()
     */
    protected void configure (final InputStream is)
    throws IOException, SAXException, IllegalStateException
    {
        // This check runs before the lock is taken. The lock only keeps the rule setup and the
        // parse together.
        checkFreezed();                                            // Error if already frozen 

        // Parse using digester
        final Digester d = new Digester();
        // The add and freeze methods are synchronized on this same object. Monitors are reentrant,
        // so when Digester calls addProhibition() from inside parse() on this thread, the call
        // does not block.
        synchronized (this)
        {
            // This object sits at the bottom of the Digester stack. The end-of-element setters for
            // mappings, exceptions, parameters and resizeto are therefore called on it.
            // Prohibition and patternmatching have no object created around them, so their methods
            // are called on it too.
            d.push(this);

            // Mapping Settings
            d.addObjectCreate(EL_MAPPINGS, actionConfigClass == null ? (actionConfigClass = loadClass("jp.co.meltenor.bluedog.webapp.ActionConfig")) : actionConfigClass);
            // Each static Class field is loaded on first use by the conditional and reused
            // afterwards.
            d.addObjectCreate(EL_MAPPING, actionMappingClass == null ? (actionMappingClass = loadClass("jp.co.meltenor.bluedog.webapp.ActionMapping")) : actionMappingClass);
            // The attribute "class" sets property pageClass and "business" sets businessClass.
            // Other attributes, such as pageClass in the sample, set the property of the same
            // name.
            d.addSetProperties(EL_MAPPING, new String[] {"path",  "jsp",  "class" ,"business"},
                                           new String[] {"path", "jsp", "pageClass", "businessClass"});
            // At the end of each mapping, the ActionMapping is passed to putMapping() on the
            // ActionConfig below it on the stack.
            d.addSetNext(EL_MAPPING, "putMapping", (actionMappingClass == null ? (actionMappingClass = loadClass("jp.co.meltenor.bluedog.webapp.ActionMapping")) : actionMappingClass).getName());
            d.addSetNext(EL_MAPPINGS, "setActionConfig", (actionConfigClass == null ? (actionConfigClass = loadClass("jp.co.meltenor.bluedog.webapp.ActionConfig")) : actionConfigClass).getName());

            // Error page setting
            d.addObjectCreate(EL_EXCEPTIONS, exceptionConfigClass == null ? (exceptionConfigClass = loadClass("jp.co.meltenor.bluedog.webapp.ExceptionConfig")) : exceptionConfigClass);
            d.addObjectCreate(EL_EXCEPTION, exceptionMappingClass == null ? (exceptionMappingClass = loadClass("jp.co.meltenor.bluedog.webapp.ExceptionMapping")) : exceptionMappingClass);
            // Here the attribute "class" sets property exceptionClass.
            d.addSetProperties(EL_EXCEPTION, new String[] {"path", "class"},
                                             new String[] {"path", "exceptionClass"});
            // Each ExceptionMapping is put into the ExceptionConfig below it before that config is
            // handed to setExceptionConfig().
            d.addSetNext(EL_EXCEPTION, "putMapping", (exceptionMappingClass == null ? (exceptionMappingClass = loadClass("jp.co.meltenor.bluedog.webapp.ExceptionMapping")) : exceptionMappingClass).getName());
            d.addSetNext(EL_EXCEPTIONS, "setExceptionConfig", (exceptionConfigClass == null ? (exceptionConfigClass = loadClass("jp.co.meltenor.bluedog.webapp.ExceptionConfig")) : exceptionConfigClass).getName());

            // Parameter Settings
            d.addObjectCreate(EL_PARAMS, applicationParametersClass == null ? (applicationParametersClass = loadClass("jp.co.meltenor.bluedog.webapp.ApplicationParameters")) : applicationParametersClass);
            // putParameter(name, value) is called on the ApplicationParameters created for the
            // parameters element. A missing attribute is passed as null. A repeated name keeps the
            // later value.
            d.addCallMethod(EL_PARAM, "putParameter", 2);
            d.addCallParam(EL_PARAM, 0, "name");
            d.addCallParam(EL_PARAM, 1, "value");
            d.addSetNext(EL_PARAMS, "setApplicationParameters", (applicationParametersClass == null ? (applicationParametersClass = loadClass("jp.co.meltenor.bluedog.webapp.ApplicationParameters")) : applicationParametersClass).getName());

            // Encode prohibition
            d.addCallMethod(EL_PROHIBITION, "addProhibition", 1);
            // The code attribute is passed as the single argument; a bad value fails inside
            // addProhibition().
            d.addCallParam(EL_PROHIBITION, 0, "code");

            // Pattern matching Setting
            d.addCallMethod(EL_PATTERNMATCHING, "addPatternMatching", 1);
            d.addCallParam(EL_PATTERNMATCHING, 0, "code");

            // Dialog size setting
            d.addObjectCreate(EL_RESIZETO, resizeToParametersClass == null ? (resizeToParametersClass = loadClass("jp.co.meltenor.bluedog.webapp.ResizeToParameters")) : resizeToParametersClass);
            // The width and height attributes set the same-named properties.
            d.addSetProperties(EL_RESIZETO, new String[] {"width",  "height"},
                                           new String[] {"width", "height"});
            d.addSetNext(EL_RESIZETO, "setResizeToParameters", (resizeToParametersClass == null ? (resizeToParametersClass = loadClass("jp.co.meltenor.bluedog.webapp.ResizeToParameters")) : resizeToParametersClass).getName());

            // The stream is not closed here; the caller keeps ownership of it.
            d.parse(is);
        }
    }

    /**
     * To freeze and save the information read by configure().
     * Calling freeze() also freezes the ActionConfig, ExceptionConfig etc., held by the class.<p>
     * Once the information is frozen, it cannot be released.
     * @see               jp.co.meltenor.bluedog.webapp.ApplicationConfig#configure(java.io.InputStream) configure(java.io.InputStream)
     */
    protected synchronized void freeze()
    {
        // The flag is set before the other configs are frozen, so the setters above are refused
        // even if one of the freeze calls throws. If no parameters element was read,
        // ApplicationParameters.getInstance() creates an empty instance, and that one is frozen.
        configured = true;
        ActionConfig.getInstance().freeze();
        ExceptionConfig.getInstance().freeze();
        ResizeToParameters.getInstance().freeze();
        ApplicationParameters.getInstance().freeze();
    }

    /**
     * Throw an exception if the information has been frozen.
     * @exception IllegalStateException Whether it had been frozen
     * @see                             jp.co.meltenor.bluedog.webapp.ApplicationConfig#freeze() freeze()
     */
    private void checkFreezed()
    throws IllegalStateException
    {
        if (configured)
        {
            throw new IllegalStateException("Configuration is frozen.");
        }
    }

    /**
     * ClassNotFoundException is turned into NoClassDefFoundError, an Error, so configure() need
     * not declare it.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * These are filled lazily by configure() and then reused by later calls.
     */
    static Class
       actionConfigClass, actionMappingClass, exceptionConfigClass, exceptionMappingClass, 
       applicationParametersClass, resizeToParametersClass;

}
//end of class

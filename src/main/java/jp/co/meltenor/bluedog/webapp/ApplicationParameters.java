package jp.co.meltenor.bluedog.webapp;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
* Define a parameter for the application, use it as read-only.
* <PRE>
* The contents of application-config.xml:
*   def An example of different parameters
*     &lt;parameters&gt;
*       &lt;parameter name="hashAlgorithm" value="SHA1"/&gt;
*       &lt;parameter name="number" value="4"/&gt;
*     &lt;/parameters&gt;
*
*   Application-specific parameters can in DefaultControl, PageFactory, such as<br>
*   acquired by the getParameter() method.
*
* [Caution]<br>
* The ApplicationParameters class must be accessed as singleton.<br>
* The ApplicationParameters do not perform synchronization. It is necessary to perform synchronization by application side.<br>
*
* </PRE>
*/
public class ApplicationParameters
{
    /**
    * Instance value of ApplicationParameters class.
    */
    private static ApplicationParameters instance = null;

    /**
     * Once true, it is never reset; putParameter() and setInstance() are refused from then on.
     */
    private boolean configured = false; // freeze/unlock information 

    /**
    * Variable for storing parameters.
    */
    private Map parameters = new HashMap();

    public static String getVersion()
    {
        return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
    }

    /**
    * Method to return an instance of the ApplicationParameters class.
    *
    * @return         instance of ApplicationParameters
    */
    public static synchronized ApplicationParameters getInstance()
    {
        // Created lazily; synchronized so only one instance is created when first calls race.
        if (instance == null)
        {
            instance = new ApplicationParameters();
        }
        return instance;
    }

    /**
    * Instance value of ApplicationParameters is assigned.
    */
    protected static synchronized void setInstance(final ApplicationParameters appParams)
    {
        // The current instance is only replaced while it is not frozen;
        // checkFreezed() throws if it already is.
        if (instance != null)
        {
            instance.checkFreezed();
        }

        // The replacement starts out unfrozen until freeze() is called on it. If null is passed,
        // the next getInstance() creates a new empty instance.
        instance = appParams;
    }

    /**
     * Parameter registration. If parameters with the same name already exist,
     * existing parameters will be replaced with the parameters
     * @param name     A key to uniquely identify a parameter
     * @param value     values expressed in strings format
     * @return         value registered previously
     * @exception IllegalStateException throw exception for calling even after run freeze()
     * @see               jp.co.meltenor.bluedog.webapp.ApplicationParameters#freeze() freeze()
     */
    public synchronized String putParameter(final String name, final String value)
    {
        checkFreezed(); // Error if already frozen 
        // Returns the value previously stored under name, or null if there was none. HashMap
        // accepts a null name or value.
        return (String)parameters.put(name, value);
    }

    /**
     * Parameter reference. NULL if the specified name of the parameter does not exist.
     * @param name     A key to uniquely identify a parameter
     * @return         Search results of the parameter(null if not found)
     */
    public String getParameter(final String name)
    {
        // Not synchronized. This read relies on freeze() having ended all writes.
        return (String)parameters.get(name);
    }

    /**
     * Key set of parameters. If there is no value, empty set will be returned
     * @return         Key set of parameters
     */
    public Set keySet()
    {
        // The live key set of the map is returned. Removing through it changes the parameters
        // without the frozen check.
        return parameters.keySet();
    }

    /**
     * Freeze.
     * The information is to be frozen. Once frozen, it cannot be released.
     */
    protected synchronized void freeze()
    {
        // Nothing unfreezes; setInstance() on a frozen instance will throw.
        configured = true;
    }

    /**
     * Throw an exception if the information has been frozen.
     * @exception IllegalStateException Whether it had been frozen
     * @see                             jp.co.meltenor.bluedog.webapp.ApplicationParameters#freeze() freeze()
     */
    private void checkFreezed()
    throws IllegalStateException
    {
        if(configured)
        {
            throw new IllegalStateException("Configuration is frozen.");
        }
    }

} // end class ApplicationParameters

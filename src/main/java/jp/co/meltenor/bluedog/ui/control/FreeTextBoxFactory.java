package jp.co.meltenor.bluedog.ui.control;

/**
 * Used to configure FreeTextBox (control which can specify and
 * display text) in XML format. FreeTextBox displays a text field
 * having one line. It realizes the same auto complete as FreeTextBox
 * in the configuration file similarly.
 *
 * @see jp.co.meltenor.bluedog.ui.control.FreeTextBoxImpl
 *
 *
 * @version $Revision: 13 $, $Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
 */

public class FreeTextBoxFactory
{
    /**
     * Cached class of FreeTextBoxImpl.
     */
    static Class freeTextBoxImplClass  ;

    /**
     * Cached class of FreeTextBoxFactory.
     */
    static Class freeTextBoxFactoryClass ;

    /**
     * classRevision represents RCS revision.
     */
    public static String getVersion()
    {
        return "$Revision: 13 $"
                + "," + "$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
    }

    /**
     * Initialize this factory with the specified configuration file.
     *
     * @param baseFileName  the name of the base file implying configuration files.
     *
     * @exception Exception If something goes wrong.
     */
    public static void configure(String baseFileName) throws Exception
    {
        // The implementation class is loaded by name on the first call and cached in the static
        // field, and later calls reuse it. The rules are built from FreeTextBoxImpl, while
        // ControlFactory is keyed by the factory class.
        TemplateRules rules
            =  new TemplateRules(  freeTextBoxImplClass == null ?
                                              ( freeTextBoxImplClass = loadClass(
                                                "jp.co.meltenor.bluedog.ui.control.FreeTextBoxImpl" )
                                              ) : freeTextBoxImplClass
                                );
        // freeTextBoxFactoryClass is shared with getInstance, so whichever of the two runs first
        // loads and caches it.
        ControlFactory.configure(  freeTextBoxFactoryClass == null ?
                                              ( freeTextBoxFactoryClass = loadClass(
                                                "jp.co.meltenor.bluedog.ui.control.FreeTextBoxFactory" )
                                              ) : freeTextBoxFactoryClass
                                  , rules
                                  , baseFileName  );
    }

    /**
     * Configuration file, which specifies the different instances in display, type, as well as
     * common definition display, is the name of the type.
     * FreeTextBox assigned to id and of type and return name is used for display.
     *
     * @param id id of target controle.
     * @param type type (display) of controle.
     * @return FreeTextBox which is assigned type and display.
     */
    public static FreeTextBox getInstance(String id, String type)
    {
        // The cast needs ControlFactory to return a FreeTextBoxImpl for this factory key; any
        // other type raises ClassCastException.
        return  (FreeTextBoxImpl)  ControlFactory.getInstance(
                                                 freeTextBoxFactoryClass == null ?
                                                 ( freeTextBoxFactoryClass = loadClass(
                                                 "jp.co.meltenor.bluedog.ui.control.FreeTextBoxFactory" ))
                                                 : freeTextBoxFactoryClass
                                                 ,id, type);
    }

    /**
     * No instances protection.
     */
    private FreeTextBoxFactory()
    {
    }

    /**
     * Load a class. If there's a ClassNotFoundException, it will convert it to a NoClassDefFoundError.
     *
     * @param name	the name of the class to load.
     * @return		the loaded class.
     */
    static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        } catch (java.lang.ClassNotFoundException e)
        {
            // Rethrown as an Error so the ternary expressions above need no checked exception.
            // Only the message is carried over, not the cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

/*
 * Builds SubmitLabel controls through ControlFactory: configure registers template rules bound to
 * SubmitLabelImpl under this factory class for a file, and getInstance asks ControlFactory for an
 * instance keyed by this factory class, conf and xml file name. Both resolve their Class objects
 * lazily and cache them in shared static fields.
 */
package jp.co.meltenor.bluedog.ui.control;

public class SubmitLabelFactory{
    // バージョン

    /** the version of this class*/
    public static String getVersion()
    {
        return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
    }

    private SubmitLabelFactory() { }
    public static void configure(String filename) throws Exception {

         TemplateRules rule = new TemplateRules(cachedSubmitLabelImplClass == null ? (cachedSubmitLabelImplClass = loadClass("jp.co.meltenor.bluedog.ui.control.SubmitLabelImpl")) : cachedSubmitLabelImplClass);

         ControlFactory.configure(cachedSubmitLabelFactoryClass == null ? (cachedSubmitLabelFactoryClass = loadClass("jp.co.meltenor.bluedog.ui.control.SubmitLabelFactory")) : cachedSubmitLabelFactoryClass,
                rule, filename);

    }
    public static SubmitLabel getInstance(String conf, String xmlfilename) {

        // The result is cast to SubmitLabelImpl, so any other type from ControlFactory raises
        // ClassCastException.
        return (SubmitLabelImpl)ControlFactory.getInstance(cachedSubmitLabelFactoryClass == null ? (cachedSubmitLabelFactoryClass = loadClass("jp.co.meltenor.bluedog.ui.control.SubmitLabelFactory")) : cachedSubmitLabelFactoryClass,
            conf, xmlfilename);
    }

    /**
     * Turns a missing class into NoClassDefFoundError, keeping the message, so callers need no
     * checked handling.
     */
    static Class loadClass(String name)
    {
       try
       {
           return Class.forName(name);
       }
       catch(ClassNotFoundException e)
        {
        throw new NoClassDefFoundError(e.getMessage());

        }
    }
    static Class cachedSubmitLabelImplClass;

    static Class cachedSubmitLabelFactoryClass;
}

package jp.co.meltenor.bluedog.ui.control;

/**
 * This is bluedog ui framework factory for GeneralChart.
 * 
 * @version $Revision: 13 $
 * @see ControlFactory
 */ 

public class GeneralChartFactory
{
    //Class fields------------------------------------------------------
    /**
     * This is Version Number for this class. You can change
     * change version number, when you make changes in this class.
     * If you use Version Control, I would strongly recommend to change
     * this.
     */
    public static String getVersion()
    {
        return "$Revision: 13 $";
    }

    /**
     * Configure method. This is actual method to read the config file.
     * <p>
     * If you make a new factory class, you can copy this method.
     * Change class name to your class name. That's all.
     * 
     * @param baseFileName base file name of config file.
     * @throws Exception if error occured.
     */
    public static void configure(String baseFileName) throws Exception
    {
        // Create TemplateRules object.
        // Clazz will be your control's class.
        TemplateRules rule =
            new TemplateRules(
                generalChartImplClass == null ? generalChartImplClass = loadClass("jp.co.meltenor.bluedog.ui.control.GeneralChartImpl") : generalChartImplClass);

        // Call to configure
        // factoryClazz will be your factory's class.
        ControlFactory.configure(generalChartFactoryClass == null ? generalChartFactoryClass = loadClass("jp.co.meltenor.bluedog.ui.control.GeneralChartFactory") : generalChartFactoryClass, rule, baseFileName);
    }

    /**
     * Get control from controlMap and clone it, return to caller.
     * If you add some action at the time it's clonned,
     * you can write some codes here.
     *
     * @return Control Control instance.
     */
    public static GeneralChart getInstance(String id, String templateKey)
    {
        // factoryClazz will be your factory's class. 
        GeneralChart control = (GeneralChartImpl) ControlFactory.getInstance(generalChartFactoryClass == null ? generalChartFactoryClass = loadClass("jp.co.meltenor.bluedog.ui.control.GeneralChartFactory") : generalChartFactoryClass, id, templateKey);

        // The cast above throws ClassCastException unless the control registered for this factory
        // is a GeneralChartImpl.
        return control;
    }

    // Constructor------------------------------------------------------
    /**
     * Private the Constructor so this class will not be instantiated.
     */
    private GeneralChartFactory()
	{
	}

    //Class method -------------------------------------------------------

    /********************************
     * cached class objects
     ********************************/
    static Class generalChartImplClass;

    /**
     * Both cached classes start null and are filled on first use by the checks in configure and
     * getInstance. Two threads may both load at once. Class.forName then returns the same Class
     * object to each, so the cached value ends up the same.
     */
    static Class generalChartFactoryClass;

    /**
     * Load class.
     * @param className The class to be Loaded.
     */
    static Class loadClass(String className)
    {
        try
        {
			return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
			// The checked ClassNotFoundException becomes an Error, so callers need no throws
			// clause. The message still names the class that could not be found.
			throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
//end of class

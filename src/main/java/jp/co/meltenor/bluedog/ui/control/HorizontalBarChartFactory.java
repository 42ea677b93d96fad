package jp.co.meltenor.bluedog.ui.control;

/**
 * This is bluedog ui framework factory for HorizontalBarChart.
 * 
 * @version $Revision: 13 $
 * @see ControlFactory
 */ 

public class HorizontalBarChartFactory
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
                horizontalBarChartImplClass == null ? horizontalBarChartImplClass = loadClass("jp.co.meltenor.bluedog.ui.control.HorizontalBarChartImpl") : horizontalBarChartImplClass);

        // Call to configure
        // factoryClazz will be your factory's class.
        ControlFactory.configure(horizontalBarChartFactoryClass == null ? horizontalBarChartFactoryClass = loadClass("jp.co.meltenor.bluedog.ui.control.HorizontalBarChartFactory") : horizontalBarChartFactoryClass, rule, baseFileName);
    }

    /**
     * Get control from controlMap and clone it, return to caller.
     * If you add some action at the time it's clonned,
     * you can write some codes here.
     *
     * @return Control Control instance.
     */
    public static HorizontalBarChart getInstance(String id, String templateKey)
    {
        // factoryClazz will be your factory's class. 
        HorizontalBarChart control = (HorizontalBarChart) ControlFactory.getInstance(horizontalBarChartFactoryClass == null ? horizontalBarChartFactoryClass = loadClass("jp.co.meltenor.bluedog.ui.control.HorizontalBarChartFactory") : horizontalBarChartFactoryClass, id, templateKey);

        // The cast above is to the HorizontalBarChart interface, so any registered control that
        // implements it passes. Any other type throws ClassCastException.
        return control;
    }

    // Constructor------------------------------------------------------
    /**
     * Private the Constructor so this class will not be instantiated.
     */
    private HorizontalBarChartFactory()
	{
    }

    //Class method -------------------------------------------------------

    /********************************
     * cached class objects
     ********************************/
    static Class horizontalBarChartImplClass;

    /**
     * Both fields stay null until the first configure or getInstance call loads them. If two
     * threads race, Class.forName returns the same Class object to each, so the cached value ends
     * up the same either way.
     */
    static Class horizontalBarChartFactoryClass;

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
			// The checked ClassNotFoundException becomes a NoClassDefFoundError, so configure and
			// getInstance need no extra throws clause. The message keeps the missing class name.
			throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
//end of class

package jp.co.meltenor.bluedog.ui.control;

/**
 * Used to configure GanttChart (control to display Gantt chart)
 * in XML format. Gantt chart can display progress information
 * on the X axis using Gantt chart.
 *
 * @see jp.co.meltenor.bluedog.ui.control.GanttChartImpl
 *
 *
 * @version $Revision: 13 $
 */
public class GanttChartFactory
{

    /**
     * Cached class of GanttChartImpl.
     */
    static Class ganttChartImplClass;

    /**
     * Cached class of GanttChartFactory.
     */
    static Class ganttChartFactoryClass;

    /**
     * classRevision represents RCS revision.
     */
    public static String getVersion()
    {
        return "$Revision: 13 $";
    }

    /**
     * Initialize this factory with the specified configuration file.
     *
     * @param baseFileName the name of the base file implying configuration files.
     * @exception Exception if something goes wrong.
     */
    public static void configure(String baseFileName) throws Exception
    {
        // GanttChartImpl is loaded by name on the first call and cached, and later calls reuse the
        // cached Class. The rules are built from the implementation class.
        TemplateRules rules = new TemplateRules(ganttChartImplClass == null
                            ? (ganttChartImplClass = loadClass(
                                    "jp.co.meltenor.bluedog.ui.control.GanttChartImpl"))
                            : ganttChartImplClass);
        // ControlFactory is keyed by the factory class. This field is shared with getInstance, so
        // whichever method runs first loads and caches it.
        ControlFactory.configure(ganttChartFactoryClass == null
                            ? (ganttChartFactoryClass = loadClass(
                                    "jp.co.meltenor.bluedog.ui.control.GanttChartFactory"))
                            : ganttChartFactoryClass
                        , rules
                        , baseFileName);
    }

    /**
     * Configuration file, which specifies the different instances in display, type, as well as
     * common definition display, is the name of the type.
     * GanttChart assigned to id and of type and return name is used for display.
     *
     * @param id   id of target controle.
     * @param type type (display) of controle.
     * @return GanttChart which is assigned type and display.
     */
    public static GanttChart getInstance(String id, String type)
    {
        // The cast needs ControlFactory to return a GanttChartImpl for this key; any other type
        // raises ClassCastException.
        return (GanttChartImpl) ControlFactory.getInstance(ganttChartFactoryClass == null
                ? (ganttChartFactoryClass = loadClass(
                        "jp.co.meltenor.bluedog.ui.control.GanttChartFactory"))
                : ganttChartFactoryClass, id, type);
    }

    /**
     * No instances protection.
     */
    private GanttChartFactory()
    {
    }

    /**
     * Load a class. If there's a ClassNotFoundException, it will convert it to a NoClassDefFoundError.
     *
     * @param name  the name of the class to load.
     * @return      the loaded class.
     */
    static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (java.lang.ClassNotFoundException e)
        {
            // Converted to an Error so the ternary expressions need no checked exception. Only the
            // message is kept, not the cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

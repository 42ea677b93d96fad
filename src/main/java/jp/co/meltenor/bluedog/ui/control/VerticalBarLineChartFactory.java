package jp.co.meltenor.bluedog.ui.control;

/**
 * VerticalBarLineChartFactory
 * <p>
 * Creates <CODE>VerticalBarLineChart</CODE> instances from templates.
 * <BR>
 * @version $Revision: 13 $
 */
public class VerticalBarLineChartFactory
{
	/**
	 * Loaded lazily on the first configure call and reused afterwards.
	 */
	static Class implClass;

	static Class factoryClass;

	public static String getVersion()
	{
		return "$Revision: 13 $";
	}

	/**
	 * Configures the factory.
	 * 
	 * @param resourcesBaseFileName 
	 *            eg. Resources.properties => Resources
	 * @throws Exception
	 */
	public static void configure(String resourcesBaseFileName) throws Exception
	{
		// The template rules are tied to VerticalBarLineChartImpl, and getInstance casts to that
		// same class.
		TemplateRules templateRules = new TemplateRules(
			(implClass == null
				? (implClass = loadClass("jp.co.meltenor.bluedog.ui.control.VerticalBarLineChartImpl"))
				: implClass));

		ControlFactory.configure(
			(factoryClass == null
				? (factoryClass =
					loadClass("jp.co.meltenor.bluedog.ui.control.VerticalBarLineChartFactory"))
				: factoryClass),
			templateRules,
			resourcesBaseFileName);
	}

	/**
	 * Creates the specified instance of the template.
	 * 
	 * @param instanceId
	 * @param templateKey
	 * @return an instance of the template
	 */
	public static VerticalBarLineChart getInstance(String instanceId, String templateKey)
	{
		// Throws ClassCastException if ControlFactory returns an object that is not a
		// VerticalBarLineChartImpl.
		return (VerticalBarLineChartImpl)(ControlFactory.getInstance(
			(factoryClass == null
				? (factoryClass =
					loadClass("jp.co.meltenor.bluedog.ui.control.VerticalBarLineChartFactory"))
				: factoryClass),
			instanceId,
			templateKey));
	}

	/**
	 * Default Constructor
	 */
	private VerticalBarLineChartFactory()
	{
	}

	/**
	 * Loads a class by name.
	 * 
	 * @param className
	 * @return class loaded by Class.forName
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			// Rethrown as an Error, so callers do not need to handle a checked exception when a
			// class name cannot be resolved.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

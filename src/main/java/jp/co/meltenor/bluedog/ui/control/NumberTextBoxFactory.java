package jp.co.meltenor.bluedog.ui.control;

/**
 * Factory of {@link NumberTextBox}s, that build specific view components from their configuration template.
 * 
 */

public class NumberTextBoxFactory
{

	/**
	 * Returns the version information of this class.
	 * 
	 * @return the version information string.
	 */
	public static String getVersion()
	{
		return ("$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $");
	}
        
	/**
	 * Configure a TemplateRules instance to manage the "NumberTextBox" template
	 * and register it with the ControlFactory
	 * 
	 * @param baseFileName The name of the base file which identifies the template document
	 *                     to load and parse
	 * @exception Exception if we must propagate an error that occurred parsing the document
	 */
	public static void configure(String baseFileName) throws Exception
	{
		// Registers the template rules under NumberTextBoxFactory.class as the key. getInstance
		// below must pass the same class to reach them, and the instances built are
		// NumberTextBoxImpl.
		ControlFactory.configure(NumberTextBoxFactory.class, new TemplateRules(NumberTextBoxImpl.class), baseFileName);
	}

	/**
	 * Return the requested {@link NumberTextBox} instance, allocating a new one if necessary.
	 * 
	 * @param id The identifier for this component
	 * @param templateKey Key of the entry in template document for this component
	 */
	public static NumberTextBox getInstance(String id, String templateKey)
	{
		// The cast holds only while configure registered NumberTextBoxImpl under this key. Any
		// other registered type fails here with ClassCastException.
		return ((NumberTextBoxImpl) ControlFactory.getInstance(NumberTextBoxFactory.class, id, templateKey));
	}

	/**
	 * Construct new instance (disabled)
	 */
	private NumberTextBoxFactory() {}

}

package jp.co.meltenor.bluedog.ui.control;

/**
 * Factory of {@link Pager}s, that build specific view components from their configuration template.
 * 
 * 
 */

public class PagerFactory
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
	 * Configure a TemplateRules instance to manage the "Pager" template
	 * and register it with the ControlFactory
	 * 
	 * @param baseFileName The name of the base file which identifies the template document
	 *                     to load and parse
	 * @exception Exception if we must propagate an error that occurred parsing the document
	 */
	public static void configure(String baseFileName) throws Exception
	{
		// Registers the template rules under PagerFactory.class as the key. getInstance below must
		// pass the same class to reach them, and the instances built are PagerImpl.
		ControlFactory.configure(PagerFactory.class, new TemplateRules(PagerImpl.class), baseFileName);
	}

	/**
	 * Return the requested {@link Pager} instance, allocating a new one if necessary.
	 * 
	 * @param id The identifier for this component
	 * @param templateKey Key of the entry in template document for this component
	 */
	public static Pager getInstance(String id, String templateKey)
	{
		// The cast holds only while configure registered PagerImpl under this key. Any other
		// registered type fails here with ClassCastException.
		return ((PagerImpl) ControlFactory.getInstance(PagerFactory.class, id, templateKey));
	}

    /**
     * Construct new instance (disabled)
     */
    private PagerFactory() {}

}

/*
 * Creates SubmitButton controls from templates through ControlFactory; configure must register the
 * rules before getInstance can return a template's button.
 */
package jp.co.meltenor.bluedog.ui.control;

public class SubmitButtonFactory
{

	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	static Class submitButtonImplClass;
	static Class submitButtonFactoryClass;

	/**
	 * SubmitButton mapping definition.
	 * 
	 * @throws Exception
	 */
	public static void configure(String baseFileName) throws Exception
	{

		// Each template entry is mapped onto a SubmitButtonImpl, whose class is loaded once and
		// cached.
		TemplateRules rules = new TemplateRules((submitButtonImplClass != null) ? submitButtonImplClass
				: (submitButtonImplClass = loadClass("jp.co.meltenor.bluedog.ui.control.SubmitButtonImpl")));

		ControlFactory.configure((submitButtonFactoryClass != null) ? submitButtonFactoryClass
				: (submitButtonFactoryClass = loadClass("jp.co.meltenor.bluedog.ui.control.SubmitButtonFactory")),
				rules, baseFileName);

	}

	/**
	 * The id and template key pass unchanged to ControlFactory together with this factory's class.
	 */
	public static SubmitButton getInstance(String id, String templateKey)
	{

		return (SubmitButtonImpl) ControlFactory.getInstance((submitButtonFactoryClass != null) ? submitButtonFactoryClass
				: (submitButtonFactoryClass = loadClass("jp.co.meltenor.bluedog.ui.control.SubmitButtonFactory")), id,
				templateKey);
	}

	private SubmitButtonFactory()
	{
	}

	/**
	 * A missing class becomes NoClassDefFoundError, an Error that callers catching Exception will
	 * not see.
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
}

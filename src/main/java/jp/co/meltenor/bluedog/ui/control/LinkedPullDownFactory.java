/*
 * Static-only factory that sets up and hands out LinkedPullDownImpl controls through
 * ControlFactory. configure builds template rules that map the control and its LinkedPullDownItems
 * list to their classes, then registers them under this factory's class together with the template
 * path. getInstance looks controls up under that same class key and casts the result to
 * LinkedPullDownImpl.
 */
package jp.co.meltenor.bluedog.ui.control;

public
class LinkedPullDownFactory
{

	public static String getVersion()
    {
        return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
    }

	public static void configure(String path) throws Exception
	{
		// Each Class field is loaded on first use and then reused; the unsynchronized check may
		// let two threads load the same class, which yields the same Class.
		TemplateRules tplRules = new TemplateRules(
		linkedPullDownImplClass != null ?
		linkedPullDownImplClass :
		(linkedPullDownImplClass = loadClass("jp.co.meltenor.bluedog.ui.control.LinkedPullDownImpl")));
		tplRules.setListRule("LinkedPullDownItems", "LinkedPullDownItem",
		linkedPullDownItemClass != null ?
		linkedPullDownItemClass :
		(linkedPullDownItemClass = loadClass("jp.co.meltenor.bluedog.ui.control.LinkedPullDownItem")));

		ControlFactory.configure(
		linkedPullDownFactoryClass != null ?
		linkedPullDownFactoryClass :
		(linkedPullDownFactoryClass = loadClass("jp.co.meltenor.bluedog.ui.control.LinkedPullDownFactory")),
		tplRules,
		path);
	}

	public static LinkedPullDown getInstance(String Id, String tKey)
	{
		return (LinkedPullDownImpl)ControlFactory.getInstance(
		linkedPullDownFactoryClass != null ?
		linkedPullDownFactoryClass :
		(linkedPullDownFactoryClass = loadClass("jp.co.meltenor.bluedog.ui.control.LinkedPullDownFactory")),
		Id,
		tKey);
	}

	private LinkedPullDownFactory()
	{
	}
	static Class linkedPullDownImplClass;
	static Class linkedPullDownItemClass;
	static Class linkedPullDownFactoryClass;

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers need no try
     * block.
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

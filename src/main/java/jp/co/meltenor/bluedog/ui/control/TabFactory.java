/*
 * Builds tab controls from an XML template file by delegating to ControlFactory. configure creates
 * TemplateRules rooted at TabImpl, whose TabColumns list holds TabColumn entries, and registers
 * them with the file under the TabFactory class. getInstance passes the same TabFactory class and
 * a template key to ControlFactory and returns the result as a Tab.
 */
package jp.co.meltenor.bluedog.ui.control;

/**
 * テンプレートファイルからタブコントロールのテンプレートをロードし、
 * コントロールを動的に生成するファクトリクラスです。
 */
public class TabFactory
{
	/**
	 * 最終更新バージョンを取得します。
	 *
	 * @return バージョン
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	private static Class tabImplClass;
	private static Class tabColumnClass;
	private static Class tabFactoryClass;

	/**
	 * ロードファクトリ
	 * @param baseFileName インプトファイルパス
	 * @exception Exception 全ての例外
	 */
	public static void configure(String baseFileName)
		throws Exception
	{
		// Each Class is resolved on first use and then reused from its static field.
		TemplateRules rules = new TemplateRules(tabImplClass == null ? (tabImplClass = loadClass("jp.co.meltenor.bluedog.ui.control.TabImpl")) : tabImplClass);
		rules.setListRule("TabColumns", "TabColumn", tabColumnClass == null ? (tabColumnClass = loadClass("jp.co.meltenor.bluedog.ui.control.TabColumn")) : tabColumnClass);
		ControlFactory.configure(tabFactoryClass == null ? (tabFactoryClass = loadClass("jp.co.meltenor.bluedog.ui.control.TabFactory")) : tabFactoryClass, rules, baseFileName);
	}

	/**
	 * XMLテンプレートから動的にコントロールを生成します。
	 * @param id コントロールID
	 * @param templateKey テンプレートのキー
	 * @return 生成したインスタンス
	 */
	public static Tab getInstance(String id, String templateKey)
	{
		// The cast requires that the control ControlFactory returns is a TabImpl.
		return (TabImpl)ControlFactory.getInstance(tabFactoryClass == null ? (tabFactoryClass = loadClass("jp.co.meltenor.bluedog.ui.control.TabFactory")) : tabFactoryClass, id, templateKey);
	}

	/**
	 * インスタンス化を禁止します。
	 */
	private TabFactory()
	{
	}

	/**
	 * Load class utility method.
	 */
	static Class loadClass(final String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			// A missing class is rethrown as NoClassDefFoundError, an Error, so callers need not
			// declare it.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

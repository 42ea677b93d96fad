/*
 * Creates PasswordTextBox controls through ControlFactory. configure wraps the PasswordTextBoxImpl
 * class in TemplateRules and passes it, with a base template file name, to ControlFactory under
 * this factory's Class. getInstance asks ControlFactory for a control with the given ID and
 * template key under that same Class and casts it to PasswordTextBoxImpl. Both Class objects are
 * loaded by name on first use and cached in static fields.
 */
package jp.co.meltenor.bluedog.ui.control;

/**
 * {@link PasswordTextBox} のインスタンスを取得することができるファクトリ。
 */
public class PasswordTextBoxFactory
{
	/**
	 * バージョン情報を取得します。
	 *
	 * @return バージョン情報
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	/**
	 * コントロール・ファクトリを初期化します。
	 * 
	 * @param baseFileName テンプレートの基準となるファイル名
	 * 
	 * @throws Exception 初期化に失敗した場合に投げられます。
	 */
	public static void configure(String baseFileName) throws Exception
	{
		// A Class is loaded only while its field is null; the assignment inside the conditional
		// stores it so later calls reuse it.
		TemplateRules rules = new TemplateRules(
				passwordTextBoxImplClass == null
						? passwordTextBoxImplClass =
								classForName("jp.co.meltenor.bluedog.ui.control.PasswordTextBoxImpl")	
						: passwordTextBoxImplClass);
		
		ControlFactory.configure(
				passwordTextBoxFactoryClass == null
				? passwordTextBoxFactoryClass = classForName("jp.co.meltenor.bluedog.ui.control.PasswordTextBoxFactory")
				: passwordTextBoxFactoryClass,
				rules,
				baseFileName
				);
	}

	/**
	 * 指定した ID、テンプレートキーの {@link PasswordTextBox} コントロールをインスタンス化して返します。
	 * 
	 * @param id コントロールの ID
	 * @param templateKey テンプレートキー
	 * @return {@link PasswordTextBox} コントロール
	 */
	public static PasswordTextBox getInstance(String id, String templateKey)
	{
		return (PasswordTextBoxImpl)ControlFactory.getInstance(
			passwordTextBoxFactoryClass == null
			? passwordTextBoxFactoryClass = classForName("jp.co.meltenor.bluedog.ui.control.PasswordTextBoxFactory")
			: passwordTextBoxFactoryClass,
			id, templateKey);
	}

	/**
	 * このクラスはインスタンス化できません。
	 */
	private PasswordTextBoxFactory()
	{
		// NOP
	}

	static Class passwordTextBoxImplClass;
	static Class passwordTextBoxFactoryClass;
	
	/**
	 * クラス名からクラスをロードします。見つからない場合は NoClassDefFoundError を投げます。
	 */
	static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			// A missing class becomes NoClassDefFoundError, an unchecked error, so getInstance
			// needs no throws clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
}

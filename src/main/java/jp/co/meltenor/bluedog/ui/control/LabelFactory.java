/*
 * Registers label templates and hands out label instances through ControlFactory, keyed by this
 * factory's class. configure builds TemplateRules for LabelImpl and passes them with the base file
 * name. getInstance then asks ControlFactory for the instance matching an id and a template key.
 * Both methods resolve their Class objects lazily and cache them in static fields.
 */
package jp.co.meltenor.bluedog.ui.control;

public class LabelFactory
{
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	//------------------------------------------------------------------------
	//	メインメソッド
	//------------------------------------------------------------------------

	public static void configure(
		String	baseFileName
		) throws Exception
	{
		// The assignment inside the ternary caches the resolved class, so Class.forName runs only
		// while the field is still null.
		TemplateRules	templateRules = new TemplateRules(
										(labelImplClass == null) ?
												labelImplClass = classForName("jp.co.meltenor.bluedog.ui.control.LabelImpl") :
												labelImplClass
										);
		ControlFactory.configure(
				(labelFactoryClass == null) ?
						labelFactoryClass = classForName("jp.co.meltenor.bluedog.ui.control.LabelFactory") :
						labelFactoryClass
				,
				templateRules,
				baseFileName
				);
	}

	/**
	*
	* テンプレートキーに対応するインスタンスを取得します
	*
	* @param    id			コントロールid
	* @param    templateKey	テンプレートキー
	* @return	Label       ラベル
	*/
	public static Label getInstance(
		String	id,
		String	templateKey
		)
	{
		// The result is cast to LabelImpl, so a template that yields any other type fails here
		// with ClassCastException.
		return (LabelImpl)ControlFactory.getInstance(
			(labelFactoryClass == null) ?
					labelFactoryClass = classForName("jp.co.meltenor.bluedog.ui.control.LabelFactory") :
					labelFactoryClass
			,
			id,
			templateKey
			);
	}


	//------------------------------------------------------------------------
	//	デフォルトのコンストラクタ
	//------------------------------------------------------------------------
	private LabelFactory()
	{
	}


	//------------------------------------------------------------------------
	//	クラスローダー
	//------------------------------------------------------------------------
	static Class	labelImplClass = null;
	static Class	labelFactoryClass = null;

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError carrying the same
	 * message, so callers need not declare it.
	 */
	static Class classForName(
		String className
		)
	{
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}

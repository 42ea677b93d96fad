/*
 * Registers link-button templates and hands out link-button instances through ControlFactory,
 * keyed by this factory's class. configure builds TemplateRules for LinkButtonImpl and passes them
 * with the base file name. getInstance asks ControlFactory for the instance matching an id and a
 * template key. Both methods resolve their Class objects lazily and cache them in static fields.
 */
package jp.co.meltenor.bluedog.ui.control;

public class LinkButtonFactory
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
										(linkButtonImplClass == null) ?
												linkButtonImplClass = classForName("jp.co.meltenor.bluedog.ui.control.LinkButtonImpl") :
												linkButtonImplClass
										);
		ControlFactory.configure(
				(linkButtonFactoryClass == null) ?
						linkButtonFactoryClass = classForName("jp.co.meltenor.bluedog.ui.control.LinkButtonFactory") :
						linkButtonFactoryClass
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
	* @return	LinkButton  リンクボタン
	*/
	public static LinkButton getInstance(
		String	id,
		String	templateKey
		)
	{
		// The result is cast to LinkButtonImpl, so a template that yields any other type fails
		// here with ClassCastException.
		return (LinkButtonImpl)ControlFactory.getInstance(
			(linkButtonFactoryClass == null) ?
					linkButtonFactoryClass = classForName("jp.co.meltenor.bluedog.ui.control.LinkButtonFactory") :
					linkButtonFactoryClass
			,
			id,
			templateKey
			);
	}


	//------------------------------------------------------------------------
	//	デフォルトのコンストラクタ
	//------------------------------------------------------------------------
	private LinkButtonFactory()
	{
	}


	//------------------------------------------------------------------------
	//	クラスローダー
	//------------------------------------------------------------------------
	static Class	linkButtonImplClass = null;
	static Class	linkButtonFactoryClass = null;

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError carrying the same
	 * message, so the lazy lookups above need no throws clause.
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

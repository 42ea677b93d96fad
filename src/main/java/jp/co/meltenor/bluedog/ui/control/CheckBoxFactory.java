/*
 * Static entry point for CheckBox controls that delegates to ControlFactory. configure builds
 * TemplateRules for CheckBoxImpl and stores them in ControlFactory under this factory's Class
 * object together with the settings file name. getInstance then fetches a control under that Class
 * key, id and template key. Both Class objects are found by name once and kept in static fields.
 */
package jp.co.meltenor.bluedog.ui.control;

/**
 * コントロール名 : [CheckBoxFactory] 処理 : CheckBoxのインスタンスを生成するCheckBoxFactoryクラスです。
 * 
 *  
 */
public class CheckBoxFactory {

	/**
	 * @return バージョン
	 */
	public static String getVersion() {
		return ("$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $");
	}

	/**
	 * クラスファイルロード用オブジェクト
	 */
	static Class checkBoxImplClass;

	/**
	 * クラスファイルロード用オブジェクト
	 */
	static Class checkBoxFactoryClass;

	/**
	 * configure() メソッドは、指定コントロールの動作を設定します。<BR>
	 * 
	 * @param baseFileName
	 *            設定ファイル名
	 * @throws Exception
	 *             例外
	 */
	public static void configure(String baseFileName) throws Exception {
		// CheckBoxImpl is located on the first call and served from the cached field afterwards.
		TemplateRules rules = new TemplateRules((checkBoxImplClass == null)
				? (checkBoxImplClass = loadClass("jp.co.meltenor.bluedog.ui.control.CheckBoxImpl"))
				: checkBoxImplClass);
		// Registers the rules under the key that getInstance looks them up with.
		ControlFactory
				.configure(
						(checkBoxFactoryClass == null)
								? (checkBoxFactoryClass = loadClass("jp.co.meltenor.bluedog.ui.control.CheckBoxFactory"))
								: checkBoxFactoryClass, rules, baseFileName);
	}

	/**
	 * getInstance() メソッドは、指定コントロールのインスタンスを生成します。<BR>
	 * 
	 * @param id
	 *            生成するコントロールID
	 * @param templateKey
	 *            生成するコントロールキー
	 * @return 該当インスタンス
	 */
	public static CheckBox getInstance(String id, String templateKey) {
		// The result is cast to CheckBoxImpl; any other type raises ClassCastException.
		return ((CheckBoxImpl) ControlFactory.getInstance(
				(checkBoxFactoryClass == null)
						? (checkBoxFactoryClass = loadClass("jp.co.meltenor.bluedog.ui.control.CheckBoxFactory"))
						: checkBoxFactoryClass, id, templateKey));
	}

	/**
	 * 初期化を行わないコンストラクタ
	 */
	private CheckBoxFactory() {
	}

	/**
	 * クラスローダでクラスを読み込みます。
	 * 
	 * @param className
	 *            読み込むクラスの完全修飾名
	 * @return 読み込んだクラス
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A missing class surfaces as NoClassDefFoundError carrying the lookup's message.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

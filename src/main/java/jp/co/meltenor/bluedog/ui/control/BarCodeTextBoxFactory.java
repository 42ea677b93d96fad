/*
 * Connects BarCodeTextBox controls to the general ControlFactory. configure wraps the
 * BarCodeTextBoxImpl class in TemplateRules and registers them with ControlFactory under this
 * factory's Class object and a settings file name. getInstance later asks ControlFactory for an
 * instance under that same Class key, with an id and template key. Both Class objects are looked
 * up by name on first use and cached in the static fields.
 */
package jp.co.meltenor.bluedog.ui.control;

/**
 * コントロール名 : [BarCodeTextBoxFactory] 処理 : BarCodeTextBoxのインスタンスを生成するBarCodeTextBoxFactoryクラスです。
 * 
 *  
 */
public class BarCodeTextBoxFactory {

	/**
	 * @return バージョン
	 */
	public static String getVersion() {
		return ("$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $");
	}

	/**
	 * クラスファイルロード用オブジェクト
	 */
	static Class barCodeTextBoxImplClass;

	/**
	 * クラスファイルロード用オブジェクト
	 */
	static Class barCodeTextBoxFactoryClass;

	/**
	 * configure() メソッドは、指定コントロールの動作を設定します。<BR>
	 * 
	 * @param baseFileName
	 *            設定ファイル名
	 * @throws Exception
	 *             例外
	 */
	public static void configure(String baseFileName) throws Exception {
		// Loads BarCodeTextBoxImpl by name only when the cached field is still null, then reuses
		// it.
		TemplateRules rules = new TemplateRules(
				(barCodeTextBoxImplClass == null)
						? (barCodeTextBoxImplClass = loadClass("jp.co.meltenor.bluedog.ui.control.BarCodeTextBoxImpl"))
						: barCodeTextBoxImplClass);
		// This factory's Class is the key the rules are stored under; getInstance passes the same
		// key.
		ControlFactory.configure(
				(barCodeTextBoxFactoryClass == null)
						? (barCodeTextBoxFactoryClass = loadClass("jp.co.meltenor.bluedog.ui.control.BarCodeTextBoxFactory"))
						: barCodeTextBoxFactoryClass, rules, baseFileName);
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
	public static BarCodeTextBox getInstance(String id, String templateKey) {
		// The cast throws ClassCastException if ControlFactory returns an object of another type.
		return ((BarCodeTextBoxImpl) ControlFactory.getInstance(
				(barCodeTextBoxFactoryClass == null)
						? (barCodeTextBoxFactoryClass = loadClass("jp.co.meltenor.bluedog.ui.control.BarCodeTextBoxFactory"))
						: barCodeTextBoxFactoryClass, id, templateKey));
	}

	/**
	 * 初期化を行わないコンストラクタ
	 */
	private BarCodeTextBoxFactory() {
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
			// Turns the checked ClassNotFoundException into an unchecked error with the same
			// message, so callers need not declare it.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

package jp.co.meltenor.bluedog.ui.control;

/**
 *<p>
 *円グラフのインスタンスを生成するファクトリ。<br>
 *</p>
 */
public class PieChartFactory
{
	// Class variables -----------------------------------------------
	static Class pieChartImplClass;
	/**
	 * Both Class objects are looked up on first use by configure or getInstance and cached here.
	 */
	static Class pieChartFactoryClass;
	
	// Class method --------------------------------------------------
	/**
	 * バージョン情報を取得します。
	 * @return バージョン文字列
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $";
	}
	
	/**
	 * コンストラクタ。デフォルトコンストラクタは利用不可とする。
	 */
	private PieChartFactory()
	{
	}
	
	/**
	 * このファクトリの初期化を行う。<br>
	 *
	 * @param baseFileName 各コントロールのテンプレートファイルのベースとなるディレクトリ。
	 * @throws Exception 設定情報の読み込み中に例外が発生した場合。
	 */
	public static void configure(String baseFileName) throws Exception
	{
		// The implementation class builds the TemplateRules. The factory class is the key under
		// which ControlFactory registers them, and getInstance must pass the same key.
		TemplateRules rules = new TemplateRules((pieChartImplClass == null) ? (pieChartImplClass = loadClass("jp.co.meltenor.bluedog.ui.control.PieChartImpl")): pieChartImplClass);
		
		ControlFactory.configure((pieChartFactoryClass == null) ? (pieChartFactoryClass = loadClass("jp.co.meltenor.bluedog.ui.control.PieChartFactory")): pieChartFactoryClass, rules, baseFileName);
	}
	
	/**
	 * PieChartのインスタンスを取得する。<br>
	 * idは指定したidを利用する。
	 * templateKeyから、利用するテンプレートと対応するインスタンス生成クラスを取得する。
	 *
	 * @param id ユーザー側から任意に設定されるid。コントロールを一意にする。
	 * (名前空間は各ページ単位となる)
	 * @param templateKey テンプレートキー。テンプレートマネージャが保持している。
	 * @return コントロールのインスタンス。
	 */
	public static PieChart getInstance(String id, String templateKey)
	{
		return (PieChart)ControlFactory.getInstance((pieChartFactoryClass == null) ? (pieChartFactoryClass = loadClass("jp.co.meltenor.bluedog.ui.control.PieChartFactory")): pieChartFactoryClass, id, templateKey);
	}
	
	/**
	 * クラス名からクラスを取得する。
	 * @param className クラス名
	 * @return クラス
	 */
	static Class loadClass(String className)
	{
		try
		{
			// A missing class is rethrown as NoClassDefFoundError, an Error, so callers need not
			// catch it.
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

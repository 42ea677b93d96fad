/*
 * Registers how the PullDown templates are read: PullDownImpl is the control class, and each
 * PullDownItem is a list entry under PullDownItems. It stores these rules with ControlFactory
 * under PullDownFactory.class. configure must run, for example from a static block, before
 * getInstance can build controls from the named template.
 */
package jp.co.meltenor.bluedog.ui.control;

/**
 * PullDownインスタンスのFactoryクラス です。
 * テンプレートファイル(bluedog-pullDown.xml)
 * のルール設定を行うことは、通常クライアント側では必要ありません。<br>
 * <p>
 * PullDownFactory.configure メソッドのパラメータに
 * 各ファイルの拡張子を除いたファイル名を設定します。<br>
 * </p>
 * ＜使用例＞
 * <pre class="code">
 * 		static {
 *
 * 			PullDownFactory.configure( "bluedog-pullDown" );
 *
 * 		}
 * </pre>
 *
 * @version $Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
 */
public class PullDownFactory
{
	/**
	 * バージョン情報をログに出力するためのメソッドです。
	 * @return String バージョン情報
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	/**
	 * XMLタグのルール設定を行います。
	 * PullDown実装クラスとPullDownItem実装クラスを対応させることにより、
	 * PullDownItem実装クラスはPullDown実装クラスを意識することなく、XML設定ファイルのタグを
	 * 読み込んでPullDown実装クラスに渡すことができます。<br>
	 * @param baseFileName XML設定ファイルベース名
	 */
	public static void configure( String baseFileName ) throws Exception
	{
		TemplateRules tplRules = new TemplateRules( PullDownImpl.class );
		// Each PullDownItem child tag inside PullDownItems is read into a PullDownItem and
		// gathered into a list.
		tplRules.setListRule("PullDownItems", "PullDownItem", PullDownItem.class );
		
		ControlFactory.configure( PullDownFactory.class, tplRules, baseFileName );
	}

	/**
	 * コントロール共通設定をXMLファイルから読み込みます。
	 * @param id Control ID
	 * @param templateKey テンプレートキーを設定します。この値は、ＸＭＬファイルのtemplates属性に対応しています。
	 * @return PullDownインタフェース
	 */
	public static PullDown getInstance(String id, String templateKey)
	{
		// Throws ClassCastException if ControlFactory returns anything other than a PullDownImpl.
		return (PullDownImpl) ControlFactory.getInstance( PullDownFactory.class, id, templateKey );
	}

	/** nopコンストラクタ */
	private PullDownFactory(){}

}

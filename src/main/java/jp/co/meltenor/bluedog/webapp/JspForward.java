package jp.co.meltenor.bluedog.webapp;

import java.io.Serializable;

/**
 * 転送メソッドクラスの定義。
 * <br>サーバーコントロールがdispatchメソッドで次ページへの振り分けをする際の
 * 戻り値クラス。jspやhtmlへの転送用クラス。
 *
 * @version $Revision: 13 $，$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
 */
public class JspForward implements ActionForward, Serializable
{


	/**
	 * バージョン番号および日時.
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $" ;

	}

	// ## フィールド ##

	/**
	 * フォワードする際のパス。
	 */
	private String path = null;

	// ## コンストラクタ ##

	/**
	 * Constructor. 転送先 Pathを渡してこのオブジェクトを生成する。
	 * 
	 * @param path
	 *            転送先のjspなどのファイル名。
	 */
	public JspForward(String path)
	{
		// The path is stored as given without checks; getPath returns it unchanged.
		this.path = path;
	}


	// ## パブリック インターフェース ##

	/**
	 * 表示画面へのフォワード用パスの取り出し。
	 * 
	 * @return this.path 初期設定時に保持した転送先Path
	 *
	 */
	public String getPath()
	{
		return this.path;
	}

	/**
	 * テキスト表示
	 */
	public String toString()
	{
		// Logging form, e.g. index.jsp prints as [jsp path=index.jsp]; a null path prints as
		// path=null.
		StringBuffer message = new StringBuffer("[jsp path="
													+ getPath() + "]");
		return (message.toString());
	}

}

package jp.co.meltenor.bluedog.webapp;

import java.io.Serializable;

/**
 * 転送メソッドクラスの定義。
 * <br>サーバーコントロールがdispatchメソッドで次ページへの振り分けをする際、
 * このクラスに格納されたpathパラメータを使って転送をする。
 *
 * @version $Revision: 13 $，$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
 */
public class DispatchForward implements Serializable, ActionForward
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
	 * Constructor.
	 * 転送先 Pathを渡してこのオブジェクトを生成する。
	 *
	 * @param path
	 *				初期化時のパス。
	 */
	public DispatchForward(String path)
	{
		// The path is kept exactly as given; null or empty values are not checked here.
		this.path = path;
	}


	// ## パブリック インターフェース ##

	/**
	 * Actionクラスでのリターン値となるフォワードクラスが実装するインタフェースのメソッド。
	 * 
	 * @return 初期化時に設定されたPath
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
		// Logging form, e.g. path next prints as [forward path=next]; a null path prints as
		// path=null.
		StringBuffer message = new StringBuffer("[forward path="
													+ getPath() + "]");
		return (message.toString());
	}

}

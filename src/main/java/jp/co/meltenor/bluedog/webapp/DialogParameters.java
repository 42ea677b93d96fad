package jp.co.meltenor.bluedog.webapp;

import jp.co.meltenor.bluedog.util.StringParameters;

/**
 * ダイアログに渡すパラメータを保持し、シリアライズやデシリアライズをサポートした
 * クラス。
 * <CODE>StringParameters</CODE>で定義したデータ蓄積機能をそのまま使用する。
 * 復元は、サーバーサイドでイベントを受け取った際に、
 * <code>deserialize</code>メソッドを呼び出している。
 *
 * @version $Revision: 13 $，$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
 */
public class DialogParameters extends StringParameters
{

	/**
	 * バージョン番号および日時.
	 */
	public static String getVersion()
	{
		// Storage, serialize and deserialize all come from StringParameters; this class adds only
		// the version string.
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $" ;

	}

}

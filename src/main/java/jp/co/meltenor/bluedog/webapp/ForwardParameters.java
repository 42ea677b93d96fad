/*
 * Extends the string parameter store with toURLEncode, which turns every key and each of its
 * values into key=value pairs joined by ampersands, encoded with the project's own URLEncoder.
 */
package jp.co.meltenor.bluedog.webapp;

import java.io.Serializable;
import java.util.Iterator;

import jp.co.meltenor.bluedog.util.StringParameters;
import jp.co.meltenor.bluedog.util.URLEncoder;

/**
 * Forwardする時に必要となるパラメータを保持するクラス。
 * 構造は<code>StringParameters</code>と同じ。
 *
 * @version $Revision: 13 $，$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
 */
public class ForwardParameters extends StringParameters implements Serializable
{
	// ## クラスフィールド ##

	/**
	 * バージョン番号および日時.
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $" ;

	}

	// ## パブリック インターフェース ##
	/**
	 * このオブジェクトの持つProperty値を、String「=」String「&」String「=」String...の
	 * 形のurl形式にエンコードして返す。パラメータがない場合は空文字列を返す。
	 *
	 * @return 各プロパティ値
	 *
	 */
	public String toURLEncode()
	{
		// url形式の文字列を作る。
		StringBuffer result = new StringBuffer();
		// Order follows the inherited key set; keys a with values 1 and 2 and b with x give
		// a=1&a=2&b=x.
		Iterator keys = super.keySet().iterator();
		while (keys.hasNext())
		{
			String key = (String) keys.next();
			String[] values = super.getParameterValues(key);
			// 各値をエンコードする。
			for (int i = 0; i < values.length; i++)
			{
				// 文字のエンコードについては、独自実装のURLEncoderを使う。
				result.append(URLEncoder.encode(key)).append("=").append(URLEncoder.encode(values[i])).append("&");
			}
		}

		// 最終文字が&だったら消す。
		if (result.length() > 0)
		{
			// Every pair appends a trailing ampersand, so only the last one is removed; with no
			// pairs the result is an empty string.
			char c = result.charAt(result.length() - 1);
			if (c == '&')
			{
				result.deleteCharAt(result.length() - 1);
			}
		}
		return result.toString();
	}


	// ## フリーズ機能用メソッド ##
	/*
	 * フリーズは行わない。
	 */

}

/*
 * Wraps java.net.URLEncoder with a fixed UTF-8 charset, so callers need not handle the checked
 * UnsupportedEncodingException.
 */
package jp.co.meltenor.bluedog.util;

import java.io.UnsupportedEncodingException;

/**
 * 文字列を UTF-8 で URL エンコードする static クラスです。<br>
 */
public class URLEncoder
{
	/**
	 * clsssのバージョン情報を取得します。<BR>
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	/**
	 * 文字列を UTF-8 で URL エンコードします。<br>
	 * @param s エンコードする文字列
	 * @return エンコードされた文字列
	 */
	public static String encode(String s)
	{
		try
		{
			// Uses form encoding: a space becomes '+' and each non-ASCII character becomes its
			// UTF-8 bytes as %XX, so "a b" gives "a+b".
			return java.net.URLEncoder.encode(s, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			// UTF-8 は必ずサポートされる
			throw new IllegalStateException(e.toString());
		}
	}

	/**
	 * static メソッドのみで使用します。
	 */
	private URLEncoder()
	{
	}
}
//end of class

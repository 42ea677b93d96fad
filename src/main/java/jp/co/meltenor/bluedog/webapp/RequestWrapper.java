/*
 * Wraps the servlet request so that every parameter read through getParameter or
 * getParameterValues comes back normalized: non-breaking spaces become ordinary spaces, then
 * trailing spaces are removed. All other request methods pass straight through to the wrapped
 * request.
 */
package jp.co.meltenor.bluedog.webapp;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * リクエストからのデータ取得時のデータ変換を行うRequestWrapperです。
 */
public class RequestWrapper extends HttpServletRequestWrapper
{
	/**
	 * バージョンを取得します。
	 * 
	 * @return バージョンとビルド日付を示す文字列
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	/**
	 * コンストラクタです。
	 * 
	 * @param request HttpServletRequest
	 */
	public RequestWrapper(HttpServletRequest request)
	{
		super(request);
	}

	/**
	 * 入力データのNBSP(0xc2A0)をSPACEに変換し、右側のスペースを除去して取得します。 <br>
	 * 
	 * @param name パラメータ名
	 * @return 指定された名前のパラメータ。存在しない場合は<code><b>null</b></code>
	 * @see javax.servlet.http.HttpServletRequest#getParameter( String )
	 */
	public String getParameter(String name)
	{
		String value = super.getParameter(name);
		if (value == null)
		{
			return null;
		}
		return rTrim(value.replaceAll("\u00A0", " "));
	}

	/**
	 * 入力データのNBSP(0xc2A0)をSPACEに変換し、右側のスペースを除去して取得します。 <br>
	 * 
	 * @param key パラメータ名
	 * @return 対応するパラメータ値を格納した配列、存在しない場合は
	 * <code><b>null</b></code>
	 * @see javax.servlet.http.HttpServletRequest#getParameterValues( String )
	 */
	public String[] getParameterValues(String key)
	{
		String[] values = super.getParameterValues(key);
		String[] returnValues = null;
		// An empty array from the container is returned as null, not as an empty array.
		if (values != null && values.length > 0)
		{
			returnValues = new String[values.length];
			for (int i = 0; i < values.length; i++)
			{
				returnValues[i] = rTrim(values[i].replaceAll("\u00A0", " "));
			}
		}
		return returnValues;
	}

	/**
	 * 入力文字列の右側のスペースを除去します。<br>
	 * 
	 * @param arg 入力文字列
	 * @return 右側のスペースを除去した文字列、入力文字列がnullのときnullを返します。
	 */
	private String rTrim(String arg)
	{
		if (arg == null)
		{
			return null;
		}
		// Only runs of U+0020 at the end are stripped; leading spaces, tabs and other whitespace
		// are kept.
		return arg.replaceAll(" *$", "");
	}
}
//end of class

/*
 * Defines a forward whose whole response is a small HTML page; its script runs optional code and
 * then calls window.close(). getResponse passes no extra script, while subclasses such as
 * OpenerCallForward pass their own script to createResponse, which places it before the close
 * call.
 */
package jp.co.meltenor.bluedog.webapp;

import java.io.Serializable;

/**
 * ActionForwardをウィンドウを閉じる遷移として定義します。<br>
 * <code>getResponse()</code> の内容がそのままクライアントに送信されます。<br>
 */
public class WindowCloseForward implements ActionForward, Serializable
{
	// Public methods ------------------------------------------------
	/**
	 *  バージョンを取得します。
	 *
	 * @return バージョンとビルド日付を示す文字列
	 */
	public static String getVersion( )
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	/**
	 *  クライアントに送信するウィンドウを閉じるスクリプトを取得します。<br>
	 *
	 * @return クライアントに送信する HTML
	 */
	public String getResponse( )
	{
		return createResponse( "" );
	}

	/**
	 * この <code>ActionForward</code> を識別する文字列を返します。
	 *
	 * @return この <code>ActionForward</code> を示す文字列データ
	 */
	public String toString( )
	{
		return "[windowClose]";
	}

	// Protected methods ---------------------------------------------
	/**
	 *  ウィンドウを閉じる前に指定のスクリプトを実行する HTML を作成します。<br>
	 *
	 * @param script ウィンドウを閉じる前に実行するスクリプト
	 * @return クライアントに送信する HTML
	 */
	protected String createResponse( String script )
	{
		// The script is appended as-is, with no escaping and no added line break, so callers
		// supply complete statements ending in "\n"; "a();\n" yields "a();\nwindow.close();".
		return new StringBuffer( "<html><head><script language=\"javascript\">\n" )
			.append( script ).append( "window.close();\n</script></head><body></body></html>" )
			.toString( );
	}
}
//end of class

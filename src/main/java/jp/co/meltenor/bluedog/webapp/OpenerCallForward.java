/*
 * Builds the page that a pop-up runs to pass serialized ForwardParameters to its opener's
 * setParameters function and then close itself, reusing WindowCloseForward.createResponse. The
 * parameters are fixed at construction, and a null argument is replaced by an empty
 * ForwardParameters, so getResponse and toString never see null.
 */
package jp.co.meltenor.bluedog.webapp;

import jp.co.meltenor.bluedog.util.HTMLUtils;

/**
 * ActionForwardを呼び出し元ウィンドウへパラメータを返す遷移として定義します。<br>
 * 呼び出し元ウィンドウの <code>setParameters(value)</code> にパラメータを渡し、
 * ウィンドウを閉じます。<br>
 */
public class OpenerCallForward extends WindowCloseForward
{
	// Instance fields -----------------------------------------------
	/**
	 * 呼び出し元に返すパラメータ
	 */
	private ForwardParameters forwardParameters = null;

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
	 *  呼び出し元に返すパラメータを指定するコンストラクタです。<br>
	 *
	 * @param params パラメータを保持した ForwardParameters オブジェクト
	 */
	public OpenerCallForward( ForwardParameters params )
	{
		forwardParameters = ( params == null ) ? new ForwardParameters( ) : params;
	}

	/**
	 *  呼び出し元の <code>setParameters</code> を呼び出してウィンドウを閉じるスクリプトを取得します。<br>
	 *
	 * @return クライアントに送信する HTML
	 */
	public String getResponse( )
	{
		// The serialized parameters go through HTMLUtils.escapeScript before they are placed
		// inside the single-quoted literal below; a null from it becomes an empty string argument.
		String value = HTMLUtils.escapeScript( forwardParameters.serialize( ) );
		return createResponse( "window.opener.setParameters('" + ( value == null ? "" : value ) + "');\n" );
	}

	/**
	 * この <code>ActionForward</code> を識別する文字列を返します。
	 *
	 * @return この <code>ActionForward</code> を示す文字列データ
	 */
	public String toString( )
	{
		// Shows the unescaped serialized form, unlike the script that getResponse sends.
		return "[openerCall params=" + forwardParameters.serialize( ) + "]";
	}
}
//end of class

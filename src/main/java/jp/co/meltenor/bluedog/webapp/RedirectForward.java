/*
 * Represents a redirect whose target URL is built on demand from a stored path plus URL-encoded
 * parameters. getPath rebuilds the string on every call, so parameters added to the same
 * ForwardParameters object after construction still appear in the result.
 */
package jp.co.meltenor.bluedog.webapp;

import java.io.Serializable;

/**
 * ActionForwardをリダイレクトとして定義します。<br>
 */
public class RedirectForward implements ActionForward, Serializable
{
	// Instance fields -----------------------------------------------
	/**
	 * 転送先のパス(ServletのURI)
	 */
	private String path = null;

	/**
	 * 転送先パスに付加するパラメータ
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
	 *  転送先を指定するコンストラクタです。<br>
	 *  パラメータが <code>null</code> の場合は空の ForwardParameters を使用します。<br>
	 *
	 * @param path リダイレクト先パス
	 * @param params パラメータを保持した ForwardParameters オブジェクト
	 */
	public RedirectForward( String path, ForwardParameters params )
	{
		this.path = path;
		// A null argument becomes an empty ForwardParameters, which the size check in getPath
		// relies on to avoid a null dereference.
		if ( params == null )
		{
			params = new ForwardParameters( );
		}
		forwardParameters = params;
	}

	// Accessor methods ----------------------------------------------
	/**
	 *  転送先パス(ServletのURI)を取得します。<br>
	 *  パラメータがある場合は、URLエンコードしたパラメータを "?" に続けて付加します。
	 *
	 * @return 転送先のパス
	 */
	public String getPath( )
	{
		// With no parameters the bare path is returned unchanged; otherwise "/menu", for example,
		// becomes "/menu?" followed by the encoded parameters.
		if ( forwardParameters.size( ) == 0 ) return path;
		return new StringBuffer( ).append( path ).append( "?" ).append(
			forwardParameters.toURLEncode( ) ).toString( );
	}

	/**
	 * この <code>ActionForward</code> を識別する文字列を返します。
	 *
	 * @return この <code>ActionForward</code> を示す文字列データ
	 */
	public String toString( )
	{
		StringBuffer message = new StringBuffer( "[redirect" );
		// Because getPath is used, the printed path includes the query string.
		message.append( " path=" ).append( getPath( ) ).append( "]" );
		return message.toString( );
	}
}
//end of class

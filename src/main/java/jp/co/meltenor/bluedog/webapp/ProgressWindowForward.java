/*
 * Describes a forward that sends the browser to a progress-display page while keeping a separate
 * redirect target and extra parameters for later use. The constructor fixes both paths and the
 * parameters, and the accessors only return them. getPath yields the progress page rather than the
 * redirect target, so code that follows getPath lands on the progress window.
 */
package jp.co.meltenor.bluedog.webapp;

import java.io.Serializable;

/**
 * 進捗状況表示ウィンドウからのリダイレクトを定義します。
 */
public class ProgressWindowForward implements ActionForward, Serializable
{
	// Instance fields -----------------------------------------------

	/**
	 *  進捗状況表示画面を示す URL パス
	 */
	private String forwardPath = null;
	
	/**
	 *  転送先を示す URL パス
	 */
	private String redirectPath = null;
	
	/**
	 *  上記 2 つの URL を除いたその他のパラメータ
	 */
	private ForwardParameters forwardParameters = null;

	// Public methods ------------------------------------------------
	/**
	 *  バージョンを取得します。
	 *
	 * @return バージョンとビルド日付を示す文字列
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	/**
	 *  2 つの URL とパラメータを指定するコンストラクタです。<br>
	 *  パラメータが <code>null</code> の場合は空の ForwardParameters を使用します。
	 *
	 * @param rPath リダイレクト先 URL パス
	 * @param params その他のパラメータを保持した ForwardParameters オブジェクト
	 * @param fPath 進捗状況表示画面の URL パス
	 */
	public ProgressWindowForward( String rPath, ForwardParameters params, String fPath )
	{
		// The argument order is redirect path first and progress path last, the reverse of the
		// field order.
		this.redirectPath        = rPath;
		this.forwardPath         = fPath;
		
		// Substituting an empty ForwardParameters means getParameters never returns null, so
		// callers can query it without a null check.
		if ( params == null )
		{
			params = new ForwardParameters( );
		}
		
		forwardParameters = params;
	}

	// Accessor methods ----------------------------------------------
	/**
	 *  転送先 URL を取得します。ここでは進捗状況表示画面の URL を返します。<br>
	 *
	 * @return 進捗状況表示画面の URL
	 */
	public String getPath( )
	{
		return forwardPath;
	}
	
	/**
	 * リダイレクト先 URL を取得します。<br>
	 *
	 * @return リダイレクト先 URL
	 */
	public String getRedirectPath()
	{
		return redirectPath;
	}
	
	/**
	 *  <code>ForwardParameters</code> オブジェクトを取得します。<br>
	 *
	 * @return ForwardParameters オブジェクト
	 */
	public ForwardParameters getParameters( )
	{
		return forwardParameters;
	}
	
	/**
	 * この <code>ActionForward</code> を示す文字列を返します。
	 *
	 * @return この <code>ActionForward</code> を示す文字列データ
	 */
	public String toString( )
	{
		StringBuffer message = new StringBuffer( "[progress window" );
		
		// Neither path gets the parameters appended here; only the two raw paths are printed.
		message.append( " progress-path=" ).append( getPath( ) );
		message.append( ", redirect-path=" ).append( getRedirectPath( ) ).append( "]" );
		
		return message.toString( );
	}
}
//end of class

package jp.co.meltenor.bluedog.webapp.processor;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.meltenor.bluedog.ui.control.Page;

/**
 * この抽象クラスを継承したレスポンスクラス（forwardした時にHTMLデータや
 * スクリプトデータを返すクラスなど）を使用することで
 * ユーザのリクエストに対するレスポンスを制御する
 */
public abstract class ResponseProcessor
{
	//  クラスメソッド
	/**
	 * @return バージョンと日付
	 */
	public static String getVersion()
	{
		return ("$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $");
	}

	//  インスタンス変数
	// http servlet リクエスト
	protected HttpServletRequest httpRequest = null;

	// http servlet レスポンス
	protected HttpServletResponse httpResponse = null;

	// サーブレットコンテキスト
	protected ServletContext context = null;

	//  アクセッサ
	/**
	 * http servlet リクエストをフィールドに設定する
	 * (リクエスト毎）
	 * @param httpServletRequest http servlet リクエスト
	 */
	public void setHttpServletRequest(HttpServletRequest httpServletRequest)
	{
		// This replaces the previously set request, and forward sees only the last one set.
		httpRequest = httpServletRequest;
	}

	/**
	 * http servlet レスポンスをフィールドに設定する
	 * (リクエスト毎)
	 * @param httpServletResponse http servlet レスポンス
	 */
	public void setHttpServletResponse(HttpServletResponse httpServletResponse)
	{
		// Set together with the request before each forward, so output goes to the current
		// request's response.
		httpResponse = httpServletResponse;
	}

	/**
	 * サーブレットコンテキストをフィールドに設定する
	 * (システム開始時)
	 * @param context サーブレットコンテキスト
	 */
	public void setServletContext(ServletContext context)
	{
		// Unlike the two setters above, this one is not repeated for each request.
		this.context = context;
	}

	/**
	 * Processorを使用してレスポンスを生成するメソッド
	 * @param page page object
	 */
	public abstract void forward(Page page)
		throws Exception;

}
//end of class

/*
 * Renders a page synchronously by handing the current request and response to the response
 * processor.
 */
package jp.co.meltenor.bluedog.webapp.processor;

/**
 * <code>ResponseProcessor</code> を使用して同期のHTMLデータをレスポンスするクラス
 */
public class SyncProcessor extends RequestProcessor
{
	//  クラスメソッド
	/**
	 * @return バージョンと日付
	 */
	public static String getVersion()
	{
		return ("$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $");
	}

	/**
	 * レスポンスを同期型で返します。
	 */
	public void forward()
		throws Exception
	{
		// Both are set on every call because ResponseProcessor keeps them per request; the servlet
		// context is not set here.
		responseProcessor.setHttpServletRequest(httpRequest);
		responseProcessor.setHttpServletResponse(httpResponse);
		responseProcessor.forward(page);
	}

}
//end of class

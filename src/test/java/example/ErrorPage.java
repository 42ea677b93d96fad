/*
 * Error page for the mapped exception. Its one handler is empty, which replaces the login check so
 * the page opens even with no user in the session.
 */
package example;

import jp.co.meltenor.bluedog.ui.control.Page;
import jp.co.meltenor.bluedog.webapp.ActionEvent;

/**
 * エラー画面です。<br>
 * application-config で IllegalStateException をこの画面に対応付けています。
 * 発生した例外はリクエスト属性 java.lang.Throwable にあり、JSP が表示します。
 */
public class ErrorPage extends Page
{
	/**
	 * バージョン文字列を返します。
	 * @return リビジョン番号。
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	/**
	 * エラー画面はログインせずに開きます。
	 * @param event ActionEvent
	 */
	public void page_LoginCheck(ActionEvent event) throws Exception
	{
	}
}

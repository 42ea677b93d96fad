/*
 * Login page, open without a login. A login click stores the user id from the first event argument
 * as the session's user info, then redirects the browser to the menu.
 */
package example;

import jp.co.meltenor.bluedog.ui.control.Page;
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.UserInfo;

/**
 * ログイン画面です。<br>
 * セッションにユーザ情報がないと他の画面は AuthenticationException を投げ、
 * application-config の例外マッピングでこの画面に遷移します。
 */
public class LoginPage extends Page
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
	 * ログイン画面はログインせずに開きます。
	 * @param event ActionEvent
	 */
	public void page_LoginCheck(ActionEvent event) throws Exception
	{
	}

	/**
	 * ログイン (__EVENTTARGET=login, __EVENTARGS=click,ユーザID)。<br>
	 * ユーザ情報をセッションに設定してメニューへリダイレクトします。
	 * @param event ActionEvent
	 */
	public void login_Click(ActionEvent event) throws Exception
	{
		UserInfo info = new UserInfo();
		info.setUserId((String) event.getEventArgs().get(0));
		// The user info is stored before the redirect, so the menu's login check passes on the
		// request that follows.
		setUserInfo(info);
		redirect("/menu.do", null);
	}
}

/*
 * Menu page, which keeps all its state in the view state. page_Load records the greeting init
 * parameter and whether the request arrived by forward. add_Click adds the posted number to a
 * counter, and page_Save stores a name once it passes a check. Clearing takes two requests:
 * page_Clear asks for confirmation, and page_ConfirmBack zeroes the counter when the answer comes
 * back. This page declares no page_LoginCheck, unlike the login, list and pager pages.
 */
package example;

import jp.co.meltenor.bluedog.exception.ValidateException;
import jp.co.meltenor.bluedog.ui.control.Page;
import jp.co.meltenor.bluedog.util.Validator;
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.ViewState;

/**
 * メニュー画面です。<br>
 * ビューステートのカウンタ、入力検査、アラートと確認、非同期通信 (page-setting に登録)、
 * 例外マッピング、ログアウトの例です。
 */
public class MenuPage extends Page
{
	/**
	 * バージョン文字列を返します。
	 * @return リビジョン番号。
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	/** 名前の最大文字数 */
	private static final int NAME_LENGTH = 20;

	/**
	 * 画面の表示: web.xml の init-param greeting と、フォワードで開かれたかどうかを表示します。
	 * @param event ActionEvent
	 */
	public void page_Load(ActionEvent event) throws Exception
	{
		ViewState vs = getViewState();
		vs.setString("greeting", getInitParameter("greeting"));
		vs.setBoolean("forwarded", isForwarded());
	}

	/**
	 * 加算 (__EVENTTARGET=add, __EVENTARGS=click,加算値): ビューステートのカウンタに加えます。
	 * @param event ActionEvent
	 */
	public void add_Click(ActionEvent event) throws Exception
	{
		ViewState vs = getViewState();
		// For example, a count of 3 and the argument 5 give 8. A non-numeric argument makes
		// parseInt throw NumberFormatException out of the handler.
		vs.setInt("count", vs.getInt("count") + Integer.parseInt((String) event.getEventArgs().get(0)));
	}

	/**
	 * 保存 (__EVENTARGS=save): 入力欄 name を検査し、ビューステートに保存します。
	 * 空または長すぎる場合はアラートを出し、name を誤りの項目として ValidateException を投げます。
	 * @param event ActionEvent
	 */
	public void page_Save(ActionEvent event) throws Exception
	{
		String name = getRequest().getParameter("name");
		// A 20-character name passes and a 21-character name fails.
		if (Validator.isEmptyCheck(name) || name.length() > NAME_LENGTH)
		{
			setAlert("ALERT_NAME");
			// The maximum length goes in as the message's argument. setErrId names the field the
			// error belongs to.
			ValidateException e = new ValidateException("6000001", String.valueOf(NAME_LENGTH));
			e.setErrId("name");
			throw e;
		}
		getViewState().setString("name", name);
		setAlert("ALERT_SAVED");
	}

	/**
	 * クリア (__EVENTARGS=clear): カウンタのクリアを確認します。
	 * @param event ActionEvent
	 */
	public void page_Clear(ActionEvent event) throws Exception
	{
		setConfirm("CONFIRM_CLEAR");
	}

	/**
	 * 確認で OK が選ばれたとき: カウンタをクリアします。
	 * @param event ActionEvent
	 */
	public void page_ConfirmBack(ActionEvent event) throws Exception
	{
		// Only the exact string "true" clears the counter. Any other answer leaves it unchanged.
		if ("true".equals(event.getEventArgs().get(0)))
		{
			getViewState().setInt("count", 0);
		}
	}

	/**
	 * 例外マッピングのある例外 (__EVENTARGS=fail): エラー画面へ遷移します。
	 * @param event ActionEvent
	 */
	public void page_Fail(ActionEvent event) throws Exception
	{
		throw new IllegalStateException("The example failed on purpose.");
	}

	/**
	 * 例外マッピングのない例外 (__EVENTARGS=crash): エラーの応答になります。
	 * @param event ActionEvent
	 */
	public void page_Crash(ActionEvent event) throws Exception
	{
		throw new UnsupportedOperationException("No exception mapping for this one.");
	}

	/**
	 * ログアウト (__EVENTARGS=logout): セッションを終了し、ログイン画面へリダイレクトします。
	 * セッションの一時フォルダと接続は SessionHandler が片付けます。
	 * @param event ActionEvent
	 */
	public void page_Logout(ActionEvent event) throws Exception
	{
		// Invalidating the session drops the stored user info, so the menu needs a new login
		// afterwards.
		getSession().invalidate();
		redirect("/login.do", null);
	}
}

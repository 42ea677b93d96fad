/*
 * Navigation examples, where each handler ends the request differently. They forward to the menu
 * within the server, redirect with a parameter, redirect to an absolute address, redirect with a
 * progress JSP, or close the window. btnDialog's click arrives in a new window, and its handler
 * sends that window to /dialog.do. page_DlgBack receives the dialog's answer and keeps its choice
 * in the view state. Every redirect parameter set is built by the one-entry parameters helper.
 */
package example;

import jp.co.meltenor.bluedog.ui.control.Page;
import jp.co.meltenor.bluedog.ui.control.SubmitButton;
import jp.co.meltenor.bluedog.ui.control.SubmitButtonFactory;
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.DialogEvent;
import jp.co.meltenor.bluedog.webapp.ForwardParameters;

/**
 * 画面遷移の例です。<br>
 * フォワード、リダイレクト、進捗ウィンドウ、ウィンドウを閉じる遷移と、
 * ダイアログ (dialog.do) を新しいウィンドウに開くボタンと、ダイアログから戻ったときの処理です。
 */
public class NaviPage extends Page
{
	/**
	 * バージョン文字列を返します。
	 * @return リビジョン番号。
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	/** ダイアログを開くボタン (テンプレート dialog: target と features で新しいウィンドウにポストバックします) */
	public SubmitButton btnDialog = SubmitButtonFactory.getInstance("btnDialog", "dialog");

	/**
	 * ダイアログ (btnDialog の click): 新しいウィンドウに届くので、そのウィンドウを dialog.do へリダイレクトします。
	 * @param event ActionEvent
	 */
	public void btnDialog_Click(ActionEvent event) throws Exception
	{
		redirect("/dialog.do", null);
	}

	/**
	 * フォワード (__EVENTARGS=forward): メニューへサーブレットフォワードします。
	 * ページのビューステートはメニューに引き継がれます。
	 * @param event ActionEvent
	 */
	public void page_Forward(ActionEvent event) throws Exception
	{
		// The value is set before the forward so that the menu, which takes over this view state,
		// can read from=navi.
		getViewState().setString("from", "navi");
		forward("/menu.do");
	}

	/**
	 * リダイレクト (__EVENTARGS=redirect): パラメータ付きでメニューへリダイレクトします。
	 * @param event ActionEvent
	 */
	public void page_Redirect(ActionEvent event) throws Exception
	{
		redirect("/menu.do", parameters("from", "navi"));
	}

	/**
	 * 外部へのリダイレクト (__EVENTARGS=globalRedirect): パスをそのまま使います。
	 * @param event ActionEvent
	 */
	public void page_GlobalRedirect(ActionEvent event) throws Exception
	{
		globalRedirect("http://www.example.com/search", parameters("q", "blue dog"));
	}

	/**
	 * 進捗ウィンドウ (__EVENTARGS=progress): progress.jsp を表示してからメニューへ遷移します。
	 * @param event ActionEvent
	 */
	public void page_Progress(ActionEvent event) throws Exception
	{
		// The same parameter key as page_Redirect, but with the value progress, so the menu can
		// tell the two routes apart.
		redirect("/menu.do", parameters("from", "progress"), "/WEB-INF/jsp/progress.jsp");
	}

	/**
	 * ウィンドウを閉じる (__EVENTARGS=close)。
	 * @param event ActionEvent
	 */
	public void page_Close(ActionEvent event) throws Exception
	{
		closeWindow();
	}

	/**
	 * ダイアログから戻ったとき (__EVENTARGS=dlgBack, __DIALOGPARAMS):
	 * ダイアログの選択をビューステートに保存します。
	 * @param event DialogEvent
	 */
	public void page_DlgBack(ActionEvent event) throws Exception
	{
		// The cast holds only when the framework delivers a DialogEvent. If this handler were
		// reached with a plain ActionEvent, it would throw ClassCastException.
		getViewState().setString("choice", ((DialogEvent) event).getDialogParameters().getParameter("choice"));
	}

	/**
	 * パラメータを 1 つ持つ ForwardParameters を作ります。
	 */
	private static ForwardParameters parameters(String key, String value)
	{
		// Each call makes a new object, so one redirect's parameters never leak into another.
		ForwardParameters params = new ForwardParameters();
		params.setParameter(key, value);
		return params;
	}
}

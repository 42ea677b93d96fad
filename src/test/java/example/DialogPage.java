/*
 * Turns the dialog's ok event into a parameter named choice and hands it to the opening page with
 * parentRedirect, whose answer calls the opener from a script.
 */
package example;

import jp.co.meltenor.bluedog.ui.control.Page;
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.ForwardParameters;

/**
 * 画面遷移の例 (navi.do) から開くダイアログです。
 */
public class DialogPage extends Page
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
	 * 決定 (__EVENTARGS=ok,選択): 選択を親画面に渡して閉じます。
	 * 親画面には dlgBack イベントが届きます。
	 * @param event ActionEvent
	 */
	public void page_Ok(ActionEvent event) throws Exception
	{
		ForwardParameters params = new ForwardParameters();
		// The first event argument is the choice, for example "ok,yes" gives yes.
		params.setParameter("choice", (String) event.getEventArgs().get(0));
		parentRedirect(params);
	}
}

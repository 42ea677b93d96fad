package jp.co.meltenor.bluedog.ui.taglib;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import jp.co.meltenor.bluedog.ui.control.Control;
import jp.co.meltenor.bluedog.ui.control.LinkedPullDownImpl;
import jp.co.meltenor.bluedog.ui.control.LinkedPullDownItem;
import jp.co.meltenor.bluedog.ui.control.ListCellCellProperty;
import jp.co.meltenor.bluedog.util.ResponseUtils;
import jp.co.meltenor.bluedog.webapp.processor.ResponseSupport;

/**
 * コントロールの連携プルダウンに対応するタグです。
 * @see jp.co.meltenor.bluedog.ui.control.LinkedPullDownImpl
 * @version $Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
 */
public class LinkedPullDownTag extends TagHandler
implements FocusTagSupport
{

	// Class fields------------------------------------------------------
	// none

	// Class variables---------------------------------------------------
	// none

	// Class method------------------------------------------------------
	// none

	// Constructor-------------------------------------------------------
	// none

	// Public methods----------------------------------------------------

	/**
	 * CVSバージョンをリターンします。
	 * 
	 * @return CVSバージョン
	 */
	public static String getVersion()
	{
		return ("$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $");
	}

	// Protected methods-------------------------------------------------

	/**
	 * 今からコントロールを書き出すメソッドです。
	 * @return 次の処理を決定する定数
	 * @exception Exception 全ての例外
	 */
	protected int doStartControlTag() throws Exception
	{
		// 表示するコントロールを取得します。
		LinkedPullDownImpl linkedPullDown = (LinkedPullDownImpl)control;
		// value stays null when no item is selected.
		String value = null;

		LinkedPullDownItem item = linkedPullDown.getSelectedItem();

		if (item != null)
		{
			value = item.getValue();
		}

		// 内容を出力します
		writeHtml(id, id, 0, 0, value, linkedPullDown, pageContext, new ListCellCellProperty());

		// コントロール内のタグを処理しません。
		return (SKIP_BODY);

	}

	/**
	 * 書き込み処理を実現します。
	 * doStartControlTagから呼び出されます。
	 * その他のタグからも処理を呼び出すことができます。
	 * 例外データを持つテーブルのセルから、このメソッドを呼ぶことを想定しています。
	 * @param id リスナ等でidをキーとして扱う場合に渡します。 ex) treemenuのノードID
	 * @param eventId イベントの発生したControlのID ex) リンクボタンのID
	 * @param row テーブルの行番号
	 * @param col テーブルの列番号
	 * @param value 出力値
	 * @param control テーブルに含まれるControl
	 * @param pageContext JSPとコンテナとの関係のインターフェース。
	 *            JspContext を継承し、サーブレットの環境に依存しないようにしている。Tagクラスがオブジェクトを共有するための方法を提供している。
	 * @param cellProoerty セルのプロパティ（背景色など）
	 * @exception Exception 例外データ
	 */
	public void writeHtml(String id, String eventId, int row, int col, String value, Control control,
								PageContext pageContext, ListCellCellProperty cellProoerty) throws Exception
	{
		// 表示するコントロールを取得します。
		LinkedPullDownImpl linkedPullDown = (LinkedPullDownImpl)control;

		// 内容を出力します
		ResponseUtils.print(linkedPullDown.createTag((HttpServletRequest) pageContext.getRequest()), pageContext);
		// The hidden markup is printed right after the visible tag, and before the script.
		ResponseUtils.print(linkedPullDown.createTagHidden((HttpServletRequest) pageContext.getRequest()), pageContext);

		// 内容のスクリプトを生成します
		List args = new ArrayList();
		// These parameter names are handed to createFuncTag together with the script body. The
		// body from writeScript refers to them by these names, so the two must change together.
		args.add("forignKey");
		args.add("isOnload");

		String script = linkedPullDown.writeScript();
		// The function name is built from this tag's getId(), not from the id argument. For
		// example, id "area" gives "area_Change". A table cell calling this method still gets this
		// tag's name.
		ResponseUtils.print(ResponseSupport.createFuncTag(getId() + "_Change", args, script), pageContext);
	}

	/**
	 * 使用順序IDを取得します。
	 * @return String[] 使用順序IDを格納したString配列
	 */
	public String[] getEnterOrderIds()
	{
		// The cast throws ClassCastException if the bound control is not a LinkedPullDownImpl.
		LinkedPullDownImpl linkedPullDown = (LinkedPullDownImpl)control;

		return linkedPullDown.getEnterOrderIds();
	}

	/**
	 * 第一フォーカスIDを取得します。<BR>
	 * コントロールがフォーカスを持つ可能性がない場合は、nullを返します。<BR>
	 *
	 * @return 第一フォーカスIDを持つID
	 */
	public String getFirstFocusId()
	{
		// Whatever the control returns is passed through, including null.
		LinkedPullDownImpl linkedPullDown = (LinkedPullDownImpl)control;

		return linkedPullDown.getFirstFocusId();
	}

	// Package methods---------------------------------------------------
	// none

	// Private methods---------------------------------------------------
	// none

	// Inner Class--------------------------------------------------------
	// none
}
//end of class

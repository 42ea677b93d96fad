package jp.co.meltenor.bluedog.ui.taglib;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import jp.co.meltenor.bluedog.ui.control.Control;
import jp.co.meltenor.bluedog.ui.control.LabelImpl;
import jp.co.meltenor.bluedog.ui.control.ListCellCellProperty;
import jp.co.meltenor.bluedog.util.DispResources;
import jp.co.meltenor.bluedog.util.ResponseUtils;

/**
 * コントロールのラベルに対応するタグです。
 * 
 * @version $Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
 */
public class LabelTag
extends TagHandler
implements
        ListCellTagSupport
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
		LabelImpl label = (LabelImpl)control;

		// 内容を出力します
		String labelMessage = null;

		// テキストが設定されている場合
		if (label.getText() != null && !label.getText().equals(""))
		{
			// Literal text wins over the resource key. The resource is looked up only when the
			// text is null or empty. If both are null or empty, labelMessage stays null.
			labelMessage = label.getText();
		}
		else if (label.getResourceKey() != null && !label.getResourceKey().equals(""))
		{
			// リソースキーが設定されているのでリソースから表示文字列を取得します
			labelMessage = DispResources.getText(label.getResourceKey());
		}
		// Both id and event id are this tag's own id, at row and column 0.
		writeHtml(id, id, 0, 0, labelMessage, label, pageContext, new ListCellCellProperty());

		// コントロール内のタグを処理しません。
		return (SKIP_BODY);

	}

	/**
	 * 書き込み処理を実現します。<BR>
	 * doStartControlTagから呼び出されます。<BR>
	 * その他のタグからも処理を呼び出すことができます。<BR>
	 * 例外データを持つテーブルのセルから、このメソッドを呼ぶことを想定しています。<BR>
	 * @param id リスナ等でidをキーとして扱う場合に渡します。
	 *              ex) treemenuのノードID
	 * @param eventId イベントの発生したControlのID
	 *              ex) リンクボタンのID
	 * @param row テーブルの行番号
	 * @param col テーブルの列番号
	 * @param value 出力値
	 * @param control テーブルに含まれるControl
	 * @param pageContext JSPとコンテナとの関係のインターフェース。
	 *                    JspContext を継承し、サーブレットの環境に依存しないようにしている。Tagクラスがオブジェクトを共有するための方法を提供している。
	 * @param cellProoerty セルのプロパティ(背景色など)
	 * @exception Exception 例外データ
	 */
	public void writeHtml(String id, String eventId, int row, int col, String value, Control control,
								PageContext pageContext, ListCellCellProperty cellProoerty) throws Exception
	{

		// 表示するコントロールを取得します。
		LabelImpl label = (LabelImpl)control;
		// The markup comes from the label's own createTag for the current request.
		ResponseUtils.print(label.createTag((HttpServletRequest) pageContext.getRequest()), pageContext);
	}

	/**
	 * 使用順序IDを取得します。
	 * ラベルにIDは存在しないので、nullを返します。
	 * @param control 使用順序IDを取得するControl
	 * @param id 使用順序IDを取得するControlId
	 * @return String[] 使用順序IDを格納したString配列
	 */
	public String[] getEnterOrderIds(Control control, String id)
	{
		// A label takes no input, so it adds no ids to the entry order. Callers must accept a null
		// result.
		return null;
	}

	// Package methods---------------------------------------------------
	// none

	// Private methods---------------------------------------------------
	// none

	// Inner Class--------------------------------------------------------
	// none
}
//end of class

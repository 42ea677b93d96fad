package jp.co.meltenor.bluedog.ui.taglib;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import jp.co.meltenor.bluedog.ui.control.Control;
import jp.co.meltenor.bluedog.ui.control.HorizontalBarChartImpl;
import jp.co.meltenor.bluedog.ui.control.ListCellCellProperty;
import jp.co.meltenor.bluedog.util.ResponseUtils;

/**
 * コントロールの棒グラフに対応するタグです。
 * 
 * @version $Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
 */
public class HorizontalBarChartTag
extends TagHandler
implements
        FocusTagSupport, ListCellTagSupport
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
     * 
     * @return 次の処理を決定する定数
     * @exception Exception 全ての例外
     */

	protected int doStartControlTag()throws Exception
	{
		// 表示するコントロールを取得します。
		HorizontalBarChartImpl chart = (HorizontalBarChartImpl)control;
		String value = "";
		
		// writeHtml draws only on the control and the page context, so the ids, position and cell
		// property given here do not change the output.
		writeHtml(id, id, 0, 0, value, chart, pageContext, new ListCellCellProperty());

		// コントロール内のタグを処理しません。
		return (SKIP_BODY);

	}

	/**
     * 書き込み処理を実現します。<BR>
     * doStartControlTagから呼び出されます。
     * その他のタグからも処理を呼び出すことができます。
     * 例外データを持つテーブルのセルから、このメソッドを呼ぶことを想定しています。
     * 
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
	
	public void writeHtml(String id, String eventId, int row, int col, String value, Control control, PageContext pageContext, ListCellCellProperty cellProoerty)throws Exception

	{

		// 表示するコントロールを取得します。
		HorizontalBarChartImpl chart = (HorizontalBarChartImpl)control;

		// コントロールの表示内容を取得します。
		ResponseUtils.print(chart.createTag((HttpServletRequest)pageContext.getRequest()), pageContext);
	}

	/**
     * 使用順序IDを取得します。
     *
     * @return String[] 使用順序IDを格納したString配列
     */
	
	public String[] getEnterOrderIds()
	{
		// Delegates with this tag's own control and id.
		return getEnterOrderIds(control, id);
	}

	/**
     * Tableに含まれるControlに対し使用順序IDを取得します。
     *
     * @param control Table内に含まれるControl
     *
     * @return String[] 使用順序IDを格納したString配列
     */
	
	public String[] getEnterOrderIds(Control control, String id)
	{
		// The ids come from the control alone, whatever id is passed.
		return control.getEnterOrderIds();
	}

	/**
     * 第一フォーカスIDを取得します。
     *
     * @return 第一フォーカスを持つID
     */
	
	public String getFirstFocusId()
	{
		// Focus queries go to the bound control. If no control is set, this throws
		// NullPointerException.
		return control.getFirstFocusId();
	}

	/**
     * ControlがForcus可能であるかどうかを取得します。
     *
     * @return Focus可能かどうか
     */
	
	public boolean isFocusabled()

	{
		// The result comes straight from the control; this tag adds no rule of its own.
		return control.isFocusabled();
	}
}
//end of class

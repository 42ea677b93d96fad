package jp.co.meltenor.bluedog.ui.taglib;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import jp.co.meltenor.bluedog.ui.control.Control;
import jp.co.meltenor.bluedog.ui.control.ListCellCellProperty;
import jp.co.meltenor.bluedog.ui.control.VerticalBarLineChartImpl;
import jp.co.meltenor.bluedog.util.ResponseUtils;

/**
 * @version $Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
 * 
 */
public class VerticalBarLineChartTag extends TagHandler implements FocusTagSupport, ListCellTagSupport {
	/**
	 * @return バージョン
	 */
	public static String getVersion() {
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}
	
	/**
	 * チャートのHTMLを生成します。
	 * @return 0
	 * @throws Exception タグ解析時の例外を表します。
	 */
	protected int doStartControlTag() throws Exception {
		
		VerticalBarLineChartImpl chart = (VerticalBarLineChartImpl)control;
		// A chart has no text value, so an empty string is passed.
		String value = "";
		
		writeHtml(id, id, 0, 0, value, chart, pageContext, new ListCellCellProperty());
		
		return Tag.SKIP_BODY;
	}


	/**
	 * コントロールのHTML文字を生成し、pageContextに追加します。
	 * @param id htmlに出力するID
	 * @param eventId イベント名に追加するID
	 * @param row 行
	 * @param col 列
	 * @param value 値
	 * @param control コントロール
	 * @param pageContext ページコンテキスト
	 * @param cellProoerty ListCellセルのプロパティ
	 * @throws Exception メソッド内で発生する例外です。
	 */
	public void writeHtml(String id, String eventId, int row, int col, String value, Control control, PageContext pageContext, ListCellCellProperty cellProoerty) 
		throws Exception
	{
		VerticalBarLineChartImpl chart = (VerticalBarLineChartImpl)control;
		
		// Only the control tag is written; no script or blur tag follows.
		ResponseUtils.print(chart.createTag(((HttpServletRequest)pageContext.getRequest())), pageContext);
	}

	/**
	 * 該当するid値を戻します。ドキュメント構造に従い該当するIDを設定します。<br>
	 * @return フォーカス順のID配列
	 */
	public String[] getEnterOrderIds() {
		
		// TagHandler.setEnterOrderIds calls this by name through reflection. As a FocusTagSupport,
		// this tag may also be cast in setFirstFocusId.
		return getEnterOrderIds(control, id);
	}

	/**
	 * 該当するid値を戻します。<br>
	 * @param control Id配列を取得するコントロール名
	 * @param id ID
	 * @return コントロールが持つフォーカス順のID配列
	 */
	public String[] getEnterOrderIds(Control control, String id) {

		// Enter order data comes straight from the control.
		return control.getEnterOrderIds();
	}

	/**
	 * 最初にフォーカスを当てるコントロールのIdを戻します。<br>
	 * @return コントロールが持つ最初にフォーカスを当てるId
	 */
	public String getFirstFocusId() {

		return control.getFirstFocusId();
	}

	/**
	 * コントロールがフォーカス可能か否かを戻します。<br>
	 * @return true：フォーカス可 false：フォーカス不可
	 */
	public boolean isFocusabled() {

		return control.isFocusabled();
	}
}

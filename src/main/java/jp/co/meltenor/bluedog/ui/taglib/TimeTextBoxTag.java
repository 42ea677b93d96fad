package jp.co.meltenor.bluedog.ui.taglib;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import jp.co.meltenor.bluedog.ui.control.Control;
import jp.co.meltenor.bluedog.ui.control.ListCellCellProperty;
import jp.co.meltenor.bluedog.ui.control.TimeTextBoxImpl;
import jp.co.meltenor.bluedog.util.ResponseUtils;

/**
 * @version $Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
 * 
 */
public class TimeTextBoxTag extends TagHandler implements ListCellTagSupport, FocusTagSupport {

	/**
	 * @return バージョン
	 */
	public static String getVersion() {
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}
	
	/**
	 * テキストボックスのHTMLを生成します。
	 * @return 0
	 * @throws Exception タグ解析時の例外を示します。
	 */
	protected int doStartControlTag() throws Exception {
		
		TimeTextBoxImpl textControl = (TimeTextBoxImpl)control;
		String value = textControl.getText();
		
		writeHtml(id, id, 0, 0, value, textControl, pageContext, new ListCellCellProperty());
		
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
		TimeTextBoxImpl controlText = (TimeTextBoxImpl)control;
		ResponseUtils.print(controlText.createTag(((HttpServletRequest)pageContext.getRequest())), pageContext);
		// The function tag is printed right after the control tag and is built from the HTML id,
		// not from eventId.
		ResponseUtils.print(controlText.createFunctionTag(id, control, cellProoerty), pageContext);
		
	}

	/**
	 * 該当するid値を戻します。ドキュメント構造に従い該当するIDを設定します。<br>
	 * @return フォーカス順のID配列。フォーカスできない場合はnull。
	 */
	public String[] getEnterOrderIds() {
		
		// TagHandler.setEnterOrderIds calls this by name through reflection, because this class
		// implements FocusTagSupport.
		return getEnterOrderIds(control, id);
	}

	/**
	 * 該当するid値を戻します。<br>
	 * @param control Id配列を取得するコントロール名
	 * @param id 配列に格納するID
	 * @return 読み取り専用でなく表示されている場合はidのみの配列、それ以外はnull。
	 */
	public String[] getEnterOrderIds(Control control, String id) {

		TimeTextBoxImpl textControl = (TimeTextBoxImpl)control;

		// Only an editable, visible box takes part in the enter order. Returning null keeps it out
		// of the page's enter order map.
		if (!textControl.getReadOnly() && textControl.getVisible())
		{
			// Example: id "time1" gives {"time1"}.
			String[] focusId = {id};

			return focusId;
		}

		return null;
	}

	/**
	 * 最初にフォーカスを当てるコントロールのIdを戻します。<br>
	 * @return コントロールが持つ最初にフォーカスを当てるId
	 */
	public String getFirstFocusId() {

		TimeTextBoxImpl textControl = (TimeTextBoxImpl)control;
		return textControl.getFirstFocusId();
	}

	/**
	 * コントロールがフォーカス可能か否かを戻します。<br>
	 * @return true：フォーカス可 false：フォーカス不可
	 */
	public boolean isFocusabled() {

		TimeTextBoxImpl textControl = (TimeTextBoxImpl)control;

		return textControl.isFocusabled();
	}
}

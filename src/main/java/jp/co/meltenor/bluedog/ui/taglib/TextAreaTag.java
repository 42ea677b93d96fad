package jp.co.meltenor.bluedog.ui.taglib;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import jp.co.meltenor.bluedog.ui.control.Control;
import jp.co.meltenor.bluedog.ui.control.ListCellCellProperty;
import jp.co.meltenor.bluedog.ui.control.TextAreaImpl;
import jp.co.meltenor.bluedog.util.ResponseUtils;
import jp.co.meltenor.bluedog.webapp.processor.ResponseSupport;

/**
 * @version $Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
 * 
 */
public class TextAreaTag extends TagHandler implements FocusTagSupport {

	/**
	 * @return バージョン
	 */
	public static String getVersion() {
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}
	
	/**
	 * テキストエリアのHTMLを生成します。
	 * @return 0
	 * @throws Exception タグ解析時の例外を示します。
	 */
	protected int doStartControlTag() throws Exception {
		
		TextAreaImpl textArea = (TextAreaImpl)control;
		String value = textArea.getText();
		
		// Top-level tags use the tag id as both the HTML id and the event id, with row and column
		// 0.
		writeHtml(id, id, 0, 0, value, textArea, pageContext, new ListCellCellProperty());
		
		return Tag.SKIP_BODY;
	}


	/**
	 * コントロールのHTML文字を生成し、pageContextに追加します。
	 * @param id htmlに出力するID
	 * @param eventId イベント名に追加するID
	 * @param col 列
	 * @param row 行
	 * @param value 値
	 * @param control コントロール
	 * @param pageContext ページコンテキスト
	 * @param cellProoerty ListCellセルのプロパティ
	 * @throws Exception メソッド内で発生する例外です。
	 */
	public void writeHtml(String id, String eventId, int col, int row, String value, Control control, PageContext pageContext, ListCellCellProperty cellProoerty) 
		throws Exception
	{
		TextAreaImpl controlText = (TextAreaImpl)control;

		ResponseUtils.print(controlText.createTag(((HttpServletRequest)pageContext.getRequest())), pageContext);

		// Stays empty when the control is read-only, so the blur tag then gets no function.
		String funcBlur = "";
		
		// 読み取り専用の場合は関数をscriptタグで直接出力する
		if (controlText.getReadOnly())
		{
			// When read-only, the function is written at once inside its own script element
			// instead of being attached to the blur tag.
			ResponseUtils.print("<script type=\"text/javascript\">", pageContext);
			ResponseUtils.print(controlText.createFunction(control, cellProoerty), pageContext);
			ResponseUtils.print("</script>", pageContext);
		}
		else
		{
			funcBlur = controlText.createFunction(control, cellProoerty);
		}
		
		ResponseUtils.print(ResponseSupport.createBlurTag(control.getId(), funcBlur), pageContext);

	}

	/**
	 * 該当するid値を戻します。ドキュメント構造に従い該当するIDを設定します。<br>
	 * @return フォーカス順のID配列
	 */
	public String[] getEnterOrderIds() {
		
		return getEnterOrderIds(control, id);
	}

	/**
	 * 該当するid値を戻します。<br>
	 * @param control Id配列を取得するコントロール名
	 * @param id ID
	 * @return コントロールが持つフォーカス順のID配列
	 */
	public String[] getEnterOrderIds(Control control, String id) {

		TextAreaImpl textArea = (TextAreaImpl)control;
		
		return textArea.getEnterOrderIds();
	}

	/**
	 * 最初にフォーカスを当てるコントロールのIdを戻します。<br>
	 * @return コントロールが持つ最初にフォーカスを当てるId
	 */
	public String getFirstFocusId() {

		TextAreaImpl textArea = (TextAreaImpl)control;
		
		return textArea.getFirstFocusId();
	}

	/**
	 * コントロールがフォーカス可能か否かを戻します。<br>
	 * 最初にフォーカスを当てるIdが存在する場合trueを戻します。<br>
	 * @return true：フォーカス可 false：フォーカス不可
	 */
	public boolean isFocusabled() {

		// Any non-null id, even an empty string, counts as focusable.
		if (getFirstFocusId() != null)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

}

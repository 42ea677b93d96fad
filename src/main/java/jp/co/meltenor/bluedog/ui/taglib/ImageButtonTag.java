package jp.co.meltenor.bluedog.ui.taglib;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import jp.co.meltenor.bluedog.ui.control.Control;
import jp.co.meltenor.bluedog.ui.control.ImageButtonImpl;
import jp.co.meltenor.bluedog.ui.control.ListCellCellProperty;
import jp.co.meltenor.bluedog.util.ResponseUtils;

/**
 * ImageButtonを表現します。<BR>
 * @see jp.co.meltenor.bluedog.ui.control.ImageButtonImpl
 * @version $Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
 */
public class ImageButtonTag extends TagHandler
implements FocusTagSupport
{
	/**
	 * イベント伝播を防ぎます
	 */
	private final String CANCELBUBBLE = "event.cancelBubble=true;";

	/**
	 * CVSバージョンをリターンします。
	 *
	 * @return CVSバージョン
	 */
	public static String getVersion()
	{
		return ("$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $");
	}

	/**
	 * 今からコントロールを書き出すメソッドです。
	 * @return 次の処理を決定する定数
	 * @exception Exception 全ての例外
	 */
	protected int doStartControlTag() throws Exception
	{
		// 表示するコントロールを取得します。
		ImageButtonImpl imageButton = (ImageButtonImpl) control;
		// writeHtml draws only on the control and the page context, so the id, position and value
		// given here do not change the output.
		String value = "";

		// 内容を出力します
		writeHtml(id, id, 0, 0, value, imageButton, pageContext, new ListCellCellProperty());

		// ファンクションキー情報を追加します
		FunctionKeyInfo fkeyInfo = new FunctionKeyInfo(imageButton.getFunctionKey(), this.getId(), "onclick");
		// Registers the button's function key against this tag's id and the onclick event. This
		// happens after the button markup has been printed.
		addFunctoinKeyInfo(fkeyInfo);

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
		ImageButtonImpl imageButton = (ImageButtonImpl) control;

		// 内容を出力します
		ResponseUtils.print(imageButton.createTag((HttpServletRequest) pageContext.getRequest()), pageContext);
	}

	/**
	 * 使用順序IDを取得します。
	 * @return String[] 使用順序IDを格納したString配列
	 */
	public String[] getEnterOrderIds()
	{
		// The cast throws ClassCastException if the bound control is not an ImageButtonImpl.
		ImageButtonImpl imageButton = (ImageButtonImpl) control;
		return imageButton.getEnterOrderIds();
	}

	/**
	 * 第一フォーカスIDを取得します。<BR>
	 * コントロールがフォーカスを持つ可能性がない場合は、nullを返します。<BR>
	 *
	 * @return 第一フォーカスを持つID
	 */
	public String getFirstFocusId()
	{
		// Whatever the control returns is passed through, including null.
		ImageButtonImpl imageButton = (ImageButtonImpl) control;
		return imageButton.getFirstFocusId();
	}

	/**
	 * ControlがForcus可能であるかどうかを取得します。
	 *
	 * @return Focus可能ならtrue、それ以外ならfalse
	 */
	public boolean isFocusabled()
	{
		// The focus answer comes wholly from the control.
		ImageButtonImpl imageButton = (ImageButtonImpl) control;
		return imageButton.isFocusabled();
	}
}
//end of class

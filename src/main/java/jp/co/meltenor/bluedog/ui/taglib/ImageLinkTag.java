package jp.co.meltenor.bluedog.ui.taglib;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import jp.co.meltenor.bluedog.ui.control.Control;
import jp.co.meltenor.bluedog.ui.control.ImageLinkImpl;
import jp.co.meltenor.bluedog.ui.control.ListCellCellProperty;
import jp.co.meltenor.bluedog.util.ResponseUtils;

/**
 * ImageLinkを表現します。<BR>
 * @see jp.co.meltenor.bluedog.ui.control.ImageLinkImpl
 * @version $Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
 */
public class ImageLinkTag extends TagHandler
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
		ImageLinkImpl imageLink = (ImageLinkImpl) control;
		// writeHtml draws only on the control and the page context, so the id, position and value
		// given here do not change the output.
		String value = "";

		// 内容を出力します
		writeHtml(id, id, 0, 0, value, imageLink, pageContext, new ListCellCellProperty());

		// ファンクションキー情報を追加します
		FunctionKeyInfo fkeyInfo = new FunctionKeyInfo(imageLink.getFunctionKey(), this.getId(), "onclick");
		// Registers the link's function key against this tag's id and the onclick event, after the
		// link markup has been printed.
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
		ImageLinkImpl imageLink = (ImageLinkImpl) control;

		// 内容を出力します
		ResponseUtils.print(imageLink.createTag((HttpServletRequest) pageContext.getRequest()), pageContext);
	}

	/**
	 * 使用順序IDを取得します。
	 * @return String[] 使用順序IDを格納したString配列
	 */
	public String[] getEnterOrderIds()
	{
		// The cast throws ClassCastException if the bound control is not an ImageLinkImpl.
		ImageLinkImpl imageLink = (ImageLinkImpl) control;
		return imageLink.getEnterOrderIds();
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
		ImageLinkImpl imageLink = (ImageLinkImpl) control;
		return imageLink.getFirstFocusId();
	}
}
//end of class

package jp.co.meltenor.bluedog.ui.taglib;

import jp.co.meltenor.bluedog.util.ResponseUtils;

/**
 HTMLタグを表現します。
 このクラスは、HTMLタグの作成を補助します。

 @version $Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
*/
public class HtmlTag extends TagHandler
{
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
	 今からコントロールを書き出すメソッドです。<br>
	 出力部分にHTMLタグを作成します。<br>
	 @return 次の処理を決定する定数
	 @exception Exception 全ての例外
	*/
	protected int doStartControlTag() throws Exception
	{
		// Only the opening tag is written here. The body is then included, and doEndControlTag
		// closes the element.
		StringBuilder sb = new StringBuilder();
		sb.append("<html>");

		// タグを出力します
		ResponseUtils.print(sb.toString(), pageContext);
		// コントロール内のタグを処理します
		return (EVAL_BODY_INCLUDE);
	}


	/**
	 このコントロールの終了を出力します。
	 @return 次の処理を決定する定数
	 @exception Exception 全ての例外
	*/
	protected int doEndControlTag() throws Exception
	{
		StringBuilder sb = new StringBuilder();
		sb.append("</html>");
		// タグを出力します
		ResponseUtils.print(sb.toString(), pageContext);
		// With the closing tag written, the rest of the page is evaluated.
		return (EVAL_PAGE);
	}
}

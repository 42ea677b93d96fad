package jp.co.meltenor.bluedog.ui.taglib;

import javax.servlet.http.HttpServletRequest;

import jp.co.meltenor.bluedog.ui.control.MessageImpl;
import jp.co.meltenor.bluedog.util.ResponseUtils;
import jp.co.meltenor.bluedog.util.Validator;

/**
 * メッセージコントロールに対応するタグです。
 * @see jp.co.meltenor.bluedog.ui.control.MessageImpl
 * @version $Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
 */
public class MessageTag extends TagHandler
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
		MessageImpl message = (MessageImpl)control;
		// The message markup is printed first. The balloon script is queued only when balloon
		// display is on and an error message exists. createFunction has already escaped the
		// message for its JavaScript string.
		ResponseUtils.print(message.createTag((HttpServletRequest) pageContext.getRequest()), pageContext);
		// コントロールがポップアップ設定の場合
		// コントロールのエラーメッセージが存在する場合
		if(message.getBalloon() && !Validator.isEmptyCheck(message.getErrorMessage()))
		{
			addOnloadScript(message.createFunction(control));
		}

		return (SKIP_BODY);

	}
}
//end of class

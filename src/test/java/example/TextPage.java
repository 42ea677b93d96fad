/*
 * A sample page that exercises the framework's text box controls through one test screen. Every
 * input and the submit button is built by its factory from the template key "text", and the
 * message from "default"; the fields are the only state the handlers share. page_Load fills each
 * field with a starting value. btnCheck_Click checks the fields in a fixed order and, once all
 * pass, fills the message with three of the values. The lock event makes the inputs read-only and
 * raises an alert. The unlock event only asks for confirmation, and page_ConfirmBack makes the
 * inputs editable again when the answer is OK.
 */
package example;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import jp.co.meltenor.bluedog.exception.ValidateException;
import jp.co.meltenor.bluedog.ui.control.BarCodeTextBox;
import jp.co.meltenor.bluedog.ui.control.BarCodeTextBoxFactory;
import jp.co.meltenor.bluedog.ui.control.DateTextBox;
import jp.co.meltenor.bluedog.ui.control.DateTextBoxFactory;
import jp.co.meltenor.bluedog.ui.control.FormatTextBox;
import jp.co.meltenor.bluedog.ui.control.FormatTextBoxFactory;
import jp.co.meltenor.bluedog.ui.control.FreeTextBox;
import jp.co.meltenor.bluedog.ui.control.FreeTextBoxFactory;
import jp.co.meltenor.bluedog.ui.control.Message;
import jp.co.meltenor.bluedog.ui.control.MessageFactory;
import jp.co.meltenor.bluedog.ui.control.NumberTextBox;
import jp.co.meltenor.bluedog.ui.control.NumberTextBoxFactory;
import jp.co.meltenor.bluedog.ui.control.Page;
import jp.co.meltenor.bluedog.ui.control.PasswordTextBox;
import jp.co.meltenor.bluedog.ui.control.PasswordTextBoxFactory;
import jp.co.meltenor.bluedog.ui.control.SubmitButton;
import jp.co.meltenor.bluedog.ui.control.SubmitButtonFactory;
import jp.co.meltenor.bluedog.ui.control.TextArea;
import jp.co.meltenor.bluedog.ui.control.TextAreaFactory;
import jp.co.meltenor.bluedog.ui.control.TimeTextBox;
import jp.co.meltenor.bluedog.ui.control.TimeTextBoxFactory;
import jp.co.meltenor.bluedog.webapp.ActionEvent;

/**
 * テキストボックスの画面です (text.do、JSP は text.jsp)。<br>
 * 各テキストボックスとメッセージは、テンプレート (WEB-INF/templates) のキー text から生成されます。
 * 生年月日の書式は日本語のブラウザでは dateTextBox_ja_JP.xml のものになります。<br>
 * 検査ボタン (F9) は入力値を検査し、誤りはメッセージに表示されてその入力欄にフォーカスが移ります。
 * lock は入力欄を読み取り専用にし (ビューステートに保存されます)、unlock は確認のうえ元に戻します。
 * ログインなしで開けます。
 */
public class TextPage extends Page
{
	/**
	 * バージョン文字列を返します。
	 * @return リビジョン番号。
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	/** 検査の結果と誤り */
	public Message msgText = MessageFactory.getInstance("msgText", "default");
	/** 名前 */
	public FreeTextBox txtName = FreeTextBoxFactory.getInstance("txtName", "text");
	/** 年齢 */
	public NumberTextBox numAge = NumberTextBoxFactory.getInstance("numAge", "text");
	/** 生年月日 */
	public DateTextBox dateBirth = DateTextBoxFactory.getInstance("dateBirth", "text");
	/** 開始時刻 */
	public TimeTextBox timeStart = TimeTextBoxFactory.getInstance("timeStart", "text");
	/** 郵便番号 */
	public FormatTextBox fmtZip = FormatTextBoxFactory.getInstance("fmtZip", "text");
	/** 品目コード */
	public BarCodeTextBox barItem = BarCodeTextBoxFactory.getInstance("barItem", "text");
	/** 暗証番号 */
	public PasswordTextBox pwdPin = PasswordTextBoxFactory.getInstance("pwdPin", "text");
	/** 備考 */
	public TextArea txaNote = TextAreaFactory.getInstance("txaNote", "text");
	/** 検査ボタン */
	public SubmitButton btnCheck = SubmitButtonFactory.getInstance("btnCheck", "text");

	/**
	 * ログインなしで開けます。
	 * @param event ActionEvent
	 */
	public void page_LoginCheck(ActionEvent event) throws Exception
	{
	}

	/**
	 * 画面の表示: 入力欄に初期値を設定し、名前にフォーカスを置きます。
	 * @param event ActionEvent
	 */
	public void page_Load(ActionEvent event) throws Exception
	{
		txtName.setText("Taro");
		numAge.setInt(42);
		// Calendar months count from zero, so the month argument 4 means the fifth month of the
		// year.
		dateBirth.setDate(new GregorianCalendar(2006, 4, 15).getTime());
		// Builds 9:30 on the same day as the birth date, in the default time zone.
		timeStart.setTime(new GregorianCalendar(2006, 4, 15, 9, 30).getTime());
		// The zip box is given bare digits through setString, unlike the other boxes, which take
		// setText.
		fmtZip.setString("1234567");
		barItem.setText("4901234567894");
		pwdPin.setText("1234");
		txaNote.setText("Blue dog");
		// Focus is set only after every field has its value, so the screen opens with the cursor
		// in the name box.
		setFocus(txtName);
	}

	/**
	 * 検査 (btnCheck の click): 入力欄を順に検査し、結果をメッセージに表示します。
	 * 誤りは ValidateException で、その入力欄の ID を誤りの項目とします。
	 * @param event ActionEvent
	 */
	public void btnCheck_Click(ActionEvent event) throws Exception
	{
		// A failed check throws, so checking stops at the first faulty field in this top-to-bottom
		// order and later fields are not examined at all.
		txtName.validate(this, true);
		numAge.validate(this, true);
		dateBirth.validate(this, true);
		timeStart.validate(this, true);
		fmtZip.validate(this, true);
		barItem.validate(this, true);
		try
		{
			// PasswordTextBox に validate(Page, boolean) はありません。
			pwdPin.validate(true);
		}
		catch (ValidateException e)
		{
			// The one-argument validate gets no page, so the password box's own ID is attached
			// here before rethrowing. Without this the error would not name the field, and focus
			// could not move to it as it does for the other boxes.
			e.setErrId(pwdPin.getId());
			throw e;
		}
		txaNote.validate(this, false);

		// The list order of name, then age, then birth date is the order in which message resource
		// 6007001 receives its parameters.
		List params = new ArrayList();
		params.add(txtName.getText());
		params.add(String.valueOf(numAge.getInt()));
		// The date is written as a four-digit year, a two-digit month and a two-digit day joined
		// by hyphens, whatever the box's own display format is.
		params.add(new SimpleDateFormat("yyyy-MM-dd").format(dateBirth.getDate()));
		msgText.setMsgResourceKey("6007001");
		msgText.setMsgParameter(params);
	}

	/**
	 * 読み取り専用 (__EVENTARGS=lock): 入力欄を読み取り専用にします。
	 * @param event ActionEvent
	 */
	public void page_Lock(ActionEvent event) throws Exception
	{
		// The read-only flags are set before the alert, so the screen that shows the alert already
		// has locked fields.
		setReadOnly(true);
		setAlert("ALERT_LOCKED");
	}

	/**
	 * 編集可に戻す (__EVENTARGS=unlock): 確認します。
	 * @param event ActionEvent
	 */
	public void page_Unlock(ActionEvent event) throws Exception
	{
		// The fields stay read-only here; they become editable only in page_ConfirmBack, and only
		// when the answer is OK.
		setConfirm("CONFIRM_UNLOCK");
	}

	/**
	 * 確認の答え (引数 true: OK): OK なら入力欄を編集可に戻します。
	 * @param event ActionEvent
	 */
	public void page_ConfirmBack(ActionEvent event) throws Exception
	{
		// Comparing from the literal side means a null first argument, or any text other than
		// "true", simply leaves the fields locked. The event must still carry at least one
		// argument for get(0) to succeed.
		if ("true".equals(event.getEventArgs().get(0)))
		{
			setReadOnly(false);
		}
	}

	/**
	 * 入力欄の読み取り専用を設定します。
	 * @param readOnly 読み取り専用の場合は true
	 */
	private void setReadOnly(boolean readOnly)
	{
		// Only the eight inputs are switched, so the check button and the message keep working
		// while the page is locked.
		txtName.setReadOnly(readOnly);
		numAge.setReadOnly(readOnly);
		dateBirth.setReadOnly(readOnly);
		timeStart.setReadOnly(readOnly);
		fmtZip.setReadOnly(readOnly);
		barItem.setReadOnly(readOnly);
		pwdPin.setReadOnly(readOnly);
		txaNote.setReadOnly(readOnly);
	}
}

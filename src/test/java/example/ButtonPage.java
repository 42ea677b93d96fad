/*
 * Example page behind /button.do: every public control is made by its factory from a template
 * name, and a click on a control runs the handler named after it, such as btnSave_Click for
 * btnSave. The handlers only change control properties; the framework renders them and keeps them
 * in the view state across postbacks. btnUpload_Click turns a missing file into a validation error
 * tied to fbAttach.
 */
package example;

import java.io.File;

import jp.co.meltenor.bluedog.exception.ValidateException;
import jp.co.meltenor.bluedog.ui.control.FileBrows;
import jp.co.meltenor.bluedog.ui.control.FileBrowsFactory;
import jp.co.meltenor.bluedog.ui.control.ImageButton;
import jp.co.meltenor.bluedog.ui.control.ImageButtonFactory;
import jp.co.meltenor.bluedog.ui.control.ImageLink;
import jp.co.meltenor.bluedog.ui.control.ImageLinkFactory;
import jp.co.meltenor.bluedog.ui.control.Label;
import jp.co.meltenor.bluedog.ui.control.LabelFactory;
import jp.co.meltenor.bluedog.ui.control.LinkButton;
import jp.co.meltenor.bluedog.ui.control.LinkButtonFactory;
import jp.co.meltenor.bluedog.ui.control.LinkLabel;
import jp.co.meltenor.bluedog.ui.control.LinkLabelFactory;
import jp.co.meltenor.bluedog.ui.control.Message;
import jp.co.meltenor.bluedog.ui.control.MessageFactory;
import jp.co.meltenor.bluedog.ui.control.Page;
import jp.co.meltenor.bluedog.ui.control.SubmitButton;
import jp.co.meltenor.bluedog.ui.control.SubmitButtonFactory;
import jp.co.meltenor.bluedog.ui.control.SubmitLabel;
import jp.co.meltenor.bluedog.ui.control.SubmitLabelFactory;
import jp.co.meltenor.bluedog.webapp.ActionEvent;

/**
 * ボタンとリンクのコントロールの例です。<br>
 * 送信ボタン、送信ラベル、画像ボタンはクリックでポストバックし、リンクボタン、リンクラベル、
 * 画像リンクは URL を開きます。ファイル参照で選んだファイルをアップロードします。
 */
public class ButtonPage extends Page
{
	/**
	 * バージョン文字列を返します。
	 * @return リビジョン番号。
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	/** 入力検査のメッセージ */
	public Message msgArea = MessageFactory.getInstance("msgArea", "default");
	/** 保存 (送信ボタン) */
	public SubmitButton btnSave = SubmitButtonFactory.getInstance("btnSave", "save");
	/** 次へ (送信ラベル) */
	public SubmitLabel slblNext = SubmitLabelFactory.getInstance("slblNext", "next");
	/** メニュー (リンクボタン) */
	public LinkButton lbtnMenu = LinkButtonFactory.getInstance("lbtnMenu", "menu");
	/** ホーム (リンクラベル) */
	public LinkLabel llblHome = LinkLabelFactory.getInstance("llblHome", "home");
	/** 検索 (画像ボタン) */
	public ImageButton ibtnSearch = ImageButtonFactory.getInstance("ibtnSearch", "search");
	/** 情報 (画像リンク) */
	public ImageLink ilnkInfo = ImageLinkFactory.getInstance("ilnkInfo", "info");
	/** 添付ファイル */
	public FileBrows fbAttach = FileBrowsFactory.getInstance("fbAttach", "attach");
	/** アップロード */
	public SubmitButton btnUpload = SubmitButtonFactory.getInstance("btnUpload", "upload");
	/** 結果 */
	public Label lblResult = LabelFactory.getInstance("lblResult", "default");

	/**
	 * 保存: 各ボタンとリンクの文字、画像、URL を変えます。
	 * @param event ActionEvent
	 */
	public void btnSave_Click(ActionEvent event) throws Exception
	{
		// Changes only text, URL and image source; after this one click, later postbacks keep
		// showing these values.
		btnSave.setText("Saved");
		slblNext.setText("Next step");
		// The link button now opens navi.do instead of the URL from its template.
		lbtnMenu.setUrl("navi.do");
		llblHome.setText("Back home");
		// Only the file name is given; the control writes it under /img/.
		ibtnSearch.setSrc("tbtn_nxt_mo.gif");
		ilnkInfo.setSrc("Attention.gif");
		// Rendered with its spaces as &nbsp;, e.g. "Clicked:&nbsp;btnSave".
		lblResult.setText("Clicked: btnSave");
	}

	/**
	 * 次へのクリック。
	 * @param event ActionEvent
	 */
	public void slblNext_Click(ActionEvent event) throws Exception
	{
		lblResult.setText("Clicked: slblNext");
	}

	/**
	 * 検索のクリック。
	 * @param event ActionEvent
	 */
	public void ibtnSearch_Click(ActionEvent event) throws Exception
	{
		lblResult.setText("Clicked: ibtnSearch");
	}

	/**
	 * アップロード (multipart): ファイルが選ばれていることを検査し、FILE_UPLOAD_DIR に保存された
	 * ファイルの名前と大きさを表示します。
	 * @param event ActionEvent
	 */
	public void btnUpload_Click(ActionEvent event) throws Exception
	{
		try
		{
			// Throws ValidateException when no file was chosen, as when the browser posts an empty
			// file name.
			fbAttach.validate();
		}
		catch (ValidateException e)
		{
			// Putting fbAttach's id on the error makes the rendered page focus that control;
			// rethrowing lets the framework show the message.
			e.setErrId(fbAttach.getId());
			throw e;
		}
		File file = fbAttach.getFile();
		// Example: uploading hello.txt with 15 bytes shows "Uploaded: hello.txt as
		// hello.txt-en_US.<number> (15 bytes)", where the second name is that of the stored file.
		lblResult.setText("Uploaded: " + fbAttach.getFileName() + " as " + file.getName() + " (" + file.length() + " bytes)");
	}
}

/*
 * A page of choice controls: check box, two size radio buttons, a color pull-down, an area
 * pull-down with a linked city pull-down, a multi-select fruit list box and a free-text city
 * field, each built from a named template. Each handler is named after a field and an event, as
 * the field comments show, and writes its result to lblResult or to the autocomplete list of
 * txtCity. page_Load links the city pull-down to the area pull-down before the other handlers read
 * it. btnSet_Click changes texts, states and items. btnCheck_Click validates the required choices
 * in a fixed order and only then shows their values.
 */
package example;

import jp.co.meltenor.bluedog.exception.ValidateException;
import jp.co.meltenor.bluedog.ui.control.CheckBox;
import jp.co.meltenor.bluedog.ui.control.CheckBoxFactory;
import jp.co.meltenor.bluedog.ui.control.FreeTextBox;
import jp.co.meltenor.bluedog.ui.control.FreeTextBoxFactory;
import jp.co.meltenor.bluedog.ui.control.Label;
import jp.co.meltenor.bluedog.ui.control.LabelFactory;
import jp.co.meltenor.bluedog.ui.control.LinkedPullDown;
import jp.co.meltenor.bluedog.ui.control.LinkedPullDownFactory;
import jp.co.meltenor.bluedog.ui.control.LinkedPullDownItem;
import jp.co.meltenor.bluedog.ui.control.ListBox;
import jp.co.meltenor.bluedog.ui.control.ListBoxFactory;
import jp.co.meltenor.bluedog.ui.control.Message;
import jp.co.meltenor.bluedog.ui.control.MessageFactory;
import jp.co.meltenor.bluedog.ui.control.Page;
import jp.co.meltenor.bluedog.ui.control.PullDown;
import jp.co.meltenor.bluedog.ui.control.PullDownFactory;
import jp.co.meltenor.bluedog.ui.control.RadioButton;
import jp.co.meltenor.bluedog.ui.control.RadioButtonFactory;
import jp.co.meltenor.bluedog.ui.control.SubmitButton;
import jp.co.meltenor.bluedog.ui.control.SubmitButtonFactory;
import jp.co.meltenor.bluedog.webapp.ActionEvent;

/**
 * 選択のコントロールの例です。<br>
 * チェックボックス、ラジオボタン、プルダウン、連動プルダウン、リストボックスをテンプレートから生成し、
 * 設定ボタンで値を変え、検査ボタンで必須の選択を検査して選ばれた値を表示します。
 * 非同期ボタンは画面を読み直さずに結果を更新し、都市名の入力欄は入力に合う都市の自動補完リストを出します。
 */
public class ChoicePage extends Page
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
	/** 同意 (クリックで chkAgree_Change) */
	public CheckBox chkAgree = CheckBoxFactory.getInstance("chkAgree", "agree");
	/** サイズ: 小 (グループ size、クリックで rdoSmall_Click) */
	public RadioButton rdoSmall = RadioButtonFactory.getInstance("rdoSmall", "small");
	/** サイズ: 大 (グループ size) */
	public RadioButton rdoLarge = RadioButtonFactory.getInstance("rdoLarge", "large");
	/** 色 (空の項目は未選択) */
	public PullDown pdColor = PullDownFactory.getInstance("pdColor", "color");
	/** 地域 (lpdCity の親) */
	public PullDown pdArea = PullDownFactory.getInstance("pdArea", "area");
	/** 都市 (地域に連動) */
	public LinkedPullDown lpdCity = LinkedPullDownFactory.getInstance("lpdCity", "city");
	/** 果物 (複数選択) */
	public ListBox lstFruit = ListBoxFactory.getInstance("lstFruit", "fruit");
	/** 設定 */
	public SubmitButton btnSet = SubmitButtonFactory.getInstance("btnSet", "set");
	/** 検査 */
	public SubmitButton btnCheck = SubmitButtonFactory.getInstance("btnCheck", "check");
	/** 結果 */
	public Label lblResult = LabelFactory.getInstance("lblResult", "default");
	/** 非同期 (ajaxPostBack) */
	public SubmitButton btnAsync = SubmitButtonFactory.getInstance("btnAsync", "async");
	/** 都市名 (自動補完) */
	public FreeTextBox txtCity = FreeTextBoxFactory.getInstance("txtCity", "complete");

	/** 自動補完の都市名 */
	private static final String[] CITIES = { "Fukuoka", "Kobe", "Osaka", "Sapporo", "Sendai", "Tokyo" };

	/**
	 * 画面の表示: 都市を地域に連動させます (連動はビューステートに保存されます)。
	 * @param event ActionEvent
	 */
	public void page_Load(ActionEvent event) throws Exception
	{
		// Makes lpdCity a child of pdArea. The cities offered then follow the chosen area, which
		// is why the city added in btnSet_Click carries an area key.
		pdArea.addChild(lpdCity);
	}

	/**
	 * 設定: 同意を済みにして変更できなくし、選択肢を加えます。
	 * @param event ActionEvent
	 */
	public void btnSet_Click(ActionEvent event) throws Exception
	{
		chkAgree.setText("Agreed");
		chkAgree.setChecked(true);
		// Disabling after checking leaves the agreement at true, and the user can no longer clear
		// it from the page.
		chkAgree.setEnabled(false);
		rdoLarge.setText("Large (L)");
		// Adds one more color after the template's items, with value B and text Blue.
		pdColor.addItem("B", null, "Blue", true);
		LinkedPullDownItem kobe = new LinkedPullDownItem();
		// The foreign key W is what ties this city to an area of pdArea through the link made in
		// page_Load.
		kobe.setForignKey("W");
		kobe.setValue("UKB");
		kobe.setText("Kobe");
		lpdCity.addItem(kobe);
		lstFruit.addItem("d", null, "Durian", true);
	}

	/**
	 * 検査: 必須の選択を検査し、選ばれた値を表示します。
	 * 選ばれていないコントロールを誤りの項目として ValidateException を投げます。
	 * @param event ActionEvent
	 */
	public void btnCheck_Click(ActionEvent event) throws Exception
	{
		// errId is moved forward before each validate call, so when one throws it still holds the
		// id of the failing control. For example, if pdColor has only its empty item chosen, errId
		// is pdColor's id.
		String errId = rdoSmall.getId();
		try
		{
			rdoSmall.validate();
			errId = pdColor.getId();
			pdColor.validate();
			errId = lpdCity.getId();
			lpdCity.validate();
			errId = lstFruit.getId();
			lstFruit.validate();
		}
		catch (ValidateException e)
		{
			// Stamps the failing control's id on the exception and rethrows it, so lblResult is
			// not changed when a check fails.
			e.setErrId(errId);
			throw e;
		}
		// Reached only after all four checks have passed. The agreement state and the four chosen
		// values are joined with single spaces after "Chosen: ".
		lblResult.setText("Chosen: " + chkAgree.getChecked() + " " + rdoSmall.getSelectedItem().getValue() + " "
			+ pdColor.getSelectedValue() + " " + lpdCity.getSelectedValue() + " " + lstFruit.getSelectedValues());
	}

	/**
	 * 非同期: 選ばれた地域と都市を表示します。応答は XML で、画面は読み直されません。
	 * @param event ActionEvent
	 */
	public void btnAsync_Click(ActionEvent event) throws Exception
	{
		// Reads both the area and the city, so the label shows the pair posted with the async
		// request.
		lblResult.setText("Async: " + pdArea.getSelectedValue() + " " + lpdCity.getSelectedValue());
	}

	/**
	 * 都市名の自動補完 (入力のたびに非同期で届きます): 入力で始まる都市を自動補完リストにします。
	 * @param event ActionEvent
	 */
	public void txtCity_AutoComplete(ActionEvent event) throws Exception
	{
		// Matching ignores case, because both the typed text and each city are lower-cased before
		// startsWith.
		String text = txtCity.getText().toLowerCase();
		for (int i = 0; i < CITIES.length; i++)
		{
			// Empty input adds nothing, so the list stays empty instead of offering all six
			// cities. For example, "s" matches Sapporo and Sendai, at indexes 3 and 4.
			if (text.length() > 0 && CITIES[i].toLowerCase().startsWith(text))
			{
				// The array index becomes the item key, and the city name is passed for both
				// remaining arguments.
				txtCity.setAutoCompleteItem(String.valueOf(i), CITIES[i], CITIES[i]);
			}
		}
	}

	/**
	 * 同意のクリック。
	 * @param event ActionEvent
	 */
	public void chkAgree_Change(ActionEvent event) throws Exception
	{
		// Reports the state after the click, which is true when the box has just been checked.
		lblResult.setText("Clicked: chkAgree " + chkAgree.getChecked());
	}

	/**
	 * サイズ 小 のクリック。
	 * @param event ActionEvent
	 */
	public void rdoSmall_Click(ActionEvent event) throws Exception
	{
		lblResult.setText("Clicked: rdoSmall");
	}

	/**
	 * サイズ 大 のクリック。
	 * @param event ActionEvent
	 */
	public void rdoLarge_Click(ActionEvent event) throws Exception
	{
		lblResult.setText("Clicked: rdoLarge");
	}
}

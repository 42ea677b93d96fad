/*
 * Page class behind /list.do. Its public control fields come from named templates. page_Load
 * writes two rows of ITEMS into each list, and the button handlers add rows, remove rows or
 * validate cells. A list is always addressed by first selecting a row with setCurrentRow and then
 * setting or validating columns of that row. So setCurrentRow must come before every setValue,
 * setChecked or validate meant for that row. getMaxRows() - 1 is the index of the last data row.
 */
package example;

import jp.co.meltenor.bluedog.ui.control.FixedListCell;
import jp.co.meltenor.bluedog.ui.control.FixedListCellFactory;
import jp.co.meltenor.bluedog.ui.control.ListCell;
import jp.co.meltenor.bluedog.ui.control.ListCellFactory;
import jp.co.meltenor.bluedog.ui.control.Message;
import jp.co.meltenor.bluedog.ui.control.MessageFactory;
import jp.co.meltenor.bluedog.ui.control.Page;
import jp.co.meltenor.bluedog.ui.control.ScrollListCell;
import jp.co.meltenor.bluedog.ui.control.ScrollListCellFactory;
import jp.co.meltenor.bluedog.ui.control.SubmitButton;
import jp.co.meltenor.bluedog.ui.control.SubmitButtonFactory;
import jp.co.meltenor.bluedog.webapp.ActionEvent;

/**
 * 一覧セルの画面です。<br>
 * 列がテキストボックス、プルダウン、チェックボックス、ラベルの一覧セル、スクロール一覧セル、
 * 固定一覧セルに品目を表示し、行の追加と削除、入力の検査をします。
 */
public class ListPage extends Page
{
	/**
	 * バージョン文字列を返します。
	 * @return リビジョン番号。
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	/** 品目 (名前、数量、種類、済) */
	private static final String[][] ITEMS = { { "apple", "3", "1", "true" }, { "carrot", "12", "2", "false" } };

	/** 入力の誤りのメッセージ */
	public Message msgList = MessageFactory.getInstance("msgList", "default");

	/** 品目の一覧: 番号、名前、数量、種類、済 */
	public ListCell lstItems = ListCellFactory.getInstance("lstItems", "items");

	/** 品目のスクロール一覧: 番号 (固定)、名前、数量、済 */
	public ScrollListCell lstScroll = ScrollListCellFactory.getInstance("lstScroll", "items");

	/** 棚の固定一覧: 番号、数量、種類、済 */
	public FixedListCell lstFixed = FixedListCellFactory.getInstance("lstFixed", "items");

	/** 行の追加 */
	public SubmitButton btnAdd = SubmitButtonFactory.getInstance("btnAdd", "default");

	/** 最後の行の削除 */
	public SubmitButton btnRemove = SubmitButtonFactory.getInstance("btnRemove", "default");

	/** 入力の検査 */
	public SubmitButton btnCheck = SubmitButtonFactory.getInstance("btnCheck", "default");

	/**
	 * この画面はログインせずに開きます。
	 * @param event ActionEvent
	 */
	public void page_LoginCheck(ActionEvent event) throws Exception
	{
	}

	/**
	 * 画面の表示: 一覧に品目を設定します。
	 * @param event ActionEvent
	 */
	public void page_Load(ActionEvent event) throws Exception
	{
		// The captions and the enabled state are set on every load, in the same order as the two
		// arrays, which must stay the same length.
		SubmitButton[] buttons = { btnAdd, btnRemove, btnCheck };
		String[] texts = { "Add row", "Remove row", "Check" };
		for (int i = 0; i < buttons.length; i++)
		{
			buttons[i].setText(texts[i]);
			buttons[i].setEnabled(true);
		}
		// The lists place their columns differently. lstScroll has no kind column, so its check
		// box is column 4. lstFixed has no name column, so its quantity is column 2 and its kind
		// is column 3.
		for (int row = 1; row <= ITEMS.length; row++)
		{
			String[] item = ITEMS[row - 1];
			lstItems.setCurrentRow(row);
			lstItems.setValue(1, String.valueOf(row));
			lstItems.setValue(2, item[0]);
			lstItems.setValue(3, item[1]);
			lstItems.setValue(4, item[2]);
			// Boolean.valueOf is true only for "true", ignoring case. So apple's box is checked
			// and carrot's is not.
			lstItems.setChecked(5, Boolean.valueOf(item[3]).booleanValue());
			lstScroll.setCurrentRow(row);
			lstScroll.setValue(1, String.valueOf(row));
			lstScroll.setValue(2, item[0]);
			lstScroll.setValue(3, item[1]);
			lstScroll.setChecked(4, Boolean.valueOf(item[3]).booleanValue());
			lstFixed.setCurrentRow(row);
			lstFixed.setValue(1, String.valueOf(row));
			lstFixed.setValue(2, item[1]);
			lstFixed.setValue(3, item[2]);
			lstFixed.setChecked(4, Boolean.valueOf(item[3]).booleanValue());
		}
	}

	/**
	 * 行の追加: 一覧とスクロール一覧の末尾に番号だけの行を加えます。固定一覧の行はテンプレートのままです。
	 * @param event ActionEvent
	 */
	public void btnAdd_Click(ActionEvent event) throws Exception
	{
		lstItems.addRow();
		// After addRow the new last row is getMaxRows() - 1. With two data rows, getMaxRows goes
		// from 3 to 4, and the new row gets the number 3.
		lstItems.setCurrentRow(lstItems.getMaxRows() - 1);
		lstItems.setValue(1, String.valueOf(lstItems.getMaxRows() - 1));
		lstScroll.addRow();
		lstScroll.setCurrentRow(lstScroll.getMaxRows() - 1);
		lstScroll.setValue(1, String.valueOf(lstScroll.getMaxRows() - 1));
	}

	/**
	 * 最後の行の削除: 一覧とスクロール一覧の最後の行を除きます。
	 * @param event ActionEvent
	 */
	public void btnRemove_Click(ActionEvent event) throws Exception
	{
		// 0 行目は見出し用で、データの行は 1 行目からです。
		if (lstItems.getMaxRows() > 1)
			lstItems.removeRow(lstItems.getMaxRows() - 1);
		// The guard keeps row 0 from ever being removed. Once only that row is left, further
		// clicks change nothing.
		if (lstScroll.getMaxRows() > 1)
			lstScroll.removeRow(lstScroll.getMaxRows() - 1);
	}

	/**
	 * 入力の検査: 各行の名前 (必須) と数量 (3 桁までの整数) を検査します。
	 * 誤りは ValidateException になり、画面がそのセルの ID (一覧ID$行$列) で再表示されます。
	 * @param event ActionEvent
	 */
	public void btnCheck_Click(ActionEvent event) throws Exception
	{
		// Rows are checked in order, name before quantity, and the first failing cell ends the
		// handler. That cell is the one the page refocuses.
		for (int row = 1; row < lstItems.getMaxRows(); row++)
		{
			lstItems.setCurrentRow(row);
			lstItems.validate(2);
			lstItems.validate(3);
		}
		for (int row = 1; row < lstScroll.getMaxRows(); row++)
		{
			lstScroll.setCurrentRow(row);
			// The scroll list checks only its quantity column, 3. The fixed list below checks only
			// its quantity column, 2.
			lstScroll.validate(3);
		}
		for (int row = 1; row < lstFixed.getMaxRows(); row++)
		{
			lstFixed.setCurrentRow(row);
			lstFixed.validate(2);
		}
	}
}

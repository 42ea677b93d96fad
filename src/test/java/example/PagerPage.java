/*
 * Pager and tab page. The selected tab, numbered from 1, picks a row of NAMES. select sets the
 * pager's total and the label, then shows page 1. show fills lstNames with up to one page of
 * names, starting at the given 1-based index. The pager handlers only work out a new start index
 * and pass it to show, which stores it with setIndex. Later handlers read that index back through
 * getIndex.
 */
package example;

import jp.co.meltenor.bluedog.ui.control.Label;
import jp.co.meltenor.bluedog.ui.control.LabelFactory;
import jp.co.meltenor.bluedog.ui.control.ListCell;
import jp.co.meltenor.bluedog.ui.control.ListCellFactory;
import jp.co.meltenor.bluedog.ui.control.Page;
import jp.co.meltenor.bluedog.ui.control.Pager;
import jp.co.meltenor.bluedog.ui.control.PagerFactory;
import jp.co.meltenor.bluedog.ui.control.Tab;
import jp.co.meltenor.bluedog.ui.control.TabFactory;
import jp.co.meltenor.bluedog.webapp.ActionEvent;

/**
 * ページャーとタブの画面です。<br>
 * タブで果物と野菜を選び、その名前の一覧をページャーで 3 件ずつめくります。
 * ラベルは選んだタブを表示します。
 */
public class PagerPage extends Page
{
	/**
	 * バージョン文字列を返します。
	 * @return リビジョン番号。
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	/** タブごとの名前 (1 番目のタブ: 果物、2 番目のタブ: 野菜) */
	private static final String[][] NAMES = {
		{ "apple", "banana", "cherry", "grape", "lemon", "mango", "orange", "peach" },
		{ "carrot", "leek", "onion", "potato", "radish" } };

	/** 果物と野菜のタブ */
	public Tab tabKind = TabFactory.getInstance("tabKind", "kinds");

	/** 選んだタブを表示するラベル */
	public Label lblKind = LabelFactory.getInstance("lblKind", "status");

	/** 名前の一覧 (表示だけ) */
	public ListCell lstNames = ListCellFactory.getInstance("lstNames", "view");

	/** 名前の一覧をめくるページャー (一画面 3 件) */
	public Pager pgrNames = PagerFactory.getInstance("pgrNames", "three");

	/**
	 * この画面はログインせずに開きます。
	 * @param event ActionEvent
	 */
	public void page_LoginCheck(ActionEvent event) throws Exception
	{
	}

	/**
	 * 画面の表示: 最初のタブの 1 ページ目を表示します。
	 * @param event ActionEvent
	 */
	public void page_Load(ActionEvent event) throws Exception
	{
		select(tabKind.getSelectedIndex());
	}

	/**
	 * タブのクリック (__EVENTARGS=click,タブの番号): そのタブを選び、1 ページ目を表示します。
	 * @param event ActionEvent
	 */
	public void tabKind_Click(ActionEvent event) throws Exception
	{
		// The clicked tab is made the selected tab first, because show reads getSelectedIndex to
		// find its names.
		tabKind.setSelectedIndex(tabKind.getClickedTabIndex());
		select(tabKind.getClickedTabIndex());
	}

	/**
	 * ラベルのクリック (__EVENTARGS=server,onclick): ラベルの表示を消します。
	 * @param event ActionEvent
	 */
	public void lblKind_Server(ActionEvent event) throws Exception
	{
		lblKind.setText("");
	}

	/**
	 * 先頭のページ。
	 * @param event ActionEvent
	 */
	public void pgrNames_First(ActionEvent event) throws Exception
	{
		show(1);
	}

	/**
	 * 前のページ。
	 * @param event ActionEvent
	 */
	public void pgrNames_Prev(ActionEvent event) throws Exception
	{
		// For example, start 7 with a page size of 3 goes back to 4. Start 1 stays at 1 because of
		// the max.
		show(Math.max(1, pgrNames.getIndex() - pgrNames.getPage()));
	}

	/**
	 * 次のページ。
	 * @param event ActionEvent
	 */
	public void pgrNames_Next(ActionEvent event) throws Exception
	{
		// Each click moves on one page size: start 1 goes to 4, and 4 goes to 7.
		show(pgrNames.getIndex() + pgrNames.getPage());
	}

	/**
	 * 最後のページ。
	 * @param event ActionEvent
	 */
	public void pgrNames_Last(ActionEvent event) throws Exception
	{
		// Integer division gives the start of the last page. With 8 names and a page size of 3, (8
		// - 1) / 3 * 3 + 1 = 7, so the page shows names 7 and 8. With 5 names it gives 4.
		show((pgrNames.getMax() - 1) / pgrNames.getPage() * pgrNames.getPage() + 1);
	}

	/**
	 * タブの番号の名前をページャーに設定し、ラベルにタブの表示を出して 1 ページ目を表示します。
	 * @param tab タブの番号 (1 から)
	 */
	private void select(int tab)
	{
		// The pager's total is the tab's name count: 8 for fruits and 5 for vegetables.
		pgrNames.setMax(NAMES[tab - 1].length);
		lblKind.setText("Showing " + tab + " of " + NAMES.length + " kinds");
		show(1);
	}

	/**
	 * 選んだタブの名前の、index 番目から 1 ページ分を一覧に表示します。
	 * @param index 先頭の名前の番号 (1 から)
	 */
	private void show(int index)
	{
		// The index is read from the selected tab, not from a parameter. So a tab must be selected
		// before show runs.
		String[] names = NAMES[tabKind.getSelectedIndex() - 1];
		pgrNames.setIndex(index);
		// Rows is a full page unless fewer names remain. With 8 names, start 7 gives min(3, 8 - 7
		// + 1) = 2.
		int rows = Math.min(pgrNames.getPage(), names.length - index + 1);
		// 一覧の行数は 0 行目 (見出し用) を含みます。
		lstNames.setMaxRows(rows + 1);
		for (int row = 1; row <= rows; row++)
		{
			lstNames.setCurrentRow(row);
			lstNames.setValue(1, String.valueOf(index + row - 1));
			// The displayed number index + row - 1 is 1-based, so the array index is one less. For
			// start 7, row 1 reads names[6], which is orange.
			lstNames.setValue(2, names[index + row - 2]);
		}
	}
}

/*
 * Page events chosen by the __EVENTARGS value each do one data task and report their result
 * through the view state. query and count read the ITEM table and differ only in how long their
 * connection lives. sheet writes a CSV and an Excel file. upload reports the file received in the
 * attachment field. Neither database event closes its connection. They close only the statement
 * and the result set and leave the connection to the lifetime they asked the manager for.
 */
package example;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import jp.co.meltenor.bluedog.sheetwriter.CsvWriter;
import jp.co.meltenor.bluedog.sheetwriter.ExcelWriter;
import jp.co.meltenor.bluedog.sheetwriter.SheetWriter;
import jp.co.meltenor.bluedog.sheetwriter.SheetWriterUtils;
import jp.co.meltenor.bluedog.sql.ConnectionManager;
import jp.co.meltenor.bluedog.ui.control.FileBrows;
import jp.co.meltenor.bluedog.ui.control.FileBrowsFactory;
import jp.co.meltenor.bluedog.ui.control.Page;
import jp.co.meltenor.bluedog.webapp.ActionEvent;

/**
 * データの例です。<br>
 * データベース (H2 の ITEM 表)、CSV と Excel の出力、ファイルのアップロードです。
 */
public class DataPage extends Page
{
	/**
	 * バージョン文字列を返します。
	 * @return リビジョン番号。
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	/** 出力する表の行 */
	private static final String[][] ROWS = { { "1", "apple" }, { "2", "banana" } };

	/** ファイル欄 (page.jsp の fileBrows タグ)。ページにあるとフォームが multipart になります。 */
	public FileBrows attachment = FileBrowsFactory.getInstance("attachment", "default");

	/**
	 * 検索 (__EVENTARGS=query,ID): リクエスト単位の接続で ITEM 表の名前を引きます。
	 * 接続はリクエストの終わりにフレームワークが閉じます。
	 * @param event ActionEvent
	 */
	public void page_Query(ActionEvent event) throws Exception
	{
		Connection conn = ConnectionManager.getRequestConnection("DefaultDataSource", this);
		PreparedStatement ps = conn.prepareStatement("SELECT NAME FROM ITEM WHERE ID = ?");
		// The first event argument is the item id as text, for example "query,2" gives 2. A
		// non-numeric id makes parseInt throw after the connection has been taken.
		ps.setInt(1, Integer.parseInt((String) event.getEventArgs().get(0)));
		ResultSet rs = ps.executeQuery();
		// An id with no row stores an empty string, so the page always has an item value.
		getViewState().setString("item", rs.next() ? rs.getString(1) : "");
		rs.close();
		ps.close();
	}

	/**
	 * 件数 (__EVENTARGS=count): セッション単位の接続で ITEM 表の件数を数えます。
	 * 接続はセッションの終わりに SessionHandler が閉じます。
	 * @param event ActionEvent
	 */
	public void page_Count(ActionEvent event) throws Exception
	{
		Connection conn = ConnectionManager.getSessionConnection("DefaultDataSource", this);
		PreparedStatement ps = conn.prepareStatement("SELECT COUNT(*) FROM ITEM");
		ResultSet rs = ps.executeQuery();
		// COUNT(*) always returns exactly one row, so the result of next is not tested.
		rs.next();
		getViewState().setInt("items", rs.getInt(1));
		rs.close();
		ps.close();
	}

	/**
	 * 出力 (__EVENTARGS=sheet): 表を CSV と Excel のファイルにしてセッションの outputtemp
	 * フォルダに書き、ダウンロードのパスを表示します。
	 * @param event ActionEvent
	 */
	public void page_Sheet(ActionEvent event) throws Exception
	{
		// Both writers get the same base name, so their files differ only by extension.
		SheetWriter[] writers = { new CsvWriter("items", 2), new ExcelWriter("items", 2) };
		for (int i = 0; i < writers.length; i++)
		{
			writers[i].setHeader(1, "ID");
			writers[i].setHeader(2, "NAME");
			for (int row = 0; row < ROWS.length; row++)
			{
				writers[i].addRow();
				// The loop index starts at 0 while sheet rows start at 1, hence row + 1. The first
				// data row is sheet row 1, under the headers.
				writers[i].setCurrentRow(row + 1);
				writers[i].setValue(1, ROWS[row][0]);
				writers[i].setValue(2, ROWS[row][1]);
			}
			// The returned file name is turned below into a download path for this request's
			// session folder.
			String fileName = writers[i].execute(getHttpRequest());
			// The view-state key is the extension without its dot, so the page shows csv and xls
			// entries.
			getViewState().setString(writers[i].getExtension().substring(1),
				getHttpRequest().getContextPath() + SheetWriterUtils.createFilePath(getHttpRequest(), fileName));
		}
	}

	/**
	 * アップロード (multipart, __EVENTARGS=upload, ファイル欄 attachment):
	 * FILE_UPLOAD_DIR に保存されたファイルの名前と大きさを表示します。
	 * @param event ActionEvent
	 */
	public void page_Upload(ActionEvent event) throws Exception
	{
		// Reads the file saved for the attachment field. Its stored name carries a suffix after
		// the sent name, so the shown name is not the client's name.
		File file = getRequest().getFile("attachment");
		getViewState().setString("uploaded", file.getName() + " (" + file.length() + " bytes)");
	}
}

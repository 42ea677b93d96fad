/*
 * Adds nothing to PullDownItem beyond its own version string, so a list box item is stored, cloned
 * and read exactly like a pull-down item.
 */
package jp.co.meltenor.bluedog.ui.control;

/**
 * リストボックス項目データクラスです。<BR>
 * LISTBOXのリスト項目の登録情報を管理します。<BR>
 * 値、リソースキー、表示文字列、選択状態はプルダウンの項目と同じです。<BR>
 */
public class ListBoxItem extends PullDownItem {

	public static String getVersion()
	{
		return("$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $");
	}
}

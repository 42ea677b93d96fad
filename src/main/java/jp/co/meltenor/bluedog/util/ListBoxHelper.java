package jp.co.meltenor.bluedog.util;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import jp.co.meltenor.bluedog.ui.control.ListBox;
import jp.co.meltenor.bluedog.ui.control.ListBoxItem;

/**
 * ListBoxへのデータ設定を補助するクラスです。
 * @version $Revision: 1374 $, $Date: 2006-10-11 16:03:06 +0900 (Wed, 11 Oct 2006) $
 */

public class ListBoxHelper
{

	/**
	 * このクラスのバージョン情報を取得します。
	 * @return バージョン情報
	 */
	public static String getVersion()
	{
		return "$Revision: 1374 $,$Date: 2006-10-11 16:03:06 +0900 (Wed, 11 Oct 2006) $" ;
	}
	
	/**
	 * 指定されたListBoxへデータを追加します。
	 * @param control 対象のListBox
	 * @param data 追加データ
	 */
	public static void setListBox(ListBox control, List data)
	{
		Iterator itr = data.iterator();
		while(itr.hasNext())
		{
			// Every element must be a String, otherwise ClassCastException.
			control.addItem(getListBox((String)itr.next()));
		}
	}

	/**
	 * 指定されたListBoxへデータを追加します。
	 * @param control 対象のListBox
	 * @param data 追加データ
	 */
	public static void setListBox(ListBox control, String[] data)
	{
		for(int i = 0;i < data.length;i ++)
		{
			control.addItem(getListBox(data[i]));
		}
	}

	/**
	 * カンマ区切りのデータ(値,テキスト,選択状態)からListBoxItemを生成します。
	 * 選択状態は"0"の場合に非選択となります。
	 * @param data カンマ区切りのデータ
	 * @return 生成したListBoxItem
	 */
	private static ListBoxItem getListBox(String data)
	{
		ListBoxItem item = new ListBoxItem();
		
		// StringTokenizer skips empty fields, so "a,,1" gives value "a" and text "1". Fields after
		// the third are ignored.
		StringTokenizer stk = new StringTokenizer(data,",",false);
		int count = 0;
		
		while(stk.hasMoreTokens())
		{
			String value = stk.nextToken().trim();
			if(count == 0)
			{
				item.setValue(value);
			}
			if(count == 1)
			{
				item.setText(value);
			}
			if(count == 2)
			{
				// Only exactly "0", after trimming, leaves the item unselected; any other third
				// field selects it. Without a third field setSelected is never called.
				if(value.equals("0"))
				{
					item.setSelected(false);
				}
				else
				{
					item.setSelected(true);
				}
			}
			count++;
		}
		return item;
	}

}
//end of class

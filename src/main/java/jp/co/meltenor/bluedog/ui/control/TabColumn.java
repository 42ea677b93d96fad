package jp.co.meltenor.bluedog.ui.control;

/**
 * タブ情報を格納するための JavaBean クラスです。
 */
public class TabColumn implements Cloneable
{
	private String text = null;

	private String resourceKey = null;

	/**
	 * A new column is unselected and posts no server event on click until tabClickEvent is set.
	 */
	private boolean selected = false;

	private boolean tabClickEvent = false;

	/**
	 * 最終更新バージョンを返します。
	 * @return 最終更新バージョン
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	/**
	 * 自分自身をコピーします。
	 * @return　コピーされたTabColumn のインスタンス
	 */
	public Object clone()
		throws CloneNotSupportedException
	{
		// This is a shallow copy. All fields are strings or booleans, so the copy shares nothing
		// mutable with the original.
		return super.clone();
	}

	/**
	 * テキストを設定します。
	 * @param text テキスト
	 */
	public void setText(String text)
	{
		this.text = text;
	}

	/**
	 * テキストを取得します。
	 * @return テキスト
	 */
	public String getText()
	{
		return text;
	}

	/**
	 * リソースキーを設定します。
	 * @param resourceKey リソースキー
	 */
	public void setResourceKey(String resourceKey)
	{
		this.resourceKey = resourceKey;
	}

	/**
	 * リソースキーを取得します。
	 * @return リソースキー
	 */
	public String getResourceKey()
	{
		return resourceKey;
	}

	/**
	 * セレクトを設定します。
	 * @param selected セレクト
	 */
	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	/**
	 * セレクトを取得します。
	 * @return セレクト
	 */
	public boolean getSelected()
	{
		return selected;
	}

	/**
	 * タブクリックイベントを設定します。
	 * サーバイベントが発生させたいタブにtrueを設定します。
	 * @param tabClickEvent サーバクリックイベント
	 */
	public void setTabClickEvent(boolean tabClickEvent)
	{
		this.tabClickEvent = tabClickEvent;
	}

	/**
	 * タブクリックイベントを取得します。
	 * @return サーバクリックイベント
	 */
	public boolean getTabClickEvent()
	{
		return tabClickEvent;
	}
}

package jp.co.meltenor.bluedog.ui.control;

/**
 * タブコントロールのインターフェースです。
 */
public interface Tab
{
	/**
	 * コントロールのインスタンスIDを取得します。 このIDがhtmlのid属性に設定されます。
	 * @return インスタンスID
	 */
	public String getId();

	/**
	 * 選択されたタブインデックスを設定します。
	 * @param index 選択されたタブインデックス
	 */
	public void setSelectedIndex(int index);

	/**
	 * 選択されたタブインデックスを取得します。
	 * @return 選択されたタブインデックス
	 */
	public int getSelectedIndex();

	/**
	 * このタブがクリックされたときサーバイベントを発生するかを設定します。
	 * @param index タブインデックス
	 * @param tabClickEvent サーバクリックイベントを発生させる場合trueを設定
	 */
	public void setTabClickEvent(int index, boolean tabClickEvent);

	/**
	 * このタブがクリックされたときサーバイベントを発生するかを取得します。
	 * @param index タブインデックス
	 * @return サーバクリックイベントを発生させる場合true
	 */
	public boolean getTabClickEvent(int index);

	/**
	 * クリックされたタブインデックスを取得します。
	 * @return クリックされたタブの index
	 */
	public int getClickedTabIndex();
}

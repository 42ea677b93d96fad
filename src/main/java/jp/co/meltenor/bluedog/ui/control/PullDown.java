package jp.co.meltenor.bluedog.ui.control;

import jp.co.meltenor.bluedog.exception.ValidateException;

/**
 * プルダウンメニュー用のインターフェース です。
 */
public interface PullDown extends FocusSupport
{
	/**
	 * HTMLタグで使用されるID属性の値を取得します。
	 * @return ID属性の値
	 */
	public String getId();

	/**
	 * 使用可能か否か取得します。
	 * <br>item属性で設定されたPullDownItemはListBox.EnabledがTrueの場合のみ
	 * 使用可能です。
	 * @return 使用可能か否か
	 */
	public boolean getEnabled();

	/**
	 * 使用可能か否か設定します。
	 * <br>item属性で設定されたPullDownItemはListBox.EnabledがTrueの場合のみ
	 * 使用可能です。
	 * @param value 使用可能にするときはtrue、しないときはfalse
	 */
	public void setEnabled(boolean value);

	/**
	 * Visible値を取得します。
	 * @return Visible値
	 */
	public boolean getVisible();

	/**
	 * Visible値を設定します。
	 * @param value Visible値
	 */
	public void setVisible(boolean value);

	/**
	 * 設定されたCssClassの取得を行います。
	 * @return 設定されたCssClass
	 */
	public String getCssClass();

	/**
	 * Control規定のCssClassを設定します。
	 * @param cssClass 設定するCssClass
	 */
	public void setCssClass(String cssClass);

	/**
	 * 入力された値のバリデーションチェックを行います。
	 * {@link #validate(boolean) }を実行します。<br>
	 * @exception ValidateException validationChecker、validationExpressionで指定された文字列チェックに失敗した場合
	 */
	public void validate() throws ValidateException;

	/**
	 * 入力された値のバリデーションチェックを行います。
	 * <br>
	 * 作成されたJavaScriptファイルを実行して、validationChecker、
	 * validationExpressionで指定された文字列が妥当であるかどうかの
	 * バリデーションチェックを行います。
	 * <br>
	 * @param sync 非同期で実行するか否か
	 * @exception ValidateException validationChecker、validationExpressionで指定された文字列チェックに失敗した場合
	 */
	public void validate(boolean sync) throws ValidateException;

	/**
	 * 指定したインデックスのアイテムを返します。
	 * @param index アイテム位置
	 * @return PullDownItemクラス
	 */
	public PullDownItem getItem(int index);

	/**
	 * プルダウンから選択された項目の値を返します。
	 * ＜使用例＞
	 * <pre class="code">
	 * String value = (PullDown)getControl("@pullDown01").getSelectedValue();
	 * </pre>
	 * @return プルダウンから選択された項目の値
	 */
	public String getSelectedValue();

	/**
	 * プルダウンから選択された項目のItemクラスを返します。
	 * @return プルダウンから選択された項目のItemクラスを返します。
	 */
	public PullDownItem getSelectedItem();

	/**
	 * プルダウンから選択された項目の位置を返します。
	 * ＜使用例＞
	 * <pre class="code">
	 * int value = (PullDown)getControl("@pullDown01").getSelectedIndex();
	 * </pre>
	 * @return プルダウンから選択された項目の位置
	 */
	public int getSelectedIndex();

	/**
	 * プルダウンの選択された項目の位置を設定します。
	 * ＜使用例＞
	 * <pre class="code">
	 * (PullDown)getControl("@pullDown01").setSelectedIndex( 3 );
	 * </pre>
	 * @param index プルダウンの選択された項目の位置
	 */
	public void setSelectedIndex(int index);

	/**
	 * プルダウンの選択された項目を設定します。
	 * ＜使用例＞
	 * <pre class="code">
	 * (PullDown)getControl("@pullDown01").setSelectedItem( "1" );
	 * </pre>
	 * @param value プルダウンの選択された項目の値
	 */
	public void setSelectedItem(String value);

	/**
	 * プルダウン項目を追加します。
	 * @param value プルダウン項目の値
	 */
	public void addItem(String value);

	/**
	 * プルダウン項目を追加します。
	 * @param value プルダウン項目の値
	 * @param text プルダウン項目の表示
	 * @param filter フィルタの値
	 * @param strHTML HTMLを表示するか
	 */
	public void addItem(String value, String text, String filter, boolean strHTML);

	/**
	 * プルダウン項目を追加します。
	 * @param item 追加するItemオブジェクト
	 */
	public void addItem( PullDownItem item );

	/**
	 * 連動するPullDownを設定します。
	 * @param child 設定するPullDown
	 */
	public void addChild( LinkedPullDown child );

	/**
	 * 指定したアイテムを削除します。
	 * @param index 指定されたアイテムのインデックス
	 */
	public void removeItem(int index);

	/**
	 * 指定したアイテムを削除します。
	 * @param items 指定されたアイテム
	 */
	public void removeItem( PullDownItem items );

	/**
	 * 全てのアイテムを削除します。
	 */
	public void clearItem();

}

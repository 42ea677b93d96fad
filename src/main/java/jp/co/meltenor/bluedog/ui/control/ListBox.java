package jp.co.meltenor.bluedog.ui.control;

import java.util.List;

import jp.co.meltenor.bluedog.exception.ValidateException;

/**
 * コントロール名 : [ListBox] 処理 : リストボックスのIFを規定するインターフェースです。
 * 
 */
public interface ListBox extends FocusSupport {

	/**
	 * ID を返します。
	 * 
	 * @return ID の文字列
	 */
	String getId();

	/**
	 * 活性状態を指定します。
	 * 
	 * @param enabled
	 *            活性 ならば true、 非活性 ならば false です。
	 */
	void setEnabled(boolean enabled);

	/**
	 * 活性状態を返します。
	 * 
	 * @return 活性 ならば true、 非活性 ならば false です。
	 */
	boolean getEnabled();

	/**
	 * 画面描画状態を指定します。
	 * 
	 * @param visible
	 *            表示 ならば true、 非表示 ならば false です。
	 */
	void setVisible(boolean visible);

	/**
	 * 画面描画状態を返します。
	 * 
	 * @return 表示 ならば true、 非表示 ならば false です。
	 */
	boolean getVisible();

	/**
	 * スタイルシートクラスを指定します。
	 * 
	 * @param cssClass
	 *            スタイルシートクラス
	 */
	void setCssClass(String cssClass);

	/**
	 * スタイルシートクラスを返します。
	 * 
	 * @return スタイルシートクラス
	 */
	String getCssClass();

	/**
	 * 選択されている選択肢があるかをチェックします。
	 * 
	 * @throws ValidateException
	 *             選択されている選択肢が一つもない場合
	 */
	void validate() throws ValidateException;

	/**
	 * 選択されている選択肢があるかをチェックします。
	 * 
	 * @param isRequired
	 *            必須チェックを行う ならば true です。
	 * @throws ValidateException
	 *             選択されている選択肢が一つもない場合
	 */
	void validate(boolean isRequired) throws ValidateException;

	/**
	 * 選択肢を取得します。
	 * 
	 * @param index
	 *            取得する選択肢の番号(0から)
	 * @return 選択肢
	 */
	ListBoxItem getItem(int index);

	/**
	 * 現在選択されている選択肢をすべて取得します。
	 * 
	 * @return 選択されている選択肢(ListBoxItem)のリスト
	 */
	List getSelectedItems();

	/**
	 * 現在選択されている選択肢の値をすべて取得します。
	 * 
	 * @return 選択されている選択肢の値の文字列のリスト
	 */
	List getSelectedValues();

	/**
	 * 現在選択されている選択肢の番号をすべて取得します。
	 * 
	 * @return 選択されている選択肢の番号の文字列のリスト
	 */
	List getSelectedIndex();

	/**
	 * 指定された選択肢を選択状態にし、他はすべて非選択状態とします。
	 * 
	 * @param index
	 *            選択状態にする選択肢の番号
	 */
	void setSelectedIndex(int index);

	/**
	 * 指定された値を持つ選択肢を選択状態にします。
	 * 
	 * @param value
	 *            選択状態にする選択肢の値
	 */
	void setSelectedItem(String value);

	/**
	 * すべての選択肢を非選択状態にします。
	 * 
	 */
	void resetSelected();

	/**
	 * 選択肢を追加します。
	 * 
	 * @param item
	 *            「項目値,項目名リソースキー,項目名文字列,選択状態("1"で選択)」の文字列
	 */
	void addItem(String item);

	/**
	 * 選択肢を追加します。
	 * 
	 * @param value
	 *            項目値
	 * @param resourceKey
	 *            項目名リソースキー
	 * @param itemName
	 *            項目名
	 * @param selected
	 *            選択状態
	 */
	void addItem(String value, String resourceKey, String itemName, boolean selected);

	/**
	 * 選択肢を追加します。
	 * 
	 * @param item
	 *            選択肢
	 */
	void addItem(ListBoxItem item);

	/**
	 * 指定された番号の選択肢を削除します。
	 * 
	 * @param index
	 *            選択肢の番号
	 */
	void removeItem(int index);

	/**
	 * 指定された選択肢を削除します。
	 * 
	 * @param item
	 *            削除する選択肢
	 */
	void removeItem(ListBoxItem item);

	/**
	 * 選択肢をすべて削除します。
	 * 
	 */
	void clearItem();
}

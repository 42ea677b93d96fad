package jp.co.meltenor.bluedog.ui.control;

/**
 * コントロール名 : [CheckBox] 処理 : 画面コントロールのIFを規定するCheckBoxクラスです。
 * 
 *  
 */
public interface CheckBox extends FocusSupport {

	/**
	 * ID を返します。
	 * 
	 * @return ID の文字列
	 */
	String getId();

	/**
	 * 任意の文字列を登録します。
	 * 
	 * @param text
	 *            表示テキスト（初期値）
	 */
	void setText(String text);

	/**
	 * 登録された文字列を返します。
	 * 
	 * @return 内部に保持した文字列
	 */
	String getText();

	/**
	 * リソースとして用いるコントロールキーを登録します。
	 * 
	 * @param resourceKey
	 *            リソースとして用いるコントロールキー
	 */
	void setResourceKey(String resourceKey);

	/**
	 * 登録されたリソースとして用いるコントロールキーを返します。
	 * 
	 * @return 内部に保持した文字列
	 */
	String getResourceKey();

	/**
	 * チェック状態を指定します。
	 * 
	 * @param checked
	 *            チェックする ならば true、 しない ならば false です。
	 */
	void setChecked(boolean checked);

	/**
	 * チェック状態を返します。
	 * 
	 * @return チェックされていれば true 、されていなければ false です。
	 */
	boolean getChecked();

	/**
	 * 活性状態を指定します。
	 * 
	 * @param b
	 *            編集可能 ならば true、 編集不可 ならば false となります。
	 */
	void setEnabled(boolean b);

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
	 * チェックボックスに使用するためのスタイルシートを指定します。
	 * 
	 * @param cssClass
	 *            スタイルシートクラス
	 */
	void setCssClass(String cssClass);

	/**
	 * チェックボックスに使用しているスタイルシートクラスを返します。
	 * 
	 * @return スタイルシートクラス
	 */
	String getCssClass();

	/**
	 * ラベルに使用するためのスタイルシートを指定します。
	 * 
	 * @param labelCssClass
	 *            スタイルシートクラス
	 */
	void setLabelCssClass(String labelCssClass);

	/**
	 * ラベルに使用しているスタイルシートクラスを返します。
	 * 
	 * @return スタイルシートクラス
	 */
	String getLabelCssClass();
}

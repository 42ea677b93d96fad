package jp.co.meltenor.bluedog.ui.control;

import jp.co.meltenor.bluedog.exception.ValidateException;

/**
 * コントロール名 : [BarCodeTextBox] 処理 : バーコード入力用テキストボックスのIFを規定するインターフェースです。
 * 
 */
public interface BarCodeTextBox extends FocusSupport {

	/**
	 * ID を返します。
	 * 
	 * @return ID の文字列
	 */
	String getId();

	/**
	 * テキストを設定します。
	 * 
	 * @param text
	 *            入力値
	 */
	void setText(String text);

	/**
	 * テキストを返します。
	 * 
	 * @return 入力値
	 */
	String getText();

	/**
	 * 最大入力バイト数を設定します。
	 * 
	 * @param maxLength
	 *            最大入力バイト数
	 */
	void setMaxLength(String maxLength);

	/**
	 * 最大入力バイト数を返します。
	 * 
	 * @return 最大入力バイト数
	 */
	String getMaxLength();

	/**
	 * 読み取り専用状態を指定します。
	 * 
	 * @param readOnly
	 *            読み取り専用 ならば true、 そうでなければ false です。
	 */
	void setReadOnly(boolean readOnly);

	/**
	 * 読み取り専用状態を返します。
	 * 
	 * @return 読み取り専用 ならば true、 そうでなければ false です。
	 */
	boolean getReadOnly();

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
	 * 表示幅を設定します。
	 * 
	 * @param size
	 *            表示幅
	 */
	void setSize(String size);

	/**
	 * 表示幅を返します。
	 * 
	 * @return 表示幅
	 */
	String getSize();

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
	 * エラーメッセージのパラメータに用いるリソースキーを返します。
	 * 
	 * @return リソースキー
	 */
	String getErrMsgParamKey();

	/**
	 * 入力値を必須としてチェックします。
	 * 
	 * @throws ValidateException
	 *             入力エラーの場合
	 */
	void validate() throws ValidateException;

	/**
	 * 入力値をチェックします。
	 * 
	 * @param isRequired
	 *            必須チェックを行う ならば true です。
	 * @throws ValidateException
	 *             入力エラーの場合
	 */
	void validate(boolean isRequired) throws ValidateException;

	/**
	 * 入力値をチェックし、エラーの場合は例外にこのコントロールの ID を設定します。
	 * 
	 * @param page
	 *            画面
	 * @param isRequired
	 *            必須チェックを行う ならば true です。
	 * @throws ValidateException
	 *             入力エラーの場合
	 */
	void validate(Page page, boolean isRequired) throws ValidateException;
}

package jp.co.meltenor.bluedog.ui.control;

import java.io.File;

import jp.co.meltenor.bluedog.exception.ValidateException;

/**
 * コントロール名 : [FileBrows] 処理 : ローカルファイルを参照するテキストボックスのIFを規定するインターフェースです。
 * 
 */
public interface FileBrows extends FocusSupport {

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
	 *            入力可能 ならば true、 入力不可 ならば false です。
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
	 * ファイルが指定されているかをチェックします。
	 * 
	 * @throws ValidateException
	 *             ファイル名が空の場合
	 */
	void validate() throws ValidateException;

	/**
	 * アップロードされたファイルを返します。
	 * 
	 * @return ファイル
	 */
	File getFile();

	/**
	 * 指定されたファイル名を返します。
	 * 
	 * @return ファイル名
	 */
	String getFileName();
}

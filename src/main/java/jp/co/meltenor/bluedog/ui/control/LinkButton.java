package jp.co.meltenor.bluedog.ui.control;

import jp.co.meltenor.bluedog.exception.ValidateException;

/**
 * コントロール名 : [LinkButton] 処理 : リンクとして動作するボタンのIFを規定するインターフェースです。
 * 
 */
public interface LinkButton extends FocusSupport {

	/**
	 * ID を返します。
	 * 
	 * @return ID の文字列
	 */
	String getId();

	/**
	 * 表示テキストを設定します。
	 * 
	 * @param text
	 *            表示テキスト
	 */
	void setText(String text);

	/**
	 * 表示テキストを返します。
	 * 
	 * @return 表示テキスト
	 */
	String getText();

	/**
	 * 表示テキストに用いるリソースキーを設定します。
	 * 
	 * @param resourceKey
	 *            リソースキー
	 */
	void setResourceKey(String resourceKey);

	/**
	 * 表示テキストに用いるリソースキーを返します。
	 * 
	 * @return リソースキー
	 */
	String getResourceKey();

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
	 * クリックされたときに遷移する URL を設定します。
	 * 
	 * @param url
	 *            遷移先 URL
	 */
	void setUrl(String url);

	/**
	 * クリックされたときに遷移する URL を返します。
	 * 
	 * @return 遷移先 URL
	 */
	String getUrl();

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
	 * 入力値をチェックします。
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
}

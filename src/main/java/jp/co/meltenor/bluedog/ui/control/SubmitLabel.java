package jp.co.meltenor.bluedog.ui.control;

/**
 * コントロール名 : [SubmitLabel] 処理 : クリックするとサーバーにデータをポストするラベルのIFを規定するインターフェースです。
 * 
 */
public interface SubmitLabel extends FocusSupport {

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
	 * クリックされたとき、ポストに先立って表示する確認メッセージを設定します。
	 * 
	 * @param beforeConfirm
	 *            確認メッセージ
	 */
	void setBeforeConfirm(String beforeConfirm);

	/**
	 * クリックされたとき、ポストに先立って表示する確認メッセージを返します。
	 * 
	 * @return 確認メッセージ
	 */
	String getBeforeConfirm();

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
}

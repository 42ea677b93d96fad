package jp.co.meltenor.bluedog.ui.control;

/**
 * コントロール名 : [LinkLabel] 処理 : リンクとして動作するラベルのIFを規定するインターフェースです。
 * 
 */
public interface LinkLabel extends FocusSupport {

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
}

package jp.co.meltenor.bluedog.ui.control;

/**
 * コントロール名 : [ImageLink] 処理 : リンクとして動作する画像のIFを規定するインターフェースです。
 * 
 */
public interface ImageLink extends FocusSupport {

	/**
	 * ID を返します。
	 * 
	 * @return ID の文字列
	 */
	String getId();

	/**
	 * 表示する画像の URL を設定します。
	 * 
	 * @param src
	 *            画像の URL
	 */
	void setSrc(String src);

	/**
	 * 表示する画像の URL を返します。
	 * 
	 * @return 画像の URL
	 */
	String getSrc();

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

package jp.co.meltenor.bluedog.ui.control;

/**
 * コントロール名 : [ImageButton] 処理 : ボタンとして動作する画像のIFを規定するインターフェースです。
 * 
 */
public interface ImageButton extends FocusSupport {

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
	 * 表示する一時画像ファイルの URL を設定します。src より優先されます。
	 * 
	 * @param tempFileSrc
	 *            一時画像ファイルの URL
	 */
	void setTempFileSrc(String tempFileSrc);

	/**
	 * 表示する一時画像ファイルの URL を返します。
	 * 
	 * @return 一時画像ファイルの URL
	 */
	String getTempFileSrc();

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

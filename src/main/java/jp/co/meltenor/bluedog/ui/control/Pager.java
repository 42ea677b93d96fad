package jp.co.meltenor.bluedog.ui.control;

import jp.co.meltenor.bluedog.exception.ValidateException;

/**
 * コントロール名 : [Pager] 処理 : ページ送りのIFを規定するインターフェースです。
 * 
 */
public interface Pager extends FocusSupport {

	/**
	 * ID を返します。
	 * 
	 * @return ID の文字列
	 */
	String getId();

	/**
	 * 最大レコード数を設定します。
	 * 
	 * @param max
	 *            最大レコード数
	 */
	void setMax(int max);

	/**
	 * 最大レコード数を返します。
	 * 
	 * @return 最大レコード数
	 */
	int getMax();

	/**
	 * 一画面のレコード数を設定します。
	 * 
	 * @param page
	 *            一画面のレコード数
	 */
	void setPage(int page);

	/**
	 * 一画面のレコード数を返します。
	 * 
	 * @return 一画面のレコード数
	 */
	int getPage();

	/**
	 * 一番若い表示データのインデックス(1から)を設定します。
	 * 
	 * @param index
	 *            インデックス
	 */
	void setIndex(int index);

	/**
	 * 一番若い表示データのインデックスを返します。
	 * 
	 * @return インデックス
	 */
	int getIndex();

	/**
	 * 前ページが存在するかを返します。
	 * 
	 * @return 前ページがある ならば true です。
	 */
	boolean isBeforePage();

	/**
	 * 次ページが存在するかを返します。
	 * 
	 * @return 次ページがある ならば true です。
	 */
	boolean isNextPage();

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
	 * 入力値をチェックします。ページャでは何も行いません。
	 * 
	 * @throws ValidateException
	 *             入力エラーの場合
	 */
	void validate() throws ValidateException;
}

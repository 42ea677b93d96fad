package jp.co.meltenor.bluedog.ui.control;

import java.util.List;

/**
 * コントロール名 : [Message] 処理 : メッセージ表示のIFを規定するインターフェースです。
 * 
 */
public interface Message {

	/**
	 * ID を返します。
	 * 
	 * @return ID の文字列
	 */
	String getId();

	/**
	 * 表示するメッセージのリソースキーを設定します。キーに続けて「\t」区切りでパラメータを渡せます。
	 * 
	 * @param msgResourceKey
	 *            メッセージキー
	 */
	void setMsgResourceKey(String msgResourceKey);

	/**
	 * 表示するメッセージのリソースキーを返します。
	 * 
	 * @return メッセージキー
	 */
	String getMsgResourceKey();

	/**
	 * メッセージのパラメータを設定します。
	 * 
	 * @param msgParameter
	 *            メッセージのパラメータ
	 */
	void setMsgParameter(List msgParameter);

	/**
	 * メッセージのパラメータを返します。
	 * 
	 * @return メッセージのパラメータ
	 */
	List getMsgParameter();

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

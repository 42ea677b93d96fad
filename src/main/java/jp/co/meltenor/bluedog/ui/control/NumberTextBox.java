package jp.co.meltenor.bluedog.ui.control;

import jp.co.meltenor.bluedog.exception.ValidateException;

/**
 * 数値入力のテキストフィールドです。
 * 
 */
public interface NumberTextBox extends FocusSupport
{
	
	/**
	 * id属性に設定された値を返します。
	 *
	 * @return id属性の値
	 */

	String getId();

	/**
	 * テキストフィールドに設定するデフォルト値(初期値)を設定します。
	 * 
	 * @param text テキストフィールドに設定する値
	 */
	void setText(String text);
	
	/**
	 * テキストフィールドに設定されたデフォルト値(初期値)を返します。
	 * 
	 * @return テキストフィールドにデフォルトで設定された値
	 */
	String getText();

	/**
	 * テキストフィールドに設定するデフォルト値(初期値)をint型で設定します。
	 * 
	 * @param value テキストフィールドに設定する値
	 */
	public void setInt(int value);

	/**
	 * テキストフィールドに設定されたデフォルト値(初期値)をint型で返します。
	 * 
	 * @return テキストフィールドにデフォルトで設定された値
	 */
	int getInt();

	/**
	 * テキストフィールドに設定するデフォルト値(初期値)をfloat型で設定します。
	 * 
	 * @param value テキストフィールドに設定する値
	 */
	public void setFloat(float value);

	/**
	 * テキストフィールドに設定されたデフォルト値(初期値)をfloat型で返します。
	 * 
	 * @return テキストフィールドにデフォルトで設定された値
	 */
	float getFloat();

	/**
	 * テキストフィールドに設定するデフォルト値(初期値)をdouble型で設定します。
	 * 
	 * @param value テキストフィールドに設定する値
	 */
	public void setDouble(double value);

	/**
	 * テキストフィールドに設定されたデフォルト値(初期値)をdouble型で返します。
	 * 
	 * @return テキストフィールドにデフォルトで設定された値
	 */
	double getDouble();

	/**
	 * テキストフィールドに設定するデフォルト値(初期値)をlong型で設定します。
	 * 
	 * @param value テキストフィールドに設定する値
	 */
	public void setLong(long value);

	/**
	 * テキストフィールドに設定されたデフォルト値(初期値)をlong型で返します。
	 * 
	 * @return テキストフィールドにデフォルトで設定された値
	 */
	long getLong();

	
	/**
	 * テキストフィールドに表示する場合にカンマを挿入するかどうかを設定します。
	 * 
	 * @param value カンマを挿入するかどうか
	 */
	public void setComma(boolean value);

	/**
	 * テキストフィールドに表示する場合にカンマを挿入するかどうかを返します。
	 * 
	 * @return カンマを挿入するかどうか
	 */
	boolean getComma();
	
	/**
	 * 入力を不可にするかどうかを設定します。
	 * 
	 * @param value 入力を不可にするかどうか
	 */
	public void setReadOnly(boolean value);

	/**
	 * 入力を不可にするかどうかを返します。
	 * 
	 * @return 入力を不可にするかどうか
	 */
	boolean getReadOnly();

	/**
	 * コントロールを表示するかどうかを設定します。
	 * 
	 * @param value コントロールを表示するかどうか
	 */
	public void setVisible(boolean value);

	/**
	 * コントロールを表示するかどうかを返します。
	 * 
	 * @return コントロールを表示するかどうか
	 */
	boolean getVisible();

	
	/**
	 * テキストフィールドの表示サイズを設定します。
	 * 
	 * @param size テキストフィールドの表示サイズ
	 */
	public void setSize(String size);
	
	/**
	 * テキストフィールドの表示サイズを返します。
	 * 
	 * @return テキストフィールドの表示サイズ
	 */
	String getSize();

	/**
	 * 値の範囲チェックを行うかどうかを設定します。
	 * 
	 * @param rangeChkFlg 範囲チェックを行うかどうか
	 */
	public void setRangeChkFlg(boolean rangeChkFlg);

	/**
	 * 値の範囲チェックを行うかどうかを返します。
	 * 
	 * @return 値の範囲チェックを行うかどうか
	 */
	boolean getRangeChkFlg();

	/**
	 * 設定する最大値を設定します。
	 * 
	 * @param max 最大値
	 */
	public void setMaxRange(String max);
	
	/**
	 * 設定する最大値を返します。
	 * 
	 * @return 最大値
	 */
	String getMaxRange();

	/**
	 * 設定する最小値を設定します。
	 * 
	 * @param min 最小値
	 */
	public void setMinRange(String min);
	
	/**
	 * 設定する最小値を返します。
	 * 
	 * @return 最小値
	 */
	String getMinRange();
	
	/**
	 * テキストフィールドに適用するスタイルシートクラス名を設定します。
	 * 
	 * @param classname スタイルシートクラス名
	 */
	public void setCssClass(String classname);

	/**
	 * テキストフィールドに適用されたスタイルシートクラス名を返します。
	 * 
	 * @return スタイルシートクラス名
	 */
	String getCssClass();
	
	/**
	 * テキストフィールドのエラーメッセージのキー名を返します。<br>
	 * HTTPクライアントでの表示時に呼ばれるメソッドなので、一般的にはこの関数を
	 * ユーザがコールする必要はありません。
	 * 
	 * @return エラーメッセージキー名
	 */
	String getErrMsgParamKey();

	/**
	 * 設定された値の入力値チェックを実行します。<br>
	 * 範囲チェックを行う設定になっている場合は範囲チェックの処理も行います。<br>
	 * 入力チェックでエラーが発生した場合は、
	 * ValidateExceptionをスローします。<br>
	 * @throws ValidateException 入力チェックエラーが発生した場合にスローされます。
	 */
    public void validate() throws ValidateException;
    
	/**
	 * 設定された値の入力値チェックを実行します。<br>
	 * 入力チェックを行う場合は範囲チェックの処理も行います。
	 * <br>
	 * 入力チェックでエラーが発生した場合は、
	 * ValidateExceptionをスローします。<br>
	 *
	 *@param mandatoryCheck 必須入力チェックを行う場合はtrue、行わない場合はfalse
	 * @throws ValidateException 入力チェックエラーが発生した場合にスローされます。
	 */
    public void validate(boolean mandatoryCheck) throws ValidateException;

	/**
	 * テキストフィールドの Validateメソッドを実行します。<br>
	 * 設定された値の入力値チェックを実行します。<br>
	 * 入力チェックを行う場合は範囲チェックの処理も行います。<br>入力チェックでエラーが発生した場合は、
	 * ValidateExceptionをスローします。
	 *
	 * @param page 対象のページです。
	 * @param required 必須項目の場合は true
	 * @throws ValidateException 入力チェックエラーが発生した場合にスローされます。
	 */
	public void validate(Page page, boolean required) throws ValidateException;
	
}

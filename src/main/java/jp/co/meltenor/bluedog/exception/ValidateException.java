/*
 * Carries the details of a failed input check: a message number, up to five bind strings and an
 * optional component ID. It implements InfoLevel, so Logger.levelOf logs it at info. Each
 * constructor that takes n bind strings calls the one taking n-1 and then appends its own last
 * string, so the binds list holds them in argument order with bind0 first. No constructor sets the
 * component ID; callers set it afterwards with setErrId.
 */
package jp.co.meltenor.bluedog.exception;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 入力チェックで問題が発生した場合の例外です。
 * ロギングレベルは情報レベルです。
 *
 */
public class ValidateException
	extends Exception
	implements Serializable, InfoLevel
{
//--------------------------------------------------------------
// Class fields
//--------------------------------------------------------------

	/**
	 * エラーメッセージの番号を保持します。
	 */
	private String errorNo = null;
	/**
	 * 例外が発生したコンポーネントのIDです。
	 */
	private String errId = null;
	/**
	 * バインド文字列を保持するリストです。<br>
	 * エントリされたパラメータはバインド条件として使われます。<br>
	 */
	private List binds = new ArrayList(5);

//--------------------------------------------------------------
// Class variables 
//--------------------------------------------------------------

//--------------------------------------------------------------
// Constructors 
//--------------------------------------------------------------

//--------------------------------------------------------------
// Public methods 
//--------------------------------------------------------------
	/**
	 * SCM の RCS が付加する
	 * リヴィジョンコードを返します。
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	/**
	 * エラー部分の番号を指定するコンストラクタです。<br>
	 * @param errorNo エラーメッセージの番号
	 */
	public ValidateException(String errorNo)
	{
		// No message is passed to Exception, so getMessage() returns null and the details travel
		// only in errorNo and binds.
		super();
		this.errorNo = errorNo;
	}

	/**
	 * エラー部分の番号と、エラーメッセージ条件文字列を指定するコンストラクタです。<br>
	 * 
	 * 例)
	 * エラーメッセージ：「%1%と%2%が同じ値です。」
	 * 条件文字列をAとBとした場合：「AとBが同じ値です。」
	 * 
	 * 条件文字列はgetBinds()メソッドで取得できます。<br>
	 * 
	 * @param bind0 エラーメッセージ条件文字列0
	 * @param errorNo エラーメッセージの番号
	 */
	public ValidateException(String errorNo, String bind0)
	{
		// Chaining to the one-argument constructor sets errorNo first, then bind0 becomes element
		// 0 of binds.
		this(errorNo);
		this.binds.add(bind0);
	}
	
	/**
	 * For new ValidateException("E01", "A", "B"), the chained call adds "A" and this line adds
	 * "B", so getBinds() returns [A, B], matching %1% and %2%.
	 */
	public ValidateException(String errorNo, String bind0, String bind1)
	{
		this(errorNo, bind0);
		this.binds.add(bind1);
	}
	
	public ValidateException(String errorNo, String bind0, String bind1, String bind2)
	{
		this(errorNo, bind0, bind1);
		this.binds.add(bind2);
	}
	
	public ValidateException(String errorNo, String bind0, String bind1, String bind2, String bind3)
	{
		this(errorNo, bind0, bind1, bind2);
		this.binds.add(bind3);
	}
	
	/**
	 * Five binds fill the list's initial capacity of 5. A null bind is still added, so later binds
	 * keep their positions.
	 */
	public ValidateException(String errorNo, String bind0, String bind1, String bind2, String bind3, String bind4)
	{
		this(errorNo, bind0, bind1, bind2, bind3);
		this.binds.add(bind4);
	}
	
	/**
	 * errorNoで指定したメッセージに代入する文字列を保持する、
	 * エントリされたパラメータ群を返します。<br>
	 * @return エントリされたパラメータ群
	 */
	public List getBinds()
	{
		// Returns the live list, not a copy, so changes made by a caller are seen by every later
		// reader of this exception.
		return this.binds;
	}
	
	/**
	 * 管理用エラーメッセージのIDをかえします。<br>
	 * 内部処理用です。<br>
	 * @return String エラーメッセージのID
	 */
	public String getErrorNo()
	{
		return (this.errorNo);
	}

	/**
	 * 例外が発生したコンポーネントのIDを返します。<br>
	 * @return String 例外が発生したコンポーネントのID
	 */
	public String getErrId()
	{
		return (this.errId);
	}

	/**
	 * 例外が発生したコンポーネントのIDを設定します。<br>
	 * @param aId 例外が発生したコンポーネントのID
	 */
	public void setErrId(String aId)
	{
		// errId stays null until this is called.
		this.errId = aId;
	}

//--------------------------------------------------------------
// Package methods 
//--------------------------------------------------------------

//--------------------------------------------------------------
// Protected methods 
//--------------------------------------------------------------

//--------------------------------------------------------------
// Private methods 
//--------------------------------------------------------------

//--------------------------------------------------------------
// Inner classes used in this class 
//--------------------------------------------------------------
}
//end of class

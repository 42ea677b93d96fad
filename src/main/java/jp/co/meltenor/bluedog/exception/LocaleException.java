package jp.co.meltenor.bluedog.exception;

import java.io.Serializable;

/**
 * ロケールで異常が発生した場合の例外です。<br>
 * ロギングレベルは致命的エラーレベルです。<br>
 *
 */

public class LocaleException
	extends Exception
	implements Serializable, FatalLevel
{
//--------------------------------------------------------------
// Class fields 
//--------------------------------------------------------------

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
		// The text between the dollar signs is keyword text that version control rewrites on
		// checkout.
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	/**
	 * メッセージと原因例外を指定して例外を生成します。<br>
	 * @param message 例外メッセージ
	 * @param cause 原因例外
	 */
	public LocaleException(String message, Throwable cause)
	{
		// This is the only constructor, so callers always pass a message and a cause, though
		// either may be null. As a FatalLevel, it is logged at fatal level by Logger.levelOf.
		super(message, cause);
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

package jp.co.meltenor.bluedog.exception;

import java.io.Serializable;

/**
 * アップロード処理に伴う例外です。<br>
 * ロギングレベルは致命的エラーレベルです。<br>
 *
 */

public class FileUploadException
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
		// checkout. Edit it by hand and the keyword stops being replaced.
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}


	/**
	 * 下位の例外を引数にとるコンストラクタです。
	 * @param throwable 下位の例外クラス
	 */
	public FileUploadException(Throwable throwable)
	{
		// The cause keeps its stack trace, and the message becomes cause.toString(), or null for a
		// null cause. Because the class implements FatalLevel, Logger.levelOf logs it at fatal
		// level.
		super(throwable);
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

package jp.co.meltenor.bluedog.exception;

/**
 * ビューステートが不正な場合の例外です。<br>
 * ロギングレベルは警告レベルです。<br>
 *
 */

public class IllegalViewStateException 
		extends Exception
		implements WarningLevel {

	// Class fields --------------------------------------------------
	
	// Class variables -----------------------------------------------
	
	// Class method --------------------------------------------------
	
	// Constructors --------------------------------------------------
	
	/**
	 * 例外にいかなるメッセージも詳細も含めずに例外を生成します。
	 */
	public IllegalViewStateException() {
		// Implementing WarningLevel makes Logger.levelOf log this exception at warn level, with
		// its stack trace.
		super();
	}
	/**
	 * 例外に詳細なメッセージを含めて例外を生成します。
	 * @param message 例外の詳細メッセージ
	 */
	public IllegalViewStateException(String message) {
		super(message);
	}
	
	/**
	 * 例外にその原因（スロー可能）を含めて例外を生成します。
	 * @param cause スローされた例外の原因
	 */
	public IllegalViewStateException(Throwable cause) {
		// The message defaults to cause.toString(), or null when cause is null.
		super(cause);
	}
	
	/**
	 * 例外にその原因（スロー可能）と詳細なメッセージを含めて例外を生成します。
	 * @param message 例外の詳細メッセージ
	 * @param cause スローされた例外の原因
	 */
	public IllegalViewStateException(String message, Throwable cause) {
		super(message, cause);
	}
	
	// Public methods ------------------------------------------------
	
	// Package methods -----------------------------------------------
	
	// Protected methods ---------------------------------------------
	
	// Private methods -----------------------------------------------
	
	// Inner classes -------------------------------------------------
	
}
//end of class

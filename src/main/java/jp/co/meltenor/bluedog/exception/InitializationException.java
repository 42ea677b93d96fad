/*
 * Checked exception for initialization failures, marked with FatalLevel. It offers the three usual
 * Exception constructors, and each passes its arguments straight to the superclass.
 */
package jp.co.meltenor.bluedog.exception;

import java.io.Serializable;

/**
 * 初期化処理で異常が発生した場合の例外です。<br>
 * ロギングレベルは致命的エラーレベルです。<br>
 */
public class InitializationException
	extends Exception
	implements Serializable, FatalLevel
{
	/**
	 * SCM の RCS が付加する
	 * リヴィジョンコードを返します。
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	/**
	 * 例外にいかなるメッセージも詳細も含めずに例外を生成します。
	 */
	public InitializationException()
	{
		super();
	}

	/**
	 * 例外に詳細なメッセージを含めて例外を生成します。
	 * @param message 例外の詳細メッセージ
	 */
	public InitializationException(String message)
	{
		super(message);
	}

	/**
	 * 例外にその原因（スロー可能）と詳細なメッセージを含めて例外を生成します。
	 * @param message 例外の詳細メッセージ
	 * @param cause スローされた例外の原因
	 */
	public InitializationException(String message, Throwable cause)
	{
		// Keeping the cause lets the stack trace show the underlying failure, and getCause returns
		// it.
		super(message, cause);
	}
}
//end of class

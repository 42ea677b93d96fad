/*
 * Checked exception for a request from a user who is not logged in; it carries only the message
 * given to its constructor, with no cause, and is typed as WarningLevel as well as Exception.
 */
package jp.co.meltenor.exception;

import java.io.Serializable;

import jp.co.meltenor.bluedog.exception.WarningLevel;

/**
 * ログインしていない利用者の要求に対する例外です。<br>
 * ロギングレベルは警告レベルです。<br>
 */
public class AuthenticationException
	extends Exception
	implements Serializable, WarningLevel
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
	 * 例外に詳細なメッセージを含めて例外を生成します。
	 * @param message 例外の詳細メッセージ
	 */
	public AuthenticationException(String message)
	{
		super(message);
	}
}
//end of class

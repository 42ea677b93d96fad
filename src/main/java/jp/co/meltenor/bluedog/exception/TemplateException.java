/*
 * Unchecked exception for an invalid control template, so it can be thrown without a throws
 * clause. It is marked FatalLevel and is the base type of TemplateNotFoundException.
 */
package jp.co.meltenor.bluedog.exception;

import java.io.Serializable;

/**
 * コントロールのテンプレートが不正な場合の例外です。<br>
 * ロギングレベルは致命的エラーレベルです。<br>
 */
public class TemplateException
	extends RuntimeException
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
	public TemplateException()
	{
		super();
	}

	/**
	 * 例外に詳細なメッセージを含めて例外を生成します。
	 * @param message 例外の詳細メッセージ
	 */
	public TemplateException(String message)
	{
		super(message);
	}
}
//end of class

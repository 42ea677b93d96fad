/*
 * Holds only a user id in a serializable object; the protected field lets subclasses read and
 * write it directly.
 */
package jp.co.meltenor.bluedog.webapp;

import java.io.Serializable;

/**
 * ユーザ情報を管理するためのクラスです。
 * このクラスを継承し、プロジェクトで必要な情報を保持するクラスを作成してください。
 * また、Serializableを実装しています。
 */
public class UserInfo implements Serializable
{
	// Instance fields -----------------------------------------------
	/**
	 * ユーザID
	 */
	protected String userId = null;

	// Public methods ------------------------------------------------
	/**
	 * バージョンを取得します。
	 * 
	 * @return バージョンとビルド日付を示す文字列
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	/**
	 * ユーザーID を取得します。 <br>
	 * 
	 * @return ユーザーID
	 */
	public String getUserId()
	{
		return userId;
	}

	/**
	 * ユーザーID を設定します。 <br>
	 * 
	 * @param userId
	 *            ユーザーID
	 */
	public void setUserId(String userId)
	{
		// No validation is done: null or any string is stored as given.
		this.userId = userId;
	}
}
//end of class

/*
 * Extends the string-parameter holder with a separate name-to-File map for uploaded files. String
 * values and files live in different maps, so the same name can hold both without conflict.
 */
package jp.co.meltenor.bluedog.webapp;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import jp.co.meltenor.bluedog.util.StringParameters;

/**
 * <code>javax.servlet.http.HttpServletRequest</code> のパラメータを保持するクラスです。<br>
 * 文字列パラメータに加え、パラメータ名に対応するファイルを保持します。<br>
 */
public class RequestParameters extends StringParameters
{
	// Instance fields -----------------------------------------------
	/**
	 * パラメータNameに対応するFileオブジェクトを保持するマップ
	 */
	private Map files = new HashMap( );

	// Public methods ------------------------------------------------
	/**
	 * バージョンを取得します。
	 *
	 * @return バージョンとビルド日付を示す文字列
	 */
	public static String getVersion( )
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	// Accessor methods ----------------------------------------------
	/**
	 * パラメータで送信されたファイルの {@link File} オブジェクトを返します。<br>
	 *
	 * @param key パラメータ名
	 * @return 対応するFileオブジェクト、存在しない場合は <code><b>null</b></code>
	 */
	public File getFile( String key )
	{
		// Returns null both for an unknown name and for a name explicitly stored with a null File.
		return ( File ) files.get( key );
	}
	
	/**
	 * パラメータ名に対応するファイルを設定します。<br>
	 *
	 * @param key パラメータ名
	 * @param file 設定するFileオブジェクト
	 * @return 以前に設定されていたFileオブジェクト、存在しない場合は <code><b>null</b></code>
	 */
	public File putFile( String key, File file )
	{
		// Replaces any file previously stored under the same key; HashMap also accepts a null key
		// or value here.
		return ( File ) files.put( key, file );
	}

}
//end of class

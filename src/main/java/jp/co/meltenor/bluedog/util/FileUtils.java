package jp.co.meltenor.bluedog.util;

import java.io.File;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

/**
 * ファイル操作系器のユーティリティクラスです。
 * @version $Revision: 13 $, $Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
 */
public class FileUtils
{
	/**
	 * システムのセパレータ
	 */
	public static final String FILESYSTEM_SEPARATOR = System.getProperty("file.separator");
	
	/**
	 * ユーティリティクラスなので非公開
	 */
	private FileUtils()
	{
	}
	
	/**
	 * クラスのバージョン情報を取得します。<BR>
	 * @return バージョン
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $" ;
	}
	
	/**
	 * サーブレットの実行にかかわらないテンポラリフォルダを作成します。<br>
	 * @return テンポラリフォルダを作成し、成功したかどうかを返す。
	 * @param tempDir テンポラリフォルダ
	 */
	public static boolean createTempDir(HttpServletRequest request, String tempDir)
	{
		File temp = new File(tempDir);
		// mkdir creates one level only and returns false if the folder already exists or its
		// parent is missing.
		return temp.mkdir();
	}
	
	/**
	 * サーブレットの実行にかかわるセッション別テンポラリフォルダを作成されます。<br>
	 * @return テンポラリフォルダを作成し、成功したかどうかを返す。
	 * @param request HttpServletRequest リクエスト
	 * @param tempDir テンポラリフォルダ
	 */
	public static boolean createSessionTempDir(HttpServletRequest request, String tempDir)
	{
		// The result is ignored; false is expected here once the base folder exists.
		createTempDir(request, tempDir);
		String path = tempDir + FILESYSTEM_SEPARATOR + request.getSession().getId();
		File dir = new File(path);
		return dir.mkdir();
	}

	/**
	 * サーブレットの実行にかかわるセッション別テンポラリフォルダを取得します。
	 * @return テンポラリフォルダ
	 * @param request HttpServletRequest リクエスト
	 * @param tempDir テンポラリフォルダ
	 */
	public static String getSessionTempDir(HttpServletRequest request, String tempDir)
	{
		createTempDir(request, tempDir);
		// Does not create the session folder itself. The path ends with a separator so file names
		// can be added directly.
		return tempDir + FILESYSTEM_SEPARATOR 
								+ replaceProhibition(request.getSession().getId())+ FILESYSTEM_SEPARATOR;
	}

	/**
	 * テンポラリフォルダ以下を含めて削除します。<br>
	 * @return 削除が成功したかどうかを返す。
	 * @param tempDir テンポラリフォルダ
	 * @exception Exception
	 */
	public static boolean removeTempDir(String tempDir)
	throws Exception
	{
		// Null or "" returns false without touching the file system.
		if (isEmptyCheck(tempDir))
		{
			return false;
		}

		File dir = new File(tempDir);
		return deleteDirectory(dir);
		
	}

	/**
	 * セッション別テンポラリフォルダ以下を含めて削除します。
	 * @return 削除に成功したかどうかを返す。
	 * @param tempDir テンポラリフォルダ
	 * @param id セッションID
	 * @exception Exception
	 */
	public static boolean removeSessionTempDir(String tempDir, String id)
	throws Exception
	{
		if (isEmptyCheck(tempDir) || isEmptyCheck(id))
		{
			return false;
		}
		
		String session_dir = tempDir + FILESYSTEM_SEPARATOR + id;
		File dir = new File(session_dir);
		return deleteDirectory(dir);
	}
	
	/**
	 * セッション別テンポラリフォルダ以下のリクエスト時に増えるファイルを削除します。<br>
	 * @return 削除作業していずれか失敗した場合flaseをリターン値
	 * @param tempDir テンポラリフォルダ
	 * @param id セッションID
	 * @exception Exception
	 */
	public static boolean removeSessionTempFiles(String tempDir, String id)
	throws Exception
	{
		if (isEmptyCheck(tempDir) || isEmptyCheck(id))
		{
			return false;
		}
		
		String session_dir = tempDir + FILESYSTEM_SEPARATOR + id;
		File dir = new File(session_dir);
		return deleteFiles(dir);
	}
	
	/**
	 * 指定したディレクトリ以下の5分以上たったファイルのみを削除します。<br>
	 * サブディレクトリは中身を含めてすべて削除します。
	 * removeSessionTempFilesから実行されます。
	 * @return ディレクトリの一覧が取得できなかった場合false
	 * @param path ディレクトリのパス
	 */
	private static boolean deleteFiles(File path)
	{
		boolean ret = true;
		long nowDate = new Date().getTime();
		String[] files = path.list();
		if (files != null)
		{
			for (int i = 0; i < files.length; i++)
			{
				File subFile = new File(path, files[i]);
				if (subFile.isFile())
				{
					//5分以上前に更新されたファイルのみ削除する
					if (nowDate - subFile.lastModified() > 1000 * 60 * 5)
					{
						subFile.delete();
					}					
				}
				else
				{
					deleteDirectory(subFile);
					subFile.delete();
				}
			}
		}
		else
		{
			ret = false;
		}
		return ret;
	}	
	
	/**
	 * 指定したディレクトリ以下のファイルをすべて削除します。<br>
	 * このメソッドは再帰的に呼び出され、ディレクトリ自身も削除します。
	 * @return ディレクトリの一覧が取得できなかった場合false
	 * @param path ディレクトリのパス
	 */
	private static boolean deleteDirectory(File path)
	{
		boolean ret = true;
		// list() gives null when path is not a readable directory. The result is then false, yet
		// path.delete() below still runs, so a plain file passed here is deleted.
		String[] files = path.list();
		if (files != null)
		{
			for (int i = 0; i < files.length; i++)
			{
				File subFile = new File(path, files[i]);
				if (subFile.isFile())
				{
					// Failed deletes are not reported, so true means only that listing succeeded.
					subFile.delete();
				}
				else
				{
					deleteDirectory(subFile);
					subFile.delete();
				}
			}
		}
		else
		{
			ret = false;
		}
		path.delete();
		return ret;
	}
	
	/**
	 * ファイルに保存できない文字を変換します。<br>
	 * @return 変換後のファイル名
	 * @param ファイル名
	 * <p>⇒ \ / : * ? " < > | な
	 */
	public static String replaceProhibition(String str)
	{
		// Each reserved character maps to a fixed letter, so different names can collide: "a*" and
		// "aa" both become "aa". str must not be null.
		str = str.replace('\\', 'b');
		str = str.replace('/', 's');
		str = str.replace(':', 'c');
		str = str.replace('*', 'a');
		str = str.replace('?', 'q');
		str = str.replace('\"', 'd');
		str = str.replace('<', 'l');
		str = str.replace('>', 'r');
		str = str.replace('|', 'p');
		return str;
	}

	/**
	 * 文字列が　null または 空("") の場合にtrueを返す判定メソッドです。
	 * 
	 * @param argValue 判定を行う文字列。
	 * @return 引数の文字列が　null または 空("") の場合はtrue、<br>
	 * 		   それ以外の場合はfalseを返す。
	 */
	protected static boolean isEmptyCheck(String argValue)
	{
		// Only null and exactly "" count as empty; " " does not.
		if (argValue == null || argValue.equals(""))
		{
			return true;
		}
	
		return false;
	}

	
}//end of class

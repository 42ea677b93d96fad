/*
 * Listens for container lifecycle events to remove temporary files and release database
 * connections. When a session ends, it removes that session's temporary directories for sheet
 * output and chart images and closes any connection registered under the session id. When the web
 * application starts or stops, it clears the application-wide outputtemp and imgtemp folders. Each
 * cleanup step sits in its own try block, so one failure is logged and the remaining steps still
 * run.
 */
package jp.co.meltenor.bluedog.webapp;

import java.sql.SQLException;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import jp.co.meltenor.bluedog.chart.ChartUtils;
import jp.co.meltenor.bluedog.logging.Logger;
import jp.co.meltenor.bluedog.sheetwriter.SheetWriterUtils;
import jp.co.meltenor.bluedog.sql.ConnectionManager;
import jp.co.meltenor.bluedog.util.FileUtils;
import jp.co.meltenor.bluedog.util.Validator;

/**
 * セッションが切断されたときのリソース解放等を行うハンドラです。<br>
 * web.xmlに登録されたサーブレット・リスナーにより、セッション切断イベントが通知されます。<br>
 */
public class SessionHandler implements HttpSessionListener, ServletContextListener
{

	// Class variables -----------------------------------------------
	/**
	 * File separator for multi platform support
	 */
	private static final String FILESEPALATOR;

	// Static initializer --------------------------------------------
	static
	{
		// Read once at class load from the JVM system property.
		FILESEPALATOR = System.getProperty( "file.separator" );
	}

	// Public methods ------------------------------------------------

	/**
	 * セッションが生成されたときに呼び出されます。<br>
	 * 何もしません。<br>
	 *
	 * @param e セッションに関するイベント
	 */
	public void sessionCreated( HttpSessionEvent e )
	{

	}

	/**
	 * セッションが解放されるときに呼び出されます。<br>
	 * セッションの一時ファイルを削除し、セッションのコネクションを確認して閉じます。
	 *
	 * @param e セッションに関するイベント
	 */
	public void sessionDestroyed( HttpSessionEvent e )
	{

		HttpSession session = e.getSession( );

		try
		{
			// The session directory is removed only when a temp directory is configured, that is,
			// when Validator.isEmptyCheck reports the value as not empty.
			String tempDir = SheetWriterUtils.getTempDir( );

			if ( !Validator.isEmptyCheck( tempDir ) )
			{
				SheetWriterUtils.removeSessionTempDir( session.getId( ) );
			}
		}
		catch ( Exception ex )
		{
			Logger.error( ex.getMessage( ), ex );
		}
		try
		{
			String imgTempDir = ChartUtils.getTempDir( );

			if ( !Validator.isEmptyCheck( imgTempDir ) )
			{
				ChartUtils.removeSessionTempDir( session.getId( ) );
			}
		}
		catch ( Exception ex )
		{
			Logger.error( ex.getMessage( ), ex );
		}

		try
		{
			// Connections are looked up by the session id, and this step runs even if both file
			// cleanups above failed.
			ConnectionManager.checkConnectionCloseById( session.getId( ) );
		}
		catch ( SQLException ex )
		{
			Logger.error( ex.getMessage( ), ex );
		}
	}

	/**
	 * コンテキストが初期化されたときに呼び出されます。<br>
	 * 削除されずに残った一時ファイルを削除します。<br>
	 *
	 * @param e コンテキスト(複数のサーブレットが共有する場のようなもの)に関するイベント
	 */
	public void contextInitialized( ServletContextEvent e )
	{
		// Running at startup as well clears files left behind when an earlier run ended without
		// finishing its own cleanup.
		removeTempFiles( e );
	}

	/**
	 * コンテキストが解放されるときに呼び出されます。<br>
	 * 削除されずに残った一時ファイルを削除します。<br>
	 *
	 * @param e コンテキスト(複数のサーブレットが共有する場のようなもの)に関するイベント
	 */
	public void contextDestroyed( ServletContextEvent e )
	{
		removeTempFiles( e );
	}

	// Private methods -----------------------------------------------
	/**
	 * ApplicationScopeの一時ファイルを削除
	 *
	 * @param e コンテキスト(複数のサーブレットが共有する場のようなもの)に関するイベント
	 */
	private void removeTempFiles( ServletContextEvent e )
	{
		// 一時ファイルの削除(outputtemp)
		try
		{
			// The folder is resolved against the application root via getRealPath; any exception
			// is logged and does not stop the imgtemp cleanup below.
			FileUtils.removeTempDir( e.getServletContext( ).getRealPath( "/outputtemp/" ) );
		}
		catch ( Exception ex )
		{
			Logger.error( ex.getMessage( ), ex );
		}

		// 一時ファイルの削除(imgtemp)
		try
		{
			FileUtils.removeTempDir( e.getServletContext( ).getRealPath( "/imgtemp/" ) );
		}
		catch ( Exception ex )
		{
			Logger.error( ex.getMessage( ), ex );
		}
	}
}
//end of class

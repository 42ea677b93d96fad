/*
 * Wraps a JDBC connection in a commons-dbcp DelegatingConnection so that every call passes through
 * to it, and adds logging on close. close shuts the wrapped connection, runs the parent close, and
 * only then writes a log line. The caller reported in that line is found through STACKPOINT.
 */
package jp.co.meltenor.bluedog.sql;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.commons.dbcp.DelegatingConnection;
import org.apache.log4j.Category;

/**
 * Logging用Connection<br>
 * すべての呼び出しを元の <code>Connection</code> に委譲し、
 * クローズを呼び出し元付きで "connectionlog" カテゴリに出力します。
 */
public class LoggingConnection extends DelegatingConnection {

	/** getStackTraceで取得するスタックの位置（0 getStackTrace, 1 SqlLogger.info, 2 close, 3 呼び出し元） */
	private final int STACKPOINT = 3;

	/** logger */
	private SqlLogger sqlLogger = new SqlLogger(Category.getInstance("connectionlog"), STACKPOINT);

	/**
	 * @return バージョン
	 */
	public static String getVersion() {
		return "$Revision: 260 $";
	}

	/**
	 * 委譲先の <code>Connection</code> を指定してインスタンスを生成します。
	 * 
	 * @param conn
	 *            委譲先の <code>Connection</code>
	 */
	public LoggingConnection(Connection conn) {
		super(conn);
	}

	/**
	 * 委譲先の <code>Connection</code> をクローズしてプールに返し、ログを出力します。
	 * 
	 * @throws SQLException
	 *             クローズに失敗した場合
	 */
	public void close() throws SQLException {
		// The delegate is closed before the parent close. The log line is written only if both
		// succeed, because an SQLException leaves the method first.
		getDelegate().close();
		super.close();
		// Called directly from close so the stack depth matches STACKPOINT; moving this call into
		// a helper would shift the reported caller.
		sqlLogger.info("<<< Connection Close");
	}
}

package jp.co.meltenor.bluedog.sql;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import jp.co.meltenor.bluedog.exception.FatalLevel;
import jp.co.meltenor.bluedog.exception.InfoLevel;
import jp.co.meltenor.bluedog.exception.WarningLevel;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * SQLに関するログを、呼び出し元のクラス・メソッド・行番号付きで出力するためのクラス
 */
class SqlLogger {

	/**
	 * @return バージョン
	 */
	public static String getVersion() {
		return "$Revision: 260 $";
	}

	/** Category */
	private Category sql = null;

	/** getStackTraceで取得するスタックの位置 */
	private int stackPoint = 0;

	/**
	 * 使わない。
	 */
	@SuppressWarnings("unused")
	private SqlLogger() {
	}

	/**
	 * このクラスのインスタンスを提供します。
	 * 
	 * @param sql
	 *            ログを出力するカテゴリ
	 * @param stackPoint
	 *            スタックの取得位置
	 *  
	 */
	public SqlLogger(Category sql, int stackPoint) {
		this.sql = sql;
		this.stackPoint = stackPoint;
	}

	/**
	 * ロギング位置として取得するスタックトレースの位置を設定します。
	 * 
	 * @param stackPoint
	 *            スタックトレース位置
	 *  
	 */
	public void setStackPoint(int stackPoint) {
		this.stackPoint = stackPoint;
	}

	/**
	 * スタックトレースの位置を取得します。
	 * 
	 * @return スタックトレース位置
	 *  
	 */
	public int getStackPoint() {
		return stackPoint;
	}

	/**
	 * 指定した例外クラスによってログレベルを分岐してメッセージを出力します。
	 * 
	 * exception.FatalLevel<br>
	 * 致命的なエラー (fatal)<br>
	 * exception.WarningLevel<br>
	 * 障害クラス群 (warn)<br>
	 * exception.InfoLevel<br>
	 * 情報クラス群 (info)<br>
	 * それ以外<br>
	 * 予期しないエラー (error)<br>
	 * 例外が null の場合は info で出力します。
	 * 
	 * @param o
	 *            出力メッセージ
	 * @param t
	 *            エラーレベルを区別するための例外
	 *  
	 */
	public void levelOf(Object o, Throwable t) {
		// Checks run in this order, so a Throwable that matches several level types is logged at
		// the first match: fatal, then warn, then info. Every branch adds the levelOf frame, so
		// the location printed is one level higher than when these methods are called directly.
		if (t == null) {
			info(o);
		} else if (t instanceof FatalLevel) {
			fatal(o, t);
		} else if (t instanceof WarningLevel) {
			warn(o, t);
		} else if (t instanceof InfoLevel) {
			// For InfoLevel only the message text is logged, not the Throwable, so no stack trace
			// appears. Only the String "" counts as blank; any other object still gets the ", "
			// separator, even if its text is empty.
			if (o != null && !o.equals("")) {
				info(new StringBuffer().append(o).append(", ").append(
						t.getMessage()).toString());
			} else {
				info(t.getMessage());
			}
		} else {
			error(o, t);
		}
	}

	/**
	 * 致命的エラーレベル
	 * 
	 * 
	 * @param o
	 *            出力メッセージ
	 */
	public void fatal(Object o) {
		StringBuffer returnMsg = new StringBuffer();
		returnMsg.append(format(o));
		// The info through fatal methods call getStackTrace directly, so stackPoint names the same
		// frame for all of them.
		returnMsg.append(getStackTrace());
		sql.fatal(returnMsg.toString());
	}

	/**
	 * 致命的エラーレベル
	 * 
	 * 
	 * @param o
	 *            出力メッセージ
	 * @param t
	 *            エラー
	 */
	public void fatal(Object o, Throwable t) {
		StringBuffer returnMsg = new StringBuffer();
		returnMsg.append(format(o));
		returnMsg.append(getStackTrace());
		sql.fatal(returnMsg.toString(), t);
	}

	/**
	 * エラーレベル
	 * 
	 * 
	 * @param o
	 *            出力メッセージ
	 */
	public void error(Object o) {
		StringBuffer returnMsg = new StringBuffer();
		returnMsg.append(format(o));
		returnMsg.append(getStackTrace());
		sql.error(returnMsg.toString());
	}

	/**
	 * エラーレベル
	 * 
	 * 
	 * @param o
	 *            出力メッセージ
	 * @param t
	 *            エラー
	 */
	public void error(Object o, Throwable t) {
		StringBuffer returnMsg = new StringBuffer();
		returnMsg.append(format(o));
		returnMsg.append(getStackTrace());
		sql.error(returnMsg.toString(), t);
	}

	/**
	 * 警告エラーレベル
	 * 
	 * 
	 * @param o
	 *            出力メッセージ
	 */
	public void warn(Object o) {
		StringBuffer returnMsg = new StringBuffer();
		returnMsg.append(format(o));
		returnMsg.append(getStackTrace());
		sql.warn(returnMsg.toString());
	}

	/**
	 * 警告エラーレベル
	 * 
	 * 
	 * @param o
	 *            出力メッセージ
	 * @param t
	 *            エラー
	 */
	public void warn(Object o, Throwable t) {
		StringBuffer returnMsg = new StringBuffer();
		returnMsg.append(format(o));
		returnMsg.append(getStackTrace());

		sql.warn(returnMsg.toString(), t);
	}

	/**
	 * インフォレベル
	 * 
	 * 
	 * @param o
	 *            出力メッセージ
	 */
	public void info(Object o) {
		StringBuffer returnMsg = new StringBuffer();
		returnMsg.append(format(o));
		returnMsg.append(getStackTrace());
		sql.info(returnMsg.toString());
	}

	/**
	 * インフォレベル
	 * 
	 * 
	 * @param o
	 *            出力メッセージ
	 * @param t
	 *            エラー
	 */
	public void info(Object o, Throwable t) {
		StringBuffer returnMsg = new StringBuffer();
		returnMsg.append(format(o));
		returnMsg.append(getStackTrace());

		sql.info(returnMsg.toString(), t);
	}

	/**
	 * デバックレベル
	 * 
	 * 
	 * @param o
	 *            出力メッセージ
	 */
	public void debug(Object o) {
		StringBuffer returnMsg = new StringBuffer();
		// debug appends no caller location, so stackPoint has no effect here.
		returnMsg.append(format(o));
		sql.debug(returnMsg.toString());
	}

	/**
	 * デバックレベル
	 * 
	 * 
	 * @param o
	 *            出力メッセージ
	 * @param t
	 *            エラー
	 */
	public void debug(Object o, Throwable t) {
		StringBuffer returnMsg = new StringBuffer();
		returnMsg.append(format(o));
		sql.debug(returnMsg.toString(), t);
	}

	/**
	 * ログエラーレベル<strong>fatal</strong>が有効か判定します。
	 * 
	 * @return true:有効 false:無効
	 */
	public boolean isFatalEnabled() {
		return sql.isEnabledFor(Priority.FATAL);
	}

	/**
	 * ログエラーレベル<strong>error</strong>が有効か判定します。
	 * 
	 * @return true:有効 false:無効
	 */
	public boolean isErrorEnabled() {
		return sql.isEnabledFor(Priority.ERROR);
	}

	/**
	 * ログエラーレベル<strong>warn</strong>が有効か判定します。
	 * 
	 * @return true:有効 false:無効
	 */
	public boolean isWarnEnabled() {
		return sql.isEnabledFor(Priority.WARN);
	}

	/**
	 * ログエラーレベル<strong>info</strong>が有効か判定します。
	 * 
	 * @return true:有効 false:無効
	 */
	public boolean isInfoEnabled() {
		return sql.isInfoEnabled();
	}

	/**
	 * ログエラーレベル<strong>debug</strong>が有効か判定します。
	 * 
	 * @return true:有効 false:無効
	 */
	public boolean isDebugEnabled() {
		return sql.isDebugEnabled();
	}

	/**
	 * メッセージをフォーマットします。
	 * 
	 * @param o
	 *            チェック対象
	 * @return フォーマットされメッセージ
	 */
	private String format(Object o) {
		String formatResult = "";
		// Null is written as the text "null" rather than raising an exception.
		if (o == null) {
			formatResult = "null";
		} else {
			formatResult = o.toString();
		}
		return formatResult;
	}

	/**
	 * ファイルの内容をロギングします。ファイル文字コードはUTF-8固定
	 * 
	 * @param file
	 *            ファイルリソース
	 * @throws FileNotFoundException
	 *             ファイルが見つからない
	 * @throws IOException
	 *             IO例外
	 */
	public void loggingFile(File file) throws FileNotFoundException, IOException {
		// The path is logged as its own entry before the file is opened, so it appears even if
		// opening fails.
		info(new StringBuffer().append("parse file [").append(file.getAbsolutePath())
				.append("]").toString());

		String NL = "\n";
		FileInputStream in = null;
		InputStreamReader isr = null;
		BufferedReader br = null;

		try {
			in = new FileInputStream(file);
			isr = new InputStreamReader(in, "UTF-8");	// ファイルエンコード
			br = new BufferedReader(isr);

			StringBuffer sb = new StringBuffer();
			String line = null;
			// The leading newline starts the file text on its own line. readLine drops each line
			// terminator, "\r\n" included, and every line is rejoined with "\n".
			sb.append(NL);
			while ((line = br.readLine()) != null) {
				sb.append(line).append(NL);
			}
			info(sb.toString());
		} finally {
			// A stream left null because an earlier constructor failed raises
			// NullPointerException, which ends the closing quietly. An IOException from close
			// still propagates.
			try {
				in.close();
				isr.close();
				br.close();
			} catch (NullPointerException ex) {
			}
		}
	}

	/**
	 * スタックトレース情報を提供します。
	 * 
	 * @return クラス,メソッド,行番号
	 *  
	 */
	private String getStackTrace() {
		StringBuffer trace = new StringBuffer();
		// Any failure, such as a negative stackPoint or one past the stack depth, yields an empty
		// location instead of stopping the log call.
		try {
			Exception e = new Exception();
			StackTraceElement element = e.getStackTrace()[stackPoint];
			trace.append(" Class[").append(element.getClassName()).append("]")
					.append(" Method[").append(element.getMethodName()).append(
							"]").append(" Line[").append(
							element.getLineNumber()).append("]");

		} catch (Exception ex) {
			trace = new StringBuffer();
		}
		return trace.toString();
	}
}

package jp.co.meltenor.bluedog.logging;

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
 * Log4J ロガーへのインタフェースを提供するクラスです。<br>
 * Logger を呼び出すことで、log4j ロガーを呼び出します。<br>
 * fatal, error, warn, info は framework カテゴリへ、
 * debug は api カテゴリへログを出力します。<br>
 * <p/>
 * このクラスは、static 参照である log、app カテゴリ
 * の fatal, error, warn, info, debug メソッドの
 * リダイレクタの役割を果たします。<br>
 * このクラスのメソッドはログレベル毎に分離されています。<br>
 */
public class Logger
{
	// Class fields --------------------------------------------------
    private static Category log = Category.getInstance("framework");
    /**
     * fatal through info write to "framework", and debug writes only to "api". Their levels are
     * therefore configured separately.
     */
    private static Category app = Category.getInstance("api");
	// Class methods -------------------------------------------------

	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	// Constructors --------------------------------------------------

	private Logger()
	{
	}

	// Public methods ------------------------------------------------

	/**
	 * 例外の種類により、適切なエラーレベルを選択してログを出力します。<br>
	 * FatalLevel インタフェースを持つ例外は fatal ログへ、WarningLevel を持つ例外は warn
	 * ログへ、InfoLevel を持つ例外は info へログされます。<br>
	 * それ以外の例外は error ログへログされ、
	 * 例外に null を渡すと info ログへメッセージがログされます。<br>
	 *
	 * @param obj ログメッセージ
	 * @param e 例外オブジェクト
	 */
	public static void levelOf(Object obj, Throwable e)
	{
		if (e == null)
		{
			// With no exception, the message is logged at info, whatever the caller intended.
			info(obj);
			return;
		}
		// この例外が FatalLevel オブジェクトの場合
		if (e instanceof FatalLevel)
		{
			// FatalLevel is tested first, then WarningLevel, then InfoLevel. An exception that
			// implements several markers takes the first match.
			fatal(obj, e);
		}
		// この例外が WarningLevel オブジェクトの場合
		else if (e instanceof WarningLevel)
		{
			warn(obj, e);
		}
		// この例外が InfoLevel オブジェクトの場合
		else if (e instanceof InfoLevel)
		{
			// メッセージが null または ""の場合、
			// 例外のメッセージのみを表示させます。
			if (obj == null || obj.equals(""))
			{
				// InfoLevel exceptions are logged without a stack trace. With a null or empty obj,
				// only the message is written, which is "null" when getMessage() returns null.
				info(e.getMessage());
			}
			else
			{
				// For example, obj "check" and message "E01" give "check, E01".
				info(new StringBuffer().append(obj).append(", ").append(e.getMessage()).toString());
			}
		}
		else
		{
			// Any exception with no marker interface, including runtime exceptions, goes to error
			// with its stack trace.
			error(obj, e);
		}
	}

	/**
	 * このカテゴリのクライアントに致命的エラーを記録するメソッドです。<br>
	 * @param obj ログメッセージ
	 */
	public static void fatal(Object obj)
	{
		log.fatal(format(obj));
	}

	/**
	 * このカテゴリのクライアントに致命的エラーを記録するメソッドです。<br>
	 * @param obj ログメッセージ
	 * @param e ログ参考の throwable オブジェクト
	 */
	public static void fatal(Object obj, Throwable e)
	{
		log.fatal(format(obj), e);
	}

	/**
	 * このカテゴリのクライアントにエラーを記録するメソッドです。<br>
	 * @param obj ログメッセージ
	 */
	public static void error(Object obj)
	{
		log.error(format(obj));
	}

	/**
	 * このカテゴリのクライアントにエラーを記録するメソッドです。<br>
	 * @param obj ログメッセージ
	 * @param e ログ参考の throwable オブジェクト
	 */
	public static void error(Object obj, Throwable e)
	{
		log.error(format(obj), e);
	}

	/**
	 * このカテゴリのクライアントにワーニングを記録するメソッドです。<br>
	 * @param obj ログメッセージ
	 */
	public static void warn(Object obj)
	{
		log.warn(format(obj));
	}

	/**
	 * このカテゴリのクライアントにワーニングを記録するメソッドです。<br>
	 * @param obj ログメッセージ
	 * @param e ログ参考の throwable オブジェクト
	 */
	public static void warn(Object obj, Throwable e)
	{
		log.warn(format(obj), e);
	}

	/**
	 * このカテゴリのクライアントに情報を記録するメソッドです。<br>
	 * @param obj ログメッセージ
	 */
	public static void info(Object obj)
	{
		log.info(format(obj));
	}

    
	/**
	 * このカテゴリのクライアントに情報を記録するメソッドです。<br>
	 * @param obj ログメッセージ
	 * @param e ログ参考の throwable オブジェクト
	 */
	public static void info(Object obj, Throwable e)
	{
		log.info(format(obj), e);
	}
    
	/**
	 * このカテゴリのクライアントにデバッグログを記録するメソッドです。<br>
	 * @param obj ログメッセージ
	 */
	public static void debug(Object obj)
	{
		app.debug(format(obj));
	}

	/**
	 * このカテゴリのクライアントにデバッグログを記録するメソッドです。<br>
	 * @param obj ログメッセージ
	 * @param e ログ参考の throwable オブジェクト
	 */
	public static void debug(Object obj, Throwable e)
	{
		app.debug(format(obj), e);
	}
    
	/**
	 * このカテゴリのクライアントに致命的エラーを記録可能かどうか
	 * 示すメソッドです。<br>
	 */
	public static boolean isFatalEnabled()
	{
		// Checks the framework category, which fatal() writes to.
		return log.isEnabledFor(Priority.FATAL);
	}

	/**
	 * このカテゴリのクライアントにエラーを記録可能かどうかを
	 * 示すメソッドです。<br>
	 * @return isErrorEnabled 有効ならtrue
	 */
    public static boolean isErrorEnabled()
    {
        return log.isEnabledFor(Priority.ERROR);
    }

	/**
	 * このカテゴリのクライアントにワーニングを記録可能かどうかを
	 * 示すメソッドです。<br>
	 */
	public static boolean isWarnEnabled()
	{
		return log.isEnabledFor(Priority.WARN);
	}
	
	/**
	 * このカテゴリのクライアントに情報を記録可能かどうかを
	 * 示すメソッドです。<br>
	 * @return vIsInfoEnabled 有効ならtrue
	 */
    public static boolean isInfoEnabled()
    {
        return log.isInfoEnabled();
    }
    
	/** 
	 * このカテゴリのクライアントにデバッグログを記録可能かどうかを
	 * 示すメソッドです。<br>
	 * @return isDebugEnabled 有効ならtrue
	 */  
	public static boolean isDebugEnabled()
    {
		// Checks the api category, because debug output goes there and not to framework.
		return app.isDebugEnabled();
    }

	// Package methods -----------------------------------------------

	// Protected methods ---------------------------------------------

	// Private methods -----------------------------------------------

	/*
	 * ロギングオブジェクトを null 処理を兼ねて文字列にフォーマットします。
	 */
	private static String format(Object obj)
	{
		if (obj == null)
			return "null";
		// A null obj becomes the text "null" instead of throwing.
		return obj.toString();
	}

	// Inner classes used in this class --------------------------------------

    
    /**
     * ファイルの内容を UTF-8 で読み込み、info ログへ出力します。<br>
     * @param xmlFile 出力するファイル
     */
    public static void loggingFile(File xmlFile) throws FileNotFoundException, IOException
    {
        // The path is logged as a separate info entry before the content.
        info("parse file [" + xmlFile.getAbsolutePath() + "]");
        {
            String NL = "\n";
            FileInputStream fis = null;
            InputStreamReader isr = null;
            BufferedReader br = null;
            try
            {
                fis = new FileInputStream(xmlFile);
                isr = new InputStreamReader(fis, "UTF-8");
                br = new BufferedReader(isr);
                // The buffer starts with a newline so the body begins on its own line. Every line,
                // including the last, ends in \n, whatever line endings the file had.
                StringBuffer sb = new StringBuffer(NL);
                String line;
                while((line = br.readLine()) != null)
                {
                    sb.append(line).append(NL);
                }
                // The whole file is held in memory and logged as a single info entry.
                info(sb.toString());
            }
            finally
            {
                try
                {
                    // If opening failed partway, the later references are still null. The
                    // resulting NullPointerException is swallowed, so the original exception
                    // propagates.
                    fis.close();
                    isr.close();
                    br.close();
                }
                catch(NullPointerException e){}
            }
        }
    }
}
//end of class

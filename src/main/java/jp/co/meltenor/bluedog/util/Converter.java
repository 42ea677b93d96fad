package jp.co.meltenor.bluedog.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * コンバートを行うクラスです。ここでは、[Null → 任意の値]に変換するメソッドを提供します。
 * <pre>
 * 例1) アンボックスしたい
 *    、、、、、、、、、、、
 *   Integer num = new Integer(10);
 *   int newNum = 0 ;
 *    、、、、、、、、、、、
 *   newNum = Converter.nullToInt(null, 0);
 *   num = Converter.nullToInt(num, 0);
 *    、、、、、、、、、、、
 *   アンボックスしなくても、オートアンボックシングします。
 *     
 * 例2) 文字列に変換する。
 *    、、、、、、、、、、、
 *   Converter.nullToStr(null, "") ;
 *   Converter.nullToStr(str, "") ;
 *    、、、、、、、、、、、
 * </pre>
 * @version $Revision: 13 $, $Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
 */
public class Converter 
{		
    /**
     * このclassのバージョン情報を取得します。<BR>
     * 
	 * @return クラスのバージョン情報を返す。文字列
     */
    public static String getVersion()
    {
    	return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $" ;
    }
    	
    /**
	 * 任意のオブジェクトを文字列に変換します。<br>
	 * 変数がnullの場合、引数の値を返します。
	 * <pre><span class="WARNING"><B>例</B></span>
	 *  、、、、、、、、、、、、、、
	 * Converter.nullToStr("10", "") ;
	 * Converter.nullToStr(9999, "") ;
	 * Converter.nullToStr(new Boolean("ture"), "") ;
	 * 例えば変数srNAMEをnullを変換したい場合
	 * srNAME = Converter.nullToStr(srNAME, "") ;
	 *  、、、、、、、、、、、、、、
	 * </pre>
	 * @param value Object : 変換する値。<BR>
	 * @param option String : nullの場合代替の値。<BR>
	 * @return String : 変換した値。<BR>
	 */
	public static String nullToStr (Object value, String option) 
	{
		if (value == null) 
		{
			return option ;
		} 
		return value.toString() ;
	}

	/**
	 * 任意のオブジェクトを整数値に変換します。<br>
	 * 変数がnullの場合、引数の値を返します。
	 * <pre><span class="WARNING"><B>例</B></span>
	 *  、、、、、、、、、、、、、、
	 * Str str = "10" ;
	 * nullToInt(str, 0) ;
	 * nullToInt("", 0) ;
	 * nullToInt("0", 0) ;
	 * nullToInt(new Integer("10"), 0) ;
	 * nullToInt(new Double("100.0"), 0) ;
	 *  、、、、、、、、、、、、、、
	 * </pre>
	 * @param value Object		変換する値。<BR>
	 * @param option int		変換に失敗した場合に返す値。<BR>
	 * @return int			変換した値。<BR>
	 */
	public static int nullToInt (Object value, int option) 
	{
		if (value == null) 
		{
			return option ;
		} 

		try 
		{
			String check = value.toString() ;
			// Cuts at the first period with no rounding: "12.9" gives 12, "-3.7" gives -3, ".5"
			// gives "" and falls to option.
			if (check.indexOf(".") != -1) 
			{
				check = check.substring(0, check.indexOf(".")) ;
			}
			// Overflow and any non-numeric text both return option, so option cannot be told apart
			// from a real value.
			return Integer.parseInt(check) ;
		} 
		catch (Exception ex) 
		{
			return option ;
		}
	}

	/**
	 * 任意のオブジェクトを日付型に変換します。<br>
	 * 具体的に引数に何を指定するかは、<code>SimpleDateFormat</code>クラスを参考にしてください。<br>
	 * @param value Object		変換する値。<BR>
	 * @param format String		日付のフォーマット。<BR>
	 * @return Date			変換した日付。変換に失敗した場合はnull。<BR>
	 */
	public static Date toDate (Object value, String format) 
	{
		if (value == null) 
		{
			return null ;
		}

		String check = null ;
		// A String[] is first joined with an empty separator, then parsed as one string.
		if (value instanceof String[]) 
		{
			check = StringUtils.join(value, "") ;
		}
		else
		{
			check = value.toString() ;
		}

		SimpleDateFormat fmt = new SimpleDateFormat(format) ;
		fmt.setLenient(true) ;
		Date d = null ;
		try 
		{
			// Parsing with a ParsePosition returns null on failure instead of throwing; that null
			// makes the format call below fail, and its catch returns null.
			d = fmt.parse(check, new ParsePosition(0)) ;
		}
		catch (Exception ex) 
		{
			return null ;
		}

		// Round-trip check: a lenient parse turns "2006/02/31" into March 3, but formatting gives
		// back "2006/03/03" instead of the input, so null is returned. This also rejects trailing
		// text and unpadded fields such as "2006/5/15" for yyyy/MM/dd.
		fmt = new SimpleDateFormat(format) ;
		fmt.setLenient(true) ;
		try 
		{
			if (! fmt.format(d).equals(check)) 
			{
				return null ;
			}
		}
		catch (Exception ex) 
		{
			return null ;
		}
		return d ;
	}
	/**
	 * エラーのスタックトレースを文字列として取得します。
	 * @param e Throwable
	 * @return エラースタックトレース文字列
	 */
	public static String getStackTrace(Throwable e)
	{
		StringWriter w = new StringWriter();
		PrintWriter pw = new PrintWriter(w);
		// e must not be null. The trace is written into memory and returned as one string.
		e.printStackTrace(pw);
		pw.close() ;
		return w.toString();
	}

	//コンストラクタ
	private Converter()
	{
	}
}

package jp.co.meltenor.bluedog.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * フォーマットを変更するクラスです。コンバートは入りません。<br>
 * <ul>主に
 * <li>int, long, double, float → String
 * <li>String → int, long, double, float
 * <li>String → String(Arrangement)
 * <li>String → Date
 * <li>数字フォーマット, 日付フォーマット, 任意フォーマット(ハイフォンやスラッシュなど区切り文字をつける)
 * </ul>
 * Converterでは TypeA → TypeB のようにキャストと同じ働きをし、
 * このクラスではフォーマットをある形式から指定の形式に変更します。<br>
 * 初めからフォーマットがついているものに対しては呼び出さないように注意してください。
 * @version $Revision: 13 $, $Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
 */
public class Formatter
{
	/**
	 * このクラスのバージョン情報を取得します。<BR>
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $" ;
	}
	
	/**
	 * 任意のStringオブジェクトを整数値に変換します。<br>
	 * 数値に変換できない場合は 0 を返します。<br>
	 * 例）
		getInt("1,2,3") => 123
	 * @param argValue object		変換する値。<BR>
	 * @return int			整数値
	 */
	public static int getInt (String argValue)
	{
		//nullチェック, 空文字チェック
		if (argValue == null || argValue.equals(""))
			return 0;

		//ピリオドが２つ以上存在する場合は失敗(型変換失敗)
		if (argValue.indexOf(".") >= 0 && argValue.indexOf(".", argValue.indexOf(".") + 1) >= 0)		
			return 0 ;

		// Commas are removed anywhere: "1,2,3" becomes "123". A result of 0 also means failure.
		try
		{
			String value = getString(argValue, ",") ;

			//ピリオド以降は不要なので切り捨て
			if (value.indexOf(".") != -1)
				value = value.substring(0, value.indexOf(".")) ;

			// Cut at the period with no rounding: "12.9" gives 12, "-0.5" gives 0, ".5" fails and
			// gives 0. Overflow also gives 0.
			return Integer.parseInt(value) ;
		}
		catch (Exception ex)
		{
			return 0 ;
		}
	}


	/**
	 * 任意のStringオブジェクトを整数値に変換します。<br>
	 * 数値に変換できない場合は 0 を返します。<br>
	 * 例）
	 	getLong("1,2,3") => 123
	 * @param argValue object		変換する値。<BR>
	 * @return long			整数値
	 */
	public static long getLong (String argValue)
	{
		//nullチェック, 空文字チェック
		if (argValue == null || argValue.equals(""))
			return 0 ;
		
		//ピリオドが２つ以上存在する場合は失敗(型変換失敗)
		if (argValue.indexOf(".") >= 0 && argValue.indexOf(".", argValue.indexOf(".") + 1) >= 0)		
			return 0 ;

		try
		{
			String value = getString(argValue, ",") ;
	
			//ピリオド以降は不要なので切り捨て
			if (value.indexOf(".") != -1)
				value = value.substring(0, value.indexOf(".")) ;
				
			// Same rules as getInt with the long range.
			return Long.parseLong(value) ;
		}
		catch (Exception ex)
		{
			return 0 ;
		}
	}

	/**
	 * 任意のStringオブジェクトを浮動小数値に変換します。<br>
	 * 数値に変換できない場合は 0 を返します。<br>
	 * 例）
	 	getDouble("1,2,3.45") => 123.45
	 * @param argValue object		変換する値。<BR>
	 * @return double		小数値
	 */
	public static double getDouble (String argValue)
	{
		//nullチェック, 空文字チェック
		if (argValue == null || argValue.equals(""))
			return 0 ;

		//ピリオドが２つ以上存在する場合は失敗(型変換失敗)
		if (argValue.indexOf(".") >= 0 && argValue.indexOf(".", argValue.indexOf(".") + 1) >= 0)		
			return 0.f ;

		try
		{
			// The period check above already rejected "1.2.3"; forms Double accepts, such as
			// "1e3", still parse.
			return Double.parseDouble(Formatter.getString(argValue, ",")) ;
		}
		catch (Exception ex)
		{
			return 0 ;
		}
	}

	/**
	 * 任意のStringオブジェクトを浮動小数値に変換します。<br>
	 * 数値に変換できない場合は 0 を返します。<br>
	 * 例）
	 	getFloat("1,2,3.45") => 123.45
	 * @param argValue object		変換する値。<BR>
	 * @return float		float
	 */
	public static float getFloat (String argValue)
	{
		//nullチェック, 空文字チェック
		if (argValue == null || argValue.equals(""))
			return 0 ;

		//ピリオドが２つ以上存在する場合は失敗(型変換失敗)
		if (argValue.indexOf(".") >= 0 && argValue.indexOf(".", argValue.indexOf(".") + 1) >= 0)		
			return 0 ;

		try
		{
			// Parsed as float, so "123.45" becomes the nearest float value, not exactly 123.45.
			return Float.parseFloat(Formatter.getString(argValue, ",")) ;
		}
		catch (Exception ex)
		{
			return 0 ;
		}
	}

	
	/**
	 * 任意のStringオブジェクトから指定の区切り文字を取り除きます。<br>
	 * 例）
		getString("1,234", ",") => 1234
	 */	
	public static String getString (String argValue, String argPause)
	{
		//nullチェック, 空文字チェック
		if (argValue == null || argValue.equals(""))
			return "";

		// argPause must be non-null and non-empty; an empty one never moves sidx forward.
		int sidx = 0,
			eidx = 0;

		String value = "";
		// Removes every occurrence: "1,234,567" with "," gives "1234567".
		while (argValue.indexOf(argPause, sidx) != -1)
		{
			eidx = argValue.indexOf(argPause, sidx);
			value = value + argValue.substring(sidx, eidx) ;  
			sidx = eidx + argPause.length();
		}

		//最後だけは例外なので処理する
		value = value + argValue.substring(sidx);  
		
		return value;
	}


	/**
	 * 指定文字列で区切って配列を生成します。<br>
	 * 生成した配列はindex順に値が並んでいる状態を作成します。<br>
	 * 例）"1,2,3,4",",", => {"1", "2", "3", "4"}<br>
	 * 
	 * @param argValue object		変換する文字列。<BR>
	 * @param argPause object		区切り文字(deli、デリミタと同等)<BR>
	 * @return String[]		生成した配列を取得します。<BR>
	 */	
	public static String[] getArrangement (String argValue, String argPause)
	{
		//nullチェック, 空文字チェック
		if (argValue == null || argValue.equals(""))
			return null;

		// First pass sizes the array: "1,2,3,4" has 3 separators, so 4 slots.
		int pauseCnt = 0,
			sidx = 0,
			eidx = 0;

		//ポーズが存在する回数を取得(+1しているtokenの数に合わせるため)
		while (argValue.indexOf(argPause, sidx) != -1)
		{
			sidx = argValue.indexOf(argPause, sidx) + argPause.length() ; 
			pauseCnt++ ;
		}
		pauseCnt++ ;

		// Adjacent or trailing separators give empty strings: "a,,b," gives {"a", "", "b", ""}.
		// Null or "" input returns null, not an empty array.
		String reString[] = new String[pauseCnt] ;

		// Second pass fills the slots; i never goes past pauseCnt - 1 because both passes find the
		// same separators.
		sidx = 0;
		eidx = 0;
		int i = 0;
		while ((argValue.indexOf(argPause, sidx)) != -1)
		{
			eidx = argValue.indexOf(argPause, sidx);  
			reString[i] = argValue.substring(sidx, eidx) ;
				
			sidx = eidx + argPause.length();
			i++ ;
		}

		//最後だけは例外なので処理する
		reString[i] = argValue.substring(sidx) ;
		return reString ;
	}

	
	/**
	 * 任意の文字列を日付型に変換します。<br>
	 * 具体的に引数に何を指定するかは、<code>SimpleDateFormat</code>クラスを参考にしてください。<br>
	 * @param argValue String		変換する値。<BR>
	 * @param argFormat String		日付のフォーマット。省略するとデフォルトのパターンを使用する。<BR>
	 * @return Date			変換した日付。変換に失敗した場合はnull。<BR>
	 */
	public static Date getDate(String argValue, String argFormat)
	{
		//nullチェック, 空文字チェック
		if (argValue == null || argValue.equals(""))
			return null;

		if (argFormat == null || argFormat.equals(""))
		{
	    	//デフォルトのパターンで型変換を行う
			SimpleDateFormat fmt = new SimpleDateFormat() ;

	    	// 日付の変換を厳格に行わない (2月 に 31 日という日付は自動的に 3月 に変換)
	    	fmt.setLenient(true) ;
	
			try
			{
		    	// With no pattern, SimpleDateFormat uses the default locale's short pattern.
		    	return fmt.parse(argValue, new ParsePosition(0)) ;
			}
			catch (Exception ex)
			{
				return null ;
			}
		}
		else
		{
			SimpleDateFormat fmt = new SimpleDateFormat(argFormat) ;
	
	    	//日付の変換を厳格に行わない (2月 に 31 日という日付は自動的に 3月 に変換)
	    	fmt.setLenient(true) ;
	
			try
			{
		    	// Failure returns null instead of throwing. Trailing text is ignored and, unlike
		    	// Converter.toDate, there is no round-trip check, so "2006/02/31" becomes March 3.
		    	return fmt.parse(argValue, new ParsePosition(0)) ;
			}
			catch (Exception ex)
			{
				return null ;
			}
		}
	}
		

	// フォーマット　----------------------------------------------------------------------------------------------------
	
	/**
	 * 任意の整数値にカンマを3けたごとにつけます。<br>
	 * 例）
	    整数：int(11111111)
		getNumFormat(11111111) => 11,111,111
	 
	 */	
	public static String getNumFormat(int argValue)
	{
		return getCommaFormat(String.valueOf(argValue), -1) ;
	}


	/**
	 * 任意の整数値にカンマを3けたごとにつけます。<br>
	 * 例）
	    整数：long(11111111)
		getNumFormat(11111111) => 11,111,111
	 
	 */	
	public static String getNumFormat(long argValue)
	{
		return getCommaFormat(String.valueOf(argValue), -1) ;
	}

	/**
	 * 任意の小数値にカンマを3けたごとにつけます。<br>
	 * <i><font color="blue">小数点以下の表示位置は自動判別です。</font></i><br>
	 * 例）
	 	double型<br>
		getNumFormat(1111111.99999)  => 1,111,111.99999	
	 
	 */	
	public static String getNumFormat(double argValue)
	{
		// Double.toString gives whole numbers a ".0" and uses exponent form at 10^7 and above:
		// 1234.0 gives "1,234.0", 12345678.0 gives "1.2345678E7" unchanged.
		return getCommaFormat(String.valueOf(argValue), -1) ;
	}


	/**
	 * 任意の小数値にカンマを3けたごとにつけます。<br>
	 * <i><font color="blue">小数点以下の表示位置は自動判別です。</font></i><br>
	 * 例）
		float型<br>
		getNumFormat(1234.5f)  => 1,234.5	
	 
	 */	
	public static String getNumFormat(float argValue)
	{
		// Float.toString follows the same rules, so large floats also come through in exponent
		// form.
		return getCommaFormat(String.valueOf(argValue), -1) ;
	}


	/**
	 * 任意の日付型(java.util.Date)オブジェクトを任意の日付型文字列に変換します。<br>
	 * 具体的に引数に何を指定するかは、<code>SimpleDateFormat</code>クラスを参考にしてください。<br>
	 * 
	 */
	public static String getDateFormat (Date argValue, String argFormat)
	{
		//日付型がnull
    	if (argValue == null)
    		return "";

		//フォーマットを指定していない場合自身がよく使う日付形式
		if (Validator.isEmptyCheck(argFormat))
			argFormat = "yyyy/MM/dd";

		// A new formatter on each call; argFormat must be a valid SimpleDateFormat pattern or an
		// exception is thrown.
		SimpleDateFormat formatter = new SimpleDateFormat(argFormat) ;
		return formatter.format(argValue);
	}


	/**
	 * 任意の日付型(java.util.Date)オブジェクトを任意の時間型文字列に変換します。<br>
	 * 具体的に引数に何を指定するかは、<code>SimpleDateFormat</code>クラスを参考にしてください。<br>
	 * 
	 */
	public static String getTimeFormat (Date argValue, String argFormat)
	{
		//日付型がnull
    	if (argValue == null)
    		return "";

		//フォーマットを指定していない場合自身がよく使う形式
		if (Validator.isEmptyCheck(argFormat))
			argFormat = "HH:mm:ss";

		SimpleDateFormat formatter = new SimpleDateFormat(argFormat) ;
		return formatter.format(argValue);
	}


	/**
	 * 任意のフォーマットの区切り位置に合わせて文字列に区切り文字を挿入します。<br>
	 * <ul>
	 * <li>
	 * 例）
	    Formatter.getFormat("20060515", "yyyy/MM/dd", "/"); => 2006/05/15
	 * <li>
	 * 引数がフォーマットより短い場合、任意のフォーマット区切りにしません。(何も処理されずそのままの文字列を返します。)<br>
	 * </ul>
	 * 
	 */
	public static String getFormat (String argValue, String argFormat, String argPause)
	{
		//nullチェック, 空文字チェック
		if (argValue == null || argValue.equals(""))
			return "";
		
		//フォーマットを指定していない場合そのままの文字列をかえす。
		if (Validator.isEmptyCheck(argFormat))
			return argValue;

		//指定コードがnullの場合、空の文字列として扱う
		argPause = Converter.nullToStr(argPause, "");
		
		//フォーマットの文字列の長さ
		int formatSize = argFormat.replace(argPause, "").length();
		//指定フォーマットよりも引数の文字列が小さい場合
		if (argValue.length() < formatSize)
			return argValue;

		// formatSize counts only the data characters: "yyyy/MM/dd" gives 8.
		int sidx = 0,
			eidx = 0,
			value_sidx = 0,
			value_eidx = 0;

		//指定フォーマットよりデータが長い場合、残りはそのまま連結させる
		String value = "";
		// pos counts the separators already passed, so format index minus pos is the matching
		// index in argValue.
		int pos = 0;
		while (argPause.length() > 0 && argFormat.indexOf(argPause, sidx) != -1)
		{
			eidx = argFormat.indexOf(argPause, sidx);
			value_eidx = eidx - pos;
			// "20060515" with "yyyy/MM/dd": '/' at 4 takes "2006", '/' at 7 minus pos 1 takes
			// "05", then "15" is appended.
			value = value + argValue.substring(value_sidx, value_eidx) + argPause ; 
			
			sidx = eidx + argPause.length();
			value_sidx = value_eidx;
			pos = pos + argPause.length();
		}
		//あまりは加える
		value = value + argValue.substring(value_sidx);
		
		return value;
	}

	
	/**
	 * 任意のデリミタで区切って文字列配列を結合します。
	 * 配列同士の間に引数の文字列を挟みます。
	 * 例） argList : {"abc", "def", "ghi"}
	 		argPause -"-"
		getFormat(argList, "-");  => "abc-def-ghi"
	 */
	public static String getFormat(String[] argList, String argPause)
	{
		String argValue = "" ;

		if(argList != null && argList.length > 0)
		{
			for (int i = 0 ; i < argList.length ; i++ )
			{
				if (i > 0)
					argValue = argValue + Converter.nullToStr(argPause, "");
	
				// Null elements are appended as the text "null"; a null or empty list gives "".
				argValue = argValue + argList[i];
			}
		}
		return argValue;
	}

	
	/**
	 * 通貨フォーマットに。<br>
	 * 「，」を3けたごとに入れ、小数点以下を引数argDecimalLengthの桁数にします。<br>
	 * 例）
	 * <i>引数argDecimalLengthを使用しないと</i><br>
	 * getCommaFormat("12345.99999789", -1); => 12,345.99999789<br>
	 * <i>桁数を指定した場合</i><br>
	getCommaFormat("12345.99999789", 4); => 12,345.9999  
	 		※四はく五入ではなく、完全切り捨て<br>
	getCommaFormat("12345.99999789", 10); => 12,345.9999978900  
	 		※小数部が足りない場合は0で補間
	 * @return String フォーマット後の文字列
	 * @param argValue String 任意の数値文字列
	 * @param argDecimalLength 通貨フォーマットで表示させたい小数点以下の桁数
	 */		
	public static String getCommaFormat (String argValue, int argDecimalLength)
	{
		//nullチェック, 空文字チェック
		if (argValue == null || argValue.equals(""))
			return "";

		// argDecimalLength -1 keeps the decimals as given. 0 or more truncates or pads to that
		// many digits.
		String stValue = "",
			   stDecimalValue = "";
		
		//ピリオドが存在しない場合、整数文字型と決まる。小数点以下の処理は不要
		if (argValue.indexOf(".") == -1)
		{
			// Text after the period is kept unchanged, including any exponent part.
			stValue = argValue;
		}
		else
		{
			stValue = argValue.substring(0, argValue.indexOf("."));
			stDecimalValue = argValue.substring(argValue.indexOf(".") + 1);
		}
		
		//整数部が空の場合、ここで0をいれて対応
		if (stValue.equals(""))
			stValue = "0";
		
		boolean minus = false;
		//値がマイナスか否か
		if (stValue.indexOf("-") == 0)
		{
			// The sign is removed before grouping, so "-123456" gives "-123,456" and not
			// "-,123,456".
			minus = true;
			stValue = stValue.substring(1);
		}

		//小数点以下が指定桁数より長い場合は切り捨て
		if (stDecimalValue.length()  > argDecimalLength && argDecimalLength > -1)
			stDecimalValue = stDecimalValue.substring(0, argDecimalLength);
				
		String reValue = "";
		int strlen = stValue.length();
		for (int i = strlen; i > 0; i--)
		{
			// i is the number of digits left. A comma goes before a digit when that count is a
			// multiple of 3, except before the first digit. "1234567" gives "1,234,567".
			if (i != 0 & i % 3 == 0 & i < strlen)
			{
				reValue = reValue + ",";
			}
			reValue = reValue + stValue.charAt(strlen - i);
		}
		//マイナスなら付加する
		if (minus)
			reValue = "-" + reValue ;
		
		//整数値の後に少数値があるかを判定
		if (stDecimalValue.length() > 0)
			reValue = reValue + "." + stDecimalValue ;
		
		//サイズが足りないので0をつける
		if (stDecimalValue.length() < argDecimalLength)
		{
			//データ長0のとき、
			if (stDecimalValue.length() <= 0) 
				reValue = reValue + ".";
				
			// Pads with zeros: "12" with 2 gives "12.00". "12.5" with 0 truncates to "12" with no
			// period.
			for (int i = 0; i < argDecimalLength - stDecimalValue.length(); i++)
				reValue = reValue + "0";
		}
		
		return reValue;
	}
	
}//end of class

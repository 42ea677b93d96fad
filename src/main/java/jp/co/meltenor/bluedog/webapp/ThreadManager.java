/*
 * Renames the current container thread so its name carries the client's locale plus a rolling
 * sequence number, then reads the locale back from that name later. Code on the thread can
 * therefore find the client locale without it being passed around. naming must run on a thread
 * before getClientLocale is called there, because getClientLocale parses the name that naming
 * wrote.
 */
package jp.co.meltenor.bluedog.webapp;

import java.util.Locale;
import java.util.regex.Pattern;

import jp.co.meltenor.bluedog.exception.LocaleException;
import jp.co.meltenor.bluedog.util.LocaleUtils;
import jp.co.meltenor.bluedog.util.StringUtils;

/**
 * コンテナスレッドを管理するクラスです。<br>
 * 
 * コンテナのスレッドはプールされ再利用されるため、スレッド名だけでは<br>
 * 別のクライアントからのリクエストを区別できない場合があります。<br>
 * そのため、スレッド名にクライアントのロケール情報と通し番号を付けます。<br>
 */
public class ThreadManager
{

	// Class variables -----------------------------------------------
	/**
	 * スレッドの通し番号最大値
	 */
	private static final int MAX_THREAD_NUMBER = 9999;

	/**
	 * スレッドの通し番号最小値
	 */
	private static final int MIN_THREAD_NUMBER = 1;

	/**
	 * スレッドの通し番号区切り文字
	 */
	private static final char NAME_DELIMITER = '.';

	/**
	 * スレッドの通し番号
	 */
	private static int number = MIN_THREAD_NUMBER;

	/**
	 * 区切り文字(正規表現)
	 */
	private static final Pattern PARSE_PATTERN = Pattern.compile( "[_.]+" );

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

	/**
	 * スレッドの通し番号を取得します。
	 *
	 * @return int スレッドの通し番号
	 */
	private static synchronized int nextNumber( )
	{
		// Post-increment hands out the current value and then wraps the counter. For example, when
		// number is 9999 the call returns 9999 and resets number to 1, so values cycle through 1
		// to 9999.
		int current = number++;
		if ( number > MAX_THREAD_NUMBER )
		{
			number = MIN_THREAD_NUMBER;
		}

		return current;
	}

	/**
	 * サーブレットスレッドをクライアントのロケール情報で命名します。<br>
	 * Language_Country.通し番号(4桁) の形式で命名します。<br>
	 *
	 * @param locale クライアントのロケール情報
	 * @exception jp.co.meltenor.bluedog.exception.LocaleException Localeのフォーマットが違う場合
	 */
	public static void naming( Locale locale ) throws LocaleException
	{
		locale = LocaleUtils.fullLocale( locale );

		// The number is passed to fillLeft with "0" and width 4; the largest value, 9999, already
		// has four digits.
		String number = StringUtils.fillLeft( String.valueOf( nextNumber( ) ), "0", 4 );
		String newName = new StringBuffer( locale.toString( ) ).append( NAME_DELIMITER )
		 .append( 
		number )
		 .toString( );

		Thread current = Thread.currentThread( );
		current.setName( newName );
	}

	/**
	 * 命名したThreadからロケールを取得します。<br>
	 *
	 * @return ロケール
	 */
	public static Locale getClientLocale( )
	{
		String name = Thread.currentThread( ).getName( );
		int offset = name.indexOf( NAME_DELIMITER );
		// The locale part is everything before the first '.', so "ja_JP.0042" gives "ja_JP". A
		// name with no '.' makes indexOf return -1, and substring then throws
		// StringIndexOutOfBoundsException.
		String localeString = name.substring( 0, offset );

		// 国名ロケールを生成（言語、国）
		offset = localeString.indexOf( "_" );
		// Splits at the first underscore, so "ja_JP" yields language "ja" and country "JP"; a
		// string without an underscore fails in the same way as above.
		String lang = localeString.substring( 0, offset );
		String country = localeString.substring( offset + 1 );
		return LocaleUtils.getLocale( lang, country );
	}

	/**
	 * ユーティリティオブジェクトなのでPublicコンストラクタは提供しません。<br>
	 */
	private ThreadManager( )
	{
	}
}
//end of class

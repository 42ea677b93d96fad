package jp.co.meltenor.bluedog.util;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * 画面で用いる文字列を取得する static クラスです。品名称などもこちらから呼び出してください。<br>
 * 文字列を表示する際は、このクラスのgetTextメソッドに、対応したキーの値で呼び出し、得られた文字列をセットしてください。<br>
 * 使用するキーが増えた場合は、メッセージ属性（DispResource.properties）にキーを追加して、<br>
 * 次のキーワードで呼び出すことができます。<br>
 * <b>
 * 例: 「hogehoge」 が必要となったとき
 * <li>DispResource.propertiesに<br>
 * 　 0345=hogehoge<br>
 * のようにキーを設定。(キーの値は既にあるものは除いた残り番号から選ぶ)<br>
 * <li>キー0345として呼び出す<br>
 * String name = DispResources.getText("0345") ;<br>
 * </b>
 * 
 * @version $Revision: 13 $, $Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
 */
public class DispResources
{
	/**
	 * リソースファイル名
	 */
	protected static String BASE_NAME = "DispResource" ;

	/**
	 * メッセージクラスインスタンス
	 */
	private static ResourceHandler resources =
		new ResourceHandler(DispResources.BASE_NAME);	

	/**
	 * このクラスのバージョン情報を取得します。<BR>
	 */
	public static String getVersion()
	{
		// Returns a fixed keyword string.
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $" ;
	}

	/**
	 * ベースファイル名を返します。
	 * 
	 */
	protected static String getBaseName()
	{
		// Returns the field as it is now. The shared handler was built from BASE_NAME when the
		// class was initialized, so reassigning the field later changes this result but not where
		// getText reads from.
		return DispResources.BASE_NAME ;
	}

	/**
	 * このクラスから文字列を取り出すクラスです。ラベルからテキストを取得するためにキーを指定します。
	 * 
	 * @param key String 
	 * @return 指定キーのテキスト文字列
	 * @exception MissingResourceException キーが正しくない場合に発生します。
	 * @exception NullPointerExceptionnull ポインタ例外が発生した場合にスローされます。
	 */
	public static String getText(String key)
	throws NullPointerException, MissingResourceException
	{
		// Every getText overload goes to the one static handler, so all callers share its state.
		// Errors from the handler reach the caller unchanged.
		return resources.getText(key);
	}

	/**
	 * @param key String
	 * @param arg0 Object
	 * @return 指定キーのテキスト文字列
	 * @exception MissingResourceException キーが正しくない場合に発生します。
	 * @exception NullPointerExceptionnull ポインタ例外が発生した場合にスローされます。
	 */
	public static String getText(String key, Object arg0)
	throws NullPointerException, MissingResourceException
	{
		// One to four separate arguments are passed through as given; longer lists use the
		// Object[] overload.
		return resources.getText(key,arg0);
	}

	/**
	 * @param key String
	 * @param arg0 Object
	 * @param arg1 Object
	 * @return 指定キーのテキスト文字列
	 * @exception MissingResourceException キーが正しくない場合に発生します。
	 * @exception NullPointerExceptionnull ポインタ例外が発生した場合にスローされます。
	 */
	public static String getText(String key, Object arg0, Object arg1)
	throws NullPointerException, MissingResourceException
	{
		return resources.getText(key,arg0,arg1);
	}
	
	/**
	 * @param key String
	 * @param arg0 Object
	 * @param arg1 Object
	 * @param arg2 Object
	 * @return 指定キーのテキスト文字列
	 * @exception MissingResourceException キーが正しくない場合に発生します。
	 * @exception NullPointerExceptionnull ポインタ例外が発生した場合にスローされます。
	 */
	public static String getText(String key, Object arg0, Object arg1, Object arg2) 
	throws NullPointerException, MissingResourceException
	{
	
		return resources.getText(key, arg0, arg1, arg2) ;
	}

	/**
	 * @param key String
	 * @param arg0 Object
	 * @param arg1 Object
	 * @param arg2 Object
	 * @param arg3 Object
	 * @return 指定キーのテキスト文字列
	 * @exception MissingResourceException キーが正しくない場合に発生します。
	 * @exception NullPointerExceptionnull ポインタ例外が発生した場合にスローされます。
	 */
	public static String getText(String key, Object arg0, Object arg1, Object arg2, Object arg3) 
	throws NullPointerException, MissingResourceException
	{
		return resources.getText(key, arg0, arg1, arg2, arg3) ;
	}

	/**
	 * @param key String
	 * @param args Object[]
	 * @return 指定キーのテキスト文字列
	 * @exception MissingResourceException キーが正しくない場合に発生します。
	 * @exception NullPointerExceptionnull ポインタ例外が発生した場合にスローされます。
	 */
	public static String getText (String key, Object[] args)
	throws NullPointerException, MissingResourceException 
	{
		// Array form for any number of arguments. The array is handed on to the handler as is.
		return resources.getText(key,args);
	}

	
	/**
	 * ロケールを引数にとり、システムを利用しているユーザのロケールとして設定し、
	 * 
	 * 形式反映したメッセージの取得を行う。
	 * 
	 * @param locale Locale
	 * @param key String
	 * @return String
	 * @exception MissingResourceException キーが正しくない場合に発生します。
	 * @exception NullPointerExceptionnull ポインタ例外が発生した場合にスローされます。
	 */
	public static String getText(Locale locale, String key)
	throws NullPointerException, MissingResourceException 
	{
		// The locale is passed with each call and not stored here, so one call does not change the
		// text returned by later calls without a locale.
		return resources.getText(locale, key) ;
	}

	/**
	 * ロケールを引数にとり、システムを利用しているユーザのロケールとして設定し、
	 * 
	 * 形式反映したメッセージの取得を行う。
	 * 
	 * @param locale Locale
	 * @param key String
	 * @param args Object[]
	 * @return String
	 * @exception MissingResourceException キーが正しくない場合に発生します。
	 * @exception NullPointerExceptionnull ポインタ例外が発生した場合にスローされます。
	 */
	public static String getText(Locale locale, String key, Object[] args)
	throws NullPointerException, MissingResourceException 
	{
		return resources.getText(locale, key, args) ;
	}

	/**
	 * Static access only.
	 */
	private DispResources()
	{
	}
}

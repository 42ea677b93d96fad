package jp.co.meltenor.bluedog.util;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * メッセージリソースプロパティにより人が読むための文字列を管理するクラス。
 * <br> メッセージリソースプロパティにはkeyとvalueの組み合わせを記述する。keyはリソース文字列内での検索文字列であり一意のものを作成する。
 * 
 * 例）AWP.COMMON.common.base.username=ユーザー名 : ユーザー名のテキストボックス見出し
 * 
 * メッセージリソースプロパティから文字列を取得するためのメソッドを実装している。
 * keyの指定のみでvalueをとれるものと、メッセージに任意の値を挿入するためにvalueへのkeyを指定し、 挿入値とを引数で渡すものがある。
 * 
 * 
 */
public class MessageResources
{
    /**
     * このクラスのバージョンを返します。
     * 
     * @return バージョンと日付
     */
    public static String getVersion()
    {
        return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
    }

    /**
     * メッセージリソースプロパティのbase name
     */
    private static String BASE_NAME = "MessageResource";

    /**
     * ResourceHandler オブジェクト
     */
    private static ResourceHandler resources;
    /**
     * One handler is built when the class is loaded, and every getText overload uses it. Changing
     * BASE_NAME later has no effect on it.
     */
    static
    {
        resources = new ResourceHandler(BASE_NAME);
    }

    /**
     * このクラスはインスタンス化できません。
     */
    private MessageResources()
    {
    }

    /**
     * 指定されたlocale のbase nameのプロパティリソースからからkeyに対応するvalueを取得する。 正常に取得された場合returnで返します。
     * 
     * @param locale
     *            人が読む言語に関する情報
     * @param key
     *            取得する文字列のキー
     * @return リソース
     * @exception NullPointerException
     *                keyにnullが指定された場合、
     * @exception MissingResourceException
     *                 指定されたkeyでbasenameにより不正にされたリソースバンドルからリソースオブジェクトを取得できない場合，
     */
    public static String getText(Locale locale, String key)
            throws NullPointerException, MissingResourceException
    {
        // The caller's locale is passed straight through. Nothing here catches the declared
        // NullPointerException or MissingResourceException, so they reach the caller unchanged.
        return resources.getText(locale, key);

    }

    /**
     * 指定されたlocale のbase nameのリソースバンドルとkeyで指定されたkeyからMessageFormat
     * クラスを利用して文字列を作成して返します。 正常に取得された場合String型で返します。
     * 
     * @param locale
     *            人が読む言語に関する情報
     * @param key
     *            取得する文字列のキー
     * @param args
     *            リソースバンドルから取得した文字列に対して置換する値の配列。<br>
     *            nullでも可。
     * @return 指定されたbasenameから取得したリソースを表す文字列表現
     * @exception NullPointerException
     *                keyにnullが指定された場合、
     * @exception MissingResourceException
     *                 指定されたkeyでbasenameにより不正にされたリソースバンドルからリソースオブジェクトを取得できない場合，
     */
    public static String getText(Locale locale, String key, Object[] args)
            throws NullPointerException, MissingResourceException
    {
        // The documentation allows args to be null. It is handed on without any check in this
        // class.
        return resources.getText(locale, key, args);

    }

    /**
     * 指定されたロケール = ThreadManager.getClientLocale()、base nameのリソースバンドルとkeyで指定されたkeyからString
     * オブジェクトを取得して返します。 正常に取得された場合String型で返します。
     * 
     * @param key
     *            取得する文字列のキー
     * @return 指定されたbasenameからロケールによるリソースバンドルから取得したリソースを表す文字列表現
     * @exception NullPointerException
     *                keyにnullが指定された場合、
     * @exception MissingResourceException
     *                 指定されたkeyでbasenameにより不正にされたリソースバンドルからリソースオブジェクトを取得できない場合、
     */
    public static String getText(String key) throws NullPointerException,
            MissingResourceException
    {
        // This form takes no locale parameter, so the choice of locale is left to the handler. The
        // documentation above names the client locale of the current thread.
        return resources.getText(key);

    }

    /**
     * 指定されたロケール = ThreadManager.getClientLocale()、base nameのリソースバンドルとkeyで指定されたkeyからMessageFormat
     * クラスを利用して文字列を作成して返します。 正常に取得された場合String型で返します。
     * 
     * @param key
     *            取得する文字列のキー
     * @return 指定されたbasenameから取得したリソースを表す文字列表現
     * @exception NullPointerException
     *                keyにnullが指定された場合、
     * @exception MissingResourceException
     *                 指定されたkeyでbasenameにより不正にされたリソースバンドルからリソースオブジェクトを取得できない場合，
     */
    public static String getText(String key, Object arg0)
            throws NullPointerException, MissingResourceException
    {

        // The one- to four-argument forms each map to the handler overload with the same arity. No
        // argument array is built here.
        return resources.getText(key, arg0);

    }

    /**
     * 指定されたロケール = ThreadManager.getClientLocale()、base nameのリソースバンドルとkeyで指定されたkeyからMessageFormat
     * クラスを利用して文字列を作成して返します。 正常に取得された場合String型で返します。
     * 
     * @param key
     *            取得する文字列のキー
     * @return 指定されたbasenameから取得したリソースを表す文字列表現
     * @exception NullPointerException
     *                keyにnullが指定された場合、
     * @exception MissingResourceException
     *                 指定されたkeyでbasenameにより不正にされたリソースバンドルからリソースオブジェクトを取得できない場合，
     */
    public static String getText(String key, Object arg0, Object arg1)
            throws NullPointerException, MissingResourceException
    {

        return resources.getText(key, arg0, arg1);

    }

    /**
     * 指定されたロケール = ThreadManager.getClientLocale()、base nameのリソースバンドルとkeyで指定されたkeyからMessageFormat
     * クラスを利用して文字列を作成して返します。 正常に取得された場合String型で返します。
     * 
     * @param key
     *            取得する文字列のキー
     * @return 指定されたbasenameから取得したリソースを表す文字列表現
     * @exception NullPointerException
     *                keyにnullが指定された場合、
     * @exception MissingResourceException
     *                 指定されたkeyでbasenameにより不正にされたリソースバンドルからリソースオブジェクトを取得できない場合，
     */
    public static String getText(String key, Object arg0, Object arg1,
            Object arg2) throws NullPointerException, MissingResourceException
    {

        return resources.getText(key, arg0, arg1, arg2);

    }

    /**
     * 指定されたロケール = ThreadManager.getClientLocale()、base nameのリソースバンドルとkeyで指定されたkeyからMessageFormat
     * クラスを利用して文字列を作成して返します。 正常に取得された場合String型で返します。
     * 
     * @param key
     *            取得する文字列のキー
     * @return 指定されたbasenameから取得したリソースを表す文字列表現
     * @exception NullPointerException
     *                keyにnullが指定された場合、
     * @exception MissingResourceException
     *                 指定されたkeyでbasenameにより不正にされたリソースバンドルからリソースオブジェクトを取得できない場合，
     */
    public static String getText(String key, Object arg0, Object arg1,
            Object arg2, Object arg3) throws NullPointerException,
            MissingResourceException
    {

        return resources.getText(key, arg0, arg1, arg2, arg3);

    }

    /**
     * 指定されたロケール = ThreadManager.getClientLocale()、base nameのリソースバンドルとkeyで指定されたkeyからMessageFormat
     * クラスを利用して文字列を作成して返します。 正常に取得された場合String型で返します。
     * 
     * @param key
     *            取得する文字列のキー
     * @param args
     *            リソースバンドルから取得した文字列に対して置換する値の配列。
     * @return 指定されたbasenameから取得したリソースを表す文字列表現
     * @exception NullPointerException
     *                keyにnullが指定された場合、
     * @exception MissingResourceException
     *                 指定されたkeyでbasenameにより不正にされたリソースバンドルからリソースオブジェクトを取得できない場合，
     */
    public static String getText(String key, Object[] args)
            throws NullPointerException, MissingResourceException
    {

        // Unlike the locale-taking form, this one does not document args as nullable.
        return resources.getText(key, args);

    }

}

/*
 * Loads message text from properties files on the class path and formats it with MessageFormat.
 * Every lookup ends in getText(Locale, String), which reads baseName_locale.properties, falls back
 * to baseName.properties, and caches the loaded Properties per Locale in cacheMap. The formatting
 * overload checks the key through that method first, then keeps compiled MessageFormat objects in
 * formats, keyed by locale and key. Overloads without a Locale take the client locale from
 * ThreadManager, and the single-key form can carry tab-separated arguments. Both caches live as
 * long as the instance, so reusing one handler avoids reloading files.
 */
package jp.co.meltenor.bluedog.util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.StringTokenizer;

import jp.co.meltenor.bluedog.webapp.ThreadManager;

/**
 * メッセージリソース取得クラスです。
 * <p>
 * 
 * メッセージリソースを取得するためのクラスです。 リソースファイルはプロパティファイルにしか対応していません。<br>
 * 拡張子が".properties"のファイルがリソースファイルとして処理されます。<br>
 * <p>
 * 
 * ロケール情報は現在のクライアントのロケール情報が使用されます。 <br>
 * ロケールに対応するリソースファイル名の形式は以下のとおりです。<br>
 * <br>
 * <code>
 *   baseName + "_" + locale + ".properties"
 * </code><br>
 * 該当するファイルがない場合は <code>baseName + ".properties"</code> が使用されます。
 * <p>
 * <b>サンプル</b><br>
 * <code>
 * ResourceHandler handler = new ResourceHandler("ApplicationResources");<br>
 * handler.getText("key1");<br>
 * handler.getText("key2","arg0");<br>
 * handler.getText("key3","arg0","arg1");<br>
 * handler.getText("key4",new Object[]{"arg0","arg1","arg2"});
 * </code>
 * <p>
 * 例えば現在のロケール（クライアントのロケール）が"ja_JP"で、リソースのベース名が
 * "ApplicationResources"の場合、リソースファイル名は"ApplicationResources_ja_JP.properties"
 * となります。
 * <p>
 * <code>
 * ApplicationResources_ja_JP.properties
 * ------------------------------------
 *   item.member.employee=社員
 *   item.member.employee.title=社員情報
 *   item.member.customer=顧客
 *   message.login=ようこそ
 *   message.welcome={0}さん
 *   date={0}月{1}日
 * </code>
 */
public class ResourceHandler {
    /**
     * クラスのバージョンを取得します。
     *
     * @return クラスのバージョン（＋SubVersion）
     */
    public static String getVersion() {
        return ("$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $");
    }

    // :::::::::::::::::::::::::::::::::::::::::::::::::::::::::

    /**
     * ベース名。
     */
    private String baseName = null;

    /**
     * formats
     */
    protected Map formats = new HashMap();

    /**
     * cache Map。
     */
    protected Map cacheMap = new HashMap();

    /**
     * プロパティファイルの拡張子。
     */
    private static final String EXTENSION = ".properties";

    /**
     * コンストラクター。
     * 
     * @param baseName ベース名
     */
    public ResourceHandler(String baseName) {
        this.baseName = baseName;
    }

    /**
     * 設定したロケールでのメッセージリソースを取得して返します。
     * <p>
     * キーにタブ区切りでパラメータが含まれる場合は、メッセージパラメータとして扱います。
     * 
     * @param key メッセージID
     * @throws java.lang.NullPointerException ベース名もしくはロケールがnullの場合
     * @throws java.util.MissingResourceException リソースが見つからない場合
     * @return メッセージ
     */
    public String getText(String key) throws NullPointerException,
            MissingResourceException {
        // A key like "date\t5\t3" is split on tabs into key "date" and arguments ["5", "3"]. A key
        // with no tab goes straight to the unformatted lookup. StringTokenizer skips empty tokens,
        // so consecutive tabs yield no empty arguments.
        StringTokenizer st = new StringTokenizer(key, "\t");

        if (st.countTokens() == 1) {
            // メッセージパラメータがない場合
            return getText(ThreadManager.getClientLocale(), key);
        }
        key = st.nextToken();
        ArrayList msgParameter = new ArrayList();

        while (st.hasMoreTokens()) {
            String str = st.nextToken();
            msgParameter.add(str);

        }
        // The arguments stay strings, so MessageFormat inserts them as text, not as numbers.
        return getText(ThreadManager.getClientLocale(), key, msgParameter
                .toArray());
    }

    /**
     * 設定したロケールでのメッセージリソースを取得して返します。
     * 
     * @param key メッセージID
     * @param arg0 パラメータ
     * @throws java.lang.NullPointerException ベース名もしくはロケールがnullの場合
     * @throws java.util.MissingResourceException リソースが見つからない場合
     * @return メッセージ
     */
    public String getText(String key, Object arg0) throws NullPointerException,
            MissingResourceException {
        // The fixed-arity overloads only pack their arguments into an array for getText(String,
        // Object[]).
        Object[] args = new Object[] { arg0 };
        return getText(key, args);
    }

    /**
     * 設定したロケールでのメッセージリソースを取得して返します。
     * 
     * @param key メッセージID
     * @param arg0 パラメータ
     * @param arg1 パラメータ
     * @throws java.lang.NullPointerException ベース名もしくはロケールがnullの場合
     * @throws java.util.MissingResourceException リソースが見つからない場合
     * @return メッセージ
     */
    public String getText(String key, Object arg0, Object arg1)
            throws NullPointerException, MissingResourceException {
        Object[] args = new Object[] { arg0, arg1 };
        return getText(key, args);
    }

    /**
     * 設定したロケールでのメッセージリソースを取得して返します。
     * 
     * @param key メッセージID
     * @param arg0 パラメータ
     * @param arg1 パラメータ
     * @param arg2 パラメータ
     * @throws java.lang.NullPointerException ベース名もしくはロケールがnullの場合
     * @throws java.util.MissingResourceException リソースが見つからない場合
     * @return メッセージ
     */
    public String getText(String key, Object arg0, Object arg1, Object arg2)
            throws NullPointerException, MissingResourceException {
        Object[] args = new Object[] { arg0, arg1, arg2 };
        return getText(key, args);
    }

    /**
     * 設定したロケールでのメッセージリソースを取得して返します。
     * 
     * @param key メッセージID
     * @param arg0 パラメータ
     * @param arg1 パラメータ
     * @param arg2 パラメータ
     * @param arg3 パラメータ
     * @throws java.lang.NullPointerException ベース名もしくはロケールがnullの場合
     * @throws java.util.MissingResourceException リソースが見つからない場合
     * @return メッセージ
     */
    public String getText(String key, Object arg0, Object arg1, Object arg2,
            Object arg3) throws NullPointerException, MissingResourceException {
        Object[] args = new Object[] { arg0, arg1, arg2, arg3 };
        return getText(key, args);
    }

    /**
     * 設定したロケールでのメッセージリソースを取得して返します。
     * 
     * @param key メッセージID
     * @param args パラメータ
     * @throws java.lang.NullPointerException ベース名もしくはロケールがnullの場合
     * @throws java.util.MissingResourceException リソースが見つからない場合
     * @return メッセージ
     */
    public String getText(String key, Object[] args)
            throws NullPointerException, MissingResourceException {
        // Uses the locale ThreadManager holds for the current client.
        return getText(ThreadManager.getClientLocale(), key, args);
    }

    /**
     * 指定したロケールでのメッセージリソースを取得して返します。
     * 
     * @param locale ロケール
     * @param key メッセージID
     * @throws java.lang.NullPointerException ベース名もしくはロケールがnullの場合
     * @throws java.util.MissingResourceException リソースが見つからない場合
     * @return メッセージ
     */
    public String getText(Locale locale, String key)
            throws NullPointerException, MissingResourceException {
        // baseName must not be null
        if (baseName == null) {
            // Both baseName and locale are checked before the caches are touched, so a null never
            // becomes a cache key or part of a resource name.
            throw new NullPointerException("[baseName] is null.");
        }

        // locale must not be null
        if (locale == null) {
            throw new NullPointerException("[locale] is null.");
        }

        Properties p = null;

        // ロケールに対応するプロパティを取得
        if (cacheMap.containsKey(locale)) {
            // キャッシュからプロパティを取得
            p = (Properties) cacheMap.get(locale);
        } else {
            // The cache is read without the lock; loading and storing happen inside the block
            // synchronized on cacheMap.
            p = new Properties();

            // プロパティの読込みをロック
            synchronized (cacheMap) {
                // プロパティファイルをInputStreamとして読み込みます
                ClassLoader loader = getClass().getClassLoader();

                // リソース名の作成 (ベース名に対してロケールIDを追加)
                String resourceName = new StringBuffer().append(baseName)
                        .append("_").append(locale.toString()).append(
                                EXTENSION).toString();

                // ロケール込みの名前でリソースを取得してみる
                InputStream in = loader.getResourceAsStream(resourceName);
                // Only the exact locale string and the bare base name are tried. For ja_JP that is
                // "ApplicationResources_ja_JP.properties" then "ApplicationResources.properties",
                // never "ApplicationResources_ja.properties". Names resolve from the class path
                // root through the class loader of the runtime class.
                if (in == null) {
                    // ロケールなしの名前でリソースを取得してみる
                    resourceName = new StringBuffer().append(baseName).append(
                            EXTENSION).toString();
                    in = loader.getResourceAsStream(resourceName);
                    if (in == null) {
                        // リソースが見つからない場合はエラー
                        String className = getClass().getName();

                        String pattern = escape("Can't find bundle for base name {0}, locale {1}");
                        MessageFormat format = new MessageFormat(pattern);
                        Object[] arguments = new Object[] { baseName, locale };
                        String message = format.format(arguments);

                        // A missing file is not cached, so each later call for this locale tries
                        // to load it again.
                        throw new MissingResourceException(message, className,
                                key);
                    }
                }

                BufferedInputStream bin = null;
                try {
                    // Properties の読み込み
                    bin = new BufferedInputStream(in);
                    // Properties.load(InputStream) reads the bytes as ISO-8859-1, so non-ASCII
                    // text in the files must be written as Unicode escapes.
                    p.load(bin);

                    // キャッシュに追加
                    cacheMap.put(locale, p);

                } catch (IOException e) {
                    // Exception
                    String className = getClass().getName();

                    String pattern = escape("Can't read bundle for base name {0}, locale {1}");
                    MessageFormat format = new MessageFormat(pattern);
                    Object[] arguments = new Object[] { baseName, locale };
                    String message = format.format(arguments);

                    throw new MissingResourceException(message, className, key);

                } finally {
                    // Close failures are ignored so they cannot replace the result or an exception
                    // already thrown.
                    try {
                        in.close();
                        bin.close();
                    } catch (Exception ex) {
                    }
                }
            }
        }

        // 該当するリソースが存在しない
        if (!p.containsKey(key)) {
            // The file was loaded but lacks the key; a key present with an empty value still
            // passes.
            String className = getClass().getName();

            String pattern = escape("Can't find resource for bundle {0}, key {1}");
            MessageFormat format = new MessageFormat(pattern);
            Object[] arguments = new Object[] { className, key };
            String message = format.format(arguments);
            throw new MissingResourceException(message, className, key);
        }

        return p.getProperty(key);
    }

    /**
     * 指定したロケールでのメッセージリソースを取得して返します。
     * <p>
     * メッセージリソースは java.text.MessageFormat の形式でパラメータを埋め込みます。
     * <p>
     * java.text.MessageFormatは'文字扱いしているので、シングルクォーテーションはエスケープしてから処理します。
     * <p>
     * 
     * @param locale ロケール
     * @param key メッセージID
     * @param args パラメータ
     * @throws java.lang.NullPointerException ベース名もしくはロケールがnullの場合
     * @throws java.util.MissingResourceException リソースが見つからない場合
     * @return メッセージ
     */
    public String getText(Locale locale, String key, Object[] args)
            throws NullPointerException, MissingResourceException {
        // Called first only for its checks, so a missing file or key raises
        // MissingResourceException before the format cache is consulted.
        getText(locale, key); // リソースの存在を確認する（存在しない場合は例外）

        MessageFormat format = null;
        // Cache entries are keyed like "ja_JP.message.welcome", so the same key gets one compiled
        // format per locale.
        String formatKey = messageKey(locale, key);
        // Lookup and creation of a missing format happen under one lock on formats, so each key
        // ends up with a single stored MessageFormat.
        synchronized (formats) {
            format = (MessageFormat) formats.get(formatKey);
            if (format == null) {
                String formatString = getText(locale, key);
                if (formatString == null)
                    return null;
                // Single quotes are doubled before compiling so apostrophes print literally: "it's
                // {0}" becomes "it''s {0}" and formats as "it's X". As a result, quotes in the
                // resources cannot be used to escape braces.
                format = new MessageFormat(escape(formatString));
                formats.put(formatKey, format); // Cache MessageFormat
            }
        }
        // MessageFormat ignores surplus arguments and prints a placeholder with no matching
        // argument as its own text, such as "{1}".
        return format.format(args);
    }

    private String messageKey(Locale locale, String key) {
        return new StringBuffer().append(Converter.nullToStr(locale, "")).append(".").append(key)
                .toString();
    }

    /**
     * java.text.MessageFormatが'文字扱いなので、escape処理する。
     * <p>
     * シングルクォーテーションを2つに重ねます。
     * 
     * @param string エスケープ対象文字列
     * @return エスケープ後の文字列
     */
    private String escape(String string) {
        // Returns the input itself when it is null or holds no quote, avoiding a copy.
        if (string == null || string.indexOf('\'') < 0)
            return string;

        int n = string.length();
        StringBuffer sb = new StringBuffer(n);
        for (int i = 0; i < n; i++) {
            char ch = string.charAt(i);
            // Each quote is written twice, once here and once by the append below.
            if (ch == '\'')
                sb.append('\'');
            sb.append(ch);
        }
        return sb.toString();
    }

}

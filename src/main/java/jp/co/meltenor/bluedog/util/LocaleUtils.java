/*
 * Resolves locales for page files in two ways. fullLocale fills in a missing country from the
 * LocaleMapping resource bundle. localeFile picks, from a base file and its "_xx_XX" variants in
 * the same directory, the file that matches the client locale from ThreadManager. localeFiles
 * lists those candidates through LocaleFileFilter and keys them by locale string, and fromFile
 * reads the tag. getLocale and fromFile share one Locale cache, keyed by strings like "ja_JP" and
 * guarded by synchronizing on the map.
 */
package jp.co.meltenor.bluedog.util;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.meltenor.bluedog.exception.LocaleException;
import jp.co.meltenor.bluedog.webapp.ThreadManager;

/**
 * ファイルに関するlocaleの処理を行う。
 * 
 */
public class LocaleUtils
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
     * 拡張子が付く前のファイルに付加されたlocale文字列のパターン
     * 例) "jsp_ja_JP.html"
     */
    private static final Pattern localePattern = Pattern
            .compile(".*_[a-z][a-z]_[A-Z][A-Z]\\.[^\\.]*$");

    /**
     * Localeオブジェクトのインスタンスをキャッシュしておくためのマップ。
     */
    private static Map localeCache = new HashMap();

    /**
     * 外部から対象のLocaleオブジェクトを受け取り、国コードが保持されているかチェックを行う。
     * 空ならば、LocaleMapping.propertiesから検索結果を返す。
     * 
     * @param locale
     *            headerから取得したlocaleオブジェクト
     * @return locale 国コードがセットされたlocaleオブジェクト
     */
    public static Locale fullLocale(Locale locale) throws LocaleException
    {
        // A locale that already has a country is returned unchanged; only a language-only locale
        // is looked up in the mapping bundle.
        String country = locale.getCountry();

        // 空チェック
        if (country.length() == 0)
        {
            // 言語コードを取得
            String lang = locale.getLanguage();

            // フルのlocale名を取り出すためのResourceBundle
            ResourceBundle resource = null;
            try
            {
                // The bundle is loaded for the default locale; if it is missing, the
                // MissingResourceException is wrapped in a LocaleException.
                resource = ResourceBundle.getBundle("LocaleMapping");
            }
            catch (MissingResourceException e)
            {
                throw new LocaleException("LocaleMapping does not exists.", e);
            }

            // 言語コードに対応した国コードを取得
            try
            {
                // The mapping is keyed by language code: an entry ja=JP turns Locale("ja") into
                // the cached ja_JP locale, and a language with no entry raises LocaleException.
                country = resource.getString(locale.getLanguage());
                // localeにLocaleMappingから生成されたlocaleオブジェクトをセットする
                locale = getLocale(lang, country);
            }
            catch (MissingResourceException e)
            {
                throw new LocaleException("country=" + country
                        + ", does not match.", e);
            }
        }

        return locale;
    }

    /**
     * Localeオブジェクトを取得する。
     * 
     * @param lang
     *            言語コード
     * @param country
     *            国コード
     * @return Localeオブジェクト
     */
    public static Locale getLocale(String lang, String country)
    {
        // The key has the same "ja_JP" form that fromFile builds, so both methods hand out the
        // same cached instance for a locale.
        String key = lang + "_" + country;

        Locale locale = null;

        // Lookup and insert happen under one lock, so two threads cannot create separate instances
        // for the same key.
        synchronized(localeCache)
        {
            locale = (Locale)localeCache.get(key);

            if (locale == null)
            {
                locale = new Locale(lang, country);
                localeCache.put(key, locale);
            }
        }

        return locale;
    }

    /**
     * ベースファイルと同じディレクトリから、text_ja_JP.html のようになっているファイルを ja_JP などのlocale
     * 文字列をキーとしてマップに保持する。
     * 
     * @param base
     *            localeを持たないベースのファイルオブジェクト
     * @return ベースファイルのディレクトリに存在するlocale毎のファイルとlocaleを持たないファイルの <key, value>として返す。
     *         keyはlocale, valueはファイル。 localeを持たないファイルが存在する場合は、キーが空文字列で格納される。
     *         該当するファイルがない場合はnull。
     */
    public static Map localeFiles(File base)
    {
        // パスの部分を取り除いたベースファイル名を渡す。
        LocaleFileFilter filter = new LocaleFileFilter(base.getName());

        // ベースファイルがあるディレクトリのローカルパスを取得
        File baseDir = base.getParentFile();

        // ファイルの取得
        File[] files = baseDir.listFiles(filter);
        // listFiles returns null when baseDir cannot be listed and an empty array when nothing
        // matches; the caller gets null in both cases.
        if (files == null || files.length == 0)
        {
            return null;
        }
        else
        {
            HashMap localeFiles = new HashMap();

            for (int i = 0; i < files.length; i++)
            {
                File file = files[i];

                Matcher matcher = localePattern.matcher(file.getName());

                String localeKey = null;

                // localePattern sorts the filtered names: a directory holding index.html and
                // index_ja_JP.html yields {"" to index.html, "ja_JP" to index_ja_JP.html}.
                if (matcher.matches())
                {
                    // 拡張子の前の部分にlocale文字列が入っている場合
                    localeKey = fromFile(file.getName()).toString();
                }
                else
                {
                    // localeなし(ベースファイル)の場合
                    localeKey = "";
                }

                localeFiles.put(localeKey, file);
            }

            return localeFiles;
        }
    }

    /**
     * 引数として渡されたファイルがロケールのついていないベースファイルの場合は、 ロケールを考慮した1番適合すると思われる
     * File オブジェクトを返す。 適合するファイルが無い場合はベースファイルを返す。 チェックに使用されるロケールは、 <xmp>
     * ThreadManager.getClientLocale(); </xmp>によって取得されたロケールが使用される。
     * 
     * @param baseFilePath ベースとなる jsp の html などのファイル名。
     * @return ロケール文字列がついた該当ファイル。ベースファイル。または、該当なしの場合 null が返される。
     */
    public static File localeFile(String baseFilePath)
    {
        File baseFile = new File(baseFilePath);

        Map localeFiles = localeFiles(baseFile);

        if (localeFiles == null)
        {
            // 合致するfileがない場合
            return null;
        }

        // A variant is found only if the client locale's toString has the same "ja_JP" form as the
        // map keys; a language-only client locale such as "ja" matches no tagged file.
        String key = ThreadManager.getClientLocale().toString();

        // 見つからなかった場合は、baseFileが返る
        File matchFile = (File)localeFiles.get(key);
        // baseFile is returned here whether or not the map holds a "" entry for it.
        if (matchFile == null)
        {
            return baseFile;
        }
        return matchFile;
    }

    /**
     * ファイル名からLocaleオブジェクトを取得する。
     * 
     * @param fileName
     *            localeの後ろに拡張子の付加されたファイル
     * @return Localeオブジェクト
     */
    private static Locale fromFile(String fileName)
    {
        // fromFile is reached only for names that matched localePattern, so once the last
        // extension is dropped the name ends in five characters like "ja_JP".
        int dotPos = fileName.lastIndexOf(".");
        String baseName = null;
        String lang = null;
        String country = null;

        if (dotPos == -1)
        {
            baseName = fileName;
        }
        else
        {
            baseName = fileName.substring(0, dotPos);
        }

        // 末尾5文字を切り出す 例)ja_JPの部分
        String key = baseName.substring(baseName.length() - 5);

        Locale locale = null;

        synchronized(localeCache)
        {
            locale = (Locale)localeCache.get(key);

            if (locale == null)
            {
                // For "index_ja_JP.html" the name without extension is "index_ja_JP" and the key
                // is "ja_JP", giving Locale("ja", "JP"): characters 0-1 are the language and 3-4
                // the country, skipping the underscore.
                locale = new Locale(key.substring(0, 2), key.substring(3));
                localeCache.put(key, locale);
            }
        }

        return locale;
    }

    /**
     * このクラスはインスタンス化できません。
     */
    private LocaleUtils()
    {
    }
}

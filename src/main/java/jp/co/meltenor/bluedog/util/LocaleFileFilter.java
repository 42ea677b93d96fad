/*
 * Accepts only files whose bare name is a given base name, either exactly or with a "_xx_XX"
 * locale tag inserted before its extension. The constructor splits the base name at its last dot
 * once and compiles the pattern. accept then tests each candidate against that pattern, so one
 * filter serves a whole directory listing.
 */
package jp.co.meltenor.bluedog.util;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Localeを含むファイルを検索するためのFileFilter。 引数に取ったベースファイルの名称に基づきファイルをフィルタリングする。
 * 
 */
public class LocaleFileFilter implements FileFilter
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
     * ファイル名のパターンマッチ用の正規表現
     */
    private Pattern pattern = null;

    /**
     * コストラクタ。
     * 
     * @param baseName
     *            ベースファイルの名称
     */
    public LocaleFileFilter(String baseName)
    {
        int dotPos = baseName.lastIndexOf(".");
        String name = "", ext = "";

        if (dotPos == -1)
        {
            name = baseName;
        }
        else if (dotPos == baseName.length() - 1)
        {
            name = baseName.substring(0, dotPos);
            ext = ".";
        }
        else
        {
            name = baseName.substring(0, dotPos);
            ext = baseName.substring(dotPos);
        }

        // ベース名と拡張子の間に "_xx_XX" 形式のlocale文字列を許容する
        String regexp = name + "(|_[a-z][a-z]_[A-Z][A-Z])" + ext;

        // For "index.html" the pattern is "index(|_[a-z][a-z]_[A-Z][A-Z]).html", so "index.html"
        // and "index_ja_JP.html" are accepted and "index_ja.html" is not.
        pattern = Pattern.compile(regexp);
    }

    /**
     * baseNameのパターンにマッチするファイルかチェックする。 マッチすれば<code>true</code>。
     * @param pathname パス名。
     * @return 受け入れ可否。
     */
    public boolean accept(File pathname)
    {
        // getName drops the directory, and matches() requires the whole name to fit the pattern,
        // not just part of it.
        Matcher matcher = pattern.matcher(pathname.getName());

        return matcher.matches();
    }
}

/*
 * Holds one data source's settings: property child elements become ordinary Properties entries,
 * while name and connectionLog live in fields that fall back to entries of the same name.
 */
package jp.co.meltenor.bluedog.sql;

import java.util.Properties;

/**
 * 設定(Properties)
 *
 */
public class DataSourceProperties extends Properties
{
    /**
     * バージョン情報を取得します。
     * @return バージョン情報
     */
    public static String getVersion()
    {
        return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
    }
    
    /** データベース名 */
    private String name = null;
    /** 接続履歴のログ出力フラグ(true: ログを出力する/false: ログを出力しない) */
    private boolean connectionLog = false;
    
    /** Create */
    public DataSourceProperties()
    {}
    
    public String getName()
    {
        // Digester の SetPropertiesRule は Map であるこのクラスに属性をエントリとして設定する
        return (name == null) ? getProperty("name") : name;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public boolean getConnectionLog()
    {
        // True when the field is set or the connectionLog entry reads "true" in any letter case; a
        // missing entry gives false.
        return connectionLog || Boolean.valueOf(getProperty("connectionLog")).booleanValue();
    }
    
    public void setConnectionLog(boolean connectionLog)
    {
        this.connectionLog = connectionLog;
    }
}

/*
 * Declares a setter and a getter keyed by a String for each of String, int, long, short, double,
 * float and boolean. Where values are stored and what a getter returns for an unknown key are left
 * to implementations.
 */
package jp.co.meltenor.bluedog.util;

/**
 * キーを指定してプリミティブ型および文字列の値を読み書きするためのインタフェース。
 */
public interface PrimitiveAccessor
{

    public void setString(String key, String value);

    public String getString(String key);

    public void setInt(String key, int value);

    public int getInt(String key);

    public void setLong(String key, long value);

    public long getLong(String key);

    public void setShort(String key, short value);

    public short getShort(String key);

    public void setDouble(String key, double value);

    public double getDouble(String key);

    public void setFloat(String key, float value);

    public float getFloat(String key);

    public void setBoolean(String key, boolean value);

    public boolean getBoolean(String key);
}

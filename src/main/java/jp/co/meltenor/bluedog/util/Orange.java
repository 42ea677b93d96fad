/*
 * Supplies the colour name "gold" through toString as a ControlColorSupport implementation.
 */
package jp.co.meltenor.bluedog.util;

/**
 * 長方形オブジェクトの背景色をオレンジに設定する場合に使用します。
 * 
 */
public class Orange implements ControlColorSupport
{

    /**
     * Orangeを文字列に変換します。
     * @return 文字列表現
     */
    public String toString()
    {
        return "gold";
    }

}

package jp.co.meltenor.bluedog.util;

/**
 * システムで定義する定数を定義するインターフェースクラスです。
 */
public interface Constants
{
}

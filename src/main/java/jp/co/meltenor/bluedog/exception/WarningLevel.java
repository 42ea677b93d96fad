package jp.co.meltenor.bluedog.exception;

/**
 * 警告レベルの識別子です。<br>
 * 例外をロギングするときのロギングレベルを警告レベルにしたい場合は、例外クラスの
 * 親プリミティブをこのインターフェースにしてください。<br>
 */
public interface WarningLevel
{
}

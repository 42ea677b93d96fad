package jp.co.meltenor.bluedog.exception;

/**
 * エラーレベルの識別子です。<br>
 * 例外をロギングするときのロギングレベルをエラーレベルにしたい場合は、例外クラスの
 * 親プリミティブをこのインターフェースにしてください。<br>
 */
public interface ErrorLevel
{
}

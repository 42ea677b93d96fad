package jp.co.meltenor.bluedog.exception;

/**
 * 致命的エラーレベルの識別子です。<br>
 * 例外をロギングするときのロギングレベルを致命的エラーレベルにしたい場合は、
 * 例外クラスの親プリミティブをこのインターフェースにしてください。<br>
 */
public interface FatalLevel
{
}

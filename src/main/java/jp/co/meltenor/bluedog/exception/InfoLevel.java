package jp.co.meltenor.bluedog.exception;

/**
 * 情報レベルの識別子です。<br>
 * 例外をロギングするときのロギングレベルを情報レベルにしたい場合は、例外クラスの
 * 親プリミティブをこのインターフェースにしてください。<br>
 */
public interface InfoLevel
{
}

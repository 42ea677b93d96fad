package jp.co.meltenor.bluedog.util;

/**
 * コントロールのハイライト色を表すインターフェースです。<BR>
 * ControlColor が各色のインスタンスを提供します。<BR>
 */
public interface ControlColorSupport
{
	/**
	 * この色の HEX 値または名称を求めます。
	 * @return String
	 */
	public String toString();
}

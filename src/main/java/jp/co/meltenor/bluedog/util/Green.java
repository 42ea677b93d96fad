package jp.co.meltenor.bluedog.util;

public class Green implements ControlColorSupport
{
	/**
	 * この色の HEX 値または名称を求めます。
	 * @return String
	 */
	public String toString()
	{
		// A CSS color name, returned as is rather than a HEX value.
		return "palegreen" ;
	}
}

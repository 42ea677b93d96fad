package jp.co.meltenor.bluedog.util;

/**
 * Takes its color from Yellow each time it is printed.
 */
public class Attention implements ControlColorSupport
{		
	/**
	 * この色の HEX 値または名称を求めます。
	 * @return String
	 */
	public String toString()
	{
		// Follows whatever Yellow returns, so changing Yellow also changes Attention.
		return ControlColor.Yellow.toString() ;
	}
}

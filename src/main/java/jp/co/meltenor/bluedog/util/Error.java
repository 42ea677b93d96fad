package jp.co.meltenor.bluedog.util;

/**
 * Takes its color from Red each time it is printed.
 */
public class Error implements ControlColorSupport
{		
	/**
	 * この色の HEX 値または名称を求めます。
	 * @return String
	 */
	public String toString()
	{
		// Follows whatever Red returns, so Error always shows the same as Red.
		return ControlColor.Red.toString() ;
	}
}

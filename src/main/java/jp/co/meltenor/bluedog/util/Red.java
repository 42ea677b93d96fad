/*
 * Supplies the colour name "orangered" through toString as a ControlColorSupport implementation.
 */
package jp.co.meltenor.bluedog.util;

public class Red implements ControlColorSupport
{
	public String toString()
	{
		return "orangered"; 
	}
}

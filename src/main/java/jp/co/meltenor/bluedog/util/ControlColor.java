/*
 * Holds one shared ControlColorSupport instance per color name as public static constants.
 */
package jp.co.meltenor.bluedog.util;

public class ControlColor 
{
	public static final ControlColorSupport Red = new Red() ;
	
	public static final ControlColorSupport Green = new Green() ;

	public static final ControlColorSupport Yellow = new Yellow() ;

	public static final ControlColorSupport Orange = new Orange() ;

	/**
	 * Error returns Red's toString text, so both render as the same color.
	 */
	public static final ControlColorSupport Error = new Error() ;

	public static final ControlColorSupport Warning = new Warning() ;

	/**
	 * Attention likewise returns Yellow's text.
	 */
	public static final ControlColorSupport Attention = new Attention() ;

}

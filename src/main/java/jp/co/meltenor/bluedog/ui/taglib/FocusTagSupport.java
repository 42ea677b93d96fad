package jp.co.meltenor.bluedog.ui.taglib;

/**
 * 
 * The interface to specify the setting for input order which is used on TAG
 * processing Class.
 *
 */
public interface FocusTagSupport
{

	/**
	 * Return the array of ID list in the order
	 *
	 * @return the array of ID list in the order
	 */
	public String[] getEnterOrderIds();
	
	/**
	 * Return HTML ID of Control first focused
	 * @return HTML ID of Control first focused
	 */
	public String getFirstFocusId();
}

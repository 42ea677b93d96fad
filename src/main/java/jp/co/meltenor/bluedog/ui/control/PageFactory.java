package jp.co.meltenor.bluedog.ui.control;

import jp.co.meltenor.bluedog.webapp.ActionMapping;
import jp.co.meltenor.bluedog.webapp.JspForward;

/**
 * PageFactory
 * This class has been implemented in order to make it possible to load a new page
 * from the class (an ActionMapping instance) identifying it.
 */
public class PageFactory
{
	/**
	 * Returns the current version information.
	 * 
	 * @return the current version information.
	 */
	public static String getVersion()
	{
		return ("$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $");
	}

	/**
	 * getInstance
	 * This is used in order to create instances.
	 * 
	 * @param mapping The mapping identifying the class to be instantiated.
	 * @return The instantiated object. All instances of this are of type page.
	 * @exception InstantiationException This is thrown when an error occurs
	 *                      during instantiation.
	 * @exception IllegalAccessException This is thrown when the class or its
	 *                      constructor is not accessible.
	 */
	public static Page getInstance(ActionMapping mapping)
	                   throws InstantiationException, IllegalAccessException
	{
		// The business class needs an accessible no-argument constructor. A class that is not a
		// Page fails the cast with ClassCastException.
		Page c = (Page)(mapping.getBusinessClass().newInstance());
		JspForward rf = new JspForward(mapping.getJsp()) ;
		// The mapping's JSP becomes the default forward. It stays in place until a forward or
		// redirect call on the page replaces it.
		c.setActionForward(rf);
		return ( c ) ;
	}

	/**
	 * Construct new instance (disabled)
	 */
	private PageFactory()
	{}

}

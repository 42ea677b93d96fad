package jp.co.meltenor.bluedog.ui.taglib;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import jp.co.meltenor.bluedog.ui.control.Control;
import jp.co.meltenor.bluedog.ui.control.FileBrowsImpl;
import jp.co.meltenor.bluedog.ui.control.ListCellCellProperty;
import jp.co.meltenor.bluedog.util.ResponseUtils;

/**
 * 
 * The class that processes the tag of FileBrows control.
 *
 */
public class FileBrowsTag extends TagHandler implements FocusTagSupport
{
	/**
	 * Return version information
	 *
	 * @return the version information
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	/**
	 * Renders the control with row and column 0 and a default cell property. The tag body is
	 * skipped.
	 */
	protected int doStartControlTag() throws Exception
	{
		FileBrowsImpl fileBrows = (FileBrowsImpl)control;
		// The value is always empty, and the markup is built from the control and request alone.
		String value = "";
		writeHtml(id, id, 0, 0, value, fileBrows, pageContext, new ListCellCellProperty());
		return SKIP_BODY;
	}

	public void writeHtml(String id, String eventId, int row, int col, String value, Control control, PageContext pageContext, ListCellCellProperty cellProoerty)
			throws Exception
	{
		FileBrowsImpl fileBrows = (FileBrowsImpl)control;
		ResponseUtils.print(fileBrows.createTag((HttpServletRequest)pageContext.getRequest()),pageContext);
	}

	/**
	 * Return the array of ID list in the order
	 * @return the array of ID list in the order
	 */
	public String[] getEnterOrderIds()
	{
		// The control decides its own enter order. No read-only or visibility check is made here,
		// unlike in the text box tags.
		FileBrowsImpl fileBrows = (FileBrowsImpl)control;
		return fileBrows.getEnterOrderIds();
	}

   /**
    * Return HTML ID of Control first focused
    * @return HTML ID of Control first focused
    */
   public String getFirstFocusId()
   {
	   FileBrowsImpl fileBrows = (FileBrowsImpl)control;
	   return fileBrows.getFirstFocusId();
   }
}

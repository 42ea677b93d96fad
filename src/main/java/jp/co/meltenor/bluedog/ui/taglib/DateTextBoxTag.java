package jp.co.meltenor.bluedog.ui.taglib;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import jp.co.meltenor.bluedog.ui.control.Control;
import jp.co.meltenor.bluedog.ui.control.DateTextBoxImpl;
import jp.co.meltenor.bluedog.ui.control.ListCellCellProperty;
import jp.co.meltenor.bluedog.util.ResponseUtils;

/**
 * 
 * The class that processes the tag of DateTextBox control.
 *
 */
public class DateTextBoxTag extends TagHandler implements ListCellTagSupport, FocusTagSupport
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
	 * Renders outside a list: row and column are 0, a default cell property is used and the tag id
	 * serves as the event id. The body is skipped.
	 */
	protected int doStartControlTag() throws Exception
	{
		DateTextBoxImpl dateTextBox = (DateTextBoxImpl)control;
		String value = dateTextBox.getText();
		writeHtml(id, id, 0, 0, value, dateTextBox, pageContext, new ListCellCellProperty());
		return SKIP_BODY;
	}

	public void writeHtml(String id, String eventId, int row, int col, String value, Control control, PageContext pageContext, ListCellCellProperty cellProoerty)
			throws Exception
	{
		DateTextBoxImpl controlText = (DateTextBoxImpl)control;
		// Element markup goes out before the script from createFunctionTag.
		ResponseUtils.print(controlText.createTag((HttpServletRequest)pageContext.getRequest()), pageContext);
		// Create JavaScript
		ResponseUtils.print(controlText.createFunctionTag(id, control, cellProoerty), pageContext);
	}

	/**
	 * Return the array of ID list in the order
	 * @return the array of ID list in the order
	 */
	public String[] getEnterOrderIds()
	{
		return getEnterOrderIds(control, id);
	}

	/**
	 * Return the ID list in the order
	 * @param control Control
	 * @param id CONTROL ID or Object ID
	 * 
	 * @return the ID list in the order
	 */
	public String[] getEnterOrderIds(Control control, String id)
	{
		DateTextBoxImpl dateTextBox = (DateTextBoxImpl)control;
		// Read-only or hidden boxes are left out of the enter order and get null rather than an
		// empty array.
		if (!dateTextBox.getReadOnly() && dateTextBox.getVisible())
		{
			String[] focusId = {id};
			return focusId;
		}
		return null;
	}

   /**
    * Return HTML ID of Control first focused
    * @return HTML ID of Control first focused
    */
   public String getFirstFocusId()
   {
	   DateTextBoxImpl dateTextBox = (DateTextBoxImpl)control;
	   return dateTextBox.getFirstFocusId();
   }
}

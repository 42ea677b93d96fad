package jp.co.meltenor.bluedog.ui.taglib;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import jp.co.meltenor.bluedog.ui.control.Control;
import jp.co.meltenor.bluedog.ui.control.FormatTextBoxImpl;
import jp.co.meltenor.bluedog.ui.control.ListCellCellProperty;
import jp.co.meltenor.bluedog.util.ResponseUtils;

/**
 * 
 * The class that processes the tag of FormatTextBox control.
 *
 */
public class FormatTextBoxTag extends TagHandler implements ListCellTagSupport, FocusTagSupport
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
	 * Renders outside a list, so row and column are 0 and a default cell property is used. The tag
	 * id is also the event id, and the body is skipped.
	 */
	protected int doStartControlTag() throws Exception
	{
		FormatTextBoxImpl formatTextBox = (FormatTextBoxImpl)control;
		String value = formatTextBox.getText();
		writeHtml(id, id, 0, 0, value, formatTextBox, pageContext, new ListCellCellProperty());
		return SKIP_BODY;
	}

	public void writeHtml(String id, String eventId, int row, int col, String value, Control control, PageContext pageContext, ListCellCellProperty cellProoerty)
			throws Exception
	{
		FormatTextBoxImpl controlText = (FormatTextBoxImpl)control;
		// Element markup is written before the script built by createFunctionTag.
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
		FormatTextBoxImpl formatTextBox = (FormatTextBoxImpl)control;
		// Only visible, editable boxes enter the order. Otherwise null is returned, so callers
		// must handle null.
		if (!formatTextBox.getReadOnly() && formatTextBox.getVisible())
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
	   FormatTextBoxImpl formatTextBox = (FormatTextBoxImpl)control;
	   return formatTextBox.getFirstFocusId();
   }
}

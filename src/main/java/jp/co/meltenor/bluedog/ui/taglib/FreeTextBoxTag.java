package jp.co.meltenor.bluedog.ui.taglib;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import jp.co.meltenor.bluedog.ui.control.Control;
import jp.co.meltenor.bluedog.ui.control.FreeTextBoxImpl;
import jp.co.meltenor.bluedog.ui.control.ListCellCellProperty;
import jp.co.meltenor.bluedog.util.ResponseUtils;

 /**
 * The class that processes the tag of FreeTextBox control.
 *
 */
public class FreeTextBoxTag extends TagHandler implements ListCellTagSupport, FocusTagSupport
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
	 * Outside a list: row and column are 0, a default cell property is used and the tag id serves
	 * as the event id. The body is skipped.
	 */
	protected int doStartControlTag() throws Exception
	{
		FreeTextBoxImpl freeTextBox = (FreeTextBoxImpl)control;
		String value = freeTextBox.getText();
		writeHtml(id, id, 0, 0, value, freeTextBox, pageContext, new ListCellCellProperty());
		return SKIP_BODY;
	}

	public void writeHtml(String id, String eventId, int row, int col, String value, Control control, PageContext pageContext, ListCellCellProperty cellProoerty)
			throws Exception
	{
		FreeTextBoxImpl controlText = (FreeTextBoxImpl)control;
		ResponseUtils.print(controlText.createTag((HttpServletRequest)pageContext.getRequest()), pageContext);
		// Auto Comple Tag Add
		ResponseUtils.print("<span id='"+id+"__AUTO_COMPLETE_" + "' class='auto_complete' style='visibility:hidden;' ></span>" , pageContext);
		// Create JavaScript
		ResponseUtils.print((controlText.createFunctionTag(id, control, cellProoerty)), pageContext);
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
		FreeTextBoxImpl freeTextBox = (FreeTextBoxImpl)control;
		// Read-only or hidden boxes yield null instead of a one-id array.
		if (!freeTextBox.getReadOnly() && freeTextBox.getVisible())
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
	   FreeTextBoxImpl freeTextBox = (FreeTextBoxImpl)control;
	   return freeTextBox.getFirstFocusId();
   }
}

package jp.co.meltenor.bluedog.ui.taglib;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import jp.co.meltenor.bluedog.ui.control.BarCodeTextBoxImpl;
import jp.co.meltenor.bluedog.ui.control.Control;
import jp.co.meltenor.bluedog.ui.control.ListCellCellProperty;
import jp.co.meltenor.bluedog.util.ResponseUtils;

/**
 * 
 * The class that processes the tag of BarCodeTextBox control.
 *
 */
public class BarCodeTextBoxTag extends TagHandler implements ListCellTagSupport, FocusTagSupport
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
	 * Renders the control outside a list, so row and column are 0, a default cell property is used
	 * and the tag id doubles as the event id. SKIP_BODY leaves the tag body unevaluated.
	 */
	protected int doStartControlTag() throws Exception
	{
		BarCodeTextBoxImpl textControl = (BarCodeTextBoxImpl)control;
		String value = textControl.getText();
		writeHtml(id, id, 0, 0, value, textControl, pageContext, new ListCellCellProperty());
		return SKIP_BODY;
	}

	public void writeHtml(String id, String eventId, int row, int col, String value, Control control, PageContext pageContext, ListCellCellProperty cellProoerty)
			throws Exception
	{
		BarCodeTextBoxImpl controlText = (BarCodeTextBoxImpl)control;
		// The element markup is printed first and its script second, in that order, to the same
		// page output.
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
		BarCodeTextBoxImpl barcodeText = (BarCodeTextBoxImpl)control;
		// Only a visible, editable control joins the enter order. A read-only or hidden one yields
		// null, not an empty array, so callers must handle null.
		if (!barcodeText.getReadOnly() && barcodeText.getVisible())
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
		BarCodeTextBoxImpl textControl = (BarCodeTextBoxImpl)control;
	   return textControl.getFirstFocusId();
   }

   /**
	 * Return whether information of control specified in the order is necessary
	 *
	 * @return whether information of control specified in the order is necessary
	 */
	public boolean isFocusabled()
	{
		BarCodeTextBoxImpl textControl = (BarCodeTextBoxImpl)control;
		return textControl.isFocusabled();
	}
}

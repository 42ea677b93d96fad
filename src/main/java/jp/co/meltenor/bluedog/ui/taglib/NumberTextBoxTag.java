/*
 * Renders a number text box control as a JSP custom tag and reports whether it can take focus.
 * doStartControlTag reads the control's text and passes it to writeHtml. It uses the tag's own id
 * as both element id and list cell id, row and column 0, and a fresh ListCellCellProperty, so it
 * goes through the same entry point a list cell caller uses. writeHtml prints the element markup
 * and then the function markup. The focus methods cast the inherited control field to
 * NumberTextBoxImpl.
 */
package jp.co.meltenor.bluedog.ui.taglib;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import jp.co.meltenor.bluedog.ui.control.Control;
import jp.co.meltenor.bluedog.ui.control.ListCellCellProperty;
import jp.co.meltenor.bluedog.ui.control.NumberTextBoxImpl;
import jp.co.meltenor.bluedog.util.ResponseUtils;

public class NumberTextBoxTag
		extends TagHandler
		implements ListCellTagSupport, FocusTagSupport

{

	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	protected int doStartControlTag() throws Exception
	{
		NumberTextBoxImpl numberTextBox = (NumberTextBoxImpl)control;

		String value = numberTextBox.getText();

		writeHtml(id, id, 0, 0, value, numberTextBox, pageContext, new ListCellCellProperty());

		// SKIP_BODY means the JSP body of the tag is never evaluated, so all output comes from
		// writeHtml.
		return SKIP_BODY;
	}

	public void writeHtml(
		String _id,
		String listCellId,
		int listCellRow,
		int listCellCol,
		String value,
		Control control,
		PageContext pageContext,
		ListCellCellProperty cellProoerty)
		throws Exception
	{
		NumberTextBoxImpl control_Text = (NumberTextBoxImpl)control;


		ResponseUtils.print(control_Text.createTag((HttpServletRequest)pageContext.getRequest()), pageContext);

		// Printed after the element so its output follows the element in the page; it is built
		// from _id and the cell property, so the caller decides which id it targets.
		ResponseUtils.print(control_Text.createFunctionTag(_id, control, cellProoerty), pageContext);

	}

	public String[] getEnterOrderIds()
	{
		return getEnterOrderIds(this.control, this.id);
	}

	/**
	 * Returns a one-element array holding the given id when the box is editable and visible, and
	 * null otherwise; for example a read-only box yields null, so callers must handle null rather
	 * than an empty array.
	 */
	public String[] getEnterOrderIds(Control control, String id)
	{
		NumberTextBoxImpl numberTextBox = (NumberTextBoxImpl)control;
		if (!numberTextBox.getReadOnly() && numberTextBox.getVisible())
		{
			String[] focusId = { id };
			return focusId;
		}
		return null;
	}
	public String getFirstFocusId()
	{
		NumberTextBoxImpl numberTextBox = (NumberTextBoxImpl)control;
		return numberTextBox.getFirstFocusId();
	}
}

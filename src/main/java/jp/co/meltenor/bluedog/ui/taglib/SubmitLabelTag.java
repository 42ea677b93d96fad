/*
 * Renders a submit label and binds it to a function key in the same way as a submit button.
 * writeHtml prints the markup built from the request, then doStartControlTag registers a
 * FunctionKeyInfo with the label's function key, this tag's id and the onclick event. The enter
 * order includes the label whenever it is visible, with no enabled check.
 */
package jp.co.meltenor.bluedog.ui.taglib;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import jp.co.meltenor.bluedog.ui.control.Control;
import jp.co.meltenor.bluedog.ui.control.ListCellCellProperty;
import jp.co.meltenor.bluedog.ui.control.SubmitLabelImpl;
import jp.co.meltenor.bluedog.util.ResponseUtils;

public class SubmitLabelTag
		extends TagHandler
		implements FocusTagSupport, ListCellTagSupport

{

	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	protected int doStartControlTag() throws Exception
	{
		SubmitLabelImpl submitLabel = (SubmitLabelImpl)control;

		String value = "";

		writeHtml(id, id, 0, 0, value, submitLabel, pageContext, new ListCellCellProperty());

		// The FunctionKeyInfo is registered only after the label markup has been printed.
		FunctionKeyInfo fkeyInfo = new FunctionKeyInfo(submitLabel.getFunctionKey(), this.getId(), "onclick");
		this.addFunctoinKeyInfo(fkeyInfo);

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
		SubmitLabelImpl submitLabel = (SubmitLabelImpl)control;

		ResponseUtils.print(submitLabel.createTag((HttpServletRequest)pageContext.getRequest()), pageContext);
	}

	public String[] getEnterOrderIds()
	{
		return getEnterOrderIds(this.control, this.id);
	}

	public String[] getEnterOrderIds(Control control, String id)
	{
		SubmitLabelImpl submitLabel = (SubmitLabelImpl)control;
		// Only visibility is checked: a visible label gives a one-element array holding id, and a
		// hidden one gives null.
		if (submitLabel.getVisible())
		{
			String[] focusId = { id };
			return focusId;
		}
		return null;
	}

	public String getFirstFocusId()
	{
		SubmitLabelImpl submitLabel = (SubmitLabelImpl)control;
		return submitLabel.getFirstFocusId();
	}

	/**
	 * Focusability comes from the label itself, apart from the visibility rule used for the enter
	 * order.
	 */
	public boolean isFocusabled()
	{
		SubmitLabelImpl submitLabel = (SubmitLabelImpl)control;
		return submitLabel.isFocusabled();
	}

}

/*
 * Renders a submit button and binds it to a function key. doStartControlTag first prints the
 * button through writeHtml. It then registers, through the handler base, a FunctionKeyInfo that
 * pairs the button's function key with this tag's id and the onclick event. The enter order
 * includes the button only when it is enabled and visible.
 */
package jp.co.meltenor.bluedog.ui.taglib;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import jp.co.meltenor.bluedog.ui.control.Control;
import jp.co.meltenor.bluedog.ui.control.ListCellCellProperty;
import jp.co.meltenor.bluedog.ui.control.SubmitButtonImpl;
import jp.co.meltenor.bluedog.util.ResponseUtils;

public class SubmitButtonTag
		extends TagHandler
		implements ListCellTagSupport, FocusTagSupport

{

	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	protected int doStartControlTag() throws Exception
	{
		SubmitButtonImpl submitButton = (SubmitButtonImpl)control;

		String value = "";

		writeHtml(id, id, 0, 0, value, submitButton, pageContext, new ListCellCellProperty());

		// Registered after the markup is written, tying the button's function key to the onclick
		// event of the element with this tag's id.
		FunctionKeyInfo fkeyInfo = new FunctionKeyInfo(submitButton.getFunctionKey(), this.getId(), "onclick");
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
		SubmitButtonImpl submitButton = (SubmitButtonImpl)control;

		ResponseUtils.print(submitButton.createTag((HttpServletRequest)pageContext.getRequest()), pageContext);
	}

	public String[] getEnterOrderIds()
	{
		return getEnterOrderIds(this.control, this.id);
	}

	public String[] getEnterOrderIds(Control control, String id)
	{
		SubmitButtonImpl submitButton = (SubmitButtonImpl)control;
		// A disabled or hidden button yields null rather than an empty array.
		if (submitButton.getEnabled() && submitButton.getVisible())
		{
			String[] focusId = { id };
			return focusId;
		}
		return null;
	}

	public String getFirstFocusId()
	{
		SubmitButtonImpl submitButton = (SubmitButtonImpl)control;
		return submitButton.getFirstFocusId();
	}

	/**
	 * Decided by the button itself, separately from the enabled and visible check in
	 * getEnterOrderIds.
	 */
	public boolean isFocusabled()
	{
		SubmitButtonImpl submitButton = (SubmitButtonImpl)control;
		return submitButton.isFocusabled();
	}
}

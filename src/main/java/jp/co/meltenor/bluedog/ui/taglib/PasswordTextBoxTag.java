/*
 * Renders a password text box and wires up its script. writeHtml prints the element built from the
 * request. It then either prints the control's function in a standalone script block or hands that
 * function to a blur tag built by ResponseSupport, depending on whether the box is read-only.
 * doStartControlTag calls writeHtml as a standalone control with the box's text. The enter order
 * includes the box only when it is editable and visible.
 */
package jp.co.meltenor.bluedog.ui.taglib;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import jp.co.meltenor.bluedog.ui.control.Control;
import jp.co.meltenor.bluedog.ui.control.ListCellCellProperty;
import jp.co.meltenor.bluedog.ui.control.PasswordTextBoxImpl;
import jp.co.meltenor.bluedog.util.ResponseUtils;
import jp.co.meltenor.bluedog.webapp.processor.ResponseSupport;

public class PasswordTextBoxTag
		extends TagHandler
		implements ListCellTagSupport, FocusTagSupport
{

	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	protected int doStartControlTag() throws Exception
	{
		PasswordTextBoxImpl password_Text = (PasswordTextBoxImpl)control;

		String value = password_Text.getText();
		writeHtml(id, id, 0, 0, value, password_Text, pageContext, new ListCellCellProperty());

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
		PasswordTextBoxImpl control_Text = (PasswordTextBoxImpl)control;
		String funcBlur = "";
		ResponseUtils.print(control_Text.createTag((HttpServletRequest)pageContext.getRequest()), pageContext);

		// When read-only, the function is emitted inline in its own script element and the blur
		// tag below gets an empty string. When editable, the function text becomes the blur
		// handler instead, so it is emitted once in either case.
		if (control_Text.getReadOnly())
		{
			ResponseUtils.print("<script type=\"text/javascript\">", pageContext);
			ResponseUtils.print(control_Text.createFunction(control, cellProoerty), pageContext);
			ResponseUtils.print("</script>", pageContext);
		}
		else
		{
			funcBlur = control_Text.createFunction(control, cellProoerty);
		}
		// Uses control.getId() rather than _id, so the blur tag targets the control's own id.
		ResponseUtils.print(ResponseSupport.createBlurTag(control.getId(), funcBlur), pageContext);
	}

	public String[] getEnterOrderIds()
	{
		return getEnterOrderIds(this.control, this.id);
	}

	public String[] getEnterOrderIds(Control control, String id)
	{
		PasswordTextBoxImpl textControl = (PasswordTextBoxImpl)control;
		if (!textControl.getReadOnly() && textControl.getVisible())
		{
			String[] focusId = { id };
			return focusId;
		}
		return null;
	}

	public String getFirstFocusId()
	{
		PasswordTextBoxImpl textControl = (PasswordTextBoxImpl)control;
		return textControl.getFirstFocusId();
	}

	/**
	 * True exactly when getFirstFocusId returns a non-null id.
	 */
	public boolean isFocusabled()
	{
		if (getFirstFocusId() != null)
		{
			return true;
		}
		return false;
	}
}

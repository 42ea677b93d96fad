/*
 * Renders a pull-down list control and, when it stands alone, queues its onload script.
 * doStartControlTag takes the selected item's value, or null when nothing is selected, and calls
 * writeHtml with the tag id as both element id and list cell id. writeHtml prints the markup and
 * compares the two ids to tell a standalone use from a list cell.
 */
package jp.co.meltenor.bluedog.ui.taglib;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import jp.co.meltenor.bluedog.ui.control.Control;
import jp.co.meltenor.bluedog.ui.control.ListCellCellProperty;
import jp.co.meltenor.bluedog.ui.control.PullDownImpl;
import jp.co.meltenor.bluedog.ui.control.PullDownItem;
import jp.co.meltenor.bluedog.util.ResponseUtils;

public class PullDownTag
		extends TagHandler
		implements ListCellTagSupport, FocusTagSupport

{

	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	protected int doStartControlTag() throws Exception
	{
		PullDownImpl pullDown = (PullDownImpl)control;
		String value = null;
		// getSelectedItem may return null when nothing is selected; value then stays null and is
		// passed on as is.
		PullDownItem item = pullDown.getSelectedItem();
		if (item != null)
		{
			value = item.getValue();
		}
		writeHtml(id, id, 0, 0, value, pullDown, pageContext, new ListCellCellProperty());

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
		PullDownImpl pullDown = (PullDownImpl)control;

		ResponseUtils.print(pullDown.createTag((HttpServletRequest)pageContext.getRequest()), pageContext);

		// Example: from doStartControlTag both ids equal id, so isListCell is false and the onload
		// script is added; a list caller passing a different listCellId skips it. listCellId must
		// not be null here.
		boolean isListCell = !listCellId.equals(_id);
		if (!isListCell)
		{
			// Queued as a priority onload script through the handler base; list cells never
			// register it.
			this.addPriorityOnloadScript(pullDown.createOnLoadScript());
		}
	}
	public String[] getEnterOrderIds()
	{
		return getEnterOrderIds(this.control, this.id);
	}

	public String[] getEnterOrderIds(Control control, String id)
	{
		PullDownImpl pullDown = (PullDownImpl)control;
		// The pull-down is in the enter order only when it is enabled and visible; otherwise the
		// result is null.
		if (pullDown.getEnabled() && pullDown.getVisible())
		{
			String[] focusId = { id };
			return focusId;
		}
		return null;
	}
	public String getFirstFocusId()
	{
		PullDownImpl pullDown = (PullDownImpl)control;
		return pullDown.getFirstFocusId();
	}
}

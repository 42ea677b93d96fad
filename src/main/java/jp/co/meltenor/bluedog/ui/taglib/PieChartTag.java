/*
 * Renders a pie chart control and sends focus questions straight to the Control interface.
 * doStartControlTag passes an empty value to writeHtml, which prints the markup the chart builds
 * from the current request and then skips the tag body.
 */
package jp.co.meltenor.bluedog.ui.taglib;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import jp.co.meltenor.bluedog.ui.control.Control;
import jp.co.meltenor.bluedog.ui.control.ListCellCellProperty;
import jp.co.meltenor.bluedog.ui.control.PieChartImpl;
import jp.co.meltenor.bluedog.util.ResponseUtils;

public class PieChartTag
		extends TagHandler
		implements FocusTagSupport, ListCellTagSupport

{

	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	protected int doStartControlTag() throws Exception
	{
		PieChartImpl chart = (PieChartImpl)control;

		String value = "";

		writeHtml(id, id, 0, 0, value, chart, pageContext, new ListCellCellProperty());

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
		PieChartImpl chart = (PieChartImpl)control;

		ResponseUtils.print(chart.createTag((HttpServletRequest)pageContext.getRequest()), pageContext);

	}
	public String[] getEnterOrderIds()
	{
		return getEnterOrderIds(this.control, this.id);
	}

	public String[] getEnterOrderIds(Control control, String id)
	{
		// Calls the Control interface directly with no cast, so the chart itself supplies the
		// enter-order ids and the id argument is not consulted.
		return control.getEnterOrderIds();
	}

	public String getFirstFocusId()
	{
		return control.getFirstFocusId();
	}
	public boolean isFocusabled()
	{
		// Unlike the text box tags, focusability here is decided entirely by the control.
		return control.isFocusabled();
	}

}

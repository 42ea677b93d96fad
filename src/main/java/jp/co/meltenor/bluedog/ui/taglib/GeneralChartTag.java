package jp.co.meltenor.bluedog.ui.taglib;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import jp.co.meltenor.bluedog.ui.control.Control;
import jp.co.meltenor.bluedog.ui.control.GeneralChartImpl;
import jp.co.meltenor.bluedog.ui.control.ListCellCellProperty;
import jp.co.meltenor.bluedog.util.ResponseUtils;

/**
 * The class that processes the tag of GeneralChart control
 *
 */
public class GeneralChartTag extends TagHandler implements FocusTagSupport, ListCellTagSupport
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
	 * The chart takes no value. It is rendered with row and column 0 and a default cell property,
	 * and the body is skipped.
	 */
	protected int doStartControlTag() throws Exception
	{
		GeneralChartImpl chart = (GeneralChartImpl)control;
		String value = "";
		writeHtml(id, id, 0, 0, value, chart, pageContext, new ListCellCellProperty());
		return SKIP_BODY;
	}

	public void writeHtml(String id, String eventId, int row, int col, String value, Control control, PageContext pageContext, ListCellCellProperty cellProoerty)
			throws Exception
	{
		GeneralChartImpl chart = (GeneralChartImpl)control;
		ResponseUtils.print(chart.createTag((HttpServletRequest)pageContext.getRequest()), pageContext);
	}

	/**
	 * Return the ID list in the order
	 * @return the ID list in the order
	 */
	public String[] getEnterOrderIds()
	{
		return getEnterOrderIds(control,id);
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
		// The ids come from the given control's own list rather than from the id argument, so no
		// cast is needed.
		return control.getEnterOrderIds();
	}

	/**
	 * Return HTML ID of Control first focused
	 * @return HTML ID of Control first focused
	 */
	public String getFirstFocusId()
	{
		// Uses the tag's control field directly, without casting to GeneralChartImpl.
		return control.getFirstFocusId();
	}

	/**
	 * Return whether information of control specified in the order is necessary
	 *
	 * @return whether information of control specified in the order is necessary
	 */
	public boolean isFocusabled()
	{
		// Focusability is decided by the control itself.
		return control.isFocusabled();
	}
}

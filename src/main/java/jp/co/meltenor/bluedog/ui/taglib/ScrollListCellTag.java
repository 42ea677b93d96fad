/*
 * Renders a scroll list cell control and copies a scroll synchronization map from request scope
 * into page scope. doStartControlTag prints the markup built from the request first and then
 * performs the copy. Focus queries go to ScrollListCellImpl.
 */
package jp.co.meltenor.bluedog.ui.taglib;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import jp.co.meltenor.bluedog.ui.control.Control;
import jp.co.meltenor.bluedog.ui.control.ScrollListCellImpl;
import jp.co.meltenor.bluedog.util.ResponseUtils;

public class ScrollListCellTag
		extends TagHandler
		implements FocusTagSupport

{

	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	protected int doStartControlTag() throws Exception
	{
		ScrollListCellImpl listcell = (ScrollListCellImpl)control;
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
		ResponseUtils.print(listcell.createTag(request), pageContext);
		// Read after the markup is printed, so the lookup sees the request attributes as they
		// stand once createTag has run; when the attribute is absent, page scope is left
		// unchanged.
		Map map = (Map)request.getAttribute("jp.co.meltenor.bluedog.KEY_SCROLL_SYNCHRONIZE");
		if (map != null)
		{
			pageContext.setAttribute("jp.co.meltenor.bluedog.KEY_SCROLL_SYNCHRONIZE", map);
		}

		return SKIP_BODY;
	}
	public String[] getEnterOrderIds()
	{
		return getEnterOrderIds(this.control, this.id);
	}

	public String[] getEnterOrderIds(Control control, String id)
	{
		ScrollListCellImpl listcell = (ScrollListCellImpl)control;
		// The id argument is not consulted; the control reports its own ids.
		return listcell.getEnterOrderIds();
	}
	public String getFirstFocusId()
	{
		ScrollListCellImpl listcell = (ScrollListCellImpl)control;
		return listcell.getFirstFocusId();
	}
}

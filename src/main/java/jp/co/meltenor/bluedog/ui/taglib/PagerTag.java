/*
 * Renders a pager control by printing the markup PagerImpl builds from the current request, and
 * forwards focus queries to the pager itself. Unlike the single-field tags, the enter-order array
 * comes from the pager rather than being built from the tag id.
 */
package jp.co.meltenor.bluedog.ui.taglib;

import javax.servlet.http.HttpServletRequest;

import jp.co.meltenor.bluedog.ui.control.Control;
import jp.co.meltenor.bluedog.ui.control.PagerImpl;
import jp.co.meltenor.bluedog.util.ResponseUtils;

public class PagerTag
		extends TagHandler
		implements FocusTagSupport

{
	String contextPath = "";

	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	protected int doStartControlTag() throws Exception
	{
		PagerImpl pager = (PagerImpl)control;

		ResponseUtils.print(pager.createTag((HttpServletRequest)pageContext.getRequest()), pageContext);


		return SKIP_BODY;
	}

	public String[] getEnterOrderIds()
	{
		return getEnterOrderIds(this.control, this.id);
	}

	public String[] getEnterOrderIds(Control control, String id)
	{
		PagerImpl pager = (PagerImpl)control;
		// The id parameter is not consulted; the pager supplies its own focusable ids.
		return pager.getEnterOrderIds();
	}

	public String getFirstFocusId()
	{
		PagerImpl pager = (PagerImpl)control;
		return pager.getFirstFocusId();
	}
}

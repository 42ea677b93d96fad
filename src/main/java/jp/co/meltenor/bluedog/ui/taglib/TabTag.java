/*
 * Renders a tab control by printing the markup TabImpl builds from the current request and
 * skipping the tag body; it implements no focus interface.
 */
package jp.co.meltenor.bluedog.ui.taglib;

import javax.servlet.http.HttpServletRequest;

import jp.co.meltenor.bluedog.ui.control.TabImpl;
import jp.co.meltenor.bluedog.util.ResponseUtils;

public class TabTag
		extends TagHandler

{
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	protected int doStartControlTag() throws Exception
	{
		TabImpl tab = (TabImpl)control;
		ResponseUtils.print(tab.createTag((HttpServletRequest)pageContext.getRequest()), pageContext);
		return SKIP_BODY;
	}

}

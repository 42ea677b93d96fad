/*
 * Renders a radio button control and records its tag id in a map held under a page attribute. Each
 * call appends the id under the next integer key, so the map lists radio buttons in the order
 * their tags run. Focus queries go to RadioButtonImpl, which supplies its own enter-order ids.
 */
package jp.co.meltenor.bluedog.ui.taglib;

import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import jp.co.meltenor.bluedog.ui.control.Control;
import jp.co.meltenor.bluedog.ui.control.ListCellCellProperty;
import jp.co.meltenor.bluedog.ui.control.RadioButtonImpl;
import jp.co.meltenor.bluedog.util.ResponseUtils;

public class RadioButtonTag
		extends TagHandler
		implements FocusTagSupport


{

	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}
	
	protected int doStartControlTag() throws Exception
	{
		RadioButtonImpl radioButton = (RadioButtonImpl)control;

		String value = null;

		writeHtml(id, id, 0, 0, value, radioButton, pageContext, new ListCellCellProperty());

		// The map lives in page scope, so it carries over between tags on one page; the first
		// radio button finds none and starts a TreeMap.
		Map map = (Map)pageContext.getAttribute("jp.co.meltenor.bluedog.KEY_LABEL_MAP");
		if (map == null)
		{
			map = new TreeMap();
		}
		int mapSize = map.size();
		// The key is the map size before insertion, so keys run 0, 1, 2 in tag order; for example,
		// with two entries already present this id is stored under 2. TreeMap keeps the entries
		// sorted by that number.
		map.put(new Integer(mapSize++), id);
		// Set back on every call so that a newly created map is visible to later tags.
		pageContext.setAttribute("jp.co.meltenor.bluedog.KEY_LABEL_MAP", map);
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
		RadioButtonImpl radioButton = (RadioButtonImpl)control;
		ResponseUtils.print(radioButton.createTag((HttpServletRequest)pageContext.getRequest()), pageContext);
	}
	public String[] getEnterOrderIds()
	{
		RadioButtonImpl radioButton = (RadioButtonImpl)control;
		return radioButton.getEnterOrderIds();
	}
	
	public String getFirstFocusId()
	{
		RadioButtonImpl radioButton = (RadioButtonImpl)control;
		return radioButton.getFirstFocusId();
	}
}

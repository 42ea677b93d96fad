package jp.co.meltenor.bluedog.ui.taglib;

import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import jp.co.meltenor.bluedog.ui.control.CheckBoxImpl;
import jp.co.meltenor.bluedog.ui.control.Control;
import jp.co.meltenor.bluedog.ui.control.ListCellCellProperty;
import jp.co.meltenor.bluedog.util.ResponseUtils;

/**
 * 
 * The class that processes the tag of CheckBox control
 *
 */
public class CheckBoxTag extends TagHandler implements ListCellTagSupport, FocusTagSupport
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

	protected int doStartControlTag() throws Exception
	{
		CheckBoxImpl checkBox = (CheckBoxImpl)control;
		// The checked state is passed in its text form.
		String value = String.valueOf(checkBox.getChecked());
		writeHtml(id, id, 0, 0, value, checkBox, pageContext, new ListCellCellProperty());

		// Get a map of ID and Label names
		Map map = (Map)pageContext.getAttribute("jp.co.meltenor.bluedog.KEY_LABEL_MAP");
		// The label map lives in page scope and is created on first use, so every checkbox tag on
		// the page adds to one shared map.
		if (map == null)
		{
			map = new TreeMap();
		}
		// The next key is the number of entries already stored, so keys follow tag order. The
		// third checkbox on a page gets key 2, and the TreeMap keeps them sorted.
		int mapSize = map.size();

		// With this ID as LABEL name, - Signifies Label of CheckBox
		map.put(new Integer(mapSize++), this.id);
		pageContext.setAttribute("jp.co.meltenor.bluedog.KEY_LABEL_MAP", map);

		return SKIP_BODY;
	}

	public void writeHtml(String id, String eventId, int row, int col, String value, Control control, PageContext pageContext, ListCellCellProperty cellProoerty)
			throws Exception
	{
		CheckBoxImpl checkBox = (CheckBoxImpl)control;
		ResponseUtils.print(checkBox.createTag((HttpServletRequest)pageContext.getRequest()),pageContext);
	}

	/**
	 * Return the array of ID list in the order
	 * @return the array of ID list in the order
	 */
	public String[] getEnterOrderIds()
	{
		return getEnterOrderIds(control, id);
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
		CheckBoxImpl checkBox = (CheckBoxImpl)control;
		// Unlike the text boxes, a checkbox is left out of the enter order when it is disabled or
		// hidden, and null is returned.
		if (checkBox.getEnabled() && checkBox.getVisible())
		{
			String[] focusId = {id};
			return focusId;
		}
		return null;
	}

   /**
    * Return HTML ID of Control first focused
    * @return HTML ID of Control first focused
    */
   public String getFirstFocusId()
   {
	   CheckBoxImpl checkBox = (CheckBoxImpl)control;
	   return checkBox.getFirstFocusId();
   }
}

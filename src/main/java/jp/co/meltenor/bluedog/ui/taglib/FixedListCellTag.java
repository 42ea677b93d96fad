package jp.co.meltenor.bluedog.ui.taglib;

import javax.servlet.http.HttpServletRequest;

import jp.co.meltenor.bluedog.ui.control.FixedListCellImpl;
import jp.co.meltenor.bluedog.util.ResponseUtils;

/**
 * The class to process the tag of FixedListCell Control
 *
 */
public class FixedListCellTag extends TagHandler implements FocusTagSupport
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
	 * Prints the cell's markup directly, without a writeHtml step or a script block, and skips the
	 * tag body.
	 */
	protected int doStartControlTag() throws Exception
	{
		FixedListCellImpl listcell = (FixedListCellImpl) this.control;
		ResponseUtils.print(listcell.createTag((HttpServletRequest) pageContext.getRequest()), pageContext);
		return SKIP_BODY;
	}

	/**
	 * Return the ID list whose control is located at the order
	 * @return the ID list whose control is located at the order
	 */
	public String[] getEnterOrderIds()
	{
		FixedListCellImpl fixedlistCell = (FixedListCellImpl) control;
		// The cell supplies its own list, and this tag adds no filtering.
		return fixedlistCell.getEnterOrderIds();
	}

   /**
    * Return ID of Control to receive the first focus
    * @return ID of Control to receive the first focus
    */
   public String getFirstFocusId()
   {
	   FixedListCellImpl fixedlistCell = (FixedListCellImpl) control;
	   return fixedlistCell.getFirstFocusId();
   }
}

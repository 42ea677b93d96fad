/*
 * Tracks paging state for a list display (total record count, records per page, and the 1-based
 * index of the first shown record) and derives whether previous and next pages exist. Each
 * accepted change to max, page or index recomputes both flags through setPageInfo. State
 * round-trips through a ViewState: saveProperties writes it under fixed keys and loadProperties
 * reads it back. Request parameters, action events and validation are accepted but do nothing
 * here.
 */
package jp.co.meltenor.bluedog.ui.control;

import jp.co.meltenor.bluedog.exception.ValidateException;
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.RequestParameters;
import jp.co.meltenor.bluedog.webapp.ViewState;

public class Pager extends Control{



	private static final String VSKEY_MAX = "max";
	private static final String VSKEY_PAGE = "page";
	private static final String VSKEY_NOWPAGE = "nowPage";
	private static final String VSKEY_BEFOREPAGE = "beforePage";
	private static final String VSKEY_NEXTPAGE = "nextPage";
	private static final String VSKEY_VISIBLE = "visible";
	private static final String VSKEY_INDEX = "index";

	public static final String EVENT_FIRST =	"first";
	public static final String EVENT_PREV =	    "prev";
	public static final String EVENT_NEXT =	    "next";
	public static final String EVENT_LAST =	    "last";

	private int max = 0;
	private int page = 0;
	private int index = 0;
	private boolean beforePage = true;
	private boolean nextPage = true;
	private boolean visible = true;


	public static String getVersion()
	{
		return( "$Revision: 1.2 $,$Date: 2004/07/26 12:03:47 $" );
	}
	public void setActionEvent(ActionEvent event)
		throws Exception
	{
	}

	public Object clone() throws CloneNotSupportedException{
		Object val = super.clone();

		return val;
	}


	public void setMax(int max){
		// Negative totals are ignored, leaving max and both flags unchanged; zero is accepted.
		if (max < 0)return;
		this.max = max;
		setPageInfo();
	}

	public int getMax(){
		return max;
	}

	public void setPage(int page){
		// Sizes below 1 are ignored, so a zero page size never reaches the next-page test.
		if (page < 1)return;
		this.page = page;
		setPageInfo();
	}

	public int getPage(){
		return page;
	}

	public boolean isBeforePage(){
		return beforePage;
	}

	public boolean isNextPage(){
		return nextPage;
	}

	public void setVisible(boolean visible){
		this.visible = visible;
	}

	public boolean getVisible(){
		return visible;
	}


	public void loadProperties (ViewState viewState)
		throws Exception{

		max = viewState.getInt(VSKEY_MAX);
		page = viewState.getInt(VSKEY_PAGE);
		// The saved flags are read, but setIndex and setPageInfo below recompute them from max,
		// page and index, so the derived values replace what was stored.
		beforePage = viewState.getBoolean(VSKEY_BEFOREPAGE);
		nextPage = viewState.getBoolean(VSKEY_NEXTPAGE);
		visible = viewState.getBoolean(VSKEY_VISIBLE);
		setIndex(viewState.getInt(VSKEY_INDEX));
		setPageInfo();
	}

	public void saveProperties (ViewState viewState)
		throws Exception{

		viewState.setInt(VSKEY_MAX, max);
		viewState.setInt(VSKEY_PAGE, page);
		viewState.setInt(VSKEY_INDEX, index);
		viewState.setBoolean(VSKEY_BEFOREPAGE, beforePage);
		viewState.setBoolean(VSKEY_NEXTPAGE, nextPage);
		viewState.setBoolean(VSKEY_VISIBLE, visible);
	}

	public void loadProperties(RequestParameters request)
			throws Exception{
	}



	public void validate()
	throws ValidateException{
	}


	/**
	 * Unlike setMax and setPage, any index is accepted, including zero or negatives.
	 */
	public void setIndex(int in){
		index = in;
		setPageInfo();
	}

	public int getIndex(){
		return index;
	}



	/**
	 * beforePage holds once the first shown record is past record 1. nextPage compares the last
	 * shown record, index + page - 1, with max: with index 11, page 10 and max 25 the last is 20,
	 * below 25, so true; with index 21 it is 30, so false.
	 */
	private void setPageInfo(){
		beforePage = (1 < index) ? true : false;
		nextPage = ( (index + page - 1) < max) ? true : false;
	}

}

/*
 * Both list cell kinds keep a highlight with its row when a row above it is removed, and again
 * after the cell is saved to a view state and loaded into a new instance.
 */
package jp.co.meltenor.bluedog.ui.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import jp.co.meltenor.bluedog.webapp.ViewState;

import org.junit.Test;

/**
 * The list cell and the scroll list cell keep each highlight on its row, through a removed row
 * and through the view state.
 */
public class ListCellHighlightTest
{
	@Test
	public void highlightsFollowTheirRowsThroughRemovalAndTheViewState() throws Exception
	{
		ListCellImpl list = new ListCellImpl();
		ScrollListCellImpl scroll = new ScrollListCellImpl();
		for (int i = 0; i < 3; i++)
		{
			list.addRow();
			scroll.addRow();
		}
		list.addHighlight(3, "#DDEEFF");
		scroll.addHighlight(3, "#DDEEFF");
		// Row numbers count from 1 here: removing row 1 moves the highlighted row 3 up to row 2.
		list.removeRow(1);
		scroll.removeRow(1);
		assertArrayEquals(new int[] { 2 }, list.getHighlightLines());
		assertArrayEquals(new int[] { 2 }, scroll.getHighlightLines());

		ViewState state = new ViewState();
		list.saveProperties(state);
		ListCellImpl listBack = new ListCellImpl();
		listBack.loadProperties(state);
		assertEquals("#DDEEFF", listBack.getHighlightColor(2));
		// A new view state is used for the scroll cell, so its load cannot read entries left by
		// the list cell.
		state = new ViewState();
		scroll.saveProperties(state);
		ScrollListCellImpl scrollBack = new ScrollListCellImpl();
		scrollBack.loadProperties(state);
		assertEquals("#DDEEFF", scrollBack.getHighlightColor(2));
	}
}

/*
 * Lowering the maximum row count of a fixed list cell below its current rows drops the highlights
 * on the removed rows.
 */
package jp.co.meltenor.bluedog.ui.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import jp.co.meltenor.bluedog.util.ControlColor;

import org.junit.Test;

/**
 * setMaxRows below the row count removes the last rows and their highlights.
 */
public class FixedListCellTest
{
	@Test
	public void loweringMaxRowsRemovesRowsAndTheirHighlights()
	{
		FixedListCellImpl cell = new FixedListCellImpl();
		cell.setMaxRows(4);
		cell.addHighlight(1, ControlColor.Red);
		cell.addHighlight(3, ControlColor.Green);

		cell.setMaxRows(2);

		assertEquals(2, cell.getMaxRows());
		// Rows 3 and 4 are beyond the new maximum of 2, so only the highlight on row 1 remains.
		assertArrayEquals(new int[] { 1 }, cell.getHighlightLines());
	}
}

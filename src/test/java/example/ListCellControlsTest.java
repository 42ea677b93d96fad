/*
 * Tests the list page's three list cells end to end. Each test starts from a plain GET, which runs
 * page_Load and fills two rows. It then posts a button click with that page's view state and the
 * cell values a browser would send, and checks the HTML or XML that comes back. Cell names have
 * the form list$row$column, and row 1 is the first data row. The remove test chains view states
 * from one response to the next, so each click builds on the state the click before it left.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import example.ExampleClient.Response;

import org.junit.Test;

/**
 * The list cells of the example's list page (ListCell, ScrollListCell, FixedListCell), through
 * ActionServlet in embedded Tomcat: columns of text boxes, pull-downs, check boxes and labels.
 */
public class ListCellControlsTest extends ExampleSupport
{
	/** Posts a click of a button of the list page with the given view state and cell values. */
	private static Response click(String button, String viewState, String[] cells) throws Exception
	{
		// The event has the button as its target and click as its argument, and the cells are sent
		// along as form values.
		return client.event("/list.do", button, "click", viewState, cells);
	}

	/** The values a browser posts for the two rows the page shows first. */
	private static String[] cells(String qty)
	{
		// Pairs alternate name and value. Labels in column 1 are never posted. Unchecked check
		// boxes are left out, as a browser leaves them out: lstItems$2$5, lstFixed$1$4 and the
		// scroll list's check boxes are absent. The qty argument goes only to lstItems$2$3, so a
		// test can make exactly that one cell invalid.
		return new String[] { "lstItems$1$2", "pear", "lstItems$1$3", "7", "lstItems$1$4", "2", "lstItems$1$5", "on",
			"lstItems$2$2", "carrot", "lstItems$2$3", qty, "lstItems$2$4", "2",
			"lstScroll$1$2", "pear", "lstScroll$1$3", "7", "lstScroll$2$2", "carrot", "lstScroll$2$3", "12",
			"lstFixed$1$2", "7", "lstFixed$1$3", "1", "lstFixed$2$2", "12", "lstFixed$2$3", "2", "lstFixed$2$4", "on" };
	}

	@Test
	public void tagsWriteOneRowPerRowThroughTheColumnControls() throws Exception
	{
		// A GET without a view state shows the page as page_Load filled it: apple in row 1 and
		// carrot in row 2.
		String page = client.get("/list.do").body;
		// the columns come from the templates' column keys (size, maxlength, the pull-down's items)
		assertTrue(page, page.contains("<span>No.</span></td> <td nowrap><span>Name</span></td> <td nowrap><span>Qty</span>"));
		assertTrue(page, page.contains("<span id=\"lstItems$2$1\">2</span>"));
		assertTrue(page, page.contains("<input type=\"text\" id=\"lstItems$1$2\" name=\"lstItems$1$2\" value=\"apple\" maxlength=\"20\""));
		assertTrue(page, page.contains("id=\"lstItems$2$3\" name=\"lstItems$2$3\" format=\"true\" value=\"12\" maxlength=\"3\""));
		assertTrue(page, page.contains("<select id=\"lstItems$2$4\" name=\"lstItems$2$4\"><option value=\"\">-</option>"
			+ "<option value=\"1\">Fruit</option><option value=\"2\" selected>Vegetable</option></select>"));
		assertTrue(page, page.contains("<input type=\"checkbox\" id=\"lstItems$1$5\" name=\"lstItems$1$5\" checked>"));
		assertTrue(page, page.contains("<input type=\"checkbox\" id=\"lstItems$2$5\" name=\"lstItems$2$5\">"));
		// Row ids count data rows only, so finding Row2 but not Row3 proves there are exactly two
		// rows.
		assertTrue(page, page.contains("id=\"lstItems$Row2\"") && !page.contains("id=\"lstItems$Row3\""));
		// the scroll list splits its fixed first column from the scrolled ones
		assertTrue(page, page.contains("<tr id=\"lstScroll$Row2\" bgcolor = \"#dad9ee\" ><td nowrap id=\"SpanFlag0\" width = \"30\"><span id=\"lstScroll$2$1\">2</span></td></tr>"));
		assertTrue(page, page.contains("<td nowrap id=\"SpanFlag0\" width = \"130\" listcelltype=\"scroll\"><input type=\"text\" id=\"lstScroll$1$2\""));
		// the fixed list writes its row headers
		assertTrue(page, page.contains("<span>Lower</span></td> <td nowrap id=\"SpanFlag0\"><span id=\"lstFixed$2$1\">2</span>"));
		assertTrue(page, page.contains("<option value=\"2\" selected>Vegetable</option></select></td> <td nowrap id=\"SpanFlag0\">"
			+ "<span id=\"lstFixed$2$4_span\"><input type=\"checkbox\" id=\"lstFixed$2$4\" name=\"lstFixed$2$4\">"));
		// the Enter order of page-setting runs row by row through the cells, in the columns' enterOrder
		assertTrue(page, page.contains("enterOrders[0] = \"lstItems$1$2\";\nenterOrders[1] = \"lstItems$1$3\";\n"
			+ "enterOrders[2] = \"lstItems$1$4\";\nenterOrders[3] = \"lstItems$1$5\";\nenterOrders[4] = \"lstItems$2$2\";\n"));
		// lstItems has two rows of four enterable cells, which take indices 0 to 7, so the scroll
		// list starts at 8. Its two rows of three enterable cells take 8 to 13, so the fixed list
		// starts at 14.
		assertTrue(page, page.contains("enterOrders[8] = \"lstScroll$1$2\";\n"));
		assertTrue(page, page.contains("enterOrders[14] = \"lstFixed$1$2\";\n"));
	}

	@Test
	public void rowsAreAddedAndRemovedAcrossPostBacks() throws Exception
	{
		// cells("12") posts valid values for both rows. btnAdd then appends row 3 to lstItems and
		// lstScroll.
		Response added = click("btnAdd", client.get("/list.do").viewState(), cells("12"));
		String page = added.body;
		// the labels come back from the view state, the other cells from what the browser posted
		assertTrue(page, page.contains("<span id=\"lstItems$1$1\">1</span>"));
		assertTrue(page, page.contains("id=\"lstItems$1$2\" name=\"lstItems$1$2\" value=\"pear\""));
		assertTrue(page, page.contains("<option value=\"2\" selected>Vegetable</option></select></td><td nowrap id=\"SpanFlag0\">"
			+ "<span id=\"lstItems$1$5_span\"><input type=\"checkbox\" id=\"lstItems$1$5\" name=\"lstItems$1$5\" checked>"));
		assertTrue(page, page.contains("<input type=\"checkbox\" id=\"lstItems$2$5\" name=\"lstItems$2$5\">"));
		assertTrue(page, page.contains("<span id=\"lstFixed$2$1\">2</span>"));
		// page_Load left this box unchecked, because carrot's flag is false. It is checked now
		// because cells posts lstFixed$2$4 as on.
		assertTrue(page, page.contains("<input type=\"checkbox\" id=\"lstFixed$2$4\" name=\"lstFixed$2$4\" checked>"));
		// a third, empty row in the list cell and the scroll list cell; the fixed list keeps its two rows
		assertTrue(page, page.contains("<span id=\"lstItems$3$1\">3</span>"));
		assertTrue(page, page.contains("id=\"lstItems$3$2\" name=\"lstItems$3$2\" value=\"\""));
		assertTrue(page, page.contains("<span id=\"lstScroll$3$1\">3</span>"));
		// btnAdd_Click never touches lstFixed, so it still has only its two rows.
		assertFalse(page, page.contains("lstFixed$3$1"));

		// The first remove drops row 3; counting the heading row, getMaxRows goes from 4 to 3. The
		// second remove posts no cells and drops row 2, leaving Row1. The fixed list keeps Row2
		// because btnRemove_Click leaves it alone.
		String removed = click("btnRemove", click("btnRemove", added.viewState(), cells("12")).viewState(), new String[0]).body;
		assertTrue(removed, removed.contains("id=\"lstItems$Row1\"") && !removed.contains("id=\"lstItems$Row2\""));
		assertTrue(removed, removed.contains("id=\"lstScroll$Row1\"") && !removed.contains("id=\"lstScroll$Row2\""));
		assertTrue(removed, removed.contains("id=\"lstFixed$Row2\""));
	}

	@Test
	public void badCellValueShowsThePageAgainWithTheCellId() throws Exception
	{
		// With x1 as row 2's quantity, validate(3) fails for lstItems. The answer is the page
		// again with status 200, not an error response.
		Response invalid = click("btnCheck", client.get("/list.do").viewState(), cells("x1"));
		assertEquals(200, invalid.status);
		assertTrue(invalid.body, invalid.body.contains("var forcusControlId = 'lstItems$2$3';"));
		// the message control shows the cell control's message
		assertTrue(invalid.body, invalid.body.contains("<span id=\"msgList\"><img src=\"/img/Error.gif\""));
		assertTrue(invalid.body, invalid.body.contains("Enter&nbsp;a&nbsp;whole&nbsp;number&nbsp;of&nbsp;up&nbsp;to&nbsp;3&nbsp;digits.</span>"));
		assertTrue(invalid.body, invalid.body.contains("id=\"lstItems$2$3\" name=\"lstItems$2$3\" format=\"true\" value=\"x1\""));
		// With a valid quantity in every cell, the script sets no focus control at all.
		assertFalse(click("btnCheck", client.get("/list.do").viewState(), cells("12")).body.contains("var forcusControlId"));
	}

	@Test
	public void asyncRequestAnswersTheListCellFragments() throws Exception
	{
		String[] cells = cells("12");
		// The first eight slots hold the four pairs that select async mode and carry the event and
		// the view state. The cells follow them.
		String[] params = new String[cells.length + 8];
		System.arraycopy(new String[] { "__HTTP_SYNC_MODE", "__HTTP_SYNC_MODE_ASYNC", "__EVENTTARGET", "btnAdd", "__EVENTARGS", "click",
			"__VIEWSTATE", client.get("/list.do").viewState() }, 0, params, 0, 8);
		System.arraycopy(cells, 0, params, 8, cells.length);
		String xml = client.post("/list.do", params).body;
		assertTrue(xml, xml.startsWith("<responsexml>"));
		// The list cell comes back as a single fragment with id lstItems__ALL, holding its whole
		// escaped outerHTML including the added row.
		assertTrue(xml, xml.contains("<control id='lstItems__ALL'><tag type='outerHTML'>"));
		// Quotes inside a fragment are written as a backslash followed by &quot;.
		assertTrue(xml, xml.contains("&lt;span id=\\&quot;lstItems$3$1\\&quot;&gt;3&lt;/span&gt;"));
		assertTrue(xml, xml.contains("<control id='lstScroll"));
		assertTrue(xml, xml.contains("<control id='lstFixed'"));
	}
}

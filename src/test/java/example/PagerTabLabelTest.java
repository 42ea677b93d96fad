/*
 * Tests the pager page over HTTP. A plain GET shows tab 1, page 1. The event helper posts a target
 * and arguments with an earlier response's view state and no form values, so a chain of events
 * walks the page's state forward. The assertions match markup fragments exactly as the templates
 * write them, including spacing and attribute order. Any change to a template's output must be
 * repeated here.
 */
package example;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import example.ExampleClient.Response;

import org.junit.Test;

/**
 * The pager, tab and label of the example's pager page, through ActionServlet in embedded
 * Tomcat: the tab chooses a list of names, the pager pages through it, the label tells the tab.
 */
public class PagerTabLabelTest extends ExampleSupport
{
	/** Posts an event of the pager page with the view state of the page shown before. */
	private static Response event(Response before, String target, String args) throws Exception
	{
		// No form values are posted, since every control on this page only displays.
		return client.event("/pager.do", target, args, before.viewState(), new String[0]);
	}

	/** Asserts the pager's range and the names the list shows. */
	private static void assertPage(Response page, String range, String[] names)
	{
		// The range reads first-last/total, for example 1-3/8.
		assertTrue(page.body, page.body.contains(">" + range + "</span>"));
		for (int i = 0; i < names.length; i++)
			assertTrue(page.body, page.body.contains("<span id=\"lstNames$" + (i + 1) + "$2\">" + names[i] + "</span>"));
		// A shorter page must not keep any row after its names. For example, the 7-8 page has no
		// Row3.
		assertFalse(page.body, page.body.contains("id=\"lstNames$Row" + (names.length + 1) + "\""));
	}

	@Test
	public void factoriesHandOutTheTemplateOfTheBrowsersLocale() throws Exception
	{
		Response page = client.get("/pager.do");
		// Without a locale argument the templates give English captions. The selected tab uses the
		// _Selected images.
		assertTrue(page.body, page.body.contains("<img width=\"7\" border=\"0\" src=\"/img/Tab_Left_Selected.gif\"></td><td nowrap background="
			+ "\"/img/Tab_BackGround_Selected.gif\"><span nowrap style =\" white-space: nowrap; font-size: 16px; font-family: monospace; "
			+ "text-decoration: none; position: relative; top: 2p; cursor: hand;\" onclick=\"postBack('tabKind','click','1');\" >Fruits</span>"));
		assertTrue(page.body, page.body.contains("onclick=\"postBack('tabKind','click','2');\" >Vegetables</span>"));
		assertTrue(page.body, page.body.contains("<span id=\"lblKind\" onclick=\"postBack('lblKind','server','onclick');\">"
			+ "Showing&nbsp;1&nbsp;of&nbsp;2&nbsp;kinds</span>"));
		// three names a page; first and previous are off on the first page
		assertPage(page, "1-3/8", new String[] { "apple", "banana", "cherry" });
		// On the first page the pager's first-page button shows its off image.
		assertTrue(page.body, page.body.contains("<img id ='pgrNames$ff' width=\"35\" height=\"22\" border=\"0\" src=\"/img/tbtn_ff_off.gif\" >"));
		// the range cell and the buttons' key handler are well formed, the tab arrow's cursor is a style
		assertTrue(page.body, page.body.contains("<td bgcolor=\"#ffffff\" width=\"36\" align=center ><span style"));
		// The button's key handler must not end in a doubled quote.
		assertFalse(page.body, page.body.contains("onclick(); }\"\""));
		assertTrue(page.body, page.body.contains("background=\"/img/Tab_BackGround_Selected.gif\" style=\"cursor: hand;\" onclick="));
		assertTrue(page.body, page.body.contains("postBack('pgrNames','next');"));

		// The second argument sets the browser locale. With ja-JP the factories pick the Japanese
		// templates, so the tab captions change.
		String ja = client.get("/pager.do", "ja-JP").body;
		assertTrue(ja, ja.contains("onclick=\"postBack('tabKind','click','1');\" >果物</span>"));
		assertTrue(ja, ja.contains("onclick=\"postBack('tabKind','click','2');\" >野菜</span>"));
	}

	@Test
	public void pagerEventsPageThroughTheList() throws Exception
	{
		// Eight fruits at three a page: next goes to 4-6, and next again goes to 7-8.
		Response next = event(client.get("/pager.do"), "pgrNames", "next");
		assertPage(next, "4-6/8", new String[] { "grape", "lemon", "mango" });
		assertTrue(next.body, next.body.contains("postBack('pgrNames','first');"));
		Response last = event(next, "pgrNames", "next");
		assertPage(last, "7-8/8", new String[] { "orange", "peach" });
		// The last page offers no next postback.
		assertFalse(last.body, last.body.contains("postBack('pgrNames','next');"));
		// Both posts reuse the 7-8 page's view state, so each starts from index 7. prev gives 4
		// and first gives 1.
		assertPage(event(last, "pgrNames", "prev"), "4-6/8", new String[] { "grape", "lemon", "mango" });
		assertPage(event(last, "pgrNames", "first"), "1-3/8", new String[] { "apple", "banana", "cherry" });
		// Starting from a fresh page, last computes (8 - 1) / 3 * 3 + 1 = 7.
		assertPage(event(client.get("/pager.do"), "pgrNames", "last"), "7-8/8", new String[] { "orange", "peach" });
	}

	@Test
	public void tabClickSelectsTheTabAndTheLabelKeepsItsText() throws Exception
	{
		// The argument click,2 selects the vegetables tab: five names, starting again at page 1.
		Response clicked = event(client.get("/pager.do"), "tabKind", "click,2");
		// Tab 1 is now drawn with the unselected images.
		assertTrue(clicked.body, clicked.body.contains("<img width=\"7\" border=\"0\" src=\"/img/Tab_Left.gif\"></td><td nowrap background="
			+ "\"/img/Tab_BackGround.gif\"><span nowrap style =\" white-space: nowrap; font-size: 16px; font-family: monospace; "
			+ "text-decoration: none; position: relative; top: 2p; cursor: hand;\" onclick=\"postBack('tabKind','click','1');\" >Fruits</span>"));
		assertTrue(clicked.body, clicked.body.contains("<img width=\"7\" border=\"0\" src=\"/img/Tab_Left_Selected.gif\"></td><td nowrap background="
			+ "\"/img/Tab_BackGround_Selected.gif\"><span nowrap style =\" white-space: nowrap; font-size: 16px; font-family: monospace; "
			+ "text-decoration: none; position: relative; top: 2p; cursor: hand;\" onclick=\"postBack('tabKind','click','2');\" >Vegetables</span>"));
		assertTrue(clicked.body, clicked.body.contains("Showing&nbsp;2&nbsp;of&nbsp;2&nbsp;kinds</span>"));
		assertPage(clicked, "1-3/5", new String[] { "carrot", "leek", "onion" });

		// the tab and the label's text come back from the view state
		Response next = event(clicked, "pgrNames", "next");
		// The next click starts from the tab 2 response, so it pages through the vegetables, 4-5
		// of 5, not the fruits.
		assertPage(next, "4-5/5", new String[] { "potato", "radish" });
		assertTrue(next.body, next.body.contains("Showing&nbsp;2&nbsp;of&nbsp;2&nbsp;kinds</span>"));
		assertTrue(next.body, next.body.contains("background=\"/img/Tab_BackGround_Selected.gif\"><span nowrap style =\" white-space: nowrap; font-size: 16px; "
			+ "font-family: monospace; text-decoration: none; position: relative; top: 2p; cursor: hand;\" onclick=\"postBack('tabKind','click','2');\" >"));
		// a click on the label clears it
		assertTrue(event(next, "lblKind", "server,onclick").body.contains("<span id=\"lblKind\" onclick=\"postBack('lblKind','server','onclick');\"></span>"));
	}

	@Test
	public void asyncRequestAnswersTheControlFragments() throws Exception
	{
		// This posts directly instead of through event, to add the pair that selects async mode.
		String xml = client.post("/pager.do", new String[] { "__HTTP_SYNC_MODE", "__HTTP_SYNC_MODE_ASYNC", "__EVENTTARGET", "tabKind",
			"__EVENTARGS", "click,2", "__VIEWSTATE", client.get("/pager.do").viewState() }).body;
		assertTrue(xml, xml.startsWith("<responsexml>"));
		// The tab, the label and the pager each come back as their own outerHTML fragment, keyed
		// by control id.
		assertTrue(xml, xml.contains("<control id='tabKind'><tag type='outerHTML'>&lt;table id=tabKind "));
		assertTrue(xml, xml.contains("<control id='lblKind'><tag type='outerHTML'>&lt;span id=\\&quot;lblKind\\&quot;"));
		// The label's &nbsp; entities are escaped again inside the XML, as &amp;nbsp;.
		assertTrue(xml, xml.contains("Showing&amp;nbsp;2&amp;nbsp;of&amp;nbsp;2&amp;nbsp;kinds&lt;/span&gt;</tag></control>"));
		assertTrue(xml, xml.contains("<control id='pgrNames_DIV'><tag type='outerHTML'>&lt;div id=\\&quot;pgrNames_DIV\\&quot;&gt;"));
		assertTrue(xml, xml.contains("&gt;1-3/5&lt;/span&gt;"));
	}
}

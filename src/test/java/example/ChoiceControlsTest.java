/*
 * Checks the choice page over HTTP as a logged-in user: the HTML each tag writes, including a
 * locale-specific template, how an event's changes survive in the view state, how posted choices
 * are loaded and required ones validated one after another, and the XML fragments of an async
 * request. post is the common step, sending one event with the previous response's view state and
 * the fields a browser would post, and requiring status 200.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import example.ExampleClient.Response;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The choice controls (check box, radio button, pull-down, linked pull-down, list box) on the
 * example's choice page, through ActionServlet in embedded Tomcat.
 */
public class ChoiceControlsTest extends ExampleSupport
{
	@BeforeClass
	public static void logIn() throws Exception
	{
		// One login for the class; all tests share the client's session.
		client.login("user1");
	}

	/** Posts an event with the view state of the page, and the fields the browser sends. */
	private static Response post(Response page, String target, String args, String[] fields) throws Exception
	{
		// fields are name-value pairs in order, and a name may repeat, as lstFruit does for
		// several selections.
		Response r = client.event("/choice.do", target, args, page.viewState(), fields);
		assertEquals(r.body, 200, r.status);
		return r;
	}

	@Test
	public void tagsWriteTheControlsOfTheTemplatesForTheLocale() throws Exception
	{
		Response page = client.get("/choice.do");
		// The linked pull-down lpdCity is written empty and filled by script from the key chosen
		// in pdArea, and its hidden _ForignKey field posts that key back.
		assertContains(page, new String[] {
			"<input type=\"checkbox\" id=\"chkAgree\" name=\"chkAgree\" onclick=\"postBack('chkAgree','change');\"><label for=\"chkAgree\" >I&nbsp;agree&nbsp;to&nbsp;the&nbsp;terms</label>",
			"<input type=\"radio\" id=\"rdoSmall\" name=\"size\" value=\"S\" onclick=\"postBack('rdoSmall','click');\"><label for=\"rdoSmall\" >Small</label>",
			"<select id=\"pdColor\" name=\"pdColor\"><option value=\"\" selected>(colour)</option><option value=\"R\">Red</option><option value=\"G\">Green</option></select>",
			"<select id=\"pdArea\" name=\"pdArea\" onchange=\"lpdCity_Change(this.value, false);\">",
			"<select id=\"lpdCity\" name=\"lpdCity\"></select><input type='hidden' id='lpdCity_ForignKey' name='lpdCity_ForignKey' value=''>",
			"var lpdCity_Change=function(forignKey,isOnload){", "l[2][0]='W',l[2][1]='OSA',l[2][2]='Osaka';",
			"lpdCity_Change(document.all('pdArea').options[document.all('pdArea').selectedIndex].value, true);",
			"<select id=\"lstFruit\" name=\"lstFruit\" size=\"3\" multiple><option value=\"a\">Apple</option>",
			"postBack('btnSet','click');" });
		// radioButton_ja_JP.xml for a Japanese browser; the other controls come from their base files
		page = client.get("/choice.do", "ja-JP");
		// Only the radio labels change for ja-JP; the pull-down keeps its English option text.
		assertContains(page, new String[] { "<label for=\"rdoSmall\" >小</label>", "<label for=\"rdoLarge\" >大</label>", "Red</option>" });
	}

	@Test
	public void whatAnEventSetsComesBackWithTheViewStateAndAClickPostsBack() throws Exception
	{
		Response page = post(client.get("/choice.do"), "btnSet", "click", new String[0]);
		// These are what btnSet_Click sets; they must still show after the later posts, which send
		// none of them.
		String[] set = { "<input type=\"checkbox\" id=\"chkAgree\" name=\"chkAgree\" disabled checked", ">Agreed</label>",
			"<label for=\"rdoLarge\" >Large&nbsp;(L)</label>", ">Blue</option>",
			"l[4][0]='W',l[4][1]='UKB',l[4][2]='Kobe';", "<option value=\"d\" selected>Durian</option>" };
		assertContains(page, set);
		// the disabled check box posts nothing: its state comes from the view state
		page = post(page, "rdoSmall", "click", new String[] { "size", "S", "pdColor", "G" });
		assertContains(page, set);
		assertContains(page, new String[] { "<span id=\"lblResult\">Clicked:&nbsp;rdoSmall</span>",
			"<input type=\"radio\" id=\"rdoSmall\" name=\"size\" value=\"S\" checked", "<option value=\"G\" selected>Green</option>" });
		page = post(page, "chkAgree", "change", new String[0]);
		// The change event reports the check box's state, here true.
		assertContains(page, new String[] { "<span id=\"lblResult\">Clicked:&nbsp;chkAgree&nbsp;true</span>" });
	}

	@Test
	public void postedChoicesAreLoadedAndRequiredOnesValidated() throws Exception
	{
		Response page = client.get("/choice.do");
		// Each step adds one more required choice, so the first missing one moves along: size,
		// colour, city, then fruit.
		String[][] steps = {
			{},
			{ "size", "S" },
			{ "size", "S", "pdColor", "R" },
			{ "size", "S", "pdColor", "R", "pdArea", "W", "lpdCity", "OSA", "lpdCity_ForignKey", "W" } };
		// The control to focus after each step; for the size it is rdoSmall, the first radio of
		// the size group.
		String[] errIds = { "rdoSmall", "pdColor", "lpdCity", "lstFruit" };
		String[] messages = { "Choose a size.", "Choose a colour.", "Choose a city.", "Choose at least one fruit." };
		for (int i = 0; i < steps.length; i++)
		{
			page = post(page, "btnCheck", "click", steps[i]);
			assertContains(page, new String[] { "var forcusControlId = '" + errIds[i] + "';" });
			// the message control shows the errRequired text of the control's template
			assertTrue(page.body, page.body.replaceAll("&nbsp;", " ").contains(messages[i]));
		}
		// Every required choice is present, with lstFruit posted twice for two selections.
		page = post(page, "btnCheck", "click", new String[] { "chkAgree", "on", "size", "L", "pdColor", "G", "pdArea", "W",
			"lpdCity", "FUK", "lpdCity_ForignKey", "W", "lstFruit", "a", "lstFruit", "c" });
		// No control to focus means validation passed.
		assertFalse(page.body, page.body.contains("var forcusControlId"));
		// The posted choices come back checked and selected, and the city script now selects FUK
		// on load.
		assertContains(page, new String[] { "<span id=\"lblResult\">Chosen:&nbsp;true&nbsp;L&nbsp;G&nbsp;FUK&nbsp;[a,&nbsp;c]</span>",
			"name=\"chkAgree\" checked", "name=\"size\" value=\"L\" checked", "<option value=\"G\" selected>Green</option>",
			"<option value=\"W\" selected>West</option>", "if ( isOnload && l[i][1]=='FUK')",
			"<option value=\"a\" selected>Apple</option><option value=\"b\">Banana</option><option value=\"c\" selected>Cherry</option>" });
	}

	@Test
	public void asyncRequestAnswersTheFragmentOfEachControl() throws Exception
	{
		// The async flag goes as an ordinary field, so post still requires status 200.
		Response xml = post(client.get("/choice.do"), "btnSet", "click", new String[] { "__HTTP_SYNC_MODE", "__HTTP_SYNC_MODE_ASYNC" });
		assertTrue(xml.body, xml.body.startsWith("<responsexml>"));
		// Check boxes and radio buttons answer under their _span wrapper; the linked pull-down
		// also sends the script that rebuilds its options and an onload call to it.
		String[] fragments = { "<control id='chkAgree_span'><tag type='outerHTML'>[^<]*Agreed",
			"<control id='rdoLarge_span'><tag type='outerHTML'>[^<]*Large&amp;nbsp;\\(L\\)",
			"<control id='pdColor'><tag type='outerHTML'>[^<]*Blue", "<control id='lstFruit'><tag type='outerHTML'>[^<]*Durian",
			"<control id='lpdCity'><tag type='outerHTML'>&lt;select id=[^<]*</tag><execute[^<]*lpdCity_Change=function\\(forignKey,isOnload\\)[^<]*Kobe",
			"<control id='lpdCity_ForignKey'>", "<onloadscript>lpdCity_Change\\(" };
		// (?s) lets .* cross line breaks, and [^<]* keeps each match inside one escaped tag.
		for (int i = 0; i < fragments.length; i++)
			assertTrue(fragments[i] + " in\n" + xml.body, xml.body.matches("(?s).*" + fragments[i] + ".*"));
	}
}

/*
 * Checks the button page over HTTP as a logged-in user: the HTML the tags write on the first GET,
 * how a click posts back and carries changed texts, images and URLs forward in the view state, how
 * a multipart upload is stored and validated, and what an async request answers. click is the
 * common step: it posts one event with the view state of the previous response and fails unless
 * the status is 200.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import example.ExampleClient.Response;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The button and link controls (submit button, submit label, link button, link label, image
 * button, image link, file browse) on the example's button page, through ActionServlet in
 * embedded Tomcat.
 */
public class ButtonControlsTest extends ExampleSupport
{
	@BeforeClass
	public static void logIn() throws Exception
	{
		// Logs in once for the whole class, so every test uses the same client session.
		client.login("user1");
	}

	/** Posts a click with the view state of the page. */
	private static Response click(Response page, String target) throws Exception
	{
		// No form fields are sent, so only the event target, its "click" argument and the view
		// state reach the page.
		Response r = client.event("/button.do", target, "click", page.viewState(), new String[0]);
		assertEquals(r.body, 200, r.status);
		return r;
	}

	@Test
	public void tagsWriteTheControlsOfTheTemplates() throws Exception
	{
		// Link buttons and link labels open a URL with openWindowURL instead of posting back, and
		// the form is multipart so that the file browse can post a file.
		assertContains(client.get("/button.do"), new String[] {
			"<form method=\"post\"  action=\"/button.do\" onsubmit=\"return false;\" enctype=\"multipart/form-data\"",
			"<input type='button'  id='btnSave' name='btnSave' value=\"Save\"  onclick=\"if (!canSend('btnSave' ,'click')){ return; }  clearSendFlag(); postBack('btnSave','click');\"/>",
			"id=\"slblNext\" name=\"slblNext\" onclick=\"if (!canSend('slblNext' ,'click')){ return; }  clearSendFlag(); postBack('slblNext','click');\">Next</a>",
			"id=\"lbtnMenu\" name=\"lbtnMenu\" value=\"Menu\"  onclick=\"if (!canSend('lbtnMenu' ,'click')){ return; } openWindowURL('menu.do','_self',null);\"/>",
			"id=\"llblHome\" name=\"llblHome\" onclick=\"openWindowURL('index.html','_self',null);\">Home</a>",
			"postBack('ibtnSearch','click');\"><img src=\"/img/tbtn_nxt_rglr.gif\" border=\"0\"></a>",
			"id=\"ilnkInfo\" name=\"ilnkInfo\" onclick=\"openWindowURL('menu.do','_self',null);\"><img src=\"/img/Information.gif\" border=\"0\"></a>",
			"<input type=\"file\" id=\"fbAttach\" name=\"fbAttach\" size=\"40\"" });
	}

	@Test
	public void clicksPostBackAndWhatTheySetComesBackWithTheViewState() throws Exception
	{
		Response page = click(client.get("/button.do"), "btnSave");
		// These are what btnSave_Click sets; the later clicks only change lblResult, so seeing
		// them again shows they were carried in the view state.
		String[] set = { "value=\"Saved\"", ">Next&nbsp;step</a>", "openWindowURL('navi.do','_self',null);", ">Back&nbsp;home</a>",
			"<img src=\"/img/tbtn_nxt_mo.gif\"", "<img src=\"/img/Attention.gif\"" };
		assertContains(page, set);
		assertContains(page, new String[] { "<span id=\"lblResult\">Clicked:&nbsp;btnSave</span>" });
		// Posting from the page that btnSave answered carries its view state forward.
		page = click(page, "slblNext");
		assertContains(page, set);
		assertContains(page, new String[] { "<span id=\"lblResult\">Clicked:&nbsp;slblNext</span>" });
		assertContains(click(page, "ibtnSearch"), new String[] { "<span id=\"lblResult\">Clicked:&nbsp;ibtnSearch</span>" });
	}

	@Test
	public void postedFileIsLoadedIntoTheFileBrowseAndRequired() throws Exception
	{
		// The same hidden fields a browser submits for a click on btnUpload, reused for both
		// uploads below.
		String[] params = { "__EVENTTARGET", "btnUpload", "__EVENTARGS", "click", "__VIEWSTATE", client.get("/button.do").viewState() };
		Response page = client.upload("/button.do", params, "fbAttach", "hello.txt", "Hello, BlueDog!".getBytes("UTF-8"));
		// The stored name is the original name, the locale and a number; 15 is the length of
		// "Hello, BlueDog!" in UTF-8 bytes.
		Matcher m = Pattern.compile("Uploaded:&nbsp;hello\\.txt&nbsp;as&nbsp;(hello\\.txt-en_US\\.\\d+)&nbsp;\\(15&nbsp;bytes\\)").matcher(page.body);
		assertTrue(page.body, m.find());
		File file = new File("target", m.group(1));
		assertEquals("Hello, BlueDog!", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		// Removes the stored upload so that repeated runs do not pile files up in target.
		file.delete();
		// no file chosen: the browser posts an empty file name
		page = client.upload("/button.do", params, "fbAttach", "", new byte[0]);
		// A failed validation makes the page focus the control whose id was put on the error.
		assertContains(page, new String[] { "var forcusControlId = 'fbAttach';" });
		assertTrue(page.body, page.body.replaceAll("&nbsp;", " ").contains("Choose a file to upload."));
	}

	@Test
	public void asyncRequestAnswersTheFragmentOfEachControl() throws Exception
	{
		// The async flag makes the servlet answer with XML fragments for the controls instead of a
		// whole page.
		Response xml = client.post("/button.do", new String[] { "__HTTP_SYNC_MODE", "__HTTP_SYNC_MODE_ASYNC",
			"__EVENTTARGET", "btnSave", "__EVENTARGS", "click", "__VIEWSTATE", client.get("/button.do").viewState() });
		assertTrue(xml.body, xml.body.startsWith("<responsexml>"));
		String[] fragments = { "<control id='btnSave'><tag type='outerHTML'>[^<]*Saved", "<control id='slblNext'><tag type='outerHTML'>[^<]*Next&amp;nbsp;step",
			"<control id='lbtnMenu'><tag type='outerHTML'>[^<]*navi.do", "<control id='llblHome'><tag type='outerHTML'>[^<]*Back&amp;nbsp;home",
			"<control id='ibtnSearch'><tag type='outerHTML'>[^<]*/img/tbtn_nxt_mo.gif", "<control id='ilnkInfo'><tag type='outerHTML'>[^<]*/img/Attention.gif",
			"<control id='fbAttach'><tag type='outerHTML'>[^<]*type=" };
		// (?s) lets .* cross line breaks, and [^<]* keeps each match inside the one control's
		// escaped outerHTML.
		for (int i = 0; i < fragments.length; i++)
			assertTrue(fragments[i] + " in\n" + xml.body, xml.body.matches("(?s).*" + fragments[i] + ".*"));
	}
}

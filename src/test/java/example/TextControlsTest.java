/*
 * Tests text.do, a page built from the tag library, over HTTP. post merges VALID with a test's
 * changes, so every request sends a full form in which only the named boxes differ. It sends that
 * form with a view state taken from an earlier response. The tests cover the document frame,
 * templates chosen by locale, a lock carried in the view state, posted values written back,
 * validation errors and the async XML answer.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import example.ExampleClient.Response;

import org.junit.Test;

/**
 * The text boxes and the message control on the example's text.do, a page built from the tag
 * library, through ActionServlet in embedded Tomcat.
 */
public class TextControlsTest extends ExampleSupport
{
	/** The values that the browser posts for the boxes, all valid. */
	private static final String[] VALID = { "txtName", "Hanako", "numAge", "7", "dateBirth", "12/24/1999",
		"timeStart", "18:05", "fmtZip", "765-4321", "barItem", "4900000000001", "pwdPin", "9876", "txaNote", "a <b> note" };

	/** Posts an event with the view state of the page shown before and the valid values, changed by the given pairs. */
	private static Response post(String viewState, String target, String args, String[] changes) throws Exception
	{
		// The LinkedHashMap keeps VALID's order, and a later pair with the same name replaces the
		// value in place. For example, changes {numAge, abc} turn 7 into abc, and numAge stays
		// second. New names such as __HTTP_SYNC_MODE are added at the end.
		Map values = new LinkedHashMap();
		// Each array must have an even length. An odd one throws ArrayIndexOutOfBoundsException
		// when pairs[i][j + 1] is read.
		String[][] pairs = { VALID, changes };
		for (int i = 0; i < pairs.length; i++)
			for (int j = 0; j < pairs[i].length; j += 2)
				values.put(pairs[i][j], pairs[i][j + 1]);
		// The map is flattened back into the alternating name and value array that client.event
		// takes.
		List params = new ArrayList();
		for (Iterator it = values.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry entry = (Map.Entry) it.next();
			params.add(entry.getKey());
			params.add(entry.getValue());
		}
		return client.event("/text.do", target, args, viewState, (String[]) params.toArray(new String[0]));
	}

	@Test
	public void documentIsWrittenByHtmlHeadAndPage() throws Exception
	{
		String body = client.get("/text.do").body;
		assertTrue(body, body.startsWith("<html><head>\n"));
		assertTrue(body, body.contains("<title>Text boxes</title>"));
		assertTrue(body, body.contains("<form method=\"post\"  action=\"/text.do\" onsubmit=\"return false;\""));
		// (?s) lets .* cross line breaks. The pattern requires the four hidden fields in this
		// order, one per line, with a non-empty view state.
		assertTrue(body, body.matches("(?s).*<input type=\"hidden\" name=\"__VIEWSTATE\" value=\"[^\"]+\">\n"
			+ "<input type=\"hidden\" name=\"__EVENTTARGET\">\n<input type=\"hidden\" name=\"__EVENTARGS\">\n"
			+ "<input type=\"hidden\" name=\"__DIALOGPARAMS\">\n.*"));
		assertTrue(body, body.contains("function postBack()"));
		// Enter order of page-setting.xml, F9 of the button's template (FUNCTIONKEY_9=false), focus of Page.setFocus
		assertTrue(body, body.contains("enterOrders[0] = \"txtName\";\nenterOrders[1] = \"numAge\";\n"));
		// The eight boxes take enter orders 0 to 7, so the check button comes ninth.
		assertTrue(body, body.contains("enterOrders[8] = \"btnCheck\";\n"));
		assertTrue(body, body.contains("else if ( event.keyCode == 120 && !event.shiftKey )\n    {\n        targetElement='btnCheck';"));
		assertTrue(body, body.contains("var forcusControlId = 'txtName';"));
		// trim drops trailing whitespace, so only the closing markup is compared.
		assertTrue(body, body.trim().endsWith("load();\n</script>\n</form>\n</body>\n</html>"));

		// The target page sends the event to the page's own handlers: lock answers with an alert,
		// and unlock with a confirmation.
		Response locked = post(client.get("/text.do").viewState(), "page", "lock", new String[0]);
		assertTrue(locked.body, locked.body.contains("alert(\"The boxes are read-only now.\");"));
		Response confirm = post(locked.viewState(), "page", "unlock", new String[0]);
		assertTrue(confirm.body, confirm.body.contains("dispConfirm(\"Make the boxes editable again?\",true,false);"));
	}

	@Test
	public void factoriesHandOutTheTemplateOfTheBrowserLocale() throws Exception
	{
		String body = client.get("/text.do").body;
		assertTrue(body, body.contains("id=\"txtName\" name=\"txtName\" value=\"Taro\" maxlength=\"20\""));
		assertTrue(body, body.contains("id=\"dateBirth\" name=\"dateBirth\" format=\"true\" value=\"05/15/2006\""));
		assertTrue(body, body.contains("id=\"fmtZip\" name=\"fmtZip\" format=\"true\" value=\"123-4567\""));
		body = client.get("/text.do", "ja-JP").body;
		// dateTextBox_ja_JP.xml
		assertTrue(body, body.contains("id=\"dateBirth\" name=\"dateBirth\" format=\"true\" value=\"2006/05/15\""));
		assertTrue(body, body.contains("<title>テキストボックス</title>"));
	}

	@Test
	public void eventStateComesBackFromTheViewState() throws Exception
	{
		Response locked = post(client.get("/text.do").viewState(), "page", "lock", new String[0]);
		Response again = post(locked.viewState(), "btnCheck", "click", new String[0]);
		// Splitting on the attribute and subtracting one counts how often it occurs. Eight means
		// every box is still read-only after btnCheck, so the lock came back from the view state.
		assertEquals(again.body, 8, again.body.split(" readonly").length - 1);
		// The argument ConfirmBack,true posts the confirmation's yes directly, which makes the
		// boxes editable again.
		Response unlocked = post(again.viewState(), "page", "ConfirmBack,true", new String[0]);
		assertFalse(unlocked.body, unlocked.body.contains(" readonly"));
	}

	@Test
	public void postedValuesAreLoadedIntoTheBoxesAndWrittenBack() throws Exception
	{
		// VALID is posted unchanged, so every box should echo its posted value.
		String body = post(client.get("/text.do").viewState(), "btnCheck", "click", new String[0]).body;
		// the event reads the typed values
		assertTrue(body, body.contains("Checked:&nbsp;Hanako,&nbsp;7&nbsp;years&nbsp;old,&nbsp;born&nbsp;on&nbsp;1999-12-24.</span>"));
		assertTrue(body, body.contains("id=\"txtName\" name=\"txtName\" value=\"Hanako\""));
		assertTrue(body, body.contains("id=\"numAge\" name=\"numAge\" format=\"true\" value=\"7\""));
		assertTrue(body, body.contains("id=\"dateBirth\" name=\"dateBirth\" format=\"true\" value=\"12/24/1999\""));
		assertTrue(body, body.contains("id=\"timeStart\" name=\"timeStart\" format=\"true\" value=\"18:05\""));
		assertTrue(body, body.contains("id=\"fmtZip\" name=\"fmtZip\" format=\"true\" value=\"765-4321\""));
		assertTrue(body, body.contains("id=\"barItem\" name=\"barItem\" value=\"4900000000001\""));
		assertTrue(body, body.contains("id=\"pwdPin\" name=\"pwdPin\" value=\"9876\""));
		// The note's posted markup comes back escaped inside the textarea.
		assertTrue(body, body.contains("name=\"txaNote\" cols=\"40\" rows=\"3\"") && body.contains(">a &lt;b&gt; note</textarea>"));
	}

	@Test
	public void validationErrorShowsTheMessageAndFocusesTheBox() throws Exception
	{
		// Both invalid posts start from the same fresh page, so each one fails on its own box
		// only.
		String viewState = client.get("/text.do").viewState();
		Response invalid = post(viewState, "btnCheck", "click", new String[] { "numAge", "abc" });
		// A validation error answers with status 200 and the page again, not with an error status.
		assertEquals(200, invalid.status);
		assertTrue(invalid.body, invalid.body.contains("<span id=\"msgText\"><img src=\"/img/Error.gif\""));
		assertTrue(invalid.body, invalid.body.contains(">Age&nbsp;is&nbsp;not&nbsp;valid.</span>"));
		assertTrue(invalid.body, invalid.body.contains("var forcusControlId = 'numAge';"));
		// The rejected value is written back into the box, so the user sees what failed.
		assertTrue(invalid.body, invalid.body.contains("id=\"numAge\" name=\"numAge\" format=\"true\" value=\"abc\""));
		// An empty PIN fails the required check, and the focus moves to pwdPin.
		Response empty = post(viewState, "btnCheck", "click", new String[] { "pwdPin", "" });
		assertTrue(empty.body, empty.body.contains(">PIN&nbsp;is&nbsp;required.</span>"));
		assertTrue(empty.body, empty.body.contains("var forcusControlId = 'pwdPin';"));
	}

	@Test
	public void asyncRequestAnswersTheFragmentOfEachControl() throws Exception
	{
		// The async pair goes in as changes, so it is posted after all of VALID's values.
		Response xml = post(client.get("/text.do").viewState(), "btnCheck", "click",
			new String[] { "__HTTP_SYNC_MODE", "__HTTP_SYNC_MODE_ASYNC" });
		assertTrue(xml.body, xml.body.startsWith("<responsexml>"));
		String[] ids = { "msgText", "txtName", "numAge", "dateBirth", "timeStart", "fmtZip", "barItem", "pwdPin", "txaNote" };
		// Each box and the message control must come back as its own escaped outerHTML fragment.
		for (int i = 0; i < ids.length; i++)
			assertTrue(ids[i] + "\n" + xml.body, xml.body.contains("<control id='" + ids[i] + "'><tag type='outerHTML'>&lt;"));
		assertTrue(xml.body, xml.body.contains("id=\\&quot;txtName\\&quot; name=\\&quot;txtName\\&quot; value=\\&quot;Hanako\\&quot;"));
		// Besides fragments, the answer carries a function element targeting txtName_Blur.
		assertTrue(xml.body, xml.body.contains("<function target='txtName_Blur' value="));
		// The check message is in the answer too, with its entities escaped once more.
		assertTrue(xml.body, xml.body.contains("Checked:&amp;nbsp;Hanako"));
	}
}

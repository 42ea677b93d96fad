/*
 * Checks that ViewStateMap.encode and decode round-trip a page view state and a control's view
 * state, and that decode refuses damaged or foreign input with IllegalViewStateException. The
 * ViewState given to the constructor is read back under Constants.KEY_PAGE_VIEW_STATE, and
 * createViewState adds one under the control's key.
 */
package jp.co.meltenor.bluedog.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import jp.co.meltenor.bluedog.exception.IllegalViewStateException;
import jp.co.meltenor.bluedog.util.Base64Utils;
import jp.co.meltenor.bluedog.util.GZIPUtils;

import org.junit.Test;

/**
 * The page's and the controls' view state survives the round trip through __VIEWSTATE.
 */
public class ViewStateMapTest
{
	@Test
	public void valuesOfEachTypeSurviveEncodeAndDecode() throws Exception
	{
		ViewState page = new ViewState();
		page.setString("s", "値 + text");
		page.setInt("i", 3);
		page.setBoolean("b", true);
		page.setDouble("d", 0.25);
		ViewStateMap map = new ViewStateMap(page);
		ViewState list = map.createViewState("lst");
		// setParentKey picks which set of values the calls that follow use, so "text" holds row1
		// under lst$1 and plain under the empty key.
		list.setParentKey("lst$1");
		list.setString("text", "row1");
		list.setParentKey("");
		list.setString("text", "plain");

		ViewStateMap back = ViewStateMap.decode(map.encode());

		assertEquals(map, back);
		ViewState p = back.get(Constants.KEY_PAGE_VIEW_STATE);
		assertEquals("値 + text", p.getString("s"));
		assertEquals(3, p.getInt("i"));
		// An int value can also be read back in its string form.
		assertEquals("3", p.getString("i"));
		assertEquals(0.25, p.getDouble("d"), 0);
		assertEquals(true, p.getBoolean("b"));
		// Absent keys read as false, null and 0 instead of throwing.
		assertFalse(p.getBoolean("absent"));
		assertNull(p.getString("absent"));
		assertEquals(0, p.getInt("absent"));
		ViewState l = back.get("lst");
		assertEquals("plain", l.getString("text"));
		l.setParentKey("lst$1");
		assertEquals("row1", l.getString("text"));
		// After clear, the row value under lst$1 reads as null.
		l.clear();
		assertNull(l.getString("text"));
	}

	@Test
	public void aTamperedValueIsRefused() throws Exception
	{
		// An empty map gives a valid encoding, which the tampered forms start from.
		String encoded = new ViewStateMap(new ViewState()).encode();
		// an object of another class, encoded the same way, is refused before it is made
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(new ArrayList());
		out.close();
		String other = Base64Utils.encode(GZIPUtils.compress(bytes.toByteArray()));
		// The four forms are a truncated string, a prefixed string, text that is not Base64, and a
		// well-formed encoding of an ArrayList; fail throws an AssertionError, which the catch
		// does not take, so every one of them must make decode throw.
		String[] tampered = { encoded.substring(0, encoded.length() / 2), "AAAA" + encoded, "%%", other };
		for (int i = 0; i < tampered.length; i++)
		{
			try
			{
				ViewStateMap.decode(tampered[i]);
				fail(tampered[i]);
			}
			catch (IllegalViewStateException expected)
			{
			}
		}
	}
}

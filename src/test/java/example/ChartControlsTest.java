/*
 * Checks the chart page over HTTP: each chart writes an img tag for a PNG under imgtemp/<session
 * id>/ and, when clickable, an image map whose areas post back a row and a column. image fetches
 * and measures a PNG, areas pulls the posted arguments out of a map, and the tests compare both
 * before and after postbacks. The last two tests remove images, first by ending a session and then
 * by stopping the server, which the very last one leaves null.
 */
package example;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import example.ExampleClient.Response;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The chart controls (Gantt, general, horizontal bar, pie, vertical bar and line) and
 * chart/BarChart on the example's chart page, through ActionServlet in embedded Tomcat.
 * The framework's configuration cannot start twice in one JVM, so the test that stops the
 * application runs last (in name order).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChartControlsTest extends ExampleSupport
{
	/**
	 * The directory the chart images are written to, relative to the working directory; tests
	 * check it on the file system, not over HTTP.
	 */
	private static final File IMGTEMP = new File("example", "imgtemp");

	@BeforeClass
	public static void logIn() throws Exception
	{
		client.login("user1");
	}

	/** The image of a chart: its src under imgtemp/<session>/, checked to be a PNG of the template's size. */
	private static String image(ExampleClient c, Response page, String id, int width, int height) throws Exception
	{
		// Width and height are those of the chart's template, and the src must lie in this
		// client's session folder.
		Matcher m = Pattern.compile("<img border=\"0\" id=\"" + id + "_img\" width = \"" + width + "\" height = \"" + height
			+ "\"  src=\"(/imgtemp/" + c.sessionId() + "/\\w+Chart\\d{17}\\.png)\"").matcher(page.body);
		assertTrue(id + " in\n" + page.body, m.find());
		Response png = c.get(m.group(1));
		assertEquals(200, png.status);
		// The first four bytes of any PNG, read as ISO-8859-1 so that each byte becomes one char.
		assertEquals("\u0089PNG", new String(png.data, 0, 4, "ISO-8859-1"));
		BufferedImage img = ImageIO.read(new ByteArrayInputStream(png.data));
		assertEquals(width, img.getWidth());
		assertEquals(height, img.getHeight());
		// The URL path maps onto the same file under the example directory.
		assertTrue(new File("example", m.group(1)).isFile());
		return m.group(1);
	}

	/** The arguments that each area of a chart's image map posts back, "row,column". */
	private static List areas(Response page, String id)
	{
		Matcher map = Pattern.compile("<map id=\"" + id + "_map\" name=\"" + id + "_map\">\n(.*?)</map>", Pattern.DOTALL).matcher(page.body);
		assertTrue(id + " in\n" + page.body, map.find());
		List result = new ArrayList();
		// Matches only areas whose onclick posts a click back to this chart, capturing the
		// arguments after 'click'.
		Matcher area = Pattern.compile("<area [^>]*onclick=\"postBack\\('" + id + "','click',([^)]*)\\);\"").matcher(map.group(1));
		// Quotes and spaces are stripped, so "'1','2'" becomes "1,2".
		while (area.find())
			result.add(area.group(1).replaceAll("'", "").replaceAll(" ", ""));
		// Splitting on "<area " gives one more part than there are areas, so every area in the map
		// must have matched the postBack pattern.
		assertEquals(map.group(1), map.group(1).split("<area ").length - 1, result.size());
		return result;
	}

	@Test
	public void eachChartDrawsItsDataWithOneAreaPerItem() throws Exception
	{
		Response page = client.get("/chart.do");
		assertEquals(200, page.status);
		image(client, page, "gantt", 700, 300);
		image(client, page, "general", 500, 300);
		image(client, page, "hbar", 500, 80);
		image(client, page, "pie", 700, 300);
		image(client, page, "vbl", 600, 350);
		// The general chart writes no image map, so it has no clickable areas.
		assertFalse(page.body.contains("general_map"));
		// two series (datasets) of three categories, one value, three regions in two halves, two series of four quarters
		assertEquals("[0,0, 0,1, 0,2, 1,0, 1,1, 1,2]", new TreeSet(areas(page, "gantt")).toString());
		assertEquals("[0,0]", areas(page, "hbar").toString());
		// A TreeSet sorts the strings, so the check does not depend on the order of the areas.
		assertEquals("[0,0, 0,1, 0,2, 1,0, 1,1, 1,2]", new TreeSet(areas(page, "pie")).toString());
		assertEquals("[0,0, 0,1, 0,2, 0,3, 1,0, 1,1, 1,2, 1,3]", new TreeSet(areas(page, "vbl")).toString());
		// the Gantt areas take their tool tip from the task: 実績 (row 1) of 試験 (column 2)
		assertTrue(page.body, Pattern.compile("<area [^>]*postBack\\('gantt','click','1','2'\\);[^>]*alt=\"04/22 - 05/03\\(40\\.0%\\)\"/>").matcher(page.body).find());
	}

	@Test
	public void clickOnAnAreaPostsBackItsRowAndColumn() throws Exception
	{
		Response page = client.get("/chart.do");
		// Kept to prove that postbacks reuse the drawn image rather than writing a new file.
		String src = image(client, page, "vbl", 600, 350);
		String[] ids = { "gantt", "hbar", "pie", "vbl" };
		for (int i = 0; i < ids.length; i++)
		{
			List areas = areas(page, ids[i]);
			// The last area, e.g. "1,3" for vbl, is posted as "click,1,3".
			String args = (String) areas.get(areas.size() - 1);
			page = client.post("/chart.do", new String[] { "__EVENTTARGET", ids[i], "__EVENTARGS", "click," + args, "__VIEWSTATE", page.viewState() });
			String[] rc = args.split(",");
			assertTrue(page.body, page.body.contains("<span id=\"lblResult\">" + ids[i] + "&nbsp;row&nbsp;" + rc[0] + "&nbsp;column&nbsp;" + rc[1] + "</span>"));
			// the image and its map come back from the view state
			assertEquals(src, image(client, page, "vbl", 600, 350));
			assertEquals(areas, areas(page, ids[i]));
		}
	}

	@Test
	public void barChartWritesTheImageOfAValue() throws Exception
	{
		// The page itself is the target, so "bar,75" runs page_Bar with the value 75.
		Response page = client.post("/chart.do", new String[] { "__EVENTTARGET", "page", "__EVENTARGS", "bar,75", "__VIEWSTATE", client.get("/chart.do").viewState() });
		Matcher m = Pattern.compile("<span id=\"lblResult\">(/imgtemp/" + client.sessionId() + "/barChart\\d{17}\\.png)</span>").matcher(page.body);
		assertTrue(page.body, m.find());
		BufferedImage img = ImageIO.read(new ByteArrayInputStream(client.get(m.group(1)).data));
		assertArrayEquals(new int[] { 300, 130 }, new int[] { img.getWidth(), img.getHeight() });
	}

	@Test
	public void sessionEndRemovesItsImages() throws Exception
	{
		ExampleClient c = loggedIn();
		Response page = c.get("/chart.do");
		File dir = new File(IMGTEMP, c.sessionId());
		// One PNG for each drawn chart: gantt, general, hbar, pie and vbl.
		assertEquals(5, dir.list().length);
		Response end = c.post("/chart.do", new String[] { "__EVENTTARGET", "page", "__EVENTARGS", "end", "__VIEWSTATE", page.viewState() });
		assertEquals(302, end.status);
		assertFalse(dir.exists());
		// Only the session's own folder goes; imgtemp itself stays.
		assertTrue(IMGTEMP.isDirectory());
	}

	@Test
	public void whenTheApplicationStopsImgtempGoes() throws Exception
	{
		client.get("/chart.do");
		assertTrue(Arrays.asList(IMGTEMP.list()).contains(client.sessionId()));
		server.stop();
		server = null;
		// Stopping the application removes the whole imgtemp directory, this session's folder
		// included.
		assertFalse(IMGTEMP.exists());
	}
}

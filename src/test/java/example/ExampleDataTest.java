/*
 * Tests of the data page over HTTP, using clients from loggedIn and the captured output of the
 * support class. Each test posts a page event with a chosen __EVENTARGS and reads the result from
 * the page with value, or from the log. They also check the files the events leave on disk and
 * delete the uploaded ones.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import example.ExampleClient.Response;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

/**
 * The data page of the example in embedded Tomcat: database, sheets, upload and the end of a
 * session.
 */
public class ExampleDataTest extends ExampleSupport
{
	private static String value(Response page, String key)
	{
		// Takes the rest of the line after "key = ". When the key is missing, the test fails with
		// the page body as its message.
		Matcher m = Pattern.compile(key + " = (.*)").matcher(page.body);
		assertTrue(page.body, m.find());
		return m.group(1);
	}

	@Test
	public void uploadedFileReachesTheEvent() throws Exception
	{
		Response page = loggedIn().upload("/data.do", new String[] { "__EVENTTARGET", "page", "__EVENTARGS", "upload" },
			"attachment", "hello.txt", "Hello, BlueDog!".getBytes("UTF-8"));
		String uploaded = value(page, "uploaded");
		// The stored name is the sent name, then a locale, then four digits, followed by the 15
		// bytes of the sent content.
		assertTrue(uploaded, uploaded.matches("hello\\.txt-en_US\\.\\d{4} \\(15 bytes\\)"));
		// Cuts the text at the first space, leaving the stored file name, which is then found
		// under target.
		File file = new File("target", uploaded.substring(0, uploaded.indexOf(' ')));
		assertEquals("Hello, BlueDog!", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		file.delete();
		// a second file of the same name is stored beside the first, not over it
		page = loggedIn().upload("/data.do", new String[] { "__EVENTTARGET", "page", "__EVENTARGS", "upload" },
			new String[] { "attachment", "hello.txt", "other", "hello.txt" }, new byte[][] { "Hello, BlueDog!".getBytes("UTF-8"), "Other".getBytes("UTF-8") });
		// Only the attachment field is reported. The other file of the same name is deleted below
		// under the first name plus -1.
		uploaded = value(page, "uploaded");
		file = new File("target", uploaded.substring(0, uploaded.indexOf(' ')));
		assertEquals("Hello, BlueDog!", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		file.delete();
		new File(file.getPath() + "-1").delete();
	}

	@Test
	public void sessionEndCleansUpAndPagesAreNotCached() throws Exception
	{
		ExampleClient client = loggedIn();
		Response page = client.get("/data.do");
		assertEquals("no-cache", page.header("Pragma"));
		assertEquals("no-cache", page.header("Cache-Control"));
		// The sheet event runs first so that the session folder exists before logout.
		client.post("/data.do", new String[] { "__EVENTTARGET", "page", "__EVENTARGS", "sheet" });
		assertEquals("3", value(client.post("/data.do", new String[] { "__EVENTTARGET", "page", "__EVENTARGS", "count" }), "items"));
		// Output files sit in a folder named by the session id.
		File folder = new File("example/outputtemp", client.sessionId());
		assertTrue(folder.isDirectory());

		// Reset so the log holds only the lines of the logout request.
		output.reset();
		// Ending the session removes its output folder and closes its session connection, as the
		// log line shows.
		client.post("/menu.do", new String[] { "__EVENTTARGET", "page", "__EVENTARGS", "logout" });
		assertFalse(folder.exists());
		String log = output.toString("UTF-8");
		assertTrue(log, log.contains("<<< Connection Close"));
	}

	@Test
	public void eventQueriesTheDatabaseOnARequestConnection() throws Exception
	{
		ExampleClient client = loggedIn();
		// Reset so the open and close lines must come from this one query.
		output.reset();
		assertEquals("banana", value(client.post("/data.do", new String[] { "__EVENTTARGET", "page", "__EVENTARGS", "query,2" }), "item"));
		String log = output.toString("UTF-8");
		assertTrue(log, log.contains("[connectionlog] >>> Connection Open"));
		assertTrue(log, log.contains("[connectionlog] <<< Connection Close"));

		// an event that fails after taking the connection: it is closed all the same
		output.reset();
		// "query,x" fails in parseInt after the connection was taken. The answer is 500, yet the
		// log still shows the close.
		assertEquals(500, client.post("/data.do", new String[] { "__EVENTTARGET", "page", "__EVENTARGS", "query,x" }).status);
		log = output.toString("UTF-8");
		assertTrue(log, log.contains("Connection is not closed."));
		assertTrue(log, log.contains("[connectionlog] <<< Connection Close"));
	}

	@Test
	public void sheetsAreDownloadedFromTheSessionFolder() throws Exception
	{
		ExampleClient client = loggedIn();
		Response page = client.post("/data.do", new String[] { "__EVENTTARGET", "page", "__EVENTARGS", "sheet" });
		String csv = value(page, "csv");
		// The download path is relative to the root context.
		assertEquals("/outputtemp/" + client.sessionId() + "/items.csv", csv);
		Response download = client.get(csv);
		assertEquals(200, download.status);
		assertEquals("\"ID\",\"NAME\"\n\"1\",\"apple\"\n\"2\",\"banana\"\n", download.body);
		HSSFWorkbook book = new HSSFWorkbook(new ByteArrayInputStream(client.get(value(page, "xls")).data));
		// Sheet row 2 is the second data row, because row 0 holds the headers. Cell 1 is NAME.
		assertEquals("banana", book.getSheetAt(0).getRow(2).getCell((short) 1).getStringCellValue());
	}
}

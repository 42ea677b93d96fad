/*
 * Drives the example web application over HTTP and checks page classes, JSP output, forwards,
 * redirects, validation, error mapping, asynchronous XML answers, the operation log and
 * locale-dependent messages. Before any test runs, start keeps the log written so far and logs the
 * shared client in as user1. Several tests post through event, which first fetches the page to get
 * a current __VIEWSTATE. The client and output are shared by all tests, so tests that read the log
 * reset output first, and the locale test restores client.language in finally.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import example.ExampleClient.Response;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The example web application in embedded Tomcat: ActionServlet starts from its web.xml and
 * answers the requests of its pages.
 */
public class ExamplePagesTest extends ExampleSupport
{
	/**
	 * Log text captured once before the tests, so the startup messages can still be checked after
	 * later tests reset output.
	 */
	private static String startup;

	@BeforeClass
	public static void start() throws Exception
	{
		// Read before the login request, so startup holds what the server wrote while starting.
		startup = log();
		// A 302 answer counts as a successful login; later tests rely on client being logged in,
		// whereas a fresh ExampleClient is sent to the login page.
		assertEquals(302, client.login("user1").status);
	}

	private static String log() throws Exception
	{
		// Decodes, as UTF-8, everything written to output since its last reset.
		return output.toString("UTF-8");
	}

	/** Posts an event to a path with the view state of the page shown there. */
	private static Response event(String path, String target, String args, String name) throws Exception
	{
		// Fetches the page first so the posted view state matches its current state; the name
		// field is always sent, and is empty when the test passes an empty string.
		return client.event(path, target, args, client.get(path).viewState(), new String[] { "name", name });
	}

	@Test
	public void startReadsTheFilesOfWebXml() throws Exception
	{
		// Each configuration step logs a completion line; the whole log is the assertion message,
		// so a failure shows what was written.
		assertTrue(startup, startup.contains("Log configuration complete."));
		assertTrue(startup, startup.contains("Application configuration complete."));
		assertTrue(startup, startup.contains("Server control configuration complete."));
		assertTrue(startup, startup.contains("Processor configuration complete."));
		assertTrue(startup, startup.contains("DataSource configuration complete."));
		assertTrue(startup, startup.contains("\nBlueDOG Version : 1.0\n"));
		Response menu = client.get("/menu.do");
		// the title comes from the page-setting file, the greeting from an init-param of web.xml
		assertTrue(menu.body, menu.body.contains("<title>Menu</title>"));
		assertTrue(menu.body, menu.body.contains("greeting = Welcome to the BlueDog example"));
	}

	@Test
	public void pathOpensItsPageAndJsp() throws Exception
	{
		Response menu = client.get("/menu.do");
		assertEquals(200, menu.status);
		assertTrue(menu.body, menu.body.contains("<p id=\"page\">example.MenuPage</p>"));
		assertTrue(menu.body, menu.body.contains("forwarded = false"));
		// A .do path with no page behind it answers 404.
		assertEquals(404, client.get("/nothing.do").status);
	}

	@Test
	public void postBackCallsTheEventWithTheViewState() throws Exception
	{
		// The add event's argument sets how much the counter grows, so the body shows count = 2.
		Response first = event("/menu.do", "add", "click,2", "");
		assertTrue(first.body, first.body.contains("count = 2"));
		// Reusing first's view state instead of fetching the page again carries the count forward:
		// 2 from the first post plus 3 gives count = 5.
		Response second = client.post("/menu.do", new String[] { "__EVENTTARGET", "add", "__EVENTARGS", "click,3", "__VIEWSTATE", first.viewState() });
		assertTrue(second.body, second.body.contains("count = 5"));
		// An event argument the page does not handle surfaces as IllegalEventException with status
		// 500.
		Response unknown = event("/menu.do", "page", "nothing", "");
		assertEquals(500, unknown.status);
		assertTrue(unknown.body, unknown.body.contains("IllegalEventException"));
	}

	@Test
	public void forwardsLeaveThePage() throws Exception
	{
		// A forward renders MenuPage within the same request, carrying from=navi and reporting
		// forwarded = true.
		Response forward = event("/navi.do", "page", "forward", "");
		assertTrue(forward.body, forward.body.contains("<p id=\"page\">example.MenuPage</p>"));
		assertTrue(forward.body, forward.body.contains("from = navi"));
		assertTrue(forward.body, forward.body.contains("forwarded = true"));
		// A redirect answers with a Location header; the relative one stays in the application,
		// and globalRedirect points outside it.
		assertEquals("/menu.do?from=navi", event("/navi.do", "page", "redirect", "").header("Location"));
		assertEquals("http://www.example.com/search?q=blue+dog", event("/navi.do", "page", "globalRedirect", "").header("Location"));
		// progress shows a loading page that names its target.
		Response progress = event("/navi.do", "page", "progress", "");
		assertTrue(progress.body, progress.body.contains("<p id=\"progress\">Loading /menu.do?from=progress ...</p>"));
		assertTrue(event("/navi.do", "page", "close", "").body.contains("window.close();"));

		// the dialog hands its choice to the opener, which posts it back as dlgBack
		String script = event("/dialog.do", "page", "ok,yes", "").body;
		// The text between this call prefix and the first "');" is the parameter string, escaped
		// for a script string.
		String call = "window.opener.setParameters('";
		String params = script.substring(script.indexOf(call) + call.length(), script.indexOf("');"));
		// The replaceAll drops each backslash escape, turning \x into x, so an escaped \' is
		// posted as a plain quote.
		Response back = client.post("/navi.do", new String[] { "__EVENTTARGET", "page", "__EVENTARGS", "dlgBack",
			"__DIALOGPARAMS", params.replaceAll("\\\\(.)", "$1"), "__VIEWSTATE", client.get("/navi.do").viewState() });
		assertTrue(back.body, back.body.contains("choice = yes"));
	}

	@Test
	public void validateExceptionShowsThePageAgain() throws Exception
	{
		// Saving an empty name fails validation: status stays 200 and the same page shows the
		// field error.
		Response invalid = event("/menu.do", "page", "save", "");
		assertEquals(200, invalid.status);
		assertTrue(invalid.body, invalid.body.contains("<p id=\"page\">example.MenuPage</p>"));
		assertTrue(invalid.body, invalid.body.contains("<p id=\"error\">name: Enter a name of 1 to 20 characters.</p>"));
	}

	@Test
	public void exceptionsAreMappedAndLoginIsRequired() throws Exception
	{
		// A new client has no session, so menu.do shows the login page until it logs in.
		ExampleClient visitor = new ExampleClient(server.getPort());
		assertTrue(visitor.get("/menu.do").body.contains("<p id=\"page\">example.LoginPage</p>"));
		visitor.login("user2");
		// Reset after login, so the check below sees the menu request's entry rather than the
		// login's.
		output.reset();
		assertTrue(visitor.get("/menu.do").body.contains("<p id=\"page\">example.MenuPage</p>"));
		// Log entries are tab-separated: user, page title, event target, event name.
		assertTrue(log(), log().contains("\tuser2\tMenu\tpage\tload"));

		// Sent without a __VIEWSTATE; fail's IllegalStateException is mapped to ErrorPage, which
		// shows the exception, while crash gives a bare 500.
		Response mapped = visitor.post("/menu.do", new String[] { "__EVENTTARGET", "page", "__EVENTARGS", "fail" });
		assertTrue(mapped.body, mapped.body.contains("<p id=\"page\">example.ErrorPage</p>"));
		assertTrue(mapped.body, mapped.body.contains("java.lang.IllegalStateException: The example failed on purpose."));
		assertEquals(500, visitor.post("/menu.do", new String[] { "__EVENTTARGET", "page", "__EVENTARGS", "crash" }).status);
	}

	@Test
	public void asyncRequestAnswersXml() throws Exception
	{
		// The async mode makes the answer XML instead of HTML; the empty name fails validation, so
		// the XML carries an alert, focus on name and a new view state.
		Response xml = client.post("/menu.do", new String[] { "__HTTP_SYNC_MODE", "__HTTP_SYNC_MODE_ASYNC",
			"__EVENTTARGET", "page", "__EVENTARGS", "save", "__VIEWSTATE", client.get("/menu.do").viewState(), "name", "" });
		assertEquals("text/xml;charset=UTF-8", xml.header("Content-Type"));
		assertTrue(xml.body, xml.body.startsWith("<responsexml>"));
		assertTrue(xml.body, xml.body.matches("(?s).*<viewStateMap id='__VIEWSTATE'>[^<]+</viewStateMap>.*"));
		assertTrue(xml.body, xml.body.contains("<onloadAlert msg=\"Please check the name.\" />"));
		assertTrue(xml.body, xml.body.contains("<focus id=\"name\"/>"));
	}

	@Test
	public void operationLogWritesOneEntryPerRequest() throws Exception
	{
		// The view state is fetched before the reset, so the GET's own log entry is not counted.
		String viewState = client.get("/menu.do").viewState();
		output.reset();
		client.post("/menu.do", new String[] { "__EVENTTARGET", "add", "__EVENTARGS", "click,1", "__VIEWSTATE", viewState, "name", "Hanako" });
		String log = log();
		// The limit -1 keeps trailing empty pieces, so pieces minus one counts every occurrence;
		// for example "a[operation]b" splits into 2 pieces, which gives 1.
		assertEquals(log, 1, log.split("\\[operation\\]", -1).length - 1);
		// The posted fields follow the tab-separated header line, one name=value per line.
		assertTrue(log, log.contains("[operation] 127.0.0.1\tuser1\tMenu\tadd\tclick\t\nname=Hanako\n"));

		// a password box's value is masked, and a line break stays inside its entry
		viewState = client.get("/text.do").viewState();
		output.reset();
		client.post("/text.do", new String[] { "__EVENTTARGET", "page", "__EVENTARGS", "lock", "__VIEWSTATE", viewState,
			"pwdPin", "9876", "txtName", "Taro\nJiro" });
		log = log();
		// The password box's 9876 is written as four asterisks.
		assertTrue(log, log.contains("\npwdPin=****\n"));
		// The newline in Taro\nJiro is written as backslash and n, so each field keeps a single
		// line.
		assertTrue(log, log.contains("\ntxtName=Taro\\nJiro\n"));
	}

	@Test
	public void messagesFollowTheBrowserLocale() throws Exception
	{
		// client is shared by the other tests, so finally puts back en-US even when an assertion
		// fails.
		client.language = "ja-JP";
		try
		{
			assertTrue(event("/menu.do", "page", "save", "Taro").body.contains("<p id=\"alert\">名前を保存しました。</p>"));
			assertTrue(event("/menu.do", "page", "clear", "").body.contains("<p id=\"confirm\">カウンタをクリアしますか？</p>"));
			assertTrue(event("/menu.do", "page", "save", "").body.contains("<p id=\"error\">name: 名前は1～20文字で入力してください。</p>"));
		}
		finally
		{
			client.language = "en-US";
		}
		// After the reset the same save answers in English, so the locale is read on each request.
		assertTrue(event("/menu.do", "page", "save", "Taro").body.contains("<p id=\"alert\">The name has been saved.</p>"));
	}
}

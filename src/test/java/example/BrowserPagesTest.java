/*
 * Loads each example page in a browser and checks four things: scripts run with no error, a
 * post-back works, keyboard navigation follows the configured order, and client checks reject bad
 * input. Every step waits on LOADED, which holds only after the page script has installed its key
 * handler and removed the JammingField overlay. waitFor polls for up to five seconds and then
 * asserts, so a timeout fails with the condition text as its message.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;

/**
 * The example's pages in headless Chromium with the client script library: they load with no script
 * error, a submit button posts back, Enter and a function key follow page-setting.xml and the button's
 * template, and a box's client check marks a bad value before any post.
 */
public class BrowserPagesTest extends BrowserSupport
{
	/** The page script has run its onload to the end: the keys are handled and the overlay is gone. */
	private static final String LOADED = "typeof doOnkeydown == 'function' && document.onkeydown === doOnkeydown"
		+ " && document.getElementById('JammingField') == null";

	private static Object script(String script)
	{
		return ((JavascriptExecutor) driver).executeScript(script);
	}

	/** Waits up to five seconds for a script condition. */
	private static void waitFor(String condition) throws Exception
	{
		for (int i = 0; i < 50 && !Boolean.TRUE.equals(script("return " + condition + ";")); i++)
			Thread.sleep(100);
		// The final check runs the script once more so that the assertion message names the
		// condition that never held.
		assertEquals(condition, Boolean.TRUE, script("return " + condition + ";"));
	}

	private static String text(String id)
	{
		// getText returns the text as rendered, unlike the textContent expressions in
		// BrowserControlsTest.
		return driver.findElement(By.id(id)).getText();
	}

	@Test
	public void everyPageLoadsWithNoScriptError() throws Exception
	{
		open("/login.do");
		waitFor(LOADED);
		driver.findElement(By.id("target")).clear();
		// Posts to target login with the arguments click,user1 through the page's form, the same
		// post-back that BrowserControlsTest sends by script.
		driver.findElement(By.id("target")).sendKeys("login");
		driver.findElement(By.id("arguments")).sendKeys("click,user1");
		driver.findElement(By.cssSelector("input[value=post]")).click();
		// Reaching menu.do shows that the login worked; the pages in the loop below need that
		// session.
		waitFor("location.pathname == '/menu.do' && " + LOADED);
		assertEquals("[]", consoleErrors().toString());

		// login.do comes last so the Login title check skips it; any earlier page showing Login
		// would mean the session was lost.
		String[] paths = { "/menu.do", "/navi.do", "/dialog.do", "/data.do", "/error.do", "/text.do", "/choice.do",
			"/button.do", "/list.do", "/pager.do", "/chart.do", "/login.do" };
		for (int i = 0; i < paths.length; i++)
		{
			open(paths[i]);
			waitFor(LOADED);
			assertEquals(paths[i], "[]", consoleErrors().toString());
			// For every page but the last, a Login title means the browser was sent to the login
			// page.
			assertFalse(paths[i], i < paths.length - 1 && "Login".equals(driver.getTitle()));
		}
	}

	@Test
	public void typingAndClickingPostsBack() throws Exception
	{
		open("/text.do");
		waitFor(LOADED);
		// Ctrl+A selects the existing text, so the typed name replaces it.
		driver.findElement(By.id("txtName")).sendKeys(Keys.chord(Keys.CONTROL, "a"), "Jiro");
		driver.findElement(By.id("btnCheck")).click();
		waitFor("document.getElementById('msgText').innerText.indexOf('Checked') >= 0 && " + LOADED);
		// The message echoes the name just typed, together with the age and birth date the page
		// already holds.
		assertEquals("Checked: Jiro, 42 years old, born on 2006-05-15.", text("msgText"));
		assertEquals("Jiro", driver.findElement(By.id("txtName")).getAttribute("value"));
		assertEquals("[]", consoleErrors().toString());
	}

	@Test
	public void enterFollowsTheEnterOrderAndF9RunsItsButton() throws Exception
	{
		open("/text.do");
		// The page puts the first focus on txtName, and the Enter order starts from there.
		waitFor(LOADED + " && document.activeElement.id == 'txtName'");
		// page-setting.xml: txtName, numAge, ..., txaNote (where Enter is a new line), btnCheck
		String[] order = { "numAge", "dateBirth", "timeStart", "fmtZip", "barItem", "pwdPin", "txaNote" };
		for (int i = 0; i < order.length; i++)
		{
			// Each Enter moves the focus to the next box. The list stops at txaNote because Enter
			// there inserts a new line rather than moving on.
			driver.switchTo().activeElement().sendKeys(Keys.ENTER);
			waitFor("document.activeElement.id == '" + order[i] + "'");
		}
		// F9 runs btnCheck through its template, so the check posts back with the default name
		// Taro.
		driver.switchTo().activeElement().sendKeys(Keys.F9);
		waitFor("document.getElementById('msgText').innerText.indexOf('Checked') >= 0 && " + LOADED);
		assertEquals("Checked: Taro, 42 years old, born on 2006-05-15.", text("msgText"));
		assertEquals("[]", consoleErrors().toString());
	}

	@Test
	public void leavingABadNumberDateOrTimeAlertsAndKeepsTheFocus() throws Exception
	{
		// Each pair is a box id and a value that its client check rejects.
		String[][] boxes = { { "numAge", "abc" }, { "dateBirth", "13452006" }, { "timeStart", "2599" } };
		for (int i = 0; i < boxes.length; i++)
		{
			open("/text.do");
			waitFor(LOADED);
			// A reload would drop this flag, so finding it still true after the alert shows that
			// nothing was posted.
			script("window.notPosted = true;");
			WebElement box = driver.findElement(By.id(boxes[i][0]));
			box.click();
			// Tab leaves the box, which triggers the client check and its alert.
			box.sendKeys(Keys.chord(Keys.CONTROL, "a"), boxes[i][1], Keys.TAB);
			assertEquals(boxes[i][0], "The input is not valid.", driver.switchTo().alert().getText());
			driver.switchTo().alert().accept();
			// one alert only: the box has the focus again, with the value typed, and nothing was posted
			waitFor("document.activeElement.id == '" + boxes[i][0] + "'");
			// The rejected text stays in the box rather than being cleared.
			assertEquals(boxes[i][1], box.getAttribute("value"));
			assertEquals(Boolean.TRUE, script("return window.notPosted;"));
		}
		assertEquals("[]", consoleErrors().toString());
	}
}

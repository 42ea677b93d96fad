/*
 * Drives the example web application in a browser through WebDriver and checks the client-side
 * controls, using the inherited driver, open and consoleErrors. A class-level login posts back as
 * user1 once, and every test relies on that session. The helpers poll script conditions, alerts
 * and window counts in 100 ms steps for up to ten seconds, because post-backs reload or rewrite
 * the page asynchronously. Each test ends by asserting that the browser console recorded no
 * errors.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.NoAlertPresentException;

/**
 * The controls that work in the browser through bluedog.js and the page's script: the async
 * post-back, the pager and list cell rows, the linked pull-down and auto-complete, the confirm and
 * the dialog window.
 */
public class BrowserControlsTest extends BrowserSupport
{
	/** choice.do and navi.do need a user in the session. */
	@BeforeClass
	public static void login() throws Exception
	{
		open("/login.do");
		// Fires the login control's click event with user1 as its argument, just as the page's own
		// button would.
		script("postBack('login', 'click', 'user1');");
		// Waiting for the Menu title shows that the post-back has finished, so the session holds
		// the user before any test starts.
		until("document.title == 'Menu'");
	}

	private static Object script(String script)
	{
		return ((JavascriptExecutor) driver).executeScript(script);
	}

	/** Waits up to ten seconds until the script expression is true (a post-back loads the page meanwhile). */
	private static void until(String condition) throws InterruptedException
	{
		for (int i = 0; i < 100; i++)
		{
			try
			{
				// Wrapping the expression in return makes executeScript yield a Boolean. Anything
				// but Boolean.TRUE, including a truthy non-boolean, counts as not yet true.
				if (Boolean.TRUE.equals(script("return " + condition + ";")))
					return;
			}
			catch (RuntimeException e)
			{
				// the page is loading, or the element is not there yet
			}
			Thread.sleep(100);
		}
		// 100 tries at 100 ms make up the ten seconds.
		throw new AssertionError("not true: " + condition + " on " + driver.getCurrentUrl());
	}

	/** Waits for the alert or confirm that a post-back's page shows, and answers OK or Cancel. */
	private static void answer(boolean ok) throws InterruptedException
	{
		for (int i = 0; i < 100; i++)
		{
			try
			{
				// switchTo().alert() throws NoAlertPresentException until the dialog appears, so
				// the loop retries; accept answers OK and dismiss answers Cancel.
				if (ok)
					driver.switchTo().alert().accept();
				else
					driver.switchTo().alert().dismiss();
				return;
			}
			catch (NoAlertPresentException e)
			{
				Thread.sleep(100);
			}
		}
		throw new AssertionError("no alert on " + driver.getCurrentUrl());
	}

	/** Waits up to ten seconds until the browser has the number of windows. */
	private static void windows(int count) throws InterruptedException
	{
		for (int i = 0; i < 100 && driver.getWindowHandles().size() != count; i++)
			Thread.sleep(100);
		// The final assertEquals makes a timeout report the expected and actual window counts.
		assertEquals(count, driver.getWindowHandles().size());
	}

	/** The text of the element (a label writes its spaces as &amp;nbsp;), as a script expression. */
	private static String text(String id)
	{
		// Returns script text rather than a value, so callers can build conditions for until, e.g.
		// text("lblResult") + " == 'x'". Non-breaking spaces become plain spaces so the
		// comparisons can use ordinary spaces.
		return "document.getElementById('" + id + "').textContent.replace(/\\u00a0/g, ' ')";
	}

	private static void click(String id)
	{
		driver.findElement(By.id(id)).click();
	}

	private static int rows(String tableId)
	{
		// Counts only the rows of the first tbody, so any header rows in a thead are left out.
		return ((Number) script("return document.getElementById('" + tableId + "').tBodies[0].rows.length;")).intValue();
	}

	@Test
	public void asyncPostBackUpdatesTheLabelWithoutReloading() throws Exception
	{
		open("/choice.do");
		// A flag on window survives only if the page is not reloaded. Finding it still true after
		// the post-back shows that the update happened in place.
		script("window.notReloaded = true;");
		click("btnAsync");
		until(text("lblResult") + " == 'Async: E TYO'");
		assertEquals(Boolean.TRUE, script("return window.notReloaded;"));
		// the view state came back with the answer, and the controls rewritten in place keep what was chosen
		driver.findElement(By.cssSelector("#pdArea option[value='W']")).click();
		driver.findElement(By.cssSelector("#lpdCity option[value='FUK']")).click();
		click("btnAsync");
		until(text("lblResult") + " == 'Async: W FUK'");
		// lpdCity must still hold FUK after its markup is rewritten from the asynchronous answer.
		assertEquals("FUK", script("return document.getElementById('lpdCity').value;"));
		assertEquals(Boolean.TRUE, script("return window.notReloaded;"));
		assertEquals(new ArrayList(), consoleErrors());
	}

	@Test
	public void pagerPagesThroughTheListAndListRowsAreAddedAndRemoved() throws Exception
	{
		open("/pager.do");
		// Ids follow list$row$column, so lstNames$1$2 is the name in the first row of the current
		// page.
		until(text("lstNames$1$2") + " == 'apple'");
		click("pgrNames__next");
		until(text("lstNames$1$2") + " == 'grape'");
		click("pgrNames__last");
		until(text("lstNames$1$2") + " == 'orange'");
		// The last page holds only the two remaining names.
		assertEquals(2, rows("lstNames"));
		click("pgrNames__first");
		until(text("lstNames$3$2") + " == 'cherry'");

		open("/list.do");
		// the scroll list cell's rows stand in a box of the template's displayHeight
		assertEquals(Boolean.TRUE, script("var box = document.getElementById('lstScroll__DIV__MAIN__DETAIL');"
			+ " return box.clientHeight > 0 && document.getElementById('lstScroll$1$2').getBoundingClientRect().bottom"
			+ " <= box.getBoundingClientRect().bottom;"));
		// Counting first keeps the test independent of how many rows the list starts with.
		int before = rows("lstItems");
		click("btnAdd");
		until("document.getElementById('lstItems').tBodies[0].rows.length == " + (before + 1));
		click("btnRemove");
		until("document.getElementById('lstItems').tBodies[0].rows.length == " + before);
		assertEquals(new ArrayList(), consoleErrors());
	}

	@Test
	public void linkedPullDownFollowsItsParentAndTextBoxShowsItsAutoComplete() throws Exception
	{
		// A script expression that joins the texts of lpdCity's options with commas, e.g.
		// "Tokyo,Sendai".
		String cities = "Array.prototype.map.call(document.getElementById('lpdCity').options, function(o) { return o.text; }).join()";
		open("/choice.do");
		assertEquals("Tokyo,Sendai", script("return " + cities + ";"));
		driver.findElement(By.cssSelector("#pdArea option[value='W']")).click();
		// Asserted straight after the click with no wait, so the child list must change
		// synchronously, without a post-back.
		assertEquals("Osaka,Fukuoka", script("return " + cities + ";"));

		driver.findElement(By.id("txtCity")).sendKeys("s");
		// Typing "s" should bring up the suggestion box; the test waits until its visibility style
		// turns visible.
		until("document.getElementById('txtCity__AUTO_COMPLETE_').style.visibility == 'visible'");
		assertEquals("Sapporo\nSendai", driver.findElement(By.id("txtCity__AUTO_COMPLETE_")).getText());
		// div[2] is the second suggestion, Sendai; clicking it fills the text box and hides the
		// list.
		driver.findElement(By.xpath("//span[@id='txtCity__AUTO_COMPLETE_']/div[2]")).click();
		assertEquals("Sendai", driver.findElement(By.id("txtCity")).getAttribute("value"));
		assertFalse(driver.findElement(By.id("txtCity__AUTO_COMPLETE_")).isDisplayed());
		assertEquals(new ArrayList(), consoleErrors());
	}

	@Test
	public void confirmAnswerAndDialogParametersComeBackToThePage() throws Exception
	{
		open("/text.do");
		driver.findElement(By.cssSelector("input[value='lock']")).click();
		// The lock button asks for confirmation, and answering OK lets it post back and make
		// txtName read-only.
		answer(true);
		until("document.getElementById('txtName').readOnly");
		driver.findElement(By.cssSelector("input[value='unlock']")).click();
		answer(true);
		until("!document.getElementById('txtName').readOnly");

		// Cancel posts ConfirmBack,false, and the menu keeps its counter
		open("/menu.do");
		// Argument 2 raises the counter to 2, which the page's viewState element lists as "count =
		// 2".
		script("postBack('add', 'click', '2');");
		until(text("viewState") + ".indexOf('count = 2') >= 0");
		script("postBack('page', 'clear');");
		answer(false);
		// After Cancel, the confirm element is gone and the counter is unchanged, so clear did not
		// run.
		until("document.getElementById('confirm') == null && " + text("viewState") + ".indexOf('count = 2') >= 0");

		open("/navi.do");
		String opener = driver.getWindowHandle();
		click("btnDialog");
		windows(2);
		// Switches to whichever handle is not the opener, which is the new dialog window.
		for (String handle : driver.getWindowHandles())
		{
			if (!handle.equals(opener))
				driver.switchTo().window(handle);
		}
		until(text("page") + " == 'example.DialogPage'");
		// a second click while the dialog is open, after the send guard's 1.5 seconds, leaves the page able to send
		String dialog = driver.getWindowHandle();
		driver.switchTo().window(opener);
		// Waits past the 1.5 s send guard before the second click; the later steps check that the
		// opener still accepts the dialog's answer.
		Thread.sleep(2000);
		click("btnDialog");
		driver.switchTo().window(dialog);
		// Answering ok with B closes the dialog, so the window count drops to one and the opener's
		// view state shows choice = B.
		script("postBack('page', 'ok', 'B');");
		windows(1);
		driver.switchTo().window(opener);
		until(text("viewState") + ".indexOf('choice = B') >= 0");
		assertEquals(new ArrayList(), consoleErrors());
	}
}

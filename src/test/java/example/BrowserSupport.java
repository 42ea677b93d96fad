/*
 * Runs the example's pages in a real headless Chromium so subclasses can check what scripts do and
 * what the console reports. startBrowser builds one driver per test class, open points it at the
 * port of the server that ExampleSupport runs, consoleErrors reads the browser log back, and
 * stopBrowser quits the driver. The static driver is shared by every test in the class.
 */
package example;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeDriverService;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.logging.LogEntry;
import org.openqa.selenium.logging.LogType;
import org.openqa.selenium.logging.LoggingPreferences;

/**
 * The example application in embedded Tomcat, driven by Debian's headless Chromium through its
 * chromedriver (nothing is downloaded). The base of the browser tests; the server comes from
 * ExampleSupport, started before the browser and stopped after it.
 */
public abstract class BrowserSupport extends ExampleSupport
{
	/**
	 * Shared by all tests of a class and null until startBrowser has run, so open and
	 * consoleErrors must not be called before it.
	 */
	protected static WebDriver driver;

	@BeforeClass
	public static void startBrowser() throws Exception
	{
		ChromeOptions options = new ChromeOptions();
		options.setBinary("/usr/bin/chromium");
		// The browser profile is kept in target/chromium, inside the build directory.
		options.addArguments("--headless", "--no-sandbox", "--disable-gpu", "--disable-quic", "--no-first-run",
			"--disable-background-networking", "--disable-component-update", "--disable-sync", "--lang=en-US",
			"--user-data-dir=" + new File("target", "chromium").getAbsolutePath());
		LoggingPreferences logs = new LoggingPreferences();
		logs.enable(LogType.BROWSER, Level.ALL);
		// Asks chromedriver to keep browser console entries of every level, which consoleErrors
		// reads back through the BROWSER log.
		options.setCapability("goog:loggingPrefs", logs);
		ChromeDriverService service = new ChromeDriverService.Builder()
			.usingDriverExecutable(new File("/usr/bin/chromedriver")).build();
		driver = new ChromeDriver(service, options);
	}

	@AfterClass
	public static void stopBrowser() throws Exception
	{
		driver.quit();
	}

	/** Opens a path of the example, e.g. "/text.do". */
	protected static void open(String path)
	{
		driver.get("http://127.0.0.1:" + server.getPort() + path);
	}

	/** The browser console's errors since the last call (the missing favicon.ico aside). */
	protected static List consoleErrors()
	{
		List errors = new ArrayList();
		for (Iterator it = driver.manage().logs().get(LogType.BROWSER).iterator(); it.hasNext();)
		{
			LogEntry entry = (LogEntry) it.next();
			// Keeps entries of level SEVERE and above, so warnings and info messages never count
			// as errors.
			if (entry.getLevel().intValue() >= Level.SEVERE.intValue() && entry.getMessage().indexOf("favicon.ico") < 0)
			{
				errors.add(entry.getMessage());
			}
		}
		return errors;
	}
}

/*
 * Base of the example's integration tests. startServer runs once per test class: it captures
 * standard output before the server starts, so the server's log lands in output. It then starts
 * ExampleServer on the example folder and builds a client that has not logged in, on the port the
 * server reports. All three fields are static and shared by every test of a subclass, and
 * stopServer ends the server once, after those tests have run.
 */
package example;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;

import example.ExampleClient.Response;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * The example application in embedded Tomcat, one server for the test class, with the standard
 * output (the log) captured from before its start and a client that is not logged in. The base
 * of the example's tests.
 */
public abstract class ExampleSupport
{
	protected static ByteArrayOutputStream output;
	protected static ExampleServer server;
	protected static ExampleClient client;

	@BeforeClass
	public static void startServer() throws Exception
	{
		output = ExampleClient.captureOutput();
		server = new ExampleServer(new File("example"), 0);
		client = new ExampleClient(server.getPort());
	}

	/** Stops the server unless a test has stopped it already (and set it to null). */
	@AfterClass
	public static void stopServer() throws Exception
	{
		if (server != null)
			server.stop();
		// Clearing the field means a second stopServer call finds no server and does nothing.
		server = null;
	}

	/** A new client of the example, logged in as user1. */
	protected static ExampleClient loggedIn() throws Exception
	{
		// Each call builds its own client, so the shared client stays logged out.
		ExampleClient c = new ExampleClient(server.getPort());
		c.login("user1");
		return c;
	}

	protected static void assertContains(Response page, String[] parts)
	{
		for (int i = 0; i < parts.length; i++)
			assertTrue(parts[i] + " in\n" + page.body, page.body.contains(parts[i]));
	}
}

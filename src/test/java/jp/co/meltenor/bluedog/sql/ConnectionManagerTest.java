/*
 * Sets up H2 in-memory pools from an XML datasource description and checks how ConnectionManager
 * hands out and closes connections. One pool is plain, one logs its connections, and one is
 * limited to two connections. The log category "connectionlog" is captured into a shared
 * StringWriter once for the class, so every test's log text accumulates there. Requests and
 * sessions are dynamic-proxy stubs that answer every String getter with a fixed id.
 */
package jp.co.meltenor.bluedog.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import jp.co.meltenor.bluedog.ui.control.Page;

import org.apache.log4j.Category;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * DataSourceConfig builds the pools of a datasource file and ConnectionManager hands out and
 * closes their connections, with H2 in memory as the database.
 */
public class ConnectionManagerTest
{
	/**
	 * Static and never cleared, so later assertions find text written by any earlier test in the
	 * class.
	 */
	private static final StringWriter log = new StringWriter();

	@BeforeClass
	public static void configure() throws Exception
	{
		// The pattern "%m%n" writes only the message and a newline, so the assertions can search
		// for plain text.
		Category.getInstance("connectionlog").addAppender(new WriterAppender(new PatternLayout("%m%n"), log));
		// The "small" pool allows at most two active connections and waits up to 2000 ms for a
		// free one, which loggedConnectionsGoBackToThePool relies on.
		String xml = "<datasources>"
				+ "<datasource name='DefaultDataSource'>" + properties("main") + "</datasource>"
				+ "<datasource name='logged' connectionLog='true'>" + properties("other") + "</datasource>"
				+ "<datasource name='small' connectionLog='true'>" + properties("small")
				+ "<property name='maxActive' value='2'/><property name='maxWait' value='2000'/></datasource>"
				+ "</datasources>";
		DataSourceConfig.getInstance().configure(new ByteArrayInputStream(xml.getBytes("UTF-8")));
	}

	private static String properties(String db)
	{
		// With DB_CLOSE_DELAY=-1, H2 keeps each in-memory database alive after its last connection
		// closes, so later borrows see the same database.
		return "<property name='driverClassName' value='org.h2.Driver'/>"
				+ "<property name='url' value='jdbc:h2:mem:" + db + ";DB_CLOSE_DELAY=-1'/>"
				+ "<property name='username' value='sa'/><property name='password' value='pw'/>";
	}

	@Test
	public void poolsAreHandedOutByName() throws Exception
	{
		Connection conn = ConnectionManager.getConnection();
		ResultSet rs = conn.createStatement().executeQuery("SELECT 1");
		rs.next();
		assertEquals(1, rs.getInt(1));
		conn.close();
		Connection logged = ConnectionManager.getConnection("logged");
		logged.close();
		// With one connection open and none idle in the "logged" pool, the open line reads
		// Active[1] Idle[0].
		assertTrue(log.toString(), log.toString().contains(">>> Connection Open Active[1] Idle[0]"));
		assertTrue(log.toString(), log.toString().contains("<<< Connection Close"));
		// The log line names the calling test method.
		assertTrue(log.toString(), log.toString().contains("Method[poolsAreHandedOutByName]"));
	}

	@Test
	public void rentalsAreClosedById() throws Exception
	{
		Page page = new Page() {};
		page.setHttpRequest((HttpServletRequest) stub(HttpServletRequest.class, "session-1"));
		page.setSession((HttpSession) stub(HttpSession.class, "session-1"));
		Connection request = ConnectionManager.getRequestConnection("DefaultDataSource", page);
		Connection session = ConnectionManager.getSessionConnection("DefaultDataSource", page);
		Connection closedByCaller = ConnectionManager.getSessionConnection("DefaultDataSource", page);
		closedByCaller.close();

		// Closing by the thread's name closes the request rental but not the session one, which is
		// keyed by the session id.
		ConnectionManager.checkConnectionCloseById(Thread.currentThread().getName());
		assertTrue(request.isClosed());
		assertTrue(!session.isClosed());
		ConnectionManager.checkConnectionCloseById("session-1");
		assertTrue(session.isClosed());
		// The connection the caller closed itself must also be gone from the rental list once both
		// ids are processed.
		assertTrue(ConnectionManager.getRentalList().isEmpty());
	}

	@Test
	public void loggedConnectionsGoBackToThePool() throws Exception
	{
		Page page = new Page() {};
		page.setHttpRequest((HttpServletRequest) stub(HttpServletRequest.class, "session-2"));
		page.setSession((HttpSession) stub(HttpSession.class, "session-2"));
		// Five borrows from a pool of two: if the connection check did not return each connection
		// to the pool, the third borrow would wait out the 2000 ms limit and fail.
		for (int i = 0; i < 5; i++)
		{
			ConnectionManager.getRequestConnection("small", page).createStatement().executeQuery("SELECT 1");
			ConnectionManager.checkConnectionCloseById(Thread.currentThread().getName());
		}
	}

	/**
	 * A request or session whose getSession answers the session, each String getter the id, and the
	 * rest null.
	 */
	private static Object stub(final Class type, final String id)
	{
		// getSession returns a new session stub on every call. A method with a primitive return
		// type would fail when the handler returns null, so these stubs fit only callers that use
		// object-returning methods.
		return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, new InvocationHandler()
		{
			public Object invoke(Object proxy, Method method, Object[] args)
			{
				if (method.getName().equals("getSession"))
				{
					return stub(HttpSession.class, id);
				}
				return method.getReturnType() == String.class ? id : null;
			}
		});
	}
}

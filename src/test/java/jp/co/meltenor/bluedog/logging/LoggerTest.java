/*
 * Adds a recording appender to the log4j category "framework", logs one exception of each marker
 * kind through Logger.levelOf, and compares the recorded levels and messages in call order. The
 * appender is never removed, so it stays on that category for the rest of the JVM.
 */
package jp.co.meltenor.bluedog.logging;

import static org.junit.Assert.assertEquals;


import jp.co.meltenor.bluedog.exception.FatalLevel;
import jp.co.meltenor.bluedog.exception.InfoLevel;
import jp.co.meltenor.bluedog.exception.WarningLevel;

import org.apache.log4j.Category;
import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

/**
 * Logger.levelOf logs an exception at the level of its marker interface.
 */
public class LoggerTest
{
	static class Fatal extends Exception implements FatalLevel {}
	static class Warning extends Exception implements WarningLevel {}
	static class Info extends Exception implements InfoLevel
	{
		/**
		 * Only this exception carries a message, so only its record gains the ", I01" suffix after
		 * the text it was logged with.
		 */
		Info() { super("I01"); }
	}

	@Test
	public void levelFollowsTheMarker()
	{
		final StringBuffer out = new StringBuffer();
		Category.getInstance("framework").addAppender(new AppenderSkeleton()
		{
			protected void append(LoggingEvent event)
			{
				// Each event is recorded as its level, a space and its message, ended by a bar, so
				// the four calls concatenate into one comparable string.
				out.append(event.getLevel()).append(' ').append(event.getMessage()).append('|');
			}
			public void close() {}
			public boolean requiresLayout() { return false; }
		});
		Logger.levelOf("a", new Fatal());
		Logger.levelOf("b", new Warning());
		Logger.levelOf("c", new Info());
		// This exception implements no marker interface, so it is expected to come out at ERROR.
		Logger.levelOf("d", new IllegalStateException());
		assertEquals("FATAL a|WARN b|INFO c, I01|ERROR d|", out.toString());
	}
}

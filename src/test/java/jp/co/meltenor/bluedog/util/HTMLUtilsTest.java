package jp.co.meltenor.bluedog.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Text for a quoted script string keeps its quotes and backslashes inside the string.
 */
public class HTMLUtilsTest
{
	@Test
	public void aBackslashIsEscapedForAScriptString()
	{
		assertEquals("C:\\\\data\\\\", HTMLUtils.escapeScript("C:\\data\\"));
		assertEquals("say \\\"hi\\\" \\'now\\'", HTMLUtils.escapeScript("say \"hi\" 'now'"));
	}
}

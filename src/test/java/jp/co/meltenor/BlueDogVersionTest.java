/*
 * Checks that BlueDogVersion.loadVersionInfo finds its version text on the class path, and that
 * the text starts with the expected label.
 */
package jp.co.meltenor;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The version window shows the whole version text from the jar.
 */
public class BlueDogVersionTest
{
	@Test
	public void versionTextIsFoundOnTheClassPath()
	{
		assertTrue(BlueDogVersion.loadVersionInfo().startsWith("BlueDOG Version : "));
	}
}

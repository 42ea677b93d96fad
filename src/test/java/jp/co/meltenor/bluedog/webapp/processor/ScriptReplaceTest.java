/*
 * Replacement ends and replaces each original occurrence once, even when the inserted text itself
 * contains the searched text.
 */
package jp.co.meltenor.bluedog.webapp.processor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Replacing text in a script ends, also where the inserted text holds the searched text again.
 */
public class ScriptReplaceTest
{
	@Test(timeout = 5000)
	public void aReplacementThatHoldsTheSearchedTextEnds()
	{
		// The inserted name "thisDate" contains "this" again, yet it is left alone.
		assertEquals("check(document.all('thisDate'))", ResponseSupport.replaceUserScript("check(this)", "thisDate"));
		// Each "a" becomes "aa" once, giving "aa-aa".
		assertEquals("aa-aa", XMLResponseCreator.replaceAll("a-a", "a", "aa"));
	}
}

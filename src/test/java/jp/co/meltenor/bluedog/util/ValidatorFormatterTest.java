/*
 * Number checks accept a minus sign only at the start or the end, and formatting treats the
 * separator as plain text.
 */
package jp.co.meltenor.bluedog.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Rules of the number check and the format that the number and format text boxes rest on.
 */
public class ValidatorFormatterTest
{
	@Test
	public void aMinusSignStandsOnlyAtTheStartOrTheEnd()
	{
		assertTrue(Validator.isNumberOfDigitCheck("-123", 5, 0));
		assertTrue(Validator.isNumberOfDigitCheck("123-", 5, 0));
		assertFalse(Validator.isNumberOfDigitCheck("12-3", 5, 0));
		// A sign at both ends counts as misplaced, just like one in the middle.
		assertFalse(Validator.isNumberOfDigitCheck("-1-", 5, 0));
	}

	/**
	 * The timeout makes a formatting call that never returns fail the test instead of hanging the
	 * build.
	 */
	@Test(timeout = 5000)
	public void theSeparatorOfAFormatIsTakenLiterally()
	{
		assertEquals("2006.05.15", Formatter.getFormat("20060515", "yyyy.MM.dd", "."));
		// Input shorter than the pattern gives only the part it covers, with no trailing
		// separator.
		assertEquals("2006", Formatter.getFormat("2006", "yyyy.MM.dd", "."));
		assertEquals("20060515", Formatter.getFormat("20060515", "yyyyMMdd", ""));
	}
}

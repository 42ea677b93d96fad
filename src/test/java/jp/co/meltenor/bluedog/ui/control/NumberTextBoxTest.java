/*
 * A number text box with two decimals cuts the extra digits rather than rounding them.
 */
package jp.co.meltenor.bluedog.ui.control;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The number text box cuts a value to its decimal length as the value is written.
 */
public class NumberTextBoxTest
{
	@Test
	public void aValueIsCutAsItIsWritten()
	{
		NumberTextBoxImpl box = new NumberTextBoxImpl();
		box.setDecimalLength("2");
		box.setDouble(0.29);
		assertEquals("0.29", box.getText());
		// 1.239 becomes 1.23, not 1.24.
		box.setDouble(1.239);
		assertEquals("1.23", box.getText());
	}
}

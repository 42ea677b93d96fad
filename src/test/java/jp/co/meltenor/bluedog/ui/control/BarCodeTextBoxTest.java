package jp.co.meltenor.bluedog.ui.control;

import static org.junit.Assert.assertTrue;

import java.util.Locale;

import jp.co.meltenor.bluedog.webapp.ThreadManager;

import org.junit.Test;

/**
 * A bar code box filled to its maximum length posts its input-complete event.
 */
public class BarCodeTextBoxTest
{
	@Test
	public void aFullBoxPostsInputComplete() throws Exception
	{
		// the request thread's name carries the locale of the alert texts
		ThreadManager.naming(Locale.US);
		BarCodeTextBoxImpl box = new BarCodeTextBoxImpl();
		box.setId("bar");
		box.setMaxLength("13");
		box.setInputCompleteEvent(true);
		box.setClientErrInputMode("CLIENT_ERR_INPUT");
		box.setClientErrMaxLength("CLIENT_ERR_LENGTH");
		String html = box.writeHtml("bar", "bar", 0, 0, "", box, null, new ListCellCellProperty());
		assertTrue(html, html.matches("(?s).* onkeyup=\"if\\( getByte\\(document.all\\('bar'\\).value\\) >= 13 \\) \\{ if\\(bar_Blur\\(\\)\\)\\{[^\"]*'inputComplete'.*"));
	}
}

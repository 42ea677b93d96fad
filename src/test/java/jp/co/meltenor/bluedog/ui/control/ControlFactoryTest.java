/*
 * A factory that was never configured has no template for the client's locale and no base file,
 * and asking it for a control must end in TemplateNotFoundException.
 */
package jp.co.meltenor.bluedog.ui.control;

import java.util.Locale;

import jp.co.meltenor.bluedog.exception.TemplateNotFoundException;
import jp.co.meltenor.bluedog.webapp.ThreadManager;

import org.junit.Test;

/**
 * A factory with no template for the client's locale and no base file gives
 * TemplateNotFoundException, not NullPointerException.
 */
public class ControlFactoryTest
{
	@Test(expected = TemplateNotFoundException.class)
	public void unconfiguredFactoryThrowsTemplateNotFound() throws Exception
	{
		Thread current = Thread.currentThread();
		String name = current.getName();
		// naming renames the current thread, which is why the original name is restored in finally
		// so later tests on this thread keep it.
		ThreadManager.naming(Locale.US);
		try
		{
			// This test class stands for a factory that was never configured.
			ControlFactory.getInstance(ControlFactoryTest.class, "ctl", "default");
		}
		finally
		{
			current.setName(name);
		}
	}
}

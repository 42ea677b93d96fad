/*
 * Copies the example web root into a temporary folder and deletes its application config. It then
 * starts the server on a free port with the output captured, and checks that the log names the
 * missing file and that a page answers 500.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * ActionServlet does not start when a file named in web.xml is missing.
 */
public class ExampleStartFailureTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void missingApplicationConfigStopsTheServlet() throws Exception
	{
		Path from = Paths.get("example");
		Path to = folder.getRoot().toPath();
		Stream<Path> files = Files.walk(from);
		// Directories are skipped, so each file's parent folder is created just before the copy.
		for (Iterator<Path> it = files.iterator(); it.hasNext();)
		{
			Path file = it.next();
			if (!Files.isDirectory(file))
			{
				Files.createDirectories(to.resolve(from.relativize(file)).getParent());
				Files.copy(file, to.resolve(from.relativize(file)));
			}
		}
		// Closes the walk stream once the copying is done.
		files.close();
		File missing = new File(folder.getRoot(), "WEB-INF/conf/application-config.xml");
		assertTrue(missing.delete());

		// Capture starts before the server is built, so the startup failure lines are in the
		// output.
		ByteArrayOutputStream output = ExampleClient.captureOutput();
		ExampleServer server = new ExampleServer(folder.getRoot(), 0);
		try
		{
			String log = output.toString("UTF-8");
			assertTrue(log, log.contains("InitializationException: application-config file [" + missing.getAbsolutePath() + "] does not exists."));
			// Tomcat still starts and answers, but the failed servlet makes the page return 500.
			assertEquals(500, new ExampleClient(server.getPort()).get("/login.do").status);
		}
		finally
		{
			// The finally stops Tomcat even when an assertion fails.
			server.stop();
		}
	}
}

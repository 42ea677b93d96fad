package example;

import java.io.File;

import org.apache.catalina.Context;
import org.apache.catalina.WebResourceRoot;
import org.apache.catalina.startup.Tomcat;
import org.apache.catalina.webresources.DirResourceSet;
import org.apache.catalina.webresources.StandardRoot;
import org.apache.tomcat.util.scan.StandardJarScanner;

/**
 * 例題のWebアプリケーションを組み込みの Tomcat 9 で起動するクラスです。<br>
 * Webルート example/ をコンテキストパス "" で 127.0.0.1 に公開します。
 * フレームワークと例題の Page クラスはクラスパス (テストのクラスパス) から読み込まれます。<br>
 * <code>mvn -B test-compile exec:java</code> で起動し、ポートはシステムプロパティ
 * <code>example.port</code> (0 は空いているポート) で指定します。
 */
public class ExampleServer
{
	/**
	 * バージョン文字列を返します。
	 * @return リビジョン番号。
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	/** 組み込みの Tomcat */
	private final Tomcat tomcat = new Tomcat();

	/**
	 * Webルートを公開して Tomcat を起動します。
	 * @param webRoot Webルートのフォルダ
	 * @param port ポート番号 (0 は空いているポート)
	 * @throws Exception 起動できない場合
	 */
	public ExampleServer(File webRoot, int port) throws Exception
	{
		tomcat.setBaseDir(new File("target", "tomcat").getAbsolutePath());
		tomcat.setHostname("127.0.0.1");
		tomcat.setPort(port);
		// Binds the connector to the loopback address only.
		tomcat.getConnector().setProperty("address", "127.0.0.1");
		// exec:java のクラスローダを Webアプリケーションの親にします。
		tomcat.getServer().setParentClassLoader(ExampleServer.class.getClassLoader());
		Context context = tomcat.addWebapp("", webRoot.getAbsolutePath());
		// クラスパス上のフォルダの META-INF にあるタグライブラリ記述子も探します。
		((StandardJarScanner) context.getJarScanner()).setScanAllDirectories(true);
		// フレームワークのクライアントファイル (js, css, img) を Webアプリケーションのルートに重ねます。
		WebResourceRoot resources = new StandardRoot(context);
		// Post resources are searched after the web root's own files, so a file in the web root
		// takes precedence over one at the same path here.
		resources.addPostResources(new DirResourceSet(resources, "/", new File("src/main/webapp").getAbsolutePath(), "/"));
		// The resources are set before start, so the context starts with both folders.
		context.setResources(resources);
		tomcat.start();
	}

	/**
	 * 待ち受けているポート番号を返します。
	 * @return ポート番号
	 */
	public int getPort()
	{
		// Returns the bound port, for example a free port chosen when 0 was requested.
		return tomcat.getConnector().getLocalPort();
	}

	/**
	 * Tomcat を停止します。
	 * @throws Exception 停止できない場合
	 */
	public void stop() throws Exception
	{
		tomcat.stop();
		// destroy after stop releases the server for good, so this instance cannot be started
		// again.
		tomcat.destroy();
	}

	/**
	 * 例題を起動し、停止されるまで待ちます。
	 * @param args 使用しません。
	 * @throws Exception 起動できない場合
	 */
	public static void main(String[] args) throws Exception
	{
		// Uses port 8080 when example.port is not set.
		final ExampleServer server = new ExampleServer(new File("example"), Integer.getInteger("example.port", 8080).intValue());
		// Ctrl-C でも Webアプリケーションを終了させます (ActionServlet.destroy、一時フォルダの削除)。
		Runtime.getRuntime().addShutdownHook(new Thread()
		{
			public void run()
			{
				try
				{
					server.stop();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		System.out.println("BlueDog example: http://127.0.0.1:" + server.getPort() + "/");
		// Blocks the main thread until the Tomcat server is told to shut down.
		server.tomcat.getServer().await();
	}
}

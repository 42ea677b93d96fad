/*
 * A small HTTP client for the tests. Every request goes through send, which adds the stored
 * cookies and the current Accept-Language, never follows redirects, and stores the cookies of the
 * answer, so calls on one instance share one server session. post, event, login and upload only
 * build a body for send, and event puts the three control fields ahead of the form fields.
 * language is shared state, changed for a single call by get(path, language) and restored after
 * it. captureOutput stands apart: it copies System.out into a buffer so tests can read the server
 * log.
 */
package example;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * テストから例題に HTTP で要求を送るクライアントです。セッションのクッキーを保持します。
 */
public class ExampleClient
{
	/**
	 * バージョン文字列を返します。
	 * @return リビジョン番号。
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	/** 応答です。 */
	public static class Response
	{
		/**
		 * For 400 and above, data and body come from the error stream.
		 */
		public int status;
		public byte[] data;
		/**
		 * data decoded as UTF-8.
		 */
		public String body;
		public HttpURLConnection connection;

		/** ヘッダの値を返します。 */
		public String header(String name)
		{
			return connection.getHeaderField(name);
		}

		/** ページの hidden 欄 __VIEWSTATE の値を返します。 */
		public String viewState()
		{
			// Takes the first hidden __VIEWSTATE field, up to the next double quote, without
			// unescaping. Returns null when the page has none.
			Matcher m = Pattern.compile("name=\"__VIEWSTATE\" value=\"([^\"]*)\"").matcher(body);
			return m.find() ? m.group(1) : null;
		}
	}

	private final String base;
	/**
	 * A null store gives an in-memory store. Accepting all cookies keeps the session cookie set by
	 * 127.0.0.1.
	 */
	private final CookieManager cookies = new CookieManager(null, CookiePolicy.ACCEPT_ALL);

	/** 要求の Accept-Language */
	public String language = "en-US";

	public ExampleClient(int port)
	{
		base = "http://127.0.0.1:" + port;
	}

	/** GET を送ります。 */
	public Response get(String path) throws Exception
	{
		return send(path, null, null);
	}

	/** 名前と値を交互に並べたパラメータで、フォームの POST を送ります。 */
	public Response post(String path, String[] params) throws Exception
	{
		StringBuffer sb = new StringBuffer();
		// params must hold name and value pairs; an odd length runs past the array at params[i +
		// 1].
		for (int i = 0; i < params.length; i += 2)
		{
			if (sb.length() > 0)
				sb.append('&');
			// Form encoding in UTF-8, so a space becomes + and a comma becomes %2C.
			sb.append(URLEncoder.encode(params[i], "UTF-8")).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		return send(path, "application/x-www-form-urlencoded", sb.toString().getBytes("UTF-8"));
	}

	/** イベントの対象、引数、ビューステートに、名前と値を交互に並べたパラメータを続けて POST を送ります。 */
	public Response event(String path, String target, String args, String viewState, String[] params) throws Exception
	{
		String[] all = new String[params.length + 6];
		// The control fields come first and the form fields after them. For example, target add
		// and args click,2 start the body with __EVENTTARGET=add&__EVENTARGS=click%2C2.
		System.arraycopy(new String[] { "__EVENTTARGET", target, "__EVENTARGS", args, "__VIEWSTATE", viewState }, 0, all, 0, 6);
		System.arraycopy(params, 0, all, 6, params.length);
		return post(path, all);
	}

	/** ログイン画面のイベントでユーザーをセッションに入れます。 */
	public Response login(String user) throws Exception
	{
		// Sends no view state. The user name is the second event argument, for example
		// click,user1.
		return post("/login.do", new String[] { "__EVENTTARGET", "login", "__EVENTARGS", "click," + user });
	}

	/** 要求の Accept-Language を一度だけ変えて GET を送ります。 */
	public Response get(String path, String language) throws Exception
	{
		String original = this.language;
		this.language = language;
		try
		{
			return get(path);
		}
		finally
		{
			// The finally restores the previous language even when the request throws.
			this.language = original;
		}
	}

	/** ファイル欄を 1 つ持つ multipart の POST を送ります。 */
	public Response upload(String path, String[] params, String field, String fileName, byte[] content) throws Exception
	{
		return upload(path, params, new String[] { field, fileName }, new byte[][] { content });
	}

	/** ファイル欄 (欄名とファイル名の組) を並べた multipart の POST を送ります。 */
	public Response upload(String path, String[] params, String[] files, byte[][] contents) throws Exception
	{
		// A time-based boundary makes it unlikely that the boundary text also appears inside the
		// contents.
		String boundary = "----bluedog" + System.nanoTime();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int i = 0; i < params.length; i += 2)
		{
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + params[i] + "\"\r\n\r\n"
				+ params[i + 1] + "\r\n").getBytes("UTF-8"));
		}
		for (int i = 0; i < contents.length; i++)
		{
			// files holds pairs: the field name at 2*i and the file name at 2*i+1, matching
			// contents[i]. The second file uses files[2] and files[3].
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + files[2 * i] + "\"; filename=\""
				+ files[2 * i + 1] + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			body.write(contents[i]);
			body.write("\r\n".getBytes("UTF-8"));
		}
		// The last boundary carries a trailing -- to end the body.
		body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		return send(path, "multipart/form-data; boundary=" + boundary, body.toByteArray());
	}

	/** セッションIDを返します。 */
	public String sessionId()
	{
		// Returns null while no JSESSIONID cookie has been received, for example before the first
		// response.
		for (Iterator it = cookies.getCookieStore().getCookies().iterator(); it.hasNext();)
		{
			HttpCookie cookie = (HttpCookie) it.next();
			if (cookie.getName().equals("JSESSIONID"))
				return cookie.getValue();
		}
		return null;
	}

	private Response send(String path, String contentType, byte[] body) throws Exception
	{
		// The same URI keys the cookie store both when reading and when storing cookies.
		URI uri = new URI(base + path);
		HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
		// Redirects are not followed, so tests can see the 302 status and the Location header.
		c.setInstanceFollowRedirects(false);
		c.setRequestProperty("Accept-Language", language);
		// Gives the Cookie header values stored for this URI, each added to the request.
		Map headers = cookies.get(uri, new HashMap());
		for (Iterator it = headers.keySet().iterator(); it.hasNext();)
		{
			String name = (String) it.next();
			for (Iterator v = ((List) headers.get(name)).iterator(); v.hasNext();)
				c.addRequestProperty(name, (String) v.next());
		}
		// A null body means GET; any body, even an empty one, makes a POST.
		if (body != null)
		{
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", contentType);
			OutputStream out = c.getOutputStream();
			out.write(body);
			out.close();
		}
		Response r = new Response();
		r.connection = c;
		r.status = c.getResponseCode();
		// Stores the Set-Cookie headers of this answer so the next request sends them.
		cookies.put(uri, c.getHeaderFields());
		// getInputStream throws for error statuses, so the error stream is read instead. A missing
		// error stream gives empty data.
		InputStream in = r.status >= 400 ? c.getErrorStream() : c.getInputStream();
		r.data = in == null ? new byte[0] : read(in);
		r.body = new String(r.data, "UTF-8");
		return r;
	}

	/** ストリームを最後まで読みます。 */
	public static byte[] read(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Reads until read returns -1, then closes the stream it was given.
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		in.close();
		return out.toByteArray();
	}

	/**
	 * 標準出力 (ログの出力先) をこれ以降写し取ります。Tomcat の起動前に呼びます。
	 * @return 写し取った出力
	 */
	public static ByteArrayOutputStream captureOutput()
	{
		// Keeps the original stream, so output still reaches the console while being copied.
		final PrintStream original = System.out;
		final ByteArrayOutputStream copy = new ByteArrayOutputStream();
		// The true argument flushes on each println, so log lines reach the copy without waiting.
		System.setOut(new PrintStream(new OutputStream()
		{
			public void write(int b)
			{
				original.write(b);
				copy.write(b);
			}

			public void write(byte[] b, int off, int len)
			{
				original.write(b, off, len);
				copy.write(b, off, len);
			}
		}, true));
		// The buffer keeps growing for the rest of the JVM, so tests call reset before the part
		// they check.
		return copy;
	}
}

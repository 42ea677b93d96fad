/*
 * Shows a small window with the product name above text read from a classpath resource.
 * loadVersionInfo does the reading and always returns a string: a missing resource or a read
 * failure becomes a message, not an exception.
 */
package jp.co.meltenor;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class BlueDogVersion {
	public static final String PRODUCTNAME = "bluedog.jar";
	public static final String VER_INFO_FILE = "/jp/co/meltenor/BlueDogVersion.txt";
	/**
	 * バージョン情報をウィンドウに表示します。
	 * 
	 * @param args
	 *            アプリケーションに対する引数。
	 */
	public static void main(String args[])  {
	
		JFrame frame = new JFrame("Version Information");
		frame.setLocationRelativeTo(null);
		frame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		frame.setSize(400, 100);
	
		JLabel label1 = new JLabel(PRODUCTNAME);
	
		JTextArea textarea = new JTextArea();
		textarea.setText(loadVersionInfo());
		textarea.setEditable(false);
		
		frame.getContentPane().add(label1, java.awt.BorderLayout.NORTH);
		frame.getContentPane().add(textarea, java.awt.BorderLayout.CENTER);
		frame.setVisible(true);
	}

	/**
	 * Cached Class used to find the resource. The first loadVersionInfo call fills it through
	 * classForName, and later calls reuse it.
	 */
	static Class versionClass;
	public static String loadVersionInfo() {
		BufferedReader br = null;
		String lineBuf = "";
		try {
			// The leading slash in VER_INFO_FILE makes getResource look the file up from the
			// classpath root rather than from this class's package.
			URL resource = (versionClass == null ? (versionClass = classForName("jp.co.meltenor.BlueDogVersion")) : versionClass).getResource(VER_INFO_FILE);
			if (resource == null) return VER_INFO_FILE + " is not found.";
			
			br = new BufferedReader(new InputStreamReader(resource.openStream() ),10);

			StringBuffer buf = new StringBuffer();
			while( (lineBuf = br.readLine()) != null ) {
				// Every line gets a newline, the last one included, so a two-line file yields
				// "a\nb\n".
				buf.append( lineBuf ).append("\n");
			}
			return buf.toString();
		} catch (FileNotFoundException fnfe) {
			return VER_INFO_FILE + " is not found.";
		} catch (IOException e) {
			return "Can not get Vesion info.";
		}
	}
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			// Rethrows as an Error, so the IOException handlers in loadVersionInfo do not catch
			// it.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}

/*
 * Compresses and decompresses whole byte arrays in memory with the JDK gzip streams, so
 * extract(compress(b)) returns the original bytes. Both methods are static and keep no state
 * between calls.
 */
package jp.co.meltenor.bluedog.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * gzip 形式の圧縮・解凍を行う static クラスです。<br>
 */
public class GZIPUtils
{
	/**
	 * clsssのバージョン情報を取得します。<BR>
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	/**
	 * バイト配列を gzip 形式で圧縮します。<br>
	 * @param source 圧縮するバイト配列
	 * @return 圧縮されたバイト配列
	 * @throws IOException 圧縮に失敗した場合
	 */
	public static byte[] compress(byte[] source) throws IOException
	{
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		GZIPOutputStream out = new GZIPOutputStream(bout);
		out.write(source);
		// close finishes the deflater and writes the gzip trailer; reading bout before this would
		// give incomplete data.
		out.close();
		return bout.toByteArray();
	}

	/**
	 * gzip 形式で圧縮されたバイト配列を解凍します。<br>
	 * @param gziped 圧縮されたバイト配列
	 * @return 解凍されたバイト配列
	 * @throws IOException gzip 形式でない場合
	 */
	public static byte[] extract(byte[] gziped) throws IOException
	{
		// The GZIPInputStream constructor reads the gzip header at once, so input that is not gzip
		// fails here with an IOException.
		GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(gziped));
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// read returns -1 at the end of the stream, which stops the loop; each pass copies at most
		// 4096 bytes.
		for (int length; (length = in.read(buffer)) > 0;)
		{
			bout.write(buffer, 0, length);
		}
		in.close();
		return bout.toByteArray();
	}

	/**
	 * static メソッドのみで使用します。
	 */
	private GZIPUtils()
	{
	}
}
//end of class

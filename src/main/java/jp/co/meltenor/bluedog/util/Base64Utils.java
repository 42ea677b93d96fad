package jp.co.meltenor.bluedog.util;

import java.io.IOException;
import java.util.Base64;

/**
 * Base64のエンコード・デコードを行う static クラスです。<br>
 * @version $Revision: 13 $, $Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
 */


public class Base64Utils
{
	/**
	 * clsssのバージョン情報を取得します。<BR>
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	/**
	 * BASE64のEncoderを行います。<br>
	 * <p>返却値は、Base64Encoded文字列です。
	 * @param source バイト型配列
	 * @return Base64Encoded文字列
	 */
	public static String encode(byte[] source) 
	{
		// A null array gives null back rather than throwing, so callers must handle a null result.
		if (source == null) 
		{
			return null ;
		}
		
		return Base64.getEncoder().encodeToString(source) ;
	}

	/**
	 * BASE64のDecoderを行います。<br>
	 * <p>返却値は、バイト型の配列です。
	 * @param encoded Base64Encoded文字列
	 * @return バイト型配列
	 * @exception IOException
	 */
	public static byte[] decode(String encoded) throws IOException 
	{
		// A null string gives null back; malformed input throws IOException.
		if (encoded == null) 
		{
			return null ;
		}

		try
		{
			// The MIME decoder also reads values broken into lines.
			return Base64.getMimeDecoder().decode(encoded) ;
		}
		catch (IllegalArgumentException e)
		{
			throw new IOException(e.getMessage(), e) ;
		}
	}

	
	/**
	 * Static methods only; instances are never created.
	 */
	private Base64Utils()
	{
	}

}
//end of class

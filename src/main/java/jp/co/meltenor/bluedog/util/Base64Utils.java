package jp.co.meltenor.bluedog.util;

import java.io.IOException;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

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
		
		BASE64Encoder encoder = new BASE64Encoder() ;
		return encoder.encode(source) ;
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
		// A null string gives null back; malformed input is left to the decoder.
		if (encoded == null) 
		{
			return null ;
		}

		byte[] decodeBytes = null ;
		BASE64Decoder decoder = new BASE64Decoder();
		decodeBytes = decoder.decodeBuffer(encoded) ;
		return decodeBytes ;
	}

	
	/**
	 * Static methods only; instances are never created.
	 */
	private Base64Utils()
	{
	}

}
//end of class

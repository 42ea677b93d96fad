package jp.co.meltenor.bluedog.logging;

import java.io.File;

import org.apache.log4j.xml.DOMConfigurator;

/**
 * Log4j の設定ファイルを設定するクラスです。<br>
 */
public class LogConfigurator
{
//--------------------------------------------------------------
// Class fields
//--------------------------------------------------------------

	private static boolean configured = false;
//--------------------------------------------------------------
// Class variables 
//--------------------------------------------------------------

//--------------------------------------------------------------
// Constructors 
//--------------------------------------------------------------

	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	/**
	 * There are no instances; only the static methods are used.
	 */
	private LogConfigurator()
	{
	}

//--------------------------------------------------------------
// Public methods 
//--------------------------------------------------------------

	/**
	 * 指定された log4j の設定ファイルで log4j を設定します。<br>
	 * freeze() の呼び出し後は IllegalStateException をスローします。<br>
	 * @param log4jXml log4j の設定ファイル
	 */
	public static synchronized void configure(File log4jXml)
		throws Exception
	{
		// Once freeze() has run, every later call fails, so the configuration loaded at startup
		// cannot be replaced.
		if (configured)
			throw new IllegalStateException("Configuration is frozen.");
		// Repeated calls before freeze() are accepted, and each one applies the file again.
		DOMConfigurator.configure(log4jXml.toURL());
	}

	/**
	 * 設定が終了したことを通知します。<br>
	 */
	public static void freeze()
	{
		// There is no way to undo this. From here on configure always throws
		// IllegalStateException.
		configured = true;
	}

//--------------------------------------------------------------
// Package methods 
//--------------------------------------------------------------

//--------------------------------------------------------------
// Protected methods 
//--------------------------------------------------------------

//--------------------------------------------------------------
// Private methods 
//--------------------------------------------------------------

//--------------------------------------------------------------
// Inner classes used in this class 
//--------------------------------------------------------------
}
//end of class

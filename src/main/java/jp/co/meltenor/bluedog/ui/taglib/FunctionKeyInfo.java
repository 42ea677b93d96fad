package jp.co.meltenor.bluedog.ui.taglib;

/**
 * 
 * Holds the utility functions to control Function F1-F12.
 *
 */
public class FunctionKeyInfo 
{
	/**
	 * Return version information
	 *
	 * @return the version information
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	// Constants
	/**
	 * Constant that signifies the FunctionKey F1
	 */
	public static final String FUNCTIONKEY_1 = "F1";

	/**
	 * Constant that signifies the FunctionKey F2
	 */
	public static final String FUNCTIONKEY_2 = "F2";

	/**
	 * Constant that signifies the FunctionKey F3
	 */
	public static final String FUNCTIONKEY_3 = "F3";

	/**
	 * Constant that signifies the FunctionKey F4
	 */
	public static final String FUNCTIONKEY_4 = "F4";

	/**
	 * Constant that signifies the FunctionKey F5
	 */
	public static final String FUNCTIONKEY_5 = "F5";

	/**
	 * Constant that signifies the FunctionKey F6
	 */
	public static final String FUNCTIONKEY_6 = "F6";

	/**
	 * Constant that signifies the FunctionKey F7
	 */
	public static final String FUNCTIONKEY_7 = "F7";

	/**
	 * Constant that signifies the FunctionKey F8
	 */
	public static final String FUNCTIONKEY_8 = "F8";

	/**
	 * Constant that signifies the FunctionKey F9
	 */
	public static final String FUNCTIONKEY_9 = "F9";

	/**
	 * Constant that signifies the FunctionKey F10
	 */
	public static final String FUNCTIONKEY_10 = "F10";

	/**
	 * Constant that signifies the FunctionKey F11
	 */
	public static final String FUNCTIONKEY_11 = "F11";

	/**
	 * Constant that signifies the FunctionKey F12
	 */
	public static final String FUNCTIONKEY_12 = "F12";

	// Function key constant
	private String functionKey = null;

	// Target control ID
	private String targetId = null;

	// Event name
	private String eventName = null;

	// Constructors

	/**
	 * Initialize new instance of functionKeyInfo
	 * @param key FunctionKey
	 * @param id CONTROL ID
	 * @param event Event name
	 */
	public FunctionKeyInfo(String key, String id, String event)
	{
		// Values are stored as given. An unknown key is not rejected here; it later maps to empty
		// strings.
		functionKey = key;
		targetId = id;
		eventName = event;
	}

	/**
	 * Return the target event name
	 * @return the target event name
	 */
	public String getEventName()
	{
		return eventName;
	}

	/**
	 * Return FUNCTIONKEY constant
	 * @return FUNCTIONKEY constant
	 */
	public String getFunctionKey()
	{
		return functionKey;
	}

	/**
	 * Return id of Control that raises the event.
	 * @return id of Control that raises the event.
	 */
	public String getTargetId()
	{
		return targetId;
	}

	/**
	 * Set the target event name
	 * @param string Event name
	 */
	public void setEventName(String string)
	{
		eventName = string;
	}

	/**
	 * Set FUNCTIONKEY constant
	 * @param string FUNCTIONKEY constant
	 */
	public void setFunctionKey(String string)
	{
		// Not validated: a value outside "F1" to "F12" makes getKeyCode and getPropertyName return
		// empty strings.
		functionKey = string;
	}

	/**
	 * Set the id of Control that raises the event.
	 * @param string Control ID
	 */
	public void setTargetId(String string)
	{
		targetId = string;
	}

	/**
	 * Return the key code from the FUNCTIONKEY constant
	 *
	 *@return the key code
	 */
	public String getKeyCode()
	{
		// A missing key yields an empty string rather than an exception.
		if (functionKey == null)
		{
			return "";
		}
		// Matching is exact and case-sensitive, so "f1" yields "". Codes run consecutively: F1
		// gives "112" and each later key adds one, up to "123" for F12.
		if (functionKey.equals(FUNCTIONKEY_1))
		{
			return "112";
		}
		else if (functionKey.equals(FUNCTIONKEY_2))
		{
			return "113";
		}
		else if (functionKey.equals(FUNCTIONKEY_3))
		{
			return "114";
		}
		else if (functionKey.equals(FUNCTIONKEY_4))
		{
			return "115";
		}
		else if (functionKey.equals(FUNCTIONKEY_5))
		{
			return "116";
		}
		else if (functionKey.equals(FUNCTIONKEY_6))
		{
			return "117";
		}
		else if (functionKey.equals(FUNCTIONKEY_7))
		{
			return "118";
		}
		else if (functionKey.equals(FUNCTIONKEY_8))
		{
			return "119";
		}
		else if (functionKey.equals(FUNCTIONKEY_9))
		{
			return "120";
		}
		else if (functionKey.equals(FUNCTIONKEY_10))
		{
			return "121";
		}
		else if (functionKey.equals(FUNCTIONKEY_11))
		{
			return "122";
		}
		else if (functionKey.equals(FUNCTIONKEY_12))
		{
			return "123";
		}
		// Any value other than "F1" to "F12" falls through to an empty string.
		return "";
	}

	/**
	 * Return the property name from FUNCTIONKEY constant
	 *
	 *@return the property name
	 */
	public String getPropertyName()
	{
		// Null yields an empty string, as in getKeyCode.
		if (functionKey == null)
		{
			return "";
		}
		// Returns the name of the constant that holds the key, so "F10" gives "FUNCTIONKEY_10".
		// Matching is exact and case-sensitive.
		if (functionKey.equals(FUNCTIONKEY_1))
		{
			return "FUNCTIONKEY_1";
		}
		else if (functionKey.equals(FUNCTIONKEY_2))
		{
			return "FUNCTIONKEY_2";
		}
		else if (functionKey.equals(FUNCTIONKEY_3))
		{
			return "FUNCTIONKEY_3";
		}
		else if (functionKey.equals(FUNCTIONKEY_4))
		{
			return "FUNCTIONKEY_4";
		}
		else if (functionKey.equals(FUNCTIONKEY_5))
		{
			return "FUNCTIONKEY_5";
		}
		else if (functionKey.equals(FUNCTIONKEY_6))
		{
			return "FUNCTIONKEY_6";
		}
		else if (functionKey.equals(FUNCTIONKEY_7))
		{
			return "FUNCTIONKEY_7";
		}
		else if (functionKey.equals(FUNCTIONKEY_8))
		{
			return "FUNCTIONKEY_8";
		}
		else if (functionKey.equals(FUNCTIONKEY_9))
		{
			return "FUNCTIONKEY_9";
		}
		else if (functionKey.equals(FUNCTIONKEY_10))
		{
			return "FUNCTIONKEY_10";
		}
		else if (functionKey.equals(FUNCTIONKEY_11))
		{
			return "FUNCTIONKEY_11";
		}
		else if (functionKey.equals(FUNCTIONKEY_12))
		{
			return "FUNCTIONKEY_12";
		}
		// Unmatched keys give an empty string.
		return "";
	}
} //end of class

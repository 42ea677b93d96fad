/*
 * Writes one tab-separated info line per user operation to the "operation" log4j category, driven
 * by OperationLog.properties, which is loaded from the class path on the first call to write.
 * write loads the properties under a class lock and checks the Output flag. It then filters by
 * target, event, IP address, user ID and the Display entries through isWrite, maps or shortens the
 * component ID, and appends the sorted request parameters when Description is on. getList and
 * delimiterCheck split comma lists and keep empty entries as empty strings. wProperties, isWrite
 * and wDisplayList are static state shared by all callers once loaded.
 */
package jp.co.meltenor.bluedog.logging;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import jp.co.meltenor.bluedog.ui.control.PasswordTextBox;
import jp.co.meltenor.bluedog.util.DispResources;
import jp.co.meltenor.bluedog.util.StringUtils;
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.Constants;
import jp.co.meltenor.bluedog.webapp.RequestWrapper;

import org.apache.log4j.Category;

/**
 * 操作ロギングを行うためのクラスです。<br>
 * プロパティファイル「/OperationLog.properties」を読み込んでロギングを
 * 行います。プロパティファイルには以下の項目があります。<br>
 * OperationLog.Output<br>
 *  falseの場合、ログ出力を行いません。<br>
 * OperationLog.Target<br>
 *  出力対象(ターゲット)を指定します。「,」区切りで複数指定することができます。<br>
 *  指定しない場合は全ターゲットに処理を適用します。<br>
 * OperationLog.Event<br>
 *  出力対象のイベント名を指定します。「,」区切りで複数指定することができます。<br>
 *  指定しない場合は全イベントに処理を適用します。<br>
 * OperationLog.IPAddress<br>
 *  出力対象のIPアドレスを指定します。「,」区切りで複数指定することができます。<br>
 *  指定しない場合は全IPアドレスに処理を適用します。<br>
 * OperationLog.UserID<br>
 *  出力対象のユーザーIDを指定します。「,」区切りで複数指定することができます。<br>
 *  指定しない場合は全ユーザーIDに処理を適用します。<br>
 * OperationLog.DispType<br>
 *  0または未指定:クラス名の一部(最後のピリオドより後)を表示する。<br>
 *  それ以外:クラス名をそのまま表示する。<br>
 * OperationLog.Description<br>
 *  trueの場合、リクエストにくっついてきたデータを出力します。<br>
 *  パスワード入力欄の値は「****」とし、改行は「\r」「\n」で出力します。<br>
 * OperationLog.Display[任意の文字列]<br>
 *  表示を許可するクラス名の一部を指定できます。<br>
 *  以下の設定値で出力内容が変わります。<br>
 *　 値がALLの場合 ：全クラスのログ表示を許可します。<br>
 *　 ALL以外の場合  ：クラス名に値を含むもののみ表示出力を許可する。<br>
 *
 */
public class OperationLog
{
//--------------------------------------------------------------
// Class fields 
//--------------------------------------------------------------
	private static final String DELIM = "\t";

	/**
	 * Placeholder put between adjacent commas, because StringTokenizer skips empty tokens; getList
	 * turns it back into "".
	 */
	private static final String E_DELIM = "   ";
	
	private static final String BASENAME = "OperationLog.properties";

	private static Category opelog = Category.getInstance("operation");

	private static Properties wProperties = null;

	/**
	 * Cleared only when the properties file is not found. After that, write returns at once on
	 * every call, since wProperties is non-null and the load is never retried.
	 */
	private static boolean isWrite = true;

	/**
	 * Holds the values of all keys containing "OperationLog.Display", collected once at load. An
	 * empty list means there is no component filter.
	 */
	private static List wDisplayList = null;

//--------------------------------------------------------------
// Class variables 
//--------------------------------------------------------------

//--------------------------------------------------------------
// Constructors 
//--------------------------------------------------------------

//--------------------------------------------------------------
// Public methods 
//--------------------------------------------------------------
	/**
	 * SCM の RCS が付加する
	 * リヴィジョンコードを返します。
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	/**
	 * コンストラクタです。<br>
	 */
	private OperationLog()
	{
	}

	/**
	 * 操作ロギングを行います。<br>
	 * 引数requestから取得した情報をもとに、ログを生成します。<br>
	 * @param request HttpServletRequest
	 * @param actionEvent ActionEvent
	 * @param componentID コンポーネントID
	 * @param userID ユーザーID
	 */
	public static void write(RequestWrapper request, ActionEvent actionEvent, String componentID, String userID)
	{
		// The properties are read once, on the first successful call, and reused by every later call.
		synchronized(OperationLog.class)
		{
		if(wProperties == null)
		{
			try
			{
				wProperties = new Properties();
				// The Class object is resolved on first use through classForName and cached in
				// operationLogClass. The file is then looked up at the root of its class loader.
				InputStream in = (operationLogClass == null ? (operationLogClass = classForName("jp.co.meltenor.bluedog.logging.OperationLog")) : operationLogClass).getClassLoader().getResourceAsStream(BASENAME);
				if(in == null)
				{
					// wProperties stays a non-null empty object here, so later calls skip the
					// lookup.
					isWrite = false;
				}
				else
				{
					wProperties.load(in);
					wDisplayList = getDisplayList();
				}
			}
			catch(IOException e)
			{
				e.printStackTrace();
				// Setting this back to null makes the next call try the load again; this call
				// writes nothing.
				wProperties = null;
				return;
			}
		}
		}
		if(!isWrite)
		{
			// log出力を行わない
			return;
        }
		// Only "false", in any letter case, turns output off; a missing key counts as "true".
		if(wProperties.getProperty("OperationLog.Output", "true").equalsIgnoreCase("false"))
		{
			// log出力を行わない(プロパティのフラグ)
			return;
		}
		String ipAddress = request.getRemoteAddr();
        
        String target = "";
        String eventName = "";
        
        // Without an event, target and event stay "". A Target filter such as "A,,B" then still
        // matches, because getList turns the empty entry into "".
        if(actionEvent != null)
        {
            target = actionEvent.getTarget();
            eventName = actionEvent.getEventName();
		}
		if(!isWrite(ipAddress, userID, componentID, target, eventName))
		{
			// log出力を行わない(プロパティ内容による)
			return;
		}
		// A component ID that is itself a property key is replaced by the display text stored
		// under that key's value. If the lookup throws, the ID falls back to the same shortening
		// as the else branch.
		if(wProperties.containsKey(componentID))
		{
			try
			{
				String resourceKey = wProperties.getProperty(componentID);
				componentID = DispResources.getText(resourceKey);
			}
			catch(Exception e)
			{
				Logger.warn("OperationLog configuration error.", e);
				if(wProperties.getProperty("OperationLog.DispType", "0").equals("0"))
				{
					// クラス名の一部を表示
					int index = componentID.lastIndexOf(".");
					if(index >=0)
					{
						// With DispType 0, "a.b.MenuForm" becomes "MenuForm"; an ID with no period
						// is kept whole.
						componentID = componentID.substring(index + 1);
					}
				}
			}
		}
		else
		{
			if(wProperties.getProperty("OperationLog.DispType", "0").equals("0"))
			{
				// クラス名の一部を表示
				int index = componentID.lastIndexOf(".");
				if(index >=0)
				{
					componentID = componentID.substring(index + 1);
				}
			}
		}
		// The field order is IP, user ID, component, target, event, then the optional description.
		// IP and component are the only fields not passed through escapeLineBreak.
		StringBuffer message = new StringBuffer();
		message.append(ipAddress).append(DELIM);
		message.append(StringUtils.escapeLineBreak(userID)).append(DELIM);
		message.append(componentID).append(DELIM);
		message.append(StringUtils.escapeLineBreak(target)).append(DELIM);
		message.append(StringUtils.escapeLineBreak(eventName));
		// Description is on unless the key holds some text other than "true".
		if(wProperties.getProperty("OperationLog.Description", "true").equalsIgnoreCase("true"))
		{
			// リクエストのパラメータも表示する
			message.append(DELIM).append(
				getDescription(request));
		}
		opelog.info(message.toString());
	}

	/**
	 * "__"で始まらないパラメータを、
	 * キーの昇順に「キー=値」の形式で並べた文字列にします。<br>
	 * @param request リクエストです。
	 * @return リクエストパラメータの文字列表現
	 */
	private static String getDescription(HttpServletRequest request)
	{
		List list = new ArrayList();

		for(Enumeration e = request.getParameterNames(); e.hasMoreElements();)
		{
			String key = (String) e.nextElement();
			// Only keys that begin with "__" are dropped; a key such as "a__b" is kept.
			if(key.indexOf("__") != 0)
			{
				list.add(key);
			}
		}
		// Sorting by key gives the same order for the same parameters, whatever order the request
		// returns them in.
		Collections.sort(list);

		StringBuffer sb = new StringBuffer();

		Iterator itr = list.iterator();
		while(itr.hasNext())
		{
			String key = (String) itr.next();
			// Only the first value of a multi-valued parameter is written. The value of a password
			// text box is masked.
			String value = request.getParameter(key);
			// The control stored as a request attribute under the key KEY_CONTROL_CLASS + "." +
			// parameter name decides the masking.
			if (request.getAttribute(Constants.KEY_CONTROL_CLASS + "." + key) instanceof PasswordTextBox)
			{
				value = "****";
			}
			// Each pair starts on a new line, so the description begins with a newline right after
			// the tab. Line breaks inside a name or value are written as \r and \n.
			sb.append("\n").append(StringUtils.escapeLineBreak(key)).append("=").append(StringUtils.escapeLineBreak(value));
		}
		return sb.toString();
	}
	
	/**
	 * 引数を元にログ出力を行うかどうかを判定します。<br>
	 * @param ipAddress IPアドレス
	 * @param userID ユーザーID
	 * @param componentID コンポーネントID
	 * @param target ターゲット
	 * @param event イベント名
	 * @return true:ログ出力を行う場合
	 */
	private static boolean isWrite(String ipAddress, String userID, String componentID, String target, String event)
	{		
		String targetStr = wProperties.getProperty("OperationLog.Target", "");
		// An empty or "ALL" value means no filter. Otherwise the value must equal one list entry
		// exactly, with case and spaces counting.
		if(!targetStr.equals("") && !targetStr.equals("ALL"))
		{
			List list = getList(targetStr);		
			if(!list.contains(target))
			{
				return false;
			}
		}
		
		String eventStr = wProperties.getProperty("OperationLog.Event", "");
		if(!eventStr.equals("") && !eventStr.equals("ALL"))
		{
			List list = getList(eventStr);
			if(!list.contains(event))
			{
				return false;
			}
		}
		
		String ipAddrssStr = wProperties.getProperty("OperationLog.IPAddress", "");
		if(!ipAddrssStr.equals("") && !ipAddrssStr.equals("ALL"))
		{
			List list = getList(ipAddrssStr);
			if(!list.contains(ipAddress))
			{
				return false;
			}
		}
		
		String userIDStr = wProperties.getProperty("OperationLog.UserID", "");
		if(!userIDStr.equals("") && !userIDStr.equals("ALL"))
		{
			List list = getList(userIDStr);
			if(!list.contains(userID))
			{
				return false;
			}
		}
		
		
		// Display entries match as substrings, and the first hit returns true; for example,
		// Display1=Menu accepts "MenuForm".
		if(wDisplayList.size() != 0)
		{
			Iterator itr = wDisplayList.iterator();
			while(itr.hasNext())
			{
				String value = (String)itr.next();
				if(value.equals("ALL"))
				{
					// 全許可の場合はtrueを返す
					return true;
				}
				if(componentID.indexOf(value) >= 0)
				{
					// 全許可ではなく、componentIDに含まれる場合
					return true;
				}
			}
			// どのcomponentIDとも一致しない場合
			return false;
		}
		
		return true;
	}

	/**
	 * 引数の文字列をデリミタで分解してリストにして返します。<br>
	 * @param connString 文字列
	 * @return connStringをデリミタで分解してListにしたリスト
	 */
	private static List getList(String connString)
	{
		String delim = ",";
		if (connString == null) return null;
		connString = delimiterCheck(connString, delim);

		StringTokenizer token = new StringTokenizer(connString, delim);
		List list = new ArrayList();
		while (token.hasMoreTokens() )
		{
			String buf = token.nextToken();
			// Tokens are not trimmed, so "A, B" gives [A, " B"]; only a token that equals the
			// placeholder becomes "".
			if ( buf.equals(E_DELIM) )
			{
				list.add("");
			}
			else
			{
				list.add(buf);
			}
		}
		return list;
	}

	/**
	 * プロパティから表示する内容を取得します。<br>
	 * @return 表示内容のList
	 */
	private static List getDisplayList()
	{
		Iterator itr = wProperties.keySet().iterator();
		ArrayList list = new ArrayList();
		while(itr.hasNext())
		{
			String key = (String)itr.next();
			if(key.indexOf("OperationLog.Display") >= 0)
			{
				String value = wProperties.getProperty(key, "");
				if(!value.equals(""))
				{
					// 何かターゲットが入っている場合
					list.add(value);
				}
			}
		}
		return list;
	}

	/**
	 * デリミタが必要な場合にデリミタと共に空白を設定します。<br>
	 * 「,,」や後尾が「,」の場合、「,[空白],」などと表記してnullになるのを回避します。<br>
	 * @param str 文字列
	 * @param delim デリミタ
	 * @return 修正された文字列
	 */
	private static String delimiterCheck(String str, String delim)
	{
		if (str == null || str.equals(""))
		{
			 return str;
		}
		else
		{
			 if (str.startsWith(delim) )
			{
				// ",A" becomes "   ,A", so the leading empty entry survives tokenizing.
				str = E_DELIM + str;
			 }
		}
		StringBuffer sb = new StringBuffer(str);
		int i;
		int len = sb.length();
		for( i = 0; i < len; i++ )
		{
			// ","が2つ連続で現れた場合
			 if( i < (len - 1) && sb.substring(i, i+2).equals(delim + delim)  )
			{
			 // "A,,B" becomes "A,   ,B". len is refreshed below so the loop covers the longer
			 // buffer; a run such as ",,," is split pair by pair as i moves on.
			 sb.replace(i, i+2, delim + E_DELIM + delim);
			}
			 len = sb.length();
		}
		// The string is non-empty here, so len is at least 1. A trailing comma gets the
		// placeholder too: "A," becomes "A,   ", which gives [A, ""].
		if( sb.substring(len - 1, len).equals(delim) )
		{
			sb = sb.append(E_DELIM);
		}
		return sb.toString();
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
        
    static Class operationLogClass;

	static Class classForName (String className)
	{
		try {
		  // A missing class is rethrown as NoClassDefFoundError, so the caller gets an Error
		  // instead of a checked exception.
		  return Class.forName(className);
		} catch(ClassNotFoundException cnfe) {
		  throw new NoClassDefFoundError(cnfe.getMessage());
		}
    }

//--------------------------------------------------------------
// Inner classes used in this class 
//--------------------------------------------------------------
}
//end of class

/*
 * Carries one client event as a target, an event name and an argument list, all set once by the
 * constructor. isPageLoad recognises the target "page" paired with the event "load".
 */
package jp.co.meltenor.bluedog.webapp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActionEvent implements Serializable {

	private String target = null;

	private String eventName = null;

	/**
	 * The constructor always overwrites this default with its argument, which may be null.
	 */
	private List eventArgs = new ArrayList();

	/**  バージョン文字列を返します.<br>
	 * @return リビジョン番号。
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	public ActionEvent(String target, String eventName, List eventArgs)
	{
		this.target = target;
		this.eventName = eventName;
		this.eventArgs = eventArgs;
	}

	public List getEventArgs()
	{
		return eventArgs;
	}

	public String getEventName()
	{
		return eventName;
	}

	public String getTarget()
	{
		return target;
	}

	public boolean isPageLoad()
	{
		// Both getTarget() and getEventName() must be non-null here, otherwise equals is called on
		// null and a NullPointerException is thrown.
		if (getTarget().equals("page") && getEventName().equals("load")) {
			return true;
		}
		return false;
	}

	public String toString()
	{
		// The output shows only target and event name, never the arguments, for example
		// "[target=page, eventName=load]".
		StringBuffer message = new StringBuffer("[");
		message.append("target=").append(getTarget()).append(", ");
		message.append("eventName=").append(getEventName());
		message.append("]");
		return message.toString();
	}
}

package jp.co.meltenor.bluedog.ui.control;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.RequestParameters;
import jp.co.meltenor.bluedog.webapp.ViewState;

/**
 * Message-display control. Its view-state, request and event hooks do nothing, so every property
 * here lives only as long as this instance and is never restored from a posted page.
 */
public class Message extends Control
{
	public static String getVersion(){
		return "$Revision: 1.3 $,$Date: 2004/09/08 01:28:15 $";
	}
	
	public static final String ICON_NAME_ERROR		= "Error.gif";
	public static final String ICON_NAME_ATTENTION	= "Attention.gif";
	public static final String ICON_NAME_WARNING	= "Warning.gif";
	public static final String ICON_NAME_INFO		= "Information.gif";
	public static final String ICON_NAME_NONE		= "None.gif";
	public static final String ICON_NAME_SPACER		= "Spacer.gif";

	/**
	 * Separates the resource key from its arguments in setMsgResourceKey. A run of several tabs
	 * counts as one separator.
	 */
	public static final String	MSG_DELIM	= "\t";
	
	private String msgResourceKey = null;
	private List msgParameter = null;
	/**
	 * All range bounds are kept as strings; nothing in this class parses or compares them.
	 */
	private String errorNoMin = null;
	private String errorNoMax = null;
	private String attentionNoMin = null;
	private String attentionNoMax = null;
	private String warningNoMin = null;
	private String warningNoMax = null;
	private String infoNoMin = null;
	private String infoNoMax = null;
	private String cssClass = null;

	public void setActionEvent(ActionEvent e) throws Exception
	{
	}

	//Control
	public void loadProperties(ViewState vs) throws Exception
	{
		
	}

	//Control
	public void saveProperties(ViewState vs) throws Exception
	{

	}

	//Control
	public void loadProperties(RequestParameters req) throws Exception
	{
		
	}
	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Set method for msgResourceKey(property name).<BR>
	 * <BR>
	 * Set the msgResourceKey and the List that consists of the arguments to use in msgResourceKey.<BR>
	 *<DIR>
	 *	<BR>
	 *  msgResourceKey		= resourcekeyString + 0x9 + 1st Argument + 0x9 + 2nd Argument...
	 *	<DIR>
	 *		<BR>
	 *      Example 1)	<BR>
	 *			msgResourceKey = "20000004"
	 *<BR>
	 *      Example 2)	<BR>
	 *			msgResourceKey = "10000001" + 0x9 + "DetailInput" + 0x9 + "InputStatus"
	 *<BR>
	 *		</DIR>
	 *</DIR>
	 *	<BR>
	 *
	 * Note:
	 * <DIR>
	 * When you set the value using the API ,I recommend that you use the MSG_DELIM constant.
	 * <BR>
	 *		<BR>
	 *          Example)
	 *			setMsgResourceKey("10000001" + MSG_DELIM + "DetailInput" + MSG_DELIM + "InputStatus")
	 *		</DIR>
	 * @param arg If you specify tokens joined with MSG_DELIM, every token after the first is added to the message parameters.
	 */
	public void	setMsgResourceKey(String arg)
	{
		// A null arg throws NullPointerException here. Example:
		// "10000001\tDetailInput\tInputStatus" gives key "10000001" and adds "DetailInput" and
		// "InputStatus".
		StringTokenizer st = new StringTokenizer(arg, Message.MSG_DELIM);

		// No tokens means arg is empty or only tabs. The raw string is then kept as the key and
		// the parameter list is left untouched.
		if (st.countTokens() == 0)
		{
			this.msgResourceKey = arg;
		}
		else
		{
			this.msgResourceKey = st.nextToken();

			// Arguments are appended to any existing list, including one passed to
			// setMsgParameter. A second call adds to the first call's arguments rather than
			// replacing them. The list is created even when no argument follows.
			if (this.msgParameter== null)
				this.msgParameter = new ArrayList();
			
			// Empty arguments are dropped: "K\t\tX" adds only "X", so later arguments move up a
			// position.
			while (st.hasMoreTokens())
			{
				String str = st.nextToken();
				this.msgParameter.add(str);
			}
		}
	}
	/**
	 * Get method for msgResourceKey(property name).
	 * @return MsgResourceKey
	 */
	public String	getMsgResourceKey()
	{
		return this.msgResourceKey;
	}

	/**
	 * Set method for msgParameter(List).<BR>
	 * If this property is used in the MSG_RESOURCE_KEY with the concatenated token,this set method is unnecassary.<BR>
	 *<BR>
	 * Example)	<BR>
	 *	  List list = new ArrayList();<BR>
	 *        list.add("DetailInput");<BR>
	 *        list.add("InputStatus");<BR>
	 *	  setMsgParameter(list);<BR>
	 *<BR>
	 * @param [msgParameter]the List to use in MSG_RESOURCE_KEY
	 */
	public void	setMsgParameter(List arg)
	{
		// Replaces the list outright, discarding arguments added by setMsgResourceKey. The
		// caller's list itself is stored, not a copy.
		this.msgParameter = arg;
	}
	/**
	 * Get method for msgParameter(property name).
	 * @return msgParameter
	 */
	public List	getMsgParameter()
	{
		return this.msgParameter;
	}
	
	/**
	 * Set method for errorNoMin(property name).
	 * @param errorNoMin
	 */
	public void setErrorNoMin(String errorNoMin)
	{
		this.errorNoMin = errorNoMin;
	}
	/**
	 * Get method for errorNoMin(property name).
	 * @return errorNoMin
	 */
	public String getErrorNoMin()
	{
		return this.errorNoMin;
	}
	
	/**
	 * Set method for errorNoMax(property name).
	 * @param errorNoMax
	 */
	public void setErrorNoMax(String errorNoMax)
	{
		this.errorNoMax = errorNoMax;
	}
	/**
	 * Get method for errorNoMax(property name).
	 * @return errorNoMax
	 */
	public String getErrorNoMax()
	{
		return this.errorNoMax;
	}
	
	/**
	 * Set method for attentionNoMin(property name).
	 * @param attentionNoMin
	 */
	public void setAttentionNoMin(String attentionNoMin)
	{
		this.attentionNoMin = attentionNoMin;
	}
	/**
	 * Get method for attentionNoMin(property name).
	 * @return attentionNoMin
	 */
	public String getAttentionNoMin()
	{
		return this.attentionNoMin;
	}
	
	/**
	 * Set method for attentionNoMax(property name).
	 * @param attentionNoMax
	 */
	public void setAttentionNoMax(String attentionNoMax)
	{
		this.attentionNoMax = attentionNoMax;
	}
	/**
	 * Get method for attentionNoMax(property name).
	 * @return attentionNoMax
	 */
	public String getAttentionNoMax()
	{
		return this.attentionNoMax;
	}
	
	/**
	 * Set method for warningNoMin(property name).
	 * @param warningNoMin
	 */
	public void setWarningNoMin(String warningNoMin)
	{
		this.warningNoMin = warningNoMin;
	}
	/**
	 * Get method for warningNoMin(property name).
	 * @return warningNoMin
	 */
	public String getWarningNoMin()
	{
		return this.warningNoMin;
	}

	/**
	 * Set method for warningNoMax(property name).
	 * @param warningNoMax
	 */
	public void setWarningNoMax(String warningNoMax)
	{
		this.warningNoMax = warningNoMax;
	}
	/**
	 * Get method for warningNoMax(property name).
	 * @return warningNoMax
	 */
	public String getWarningNoMax()
	{
		return this.warningNoMax;
	}

	/**
	 * Set method for infoNoMin(property name).
	 * @param infoNoMin
	 */
	public void setInfoNoMin(String infoNoMin)
	{
		this.infoNoMin = infoNoMin;
	}
	/**
	 * Get method for infoNoMin(property name).
	 * @return infoNoMin
	 */
	public String getInfoNoMin()
	{
		return this.infoNoMin;
	}

	/**
	 * Set method for infoNoMax(property name).
	 * @param infoNoMax
	 */
	public void setInfoNoMax(String infoNoMax)
	{
		this.infoNoMax = infoNoMax;
	}
	/**
	 * Get method for infoNoMax(property name).
	 * @return infoNoMax
	 */
	public String getInfoNoMax()
	{
		return this.infoNoMax;
	}
	
	/**
	 * Set method for cssClass(property name).
	 * @param cssClass
	 */
	public void setCssClass(String cssClass)
	{
		this.cssClass = cssClass;
	}
	/**
	 * Get method for cssClass(property name).
	 * @return cssClass
	 */
	public String getCssClass()
	{
		return this.cssClass;
	}

}

/*
 * Renders a text label as a span, standalone or inside a list cell, with optional inline handlers
 * and server postbacks. createTag picks the display text and calls writeHtml. writeHtml is public,
 * and a name that differs from id switches it into list-cell mode. In that mode empty text becomes
 * &nbsp; and postbacks carry the row and column. Visibility and class set on the cell property
 * override the control's own in either mode. Text, resource key and visibility persist in the
 * ViewState under label-prefixed keys.
 */
package jp.co.meltenor.bluedog.ui.control;

import javax.servlet.http.HttpServletRequest;

import jp.co.meltenor.bluedog.util.Converter;
import jp.co.meltenor.bluedog.util.DispResources;
import jp.co.meltenor.bluedog.util.HTMLUtils;
import jp.co.meltenor.bluedog.util.StringUtils;
import jp.co.meltenor.bluedog.util.Validator;
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.RequestParameters;
import jp.co.meltenor.bluedog.webapp.ViewState;
import jp.co.meltenor.bluedog.webapp.processor.ResponseSupport;
import jp.co.meltenor.bluedog.webapp.processor.XMLResponseCreator;

public class LabelImpl
		extends Control implements ListCellSupport, Label
{

	/**
	 * Event name sent to the postback scripts; the browser event and, for a list cell, its row and
	 * column travel in the argument array.
	 */
	static final public String	EVENT_SERVER = "server";

	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	//ViewState Key
	private static final String	VSKEY_TEXT			= "label_text";
	/**
	 * All three keys carry a label_ prefix; loadProperties and saveProperties must use the same
	 * three.
	 */
	private static final String	VSKEY_RESOURCEKEY	= "label_resourceKey";
	private static final String	VSKEY_VISIBLE		= "label_visible";

	/**
	 * A non-empty text wins in createTag, and resourceKey is then never looked up.
	 */
	private String	text					= null;
	private String	resourceKey				= null;
	private boolean	visible					= true;
	/**
	 * Each event name is looked up in this value by substring search.
	 */
	private String	serverEvents			= null;
	private String	cssClass				= null;
	private String	onclick					= null;
	private String	ondblclick				= null;
	private String	onmousedown				= null;
	private String	onmousemove				= null;
	private String	onmouseout				= null;
	private String	onmouseover				= null;
	private String	onmouseup				= null;

	public void setActionEvent(
		ActionEvent	e
		) throws Exception
	{
	}

	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public String getText()
	{
		return text;
	}

	public void setResourceKey(String resourceKey)
	{
		this.resourceKey = resourceKey;
	}

	public String getResourceKey()
	{
		return resourceKey;
	}

	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	public boolean getVisible()
	{
		return visible;
	}

	public void setServerEvents(String serverEvents)
	{
		this.serverEvents = serverEvents;
	}

	public String getServerEvents()
	{
		return serverEvents;
	}

	public void setCssClass(String cssClass)
	{
		this.cssClass = cssClass;
	}

	public String getCssClass()
	{
		return cssClass;
	}

	public void setOnclick(String onclick)
	{
		this.onclick = onclick;
	}

	public String getOnclick()
	{
		return onclick;
	}

	public void setOndblclick(String ondblclick)
	{
		this.ondblclick = ondblclick;
	}

	public String getOndblclick()
	{
		return ondblclick;
	}

	public void setOnmousedown(String onmousedown)
	{
		this.onmousedown = onmousedown;
	}

	public String getOnmousedown()
	{
		return onmousedown;
	}

	public void setOnmousemove(String onmousemove)
	{
		this.onmousemove = onmousemove;
	}

	public String getOnmousemove()
	{
		return onmousemove;
	}

	public void setOnmouseout(String onmouseout)
	{
		this.onmouseout = onmouseout;
	}

	public String getOnmouseout()
	{
		return onmouseout;
	}

	public void setOnmouseover(String onmouseover)
	{
		this.onmouseover = onmouseover;
	}

	public String getOnmouseover()
	{
		return onmouseover;
	}

	public void setOnmouseup(String onmouseup)
	{
		this.onmouseup = onmouseup;
	}

	public String getOnmouseup()
	{
		return onmouseup;
	}

	public void loadProperties(
		ViewState	viewState
		) throws Exception
	{
		// Restores the three persisted fields; serverEvents, cssClass and the handler scripts are
		// not in the ViewState.
		text		= viewState.getString(VSKEY_TEXT);
		resourceKey	= viewState.getString(VSKEY_RESOURCEKEY);
		visible		= viewState.getBoolean(VSKEY_VISIBLE);
	}

	public void saveProperties(
		ViewState	viewState
		) throws Exception
	{
		viewState.setString	(VSKEY_TEXT			, text);
		viewState.setString	(VSKEY_RESOURCEKEY	, resourceKey);
		viewState.setBoolean(VSKEY_VISIBLE		, visible);
	}

	public void loadProperties(
		RequestParameters	requestParam
		) throws Exception
	{
	}


	/**
	 * Accepts any value, even an empty one with isRequired true, so a label never reports an input
	 * error.
	 */
	public void validate(
		String	value,		// 入力チェックに使用する文字列
		boolean	isRequired	// 必須入力かどうか
		)
	{
		//入力チェックをスキップするように
		return;
	}

	public boolean isCellSaveValue(
	)
	{
		return true;
	}

	public String createXML(
		HttpServletRequest				req
	) throws Exception
	{
		XMLResponseCreator xml = new XMLResponseCreator(getId());
		// Unlike the image link, no function-key entry is put on the request; the response holds
		// only the span as OUTER_HTML under this id.
		xml.setTag(XMLResponseCreator.OUTER_HTML,createTag(req));
		return xml.createTag();
	}

	public XMLResponseCreator.Function createFunction(
		String						name,
		Control						controlImpl,
		ListCellCellProperty		cpr
	)
	{
		return null;
	}
	
	/**
	 * execute要素を生成します。
	 * このコントロールでは生成しないため、nullを返します。
	 * 
	 * @param   id          コントロールid
	 * @param   control     コントロールインタンス
	 * @param   cellProoerty セルプロパティ
     * @return 実行スクリプト
	 */
    public XMLResponseCreator.Execute createExecute(String id, Control control, ListCellCellProperty cellProoerty){
    	return null;
 	}


	public String createFunctionTag(
		String						name,
		Control						controlImpl,
		ListCellCellProperty		cpr
	) throws Exception
	{
		return "";
	}

	public String createTag(
		HttpServletRequest				req
		) throws Exception
	{
		// Display text: a non-empty text wins, then a non-empty resourceKey resolved with
		// DispResources.getText, otherwise null, which writeHtml turns into an empty span.
		// Example: text "" and resourceKey "title.key" show the resource text for that key.
		// Passing the id as both name and id keeps this call out of list-cell mode.
		return writeHtml(getId(),
					getId(),
					0,
					0,
					(getText() != null && !getText().equals("")) ? getText() : ((getResourceKey() != null && !getResourceKey().equals("")) ? DispResources.getText(getResourceKey()) : null),
					this,
					req,
					new ListCellCellProperty());
	}

	public String writeHtml(
		String						name,
		String						id,
		int							rowCnt,
		int							col,
		String						cellDisplayValueName,
		Control						controlImpl,
		HttpServletRequest			req,
		ListCellCellProperty		cpr
	) throws Exception
	{
		LabelImpl		ctrl		= (LabelImpl)controlImpl;
		// In list-cell mode name becomes the span id, while id stays the postback target passed to
		// appendServerEvent.
		boolean			isListCell	= (!id.equals(name));
		String			serverEvents	= Converter.nullToStr(ctrl.getServerEvents(),"");
		StringBuffer	out				= new StringBuffer();


		// Encoding runs before the &nbsp; fallback so the entity stays unescaped, while user text
		// such as "<b>" shows literally.
		cellDisplayValueName = HTMLUtils.encode(Converter.nullToStr(cellDisplayValueName,""));


		out.append("<span");
		out.append(" id=\"");
		out.append(name);
		out.append("\"");

		// A non-empty visible value on the cell property decides alone; the control's own flag
		// counts only when the cell leaves it empty.
		if (!Validator.isEmptyCheck(cpr.getVisible())) {
			if (!cpr.getBoolVisible()) {
				out.append(" style=\"visibility:hidden \"");
			}
		}
		else {
			if (!ctrl.getVisible()) {
				out.append(" style=\"visibility:hidden \"");
			}
		}

		// The cell's class likewise replaces, rather than adds to, the control's class.
		if (!Validator.isEmptyCheck(cpr.getCssClass())) {
			out.append(" class=\"");
			out.append(cpr.getCssClass());
			out.append("\"");
		}
		else {
			if (ctrl.getCssClass() != null && !ctrl.getCssClass().equals("")) {
				out.append(" class=\"");
				out.append(ctrl.getCssClass());
				out.append("\" ");
			}
		}

		// Row and column reach the postback arguments only in list-cell mode; a standalone label
		// sends just the event name.
		appendServerEvent(id, "onclick", serverEvents, ctrl.getOnclick(), rowCnt, col, isListCell, out);
		appendServerEvent(id, "ondblclick", serverEvents, ctrl.getOndblclick(), rowCnt, col, isListCell, out);
		appendServerEvent(id, "onmousedown", serverEvents, ctrl.getOnmousedown(), rowCnt, col, isListCell, out);
		appendServerEvent(id, "onmousemove", serverEvents, ctrl.getOnmousemove(), rowCnt, col, isListCell, out);
		appendServerEvent(id, "onmouseout", serverEvents, ctrl.getOnmouseout(), rowCnt, col, isListCell, out);
		appendServerEvent(id, "onmouseover", serverEvents, ctrl.getOnmouseover(), rowCnt, col, isListCell, out);
		appendServerEvent(id, "onmouseup", serverEvents, ctrl.getOnmouseup(), rowCnt, col, isListCell, out);

		out.append(">");
		// Empty list cells get &nbsp; so the span still has content.
		if (isListCell && (cellDisplayValueName == null || cellDisplayValueName.equals("")) ){
			cellDisplayValueName = "&nbsp;";
		}
		// The value is HTML-encoded at this point, except for the &nbsp; substitute.
		out.append(cellDisplayValueName);
		out.append("</span>");

		return out.toString();
	}

	public String[] getEnterOrderIds(Control control, String detailPattern) {
			
		// Returns null in every case, the same value ImageLinkImpl returns for a hidden link.
		return null;

	}

	private void appendServerEvent(String controlId, String eventName, String serverEvents, String userScript, int row, int col, boolean isListCell, StringBuffer out) {
		boolean		isUserScript = userScript != null && !userScript.equals("");	//ユーザースクリプト有り
		boolean		isServerEvent = (serverEvents != null && !serverEvents.equals(""));	//有効なサーバーイベントあり

		// Unlike the image link, no event, onclick included, gets an attribute unless it has a
		// user script or is named in serverEvents.
		if (isUserScript || Converter.nullToStr(serverEvents,"").indexOf(eventName) >= 0){

			//スクリプト挿入(有り無し関係なく)
			out.append(" ");
			out.append(eventName);
			out.append("=\"");

			//userscript有り
			if (isUserScript) {
				out.append(StringUtils.concatEndsWith(ResponseSupport.getTransScript(userScript),";"));	//変換してスクリプト部分へ
			}
			//サーバーイベントの場合---スクリプト追加
			if (isServerEvent) {
				if (isUserScript) {
					// Wrapping the postback lets a preceding user script stop it by setting
					// event.returnValue to false; without a user script the postback runs
					// unguarded.
					out.append("if(event.returnValue != false){");
				}
				String[]	args = null;
				if (isListCell) {
					// Example: row 3, column 2 and ondblclick give {"3", "2", "ondblclick"}; a
					// standalone label sends {"ondblclick"}.
					String[]	args1 = {String.valueOf(row),String.valueOf(col),eventName};
					args =args1;
				}
				else {
					String[]	args1 = {eventName};
					args = args1;
				}
				// getAsync, inherited from Control, chooses the Ajax postback over a full-page
				// postback.
				if (getAsync()) {
					ResponseSupport.appendAjaxPostBackScript(controlId,EVENT_SERVER,args,out);
				}
				else {
					ResponseSupport.appendPostBackScript(controlId,EVENT_SERVER,args,out);
				}
				if (isUserScript) {
					out.append("}");
				}
			}
			out.append("\"");
		}
	}

}

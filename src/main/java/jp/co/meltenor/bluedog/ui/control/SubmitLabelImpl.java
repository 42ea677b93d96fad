/*
 * Renders a clickable label as an HTML anchor whose event attributes carry inline script. That
 * script checks whether a send may start, runs any user script, can ask for confirmation, and then
 * posts back to the server. createTag and createXML both build their markup through writeHtml,
 * passing the control's own id as both the element id and the event id. A list cell instead calls
 * writeHtml with a different event id, a row and column, and per-cell properties that override the
 * control's visibility and CSS class. writeHtml first stores the progress message and flag in
 * fields of this instance and then calls appendServerEvent for each event attribute, which reads
 * those fields, so the two must run in that order on the same instance. Only text, resourceKey and
 * visible are saved to and loaded from the ViewState, and posted request parameters change
 * nothing.
 */
package jp.co.meltenor.bluedog.ui.control;

import javax.servlet.http.HttpServletRequest;

import jp.co.meltenor.bluedog.exception.ValidateException;
import jp.co.meltenor.bluedog.ui.taglib.FunctionKeyInfo;
import jp.co.meltenor.bluedog.util.Converter;
import jp.co.meltenor.bluedog.util.DispResources;
import jp.co.meltenor.bluedog.util.HTMLUtils;
import jp.co.meltenor.bluedog.util.StringUtils;
import jp.co.meltenor.bluedog.util.Validator;
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.ApplicationParameters;
import jp.co.meltenor.bluedog.webapp.RequestParameters;
import jp.co.meltenor.bluedog.webapp.ViewState;
import jp.co.meltenor.bluedog.webapp.processor.ResponseSupport;
import jp.co.meltenor.bluedog.webapp.processor.XMLResponseCreator;

/**
 * リンクするボタン(ラベルとして表示されている)コントロール。
 */
public class SubmitLabelImpl extends Control implements FocusSupport, ListCellSupport, SubmitLabel
{
	/**
	 * サーバーイベント
	 */
	public static final String EVENT_SERVER = "server";

	/**
	 * ボタンクリックイベント
	 */
	public static final String EVENT_CLICK = "click";

	// Private variables -----------------------------------------

	/**
	 * text キー
	 */
	private static final String VSKEY_TEXT = "text";

	/**
	 * リソースキー
	 */
	private static final String VSKEY_RESOURCEKEY = "resourceKey";

	/**
	 * visible
	 */
	private static final String VSKEY_VISIBLE = "visible";

	/**
	 * プロパティ変数
	 */
	private String text = null;

	/**
	 * プロパティ変数
	 */
	private String resourceKey = null;

	/**
	 * プロパティ変数
	 */
	private boolean visible = true;

	/**
	 * 新しいウィンドウでページを開く場合のターゲット
	 */
	private String target = null;

	/**
	 * “処理中・・・”のモーダルウィンドウを表示します。
	 */
	private boolean showProgress = false;

	/**
	 * モーダルウィンドウに表示するリソースキーを指定します。
	 */
	private String progressMessage = null;

	/**
	 * 新しいウィンドウを開く場合のウィンドウ属性
	 */
	private String features = null;

	/**
	 * function key
	 */
	private String functionKey = null;

	/**
	 * 確認メッセージ
	 */
	private String beforeConfirm = null;

	/**
	 * 確認メッセージOK
	 */
	private String onconfirmOK = null;

	/**
	 * サーバーイベント
	 */
	private String serverEvents = null;

	/**
	 * スタイルシート
	 */
	private String cssClass = null;

	/**
	 * アクセスキー
	 */
	private String accessKey = null;

	/**
	 * onblur
	 */
	private String onblur = null;

	/**
	 * onclick
	 */
	private String onclick = null;

	/**
	 * onfocus
	 */
	private String onfocus = null;

	/**
	 * onmousedown
	 */
	private String onmousedown = null;

	/**
	 * onmousemove
	 */
	private String onmousemove = null;

	/**
	 * onmouseout
	 */
	private String onmouseout = null;

	/**
	 * onmouseover
	 */
	private String onmouseover = null;

	/**
	 * onmouseup
	 */
	private String onmouseup = null;

	/**
	 * 最終更新バージョンを返します。
	 * @return 最終更新バージョン
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	/**
	 * このメソッドは使いません。
	 * @param event イベント
	 * @throws Exception 全ての例外を返します。
	 */
	public void setActionEvent(ActionEvent event)
		throws Exception
	{
	}

	/**
	 * 自分自身をコピーします。
	 * @return コピーされたインスタンス
	 * @exception CloneNotSupportedException コピーできない場合
	 */
	public Object clone()
		throws CloneNotSupportedException
	{
		// Delegates to Control's clone; this class adds no copying of its own fields.
		return super.clone();
	}

	/**
	 * テキストを設定します。
	 * @param text テキスト
	 */
	public void setText(String text)
	{
		this.text = text;
	}

	/**
	 * テキストを取得します。
	 * @return テキスト
	 */
	public String getText()
	{
		return text;
	}

	/**
	 * リソースキーを設定します。
	 * @param resourceKey リソースキー
	 */
	public void setResourceKey(String resourceKey)
	{
		this.resourceKey = resourceKey;
	}

	/**
	 * リソースキーを取得します。
	 * @return リソースキー
	 */
	public String getResourceKey()
	{
		return resourceKey;
	}

	/**
	 * 表示/非表示を設定します。
	 * @param visible 表示/非表示
	 */
	public void setVisible(boolean visible)
	{
		// Read by writeHtml only when the cell property leaves visibility empty, and by the focus
		// and Enter-order methods, which always use this flag and never cell properties.
		this.visible = visible;
	}

	/**
	 * 表示/非表示を取得します。
	 * @return 表示/非表示
	 */
	public boolean getVisible()
	{
		return visible;
	}

	/**
	 * targetを設定します。
	 * @param target 新しいウィンドウでページを開く場合に設定
	 */
	public void setTarget(String target)
	{
		// A non-empty target makes the default click open a window through
		// appendOpenWinPostBackScript, passing features, instead of using the normal, progress or
		// Ajax postback.
		this.target = target;
	}

	/**
	 * targetを取得します。
	 * @return target 新しいウィンドウでページを開く場合に設定
	 */
	public String getTarget()
	{
		return target;
	}

	/**
	 * featureを設定します。
	 * @param features アドレスバー、メニューバー、ツールバーなど表示指定する場合
	 */
	public void setFeatures(String features)
	{
		this.features = features;
	}

	/**
	 * featureを取得します。
	 * @return features アドレスバー、メニューバー、ツールバーなど表示指定する場合
	 */
	public String getFeatures()
	{
		return features;
	}

	/**
	 * ファンクションキー用のキーを設定します。
	 * @param functionKey ファンクションキー用のキー
	 */
	public void setFunctionKey(String functionKey)
	{
		// Passed to FunctionKeyInfo in createXML, which ties the key to this control's onclick.
		this.functionKey = functionKey;
	}

	/**
	 * ファンクションキー用のキーを取得します。
	 * @return ファンクションキー用のキー
	 */
	public String getFunctionKey()
	{
		return functionKey;
	}

	/**
	 * @param beforeConfirm The beforeConfirm to set.
	 */
	public void setBeforeConfirm(String beforeConfirm)
	{
		// A non-empty value switches writeHtml to the confirm-dialog onclick, and the value is
		// used as the resource key for the prompt text.
		this.beforeConfirm = beforeConfirm;
	}

	/**
	 * @return Returns the beforeConfirm.
	 */
	public String getBeforeConfirm()
	{
		return beforeConfirm;
	}

	/**
	 * @param arg OKを押した後発生するイベントのスクプトを設定します。
	 */
	public void setOnconfirmOK(String arg)
	{
		// Used only on the confirm path, as the script that runs after OK and before the postback;
		// the plain onclick script runs before the dialog.
		onconfirmOK = arg;
	}

	/**
	 * @return Returns OKを押した後発生するイベントのスクプトを取得します。
	 */
	public String getOnconfirmOK()
	{
		return onconfirmOK;
	}

	/**
	 * serverEventsを設定します。
	 * @param serverEvents サーバーイベント
	 */
	public void setServerEvents(String serverEvents)
	{
		// Matched against each event name by substring, e.g. "onclick,onblur" makes both onclick
		// and onblur post a server event.
		this.serverEvents = serverEvents;
	}

	/**
	 * serverEventsを取得します。
	 * @return イベント・リスト
	 */
	public String getServerEvents()
	{
		return serverEvents;
	}

	/**
	 * cssClassを設定します。
	 * @param cssClass スタイルシートクラス
	 */
	public void setCssClass(String cssClass)
	{
		this.cssClass = cssClass;
	}

	/**
	 * cssクラスを取得します。
	 * @return cssクラス
	 */
	public String getCssClass()
	{
		return cssClass;
	}

	/**
	 * アクセスキーを設定します。
	 * @param accessKey アクセスキー
	 */
	public void setAccessKey(String accessKey)
	{
		this.accessKey = accessKey;
	}

	/**
	 * アクセスキーを取得します。
	 * @return accessKey
	 */
	public String getAccessKey()
	{
		return accessKey;
	}

	/**
	 * onblurを設定します。
	 * @param onblur フォーカス＝＞アウトイベント,ユーザースクリプト
	 */
	public void setOnblur(String onblur)
	{
		this.onblur = onblur;
	}

	/**
	 * onblurを取得します。
	 * @return onblur
	 */
	public String getOnblur()
	{
		return onblur;
	}

	/**
	 * onclickを設定します。
	 * @param onclick クリックイベント,ユーザースクリプト
	 */
	public void setOnclick(String onclick)
	{
		this.onclick = onclick;
	}

	/**
	 * onclickを取得します。
	 * @return onclick
	 */
	public String getOnclick()
	{
		return onclick;
	}

	/**
	 * onfocusを設定します。
	 * @param onfocus フォーカス＝＞インイベント,ユーザースクリプト
	 */
	public void setOnfocus(String onfocus)
	{
		this.onfocus = onfocus;
	}

	/**
	 * onfocusを取得します。
	 * @return onfocus
	 */
	public String getOnfocus()
	{
		return onfocus;
	}

	/**
	 * onmousedownを設定します。
	 * @param onmousedown マウスダウンイベント,ユーザースクリプト
	 */
	public void setOnmousedown(String onmousedown)
	{
		this.onmousedown = onmousedown;
	}

	/**
	 * onmousedownを取得します。
	 * @return onmousedown
	 */
	public String getOnmousedown()
	{
		return onmousedown;
	}

	/**
	 * onmousemoveを設定します。
	 * @param onmousemove マウスムーブイベント,ユーザースクリプト
	 */
	public void setOnmousemove(String onmousemove)
	{
		this.onmousemove = onmousemove;
	}

	/**
	 * onmousemoveを取得します。
	 * @return onmousemove
	 */
	public String getOnmousemove()
	{
		return onmousemove;
	}

	/**
	 * onmouseoutを設定します。
	 * @param onmouseout マウスアウトイベント,ユーザースクリプト
	 */
	public void setOnmouseout(String onmouseout)
	{
		this.onmouseout = onmouseout;
	}

	/**
	 * onmouseoutを取得します。
	 * @return onmouseout
	 */
	public String getOnmouseout()
	{
		return onmouseout;
	}

	/**
	 * onmouseoverを設定します。
	 * @param onmouseover マウスオーバイベント,ユーザースクリプト
	 */
	public void setOnmouseover(String onmouseover)
	{
		this.onmouseover = onmouseover;
	}

	/**
	 * onmouseoverを取得します。
	 * @return onmouseover
	 */
	public String getOnmouseover()
	{
		return onmouseover;
	}

	/**
	 * onmouseupを設定します。
	 * @param onmouseup マウスアップイベント,ユーザースクリプト
	 */
	public void setOnmouseup(String onmouseup)
	{
		this.onmouseup = onmouseup;
	}

	/**
	 * onmouseupを取得します。
	 * @return onmouseup
	 */
	public String getOnmouseup()
	{
		return onmouseup;
	}

	/**
	 * '処理中・・・。'のモーダルウィンドウを表示するかどうかのフラグを設定します。<BR>
	 * @param showProgress 表示する場合：true/表示しない場合：false
	 */
	public void setShowProgress(boolean showProgress)
	{
		// Only requests a progress window; writeHtml drops it when getProgressMsg returns null.
		this.showProgress = showProgress;
	}

	/**
	 * '処理中・・・。'のモーダルウィンドウを表示するかどうかのフラグを取得します。<BR>
	 * @return 表示する場合：true/表示しない場合：false
	 */
	public boolean getShowProgress()
	{
		return showProgress;
	}

	/**
	 * '処理中・・・。'のモーダルウィンドウに表示するリソースキーを設定します。
	 * @param progressMessage リソースキー
	 */
	public void setProgressMessage(String progressMessage)
	{
		// When this is empty, getProgressMsg falls back to the PROGRESS_MESSAGE application
		// parameter as the resource key.
		this.progressMessage = progressMessage;
	}

	/**
	 * リソースキーを取得します。
	 *
	 * @return '処理中・・・。'のモーダルウィンドウに表示するリソースキー
	 */
	public String getProgressMessage()
	{
		return progressMessage;
	}

	/**
	 * ViewStateからプロパティを読み込みます。
	 *
	 * @param viewState ViewState
	 * @throws Exception 例外が発生した場合、全ての例外を返します。
	 */
	public void loadProperties(ViewState viewState)
		throws Exception
	{
		// Restores only the three properties that saveProperties writes; every other property
		// keeps its current value on this instance.
		text = viewState.getString(VSKEY_TEXT);
		resourceKey = viewState.getString(VSKEY_RESOURCEKEY);
		visible = viewState.getBoolean(VSKEY_VISIBLE);
	}

	/**
	 * ViewStateにプロパティを保存します。
	 *
	 * @param viewState ViewState
	 * @throws Exception 例外が発生した場合、全ての例外を返します。
	 */
	public void saveProperties(ViewState viewState)
		throws Exception
	{
		// These keys must match the ones loadProperties reads; anything not written here, such as
		// event scripts or serverEvents, is not carried in the ViewState.
		viewState.setString(VSKEY_TEXT, text);
		viewState.setString(VSKEY_RESOURCEKEY, resourceKey);
		viewState.setBoolean(VSKEY_VISIBLE, visible);
	}

	/**
	 * クライアントからポストバックされたウェブパラメータからプロパティを設定します。
	 *
	 * @throws Exception 例外が発生した場合、全ての例外を返します。
	 */
	public void loadProperties(RequestParameters request)
		throws Exception
	{
	}

	/**
	 * 入力チェックを行います。
	 * @params value チェックする値
	 * @params isRequired 必須の場合true
	 */
	public void validate(String value, boolean isRequired)
		throws ValidateException
	{
	}

	/**
	 *  セルに値を保存する場合はtrueを返します。<br>
	 * @return true 固定
	 */
	public boolean isCellSaveValue()
	{
		// Always true, which tells a list cell to store a value for this control.
		return true;
	}

	/**
	 * XMLを返します。
	 *
	 * @return XML文字列
	 */
	public String createXML(HttpServletRequest request)
		throws Exception
	{
		// Wraps the whole anchor markup as the outer-HTML replacement for the element that has
		// this control's id.
		XMLResponseCreator xml = new XMLResponseCreator(getId());
		xml.setTag(XMLResponseCreator.OUTER_HTML, createTag(request));

		// Registers the function key with the request, bound to this control's onclick; the
		// functionKey value is passed as is, even when null.
		FunctionKeyInfo fkeyInfo = new FunctionKeyInfo(getFunctionKey(), getId(), "onclick");
		ResponseSupport.addFunctoinKeyInfo(fkeyInfo, request);
		return xml.createTag();
	}

	/**
	 * セルごとのライブラリ用のfunctionタグを作成するメソッドです。
	 * @param id セルのID
	 * @param control 対象コントロール
	 * @param properties コントロールごとのプロパティ情報
	 * @return Function
	 */
	public XMLResponseCreator.Function createFunction(String id, Control control, ListCellCellProperty properties)
	{
		// No per-cell function element is supplied; the result is always null.
		return null;
	}

	/**
	 * セルごとのライブラリ用のexecuteタグを作成するメソッドです。
	 * @param id セルのID
	 * @param control 対象コントロール
	 * @param properties コントロールごとのプロパティ情報
	 * @return Execute
	 */
	public XMLResponseCreator.Execute createExecute(String id, Control control, ListCellCellProperty properties)
	{
		// No per-cell execute element is supplied; the result is always null.
		return null;
	}

	/**
	 * セルごとのライブラリ用のfunction文字列を作成するメソッドです。
	 * @param id セルのID
	 * @param control 対象コントロール
	 * @param properties コントロールごとのプロパティ情報
	 * @return Function
	 */
	public String createFunctionTag(String id, Control control, ListCellCellProperty properties)
		throws Exception
	{
		// No per-cell function text is supplied; the result is always empty.
		return "";
	}

	/**
	 *
	 * ENTER順のための固定コントロールID定義
	 * @return コントロールIDの一覧、表示されていない場合はnull
	 */
	public String[] getEnterOrderIds()
	{
		// A hidden control contributes null, not an empty array, to the Enter order.
		if (getVisible())
		{
			String[] focusId = { getId() };
			return focusId;
		}
		return null;
	}

	/**
	 * フォーカスを持つIDを取得します。
	 *
	 * @return フォーカスを持つID null:フォーカス不可
	 */
	public String getFirstFocusId()
	{
		if (getVisible())
		{
			return getId();
		}
		return null;
	}

	/**
	 * フォーカスするかどうかを取得します。
	 *
	 * @return フォーカスする場合true、そうでない場合false
	 */
	public boolean isFocusabled()
	{
		// Focusable exactly when getFirstFocusId yields an id, which happens only when visible is
		// true.
		if (getFirstFocusId() != null)
		{
			return true;
		}
		return false;
	}

	/**
	 * html に変える際に含む処理中・・・メッセージ
	 */
	private String progressMsg = null;

	/**
	 * 処理中・・・を使う可否フラグ
	 */
	boolean isProgressWind = false;

	/**
	 * html を文字列に変える。
	 * @return html を表す文字列
	 */
	public String createTag(HttpServletRequest request)
		throws Exception
	{
		// Standalone rendering passes getId() as both ids, so writeHtml sees isListCell false and
		// ignores the row and column of 0.
		SubmitLabelImpl target = this;

		// An empty value makes the label fall back to text or resourceKey, and the fresh
		// ListCellCellProperty lets the control's own visibility and CSS class apply.
		String value = "";

		// イベントＩＤを制御
		return writeHtml(this.getId(), this.getId(), 0, 0, value, target, request, new ListCellCellProperty());
	}

	/**
	 * 処理中・・・を表示するリソースキーの名前
	 */
	private final String PROGRESS_MESSAGE = "PROGRESS_MESSAGE";

	/**
	 * Stringに変える実行メッセージ。
	 * @param  	controlId 表示するコントロールの名前
	 * @param  	lCids イベントを発生させるID。リストセルでない場合は
	 * 			コントロール名と同じ
	 * @param      row コントロールの行(リストセルの場合に使用)
	 * @param      col コントロールの列(リストセルの場合に使用)
	 * @param      value 表示する値
	 * @param      control 表示するコントロール
	 * @param      request HttpServletRequest インターフェース用
	 * @param      cellProoerty セルごとのプロパティ。コントロールのプロパティより優先される。（各コントロール用のオーバーライドメソッドを参照）
	 * @return     　uiLib　htmlを表す文字列。
	 */
	public String writeHtml(String controlId, String lCids, int row, int col, String value, Control control, HttpServletRequest request, ListCellCellProperty cellProoerty)
		throws Exception
	{
		// Reset on every render because progressMsg and isProgressWind are fields read later by
		// appendServerEvent; without this, a message from an earlier render could carry into one
		// where showProgress is false.
		progressMsg = null;
		// Properties come from the control argument, which the cast requires to be a
		// SubmitLabelImpl and which may be another instance in a list cell, while the progress
		// fields live on this instance.
		SubmitLabelImpl submitLabel = (SubmitLabelImpl)control;
		// モーダルウィンドウを有効化
		if (submitLabel.getShowProgress())
		{
			progressMsg = getProgressMsg(submitLabel);
		}
		// A null message from a failed lookup turns the progress window off even when showProgress
		// is true.
		isProgressWind = (progressMsg != null);

		// Differing ids mark list-cell rendering, which adds the row and column to the arguments
		// of the default click postback.
		boolean isListCell = (!lCids.equals(controlId));

		String serverEvents = Converter.nullToStr(submitLabel.getServerEvents(), "");

		StringBuffer out = new StringBuffer();
		// The href only points to a dummy fragment; the anchor's behaviour comes from the event
		// attributes added below.
		out.append("<a href = \"").append("#").append("__DUMMY_TARGET").append("\"");
		out.append(" id=\"").append(controlId).append("\"").append(" name=\"").append(controlId).append("\"");

		// A non-empty cell visibility setting overrides the control's flag in either direction;
		// hiding uses CSS visibility, so the element keeps its layout space.
		if (!Validator.isEmptyCheck(cellProoerty.getVisible()))
		{
			if (!cellProoerty.getBoolVisible())
			{
				out.append(" style=\"visibility:hidden \"");
			}
		}
		else if (!submitLabel.getVisible())
		{
			out.append(" style=\"visibility:hidden \"");
		}

		// The CSS class follows the same rule: a non-empty cell class replaces the control's class
		// rather than adding to it.
		if (!Validator.isEmptyCheck(cellProoerty.getCssClass()))
		{
			out.append(" class=\"").append(cellProoerty.getCssClass()).append("\"");
		}
		else if (submitLabel.getCssClass() != null && !submitLabel.getCssClass().equals(""))
		{
			out.append(" class=\"").append(submitLabel.getCssClass()).append("\" ");
		}
		if (submitLabel.getAccessKey() != null && !submitLabel.getAccessKey().equals(""))
			out.append(" accesskey=\"").append(submitLabel.getAccessKey()).append("\"");

		appendServerEvent(control, lCids, "onblur", serverEvents, submitLabel.getOnblur(), row, col, isListCell, out, false, true, request);

		// Confirm path: the onclick attribute is opened here, and appendServerEvent is later
		// called with noEventNameFlg true and isEnd false, so it writes into this open attribute
		// without adding its own name, canSend check or closing quote.
		if (!Validator.isEmptyCheck(submitLabel.getBeforeConfirm()))
		{
			String userScript = submitLabel.getOnclick();
			out.append(" onclick=\"");
			// When the client-side canSend check fails, the handler returns before any user script
			// or dialog runs.
			out.append("if (!canSend('").append(lCids).append("' ,'").append(EVENT_CLICK).append("'))");
			out.append("{");
			out.append(" return; ");
			out.append("} ");

			if (userScript != null && !userScript.equals(""))
			{
				out.append(StringUtils.concatEndsWith(ResponseSupport.getTransScript(userScript), ";"));
				// The user script can cancel by setting event.returnValue to false; the matching
				// else further down then calls clearSendFlagTimer.
				out.append("if(event.returnValue != false){");
			}

			// The prompt is the resource text looked up with the beforeConfirm key.
			out.append(" if(confirm('").append(DispResources.getText(submitLabel.getBeforeConfirm())).append("')){");

			// On OK, onconfirmOK runs, followed by the postback that appendServerEvent writes; on
			// cancel, clearSendFlag and clearMessage run instead.
			appendServerEvent(control, lCids, "onclick", serverEvents, submitLabel.getOnconfirmOK(), row, col, isListCell, out, true, false, request);
			out.append("}else{");
			out.append("clearSendFlag();");
			out.append("clearMessage();");
			out.append("}");
			// Closes the event.returnValue block opened above under the same condition, so the
			// braces stay balanced.
			if (userScript != null && !userScript.equals(""))
			{
				out.append("}else{");
				out.append(" clearSendFlagTimer(); ");
				out.append("}");
			}
			out.append("\"");
		}
		else
		{
			// Without a confirmation the onclick attribute is always written, because
			// appendServerEvent never skips onclick.
			appendServerEvent(control, lCids, "onclick", serverEvents, submitLabel.getOnclick(), row, col, isListCell, out, false, true, request);
		}

		// Each remaining event attribute is written only if it has a user script or its name
		// appears in serverEvents.
		appendServerEvent(control, lCids, "onfocus", serverEvents, submitLabel.getOnfocus(), row, col, isListCell, out, false, true, request);

		appendServerEvent(control, lCids, "onmousedown", serverEvents, submitLabel.getOnmousedown(), row, col, isListCell, out, false, true, request);

		appendServerEvent(control, lCids, "onmousemove", serverEvents, submitLabel.getOnmousemove(), row, col, isListCell, out, false, true, request);

		appendServerEvent(control, lCids, "onmouseout", serverEvents, submitLabel.getOnmouseout(), row, col, isListCell, out, false, true, request);

		appendServerEvent(control, lCids, "onmouseover", serverEvents, submitLabel.getOnmouseover(), row, col, isListCell, out, false, true, request);

		appendServerEvent(control, lCids, "onmouseup", serverEvents, submitLabel.getOnmouseup(), row, col, isListCell, out, false, true, request);

		out.append(">");

		// Label text precedence is the explicit value, then text, then the resource text for
		// resourceKey, each HTML-encoded; when none is set, the anchor is empty.
		if (!Validator.isEmptyCheck(value))
		{
			out.append(HTMLUtils.encode(value));
		}
		else if (submitLabel.getText() != null && !submitLabel.getText().equals(""))
		{
			out.append(HTMLUtils.encode(submitLabel.getText()));
		}
		else if (submitLabel.getResourceKey() != null && !submitLabel.getResourceKey().equals(""))
		{
			out.append(HTMLUtils.encode(DispResources.getText(submitLabel.getResourceKey())));
		}
		out.append("</a>");

		return out.toString();
	}

	/**
	 * イベント属性のスクリプト(ユーザースクリプトとポストバック処理)を出力します。
	 */
	private void appendServerEvent(
		Control control,
		String controlId,
		String eventName,
		String serverEvent,
		String userScript,
		int row,
		int col,
		boolean isListCell,
		StringBuffer out,
		boolean noEventNameFlg,
		boolean isEnd,
		HttpServletRequest request)
	{
		boolean isUserScript = (userScript != null && !userScript.equals(""));
		boolean isServerEvent = (serverEvent != null && !serverEvent.equals("") ? true : false);
		SubmitLabelImpl submitLabel = (SubmitLabelImpl)control;

		// Any event other than onclick that has neither a user script nor a match in serverEvents
		// writes nothing, except a closing quote when noEventNameFlg is set.
		if (!eventName.equals("onclick") && !isUserScript && Converter.nullToStr(serverEvent, "").indexOf(eventName) < 0)
		{
			if (noEventNameFlg)
			{
				out.append("\"");
			}

			return;
		}

		// When noEventNameFlg is set, the caller has already opened the attribute.
		if (!noEventNameFlg)
		{
			out.append(" ").append(eventName).append("=\"");
		}

		// The canSend check is added here only for onclick without a confirmation; the confirm
		// path writes its own.
		if (Validator.isEmptyCheck(submitLabel.getBeforeConfirm()) && eventName.equals("onclick"))
		{
			out.append("if (!canSend('").append(controlId).append("' ,'").append(EVENT_CLICK).append("'))");
			out.append("{");
			out.append(" return; ");
			out.append("} ");
		}

		// The user script is written before any postback, so it runs first and can cancel the
		// postback through event.returnValue.
		if (isUserScript)
		{
			out.append(StringUtils.concatEndsWith(ResponseSupport.getTransScript(userScript), ";"));
		}

		// Server-event path: any event named in serverEvents posts EVENT_SERVER with the event
		// name as its argument, e.g. serverEvents "onblur" makes onblur post (id, "server",
		// {"onblur"}); with a progress window the arguments also carry progressMsg.
		if (isServerEvent && serverEvent.indexOf(eventName) >= 0)
		{
			if (isUserScript)
			{
				out.append("if(event.returnValue != false){");
			}
			out.append(" clearSendFlag(); ");
			// The progress postback takes precedence over getAsync; the Ajax-or-normal choice is
			// made only when there is no progress window.
			if (isProgressWind)
			{
				String[] args = { eventName, progressMsg };
				ResponseSupport.appendProgressPostBackScript(controlId, EVENT_SERVER, args, out);
			}
			else
			{
				String[] args = { eventName };
				if (submitLabel.getAsync())
				{
					ResponseSupport.appendAjaxPostBackScript(controlId, EVENT_SERVER, args, out);
				}
				else
				{
					ResponseSupport.appendPostBackScript(controlId, EVENT_SERVER, args, out);
				}
			}
			if (isUserScript)
			{
				out.append("}else{");
				out.append(" clearSendFlagTimer(); ");
				out.append("}");
			}

		}

		// Default click path, taken only when "onclick" is absent from serverEvents, so a click
		// posts either a server event or a click event, never both.
		if (eventName.equals("onclick") && Converter.nullToStr(serverEvent, "").indexOf(eventName) < 0)
		{
			String[] args = null;
			if (isUserScript)
			{
				out.append("if(event.returnValue != false){");
			}

			// List cells pass {row, col} plus progressMsg when set, and standalone controls pass
			// {progressMsg} or null, e.g. row 2, col 3 without progress gives {"2","3"}.
			if (isListCell)
			{
				if (isProgressWind)
					args = new String[] { String.valueOf(row), String.valueOf(col), progressMsg };
				else
					args = new String[] { String.valueOf(row), String.valueOf(col), };

			}
			else
			{
				if (isProgressWind)
					args = new String[] { progressMsg };
				else
					args = null;
			}

			// With a target, this branch opens a window postback with target and features and
			// skips clearSendFlag and the progress and Ajax variants.
			if (submitLabel.getTarget() != null && !submitLabel.getTarget().equals(""))
			{
				ResponseSupport.appendOpenWinPostBackScript(controlId, EVENT_CLICK, args, submitLabel.getTarget(), submitLabel.getFeatures(), out, request);
			}
			else
			{
				out.append(" clearSendFlag(); ");
				if (isProgressWind)
				{
					ResponseSupport.appendProgressPostBackScript(controlId, EVENT_CLICK, args, out);
				}
				else
				{
					if (submitLabel.getAsync())
					{
						ResponseSupport.appendAjaxPostBackScript(controlId, EVENT_CLICK, args, out);
					}
					else
					{
						ResponseSupport.appendPostBackScript(controlId, EVENT_CLICK, args, out);
					}
				}
			}
			if (isUserScript)
			{
				out.append("}else{");
				out.append(" clearSendFlagTimer(); ");
				out.append("}");
			}

		}

		// isEnd false leaves the attribute open for the confirm path, which closes it itself.
		if (isEnd)
		{
			out.append("\"");
		}
		return;
	}

	/**
	 * 画面表示時に、'処理中・・・'のモーダルコントロールに表示する文字列を取得します。
	 * progressMessageが設定されていないときはデフォルトのリソース文字列を使用します。
	 * 文字列が取得できなければnullを返し、モーダルコントロールは使いません。
	 * @param submitLabel 対象コントロール
	 * @return '処理中・・・'のモーダルコントロールに設定する文字列
	 */
	public String getProgressMsg(SubmitLabelImpl submitLabel)
	{
		String message = null;
		try
		{
			// An empty progressMessage falls back to the PROGRESS_MESSAGE application parameter;
			// in both cases the key is resolved through DispResources.
			if (Validator.isEmptyCheck(submitLabel.getProgressMessage()))
			{
				ApplicationParameters appParams = ApplicationParameters.getInstance();
				message = DispResources.getText(appParams.getParameter(PROGRESS_MESSAGE));
			}
			else
			{
				message = DispResources.getText(submitLabel.getProgressMessage());
			}
		}
		catch (Exception e)
		{
			// Any lookup failure yields null, which writeHtml treats as no progress window rather
			// than failing the render.
			message = null;
		}
		return message;
	}
}

/*
 * Renders and round-trips a single password input for the web framework. Callers configure it
 * through setters; on postback loadProperties(RequestParameters) fills the text from the parameter
 * named by the control id, and the ViewState pair carries readOnly and visible across requests.
 * validate checks the required rule. createTag and writeHtml build the input tag, and
 * appendServerEvent builds each event attribute, adding postback calls for server, Enter and Tab
 * events. createXML wraps the tag for partial redraw and must render before calling
 * createFunction, because both share the blurscript field.
 */
package jp.co.meltenor.bluedog.ui.control;

import javax.servlet.http.HttpServletRequest;

import jp.co.meltenor.bluedog.exception.ValidateException;
import jp.co.meltenor.bluedog.util.Converter;
import jp.co.meltenor.bluedog.util.DispResources;
import jp.co.meltenor.bluedog.util.Formatter;
import jp.co.meltenor.bluedog.util.HTMLUtils;
import jp.co.meltenor.bluedog.util.StringUtils;
import jp.co.meltenor.bluedog.util.Validator;
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.RequestParameters;
import jp.co.meltenor.bluedog.webapp.ViewState;
import jp.co.meltenor.bluedog.webapp.processor.ResponseSupport;
import jp.co.meltenor.bluedog.webapp.processor.XMLResponseCreator;

/**
 * データの表示/編集機能を提供し、サーバーへのポストバック機能を利用して、パスワード入力欄の表示データを制御する。<BR>
 * 制御イベントとして、サーバーイベント、Enterキーの押下、Tabキーの押下の三種類が有り、イベントを受信した後、
 * 各イベントに対する処理を行う。<BR>
 * <BR>
 *
 */
public class PasswordTextBoxImpl extends Control implements FocusSupport, PasswordTextBox
{

	// Class fields --------------------------------------------------
	/**
	 * どのイベントが発生したかを表す。
	 */
	public static final String EVENT_SERVER = "server";
	
	/**
	 * Enterキーイベント。
	 */
	public static final String EVENT_ENTERKEY = "enterKey";
	
	/**
	 * Tabキーイベント。
	 */
	public static final String EVENT_TABKEY = "tabKey";
	
	// Class variables -----------------------------------------------
	/**
	 * Text値保持。
	 */
	private static final String VSKEY_TEXT = "text";
	
	/**
	 * ReadOnly値保持。
	 */
	private static final String VSKEY_READONLY = "readOnly";
	
	/**
	 * Vissbleの値保持。
	 */
	private static final String VSKEY_VISIBLE = "visible";
	


	// Class method --------------------------------------------------
	/**
	 * バージョン情報を取得します。
	 * @return バージョン文字列
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	// Public methods ------------------------------------------------	
	/**
	 * このコントロールのイベントを受信する。<BR>
	 * このコントロールでは何も処理しない。<BR>
	 *
	 * @param evt ActionEvent
	 * @throws Exception 例外が発生した場合。
	 */
	public void setActionEvent( ActionEvent evt ) throws Exception
	{
	}
	
	/**
	 * このコントロールの複製を作成する。
	 * @return 複製されたオブジェクト
	 * @exception CloneNotSupportedException Clone処理中の例外
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

	/**
	 * Textフィールド値を設定する。
	 * @param text Textフィールドに表示される文字列を設定する。
	 */
	public void setText(String text)
	{
		// Also filled from the request by loadProperties(RequestParameters). This is the value
		// validate checks for the required rule and writeHtml places in the value attribute.
		this.text = text;
	}
	
	/**
	 * Textフィールド値を取得する。
	 * @return Textフィールド値
	 */
	public String getText()
	{
		return text;
	}
	
	/**
	 * Textフィールド入力文字数を設定する。
	 * @param maxLength Textフィールドに入力できる最大文字数を設定する。
	 */
	public void setMaxLength(String maxLength)
	{
		// Kept as text and written unchanged into the maxlength attribute by writeHtml when
		// non-empty; it is not parsed here.
		this.maxLength = maxLength;
	}
	
	/**
	 * Textフィールド入力文字数を取得する。
	 * @return Textフィールドに入力できる最大文字数
	 */
	public String getMaxLength()
	{
		return maxLength;
	}
	
	/**
	 * このコントロールの読み取り専用状態を設定する。
	 * @param readOnly このコントロールの状態が読み取り専用に設定された場合は true、
	 * それ以外の場合は false を指定する。
	 */
	public void setReadOnly( boolean readOnly )
	{
		// Saved to and restored from ViewState. When set, and no cell property overrides it,
		// writeHtml emits readonly and skips event handlers, focus methods report no focus target,
		// and createXML runs the background script at once.
		this.readOnly = readOnly;
	}
	
	/**
	 * このコントロールが読み取り専用状態かどうかを取得する。
	 * @return このコントロールが読み取り専用である場合は true、それ以外の場合は false。
	 */
	public boolean getReadOnly()
	{
		return readOnly;
	}
	
	/**
	 * コントロールの可視状態を指定する。
	 * @param visible コントロールの可視状態。
	 */
	public void setVisible( boolean visible )
	{
		// Saved to and restored from ViewState. When false and no cell property overrides it,
		// writeHtml adds visibility:hidden and the focus methods return null.
		this.visible = visible;
	}
	
	/**
	 * コントロールの可視状態を取得する。
	 * @return コントロールの可視状態。
	 */
	public boolean getVisible()
	{
		return visible;
	}
	
	/**
	 * Textの幅サイズを設定する。<BR>
	 * @param size Textの幅サイズ
	 */
	public void setSize(String size)
	{
		// writeHtml passes this through Formatter.getInt before output, so the attribute carries
		// the parsed integer form rather than the raw string.
		this.size = size;
	}
	
	/**
	 * Textの幅サイズを取得する。<BR>
	 * @return Textの幅サイズ
	 */
	public String getSize()
	{
		return size;
	}
	/**
	 * Enterキーイベントをセットする。
	 * @param enterKeyEvent Enterキーイベント。true利用する。
	 */
	public void setEnterKeyEvent(boolean enterKeyEvent)
	{
		// Takes effect only on onkeydown, and only when onkeydown is not also listed in
		// serverEvents.
		this.enterKeyEvent = enterKeyEvent;
	}
	
	/**
	 * Enterキーイベントを取得する。
	 * @return Enterキーイベント。true利用する。
	 */
	public boolean getEnterKeyEvent()
	{
		return enterKeyEvent;
	}
	/**
	 * Tabキーイベントをセットする。
	 * @param tabKeyEvent Tabキーイベント。true利用する。
	 */
	public void setTabKeyEvent(boolean tabKeyEvent)
	{
		this.tabKeyEvent = tabKeyEvent;
	}
	
	/**
	 * Tabキーイベントを取得する。
	 * @return Tabキーイベント。true利用する。
	 */
	public boolean getTabKeyEvent()
	{
		return tabKeyEvent;
	}
	/**
	 * サーバーイベントをセットする。
	 * @param serverEvents サーバーイベント。サーバーへのポストバックを行うイベント名を指定する。
	 */
	public void setServerEvents(String serverEvents)
	{
		// Matched by substring in appendServerEvent. For example, "onblur,onchange" makes both
		// onblur and onchange post back with EVENT_SERVER.
		this.serverEvents = serverEvents;
	}
	
	/**
	 * サーバーイベントを取得する。
	 * @return サーバーイベント。サーバーへのポストバックを行うイベント名を返す。
	 */
	public String getServerEvents()
	{
		return serverEvents;
	}
	
	/**
	 * スタイルシートの利用をセットする。
	 * @param cssClass スタイルシート。このコントロールに適用されるスタイルシートを指定する。
	 */
	public void setCssClass(String cssClass)
	{
		this.cssClass = cssClass;
	}
	
	/**
	 * スタイルシートの利用を取得する。
	 * @return スタイルシート。このコントロールに適用されるスタイルシートを返す。
	 */
	public String getCssClass()
	{
		return cssClass;
	}
	
	/**
	 * アクセスキーをセットする。
	 * @param accessKey アクセスキー。
	 * WebPageのコントロールエンターキーの関わる情報。
	 */
	public void setAccessKey(String accessKey)
	{
		this.accessKey = accessKey;
	}
	
	/**
	 * アクセスキーを取得する。
	 * @return アクセスキー。
	 * WebPageのコントロールエンターキーの関わる情報。
	 */
	public String getAccessKey()
	{
		return accessKey;
	}
	
	/**
	 * エラーメッセージ、引数キーをセットする。
	 * @param key エラーメッセージ、引数キー
	 */
	public void setErrMsgParamKey(String key)
	{
		// Resolved through DispResources.getText in validate to form the argument of the error
		// message.
		errMsgParamKey = key;
	}
	
	/**
	 * エラーメッセージ、引数キーを取得する。
	 * @return エラーメッセージ、引数キー
	 */
	public String getErrMsgParamKey()
	{
		return errMsgParamKey;
	}
	
	/**
	 * Textフィールド値が空文字の場合を設定する。
	 * @param errRequired Textフィールド値が空文字の場合を指定する
	 */
	public void setErrRequired(String errRequired)
	{
		// Passed as the message argument of ValidateException when the required check fails.
		this.errRequired = errRequired;
	}
	
	/**
	 * Textフィールド値が空文字の場合を取得する。
	 * @return Textフィールド値が空文字の場合
	 */
	public String getErrRequired()
	{
		return errRequired;
	}
	
	/**
	 * onblur 属性に指定されたスクリプトをセットする。
	 * @param onblur
	 */
	public void setOnblur(String onblur)
	{
		// Like the other on* scripts, this goes through ResponseSupport.getTransScript. It is
		// written only on the editable path of writeHtml.
		this.onblur = onblur;
	}
	
	/**
	 * onblur 属性に指定されたスクリプトを取得する。
	 * @return String onblur属性の内容
	 */
	public String getOnblur()
	{
		return onblur;
	}
	
	/**
	 * onchange 属性に指定されたスクリプトをセットする。
	 * @param onchange
	 */
	public void setOnchange(String onchange)
	{
		this.onchange = onchange;
	}
	
	/**
	 * onchange 属性に指定されたスクリプトを取得する。
	 * @return String onchange属性の内容
	 */
	public String getOnchange()
	{
		return onchange;
	}
	
	/**
	 * onclick 属性に指定されたスクリプトをセットする。
	 * @param onclick
	 */
	public void setOnclick(String onclick)
	{
		this.onclick = onclick;
	}
	
	/**
	 * onclick 属性に指定されたスクリプトを取得する。
	 * @return String onclick属性の内容
	 */
	public String getOnclick()
	{
		return onclick;
	}
	
	/**
	 * ondblclick 属性に指定されたスクリプトをセットする。
	 * @param ondblclick
	 */
	public void setOndblclick(String ondblclick)
	{
		this.ondblclick = ondblclick;
	}
	
	/**
	 * ondblclick 属性に指定されたスクリプトを取得する。
	 * @return String ondblclick属性の内容
	 */
	public String getOndblclick()
	{
		return ondblclick;
	}
	
	/**
	 * onfocus 属性に指定されたスクリプトをセットする。
	 * @param onfocus
	 */
	public void setOnfocus(String onfocus)
	{
		this.onfocus = onfocus;
	}
	
	/**
	 * onfocus 属性に指定されたスクリプトを取得する。
	 * @return String onfocus属性の内容
	 */
	public String getOnfocus()
	{
		return onfocus;
	}

	/**
	 * onkeydown 属性に指定されたスクリプトをセットする。
	 * @param onkeydown
	 */
	public void setOnkeydown(String onkeydown)
	{
		this.onkeydown = onkeydown;
	}
	
	/**
	 * onkeydown 属性に指定されたスクリプトを取得する。
	 * @return String onkeydown属性の内容
	 */
	public String getOnkeydown()
	{
		return onkeydown;
	}
	
	/**
	 * onkeypress 属性に指定されたスクリプトをセットする。
	 * @param onkeypress
	 */
	public void setOnkeypress(String onkeypress)
	{
		this.onkeypress = onkeypress;
	}
	
	/**
	 * onkeypress 属性に指定されたスクリプトを取得する。
	 * @return String onkeypress属性の内容
	 */
	public String getOnkeypress()
	{
		return onkeypress;
	}
	
	/**
	 * onkeyup 属性に指定されたスクリプトをセットする。
	 * @param onkeyup
	 */
	public void setOnkeyup(String onkeyup)
	{
		this.onkeyup = onkeyup;
	}

	/**
	 * onkeyup 属性に指定されたスクリプトを取得する。
	 * @return String onkeyup属性の内容
	 */
	public String getOnkeyup()
	{
		return onkeyup;
	}
	
	/**
	 * onmousedown 属性に指定されたスクリプトをセットする。
	 * @param onmousedown
	 */
	public void setOnmousedown(String onmousedown)
	{
		this.onmousedown = onmousedown;
	}

	/**
	 * onmousedown 属性に指定されたスクリプトを取得する。
	 * @return String onmousedown属性の内容
	 */
	public String getOnmousedown()
	{
		return onmousedown;
	}

	/**
	 * onmousemove 属性に指定されたスクリプトをセットする。
	 * @param onmousemove
	 */
	public void setOnmousemove(String onmousemove)
	{
		this.onmousemove = onmousemove;
	}

	/**
	 * onmousemove 属性に指定されたスクリプトを取得する。
	 * @return String onmousemove属性の内容
	 */
	public String getOnmousemove()
	{
		return onmousemove;
	}

	/**
	 * onmouseout 属性に指定されたスクリプトをセットする。
	 * @param onmouseout
	 */
	public void setOnmouseout(String onmouseout)
	{
		this.onmouseout = onmouseout;
	}

	/**
	 * onmouseout 属性に指定されたスクリプトを取得する。
	 * @return String onmouseout属性の内容
	 */
	public String getOnmouseout()
	{
		return onmouseout;
	}

	/**
	 * onmouseover 属性に指定されたスクリプトをセットする。
	 * @param onmouseover
	 */
	public void setOnmouseover(String onmouseover)
	{
		this.onmouseover = onmouseover;
	}

	/**
	 * onmouseover 属性に指定されたスクリプトを取得する。
	 * @return String onmouseover属性の内容
	 */
	public String getOnmouseover()
	{
		return onmouseover;
	}

	/**
	 * onmouseup 属性に指定されたスクリプトをセットする。
	 * @param onmouseup
	 */
	public void setOnmouseup(String onmouseup)
	{
		this.onmouseup = onmouseup;
	}

	/**
	 * onmouseup 属性に指定されたスクリプトを取得する。
	 * @return String onmouseup属性の内容
	 */
	public String getOnmouseup()
	{
		return onmouseup;
	}
	
	/**
	 * ViewStateの内容を読み込む。独自に持つ項目や、サーバー間などで値を引き継ぐ
	 * 場合は、ViewStateから値を引き継ぐ必要がある。<br>
	 * @param viewState ポストバック時に状態維持に使われるHiddenデータ
	 * @throws Exception 読み込み処理中に例外が発生した場合。
	 */	
	public void loadProperties( ViewState viewState ) throws Exception
	{
		// Only readOnly and visible are restored here. The text comes from
		// loadProperties(RequestParameters) instead.
		readOnly = viewState.getBoolean(VSKEY_READONLY);
		visible = viewState.getBoolean(VSKEY_VISIBLE);
	}
	
	
	/**
	 * ViewStateに必要な項目を保存する。<br>
	 * "loadProperties"では、ViewStateに保存されたデータを読み込む場合、このメソッドで
	 * ViewStateに設定する必要がある。<br>
	 *
	 * @param viewState ViewState
	 * @throws Exception 保存処理中に例外が発生した場合。
	 */
	public void saveProperties( ViewState viewState ) throws Exception
	{
		// The keys must match those read in loadProperties(ViewState). A newly persisted property
		// needs a write here and a read there.
		viewState.setBoolean(VSKEY_READONLY, readOnly);
		viewState.setBoolean(VSKEY_VISIBLE, visible);
	}
	
	
	/**
	 * リクエストを読み込む。<br>
	 * RequestParametersからこのコントロールのIDに対応する値を読み込み、Textフィールド値に設定する。<br>
	 *
	 * @param request ポストバック時に送られてきたデータ。
	 * @throws Exception リクエストの解析に失敗した場合。
	 */
	public void loadProperties( RequestParameters request ) throws Exception
	{
		// The parameter name is the control id, which writeHtml also writes as the name attribute.
		// A missing parameter becomes "" rather than null.
		setText(Converter.nullToStr(request.getParameter(super.getId()),""));
	}

	/**
	 * ユーザによる入力値の検証を行う。<br>
	 * 呼び出し側は、表示データを書き換える前にこのメソッドを呼び出す。
	 * 入力チェックにエラーがあった場合、表示データを保持できないため、例外を出力する。<BR>
	 * 入力値のチェック順は以下になる。<BR>
	 *   1. 入力値が空文字 (必須)<BR>
	 *
	 * @throws ValidateException 入力エラーを含むメッセージをセットした例外。
	 */
	public void validate() throws ValidateException
	{
		// Defaults to the required check.
		validate(true);
	}
	/**
	 * ユーザによる入力値の検証を行う。<br>
	 * 呼び出し側は、表示データを書き換える前にこのメソッドを呼び出す。
	 * 入力チェックにエラーがあった場合、表示データを保持できないため、例外を出力する。<BR>
	 * 入力値のチェック順は以下になる。<BR>
	 *   1. 入力値が空文字 (必須)<BR>
	 * 
	 * @param isRequired trueの場合テキスト必須入力のチェックを行う。
	 * @throws ValidateException 入力エラーを含むメッセージをセットした例外。
	 */
	public void validate(boolean isRequired) throws ValidateException
	{
		// msgParam stays "" when no key is set. The resource lookup runs before the required
		// check, even when isRequired is false.
		String msgParam = "";
		if (!Validator.isEmptyCheck(this.getErrMsgParamKey()))
		{
			msgParam = DispResources.getText(this.getErrMsgParamKey());
		}
		if (isRequired)
		{
			// Emptiness is judged by Validator.isEmptyCheck. Text loaded from the request is never
			// null, because nullToStr replaces null.
			if (Validator.isEmptyCheck(text))
			{
				throw new ValidateException(errRequired, msgParam);
			}
		}
	}
	
	
	/**
	 * コントロールの内容を再描画するXMLを生成する。<br>
	 *
	 * @param request ユーザーに対して表示されている画面のHttpServletRequest
	 * @return オブジェクトの状態変更を表すXML
	 * @throws Exception 実行処理中に例外が発生した場合。
	 */
	public String createXML( HttpServletRequest request ) throws Exception
	{
		// Builds the redraw payload. The outer HTML replaces the element, and a function named
		// <id>_Blur is registered with createFunction's output as its body.
		XMLResponseCreator xml = new XMLResponseCreator(getId());
		// createTag must run before createFunction. writeHtml clears blurscript and
		// appendServerEvent refills it, and createFunction returns that value for editable
		// controls.
		xml.setTag(XMLResponseCreator.OUTER_HTML, createTag(request));
		xml.addFunction(getId() +"_Blur",createFunction(this, new ListCellCellProperty()));
		// For a read-only control, the background-restoring script is also executed immediately,
		// not only registered.
		if( readOnly )
		{
			xml.addExecute(createFunction(this, new ListCellCellProperty()));
		}
		return xml.createTag();
	}
	/**
	 * IDを元にControlを描画するHTMLを生成する。<br>
	 *
	 * @param request ユーザーに対して表示されている画面のHttpServletRequest
	 * @return このコントロールの状態変更を行うHTML
	 * @throws Exception HTMLの生成時に例外が発生した場合。
	 */
	public String createTag(HttpServletRequest request) throws Exception
	{
		PasswordTextBoxImpl passwordTextBox = this;
		String value = passwordTextBox.getText();
		// id and eventId are both the control id, so writeHtml sees isListCell as false, and row
		// and col are passed as 0.
		return writeHtml(getId(), getId(), 0, 0, value, passwordTextBox, request, new ListCellCellProperty() );
	}
	/**
	 * 背景色を切り替えるスクリプトを生成する。<br>
	 * 読み取り専用の場合は背景色を元に戻し、それ以外はフォーカス離脱時のスクリプトを返す。
	 *
	 * @param control コントロール
	 * @param cellProoerty ListCellCellProperty
	 * @return スクリプト
	 */
	public String createFunction(Control control,ListCellCellProperty cellProoerty)
	{
		StringBuffer out = new StringBuffer();
		PasswordTextBoxImpl controlText = (PasswordTextBoxImpl)control; 
		boolean isReadOnly = false;
		// A non-empty read-only value on the cell property decides; only when it is empty is the
		// control's own flag consulted.
		if( !Validator.isEmptyCheck(cellProoerty.getReadOnly()) )
		{
			if( cellProoerty.getBoolReadOnly() )
			{
				out.append("changeBackcolor('" + controlText.getId() + "',getBgColor('" + controlText.getId() + "'));");
				isReadOnly = true;
			}
		}else if( controlText.getReadOnly() )
		{
			out.append("changeBackcolor('" + controlText.getId() + "',getBgColor('" + controlText.getId() + "'));");
			isReadOnly = true;
		}
		if(!isReadOnly)
		{
			// The editable case discards anything built so far and returns blurscript. That is ""
			// unless the latest writeHtml wrote an onblur attribute.
			out = new StringBuffer();
			out.append(blurscript);
		}
		return out.toString();
	}

	// Fields --------------------------------------------------------
	/**
	 * Textフィールド値を保持する。
	 */
	private String text = null;
	
	/**
	 * Textフィールドに入力できる最大文字数を保持する。
	 */
	private String maxLength = null;
	
	/**
	 * 読み取り専用の場合はtrue
	 */
	private boolean readOnly = false;
	
	/**
	 * 表示の場合はtrue
	 */
	private boolean visible = true;
	
	/**
	 * Textフィールドのサイズを保持する。
	 */
	private String size = null;
	
	/**
	 * Enterキーイベント。
	 */
	private boolean enterKeyEvent = false;
	
	/**
	 * Tabキーイベント。
	 */
	private boolean tabKeyEvent = false;
	
	/**
	 * サーバーイベント
	 */
	private String serverEvents = null;
	
	/**
	 * スタイルシート
	 */
	private String cssClass = null;
	
	/**
	 * アクセスキーを保持する。
	 */
	private String accessKey = null;
	
	/**
	 * エラーメッセージ、引数キーを保持する。
	 */
	private String errMsgParamKey = null;
	
	/**
	 * Textフィールド値が空文字の場合を保持する。
	 */
	private String errRequired = null;
	
	
	/**
	 * onblur属性の値を保持する
	 */
	private String onblur = null;
	
	
	/**
	 * onchange属性の値を保持する
	 */
	private String onchange = null;
	
	
	/**
	 * onclick属性の値を保持する
	 */
	private String onclick = null;
	
	
	/**
	 * ondblclick属性の値を保持する
	 */
	private String ondblclick = null;
	
	
	/**
	 * onfocus属性の値を保持する
	 */
	private String onfocus = null;
	
	
	/**
	 * onkeydown属性の値を保持する
	 */
	private String onkeydown = null;
	
	
	/**
	 * onkeypress属性の値を保持する
	 */
	private String onkeypress = null;
	
	
	/**
	 * onkeyup属性の値を保持する
	 */
	private String onkeyup = null;
	
	
	/**
	 * onmousedown属性の値を保持する
	 */
	private String onmousedown = null;
	
	
	/**
	 * onmousemove属性の値を保持する
	 */
	private String onmousemove = null;
	
	
	/**
	 * onmouseout属性の値を保持する
	 */
	private String onmouseout = null;
	
	
	/**
	 * onmouseover属性の値を保持する
	 */
	private String onmouseover = null;
	
	
	/**
	 * onmouseup属性の値を保持する
	 */
	private String onmouseup = null;
		
	/**
	 * Appended to an id to form the call <id>_Blur(), the same name createXML registers with
	 * addFunction.
	 */
	private static final String funcBlur = "_Blur()";

	/**
	 * The enter order holds just this control's id, and only while it is editable and visible;
	 * otherwise the result is null.
	 */
	public String[] getEnterOrderIds()
	{
		if( !getReadOnly() && getVisible() )
		{
			String[] focusId = new String[1];
			focusId[0] = getId();
			return focusId;
		}
		return null;
	}
	
	/**
	 * Uses the same editable-and-visible condition as getEnterOrderIds, so both agree on whether
	 * this control can take focus.
	 */
	public String getFirstFocusId()
	{
		if( !getReadOnly() && getVisible() )
		{
			return getId();
		}
		return null;
	}
	
	public boolean isFocusabled()
	{
		// True exactly when getFirstFocusId returns a non-null id.
		if( getFirstFocusId() != null )
		{
			return true;
		}
		return false;
	}
	/**
	 * Per-instance state written while rendering and read later by createFunction; writeHtml
	 * resets it at the start of each call.
	 */
	private String blurscript = "";
	/**
	 * HTMLの描画を行う。<br>
	 *
	 * @param id HTMLを出力するコントロールのID
	 * @param eventId イベントid
	 * @param row イベントrow
	 * @param col イベントcol
	 * @param value 値
	 * @param control コントロール
	 * @param request HttpServletRequest
	 * @param cellProoerty ListCellCellProperty
	 * @return HTML
	 * @throws Exception HTMLの生成時に例外が発生した場合。
	 */
	public String writeHtml(String id, String eventId, int row, int col, String value, Control control, HttpServletRequest request,ListCellCellProperty cellProoerty) throws Exception
	{
		// Cleared first, so a render that writes no onblur attribute, such as the read-only path,
		// leaves it empty.
		blurscript = "";
		PasswordTextBoxImpl textControl = (PasswordTextBoxImpl)control;
		// An eventId that differs from id marks a list cell, and postback arguments then carry row
		// and col.
		boolean isListCell = !eventId.equals(id);
		StringBuffer out = new StringBuffer();
		
		if (value == null)
		{
			value = "";
		}
		
		out.append("<input type=\"password\" ");
		
		out.append(" id=\"");
		out.append(id);
		out.append("\"");

		out.append(" name=\"");
		out.append(id);
		out.append("\"");
		
		out.append(" value=\"");
		// The value is encoded with HTMLUtils.encodeWithoutWhiteSpace before it goes inside the
		// quotes.
		out.append( HTMLUtils.encodeWithoutWhiteSpace(Converter.nullToStr(value,"")));
		out.append("\"");
		
		if ( !Validator.isEmptyCheck(textControl.getMaxLength()))
		{
			out.append(" maxlength=\"");
			out.append(textControl.getMaxLength());
			out.append("\" ");
		}
		
		out.append( " style=\"");
		out.append( "imemode:active");
		out.append( ";text-align:left");
		// When the cell property's visible value is non-empty, it overrides the control's
		// visibility. visibility:hidden keeps the element's layout space.
		if( !Validator.isEmptyCheck(cellProoerty.getVisible()) )
		{
			if( !cellProoerty.getBoolVisible() )
			{
				out.append(";visibility:hidden");
			}
		}else if( !textControl.getVisible() )
		{
			out.append(";visibility:hidden");
		}
		out.append( "\"");
		
		// Same precedence as visibility: a non-empty cell read-only value overrides the control's
		// flag.
		if( !Validator.isEmptyCheck(cellProoerty.getReadOnly()) )
		{
			if( cellProoerty.getBoolReadOnly() )
			{
				out.append(" readonly");
			}
		}else if( textControl.getReadOnly() )
		{
			out.append(" readonly");
		}
		
		if ( !Validator.isEmptyCheck(textControl.getSize()))
		{
			out.append(" size=\"");
			// Example: size "20" is parsed by Formatter.getInt and written back as 20.
			out.append( String.valueOf( Formatter.getInt(textControl.getSize()) ) );
			out.append("\"");
		}
		
		
		// A non-empty cssClass on the cell property wins over the control's own cssClass.
		if( !Validator.isEmptyCheck(cellProoerty.getCssClass()) )
		{
			out.append(" class=\"");
			out.append(cellProoerty.getCssClass());
			out.append("\"");
		}else if ( !Validator.isEmptyCheck(textControl.getCssClass()))
		{
			out.append(" class=\"");
			out.append(textControl.getCssClass());
			out.append("\" ");
		}
		
		if ( !Validator.isEmptyCheck(textControl.getAccessKey()))
		{
			out.append(" accesskey=\"");
			out.append(textControl.getAccessKey());
			out.append("\"");
		}
		// Handlers are skipped when the control is read-only and the cell property's read-only
		// value is empty or true; a fixed onfocus attribute is written instead. Otherwise each
		// supported event goes through appendServerEvent, which may emit nothing for it.
		if( textControl.getReadOnly() && (Validator.isEmptyCheck(cellProoerty.getReadOnly()) || cellProoerty.getBoolReadOnly()) )
		{
			out.append(" onfocus=\"onblur\"");
		}else
		{
			appendServerEvent(id, eventId, "onblur", textControl, textControl.getOnblur(), row, col, isListCell, out);
			appendServerEvent(id, eventId, "onchange", textControl, textControl.getOnchange(), row, col, isListCell, out);
			appendServerEvent(id, eventId, "onclick", textControl, textControl.getOnclick(), row, col, isListCell, out);
			appendServerEvent(id, eventId, "ondblclick", textControl, textControl.getOndblclick(), row, col, isListCell, out);
			appendServerEvent(id, eventId, "onfocus", textControl, textControl.getOnfocus(), row, col, isListCell, out);
			appendServerEvent(id, eventId, "onkeydown", textControl, textControl.getOnkeydown(), row, col, isListCell, out);
			appendServerEvent(id, eventId, "onkeypress", textControl, textControl.getOnkeypress(), row, col, isListCell, out);
			appendServerEvent(id, eventId, "onkeyup", textControl, textControl.getOnkeyup(), row, col, isListCell, out);
			appendServerEvent(id, eventId, "onmousedown", textControl, textControl.getOnmousedown(), row, col, isListCell, out);
			appendServerEvent(id, eventId, "onmousemove", textControl, textControl.getOnmousemove(), row, col, isListCell, out);
			appendServerEvent(id, eventId, "onmouseout", textControl, textControl.getOnmouseout(), row, col, isListCell, out);
			appendServerEvent(id, eventId, "onmouseover", textControl, textControl.getOnmouseover(), row, col, isListCell, out);
			appendServerEvent(id, eventId, "onmouseup", textControl, textControl.getOnmouseup(), row, col, isListCell, out);
		}
		out.append(">");
		return out.toString();
	}
	/**
	 * Writes one event attribute into out, or nothing when the event needs no script. Inside the
	 * attribute the order is: blur guard, focus highlight, user script, Enter/Tab postbacks, then
	 * the server postback.
	 */
	private void appendServerEvent(String id, String eventId, String eventName, PasswordTextBoxImpl controlText, String userScript, int row, int col, boolean isListCell, StringBuffer out)
	{
		boolean isUserScript = !Validator.isEmptyCheck(userScript);
		// Substring test: "onchange" matches a serverEvents value of "onblur,onchange" because
		// indexOf returns 7, which is at least 0.
		boolean isServerEvent = Converter.nullToStr(controlText.getServerEvents(),"").indexOf(eventName)>=0;
		// Enter and Tab postbacks attach only to onkeydown and are dropped when onkeydown is
		// itself a server event.
		boolean isEnterKeyEvent = eventName.equals("onkeydown") &&
				controlText.getEnterKeyEvent() && !isServerEvent;
		boolean isTabKeyEvent = eventName.equals("onkeydown") &&
				controlText.getTabKeyEvent() && !isServerEvent;
		// On the editable path, the onblur and onfocus attributes are always written, even with no
		// user script or server event.
		boolean isOnblurEvent = eventName.equals("onblur");
		boolean isOnfocusEvent = eventName.equals("onfocus");
		
		if(isUserScript || isServerEvent || isEnterKeyEvent|| isTabKeyEvent ||isOnblurEvent||isOnfocusEvent)
		{
			out.append(" ");
			out.append(eventName);
			out.append("=\"");
			
			if (isOnblurEvent)
			{
				// The attribute returns false when <id>_Blur() fails. blurscript keeps the
				// white-background reset that createFunction supplies as that function's body.
				blurscript = "changeBackcolor('" + id + "','#FFFFFF');";
				out.append("if(!" + id + funcBlur + "){return false;}");
			}
			if (isOnfocusEvent)
			{
				// On focus, the field is highlighted and its text is selected, using the
				// document.all collection.
				out.append("changeBackcolor('" + id + "','#CEF7EF');");
				out.append(" document.all('" + id + "').select();");
			}
			if(isUserScript)
			{
				// concatEndsWith makes sure a ";" ends the user script, so the code appended after
				// it forms a valid statement sequence.
				out.append(StringUtils.concatEndsWith(ResponseSupport.getTransScript(userScript), ";"));
			}
			
			if( isEnterKeyEvent || isTabKeyEvent )
			{
				// With a user script present, the postback runs only if that script did not set
				// event.returnValue to false.
				if(isUserScript) out.append("if(event.returnValue != false)" + "{");
				String[] args;
				// A list cell passes its row and col as postback arguments; a plain field passes
				// none.
				if(isListCell)
				{
					args = new String[] { String.valueOf(row), String.valueOf(col) };
				}else
				{
					args = null;
				}
				if( isEnterKeyEvent )
				{
					// keyCode 13 is Enter. getAsync chooses between an Ajax postback and a full
					// postback, both sent with EVENT_ENTERKEY.
					out.append("if(window.event.keyCode == '13') {");
					if( getAsync() )
					{
						ResponseSupport.appendAjaxPostBackScript(eventId, EVENT_ENTERKEY, args, out);
					}else
					{
						ResponseSupport.appendPostBackScript(eventId, EVENT_ENTERKEY, args, out);
					}
					out.append("}");
				}
				if( isTabKeyEvent )
				{
					// keyCode 9 is Tab, posted back with EVENT_TABKEY through the same async
					// choice as Enter.
					out.append("if(window.event.keyCode == '9') {");
					if( getAsync() )
					{
						ResponseSupport.appendAjaxPostBackScript(eventId, EVENT_TABKEY, args, out);
					}else
					{
						ResponseSupport.appendPostBackScript(eventId, EVENT_TABKEY, args, out);
					}
					out.append("}");
				}
				if(isUserScript) out.append("}");
			}
			
			if( isServerEvent )
			{
				// The same returnValue guard applies here, so a user script that cancels the event
				// also cancels the server postback.
				if(isUserScript) out.append("if(event.returnValue != false)" + "{");
				String[] args;
				if(isListCell)
				{
					// The server event carries its own name. For example, a list cell at row 2,
					// col 3 with onchange sends {"2","3","onchange"}; a plain field sends
					// {"onchange"}.
					args = new String[]{String.valueOf(row), String.valueOf(col), eventName};
				}else
				{
					args = new String[]{eventName};
				}
				if( getAsync() )
				{
					ResponseSupport.appendAjaxPostBackScript(eventId, EVENT_SERVER, args, out);
				}else
				{
					ResponseSupport.appendPostBackScript(eventId, EVENT_SERVER, args, out);
				}
				if(isUserScript) out.append("}");
			}
			// Closes the attribute value opened after the event name.
			out.append("\"");
		}
	}
}

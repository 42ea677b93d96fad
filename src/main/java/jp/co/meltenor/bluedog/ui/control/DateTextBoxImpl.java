/*
 * Renders and validates a date text box for a servlet web UI, either standalone or as a list cell.
 * Its value is held as a display-format string in text. On focus, generated JavaScript rewrites
 * the value into the input format. On blur, it checks the value and rewrites it back to the
 * display format. writeHtml builds the input tag, and while doing so fills the shared fields
 * blurscript and formatscript through getFormatScript, appendServerEvent and getCheckScript.
 * Because of that, createFunctionStr and the methods that wrap it only return the blur check
 * script after writeHtml has run for the same id, which is why createXML calls createTag before
 * createFunction. Read-only and visible state survive requests through ViewState, while the text
 * comes back from the request parameter named after the control id.
 */
package jp.co.meltenor.bluedog.ui.control;

import java.util.Date;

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
 * DateTextBoxクラス。<br>
 *
 * @see jp.co.meltenor.bluedog.ui.control.DateTextBox 対応インタフェースクラス
 */
public class DateTextBoxImpl
	extends    Control
	implements FocusSupport, ListCellSupport, DateTextBox {

	// public定数 --------------------------------------------------

	// クライアントイベント
	public static final String EVENT_SERVER   = "server"; //サーバーイベント
	/**
	 * Passed as the postback event name when the rendered onkeydown handler sees keyCode 13.
	 */
	public static final String EVENT_ENTERKEY = "enterKey"; //Enterキーダウンイベント
	/**
	 * Passed as the postback event name when the rendered onkeydown handler sees keyCode 9.
	 */
	public static final String EVENT_TABKEY   = "tabKey"; //tabキーダウンイベント

	// ViewState
	private static final String VSKEY_TEXT     = "text";
	/**
	 * Key under which saveProperties stores readOnly and loadProperties reads it back.
	 */
	private static final String VSKEY_READONLY = "readOnly";
	/**
	 * Key under which saveProperties stores visible and loadProperties reads it back.
	 */
	private static final String VSKEY_VISIBLE  = "visible";

	// private変数 --------------------------------------------------

	// 基本フィールド
	private String  text         = null;                //テキストボックス値
	/**
	 * Pattern used by setDate, getDate and validate, and the pattern the blur script rewrites the
	 * client value into. Its separator is taken by getSeparator.
	 */
	private String  viewFormat   = "yyyy/MM/dd";        //画面表示形式
    /**
     * Pattern the focus script rewrites the value into for editing. Its length becomes the input
     * maxlength and the exact byte length the blur script demands, so "yyyyMMdd" gives 8.
     */
    private String  inputFormat  = "yyyyMMdd";          //テキストボックス形式

	private boolean readOnly     = false;               //読み取り専用フラグ
	private boolean visible      = true;				//表示非表示フラグ
	private String  size         = null;                //サイズ

	// コントロール実装フィールド
	private boolean enterKeyEvent   = false;            //エンターキーイベント有無
	private boolean tabKeyEvent     = false;            //タブキーイベント有無
	/**
	 * Matched with a plain substring search in appendServerEvent, so "onblur,onchange" turns both
	 * onblur and onchange into server postbacks.
	 */
	private String  serverEvents    = null;             //サーバーで処理するイベント(複数指定可能)

	// ウェブコントロールのタグに付与する拡張アトリビュート実装フィールド
	private String  cssClass        = null;             //スタイルシート定義名
	private String  accessKey       = null;             //アクセスキー
	/**
	 * Resource key whose text is passed as the parameter of every ValidateException thrown by
	 * validate. When it is empty, an empty parameter is passed.
	 */
	private String  errMsgParamKey  = null;				//メッセージパラメータキー
	private String  errRequired     = null;				//入力必須エラーメッセージキー
	private String  errFormat       = null;				//入力形式エラーメッセージキー
	/**
	 * Thrown only by the last server check in validate. Format failures use errFormat instead.
	 */
	private String  errDate         = null;				//存在しない日付エラーメッセージキー
	/**
	 * Resource key for the alert shown by the client blur script when the value fails
	 * isNumberCheck.
	 */
	private String  clientErrFormat = null;				//入力形式エラーメッセージキー(クライアント)
	/**
	 * Resource key for the client alert on both a wrong byte length and a failed isDateCheck.
	 */
	private String  clientErrDate   = null;				//存在しない日付エラーメッセージキー(クライアント)

	// onblur タグ拡張アトリビュート
	private String  onblur       = null;
	// onchange タグ拡張アトリビュート
	private String  onchange     = null;
	// onclick タグ拡張アトリビュート
	private String  onclick      = null;
	// ondblclick タグ拡張アトリビュート
	private String  ondblclick   = null;
	// onfocus タグ拡張アトリビュート
	private String  onfocus      = null;
	// onkeydown タグ拡張アトリビュート
	private String  onkeydown    = null;
	// onkeypress タグ拡張アトリビュート
	private String  onkeypress   = null;
	// onkeyup タグ拡張アトリビュート
	private String  onkeyup      = null;
	// onmousedown タグ拡張アトリビュート
	private String  onmousedown  = null;
	// onmousemove タグ拡張アトリビュート
	private String  onmousemove  = null;
	// onmouseout タグ拡張アトリビュート
	private String  onmouseout   = null;
	// onmouseover タグ拡張アトリビュート
	private String  onmouseover  = null;
	// onmouseup タグ拡張アトリビュート
	private String  onmouseup    = null;

	// public メソッド --------------------------------------------------

	/**
	 * このクラスのバージョン取得です。
	 * @return バージョン
	 */
	public static String getVersion() {
		return ("$Revision: 2104 $,$Date: 2006-11-08 21:07:08 +0900 (Wed, 08 Nov 2006) $");
	}


	/**
	 * clone処理です。
	 * 内部保持しているデータのバックアップ用にcloneします。
	 * @return clone結果
	 * @throws CloneNotSupportedException Cloneに失敗した場合発生します。
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}


	/**
	 * テキストボックス値を設定します。
	 * @param text テキストボックス値
	 */
	public void setText(String text) {
		this.text = text;
	}


	/**
	 * テキストボックス値を取得します。
	 * @return テキストボックス値
	 */
	public String getText() {
		return text;
	}


	/**
	 * テキストボックス値に日付型で値を設定します。<br>
	 * 画面表示時のフォーマットで保持します。<br>
	 * @param date テキストボックス値
	 */
	public void setDate(Date date) {
		// Stores the date already formatted with the view pattern, so getText returns for example
		// "yyyy/MM/dd" text rather than the raw input form.
		text = Formatter.getDateFormat( date, getViewFormat() );
	}


	/**
	 * テキストボックス値を日付型で取得します。<br>
	 * @return テキストボックス値
	 */
	public Date getDate() {
		// Parses text with the view pattern. A null view format is replaced by an empty string
		// before the call.
		return Formatter.getDate( text, Converter.nullToStr( getViewFormat(), "" ) );
	}


	/**
	 * 画面表示時のフォーマットを指定します。<br>
	 * @param viewFormat 書式
	 */
	public void setViewFormat( String viewFormat ) {
		this.viewFormat = viewFormat;
	}


	/**
	 * 画面表示時のフォーマットを取得します。<br>
	 * @return 書式(デフォルト"yyyy/MM/dd")
	 */
	public String getViewFormat() {
		return viewFormat;
	}


	/**
	 * テキストボックスに値をセットする時のフォーマットを指定します。<br>
	 * @param inputFormat 書式
	 */
	public void setInputFormat( String inputFormat ) {
		this.inputFormat = inputFormat;
	}


	/**
	 * テキストボックスに値をセットする時のフォーマットを取得します。<br>
	 * @return 書式(デフォルト"yyyyMMdd")
	 */
	public String getInputFormat() {
		return inputFormat;
	}


	/**
	 * 読み取り専用フラグを設定します。<br>
	 * @param readOnly true:読み取り専用 false:編集可
	 */
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}


	/**
	 * 読み取り専用フラグを取得します。
	 * @return true:読み取り専用 false:編集可
	 */
	public boolean getReadOnly() {
		return readOnly;
	}


	/**
	 * 表示非表示フラグを設定します。<br>
	 * @param visible true:表示 false:非表示
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}


	/**
	 * 表示非表示フラグを取得します。
	 * @return true:表示 false:非表示
	 */
	public boolean getVisible() {
		return visible;
	}


	/**
	 * テキストのサイズを設定します。
	 * @param size サイズ
	 */
	public void setSize( String size ) {
		this.size = size;
	}


	/**
	 * テキストのサイズを取得します。
	 * @return サイズ
	 */
	public String getSize() {
		return size;
	}


	/**
	 * リターンキー処理を行うか設定します。<br>
	 * @param enterKeyEvent true:リターンキー処理を行う false:リターンキー処理を行わない
	 */
	public void setEnterKeyEvent( boolean enterKeyEvent ) {
		this.enterKeyEvent = enterKeyEvent;
	}


	/**
	 * リターンキー処理を行うかを取得します。
	 * @return true:リターンキー処理を行う false:リターンキー処理を行わない
	 */
	public boolean getEnterKeyEvent() {
		return enterKeyEvent;
	}


	/**
	 * タブキー処理を行うか設定します。<br>
	 * @param tabKeyEvent true:タブキー処理を行う false:タブキー処理を行わない
	 */
	public void setTabKeyEvent(boolean tabKeyEvent) {
		this.tabKeyEvent = tabKeyEvent;
	}


	/**
	 * タブキー処理を行うかを取得します。
	 * @return true:タブキー処理を行う false:タブキー処理を行わない
	 */
	public boolean getTabKeyEvent() {
		return tabKeyEvent;
	}


	/**
	 * サーバーで処理するイベントを設定します。<br>
	 * 設定しない場合は""を指定します。<br>
	 * 複数イベント指定可能です。イベント名はカンマ区切りの文字列で
	 * 指定します。
	 *
	 * @param events イベント名 ( , 区切り )
	 */
	public void setServerEvents(String events) {
		serverEvents = events;
	}


	/**
	 * サーバーで処理するイベントを取得します。
	 * @return イベント名（カンマ区切りの文字列）<br>未設定の場合はnullを返します。<br>
	 */
	public String getServerEvents() {
		return serverEvents;
	}


	/**
	 * スタイルシート定義を設定します。<br>
	 * @param cssClass スタイルシート定義名
	 */
	public void setCssClass(String cssClass) {
		this.cssClass = cssClass;
	}


	/**
	 * スタイルシート定義を取得します。<br>
	 * @return スタイルシート定義名
	 */
	public String getCssClass() {
		return cssClass;
	}


	/**
	 * アクセスキーを設定します。<br>
	 * @param accessKey アクセスキー
	 */
	public void setAccessKey(String accessKey) {
		this.accessKey = accessKey;
	}


	/**
	 * アクセスキーを取得します。<br>
	 * @return アクセスキー
	 */
	public String getAccessKey() {
		return accessKey;
	}


	/**
	 * エラーメッセージパラメータキーを設定します。<br>
	 * @param key メッセージパラメータキー
	 */
	public void setErrMsgParamKey(String key) {
		errMsgParamKey = key;
	}


	/**
	 * エラーメッセージパラメータキーを取得します。<br>
	 * @return メッセージパラメータキー
	 */
	public String getErrMsgParamKey() {
		return errMsgParamKey;
	}


	/**
	 * 入力必須エラーメッセージキーを設定します。<br>
	 * @param errRequired 入力必須エラーメッセージキー
	 */
	public void setErrRequired(String errRequired) {
		this.errRequired = errRequired;
	}


	/**
	 * 入力必須エラーメッセージキーを取得します。<br>
	 * @return 入力必須エラーメッセージキー
	 */
	public String getErrRequired() {
		return errRequired;
	}


	/**
	 * 入力形式エラーメッセージキーを設定します。<br>
	 * @param errFormat 入力形式エラーメッセージキー
	 */
	public void setErrFormat(String errFormat) {
		this.errFormat = errFormat;
	}


	/**
	 * 入力形式エラーメッセージキーを取得します。<br>
	 * @return 入力形式エラーメッセージキー
	 */
	public String getErrFormat() {
		return errFormat;
	}


	/**
	 * 存在しない日付エラーメッセージキーを設定します。<br>
	 * @param errDate 存在しない日付エラーメッセージキー
	 */
	public void setErrDate(String errDate) {
		this.errDate = errDate;
	}


	/**
	 * 存在しない日付エラーメッセージキーを取得します。<br>
	 * @return 存在しない日付エラーメッセージキー
	 */
	public String getErrDate() {
		return errDate;
	}


	/**
	 * 入力形式エラーメッセージキー(クライアント)を設定します。<br>
	 * @param clientErrFormat 入力形式エラーメッセージキー
	 */
	public void setClientErrFormat(String clientErrFormat) {
		this.clientErrFormat = clientErrFormat;
	}


	/**
	 * 入力形式エラーメッセージキー(クライアント)を取得します。<br>
	 * @return 入力形式エラーメッセージキー
	 */
	public String getClientErrFormat() {
		return clientErrFormat;
	}


	/**
	 * 存在しない値エラーメッセージキー(クライアント)を設定します。<br>
	 * @param clientErrDate 存在しない値エラーメッセージキー
	 */
	public void setClientErrDate(String clientErrDate) {
		this.clientErrDate = clientErrDate;
	}


	/**
	 * 存在しない値エラーメッセージキー(クライアント)を取得します。<br>
	 * @return 存在しない値エラーメッセージキー
	 */
	public String getClientErrDate() {
		return clientErrDate;
	}


	/**
	 * クライアントに付与するイベントからスクリプトを設定します。<br>
	 * タグのonblurアトリビュートにレンダリングされるスクリプト文字列を設定します。<br>
	 * ユーザー関数を指定する場合は() は指定しません。<br>
	 * "..." または "return ..."を設定してください。<br>
	 * @param script スクリプト文字列
	 */
	public void setOnblur(String script) {
		onblur = script;
	}


	/**
	 * クライアントに付与するイベントからスクリプトを取得します。<br>
	 * @return スクリプト文字列
	 */
	public String getOnblur() {
		return onblur;
	}


	/**
	 * クライアントに付与するイベントからスクリプトを設定します。<br>
	 * タグのonchangeアトリビュートにレンダリングされるスクリプト文字列を設定します。<br>
	 * ユーザー関数を指定する場合は() は指定しません
	 * また、"..." または "return ..."で設定してください。
	 * <br>
	 * @param script スクリプト文字列
	 */
	public void setOnchange(String script) {
		onchange = script;
	}


	/**
	 * クライアントに付与するイベントからスクリプトを取得します。<br>
	 * @return スクリプト文字列
	 */
	public String getOnchange() {
		return onchange;
	}


	/**
	 * クライアントに付与するイベントからスクリプトを設定します。<br>
	 * タグのonclickアトリビュートにレンダリングされるスクリプト文字列を設定します。<br>
	 * ユーザー関数を指定する場合は() は指定しません
	 * また、"..." または "return ..."で設定してください。
	 * <br>
	 * @param script スクリプト文字列
	 */
	public void setOnclick(String script) {
		onclick = script;
	}


	/**
	 * クライアントに付与するイベントからスクリプトを取得します。<br>
	 * @return スクリプト文字列
	 */
	public String getOnclick() {
		return onclick;
	}


	/**
	 * クライアントに付与するイベントからスクリプトを設定します。<br>
	 * タグのondblclickアトリビュートにレンダリングされるスクリプト文字列を設定します。<br>
	 * ユーザー関数を指定する場合は() は指定しません
	 * また、"..." または "return ..."で設定してください。
	 * <br>
	 * @param script スクリプト文字列
	 */
	public void setOndblclick(String script) {
		ondblclick = script;
	}


	/**
	 * クライアントに付与するイベントからスクリプトを取得します。<br>
	 * @return スクリプト文字列
	 */
	public String getOndblclick() {
		return ondblclick;
	}


	/**
	 * クライアントに付与するイベントからスクリプトを設定します。<br>
	 * タグのonfocusアトリビュートにレンダリングされるスクリプト文字列を設定します。<br>
	 * ユーザー関数を指定する場合は() は指定しません
	 * また、"..." または "return ..."で設定してください。
	 * <br>
	 * @param script スクリプト文字列
	 */
	public void setOnfocus(String script) {
		onfocus = script;
	}


	/**
	 * クライアントに付与するイベントからスクリプトを取得します。<br>
	 * @return スクリプト文字列
	 */
	public String getOnfocus() {
		return onfocus;
	}


	/**
	 * クライアントに付与するイベントからスクリプトを設定します。<br>
	 * タグのonkeydownアトリビュートにレンダリングされるスクリプト文字列を設定します。<br>
	 * ユーザー関数を指定する場合は() は指定しません
	 * また、"..." または "return ..."で設定してください。
	 * <br>
	 * @param script スクリプト文字列
	 */
	public void setOnkeydown(String script) {
		onkeydown = script;
	}


	/**
	 * クライアントに付与するイベントからスクリプトを取得します。<br>
	 * @return スクリプト文字列
	 */
	public String getOnkeydown() {
		return onkeydown;
	}


	/**
	 * クライアントに付与するイベントからスクリプトを設定します。<br>
	 * タグのonkeypressアトリビュートにレンダリングされるスクリプト文字列を設定します。<br>
	 * ユーザー関数を指定する場合は() は指定しません
	 * また、"..." または "return ..."で設定してください。
	 * <br>
	 * @param script スクリプト文字列
	 */
	public void setOnkeypress(String script) {
		onkeypress = script;
	}


	/**
	 * クライアントに付与するイベントからスクリプトを取得します。<br>
	 * @return スクリプト文字列
	 */
	public String getOnkeypress() {
		return onkeypress;
	}


	/**
	 * クライアントに付与するイベントからスクリプトを設定します。<br>
	 * タグのonkeyupアトリビュートにレンダリングされるスクリプト文字列を設定します。<br>
	 * ユーザー関数を指定する場合は() は指定しません
	 * また、"..." または "return ..."で設定してください。
	 * <br>
	 * @param script スクリプト文字列
	 */
	public void setOnkeyup(String script) {
		onkeyup = script;
	}


	/**
	 * クライアントに付与するイベントからスクリプトを取得します。<br>
	 * @return スクリプト文字列
	 */
	public String getOnkeyup() {
		return onkeyup;
	}


	/**
	 * クライアントに付与するイベントからスクリプトを設定します。<br>
	 * タグのonmousedownアトリビュートにレンダリングされるスクリプト文字列を設定します。<br>
	 * ユーザー関数を指定する場合は() は指定しません
	 * また、"..." または "return ..."で設定してください。
	 * <br>
	 * @param script スクリプト文字列
	 */
	public void setOnmousedown(String script) {
		onmousedown = script;
	}


	/**
	 * クライアントに付与するイベントからスクリプトを取得します。<br>
	 * @return スクリプト文字列
	 */
	public String getOnmousedown() {
		return onmousedown;
	}


	/**
	 * クライアントに付与するイベントからスクリプトを設定します。<br>
	 * タグのonmousemoveアトリビュートにレンダリングされるスクリプト文字列を設定します。<br>
	 * ユーザー関数を指定する場合は() は指定しません
	 * また、"..." または "return ..."で設定してください。
	 * <br>
	 * @param script スクリプト文字列
	 */
	public void setOnmousemove(String script) {
		onmousemove = script;
	}


	/**
	 * クライアントに付与するイベントからスクリプトを取得します。<br>
	 * @return スクリプト文字列
	 */
	public String getOnmousemove() {
		return onmousemove;
	}


	/**
	 * クライアントに付与するイベントからスクリプトを設定します。<br>
	 * タグのonmouseoutアトリビュートにレンダリングされるスクリプト文字列を設定します。<br>
	 * ユーザー関数を指定する場合は() は指定しません
	 * また、"..." または "return ..."で設定してください。
	 * <br>
	 * @param script スクリプト文字列
	 */
	public void setOnmouseout(String script) {
		onmouseout = script;
	}


	/**
	 * クライアントに付与するイベントからスクリプトを取得します。<br>
	 * @return スクリプト文字列
	 */
	public String getOnmouseout() {
		return onmouseout;
	}


	/**
	 * クライアントに付与するイベントからスクリプトを設定します。<br>
	 * タグのonmouseoverアトリビュートにレンダリングされるスクリプト文字列を設定します。<br>
	 * ユーザー関数を指定する場合は() は指定しません
	 * また、"..." または "return ..."で設定してください。
	 * <br>
	 * @param script スクリプト文字列
	 */
	public void setOnmouseover(String script) {
		onmouseover = script;
	}


	/**
	 * クライアントに付与するイベントからスクリプトを取得します。<br>
	 * @return スクリプト文字列
	 */
	public String getOnmouseover() {
		return onmouseover;
	}


	/**
	 * クライアントに付与するイベントからスクリプトを設定します。<br>
	 * タグのonmouseupアトリビュートにレンダリングされるスクリプト文字列を設定します。<br>
	 * ユーザー関数を指定する場合は() は指定しません
	 * また、"..." または "return ..."で設定してください。
	 * <br>
	 * @param script スクリプト文字列
	 */
	public void setOnmouseup(String script) {
		onmouseup = script;
	}


	/**
	 * クライアントに付与するイベントからスクリプトを取得します。<br>
	 * @return スクリプト文字列
	 */
	public String getOnmouseup() {
		return onmouseup;
	}


	/**
	 * イベント操作情報を表す<code>ActionEvent</code>インタフェースを利用して、Web Controlにおけるイベントハンドルを処理します。<br>
	 * このクラスでは何も処理行いません。<br>
	 * @param actionEvent イベント引数
	 * @throws Exception イベント処理中に発生した例外
	 */
	public void setActionEvent(ActionEvent actionEvent) throws Exception {
	}


	/**
	 * ViewStateからテキストボックス状態を読み込みます。
	 * @param viewState ViewStateデータ
	 * @throws Exception ViewStateからのプロパティ読込に失敗した場合に発生します。
	 */
	public void loadProperties(ViewState viewState) throws Exception {
		// Only these two flags round-trip through ViewState. The text is reloaded from the request
		// instead.
		readOnly = viewState.getBoolean(VSKEY_READONLY);
		visible  = viewState.getBoolean(VSKEY_VISIBLE);
	}


	/**
	 * ViewStateへテキストボックス状態を保管します。
	 * @param viewState ViewStateデータ
	 * @throws Exception ViewStateへのプロパティ書込に失敗した場合に発生します。
	 */
	public void saveProperties(ViewState viewState) throws Exception {
		viewState.setBoolean( VSKEY_READONLY, readOnly ) ;
		viewState.setBoolean( VSKEY_VISIBLE,  visible ) ;
	}


	/**
	 * Requestからテキストボックス状態を読み込みます。
	 * @param request Requestデータ
	 * @throws Exception Requestからのプロパティ読込に失敗した場合に発生します。
	 */
	public void loadProperties(RequestParameters request) throws Exception {
		// The request parameter name is the control id, matching the name attribute written by
		// writeHtml. A missing parameter becomes "", so text is never null after this call.
		setText(
			Converter.nullToStr(
				request.getParameter(super.getId()), "" ) );
	}


    /**
     * このコントロールの入力値チェックを行います。<br>
     * 本クラスでは入力値チェックを以下のタイミングで行います。<br>
     * ・必須入力値が入力されるか<br>
     * @throws ValidateException validateException 入力値チェックに失敗した場合に発生します
     */
    public void validate() throws ValidateException {
        // Delegates with required checking turned on.
        validate(true);
    }


    /**
     * このコントロールの入力値チェックを行います。<br>
     * 本クラスでは入力値チェックを以下のタイミングで行います。<br>
     * ・必須入力値が入力されるか<br>
     * @param isRequired true:必須入力チェックを行う false:行わない
     * @throws ValidateException 入力値チェックに失敗した場合に発生します
     */
    public void validate(boolean isRequired) throws ValidateException {
        // Re-runs the full validation on the current text. The four-argument overload writes its
        // value back into text, so this call leaves text unchanged.
        validate(text, isRequired);
    }


    /**
     * このコントロールの入力値チェックを行います。<br>
     * 本クラスではアトリビュートにかかわらず入力値チェックを以下のタイミングで行います。<br>
     * ・必須入力値が入力されるか<br>
     * ・入力規則に合っているか<br>
     * @param page Pageオブジェクト
     * @param isRequired 必須入力チェックを行う可否( true:行う false:行わない )
     * @throws ValidateException 入力値チェックに失敗した場合に発生します
     */
    public void validate(Page page, boolean isRequired) throws ValidateException {       
        // Tags any validation failure with this control's id before rethrowing, so the caller can
        // tell which control failed.
        try {
            validate(isRequired);
        }
        catch (ValidateException ve) {
            ve.setErrId(getId());
            throw ve;
        }
    }


	/**
	 * このコントロールの入力値チェックを行います。<br>
	 * 本クラスでは入力値チェックを以下のタイミングで行います。<br>
	 * ・必須入力値が入力されるか<br>
	 * ・入力規則に合っているか<br>
	 * @param prmValue 入力値
	 * @param isRequired 必須入力チェックを行う可否( true:行う false:行わない )
	 * @throws ValidateException 入力値チェックに失敗した場合に発生します
	 */
	public void validate(String prmValue, boolean isRequired) throws ValidateException {
		// Overwrites text with the value being checked, so a failed validation still leaves the
		// rejected value in the control.
		setText(prmValue);

		String msgParam = "";
		// The message parameter is resolved once here and shared by all four possible exceptions
		// below.
		if (! Validator.isEmptyCheck(getErrMsgParamKey()) ) {
			// エラーメッセージのパラメータからリソースデータを取得します。
			msgParam = DispResources.getText(getErrMsgParamKey());
		}

		// With isRequired true an empty value fails with errRequired. With it false an empty value
		// passes without the format checks, so optional blank dates are accepted.
		if ( isRequired ){
			if ( Validator.isEmptyCheck(getText()) ) {
				throw new ValidateException( getErrRequired(), msgParam );
			}
		}
		else{
			// 入力項目がなければ、後続のチェックをしない。
			if ( Validator.isEmptyCheck(getText()) ) {
				return;
			}
		}
		// The checks run in order and stop at the first failure. The first two both report
		// errFormat, and only the third reports errDate.
		if ( ! Validator.isDateTextCheck(getText(), getViewFormat()) ) {
			throw new ValidateException( getErrFormat(), msgParam );
		}
		// Unlike the check above, this one and the next pass an empty string when the view format
		// is null.
		if ( ! Validator.isDate(getText(), Converter.nullToStr(getViewFormat(), "") )) {
			throw new ValidateException( getErrFormat(), msgParam );
		}
		if ( ! Validator.isDateCheck(getText(), Converter.nullToStr( getViewFormat(), "") )) {
			throw new ValidateException( getErrDate(), msgParam );
		}
	}


	/**
	 * 本クラスでは、常に false を返します。<br>
	 * @return false:常に false を返します。
	 */
	public boolean isCellSaveValue() {
		// Always false in this class.
		return false;
	}

	
	/**
	 * 非同期通信用にXMLを作成します。
	 * @return XMLデータ
	 * @param request リクエスト
	 * @throws Exception レンダリングに失敗した場合に発生します。
	 */
	public String createXML(HttpServletRequest request) throws Exception {
		// The XML response addresses this control by its id.
		XMLResponseCreator xml = new XMLResponseCreator(getId());
		// 書換えタグを設定します。
		xml.setTag(XMLResponseCreator.OUTER_HTML,
				createTag(request));
		// セルに付与されるスクリプトを設定します。
		xml.addFunction(createFunction(
				getId(), this, new ListCellCellProperty()));
		// 編集不可時のスクリプトを設定します。
		XMLResponseCreator.Execute execute =
				createExecute(
						getId(), this, new ListCellCellProperty());
		// createExecute returns null for an editable box, in which case no execute script is
		// added.
		if(execute != null) {
			xml.addExecute(execute);
		}
		return xml.createTag();
	}


	/**
	 * 非同期通信用にタグを作成します。
	 * @param request リクエスト
	 * @return XMLデータ
	 * @throws Exception レンダリングに失敗した場合に発生します。
	 */
	public String createTag(HttpServletRequest request) throws Exception {
		// Renders as a standalone control. Passing the id as both id and eventId makes isListCell
		// false, and row and column are 0.
		DateTextBoxImpl dateTextBox = this;
		String value = dateTextBox.getText();
		
		return writeHtml(
				getId(),
				getId(),
				0, 0, value, dateTextBox, request, new ListCellCellProperty());
	}


	/**
	 * 非同期通信用に関数タグを作成します。
	 * @param id ID
	 * @param control コントロール
	 * @param cellProoerty プロパティ
	 * @return フォーカス用スクリプト
	 * @throws Exception 作成に失敗した場合に発生します。
	 */
	public String createFunctionTag(
			String id,
			Control control,
			ListCellCellProperty cellProoerty) throws Exception {
		// Uses the same read-only test as writeHtml, with the control flag or a non-empty cell
		// flag that evaluates to true.
		StringBuffer funcBlur = new StringBuffer();
		
		if ( getReadOnly() || 
			(! Validator.isEmptyCheck(cellProoerty.getReadOnly())
				&& cellProoerty.getBoolReadOnly()) ) {
			
			// When read-only, the script is emitted as a bare script block rather than as a blur
			// function, so it runs as the tag is parsed.
			funcBlur.append("<script type=\"text/javascript\">");
			funcBlur.append(
				createFunctionStr(id, control, cellProoerty));
			funcBlur.append("</script>");

		} else {
			// onblurスクリプト
			funcBlur.append(ResponseSupport.createBlurTag(
					id, createFunctionStr(
							id, control, cellProoerty)));
		}
		
		return funcBlur.toString();
	}


	/**
	 * 非同期通信用にスクリプトを作成します。<br>
	 * @param id ID
	 * @param control コントロール
	 * @param cellProoerty プロパティ
	 * @return フォーカス用スクリプト
	 */
	public XMLResponseCreator.Function createFunction(
			String id,
			Control control,
			ListCellCellProperty cellProoerty) {
		// Named <id>_Blur because the onblur attribute rendered by appendServerEvent calls
		// <id>_Blur() and treats its boolean result as pass or fail.
		return XMLResponseCreator.createFunction(
				id + "_Blur",
				createFunctionStr(id, control, cellProoerty));
	}


	/**
	 * 非同期通信用にスクリプトを作成します。<br>
	 * @param id ID
	 * @param control コントロール
	 * @param cellProoerty プロパティ
	 * @return フォーカス用スクリプト
	 */
	public XMLResponseCreator.Execute createExecute(
			String id,
			Control control,
			ListCellCellProperty cellProoerty) {
		// Assumes control is a DateTextBoxImpl. The cast throws ClassCastException otherwise.
		DateTextBoxImpl controlText = (DateTextBoxImpl) control;
		
		// フラグ
		boolean isReadOnly = false;
		// A non-empty cell read-only value decides on its own, even when it is false. The
		// control's own flag is consulted only when the cell value is empty.
		if (! Validator.isEmptyCheck(cellProoerty.getReadOnly()) ) {
			if (cellProoerty.getBoolReadOnly()) {
				isReadOnly = true;
			} 
		} else if (controlText.getReadOnly()) {
			isReadOnly = true;
		}
		
		if (isReadOnly) {
			// For a read-only box, the execute script only resets the background colour through
			// changeBackcolor.
			return XMLResponseCreator.createExecute(
					this.createFunctionStr(id, control, cellProoerty));
		}
		// Null tells createXML that no execute script is needed.
		return null;
	}


	/**
	 * 非同期通信用にスクリプトを作成します。<br>
	 * @param id ID
	 * @param control コントロール
	 * @param cellProoerty プロパティ
	 * @return フォーカス用スクリプト
	 */
	public String createFunctionStr(
			String id,
			Control control,
			ListCellCellProperty cellProoerty) {
		// 出力用バッファ
		StringBuffer out = new StringBuffer();
		
		DateTextBoxImpl controlText = (DateTextBoxImpl) control;
		
		// フラグ
		boolean isReadOnly = false;
		// Uses the same precedence as createExecute: a non-empty cell read-only setting overrides
		// the control's flag.
		if (! Validator.isEmptyCheck(cellProoerty.getReadOnly()) ) {
			if (cellProoerty.getBoolReadOnly()) {
				out.append("changeBackcolor('" + controlText.getId()
						+ "',getBgColor('" + id + "'));");
				isReadOnly = true;
			} 
		} else if (controlText.getReadOnly()) {
			out.append("changeBackcolor('" + controlText.getId()
					+ "',getBgColor('" + id + "'));");
			isReadOnly = true;
		}
		// For an editable box, any text built above is discarded and the result is the blur check
		// script most recently stored by writeHtml. Before any writeHtml call, that script is the
		// empty string.
		if (!isReadOnly) {
			out = new StringBuffer();
			out.append(blurscript);
		}
		
		return out.toString();
	}


	/**
	 * タグ文字列を記述します。また、関連するスクリプト文字列を記述します。
	 * 関連するスクリプトを形成することで、ユーザー関数のレンダリング、
	 * IMEモードの制御、列単位にフォーマットチェック等を行います。
	 * @param id コントロールID
	 * @param eventId イベント発行元のコントロールID
	 * @param row 行番号
	 * @param col 列番号
	 * @param value セットされている値
	 * @param control 処理対象のコントロール
	 * @param request リクエスト
	 * @param cellProoerty セルのプロパティ
	 * @return 整型テキストタグ、および関連スクリプト
	 * @throws Exception 処理に失敗した場合に発生します。
	 */
	public String writeHtml(
			String id,
			String eventId,
			int row, int col, String value,
			Control control,
			HttpServletRequest request,
			ListCellCellProperty cellProoerty) throws Exception {

		// 初期化
		blurscript = "";
		// Both scripts are reset on every render, so a stale check from a previous id cannot leak
		// into this tag.
		formatscript = "";
			
		// ウェブコントロールクラス
		DateTextBoxImpl controlText = (DateTextBoxImpl) control;
		
		// イベント発行元が自身でなければリストセル内のコントロール
		boolean isListCell = ! eventId.equals(id);

		// 出力用バッファ
		StringBuffer out = new StringBuffer();

		// 初期変数設定
		out.append("<input type=\"text\"" );
		// id and name are both the id, which is the parameter name
		// loadProperties(RequestParameters) reads.
		out.append(" id=\"" + id + "\"" );
		out.append(" name=\"" + id + "\"" );
		
		// Null values are written as empty strings, and the value is HTML-encoded before it goes
		// inside the attribute quotes.
		out.append(" format=\"true\"" );

		// valueがnullだと、nullの文字が書き込まれるため、ここで空文字に置き換える。
		out.append( " value=\"" + HTMLUtils.encodeWithoutWhiteSpace( Converter.nullToStr( value, "" )) + "\"" );

		if ( !Validator.isEmptyCheck( controlText.getInputFormat() ) ) {
			// The length of the input pattern, not the view pattern, bounds typing. With
			// "yyyyMMdd" that is 8, enough for the focused form but one or two characters shorter
			// than "yyyy/MM/dd".
			out.append( " maxlength=\""+controlText.getInputFormat().length()+"\"" );
		
		}

		// テキストボックス変数設定
		// IME / 表示/非表示 / cssClass / Size /
		out.append(" style=\"");
		// The IME is disabled, so the box takes direct keyboard input only.
		out.append("ime-mode:disabled");

		// 文字揃え
		    out.append(";text-align:left");

		// 表示/非表示
		if ( !Validator.isEmptyCheck(cellProoerty.getVisible()) ) {
			// A non-empty cell visible setting overrides the control's own visible flag, even when
			// the cell value is true.
			if (!cellProoerty.getBoolVisible()) {
				out.append(";visibility:hidden");
			}
		}
		else if (!controlText.getVisible()) {
			out.append(";visibility:hidden");
		}

		// Closes the style attribute opened above.
		out.append("\"");

		// Both the cell setting and the control flag are checked independently here.
		if (!Validator.isEmptyCheck(cellProoerty.getReadOnly())) {
			if (cellProoerty.getBoolReadOnly()) {
				out.append(" readonly");
			}
		}

		if (controlText.getReadOnly()) {
			out.append(" readonly");
		}

		// サイズ
		if ( !Validator.isEmptyCheck( controlText.getSize() ) ) {
			// Formatter.getInt converts the size string before it is written.
			out.append(" size=\"" + Formatter.getInt(controlText.getSize()) + "\"");
		}

		// cssClass
		if (!Validator.isEmptyCheck(cellProoerty.getCssClass())) {
			// A cell CSS class takes priority, and the control's class is used only when the cell
			// has none.
			out.append(" class=\"" + cellProoerty.getCssClass() + "\" ");
		}
		else if (!Validator.isEmptyCheck(controlText.getCssClass())) {
			out.append(" class=\"" + controlText.getCssClass() + "\"");
		}

		// アクセスキー
		if ( !Validator.isEmptyCheck(controlText.getAccessKey()) ) {
			out.append(" accesskey=\"" + controlText.getAccessKey() + "\"");
		}

		// Must be set before the appendServerEvent calls, because the onblur branch embeds
		// formatscript into the rendered attribute.
		formatscript = getFormatScript(id,controlText);
		
		if ( controlText.getReadOnly() || 
			(! Validator.isEmptyCheck(cellProoerty.getReadOnly())
				&& (! Validator.isEmptyCheck(cellProoerty.getReadOnly())
				&& cellProoerty.getBoolReadOnly())) ) {
			// Read-only boxes get no user or server handlers and no blur check. blurscript then
			// stays empty, and read-only colouring comes from createFunctionStr instead.
			out.append(" onfocus=\"onblur\"");
		} else {
			// 各種ユーザー定義イベント
			appendServerEvent(id,
							eventId,
							"onblur", 
							controlText, 
							controlText.getOnblur(), 
							row, col, isListCell, out);
			// Each call rebuilds the check script, but only the onblur call stores it into
			// blurscript. The order of the calls therefore does not change the result.
			appendServerEvent(id,
							eventId,
							"onchange", 
							controlText, 
							controlText.getOnchange(), 
							row, col, isListCell, out);
			appendServerEvent(id,
							eventId,
							"onclick", 
							controlText, 
							controlText.getOnclick(),
							row, col, isListCell, out);
			appendServerEvent(id,
							eventId,
							"ondblclick", 
							controlText, 
							controlText.getOndblclick(), 
							row, col, isListCell, out);
			appendServerEvent(id,
							eventId,
							"onfocus", 
							controlText, 
							controlText.getOnfocus(), 
							row, col, isListCell, out);
			appendServerEvent(id,
							eventId,
							"onkeydown", 
							controlText, 
							controlText.getOnkeydown(), 
							row, col, isListCell, out);
			appendServerEvent(id,
							eventId,
							"onkeypress", 
							controlText, 
							controlText.getOnkeypress(), 
							row, col, isListCell, out);
			appendServerEvent(id,
							eventId,
							"onkeyup", 
							controlText, 
							controlText.getOnkeyup(), 
							row, col, isListCell, out);
			appendServerEvent(id,
							eventId,
							"onmousedown", 
							controlText, 
							controlText.getOnmousedown(), 
							row, col, isListCell, out);
			appendServerEvent(id,
							eventId,
							"onmousemove", 
							controlText, 
							controlText.getOnmousemove(), 
							row, col, isListCell, out);
			appendServerEvent(id,
							eventId,
							"onmouseout", 
							controlText, 
							controlText.getOnmouseout(), 
							row, col, isListCell, out);
			appendServerEvent(id,
							eventId,
							"onmouseover", 
							controlText, 
							controlText.getOnmouseover(), 
							row, col, isListCell, out);
			appendServerEvent(id,
							eventId,
							"onmouseup", 
							controlText, 
							controlText.getOnmouseup(), 
							row, col, isListCell, out);
		}
	 
		// Self-closing tag. The blur and focus functions are delivered separately through
		// createFunction or createFunctionTag.
		out.append("/>");

		return out.toString();
	}


	/**
	 * この <code>Control</code> オブジェクトに Enterオーダーで有効な
	 * ID (対象カラムや部品のID)を返します。<br>
	 * @return Enterオーダーでフォーカスできる<code>Control</code>のID
	 */
	public String[] getEnterOrderIds() {
		// Only an editable, visible box joins the Enter focus order. Otherwise the method returns
		// null rather than an empty array.
		if (!getReadOnly() && getVisible()) {
			String[] focusId = {getId()};
			return focusId;
		}
		return null;
	}


	/**
	 * 自身の持つ<code>Control</code> の中から初めに
	 * フォーカス位置とさせたいコントロールのIDを返します。<br>
	 * @return ID<br>
	 * 自身にフォーカスを持つコントロールが無ければnullを返します。
	 */
	public String getFirstFocusId() {
		// Same rule as getEnterOrderIds: a read-only or hidden box never takes first focus.
		if (!getReadOnly() && getVisible()) {
			return getId();
		}
		return null;
	}

	// private メソッド --------------------------------------------------

	// サーバーイベント、userスクリプトの有無を判断し、レンダリングする
	private void appendServerEvent(
			String id,
			String eventId,
			String eventName,
			DateTextBoxImpl controlText,
			String userScript,
			int row,
			int col, 
			boolean isListCell, 
			StringBuffer out) {

		// イベントの有無
		boolean isUserScript  = ! Validator.isEmptyCheck(userScript);
		// The match is a substring test on the comma list. A null list is treated as empty, so no
		// event is a server event.
		boolean isServerEvent = Converter.nullToStr(
				controlText.getServerEvents(), "").indexOf(eventName) >= 0
				? true : false;
		// Enter and Tab postbacks are rendered only on onkeydown, and only when onkeydown is not
		// already a server event, so at most one postback path is attached to that handler.
		boolean isEnterKeyEvent = eventName.equals("onkeydown")
				&& controlText.getEnterKeyEvent()
					&& ! isServerEvent;
		boolean isTabKeyEvent = eventName.equals("onkeydown")
				&& controlText.getTabKeyEvent()
					&& ! isServerEvent;
		// onblur and onfocus always get an attribute, even with no user script or server event,
		// because they carry the date reformatting and checks.
		boolean isOnblurEvent = eventName.equals("onblur");
		boolean isOnfocusEvent = eventName.equals("onfocus");

		// 各種チェックスクリプト(onblur時はblurscriptを更新)
		getCheckScript(
				id,
				controlText,
				isOnblurEvent);
		
		// ユーザースクリプト、サーバーイベントあり・
		if (isUserScript || isServerEvent || isEnterKeyEvent || isTabKeyEvent
				|| isOnblurEvent || isOnfocusEvent) {
			// Attributes are written only when something will go into them. Other events with no
			// script and no postback produce nothing.
			out.append(" ");
			out.append(eventName);
			out.append("=\"");

			// The onblur attribute runs <id>_Blur(), and on success rewrites the value to the view
			// format through formatscript. Without a server event it returns true; with one it
			// falls through to the postback appended below. Any failure returns false.
			if (isOnblurEvent) {
				out.append(
					"if ( " + id + "_Blur()" + " ){" + formatscript
					+ (isServerEvent ? " }else{ return false; }" : " return true; }else{ return false; }"));
			} 
			// On focus, the box is highlighted and the value is rewritten from the view pattern
			// into the input pattern, so the user edits the compact form. With the default
			// patterns, "2000/01/02" would become "20000102", with "/" from getSeparator passed
			// along.
			if (isOnfocusEvent) {
				
				// onfocus のイベントで行う処理
				// フォーカス時背景色変更
				out.append(
						"changeBackcolor('" + id + "','#CEF7EF');");
				// 入力フォーマットに整形する
				out.append(" document.all('" + id + "').value = "
						+ "changeDateFormat( document.all('" + id
						+ "').value, '"
						+ Converter.nullToStr( controlText.getViewFormat(), "")
						+ "', '"
						+ Converter.nullToStr( controlText.getInputFormat(), "")
						+ "', '"
						+ getSeparator(controlText.getViewFormat())
						+ "');");
				// Selects the whole value only when the client-side flag isFocusSelect is true.
				out.append(" if ( isFocusSelect ){ document.all('" + id
						+ "').select(); }");
			}
			
			// ユーザースクリプトのレンダリング
			if (isUserScript && ! isOnblurEvent) {
				// ユーザースクリプトを変換し、末尾の；を補正します。
				out.append(StringUtils.concatEndsWith(
						ResponseSupport.getTransScript(userScript), ";"));
			}
			
			// EnterKey、TabKeyイベントのポストバック
			if (isEnterKeyEvent || isTabKeyEvent) {
				// ユーザースクリプトがイベントを取り消していない場合のみポストバック
				if (isUserScript) out.append("if(event.returnValue != false){");
				
				String[] args;
				
				// In a list cell the row and column go with the postback so the server can find
				// the cell. A standalone box sends no arguments.
				if (isListCell) {
					args = new String[]{
						String.valueOf(row), String.valueOf(col)
					};
				} else {
					args = null;
				}
				
				if (isEnterKeyEvent) {
					
					out.append("if(window.event.keyCode == '13') {");

					// Enter posts back only if the blur check passes, so an invalid date is never
					// submitted by Enter.
					out.append(" if(" + id + "_Blur()" + "){");
					
					// 非同期通信ポストバック
					if (getAsync()) {
						out.append(" canEnterkeyFocusMove = false; ");
						out.append(" this.blur();");
						// In async mode the box is blurred first and the postback runs 100 ms
						// later through setTimeout (0.1 * 1000).
						out.append("setTimeout( function(){");
						ResponseSupport.appendAjaxPostBackScript(eventId, "enterKey", args, out);
						out.append("}, 0.1 * 1000 );");
					}
					// 通常ポストバック
					else {
						ResponseSupport.appendPostBackScript(eventId, "enterKey", args, out);
					}
					out.append("}");
					out.append("}");
				}
				
				if (isTabKeyEvent) {

					// The Tab branch runs the blur check of the element that fired the event,
					// looked up by its id, and posts back only if that check returns true.
					out.append("if(window.event.keyCode == '9') {");
	
					out.append(" enterKeyEvent=true;");
					
					// フォーカス先のフォーカスアウト（blur）が不正な場合は
					// 以下の処理を行わずに終了する
					out.append(" var ret = eval(event.srcElement.id+'_Blur()');");
					out.append(" if(ret){");
					out.append(" enterKeyEvent=true;");
					
					// 非同期通信ポストバック
					if (getAsync()) {
						ResponseSupport.appendAjaxPostBackScript(eventId, "tabKey", args, out);
					}
					// 通常ポストバック
					else {
						ResponseSupport.appendPostBackScript(eventId, "tabKey", args, out);
					}
					out.append("}");
					out.append("}");
				}
					
				if (isUserScript) out.append("}");
			}

			if (isServerEvent) {
				if (isUserScript) out.append("if(event.returnValue != false){");
				
				// スクリプトサーバーイベントの場合は、クライアントスクリプトeventNameをメソッド引数に設定する
				String[] args;
				// Server events add the client event name as the last argument, after row and
				// column in a list cell.
				if (isListCell) {
					args = new String[]{
						String.valueOf(row), String.valueOf(col), eventName
					};
				} else {
					args = new String[]{eventName};
				}
				
				// 非同期通信ポストバック
				if (getAsync()) { 
					ResponseSupport.appendAjaxPostBackScript(eventId, "server", args, out);
				}
				// 通常ポストバック
				else {
					ResponseSupport.appendPostBackScript(eventId, "server", args, out);
				}
				if (isUserScript) out.append("}");
			}

			// Closes the attribute value opened after the event name.
			out.append("\"");
		}	
	}

	/**
	 * Blur check script for the most recent writeHtml call. It is reset there, written by
	 * getCheckScript for onblur, and read by createFunctionStr, so this instance carries state
	 * between rendering and function building.
	 */
	private String	blurscript = "";
	/**
	 * Script that rewrites the value from the input pattern to the view pattern. It is set by
	 * writeHtml and embedded in the onblur attribute.
	 */
	private String	formatscript = "";

	// 入力値チェック用スクリプトの取得
	private String getCheckScript(
		String id,
		DateTextBoxImpl controlText,
		boolean isOnblurEvent ) {

		// Builds an if / else-if chain of three client checks: isNumberCheck, then an exact byte
		// length equal to the input pattern length, then isDateCheck against the input pattern.
		StringBuffer checkScript = new StringBuffer();

		// The blur variant also resets the background colour set on focus. Other events instead
		// clear isEnterForcusMove and blur the box on failure.
		if (isOnblurEvent) {
			checkScript.append("changeBackcolor('" + id
					+ "','#FFFFFF');");
			checkScript.append(" if( !isNumberCheck( document.all('" + id
				+ "').value ) ){");
		} else {
			checkScript.append("isEnterForcusMove = false;");
			checkScript.append(" if( !isNumberCheck( document.all('" + id
				+ "').value ) ){");
		}

		if (isOnblurEvent) {
			// The enterKeyEvent flag stops a second alert while focus is being pushed back. After
			// the alert, focus returns to the box, the event is cancelled, and false is returned.
			checkScript.append("if ( !enterKeyEvent )");
			checkScript.append("{");
			checkScript.append(" enterKeyEvent = true;");
			checkScript.append(" alert('" +
				DispResources.getText(Converter.nullToStr(
					controlText.getClientErrFormat(), "" )) + "');");
			checkScript.append(" document.all('" + id + "').onfocus();");
			checkScript.append(" event.returnValue=false;");
			checkScript.append(" event.cancelBubble=true;");
			checkScript.append(" }");
			checkScript.append(" enterKeyEvent = false;");
			checkScript.append(" return false;");
		} else {
			checkScript.append(" document.all('" + id + "').blur();");
		}

		// An empty value skips this test because of the "> 0" guard. With "yyyyMMdd", a 7-byte
		// value fails here and shows the clientErrDate alert.
		checkScript.append(" }else if( " +
				"getByte( document.all('" + id + "').value ) > 0" +
				" && getByte( document.all('" + id + "').value ) != " +
				Converter.nullToStr(controlText.getInputFormat(), "" ).length() +
				" ){");

		if (isOnblurEvent) {
			checkScript.append("if ( !enterKeyEvent )");
			checkScript.append("{");
			checkScript.append(" enterKeyEvent = true;");
			checkScript.append(" alert('" +
				DispResources.getText( Converter.nullToStr(
					controlText.getClientErrDate(), "" )) + "');");
			checkScript.append(" document.all('" + id + "').onfocus();");
			checkScript.append(" event.returnValue=false;");
			checkScript.append(" event.cancelBubble=true;");
			checkScript.append(" }");
			checkScript.append(" enterKeyEvent = false;");
			checkScript.append(" return false;");
		} else {
			checkScript.append(" document.all('" + id + "').blur();");
		}

		// Only values that passed the first two checks reach the calendar check, which uses the
		// input pattern because the value is still in its focused form.
		checkScript.append(" }else if( !isDateCheck( document.all('" + id + "').value, " +
			"'" + Converter.nullToStr( controlText.getInputFormat(), "" ) + "' ) ){");

		if (isOnblurEvent) {
			checkScript.append("if ( !enterKeyEvent )");
			checkScript.append("{");
			checkScript.append(" enterKeyEvent = true;");
			checkScript.append(" alert('" +
				DispResources.getText( Converter.nullToStr(
					controlText.getClientErrDate(), "" )) + "');");
			checkScript.append(" document.all('" + id + "').onfocus();");
			checkScript.append(" event.returnValue=false;");
			checkScript.append(" event.cancelBubble=true;");
			checkScript.append(" }");
			checkScript.append(" enterKeyEvent = false;");
			checkScript.append(" return false;");
		} else {
			checkScript.append(" document.all('" + id + "').blur();");
		}		

		if (isOnblurEvent) {
			// ユーザー定義のonblurスクリプトの結果を判定に加える
			String script = controlText.getOnblur();
			// The user onblur script gets the id substituted and is translated, then added as one
			// more else-if branch. If it evaluates false, blur fails.
			script = ResponseSupport.replaceUserScript(script, id);
			script = ResponseSupport.getTransScript(script);
			
			StringBuffer userscript = new StringBuffer();
			if ( !Validator.isEmptyCheck( script ) ) {
				userscript.append("}else if(!" + script + "){ return false;");
				blurscript = checkScript.append(userscript.toString()).append("} return true;").toString();
			}
			else {
				// With no user script the chain is closed directly, and a value that passes every
				// check returns true.
				blurscript = checkScript.append(script).append("} return true;").toString();			
			}
		}

		// Only blurscript is used by callers. This closing brace completes the returned copy,
		// which appendServerEvent ignores.
		checkScript.append(" }");

		return checkScript.toString();
	}

	// 区切り文字列の取得
	private String getSeparator( String format ){
		// Removes the SimpleDateFormat pattern letters listed here and keeps the first leftover
		// character. "yyyy/MM/dd" leaves "//" and gives "/", while "yyyyMMdd" leaves nothing and
		// gives "". The format must be non-null, because replaceAll is called on it.
		String formatchar = "[GyMwWDdFEaHkKhmsSzZ]" ;
		String ret = format.replaceAll( formatchar , "" ) ;
		if( ret.length() >= 1 ){
			return ret.substring( 0 , 1 ) ;
		} else {
			return "";
		}
	}

	// フォーマット用スクリプトの取得
	private String getFormatScript(
		String id,
		DateTextBoxImpl controlText ) {

		// The reverse of the focus conversion: from the input pattern back to the view pattern,
		// with the view pattern's separator.
		StringBuffer fScript = new StringBuffer();

		// 表示フォーマットに変更する
		fScript.append(" document.all('" + id
				+ "').value = "
				+ "changeDateFormat( document.all('" + id
				+ "').value, '"
				+ Converter.nullToStr( controlText.getInputFormat(), "")
				+ "', '"
				+ Converter.nullToStr( controlText.getViewFormat(), "")
				+ "', '"
				+ getSeparator(controlText.getViewFormat())
				+ "');");
		
		return fScript.toString();
	}
}

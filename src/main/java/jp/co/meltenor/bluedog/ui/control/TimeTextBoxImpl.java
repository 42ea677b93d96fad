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
 * TimeTextBox の実装クラスです。
 * TimeTextBox は単一行を入力するテキストボックス(入力フィールド)の表示、
 * 入力の受け取りを制御するクラスです。
 * サーバイベントを指定した場合は、発生したイベントをプログラムに知らせるイベント通知機能があります。
 */
public class TimeTextBoxImpl
		extends Control
		implements FocusSupport, ListCellSupport, TimeTextBox
{
	public static String getVersion()
	{
		return "$Revision: 2104 $,$Date: 2006-11-08 21:07:08 +0900 (Wed, 08 Nov 2006) $";
	}

	/**
	 * サーバイベントキーです
	 */
	public static final String EVENT_SERVER = "server";

	/**
	 * EnterKeyイベントキーです
	 */
	public static final String EVENT_ENTERKEY = "enterKey";

	/**
	 * TabKeyイベントキーです
	 */
	public static final String EVENT_TABKEY = "tabKey";

	/**
	 * TextプロパティViewState用キーです
	 */
	private static final String VSKEY_TEXT = "text";
	/**
	 * ReadOnlyプロパティViewState用キーです
	 */
	private static final String VSKEY_READONLY = "readOnly";
	/**
	 * VisibleプロパティViewState用キーです
	 */
	private static final String VSKEY_VISIBLE = "visible";

	/**
	 * ユーザが入力した値
	 */
	private String text = null;

	/**
	 * 表示書式
	 */
	private String viewFormat = "HH:mm:ss";

	/**
	 * 入力値 書式
	 */
	private String inputFormat = "HHmmss";

	/**
	 * 読み取り専用フラグ
	 */
	private boolean readOnly = false;

	/**
	 * 画面表示フラグ
	 */
	private boolean visible = true;

	/**
	 * サイズ
	 */
	private String size = null;

	/**
	 * EnterKeyEventを利用する
	 */
	private boolean enterKeyEvent = false;

	/**
	 * TabKeyEventを利用する
	 */
	private boolean tabKeyEvent = false;

	/**
	 * InputCompleteEventを利用する
	 */
	private boolean inputCompleteEvent = false;

	/**
	 * イベント
	 */
	private String serverEvents = null;

	/**
	 * スタイルクラス
	 */
	private String cssClass = null;

	/**
	 * アクセスキー
	 */
	private String accessKey = null;

	/**
	 * エラーメッセージパラメータキー
	 */
	private String errMsgParamKey = null;

	/**
	 * エラーメッセージ（未入力エラー）
	 */
	private String errRequired = null;

	/**
	 * エラーメッセージ（入力桁数エラー）
	 */
	private String errFormat = null;

	/**
	 * エラーメッセージ（入力タイムフォーマットエラー）
	 */
	private String errTime = null;

	/**
	 * エラーメッセージ（クライアント側数値が正しい桁数が入力されていないエラー）
	 */
	private String clientErrFormat = null;

	/**
	 * エラーメッセージ（クライアント側時間が正しく入力されていないエラー）
	 */
	private String clientErrTime = null;

	/**
	 * onBlur
	 */
	private String onblur = null;

	/**
	 * onChenge
	 */
	private String onchange = null;

	/**
	 * onClick
	 */
	private String onclick = null;

	/**
	 * onDblClick
	 */
	private String ondblclick = null;

	/**
	 * onFocus
	 */
	private String onfocus = null;

	/**
	 * onKeydown
	 */
	private String onkeydown = null;

	/**
	 * onKeyPress
	 */
	private String onkeypress = null;

	/**
	 * onKeyUp
	 */
	private String onkeyup = null;

	/**
	 * onMousedown
	 */
	private String onmousedown = null;

	/**
	 * onMousemove
	 */
	private String onmousemove = null;

	/**
	 * onMouseout
	 */
	private String onmouseout = null;

	/**
	 * onMouseover
	 */
	private String onmouseover = null;

	/**
	 * onMouseup
	 */
	private String onmouseup = null;

	/**
	 * Blurファンクション名の接尾辞
	 */
	private static final String funcBlur = "_Blur()";

	/**
	 * TimeTextBoxを初期化します。
	 *
	 */
	public TimeTextBoxImpl()
	{
	}

	/**
	 * イベント発生時の処理を追加します。
	 * @param e 発生したイベント
	 * @exception java.lang.Exception 
	 */
	public void setActionEvent(ActionEvent e) throws Exception
	{
		// サブクラスで継承して利用
	}

	/**
	 * このオブジェクトのクローンを返します。
	 * @return このインスタンスのクローン
	 * @exception CloneNotSupportedException クローンがサポートされていない場合にスローされます。
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

	/**
	 * TimeTextBoxの入力値を設定します。
	 * viewFormatで設定されたフォーマットで入力した値をセットしてください。
	 * @param text 文字列(viewFormatに従っている文字列)
	 */
	public void setText(String text)
	{
		this.text = text;
	}

	/**
	 * TimeTextBoxに現在入力されている、もしくは設定されている入力値を取得します。
	 * @return 文字列(viewFormatに従っている文字列)
	 */
	public String getText()
	{
		return text;
	}

	/**
	 * 日付をテキストボックスに設定します。
	 * 既にセットされているtextは破棄されます。
	 * @param time 日付
	 */
	public void setTime(Date time)
	{
		// Any existing text is replaced by the time formatted with the current viewFormat, so set
		// viewFormat first.
		setText(Formatter.getTimeFormat(time, viewFormat));
	}

	/**
	 * テキストボックスに現在入力されている文字列からDate型にして取得します。
	 * 表示書式に当てはまらない場合は、nullを返します。
	 * @return 日付
	 */
	public Date getTime()
	{
		// Parses with viewFormat, so text must be in view form, as setTime writes it.
		return Formatter.getDate(getText(), viewFormat);
	}

	/**
	 * 表示時の時間書式を設定します。
	 * @param viewFormat 時間書式
	 */
	public void setViewFormat(String viewFormat)
	{
		this.viewFormat = viewFormat;
	}

	/**
	 * 表示時の時間書式を取得します。
	 * @return 時間書式
	 */
	public String getViewFormat()
	{
		return viewFormat;
	}

	/**
	 * 入力時の時間書式を設定します。
	 * @param inputFormat 時間書式
	 */
	public void setInputFormat(String inputFormat)
	{
		this.inputFormat = inputFormat;
	}

	/**
	 * 入力時の時間書式を取得します。
	 * @return 時間書式
	 */
	public String getInputFormat()
	{
		return inputFormat;
	}

	/**
	 * 読み取り専用のフラグをセットします。.
	 * trueにすると、クライアント側でテキストボックスの入力ができなくなります。
	 * @param readOnly 読み取り専用にするならtrueをセット
	 * @see #getReadOnly
	 */
	public void setReadOnly(boolean readOnly)
	{
		this.readOnly = readOnly;
	}

	/**
	 * TimeTextBoxのReadOnly属性を取得します。読み取り専用のときはtrue,そうでないときはfalse.
	 * @return ReadOnly属性を持つのであればtrue
	 * @see #setReadOnly
	 */
	public boolean getReadOnly()
	{
		return readOnly;
	}

	/**
	 * クライアントに表示するかどうかのフラグをセットします。.
	 * trueにすると、クライアントに表示されます。
	 * クライアントに表示しない場合には、falseにしてください。
	 * @param visible trueをセットすると表示
	 * @see #getVisible
	 */
	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	/**
	 * このTimeTextBoxのVisibleプロパティを取得します。trueは表示、falseは非表示。
	 * @return 表示するならtrue
	 * @see #setVisible
	 */
	public boolean getVisible()
	{
		return visible;
	}

	/**
	 * 表示するサイズを文字数で指定します。.
	 * @param size 表示するサイズを文字数でセットします。
	 * @see #getSize
	 */
	public void setSize(String size)
	{
		this.size = size;
	}

	/**
	 * size 表示するサイズを文字数で返します。.
	 * @return 表示するサイズを文字数で返します。
	 * @see #setSize
	 */
	public String getSize()
	{
		return size;
	}

	/**
	 * Enterキーのイベントを利用する場合はtrueをセットします。.
	 * @param enterKeyEvent Enterキーのイベントを利用する場合はtrue
	 * @see #getEnterKeyEvent
	 */
	public void setEnterKeyEvent(boolean enterKeyEvent)
	{
		this.enterKeyEvent = enterKeyEvent;
	}

	/**
	 * enterKeyEventの値を返します。.
	 * @return enterKeyEventの値を返します。
	 * @see #setEnterKeyEvent
	 */
	public boolean getEnterKeyEvent()
	{
		return enterKeyEvent;
	}

	/**
	 * Tabキーのイベントを利用する場合はtrueをセットします。.
	 * @param tabKeyEvent Tabキーのイベントを利用する場合はtrue
	 * @see #getTabKeyEvent
	 */
	public void setTabKeyEvent(boolean tabKeyEvent)
	{
		this.tabKeyEvent = tabKeyEvent;
	}

	/**
	 * tabKeyEventの値を返します。.
	 * @return tabKeyEventの値を返します。
	 * @see #setTabKeyEvent
	 */
	public boolean getTabKeyEvent()
	{
		return tabKeyEvent;
	}

	/**
	 * TimeTextBoxに入力し終わったときにイベントを発生させる場合はtrueをセットします。.
	 * @param inputCompleteEvent 入力完了時のイベントを利用する場合はtrue
	 * @see #getInputCompleteEvent
	 */
	public void setInputCompleteEvent(boolean inputCompleteEvent)
	{
		this.inputCompleteEvent = inputCompleteEvent;
	}

	/**
	 * inputCompleteEventの値を返します。.
	 * @return inputCompleteEventの値を返します。
	 * @see #setInputCompleteEvent
	 */
	public boolean getInputCompleteEvent()
	{
		return inputCompleteEvent;
	}

	/**
	 * サーバーイベントとして扱うイベントを画面に返す際に指定します。
	 * @param serverEvents サーバーイベントとするイベント名をカンマで区切って指定します。
	 * @see #getServerEvents
	 */
	public void setServerEvents(String serverEvents)
	{
		this.serverEvents = serverEvents;
	}

	/**
	 * このTimeTextBoxをサーバーイベントとして取り扱うイベント名をカンマ区切りにした文字列を返します。
	 * @return このTimeTextBoxをサーバーイベントとして取り扱うイベント名をカンマ区切りにした文字列を返します。
	 * @see #setServerEvents
	 */
	public String getServerEvents()
	{
		return serverEvents;
	}

	/**
	 * スタイルクラスを設定します。
	 * @param cssClass スタイルクラス
	 * @see #getCssClass
	 */
	public void setCssClass(String cssClass)
	{
		this.cssClass = cssClass;
	}

	/**
	 * TimeTextBoxのスタイルクラスを取得します。
	 * @return スタイルクラス
	 * @see #setCssClass
	 */
	public String getCssClass()
	{
		return cssClass;
	}

	/**
	 * アクセスキーを設定します。
	 * @param accessKey アクセスキー
	 * @see #getAccessKey
	 */
	public void setAccessKey(String accessKey)
	{
		this.accessKey = accessKey;
	}

	/**
	 * アクセスキーを取得します。
	 * @return アクセスキー
	 * @see #setAccessKey
	 */
	public String getAccessKey()
	{
		return accessKey;
	}

	/**
	 * エラーメッセージパラメータキーを設定します。
	 * @param key label用リソースのキー
	 * @see #getErrMsgParamKey
	 */
	public void setErrMsgParamKey(String key)
	{
		errMsgParamKey = key;
	}

	/**
	 * エラーメッセージパラメータキーを取得します。
	 * @return label用リソースのキー
	 * @see #setErrMsgParamKey
	 */
	public String getErrMsgParamKey()
	{
		return errMsgParamKey;
	}

	/**
	 * errRequiredのエラーメッセージを設定します。
	 * @param errRequired エラーメッセージ
	 * @see #getErrRequired
	 */
	public void setErrRequired(String errRequired)
	{
		this.errRequired = errRequired;
	}

	/**
	 * errRequiredのエラーメッセージを取得します。
	 * @return エラーメッセージ
	 * @see #setErrRequired
	 */
	public String getErrRequired()
	{
		return errRequired;
	}

	/**
	 * errFormatのエラーメッセージを設定します。
	 * @param errFormat エラーメッセージ
	 * @see #getErrFormat
	 */
	public void setErrFormat(String errFormat)
	{
		this.errFormat = errFormat;
	}

	/**
	 * errFormatのエラーメッセージを取得します。
	 * @return エラーメッセージ
	 * @see #setErrFormat
	 */
	public String getErrFormat()
	{
		return errFormat;
	}

	/**
	 * errTimeのエラーメッセージを設定します。
	 * @param errTime エラーメッセージ
	 * @see #getErrTime
	 */
	public void setErrTime(String errTime)
	{
		this.errTime = errTime;
	}

	/**
	 * errTimeのエラーメッセージを取得します。
	 * @return エラーメッセージ
	 * @see #setErrTime
	 */
	public String getErrTime()
	{
		return errTime;
	}

	/**
	 * clientErrFormatのエラーメッセージを設定します。
	 * @param clientErrFormat エラーメッセージ
	 * @see #getClientErrFormat
	 */
	public void setClientErrFormat(String clientErrFormat)
	{
		this.clientErrFormat = clientErrFormat;
	}

	/**
	 * clientErrFormatのエラーメッセージを取得します。
	 * @return エラーメッセージ
	 * @see #setClientErrFormat
	 */
	public String getClientErrFormat()
	{
		return clientErrFormat;
	}

	/**
	 * clientErrTimeのエラーメッセージを設定します。
	 * @param clientErrTime エラーメッセージ
	 * @see #getClientErrTime
	 */
	public void setClientErrTime(String clientErrTime)
	{
		this.clientErrTime = clientErrTime;
	}

	/**
	 * clientErrTimeのエラーメッセージを取得します。
	 * @return エラーメッセージ
	 * @see #setClientErrTime
	 */
	public String getClientErrTime()
	{
		return clientErrTime;
	}

	/**
	 * onBlurイベントに対する処理を設定します。
	 * @param onblur クライアントスクリプト
	 * @see #getOnblur
	 */
	public void setOnblur(String onblur)
	{
		this.onblur = onblur;
	}

	/**
	 * onBlurイベントに対する処理を取得します。
	 * @return クライアントスクリプト
	 * @see #setOnblur
	 */
	public String getOnblur()
	{
		return onblur;
	}

	/**
	 * onChangeイベントに対する処理を設定します。
	 * @param onchange クライアントスクリプト
	 * @see #getOnchange
	 */
	public void setOnchange(String onchange)
	{
		this.onchange = onchange;
	}

	/**
	 * onChangeイベントに対する処理を取得します。
	 * @return クライアントスクリプト
	 * @see #setOnchange
	 */
	public String getOnchange()
	{
		return onchange;
	}

	/**
	 * onClickイベントに対する処理を設定します。
	 * @param onclick クライアントスクリプト
	 * @see #getOnclick
	 */
	public void setOnclick(String onclick)
	{
		this.onclick = onclick;
	}

	/**
	 * onClickイベントに対する処理を取得します。
	 * @return クライアントスクリプト
	 * @see #setOnclick
	 */
	public String getOnclick()
	{
		return onclick;
	}

	/**
	 * onDblClickイベントに対する処理を設定します。
	 * @param ondblclick クライアントスクリプト
	 * @see #getOndblclick
	 */
	public void setOndblclick(String ondblclick)
	{
		this.ondblclick = ondblclick;
	}

	/**
	 * onDblClickイベントに対する処理を取得します。
	 * @return クライアントスクリプト
	 * @see #setOndblclick
	 */
	public String getOndblclick()
	{
		return ondblclick;
	}

	/**
	 * onFocusイベントに対する処理を設定します。
	 * @param onfocus クライアントスクリプト
	 * @see #getOnfocus
	 */
	public void setOnfocus(String onfocus)
	{
		this.onfocus = onfocus;
	}

	/**
	 * onFocusイベントに対する処理を取得します。
	 * @return クライアントスクリプト
	 * @see #setOnfocus
	 */
	public String getOnfocus()
	{
		return onfocus;
	}

	/**
	 * onKeyDownイベントに対する処理を設定します。
	 * @param onkeydown クライアントスクリプト
	 * @see #getOnkeydown
	 */
	public void setOnkeydown(String onkeydown)
	{
		this.onkeydown = onkeydown;
	}

	/**
	 * onKeyDownイベントに対する処理を取得します。
	 * @return クライアントスクリプト
	 * @see #setOnkeydown
	 */
	public String getOnkeydown()
	{
		return onkeydown;
	}

	/**
	 * onKeyPressイベントに対する処理を設定します。
	 * @param onkeypress クライアントスクリプト
	 * @see #getOnkeypress
	 */
	public void setOnkeypress(String onkeypress)
	{
		this.onkeypress = onkeypress;
	}

	/**
	 * onKeyPressイベントに対する処理を取得します。
	 * @return クライアントスクリプト
	 * @see #setOnkeypress
	 */
	public String getOnkeypress()
	{
		return onkeypress;
	}

	/**
	 * onKeyUpイベントに対する処理を設定します。
	 * @param onkeyup クライアントスクリプト
	 * @see #getOnkeyup
	 */
	public void setOnkeyup(String onkeyup)
	{
		this.onkeyup = onkeyup;
	}

	/**
	 * onKeyUpイベントに対する処理を取得します。
	 * @return クライアントスクリプト
	 * @see #setOnkeyup
	 */
	public String getOnkeyup()
	{
		return onkeyup;
	}

	/**
	 * onMouseDownイベントに対する処理を設定します。
	 * @param onmousedown クライアントスクリプト
	 * @see #getOnmousedown
	 */
	public void setOnmousedown(String onmousedown)
	{
		this.onmousedown = onmousedown;
	}

	/**
	 * onMouseDownイベントに対する処理を取得します。
	 * @return クライアントスクリプト
	 * @see #setOnmousedown
	 */
	public String getOnmousedown()
	{
		return onmousedown;
	}

	/**
	 * onMouseMoveイベントに対する処理を設定します。
	 * @param onmousemove クライアントスクリプト
	 * @see #getOnmousemove
	 */
	public void setOnmousemove(String onmousemove)
	{
		this.onmousemove = onmousemove;
	}

	/**
	 * onMouseMoveイベントに対する処理を取得します。
	 * @return クライアントスクリプト
	 * @see #setOnmousemove
	 */
	public String getOnmousemove()
	{
		return onmousemove;
	}

	/**
	 * onMouseOutイベントに対する処理を設定します。
	 * @param onmouseout クライアントスクリプト
	 * @see #getOnmouseout
	 */
	public void setOnmouseout(String onmouseout)
	{
		this.onmouseout = onmouseout;
	}

	/**
	 * onMouseOutイベントに対する処理を取得します。
	 * @return クライアントスクリプト
	 * @see #setOnmouseout
	 */
	public String getOnmouseout()
	{
		return onmouseout;
	}

	/**
	 * onMouseOverイベントに対する処理を設定します。
	 * @param onmouseover クライアントスクリプト
	 * @see #getOnmouseover
	 */
	public void setOnmouseover(String onmouseover)
	{
		this.onmouseover = onmouseover;
	}

	/**
	 * onMouseOverイベントに対する処理を取得します。
	 * @return クライアントスクリプト
	 * @see #setOnmouseover
	 */
	public String getOnmouseover()
	{
		return onmouseover;
	}

	/**
	 * onMouseUpイベントに対する処理を設定します。
	 * @param onmouseup クライアントスクリプト
	 * @see #getOnmouseup
	 */
	public void setOnmouseup(String onmouseup)
	{
		this.onmouseup = onmouseup;
	}

	/**
	 * onMouseUpイベントに対する処理を取得します。
	 * @return クライアントスクリプト
	 * @see #setOnmouseup
	 */
	public String getOnmouseup()
	{
		return onmouseup;
	}

	/**
	 * ViewStateからこのコントロールが保持すべきプロパティを読み込みます。
	 * @param viewState 読み込み元のViewState
	 * @exception Exception ViewState の読み込みに失敗した場合に発生する
	 */
	public void loadProperties(ViewState viewState) throws Exception
	{
		// 文字列値の設定
		// VSKEY_TEXTはvalueを保持しておく必要はない
		readOnly = viewState.getBoolean(VSKEY_READONLY);
		// text comes back from the request in loadProperties(RequestParameters) instead, with a
		// missing parameter read as "".
		visible = viewState.getBoolean(VSKEY_VISIBLE);
	}

	/**
	 * このコントロールが保持すべきプロパティをViewStateに保存します。
	 * @param viewState 保存先のViewState
	 * @exception Exception ViewState の保存に失敗した場合に発生する
	 */
	public void saveProperties(ViewState viewState) throws Exception
	{
		// 文字列値の取得
		// VSKEY_TEXTはvalueを保持しておく必要はない
		viewState.setBoolean(VSKEY_READONLY, readOnly);
		viewState.setBoolean(VSKEY_VISIBLE, visible);
	}

	/**
	 * リクエストからこのコントロールが保持すべきプロパティをロードします。
	 * @param request 読み込み元のリクエスト
	 * @exception Exception プロパティの読み込みに失敗した場合に発生します。
	 */
	public void loadProperties(RequestParameters request) throws Exception
	{
		// サーバイベント時の文字列値の取得
		setText(Converter.nullToStr(request.getParameter(super.getId()), ""));
	}

	/**
	 * 入力値の必須,フォーマットのチェックを行います。
	 * 書式が viewFormat に合っているかを調べます。
	 * 入力されていない場合でもエラーとします。
	 * @exception ValidateException メッセージを出力する必要が生じたときにスローします。
	 */
	public void validate() throws ValidateException
	{
		validate(true);
	}

	/**
	 * 入力値の必須,フォーマットのチェックを行います。
	 * 書式が viewFormat に合っているかを調べます。
	 * @param isRequired 必須チェック(未入力エラーにするかどうか)
	 * 必須チェックを行うならtrue を指定します。また、trueならば未入力であればまずエラーとします。
	 * @exception ValidateException メッセージを出力する必要が生じたときにスローします。
	 */
	public void validate(boolean isRequired) throws ValidateException
	{
		validate(text, isRequired);
	}

	/**
	 * 時間の必須,フォーマットのチェックを行います。
	 * 書式が viewFormat に合っているかを調べます。
	 * エラー時は例外にこのコントロールのIDを設定します。
	 * @param page Page
	 * @param isRequired 必須チェック(未入力エラーにするかどうか)
	 * 必須チェックを行うならtrue を指定します。また、trueならば未入力であればまずエラーとします。
	 * @exception ValidateException メッセージを出力する必要が生じたときにスローします。
	 */
	public void validate(Page page, boolean isRequired) throws ValidateException
	{
		try
		{
			// Failures are rethrown with this control's id set as the error id.
			validate(isRequired);
		}
		catch (ValidateException e)
		{
			// エラーIDを設定して再スロー
			e.setErrId(getId());
			throw e;
		}
	}

	/**
	 * 時間の必須,フォーマットのチェックを行います。
	 * @param value 入力値
	 * @param isRequired 必須チェック(未入力エラーにするかどうか)
	 * 必須チェックを行うならtrue を指定します。また、trueならば未入力であればまずエラーとします。
	 * @exception ValidateException メッセージを出力する必要が生じたときにスローします。
	 */
	public void validate(String value, boolean isRequired)
			throws ValidateException
	{
		// The value replaces text first, so getText reflects it even when a check then throws.
		setText(value);

		// With no errMsgParamKey, messages get "" as their parameter. Otherwise they get the label
		// text looked up by that key.
		String msgParam = "";
		if (!Validator.isEmptyCheck(getErrMsgParamKey()))
		{
			msgParam = DispResources.getText(getErrMsgParamKey());
		}
		if (isRequired)
		{
			if (Validator.isEmptyCheck(text))
			{
				// 未入力の場合はエラー発生
				throw new ValidateException(getErrRequired(), msgParam);
			}
		}
		else if (Validator.isEmptyCheck(getText()))
		{
			// When input is not required, an empty value is accepted without any format check.
			return;
		}

		// Both of the first two checks report errFormat. Only the last check reports errTime.
		if (!Validator.isTimeTextCheck(text, viewFormat))
		{
			throw new ValidateException(getErrFormat(), msgParam);
		}
		if (!Validator.isDate(getText(), Converter.nullToStr(getViewFormat(), "")))
		{
			throw new ValidateException(getErrFormat(), msgParam);
		}
		if (!Validator.isTimeCheck(text, viewFormat))
		{
			throw new ValidateException(getErrTime(), msgParam);
		}
	}

	/**
	 * ListCellにこのコントロールを設定した場合、入力された値を保持するかどうか返します。
	 * このコントロールをListCellに設定した場合に、入力された値を保持するには、
	 * trueを返すようにしてください。
	 * 保持すべき値がこのコントロールには無い場合はfalseを返してください。
	 * @return 常にfalseを返す
	 */
	public boolean isCellSaveValue()
	{
		// List cells never keep this box's input value through this hook.
		return false;
	}

	/**
	 * このオブジェクトの内容から build された、書き込み用のXMLを作成します。
	 * Pageによって実行された場合、このXMLは最終的にクライアントに送り返されます。
	 * @param request
	 * @exception java.lang.Exception XMLを作成する過程で例外が発生した場合にスローします。
	 * @return XML文字列
	 */
	public String createXML(HttpServletRequest request) throws Exception
	{
		// XMLResponseCreatorインスタンス生成
		XMLResponseCreator xml = new XMLResponseCreator(super.getId());

		// TAG(id属性がTagNameのものを変更するようにする)を作成する
		xml.setTag(XMLResponseCreator.OUTER_HTML, createTag(request));

		// FUNCTION作成(id属性がFUNCTION_NAMEのものを変更するようにする)
		xml.addFunction(createFunction(
					super.getId()
					, this
					, new ListCellCellProperty()));

		// EXECUTEが必要であれば作成
		XMLResponseCreator.Execute execute = createExecute(
					super.getId()
					, this
					, new ListCellCellProperty());
		// createTag above runs writeHtml, which fills blurscript. The function and execute built
		// after it depend on that, so this order must stay.
		if (execute != null)
		{
			xml.addExecute(execute);
		}

		// XML文字列を作成して返す
		return xml.createTag();
	}

	/**
	 * FUNCTIONを作成(id属性がFUNCT_NAMEのものを変更するようにする)
	 * @param id このコントロールのid属性
	 * @param control このオブジェクト自身のインスタンス
	 * @param cellProoerty 列プロパティ
	 * @return function
	 */
	public XMLResponseCreator.Function createFunction(
			String id
			, Control control
			, ListCellCellProperty cellProoerty)
	{
		// The function name id + "_Blur" must match the "_Blur()" calls written into the event
		// attributes and the Tab key script.
		return XMLResponseCreator.createFunction(
				new StringBuffer()
				.append(id)
				.append("_Blur")
				.toString()
				, createFunctionStr(id, control, cellProoerty));
	}

	/**
	 * EXECUTEを作成(id属性がTagNameのものを変更するようにする)
	 * @param id このコントロールのid属性
	 * @param cellProoerty 列プロパティ
	 * @param control このオブジェクト自身のインスタンス
	 * @return execute readOnly以外は、Execute作成の必要無しなのでnullで返す
	 */
	public XMLResponseCreator.Execute createExecute(
			String id
			, Control control
			, ListCellCellProperty cellProoerty)
	{
		TimeTextBoxImpl controlText = (TimeTextBoxImpl) control;

		boolean isReadOnly = false;
		// A non-empty readOnly on the cell property takes precedence over the control's own flag.
		// writeHtml applies the same rule to visible, readOnly and cssClass.
		if (!Validator.isEmptyCheck(cellProoerty.getReadOnly()))
		{
			if (cellProoerty.getBoolReadOnly())
			{
				isReadOnly = true;
			}
		}
		else
		{
			if (controlText.getReadOnly())
			{
				isReadOnly = true;
			}
		}
		// Only read-only boxes get an execute, which runs the recoloring script at once. Editable
		// ones return null, and createXML then adds nothing.
		if (isReadOnly)
		{
			// readonlyの場合、execureが必要
			// functionコール
			return XMLResponseCreator.createExecute(
					createFunctionStr(id, control, cellProoerty));
		}
		return null;
	}

	/**
	 * 画面タグ文字列を作成します。
	 * @param request
	 * @exception Exception 作成処理に失敗した際に通知されます。
	 * @return 作成したHTMLを返します。
	 */
	public String createTag(HttpServletRequest request) throws Exception
	{
		TimeTextBoxImpl timeTextBox = this;
		// VALUE取得(JSP時の画面初期表示のvalue取得)
		String value = timeTextBox.getText();
		// 表示文字列の作成
		return writeHtml(
				super.getId()
				, super.getId()
				, 0
				, 0
				, value
				, timeTextBox
				, request
				, new ListCellCellProperty());
	}

	/**
	 * FUNCTIONを作成(id属性がTagNameのものを変更するようにする)
	 * @param id このコントロールのid属性
	 * @param cellProoerty 列プロパティ
	 * @param control このオブジェクト自身のインスタンス
	 * @return execute
	 */
	public String createFunctionStr(
			String id
			, Control control
			, ListCellCellProperty cellProoerty)
	{
		StringBuffer out = new StringBuffer();

		TimeTextBoxImpl controlText = (TimeTextBoxImpl) control;
		boolean isReadOnly = false;
		if (!Validator.isEmptyCheck(cellProoerty.getReadOnly()))
		{
			if (cellProoerty.getBoolReadOnly())
			{
				out.append(
					new StringBuffer()
					.append("changeBackcolor('")
					.append(controlText.getId())
					.append("',getBgColor('")
					.append(id)
					.append("'));")
					.toString());
				isReadOnly = true;
			}
		}
		else
		{
			if (controlText.getReadOnly())
			{
				out.append(
						new StringBuffer()
						.append("changeBackcolor('")
						.append(controlText.getId())
						.append("',getBgColor('")
						.append(id)
						.append("'));")
						.toString());
				isReadOnly = true;
			}
		}
		// For an editable box the function body is exactly blurscript from the last writeHtml. It
		// is empty if writeHtml has not run yet.
		if (!isReadOnly)
		{
			// readonlyでない場合、Blurファンクションが必要
			out = new StringBuffer();
			out.append(blurscript);

		}
		return out.toString();
	}

	/**
	 * Blurファンクションのスクリプトタグを作成します。
	 * @param id このコントロールのid属性
	 * @param cellProoerty 列プロパティ
	 * @param control このオブジェクト自身のインスタンス
	 * @return スクリプトタグ文字列
	 * @exception Exception 適切な情報が設定されていなかった場合に例外をスローします。
	 */
	public String createFunctionTag(
			String id
			, Control control
			, ListCellCellProperty cellProoerty)
		throws Exception
	{
		StringBuffer funcBlur = new StringBuffer();
		// Here either flag makes the box read-only: the control's own readOnly, or a cell readOnly
		// that is set and true.
		if (!getReadOnly()
				&& (Validator.isEmptyCheck(cellProoerty.getReadOnly())
						|| !cellProoerty.getBoolReadOnly()))
		{
			// readonlyではない場合、Blurのスクリプトレンダリングが必要
			funcBlur.append(
					ResponseSupport.createBlurTag(
							id
							, createFunctionStr(
									id
									, control
									, cellProoerty)));
		}
		else
		{
			// readonlyの場合はスクリプトをそのまま出力する
			funcBlur.append("<script type=\"text/javascript\">");
			funcBlur.append(createFunctionStr(id, control, cellProoerty));
			funcBlur.append("</script>");
		}

		return funcBlur.toString();
	}

	private String blurscript = "";
	private String formatscript = "";

	/**
	 * クライアントに送信するHTMLを作成します。
	 * イベント情報は、Control#createFunction(String, Control, ListCellCellProperty)メソッドで作成します。
	 * 属性情報は、Control#createExecute(String, Control, ListCellCellProperty)を使用します。
	 * @param id このコントロールのid属性
	 * @param eventId イベントを指定するid属性
	 * @param row 行
	 * @param col 列
	 * @param value コンテンツのvalue
	 * @param control このオブジェクト自身のインスタンス
	 * @param request
	 * @exception Exception HTMLの作成に失敗した場合に通知されます。
	 * @param cellProoerty 列プロパティ
	 * @return 作成したHTMLを返します。
	 */
	public String writeHtml(
			String id
			, String eventId
			, int row
			, int col
			, String value
			, Control control
			, HttpServletRequest request
			, ListCellCellProperty cellProoerty)
		throws Exception
	{
		// Both scripts are instance state rebuilt on every render. createFunctionStr reads
		// blurscript later, so writeHtml must run before createFunction or createFunctionTag for
		// the same control.
		blurscript = "";
		formatscript = "";
		TimeTextBoxImpl textControl = (TimeTextBoxImpl) control;

		// In a list cell, eventId differs from id, and row and col are then sent with the
		// postback. createTag passes the id twice, so a standalone box never counts as a list
		// cell.
		boolean isListCell = !(eventId.equals(id));

		StringBuffer out = new StringBuffer();

		if (value == null)
		{
			value = "";
		}

		out.append("<input type=\"text\" ");
		// id属性出力
		out.append(" id=\"");
		out.append(id);
		out.append("\"");
		// name属性出力
		out.append(" name=\"");
		out.append(id);
		out.append("\"");
		// フォーマット属性値セット（このタグはフレームワークで
		// 入力値チェック・書式変換対象のタグなので必ず必要）
		out.append(" format=\"true\"");
		// value属性値出力
		out.append(" value=\"");
		// The value is HTML-encoded before it goes into the quoted attribute. A null value was
		// already turned into "" above.
		out.append(HTMLUtils.encodeWithoutWhiteSpace(Converter.nullToStr(value, "")));
		out.append("\"");
		// maxlength属性出力
		out.append(" maxlength=\"");
		// maxlength follows inputFormat, not viewFormat, because on focus the value is rewritten
		// to input form. "HHmmss" gives 6, while "HH:mm:ss" would need 8.
		out.append(textControl.getInputFormat().length());
		out.append("\"");
		// style属性出力
		out.append(" style=\"");
		// Input-method composition is turned off so keystrokes arrive directly as characters for
		// the digit checks.
		out.append(" ime-mode:disabled");
		if (!Validator.isEmptyCheck(cellProoerty.getVisible()))
		{
			if (!cellProoerty.getBoolVisible())
			{
				out.append(";visibility:hidden");
			}
		}
		else
		{
			if (!textControl.getVisible())
			{
				out.append(";visibility:hidden");
			}
		}
		out.append("\"");

		if (!Validator.isEmptyCheck(cellProoerty.getReadOnly()))
		{
			if (cellProoerty.getBoolReadOnly())
			{
				out.append(" readonly");
			}
		}
		else
		{
			// readOnly属性値出力
			if (textControl.getReadOnly())
			{
				out.append(" readonly");
			}
		}
		if (!Validator.isEmptyCheck(textControl.getSize()))
		{
			// size属性値出力
			out.append(" size=\"");
			out.append(String.valueOf(Formatter.getInt(textControl.getSize())));
			out.append("\" ");
		}
		if (!Validator.isEmptyCheck(cellProoerty.getCssClass()))
		{
			// css class属性値出力
			out.append(" class=\"");
			out.append(cellProoerty.getCssClass());
			out.append("\"");
		}
		else
		{
			if (!Validator.isEmptyCheck(textControl.getCssClass()))
			{
				// css class属性値出力
				out.append(" class=\"");
				out.append(textControl.getCssClass());
				out.append("\" ");
			}
		}
		// accesskeyセット
		if (!Validator.isEmptyCheck(textControl.getAccessKey()))
		{
			out.append(" accesskey=\"");
			out.append(textControl.getAccessKey());
			out.append("\"");
		}

		// formatscript must be built before the appendServerEvent calls, because the onblur
		// attribute written there embeds it. blurscript is filled only during the onblur call
		// below.
		formatscript = getFormatScript(id, textControl);

		// event属性出力
		if (!Validator.isEmptyCheck(cellProoerty.getReadOnly()) ? cellProoerty.getBoolReadOnly() : textControl.getReadOnly())
		{
			out.append(" onfocus=\"onblur\"");
		}
		else
		{
			appendServerEvent(
					id
					, eventId
					, "onblur"
					, textControl
					, textControl.getOnblur()
					, row
					, col
					, isListCell
					, out);
			appendServerEvent(
					id
					, eventId
					, "onchange"
					, textControl
					, textControl.getOnchange()
					, row
					, col
					, isListCell
					, out);
			appendServerEvent(
					id
					, eventId
					, "onclick"
					, textControl
					, textControl.getOnclick()
					, row
					, col
					, isListCell
					, out);
			appendServerEvent(
					id
					, eventId
					, "ondblclick"
					, textControl
					, textControl.getOndblclick()
					, row
					, col
					, isListCell
					, out);
			appendServerEvent(
					id
					, eventId
					, "onfocus"
					, textControl
					, textControl.getOnfocus()
					, row
					, col
					, isListCell
					, out);
			appendServerEvent(
					id
					, eventId
					, "onkeydown"
					, textControl
					, textControl.getOnkeydown()
					, row
					, col
					, isListCell
					, out);
			appendServerEvent(
					id
					, eventId
					, "onkeypress"
					, textControl
					, textControl.getOnkeypress()
					, row
					, col
					, isListCell
					, out);
			appendServerEvent(
					id
					, eventId
					, "onkeyup"
					, textControl
					, textControl.getOnkeyup()
					, row
					, col
					, isListCell
					, out);
			appendServerEvent(
					id
					, eventId
					, "onmousedown"
					, textControl
					, textControl.getOnmousedown()
					, row
					, col
					, isListCell
					, out);
			appendServerEvent(
					id
					, eventId
					, "onmousemove"
					, textControl
					, textControl.getOnmousemove()
					, row
					, col
					, isListCell
					, out);
			appendServerEvent(
					id
					, eventId
					, "onmouseout"
					, textControl
					, textControl.getOnmouseout()
					, row
					, col
					, isListCell
					, out);
			appendServerEvent(
					id
					, eventId
					, "onmouseover"
					, textControl
					, textControl.getOnmouseover()
					, row
					, col
					, isListCell
					, out);
			appendServerEvent(
					id
					, eventId
					, "onmouseup"
					, textControl
					, textControl.getOnmouseup()
					, row
					, col
					, isListCell
					, out);
		}
		out.append(">");

		return out.toString();
	}

	/**
	 * テキストボックスのIDを返します。
	 * @return id
	 */
	public String[] getEnterOrderIds(){
		// Read-only or hidden boxes take no part in the Enter focus order and yield null, not an
		// empty array.
		if (!getReadOnly() && getVisible())
		{
			String [] focusId = {getId()};
			return focusId;
		}
		else
		{
			return null;
		}
	}

	/**
	 * 初期表示時のフォーカス設定時に必要なIDを返します。
	 * フォーカスを持てない場合はnullを返します。
	 * @return id
	 */
	public String getFirstFocusId()
	{
		if (!getReadOnly() && getVisible() )
			return getId();
		else
			return null;
	}

	/**
	 * focusを持つことの可能なコントロールかを判定します。
	 * @return フォーカス可否
	 */
	public boolean isFocusabled(){
		// Focusable exactly when getFirstFocusId is non-null, that is, when the box is editable
		// and visible.
		if(getFirstFocusId() != null){
			return true;
		}
		return false;
	}

	/**
	 * サーバー・イベントのスクリプトを生成して、HTMLに書き込みます。
	 * @param id このコントロールのid属性
	 * @param eventId イベントを指定するid属性
	 * @param eventName 属性値
	 * @param textControl textControlインスタンス
	 * @param userScript ユーザ定義クライアントスクリプト
	 * @param row 行
	 * @param col 列
	 * @param isListCell TableCell内配置か判定
	 * @param out HTML出力
	 */
	private void appendServerEvent(
			String id
			, String eventId
			, String eventName
			, TimeTextBoxImpl textControl
			, String userScript
			, int row
			, int col
			, boolean isListCell
			, StringBuffer out)
	{
		boolean isUserScript = !Validator.isEmptyCheck(userScript);
		// This is a substring match on the whole serverEvents text, not a split on commas. Any
		// occurrence of the event name in it marks the event as a server event.
		boolean isServerEvent = Converter.nullToStr(
					textControl.getServerEvents(), "")
					.indexOf(eventName) >= 0;
		// Enter and Tab key handling is generated only for onkeydown. It is dropped when onkeydown
		// is already a server event.
		boolean isEnterKeyEvent = eventName.equals("onkeydown")
				&& textControl.getEnterKeyEvent()
				&& !isServerEvent;
		boolean isTabKeyEvent = eventName.equals("onkeydown")
			&& textControl.getTabKeyEvent()
			&& !isServerEvent;
		boolean isOnblurEvent = eventName.equals("onblur");
		boolean isOnfocusEvent = eventName.equals("onfocus");

		// Every event passes through getCheckScript, but only the onblur call leaves a result: it
		// stores the Blur function body in blurscript. The returned string is not used here.
		getCheckScript(id, textControl, isOnblurEvent);

		// onblur and onfocus are always written, even with no user script, because they carry the
		// format checks and format conversion.
		if (isUserScript
				|| isServerEvent
				|| isEnterKeyEvent
				|| isTabKeyEvent
				|| isOnblurEvent
				|| isOnfocusEvent)
		{
			out.append(" ");
			out.append(eventName);
			out.append("=\"");
			// The Blur function decides the result. On success the value is converted from input
			// to view format, e.g. "123456" to "12:34:56", and the event returns true unless a server
			// event follows.
			if (isOnblurEvent)
			{
				out.append("if ( ")
				.append(id)
				.append("_Blur()")
				.append(" ){")
				.append(formatscript)
				.append(isServerEvent ? " }else{ return false; }" : " return true; }else{ return false; }");
			}
			// On focus the background is highlighted and the value is converted from view to input
			// format, e.g. "12:34:56" to "123456", so the user edits bare digits.
			if (isOnfocusEvent)
			{
				out.append(
						new StringBuffer()
						.append("changeBackcolor('")
						.append(id)
						.append("','#CEF7EF');")
						.toString());
				out.append(
						new StringBuffer()
						.append(" document.all('")
						.append(id)
						.append("').value = changeTimeFormat( document.all('")
						.append(id)
						.append("').value, '")
						.append(Converter.nullToStr(textControl.getViewFormat(), ""))
						.append("', '")
						.append(Converter.nullToStr(textControl.getInputFormat(), ""))
						.append("', '")
						.append(getSeparator(textControl.getViewFormat()))
						.append("');")
						.toString());
				out.append(
						new StringBuffer()
						.append(" if ( isFocusSelect ){ document.all('")
						.append(id)
						.append("').select(); }")
						.toString());
			}
			// The user onblur script is not put in the attribute, because getCheckScript already
			// folds it into the Blur function.
			if (isUserScript && !isOnblurEvent)
			{
				// ユーザスクリプトをトランスレート
				// ;が最後についていない場合はつける
				out.append(
						StringUtils.concatEndsWith(
								ResponseSupport.getTransScript(
										userScript)
								, ";"));
			}
			if (isEnterKeyEvent || isTabKeyEvent)
			{
				// When a user script is present, the key postback runs only if that script did not
				// set event.returnValue to false.
				if (isUserScript)
				{
					out.append("if(event.returnValue != false){");
				}
				String[] args;
				if (isListCell)
				{
					args = new String[]{String.valueOf(row), String.valueOf(col)};
				}
				else
				{
					args = null;
				}
				if (isEnterKeyEvent)
				{
					// Key code 13 is Enter. The postback happens only after the Blur checks pass.
					out.append("if(window.event.keyCode == '13') {");
					// Blurチェックが通った場合のみポストバックする
					out.append(" if(").append(id).append("_Blur()").append("){");
					// In asynchronous mode the box is blurred and the postback is deferred by 100
					// ms (0.1 * 1000) via setTimeout. The flag stops Enter from also moving focus.
					if (getAsync())
					{
						// 移動させないフラグを立てる。
						out.append(" canEnterkeyFocusMove = false; ");
						out.append(" this.blur();");
						out.append("setTimeout( function(){");
						ResponseSupport.appendAjaxPostBackScript(
								eventId, EVENT_ENTERKEY, args, out);
						out.append("}, 0.1 * 1000 );");
					}
					else
					{
						ResponseSupport.appendPostBackScript(
								eventId, EVENT_ENTERKEY, args, out);
					}
					out.append("}");
					out.append("}");
				}
				if (isTabKeyEvent)
				{
					// Key code 9 is Tab. Setting enterKeyEvent before calling the Blur function
					// keeps it from alerting in this call, and its failure paths reset the flag to
					// false.
					out.append("if(window.event.keyCode == '9') {");
					out.append(" enterKeyEvent=true;");
					out.append(" var ret = eval(event.srcElement.id+'_Blur()');");
					out.append(" if(ret){");
					out.append(" enterKeyEvent=true;");
					if (getAsync())
					{
						ResponseSupport.appendAjaxPostBackScript(
								eventId, EVENT_TABKEY, args, out);
					}
					else
					{
						ResponseSupport.appendPostBackScript(
								eventId, EVENT_TABKEY, args, out);
					}
					out.append("}");
					out.append("}");
				}


				if (isUserScript)
				{
					out.append("}");
				}
			}
			if (isServerEvent)
			{
				if (isUserScript)
				{
					out.append("if(event.returnValue != false){");
				}
				// Server event arguments end with the event name so the handler can tell which
				// event fired. List cells put row and col in front of it.
				String[] args;
				if (isListCell)
				{
					args = new String[]
							{String.valueOf(row), String.valueOf(col), eventName};
				}
				else
				{
					args = new String[]
							{eventName};
				}
				if (getAsync())
				{
					ResponseSupport.appendAjaxPostBackScript(
							eventId, EVENT_SERVER, args, out);
				}
				else
				{
					ResponseSupport.appendPostBackScript(
							eventId, EVENT_SERVER, args, out);
				}
				if (isUserScript)
				{
					out.append("}");
				}
			}
			out.append("\"");
		}
	}
	/**
	 * システムスクリプトを返します。
	 * onblurの場合はBlurファンクションの本体もあわせて作成します。
	 * @param id このコントロールのid属性
	 * @param textControl textControlインスタンス
	 * @param isOnblurEvent onblurイベント処理有無
	 * @return システムスクリプト
	 */
	private String getCheckScript(
			String id
			, TimeTextBoxImpl textControl
			, boolean isOnblurEvent)
	{
		StringBuffer checkScript = new StringBuffer();
		// Only the onblur variant alerts and returns false on a failed check. The other variants
		// clear isEnterForcusMove and blur the field instead.
		if (isOnblurEvent)
		{
			// 背景色を白に戻す
			checkScript.append("changeBackcolor('")
					.append(id)
					.append("','#FFFFFF');");

			// First check: the value must pass isNumberCheck. Its failure alerts with the
			// clientErrFormat message.
			checkScript.append(" if( !isNumberCheck( document.all('")
					.append(id)
					.append("').value ) ){");
		}
		else
		{
			// スクリプトの一番最初にエンターフォーカス移動しないFlagを設定
			checkScript.append("isEnterForcusMove = false;");

			checkScript.append(" if( !isNumberCheck( document.all('")
					.append(id)
					.append("').value ) ){");
		}

		if (isOnblurEvent)
		{
			// blurの場合はエラーメッセージを表示してフォーカスを戻す
			checkScript.append("if ( !enterKeyEvent )");
			checkScript.append("{");
			checkScript.append(" enterKeyEvent = true;");
			checkScript.append(" alert('")
					.append(DispResources.getText(
							Converter.nullToStr(textControl.getClientErrFormat(), "")))
					.append("');");
			checkScript.append(" document.all('")
					.append(id)
					.append("').onfocus();");

			checkScript.append(" event.returnValue=false;");
			checkScript.append(" event.cancelBubble=true;");

			checkScript.append(" }");

			checkScript.append(" enterKeyEvent = false;");
			checkScript.append(" return false;");
		}
		else
		{
			checkScript.append(" document.all('")
					.append(id)
					.append("').blur();");
		}

		// Second check: a non-empty value whose byte length differs from the length of inputFormat
		// fails. With "HHmmss", "1234" fails, and an empty value passes this check.
		checkScript.append(" }else if( getByte( document.all('")
				.append(id)
				.append("').value ) > 0 && getByte( document.all('")
				.append(id)
				.append("').value ) != ")
				.append(Converter.nullToStr(textControl.getInputFormat(), "").length())
				.append(" ){");

		if (isOnblurEvent)
		{
			// blurの場合はエラーメッセージを表示してフォーカスを戻す
			checkScript.append("if ( !enterKeyEvent )");
			checkScript.append("{");
			checkScript.append(" enterKeyEvent = true;");
			checkScript.append(" alert('")
					.append(DispResources.getText(
							Converter.nullToStr(textControl.getClientErrTime(), "")))
					.append("');");
			checkScript.append(" document.all('")
					.append(id)
					.append("').onfocus();");

			checkScript.append(" event.returnValue=false;");
			checkScript.append(" event.cancelBubble=true;");

			checkScript.append(" }");

			checkScript.append(" enterKeyEvent = false;");
			checkScript.append(" return false;");

		}
		else
		{

			checkScript.append(" document.all('")
					.append(id)
					.append("').blur();");

		}

		// Third check: the value must pass isTimeCheck against inputFormat.
		checkScript.append(" }else if( !isTimeCheck( document.all('")
				.append(id)
				.append("').value, '")
				.append(Converter.nullToStr(
						textControl.getInputFormat(), ""))
				.append("' ) ){");

		if (isOnblurEvent)
		{
			// blurの場合はエラーメッセージを表示してフォーカスを戻す
			checkScript.append("if ( !enterKeyEvent )");
			checkScript.append("{");
			checkScript.append(" enterKeyEvent = true;");
			checkScript.append(" alert('")
					.append(DispResources.getText(
							Converter.nullToStr(textControl.getClientErrTime(), "")))
					.append("');");
			checkScript.append(" document.all('")
					.append(id)
					.append("').onfocus();");

			checkScript.append(" event.returnValue=false;");
			checkScript.append(" event.cancelBubble=true;");

			checkScript.append(" }");

			checkScript.append(" enterKeyEvent = false;");
			checkScript.append(" return false;");

		}
		else
		{

			checkScript.append(" document.all('")
					.append(id)
					.append("').blur();");

		}

		if (isOnblurEvent)
		{
			// ユーザ定義のonblurスクリプトを連結してBlurファンクションを作成（onblurのみ）
			String script = textControl.getOnblur();

			script = ResponseSupport.replaceUserScript(script, id);

			// ユーザ定義イベントスクリプトを利用可能にする
			script = ResponseSupport.getTransScript(script);

			StringBuffer userscript = new StringBuffer();

			// A user onblur script becomes a further condition, and if it yields false, Blur
			// returns false. For "check()" the tail is "}else if(!check()){ return false;} return
			// true;".
			if (!Validator.isEmptyCheck(script))
			{
				userscript.append("}else if(!")
						.append(script)
						.append("){ return false;");
				blurscript = checkScript.append(userscript.toString())
						.append("} return true;")
						.toString();

			}
			else
			{
				blurscript = checkScript.append(script)
						.append("} return true;")
						.toString();
			}
		}

		// This closing brace is added after blurscript was taken. So blurscript ends with "return
		// true;", and only the returned string carries the brace.
		checkScript.append(" }");
		return checkScript.toString();
	}
	/**
	 * 表示フォーマットからセパレータを取得
	 * @param format 表示フォーマット
	 * @return Separator
	 */
	private String getSeparator(String format)
	{
		String formatchar = "[GyMwWDdFEaHkKhmsSzZ]";
		// Removes every SimpleDateFormat pattern letter and keeps the first remaining character:
		// "HH:mm:ss" gives ":", and "HHmmss" gives "". The format must not be null.
		String ret = format.replaceAll(formatchar, "");
		if (ret.length() >= 1)
		{
			return ret.substring(0, 1);
		}
		else
		{
			return "";
		}
	}
	/**
	 * 入力値を表示フォーマットに編集するスクリプトを返します。
	 * @param id このコントロールのid属性
	 * @param textControl textControlインスタンス
	 * @return フォーマットスクリプト
	 */
	private String getFormatScript(
			String id
			, TimeTextBoxImpl textControl)
	{
		StringBuffer fScript = new StringBuffer();

		//表示を表示フォーマットに編集する。
		fScript.append(" document.all('")
		.append(id)
		.append("').value = changeTimeFormat( document.all('")
		.append(id)
		.append("').value, '")
		.append(Converter.nullToStr(textControl.getInputFormat(), ""))
		.append("', '")
		.append(Converter.nullToStr(textControl.getViewFormat(), ""))
		.append("', '")
		.append(getSeparator(textControl.getViewFormat()))
		.append("');");

		return fScript.toString();
	}
}

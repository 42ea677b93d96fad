/*
 * A single-line text input control that keeps its text, input mode, maximum byte length, read-only
 * and visible flags, DOM event scripts and a list of auto-complete items. On a request,
 * loadProperties(RequestParameters) reads the text from the parameter named by the control id.
 * validate runs the required, pattern, character-mode and byte-length checks and throws
 * ValidateException. createXML renders through createTag and writeHtml, where appendServerEvent
 * writes each event attribute and setCheckScript fills blurscript. createFunction, createExecute
 * and createFunctionTag read blurscript, so they must run after writeHtml in the same render. Only
 * readOnly and visible are kept in the ViewState; the auto-complete list is emptied on load and on
 * clone.
 */
package jp.co.meltenor.bluedog.ui.control;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import jp.co.meltenor.bluedog.exception.ValidateException;
import jp.co.meltenor.bluedog.util.Converter;
import jp.co.meltenor.bluedog.util.DispResources;
import jp.co.meltenor.bluedog.util.Formatter;
import jp.co.meltenor.bluedog.util.HTMLUtils;
import jp.co.meltenor.bluedog.util.StringUtils;
import jp.co.meltenor.bluedog.util.Validator;
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.ApplicationConfig;
import jp.co.meltenor.bluedog.webapp.RequestParameters;
import jp.co.meltenor.bluedog.webapp.ViewState;
import jp.co.meltenor.bluedog.webapp.processor.ResponseSupport;
import jp.co.meltenor.bluedog.webapp.processor.XMLResponseCreator;

/**
 * 自由入力テキストボックスのコントロール実装クラスです。
 */
	public class FreeTextBoxImpl extends Control
                   	implements FocusSupport, ListCellSupport, FreeTextBox
{

	//=================
	// Class variables
	//=================
	/** 自動補完リストのプレフィックスキーワード */
	public static final String AUTO_COMPLETE = "__AUTO_COMPLETE_";

	/** 送信イベントの定義 */
	public static final String EVENT_SERVER = "server";

	/** 送信イベントの定義 */
	public static final String EVENT_ENTERKEY = "enterKey";
	
	/** 送信イベントの定義 */
	public static final String EVENT_TABKEY = "tabKey";
	
	/** 送信イベントの定義 */
	public static final String EVENT_INPUTCOMPLETE = "inputComplete";
	
	/** 送信イベントの定義 */
	public static final String EVENT_AUTOCOMPLETE = "autoComplete";

	//=================
	// Instance variables
	//=================
	// ViewStateKeyの定義
	private static final String VSKEY_TEXT		= "text";
	/**
	 * Only the read-only and visible flags are saved to and restored from the ViewState under
	 * these keys; the text is not restored here and comes back through the request parameters
	 * instead.
	 */
	private static final String VSKEY_READONLY	= "readOnly";
	private static final String VSKEY_VISIBLE	= "visible";

	// プロパティの定義
	private String text            = null;
	/**
	 * Kept as a string and turned into an int by Formatter.getInt wherever it is used; the length
	 * is checked in bytes on the server (Validator.isByteCheck) and in the browser (isByteCheck,
	 * getByte).
	 */
	private String maxLength       = null;
	/**
	 * A string of mode digits. writeHtml renders a password field when it contains '9'. It uses
	 * ime-mode inactive for '8' and active for '1' or '2'; any other mode disables the IME. The
	 * same string is passed to the server and client character checks.
	 */
	private String inputMode       = "1";
	private boolean readOnly       = false;
	private boolean visible        = true;
	private String size            = null;
	private boolean enterKeyEvent  = false;
	private boolean tabKeyEvent    = false;
	private boolean inputCompleteEvent = false;
	/**
	 * Matched by plain containment, not split on commas. With "onblur,onclick", the onblur and
	 * onclick attributes post a "server" event carrying the event name.
	 */
	private String serverEvents    = null;
	private String cssClass        = null;
	private String accessKey       = null;
	
	/** エラーメッセージで表示するコントロールの表示名 */
	private String errMsgParamKey  = null;
	
	/** 空エラーメッセージ */
	private String errRequired = null;
	
	/** 禁則文字エラーメッセージ */
	private String errInputMode = null;
	
	/** 文字数オーバーメッセージ */
	private String errMaxLength = null;

	/** 入力値が不正である旨メッセージ(クライアント側) */
	private String clientErrInputMode = null;
	
	/** 文字数オーバーメッセージ(クライアント側) */
	private String clientErrMaxLength = null;	

	/**
	 * Each script is written into the attribute of the same name by appendServerEvent, unless the
	 * box is read-only. onblur is not written into its attribute; it is folded into the generated
	 * _Blur function instead.
	 */
	private String onblur          = null;
	private String onchange        = null;
	private String onclick         = null;
	private String ondblclick      = null;
	private String onfocus         = null;
	private String onkeydown       = null;
	private String onkeypress      = null;
	private String onkeyup         = null;
	private String onmousedown     = null;
	private String onmousemove     = null;
	private String onmouseout      = null;
	private String onmouseover     = null;
	private String onmouseup       = null;
	
	/** 自動補完機能を実行する時と実行しない時の制御用プロパティ(TRUE:自動補完を行う) */
	private boolean autoCompleteEvent = false;

	/** 自動補完リスト */	
	private List complete = new ArrayList();


	/**
	 * イベント
	 */
	ActionEvent event = null;

	/**
	 * 入力禁止文字のチェック(再チェック用)をするスクリプトをあらわす文字列
	 */
	private static final String funcBlur = "_Blur()";
	
	/**
	 * コンポーネントのバージョンを取得します
	 */
	public static String getVersion() {
		return "$Revision: 1373 $,$Date: 2006-10-11 15:20:36 +0900 (Wed, 11 Oct 2006) $";
	}

	/**
	 * アクションイベントセット
	 * @param e ActionEvent
	 * @throws Exception 報告すべき例外
	 */
	public void setActionEvent(ActionEvent e) throws Exception {
		// createXML compares this event's target and name with the control id to choose between
		// sending the auto-complete list and re-rendering the whole input.
		event = e;
	}

	/**
	 * このクラスのインスタンスをコピーして返します。
	 *   @return このクラスのインスタンスをコピーして返します。
	 *   @exception CloneNotSupportedException このクラスのインスタンスのクローンが生成できない場合に返します。
	 */
	public Object clone() throws CloneNotSupportedException {
		// super.clone copies field references, so the copy would share the auto-complete list with
		// this instance.
		FreeTextBoxImpl freeTextBox = (FreeTextBoxImpl)super.clone();
		// A fresh list gives the copy its own auto-complete items, starting empty.
		freeTextBox.complete    = new ArrayList();
		return freeTextBox;
	}
	//=================
	// Instance methods
	//=================

	//
	// プロパティ用メソッド群(set,get)の定義
	//
	  /**   このコントロールにテキスト情報を格納します。
	   *   @param text このコントロールに格納するテキスト
	   */
	public void setText(String text) {
		this.text = text;
	}
	  /**   このコントロールに格納されたテキスト情報を取得します。
	   *   @return このコントロールに格納されたテキスト
	   */
	public String getText() {
		return text;
	}
    
      /**   このコントロールに最大文字数をセットします。<BR>
       *    半角文字を基準に指定してください。<BR>
       *    なお、本コントロールでは半角文字を１レターとしております。
       *   @param maxLength 最大文字数
       */
	public void setMaxLength(String maxLength) {
		this.maxLength = maxLength;
	}
     /**   このコントロールの最大文字数を取得します。<BR>
       *   半角文字を基準に指定してください。半角文字を1とした時の半角文字数を強制するのではなく
       *   入力可能な半角文字数に対しての最大値を強制します。<BR>
       *   なお、本コントロールでは半角文字を１レターとしております。
       *   @return 最大文字数
       */
	public String getMaxLength() {
		return maxLength;
	}

      /**   このコントロールの入力モードをセットします
       *   @param inputMode 入力モードを示す文字列
       */
	public void setInputMode(String inputMode) {
	  	// 引数チェック
		if (Validator.isString(inputMode, "123456789") == true) {
			// The mode is accepted only when Validator.isString approves it against the digits
			// 1–9; otherwise the previous mode, "1" by default, stays in force.
			this.inputMode = inputMode;
		} else {
			System.out.println("[DEBUG] Illegal argument : inputMode=" + inputMode);
		}
	}
      /**   このコントロールの入力モードを取得します。
       *   @return このコントロールの入力モードを取得します。
       */
	public String getInputMode() {
		return inputMode;
	}

	  /**   このコントロールでの入力が可能にするかどうかを設定します。<BR>
	   *   @param readOnly 入力不可にする かどうか。<BR>　入力を不可にする場合 true を設定します。
	   */
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}
	  /**   このコントロールの入力が可能となるかどうかを取得します。<BR>
	   *   入力不可にする場合 true を設定します。
	   *   @return このコントロールの入力が可能となるかどうか。
	   *   入力を不可にする場合 trueを返します。
	   */
	public boolean getReadOnly() {
		return readOnly;
	}
	
	  /**   このアイテムの表示、非表示を設定します。<BR>
       *   非表示にするときは、falseを設定します。
       *   @param visible このアイテムを表示するかしないか。
       *   表示する場合 trueを設定します。
       */
	public void setVisible(boolean visible) {
        	this.visible = visible;
	}
      /**   このアイテムが表示しているかどうかを取得します。
       *    非表示の場合、falseを返します。
       *   @return このアイテムが表示するかしないか。
       *   表示する場合 trueを返します。
       */
 	public boolean getVisible() {
        	return visible;
	}
	  /**   このコントロールの表示サイズを設定します。<BR>
	   *   @param size このコントロールの幅
	   */
	public void setSize(String size) {
		this.size = size;
	}
	  /**   このコントロールの表示サイズを取得します。<BR>
	   *   @return このコントロールの幅
	   */
	public String getSize() {
		return size;
	}
	
	  /**   通常あまり使用しないが、特にEnterキーをトリガとするイベントが<BR>
	   *   特に必要な場合は、Trueを設定します。<BR>
	   *   なお、デフォルトにはFalseが設定されています。<BR>
	   *   @param enterKeyEvent
	   */
	public void setEnterKeyEvent(boolean enterKeyEvent) {
		this.enterKeyEvent = enterKeyEvent;
	}
	  /**   Enterキーをトリガとするイベントが<BR>
	   *   セットされているかを示す情報を返します。<BR>
	   *   なお、デフォルトにはFalseが返されます。<BR>
	   */
	public boolean getEnterKeyEvent() {
		return enterKeyEvent;
	}
	
	  /**   通常あまり使用しないが、特にTabキーをトリガとするイベントが<BR>
	   *   特に必要な場合は、Trueを設定します。<BR>
	   *   なお、デフォルトにはFalseが設定されています。<BR>
	   *   @param tabKeyEvent
	   */
	public void setTabKeyEvent(boolean tabKeyEvent) {
		this.tabKeyEvent = tabKeyEvent;
	}
	  /**   Tabキーをトリガとするイベントが<BR>
	   *   セットされているかを示す情報を返します。<BR>
	   *   なお、デフォルトにはFalseが返されます。<BR>
	   */
	public boolean getTabKeyEvent() {
		return tabKeyEvent;
	}    
	
	  /**   通常あまり使用しないが、特に入力完了したことでイベントが<BR>
	   *   特に必要な場合は、Trueを設定します。<BR>
	   *   なお、デフォルトにはFalseが設定されています。<BR>
	   *   @param inputCompleteEvent
	   */
	public void setInputCompleteEvent(boolean inputCompleteEvent) {
		this.inputCompleteEvent = inputCompleteEvent;
	}
	  /**   入力完了をトリガとするイベントが<BR>
	   *   セットされているかを示す情報を返します。<BR>
	   *   なお、デフォルトにはFalseが返されます。<BR>
	   */
	public boolean getInputCompleteEvent() {
		return inputCompleteEvent;
	}
	
	/**
	* 自動入力補完機能を設定します。
	* @param autoCompleteEvent
	*/
	public void setAutoCompleteEvent(boolean autoCompleteEvent) {
		this.autoCompleteEvent = autoCompleteEvent;
	}
	
	/**
	* 自動入力補完機能の設定内容を取得します。
	* @return boolean
	*/
	public boolean getAutoCompleteEvent() {
		return autoCompleteEvent;
	}
	
	/**
	 * onblur時に実行する入力チェックスクリプト
	 */
	private String blurscript = "";
	
	  /**   アプリケーションにPostBackするイベントを逐次記述します<BR>
	   *   イベントをセットするときは、"onblur,onclick,onfocus..."のようにセットします。<BR>
	   *   @param serverEvents 同期して送信するイベントを指定します。<BR>
	   *   "onblur,onclick,onfocus..."のようにセットします。
	   */
	public void setServerEvents(String serverEvents) {
		this.serverEvents = serverEvents;
	}
	  /**   アプリケーションにPostBackするイベントを取得します<BR>
	   *   イベントがセットされている時は、"onblur,onclick,onfocus..."のようになります。<BR>
	   *   @return アプリケーションにPostBackするイベントを取得します<BR>
	   */
	public String getServerEvents() {
		return serverEvents;
	}
	
	  /**   このアイテムに適用するスタイルシートのクラス名を設定します。<BR>
	   *   ListCell側でクラス名が指定されている場合は、そちらが優先されます。
	   *   @param cssClass このアイテムに適用するスタイルシートのクラス名
	   */
	public void setCssClass(String cssClass) {
		this.cssClass = cssClass;
	}
	  /**   このアイテムに適用するスタイルシートのクラス名を取得します。<BR>
	   *   @return このアイテムに適用するスタイルシートのクラス名
	   */
	public String getCssClass() {
		return cssClass;
	}
	
	  /**   このアイテムにアクセスキーを設定します。<BR>
	   *   @param accessKey このアイテムに設定するアクセスキー
	   */
	public void setAccessKey(String accessKey) {
		this.accessKey = accessKey;
	}
	  /**   このアイテムに設定されているアクセスキーを取得します。<BR>
	   *   @return このアイテムに設定されているアクセスキー
	   */
	public String getAccessKey() {
			return accessKey;
	}
	
	/**   プロパティ:エラーメッセージキーを設定します
	   *   @param key エラーメッセージのパラメータ
	   */
	public void setErrMsgParamKey(String key) {
			errMsgParamKey = key;
	}

	/**   プロパティ:エラーメッセージキーを取得します
	   *   @return エラーメッセージのパラメータ
	   */
	public String getErrMsgParamKey() {
			return errMsgParamKey;
	}

	/**
	 * 入力必須エラーメッセージを設定します。
	 * @param errRequired 入力必須エラーメッセージ
	 */
	public void setErrRequired(String errRequired) {
		this.errRequired = errRequired;
	}
	
	/**
	 * 入力必須エラーメッセージを取得します。
	 * @return 入力必須エラーメッセージ
	 */
	public String getErrRequired() {
		return errRequired;
	}
	
	/**
	 * 入力できない文字が含まれている旨のエラーメッセージを設定します。
	 * @param errInputMode 入力禁止文字チェックエラーメッセージ
	 */
	public void setErrInputMode(String errInputMode) {
		this.errInputMode = errInputMode;
	}

	/**
	 * 入力できない文字が含まれている旨のエラーメッセージを取得します。
	 * @return 入力禁止文字チェックエラーメッセージ
	 */
	public String getErrInputMode() {
		return errInputMode;
	}

	/**
	 * 入力値が最大文字数以上入力された旨のエラーメッセージを設定します。
	 * @param errMaxLength 最大文字数オーバーメッセージ
	 */
	public void setErrMaxLength(String errMaxLength) {
		this.errMaxLength = errMaxLength;
	}

	/**
	 * 入力値が最大文字数以上入力された旨のエラーメッセージを取得します。
	 * @return 最大文字数オーバーメッセージ
	 */
	public String getErrMaxLength() {
		return errMaxLength;
	}

  	/**
	 * 入力できない文字が含まれている旨のエラーパラメータ(クライアント用)を設定します。
	 * @param clientErrInputMode 入力禁止文字チェックエラーメッセージ
	 */
	public void setClientErrInputMode(String clientErrInputMode) {
		this.clientErrInputMode = clientErrInputMode;
	}

	/**
	 * 入力できない文字が含まれている旨のエラーパラメータ(クライアント用)を取得します。
	 * @return 入力禁止文字チェックエラーメッセージ
	 */
	public String getClientErrInputMode() {
		return clientErrInputMode;
	}

	/**
	 * 入力値が最大文字数以上入力された旨のエラーパラメータ(クライアント用)を設定します。
	 * @param clientErrMaxLength 最大文字数オーバーメッセージ
	 */
	public void setClientErrMaxLength(String clientErrMaxLength) {
		this.clientErrMaxLength = clientErrMaxLength;
	}

	/**
	 * 入力値が最大文字数以上入力された旨のエラーパラメータ(クライアント用)を取得します。
	 * @return 最大文字数オーバーメッセージ
	 */
	public String getClientErrMaxLength() {
		return clientErrMaxLength;
	}	
	
	/**
	 * イベントonblur発生時のイベントを記述します
	 * @param onblur JavaScriptにてonblurイベント発生時に実行するイベントを記述します
	 */
	public void setOnblur(String onblur) {
		this.onblur = onblur;
	}

	/**
	 * イベントonblur発生時のイベントを記述したものを返します<BR>
	 * @return イベントonblur発生時のイベントを記述したものを返します<BR>
	 */
	public String getOnblur() {
		return onblur;
	}

	/**
	 * イベントonchange発生時のイベントを記述します
	 * @param onchange JavaScriptにてonchangeイベント発生時に実行するイベントを記述します
	 */
	public void setOnchange(String onchange) {
		this.onchange = onchange;
	}

	/**
	 * イベントonchange発生時のイベントを記述したものを返します<BR>
	 * @return イベントonchange発生時のイベントを記述したものを返します<BR>
	 */
	public String getOnchange() {
		return onchange;
	}

	/**
	 * イベントonclick発生時のイベントを記述します
	 * @param onclick JavaScriptにてonclickイベント発生時に実行するイベントを記述します
	 */
	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}

	/**
	 * イベントonclick発生時のイベントを記述したものを返します<BR>
	 * @return イベントonclick発生時のイベントを記述したものを返します<BR>
	 */
	public String getOnclick() {
		return onclick;
	}

	/**
	 * イベントondblclick発生時のイベントを記述します
	 * @param ondblclick JavaScriptにてondblclickイベント発生時に実行するイベントを記述します
	 */
	public void setOndblclick(String ondblclick) {
		this.ondblclick = ondblclick;
	}

	/**
	 * イベントondblclick発生時のイベントを記述したものを返します<BR>
	 * @return イベントondblclick発生時のイベントを記述したものを返します<BR>
	 */
	public String getOndblclick() {
		return ondblclick;
	}

	/**
	 * イベントonfocus発生時のイベントを記述します
	 * @param onfocus JavaScriptにてonfocusイベント発生時に実行するイベントを記述します
	 */
	public void setOnfocus(String onfocus) {
		this.onfocus = onfocus;
	}

	/**
	 * イベントonfocus発生時のイベントを記述したものを返します<BR>
	 * @return イベントonfocus発生時のイベントを記述したものを返します<BR>
	 */
	public String getOnfocus() {
		return onfocus;
	}

	/**
	 * イベントonkeydown発生時のイベントを記述します
	 * @param onkeydown JavaScriptにてonkeydownイベント発生時に実行するイベントを記述します
	 */
	public void setOnkeydown(String onkeydown) {
		this.onkeydown = onkeydown;
	}

	/**
	 * イベントonkeydown発生時のイベントを記述したものを返します<BR>
	 * @return イベントonkeydown発生時のイベントを記述したものを返します<BR>
	 */
	public String getOnkeydown() {
		return onkeydown;
	}

	/**
	 * イベントonkeypress発生時のイベントを記述します
	 * @param onkeypress JavaScriptにてonkeypressイベント発生時に実行するイベントを記述します
	 */
	public void setOnkeypress(String onkeypress) {
		this.onkeypress = onkeypress;
	}

	/**
	 * イベントonkeypress発生時のイベントを記述したものを返します<BR>
	 * @return イベントonkeypress発生時のイベントを記述したものを返します<BR>
	 */
	public String getOnkeypress() {
		return onkeypress;
	}

	/**
	 * イベントonkeyup発生時のイベントを記述します
	 * @param onkeyup JavaScriptにてonkeyupイベント発生時に実行するイベントを記述します
	 */
	public void setOnkeyup(String onkeyup) {
		this.onkeyup = onkeyup;
	}

	/**
	 * イベントonkeyup発生時のイベントを記述したものを返します<BR>
	 * @return イベントonkeyup発生時のイベントを記述したものを返します<BR>
	 */
	public String getOnkeyup() {
		return onkeyup;
	}

	/**
	 * イベントonmousedown発生時のイベントを記述します
	 * @param onmousedown JavaScriptにてonmousedownイベント発生時に実行するイベントを記述します
	 */
	public void setOnmousedown(String onmousedown) {
		this.onmousedown = onmousedown;
	}

	/**
	 * イベントonmousedown発生時のイベントを記述したものを返します<BR>
	 * @return イベントonmousedown発生時のイベントを記述したものを返します<BR>
	 */
	public String getOnmousedown() {
		return onmousedown;
	}

	/**
	 * イベントonmousemove発生時のイベントを記述します
	 * @param onmousemove JavaScriptにてonmousemoveイベント発生時に実行するイベントを記述します
	 */
	public void setOnmousemove(String onmousemove) {
		this.onmousemove = onmousemove;
	}

	/**
	 * イベントonmousemove発生時のイベントを記述したものを返します<BR>
	 * @return イベントonmousemove発生時のイベントを記述したものを返します<BR>
	 */
	public String getOnmousemove() {
		return onmousemove;
	}

	/**
	 * イベントonmouseout発生時のイベントを記述します
	 * @param onmouseout JavaScriptにてonmouseoutイベント発生時に実行するイベントを記述します
	 */
	public void setOnmouseout(String onmouseout) {
		this.onmouseout = onmouseout;
	}

	/**
	 * イベントonmouseout発生時のイベントを記述したものを返します<BR>
	 * @return イベントonmouseout発生時のイベントを記述したものを返します<BR>
	 */
	public String getOnmouseout() {
		return onmouseout;
	}

	/**
	 * イベントonmouseover発生時のイベントを記述します
	 * @param onmouseover JavaScriptにてonmouseoverイベント発生時に実行するイベントを記述します
	 */
	public void setOnmouseover(String onmouseover) {
		this.onmouseover = onmouseover;
	}

	/**
	 * イベントonmouseover発生時のイベントを記述したものを返します<BR>
	 * @return イベントonmouseover発生時のイベントを記述したものを返します<BR>
	 */
	public String getOnmouseover() {
		return onmouseover;
	}

	/**
	 * イベントonmouseup発生時のイベントを記述します
	 * @param onmouseup JavaScriptにてonmouseupイベント発生時に実行するイベントを記述します
	 */
	public void setOnmouseup(String onmouseup) {
		this.onmouseup = onmouseup;
	}
	
	/**
	 * イベントonmouseup発生時のイベントを記述したものを返します<BR>
	 * @return イベントonmouseup発生時のイベントを記述したものを返します<BR>
	 */
	public String getOnmouseup() {
		return onmouseup;
	}
	
	
	/**
	 * 自動補完リストの情報を設定します
	 * @param itemCode 選択するコード
	 * @param itemName 入力欄に表示されるべき表示文字列
	 * @param itemValue 項目の値
	 */
	public void setAutoCompleteItem(String itemCode, String itemName, String itemValue) throws IllegalStateException{
		// Caps the list at 20 entries: the 21st call throws IllegalStateException and leaves the
		// list unchanged.
		if( complete.size() >= 20 ){
			throw new IllegalStateException("The maximum size of CompleteItem is 20.");
		}
		complete.add( new AutoCompleteItem(itemCode, itemName, itemValue) );
	}
	
	
	/**
	 * 自動補完リストに続きがあることを示す項目を設定します<BR>
	 * 
	 */
	public void setMoreItem() throws IllegalStateException{
		// The "and More..." marker is an ordinary item with an empty code, so it counts toward the
		// 20-item cap and must be added last to appear at the end.
		setAutoCompleteItem("", "and More...", "and More...");
	}
	
	
	/**
	 * 自動補完リストの情報を取得します
	 * @return AutoCompleteItem
	 */
	public AutoCompleteItem getAutoCompleteItem(int index){
		// An index outside 0..count-1 throws IndexOutOfBoundsException from the list.
		return (AutoCompleteItem)complete.get(index);
	}
	
	
	/**
	 * 自動補完リストの情報を削除します
	 */
	public void removeAutoCompleteItem(int index){
		complete.remove(index);
	}
	
	/**
	 * 自動補完リストの情報をクリアします
	 */
	public void clearAutoCompleteItem(){
		complete.clear();
	}
	
	
	/**
	 * complete情報の件数を返します
	 * @return int 自動補完リスト情報の件数
	 */
	public int getAutoCompleteItemCount(){
		return complete.size();
	}
	

	/* (非 Javadoc)：プロパティを　ViewStateKey と対応つけてロードします
	 * @see Control#loadProperties(jp.co.meltenor.bluedog.webapp.ViewState)
	 */
	public void loadProperties(ViewState viewState) throws Exception {
		// Items from an earlier request are dropped when state is restored, so the application
		// must add the items again on each auto-complete request.
		complete.clear();
		readOnly = viewState.getBoolean(VSKEY_READONLY);
		visible = viewState.getBoolean(VSKEY_VISIBLE);
	}
	
	/* (非 Javadoc)：プロパティを　ViewStateKey と対応つけてセーブします
	 * @see Control#saveProperties(jp.co.meltenor.bluedog.webapp.ViewState)
	 */
	public void saveProperties(ViewState viewState) throws Exception {
		viewState.setBoolean(VSKEY_READONLY,    readOnly);
		viewState.setBoolean(VSKEY_VISIBLE,     visible);
	}

	/* (非 Javadoc)：プロパティを　リクエストから読み込みます
	 * @see Control#loadProperties(
	 * 		jp.co.meltenor.bluedog.webapp.RequestParameters)
	 */
	public void loadProperties(RequestParameters request) throws Exception {
		// The value is read from the parameter whose name is the control id; a missing parameter
		// is stored as "" rather than null.
		setText(Converter.nullToStr(request.getParameter(super.getId()), ""));
	}
	
	/* (非 Javadoc)：入力チェックを行います
	 * @see Control#validate()
	 */
	public void validate() throws ValidateException {
		// The no-argument form treats the field as required.
		validate(true);
	}

	/* (非 Javadoc)：格納されたテキストの入力チェックを行います
	 */
	public void validate(boolean isRequired) throws ValidateException {
		// Checks the currently stored text; validate(String, boolean) stores the value again
		// before checking it.
		validate(text, isRequired);
	}

	/**
	 * ページに依存した検証ロジックを実装します。
	 * 一般的なテキストボックスの検証は
	 * {@link #validate(String , boolean) validate}を呼び出すことで行います。
	 */
	public void validate(Page page, boolean isRequired) throws ValidateException {

		// Delegates to the ordinary checks and only enriches the failure.
		try {
			validate(isRequired);
		} catch (ValidateException e) {
			// エラーIDにコントロールIDをセット
			e.setErrId(this.getId());
			// The error id is set to this control's id before rethrowing, so the page can attach
			// the message to this field.
			throw e;
		}
	}
	
	/**
	 * 共通の検証ロジックを実装します。
	 */
	public void validate(String value, boolean isRequired) throws ValidateException {

		// The checked value replaces the stored text before any check runs, so the text keeps the
		// new value even when validation fails.
		setText(value);
        
		// The message parameter is the display name looked up through DispResources when
		// errMsgParamKey is set; otherwise an empty string is passed to the exception.
		String msgParam = "";
		if(!Validator.isEmptyCheck(getErrMsgParamKey())){
			msgParam = DispResources.getText(getErrMsgParamKey());
		}
        
		if (isRequired) {
			if(Validator.isEmptyCheck(getText())){
			    // Raised only when isRequired is true and Validator.isEmptyCheck reports the text
			    // empty; an optional empty field continues to the remaining checks.
			    throw new ValidateException(getErrRequired(), msgParam);
			}
		}
		
		// 特殊文字チェック
		List listPatternMatching = ApplicationConfig.getInstance().getPatternMatchings();
		// Each configured pattern is searched for as a literal substring. With a pattern "<", the
		// text "a<b" fails with the same input-mode message as the character check.
		for (Iterator itr=listPatternMatching.iterator(); itr.hasNext();) {
			if (getText().indexOf((String)itr.next()) >= 0 ) {
				// パターンマッチング対象文字列の場合はエラーとする
				throw new ValidateException(getErrInputMode(), msgParam);
			}			
		}
		
		// 禁止文字チェック
		if (!Validator.isCharacterCheck(getText(), getInputMode())) {
			// The character check uses the digits in inputMode, so changing setInputMode changes
			// which characters pass here.
			throw new ValidateException(getErrInputMode(), msgParam);
		}
        // 最大文字数チェック
		if (!Validator.isEmptyCheck(getMaxLength())) {
			// Runs only when a maximum length is set. With maxLength "10", the text must pass
			// Validator.isByteCheck against 10.
			if (!Validator.isByteCheck(getText(), Formatter.getInt(getMaxLength()))) {
				throw new ValidateException(getErrMaxLength(), msgParam);
			}
		}
	}
  
	/* (非 Javadoc)
	 * @see ListCellSupport#isCellSaveValue()
	 */
	public boolean isCellSaveValue() {
		// Tells list-cell handling that this control's value is not saved through the cell.
		return false;
	}


	/* (非 Javadoc)
	 * @see Control#createXML()
	 */
	public String createXML(HttpServletRequest request) throws Exception {
	
		// The response fragment is keyed by this control's id.
		XMLResponseCreator xml = new XMLResponseCreator(getId());
		
		// autocomplete処理
		if( getAutoCompleteEvent() && (!complete.isEmpty()) && (event != null) && (getId().equals(event.getTarget())) && (EVENT_AUTOCOMPLETE.equals(event.getEventName()))){
			// AutoCompleteItemのリストを表示するスクリプトを返す
			StringBuffer val = new StringBuffer("");					

			// CompleteItemsのtoStringを全て追記する
			for( Iterator iterator = complete.iterator(); iterator.hasNext(); ){
				AutoCompleteItem item = (AutoCompleteItem)iterator.next();
				// Every item's toString is followed by the delimiter, including the last one.
				// Items A and B give "A__ITEM_DELEM__B__ITEM_DELEM__".
				val.append(item.toString()).append("__ITEM_DELEM__");
			}
			
			// The list element id is the control id plus AUTO_COMPLETE; id "name" gives
			// "name__AUTO_COMPLETE_". In this branch only the script is queued, and the input's
			// HTML is not re-sent, so the text being typed is not replaced.
			String completeScript = "setAutoComplete(\"" + getId() + AUTO_COMPLETE + "\", \"" + val.toString() + "\")";
			ResponseSupport.addPriorityOnloadScript(completeScript, request);

		} else if ( getAutoCompleteEvent() && (!complete.isEmpty()) && (event != null) && (getId().equals(event.getTarget())) && ("autoCompleteItemClick".equals(event.getEventName())) ) {
			// AutoCompleteItemのリストを表示するスクリプトを返す
			StringBuffer val = new StringBuffer("");					

			// CompleteItemsのtoStringを全て追記する
			for( Iterator iterator = complete.iterator(); iterator.hasNext(); ){
				// Same list serialization as the autoComplete branch, used when an item click
				// comes back to the server.
				AutoCompleteItem item = (AutoCompleteItem)iterator.next();
				val.append(item.toString()).append("__ITEM_DELEM__");
			}
		
			String completeScript = "setAutoComplete(\"" + getId() + AUTO_COMPLETE + "\", \"" + val.toString() + "\")";
			// As in the first branch, the list is pushed as a priority onload script without
			// re-rendering the input.
			ResponseSupport.addPriorityOnloadScript(completeScript, request);
 		
		}else if (!getAutoCompleteEvent() || (event == null) || !(getId().equals(event.getTarget())) || !(EVENT_AUTOCOMPLETE.equals(event.getEventName()))){
			
			// コントロール(列)自身を出力
			xml.setTag(XMLResponseCreator.OUTER_HTML, createTag(request));
				
			// Reached by any request that is not an autoComplete event aimed at this control. An
			// autoComplete request with an empty list renders nothing at all, while an item click
			// with an empty list re-renders the input. createTag must run first, because writeHtml
			// fills blurscript, which this function body reads.
			xml.addFunction(createFunction(getId(), this, new ListCellCellProperty()));
                        
			// A new ListCellCellProperty is passed; when its read-only value is empty, the
			// control's own read-only flag decides whether an execute script is produced.
			XMLResponseCreator.Execute execute = createExecute(getId(), this, new ListCellCellProperty());
      	    // createExecute returns null for an editable box, so an execute is added only for a
      	    // read-only one.
      	    if (execute != null) {
      	      xml.addExecute(execute);
      	    }
		}
        // autocomplete時出力されたコントロールに対してフォーカスを設定する
        if ( (event != null) && (getId().equals(event.getTarget())) && ("autoComplete".equals(event.getEventName())) ){
	    	// focusを渡す
    		request.setAttribute(jp.co.meltenor.bluedog.webapp.Constants.KEY_FOCUS_TAG_SUPPORT, this);
		}		
		// For an autoComplete request aimed at this control, the request attribute set just above
		// hands focus back to the field whatever branch ran. The assembled XML is then serialized.
		return xml.createTag();
	}	

	/**
	 * @see FocusSupport
	 */
	public java.lang.String[] getEnterOrderIds() {
		// Returns a one-element array holding the id only when the box is editable and visible;
		// otherwise it returns null, not an empty array.
		if (getReadOnly() == false && getVisible() == true) { // 読み取り専用ではない場合
			String[] focusId = {getId()};
			return focusId;
		}
		return null;
	}

	/**
	 * @see FocusSupport
	 */
	public java.lang.String getFirstFocusId() {
		// Uses the same editable-and-visible rule as getEnterOrderIds.
		if (getReadOnly() == false && getVisible() == true) { // 読み取り専用ではない場合
			return getId();
		}
		return null;
	}

	/**
	 * このコントロールがフォーカスを与えることが出来るかの可否をboolean値として返します。
	 * @return  trueならばフォーカスを与えることが出来、false ならフォーカスを与える際の失敗します。
	 */
	public boolean isFocusabled() {
		// Focusable exactly when getFirstFocusId returns an id, that is, when the box is editable
		// and visible.
		if (getFirstFocusId()!= null) { // 読み取り専用ではない場合
			return true;
		}
		return false;
	}
	
	/* (非 Javadoc)
	 * @see Control#createTag()
	 */
	public String createTag(HttpServletRequest request) throws Exception {
		// Standalone rendering: passing the id as both id and eventId makes writeHtml treat this
		// as not a list cell, with row and column 0.
		FreeTextBoxImpl freeTextBox = this;
		String value = freeTextBox.getText();
		return this.writeHtml(	this.getId(), 
						        this.getId(), 
						        0, 
						        0, 
						        value, 
						        freeTextBox,
                                request, 
                                new ListCellCellProperty()
						      );
	}
  
	// ListCellSupportの実装
	
	/**
	 * コントロールの振る舞いをJavaScriptの記述により変更するための、関数を生成します。
	 * 関数本体は function というタグなしの、文字列として生成されます。
	 * 
	 *   @param id このコントロールのID
	 *   @param control このコントロールに用いるコントロール
	 *   @return コントロールの振る舞いをJavaScriptの記述により変更するための関数
	 */
	public XMLResponseCreator.Function createFunction(String id, Control control, ListCellCellProperty cellProoerty) {
		// The client function is named id + "_Blur". The onblur, Enter, Tab, input-complete and
		// auto-complete handlers written by appendServerEvent all call it.
		return XMLResponseCreator.createFunction(id+"_Blur", createFunctionStr(id, control, cellProoerty));
	}

	/**
	 * 読み取り専用の場合に実行するスクリプトを生成します。
	 * 
	 *   @param id このコントロールのID
	 *   @param control このコントロールに用いるコントロール
	 *   @return 読み取り専用の場合はExecute、それ以外はnull
	 */
	public XMLResponseCreator.Execute createExecute(String id, Control control, ListCellCellProperty cellProoerty) {
		// Decides read-only the same way as writeHtml: a non-empty cell read-only value wins;
		// otherwise the control's own flag is used.
		FreeTextBoxImpl controlText = (FreeTextBoxImpl) control;
		boolean isReadOnly = false;
		// ReadOnlyが変更されるとき
		if(Validator.isEmptyCheck(cellProoerty.getReadOnly())){
			if(controlText.getReadOnly()){
				isReadOnly = true;
			}
		}else {
			if(cellProoerty.getBoolReadOnly()){
				isReadOnly = true;
			}
		}
		if (isReadOnly){
			// For a read-only box, the execute runs the background-change script from
			// createFunctionStr immediately instead of defining a check function.
			return XMLResponseCreator.createExecute(createFunctionStr(id, control, cellProoerty));
		}
		return null;
		
	}

	/**
	 * このコントロールをHTMLとして出力します。
	 * 
	 *   @param id このコントロールのID
	 *   @param control このコントロールに用いるコントロール
	 *   @return このコントロールをHTMLとして出力します。
	 */
	public String writeHtml(String id, String eventId, int row, int col, String value, Control control, HttpServletRequest request, ListCellCellProperty cellProoerty) throws Exception {
		// Reset on every render. It is filled only by setCheckScript during the onblur pass of
		// appendServerEvent, which does not run for a read-only box, so it stays "" there.
		blurscript = "";
		FreeTextBoxImpl controlText = (FreeTextBoxImpl) control;
		// A list cell passes an event id that differs from the element id, which switches the
		// postback arguments to row and column form.
		boolean isListCell = !eventId.equals(id);
	
		StringBuffer out = new StringBuffer();

		// 入力モード"9"を含む場合はパスワード入力欄とする
		if(controlText.getInputMode().indexOf("9") >= 0) {
			// Input mode containing '9' (for example "19") renders a password field instead of a
			// text field.
			out.append("<input type=\"password\"");
		}else {
			out.append("<input type=\"text\"");
		}
		out.append(" id=\"");
		out.append(id);
		out.append("\"");
		out.append(" name=\"");
		out.append(id);
		out.append("\"");
		out.append(" value=\"");
		// The value is HTML-encoded with HTMLUtils, and null is rendered as an empty value.
		out.append(HTMLUtils.encodeWithoutWhiteSpace(Converter.nullToStr(value, "")));
		out.append("\"");
		if (!Validator.isEmptyCheck(controlText.getMaxLength())) {
			out.append(" maxlength=\""); 
			// 整数化して出力
			out.append(String.valueOf(Formatter.getInt(controlText.getMaxLength())));
			out.append("\"");
		}

		out.append(" style=\"");
		
		//入力モード記述
		//入力補完用
		if(getAutoCompleteEvent() == true){
			// Auto-complete forces the IME off whatever the mode. Otherwise '8' is tested before
			// '1' and '2', so mode "18" gives inactive.
			out.append("ime-mode:disabled");
		} else
		if(controlText.getInputMode().indexOf("8") >= 0) {
			out.append("ime-mode:inactive");
		}else if(controlText.getInputMode().indexOf("1") >= 0 
			  || controlText.getInputMode().indexOf("2") >= 0) {
			out.append("ime-mode:active");
		}else {
			out.append("ime-mode:disabled");
		}
        	
		//Visibleの設定
		if(Validator.isEmptyCheck(cellProoerty.getVisible())){
			// A non-empty cell visible value overrides the control's own flag; hidden boxes keep
			// their layout space through visibility:hidden.
			if(controlText.getVisible() == false){
				out.append(";visibility:hidden");
			}
		}else{
			if(cellProoerty.getBoolVisible() == false){
				out.append(";visibility:hidden");
			}	
		}		
		out.append("\"");

		// 読み込み専用設定
		if(Validator.isEmptyCheck(cellProoerty.getReadOnly())){
			// Same precedence as visibility: the cell's read-only value wins when it is not empty.
			if(controlText.getReadOnly() == true){
				out.append(" readonly");
			}
		}else {
			if(cellProoerty.getBoolReadOnly() == true){
				out.append(" readonly");
			}
		}
		//サイズ設定
		if (!Validator.isEmptyCheck(controlText.getSize())) {
			out.append(" size=\"");
			// Written as an integer through Formatter.getInt.
			out.append(String.valueOf(Formatter.getInt(controlText.getSize())));
			out.append("\"");
		}
		// CSSClass設定
		if(!Validator.isEmptyCheck(cellProoerty.getCssClass())){
			// The cell's CSS class takes priority over the control's own class.
			out.append(" class=\"");
			out.append(cellProoerty.getCssClass());
			out.append("\"");
		}else if (!Validator.isEmptyCheck(controlText.getCssClass())) {
			out.append(" class=\"");
			out.append(controlText.getCssClass());
			out.append("\"");
		}
		// アクセスキー設定
		if (!Validator.isEmptyCheck(controlText.getAccessKey())) {
			// The access key is written as given, without encoding.
			out.append(" accesskey=\"");
			out.append(controlText.getAccessKey());
			out.append("\"");
		}
		
		// 以下 PostBackするイベント
		// 列のReadOnly設定があればそれを、なければこのテキストボックスの設定を見て、ReadOnlyの場合は、ここは追加しない。
		if (!Validator.isEmptyCheck(cellProoerty.getReadOnly()) ? cellProoerty.getBoolReadOnly() : controlText.getReadOnly()) {
			// For a read-only box only an onfocus attribute with this literal text is written. No
			// user, key or server event attributes and no check script are produced.
			out.append(" onfocus=\"onblur\"");
		} else {
			// setCheckScript runs on each of these thirteen calls, but only the onblur pass stores
			// its result in blurscript.
			appendServerEvent(id, eventId, "onblur",      controlText, controlText.getOnblur(),      row, col, isListCell, out);
			appendServerEvent(id, eventId, "onchange",    controlText, controlText.getOnchange(),    row, col, isListCell, out);
			appendServerEvent(id, eventId, "onclick",     controlText, controlText.getOnclick(),     row, col, isListCell, out);
			appendServerEvent(id, eventId, "ondblclick",  controlText, controlText.getOndblclick(),  row, col, isListCell, out);
			appendServerEvent(id, eventId, "onfocus",     controlText, controlText.getOnfocus(),     row, col, isListCell, out);
			appendServerEvent(id, eventId, "onkeydown",   controlText, controlText.getOnkeydown(),   row, col, isListCell, out);
			appendServerEvent(id, eventId, "onkeypress",  controlText, controlText.getOnkeypress(),  row, col, isListCell, out);
			appendServerEvent(id, eventId, "onkeyup",     controlText, controlText.getOnkeyup(),     row, col, isListCell, out);
			appendServerEvent(id, eventId, "onmousedown", controlText, controlText.getOnmousedown(), row, col, isListCell, out);
			appendServerEvent(id, eventId, "onmousemove", controlText, controlText.getOnmousemove(), row, col, isListCell, out);
			appendServerEvent(id, eventId, "onmouseout",  controlText, controlText.getOnmouseout(),  row, col, isListCell, out);
			appendServerEvent(id, eventId, "onmouseover", controlText, controlText.getOnmouseover(), row, col, isListCell, out);
			appendServerEvent(id, eventId, "onmouseup",   controlText, controlText.getOnmouseup(),   row, col, isListCell, out);
		}

		// Closes the self-contained input element; no closing tag is needed.
		out.append("/>");

		return out.toString();
	}
  	
	/**
	 * 入力チェック関数を記述したタグを生成します。
	 */
	public String createFunctionTag(String id, Control control, ListCellCellProperty cellProoerty) throws Exception{

		// This local buffer hides the static field of the same name.
		StringBuffer funcBlur = new StringBuffer();
		if (getReadOnly() == false 
			   && (Validator.isEmptyCheck(cellProoerty.getReadOnly()) 
               	   || (cellProoerty.getBoolReadOnly() == false))) {
				// An editable box gets its check function through ResponseSupport.createBlurTag. A
				// read-only one gets a plain script element holding the background-change script
				// from createFunctionStr.
				funcBlur.append(ResponseSupport.createBlurTag( id, createFunctionStr(id, control, cellProoerty))); 
		}else {
            funcBlur.append("<script type=\"text/javascript\">");
            funcBlur.append(createFunctionStr(id, control, cellProoerty));
    		funcBlur.append("</script>");
		}
		return funcBlur.toString();
	}

	/**
	 * 入力チェック関数の本体を生成します。
	 * 読み取り専用の場合は背景色を変更するスクリプトを返します。
	 */
	public String createFunctionStr(String id, Control control, ListCellCellProperty cellProoerty){
		// Returns either the read-only background script or the stored _Blur body, never both.
		boolean isReadOnly = false;
		FreeTextBoxImpl controlText = (FreeTextBoxImpl) control;
		StringBuffer out = new StringBuffer();
		
		// 対象列がReadOnlyの場合
        if(Validator.isEmptyCheck(cellProoerty.getReadOnly()) == false){
        	if(cellProoerty.getBoolReadOnly()){
		    	// The changeBackcolor target is the control's own id, while the color is read from
		    	// the element named by the id argument; the two differ only when the caller passes
		    	// a different id.
		    	out.append("changeBackcolor('" + controlText.getId() + "',getBgColor('"+ id +"'));");
        		isReadOnly = true;
        	}
        }else {
			if(controlText.getReadOnly()){
		    	out.append("changeBackcolor('" + controlText.getId() + "',getBgColor('"+ id +"'));");
			    isReadOnly = true;
			}
		}
	  	// 自分がReadOnlyでもなく
	  	// 親がReadOnlyでないのなら
	  	if(isReadOnly == false){
			// An editable box discards the buffer and returns blurscript, which is "" unless
			// writeHtml ran earlier in this render.
			out = new StringBuffer();
			out.append(blurscript);
	  	}

	  	return out.toString();

	}
	
	/**
	 * Writes one event attribute into out, or nothing at all when the event needs no script.
	 */
	private void appendServerEvent(String id, String eventId, String eventName, FreeTextBoxImpl controlText, String userScript, 
								   int row, int col, boolean isListCell, StringBuffer out) {
		boolean isUserScript        = !Validator.isEmptyCheck(userScript);
		// Matches by substring against serverEvents, so "onblur,onkeydown" marks both events for
		// server postback.
		boolean isServerEvent       = Converter.nullToStr(controlText.getServerEvents(), "").indexOf(eventName) >= 0;
		// A key event listed in serverEvents turns off the dedicated key behaviour. With
		// serverEvents "onkeydown" and enterKeyEvent true, isEnterKeyEvent is false, and the
		// keydown posts the generic "server" event instead.
		boolean isEnterKeyEvent     = eventName.equals("onkeydown") && controlText.getEnterKeyEvent()     && (!isServerEvent);
		boolean isTabKeyEvent       = eventName.equals("onkeydown") && controlText.getTabKeyEvent()       && (!isServerEvent);
		boolean isInputCompleteEvent= eventName.equals("onkeyup")   && controlText.getInputCompleteEvent()&& (!isServerEvent);
		boolean isAutoCompleteEvent = eventName.equals("onkeyup")   && controlText.getAutoCompleteEvent() && (!isServerEvent);
		boolean isOnblurEvent   = eventName.equals("onblur");
		boolean isOnfocusEvent   = eventName.equals("onfocus");
		// 入力チェックスクリプト生成
		setCheckScript(id, controlText,isOnblurEvent);
		// onblur, onfocus and onkeydown are always written for an editable box. The other events
		// are written only when they have a user script, a server event or a key feature.
		if (isUserScript || isServerEvent || isEnterKeyEvent || isTabKeyEvent || isInputCompleteEvent || isOnblurEvent 
						 || isOnfocusEvent || isAutoCompleteEvent || eventName.equals("onkeydown")) { // でもポストバックがつながるものは記述が必要
			// スクリプトがある記述開始
			out.append(" ");
			out.append(eventName);
			out.append("=\"");
			
			// onblur時は入力チェック関数を呼び出す
			if (isOnblurEvent) { 
				// The attribute starts by returning false when _Blur fails. This is why the onblur
				// user script is kept out of this attribute and folded into _Blur instead.
				out.append("if(!").append(id).append("_Blur()").append("){return false;}");
			}
			if (isOnfocusEvent) { //back colorの変更を行う
			    // Focus highlights the field with a fixed color and selects its text while the
			    // page-level isFocusSelect is true. The auto-complete key handler sets it to false
			    // so typing is not overwritten.
			    out.append("changeBackcolor('"+id+"','#CEF7EF');");
			    out.append("if ( isFocusSelect ){ document.all('"+id+"').select(); }");
			}
			
			// ユーザースクリプト設定
			if (isUserScript && (!isOnblurEvent)) {
				// The user script is translated by ResponseSupport.getTransScript and made to end
				// with ";". onblur is left out here because its script lives inside _Blur.
				out.append(StringUtils.concatEndsWith(ResponseSupport.getTransScript(userScript), ";"));
			}
			
			// キーイベント設定
			if (isEnterKeyEvent || isTabKeyEvent || isInputCompleteEvent || isAutoCompleteEvent || eventName.equals("onkeydown")) { // でもポストバックがつながるものは記述が必要
				if (isUserScript) {
					// The key handling that follows runs only when the user script did not set
					// event.returnValue to false.
					out.append("if(event.returnValue != false){");
				}
				// List cells post their row and column so the server can find the cell; a
				// standalone box posts no arguments.
				String[] args;
				if (isListCell) {
					args = new String[2];
					args[0] = String.valueOf(row);
					args[1] = String.valueOf(col);
				} else {
					args = null;
				}
				//enter key
				if(isEnterKeyEvent || (eventName.equals("onkeydown") && controlText.getAutoCompleteEvent())) {
					// Enter is keyCode 13, and nothing further happens unless _Blur() passes.
					out.append("if(window.event.keyCode == '13') {"); //Enter key
					out.append(" if("+id+"_Blur()"+"){");

					// With auto-complete on, Enter only works the list. If enterList fails, or no
					// list is active, the list is removed, and no "enterKey" postback is written,
					// because that needs auto-complete off.
					if( controlText.getAutoCompleteEvent() ){
						// 自動補完リストが表示されているかを確認する
						out.append("if( isActiveList('" + id + AUTO_COMPLETE + "') ){ ");
							out.append("if( !enterList('" + id + AUTO_COMPLETE + "') ){ ");
							// 対象リストは存在しますが選択されていません
 	        		        // リスト情報を削除 -> その後通常のEnterKeyの処理を行う
                            out.append("delList('" + id + AUTO_COMPLETE + "'); ");
                            
   							if( isEnterKeyEvent && (!controlText.getAutoCompleteEvent()) ){

    	    				    if( controlText.getAsync() ){
					        	   	ResponseSupport.appendAjaxPostBackScript(eventId, "enterKey", args, out);
			             		} else {
			   					   	ResponseSupport.appendPostBackScript(eventId, "enterKey", args, out);
			   				    }
							}
                            out.append(" clearKeyCode();}");
						    out.append(" clearKeyCode(); } else { ");
   	        		       out.append("delList('" + id + AUTO_COMPLETE + "'); ");
                    	
							if( isEnterKeyEvent && (!controlText.getAutoCompleteEvent()) ){

    	    				    if( controlText.getAsync() ){
					        	   	ResponseSupport.appendAjaxPostBackScript(eventId, "enterKey", args, out);
			             		} else {
			   					   	ResponseSupport.appendPostBackScript(eventId, "enterKey", args, out);
			   				    }
							}
                            out.append(" clearKeyCode();}");

                        }else {
                        	// Without auto-complete, a passing Enter posts "enterKey",
                        	// asynchronously when getAsync is true.
                        	if ( isEnterKeyEvent && (!controlText.getAutoCompleteEvent()) ){
                        		
                        		if( controlText.getAsync() ){
                        			ResponseSupport.appendAjaxPostBackScript(eventId, "enterKey", args, out);
                        		} else {
                        			ResponseSupport.appendPostBackScript(eventId, "enterKey", args, out);
                        		}
                        	}
                        }
				
					// Stops the Enter keydown from bubbling once it has been handled.
					out.append(" event.cancelBubble=true;}");
					out.append("}");
				}

				//tab key
				if(isTabKeyEvent && (!controlText.getAutoCompleteEvent())) {
					// Tab is keyCode 9. Setting enterKeyEvent before calling _Blur makes a failing
					// check skip its alert; _Blur then resets the flag to false and returns false,
					// so no "tabKey" postback is made.
					out.append("if(window.event.keyCode == '9') {"); //Tab key
					out.append(" enterKeyEvent=true;");
					out.append(" var ret = eval(event.srcElement.id+'_Blur()');");
					out.append(" if(ret){");
					out.append(" enterKeyEvent=true;");

					//PostBack実行
					if (controlText.getAsync()) {
						ResponseSupport.appendAjaxPostBackScript(eventId, "tabKey", args, out);
					} else {
						ResponseSupport.appendPostBackScript(eventId, "tabKey", args, out);
					}
					out.append("}");
					out.append("}");
				}

				// 入力完了イベント
				if (isInputCompleteEvent && (!controlText.getAutoCompleteEvent()) && Formatter.getInt(controlText.getMaxLength()) > 0){
					// Fires once the byte length reaches maxLength and only when maxLength is
					// above 0. With maxLength "4", typing a fourth half-width character posts
					// "inputComplete" after _Blur passes.
					out.append("if( getByte(document.all('" + id + "').value) >= "+ controlText.getMaxLength() +" ) {");
						out.append(" if ("+id+"_Blur()"+") {");
						//PostBack実行
						if (controlText.getAsync()) {
							ResponseSupport.appendAjaxPostBackScript(eventId, "inputComplete", args, out);
						} else {
							ResponseSupport.appendPostBackScript(eventId, "inputComplete", args, out);
						}
					out.append("}");
					out.append("}");
				}
				// 自動補完のイベント(ListCell内では行わない)
				if(isAutoCompleteEvent) {
					if(!isListCell){
							// Outside list cells, each effective key with no request pending runs
							// _Blur and then sends an "autoComplete" event. That event comes back
							// to createXML, which answers with the item list.
							out.append("if ( isEffective( event.keyCode ) && xmlhttpRequest == null){");
							out.append("if( "+ id + "_Blur()" +" ){ ");
							out.append("isFocusSelect=false;");
							// 自動補完リストを表示する
							out.append("autoCompleteEvent('" + id + "', '" + EVENT_AUTOCOMPLETE + "', '" + id + AUTO_COMPLETE + "');");
							out.append("}"); 	
							out.append("}"); 	
					}
				}

				// ユーザースクリプト終了
				if (isUserScript) {
					// Closes the returnValue guard opened before the key handling.
					out.append("}");
				}
		  	}
			
			// サーバーイベント設定
			if(isServerEvent) {
				if (isUserScript) {
					out.append("if(event.returnValue != false){");
				}
				// The event name always travels as the last argument, after row and column for
				// list cells, and is posted as EVENT_SERVER.
				String[] args;
				if (isListCell) {
					args = new String[3];
					args[0] = String.valueOf(row);
					args[1] = String.valueOf(col);
					args[2] = eventName;
				}else {
					args = new String[1];
					args[0] = eventName;
				}
				if (getAsync()) {
					ResponseSupport.appendAjaxPostBackScript(eventId, EVENT_SERVER, args, out);
				} else {
					ResponseSupport.appendPostBackScript(eventId, EVENT_SERVER, args, out);
				}
				if (isUserScript) {
					out.append("}");
				}
			}
		
			// スクリプトがある記述終了
			out.append("\"");
		}

	}
	
	/**
	 * PostBackでのデータ送信前に実行する入力チェッククライアントスクリプトをセットアップします。
	 * 
	 * @param id このコントロールのID
	 * @param controlText FreeTextBoxImpl
	 * @param isOnblurEvent onblurイベントの場合true
	 */

	private void setCheckScript(String id, FreeTextBoxImpl controlText, boolean isOnblurEvent) {
		// 入力禁止文字設定
		String taboo = Validator.changeProhibitString();
		
		// The onblur version resets the background to white, while other events clear
		// isEnterForcusMove; both then run the same character and byte checks.
		StringBuffer checkScript = new StringBuffer();
		if (isOnblurEvent) {
			checkScript.append("changeBackcolor('"+id+"','#FFFFFF');");
		} else {
			checkScript.append("isEnterForcusMove = false;");
		}

		// The browser check gets the input mode and the prohibited-character string from
		// Validator.changeProhibitString.
		checkScript.append(" if( !isCharacterCheck( document.all('")
			.append(id).append("').value, '")
			.append(controlText.getInputMode()).append("', '").append(taboo).append("' ) ){");
		if (isOnblurEvent) {	
		
			// On failure the alert is shown only when enterKeyEvent is false. The flag stops
			// repeat alerts while focus is forced back, and it is cleared before returning false.
			checkScript.append(" if ( !enterKeyEvent ){")
			    .append(" enterKeyEvent = true;")
				.append(" alert('")
				.append(DispResources.getText( 
								Converter.nullToStr(controlText.getClientErrInputMode(), "")))
				.append("');")
				.append(" document.all('")
				.append(id)
				.append("').onfocus();")
				.append(" event.returnValue=false;")
				.append(" event.cancelBubble=true;")
				.append(" }")
				.append(" enterKeyEvent = false;")
				.append(" return false;");
		} else {
			// Outside onblur, a failing check moves focus off the field, which runs the onblur
			// handler and its _Blur check.
			checkScript.append(" document.all('")
			.append(id)
			.append("').blur();");
		}
		// An unset maxLength is passed to the client byte check as an empty string.
		checkScript.append(" }")
			.append("else if( !isByteCheck( document.all('")
			.append(id).append("').value, '")
			.append(Converter.nullToStr(controlText.getMaxLength(), ""))
			.append("' ) ){");

		if (isOnblurEvent) {	
			checkScript.append("if ( !enterKeyEvent ){")
			    .append(" enterKeyEvent = true;")
				.append(" alert('")
				.append(DispResources.getText( 
								Converter.nullToStr(controlText.getClientErrMaxLength(), "")))
				.append("');")
				.append(" document.all('")
				.append(id)
				.append("').onfocus();")
				.append(" }")
				.append(" enterKeyEvent = false;")
				.append(" return false;");
		} else {
				checkScript.append(" document.all('")
				.append(id)
				.append("').blur();");
		}
		// onblur時のスクリプトを保持する
		if( isOnblurEvent ){
			// The user onblur script has the control id put in for its reserved words and is then
			// translated. It is used as an extra else-if condition, so it must be an expression:
			// "check()" gives "}else if(!check()){ return false;} return true;".
			String script = controlText.getOnblur();
			   
			//Blurスクリプト中の予約語をこのコントロールのIDに置き換えます
			script = ResponseSupport.replaceUserScript(script, id);
			
			script = ResponseSupport.getTransScript(script);
			StringBuffer userscript = new StringBuffer();
			if( !Validator.isEmptyCheck(script) ){
				userscript.append("}else if(!").append(script).append("){ return false;");
				// blurscript becomes the whole _Blur body: it returns false on the first failed
				// check and true when every check passes.
				blurscript = checkScript.append(userscript.toString()).append("} return true;").toString();
			}else {
				blurscript = checkScript.append(script).append("} return true;").toString();
			}
		}
		// Appended after blurscript was captured, so it does not become part of the _Blur body.
		checkScript.append(" }");
	}
}

package jp.co.meltenor.bluedog.ui.control;

import java.io.File;

import jp.co.meltenor.bluedog.exception.ValidateException;
import jp.co.meltenor.bluedog.util.Converter;
import jp.co.meltenor.bluedog.util.Validator;
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.RequestParameters;
import jp.co.meltenor.bluedog.webapp.ViewState;

/**
 * This class manages the <code>input type="file"</code> HTML input
 * elements. The file name and the control view state are stored in this
 * class.
 * 
 * <p>
 * ローカルファイルを参照するテキストボックスです。
 * ファイル名を取得するメソッドを持っています。
 * 状態管理等の状態などを保持するクラスです。
 *
 * @see ControlFactory
 * @see FileBrowsFactory
 */

public class FileBrows extends Control implements FocusSupport
{
	/**
	 * サーバーイベント名の定数です。
	 */
	public static final String EVENT_SERVER = "server";

	/**
	 * View state keys; saveProperties and loadProperties must use the same names.
	 */
	private static final String VSKEY_ENABLED = "enabled";
	private static final String VSKEY_VISIBLE = "visible";

	/**
	 * Defaults that apply until a view state load replaces them.
	 */
	private boolean enabled = true;
	private boolean visible = true;
	private String size = null;
	private String serverEvents = null;
	private String cssClass = null;
	private String accessKey = null;
	private String errRequired = null;
	private String onblur= null;
	private String onchange= null;
	private String onclick= null;
	private String onfocus= null;
	private String onkeydown= null;
	private String onkeypress= null;
	private String onkeyup= null;
	/**
	 * fileName and file have no setters; only loadProperties(RequestParameters) sets them from the
	 * request.
	 */
	private String fileName = null;
	private File file = null;
	
	/**
	 * Return version information of FileBrows.
	 * 
	 * <p>
	 * FileBrowsのバージョン情報を返します。
	 * @return FileBrowsのバージョン情報
	 */
	public static String getVersion()
	{
		return "$Revision: 1.2 $,$Date: 2004/07/26 12:08:40 $";
	}

	/**
	 * This method is implementation of the event listener notifier.
	 * This method must be implemented by the subclass.
	 *
	 * <p>
	 * イベントリスナ通知のメソッドの実装です。
	 * サブクラスで実装すべきメソッドです。
	 *
	 * @param e ActionEvent
	 * @throws Exception
	 */
	public void setActionEvent(ActionEvent e) throws Exception
	{
	}

	/**
	 * This method returns copy of this control.
	 * It does not perform deep copy, 
	 * so object type properties are the same object instance.
	 *
	 * <p>
	 * clone処理です。
	 *
	 * @return copy of this object
	 * @throws CloneNotSupportedException 
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// Shallow copy. The clone shares the same File instance as the original; java.io.File is
		// immutable.
		return super.clone();
	}
	
	/**
	 * this method sets the state of "enabled"
	 * 
	 * This property is overwritten by the value of the state management.
	 * <p>
	 * ファイル名を入力するテキストボックスと、"開く"ボタンが使用可能か否かを設定します。
	 * 状態管理の値がこの設定を上書きします。
	 * @param enabled 設定する状態<br>
	 * true：使用可能<br>
	 * false：使用不可
	 */
	public void setEnabled(boolean enabled){
		// Like setVisible, this value is replaced on the next view state load.
		this.enabled = enabled;
	}
	
	/**
	 * this method gets the state of "enabled"
	 * 
	 * <p>
	 * ファイル名を入力するテキストボックスと、"開く"ボタンが使用可能か否かを取得します。
	 * @return  状態<br>
	 * true：使用可能<br>
	 * false：使用不可
	 */
	public boolean getEnabled(){
		return enabled;
	}
	
	/**
	 * this method sets whether this control is visible or not.
	 * 
	 * <p>
	 * FileBrowsのテキストボックスと"開く"ボタンの状態を設定します。<br>
	 * @param visible 設定する状態(true可視, false不可視)
	 */
	public void setVisible(boolean visible){
		this.visible = visible;
	}
	
	/**
	 * this method gets whether this control is visible or not.
	 * 
	 * <p>
	 * FileBrowsのテキストボックスと"開く"ボタンの状態を取得します。
	 * @return 状態(true可視, false不可視)
	 */
	public boolean getVisible(){
		return visible;
	}


	/**
	 * Method used for setting the size of FileBrows Tag.
	 * 
	 * <p>
	 * タグのサイズを設定します。
	 * @param size 配置サイズを文字列で指定します。（単位pt/px/em/ex/かinch）
	 */
	public void setSize(String size){
		this.size = size;
	}
	
	/**
	 * Method used for getting the size of InputFile.
	 *
	 * <p>
	 * テキストボックスの表示サイズを取得します。
	 *
	 * @return size 配置サイズを文字列で返します。（単位pt/px/em/ex/かinch）
	 */
	public String getSize()
	{
		return size;
	}

	/**
	 * this method sets which server events are sent.
	 * 
	 * <p>
	 * サーバー側へどのアクションイベントを送信するかどうかを設定します。
	 * @param serverEvents 設定する文字列
	 */
	public void setServerEvents(String serverEvents){
		this.serverEvents = serverEvents;
	}
	
	/**
	 * this method gets which server events are sent.
	 * 
	 * <p>
	 * カンマ区切りのイベント名でどのアクションイベントをサーバー側に送信するかどうかを
	 * 取得するメソッドです。
	 * @return サーバー側のイベントを返します。
	 */
	public String getServerEvents()
	{
		return serverEvents;
	}
	
	/**
	 * Method used for setting cssClass defined in the current page.<br>
	 *
	 * <p>
	 * ページ内で定義したcssClassを設定するメソッドです。<br>
	 * 
	 * @param cssClass cssClassを文字列で指定します。
	 */
	public void setCssClass(String cssClass)
	{
		this.cssClass = cssClass;
	}
	
	/**
	 * Method used for getting cssClass defined in the current page.<br>
	 *
	 * <p>
	 * ページ内で定義したcssClassを取得するメソッドです。<br>
	 * 
	 * @return cssClassを文字列で返します。
	 */
	public String getCssClass()
	{
		return cssClass;
	}

	/**
	 * Method used for setting accessKey.<br>
	 *
	 * <p>
	 * アクセスキーを設定するメソッドです。<br>
	 * 
	 * @param accessKey アクセスキーを文字列で指定します。
	 */
	public void setAccessKey(String accessKey)
	{
		this.accessKey = accessKey;
	}
	
	/**
	 * Method used for getting accessKey.<br>
	 *
	 * <p>
	 * アクセスキーを取得するメソッドです。<br>
	 * 
	 * @return アクセスキーを文字列で返します。
	 */
	public String getAccessKey()
	{
		return accessKey;
	}
	
	/**
	 * Method used for setting err msg(required).<br>
	 *
	 * <p>
	 * 必須チェックエラー時の文字列をセットするメソッドです。<br>
	 * 
	 * @param errRequired エラー時に使用する文字列を指定します。
	 */
	public void setErrRequired(String errRequired)
	{
		this.errRequired = errRequired;
	}
	
	/**
	 * Method used for getting err msg(required).<br>
	 *
	 * <p>
	 * 必須チェックエラー時の文字列を取得するメソッドです。<br>
	 * 
	 * @return errRequired エラー時に使用する文字列
	 */
	public String getErrRequired()
	{
		return errRequired;
	}

	/**
	 * Method used for setting the loss of focus event.
	 *
	 * <p>
	 * onblurイベントを設定するメソッドです。
	 * 
	 * @param onblur
	 */
	public void setOnblur(String onblur)
	{
	    this.onblur = onblur;	
	}

	
	/**
	 * Method used for getting the loss of focus event.
	 * <p>
	 * onblurイベントを取得するメソッドです。
	 * @return onblur
	 */
	public String getOnblur()
	{
	    return onblur;
	}

	
	/**
	 * Method used for setting the change event.
	 * <p>
	 * onchangeイベントを設定するメソッドです。
	 * @param onchange
	 */
	public void setOnchange(String onchange)
	{
	    this.onchange = onchange;	
	}
	
	/**
	 * Method used for getting the change event.
	 * <p>
	 * onchangeイベントを取得するメソッドです。
	 * @return onchange
	 */
	public String getOnchange()
	{
	    return onchange;
	}

	/**
	 * Method used for setting the click event.
	 * <p>
	 * onclickイベントを設定するメソッドです。
	 * @param onclick
	 */
	public void setOnclick(String onclick)
	{
	    this.onclick = onclick;	
	}
	
	/**
	 * Method used for getting the click event.
	 * <p>
	 * onclickイベントを取得するメソッドです。
	 * @return onclick
	 */
	public String getOnclick()
	{
	    return onclick;
	}

	/**
	 * Method used for setting the focus event.
	 * <p>
	 * onfocusイベントを設定するメソッドです。
	 * @param onfocus
	 */
	public void setOnfocus(String onfocus)
	{
	    this.onfocus = onfocus;	
	}
	
	/**
	 * Method used for getting the focus event.
	 * <p>
	 * onfocusイベントを取得するメソッドです。
	 * @return onfocus
	 */
	public String getOnfocus()
	{
	    return onfocus;
	}

	
	/**
	 * Method used for setting the key down event.
	 * <p>
	 * onkeydownイベントを設定するメソッドです。
	 * @param onkeydown
	 */
	public void setOnkeydown(String onkeydown)
	{
	    this.onkeydown = onkeydown;	
	}
	
	/**
	 * Method used for getting the key down event.
	 * <p>
	 * onkeydownイベントを取得するメソッドです。
	 * @return onkeydown
	 */
	public String getOnkeydown()
	{
	    return onkeydown;
	}

	
	/**
	 * Method used for setting the key press event.
	 * <p>
	 * onkeypressイベントを設定するメソッドです。
	 * @param onkeypress
	 */
	public void setOnkeypress(String onkeypress)
	{
	    this.onkeypress = onkeypress;	
	}
	
	/**
	 * Method used for getting the key press event.
	 * <p>
	 * onkeypressイベントを取得するメソッドです。
	 * @return onkeypress
	 */
	public String getOnkeypress()
	{
	    return this.onkeypress;
	}
	
	/**
	 * Method used for setting the key up event.
	 * <p>
	 * onkeyupイベントを設定するメソッドです。
	 * @param onkeyup
	 */
	public void setOnkeyup(String onkeyup)
	{
	    this.onkeyup = onkeyup;	
	}
	
	/**
	 * Method used for getting the key up event.
	 * <p>
	 * onkeyupイベントを取得するメソッドです。
	 * @return onkeyup
	 */
	public String getOnkeyup()
	{
	    return onkeyup;
	}
	
	/**
	 * Method for loading the View-States.
	 * Only the view-states set by saveProperties within the class is loaded.
	 * This method is defined within the class and should not be called directly.
	 *
	 * <p>
	 * 状態管理の値を読み込むメソッドです。
	 * クラス内の状態関連のデータ（saveProperties()により格納されたデータ）を読み込みます。
	 * このメソッドはクラス内部でのみ使用するものであり、外部から直接はコールしないでください。
	 *
	 * @param viewState ViewState
	 * @throws Exception Exception
	 */
	public void loadProperties(ViewState viewState) throws Exception
	{
		// These view state values replace whatever setEnabled and setVisible set earlier, so
		// setter calls made before this load are lost.
		enabled = viewState.getBoolean(VSKEY_ENABLED);
		visible = viewState.getBoolean(VSKEY_VISIBLE);
	}
	/**
	 * Method for saving the View-States.
	 * This method is defined within the class and should not be called directly.
	 *
	 * <p>
	 * 状態管理に表示状態の値を書き込むメソッドです。
	 * このメソッドはクラス内部でのみ使用するものであり、外部から直接はコールしないでください。
	 *
	 * @param viewState ViewState
	 * @throws Exception Exception
	 */
	public void saveProperties(ViewState viewState) throws Exception
	{
		// Only enabled and visible are kept between requests. fileName and file come fresh with
		// each request and are not saved.
		viewState.setBoolean(VSKEY_ENABLED, enabled);
		viewState.setBoolean(VSKEY_VISIBLE, visible);
	}

	/**
	 * Method for loading Request parameters.
	 * This method is defined within the class and should not be called directly.
	 *
	 * <p>
	 * リクエストされた情報をクラスにロードするメソッドです。< br>
	 * このメソッドはクラス内部でのみ使用するものであり、外部から直接はコールしないでください。
	 *
	 * @param request リクエストパラメータ
	 * @throws Exception Exception
	 */
	public void loadProperties(RequestParameters request) throws Exception
	{
		// The name is read under the control id. An absent parameter becomes an empty string, so
		// validate sees an empty name rather than null.
		fileName = Converter.nullToStr(request.getParameter(super.getId()), "");
		// The file is read under the same id and stored as returned, without conversion. validate
		// checks only fileName, not this object.
		file = request.getFile(super.getId());
	}

	/**
	 * This method checks that a file name is entered.
	 *
	 * @throws ValidateException ValidateException
	 */
	public void validate() throws ValidateException
	{
		//必須チェック
		if (Validator.isEmptyCheck(getFileName()))
		{
			// The required check always runs here, with no optional mode and no message parameter.
			// An empty or missing name fails with errRequired.
			throw new ValidateException(getErrRequired());
		}

	}

	
	/**
	 * Method to retrieve data about a local file on a client sent with the request.
	 *
	 * <p>
	 * ファイルデータを取得します。
	 *
	 * @return ファイルデータ
	 */
	public File getFile()
	{
		// Null until a request has been loaded. Otherwise it holds exactly what request.getFile
		// returned for the control id.
		return file;
	}
	
	
	
	/**
	 * Method used for getting the filename displayed on the text box of FileBrows.
	 *
	 * <p>
	 * FileBrowsのテキストボックスに表示されて
	 * いるファイル名を取得するメソッドです。
	 *
	 * @return ファイル名の文字列
	 */
	public String getFileName()
	{
		// Null before any request load. Afterwards it is an empty string rather than null when no
		// name was sent.
		return fileName;
	}	
}

/*
 * Renders and validates an HTML text input whose value is split into hyphen-separated groups by a
 * format pattern, defaulting to "99-999-999". Text is read from the request parameter named by the
 * control id and checked by the validate overloads through Validator. writeHtml writes it back as
 * an input tag whose event attributes carry generated JavaScript: focus strips the hyphens, and
 * blur runs a per-control <id>_Blur function before getFormat puts them back. That script can also
 * post back for Enter, Tab or listed server events. writeHtml and its helpers fill the blurscript
 * and formatscript fields that createFunctionStr later reads, so the tag must be rendered before
 * the function is built, as createXML does. Only the read-only and visible flags go through the
 * view state.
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
 * Serves both as a standalone control, through createTag and createXML, and as a list-cell
 * renderer, through writeHtml called with an event id that differs from the element id.
 */
public class FormatTextBoxImpl extends Control implements FocusSupport, ListCellSupport , FormatTextBox{
	
	public static String getVersion(){
		return  "$Revision: 2104 $,$Date: 2006-11-08 21:07:08 +0900 (Wed, 08 Nov 2006) $";
	}
	/**
	 * サーバイベント名を表す定数です。
	 */
	public static final String EVENT_SERVER       = "server" ;
	/**
	 * EnterKeyイベント名を表す定数です。
	 */
	public static final String EVENT_ENTERKEY     = "enterKey" ;
	/**
	 * TabKeyイベント名を表す定数です。
	 */
	public static final String EVENT_TABKEY        = "tabKey" ;
	
	/**
	 * View-state keys; loadProperties(ViewState) and saveProperties must use the same key for each
	 * flag so that readOnly and visible survive a round trip.
	 */
	private static final String VSKEY_TEXT        = "text";
	private static final String VSKEY_READONLY    = "readOnly";
	private static final String VSKEY_VISIBLE     = "visible";
	
	/**
	 * Holds the value exactly as last given to setText or built by setString or setArray, so it
	 * may be formatted or raw; getText and getString rebuild their results from it rather than
	 * returning it as stored.
	 */
	private String text                  	= null;
	/**
	 * Hyphen-delimited pattern from which writeHtml derives maxlength and the client-side length
	 * check, and against which validate checks server-side input; most readers pass a null format
	 * on as an empty string.
	 */
	private String format                	= "99-999-999";
	/**
	 * A cell property's read-only value overrides this flag wherever the cell sets one, except in
	 * createFunctionTag.
	 */
	private boolean readOnly             	= false;
	private boolean visible              	= true;
	private String size                  	= null;
	/**
	 * The Enter and Tab flags act only on editable controls, and only while onkeydown is not
	 * listed in serverEvents.
	 */
	private boolean enterKeyEvent        	= false;
	private boolean tabKeyEvent            = false;
	/**
	 * Comma-separated event names; appendServerEvent tests membership with a substring search, so
	 * "onblur,onfocus" makes both onblur and onfocus post back with EVENT_SERVER.
	 */
	private String serverEvents         	= null;
	private String cssClass              	= null;
	private String accessKey             	= null;
	/**
	 * Resolved through DispResources into the parameter of every ValidateException thrown by
	 * validate; errRequired and errFormat are the message keys themselves.
	 */
	private String errMsgParamKey        	= null;
	private String errRequired           	= null;
	private String errFormat             	= null;
	/**
	 * Resolved at render time, not at validation time, into the alert text shown by the
	 * client-side blur check.
	 */
	private String clientErrFormat       	= null;
	private String onblur               	= null;
	private String onchange             	= null;
	private String onclick              	= null;
	private String ondblclick           	= null;
	private String onfocus              	= null;
	private String onkeydown            	= null;
	private String onkeypress           	= null;
	private String onkeyup              	= null;
	private String onmousedown          	= null;
	private String onmousemove          	= null;
	private String onmouseout           	= null;
	private String onmouseover          	= null;
	private String onmouseup            	= null;

	/* (非 Javadoc)
	 * @see jp.co.meltenor.bluedog.ui.webcontrol.ComponentSupport#setActionEvent(jp.co.meltenor.bluedog.webapp.ActionEvent)
	 */
	public void setActionEvent(ActionEvent inactionevent) throws Exception{
	}

	/**
	 * コントロールを複製します。プロパティの内容も複製されます。
	 * @return 複製されたコントロール
	 * @exception CloneNotSupportedException	クローンがサポートされていないコントロールのインスタンスの場合に発生します。
	 */
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}

	/**
	 * このコントロールに文字列を設定します。
	 * @param text 文字列
	 */
	public void setText(String text){
		this.text = text;
	}

	/**
	 * このコントロールから文字列を取得します。
	 * @return 文字列を返します。
	 */
	public String getText(){
		// Removes the hyphens with getString, then rebuilds the formatted form from the current
		// format, so the result is not the stored text itself; a null text is formatted from an
		// empty string.
		return Formatter.getFormat(getString(), Converter.nullToStr(format,""), "-");
	}

	/**
	 * このコントロールにフォーマットされていない文字列を設定します。 
	 * @param string フォーマットされていない文字列
	 */
	public void setString(String string){
		// Stores the formatted form, so a later getString returns the value without hyphens; a
		// null format is passed on as an empty pattern.
		text = Formatter.getFormat(string, Converter.nullToStr(format,""), "-");
	}

	/**
	 * このコントロールからフォーマットされていない文字列を取得します。 
	 * @return フォーマットされていない文字列
	 */
	public String getString(){
		// A null text reads as an empty string before the hyphens are removed, so Formatter never
		// receives null here.
		return Formatter.getString(Converter.nullToStr(text,""), "-");
	}
	
	/**
	 * このコントロールに文字列の配列に設定します。 
	 * @param array 文字列の配列
	 */
	public void setArray(String[] array){
		// Joins the groups with the hyphen separator without consulting the format; getText
		// applies the format on the next read.
		text = Formatter.getFormat(array, "-");
	}
	
	/**
	 * このコントロールから文字列の配列を取得します。 
	 * @return 文字列
	 */
	public String[] getArray(){
		// Splits the result of getText, not the raw field, so the groups follow the current
		// format.
		return Formatter.getArrangement(getText(), "-");
	} 
	
	/**
	 * このコントロールにフォーマットを設定します。
	 * 入力フォーマットの詳細につきましてはFormaterクラスの仕様を参照してください。
	 * 
	 * @param format フォーマット文字列
	 */
	public void setFormat(String format){
		this.format = format;
	}

	/**
	 * このコントロールのフォーマットを取得します。
	 * 出力フォーマットの詳細につきましてはFormaterクラスの仕様を参照してください。
	 * 
	 * @return フォーマット文字列
	 */
	public String getFormat(){
		return format;
	}
		
	/**
	 * コントロールが読み取り専用かどうかを設定します。
	 * @param readOnly 読み取り専用の場合に true。
	 */
	public void setReadOnly(boolean readOnly){
		this.readOnly = readOnly;
	}

	/**
	 * コントロールを読み取り専用にするかどうかを得ます。
	 * @return 読み取り専用の場合に true。
	 */
	public boolean getReadOnly(){
		return readOnly;
	}

	/**
	 * コントロールを表示するかどうかを設定します。
	 * @param visible 表示する場合に true。
	 */
	public void setVisible(boolean visible){
		this.visible = visible;
	}
	
	/**
	 * コントロールを表示するかどうかを得ます。
	 * @return 表示する場合に true。
	 */
	public boolean getVisible(){
		return visible;
	}
	
	/**
	 * コントロールのサイズを設定します。
	 * @param size サイズ
	 */
	public void setSize(String size){
		this.size = size;
	}
	
	/**
	 * コントロールのサイズを取得します。
	 * @return サイズ
	 */
	public String getSize(){
 		return size;   
	}
	
	/**
	 * EnterKey押下イベントを有効にするかどうかを設定します。
	 * @param enterKeyEvent EnterKeyイベントを有効にするかどうかを指定します。
	 */
	public void setEnterKeyEvent(boolean enterKeyEvent){
		this.enterKeyEvent = enterKeyEvent;
	}
	
	/**
	 * EnterKey押下イベントを有効にするかどうかを得ます。
	 * @return EnterKey押下イベントを発生する場合に true。
	 */
	public boolean getEnterKeyEvent(){
 		return enterKeyEvent;   
	}
	
	/**
	 * TabKey押下イベントを有効にするかどうかを設定します。
	 * @param tabKeyEvent tabKeyEventを有効にするかどうかを指定します。
	 */
	public void setTabKeyEvent(boolean tabKeyEvent){
		this.tabKeyEvent = tabKeyEvent;
	}
	
	/**
	 * TabKey押下イベントを有効にするかどうかを得ます。
	 * @return TabKey押下イベントを発生する場合に true。
	 */
	public boolean getTabKeyEvent(){
 		return tabKeyEvent;   
	}
	
	/**
	 * サーバイベントの対象とする静的イベント名 (onblur, onchange, onclick 等)。<br>
	 * ',' で区切って複数指定できます。<br>
	 * <br>
	 * 例)カンマで区切って指定<br>
	 * 　　"onblur,onfocus"<br>
	 * 
	 * @param serverEvents onblur イベントのみを通知する場合 "onblur" などと指定する。
	 */
	public void setServerEvents(String serverEvents){
		this.serverEvents = serverEvents;
	}
	
	/**
	 * サーバイベントの対象とする静的イベント名を取得します。<br>
	 * @return サーバイベントの対象となる静的イベント
	 */
	public String getServerEvents(){
		return serverEvents;
	}
	
	/**
	 * @param cssClass WEBプレゼンテーション コントロールのスタイル シート クラスを設定します。
	 */
	public void setCssClass(String cssClass){
		this.cssClass = cssClass;
	}
	
	/**
	 * @return WEBプレゼンテーション コントロールのスタイル シート クラス
	 */
	public String getCssClass(){
		return cssClass;
	}
	
	/**
	 * WEBプレゼンテーション音声ブラウザ用のコントロールのアクセスキーを設定します。
	 * @param accessKey
	 */
	public void setAccessKey(String accessKey){
		this.accessKey = accessKey;
	}
	
	/**
	 * WEBプレゼンテーション音声ブラウザ用のコントロールのアクセスキーを取得します。
	 * @return アクセスキー
	 */
	public String getAccessKey(){
		return accessKey;
	}
	
	/**
	 * 部品表示名として使用する props properties のキーを設定します。<br>
	 * <br>
	 * 部品表示名はエラーメッセージ表示のパラメータに使用します。<br>
	 * 
	 * @param key props properties の表示名を表すキーを指定します。
	 */
	public void setErrMsgParamKey(String key){
		errMsgParamKey = key;
	}
	
	/**
	 * 部品表示名として使用する props properties のキーを取得します。<br>
	 * @return props properties の表示名を表すキーを返します。
	 */
	public String getErrMsgParamKey(){
		return errMsgParamKey;
	}
	
	/**
	 * 必須入力エラーのメッセージ props properties のキーを設定します。<br>
	 * 
	 * @param errRequired props properties のキーを指定します。
	 */
	public void setErrRequired(String errRequired){
		this.errRequired = errRequired;
	}
	
	/**
	 * 必須入力エラーのメッセージ props properties のキーを取得します。<br>
	 * @return props properties のキーを返します。
	 */
	public String getErrRequired(){
		return errRequired;
	}
	
	/**
	 * サーバサイドバリデーションエラーのメッセージ props properties のキーを設定します。<br>
	 * 
	 * @param errFormat props properties のキーを指定します。
	 */
	public void setErrFormat(String errFormat){
		this.errFormat = errFormat;
	}
	
	/**
	 * サーバサイドバリデーションエラーのメッセージ props properties のキーを取得します。<br>
	 * @return props properties のキーを返します。
	 */
	public String getErrFormat(){
		return errFormat;
	}
	
	/**
	 * クライアントサイドバリデーションエラーのメッセージ props properties のキーを設定します。<br>
	 * 
	 * @param clientErrFormat props properties のキーを指定します。
	 */
	public void setClientErrFormat(String clientErrFormat){
		this.clientErrFormat = clientErrFormat;
	}
	
	/**
	 * クライアントサイドバリデーションエラーのメッセージ props properties のキーを取得します。<br>
	 * @return props properties のキーを返します。
	 */
	public String getClientErrFormat(){
		return clientErrFormat;
	}
	
	/**
	 * onblur 属性です。フォーカスが外れた際のスクリプトを設定します。<br>
	 * 
	 * @param onblur onblur スクリプトを設定します。
	 */
	public void setOnblur(String onblur){
		this.onblur = onblur;
	}
	
	/**
	 * onblur 属性です。フォーカスが外れた際のスクリプトを取得します。<br>
	 * @return onblur のスクリプトを返します。
	 */
	public String getOnblur(){
		return onblur;
	}
	
	/**
	 * onchange 属性です。テキストが変更された際のスクリプトを設定します。<br>
	 * 
	 * @param onchange onchange スクリプトを設定します。
	 */
	public void setOnchange(String onchange){
		this.onchange = onchange;
	}
	
	/**
	 * onchange 属性です。テキストが変更された際のスクリプトを取得します。<br>
	 * @return onchange のスクリプトを返します。
	 */
	public String getOnchange(){
		return onchange;
	}
	
	/**
	 * onclick 属性です。クリック時のスクリプトを設定します。<br>
	 * 
	 * @param onclick onclick スクリプトを設定します。
	 */
	public void setOnclick(String onclick){
		this.onclick = onclick;
	}
	
	/**
	 * onclick 属性です。クリック時のスクリプトを取得します。<br>
	 * @return onclick のスクリプトを返します。
	 */
	public String getOnclick(){
		return onclick;
	}
	
	/**
	 * ondblclick 属性です。ダブルクリック時のスクリプトを設定します。<br>
	 * 
	 * @param ondblclick ondblclick スクリプトを設定します。
	 */
	public void setOndblclick(String ondblclick){
		this.ondblclick = ondblclick;
	}
	
	/**
	 * ondblclick 属性です。ダブルクリック時のスクリプトを取得します。<br>
	 * @return ondblclick のスクリプトを返します。
	 */
	public String getOndblclick(){
		return ondblclick;
	}
	
	/**
	 * onfocus 属性です。フォーカスがセットされた際のスクリプトを設定します。<br>
	 * 
	 * @param onfocus onfocus スクリプトを設定します。
	 */
	public void setOnfocus(String onfocus){
		this.onfocus = onfocus;
	}
	
	/**
	 * onfocus 属性です。フォーカスがセットされた際のスクリプトを取得します。<br>
	 * @return onfocus のスクリプトを返します。
	 */
	public String getOnfocus(){
		return onfocus;
	}
	
	/**
	 * onkeydown 属性です。キー操作でテキストが変更された際のスクリプトを設定します。<br>
	 * 
	 * @param onkeydown onkeydown スクリプトを設定します。
	 */
	public void setOnkeydown(String onkeydown){
		this.onkeydown = onkeydown;
	}
	
	/**
	 * onkeydown 属性です。キー操作でテキストが変更された際のスクリプトを取得します。<br>
	 * @return onkeydown のスクリプトを返します。
	 */
	public String getOnkeydown(){
		return onkeydown;
	}
	
	/**
	 * onkeypress 属性です。キー押下時のスクリプトを設定します。<br>
	 * 
	 * @param onkeypress onkeypress スクリプトを設定します。
	 */
	public void setOnkeypress(String onkeypress){
		this.onkeypress = onkeypress;
	}
	
	/**
	 * onkeypress 属性です。キー押下時のスクリプトを取得します。<br>
	 * @return onkeypress のスクリプトを返します。
	 */
	public String getOnkeypress(){
		return onkeypress;
	}
	
	/**
	 * onkeyup 属性です。キー操作でテキストが変更された際のスクリプトを設定します。<br>
	 * 
	 * @param onkeyup onkeyup スクリプトを設定します。
	 */
	public void setOnkeyup(String onkeyup){
		this.onkeyup = onkeyup;
	}
	
	/**
	 * onkeyup 属性です。キー操作でテキストが変更された際のスクリプトを取得します。<br>
	 * @return onkeyup のスクリプトを返します。
	 */
	public String getOnkeyup(){
		return onkeyup;
	}
	
	/**
	 * onmousedown 属性です。マウスボタンを押した際のクリプトを設定します。<br>
	 * 
	 * @param onmousedown onmousedown スクリプトを設定します。
	 */
	public void setOnmousedown(String onmousedown){
		this.onmousedown = onmousedown;
	}
	
	/**
	 * onmousedown 属性です。マウスボタンを押した際のスクリプトを取得します。<br>
	 * @return onmousedown のスクリプトを返します。
	 */
	public String getOnmousedown(){
		return onmousedown;
	}
	
	/**
	 * onmousemove 属性です。マウスカーソルを動かした際のクリプトを設定します。<br>
	 * 
	 * @param onmousemove onmousemove スクリプトを設定します。
	 */
	public void setOnmousemove(String onmousemove){
		this.onmousemove = onmousemove;
	}
	
	/**
	 * onmousemove 属性です。マウスカーソルを動かした際のスクリプトを取得します。<br>
	 * @return onmousemove のスクリプトを返します。
	 */
	public String getOnmousemove(){
		return onmousemove;
	}
	
	/**
	 * onmouseout 属性です。マウスカーソルを動かしてコントロールの外に出した際のスクリプトを設定します。<br>
	 * 
	 * @param onmouseout onmouseout スクリプトを設定します。
	 */
	public void setOnmouseout(String onmouseout){
		this.onmouseout = onmouseout;
	}
	
	/**
	 * onmouseout 属性です。マウスカーソルを動かしてコントロールの外に出した際のスクリプトを取得します。<br>
	 * @return onmouseout のスクリプトを返します。
	 */
	public String getOnmouseout(){
		return onmouseout;
	}
	
	/**
	 * onmouseover 属性です。マウスカーソルをコントロールの上に移動させた際のスクリプトを設定します。<br>
	 * 
	 * @param onmouseover onmouseover スクリプトを設定します。
	 */
	public void setOnmouseover(String onmouseover){
		this.onmouseover = onmouseover;
	}
	
	/**
	 * onmouseover 属性です。マウスカーソルをコントロールの上に移動させた際のスクリプトを取得します。<br>
	 * @return onmouseover のスクリプトを返します。
	 */
	public String getOnmouseover(){
		return onmouseover;
	}
	
	/**
	 * onmouseup 属性です。ボタンを離した際のクリプトを設定します。<br>
	 * 
	 * @param onmouseup onmouseup スクリプトを設定します。
	 */
	public void setOnmouseup(String onmouseup){
		this.onmouseup = onmouseup;
	}
	
	/**
	 * onmouseup 属性です。ボタンを離した際のスクリプトを取得します。<br>
	 * @return onmouseup のスクリプトを返します。
	 */
	public String getOnmouseup(){
		return onmouseup;
	}
	
	public void loadProperties( ViewState vs ) throws Exception{
		// Overwrites both flags from the view state; text is not restored here but from the
		// request, by the RequestParameters overload.
		readOnly = vs.getBoolean( VSKEY_READONLY );
		visible = vs.getBoolean( VSKEY_VISIBLE );
	}
	
	public void saveProperties( ViewState vs ) throws Exception{
		vs.setBoolean( VSKEY_READONLY, readOnly );
		vs.setBoolean( VSKEY_VISIBLE, visible );
	}
	
	public void loadProperties( RequestParameters params ) throws Exception{
		// A missing parameter becomes an empty string, so text is never null after a postback
		// load.
		setText(Converter.nullToStr(params.getParameter(super.getId()),""));
	}
	
	public void validate() throws ValidateException {
		// Treats the field as required by default.
		validate( true );
	}

	public void validate( boolean isRequired ) throws ValidateException{
		// Runs the checks on the stored text; the setText call inside the callee reassigns text to
		// its own value.
		validate(this.text, isRequired);
	}

	public void validate( Page page, boolean isRequired ) throws ValidateException{
		try{
			validate( isRequired );
		}catch( ValidateException e ){
			// Tags the exception with this control's id before rethrowing, so the caller can tie
			// the message to the field; the Page argument is not used.
			e.setErrId( getId() );
			throw e;
		}
	}

	public void validate(String inputValue, boolean isRequired) throws ValidateException {
		// Stores the input first because every check below reads it back through getText, which
		// rebuilds it with the current format.
		setText(inputValue);
		//パラメータに設定するメッセージリソースを保持する変数
		String errParam = "";
		
		//errMsgParamKeyの値が指定されている場合
		if(!Validator.isEmptyCheck(this.getErrMsgParamKey())) {
			//メッセージリソースを取得
			errParam = DispResources.getText(this.getErrMsgParamKey());
		}
		
		//必須項目チェック
		//引数完全空文字チェック
		//必須項目にも関わらず、空文字
		if( isRequired && Validator.isEmptyCheck( this.getText() ) ){
			// The required check comes first, so an empty required field reports errRequired
			// rather than a format error; when isRequired is false the two format checks below
			// still run on the empty value.
			throw new ValidateException( this.getErrRequired(), errParam );
		}
		
		//入力文字チェック
		if( !Validator.isFormatTextCheck( this.getText() ) ) {
			// The character check and the pattern check both report the errFormat key, so the key
			// alone doesn't tell which of them failed.
			throw new ValidateException(this.getErrFormat(), errParam);
		}
		
		//フォーマットチェック
		if( !Validator.isFormatCheck( this.getText(),
					Converter.nullToStr(format,""), "-") ){
			throw new ValidateException(this.getErrFormat(), errParam);
		}
	}

	public boolean isCellSaveValue(){
		return false;
	}


	public String createXML(HttpServletRequest request) throws Exception{
		// Order matters: createTag runs writeHtml, which rebuilds blurscript, before
		// createFunction reads that field as the <id>_Blur body; swapping these would emit an
		// empty or stale body for an editable control.
		XMLResponseCreator xml = new XMLResponseCreator(getId());
		xml.setTag( XMLResponseCreator.OUTER_HTML, createTag( request ) );
		xml.addFunction( this.createFunction( getId(), this, 
				new ListCellCellProperty() ) );
		
		// The execute step exists only for read-only controls; it carries the same
		// background-colour script that createFunctionStr returns for them.
		XMLResponseCreator.Execute execute = this.createExecute( getId(), this,
				new ListCellCellProperty() );
		if( execute != null ) xml.addExecute( execute );
		return xml.createTag();
	}


	public XMLResponseCreator.Function createFunction( String id, Control control,
			ListCellCellProperty cellProoerty ){
		// Names the function <id>_Blur, the name that the onblur, Enter and Tab handlers written
		// by appendServerEvent call.
		return XMLResponseCreator.createFunction( id + "_Blur", 
						createFunctionStr( id, control, cellProoerty ) );		
	}


	public XMLResponseCreator.Execute createExecute( String id, Control control,
			ListCellCellProperty cellProoerty ){
		FormatTextBoxImpl ctl = (FormatTextBoxImpl) control;
		
		// Read-only is taken from the cell property when it has a value, else from the control's
		// flag; a cell readOnly of "false" therefore makes a read-only control count as editable,
		// and this method returns null.
		boolean isReadOnly = false;
		
		/*
		 *ReadOnlyのパッケージ個別指定 
		 */
		//ReadOnly設定がnullでない場合
		if( !Validator.isEmptyCheck( cellProoerty.getReadOnly() ) ){
			//ReadOnly設定がtrueの場合
			if( cellProoerty.getBoolReadOnly() ) {
				isReadOnly = true;
			}	
		//ReadOnly設定がnullの場合
		}else{
			//ReadOnly設定がtrueの場合
			if( ctl.getReadOnly() ){
				isReadOnly = true;			
			}
		}
		
		if( isReadOnly ) {
			return XMLResponseCreator.createExecute( 
					createFunctionStr( id, control, cellProoerty ) );			
		}else{
			return null;
		}
	}


	public String createFunctionStr( String id, Control control,
			ListCellCellProperty cellProoerty ){
		// Read-only controls get a script that resets the background colour; editable ones get
		// blurscript, which writeHtml must already have built. The id argument is not used,
		// because the element id is taken from the control.
		StringBuffer out = new StringBuffer();
		FormatTextBoxImpl ctl = (FormatTextBoxImpl) control;
		
		boolean isReadOnly = false;
		
		/*
		 *ReadOnlyのカラム個別指定 
		 */
		//ReadOnly設定がnullでない場合
		if( !Validator.isEmptyCheck( cellProoerty.getReadOnly() ) ){
			//ReadOnly設定がtrueの場合
			if( cellProoerty.getBoolReadOnly() ) {
				out.append( "changeBackcolor('"+( ctl.getId() ) + "'," +
						"getBgColor('" + ( ctl.getId() ) + "'));" );
				isReadOnly = true;
			}	
		//ReadOnly設定がnullの場合
		}else{
			//ReadOnly設定がtrueの場合
			if( ctl.getReadOnly() ){
				out.append( "changeBackcolor('"+( ctl.getId() )+ "'," +
						"getBgColor('" + ( ctl.getId() ) + "'));" );
				isReadOnly = true;			
			}
		}
		
		if( !isReadOnly ) {
			// Discards anything appended above, so the result is blurscript alone.
			out = new StringBuffer();
			out.append( blurscript );
		}
		return out.toString();
	}

	public String createFunctionTag( String id, Control control,
			ListCellCellProperty cellProoerty )
			throws Exception{
		
		StringBuffer funcBlur = new StringBuffer();
		// Unlike createExecute and writeHtml, this test lets the control's own read-only flag win
		// even when the cell property sets read-only to false, and it reads that flag from this
		// instance rather than from the control argument.
		if( getReadOnly() || ( !Validator.isEmptyCheck( cellProoerty.getReadOnly() ) &&
				cellProoerty.getBoolReadOnly() ) )
		{
			//読み取り専用の場合
			funcBlur.append( "<script type=\"text/javascript\">" );
			// Read-only output is an inline script, which the browser runs as soon as it parses
			// it, rather than a blur handler.
			funcBlur.append( createFunctionStr( id, control, cellProoerty ) );
			funcBlur.append( "</script>" );
		}else{
			//カーソルが外れたときのタグ
			funcBlur.append( ResponseSupport.createBlurTag( id,
					createFunctionStr( id, control, cellProoerty ) ) );
		}
		return funcBlur.toString();
	}


	public String createTag( HttpServletRequest request )  throws Exception{
		FormatTextBoxImpl control = this;
		String value = control.getText();
		
		// Passes the control id as both element id and event id, so writeHtml renders a standalone
		// control rather than a list cell, with row and column 0 and a freshly created cell
		// property.
		return writeHtml( getId(), getId(), 0, 0, value, control, request, 
				new ListCellCellProperty() );
	}

	/**
	 * Per-render script state. writeHtml clears both fields and sets formatscript before the event
	 * attributes are written. getCheckScript sets blurscript during the onblur pass, and
	 * createFunctionStr reads it afterwards. Because the fields live on the instance, every cell
	 * rendered through one control overwrites them.
	 */
	private String blurscript = "";
	private String formatscript = "";


	public String writeHtml(  String id, String eventId, int row, int col,
			String value, Control control, HttpServletRequest request,
			ListCellCellProperty cellProoerty ) throws Exception{
		
		// Cleared first so that a read-only render, which never reaches getCheckScript, leaves no
		// blur script from an earlier render.
		this.blurscript = "";
		this.formatscript = "";
		
		FormatTextBoxImpl ctl = (FormatTextBoxImpl) control;
		
		// The element id differs from the event id only for list cells, where post-back parameters
		// then carry the row and column.
		boolean isListCell = !eventId.equals( id );
		
		StringBuffer out = new StringBuffer();
		out.append( "<input" );
		
		//タイプ部出力
		out.append( " type=\"" );
		out.append( "text" );
		out.append( "\"" );
		
		//ID部出力
		out.append( " id=\"" );
		out.append( id );
		out.append( "\"" );
		
		//名前部出力
		out.append( " name=\"" );
		out.append( id );
		out.append( "\"" );
		
		out.append( " format=\"true\"" );

		//値部出力
		out.append( " value=\"" );
		// The value is HTML-encoded; an absent value renders as an empty attribute.
		out.append( HTMLUtils.encodeWithoutWhiteSpace(
				Converter.nullToStr(value, "")));
		out.append( "\"" );
		
		//MAXLENGTH出力
		if( !Validator.isEmptyCheck( ctl.getFormat() ) ) {
			out.append( " maxlength=\"" );
			// maxlength is the length of the format after Formatter.getString with '-', which
			// pairs with the onfocus handler putting the getString form of the value into the
			// field; the client length check demands that same number of bytes.
			out.append( String.valueOf( 
					Formatter.getString( ctl.getFormat() ,"-" ).length() ) );
			out.append( "\"" );
		}
		
		//VISIBLE部出力
		out.append( " style=\"" );
		
		//半角英数字入力固定
		out.append( "ime-mode:disabled" );

		out.append( ";text-align:left" );

		//visible設定がnullでない場合(ListCellCellProperty優先)
		if( !Validator.isEmptyCheck( cellProoerty.getVisible() ) ){
		    //visible設定がfalseの場合
			if( !cellProoerty.getBoolVisible() ){
			    // The cell property wins whenever it has a value. Hiding uses visibility rather
			    // than display, so the hidden input still takes up its space in the layout.
			    out.append( ";visibility:hidden" );
			}	
		//visible設定がnullの場合
		}else{
		    //visible設定がfalseの場合
			if( !ctl.getVisible() ){
			    out.append( ";visibility:hidden" );
			}
		}
		out.append( "\"" );
		
		//ReadOnly設定がnullでない場合(ListCellCellProperty優先)
		if( !Validator.isEmptyCheck( cellProoerty.getReadOnly() ) ){
			//ReadOnly設定がtrueの場合
			if( cellProoerty.getBoolReadOnly() ) {
				//ReadOnly設定を出力
				out.append( " readonly" );
			}	
		//ReadOnly設定がnullの場合
		}else{
			//ReadOnly設定がtrueの場合
			if( ctl.getReadOnly() ){			
				//ReadOnly設定を出力
				out.append( " readonly" );
			}
		}
		
		//size設定がnullでないとき
		if( !Validator.isEmptyCheck( ctl.getSize() ) ){
			out.append( " size=\"" );
			// Writes the integer that Formatter.getInt reads from the size string, not the string
			// itself.
			out.append( String.valueOf( Formatter.getInt( ctl.getSize() ) ) );
			out.append( "\"" );
		}
		
		//CSSクラス設定がnullでない場合(ListCellCellProperty優先)
		if( !Validator.isEmptyCheck( cellProoerty.getCssClass() ) ){
			out.append( " class=\"" );
			// A class set on the cell property replaces the control's own class instead of being
			// combined with it.
			out.append( cellProoerty.getCssClass() );
			out.append( "\" " );
		//CSSクラス設定がnullの場合
		}else if( !Validator.isEmptyCheck(ctl.getCssClass()) ){
			out.append( " class=\"" );
			out.append( ctl.getCssClass() );
			out.append( "\"" );
		}
		
		//アクセスキー設定がnullでないとき
		if( !Validator.isEmptyCheck( ctl.getAccessKey() ) ){
			out.append( " accesskey=\"" );
			out.append( ctl.getAccessKey() );
			out.append( "\"" );
		}
		
		//フォーマットスクリプト
		this.formatscript = getFormatScript( id, ctl );
		
		//RadOnly指定でない場合
		if( !( !Validator.isEmptyCheck( cellProoerty.getReadOnly() ) ? cellProoerty.getBoolReadOnly() : ctl.getReadOnly() ) ){
			//onblurイベント
			appendServerEvent( id, eventId, "onblur", ctl, 
					ctl.getOnblur(), row, col, isListCell, out);
			//onchangeイベント
			appendServerEvent( id, eventId, "onchange", ctl, 
					ctl.getOnchange(), row, col, isListCell, out);
			//onclickイベント
			appendServerEvent( id, eventId, "onclick", ctl, 
					ctl.getOnclick(), row, col, isListCell, out);
			//ondblclickイベント
			appendServerEvent( id, eventId, "ondblclick", ctl, 
					ctl.getOndblclick(), row, col, isListCell, out);
			//onfocusイベント
			appendServerEvent( id, eventId, "onfocus", ctl, 
					ctl.getOnfocus(), row, col, isListCell, out);
			//onkeydownイベント
			appendServerEvent( id, eventId, "onkeydown", ctl, 
					ctl.getOnkeydown(), row, col, isListCell, out);
			//onkeypressイベント
			appendServerEvent( id, eventId, "onkeypress", ctl, 
					ctl.getOnkeypress(), row, col, isListCell, out);
			//onkeyupイベント
			appendServerEvent( id, eventId, "onkeyup", ctl, 
					ctl.getOnkeyup(), row, col, isListCell, out);
			//onmousedownイベント
			appendServerEvent( id, eventId, "onmousedown", ctl, 
					ctl.getOnmousedown(), row, col, isListCell, out);
			//onmousemoveイベント
			appendServerEvent( id, eventId, "onmousemove", ctl, 
					ctl.getOnmousemove(), row, col, isListCell, out);
			//onmouseoutイベント
			appendServerEvent( id, eventId, "onmouseout", ctl, 
					ctl.getOnmouseout(), row, col, isListCell, out);
			//onmouseoverイベント
			appendServerEvent( id, eventId, "onmouseover", ctl, 
					ctl.getOnmouseover(), row, col, isListCell, out);
			//onmouseupイベント
			appendServerEvent( id, eventId, "onmouseup", ctl, 
					ctl.getOnmouseup(), row, col, isListCell, out);
		}else{
			// Read-only inputs get only this onfocus attribute and no other handlers. In the
			// editable branch above, formatscript is set before the thirteen handler attributes
			// are written in a fixed order, because the onblur attribute embeds formatscript.
			out.append( " onfocus=\"onblur\"");
		}
		// Editable inputs always carry onblur and onfocus attributes, because appendServerEvent
		// writes those two whether or not a script or server event is configured.
		out.append( "/>" );
		return out.toString();
	}

	public String[] getEnterOrderIds(){
		// Only editable, visible controls take part in the Enter-key focus order; null, not an
		// empty array, means none.
		if (!getReadOnly() && getVisible() ) {
			String[] focusId = {getId()};
			return focusId;
		}else{
			return null;
		}
	}

	public String getFirstFocusId(){
		// Same rule as getEnterOrderIds: a read-only or hidden control offers no first focus.
		if (!getReadOnly() && getVisible()) return getId();
		else return null;
	}
	
	/**
	 * タグにイベント用のJavaScriptを指定する
	 */
	private void appendServerEvent( String id, String eventId, String eventName,
			FormatTextBoxImpl control, String userScript, int row, int col,boolean isListCell,
			StringBuffer out ){
		
		//ユーザ定義スクリプトがnullかつ何もイベントを設定していない場合
		//出力しない
		boolean isUserScript = !Validator.isEmptyCheck( userScript );
		// A substring test on the raw comma list, so spaces around the names don't matter; a null
		// list matches nothing.
		boolean isServerEvent = Converter.nullToStr(
				control.getServerEvents(),"").indexOf( eventName )>=0;
				
		//EnterKeyイベントが指定されていて、サーバイベント指定でない場合かつ onkeydown イベントの場合
		boolean isEnterKeyEvent = eventName.equals( "onkeydown" ) && 
		control.getEnterKeyEvent() && !isServerEvent;
		   
		//TabKeyイベントが指定されていて、サーバイベント指定でない場合かつ onkeydown イベントの場合
		boolean isTabKeyEvent = eventName.equals( "onkeydown" ) && 
		control.getTabKeyEvent() && !isServerEvent; 
		   
		//onblurイベントの場合
		boolean isOnblurEvent = eventName.equals( "onblur" );
		
		//onfocusイベントの場合
		boolean isOnfocusEvent = eventName.equals( "onfocus" );
		
		//onblurイベントの場合はblurscriptを生成する
		getCheckScript( id, control, isOnblurEvent );
		
		//いずれかのスクリプトまたはイベントを出力する場合
		if( isUserScript || isServerEvent || isEnterKeyEvent || isTabKeyEvent ||
				isOnblurEvent || isOnfocusEvent ){
			// An attribute is written whenever any reason applies. Enter and Tab handling attach
			// only to onkeydown and give way when onkeydown is itself a server event.
			// getCheckScript runs above for every event, but only the onblur call replaces
			// blurscript.
			out.append(" ");
			out.append(eventName);
			out.append("=\"");
			
			//onblurの場合
			if( isOnblurEvent ){
				// The blur handler runs <id>_Blur first, and only on success does formatscript put
				// the hyphens back. With a server event, the success path falls through to the
				// post-back script appended below instead of returning true; a failed check
				// returns false in both cases.
				out.append("if(" + id 
						+ "_Blur()"
						+ " ){");
				out.append( formatscript );
				out.append(isServerEvent ? " }else{ return false; }" : " return true; }else{ return false; }");
			}
			
			//onfocusの場合
			if( isOnfocusEvent ){
				// Focus sets the highlight colour, replaces the value with its getString form with
				// '-', the counterpart of the getFormat call made on blur, and selects the text
				// when the page's isFocusSelect flag is on.
				out.append("changeBackcolor('" + id + "','#CEF7EF');");
				out.append(" document.all('" + id + 
				"').value = getString(document.all('" + 
				id + "').value, '-');");
				out.append(" if ( isFocusSelect ){");
				out.append( " document.all('" + id + "').select(); }");
			}
			
			//ユーザ定義スクリプトが設定されている場合
			if( isUserScript && !isOnblurEvent ){
				// The onblur user script is skipped here because getCheckScript already folds it
				// into the <id>_Blur body. Other scripts are translated and given a trailing
				// semicolon so that more script can follow.
				out.append( StringUtils.concatEndsWith( ResponseSupport.getTransScript( 
						userScript ),";" ) );
			}

			//ENTERKEY/TABKEY イベント
			if( isEnterKeyEvent || isTabKeyEvent ){
				//ユーザ定義スクリプトが設定されている場合
				if( isUserScript ){
					// A user script that sets event.returnValue to false suppresses the key
					// post-back.
					out.append( "if(event.returnValue != false){" );
				}			
				
				String[] param;
				// List cells send the row and column with the key event; a standalone control
				// sends no parameters.
				if( isListCell ){
					param = new String[ (2) ];
					param[0] = String.valueOf( row );
					param[1] = String.valueOf( col );
				}else{
					param = null;
				}
				
				//エンターキー
				if( isEnterKeyEvent ){
					// Enter (key code 13) posts back only after the blur check passes.
					out.append( "if(window.event.keyCode == '13') {" );
					
					out.append( " if(" + id + "_Blur()" + "){" );
					
					if( getAsync() ){
						// In async mode, Enter focus movement is switched off and the field is
						// blurred first. The post-back then waits 0.1 * 1000 = 100 ms through
						// setTimeout.
						out.append( " canEnterkeyFocusMove = false; " );
						//発生元のコントロールでblurをかける。
						out.append(" this.blur();");
						//非同期の場合
						out.append( "setTimeout( function(){" );
						ResponseSupport.appendAjaxPostBackScript( eventId, EVENT_ENTERKEY, 
								param, out );
						out.append( "}, 0.1 * 1000 );" );
					}else{
						ResponseSupport.appendPostBackScript( eventId, EVENT_ENTERKEY, 
								param, out );
					}
					out.append( "}" );
					out.append( "}" );
					
				}

				//TAB キー
				if( isTabKeyEvent ){
					
					// Tab (key code 9) sets enterKeyEvent before the blur check runs, which makes
					// the check skip its alert. The check is called through the id of the event's
					// source element, and the post-back happens only on success.
					out.append( "if(window.event.keyCode == '9') {" );
					out.append( " enterKeyEvent=true;" );
					out.append( " var ret = eval(event.srcElement.id+" +
					"'_Blur()');" );
					out.append( " if(ret){" );
					out.append( " enterKeyEvent=true;" );
					
					if( getAsync() ){
						//非同期の場合
						ResponseSupport.appendAjaxPostBackScript( eventId, EVENT_TABKEY,
								param, out );
					}else{
						ResponseSupport.appendPostBackScript( eventId, EVENT_TABKEY, 
								param, out );	
					}
					out.append( "}" );
					out.append( "}" );
				}
				
				//ユーザ定義スクリプトが設定されている場合
				if( isUserScript ){
					out.append( "}" );
				}
			}

			//サーバイベント
			if( isServerEvent ){
				//ユーザ定義スクリプトが設定されている場合
				if( isUserScript ){
					out.append( "if(event.returnValue != false){" );
				}
				
				String[] param;
				if( isListCell ){
					// Server-event parameters end with the event name, preceded by the row and
					// column for list cells; row 2, column 1 on onchange gives {"2", "1",
					// "onchange"}.
					param = new String[ (3) ];
					param[0] = String.valueOf( row );
					param[1] = String.valueOf( col );
					param[2] = eventName;
				}else{
					param = new String[ (1) ];
					param[0] = eventName;
				}

				// getAsync selects the Ajax post-back helper or the full post-back helper, with
				// the same event id and parameters either way.
				if( getAsync() ){
					//非同期の場合
					ResponseSupport.appendAjaxPostBackScript( eventId, EVENT_SERVER, param, out );
				}else{				
					ResponseSupport.appendPostBackScript( eventId, EVENT_SERVER, param, out );
				}
				
				//ユーザ定義スクリプトが設定されている場合
				if( isUserScript ){
					out.append( "}" );
				}
			}
			// Closes the attribute value opened above; every branch writes inside these quotes.
			out.append("\"");
		}
	}
	
	/**
	 * Builds the client-side check of the field's value. Only for onblur does it also store the
	 * complete <id>_Blur body in blurscript; the returned string is ignored by the only caller.
	 */
	private String getCheckScript( String id, FormatTextBoxImpl ctl, 
			boolean isOnblurEvent ){
		StringBuffer checkScript = new StringBuffer();

		//フォーカスが外れる場合のみ
		if( isOnblurEvent ){
			// On blur the highlight is reset to white before the value is tested with
			// isNumberCheck.
			checkScript.append( "changeBackcolor('" + id + "','#FFFFFF');");
			checkScript.append( 
					" if( !isNumberCheck( document.all('" + id + 
					"').value ) ){");
		}else{
			// For other events, a failed check only blurs the field, with no alert and no return
			// value.
			checkScript.append( "isEnterForcusMove = false;" );
			checkScript.append( 
					" if( !isNumberCheck( document.all('" + id + 
					"').value ) ){");
		}
		
		if( isOnblurEvent ){
			//エラーメッセージを表示してフォーカスを戻す
			checkScript.append( "if ( !enterKeyEvent )" );
			checkScript.append( "{" );
			checkScript.append( " enterKeyEvent = true;" );
			// While the alert and the onfocus call run, enterKeyEvent is true, so a nested run of
			// this check skips the alert. The flag is then cleared, and the function returns
			// false.
			checkScript.append( " alert('" + DispResources.getText( 
					Converter.nullToStr(
							ctl.getClientErrFormat(), "") ) + 
							"');" );
			checkScript.append( " document.all('" + id + "').onfocus();");
			checkScript.append( " event.returnValue=false;");
			checkScript.append( " event.cancelBubble=true;");
			checkScript.append( " }");
			checkScript.append( " enterKeyEvent = false;" );
			checkScript.append( " return false;" );
		}else{
			checkScript.append( " document.all('" + id + "').blur();");
		}
		
		//入力桁数がフォーマットの桁数と異なる場合
		checkScript.append( " }" );
		checkScript.append( "else if( " );
		// Length check: a non-empty value must have exactly as many bytes as the format after
		// Formatter.getString with '-'. If that count is 8, then "1234567" fails and an empty
		// value passes this test.
		checkScript.append( "getByte( document.all('" + id + 
				"').value ) > 0 && " +
				"getByte( document.all('" + id + 
				"').value ) != " + ( Formatter.getString( 
						Converter.nullToStr(
								ctl.getFormat(), "" ),"-")).length() + " ){" );
		
		if( isOnblurEvent ){
			//エラーメッセージを表示してフォーカスを戻す
			checkScript.append( "if ( !enterKeyEvent )" );
			checkScript.append( "{" );
			checkScript.append( " enterKeyEvent = true;" );
			checkScript.append( " alert('" + DispResources.getText( 
					Converter.nullToStr(
							ctl.getClientErrFormat(), "" ) ) + "');" );
			checkScript.append( " document.all('" + id + "').onfocus();" );
			checkScript.append( " event.returnValue=false;" );
			checkScript.append( " event.cancelBubble=true;" );
			checkScript.append( " }" );
			checkScript.append( " enterKeyEvent = false;" );
			checkScript.append( " return false;" );
		}else{
			checkScript.append( " document.all('" + id + "').blur();" );
		}
		

		//フォーカスが外れる場合のみ
		if( isOnblurEvent ){
			//onblurイベントにユーザ定義スクリプトを追加
			String script = ctl.getOnblur();
			// The user onblur script goes through replaceUserScript with the id and then
			// getTransScript, and becomes the last condition: if it evaluates falsy, <id>_Blur
			// returns false; otherwise it returns true.
			script = ResponseSupport.replaceUserScript( script, id );
			script = ResponseSupport.getTransScript( script );
			
			StringBuffer userscript = new StringBuffer();
			
			if ( !Validator.isEmptyCheck( script )  ){
				userscript.append( "}else if(!" + script + "){" );
				userscript.append( " return false;" );
				// blurscript is captured before the closing brace appended below, so that brace
				// appears only in the returned string.
				this.blurscript = checkScript.append( 
						userscript.toString() ).append( "} return true;" ).
						toString();
			}else{
				this.blurscript = checkScript.append( script ).
						append( "} return true;" ).toString();
			}
		}
		checkScript.append( " }" );
		
		return checkScript.toString();
	}
	
	private String getFormatScript( String id, FormatTextBoxImpl ctl ){
		StringBuffer fScript = new StringBuffer();
		// Client-side counterpart of getText: it rebuilds the field value with this format and the
		// '-' separator. The onblur handler runs it only after <id>_Blur succeeds.
		fScript.append( " document.all('" + id + 
		"').value = getFormat(document.all('" + id + 
		"').value, '" + ctl.getFormat() + "', '-' );" );
		
		return fScript.toString();
	}
}

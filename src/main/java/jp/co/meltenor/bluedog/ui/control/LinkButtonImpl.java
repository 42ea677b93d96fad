/*
 * Renders a navigation button as an HTML input element whose click runs a send check and then a
 * window-open script for url, target and features, optionally followed by a postback for handlers
 * named in serverEvents. Setters fill plain fields. Of these, text, resourceKey, enabled, visible
 * and url round-trip through the ViewState via saveProperties and loadProperties. createXML wraps
 * createTag's markup in an XML response and registers a function key bound to onclick. createTag
 * delegates to writeHtml, which emits the attributes and then calls appendServerEvent for each of
 * twelve handler names in a fixed order. The focus methods report the id only while the button is
 * both enabled and visible.
 */
package jp.co.meltenor.bluedog.ui.control;

import javax.servlet.http.HttpServletRequest;

import jp.co.meltenor.bluedog.exception.ValidateException;
import jp.co.meltenor.bluedog.ui.taglib.FunctionKeyInfo;
import jp.co.meltenor.bluedog.util.DispResources;
import jp.co.meltenor.bluedog.util.HTMLUtils;
import jp.co.meltenor.bluedog.util.StringUtils;
import jp.co.meltenor.bluedog.util.Validator;
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.RequestParameters;
import jp.co.meltenor.bluedog.webapp.ViewState;
import jp.co.meltenor.bluedog.webapp.processor.ResponseSupport;
import jp.co.meltenor.bluedog.webapp.processor.XMLResponseCreator;

/**
 * 遷移ボタンを定義します。<BR>
 * ボタン押下時に、urlに指定された画面をtarget、featuresの指定に従って開きます。 <BR>
 */
public class LinkButtonImpl extends Control implements FocusSupport, LinkButton {

	/**
	 * サーバーイベント<BR>
	 */
	public static final String EVENT_SERVER = "server" ;

	/**
	 * クライアントイベント<BR>
	 * クライアント上にて、ボタンが押下された時のイベントとして<BR>
	 * 使用します。<BR>
	 */
	public static final String EVENT_CLICK = "click" ;

	public static String getVersion() {
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $" ;
	}
	
	/**
	 * サーバーイベントを通知します。<BR>
	 * 
	 * @param event イベントオブジェクトです。
	 * @throws Exception 通知先でExceptionが発生した場合にスローされます。
	 */
	public void setActionEvent(ActionEvent event) throws Exception {
	
	}

	/**
	 * このオブジェクトのコピーを返します。
	 * 
	 * @return クローンオブジェクト。
	 * @exception CloneNotSupportedException 内部clone()を呼び出した場合に発生します。
	 */
	public Object clone() throws CloneNotSupportedException {
		// Only the superclass copy is made, so String fields are shared with the clone, which is
		// harmless because strings are immutable.
		return super.clone() ;
	}

	// VIEWSTATEプロパティ名定義
	// 処理中に変更する場合があるため、ViewStateに保存するプロパティ
	private static final String VSKEY_TEXT = "text" ;

	private static final String VSKEY_RESOURCEKEY = "resourceKey" ;

	private static final String VSKEY_ENABLED = "enabled" ;

	private static final String VSKEY_VISIBLE = "visible" ;

	private static final String VSKEY_URL = "url" ;

	/**
	 * Caption used by writeHtml when the value it receives is empty; it is stored in the
	 * ViewState.
	 */
	private String text = null ;

	/**
	 * Looked up through DispResources only when both the value and text are empty.
	 */
	private String resourceKey = null ;

	/**
	 * Both flags start true; writeHtml consults them only when the cell property leaves its own
	 * setting empty, and the focus methods require both to be true.
	 */
	private boolean enabled = true ;

	private boolean visible = true ;

	/**
	 * Passed with url and features to ResponseSupport.appendOpenWindowURLScript inside the onclick
	 * handler; it is not stored in the ViewState.
	 */
	private String target = null ;

	private String features = null ;

	private String url = null ;

	/**
	 * Registered by createXML together with the id and "onclick"; it may still be null at that
	 * point.
	 */
	private String functionKey = null ;

	/**
	 * Handler names are tested by substring match in appendServerEvent; a match adds a postback to
	 * that handler's attribute.
	 */
	private String serverEvents = null ;
	
	private String cssClass = null;
	
	/**
	 * Written into the accesskey attribute without HTML encoding when non-empty.
	 */
	private String accessKey = null;
	
	/**
	 * Client scripts, one per handler; each non-empty one is passed through
	 * ResponseSupport.getTransScript and written into its attribute.
	 */
	private String onblur = null;
	private String onclick = null;
	private String ondblclick = null;
	private String onfocus = null;
	private String onkeydown = null;
	private String onkeypress = null;
	private String onkeyup = null;
	private String onmousedown = null;
	private String onmousemove = null;
	private String onmouseout = null;
	private String onmouseover = null;
	private String onmouseup = null;
	
	/**
	 * テキスト文字列を設定します。
	 * 
	 * @param text
	 *            文字列。
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * テキスト文字列を返します。
	 * 
	 * @return 文字列。
	 */
	public String getText() {
		return this.text;
	}

	/**
	 * ボタンのテキストリソースキーを指定します。 ここで指定されたキーのテキストはリソースバンドルから
	 * 取得したテキストに変換されテキストとして渡されます。
	 * 
	 * @param resourceKey
	 *            キー
	 * @see #getResourceKey()
	 */
	public void setResourceKey(String resourceKey) {
		this.resourceKey = resourceKey;
	}

	/**
	 * ボタンのリソースキーを取得します。
	 * 
	 * @return キー
	 * @see #setResourceKey(String)
	 */
	public String getResourceKey() {
		return this.resourceKey;
	}

	/**
	 * ボタンが操作可能かどうかを設定します。
	 * 
	 * @param enabled
	 *            操作可能の場合はtrue。否の場合はfalse。
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * ボタンが操作可能どうかを取得します。
	 * 
	 * @return 操作可能の場合はtrue。否の場合はfalse。
	 */
	public boolean getEnabled() {
		return this.enabled;
	}

	/**
	 * ボタンが表示状態になっているかどうかを設定します。
	 * 
	 * @param visible
	 *            表示状態である場合はtrue、非表示の場合はfalse。
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * ボタンが表示状態になっているかどうかを取得します。
	 * 
	 * @return 表示状態の場合はtrue。否の場合はfalse。
	 */
	public boolean getVisible() {
		return this.visible;
	}

	/**
	 * ボタンのジャンプ先のWindowの保存先（Window.open()の第二引数）を設定します。
	 * 
	 * @param target
	 *            保存先。
	 */
	public void setTarget(String target) {
		this.target = target;
	}

	/**
	 * ボタンのジャンプ先のWindowの保存先を取得します。 （Window.open()の第二引数）
	 * 
	 * @return 保存先。
	 */
	public String getTarget() {
		return this.target;
	}

	/**
	 * ボタンのジャンプ先のWindowのプロパティを設定します。（Window.open()の第三引数）
	 * 
	 * @param features
	 *            プロパティ。
	 */
	public void setFeatures(String features) {
		this.features = features;
	}

	/**
	 * ボタンのジャンプ先のWindowのプロパティを取得します。 （Window.open()の第三引数）
	 * 
	 * @return プロパティ。
	 */
	public String getFeatures() {
		return this.features;
	}

	/**
	 * ボタンのジャンプ先のURLを設定します。
	 * 
	 * @param url
	 *            URL。
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * ボタンのジャンプ先のURLを取得します。
	 * 
	 * @return URL。
	 */
	public String getUrl() {
		return this.url;
	}

	/**
	 * ファンクションキーIDを登録します。
	 * 
	 * @param functionKey
	 *            ファンクションキーID。
	 */
	public void setFunctionKey(String functionKey) {
		this.functionKey = functionKey;
	}

	/**
	 * ファンクションキーIDを取得します。
	 * 
	 * @return ファンクションキーID。
	 */
	public String getFunctionKey() {
		return this.functionKey;
	}

	/**
	 * サーバーイベントを設定します。
	 * 
	 * @param serverEvents
	 *            サーバーイベント。
	 */
	public void setServerEvents(String serverEvents) {
		this.serverEvents = serverEvents;
	}

	/**
	 * サーバーイベントを返します。
	 * 
	 * @return サーバーイベント。
	 */
	public String getServerEvents() {
		return this.serverEvents;
	}

	/**
	 * このコントロールに割り当てる、スタイルシートのクラス名を設定します。
	 *
	 * クラス名は通常のスタイルシート指定と同様です（スペース区切りで複数指定可能）。
	 *
	 * @param cssClass スタイルシートのクラス名
	 */
	public void setCssClass(String cssClass) {
		this.cssClass = cssClass;
	}

	/**
	 * このコントロールに割り当てる、スタイルシートのクラス名を取得します。
	 *
	 * @return スタイルシートのクラス名（空文字の場合は指定なし）
	 */
	public String getCssClass() {
		return this.cssClass;
	}
	
	/**
	 * このコントロールに割り当てるアクセスキーを設定します。
	 *
	 * @param accessKey アクセスキー
	 */
	public void setAccessKey(String accessKey) {
		this.accessKey = accessKey;
	}

	/**
	 * このコントロールに割り当てる、アクセスキーを取得します。
	 *
	 * @return アクセスキー（空文字の場合は指定なし）
	 */
	public String getAccessKey() {
		return this.accessKey;
	}
	
	/**
	 * onblurイベント属性値を設定します。 クライアントスクリプトの記述が可能です。
	 *
	 * @param onblur onblurイベント属性値
	 */
	public void setOnblur(String onblur) {
		this.onblur = onblur;
	}

	/**
	 * onblurイベント属性値を返します。
	 *
	 * @return onblurイベント属性値を返します。
	 */
	public String getOnblur() {
		return this.onblur;
	}

	/**
	 * onclickイベント属性値を設定します。 クライアントスクリプトの記述が可能です。
	 *
	 * @param onclick onclickイベント属性値
	 */
	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}

	/**
	 * onclickイベント属性値を返します。
	 *
	 * @return onclickイベント属性値を返します。
	 */
	public String getOnclick() {
		return this.onclick;
	}

	/**
	 * ondblclickイベント属性値を設定します。 クライアントスクリプトの記述が可能です。
	 *
	 * @param ondblclick ondblclickイベント属性値
	 */
	public void setOndblclick(String ondblclick) {
		this.ondblclick = ondblclick;
	}

	/**
	 * ondblclickイベント属性値を返します。
	 *
	 * @return ondblclickイベント属性値を返します。
	 */
	public String getOndblclick() {
		return this.ondblclick;
	}

	/**
	 * onfocusイベント属性値を設定します。 クライアントスクリプトの記述が可能です。
	 *
	 * @param onfocus onfocusイベント属性値
	 */
	public void setOnfocus(String onfocus) {
		this.onfocus = onfocus;
	}

	/**
	 * onfocusイベント属性値を返します。
	 *
	 * @return onfocusイベント属性値を返します。
	 */
	public String getOnfocus() {
		return this.onfocus;
	}

	/**
	 * onkeydownイベント属性値を設定します。 クライアントスクリプトの記述が可能です。
	 *
	 * @param onkeydown onkeydownイベント属性値
	 */
	public void setOnkeydown(String onkeydown) {
		this.onkeydown = onkeydown;
	}

	/**
	 * onkeydownイベント属性値を返します。
	 *
	 * @return onkeydownイベント属性値を返します。
	 */
	public String getOnkeydown() {
		return this.onkeydown;
	}

	/**
	 * onkeypressイベント属性値を設定します。 クライアントスクリプトの記述が可能です。
	 *
	 * @param onkeypress onkeypressイベント属性値
	 */
	public void setOnkeypress(String onkeypress) {
		this.onkeypress = onkeypress;
	}

	/**
	 * onkeypressイベント属性値を返します。
	 *
	 * @return onkeypressイベント属性値を返します。
	 */
	public String getOnkeypress() {
		return this.onkeypress;
	}

	/**
	 * onkeyupイベント属性値を設定します。 クライアントスクリプトの記述が可能です。
	 *
	 * @param onkeyup onkeyupイベント属性値
	 */
	public void setOnkeyup(String onkeyup) {
		this.onkeyup = onkeyup;
	}

	/**
	 * onkeyupイベント属性値を返します。
	 *
	 * @return onkeyupイベント属性値を返します。
	 */
	public String getOnkeyup() {
		return this.onkeyup;
	}

	/**
	 * onmousedownイベント属性値を設定します。 クライアントスクリプトの記述が可能です。
	 *
	 * @param onmousedown onmousedownイベント属性値
	 */
	public void setOnmousedown(String onmousedown) {
		this.onmousedown = onmousedown;
	}

	/**
	 * onmousedownイベント属性値を返します。
	 *
	 * @return onmousedownイベント属性値を返します。
	 */
	public String getOnmousedown() {
		return this.onmousedown;
	}

	/**
	 * onmousemoveイベント属性値を設定します。 クライアントスクリプトの記述が可能です。
	 *
	 * @param onmousemove onmousemoveイベント属性値
	 */
	public void setOnmousemove(String onmousemove) {
		this.onmousemove = onmousemove;
	}

	/**
	 * onmousemoveイベント属性値を返します。
	 *
	 * @return onmousemoveイベント属性値を返します。
	 */
	public String getOnmousemove() {
		return this.onmousemove;
	}

	/**
	 * onmouseoutイベント属性値を設定します。 クライアントスクリプトの記述が可能です。
	 *
	 * @param onmouseout onmouseoutイベント属性値
	 */
	public void setOnmouseout(String onmouseout) {
		this.onmouseout = onmouseout;
	}

	/**
	 * onmouseoutイベント属性値を返します。
	 *
	 * @return onmouseoutイベント属性値を返します。
	 */
	public String getOnmouseout() {
		return this.onmouseout;
	}

	/**
	 * onmouseoverイベント属性値を設定します。 クライアントスクリプトの記述が可能です。
	 *
	 * @param onmouseover onmouseoverイベント属性値
	 */
	public void setOnmouseover(String onmouseover) {
		this.onmouseover = onmouseover;
	}

	/**
	 * onmouseoverイベント属性値を返します。
	 *
	 * @return onmouseoverイベント属性値を返します。
	 */
	public String getOnmouseover() {
		return this.onmouseover;
	}

	/**
	 * onmouseupイベント属性値を設定します。
	 *
	 * @param onmouseup onmouseupイベント属性値
	 */
	public void setOnmouseup(String onmouseup) {
		this.onmouseup = onmouseup;
	}

	/**
	 * onmouseupイベント属性値を返します。
	 *
	 * @return onmouseupイベント属性値を返します。
	 */
	public String getOnmouseup() {
		return this.onmouseup;
	}

	/**
	 * 指定された{@link ViewState}のオブジェクトからViewStateに保存された状態を復元します。 <BR>
	 * コントロールのプロパティ値を{@link ViewState}に保存されていた値に変更する場合にコールされます。 <BR>
	 * 
	 * @param obj
	 *            ViewStateからコントロールのデータを読み出せるインスタンス。
	 * @throws Exception
	 *             読み込み時例外
	 */
	public void loadProperties(ViewState obj) throws Exception {

		// 処理中に変更する場合があるため、ViewStateからロードするプロパティ
		text = obj.getString(VSKEY_TEXT);
		// Reads the same keys that saveProperties writes; fields not listed here, such as target,
		// features, cssClass and the handler scripts, keep whatever values they already hold.
		resourceKey = obj.getString(VSKEY_RESOURCEKEY);
		enabled = obj.getBoolean(VSKEY_ENABLED);
		visible = obj.getBoolean(VSKEY_VISIBLE);
		url = obj.getString(VSKEY_URL);
	}

	/**
	 * 指定された{@link ViewState}にコントロールの状態を保存します。 <BR>
	 * コントロールのプロパティ値を{@link ViewState}に保存する場合にコールされます。 <BR>
	 * 
	 * @param obj
	 *            ViewStateに対してコントロールの持つデータを保存するインスタンス。
	 * @throws Exception
	 *             書き込み時例外
	 */
	public void saveProperties(ViewState obj) throws Exception {

		// Only these five properties are written, so any other field is not stored in the
		// ViewState.
		obj.setString(VSKEY_TEXT, text);
		obj.setString(VSKEY_RESOURCEKEY, resourceKey);
		obj.setBoolean(VSKEY_ENABLED, enabled);
		obj.setBoolean(VSKEY_VISIBLE, visible);
		obj.setString(VSKEY_URL, url);
	}

	/**
	 * 指定された{@link RequestParameters}のオブジェクトから送信されたパラメータを読み込みます。 <BR>
	 * ボタンは送信されるパラメータを持たないため、何も行いません。 <BR>
	 * 
	 * @param obj
	 *            クライアントから送られたデータを読み出せるインスタンス。
	 * @throws Exception
	 *             読み込み時例外
	 */
	public void loadProperties(RequestParameters obj) throws Exception {

	}

	/**
	 * 入力チェックを行います。ボタンでは何も行いません。
	 * 
	 * @throws ValidateException
	 *             入力エラーがあった場合に発生
	 */
	public void validate() throws ValidateException {
		// 無視する
	}

	/**
	 * 入力チェックを行います。ボタンでは何も行いません。
	 * 
	 * @param isRequired 必須チェックを行うかどうか
	 * @throws ValidateException
	 *             入力エラーがあった場合に発生
	 */
	public void validate(boolean isRequired) throws ValidateException {
		// 無視する
	}
	
	/**
	 * コントロールのタグをXMLレスポンス文字列として作成し、<br>
	 * ファンクションキー情報を登録します。<br>
	 * 
	 * @param req HttpServletRequest
	 * @exception Exception
	 *                XML文字列作成に失敗した場合
	 * @return XML文字列
	 */
	public String createXML(HttpServletRequest req) throws Exception {
		// The response creator is keyed by the control id, and OUTER_HTML is given the complete
		// input tag built by createTag.
		XMLResponseCreator xml = new XMLResponseCreator(getId());

		//タグ作成
		xml.setTag(XMLResponseCreator.OUTER_HTML, createTag(req));
		
		//FunctionKeyInfoの作成
		FunctionKeyInfo fkeyInfo = new FunctionKeyInfo(getFunctionKey(),
				getId(), "onclick");
		// Each call registers one FunctionKeyInfo on the request, tying the function key to this
		// id's onclick handler.
		ResponseSupport.addFunctoinKeyInfo(fkeyInfo, req);

		return xml.createTag();
	}

	/**
	 * フォーカス順序付け時にフォーカス可能な要素のHTMLのid属性値を取得するメソッドです。<BR>
	 * 操作不可または非表示の場合はnullを返します。<BR>
	 * 
	 * @return id xmlid
	 */

	public String[] getEnterOrderIds() {
		// Returns a one-element array holding the id, or null rather than an empty array when
		// disabled or hidden, so callers must check for null.
		if (getEnabled() == true && getVisible() == true) {
			String[] focusId = { getId() };
			return focusId;
		} else {
			return null;
		}
	}
	
	/**
	 * フォーカス付け時にフォーカス可能な最初の要素のHTMLのid属性値を取得するメソッドです。
	 * 操作不可または非表示の場合はnullを返します。
	 *
	 * @return id xmlid
	 */
	public String getFirstFocusId() {
		if (getEnabled() == true && getVisible() == true) {
			return getId() ;
		} else {
			return null ;
		}
	}
	
	/**
	 * フォーカス可能かどうかチェックするメソッドです。
	 * enabledでないもの、visibleでないものはフォーカス不可とします。
	 *
	 * @return true:フォーカス可能 false:フォーカス不可能
	 */
	public boolean isFocusabled() {
		// Delegates to getFirstFocusId, so both methods share the same enabled-and-visible rule.
		if (getFirstFocusId() != null) {
			return true ;
		} else {
			return false ;
		}
	}

	/**
	 * タグを作成します。
	 *
	 * @param req HttpServletRequest
	 * @return String タグ文字列
	 * @throws Exception タグ作成に失敗した場合
	 */
	public String createTag(HttpServletRequest req) throws Exception {
		LinkButtonImpl ctl = this;
		String value = "";
		// Passing the id as both id and eventId makes isListCell false. The empty value makes the
		// caption fall back to text, then resourceKey. Row and column are 0, and a new cell
		// property is given so its settings are checked first.
		return writeHtml(ctl.getId(), ctl.getId(), 0, 0, value, ctl, req, new ListCellCellProperty());
	}

	private String writeHtml(String id, String eventId, int row, int col, String value, Control control,
			HttpServletRequest req, ListCellCellProperty cellProoerty) throws Exception {
		// Properties are read from this; the control argument is only forwarded to
		// appendServerEvent.
		LinkButtonImpl ctl = this;

        // コントロールリストセル内判定 ctlid,eventidが一致しなければリストセル内とみなす
        boolean isListCell = !eventId.equals(id) ;

        // サーバーイベントをルートコントロールの持つ情報から取得
        String serverEvents = ctl.getServerEvents() ;
        
        // 出力結果
        StringBuffer out = new StringBuffer() ;

        // valueにnullがくるときには空文字。
        if (value == null) {
            // Null is turned into an empty string so the empty checks below treat both alike.
            value = "";
        }

        out.append("<input type=\"button\" ");

        // id属性の出力
        out.append(" id=\"") ;
		// Both the id and the name attributes carry the id, written without HTML encoding.
		out.append(id) ;
		out.append("\"") ;

        // name属性の出力
        out.append(" name=\"") ;
		out.append(id) ;
		out.append("\"") ;

        //value属性の取得
        if(!Validator.isEmptyCheck(value)){
            out.append(" value=\"");
            out.append(HTMLUtils.encode(value));
            out.append("\" ");
        //空の場合、textの値を取得して出力する
		}else if(!Validator.isEmptyCheck(ctl.getText())){
            out.append(" value=\"");
            out.append(HTMLUtils.encode(ctl.getText()));
            out.append("\" ");
        }else if(!Validator.isEmptyCheck(ctl.getResourceKey())){
            out.append(" value=\"");
            out.append(HTMLUtils.encode(DispResources.getText(ctl.getResourceKey())));
            out.append("\" ");
        }else{
            out.append(" value=\"" + "\" ");
		}

        //visible属性の出力
        if (!Validator.isEmptyCheck(cellProoerty.getVisible())) {
            if (!cellProoerty.getBoolVisible()) {
                out.append(" style=\"visibility:hidden \"");
            }
        }else{
            if (!ctl.getVisible()) {
                out.append(" style=\"visibility:hidden \"");
            }
        }

        //enabled属性の出力
        if (!Validator.isEmptyCheck(cellProoerty.getEnabled())) {
            // This uses the same override rule as visibility: the cell's enabled setting wins when
            // non-empty, otherwise the control's flag decides whether disabled is written.
            if (!cellProoerty.getBoolEnabled()) {
                out.append(" disabled");
            }
        } else {
            if (!ctl.getEnabled()) {
                out.append(" disabled");
            }
        }

        //class属性の出力
        //セルのプロパティに値がある場合優先する
        if(!Validator.isEmptyCheck(cellProoerty.getCssClass())){
            // The cell's class wins when non-empty; otherwise the control's cssClass is written
            // only when it is neither null nor empty. Neither value is HTML-encoded.
            out.append(" class=\"");
            out.append(cellProoerty.getCssClass());
            out.append("\" ");
        //セルのプロパティに設定がない場合
        }else{
            //ルートコントロールの値を出力
            if (ctl.getCssClass() != null && !ctl.getCssClass().equals("")) {
                out.append(" class=\"") ;
                out.append(ctl.getCssClass()) ;
                out.append("\" ") ;
            }
        }

        // アクセスキー
        if (ctl.getAccessKey() != null && !ctl.getAccessKey().equals("")) {
            // The access key attribute is omitted entirely when the key is null or empty.
            out.append(" accesskey=\"") ;
            out.append(ctl.getAccessKey()) ;
            out.append("\"") ;
        }

		// The twelve handlers are written in a fixed order; each call passes noEventNameFlg false
		// and isEnd true, and appendServerEvent decides whether the attribute appears at all.
		appendServerEvent(control, eventId, "onblur", serverEvents, ctl.getOnblur(), col, row, isListCell, out, false, true);
		appendServerEvent(control, eventId, "onclick", serverEvents, ctl.getOnclick(), col, row, isListCell, out, false, true);
		appendServerEvent(control, eventId, "ondblclick", serverEvents, ctl.getOndblclick(), col, row, isListCell, out, false, true);
		appendServerEvent(control, eventId, "onfocus", serverEvents, ctl.getOnfocus(), col, row, isListCell, out, false, true);
		appendServerEvent(control, eventId, "onkeydown", serverEvents, ctl.getOnkeydown(), col, row, isListCell, out, false, true);
		appendServerEvent(control, eventId, "onkeypress", serverEvents, ctl.getOnkeypress(), col, row, isListCell, out, false, true);
		appendServerEvent(control, eventId, "onkeyup", serverEvents, ctl.getOnkeyup(), col, row, isListCell, out, false, true);
		appendServerEvent(control, eventId, "onmousedown", serverEvents, ctl.getOnmousedown(), col, row, isListCell, out, false, true);
		appendServerEvent(control, eventId, "onmousemove", serverEvents, ctl.getOnmousemove(), col, row, isListCell, out, false, true);
		appendServerEvent(control, eventId, "onmouseout", serverEvents, ctl.getOnmouseout(), col, row, isListCell, out, false, true);
		appendServerEvent(control, eventId, "onmouseover", serverEvents, ctl.getOnmouseover(), col, row, isListCell, out, false, true);
		appendServerEvent(control, eventId, "onmouseup", serverEvents, ctl.getOnmouseup(), col, row, isListCell, out, false, true);

		// The tag is self-closed after the last handler attribute.
		out.append("/>");

        return out.toString() ;
    }

	/**
	 * Writes one handler attribute only when the handler is onclick, has a user script, or its
	 * name occurs in serverEvents; otherwise nothing is appended. Inside the attribute the order
	 * is: send guard (click only), user script, window open (click only), then postback.
	 */
	private void appendServerEvent(Control ctl, String eventId, String eventName, String serverEvents, String userScript, int row, int col,
								   boolean isListCell,StringBuffer out, boolean noEventNameFlg, boolean isEnd) {
		// Null and "" are treated the same for both the user script and the server event list.
		boolean isUserScript = (userScript != null && !userScript.equals("")) ;
		boolean isServerEvent = (serverEvents != null  && !serverEvents.equals("")) ;

		// This cast holds because writeHtml is only reached from createTag, which passes this as
		// the control.
		LinkButtonImpl btn = (LinkButtonImpl) ctl;

		// The serverEvents test is a substring search. For example, serverEvents "onblur,onclick"
		// gives indexOf("onblur") = 0, so an onblur attribute is written even when there is no
		// user script for it.
		if (eventName.equals("onclick") || isUserScript || (isServerEvent && serverEvents.indexOf(eventName) >= 0)) {

			out.append(" ");
			out.append(eventName);
			out.append("=\"");

			// クリック：送信可否チェックの挿入
			// 1)canSendScriptの挿入
			if (eventName.equals("onclick")) {
				// For an eventId of btn1 this emits "if (!canSend('btn1' ,'click')){ return; } ",
				// which leaves the handler early, before any user script or navigation runs.
				out.append("if (!canSend('" + eventId + "' ,'" + EVENT_CLICK + "'))") ;
				out.append("{");
				out.append(" return; ");
				out.append("} ") ;
			}

            // 2)ユーザースクリプト
            if (isUserScript) {
                // getTransScript's result is suffixed with ";" when it does not already end with
                // one, so the statements that follow stay separate.
                out.append(StringUtils.concatEndsWith(ResponseSupport.getTransScript(userScript), ";")) ;
            }

			// クリック
			if (eventName.equals("onclick")) {
				// ウィンドウオープンスクリプトの追加
				if (isUserScript) {
					// When a user script is present, the window opens only if that script did not
					// set event.returnValue to false; otherwise the else branch calls
					// clearSendFlagTimer.
					out.append("if(event.returnValue != false){");
				}

				String target = btn.getTarget();
				// Appends the window-open script for url, target and features directly into the
				// attribute text.
				ResponseSupport.appendOpenWindowURLScript(btn.getUrl(), target, btn.getFeatures(), out);

				if (isUserScript) {
					out.append(" }else{") ;
					out.append(" clearSendFlagTimer(); ") ;
					out.append("}");
				}
			}

			// サーバーイベントの場合
			if (isServerEvent ) {
				// The same substring check as above applies; onclick reaches this point
				// unconditionally, but gets a postback only when its name is listed.
				if (serverEvents.indexOf(eventName) >= 0) {

					if (isUserScript) {
						// The postback is guarded by event.returnValue in the same way as
						// navigation, but it has no else branch.
						out.append("if(event.returnValue != false){");
					}

					if( isServerEvent) {
						String[] args = { eventName } ;
						// getAsync selects an Ajax postback or a regular postback; both send
						// EVENT_SERVER with the handler name as the only argument.
						if (btn.getAsync()) {
							ResponseSupport.appendAjaxPostBackScript(eventId, EVENT_SERVER, args, out);
						} else {
							ResponseSupport.appendPostBackScript(eventId, EVENT_SERVER, args, out);
						}
					}

					if (isUserScript) {
						out.append("}");
					}
				}
			}

			// Closes the attribute value that was opened after the handler name.
			out.append("\"") ;
		}

	}
}

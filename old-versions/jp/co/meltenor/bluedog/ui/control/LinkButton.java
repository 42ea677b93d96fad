package jp.co.meltenor.bluedog.ui.control;

import jp.co.meltenor.bluedog.exception.ValidateException;
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.RequestParameters;
import jp.co.meltenor.bluedog.webapp.ViewState;

/**
 * リンクとして動作するbd:LinkButtonタグになります。 指定された文字列を表示します。
 * クリックすると指定した画面に遷移します。
 *
 */
public class LinkButton extends Control implements FocusSupport {

	/**
	 * Five view-state keys, each used by both loadProperties and saveProperties. Adding a
	 * persisted field needs a key here and a matching line in both methods.
	 */
	private static final String VSKEY_TEXT = "text";
	private static final String VSKEY_RESOURCEKEY = "resourceKey";
	/**
	 * View-state key for enabled. This control persists enabled, which the image controls do not
	 * have.
	 */
	private static final String VSKEY_ENABLED = "enabled";
	private static final String VSKEY_VISIBLE = "visible";
	/**
	 * View-state key for url. Here url is persisted, unlike in ImageLink.
	 */
	private static final String VSKEY_URL = "url";

	// Class variables -----------------------------------------------
	// Class method --------------------------------------------------
	// getVersion ////////////////////////////////////////////////////////////
	/**
	 * バージョン情報を取得します。バージョン情報にはCVSのRevision及び、 Timestampの情報を保持しています。例えば、バージョン情報は以下の
	 * ようになります。 <P>
	 * <blockquote>
	 * 
	 * <pre>
	 * $Revision: 1.2 $,$Date: 2004/07/26 12:03:47 $
	 * </pre>
	 * 
	 * </blockquote>
	 * <P>
	 * <tt>$</tt>Revision<tt>$</tt>はRevision番号、
	 * <tt>$</tt>Date<tt>$</tt>はチェックイン日付及び時刻になります。
	 * この例ではRevision 1.2を示しています。
	 * 
	 * @return バージョン情報
	 */
	public static String getVersion() {
		// Returned unchanged. The Javadoc above shows an example string, not this value.
		return "$Revision: 1.3 $,$Date: 2004/08/05 08:10:05 $";
	}

	// Constructors --------------------------------------------------
	// Public methods ------------------------------------------------
	// setActionEvent ////////////////////////////////////////////////////////////
	/**
	 * イベントと実処理を行うActionEventを設定します<br>
	 * ActionEventはユーザーが指定します。
	 * 
	 * @param e
	 *            イベント用のActionEvent
	 * @exception Exception
	 *                アクションで発生した例外は通知します。
	 */
	public void setActionEvent(ActionEvent e) throws Exception {
	}

	// clone ////////////////////////////////////////////////////////////
	/**
	 * Controlのクローンを作ります。 各プロパティも同じ値へコピーされます。
	 * 
	 * @return クローンオブジェクト
	 * @exception java.lang.CloneNotSupportedException
	 *                クローン処理であふれが発生した場合
	 * 
	 */
	public Object clone() throws java.lang.CloneNotSupportedException {
		// Every field declared here is a String or a boolean. Replacing a value on the clone
		// cannot change the original.
		return super.clone();
	}

	// Property Fields -----------------------------------------------
	/**
	 * イベント <br>
	 * サーバサイドで処理するイベントを指定します。
	 */
	public static final String EVENT_SERVER = "server";

	/**
	 * Persisted together with resourceKey. Either can be restored as null while the other holds a
	 * value.
	 */
	private String text = null;

	private String resourceKey = null;

	/**
	 * Starts true, so the link is usable unless it is set to false or a stored false is loaded.
	 */
	private boolean enabled = true;

	/**
	 * Starts true, so the link is shown unless it is hidden by a setter or by a stored value.
	 */
	private boolean visible = true;

	/**
	 * target, features and the fields below it, except url, are not persisted. They keep this
	 * instance's current values through loadProperties(ViewState).
	 */
	private String target = null;

	private String features = null;

	/**
	 * Persisted under VSKEY_URL and restored on load.
	 */
	private String url = null;

	/**
	 * Stored exactly as given, with no check or default applied to null or empty input.
	 */
	private String functionKey = null;

	private String serverEvents = null;

	private String cssClass = null;

	private String accessKey = null;

	/**
	 * Event handler text for the matching element event, kept as an opaque string.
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

	// Accessor Methods ---------------------------------------------
	/**
	 * ボタン <br>
	 * 直接テキスト指定 <br>
	 * 
	 * @param text
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * ボタン <br>
	 * 直接テキスト指定 <br>
	 * 
	 * @return 指定したテキストを返します。
	 */
	public String getText() {
		return this.text;
	}

	/**
	 * ボタン <br>
	 * 多言語対応用のリソースキー <br>
	 * 
	 * @param resourceKey
	 */
	public void setResourceKey(String resourceKey) {
		this.resourceKey = resourceKey;
	}

	/**
	 * ボタン <br>
	 * 多言語対応用のリソースキー <br>
	 * 
	 * @return 指定したリソースキーを返します。
	 */
	public String getResourceKey() {
		return this.resourceKey;
	}

	/**
	 * ボタン <br>
	 * 有効・無効属性 <br>
	 * 
	 * @param enabled
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * ボタン <br>
	 * 有効・無効属性 <br>
	 * 
	 * @return 指定した有効・無効属性を返します。
	 */
	public boolean getEnabled() {
		return this.enabled;
	}

	/**
	 * ボタン <br>
	 * 表示・非表示属性 <br>
	 * 
	 * @param visible
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * ボタン <br>
	 * 表示・非表示属性 <br>
	 * 
	 * @return 指定した表示・非表示属性を返します。
	 */
	public boolean getVisible() {
		return this.visible;
	}

	/**
	 * ボタン <br>
	 * 対象フレーム <br>
	 * 
	 * @param target
	 */
	public void setTarget(String target) {
		this.target = target;
	}

	/**
	 * ボタン <br>
	 * 対象フレーム <br>
	 * 
	 * @return 指定したtarget属性を返します。
	 */
	public String getTarget() {
		return this.target;
	}

	/**
	 * ボタン <br>
	 * ポップアップウインドウ属性 <br>
	 * 
	 * @param features
	 */
	public void setFeatures(String features) {
		this.features = features;
	}

	/**
	 * ボタン <br>
	 * ポップアップウインドウ属性 <br>
	 * 
	 * @return 指定したfeatures属性を返します。
	 */
	public String getFeatures() {
		return this.features;
	}

	/**
	 * ボタン <br>
	 * URL <br>
	 * 
	 * @param url
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * ボタン <br>
	 * URL <br>
	 * 
	 * @return 指定したURLを返します。
	 */
	public String getUrl() {
		return this.url;
	}

	/**
	 * ボタン <br>
	 * ファンクションキー <br>
	 * 
	 * @param functionKey
	 */
	public void setFunctionKey(String functionKey) {
		this.functionKey = functionKey;
	}

	/**
	 * ボタン <br>
	 * ファンクションキー <br>
	 * 
	 * @return 指定したファンクションキーを返します。
	 */
	public String getFunctionKey() {
		return this.functionKey;
	}

	/**
	 * ボタン <br>
	 * サーバサイドイベント <br>
	 * 
	 * @param serverEvents
	 */
	public void setServerEvents(String serverEvents) {
		this.serverEvents = serverEvents;
	}

	/**
	 * ボタン <br>
	 * サーバサイドイベント <br>
	 * 
	 * @return 指定したサーバサイドイベントを返します。
	 */
	public String getServerEvents() {
		return this.serverEvents;
	}

	/**
	 * ボタン <br>
	 * CSSクラス <br>
	 * 
	 * @param cssClass
	 */
	public void setCssClass(String cssClass) {
		this.cssClass = cssClass;
	}

	/**
	 * ボタン <br>
	 * CSSクラス <br>
	 * 
	 * @return 指定したCSSクラスを返します。
	 */
	public String getCssClass() {
		return this.cssClass;
	}

	/**
	 * ボタン <br>
	 * キーボードショートカット <br>
	 * 
	 * @param accessKey
	 */
	public void setAccessKey(String accessKey) {
		this.accessKey = accessKey;
	}

	/**
	 * ボタン <br>
	 * キーボードショートカット <br>
	 * 
	 * @return 指定したキーボードショートカットを返します。
	 */
	public String getAccessKey() {
		return this.accessKey;
	}

	/**
	 * ボタン <br>
	 * ボタンが非活性になったときのイベント <br>
	 * 
	 * @param onblur
	 */
	public void setOnblur(String onblur) {
		this.onblur = onblur;
	}

	/**
	 * ボタン <br>
	 * ボタンが非活性になったときのイベント <br>
	 * 
	 * @return 指定したボタンが非活性になったときのイベントを返します。
	 */
	public String getOnblur() {
		return this.onblur;
	}

	/**
	 * ボタン <br>
	 * ボタンがクリックしたときのイベント <br>
	 * 
	 * @param onclick
	 */
	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}

	/**
	 * ボタン <br>
	 * ボタンがクリックしたときのイベント <br>
	 * 
	 * @return 指定したボタンがクリックしたときのイベントを返します。
	 */
	public String getOnclick() {
		return this.onclick;
	}

	/**
	 * ボタン <br>
	 * ボタンがダブルクリックしたときのイベント <br>
	 * 
	 * @param ondblclick
	 */
	public void setOndblclick(String ondblclick) {
		this.ondblclick = ondblclick;
	}

	/**
	 * ボタン <br>
	 * ボタンがダブルクリックしたときのイベント <br>
	 * 
	 * @return 指定したボタンがダブルクリックしたときのイベントを返します。
	 */
	public String getOndblclick() {
		return this.ondblclick;
	}

	/**
	 * ボタン <br>
	 * ボタンが活性になったときのイベント <br>
	 * 
	 * @param onfocus
	 */
	public void setOnfocus(String onfocus) {
		this.onfocus = onfocus;
	}

	/**
	 * ボタン <br>
	 * ボタンが活性になったときのイベント <br>
	 * 
	 * @return 指定したボタンが活性になったときのイベントを返します。
	 */
	public String getOnfocus() {
		return this.onfocus;
	}

	/**
	 * ボタン <br>
	 * ボタン上でキーを押したときのイベント <br>
	 * 
	 * @param onkeydown
	 */
	public void setOnkeydown(String onkeydown) {
		this.onkeydown = onkeydown;
	}

	/**
	 * ボタン <br>
	 * ボタン上でキーを押したときのイベント <br>
	 * 
	 * @return 指定したボタン上でキーを押したときのイベントを返します。
	 */
	public String getOnkeydown() {
		return this.onkeydown;
	}

	/**
	 * ボタン <br>
	 * ボタン上でキーを押しているときのイベント <br>
	 * 
	 * @param onkeypress
	 */
	public void setOnkeypress(String onkeypress) {
		this.onkeypress = onkeypress;
	}

	/**
	 * ボタン <br>
	 * ボタン上でキーを押しているときのイベント <br>
	 * 
	 * @return 指定したボタン上でキーを押しているときのイベントを返します。
	 */
	public String getOnkeypress() {
		return this.onkeypress;
	}

	/**
	 * ボタン <br>
	 * ボタン上でキーを離したときのイベント <br>
	 * 
	 * @param onkeyup
	 */
	public void setOnkeyup(String onkeyup) {
		this.onkeyup = onkeyup;
	}

	/**
	 * ボタン <br>
	 * ボタン上でキーを離したときのイベント <br>
	 * 
	 * @return 指定したボタン上でキーを離したときのイベントを返します。
	 */
	public String getOnkeyup() {
		return this.onkeyup;
	}

	/**
	 * ボタン <br>
	 * マウスのボタンを押したときのイベント <br>
	 * 
	 * @param onmousedown
	 */
	public void setOnmousedown(String onmousedown) {
		this.onmousedown = onmousedown;
	}

	/**
	 * ボタン <br>
	 * マウスのボタンを押したときのイベント <br>
	 * 
	 * @return 指定したマウスのボタンを押したときのイベントを返します。
	 */
	public String getOnmousedown() {
		return this.onmousedown;
	}

	/**
	 * ボタン <br>
	 * マウスポインタが移動したときのイベント <br>
	 * 
	 * @param onmousemove
	 */
	public void setOnmousemove(String onmousemove) {
		this.onmousemove = onmousemove;
	}

	/**
	 * ボタン <br>
	 * マウスポインタが移動したときのイベント <br>
	 * 
	 * @return 指定したマウスポインタが移動したときのイベントを返します。
	 */
	public String getOnmousemove() {
		return this.onmousemove;
	}

	/**
	 * ボタン <br>
	 * マウスポインタが外に出たときのイベント <br>
	 * 
	 * @param onmouseout
	 */
	public void setOnmouseout(String onmouseout) {
		this.onmouseout = onmouseout;
	}

	/**
	 * ボタン <br>
	 * マウスポインタが外に出たときのイベント <br>
	 * 
	 * @return 指定したマウスポインタが外に出たときのイベントを返します。
	 */
	public String getOnmouseout() {
		return this.onmouseout;
	}

	/**
	 * ボタン <br>
	 * マウスポインタをあわせたときのイベント <br>
	 * 
	 * @param onmouseover
	 */
	public void setOnmouseover(String onmouseover) {
		this.onmouseover = onmouseover;
	}

	/**
	 * ボタン <br>
	 * マウスポインタをあわせたときのイベント <br>
	 * 
	 * @return 指定したマウスポインタをあわせたときのイベントを返します。
	 */
	public String getOnmouseover() {
		return this.onmouseover;
	}

	/**
	 * ボタン <br>
	 * マウスのボタンを離したときのイベント <br>
	 * 
	 * @param onmouseup
	 */
	public void setOnmouseup(String onmouseup) {
		this.onmouseup = onmouseup;
	}

	/**
	 * ボタン <br>
	 * マウスのボタンを離したときのイベント <br>
	 * 
	 * @return 指定したマウスのボタンを離したときのイベントを返します。
	 */
	public String getOnmouseup() {
		return this.onmouseup;
	}

	// Public methods ----------------------------------------------
	// loadProperties ///////////////////////////////////////////////
	/**
	 * ビューステートからコントロールの状態を復元します。
	 * 
	 * 
	 * @param viewState
	 *            ViewState
	 * @exception Exception
	 *                コントロールのロードできない場合
	 * 
	 */
	public void loadProperties(ViewState viewState) throws Exception {
		// Each stored value replaces whatever the field held before the load, including the
		// initial true of the two booleans.
		this.text = viewState.getString(VSKEY_TEXT);
		this.resourceKey = viewState.getString(VSKEY_RESOURCEKEY);
		// Read with getBoolean because saveProperties writes it with setBoolean. The key and the
		// type must match on both sides.
		this.enabled = viewState.getBoolean(VSKEY_ENABLED);
		this.visible = viewState.getBoolean(VSKEY_VISIBLE);
		// Restores url, which ImageLink does not do for its own url field.
		this.url = viewState.getString(VSKEY_URL);
	}

	// loadProperties ///////////////////////////////////////////////
	/**
	 * requestからコントロールの状態を復元します。
	 * 
	 * 
	 * @param request
	 *            RequestParameter
	 * @exception Exception
	 *                コントロールのロードできない場合
	 * 
	 */
	public void loadProperties(RequestParameters request) throws Exception {
	}

	// saveProperties ///////////////////////////////////////////////
	/**
	 * コントロールの状態をビューステートに保存します。
	 * 
	 * 
	 * @param viewState
	 *            状態保持クラス
	 * @exception Exception
	 *                コントロールをセーブできない場合
	 * 
	 */
	public void saveProperties(ViewState viewState) throws Exception {
		// Must write exactly the five keys that loadProperties reads, with the same types, or the
		// unpaired field is not restored.
		viewState.setString(VSKEY_TEXT, this.text);
		viewState.setString(VSKEY_RESOURCEKEY, this.resourceKey);
		viewState.setBoolean(VSKEY_ENABLED, this.enabled);
		viewState.setBoolean(VSKEY_VISIBLE, this.visible);
		viewState.setString(VSKEY_URL, this.url);
	}

	/**
	 * データのバリデーションを行います。
	 * このコントロールでは検証する値がないため、何も行いません。
	 * 
	 * @exception ValidateException
	 *                バリデーションチェックの結果、異常なデータがある場合に例外を発行します
	 */
	public void validate() throws ValidateException {
	}

	/**
	 * 入力を必須にするかしないかを決定して、データのバリデーションを行います。
	 * このコントロールでは検証する値がないため、何も行いません。
	 * 
	 * @param isRequired
	 *            true:入力を必須にします<br>
	 *            false:入力を必須にしません
	 * @exception ValidateException
	 *                バリデーションチェックの結果、異常なデータがある場合に例外を発行します
	 */
	public void validate(boolean isRequired) throws ValidateException {
	}

}

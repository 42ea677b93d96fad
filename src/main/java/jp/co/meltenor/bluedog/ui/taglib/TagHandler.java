/*
 * Base class for JSP custom tags that render a server-side Control. Each of the three final
 * lifecycle methods first reloads the tag's Control from a request attribute keyed by its id, then
 * calls an overridable hook, and wraps any Throwable in a JspException. The start phase also
 * records the id in a page-scope table and rejects a repeated id. Before its hook runs, the end
 * phase gathers page-wide data into page-context attributes: enter-key order arrays, the first
 * focus id, and onload scripts built from request attributes. Those request attributes are cleared
 * once used, so each pending script is emitted by the first tag that ends after it was set. Helper
 * methods build the JavaScript call text for postbacks and for opening windows.
 */
package jp.co.meltenor.bluedog.ui.taglib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import jp.co.meltenor.bluedog.logging.Logger;
import jp.co.meltenor.bluedog.ui.control.Control;
import jp.co.meltenor.bluedog.util.DispResources;
import jp.co.meltenor.bluedog.util.HTMLUtils;
import jp.co.meltenor.bluedog.util.MessageResources;
import jp.co.meltenor.bluedog.util.Validator;
import jp.co.meltenor.bluedog.webapp.ApplicationParameters;
import jp.co.meltenor.bluedog.webapp.Constants;
import jp.co.meltenor.bluedog.webapp.PageConfig;
import jp.co.meltenor.bluedog.webapp.PageParameters;
import jp.co.meltenor.bluedog.webapp.processor.ResponseSupport;

import org.apache.commons.beanutils.MethodUtils;

/**
 * カスタムタグ基本クラスです。
 * タグ機能を使用する場合はこのクラスを継承してください。
 * @version $Revision: 545 $,$Date: 2006-07-27 16:39:37 +0900 (Thu, 27 Jul 2006) $
 */
public abstract class TagHandler extends TagSupport {

	// Class variables -------------------------------------------------------
	private static final int MSG_RESOURCE_LENGTH = 7;
	/**
	 * getTransScript sends a token to MessageResources only when its key is exactly
	 * MSG_RESOURCE_LENGTH digits and starts with this character. Every other token is sent to
	 * DispResources.
	 */
	private static final String MSG_START_CHAR = "6";
	private static final String MSG_DEF_CHAR = "@";

	/**
	 * Name of the no-argument method that setEnterOrderIds calls by reflection through
	 * MethodUtils. Renaming getEnterOrderIds() in a subclass silently stops its ids from being
	 * registered.
	 */
	private static final String KEY_PARAM_ENTERORDERIDS = "getEnterOrderIds";
	// スクリプトイベント型パラメータのthisキーワード
	private static final String KEY_PARAM_THIS = "this";
	// スクリプトイベント型パラメータのthisキーワードの文字数
	private static final int KEY_PARAM_THIS_LENGTH = KEY_PARAM_THIS.length();
	// スクリプトイベント型パラメータのthisキーワードに対応するスクリプト
	private static final String KEY_PARAM_DOCMENT_ALL = "document.all('";

	// Class methods ---------------------------------------------------------
	/**
	 * クラスのバージョンを返します。<br>
	 * <br>
	 * @return クラスのバージョンと日付
	 */
	public static String getVersion() {
		return "$Revision: 545 $,$Date: 2006-07-27 16:39:37 +0900 (Thu, 27 Jul 2006) $";
	}


	// Fields ----------------------------------------------------------------
	/**
	 * タグに対応するコントロールインスタンスです。
	 */
	protected Control control = null;
	/**
	 * テンプレートキー情報です。
	 */
	protected String templateKey = null;
	/**
	 * Filled by checkDuplication from the page-scope table. It holds every id already started on
	 * the page, mapped to itself.
	 */
	private HashMap controlIdTable = null;


	// Methods -----------------------------------------------------------------
	/**
	 * コントロールのテンプレートキーを設定します。<br>
	 * @param key テンプレートキー
	 */
	public void setTemplateKey(String key) {
		this.templateKey = key;
	}
	
	/**
	 * コントロールのテンプレートキーを取得します。<br>
	 * @return テンプレートキー
	 */
	public String getTemplateKey() {
		return templateKey;
	}

	/**
	 * TagSupport.doStartTagをオーバーライドします。<br>
	 * 本メソッドは各カスタムタグのHTML文字を生成します。
	 * 個別タグクラスではdoStartControlTagメソッドを実装してください。<br>
	 * @return doStartControlTagメソッドが返す値
	 * @throws JspException タグ解析時の例外を示します。
	 */
	public final int doStartTag() throws JspException {
		int status = Tag.SKIP_BODY;
		
		try
		{
			// Must run before the hook, because subclasses cast and read the control field inside
			// doStartControlTag.
			getControl();
			// Runs only in the start phase, so each tag id is counted once per page.
			checkDuplication();
			
			status = doStartControlTag();

		}
		catch (Throwable e)
		{
			// Wraps checked exceptions, runtime exceptions, Errors and the duplicate-id
			// JspException alike. The original exception is kept as the cause.
			throw new JspException(e);
		}
		
		return status;
	}

	/**
	 * TagSupport.doEndTagをオーバーライドします。本メソッドは各カスタムタグのHTMLを生成します。
	 * 個別タグクラスではdoEndControlTagメソッドを実装してください。<br>
	 * @return doEndControlTagメソッドが返す値
	 * @throws JspException タグ解析時の例外を示します。
	 */
	public final int doEndTag() throws JspException
	{
		int status = Tag.SKIP_BODY;
		
		try
		{
			// Reloaded in every phase so that the hooks and the focus helpers read the Control
			// currently stored for this id.
			getControl();
			
			// Order matters here. Onload scripts are queued before the confirm and the alert.
			// setOnloadConfirm also clears the pending alert, so when a confirm is present on the
			// request no alert is produced.
			setEnterOrderIds();
			setFirstFocusId();
			setOnloadScript();
			setOnloadConfirm();
			setOnloadAert();
			status = doEndControlTag();
		}
		catch (Throwable e)
		{
			throw new JspException(e);
		}
		
		return status;
	}


	/**
	 * javax.servlet.jsp.tagext.TagSupport.doAfterBodyをオーバーライドします。<br>
	 * 本メソッドはドキュメントからdoAfterBodyControlTagメソッドを呼び出します。
	 * <br>
	 * @return doAfterBodyControlTagメソッドが返す値
	 * @throws JspException タグ解析時の例外を示します。
	 */
	public final int doAfterBody() throws JspException {
		int status = Tag.SKIP_BODY;

		try {
			// Refreshes control before the body hook, as in the other two phases.
			getControl();

			status = doAfterBodyControlTag();
		} catch (Throwable e) {
			throw new JspException(e);
		}

		return status;
	}

	/**
	 * メッセージリソースの文字列をリソース値に変換します。
	 * 
	 * @param script
	 *            スクリプト
	 * @return スクリプト
	 */
	public final String getTransScript(String script) {
		// Pairs '@' characters left to right, and each pair becomes one token. For
		// "x@6000001@y@LBL@" the tokens are "@6000001@" and "@LBL@". The key "6000001" has 7
		// digits and leads with 6, so it goes to MessageResources; "LBL" goes to DispResources. A
		// trailing unmatched '@' is left as it is. The loop bound only caps the number of
		// iterations.
		try {
			int pos = 0;
			List list = new ArrayList();
			for (int i = 0; i < script.length(); i++) {
				int start_pos = script.indexOf(MSG_DEF_CHAR, pos);
				if (start_pos < 0) {
					break;
				}
				int end_pos = script.indexOf(MSG_DEF_CHAR, start_pos + 1);
				if (end_pos < 0) {
					break;
				}
				list.add(script.substring(start_pos, end_pos + 1));
				pos = end_pos + 1;
			}
			String retValue = script;
			for (Iterator itr = list.iterator(); itr.hasNext();) {
				String orgmsg = (String) itr.next();

				// replace treats orgmsg and the resource text as literal strings. Every occurrence
				// is replaced, so a token collected twice changes nothing on its second pass.
				String msgkey = orgmsg.replaceAll(MSG_DEF_CHAR, "");
				// The key is the token with its delimiters removed. The length, the leading
				// character and the digit-only check must all pass for MessageResources to be
				// used.
				if (msgkey.length() == MSG_RESOURCE_LENGTH
						&& msgkey.startsWith(MSG_START_CHAR)
						&& Validator.isString(msgkey, "0123456789")) {
					retValue = retValue.replace(orgmsg, MessageResources
							.getText(msgkey));
				} else {
					retValue = retValue.replace(orgmsg, DispResources
							.getText(msgkey));
				}
			}
			return retValue;
		} catch (Exception e) {
			// Any failure, including a null script or an exception from a resource lookup, returns
			// the input unchanged. Replacements already made are discarded.
			return script;
		}
	}

	/**
	 * ユーザースクリプトのthisを引数のcontrolIdに変換します。
	 * @param userScript 変換対象のユーザースクリプト
	 * @param controlId 変換文字列
	 * @return 変換されたユーザースクリプト
	 */
	public String replaceUserScript(String userScript, String controlId) 
	{
		// When Validator.isEmptyCheck treats the input as empty, the result is an empty string,
		// not null.
		String ret="";
		
		// 対象文字列がnullもしくは空文字列
		if (!Validator.isEmptyCheck(userScript))
		{
			// 置換対象がthisのparamにおいて行う
			StringBuffer replaceString = new StringBuffer(userScript);
			int index = -1;
			// 置換済みの文字列は再検索しない
			int from = 0;
			
			// controlId must not be null, because String.concat throws NullPointerException on a
			// null argument.
			String afterString = KEY_PARAM_DOCMENT_ALL
								 .concat(controlId)
								 .concat("')");

			// 対象文字列のthisをすべて置換する
			while (true)
			{
				// Matches the bare substring "this" anywhere, including inside longer words. With
				// id "txt1", "f(this)" becomes "f(document.all('txt1'))".
				index = replaceString.indexOf(KEY_PARAM_THIS, from);
				
				// 置換対象無し、繰り返し処理終了
				if (index == -1)
				{
					break;
				}

				// thisを置換文字列に置き換える
				replaceString.delete(index, index+KEY_PARAM_THIS_LENGTH);
				replaceString.insert(index, afterString);
				// Searching resumes after the inserted text, so an id that itself contains "this"
				// is not rewritten again and the loop ends.
				from = index + afterString.length();
			}

			ret = replaceString.toString();
		}
				
		return ret;
	}

	/**
	 * アプリケーションのコンテキストパスを付加する。<br>
	 * <br>
	 * @param path 処理対象のパスを指定します。
	 * @return コンテキストパスを付加したパス。
	 */
	protected String makeDocumentPath(String path) {

		return ResponseSupport.makeDocumentPath(
			(HttpServletRequest)pageContext.getRequest(), path);
	}	
	
	/**
	 * コンテキストパスとコントロールに設定されているイメージ格納パスを付加する。<br>
	 * <br>
	 * @param imgFilePath ファイルパスを指定します。
	 * @return コンテキストパスをイメージ格納パスのファイルパス。
	 */
	protected String makeImageFilePath(String imgFilePath) {

		// Passes the control field, so this is meaningful only after getControl has run in the
		// current phase.
		return ResponseSupport.makeImageFilePath(
			(HttpServletRequest)pageContext.getRequest(), control, imgFilePath);
	}	
	
	/**
	 * タグハンドラーの固有動作を行います。<br>
	 * 各サブクラスにおいて動作の実装を行います。<br>
	 * @return doStartTagメソッドが返す値。通常はSKIP_BODYを返します。
	 * @throws Exception 処理にて発生した例外です。
	 */
	protected abstract int doStartControlTag() throws Exception;

	/**
	 * doEndTagメソッドから呼び出される固有タグの終了処理を行います。<br>
	 * doStartControlTagの対になるメソッドです。<br>
	 * 開始タグと終了タグで出力するHTMLの仕様・役目が異なる場合オーバーライドします。
	 * @return doEndTagメソッドが返す値。通常はEVAL_PAGE
	 * @throws Exception 処理にて発生した例外です。
	 */
	protected int doEndControlTag() throws Exception {
		// Default used when a subclass does not override it: the rest of the page is evaluated.
		return Tag.EVAL_PAGE;
	}

	/**
	 * 本体の評価後にドキュメントから呼び出される固有タグの処理を行います。<br>
	 * 必要な場合はサブクラスでオーバーライドします。<br>
	 * 
	 * @return doAfterBodyメソッドが返す値 (デフォルト実装は常にSKIP_BODYを返す)。
	 * @throws Exception 処理にて発生した例外です。
	 */
	protected int doAfterBodyControlTag() throws Exception {		
		return Tag.SKIP_BODY;
	}

	/**
	 * onload属性のイベントとして実行する関数を登録します。<br>
	 * @param onloadScript 関数を格納した文字列
	 * @throws Exception タグ解析時の例外を示します。
	 */
	protected void addOnloadScript(String onloadScript) throws Exception {

		// Page-scope list shared by every tag on the page. The list is written back every time, so
		// it exists even when onloadScript is null and nothing is added.
		List scripts =
			(List) pageContext.getAttribute(Constants.KEY_ONLOAD_SCRIPT);

		if (scripts == null) {
			scripts = new ArrayList();
		}

		if (onloadScript != null) {
			scripts.add(onloadScript);
		}

		pageContext.setAttribute(Constants.KEY_ONLOAD_SCRIPT, scripts);
	}

	/**
	 * 優先スクリプトをonload属性イベントとして実行する関数を登録します。<br>
	 * onload属性を使用する関数またはスクリプトを優先的に出力したい場合に使用します。<br>
	 * @param onloadScript 関数を格納した文字列
	 * @throws Exception タグ解析時の例外を示します。
	 */
	protected void addPriorityOnloadScript(String onloadScript)
		throws Exception {

		// Kept under a separate key from the normal onload list, which is what lets these scripts
		// be output first.
		List scripts =
			(List) pageContext.getAttribute(
				"jp.co.meltenor.bluedog.PRIORITY_ONLOAD_SCRIPTS");

		if (scripts == null) {
			scripts = new ArrayList();
		}

		if (onloadScript != null) {
			scripts.add(onloadScript);
		}

		pageContext.setAttribute(
			"jp.co.meltenor.bluedog.PRIORITY_ONLOAD_SCRIPTS",
			scripts);
	}

	/**
	 * ファンクションキーの名前をリクエストに追加します。
	 * @param funcKeyInfo 機能キーのコントロールID、名前、プロパティ情報等を格納したクラス
	 * @throws Exception タグ解析時の例外を表します。
	 */
	protected void addFunctoinKeyInfo(FunctionKeyInfo funcKeyInfo)
		throws Exception {
		// Page-scope list collected across all tags on the page. The attribute is stored even when
		// nothing is added.
		List keyInfo =
			(List) pageContext.getAttribute(Constants.KEY_FUNCKTIONKEY_INFO);
		if (keyInfo == null) {
			keyInfo = new ArrayList();
		}

		// ファンクションキーを設定していない場合は追加しない
		if (funcKeyInfo != null
			&& !Validator.isEmptyCheck(funcKeyInfo.getFunctionKey())) {

			// getPropertyName must not return null, since equals is called on it directly. An
			// empty name is logged as an error, but processing continues.
			String functionKeyName = funcKeyInfo.getPropertyName();

			if (functionKeyName.equals("")) {
				StringBuffer log = new StringBuffer(
					"The definition of FunctionKey is not found. \n");
				log.append("id : ");
				log.append(funcKeyInfo.getTargetId());
				log.append("\n");
				log.append("FunctionKey : ");
				log.append(funcKeyInfo.getFunctionKey());
				log.append("\n");

				Logger.error(log.toString());
			}

			// functionKeyNameで定義されたApplicationPropertiesがtrueの場合は
			// 制御を行わない
			if (!getApplicationProperty(functionKeyName, true)) {
				// With a default of true, the key is added only when the application parameter
				// exists and is not "true" (case ignored).
				keyInfo.add(funcKeyInfo);
			}
		}

		pageContext.setAttribute(Constants.KEY_FUNCKTIONKEY_INFO, keyInfo);
	}

	/**
	 * ポストバックするスクリプトを出力バッファに追加します。
	 * @param eventId イベントを発生させるコントロールのID
	 * @param serverEventName イベント発生に使用するイベント名
	 * @param args イベントに送る引数
	 * @param out 結果を出力するStringBuffer
	 */
	protected void appendPostBackScript(
		String eventId,
		String serverEventName,
		String[] args,
		StringBuffer out) {
		// Null out produces no output. Argument values are written between single quotes exactly
		// as given.
		if (out == null) {
			return;
		}

		// For eventId "btn1", event "click" and args {"x"}, this produces
		// postBack('btn1','click','x');
		out.append("postBack(");
		out.append("\'");
		out.append(eventId);
		out.append("\'");
		out.append(",\'");
		out.append(serverEventName);
		out.append("\'");

		if (args != null) {
			for (int i = 0; i < args.length; i++) {

				out.append(",\'");
				out.append(args[i]);
				out.append("\'");
			}
		}

		out.append(");");
	}

	/**
	 * プログレスバーを表示するポストバックするスクリプトを出力バッファに追加します。
	 * @param eventId イベントを発生させるコントロールのID
	 * @param serverEventName イベント発生に使用するイベント名
	 * @param args イベントに送る引数
	 * @param out 結果を出力するStringBuffer
	 */
	protected void appendProgressPostBackScript(
		String eventId,
		String serverEventName,
		String[] args,
		StringBuffer out) {
		if (out == null) {
			return;
		}

		// Same layout as appendPostBackScript but calls progressPostBack.
		out.append("progressPostBack(");
		out.append("\'");
		out.append(eventId);
		out.append("\'");
		out.append(",\'");
		out.append(serverEventName);
		out.append("\'");

		if (args != null) {
			for (int i = 0; i < args.length; i++) {

				out.append(",\'");
				out.append(args[i]);
				out.append("\'");
			}
		}

		out.append(");");
	}

	/**
	 * 別ウィンドウを表示するポストバックするスクリプトを出力バッファに追加します。
	 * @param eventId イベントを発生させるコントロールのID
	 * @param serverEventName イベント発生に使用するイベント名
	 * @param args イベントに送る引数
	 * @param target 開くウィンドウ名
	 * @param features ウィンドウプロパティ設定文字列
	 * @param out 結果を出力するStringBuffer
	 * @param pageContext HttpServletRequestを取得するpageContext
	 */
	protected void appendOpenWinPostBackScript(
		String eventId,
		String serverEventName,
		String[] args,
		String target,
		String features,
		StringBuffer out,
		PageContext pageContext) {

		// Uses the pageContext parameter rather than the field to reach the session.
		if (out == null) {
			return;
		}

		out.append("openWinPostBack(");

		// Null features becomes the quoted text 'null', a string, unlike
		// appendOpenWindowURLScript, which writes an unquoted null.
		if (features == null) {
			features = "null";
		}

		// getSession() creates a session if none exists. With target "sub" and session id "AB-12",
		// the result after the replacement below is "subAB__12".
		if (target != null && !target.equals("")) {
			// ターゲット名にセッションIDをつける
			ServletRequest request = pageContext.getRequest();
			
			target = new StringBuffer().append(
				target).append(
				((HttpServletRequest) request).getSession().getId()).toString();
			
		} else {
			target = "_self";
		}
		
		// セッションIDの-を__に置換する
		target = target.replaceAll("-", "__");
		
		// Produces openWinPostBack('id', 'event', 'target', 'features'[, 'arg']...); with a space
		// after each comma.
		out.append("\'");
		out.append(eventId);
		out.append("\', ");

		out.append("\'");
		out.append(serverEventName);
		out.append("\', ");

		out.append("\'");
		out.append(target);
		out.append("\', ");

		out.append("\'");
		out.append(features);
		out.append("\'");

		if (args != null) {
			for (int i = 0; i < args.length; i++) {

				out.append(", \'");
				out.append(args[i]);
				out.append("\'");
			}
		}
		out.append(");");
	}

	/**
	 * 別ウィンドウを表示するスクリプトを出力バッファに追加します。
	 * @param url 表示するURL
	 * @param target 開くウィンドウ名
	 * @param features ウィンドウプロパティ設定文字列
	 * @param out 結果を出力するStringBuffer
	 */
	protected void appendOpenWindowURLScript(
		String url,
		String target,
		String features,
		StringBuffer out) {

		if (out == null) {
			return;
		}

		boolean isFeaturesNull = false;

		// A null URL is written as an empty quoted string.
		if (url == null || url.equals("")) {
			url = "";
		}

		// Unlike the postback variant, this uses the pageContext field.
		if (target != null && !target.equals("")) {
			// ターゲット名にセッションIDをつける
			ServletRequest request = pageContext.getRequest();
			target = new StringBuffer().append(
				target).append(
				((HttpServletRequest) request).getSession().getId()).toString();

		} else {
			target = "_self";
		}

		// ウィンドウ属性がnullの場合
		if (features == null || features.equals("")) {

			// 現在のウィンドウへ遷移
			target = "_self";
			// Missing features override any target with _self. The features are then written as a
			// bare JavaScript null.
			features = "null";

			// ウィンドウ属性をnullで設定
			isFeaturesNull = true;
		}

		// セッションIDの-を__に置換する
		target = target.replaceAll("-", "__");

		out.append("openWindowURL(");

		out.append("\'");
		out.append(url);
		out.append("\'");

		out.append(",\'");
		out.append(target);
		out.append("\'");

		// For url "a.jsp", target "w" and empty features, the output is
		// openWindowURL('a.jsp','_self',null);
		if (isFeaturesNull) {
			out.append(",");
			out.append(features);
		} else {
			out.append(",\'");
			out.append(features);
			out.append("\'");
		}
		out.append(");");
	}

	// Private methods -------------------------------------------------------
	/**
	 * 一時的な処理用のコントロールを取得します。
	 * @throws Exception 解析時の例外を表します。
	 */
	private void getControl() throws Exception
	{
		// For id "txt1", the attribute read is "jp.co.meltenor.bluedog.ui.control.Control.txt1".
		// If it is absent, control becomes null.
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
						
		this.control = (Control)request.getAttribute
							(Control.class.getName() + "." +
							 id);	
	}

	/**
	 * 同じid値で一度でも呼び出されている場合、例外を発生させます。
	 * @throws JspException 解析時の例外を表します。
	 */
	private void checkDuplication() throws JspException
	{
		// The table lives in page scope, so ids are unique per page, not per request.
		this.controlIdTable =
			(HashMap)pageContext.getAttribute(Constants.KEY_CONTROLID_TABLE);
		if (controlIdTable == null)
		{
			controlIdTable = new HashMap();
		}

		// A second tag with no id also fails, since HashMap accepts a null key.
		if (controlIdTable.get(id) != null)
		{
			throw new JspException("Two or more control ID exists.");
		}
		
		controlIdTable.put(id, id);
		pageContext.setAttribute(Constants.KEY_CONTROLID_TABLE, controlIdTable);
	}

	/**
	 * フォーカスが設定無しのコントロールにタグで設定された場合に
	 * 最初のデータテーブルにフォーカスを設定されます。<br>
	 * <br>
	 * @throws JspException タグ解析時の例外を示します。
	 */
	private void setFirstFocusId() throws JspException {

		// The request attribute names the Control that should supply the first focus.
		ServletRequest request = pageContext.getRequest();

		Control firstFocusControl =
			(Control) request.getAttribute(
				Constants.KEY_FOCUS_TAG_SUPPORT);

		if (firstFocusControl == null) {
			return;
		}
		
		// Only the tag whose id matches reads the focus id. The cast throws ClassCastException if
		// that tag does not implement FocusTagSupport, and doEndTag then wraps it in a
		// JspException.
		if (firstFocusControl.getId().equals(id)) {

			String firstId = ((FocusTagSupport) this).getFirstFocusId();
			
			if (firstId == null || firstId.length() == 0) {
				return;
			}
			
			// A later matching tag would overwrite this. An empty first focus id leaves any
			// earlier value in place.
			pageContext.setAttribute(Constants.KEY_FOCUS_SUPPORT, firstId);
		}					
	}
	
	/**
	 * フォーカスが可能なコントロールから基となるIDを登録します。
	 * @throws Exception タグ解析時の例外を表します。
	 */
	private void setEnterOrderIds() throws Exception {
		
		// A TreeMap keyed by position, so iterating it follows the configured enter-key order
		// rather than the order in which tags are rendered.
		Map map =	(Map) pageContext.getAttribute(Constants.KEY_ENTERORDERIDS);
		
		if (map == null) {
			map = new TreeMap();
		}
		
		if (this instanceof FocusTagSupport) {
			
			PageConfig pageConfig = PageConfig.getInstance();
			HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
			// The request path selects the page's configuration. With no PageParameters, the
			// method returns without storing the map.
			String requestPath = (String) request.getAttribute("jp.co.meltenor.bluedog.REQUEST_PATH");
			PageParameters pageParamers = pageConfig.findPageParameters(requestPath);
			
			if (pageParamers == null) {
				return;
			}
			
			List enterOrderList = pageParamers.getEnterkeyOrders();
			int index = -1;
			String[] array = null;
			// Scans the whole list. If the id appears more than once, the last position wins.
			for (int i = 0; i < enterOrderList.size(); i++) {
				if (id.equals(enterOrderList.get(i).toString())) {
					// A null array from the tag means it is not focusable, and nothing is stored
					// for it. With orders ["txtA","txtB"] and tag "txtB" returning {"txtB"}, the
					// map gets 1 -> {"txtB"}.
					array = (String[]) MethodUtils.invokeMethod(this, KEY_PARAM_ENTERORDERIDS, null);
					index = i;
				}
			}
			if (array != null) {
				map.put(new Integer(index), array);
			}
		}
		
		pageContext.setAttribute(Constants.KEY_ENTERORDERIDS, map);
		
	}

	/**
	 * コントロールが表示されるときにアラートメッセージを表示します。
	 * @throws Exception タグ解析時の例外を表します。
	 */
	private void setOnloadAert() throws Exception {

		// アラート表示処理が設定されている場合の処理
		ServletRequest request = pageContext.getRequest();

		// The attribute holds a resource key. It is resolved through DispResources and escaped
		// before being placed inside alert("...").
		String alert = (String) request.getAttribute("jp.co.meltenor.bluedog.ALERT");

		if (alert != null) {

			alert = DispResources.getText(alert);
			StringBuffer message = new StringBuffer();
			message.append("alert(\"");
			message.append(HTMLUtils.escapeScript(alert));
			message.append("\");");

			addOnloadScript(message.toString());
			
			// Clearing the attribute means later tags on the same request do not repeat the alert.
			request.setAttribute(
				"jp.co.meltenor.bluedog.ALERT",
				null);
		}
	}

	/**
	 * コントロールが表示されるとき確認ダイアログを表示します。
	 * @throws Exception タグ解析時の例外を表します。
	 */
	private void setOnloadConfirm() throws Exception {

		// 確認ダイアログ表示処理が設定されている場合の処理
		ServletRequest request = pageContext.getRequest();

		// The flag values are appended as objects, so a missing Boolean becomes the text null. For
		// a resolved text "Save?" with the flag TRUE and async absent, the output is
		// dispConfirm("Save?",true,null);
		String confirm =
			(String) request.getAttribute("jp.co.meltenor.bluedog.CONFIRM");
		Boolean flg =
			(Boolean) request.getAttribute("jp.co.meltenor.bluedog.CONFIRM_FLG");
		Boolean async =
			(Boolean) request.getAttribute("jp.co.meltenor.bluedog.CONFIRM_ASYNC");
		
		if (confirm != null) {

			confirm = DispResources.getText(confirm);
			StringBuffer message = new StringBuffer();
			message.append("dispConfirm(\"");
			message.append(HTMLUtils.escapeScript(confirm));
			message.append("\",");
			message.append(flg);
			message.append(",");
			message.append(async);
			message.append(");\n");

			addOnloadScript(message.toString());
			request.setAttribute("jp.co.meltenor.bluedog.CONFIRM", null);
			request.setAttribute("jp.co.meltenor.bluedog.CONFIRM_FLG", null);
			request.setAttribute("jp.co.meltenor.bluedog.CONFIRM_ASYNC", null);
			// Also drops a pending alert, so a confirm suppresses it for this request.
			request.setAttribute("jp.co.meltenor.bluedog.ALERT", null);
		}

	}

	/**
	 * Boolean.valueOf yields true only for "true" in any case. Any other text gives false, and a
	 * missing parameter gives defaultValue.
	 */
	private boolean getApplicationProperty(
		String propertyName,
		boolean defaultValue) {
		ApplicationParameters applicationParameters =
			ApplicationParameters.getInstance();

		String property = applicationParameters.getParameter(propertyName);

		boolean isProperty = defaultValue;
		if (property != null) {
			isProperty = Boolean.valueOf(property).booleanValue();
		}

		return isProperty;
	}

	/**
	 * コントロールが表示されるときに指定したスクリプトを実行します。
	 * @throws Exception タグ解析時の例外を表します。
	 */
	private void setOnloadScript() throws Exception {

		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();

		String script =
			(String) request.getAttribute(
				"jp.co.meltenor.bluedog.ONLOAD_SCRIPTS");

		if (script != null) {
			StringBuffer scripts = new StringBuffer();
			scripts.append(script);


			// Every separator is removed, joining the parts into one onload entry:
			// "a();<<$sep$>>b();" becomes "a();b();".
			String separator = "<<$sep$>>";

			int cnt;
			while ((cnt = scripts.indexOf(separator)) >= 0) {
				scripts = scripts.delete(cnt, cnt + separator.length());
			}

			addOnloadScript(scripts.toString());

			// Cleared so the next tag that ends does not queue the same script again.
			request.setAttribute(
				"jp.co.meltenor.bluedog.ONLOAD_SCRIPTS",
				null);
		}
	}

}

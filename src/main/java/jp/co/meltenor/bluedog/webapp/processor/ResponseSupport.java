/*
 * Static helpers that response processors use to build JavaScript snippets and paths and to record
 * per-request data. The append methods write a call such as postBack('id','event',...) into a
 * StringBuffer the caller supplies, and do nothing when that buffer is null. Values are placed
 * between single quotes without escaping. The add methods keep lists in request attributes. Each
 * call creates the list on first use and writes it back, so later calls append in call order.
 * getTransScript swaps @key@ placeholders for resource text, and getApplicationProperty reads
 * boolean flags from ApplicationParameters.
 */
package jp.co.meltenor.bluedog.webapp.processor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import jp.co.meltenor.bluedog.logging.Logger;
import jp.co.meltenor.bluedog.ui.control.Control;
import jp.co.meltenor.bluedog.ui.taglib.FunctionKeyInfo;
import jp.co.meltenor.bluedog.util.DispResources;
import jp.co.meltenor.bluedog.util.MessageResources;
import jp.co.meltenor.bluedog.util.StringUtils;
import jp.co.meltenor.bluedog.util.Validator;
import jp.co.meltenor.bluedog.webapp.ApplicationParameters;
import jp.co.meltenor.bluedog.webapp.Constants;
import jp.co.meltenor.bluedog.webapp.ControlConfig;
import jp.co.meltenor.bluedog.webapp.ControlParameters;

/**
 * ResponseProcessor 内部で行うヘルパー系の処理を集約したクラス
 *
 */
public class ResponseSupport
{

	//クラス変数
	// メッセージキーの長さ
	private static final int MSG_RESOURCE_LENGTH = 7;

	// メッセージリソースのキーと判断するための接頭辞
	private static final String MSG_START_CHAR = "6";

	// メッセージリソースと表示用リソースの判断基準文字列
	private static final String MSG_DEF_CHAR = "@";

	// ユーザの入力するスクリプトの文字列（"this"）
	private static final String KEY_PARAM_THIS = "this";

	// ユーザの入力するスクリプトの文字列（"this"）の長さ
	private static final int KEY_PARAM_THIS_LENGTH = KEY_PARAM_THIS.length();

	// 実行スクリプト用の置き換え文字列（"document.all"）
	private static final String KEY_PARAM_DOCMENT_ALL = "document.all('";

	// JavaScriptのTag文字列
	public static final String JAVASCRIPT_TAG_START = "<script type=\"text/javascript\">";
	public static final String JAVASCRIPT_TAG_END   = "</script>";

	// JavaScriptの変数宣言文字列(var)
	public static final String JAVASCRIPT_VAR = "var";

	// JavaScriptのfunction
	public static final String JAVASCRIPT_FUNCTION = "function";

	// JavaScriptのnew Function
	public static final String JAVASCRIPT_NEW_FUNCTION = "new Function";

	// JavaScriptの括弧開始文字
	public static final String CARREBRAKED_START   = "{";
	// JavaScriptの括弧終了文字
	public static final String CARREBRAKED_END     = "}";

	// ブラー用の接尾辞
	public static final String _BLUR = "_Blur";
	public static final String _BLUR_FUNCK = "_Blur()";

	// 空白
	public static final String WHITE_SPACE = " ";


	//クラスメソッド
	/**
	 * @return バージョンと日付
	 */
	public static String getVersion()
	{
		return ("$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $");
	}

	//コントラクタ(隠蔽)
	private ResponseSupport() {
	}

	//パブリックメソッド
	/**
	 * .properties or .xml に記載されたスクリプトの Default値を返します。
	 * @param str スクリプト文字列
	 * @return Propertyファイルのデフォルト値
	 */
	public static final String getTransScript(String str) {
		// The first pass collects each @...@ span, pairing delimiters left to right, and leaves an
		// unmatched trailing @ alone. The bound on str.length() only caps the loop; the breaks end
		// it. A null str throws inside the try, and the catch returns it unchanged.
		try {
			int pos = 0;
			List list = new ArrayList();
			for (int i = 0; i < str.length(); i++) {
				int start_pos = str.indexOf(MSG_DEF_CHAR, pos);
				if (start_pos < 0) {
					break;
				}
				int end_pos = str.indexOf(MSG_DEF_CHAR, start_pos + 1);
				if (end_pos < 0) {
					break;
				}
				list.add(str.substring(start_pos, end_pos + 1));
				pos = end_pos + 1;
			}
			String retValue = str;
			Iterator itr = list.iterator();
			while (itr.hasNext()) {
				String orgmsg = (String) itr.next();
				// Example: @6000123@ gives key 6000123, which has seven digits and starts with 6,
				// so its text comes from MessageResources; @title@ fails that test and is looked
				// up in DispResources. String.replace swaps every copy of the span, so a repeated
				// placeholder is done on its first turn. Any exception during lookup returns the
				// original input with no partial replacement.
				String msgkey = orgmsg.replaceAll(MSG_DEF_CHAR, "");
				if ( (msgkey.length() == MSG_RESOURCE_LENGTH) &&
					 (msgkey.startsWith(MSG_START_CHAR)) &&
					 (Validator.isString(msgkey, "0123456789"))) {
					retValue = retValue.replace(orgmsg, MessageResources.getText(msgkey));
				}
				else {
					retValue = retValue.replace(orgmsg, DispResources.getText(msgkey));
				}
			}
			return retValue;
		}
		catch (Exception e) {
			return str;
		}
	}

	/**
	 * request 属性にファンクションキーの情報を追加します。（リクエスト毎に一つ追加されます。）
	 * @param funcKeyInfo ファンクションキーの情報
	 * @param request http servlet リクエスト
	 */
	public static void addFunctoinKeyInfo(FunctionKeyInfo funcKeyInfo, HttpServletRequest request) throws Exception
	{
		// The list is kept in a request attribute, so every caller in the same request adds to one
		// shared list.
		List keyInfo = (List) request.getAttribute(Constants.KEY_FUNCKTIONKEY_INFO);

		if (keyInfo == null)
		{
			keyInfo = new ArrayList();
		}

		// Null info or an empty function key adds nothing, but the attribute is still written, so
		// afterwards at least an empty list exists.
		if (!(funcKeyInfo == null || Validator.isEmptyCheck(funcKeyInfo.getFunctionKey())))
		{
			String functionKeyName =  funcKeyInfo.getPropertyName();
			// An empty property name is logged as a missing definition. This path returns before
			// setAttribute, so a list created just above is not stored.
			if (functionKeyName.equals(""))
			{
				StringBuffer log = new StringBuffer("The definition of FunctionKey is not found. \n");
				log.append("id : ");
				log.append(funcKeyInfo.getTargetId());
				log.append("\n");
				log.append("FunctionKey : ");
				log.append(funcKeyInfo.getFunctionKey());
				log.append("\n");
				Logger.error(log.toString());
				return;
			}
			else if (!getApplicationProperty(functionKeyName, true))
			{
				// Reached only when the named application property parses as false; a missing
				// property defaults to true, so then the info is left out.
				keyInfo.add(funcKeyInfo);
			}
		}
		request.setAttribute(Constants.KEY_FUNCKTIONKEY_INFO, keyInfo);
	}

	/**
	 * PostBackScriptを出力用バッファに追加します。
	 * @param eventId イベントを発生させたコントロールのID
	 * @param serverEventName svereventに与えるコントロールのサーバー側でのイベント名
	 * @param args dispatchからpostbackでサーバーにレスポンスする引数
	 * @param out 出力用バッファ
	 */
	public static void appendPostBackScript( String eventId, String serverEventName, String[] args, StringBuffer out)
	{
		if (out == null)
		{
			return;
		}
		// Example: eventId btn1, serverEventName click and args {a} give
		// postBack('btn1','click','a'); with args null, only the first two arguments appear.
		out.append("postBack(");

		out.append("'");
		out.append(eventId);
		out.append("'");

		out.append(",'");
		out.append(serverEventName);
		out.append("'");

		if (args != null)
		{
			for (int i = 0; i < args.length; i++)
			{
				out.append(",'");
				out.append(args[i]);
				out.append("'");
			}
		}

		out.append(");");
	}

	/**
	 * PostBackScriptを出力用バッファに追加します。
	 * プログレスバーで覆われます。
	 * @param eventId イベントを発生させたコントロールのID
	 * @param serverEventName svereventに与えるコントロールのサーバー側でのイベント名
	 * @param args dispatchからpostbackでサーバーにレスポンスする引数
	 * @param out 出力バッファ
	 */
	public static void appendProgressPostBackScript( String eventId, String serverEventName, String[] args, StringBuffer out)
	{
		if (out == null)
		{
			return;
		}
		// Same argument layout as appendPostBackScript; only the called function name differs.
		out.append("progressPostBack(");

		out.append("'");
		out.append(eventId);
		out.append("'");

		out.append(",'");
		out.append(serverEventName);
		out.append("'");

		if (args != null)
		{
			for (int i = 0; i < args.length; i++)
			{
				out.append(",'");
				out.append(args[i]);
				out.append("'");
			}
		}

		out.append(");");
	}

	/**
	 * WindowOpen後にPostBackするスクリプトを出力用バッファに追加します。
	 * @param eventId イベントを発生させたコントロールのID
	 * @param serverEventName svereventに与えるコントロールのサーバー側でのイベント名
	 * @param args dispatchからpostbackでサーバーにレスポンスする引数
	 * @param target ウィンドウターゲット
	 * @param features windowの属性
	 * @param out 出力バッファ
	 * @param request http servlet リクエスト
	 */
	public static void appendOpenWinPostBackScript( String eventId, String serverEventName, String[] args, String target, String features, StringBuffer out, HttpServletRequest request)
	{
		if (out == null)
		{
			return;
		}
		out.append("openWinPostBack(");

		// A null features becomes the text null, which is still quoted below, so the script
		// receives the string 'null'.
		if (features == null)
			features = "null";

		// A named target has the session id appended, and then every hyphen becomes a double
		// underscore. Example: target win with session id AB-12 gives winAB__12. A null or empty
		// target becomes _self. The request is used only in this branch.
		if (target != null && !target.equals(""))
			target = new StringBuffer().append(target).append(request.getSession().getId()).toString();
		else
			target = "_self";
		target = target.replaceAll("-","__");

		out.append("'");
		out.append(eventId);
		out.append("', ");

		out.append("'");
		out.append(serverEventName);
		out.append("', ");


		out.append("'");
		out.append(target);
		out.append("', ");


		out.append("'");
		out.append(features);
		out.append("'");

		if (args != null)
		{
			for (int i = 0; i < args.length; i++)
			{
				out.append(", '");
				out.append(args[i]);
				out.append("'");
			}
		}

		out.append(");");
	}

	/**
	 * openWindowURLScriptを出力バッファに追加します。
	 * @param url URL
	 * @param target ターゲット
	 * @param features windowの属性
	 * @param out 出力バッファ
	 */
	public static void appendOpenWindowURLScript( String url, String target, String features, StringBuffer out)
	{
		if (out == null)
		{
			return;
		}

		// Records that features will be written as a bare null literal rather than as a quoted
		// string.
		boolean isFeaturesNull = false;
		if (url == null || url.equals(""))
		{
			url = "";
		}
		if (target == null || target.equals(""))
		{
			target = "_self";
		}
		// An empty features also resets target to _self, replacing any target passed in. Example:
		// url a.jsp, target w and empty features give openWindowURL('a.jsp','_self',null);
		if (features == null || features.equals(""))
		{
			target = "_self";
			features = "null";
			isFeaturesNull = true;
		}
		target = target.replaceAll("-","__");

		out.append("openWindowURL(");

		out.append("'");
		out.append(url);
		out.append("'");
		out.append(",'");
		out.append(target);
		out.append("'");
		if (isFeaturesNull)
		{
			out.append(",");
			out.append(features);
		}
		else
		{
			out.append(",'");
			out.append(features);
			out.append("'");
		}
		out.append(");");
	}

	/**
	 * 属性情報を取得します．
	 * <code>ApplicationParameters</code>に指定された属性値がnullの場合は，<code>defaultValue</code>
	 * で指定した値が返ります．
	 * @param propertyName 属性名
	 * @param defaultValue 属性値のデフォルト値
	 * @return 指定属性値
	 */
	public static boolean getApplicationProperty(String propertyName, boolean defaultValue) {
		// Boolean.valueOf gives true only for the text true in any letter case. Any other non-null
		// value, such as yes or 1, gives false, and only a null parameter falls back to
		// defaultValue.
		ApplicationParameters applicationParameters = ApplicationParameters.getInstance();

		String property = applicationParameters.getParameter(propertyName);
		boolean isProperty = defaultValue;
		if (property != null)
		{
			isProperty = Boolean.valueOf(property).booleanValue();
		}
		return isProperty;
	}

	/**
	 * AjaxPostBackScriptを出力用バッファに追加します。
	 * @param eventId イベントを発生させたコントロールのID
	 * @param serverEventName svereventに与えるコントロールのサーバー側でのイベント名
	 * @param args dispatchからpostbackでサーバーにレスポンスする引数
	 * @param out 出力バッファ
	 */
	public static void appendAjaxPostBackScript( String eventId, String serverEventName, String[] args, StringBuffer out)
	{
		if (out == null)
		{
			return;
		}
		// Same argument layout as appendPostBackScript, calling ajaxPostBack instead.
		out.append("ajaxPostBack(");

		out.append("'");
		out.append(eventId);
		out.append("'");

		out.append(",'");
		out.append(serverEventName);
		out.append("'");

		if (args != null)
		{
			for (int i = 0; i < args.length; i++)
			{
				out.append(",'");
				out.append(args[i]);
				out.append("'");
			}
		}

		out.append(");");
	}

	/**
	 * ユーザの入力したスクリプトに自身のコントロールIDからJavascriptを置き換えます。
	 * @param userScript ユーザの入力したスクリプト
	 * @param controlId コントロールを識別するID
	 * @return 置き換え後のスクリプト
	 */
	public static String replaceUserScript(String userScript, String controlId) {
		String ret = "";
		// Null or empty input returns an empty string, not null.
		if (!(Validator.isEmptyCheck(userScript))) {
			StringBuffer replaceString = new StringBuffer(userScript);
			int index = 0;
			// Every occurrence of this is replaced, even inside longer words. Example: controlId
			// c1 turns this.value into document.all('c1').value.
			String afterString = KEY_PARAM_DOCMENT_ALL.concat(controlId).concat("')");
			while(true) {
				index = replaceString.indexOf(KEY_PARAM_THIS, index);
				if (index == -1) {
					break;
				}
				replaceString.delete(index, index + KEY_PARAM_THIS_LENGTH);
				replaceString.insert(index, afterString);
				// The search resumes after the inserted text, so a controlId that itself contains
				// this is not rescanned and the loop ends.
				index += afterString.length();
			}
			ret = replaceString.toString();
		}
		return ret;
	}

	/**
	 * ブラースクリプトを返します
	 * @param id コントロールID
	 * @param expression スクリプト式
	 * @return blurタグ
	 */
	public static String createBlurTag(String id, String expression) {
		// Example: id c1 and expression x() give <script type="text/javascript"> var c1_Blur;
		// c1_Blur=new Function("x()");</script>. The expression sits inside double quotes
		// unescaped.
		StringBuffer ret = new StringBuffer();
		ret.append(JAVASCRIPT_TAG_START);
		ret.append(WHITE_SPACE);
		ret.append(JAVASCRIPT_VAR);
		ret.append(WHITE_SPACE);
		ret.append(id);
		ret.append(_BLUR);
		ret.append(";");
		ret.append(WHITE_SPACE);
		ret.append(id);
		ret.append(_BLUR);
		ret.append("=");
		ret.append(JAVASCRIPT_NEW_FUNCTION);
		ret.append("(\"");
		ret.append(expression);
		ret.append("\");");
		ret.append(JAVASCRIPT_TAG_END);
		return ret.toString();
	}

	/**
	 * ファンクションのスクリプトを返します
	 * @param id コントロールID
	 * @param args 引数
	 * @param expression スクリプト式
	 * @return functionタグ
	 */
	public static String createFuncTag(String id, List args, String expression) {
		// Example: id f, args [a, b] and expression return a; give <script type="text/javascript">
		// var f=function(a,b){return a;}</script>. args must not be null; each element is written
		// with toString.
		StringBuffer ret = new StringBuffer();
		ret.append(JAVASCRIPT_TAG_START);
		ret.append(WHITE_SPACE);
		ret.append(JAVASCRIPT_VAR);
		ret.append(WHITE_SPACE);
		ret.append(id);
		ret.append("=");
		ret.append(JAVASCRIPT_FUNCTION);
		ret.append("(");
		Iterator iterator = args.iterator();
		while(iterator.hasNext()) {
			ret.append(iterator.next().toString());
			if (iterator.hasNext()) {
				ret.append(",");
			}
		}
		ret.append("){");
		ret.append(expression);
		ret.append("}");
		ret.append(JAVASCRIPT_TAG_END);
		return ret.toString();
	}

	/**
	 * 画像ファイルのパスを作成し返します。
	 * 引数のコントロールのimageRootから作成をします。
	 * @param request http serlvet request
	 * @param control コントロール
	 * @param imgFilePath ファイル名
	 * @return 画像ファイルのフルパス（return context/imageRoot/filePath）
	 */
	public static String makeImageFilePath(HttpServletRequest request, Control control, String imgFilePath) {
		ControlConfig controlConfig = ControlConfig.getInstance();
		// The configuration is looked up by the control's runtime class, not by a declared type.
		ControlParameters controlParams = controlConfig.findControlParametersImpl(control.getClass());

		//Add "/" to imageRoot and file Path Top letter if they don't have "/".
		String path = new StringBuffer().append(request.getContextPath())
						.append(StringUtils.concatStartsWith(controlParams.getImageRoot(), "/"))
						.append(StringUtils.concatStartsWith(imgFilePath, "/"))
						.toString();
		// Example: context path /app, image root img and file a.gif give /app/img/a.gif.
		return path;
	}

	/**
	 * ドキュメント上のファイルのパスを作成し返します。
	 * @param request http serlvet request
	 * @param path ファイル名
	 * @return ファイルのフルパス（return context/path）
	 */
	public static String makeDocumentPath(HttpServletRequest request, String path) {

		//Add "/" to the path Top letter if it doesn't have.
		String documentPath = new StringBuffer()
					.append(request.getContextPath())
					.append(StringUtils.concatStartsWith(path, "/"))
					.toString();
		// Example: context path /app and path doc/x.html give /app/doc/x.html; for the root
		// context getContextPath is empty, giving /doc/x.html.
		return documentPath;
	}

	/**
	 * onloadイベントで実行したいJavaScriptを指定します。
	 * @param onloadScript onloadで実行したいJavascriptスクリプト文
	 * @param request http servlet リクエスト
	 */
	public static void addOnloadScript(String onloadScript, HttpServletRequest request) throws Exception
	{
		// Scripts accumulate in call order for the whole request. A null script is skipped, but
		// the attribute is still set, so the list exists even when empty.
		List scripts = (List) request.getAttribute(Constants.KEY_ONLOAD_SCRIPT);

		if (scripts == null)
		{
			scripts = new ArrayList();
		}

		if (onloadScript != null)
		{
			scripts.add(onloadScript);
		}
		request.setAttribute(Constants.KEY_ONLOAD_SCRIPT, scripts);
	}

	/**
	 * PriorityOnloadイベントで実行したいJavaScriptを指定します。
	 * @param onloadScript onloadで実行したいJavascriptスクリプト文
	 * @param request http servlet リクエスト
	 */
	public static void addPriorityOnloadScript(String onloadScript, HttpServletRequest request) throws Exception
	{
		// Same accumulation as addOnloadScript, but under a separate attribute key, so priority
		// scripts stay apart from ordinary onload scripts.
		List scripts = (List) request.getAttribute("jp.co.meltenor.bluedog.PRIORITY_ONLOAD_SCRIPTS");

		if (scripts == null)
		{
			scripts = new ArrayList();
		}

		if (onloadScript != null)
		{
			scripts.add(onloadScript);
		}
		request.setAttribute("jp.co.meltenor.bluedog.PRIORITY_ONLOAD_SCRIPTS", scripts);
	}

	/**
	 * 処理実行中にしたいときに表示するメッセージを設定します。
	 * @param func 処理実行中に表示したいメッセージ文
	 * @param request http servlet リクエスト
	 */
	public static void addExcecuteMessage(String func, HttpServletRequest request) throws Exception
	{
		// This is a single attribute, not a list: each call replaces the previous message, so the
		// last call in a request wins.
		request.setAttribute("jp.co.meltenor.bluedog.ONLOAD_BALLON", func);

	}

}
//end of class

package jp.co.meltenor.bluedog.ui.control;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.meltenor.bluedog.webapp.UserInfo;
import jp.co.meltenor.bluedog.exception.IllegalEventException;
import jp.co.meltenor.bluedog.util.Converter;
import jp.co.meltenor.bluedog.util.DispResources;
import jp.co.meltenor.bluedog.util.StringUtils;
import jp.co.meltenor.bluedog.util.Validator;
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.ActionForward;
import jp.co.meltenor.bluedog.webapp.DispatchForward;
import jp.co.meltenor.bluedog.webapp.ForwardParameters;
import jp.co.meltenor.bluedog.webapp.InitParameters;
import jp.co.meltenor.bluedog.webapp.OpenerCallForward;
import jp.co.meltenor.bluedog.webapp.ProgressWindowForward;
import jp.co.meltenor.bluedog.webapp.RedirectForward;
import jp.co.meltenor.bluedog.webapp.RequestParameters;
import jp.co.meltenor.bluedog.webapp.ViewState;
import jp.co.meltenor.bluedog.webapp.WindowCloseForward;
import jp.co.meltenor.exception.AuthenticationException;

/**
 * Base class for screen classes. The servlet objects below are set per request through the
 * setters. Every page_* lifecycle hook is empty except page_LoginCheck.
 */
public abstract class Page implements Serializable
{

	/***
	 * getVersionメソッド<BR>
	 * このクラスのバージョンを返します。<BR>
	 * @return このクラスのバージョン
	 */
	public static String getVersion()
	{
		return ("$Revision: 1374 $,$Date: 2006-10-11 16:03:06 +0900 (Wed, 11 Oct 2006) $");
	}

	/**
	 * 定数宣言<BR>
	 * セッションへ格納するユーザ情報のkey
	 */
	private final static String KEY_SESSION_USERINFO = UserInfo.class.getName();

	/**
	 * HTTPリクエスト、レスポンス、セッションなど
	 * このページが利用する情報を保持
	 */
	protected HttpServletRequest httpRequest = null;
	/**
	 * Any method that reads httpRequest or session throws NullPointerException if the matching
	 * setter has not been called first.
	 */
	protected HttpServletResponse httpResponse = null;
	protected HttpSession session = null;
	protected ServletContext servletContext = null;
	protected RequestParameters request = null;
	protected ViewState viewState = null;

	/** HTTPクライアントがリクエストを発行するためのURLパス */
	private String path = null;
	/** 画面遷移先を示す ActionForward */
	private ActionForward forward = null;

	/**
	 * 通常送信かNEW/BACKバッチ送信かを設定します。
	 * setRegularTransmission()のデフォルトは、通常送信です。
	 * @param regular true: 通常送信 false: バッチ送信
	 */
	public void setRegularTransmission(boolean regular)
	{
		// Other code reads this attribute by the same literal key, so the string must stay exactly
		// as written.
		httpRequest.setAttribute("jp.co.meltenor.bluedog.KEY_REGULAR_TANSMISSION", new Boolean(regular));
	}

	/**
	 * 通常送信かNEW/BACKバッチ送信かを返します。
	 * @return true: 通常送信 false: バッチ送信
	 */
	public boolean getRegularTransmission()
	{
		Object o = httpRequest.getAttribute("jp.co.meltenor.bluedog.KEY_REGULAR_TANSMISSION");
		if (o == null)
		{
			// A missing attribute means regular transmission. Writing true back means later reads
			// in the same request find it set.
			setRegularTransmission(true);
			return true;
		}
		return ((Boolean) o).booleanValue();
	}

	public void setViewState(ViewState v) {
		viewState = v ;
	}
	public ViewState getViewState() {
		return ( viewState ) ;
	}

	public void setHttpRequest(HttpServletRequest req) {
		httpRequest = req ;
	}
	public HttpServletRequest getHttpRequest() {
		return ( httpRequest ) ;
	}

	public void setSession(HttpSession s) {
		session = s ;
	}
	public HttpSession getSession() {
		return ( session ) ;
	}

	public void setHttpResponse(HttpServletResponse res) {
		httpResponse = res ;
	}
	public HttpServletResponse getHttpResponse() {
		return ( httpResponse ) ;
	}

	public void setServletContext(ServletContext context) {
		servletContext = context ;
	}
	public ServletContext getServletContext() {
		return ( servletContext ) ;
	}



	/* `------------------------------------------------------------------------'
	 *   ユーザー情報
	 * .------------------------------------------------------------------------. */
	public void setUserInfo(UserInfo info)
	{
		// The key is the UserInfo class name. removeUserInfo builds the same key from
		// UserInfo.class.getName().
		session.setAttribute(KEY_SESSION_USERINFO, info);
	}

	public UserInfo getUserInfo()
	{
		return ((UserInfo) session.getAttribute(KEY_SESSION_USERINFO));
	}

	public void removeUserInfo()
	{
		session.removeAttribute(UserInfo.class.getName());
	}

	/* `------------------------------------------------------------------------'
	 *   ページ上のコントロール
	 * .------------------------------------------------------------------------. */
	public List getControls() throws Exception
	{
		List controls = new ArrayList();

		// getFields returns only public fields, inherited ones included. A control held in a
		// non-public field is never listed, and the order of the list is not specified.
		Field[] declaredFields = this.getClass().getFields();
		if (declaredFields == null || declaredFields.length <= 0)
		{
			//field情報が取得できないclassだったので、何もせず
			return controls;
		}

		for (int i = 0; i < declaredFields.length; i++)
		{
			// Fields holding null or non-Control values are skipped, because instanceof is false
			// for them.
			Object obj = declaredFields[i].get(this);
			if (obj instanceof Control)
			{
				controls.add(obj);
			}
		}

		return controls;
	}

	/***
	 * setRequestメソッド<BR>
	 * リクエストを設定します。<BR>
	 * @param parameters 設定するリクエストパラメータ
	 */
	public void setRequest(RequestParameters parameters)
	{
		request = parameters;
	}

	/***
	 * getRequestメソッド<BR>
	 * リクエストを取得します。<BR>
	 * @return 取得したリクエストパラメータ
	 */
	public RequestParameters getRequest()
	{
		return (request);
	}

	/***
	 * setPathメソッド<BR>
	 * このコントローラ自身が設定する URL パスを設定。<BR>
	 * @param controlUriPath 設定するURLパス
	 */
	public void setPath(String controlUriPath)
	{
		path = controlUriPath;
	}

	/***
	 * getPathメソッド<BR>
	 * このコントローラ自身が設定する URL パスを取得。<BR>
	 * @return 取得した URL パス
	 */
	public String getPath()
	{
		return (path);
	}


	/**
	 * 画面遷移先の ActionForward を設定します。
	 * @param actionForward 設定する ActionForward
	 */
	public void setActionForward(ActionForward actionForward)
	{
		forward = actionForward;
	}

	/***
	 * getActionForwardメソッド<BR>
	 * 設定されたActionForwardを取得して返します。<BR>
	 * @return ActionForward ActionForward
	 */
	public ActionForward getActionForward()
	{
		return (forward);
	}
	/***
	 * Forwardメソッド<BR>
	 * サーブレットフォワードを設定します。<BR>
	 * <code>DispatchForward</code>
	 * @param forwardPath 遷移先のJSP
	 * @exception IllegalEventException 進捗ウィンドウへの遷移が設定済みの場合、
	 *            または非同期通信中の場合にスロー
	 */
	public void forward(String forwardPath)
		throws IllegalEventException
	{
		// Once a ProgressWindowForward is stored under KEY_ACTION_FORWARD in the request, every
		// later transition call throws. The check reads the request attribute, not this page's
		// forward field.
		if (isProgressWindowForward())
		{
			throw new IllegalEventException("IllegalEvent Error.");
		}
		setForward(new DispatchForward(forwardPath));
	}

	/***
	 * globalRedirectメソッド<BR>
	 * 指定されたパスをそのまま使用してリダイレクトを設定します。<BR>
	 * @param redirectPath リダイレクト先のパス
	 * @param forwardParameters 設定する HTTP リクエストパラメータ
	 * @exception IllegalEventException 進捗ウィンドウへの遷移が設定済みの場合、
	 *            または非同期通信中の場合にスロー
	 */
	public void globalRedirect(String redirectPath, ForwardParameters forwardParameters)
	throws IllegalEventException
	{
			if (isProgressWindowForward())
			{
				throw new IllegalEventException("IllegalEvent Error.");
			}
			// The path is used unchanged here. redirect() instead prefixes the context path.
			setForward(new RedirectForward(
						redirectPath, createForwardParameters(forwardParameters)));
	}

	/***
	 * Redirectメソッド<BR>
	 * リダイレクトを設定します。パス指定は、コンテキストパスからの相対で指定します。<BR>
	 * フォワド時のパラメータは引数から設定可能です。<BR>
	 * <code>RedirectForward</code>
	 * @param redirectPath リダイレクト先のパス
	 * @param forwardParameters 設定する HTTP リクエストパラメータ
	 * @exception IllegalEventException 進捗ウィンドウへの遷移が設定済みの場合、
	 *            または非同期通信中の場合にスロー
	 */
	public void redirect(String redirectPath, ForwardParameters forwardParameters)
			throws IllegalEventException
	{
		if (isProgressWindowForward())
		{
			throw new IllegalEventException("IllegalEvent Error.");
		}
		setForward(new RedirectForward(
					makePath(redirectPath), createForwardParameters(forwardParameters)));
	}

	/***
	 * Redirectメソッド<BR>
	 * 進捗ダイアログを経由する遷移を設定します。パス指定は、コンテキストパスからの相対で指定します。<BR>
	 * フォワド時のパラメータは引数から設定可能です。<BR>
	 * <code>ProgressWindowForward</code><BR>
	 * @param redirectPath リダイレクト先のパス
	 * @param forwardParameters 設定する HTTP リクエストパラメータ
	 * @param forwardPath 遷移先のJSP
	 * @exception IllegalEventException 進捗ウィンドウへの遷移が設定済みの場合、
	 *            または非同期通信中の場合にスロー
	 */
	public void redirect(String redirectPath, ForwardParameters forwardParameters,
						String forwardPath)
			throws IllegalEventException
	{
		if (isProgressWindowForward())
		{
			throw new IllegalEventException("IllegalEvent Error.");
		}
		setForward(new ProgressWindowForward(
					makePath(redirectPath), createForwardParameters(forwardParameters), forwardPath));
	}

	/***
	 * parentRedirectメソッド<BR>
	 * 親画面を呼び出す遷移を設定します。
	 * フォワド時のパラメータは引数から設定可能です。<BR>
	 * <code>OpenerCallForward</code><BR>
	 * @param forwardParameters 設定する HTTP リクエストパラメータ
	 * @exception IllegalEventException 進捗ウィンドウへの遷移が設定済みの場合、
	 *            または非同期通信中の場合にスロー
	 */
	public void parentRedirect(ForwardParameters forwardParameters)
			throws IllegalEventException
	{
		if (isProgressWindowForward())
		{
			throw new IllegalEventException("IllegalEvent Error.");
		}
		setForward(new OpenerCallForward(createForwardParameters(forwardParameters)));
	}

	/***
	 * closeWindowメソッド<BR>
	 * ウィンドウを閉じる遷移を設定します。<BR>
	 * <code>WindowCloseForward</code><BR>
	 * @exception IllegalEventException 進捗ウィンドウへの遷移が設定済みの場合、
	 *            または非同期通信中の場合にスロー
	 */
	public void closeWindow()
			throws IllegalEventException
	{
		if (isProgressWindowForward())
		{
			throw new IllegalEventException("IllegalEvent Error.");
		}
		setForward(new WindowCloseForward());
	}


	/**
	 * ページがフォワードされているかどうかを返します。
	 * リクエスト属性に DispatchForward が設定されている場合に true を返します。
	 */
	public boolean isForwarded()
	{
		// HTMLResponseProcessor stores the DispatchForward under KEY_ACTION_FORWARD before it
		// dispatches; calling forward() alone does not make this return true.
		Object obj = httpRequest.getAttribute(jp.co.meltenor.bluedog.webapp.Constants.KEY_ACTION_FORWARD);
		if (obj instanceof DispatchForward)
		{
			return true;
		}
		return false;
	}


	/***
	 * setFocusメソッド<BR>
	 * ブラウザ表示後にフォーカスを設定するコントロールを設定します。<BR>
	 * @param f フォーカスを設定するコントロール
	 */
	public void setFocus(FocusSupport f)
	{
		httpRequest.setAttribute(jp.co.meltenor.bluedog.webapp.Constants.KEY_FOCUS_TAG_SUPPORT, f);
	}

	/***
	 * Alertメソッド<BR>
	 * アラートの設定を行います。<BR>
	 * @param msgNo 設定するメッセージID
	 */
	public void setAlert(String msgNo)
	{
		// The regex replaces each newline character with a space. A null msgNo throws
		// NullPointerException.
		msgNo = msgNo.replaceAll("\\n", " ");
		DispResources.getText(msgNo);

		httpRequest.setAttribute("jp.co.meltenor.bluedog.ALERT", msgNo);
	}

	/***
	 * Confirmメソッド<BR>
	 * 確認ダイアログの設定を行います。<BR>
	 * @param msgNo 設定するメッセージID
	 */
	public void setConfirm(String msgNo)
	{
		setConfirm(msgNo, true);
	}

	/***
	 * @param msgNo 設定するメッセージ
	 * @param flg   okの場合はtrue、cancelの場合はfalse
	 */
	public void setConfirm(String msgNo, boolean flg)
	{
		setConfirm(msgNo, flg, false);
	}
	/***
	 * @param msgNo 設定するメッセージ
	 * @param flg   okの場合はtrue、cancelの場合はfalse
	 * @param asyncFlg 非同期サブミットの場合はtrue、同期サブミットの場合はfalse
	 */
	public void setConfirm(String msgNo, boolean flg, boolean asyncFlg)
	{
		msgNo = msgNo.replaceAll("\\n", " ");
		DispResources.getText(msgNo);
		httpRequest.setAttribute("jp.co.meltenor.bluedog.CONFIRM", msgNo);
		httpRequest.setAttribute("jp.co.meltenor.bluedog.CONFIRM_FLG", new Boolean(flg));
		httpRequest.setAttribute("jp.co.meltenor.bluedog.CONFIRM_ASYNC", new Boolean(asyncFlg));
	}

	/***
	 * イベントControllerのライフサイクルメソッドです。<BR>
	 * ログインチェックを行います。ユーザ情報が取得できない場合は
	 * AuthenticationException をスローします。<BR>
	 * @param event ActionEvent ActionEvent
	 * @throws AuthenticationException 認証エラー。
	 * @throws Exception 基本的にはThrow処理
	 */
	public void page_LoginCheck(ActionEvent event) throws Exception
	{
		// Requires session to be set. A null UserInfo stops the request with
		// AuthenticationException.
		if (getUserInfo() == null)
		{
			throw (new AuthenticationException("Authentication Error."));
		}
	}

	/***
	 * イベントControllerのライフサイクルメソッドです。<BR>
	 * 初期化関連の処理をカバーしてください。<BR>
	 * @param event ActionEvent ActionEvent
	 * @throws Exception 基本的にはThrow処理
	 */
	public void page_Initialize(ActionEvent event) throws Exception
	{}

	/***
	 * イベントControllerのライフサイクルメソッドです。<BR>
	 * この処理で各コントロールへデータを格納してください。<BR>
	 * @param event ActionEvent ActionEvent
	 * @throws Exception 基本的にはthrow処理
	 */
	public void page_Load(ActionEvent event) throws Exception
	{}

	/***
	 * イベントControllerのライフサイクルメソッドです。<BR>
	 * ダイアログから戻った際の処理を実装します。<BR>
	 * @param event ActionEvent ActionEvent
	 * @throws Exception 基本的にはthrow処理
	 */
	public void page_DlgBack(ActionEvent event) throws Exception
	{}

	/***
	 * イベントControllerのライフサイクルメソッドです。<BR>
	 * クライアントプル時の処理を実装します。<BR>
	 * @param event ActionEvent ActionEvent
	 * @throws Exception 基本的にはthrow処理
	 */
	public void page_ClientPull(ActionEvent event) throws Exception
	{}

	/***
	 * イベントControllerのライフサイクルメソッドです。<BR>
	 * ページ終了時の処理を実装します。<BR>
	 * @param event ActionEvent ActionEvent
	 * @throws Exception 基本的にはthrow処理
	 */
	public void page_Terminate(ActionEvent event) throws Exception
	{}

	/***
	 * イベントControllerのライフサイクルメソッドです。<BR>
	 * フォワード時の処理を実装します。<BR>
	 * @param event ActionEvent ActionEvent
	 * @throws Exception 基本的にはthrow処理
	 */
	public void page_Forward(ActionEvent event) throws Exception
	{}

	/***
	 * HTTPクライアントのリサイズを行います。
	 * 幅と高さがともに正の値の場合のみ設定されます。<BR>
	 * @param width ウィンドウ幅
	 * @param height ウィンドウ高さ
	 * @param moveto ウィンドウ移動可否(true:移動する/false:移動しない)
	 */
	public void setResize(int width, int height, boolean moveto)
	{
		// If either size is zero or negative, nothing is stored, including the moveto flag.
		if (width > 0 && height > 0)
		{
			httpRequest.setAttribute("jp.co.meltenor.bluedog.KEY_PAGE_RESIZE_WIDTH", new Integer(width));
			httpRequest.setAttribute("jp.co.meltenor.bluedog.KEY_PAGE_RESIZE_HEIGHT", new Integer(height));
			httpRequest.setAttribute("jp.co.meltenor.bluedog.KEY_PAGE_IS_MOVETO", new Boolean(moveto));
			httpRequest.setAttribute("jp.co.meltenor.bluedog.KEY_RESIZE_FLAG", new Boolean(true));
			setMoveTo(moveto);
		}
	}

	/***
	 * HTTPクライアントのリサイズを行います。
	 * ウィンドウ移動ありとして処理します。<BR>
	 * @param width ウィンドウ幅
	 * @param height ウィンドウ高さ
	 */
	public void setResize(int width, int height)
	{
		setResize(width, height, true);
	}

	/***
	 * ウィンドウを移動するかどうかを設定します。<BR>
	 * @param moveto ウィンドウ移動可否(true:移動する/false:移動しない)
	 */
	public void setMoveTo(boolean moveto)
	{
		httpRequest.setAttribute("jp.co.meltenor.bluedog.KEY_PAGE_IS_MOVETO", new Boolean(moveto));
	}

	/**
	 * イベントControllerのライフサイクルメソッドです。<BR>
	 * 確認ダイアログから戻った際の処理を実装します。<BR>
	 * @param event ActionEvent ActionEvent
	 * @throws Exception 基本的にはthrow処理
	 */
	public void page_ConfirmBack(ActionEvent event) throws Exception
	{}

	private void setForward(ActionForward forward)
					throws IllegalEventException
	{
		// 非同期通信中は画面遷移できない
		String mode = httpRequest.getParameter("__HTTP_SYNC_MODE");
		// Only the exact value __HTTP_SYNC_MODE_ASYNC blocks the transition. A missing, empty or
		// any other mode lets the forward be stored.
		if (!Validator.isEmptyCheck(mode))
		{
			if ("__HTTP_SYNC_MODE_ASYNC".equals(mode))
			{
				throw new IllegalEventException(
						"The screen cannot change in the asynchronous communication.");
			}
		}
		this.forward = forward;
	}

	private boolean isProgressWindowForward()
	{
		ActionForward af =
			(ActionForward) httpRequest.getAttribute(jp.co.meltenor.bluedog.webapp.Constants.KEY_ACTION_FORWARD);
		if (af instanceof ProgressWindowForward)
		{
			return true;
		}
		return false;
	}

	/**
	 * No separator is inserted. For example, context "/app" plus "/menu.do" gives "/app/menu.do".
	 * A null path yields the context path alone.
	 */
	private String makePath(String path)
	{
		String contextPath = httpRequest.getContextPath();
		if (path != null)
		{
			contextPath = contextPath + path;
		}
		return contextPath;
	}

	private ForwardParameters createForwardParameters(ForwardParameters param)
	{
		// A null argument becomes an empty ForwardParameters, so stored forwards never carry null
		// parameters.
		if (param != null)
		{
			return param;
		}
		return new ForwardParameters();
	}

	public String getInitParameter(String key)
	{
		// An empty key returns null without consulting InitParameters.
		if (Validator.isEmptyCheck(key))
		{
			return null;
		}
		return (InitParameters.getInstance().getParameter(key));
	}

	/***
	 * HTMLが表示された直後に呼び出されるonloadイベントに実行させたいjavascriptの<br>
	 * 複数指定を行います。複数指定したjavascriptは順番に実行されます。<br>
	 * パラメータには実行させたいjavascriptを指定してください。<br>
	 * 例）alert("test");<br>
	 * @param script the script that is executed
	 */
	public void addOnloadScript(String script)
	{
		// Empty scripts are ignored. The stored string brackets every entry with separators:
		// adding "a()" then "b()" gives "<<$sep$>>a();<<$sep$>>b();<<$sep$>>". removeOnloadScript
		// depends on this layout.
		if (Validator.isEmptyCheck(script))
		{
			return;
		}
		// 末尾に";"が無かったらつける
		script = StringUtils.concatEndsWith(script, ";");
		// 末尾にreplaceするための記号を設定しておく
		script += "<<$sep$>>";

		String scripts = (String) httpRequest.getAttribute("jp.co.meltenor.bluedog.ONLOAD_SCRIPTS");
		if (Validator.isEmptyCheck(scripts))
		{
			scripts = "<<$sep$>>";
		}

		scripts += script;
		httpRequest.setAttribute("jp.co.meltenor.bluedog.ONLOAD_SCRIPTS", scripts);
	}

	/***
	 * addOnloadScript()で登録したjavascriptを削除します。<br>
	 * nullを指定した場合は登録済みのjavascriptをすべて削除します。<br>
	 * @param script 削除するjavascript
	 */
	public void removeOnloadScript(String script)
	{
		// Null clears every script, while an empty string changes nothing.
		if (script == null)
		{
			httpRequest.setAttribute("jp.co.meltenor.bluedog.ONLOAD_SCRIPTS", "");
			return;
		}

		if (script.compareTo("") == 0)
		{
			return;
		}
		StringBuffer scripts = new StringBuffer();

		String reqValue = Converter.nullToStr(httpRequest.getAttribute("jp.co.meltenor.bluedog.ONLOAD_SCRIPTS"), "");
		if (reqValue.compareTo("") == 0)
		{
			return;
		}
		scripts.append(reqValue);
		script = StringUtils.concatEndsWith(script, ";");

		// The match is exact text after the ";" is appended. So "a()" and "a();" remove the same
		// entry, but " a()" does not.
		String removeStr = StringUtils.concatStartsWith(script, "<<$sep$>>");
		int cnt;
		// Each pass deletes the leading separator plus the script and keeps the trailing
		// separator, so neighbouring entries stay bracketed. For example, removing "a()" from
		// "<<$sep$>>a();<<$sep$>>b();<<$sep$>>" leaves "<<$sep$>>b();<<$sep$>>". Duplicates are
		// all removed.
		while ((cnt = scripts.indexOf(removeStr + "<<$sep$>>")) >= 0)
		{
			scripts = scripts.delete(cnt, cnt + removeStr.length());
			// A lone separator is reset to empty, so the next addOnloadScript starts a fresh list.
			if (scripts.toString().compareTo("<<$sep$>>") == 0)
			{
				scripts = new StringBuffer();
			}
		}

		httpRequest.setAttribute("jp.co.meltenor.bluedog.ONLOAD_SCRIPTS", scripts.toString());
	}

}

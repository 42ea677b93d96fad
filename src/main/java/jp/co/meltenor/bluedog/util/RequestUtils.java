/*
 * Turns a servlet request into the framework's per-request objects and writes or logs request
 * data. createRequestParameters builds a RequestParameters, decoding the _AMPERSAND_ and _PLUS_
 * markers or delegating multipart bodies to parseFileUpload. createViewStateMap and
 * createActionEvent read that result back through getRequestParameters, so it must be stored as a
 * request attribute under KEY_REQUEST_PARAMETERS before either runs. The ActionEvent from
 * createActionEvent decides in createViewStateMap whether control states are rebuilt, and
 * createEventMethod turns it into a reflective handler lookup on the Page. The only shared mutable
 * state is the lazily cached ActionEvent Class.
 */
package jp.co.meltenor.bluedog.util;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import jp.co.meltenor.bluedog.exception.FileUploadException;
import jp.co.meltenor.bluedog.exception.IllegalEventException;
import jp.co.meltenor.bluedog.exception.IllegalViewStateException;
import jp.co.meltenor.bluedog.logging.Logger;
import jp.co.meltenor.bluedog.ui.control.Control;
import jp.co.meltenor.bluedog.ui.control.Page;
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.ActionForward;
import jp.co.meltenor.bluedog.webapp.ApplicationParameters;
import jp.co.meltenor.bluedog.webapp.DialogEvent;
import jp.co.meltenor.bluedog.webapp.DispatchForward;
import jp.co.meltenor.bluedog.webapp.ProgressWindowForward;
import jp.co.meltenor.bluedog.webapp.RequestParameters;
import jp.co.meltenor.bluedog.webapp.ViewState;
import jp.co.meltenor.bluedog.webapp.ViewStateMap;

import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.fileupload.DiskFileUpload;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUpload;

/**
 * リクエストに関するユーティリティクラスです。
 */
public class RequestUtils {
    /**
     * クラスのバージョンを取得します。
     *
     * @return クラスのバージョン（＋SubVersion）
     */
    public static String getVersion() {
        return ("$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $");
    }
    // アンダースコアと置換するもの
    /** anpersand */
    public static final String AMPERSAND = "&";
    /** ANPERSAND_ */
    public static final String _AMPERSAND = "_AMPERSAND_";
    /** プラス */
    public static final String PLUS = "+";
    /** _PLUS */
    public static final String _PLUS = "_PLUS_";

    /**
     * getRequestPath cuts the path at the last occurrence of this suffix.
     */
    private static final String SERVLET_SUFFIX = ".do";

    /**
     * Splits __EVENTARGS into the event name followed by its arguments; Pattern.split drops
     * trailing empty strings, so "click,1," yields two elements.
     */
    private static final Pattern eventArgsSpliter = Pattern
            .compile(",");

    /**
     * Lookup keys for ApplicationParameters read by parseFileUpload; the max size and threshold
     * values must parse as long and int, or the upload fails with FileUploadException.
     */
    private static final String KEY_FILE_UPLOAD_DIR = "FILE_UPLOAD_DIR";
    private static final String KEY_FILE_UPLOAD_TEMP = "FILE_UPLOAD_TEMP";
    private static final String KEY_FILE_UPLOAD_MAX_SIXE = "FILE_UPLOAD_MAX_SIZE";
    private static final String KEY_FILE_UPLOAD_THRESHOLD = "FILE_UPLOAD_THRESHOLD";

    /**
     * ActionEventクラスのキャッシュです。
     */
    static Class actionEventClass;

    /**
     * モジュール内クラスを取得して返します。
     * 
     * @param paramName クラスのFullName
     * @return 取得したクラス
     */
    static Class classForName(String paramName) {
        // Converts the checked ClassNotFoundException into NoClassDefFoundError so the call can
        // sit inside the conditional expression in createEventMethod without a throws clause.
        Class retClass = null;
        try {
            retClass = Class.forName(paramName);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return retClass;
    }

    /**
     * コンストラクタです。
     * 
     * <p>
     * <code>new RequestUtils()</code>は禁止されています。
     */
    private RequestUtils() {
    }

    /**
     * {@link RequestParameters} を生成します。
     * <p>
     * マルチパートのリクエストの場合はファイルアップロードとして処理します。<br>
     * それ以外の場合は、リクエストパラメータの値に含まれる「_AMPERSAND_」を「&amp;」に、
     * 「_PLUS_」を「+」に戻して設定します。
     * 同じ名前のパラメータが複数ある場合は、配列として設定します。
     *
     * @param request リクエスト
     * @throws FileUploadException ファイルアップロードに失敗した場合
     * @return {@link RequestParameters} 実例
     */
    public static RequestParameters createRequestParameters(
            HttpServletRequest request) throws FileUploadException {
        RequestParameters requestParameters = null;
        // Multipart bodies bypass the marker decoding below; only createViewStateMap repeats the
        // _PLUS_ restore, for __VIEWSTATE.
        if (FileUpload.isMultipartContent(request)) {
            requestParameters = parseFileUpload(request);
            return requestParameters;
        }
        requestParameters = new RequestParameters();
        Enumeration enumeration = request.getParameterNames();
        while (enumeration.hasMoreElements()) {
            String key = (String) enumeration.nextElement();
            String[] parameters = request.getParameterValues(key);
            // Names with no values are skipped, so they are absent from the result rather than
            // stored as null.
            if (parameters == null || parameters.length == 0) {
                continue;
            }
            // A single value is stored as a String and several as a String array, so callers see
            // the same shape the request had, e.g. "a_AMPERSAND_b_PLUS_c" becomes "a&b+c".
            if (parameters.length == 1) {
                String value = replaceAll(parameters[0], _AMPERSAND, AMPERSAND);// ANパーセの解除
                value = replaceAll(value, _PLUS, PLUS);// プラスの解除
                requestParameters.setParameter(key, value);
            } else {
                String[] values = new String[parameters.length];
                for (int i = 0; i < parameters.length; i++) {
                    // Each element is decoded in the same order as the single-value case:
                    // ampersand markers first, then plus markers.
                    values[i] = replaceAll(parameters[i], _AMPERSAND, AMPERSAND);
                    values[i] = replaceAll(values[i], _PLUS, PLUS);
                }
                requestParameters.setParameter(key, values);
            }
        }
        return requestParameters;
    }

    /**
     * {@link ViewStateMap} を作成して返します。
     * <p>
     * <h3>リクエストの属性にview stateがある場合</h3>
     * <ul>
     * <li>ページのviewstateを引き継ぎ、各コントロールのviewstateを新規に作成する</li>
     * </ul>
     * <h3>リクエストパラメータにview stateがある場合</h3>
     * <ul>
     * <li>デコードして復元する</li>
     * <li>ページ読込イベントの場合は、ページのviewstateを引き継ぎ、各コントロールのviewstateを新規に作成する</li>
     * </ul>
     * <h3>view stateがない場合</h3>
     * <ul>
     * <li>ページとコントロールの全viewstateを作成する</li>
     * </ul>
     *
     * @param request リクエスト
     * @param controls 該当ページのコントロールのリスト
     * @param event イベント
     * @throws IOException viewstateの復元に失敗した場合
     * @throws IllegalViewStateException viewstateが不正な場合
     * @return ViewStateMap コントロール＆ページのViewState対比表
     */
    public static ViewStateMap createViewStateMap(HttpServletRequest request,
            List controls, ActionEvent event) throws IOException,
            IllegalViewStateException {
        // A map already present as a request attribute takes priority over any __VIEWSTATE
        // parameter.
        ViewStateMap viewStateMap = (ViewStateMap) request
                .getAttribute(jp.co.meltenor.bluedog.webapp.Constants.KEY_VIEW_STATE);

        if (viewStateMap != null) {

            // Only the page's state is carried over into the new map; every control in the list
            // gets a freshly created state, discarding the old control entries.
            ViewState viewState = viewStateMap
                    .get(jp.co.meltenor.bluedog.webapp.Constants.KEY_PAGE_VIEW_STATE);
            // ページとコントロールの全viewstateを削除
            viewStateMap = new ViewStateMap(viewState);
            Iterator iter = controls.iterator();
            while (iter.hasNext()) {
                Control control = (Control) iter.next();
                viewStateMap.createViewState(control.getId());
            }

        } else {
            //RequestParametersを取得する
            RequestParameters param = getRequestParameters(request);
            // リクエストからviewStateのマップを取得します。
            String str = param.getParameter("__VIEWSTATE");
            // Without a __VIEWSTATE parameter the last branch builds everything from scratch,
            // including a new page entry.
            if (str != null) {
                // プラスの解除
                str = replaceAll(str, _PLUS, PLUS);

                // Restores _PLUS_ markers here because RequestParameters from a multipart body
                // never had them decoded; on text already decoded in createRequestParameters the
                // replace finds nothing and changes nothing.
                viewStateMap = ViewStateMap.decode(str);
                // On a page-load event the decoded control states are dropped and rebuilt exactly
                // as in the request-attribute branch, so controls start fresh on each load.
                if (event.isPageLoad()) {
                    // ページとコントロールの全viewstateを削除
                    ViewState viewState = viewStateMap
                            .get(jp.co.meltenor.bluedog.webapp.Constants.KEY_PAGE_VIEW_STATE);

                    viewStateMap = new ViewStateMap(viewState);
                    Iterator iter = controls.iterator();
                    while (iter.hasNext()) {
                        Control control = (Control) iter.next();
                        viewStateMap.createViewState(control.getId());
                    }
                }

            } else {
                viewStateMap = new ViewStateMap();
                viewStateMap.createViewState(jp.co.meltenor.bluedog.webapp.Constants.KEY_PAGE_VIEW_STATE);
                // 各コントロールのviewstateを作成
                Iterator iter = controls.iterator();
                while (iter.hasNext()) {
                    Control control = (Control) iter.next();
                    viewStateMap.createViewState(control.getId());
                }
            }
        }

        return viewStateMap;
    }

    /**
     * リクエストから{@link RequestParameters}を取得します。
     *
     * @param request リクエスト
     * @return {@link RequestParameters}
     */
    public static RequestParameters getRequestParameters(
            HttpServletRequest request) {
        // Returns null when the attribute is not set; createActionEvent and createViewStateMap
        // dereference the result without a check.
        RequestParameters param = (RequestParameters) request
                .getAttribute(jp.co.meltenor.bluedog.webapp.Constants.KEY_REQUEST_PARAMETERS);
        return param;
    }

    /**
     * イベントを生成します。
     * <p>
     * 例外発生後のディスパッチ、ターゲットの指定がない場合、
     * {@link DispatchForward} または {@link ProgressWindowForward} によるフォワードの場合は、
     * ページの読込イベント（target="page", event="load"）を生成します。<br>
     * それ以外の場合は、イベント引数の先頭をイベント名、残りをイベント引数とします。<br>
     * イベント名が"dlgBack"の場合は {@link DialogEvent} を生成します。
     *
     * @param request リクエスト
     * @throws IllegalEventException イベントの種類が生成できない場合
     * @return {@link ActionEvent}
     */
    public static ActionEvent createActionEvent(HttpServletRequest request)
            throws IllegalEventException {
        RequestParameters parameters = getRequestParameters(request);
        String target = parameters.getParameter(
                "__EVENTTARGET");

        ActionEvent ev = null;

        String eventName = null;
        String args = parameters
                .getParameter("__EVENTARGS");
        List eventArgs = null;
        // 前画面からのフォワードステートを取得
        ActionForward forward = (ActionForward) request
                .getAttribute(jp.co.meltenor.bluedog.webapp.Constants.KEY_ACTION_FORWARD);
        // Four conditions each force the same page-load event with no arguments, checked in order:
        // an exception attribute on the request, a missing __EVENTTARGET, a DispatchForward, and a
        // ProgressWindowForward.
        if (null != request.getAttribute(jp.co.meltenor.bluedog.webapp.Constants.KEY_EXCEPTION)) {
            target = "page";
            eventName = "load";
            eventArgs = new ArrayList();
        } else if (target == null) {// ターゲットがnullの場合はページ読込
            target = "page";
            eventName = "load";
            eventArgs = new ArrayList();
        } else if (forward instanceof DispatchForward) {
            target = "page";
            eventName = "load";
            eventArgs = new ArrayList();
        } else if (forward instanceof ProgressWindowForward) {
            target = "page";
            eventName = "load";
            eventArgs = new ArrayList();
        } else {
            // For __EVENTARGS "select,3,abc" the event name becomes "select" and the arguments
            // ["3", "abc"]; the copy into a new ArrayList makes the list resizable so the name can
            // be removed from the front.
            String[] argArray = eventArgsSpliter.split(args);

            if (argArray[0] == null) {
                throw new IllegalEventException("Event name does not exists."
                        + " [target=" + target + ", eventArgs=" + args);
            }
            eventName = argArray[0];
            eventArgs = new ArrayList(Arrays.asList(argArray));
            eventArgs.remove(0);
        }

        // Only the name "dlgBack" yields a DialogEvent, which also carries the raw __DIALOGPARAMS
        // value; every other name yields a plain ActionEvent.
        if (eventName.equals("dlgBack")) {
            String dailogParams = parameters
                    .getParameter("__DIALOGPARAMS");
            ev = new DialogEvent(target, eventName, eventArgs, dailogParams);
        } else {
            ev = new ActionEvent(target, eventName, eventArgs);
        }
        return ev;
    }

    /**
     * イベントを実行するメソッドを取得します。
     * <p>
     * イベントを実行するメソッドとは以下のメソッドです。
     * <p>
     * <code>
     *  public void &lt;controlId&gt;_&lt;eventName&gt;(ActionEvent)
     * </code>
     * <p>
     * eventNameの先頭は大文字になります。
     *
     * @param event イベント
     * @param page ページ
     * @throws IllegalEventException 該当するイベントがない場合
     * @return 実行するメソッド
     */
    public static java.lang.reflect.Method createEventMethod(ActionEvent event,
            Page page) throws IllegalEventException {
        Method m = null;

        // Builds the handler name as target, underscore, then the event name passed through
        // StringUtils.toUpperCaseBegin; the class comment gives "btnOk" with "click" as
        // btnOk_Click.
        StringBuffer methodName = new StringBuffer();
        methodName.append(event.getTarget()).append("_")
                .append(StringUtils.toUpperCaseBegin(event.getEventName()));

        // public でアクセス可能で最も適合したメソッドを取得
        m = MethodUtils.getAccessibleMethod(page.getClass(), methodName
                .toString(), actionEventClass == null ? (actionEventClass = RequestUtils
                .classForName("jp.co.meltenor.bluedog.webapp.ActionEvent"))
                : actionEventClass);
        // A missing handler is reported with both target and event name so the failing pair is
        // visible in the exception text.
        if (m == null) {
            StringBuffer message = new StringBuffer();
            message.append("No such event. [target=")
                    .append(event.getTarget()).append(", eventName=")
                    .append(event.getEventName()).append("]");
            throw new IllegalEventException(message.toString());
        }
        return m;
    }

    /**
     * ブラウザに対してデータを送信します。
     * 
     * @param value ブラウザに送信するデータ
     * @param out ブラウザと接続されたWriter
     * @throws IOException ブラウザへの直接的な出力時に、何らかの障害で入出力に例外が発生した場合
     */
    public static void print(Object value, JspWriter out) throws IOException {
        // Flushes explicitly when the writer does not flush itself, so the value reaches the
        // client right away.
        out.print(value);
        if (!out.isAutoFlush()) {
            out.flush();
        }
    }

    /**
     * ブラウザに対してデータを送信します。
     * 
     * @param value ブラウザに送信するデータ
     * @param context ページコンテキスト
     * @throws IOException ブラウザへの直接的な出力時に、何らかの障害で入出力に例外が発生した場合
     */
    public static void println(Object value, PageContext context)
            throws IOException {
        // Delegates to the JspWriter overload, which handles the flush.
        JspWriter out = context.getOut();
        println(value, out);
    }

    /**
     * ブラウザに対してデータを送信します。
     * 
     * @param value ブラウザに送信するデータ
     * @param out ブラウザと接続されたWriter
     * @throws IOException ブラウザへの直接的な出力時に、何らかの障害で入出力に例外が発生した場合
     */
    public static void println(Object value, JspWriter out)
            throws IOException {
        out.println(value);
        if (!out.isAutoFlush()) {
            out.flush();
        }
    }

    /**
     * リクエストされたパスを取得します。
     * <p>
     * リクエストURIからコンテキストパスと拡張子".do"以降を除いたパスを返します。
     * </p>
     *
     * @param request リクエスト
     * @return String リクエストされたパス
     */
    public static String getRequestPath(HttpServletRequest request) {
        String path = request.getRequestURI();
        String contextPath = request.getContextPath();
        // For URI "/app/order/list.do" and context path "/app", removing the context gives
        // "/order/list.do" and cutting at ".do" gives "/order/list"; the URI must contain ".do".
        path = path.substring(contextPath.length());
        int pos = path.lastIndexOf(SERVLET_SUFFIX);
        return path.substring(0, pos);
    }

    /**
     * 与えられた文字列内の文字列を置換します。
     * 
     * @param base 置換される文字列
     * @param before 置換前の文字列
     * @param after 置換後の文字列
     * @return 置換後の文字列
     */
    private static String replaceAll(String base, String before, String after) {

        // Null and empty input come back unchanged.
        if (base == null || base.length() == 0) {
            return base;
        }
        // Each pass searches from the start again and splices in the replacement, so
        // "x_PLUS_y_PLUS_" becomes "x+y+" after two passes.
        StringBuffer str = new StringBuffer(base);
        int index = -1;
        while (true) {
            if ((index = str.indexOf(before)) == -1) {
                break;
            }
            str.delete(index, index + before.length());
            str.insert(index, after);
        }
        return str.toString();
    }

    /**
     * リクエストのヘッダーをログ出力します。
     *
     * @param request リクエスト
     */
    public static void loggingHeader(HttpServletRequest request) {
        final String NL = "\n";
        StringBuffer headers = new StringBuffer("request headers.").append(NL);

        // The first line mirrors the HTTP request line: method, full URL and protocol.
        headers.append(request.getMethod()).append(" ").append(
                request.getRequestURL()).append(" ").append(
                request.getProtocol()).append(NL);
        Enumeration e = request.getHeaderNames();
        while (e.hasMoreElements()) {
            String name = (String) e.nextElement();

            // A header sent more than once produces one "name:value" line per value.
            Enumeration enumeration = request.getHeaders(name);
            while (enumeration.hasMoreElements()) {
                String header = (String) enumeration.nextElement();
                headers.append(name).append(":").append(header).append(NL);
            }
        }

        // Removes the final newline so the log entry does not end with a blank line; with no
        // headers the newline after the request line goes instead, and delete clamps the end index
        // past the length.
        int index = headers.lastIndexOf(NL);
        headers.delete(index, headers.length() + 1);

        Logger.info(headers.toString());
    }

    /**
     * リクエストパラメータをログ出力します。
     *
     * @param parameters リクエストパラメータ
     */
    public static void loggingParameters(RequestParameters parameters) {
        final String NL = "\n";
        StringBuffer params = new StringBuffer("request parameters.").append(
                NL);

        Iterator iter = parameters.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            // Every value of every key is logged on its own line, with line breaks in keys and
            // values escaped so one parameter cannot span several log lines.
            String[] values = parameters.getParameterValues(key);
            for (int i = 0; i < values.length; i++) {
                String value = values[i];
                params.append(StringUtils.escapeLineBreak(key)).append("=").append(StringUtils.escapeLineBreak(value)).append(NL);
            }
        }

        // Drops the trailing newline the same way loggingHeader does; with no parameters the
        // newline after the heading line is removed.
        int index = params.lastIndexOf(NL);
        params.delete(index, params.length() + 1);

        Logger.info(params);
    }

    /**
     * ファイルアップロードの処理を行います。
     * <p>
     * アップロードに成功した場合、そのファイルをアプリケーションパラメータ「FILE_UPLOAD_DIR」で指定した
     * ディレクトリに格納します。格納するファイル名は元ファイル名とスレッド名を使用し、2つ目以降のファイルには連番を付けます。 <br>
     * パラメータに付けられたファイルの情報は{@link RequestParameters}に設定して返します。
     *
     * @param request リクエスト
     * @throws FileUploadException
     *             ファイルアップロードに失敗した場合
     * @return {@link RequestParameters}
     */
    private static RequestParameters parseFileUpload(
            HttpServletRequest request) throws FileUploadException {
        try {
            RequestParameters requestParameters = new RequestParameters();
            // アプリケーションパラメータ取得
            ApplicationParameters param = ApplicationParameters.getInstance();
            String uploadDir = param.getParameter(KEY_FILE_UPLOAD_DIR);
            // A missing or non-numeric setting makes parse throw, which the catch below wraps into
            // FileUploadException along with any parse or write failure.
            long maxSize = Long.parseLong(param.getParameter(KEY_FILE_UPLOAD_MAX_SIXE));
            int thresholdSize = Integer.parseInt(param.getParameter(KEY_FILE_UPLOAD_THRESHOLD));
            String tempPath = param.getParameter(KEY_FILE_UPLOAD_TEMP);

            DiskFileUpload fu = new DiskFileUpload();

            // アップロードできる最大サイズを設定
            fu.setSizeMax(maxSize);
            // メモリ上に保存するサイズを設定（超えるファイルはテンポラリに保存）
            fu.setSizeThreshold(thresholdSize);
            // テンポラリディレクトリを設定
            fu.setRepositoryPath(tempPath);
            // リクエストの文字エンコーディングをヘッダーのエンコーディングとして設定
            String encoding = request.getCharacterEncoding();
            // The request encoding is used both for part headers and, below, for decoding form
            // field values, so both must come from the same charset.
            fu.setHeaderEncoding(encoding);
            List fileItems = fu.parseRequest(request);

            int fileIndex = 0;
            Iterator iter = fileItems.iterator();
            while (iter.hasNext()) {
                FileItem fileItem = (FileItem) iter.next();
                String fieldName = fileItem.getFieldName();
                // Ordinary fields are added with addParameter, while file fields are set with
                // setParameter to the client-supplied file name, even when it is empty.
                if (fileItem.isFormField()) {
                    String value = fileItem.getString(encoding);
                    requestParameters.addParameter(fieldName, value);
                } else {
                    String fullFileName = fileItem.getName();
                    requestParameters.setParameter(fieldName, fullFileName);
                    // An empty file name means the file input was left blank, so nothing is
                    // written and no file is attached.
                    if(!fullFileName.equals("")){
                        String srcFileName = null;
                        // The stored name is the bare client name plus the thread name, with a
                        // counter only from the second written file on: on thread "worker-3",
                        // "a.txt" then "b.txt" become "a.txt-worker-3" and "b.txt-worker-3-1".
                        StringBuffer newFileName = new StringBuffer(getFileName(fullFileName))
                                .append("-").append(Thread.currentThread().getName());
                        if (fileIndex > 0) {
                            newFileName.append("-").append(fileIndex);
                        }
                        // The counter advances only for files actually written, so blank file
                        // inputs do not leave gaps in the numbering.
                        fileIndex++;
                        srcFileName = newFileName.toString();
                        File f = new File(uploadDir, srcFileName);
                        // Each written file is also recorded under its field name with putFile so
                        // handlers can reach it through RequestParameters.
                        fileItem.write(f);
                        // 添付ファイルをRequestParametersにセットする。
                        requestParameters.putFile(fieldName, f);
                    }
                }
            }
            return requestParameters;
        } catch (Exception e) {
            throw new FileUploadException(e);
        }
    }

    /**
     * CLIENTパスからファイル名を取得 <br>
     * <br>
     * <b>filename属性からファイル名だけ取得する</b><br>
     * <p>
     * ファイル添付処理で使用。
     *
     * @param fullPathName フルパスファイル名
     * @return ファイル名のみ
     */
    private static String getFileName(String fullPathName) {
        String WINDOWS_FILESEPARATOR = "\\";
        String UNIX_FILESEPARATOR = "/";
        String clientFullFileName = null;

        // File.getName strips only the server platform's separator, so the checks below also
        // handle a client path written with the other convention.
        clientFullFileName = Converter
                .nullToStr(new File(fullPathName).getName(), "");
        // The backslash branch is checked first; on a Unix server "C:\docs\a.txt" keeps its
        // backslashes through getName and is cut here to "a.txt".
        if (clientFullFileName.indexOf(WINDOWS_FILESEPARATOR) != -1) {
            int subPoint = clientFullFileName
                    .lastIndexOf(WINDOWS_FILESEPARATOR);
            if (subPoint != -1) {
                clientFullFileName = clientFullFileName.substring((subPoint + 1),
                        clientFullFileName.length());
            }
        } else if (clientFullFileName.indexOf(UNIX_FILESEPARATOR) != -1) {
            // Reached only when no backslash is present; the text after the last slash is kept.
            int subPoint = clientFullFileName
                    .lastIndexOf(UNIX_FILESEPARATOR);

            if (subPoint != -1) {
                clientFullFileName = clientFullFileName.substring((subPoint + 1),
                        clientFullFileName.length());
            }
        }
        return clientFullFileName;
    }

}

/*
 * Implements a file-upload control that renders as an HTML input of type file and reads the
 * uploaded file from the request. ControlFactory sets template properties such as size, CSS class,
 * access key and script handlers from XML. Only enabled and visible travel between requests
 * through the ViewState. The file name and File come from the request under the control id.
 * createTag builds the markup, createXML wraps it for an XML response, and the focus methods
 * report the id only while the control is enabled and visible.
 */
package jp.co.meltenor.bluedog.ui.control;

import java.io.File;

import javax.servlet.http.HttpServletRequest;

import jp.co.meltenor.bluedog.exception.ValidateException;
import jp.co.meltenor.bluedog.util.Converter;
import jp.co.meltenor.bluedog.util.StringUtils;
import jp.co.meltenor.bluedog.util.Validator;
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.RequestParameters;
import jp.co.meltenor.bluedog.webapp.ViewState;
import jp.co.meltenor.bluedog.webapp.processor.ResponseSupport;
import jp.co.meltenor.bluedog.webapp.processor.XMLResponseCreator;

/**
 * ファイルブラウス実装クラス.
 * 
 */
public class FileBrowsImpl extends Control implements FocusSupport,FileBrows {
  
  /** サーバーイベント */
  public static final String EVENT_SERVER = "server";
  
  /** enableKey */
  private static final String VSKEY_ENABLED = "enabled";
  
  /** visibleKey */
  private static final String VSKEY_VISIBLE = "visible";
  
  /** 有効 */
  private boolean enabled = true;
  
  /** 表示 */
  private boolean visible = true;
  
  /** サイズ */
  private String size = null;

  /** サーバーイベントリスト */
  private String serverEvents = null;

  /** css属性 */
  private String cssClass = null;
  
  /** アクセスキー */
  private String accessKey = null;
  
  /** エラーメッセージ必須 */
  private String errRequired = null;
  
  /** OnBlur */
  private String onblur = null;

  /** OnChange */
  private String onchange = null;

  /** OnClick */
  private String onclick = null;

  /** OnFocus */
  private String onfocus = null;

  /** OnKeyDown */
  private String onkeydown = null;

  /** OnKeyPress */
  private String onkeypress = null;

  /** OnKeyUp */
  private String onkeyup = null;
  
  /** ファイル名 */
  private String fileName = null;

  /** ファイルクラス */
  private File file = null;
  
  /** editable */
  private boolean noContentEditable = false;
  
  /**
   * バージョン取得.
   * Returns bluedog version number.
   * 
   * @return version number
   */
  public static String getVersion() {
    return ("$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $");
  }
  
  /**
   * ActionEvent設定.
   * ActionEventを設定する
   * 
   * @param evt
   * @exception Exception
   */
  public void setActionEvent(ActionEvent evt) throws Exception {}

  /**
   * オブジェクトの複製を返す.
   * 
   * @return 複製
   */
  public Object clone() throws CloneNotSupportedException {
    // ControlFactory.getInstance relies on this to hand out a copy of the stored template instead
    // of the template itself.
    return super.clone();
  }

  /**
   * 入力可能／入力不可を設定する
   * 
   * @param enabled
   */
  public void setEnabled(boolean enabled) {
    // enabled and visible are the only state saved to and restored from the ViewState; enabled
    // drives the disabled attribute and whether the control takes focus.
    this.enabled = enabled;
  }

  /**
   * Enableか否かを取得する
   * 
   * @return
   */
  public boolean getEnabled() {
    return this.enabled;
  }

  /**
   * 表示する／非表示にする
   * 
   * @param visible
   */
  public void setVisible(boolean visible) {
    // A hidden control is still rendered, with visibility:hidden added to its style, and is left
    // out of the focus order.
    this.visible = visible;
  }

  public boolean getVisible() {
    return this.visible;
  }

  /**
   * サイズ（幅）を設定する
   * 
   * @param size
   */
  public void setSize(String size) {
    // Written verbatim into the size attribute; null or empty leaves the attribute out.
    this.size = size;
  }

  public String getSize() {
    return this.size;
  }
  
  /**
   * サーバイベントの設定.
   * クライアントサイドで発生したイベントをサーバサイドに伝達するためのイベント名を設定する。
   *   
   * @param serverEvents value to be set for the serverEvents
   */
  public void setServerEvents(String serverEvents) {
    // Matched by substring against each handler's event name in appendServerEvent, e.g. onchange
    // onclick makes both of those handlers post back.
    this.serverEvents = serverEvents;
  }

  /**
   * サーバーイベントの取得.
   *   
   * @return the value of serverEvents
   */
  public String getServerEvents() {
    return this.serverEvents;
  }

  /**
   * スタイルクラスの設定.
   * 外部CSSファイルに記述されている定義クラスを設定する
   * 
   * @param cssClass value to be set for the cssClass
   */
  public void setCssClass(String cssClass) {
    this.cssClass = cssClass;
  }

  /**
   * スタイルクラスの取得.
   *   
   * @return the value of cssClass
   */
  public String getCssClass() {
    return this.cssClass;
  }
  
  /**
   * アクセスキーの設定
   * アクセスキーを設定する。必須ではない。<BR>
   * 
   * @param accessKey value to be set for the accessKey
   */
  public void setAccessKey(String accessKey) {
    // Rendered only when noContentEditable is false.
    this.accessKey = accessKey;
  }

  /**
   * アクセスキーの取得.
   * 
   * @return the value of accessKey
   */
  public String getAccessKey() {
    return this.accessKey;
  }
  
  /**
   * エラー必須メッセージ設定.
   * 
   * @param errRequired value to be set for the errRequired
   */
  public void setErrRequired(String errRequired) {
    // Used as the ValidateException message when validate finds no file name.
    this.errRequired = errRequired;
  }

  /**
   * エラー必須メッセージ取得.
   * 
   * @return the value of errRequired
   */
  public String getErrRequired() {
    return this.errRequired;
  }

  /**
   * OnBlur属性設定.
   * OnBlurに登録する関数名を指定する
   * .
   * @param onblur
   */
  public void setOnblur(String onblur) {
    // The handler setters take script text that appendServerEvent places inside the HTML event
    // attribute of the same name.
    this.onblur = onblur;
  }

  /**
   * OnBlur属性取得.
   * .
   * @return 
   */
  public String getOnblur() {
    return this.onblur;
  }

  /**
   * OnChange属性設定.
   * OnChangeに登録する関数名を指定する
   * 
   * @param onchange
   */
  public void setOnchange(String onchange) {
    this.onchange = onchange;
  }

  /**
   * OnChange属性取得.
   * .
   * @return 
   */
  public String getOnchange() {
    return this.onchange;
  }

  /**
   * OnClick属性設定.
   * OnClickに登録する関数名を指定する
   * .
   * @param onclick
   */
  public void setOnclick(String onclick) {
    this.onclick = onclick;
  }

  /**
   * OnClick属性取得.
   * .
   * @return 
   */
  public String getOnclick() {
    return this.onclick;
  }

  /**
   * OnFocus属性設定.
   * OnFocusに登録する関数名を指定する
   * .
   * @param onfocus
   */
  public void setOnfocus(String onfocus) {
    this.onfocus = onfocus;
  }

  /**
   * OnFocus属性取得.
   * .
   * @return 
   */
  public String getOnfocus() {
    return this.onfocus;
  }

  /**
   * OnKeyDown属性設定.
   * OnKeyDownに登録する関数名を指定する
   * .
   * @param onkeydown
   */
  public void setOnkeydown(String onkeydown) {
    this.onkeydown = onkeydown;
  }

  /**
   * OnKeyDown属性取得.
   * .
   * @return 
   */
  public String getOnkeydown() {
    return this.onkeydown;
  }

  /**
   * OnKeyPress属性設定.
   * OnKeyPressに登録する関数名を指定する
   * .
   * @param onkeypress
   */
  public void setOnkeypress(String onkeypress) {
    this.onkeypress = onkeypress;
  }

  /**
   * OnKeyPress属性取得.
   * .
   * @return 
   */
  public String getOnkeypress() {
    return this.onkeypress;
  }

  /**
   * OnKeyUp属性設定.
   * OnKeyUpに登録する関数名を指定する
   * .
   * @param onkeyup
   */
  public void setOnkeyup(String onkeyup) {
    this.onkeyup = onkeyup;
  }

  /**
   * OnKeyUp属性取得.
   * .
   * @return 
   */
  public String getOnkeyup() {
    return this.onkeyup;
  }
  
  /**
   * editable属性設定.
   * キーボードから直接入力を許すか否かを設定する<BR>
   * 
   * @param noContentEditable
   */
  public void setNoContentEditable(boolean noContentEditable) {
    // When true, writeHtml emits fixed contentEditable and blur handlers and drops the access key
    // and every user or server event handler.
    this.noContentEditable = noContentEditable;
  }

  /**
   * editable属性取得.
   * .
   * @return 
   */
  public boolean getNoContentEditable() {
    return this.noContentEditable;
  }

  /**
   * プロパティを読み込む<BR>
   * 
   * @param viewState
   */
  public void loadProperties(ViewState viewState) throws Exception {
    // Restores the two flags written by saveProperties under the same keys; the other properties
    // come from the template and are not part of the ViewState.
    this.enabled = viewState.getBoolean(VSKEY_ENABLED);
    this.visible = viewState.getBoolean(VSKEY_VISIBLE);
  }

  /**
   * プロパティを保存する<BR>
   * 
   * @param viewState
   */
  public void saveProperties(ViewState viewState) throws Exception {
    // Must use the same keys as loadProperties(ViewState) for the round trip to restore these
    // flags.
    viewState.setBoolean(VSKEY_ENABLED, this.enabled);
    viewState.setBoolean(VSKEY_VISIBLE, this.visible);
  }
  
  /**
   * プロパティを読み込む<BR>
   * 
   * @param request
   */
  public void loadProperties(RequestParameters request) throws Exception {
    // The parameter and the uploaded file are both looked up by the control id, which writeHtml
    // also renders as the name attribute; a missing parameter gives an empty file name instead of
    // null.
    this.fileName = Converter.nullToStr(request.getParameter(super.getId()), "");
    this.file = request.getFile(super.getId());
  }

  /**
   * 必須チェックを行う<BR>
   */
  public void validate () throws ValidateException {
    
    // Checks only the file name taken from the request by the last
    // loadProperties(RequestParameters) call, not the File itself.
    if (Validator.isEmptyCheck(getFileName()))
      throw new ValidateException(getErrRequired());

  }

  /**
   * ファイル取得.
   * ファイルを返す
   * @return File
   */
  public File getFile() {
    return this.file;
  }

  /**
   * ファイル名取得.
   * ファイル名を返す
   * @return ファイル名
   */
  public String getFileName() {
    return this.fileName;
  }
  
  public String createXML(HttpServletRequest request) throws Exception {
    
    // The XML element is keyed by the control id and carries the full input tag from createTag as
    // its OUTER_HTML content.
    XMLResponseCreator xml = new XMLResponseCreator(getId());
    xml.setTag(XMLResponseCreator.OUTER_HTML, createTag(request));
    return xml.createTag();
  }
  
  /**
   * EnterOrderIds取得.
   * フォーカスｽﾄｯﾌﾟ対象コントロールの取得
   */
  public String[] getEnterOrderIds() {
    
    String[] focusId = null;

    // A disabled or hidden control returns null rather than an empty array, so callers must handle
    // null.
    if (getEnabled() && getVisible()) {
      focusId = new String[] {getId()};
    }

    return focusId;
  }

  /**
   * 最初のフォーカスを受け取るID取得.
   * フォーカスが渡される最初のコントロールのID
   * @return ID
   */
  public String getFirstFocusId() {
    
    String focusId = null;

    // Same condition as getEnterOrderIds: null unless the control is both enabled and visible.
    if (getEnabled() && getVisible()) {
      focusId = getId();
    }

    return focusId;
  }

  /**
   * フォーカスを設定できるか確認する<BR>
   * @return
   */
  public boolean isFocusabled() {

    // True exactly when the control is enabled and visible, decided through getFirstFocusId.
    if (getFirstFocusId() != null)
      return true;
    else
      return false;
  }

  /**
   * タグを出力する
   * 
   * @return 出力文字列
   * @throws Exception 
   */
  public String createTag(HttpServletRequest request) throws Exception {
    // The control id serves as the element id, the form field name and the postback target.
    String id             = getId();
    String eventId        = getId();
    int row               = 0;
    int col               = 0;
    String value          = "";
    FileBrowsImpl  fileBrows = this;
    ListCellCellProperty cellProoerty = new ListCellCellProperty();

    return writeHtml(id, eventId, row, col, value, fileBrows, request, cellProoerty);
  }

  private String writeHtml(String id
                         , String eventId
                         , int row, int col
                         , String value
                         , Control control
                         , HttpServletRequest request
                         , ListCellCellProperty cellProoerty) throws Exception {
    
    FileBrowsImpl fileBrows = (FileBrowsImpl)control;
    
    // A null value becomes an empty string, which appendServerEvent treats as no server events.
    String serverEvents = Converter.nullToStr(fileBrows.getServerEvents(), "");
    
    // writer
    StringBuffer out = new StringBuffer();
    
    
    // For id upload and size 30, enabled and visible, with no CSS class or handlers, the result is
    // an input of type file with id and name upload, size 30 and style
    // ime-mode:inactive;text-align:left.
    out.append("<input type=\"file\"");
    
    // ID, NAME
    out.append(" id=\"");
    out.append(id);
    out.append("\"");
    // name repeats the id so the posted field and file are found under the id in
    // loadProperties(RequestParameters).
    out.append(" name=\"");
    out.append(id);
    out.append("\"");

    // Enabled
    if (!fileBrows.getEnabled())
      out.append(" disabled");

    // Size
    if (fileBrows.getSize() != null && !fileBrows.getSize().equals("")) {
      out.append(" size=\"");
      out.append(fileBrows.getSize());
      out.append("\"");
    }
    
    // IME
    out.append(" style=\"ime-mode:inactive;text-align:left");
    // Visibility goes inside the same style attribute, giving ime-mode:inactive;text-align:left
    // ;visibility:hidden for a hidden control.
    if (!fileBrows.getVisible())
      out.append(" ;visibility:hidden");
    out.append("\"");
    
    // CSS-CLASS
    if (fileBrows.getCssClass() != null && !fileBrows.getCssClass().equals("")) {
      out.append(" class=\"");
      out.append(fileBrows.getCssClass());
      out.append("\"");
    }

    //==============================================================================
    // 属性を追加する
    //==============================================================================
    
    if (fileBrows.getNoContentEditable()) {

      // In this mode the element is not editable and drops focus after a click, double click or
      // change; timeoutBlur must be defined by the page's client script for these handlers to run.
      out.append(" contentEditable=\"false\""
          + " onClick=\"timeoutBlur( this.id )\""
          + " onDblclick=\"timeoutBlur( this.id )\""
          + " onChange=\"this.blur()\""
      );
    } else {
      
      // Access Key
      if (fileBrows.getAccessKey() != null && !fileBrows.getAccessKey().equals("")) {
        out.append(" accesskey=\"");
        out.append(fileBrows.getAccessKey());
        out.append("\"");
      }

      // Each handler is written only if it has user script or its name appears in serverEvents;
      // the id is passed as the postback target.
      appendServerEvent(fileBrows, id, "onblur",    serverEvents, fileBrows.getOnblur(),     out);
      appendServerEvent(fileBrows, id, "onchange",  serverEvents, fileBrows.getOnchange(),   out);
      appendServerEvent(fileBrows, id, "onclick",   serverEvents, fileBrows.getOnclick(),    out);
      appendServerEvent(fileBrows, id, "onfocus",   serverEvents, fileBrows.getOnfocus(),    out);
      appendServerEvent(fileBrows, id, "onkeydown", serverEvents, fileBrows.getOnkeydown(),  out);
      appendServerEvent(fileBrows, id, "onkeypress",serverEvents, fileBrows.getOnkeypress(), out);
      appendServerEvent(fileBrows, id, "onkeyup",   serverEvents, fileBrows.getOnkeyup(),    out);
    }
      
    out.append(" >");

    return out.toString();
  }

  /**
   * @param control
   * @param eventId
   * @param eventName
   * @param serverEvents 
   * @param userScript 
   * @param out
   */
  private void appendServerEvent(Control control, String eventId, String eventName
                , String serverEvents, String userScript, StringBuffer out) {
    
    FileBrowsImpl fileBrows = (FileBrowsImpl)control;
    
    // An empty script counts as none, the same as null.
    boolean isUserScript = 
        userScript != null && !userScript.equals("");
    
    // A substring match, so eventName only needs to appear somewhere in serverEvents.
    boolean isServerEvent = 
      serverEvents != null && !serverEvents.equals("") 
        && serverEvents.indexOf(eventName) >= 0;
    
    // When neither applies, the attribute is left off entirely.
    if (!isUserScript && !isServerEvent)
      return ;
    
    if (isUserScript || isServerEvent) {
      out.append(" ");
      out.append(eventName);
      out.append("=\"");
      // The user script comes first, passed through ResponseSupport.getTransScript and joined with
      // a semicolon by StringUtils.concatEndsWith so the postback code can follow it in the same
      // attribute.
      if (isUserScript)
        // スクリプトの連結処理
        out.append(StringUtils.concatEndsWith(ResponseSupport.getTransScript(userScript), ";"));
      
      if (isServerEvent) {
        // With both present, the postback is wrapped in if(event.returnValue != false){...}, so a
        // user script that sets event.returnValue to false stops it; e.g. onchange with user
        // script check() and server event onchange gives the converted check() followed by that
        // guarded postback.
        if (isUserScript)
          out.append("if(event.returnValue != false){");
        // The event name is the only argument, so the server can tell which client event fired
        // under the event type server.
        String[] args = { eventName };
        // getAsync, inherited from Control, chooses an Ajax postback instead of a full form
        // postback.
        if (fileBrows.getAsync())
          ResponseSupport.appendAjaxPostBackScript(eventId, EVENT_SERVER, args, out);
        else
          ResponseSupport.appendPostBackScript(eventId, EVENT_SERVER, args, out);
        if (isUserScript)
          out.append("}");
      }
      out.append("\"");
    }
  }
}

package jp.co.meltenor.bluedog.ui.control;

import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.RequestParameters;
import jp.co.meltenor.bluedog.webapp.ViewState;

/**
 * LinkLabel
 * 
 * @version $Revision: 1.2 $, $Date: 2004/07/26 12:03:47 $
 */
public class LinkLabel extends Control implements FocusSupport {

    /**
     * イベントクライアント
     * テンプレートのServerEventsを"server"に設定してください。
     */
    public static final String EVENT_SERVER = "server";

    /**
     * ビューステートキー(テキスト)
     */
    private static final String VSKEY_TEXT = "text";

    /**
     * ビューステートキー(リソースキー)
     */
    private static final String VSKEY_RESOURCEKEY = "resourceKey";

    /**
     * ビューステートキー(属性値)
     */
    private static final String VSKEY_VISIBLE = "visible";

    /**
     * バージョン取得
     * 
     * @return バージョン
     */
    public static String getVersion() {
        // Keep this string in step with the @version tag in the class comment, since both report
        // the same revision.
        return "$Revision: 1.2 $,$Date: 2004/07/26 12:03:47 $";
    }

    /**
     * setイベント
     * LinkLabel では何もしません。
     * 
     * @param e ActionEvent
     * @exception Exception 例外
     */
    public void setActionEvent(ActionEvent e) throws Exception {
    }

    /**
     * オブジェクトを複製して返します。シャロー・コピーを提供します。
     * 
     * @return オブジェクト
     * @exception CloneNotSupportedException 複製がサポートされていない場合に発生します。
     */
    public Object clone() throws CloneNotSupportedException {
    	// The copy is shallow, but every field is a String or a boolean, so a change to a field of
    	// the copy does not affect the original.
    	return super.clone() ;
    }

    /** テキスト */
    private String text = null;

    /**
     * テキストを設定します。
     * 
     * @param text テキスト
     */
    public void setText(String text) { this.text = text; }

    /**
     * テキストを取得します。
     * 
     * @return String  テキスト
     */
    public String getText() { return this.text; }

    /** リソースキー */
    private String resourceKey = null;

    /**
     * リソースキーを設定します。
     * 
     * @param resourceKey リソースキー
     */
    public void setResourceKey(String resourceKey) { this.resourceKey = resourceKey; }

    /**
     * リソースキーを取得します。
     * 
     * @return String  リソースキー
     */
    public String getResourceKey() { return this.resourceKey; }

    /** 属性 */
    private boolean visible = true;

    /**
     * 属性値を設定します。
     * 
     * @param visible true-表示、false-非表示
     */
    public void setVisible(boolean visible) { this.visible = visible; }

    /**
     * 属性値を取得します。
     * 
     * @return boolean true-表示、false-非表示
     */
    public boolean getVisible() { return this.visible; }

    /** ターゲット */
    private String target = null;

    /**
     * ターゲットを設定します。
     * 
     * @param target ターゲット
     */
    public void setTarget(String target) { this.target = target; }

    /**
     * ターゲットを取得します。
     * 
     * @return String  ターゲット
     */
    public String getTarget() { return this.target; }

	/** ターゲットのオプション */
	private String features = null;

	/**
	 * ターゲットウィンドウのオプションを設定します。
	 * @param features ターゲットのオプション
	 */
	public void setFeatures(String features){
		// Only stored here; this class does not read or save it, and it is not kept in the view
		// state.
		this.features = features ;
	}

	/**
	 * ターゲットウィンドウのオプションを取得します。
	 * @return features ターゲットのオプション
	 */
	public String getFeatures(){
		return features ;
	}

    /** リンク先 */
    private String url = null;

    /**
     * URLを設定します。
     * 
     * @param url URL
     */
    public void setUrl(String url) { this.url = url; }

    /**
     * URLを取得します。
     * 
     * @return String  URL
     */
    public String getUrl() { return this.url; }

	/** ファンクションキー */
	private String functionKey = null;

	/**
	 * ファンクションキーを設定します。
	 * @param functionKey ファンクションキー
	 */
	public void setFunctionKey(String functionKey) {
		// Only stored here; like the other template attributes, it is not written to the view
		// state.
		this.functionKey = functionKey;
	}

	/**
	 * ファンクションキーを取得します。
	 * @return String  ファンクションキー
	 */
	public String getFunctionKey() {
		return this.functionKey;
	}

	/** サーバーイベント */
	private String serverEvents = null;

	/**
	 * サーバーイベントを設定します。
	 *
	 * @param serverEvents サーバーイベント
	 */
	public void setServerEvents(String serverEvents) { this.serverEvents = serverEvents; }

	/**
	 * サーバーイベントを取得します。
	 * @return String  サーバーイベント
	 */
	public String getServerEvents() { return this.serverEvents; }

    /** CSSのクラス属性 */
    private String cssClass = null;

    /**
     * CSSのクラス属性を設定します。
     * 
     * @param cssClass CSSのクラス属性
     */
    public void setCssClass(String cssClass) { this.cssClass = cssClass; }

    /**
     * CSSのクラス属性を取得します。
     * 
     * @return String  CSSのクラス属性
     */
    public String getCssClass() { return this.cssClass; }

    /** アクセスキー */
    private String accessKey = null;

    /**
     * アクセスキーを設定します。
     * 
     * @param accessKey アクセスキー
     */
    public void setAccessKey(String accessKey) { this.accessKey = accessKey; }

    /**
     * アクセスキーを取得します。
     * 
     * @return String  アクセスキー
     */
    public String getAccessKey() { return this.accessKey; }

    /** onblur(Html) */
    private String onblur = null;

    /**
     * onblurを設定します。
     * 
     * @param onblur onblur
     */
    public void setOnblur(String onblur) { this.onblur = onblur; }

    /**
     * onblurを取得します。
     * 
     * @return String  onblur
     */
    public String getOnblur() { return this.onblur; }

    /** onclick(Html) */
    private String onclick = null;

    /**
     * onclickを設定します。
     * 
     * @param onclick onclick
     */
    public void setOnclick(String onclick) { this.onclick = onclick; }

    /**
     * onclickを取得します。
     * 
     * @return String  onclick
     */
    public String getOnclick() { return this.onclick; }

    /** onfocus(Html) */
    private String onfocus = null;

    /**
     * onfocusを設定します。
     * 
     * @param onfocus onfocus
     */
    public void setOnfocus(String onfocus) { this.onfocus = onfocus; }

    /**
     * onfocusを取得します。
     * 
     * @return String  onfocus
     */
    public String getOnfocus() { return this.onfocus; }

    /** onmousedown(Html) */
    private String onmousedown = null;

    /**
     * onmousedownを設定します。
     * 
     * @param onmousedown onmousedown
     */
    public void setOnmousedown(String onmousedown) { this.onmousedown = onmousedown; }

    /**
     * onmousedownを取得します。
     * 
     * @return String  onmousedown
     */
    public String getOnmousedown() { return this.onmousedown; }

    /** onmousemove(Html) */
    private String onmousemove = null;

    /**
     * onmousemoveを設定します。
     * 
     * @param onmousemove onmousemove
     */
    public void setOnmousemove(String onmousemove) { this.onmousemove = onmousemove; }

    /**
     * onmousemoveを取得します。
     * 
     * @return String  onmousemove
     */
    public String getOnmousemove() { return this.onmousemove; }

    /** onmouseout(Html) */
    private String onmouseout = null;

    /**
     * onmouseoutを設定します。
     * 
     * @param onmouseout onmouseout
     */
    public void setOnmouseout(String onmouseout) { this.onmouseout = onmouseout; }

    /**
     * onmouseoutを取得します。
     * 
     * @return String  onmouseout
     */
    public String getOnmouseout() { return this.onmouseout; }

    /** onmouseover(Html) */
    private String onmouseover = null;

    /**
     * onmouseoverを設定します。
     * 
     * @param onmouseover onmouseover
     */
    public void setOnmouseover(String onmouseover) { this.onmouseover = onmouseover; }

    /**
     * onmouseoverを取得します。
     * 
     * @return String  onmouseover
     */
    public String getOnmouseover() { return this.onmouseover; }

    /** onmouseup(Html) */
    private String onmouseup = null;

    /**
     * onmouseupを設定します。
     * 
     * @param onmouseup onmouseup
     */
    public void setOnmouseup(String onmouseup) { this.onmouseup = onmouseup; }

    /**
     * onmouseupを取得します。
     * 
     * @return String  onmouseup
     */
    public String getOnmouseup() { return this.onmouseup; }

    /* (non-Javadoc)
     * @see jp.co.meltenor.bluedog.ui.control.Control#loadProperties(jp.co.meltenor.bluedog.webapp.RequestParameters)
     */
    public void loadProperties(RequestParameters request) throws Exception {
	}

    /* (non-Javadoc)
     * @see jp.co.meltenor.bluedog.ui.control.Control#loadProperties(jp.co.meltenor.bluedog.webapp.ViewState)
     */
    public void loadProperties(ViewState viewState) throws Exception {
        // Only text, resourceKey and visible are restored from the view state. The other
        // properties (url, target, features, the event handlers and so on) keep whatever values
        // this instance already holds.
        text = viewState.getString(VSKEY_TEXT);
        resourceKey = viewState.getString(VSKEY_RESOURCEKEY);
        // The key names must match the ones written in saveProperties, or the value silently reads
        // back as the view state's default.
        visible = viewState.getBoolean(VSKEY_VISIBLE);
	}

    /* (non-Javadoc)
     * @see jp.co.meltenor.bluedog.ui.control.Control#saveProperties(jp.co.meltenor.bluedog.webapp.ViewState)
     */
    public void saveProperties(ViewState viewState) throws Exception {
        // These are the same three properties that loadProperties reads back. A property added
        // here must also be read there, under the same key, to survive the round trip.
        viewState.setString(VSKEY_TEXT, text);
        viewState.setString(VSKEY_RESOURCEKEY, resourceKey);
        viewState.setBoolean(VSKEY_VISIBLE, visible);
	}

}

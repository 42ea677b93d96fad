package jp.co.meltenor.bluedog.ui.control;

import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.RequestParameters;
import jp.co.meltenor.bluedog.webapp.ViewState;

/**
 * リンクとして動作するbd:ImageLinkタグになります。
 * 指定画像をクリックすると指定した画面へ画面遷移します。
 * このタグでは画像をリンクとして使用します。リンクはaタグを生成します。
 *
 * btnprop.xslで使用するプロパティです。
 * 既存のタグと同じものは記載しておりません。詳細については既存のbtnprop.xslを参照してください。
 */
public class ImageLink extends Control implements FocusSupport
{

	// Class variables -----------------------------------------------

	// Class method --------------------------------------------------
	// getVersion ///////////////////////////////////////////////////////
	/**
	 * バージョン情報を取得します。バージョン情報にはCVSのRevision及び、
	 * Timestampの情報を保持しています。例えば、バージョン情報は以下の
	 * ようになります。 <p><blockquote><pre>
	 * $Revision: 1.2 $,$Date: 2004/07/26 12:03:47 $
	 * </pre></blockquote><p>
	 * <tt>$</tt>Revision<tt>$</tt>はRevision番号、
	 * <tt>$</tt>Date<tt>$</tt>はチェックイン日付及び時刻になります。
	 * この例ではRevision 1.2を示しています。
	 *
	 * @return バージョン情報
	 */
	public static String getVersion()
	{
		// A fixed keyword string that is returned unchanged, never computed.
		return "$Revision: 1.2 $,$Date: 2004/07/26 12:03:47 $";
	}

	// Constructors --------------------------------------------------
	// Public methods ------------------------------------------------
	// setActionEvent ////////////////////////////////////////////////////////////
	/**
	 * イベントと実処理を行うActionEventを設定します<br>
	 * ActionEventはユーザーが指定します。
	 *
	 * @param		e		イベント用のActionEvent
	 * @exception	Exception アクションで発生した例外は通知します。
	 */
	public void setActionEvent(ActionEvent e) throws Exception
	{
	}

	// Property Fields -----------------------------------------------
	/**
	 *  イベント  <br>
	 *  サーバサイドで処理するイベントを指定します。
	 */
	public static final String EVENT_SERVER = "server";

    /**
     * View-state key for src, shared by load and save so the names stay paired. It has no
     * control-specific prefix.
     */
    private static final String VSKEY_SRC = "src";
    /**
     * View-state key for visible, with the same pairing rule.
     */
    private static final String VSKEY_VISIBLE = "visible";

	/**
	 * Only src and visible are persisted. All other fields, url included, keep this instance's
	 * current values through loadProperties(ViewState).
	 */
	private String src = null;
	/**
	 * Starts true, so the link is shown unless it is set to false or a stored false is loaded.
	 */
	private boolean visible = true;
	/**
	 * Stored exactly as given, with no check or default applied to null or empty input.
	 */
	private String border = null;
	private String target = null;
	private String features = null;
	/**
	 * Unlike in LinkButton, url is not written to the view state in this class.
	 */
	private String url = null;
	private String functionKey = null;
	private String serverEvents = null;
    private String cssClass = null;
    private String accessKey = null;
	/**
	 * Event handler text for the matching element event, kept as an opaque string.
	 */
	private String onblur = null;
	private String onclick = null;
	private String onfocus = null;
    private String onmousedown = null;
	private String onmousemove = null;
	private String onmouseout = null;
	private String onmouseover = null;
	private String onmouseup = null;

	// clone ////////////////////////////////////////////////////////////
	/**
	 * Controlのクローンを作ります。
	 * 各プロパティも同じ値へコピーされます。
	 * @return クローンオブジェクト
	 * @exception java.lang.CloneNotSupportedException クローン処理であふれが発生した場合
	 *
	 */
	public Object clone() throws java.lang.CloneNotSupportedException
	{
		// Every field declared here is a String or a boolean. Replacing a value on the clone
		// cannot change the original.
		return super.clone();
	}

    // Accessor Methods ---------------------------------------------
	/**
	 *  イメージ  <br>
	 *  src属性 <br>
	 *  @param		 src
	 */
	public void setSrc(String src)
	{
		this.src = src;
	}
	/**
	 *  イメージ  <br>
	 *  src属性 <br>
	 *  @return	     指定したsrc属性を返します。
	 */
	public String getSrc()
	{
		return this.src;
	}
	/**
	 *  イメージ  <br>
	 *  表示属性 <br>
	 *  @param		 visible
	 */
	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}
	/**
	 *  イメージ  <br>
	 *  表示属性 <br>
	 *  @return	     指定した表示属性を返します。
	 */
	public boolean getVisible()
	{
		return this.visible;
	}
	/**
	 *  イメージ  <br>
	 *  ボーダー <br>
	 *  @param		 border
	 */
	public void setBorder(String border)
	{
		this.border = border;
	}
	/**
	 *  イメージ  <br>
	 *  ボーダー <br>
	 *  @return	     指定したboarder属性を返します。
	 */
	public String getBorder()
	{
		return this.border;
	}
	/**
	 *  イメージ  <br>
	 *  対象フレーム <br>
	 *  @param		 target
	 */
	public void setTarget(String target)
	{
		this.target = target;
	}
	/**
	 *  イメージ  <br>
	 *  対象フレーム <br>
	 *  @return	     指定したtarget属性を返します。
	 */
	public String getTarget()
	{
		return this.target;
	}
	/**
	 *  イメージ  <br>
	 *  ポップアップウインドウ属性 <br>
	 *  @param		 features
	 */
	public void setFeatures(String features)
	{
		this.features = features;
	}
	/**
	 *  イメージ  <br>
	 *  ポップアップウインドウ属性 <br>
	 *  @return	     指定したfeatures属性を返します。
	 */
	public String getFeatures()
	{
		return this.features;
	}
	/**
	 *  イメージ  <br>
	 *  URL  <br>
	 *  @param		 url
	 */
	public void setUrl(String url)
	{
		this.url = url;
	}
	/**
	 *  イメージ  <br>
	 *  URL  <br>
	 *  @return	     指定したURLを返します。
	 */
	public String getUrl()
	{
		return this.url;
	}
	/**
	 *  イメージ  <br>
	 *  ファンクションキー  <br>
	 *  @param		 functionKey
	 */
	public void setFunctionKey(String functionKey)
	{
		this.functionKey = functionKey;
	}
	/**
	 *  イメージ  <br>
	 *  ファンクションキー  <br>
	 *  @return	     指定したファンクションキーを返します。
	 */
	public String getFunctionKey()
	{
		return this.functionKey;
	}
	/**
	 *  イメージ  <br>
	 *  サーバサイドイベント  <br>
	 *  @param		 serverEvents
	 */
	public void setServerEvents(String serverEvents)
	{
		this.serverEvents = serverEvents;
	}
	/**
	 *  イメージ  <br>
	 *  サーバサイドイベント  <br>
	 *  @return	     指定したサーバサイドイベントを返します。
	 */
	public String getServerEvents()
	{
		return this.serverEvents;
	}
	/**
	 *  イメージ  <br>
	 *  CSSクラス  <br>
	 *  @param		 cssClass
	 */
	public void setCssClass(String cssClass)
	{
		this.cssClass = cssClass;
	}
	/**
	 *  イメージ  <br>
	 *  CSSクラス  <br>
	 *  @return	     指定したCSSクラスを返します。
	 */
	public String getCssClass()
	{
		return this.cssClass;
	}
	/**
	 *  イメージ  <br>
	 *  キーボードショートカット  <br>
	 *  @param		 accessKey
	 */
	public void setAccessKey(String accessKey)
	{
		this.accessKey = accessKey;
	}
	/**
	 *  イメージ  <br>
	 *  キーボードショートカット  <br>
	 *  @return	     指定したキーボードショートカットを返します。
	 */
	public String getAccessKey()
	{
		return this.accessKey;
	}
	/**
	 *  イメージ  <br>
	 *  ボタンが非活性になったときのイベント <br>
	 *  @param		 onblur
	 */
	public void setOnblur(String onblur)
	{
		this.onblur = onblur;
	}
	/**
	 *  イメージ  <br>
	 *  ボタンが非活性になったときのイベント <br>
	 *  @return	     指定したボタンが非活性になったときのイベントを返します。
	 */
	public String getOnblur()
	{
		return this.onblur;
	}
	/**
	 *  イメージ  <br>
	 *  ボタンがクリックしたときのイベント <br>
	 *  @param		 onclick
	 */
	public void setOnclick(String onclick)
	{
		this.onclick = onclick;
	}
	/**
	 *  イメージ  <br>
	 *  ボタンがクリックしたときのイベント <br>
	 *  @return	     指定したボタンがクリックしたときのイベントを返します。
	 */
	public String getOnclick()
	{
		return this.onclick;
	}
	/**
	 *  イメージ  <br>
	 *  ボタンが活性になったときのイベント <br>
	 *  @param		 onfocus
	 */
	public void setOnfocus(String onfocus)
	{
		this.onfocus = onfocus;
	}
	/**
	 *  イメージ  <br>
	 *  ボタンが活性になったときのイベント <br>
	 *  @return	     指定したボタンが活性になったときのイベントを返します。
	 */
	public String getOnfocus()
	{
		return this.onfocus;
	}
	/**
	 *  イメージ  <br>
	 *  マウスのボタンを押したときのイベント <br>
	 *  @param		 onmousedown
	 */
	public void setOnmousedown(String onmousedown)
	{
		this.onmousedown = onmousedown;
	}
	/**
	 *  イメージ  <br>
	 *  マウスのボタンを押したときのイベント <br>
	 *  @return	     指定したマウスのボタンを押したときのイベントを返します。
	 */
	public String getOnmousedown()
	{
		return this.onmousedown;
	}
	/**
	 *  イメージ  <br>
	 *  マウスポインタが移動したときのイベント <br>
	 *  @param		 onmousemove
	 */
	public void setOnmousemove(String onmousemove)
	{
		this.onmousemove = onmousemove;
	}
	/**
	 *  イメージ  <br>
	 *  マウスポインタが移動したときのイベント <br>
	 *  @return	     指定したマウスポインタが移動したときのイベントを返します。
	 */
	public String getOnmousemove()
	{
		return this.onmousemove;
	}
	/**
	 *  イメージ  <br>
	 *  マウスポインタが外に出たときのイベント <br>
	 *  @param		 onmouseout
	 */
	public void setOnmouseout(String onmouseout)
	{
		this.onmouseout = onmouseout;
	}
	/**
	 *  イメージ  <br>
	 *  マウスポインタが外に出たときのイベント <br>
	 *  @return	     指定したマウスポインタが外に出たときのイベントを返します。
	 */
	public String getOnmouseout()
	{
		return this.onmouseout;
	}
	/**
	 *  イメージ  <br>
	 *  マウスポインタをあわせたときのイベント <br>
	 *  @param		 onmouseover
	 */
	public void setOnmouseover(String onmouseover)
	{
		this.onmouseover = onmouseover;
	}
	/**
	 *  イメージ  <br>
	 *  マウスポインタをあわせたときのイベント <br>
	 *  @return	     指定したマウスポインタをあわせたときのイベントを返します。
	 */
	public String getOnmouseover()
	{
		return this.onmouseover;
	}
	/**
	 *  イメージ  <br>
	 *  マウスのボタンを離したときのイベント <br>
	 *  @param		 onmouseup
	 */
	public void setOnmouseup(String onmouseup)
	{
		this.onmouseup = onmouseup;
	}
	/**
	 *  イメージ  <br>
	 *  マウスのボタンを離したときのイベント <br>
	 *  @return	     指定したマウスのボタンを離したときのイベントを返します。
	 */
	public String getOnmouseup()
	{
		return this.onmouseup;
	}


	// Public methods ----------------------------------------------
    // loadProperties ///////////////////////////////////////////////
	/**
	 * ビューステートからコントロールの状態を復元します。
	 *
	 *
	 * @param       viewState     ViewState
	 * @exception	Exception	コントロールのロードできない場合
	 *
	 */
	public void loadProperties(ViewState viewState) throws Exception
	{
        // Replaces any src set before the load with the value stored under VSKEY_SRC.
        this.src = viewState.getString(VSKEY_SRC);
        // The stored value replaces the current one, including the initial true.
        this.visible = viewState.getBoolean(VSKEY_VISIBLE);
	}

    // loadProperties ///////////////////////////////////////////////
    /**
     * requestからコントロールの状態を復元します。
     *
     *
     * @param       request     RequestParameter
     * @exception   Exception   コントロールのロードできない場合
     *
     */
    public void loadProperties(RequestParameters request) throws Exception
    {
    }

	// saveProperties ///////////////////////////////////////////////
	/**
	 * コントロールの状態をビューステートに保存します。
	 *
	 *
	 * @param       viewState     状態保持クラス
	 * @exception	Exception	コントロールをセーブできない場合
	 *
	 */
	public void saveProperties(ViewState viewState) throws Exception
	{
		// Must write exactly the keys that loadProperties reads, or the unpaired field is not
		// restored.
		viewState.setString(VSKEY_SRC,this.src);
		// Written as a boolean to match getBoolean on load.
		viewState.setBoolean(VSKEY_VISIBLE,this.visible);
	}

}

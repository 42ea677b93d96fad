package jp.co.meltenor.bluedog.ui.control;

import jp.co.meltenor.bluedog.webapp.ActionEvent;

/**
 * クリックするとサーバーにデータをポストするラベルのコントロールです。<br>
 * <br>
 * <ul>
 * <li>Text … ラベルのキャプションを指定します。</li>
 * <li>Visible … ラベルの表示・非表示を指定します。</li>
 * <li>Target … クリックされたときに表示するURLを持つフレームまたはウィンドウの名前を指定します。</li>
 * <li>FunctionKey … クライアントでファンクションキーが押されたときに、「ファンクションキーマップテーブル」を<br>
 * 検索するためのキーを指定します。</li>
 * <li>BeforeConfirm … クリックするとき、ポストに先立って確認のダイアログを表示するときのメッセージを指定します。</li>
 * <li>OnconfirmOK … BeforeConfirmが設定されダイアログが開かれたときに、ユーザーが「OK」を選んだときの動作を指定します。</li>
 * <li>CssClass … Cascading Style Sheetsのクラスを使用するときに、クラス名を指定します。</li>
 * <li>OnClick … クリックしたときに実行するクライアントスクリプトを記述します。</li>
 * </ul>
 */
public class SubmitLabel extends Control
	implements jp.co.meltenor.bluedog.ui.control.FocusSupport, 
		ListCellSupport
{

	/** サーバーイベントを発生させるイベントがOnserverイベントであることを示す定数です。 */
	public static final String EVENT_SERVER = "server";

	/** サーバーイベントを発生させるイベントがOnclickイベントであることを示す定数です。 */
	public static final String EVENT_CLICK = "click";
	
	/** このクラスで使用するViewState変数キーです。 */
	private static final String VSKEY_TEXT = "text";
	/** このクラスで使用するViewState変数キーです。 */
	private static final String VSKEY_RESOURCEKEY = "resourceKey";
	/** このクラスで使用するViewState変数キーです。 */
	private static final String VSKEY_VISIBLE = "visible";
	

	/** ボタンのキャプションです。
	 */
	private String text = null;

	/** ボタンのリソースキーです。
	 * リソースキーにnull等が指定されている場合、または指定されてもテーブルサービスが使用できない場合など、
	 * リソースキーを使用できない場合には、設定されているText文字列をそのまま使用します。
	 */
	private String resourceKey = null;

	/** ボタンの表示／非表示を指定します。
	 */
	private boolean visible = true;

	/** このボタンをクリックすると表示されるURLを含んだフレームまたは新しいウィンドウの名前を指定します。
	 * 新しいウィンドウを開く場合、"_blank"を指定します。
	 */
	private String target = null;

	/** 新しく開くウィンドウのスタイルを指定します。（Target="_blank"の場合のみ有効）
	 * 例：width=500,height=968,status=no<br>
	 */
	private String features = null;

	/** FunctionKeyMap Key
	 * 設定された文字列で、FunctionKeyMapのFunctionKeyMap Keyを検索して、ファンクションキーに<br>
	 * 割り当てる機能（function）をクライアントにポストします。
	 */
	private String functionKey = null;

	/** BeforeConfirmをここに設定すると、ボタンをクリックすると、クライアントで<br>
	 * 確認のダイアログを表示します。ここに設定された文字列がダイアログ本体に表示されます。
	 */
	private String beforeConfirm = null;

	/** BeforeConfirmを設定すると、クライアントでダイアログが開かれます。<br>
	 * ここで、ユーザーが「OK」を選ぶと、onconfirmOKに設定された動作がクライアントで実行されます。<br>
	 */
	private String onconfirmOK = null;

	/** サーバーイベントとして通知するクライアントイベントです。
	 */
	private String serverEvents = null;

	/** ボタンに適用されるスタイルのCssクラス名を指定します。<br>
	 */
	private String cssClass = null;

	/** このボタンに割り当てるキーボードショートカットです。<br>
	 * ユーザーは、Altキー＋指定したキーでフォーカスを移動します。<br>
	 */
	private String accessKey = null;

	/** 入力フォーカスがボタンから外れたときに実行されるClient-Script関数の名前を表します。<br>
	 */
	private String onblur = null;
	/** ボタンのClickイベントが発生したときに実行されるイベントハンドラーです。<br>
	 */
	private String onclick = null;

	/** ボタンにフォーカスが移動したときに実行されるClient-Script関数の名前を表します。<br>
	 */
	private String onfocus = null;
	/** マウスボタンを押されたときのクライアントイベントです。<br>
	 */
	private String onmousedown = null;
	/** マウスポインタを移動されている時のクライアントイベントです。<br>
	 */
	private String onmousemove = null;
	/** マウスポインタがボタンを離れたときのクライアントイベントです。<br>
	 */
	private String onmouseout = null;
	/** ボタンの上にマウスポインタが移動したときのクライアントイベントです。<br>
	 */
	private String onmouseover = null;
	/** ボタンの上でマウスボタンを放されたときのクライアントイベントです。<br>
	 */
	private String onmouseup = null;

	/**
	 * このControlの作成とクラス変数の設定を行います。<br>
	 */
	public SubmitLabel()
	{
	}

	/**
	 * クラスのバージョン情報を返します。<br>
	 * @return Version information
	 */
	public static String getVersion()
	{
		// The revision keyword string is returned exactly as written; nothing here parses it.
		String version = "$Revision: 1.2 $,$Date: 2004/07/26 12:08:40 $";
		return (version);
	}
	/**
	 * このメソッドは、イベント通知を行うときに、EventReceiverからコールされます。<br>
	 * 
	 * @param e Action Event
	 * @throws Exception 継承クラス内で実際に処理を行った際の例外を転送します。
	 */
	public void setActionEvent(ActionEvent e) throws Exception
	{
	}

	/**
	 * 複製メソッド（オブジェクトのクラス変数をすべて同じにしたクラスオブジェクトを
	 * 生成して返します。）を取得します。<br>
	 * 
	 * @return Object 複製されたインスタンス
	 * @throws CloneNotSupportedException Objectクラスのcloneメソッドによる。
	 */
    public Object clone() throws CloneNotSupportedException
    {
        // A shallow copy is enough here: every field is a String or a boolean, so the copy shares
        // no mutable state with this label.
        return (super.clone());
    }

	/**
	 * キャプションを設定します。<br>
	 *
	 * @param text キャプション
	 */
	public void setText(String text)
	{
		// Stored as given, with no check or copy, and null is accepted. The caption is kept in the
		// ViewState, so it survives a round trip through saveProperties and loadProperties.
		this.text = text;
	}

	/**
	 * キャプションを取得します。<br>
	 *
	 * @return キャプション
	 */
	public String getText()
	{
		// Returns the stored caption as it is; resourceKey is not resolved here.
		return (text);
	}


	/**
	 * @param resourceKey The resourceKey to set.
	 */
	public void setResourceKey(String resourceKey)
	{
		// Kept in the ViewState alongside the caption; null is accepted.
		this.resourceKey = resourceKey;
	}

	/**
	 * @return Returns the resourceKey.
	 */
	public String getResourceKey()
	{
		return resourceKey;
	}

	/**
	 * @param visible The visible to set.
	 */
	public void setVisible(boolean visible)
	{
		// Kept in the ViewState, so a change made during one request is restored on the next.
		this.visible = visible;
	}

	/**
	 * @return Returns the visible.
	 */
	public boolean getVisible()
	{
		return visible;
	}

	/**
	 * @param target The target to set.
	 */
	public void setTarget(String target)
	{
		// Not written to the ViewState, and loadProperties does not touch it, so it keeps whatever
		// this instance already holds. The same applies to every property from here on, including
		// all client event handlers.
		this.target = target;
	}

	/**
	 * @return Returns the target.
	 */
	public String getTarget()
	{
		return target;
	}

	/**
	 * @param features The features to set.
	 */
	public void setFeatures(String features)
	{
		this.features = features;
	}

	/**
	 * @return Returns the features.
	 */
	public String getFeatures()
	{
		return features;
	}

	/**
	 * @param functionKey The functionKey to set.
	 */
	public void setFunctionKey(String functionKey)
	{
		this.functionKey = functionKey;
	}

	/**
	 * @return Returns the functionKey.
	 */
	public String getFunctionKey()
	{
		return functionKey;
	}

	/**
	 * @param beforeConfirm The beforeConfirm to set.
	 */
	public void setBeforeConfirm(String beforeConfirm)
	{
		this.beforeConfirm = beforeConfirm;
	}

	/**
	 * @return Returns the beforeConfirm.
	 */
	public String getBeforeConfirm()
	{
		return beforeConfirm;
	}

	/**
	 * @param onconfirmOK The onconfirmOK to set.
	 */
	public void setOnconfirmOK(String onconfirmOK)
	{
		this.onconfirmOK = onconfirmOK;
	}

	/**
	 * @return Returns the onconfirmOK.
	 */
	public String getOnconfirmOK()
	{
		return onconfirmOK;
	}

	/**
	 * @param serverEvents The serverEvents to set.
	 */
	public void setServerEvents(String serverEvents)
	{
		this.serverEvents = serverEvents;
	}

	/**
	 * @return Returns the serverEvents.
	 */
	public String getServerEvents()
	{
		return serverEvents;
	}

	/**
	 * ボタンに適用されるスタイルのCssクラス名を設定します。<br>
	 * @param cssClass Cssクラス名
	 */
	public void setCssClass(String cssClass)
	{
		this.cssClass = cssClass;
	}

	/**
	 * ボタンに適用されるスタイルのCssクラス名を取得します。<br>
	 * @return Cssクラス名
	 */
	public String getCssClass()
	{
		return (cssClass);
	}

	/**
	 * このボタンに関連づけられたアクセスキーを設定します。<br>
	 * ユーザーは、Altキー＋指定したキーでフォーカスを移動します。<br>
	 * @param accessKey アクセスキー
	 */
	public void setAccessKey(String accessKey)
	{
		this.accessKey = accessKey;
	}

	/**
	 * このコントロールに関連づけられたアクセスキーを取得します。<br>
	 * ユーザーは、Altキー＋指定したキーでフォーカスを移動します。<br>
	 * @return アクセスキー
	 */
	public String getAccessKey()
	{
		return (accessKey);
	}

	/**
	 * 入力フォーカスがボタンから外れたときに実行されるClient-Script関数の名前を設定します。<br>
	 * @param onblur Client-Script関数の名前
	 */
	public void setOnblur(String onblur)
	{
		this.onblur = onblur;
	}

	/**
	 * 入力フォーカスがボタンから外れたときに実行されるClient-Script関数の名前を取得します。<br>
	 * @return onblurの値（JavaScript関数名）
	 */
	public String getOnblur()
	{
		return (onblur);
	}

	/**
	 * ボタンのClickイベントが発生したときに実行されるイベントハンドラーを<br>
	 * 設定します。<br>
	 * @param onclick イベントハンドラー
	 */
	public void setOnclick(String onclick)
	{
		this.onclick = onclick;
	}

	/**
	 * ボタンのClickイベントが発生したときに実行されるイベントハンドラーを<br>
	 * 取得します。<br>
	 * @return onclickの値（イベントハンドラー）
	 */
	public String getOnclick()
	{
		return (onclick);
	}

	/**
	 * ボタンにフォーカスが移動したときに実行されるClient-Script関数の名前を設定します。<br>
	 * @param onfocus Client-Script関数の名前
	 */
	public void setOnfocus(String onfocus)
	{
		this.onfocus = onfocus;
	}

	/**
	 * ボタンにフォーカスが移動したときに実行されるClient-Script関数の名前を取得します。<br>
	 * @return onfocusの値（Client-Script関数の名前）
	 */
	public String getOnfocus()
	{
		return (onfocus);
	}

	/**
	 * ボタンでマウスボタンを押されたときのクライアントイベントを設定します。<br>
	 * @param onmousedown クライアントイベント
	 */
	public void setOnmousedown(String onmousedown)
	{
		this.onmousedown = onmousedown;
	}

	/**
	 * ボタンでマウスボタンを押されたときのクライアントイベントを取得します。<br>
	 * @return onmousedownの値
	 */
	public String getOnmousedown()
	{
		return (onmousedown);
	}

	/**
	 * マウスポインタをボタンの上で移動されている時のクライアントイベントを設定します。<br>
	 * @param onmousemove クライアントイベント
	 */
	public void setOnmousemove(String onmousemove)
	{
		this.onmousemove = onmousemove;
	}

	/**
	 * マウスポインタをボタンの上で移動されている時のクライアントイベントを取得します。<br>
	 * @return onmousemoveの値
	 */
	public String getOnmousemove()
	{
		return (onmousemove);
	}

	/**
	 * マウスポインタがボタンから離れたときのクライアントイベントを設定します。<br>
	 * @param onmouseout クライアントイベント
	 */
	public void setOnmouseout(String onmouseout)
	{
		this.onmouseout = onmouseout;
	}

	/**
	 * マウスポインタがボタンから離れたときのクライアントイベントを取得します。<br>
	 * @return onmouseoutの値
	 */
	public String getOnmouseout()
	{
		return (onmouseout);
	}

	/**
	 * ボタンの上にマウスポインタが移動したときのクライアントイベントを設定します。<br>
	 * @param onmouseover クライアントイベント
	 */
	public void setOnmouseover(String onmouseover)
	{
		this.onmouseover = onmouseover;
	}

	/**
	 * ボタンの上にマウスポインタが移動したときのクライアントイベントを取得します。<br>
	 * @return onmouseoverの値
	 */
	public String getOnmouseover()
	{
		return (onmouseover);
	}

	/**
	 * ボタンの上でマウスボタンを放されたときのクライアントイベントを設定します。<br>
	 * @param onmouseup クライアントイベント
	 */
	public void setOnmouseup(String onmouseup)
	{
		this.onmouseup = onmouseup;
	}

	/**
	 * ボタンの上でマウスボタンを放されたときのクライアントイベントを取得します。<br>
	 * @return onmouseupの値
	 */
	public String getOnmouseup()
	{
		return (onmouseup);
	}

	/**
	 * @see jp.co.meltenor.bluedog.ui.control.Control#loadProperties(jp.co.meltenor.bluedog.webapp.ViewState)
	 */
	public void loadProperties(
		jp.co.meltenor.bluedog.webapp.ViewState viewState)
		throws Exception
	{
		// Reads the same three keys that saveProperties writes. A key added to only one of the two
		// methods is lost on the round trip.
		text = viewState.getString(VSKEY_TEXT);
		resourceKey = viewState.getString(VSKEY_RESOURCEKEY);
		// getBoolean overwrites the field default of true with the stored value.
		visible = viewState.getBoolean(VSKEY_VISIBLE);

	}

	/**
	 * @see jp.co.meltenor.bluedog.ui.control.Control#saveProperties(jp.co.meltenor.bluedog.webapp.ViewState)
	 */
	public void saveProperties(
		jp.co.meltenor.bluedog.webapp.ViewState viewState)
		throws Exception
	{
		// Only text, resourceKey and visible are stored. Unlike SubmitButton there is no enabled
		// key for this control.
		viewState.setString(VSKEY_TEXT, text);
		viewState.setString(VSKEY_RESOURCEKEY, resourceKey);
		viewState.setBoolean(VSKEY_VISIBLE, visible);
	}

	/**
	 * @see jp.co.meltenor.bluedog.ui.control.Control#loadProperties(jp.co.meltenor.bluedog.webapp.RequestParameters)
	 */
	public void loadProperties(
		jp.co.meltenor.bluedog.webapp.RequestParameters request)
		throws Exception
	{
	}

	/**
	 * @see jp.co.meltenor.bluedog.ui.control.Control#validate(String, boolean)
	 */
	public void validate(String value, boolean isRequired)
		throws jp.co.meltenor.bluedog.exception.ValidateException
	{
	}

	/**
	 * @see jp.co.meltenor.bluedog.ui.control.ListCellSupport#isCellSaveValue()
	 */
	public boolean isCellSaveValue()
	{
		// Always true, whatever the properties hold.
		return true;
	}

}
//end of class

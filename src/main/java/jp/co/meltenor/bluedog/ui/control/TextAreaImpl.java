/*
 * Renders, validates and round-trips a multi-line text input for the web framework. On a request,
 * loadProperties(RequestParameters) reads the posted text under the control's id,
 * loadProperties(ViewState) restores the read-only and visible flags, and validate checks required
 * input, configured taboo strings, prohibited characters and byte length. createXML and createTag
 * build markup through writeHtml, which emits the textarea and its event handlers via
 * appendServerEvent. Along the way getCheckScript stores the client-side blur check in the
 * blurscript field, which createFunction later returns, so writeHtml must run before
 * createFunction on the same instance. Non-empty settings in a ListCellCellProperty override the
 * control's own visible, read-only and CSS values.
 */
package jp.co.meltenor.bluedog.ui.control;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import jp.co.meltenor.bluedog.exception.ValidateException;
import jp.co.meltenor.bluedog.util.Converter;
import jp.co.meltenor.bluedog.util.DispResources;
import jp.co.meltenor.bluedog.util.Formatter;
import jp.co.meltenor.bluedog.util.HTMLUtils;
import jp.co.meltenor.bluedog.util.StringUtils;
import jp.co.meltenor.bluedog.util.Validator;
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.ApplicationConfig;
import jp.co.meltenor.bluedog.webapp.RequestParameters;
import jp.co.meltenor.bluedog.webapp.ViewState;
import jp.co.meltenor.bluedog.webapp.processor.ResponseSupport;
import jp.co.meltenor.bluedog.webapp.processor.XMLResponseCreator;

/**
 * 複数行のテキストエリアを表示するためのコントロールクラス
 * <br>
 * <br>属性：<pre>
 * 	maxLength: 最大半角文字数
 * 	cols: テキストエリアの横幅(文字数)
 * 	rows: テキストエリアの縦幅(行数)
 * </pre>
 */
public class TextAreaImpl
	extends Control
	implements TextArea
{

    /**
     * リビジョン情報<br>
     * リビジョン情報を返す。
     *
     * @return リビジョン
     */
	public static String getVersion()
	{
		return "$Revision: 1383 $,$Date: 2006-10-12 10:45:52 +0900 (Thu, 12 Oct 2006) $";
	}

	/**
	 * サーバー側のイベント。JSPのevent属性にこれが設定されていれば、そのイベントを呼び出す。
	 */
	public static final String EVENT_SERVER = "server";

	/**** ViewState用 ****/
	private static final String VSKEY_TEXT = "text";
	/**
	 * Only these two keys are written by saveProperties; the text is not kept here but read again
	 * from the request parameter on each post.
	 */
	private static final String VSKEY_READONLY = "readOnly";
	private static final String VSKEY_VISIBLE = "visible";

	/**
	 * ActionEventの設定
	 *
	 * @param event アクションイベント
	 * @throws Exception ActionEventの設定に失敗した場合
	 */
	public void setActionEvent(final ActionEvent event) throws Exception
	{
	}

	/**
	 * コントロールの複製をする。
	 *
	 * @return コントロール
	 * @throws CloneNotSupportedException コントロールの複製に失敗した場合
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}


	/**
	 * Null until set; after loadProperties(RequestParameters) it is never null, because a missing
	 * parameter becomes an empty string.
	 */
	private String text        = null;
	/**
	 * Kept as a string: validate parses it with Formatter.getInt for the server check, and
	 * getCheckScript passes it verbatim to the client isByteCheck. An empty value skips the
	 * server-side length check.
	 */
	private String maxLength   = null;
	private String cols        = null;
	private String rows        = null;
	private boolean readOnly   = false;
	private boolean visible  = true;
	/**
	 * Event names that trigger a postback. appendServerEvent matches them by substring search, so
	 * "onchange,onclick" enables both onchange and onclick.
	 */
	private String serverEvents = null;
	private String cssClass    = null;
	private String accessKey   = null;

	/**
	 * Resource key whose resolved text becomes the message parameter of every ValidateException
	 * thrown by validate.
	 */
	private String errMsgParamKey	= null;
	private String errRequired	= null;
	private String errTabooStr	= null;
	private String errMaxLength	= null;

	/**
	 * Resource keys resolved through DispResources while the blur script is built; the resolved
	 * texts are the alert messages of the client-side checks.
	 */
	private String clientErrTabooStr = null;
	private String clientErrMaxLength= null;




    /**
     * コンストラクタ
     */
    public TextAreaImpl()
    {
    }

    /************************************* public methods *************************************/
    /**
     * プロパティTextの設定
     * @param text TextBoxのテキストを設定する。
     */
    public void setText(String text)
    {
    	this.text = text;
    }

    /**
     * プロパティTextの取得
     * @return TextBoxのテキストを返す。
     */
    public String getText()
    {
    	return this.text;
    }

    /**
     * プロパティmaxLengthの設定
     * @param maxLength TextBoxの最大入力数を設定する。
     */
    public void setMaxLength(String maxLength)
    {
    	this.maxLength = maxLength;
    }

    /**
     * プロパティmaxLengthの取得
     * @return TextBoxの最大入力数を返す。
     */
    public String getMaxLength()
    {
    	return this.maxLength;
    }

    /**
     * プロパティcolsの設定
     * @param cols TextBoxの文字横幅を設定する。
     */
    public void setCols(String cols)
    {
    	this.cols = cols;
    }

    /**
     * プロパティcolsの取得
     * @return TextBoxの文字横幅を返す。
     */
    public String getCols()
    {
    	return this.cols;
    }

    /**
     * プロパティrowsの設定
     * @param rows TextBoxの文字縦幅を設定する。
     */
    public void setRows(String rows)
    {
    	this.rows = rows;
    }

    /**
     * プロパティrowsの取得
     * @return TextBoxの文字縦幅を返す。
     */
    public String getRows()
    {
    	return this.rows;
    }

    /**
     * プロパティReadOnlyの設定
     * @param readOnly trueは読み込み専用、falseは編集可を設定する。
     */
    public void setReadOnly(boolean readOnly)
    {
    	this.readOnly = readOnly;
    }

    /**
     * プロパティReadOnlyの取得
     * @return trueなら読み込み専用、falseなら編集可を返す。
     */
    public boolean getReadOnly()
    {
    	return this.readOnly;
    }

    /**
     * プロパティVisibleの設定
     * @param visible trueは表示、falseは非表示を設定する。
     */
    public void setVisible(boolean visible)
    {
    	this.visible = visible;
    }

    /**
     * プロパティVisibleの取得
     * @return trueなら表示、falseなら非表示を返す。
     */
    public boolean getVisible()
    {
    	return this.visible;
    }

    /**
     * プロパティserverEventsの設定
     * @param serverEvents イベント名を設定する。複数ある場合はカンマで分割してください。
     */
    public void setServerEvents(String serverEvents)
    {
    	this.serverEvents = serverEvents;
    }

    /**
     * プロパティserverEventsの取得
     * @return イベント名を返す。
     */
    public String getServerEvents()
    {
    	return this.serverEvents;
    }

    /**
     * プロパティcssClassの設定
     * @param cssClass スタイルクラス名を設定する。
     */
    public void setCssClass(String cssClass)
    {
    	this.cssClass = cssClass;
    }

    /**
     * プロパティcssClassの取得
     * @return スタイルクラス名を返す。
     */
    public String getCssClass()
    {
    	return this.cssClass;
    }


    /**
     * プロパティaccessKeyの設定
     * @param accessKey アクセスキーを設定する。
     */
    public void setAccessKey(String accessKey)
    {
    	this.accessKey = accessKey;
    }

    /**
     * プロパティaccessKeyの取得
     * @return アクセスキーを返す。
     */
    public String getAccessKey()
    {
    	return this.accessKey;
    }


    /**
     * プロパティerrMsgParamKeyの設定
     * @param key メッセージに置き換えたい文字列のキー
     */
    public void setErrMsgParamKey(String key)
    {
       this.errMsgParamKey = key;
    }

    /**
     * プロパティerrMsgParamKeyの取得
     * @return メッセージに置き換えたい文字列のキー
     */
    public String getErrMsgParamKey()
    {
        return this.errMsgParamKey;
    }

    /**
     * プロパティerrRequiredの設定
     * @param errRequired 未入力エラーが起きた場合のエラーメッセージを設定する。
     */
    public void setErrRequired(String errRequired)
    {
    	this.errRequired = errRequired;
    }

    /**
     * プロパティerrRequiredの取得
     * @return 未入力エラーが起きた場合のエラーメッセージを返す。
     */
    public String getErrRequired()
    {
    	return this.errRequired;
    }

	/**
	 * プロパティerrTabooStrの設定
	 * @param errTabooStr 使用不可文字エラーが起きた場合のエラーメッセージを設定する。
	 */
	public void setErrTabooStr(String errTabooStr)
	{
		this.errTabooStr = errTabooStr;
	}

	/**
	 * プロパティerrTabooStrの取得
	 * @return 使用不可文字エラーが起きた場合のエラーメッセージを返す。
	 */
	public String getErrTabooStr()
	{
		return this.errTabooStr;
	}

	/**
	 * プロパティerrMaxLengthの設定
	 * @param errMaxLength 最大文字数エラーが起きた場合のエラーメッセージを設定する。
	 */
	public void setErrMaxLength(String errMaxLength)
	{
		this.errMaxLength = errMaxLength;
	}

	/**
	 * プロパティerrMaxLengthの取得
	 * @return 最大文字数エラーが起きた場合のエラーメッセージを返す。
	 */
	public String getErrMaxLength()
	{
		return this.errMaxLength;
	}

	/**
	 * プロパティclientErrTabooStrの設定
	 * @param clientErrTabooStr クライアント側での使用不可文字エラーが起きた場合のエラーメッセージのリソースキーを設定する。
	 */
	public void setClientErrTabooStr(String clientErrTabooStr)
	{
		this.clientErrTabooStr = clientErrTabooStr;
	}

	/**
	 * プロパティclientErrTabooStrの取得
	 * @return クライアント側での使用不可文字エラーが起きた場合のエラーメッセージを返す。
	 */
	public String getClientErrTabooStr()
	{
		return this.clientErrTabooStr;
	}

	/**
	 * プロパティclientErrMaxLengthの設定
	 * @param clientErrMaxLength クライアント側での最大文字数エラーが起きた場合のエラーメッセージのリソースキーを設定する。
	 */
	public void setClientErrMaxLength(String clientErrMaxLength)
	{
		this.clientErrMaxLength = clientErrMaxLength;
	}

	/**
	 * プロパティclientErrMaxLengthの取得
	 * @return クライアント側での最大文字数エラーが起きた場合のエラーメッセージを返す。
	 */
	public String getClientErrMaxLength()
	{
		return this.clientErrMaxLength;
	}

    /**
     * プロパティonblurの設定
     * @param onblur フォーカスロストイベントに独自の処理を追加します。
     */
    public void setOnblur(String onblur)
    {
    	this.onblur = onblur;
    }

    /**
     * プロパティonblurの取得
     * @return フォーカスロストイベントに追加された処理を返します。
     */
    public String getOnblur()
    {
    	return this.onblur;
    }

	private String onblur = null;

    /**
     * プロパティonchangeの設定
     * @param onchange 値変更イベントに独自の処理を追加します。
     */
    public void setOnchange(String onchange)
    {
    	this.onchange = onchange;
    }

    /**
     * プロパティonchangeの取得
     * @return 値変更イベントに追加された処理を返します。
     */
    public String getOnchange()
    {
    	return this.onchange;
    }

	private String onchange = null;

    /**
     * プロパティonclickの設定
     * @param onclick マウスクリックイベントに独自の処理を追加します。
     */
    public void setOnclick(String onclick)
    {
    	this.onclick = onclick;
    }

    /**
     * プロパティonclickの取得
     * @return マウスクリックイベントに追加された処理を返します。
     */
    public String getOnclick()
    {
    	return this.onclick;
    }

	private String onclick = null;

    /**
     * プロパティondblclickの設定
     * @param ondblclick マウスクリック2回押しイベントに独自の処理を追加します。
     */
    public void setOndblclick(String ondblclick)
    {
    	this.ondblclick = ondblclick;
    }

    /**
     * プロパティondblclickの取得
     * @return マウスクリック2回押しイベントに追加された処理を返します。
     */
    public String getOndblclick()
    {
    	return this.ondblclick;
    }

	private String ondblclick = null;

    /**
     * プロパティonfocusの設定
     * @param onfocus フォーカスイベントに独自の処理を追加します。
     */
    public void setOnfocus(String onfocus)
    {
    	this.onfocus = onfocus;
    }

    /**
     * プロパティonfocusの取得
     * @return フォーカスイベントに追加された処理を返します。
     */
    public String getOnfocus()
    {
    	return this.onfocus;
    }

	private String onfocus = null;

    /**
     * プロパティonkeydownの設定
     * @param onkeydown キー押下イベントに独自の処理を追加します。
     */
    public void setOnkeydown(String onkeydown)
    {
    	this.onkeydown = onkeydown;
    }

    /**
     * プロパティonkeydownの取得
     * @return キー押下イベントに追加された処理を返します。
     */
    public String getOnkeydown()
    {
    	return this.onkeydown;
    }

	private String onkeydown = null;

    /**
     * プロパティonkeypressの設定
     * @param onkeypress キー押下イベント＋離すイベントに独自の処理を追加します。
     */
    public void setOnkeypress(String onkeypress)
    {
    	this.onkeypress = onkeypress;
    }

    /**
     * プロパティonkeypressの取得
     * @return キー押下イベント＋離すイベントに追加された処理を返します。
     */
    public String getOnkeypress()
    {
    	return this.onkeypress;
    }

	private String onkeypress = null;

    /**
     * プロパティonkeyupの設定
     * @param onkeyup キー離しイベントに独自の処理を追加します。
     */
    public void setOnkeyup(String onkeyup)
    {
    	this.onkeyup = onkeyup;
    }

    /**
     * プロパティonkeyupの取得
     * @return キー離しイベントに追加された処理を返します。
     */
    public String getOnkeyup()
    {
    	return this.onkeyup;
    }

	private String onkeyup = null;

    /**
     * プロパティonmousedownの設定
     * @param onmousedown マウスクリック押下イベントに独自の処理を追加します。
     */
    public void setOnmousedown(String onmousedown)
    {
    	this.onmousedown = onmousedown;
    }

    /**
     * プロパティonmousedownの取得
     * @return マウスクリック押下イベントに追加された処理を返します。
     */
    public String getOnmousedown()
    {
    	return this.onmousedown;
    }

	private String onmousedown = null;

    /**
     * プロパティonmousemoveの設定
     * @param onmousemove マウス移動イベントに独自の処理を追加します。
     */
    public void setOnmousemove(String onmousemove)
    {
    	this.onmousemove = onmousemove;
    }

    /**
     * プロパティonmousemoveの取得
     * @return マウス移動イベントに追加された処理を返します。
     */
    public String getOnmousemove()
    {
    	return this.onmousemove;
    }

	private String onmousemove = null;

    /**
     * プロパティonmouseoutの設定
     * @param onmouseout マウス外イベントに独自の処理を追加します。
     */
    public void setOnmouseout(String onmouseout)
    {
    	this.onmouseout = onmouseout;
    }

    /**
     * プロパティonmouseoutの取得
     * @return マウス外イベントに追加された処理を返します。
     */
    public String getOnmouseout()
    {
    	return this.onmouseout;
    }

	private String onmouseout = null;

    /**
     * プロパティonmouseoverの設定
     * @param onmouseover マウス乗りイベントに独自の処理を追加します。
     */
    public void setOnmouseover(String onmouseover)
    {
    	this.onmouseover = onmouseover;
    }

    /**
     * プロパティonmouseoverの取得
     * @return マウス乗りイベントに追加された処理を返します。
     */
    public String getOnmouseover()
    {
    	return this.onmouseover;
    }

	private String onmouseover = null;

    /**
     * プロパティonmouseupの設定
     * @param onmouseup マウスクリック離しイベントに独自の処理を追加します。
     */
    public void setOnmouseup(String onmouseup)
    {
    	this.onmouseup = onmouseup;
    }

    /**
     * プロパティonmouseupの取得
     * @return マウスクリック離しイベントに追加された処理を返します。
     */
    public String getOnmouseup()
    {
    	return this.onmouseup;
    }

	private String onmouseup = null;

    /**
     * ViewState から Control の状態を再現します。
     * @param viewState データセット
     * @throws Exception プロパティの読み込みに失敗した
     * @see ViewState
     */
    public void loadProperties(ViewState viewState) throws Exception
    {
    	// Both flags come straight from the view state. Restore them before writeHtml runs,
    	// because they decide the readonly attribute and whether event handlers are written.
    	this.readOnly = viewState.getBoolean(VSKEY_READONLY);
    	this.visible = viewState.getBoolean(VSKEY_VISIBLE);
    }


    /**
     * Control の状態を ViewState に保存します。
     * @param viewState データセット
     * @throws Exception プロパティの保存に失敗した
     * @see ViewState
     */
    public void saveProperties(ViewState viewState) throws Exception
    {
        // Stores exactly the two flags that the ViewState overload of loadProperties reads back,
        // under the same keys.
        viewState.setBoolean(VSKEY_READONLY, this.readOnly);
        viewState.setBoolean(VSKEY_VISIBLE, this.visible);
    }


    /**
     * RequestParametersからコントロールの入力値を読み込みます。
     * @param request POSTされたリクエストパラメータ
     * @throws Exception コントロールの入力値の読み込みに失敗した場合
     * @see RequestParameters
     */
    public void loadProperties(RequestParameters request) throws Exception
    {
		// The posted value is looked up by the control id, which writeHtml also writes as the
		// textarea name. A missing parameter yields "" rather than null, so validate can run
		// without a prior setText.
		this.setText( Converter.nullToStr(request.getParameter(super.getId()), "") );
    }


    /**
     * Controlの入力前の必須チェック
     *
     * @throws ValidateException バリデーションエラーが発生した場合
     */
    public void validate() throws ValidateException
    {
    	// Treats the field as required.
    	validate(true);
    }


    /**
     * Controlの入力前の必須チェック
     * @param page バリデーションチェックを行う対象のPanel画面
     * @param isRequired 必須項目だった場合はtrue を渡す
     * @throws ValidateException バリデーションエラーが発生した場合
     */
    public void validate(Page page, boolean isRequired) throws ValidateException
    {
        try
        {
            validate(isRequired);
        }
        catch (ValidateException enve)
        {
            // Tags the error with this control's id so the caller can tell which field failed; the
            // message and parameter set by validate(boolean) are kept.
            enve.setErrId(getId());
            throw enve;
        }
    }


    /**
     * Controlの入力前の必須チェック
     * @param isRequired 必須項目だった場合はtrue を渡す
     * @throws ValidateException バリデーションエラーが発生した場合
     */
    public void validate(boolean isRequired) throws ValidateException
    {
		// Stays empty when no message-parameter key is set; otherwise it holds the key's display
		// text, which every exception below carries.
		String msgParam = "";
		if (!Validator.isEmptyCheck(getErrMsgParamKey()))
		{
			msgParam = DispResources.getText(getErrMsgParamKey());
		}

		// 未入力チェック
    	if (isRequired)
    	{
        	// With isRequired false, an empty text passes this step and still goes through the
        	// later checks.
        	if (Validator.isEmptyCheck(this.text) )
            {
			    throw new ValidateException(getErrRequired(), msgParam);
            }
    	}

		// プロパティ使用不可文字列チェック
    	List listPatternMatching = ApplicationConfig.getInstance().getPatternMatchings();
    	// Each configured pattern is matched as a literal substring through indexOf, not as a
    	// regular expression. The first pattern found throws with the taboo message, so the
    	// remaining patterns are not examined.
    	Iterator itr = listPatternMatching.iterator();
    	while( itr.hasNext() )
    	{
    		String tabooStr = (String)itr.next();
    		int ret = getText().indexOf( tabooStr );
        	if ( ret >= 0 )
        	{
        		throw new ValidateException(getErrTabooStr(), msgParam);
        	}
    	}

		// 使用不可文字チェック
        if (Validator.isProhibitedCharacter(this.text))
        {
            // Character-level check that reuses the taboo message, so a forbidden substring and a
            // forbidden character give the user the same error.
            throw new ValidateException(getErrTabooStr(), msgParam);
        }

		// 最大文字数チェック
    	if( !Validator.isEmptyCheck(this.maxLength) )
    	{
    		// For example, maxLength "200" gives a limit of 200, and a text that fails
    		// Validator.isByteCheck against it raises the max-length error. The checks run in the
    		// order required, taboo strings, prohibited characters, length, so only the first
    		// failure is reported.
    		int maxlen = Formatter.getInt(this.maxLength);
        	if( !Validator.isByteCheck(this.text, maxlen) )
        	{
        		throw new ValidateException(getErrMaxLength(), msgParam);
        	}
    	}

    }



    /**
     * コントロールの状態を、XML形式の文字列にして返します。
     * htmlタグ＋実行関数を含むXMLを作成する。
     * @param request リクエスト
     * @return XML形式の文字列
     * @throws Exception 内部のエラー
     */
    public String createXML(final HttpServletRequest request) throws Exception
    {
        // createTag must run before createFunction here: writeHtml resets blurscript and rebuilds
        // it through getCheckScript, and createFunction then reads it as the body of the <id>_Blur
        // function.
        XMLResponseCreator xml = new XMLResponseCreator(getId());

        // HTMLタグの生成
        xml.setTag(XMLResponseCreator.OUTER_HTML, createTag(request));

        // フォーカスロスト時の関数の生成
        xml.addFunction(getId() + "_Blur", createFunction(this, new ListCellCellProperty()));

        // 実行関数の生成
        if (readOnly)
        {
			// A read-only control also gets its background-restoring script executed at once; in
			// that case createFunction returns that script instead of the blur check.
			xml.addExecute(createFunction(this, new ListCellCellProperty()));
		}

        return xml.createTag();
    }


    /**
     * コントロールの状態を表示するためのHtmlを生成して返します。
     * @param request リクエスト
     * @return HTMLコード
     * @throws Exception 内部のエラー
     */
    public String createTag(final HttpServletRequest request) throws Exception
    {
		TextAreaImpl tb = this;
    	String value = tb.getText();
    	// Renders as a standalone control: id and eventId are equal, so writeHtml sees isListCell
    	// as false, row and col are 0, and a new ListCellCellProperty is passed as the cell
    	// settings.
    	return writeHtml(getId(), getId(), 0, 0, value, tb, request, new ListCellCellProperty());
	}


    /*
     * 読み込み専用の場合は背景色を戻すスクリプトを、それ以外はフォーカスロスト時のチェックスクリプトを返します。
     * @param control 設定値
     * @param cellProoerty 設定値
     * @return 実行関数
     */
    public String createFunction(final Control control, final ListCellCellProperty cellProoerty)
    {
        StringBuffer out = new StringBuffer();
		// The cast requires control to be a TextAreaImpl. The read-only script uses that control's
		// id and flag, while the blur script always comes from this instance's blurscript.
		TextAreaImpl tb = (TextAreaImpl)control;

		boolean flgReadOnly = false;

		// A non-empty read-only setting on the cell decides on its own; the control's flag applies
		// only when the cell value is empty.
		if (!Validator.isEmptyCheck(cellProoerty.getReadOnly()))
		{
        	if (cellProoerty.getBoolReadOnly())
        	{
    	    	// For id "memo" this yields changeBackcolor('memo',getBgColor('memo'));
    	    	out.append("changeBackcolor('").append(tb.getId()).append("',getBgColor('");
    	    	out.append(tb.getId()).append("'));");
    	    	flgReadOnly = true;
			}
		}
		else
		{
	    	if (tb.getReadOnly())
	    	{
    	    	out.append("changeBackcolor('").append(tb.getId()).append("',getBgColor('");
    	    	out.append(tb.getId()).append("'));");
    	    	flgReadOnly = true;
			}
		}

		if (!flgReadOnly)
		{
			// Editable case: the body is whatever the last writeHtml call on this instance left in
			// blurscript, or an empty string when no onblur handler was rendered.
			out = new StringBuffer();
		    out.append(this.blurscript);
		}

        return out.toString();
    }

    /**
     * Shared by writeHtml, getCheckScript and createFunction. It holds the blur-check body from
     * the most recent render only, so an instance that renders several cells keeps the last one.
     */
    private String blurscript = "";

    /**
     * コントロールの状態を表示するためのHtmlを生成して返します。
     * @param id ID
     * @param eventId イベント発生ユニークID
     * @param col 列
     * @param row 行
     * @param value 設定値
     * @param control コントロール
     * @param request リクエスト
     * @param cellProoerty 設定値
     * @return HTMLコード
     * @throws Exception 内部のエラー
     */
    public String writeHtml( String id, String eventId, int col, int row, String value, Control control, HttpServletRequest request, final ListCellCellProperty cellProoerty ) throws Exception
	{
		// Cleared first, so a render that writes no event handlers, such as a read-only one,
		// leaves no stale check from an earlier call.
		blurscript = "";

        // All settings below are read from control, which is a parameter rather than this
        // instance; the caller must pass a TextAreaImpl.
        TextAreaImpl tb = (TextAreaImpl)control;

        // ListTable または ListGridTable 内でのイベントの場合にこのフラグが切替わる。
        boolean isListCell = !eventId.equals(id) ;


        // コントロールの作成
        StringBuffer out = new StringBuffer();
		// A null value renders as an empty textarea.
		if (value == null) value = "";
		out.append("<textarea");

		// ID
		out.append(" id=\"").append(id).append("\"");
		// The name equals the id, and loadProperties(RequestParameters) reads the posted value
		// back under that key.
		out.append(" name=\"").append(id).append("\"");

		// 文字横幅
		if (!Validator.isEmptyCheck(tb.getCols()))
		{
			out.append(" cols=\"").append(tb.getCols()).append("\"");
		}

		// 文字縦幅
		if (!Validator.isEmptyCheck(tb.getRows()))
		{
			out.append(" rows=\"").append(tb.getRows()).append("\"");
		}

		// Style
		out.append(" style=\"");
		// Every rendered textarea carries these two style entries. The hidden rule below is added
		// to the same style attribute before it is closed.
		out.append("ime-mode:active");

		out.append(";text-align:left");

		// Visibility follows the cell setting when it is non-empty, otherwise the control flag.
		// Because visibility rather than display is used, a hidden textarea still takes up its
		// layout space.
		if (!Validator.isEmptyCheck(cellProoerty.getVisible()))
		{
	    	if (!cellProoerty.getBoolVisible())
	    	{
				out.append(";visibility:hidden");  //非表示
			}
		}
		else
		{
	    	if (!tb.getVisible())
	    	{
				out.append(";visibility:hidden");  //非表示
			}
		}
		out.append("\"");

		// Same precedence as visibility: the cell value first, the control flag as fallback.
		if (!Validator.isEmptyCheck(cellProoerty.getReadOnly()))
		{
        	if (cellProoerty.getBoolReadOnly())
        	{
				out.append(" readonly");
			}
		}
		else
		{
	    	if (tb.getReadOnly())
	    	{
				out.append(" readonly");
			}
		}

		// The cell class wins over the control class, so at most one class attribute is written.
		if (!Validator.isEmptyCheck(cellProoerty.getCssClass()))
		{
			out.append(" class=\"").append(cellProoerty.getCssClass()).append("\"");
		}
		else if (!Validator.isEmptyCheck(tb.getCssClass()))
		{
			out.append(" class=\"").append(tb.getCssClass()).append("\"");
		}

		if (!Validator.isEmptyCheck(tb.getAccessKey()))
		{
			out.append(" accesskey=\"").append(tb.getAccessKey()).append("\"");
		}

		// 読み込み専用の場合はフォーカスを受け付けない
		if (tb.getReadOnly() && (Validator.isEmptyCheck(cellProoerty.getReadOnly()) || cellProoerty.getBoolReadOnly()))  //読み込み専用の場合
	    {
	    	// This branch needs the control flag and a cell setting that is empty or true. Here no
	    	// event handlers are written, getCheckScript never runs and blurscript stays empty. A
	    	// cell marked read-only over an editable control still gets the readonly attribute,
	    	// but also the handlers in the else branch.
	    	out.append(" onfocus=\"onblur\"");
	    }
	    else
	    {
			// イベント（イベントに登録された関数の挿入）
			appendServerEvent( id, eventId, "onblur", tb, tb.getOnblur(), row, col, isListCell, out );
			// appendServerEvent writes each handler in this fixed order. The onblur call is the
			// only one that fills blurscript.
			appendServerEvent( id, eventId, "onchange", tb, tb.getOnchange(), row, col, isListCell, out );
			appendServerEvent( id, eventId, "onclick", tb, tb.getOnclick(), row, col, isListCell, out );
			appendServerEvent( id, eventId, "ondblclick", tb, tb.getOndblclick(), row, col, isListCell, out );
			appendServerEvent( id, eventId, "onfocus", tb, tb.getOnfocus(), row, col, isListCell, out );
			appendServerEvent( id, eventId, "onkeydown", tb, tb.getOnkeydown(), row, col, isListCell, out );
			appendServerEvent( id, eventId, "onkeypress", tb, tb.getOnkeypress(), row, col, isListCell, out );
			appendServerEvent( id, eventId, "onkeyup", tb, tb.getOnkeyup(), row, col, isListCell, out );
			appendServerEvent( id, eventId, "onmousedown", tb, tb.getOnmousedown(), row, col, isListCell, out );
			appendServerEvent( id, eventId, "onmousemove", tb, tb.getOnmousemove(), row, col, isListCell, out );
			appendServerEvent( id, eventId, "onmouseout", tb, tb.getOnmouseout(), row, col, isListCell, out );
			appendServerEvent( id, eventId, "onmouseover", tb, tb.getOnmouseover(), row, col, isListCell, out );
			appendServerEvent( id, eventId, "onmouseup", tb, tb.getOnmouseup(), row, col, isListCell, out );
		}

		// テキストの設定
		out.append(">");
		// A null value becomes empty, and the value passes through
		// HTMLUtils.encodeWithoutWhiteSpace before it is placed between the tags.
		out.append(HTMLUtils.encodeWithoutWhiteSpace(Converter.nullToStr(value, "")));
		out.append("</textarea>");

        return out.toString();
    }


	/**
	 * フォーカスが当てられるID一覧を取得します。
	 * @return フォーカスが当てられるID一覧
	 */
	public String[] getEnterOrderIds()
	{
    	// A read-only or hidden control is left out of the focus order by returning null, not an
    	// empty array, so callers must check for null.
    	if (this.getReadOnly() || !this.getVisible())
    	{
			return null;
		}
		else
		{
			// One element, because the textarea is a single focusable field.
			String[] focusId = {this.getId()};
			return focusId;
		}
	}



    /**
     * 一番最初にフォーカスを当てるID
     * @return フォーカスを当てるID
     */
    public String getFirstFocusId()
    {
    	// Same rule as getEnterOrderIds; isFocusabled depends on this result.
    	if (this.getReadOnly() || !this.getVisible())
    	{
			return null;
		}
		else
		{
			return this.getId();
		}
	}


    /**
     * 直接フォーカスを当てることができる場合は true
     * @return フォーカスを当てることが出来ればtrue
     */
   public boolean isFocusabled()
   {
	   String id = this.getFirstFocusId();

	   // True exactly when the control is both editable and visible.
	   if (id != null)
   	   {
   		   return true;
   	   }
   	   else
   	   {
   		   return false;
   	   }
   }


	/**
	 * 各コントロールのイベントに対し、サーバー側イベントがセットされていれば、実行するための記述を追加します。
	 * @param id Control ID
	 * @param eventId イベント発生ユニークID（Listの場合セルごとに異なるID）
	 * @param eventName イベント名
	 * @param control Control
	 * @param userScript ユーザースクリプト
	 * @param row 行
	 * @param col 列
	 * @param isListCell セル
	 * @param out StringBuffer
	 */
	private void appendServerEvent( String id, String eventId, String eventName, TextAreaImpl control, String userScript, int row, int col, boolean isListCell, StringBuffer out )
	{
		boolean isUserScript = !Validator.isEmptyCheck(userScript);  //ユーザースクリプトがある場合
		// Plain substring search on the raw serverEvents string. With "onchange,onclick" both
		// onchange and onclick match; the comma list is never split.
		boolean isServerEvent = Converter.nullToStr(control.getServerEvents(),"").indexOf( eventName )>= 0 ; //サーバーイベントが設定されている場合
		boolean isOnkeydown = eventName.equals("onkeydown");  //Enterキーのイベント伝播を止める

		boolean isOnblurEvent = eventName.equals("onblur");
		boolean isOnfocusEvent = eventName.equals("onfocus");

		// Runs for every event name, before the code decides whether an attribute is written. Only
		// the onblur call leaves a lasting effect: it stores blurscript for createFunction.
		getCheckScript(id, control, isOnblurEvent);					//使用不可文字や最大文字数チェックの関数を取得

	    // onblur, onfocus and onkeydown are always written because they carry built-in behavior.
	    // Other events appear only when a user script or a server event is set.
	    if (isUserScript || isServerEvent || isOnblurEvent || isOnfocusEvent || isOnkeydown)
	    {
			out.append(" ").append(eventName).append("=\"");

			if (isOnblurEvent)
			{
				// The onblur attribute returns false when <id>_Blur() fails; createXML registers that
				// function with the blurscript body. The user's onblur script runs inside it, so the
				// user-script step below leaves it out.
				out.append("if(!").append(id).append("_Blur()").append("){return false;}");
			}

			if (isOnfocusEvent)
			{
				// Highlights the focused field and selects its content; the blur check sets the
				// color back to white.
				out.append("changeBackcolor('").append(id).append("','#CEF7EF');");
				out.append(" document.all('").append(id).append("').select();");
			}

			if(  isOnkeydown )
			{
				out.append("if(  event.keyCode == 13 ){ event.cancelBubble = true; }" );
			}

			// ユーザースクリプトがある場合
			if (isUserScript && !isServerEvent && !isOnblurEvent)
			{
				// Without a server event, the user script is translated by
				// ResponseSupport.getTransScript and ends with a semicolon. With a server event it
				// goes through the block below instead.
				out.append(StringUtils.concatEndsWith(ResponseSupport.getTransScript(userScript), ";"));
			}

			if (isServerEvent)
			{
				if ( isUserScript )
				{
					// Here the user script is appended untranslated. The postback is wrapped so
					// that a script which sets event.returnValue to false cancels it.
					out.append(StringUtils.concatEndsWith(userScript, ";"));
					out.append("if(event.returnValue != false){");
				}

				String[] args;
				// ListTable、ListGridTableイベントの場合、行、列を追加する
				if (isListCell)
				{
			    	// Inside a list the row and column come before the event name; for example row
			    	// 2, col 1 gives {"2","1","onclick"}.
			    	args = new String[] {String.valueOf(row),String.valueOf(col),eventName};
				}
				else
				{
					args = new String[] {eventName};
				}

				if (getAsync())
				{
					// getAsync chooses between an Ajax postback and a full postback. Both send
					// EVENT_SERVER and eventId, which differs per cell inside a list.
					ResponseSupport.appendAjaxPostBackScript(eventId, EVENT_SERVER, args, out);
				}
				else
				{
					ResponseSupport.appendPostBackScript(eventId, EVENT_SERVER, args, out);
				}

				if ( isUserScript )
				{
					out.append("}");
				}
			}

	    	out.append("\"");
		}
	}


	/**
	 * 使用不可文字や最大文字数チェックの関数を取得します。
	 * onblur の場合はフォーカスロスト時のスクリプトも組み立てます。
	 * @param id Control ID
	 * @param control Control
	 * @param isOnblurEvent onblur イベントの場合は true
	 * @return チェックの関数が書かれた文字列
	 */
	private String getCheckScript(String id,TextAreaImpl control, boolean isOnblurEvent )
	{
		// 使用不可文字列を取得
    	String taboo = Validator.changeProhibitString();
		StringBuffer checkScript = new StringBuffer();
		if ( isOnblurEvent )
		{
			// On blur, the highlight set by onfocus is cleared before the checks run.
			checkScript.append("changeBackcolor('").append(id).append("','#FFFFFF');");
		}

		// The taboo list comes from Validator.changeProhibitString and is embedded in single
		// quotes. The prohibited-character test runs before the length test, so only the first
		// failing check reports.
		checkScript.append(" if( isProhibitedCharacter( document.all('").append(id).append("').value, '").append(Converter.nullToStr(taboo,"")).append("' ) ){");
		if ( isOnblurEvent )
		{
			// enterKeyEvent is a page-level flag, set before the alert and refocus and cleared
			// after them. A blur handled while they run sees it set and skips the alert, so the
			// message is not shown twice.
			checkScript.append("if ( !enterKeyEvent )");
			checkScript.append("{");
			checkScript.append(" enterKeyEvent = true;");
			checkScript.append(" alert('").append(DispResources.getText(Converter.nullToStr(control.getClientErrTabooStr(),""))).append("');");
			checkScript.append(" document.all('").append(id).append("').onfocus();");
			checkScript.append(" }");
			checkScript.append(" enterKeyEvent = false;");
			checkScript.append(" return false;");
		}
		else
		{
			// For events other than blur, a failing check blurs the field, which hands control to
			// the onblur check and its alert.
			checkScript.append(" document.all('").append(id).append("').blur();");
			checkScript.append(" return false;");
		}

		// The maximum length is passed as a quoted string; when maxLength is null it becomes ''.
		checkScript.append(" }else if( !isByteCheck( document.all('").append(id).append("').value, '").append(Converter.nullToStr(control.getMaxLength(),"")).append("' ) ){");
		if ( isOnblurEvent )
		{
			checkScript.append("if ( !enterKeyEvent )");
			checkScript.append("{");
			checkScript.append(" enterKeyEvent = true;");
			checkScript.append(" alert('").append(DispResources.getText(Converter.nullToStr(control.getClientErrMaxLength(),""))).append("');");
			checkScript.append(" document.all('").append(id).append("').onfocus();");
			checkScript.append(" }");
			checkScript.append(" enterKeyEvent = false;");
			checkScript.append(" return false;");
		}
		else
		{
			checkScript.append(" document.all('").append(id).append("').blur();");
			checkScript.append(" return false;");
		}

		if ( isOnblurEvent )
		{
    		String script = control.getOnblur();

    		// The user's onblur script has the control id substituted and is translated. It is
    		// then chained as a third check, whose false result also cancels the blur.
    		script = ResponseSupport.replaceUserScript(script, id);
    		script = ResponseSupport.getTransScript(script);

    		StringBuffer userscript = new StringBuffer();

    		if (! Validator.isEmptyCheck(script))
    		{
    			userscript.append("}else if(!").append(script).append("){ return false;");
    			// StringBuffer.append changes checkScript in place, so on the onblur path the
    			// returned string also contains this tail before the final brace.
    			blurscript = checkScript.append( userscript.toString() ).append("} return true;").toString();
    		}
    		else
    		{
       			// Without a user script, the chain ends after the length check and the function
       			// returns true.
       			blurscript = checkScript.append(script).append("} return true;").toString();
    		}
		}

   		// Closes the else-if chain in the string returned to the caller; blurscript was copied
   		// before this brace was added.
   		checkScript.append(" }");

		return checkScript.toString();
	}

}

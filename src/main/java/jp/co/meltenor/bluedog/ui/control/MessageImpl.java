/*
 * Renders a message area as a span holding a level icon and the message text, and produces the
 * JavaScript that shows the same text as a balloon. writeHtml takes the text from a
 * ValidateException stored on the request, or else from the configured resource key and
 * parameters. It then drops the code's first three characters and sorts the remaining number into
 * error, attention, warning, info or out of range, using the configured min/max pairs. That pass
 * stores the message, level and balloon styles on the instance, and createFunction reads them
 * back, so createXML renders the tag before it builds the script. setMsgResourceKey splits a
 * tab-separated key into the key and its message parameters.
 */
package jp.co.meltenor.bluedog.ui.control;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import jp.co.meltenor.bluedog.exception.ValidateException;
import jp.co.meltenor.bluedog.util.HTMLUtils;
import jp.co.meltenor.bluedog.util.MessageResources;
import jp.co.meltenor.bluedog.util.Validator;
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.RequestParameters;
import jp.co.meltenor.bluedog.webapp.ViewState;
import jp.co.meltenor.bluedog.webapp.processor.ResponseSupport;
import jp.co.meltenor.bluedog.webapp.processor.XMLResponseCreator;

/**
 * メッセージクラス<br>
 */
public class MessageImpl extends Control implements Message
{
    /** Error アイコン名*/
    public static final String ICON_NAME_ERROR = "Error.gif";
    /** Attention アイコン名*/
    public static final String ICON_NAME_ATTENTION = "Attention.gif";
    /** Warning アイコン名*/
    public static final String ICON_NAME_WARNING = "Warning.gif";
    /** Info アイコン名*/
    public static final String ICON_NAME_INFO = "Information.gif";
    /** None アイコン名*/
    public static final String ICON_NAME_NONE = "None.gif";
    /** Spacer アイコン名*/
    public static final String ICON_NAME_SPACER = "Spacer.gif";

    /** メッセージリソースキーのデリミタ*/
    public static final String MSG_DELIM = "\t";
    
    /** レベル バリデートエラーの場合のレベル*/
    protected static String LEVEL_ERROR = "Error";
    /** レベル バリデートアテンションの場合のレベル*/
    protected static String LEVEL_ATTENTION = "Attention";
    /** レベル バリデートワーニングの場合のレベル*/
    protected static String LEVEL_WARNING = "Warning";
    /** レベル インフォメーションの場合のレベル*/
    protected static String LEVEL_INFO = "Info";
    /** レベル 上記いずれでもない場合のレベル*/
    protected static String LEVEL_OUTSIDERANGE = "OutsideRange";

    /** スタイル バリデートエラーの場合のCSS名*/
	protected static String CSS_ERROR = "balloon-error";
    /** スタイル バリデートアテンションの場合のCSS名*/
    protected static String CSS_ATTENTION = "balloon-attention";
    /** スタイル バリデートワーニングの場合のCSS名*/
    protected static String CSS_WARNING = "balloon-warning";
    /** スタイル インフォメーションの場合のCSS名*/
    protected static String CSS_INFO = "balloon-info";
    /** スタイル 上記いずれでもない*/
    protected static String CSS_OUTSIDERANGE = "balloon-outsiderange";


    /** スタイル バリデートエラーの場合のフォントCSS名*/
	protected static String CSS_ERROR_FONT = "balloon-error-font";
    /** スタイル バリデートアテンションの場合のフォントCSS名*/
    protected static String CSS_ATTENTION_FONT = "balloon-attention-font";
    /** スタイル バリデートワーニングの場合のフォントCSS名*/
    protected static String CSS_WARNING_FONT = "balloon-warning-font";
    /** スタイル インフォメーションの場合のフォントCSS名*/
    protected static String CSS_INFO_FONT = "balloon-info-font";
    /** スタイル 上記いずれでもない*/
    protected static String CSS_OUTSIDERANGE_FONT = "balloon-outsiderange-font";

//######################################################################
//        プロパティ
//######################################################################
    /** リソースバンド用メッセージキー*/
    private String msgResourceKey = null;

    /** メッセージパラメータ*/
    private List msgParameter = new ArrayList();

    /** エラーノ(最小)*/
    private String errorNoMin = null;
    /** エラーノ(最大)*/
    private String errorNoMax = null;
    /** 警告ノ(最小)*/
    private String attentionNoMin = null;
    /** 警告ノ(最大)*/
    private String attentionNoMax = null;
    /** ワーニングノ(最小)*/
    private String warningNoMin = null;
    /** ワーニングノ(最大)*/
    private String warningNoMax = null;
    /** 情報ノ(最小)*/
    private String infoNoMin = null;
    /** 情報ノ(最大)*/
    private String infoNoMax = null;

    /** クラス*/
    private String cssClass = null;

    /** ふきだし表示フラグ*/
    private boolean balloon = false;

	//**********************************************************************
    //       プライベートフィールド
    //**********************************************************************
    /** エラーメッセージ*/
    private String errorMessage = "";

	/** ふきだし表示レベル*/
	private String balloonLevel = "";

    /** エラーレベル*/
    private String errorLevel  = LEVEL_INFO;

	/** 現在のスタイル*/
    private String balloonCssClass  = CSS_INFO;

	/** 現在のフォントスタイル*/
	private String balloonFontCssClass  = CSS_INFO_FONT;

    /** バリデートメッセージMax長(バイト)*/
    private final int MESSAGE_MAX_SIZE = 110;

    /** エラーコードの番号部分の開始位置*/
    private final int LEVEL_POSITION   = 3;


//######################################################################
//        静的メソッド
//######################################################################
    /**
     *    このクラスのバージョンを返します。
     *    @return バージョン<br>
     */
    public static String getVersion()
    {
        return "$Revision: 1409 $,$Date: 2006-10-12 20:14:49 +0900 (Thu, 12 Oct 2006) $";
    }

//######################################################################
//        Constractor
//######################################################################
    /**
     *    【注意】newを使用せず、MessageFactory経由でのみ生成して下さい。<br>
     */
    public MessageImpl()
    {

    }

//**********************************************************************
//        Interface Methods
//**********************************************************************
    /**
    *  このクラスのActionEventイベントハンドラです。<br>
     *
     * 未実装<br>
     *
     * @param actionEvent アクションイベント<br>
    */
    public void setActionEvent(ActionEvent actionEvent) throws Exception
    {

    }

    /**
     * このクラスのオブジェクトをコピーします。
     * このインスタンスが持つすべての文字列プロパティ値も同時にコピーされます。<br>
     * @return コピーされたこのコンポーネントのオブジェクト
     * @exception CloneNotSupportedException コピーがサポートされない場合に送出されます。
     */
    public Object clone() throws CloneNotSupportedException
    {
        // ベースクラスのクローン
        MessageImpl obj = (MessageImpl)super.clone();

        // Stringのリストのクローンを可能としたいので、
        // リストを新しく作成しなおし、そこに要素を格納する。
        // リストの生成は、格納する要素の多さに合わせて指定します。
        List parameter = new ArrayList(getMsgParameter().size());

        // Without this new list, both objects would keep one msgParameter list, and a
        // setMsgResourceKey call on either would clear the other's parameters.
        for (Iterator i = getMsgParameter().listIterator(); i.hasNext();)
        {
            // Elements are cast to String, so a non-String entry in the list throws
            // ClassCastException here.
            String string = (String)i.next();
            // nullの要素はコピーしない
            if (string != null)
            {
                parameter.add(string);
            }
        }
        obj.setMsgParameter(parameter);
        return obj;
    }


    //*********************************************************************
    // Property Pattarn Methods [リフレクション対象]
    //*********************************************************************
    /**
     * リソースバンド用メッセージキーを設定します。
     * このプロパティは必須です。<br>
     * 
     * パラメータを保持する場合はメッセージキーデリミタ「\t」を
     * このメソッドの引数に代入してください。
     * 例えばメッセージIDに紐付くメッセージフォーマットが
     * 「こんにちは、{0}さん!」である場合は、
     * 「SW010\t」に続けて名前を付けたデータを引数に渡すと、
     * {0}にその名前が埋め込まれたメッセージを表示することができます。
     * 
     * 
     * @param arg リソースバンド用メッセージキー<br>
     */
    public void setMsgResourceKey(String arg)
    {
    	//パラメータクリア
    	msgParameter.clear();

    	// Tab is the only delimiter, and StringTokenizer drops empty tokens: "SW010\tA\tB" gives
    	// key "SW010" with parameters ["A","B"], but "SW010\t\tB" gives ["B"], so an empty entry
    	// between tabs shifts later parameters down.
    	StringTokenizer st = new StringTokenizer(arg, MSG_DELIM);
		// countTokens is 0 only for an empty string or a string made only of tabs, which is then
		// kept unchanged as the key.
		if(st.countTokens() == 0)
		{
			msgResourceKey = arg;
		}
		else
		{
			msgResourceKey = st.nextToken();

			while(st.hasMoreTokens()) {
				String str = st.nextToken();
				msgParameter.add(str);
			}
		}

    }

    /**
     * リソースバンド用メッセージキーを返します。<br>
     * @return リソースバンド用メッセージキー<br>
     */
    public String getMsgResourceKey()
    {
        return msgResourceKey;
    }

    /**
     * メッセージのパラメータを設定します。<br>
     * @param arg メッセージのパラメータ<br>
     */
    public void setMsgParameter(List arg)
    {
        // The caller's list is stored as given, and a later setMsgResourceKey clears that same
        // list in place.
        msgParameter = arg;
    }

    /**
     * メッセージのパラメータを返します。<br>
     * @return メッセージのパラメータの List オブジェクト<br>
     */
    public List getMsgParameter()
    {
        return msgParameter;
    }

    /**
     * エラーノ(最小)を設定します。この項目は、コントロールの初期化時に評価されます。<br>
     * @param errorNoMin エラーノ(最小)<br>
     */
    public void setErrorNoMin(String errorNoMin)
    {
        // The min/max values are kept as strings and only compared when writeHtml classifies a
        // code through Validator.isDecimalComp.
        this.errorNoMin = errorNoMin;
    }

    /**
     * エラーノ(最小)を返します。<br>
     * @return エラーノ(最小)が格納される String オブジェクト<br>
     */
    public String getErrorNoMin()
    {
        return errorNoMin;
    }

    /**
     * エラーノ(最大)を設定します。この項目は、コントロールの初期化時に評価されます。<br>
     * @param errorNoMax エラーノ(最大)<br>
     */
    public void setErrorNoMax(String errorNoMax)
    {
        this.errorNoMax = errorNoMax;
    }

    /**
     * エラーノ(最大)を返します。<br>
     * @return エラーノ(最大)が格納される String オブジェクト<br>
     */
    public String getErrorNoMax()
    {
        return errorNoMax;
    }

    /**
     * 警告ノ(最小)を設定します。この項目は、コントロールの初期化時に評価されます。<br>
     * @param attentionNoMin 警告ノ(最小)<br>
     */
    public void setAttentionNoMin(String attentionNoMin)
    {
        this.attentionNoMin = attentionNoMin;
    }

    /**
     * 警告ノ(最小)を返します。<br>
     * @return 警告ノ(最小)が格納される String オブジェクト<br>
     */
    public String getAttentionNoMin()
    {
        return attentionNoMin;
    }

    /**
     * 警告ノ(最大)を設定します。この項目は、コントロールの初期化時に評価されます。<br>
     * @param attentionNoMax 警告ノ(最大)<br>
     */
    public void setAttentionNoMax(String attentionNoMax)
    {
        this.attentionNoMax = attentionNoMax;
    }

    /**
     * 警告ノ(最大)を返します。<br>
     * @return 警告ノ(最大)が格納される String オブジェクト<br>
     */
    public String getAttentionNoMax()
    {
        return attentionNoMax;
    }

    /**
     * ワーニングノ(最小)を設定します。この項目は、コントロールの初期化時に評価されます。<br>
     * @param warningNoMin ワーニングノ(最小)<br>
     */
    public void setWarningNoMin(String warningNoMin)
    {
        this.warningNoMin = warningNoMin;
    }

    /**
     * ワーニングノ(最小)を返します。<br>
     * @return ワーニングノ(最小)が格納される String オブジェクト<br>
     */
    public String getWarningNoMin()
    {
        return warningNoMin;
    }

    /**
     * ワーニングノ(最大)を設定します。この項目は、コントロールの初期化時に評価されます。<br>
     * @param warningNoMax ワーニングノ(最大)<br>
     */
    public void setWarningNoMax(String warningNoMax)
    {
        this.warningNoMax = warningNoMax;
    }

    /**
     * ワーニングノ(最大)を返します。<br>
     * @return ワーニングノ(最大)が格納される String オブジェクト<br>
     */
    public String getWarningNoMax()
    {
        return warningNoMax;
    }

    /**
     * 情報ノ(最小)を設定します。この項目は、コントロールの初期化時に評価されます。<br>
     * @param infoNoMin 情報ノ(最小)<br>
     */
    public void setInfoNoMin(String infoNoMin)
    {
        this.infoNoMin = infoNoMin;
    }

    /**
     * 情報ノ(最小)を返します。<br>
     * @return 情報ノ(最小)が格納される String オブジェクト<br>
     */
    public String getInfoNoMin()
    {
        return infoNoMin;
    }

    /**
     * 情報ノ(最大)を設定します。この項目は、コントロールの初期化時に評価されます。<br>
     * @param infoNoMax 情報ノ(最大)<br>
     */
    public void setInfoNoMax(String infoNoMax)
    {
        this.infoNoMax = infoNoMax;
    }

    /**
     * 情報ノ(最大)を返します。<br>
     * @return 情報ノ(最大)が格納される String オブジェクト<br>
     */
    public String getInfoNoMax()
    {
        return infoNoMax;
    }

    /**
     * クラスを設定します。この項目は、コントロールの初期化時に評価されます。<br>
     * @param cssClass class<br>
     */
    public void setCssClass(String cssClass)
    {
        // Written into the span's class attribute when it is neither null nor empty.
        this.cssClass = cssClass;
    }

    /**
     * クラスを返します。<br>
     * @return クラスが格納される String オブジェクト<br>
     */
    public String getCssClass()
    {
        return cssClass;
    }

    /**
     * ふきだし表示フラグを設定します。<br>
     * @param balloon ふきだし表示フラグ<br>
     */
    public void setBalloon(boolean balloon)
    {
        // When false, createFunction emits only the call that removes existing balloons.
        this.balloon = balloon;
    }

    /**
     * ふきだし表示フラグを返します。<br>
     * @return ふきだし表示フラグ<br>
     */
    public boolean getBalloon()
    {
        return balloon;
    }

	/** ふきだし表示レベルを設定します。
	 * @param balloonLevel ふきだし表示レベル
	 */
	public void setBalloonLevel(String balloonLevel)
	{
		// isBalloonVisible matches this against the level found by writeHtml, as a
		// case-insensitive substring: "Error,Warning" shows only Error and Warning balloons, and
		// an empty value shows every level.
		this.balloonLevel = balloonLevel;
	}

	/** ふきだし表示レベルを取得します。
	 * @return balloonLevel ふきだし表示レベル
	 */
	public String getBalloonLevel()
	{
		return balloonLevel;
	}

	/** エラーメッセージを取得します。
	 * @return String エラーメッセージ
	 */
	public String getErrorMessage()
	{
		// Holds the text from the last writeHtml call that read a message, already cut to
		// MESSAGE_MAX_SIZE bytes; empty until then.
		return errorMessage;
	}

    /**
     * コントロールの各種プロパティをロードします。<br>
     * 通常ユーザが直接このメソッドを呼び出す事はありません。<br>
     * @param viewState 設定ファイルから取得したプロパティと値のセット<br>
     * @exception Exception 例外<br>
     */
    public void loadProperties(ViewState viewState) throws Exception
    {

    }

    /**
     * コントロールの各種プロパティを保存します。<br>
     * 通常ユーザが直接このメソッドを呼び出す事はありません。<br>
     * @param viewState 設定ファイルから取得したプロパティと値のセット<br>
     * @exception Exception 例外<br>
     */
    public void saveProperties(ViewState viewState) throws Exception
    {

    }

    /**
     * リクエストオブジェクトからコントロールの各種プロパティをロードします。<br>
     * @param request リクエストオブジェクト群<br>
     * @exception Exception 例外<br>
     */
    public void loadProperties(RequestParameters request) throws Exception
    {

    }

    /**
     * クライアントに送信するXML文を作ります。<br>
     */
    public String createXML(HttpServletRequest request) throws Exception
    {
        // createTag runs before createFunction because writeHtml sets errorMessage, errorLevel and
        // the balloon classes that createFunction reads.
        XMLResponseCreator xml = new XMLResponseCreator(getId());
        //出力タグの要素変更
        //バリデートエラー内容
        xml.setTag(XMLResponseCreator.OUTER_HTML, createTag(request));
        //バリデートメッセージ(balloon)をマップしてCSSの変更
        ResponseSupport.addExcecuteMessage(createFunction(this),request);

        // The balloon script is not part of this XML; it was handed to ResponseSupport for the
        // same request.
        return xml.createTag();
    }

    /**
     * メッセージのHTMLタグを生成します。<br>
     * @return HTML文字列<br>
     */
    public String createTag(HttpServletRequest request) throws Exception
    {
        // This control serves both as the source of the settings and as the holder of the level
        // state that writeHtml records.
        return writeHtml(getId(), this, request);
    }

    /**
     * 状態を変更するJavaScript文を作成します。
     * 既存のふきだしを消去し、必要であればバリデートメッセージを
     * ふきだしとして表示します。
     * @return JavaScript文<br>
     */
    public String createFunction(Control control)
    {

        // The output always starts with clearExistingBdMsg(); with the balloon on, a visible level
        // and a non-empty message it then adds a call such as bdMsg("Input
        // required",'balloon-error','balloon-error-font');.
        StringBuffer out = new StringBuffer();

        //メッセージクラスにデフォルトキャストします。
        MessageImpl ctrl = (MessageImpl)control;

		//既存のバリデートメッセージは削除します。
		out.append("clearExistingBdMsg();");

        // Only the balloon flag comes from control; errorLevel, balloonLevel, errorMessage and the
        // CSS classes are read from this instance, which is the same object when createXML calls
        // this.
        if(ctrl.getBalloon())
        {

			//ふきだし表示レベルかの判定（一般）
			if(ctrl.isBalloonVisible(errorLevel,balloonLevel))
			{
				if(!Validator.isEmptyCheck(errorMessage))
				{
					out.append("bdMsg(");
					out.append("\"");
					// Backslashes and line breaks are escaped and double quotes become &quot;, so
					// the message stays one JavaScript string literal.
					out.append(errorMessage.replaceAll("\\\\","\\\\\\\\").replaceAll("\r","\\\\r").replaceAll("\n","\\\\n").replaceAll("\"","&quot;"));
					out.append("\"");
					out.append(",");
					out.append("'"+balloonCssClass+"'");
					out.append(",");
					out.append("'"+balloonFontCssClass+"'");
					out.append(");");
				}
			}

        }

		return out.toString();
    }

    /**
     * メッセージのHTMLタグを生成します。<br>
     * @param id       コントロールのID<br>
     * @param control  コントロール<br>
     * @param request  リクエスト<br>
     * @return         HTMLタグ<br>
     */
    public String writeHtml(String id, Control control, HttpServletRequest request) throws Exception
    {
        MessageImpl ctrl = (MessageImpl)control;
        StringBuffer out = new StringBuffer();
        String errorCode = "";
        String errorMessageImagePath = "";

		//スパンタグで囲む
        out.append("<span");
		out.append(" id=\"");
		out.append(id);
		out.append("\"");

		//クラスがセットされていれば
		if(ctrl.getCssClass() != null && !ctrl.getCssClass().equals(""))
		{
			out.append(" class=\"");
			out.append(ctrl.getCssClass());
			out.append("\" ");
		}

		// The ValidateException is looked up under an attribute named by its fully qualified class
		// name; the Class is resolved once and cached in validateExceptionClass.
		ValidateException exception = (ValidateException)request.getAttribute((validateExceptionClass == null ? (validateExceptionClass = classForName("jp.co.meltenor.bluedog.exception.ValidateException")) : validateExceptionClass).getName());

        //バリデートが発生していなく、メッセージキーが設定されていなければ
		if(exception == null && Validator.isEmptyCheck(ctrl.getMsgResourceKey()))
		{
			// With no validation error and no resource key the result is an empty span, and the
			// stored message, level and styles keep their earlier values.
			out.append(">");
		}
		//バリデートエラーか警告が出ているまたはテンプレートより指定されている場合
		else
		{
	        // A validation error on the request takes precedence over the configured key, and its
	        // binds fill the message parameters.
	        if(exception != null)
	        {
	        	errorCode = exception.getErrorNo();
				errorMessage = MessageResources.getText(errorCode,exception.getBinds().toArray());
	        }
	        else
	        {
	        	// Whichever branch ran, the text is then cut to MESSAGE_MAX_SIZE (110) bytes, and
	        	// the first LEVEL_POSITION (3) characters are dropped from the code, so "SW010"
	        	// becomes "10"; a code shorter than three characters makes substring throw.
	        	errorCode = ctrl.getMsgResourceKey();
				errorMessage = MessageResources.getText(errorCode, ctrl.getMsgParameter().toArray());
	        }

	        //バリデートメッセージが長い場合は固定長にして「...」をつける
	        errorMessage = getLimitedMsg(errorMessage, MESSAGE_MAX_SIZE);

	        //エラーコードの先頭を除いた番号部分だけとする
	        errorCode = errorCode.substring(LEVEL_POSITION);

			//////////////////////////////////////////////////////////////////////
			// 各レベルの判定
			//////////////////////////////////////////////////////////////////////
			//エラー
			if(Validator.isDecimalComp(errorCode, ctrl.getErrorNoMin(), ctrl.getErrorNoMax()))
			{
				// The ranges are tried in the order error, attention, warning, info, and the first
				// pair for which Validator.isDecimalComp accepts the number decides the icon,
				// classes and level; if none does, the None icon and the out-of-range styles are
				// used.
				errorMessageImagePath = ResponseSupport.makeImageFilePath(request, control, ICON_NAME_ERROR);
                // The classes and level are stored on this instance, not on ctrl, for
                // createFunction to read.
                balloonCssClass = CSS_ERROR;
                balloonFontCssClass = CSS_ERROR_FONT;
                errorLevel = LEVEL_ERROR;
			}
			//アテンション
			else if(Validator.isDecimalComp(errorCode, ctrl.getAttentionNoMin(), ctrl.getAttentionNoMax()))
			{
				errorMessageImagePath = ResponseSupport.makeImageFilePath(request, control, ICON_NAME_ATTENTION);
                balloonCssClass = CSS_ATTENTION;
                balloonFontCssClass = CSS_ATTENTION_FONT;
                errorLevel = LEVEL_ATTENTION;
			}
			//ワーニング
			else if(Validator.isDecimalComp(errorCode, ctrl.getWarningNoMin(), ctrl.getWarningNoMax()))
			{

				errorMessageImagePath = ResponseSupport.makeImageFilePath(request, control, ICON_NAME_WARNING);
                balloonCssClass = CSS_WARNING;
                balloonFontCssClass = CSS_WARNING_FONT;
                errorLevel = LEVEL_WARNING;
			}
			//インフォメーション(≠情報メッセージ)
			else if(Validator.isDecimalComp(errorCode, ctrl.getInfoNoMin(), ctrl.getInfoNoMax()))
			{
				errorMessageImagePath = ResponseSupport.makeImageFilePath(request, control, ICON_NAME_INFO);
                balloonCssClass = CSS_INFO;
                balloonFontCssClass = CSS_INFO_FONT;
                errorLevel = LEVEL_INFO;
			}
			//それ以外
			else
			{
				errorMessageImagePath = ResponseSupport.makeImageFilePath(request, control, ICON_NAME_NONE);
                balloonCssClass = CSS_OUTSIDERANGE;
                balloonFontCssClass = CSS_OUTSIDERANGE_FONT;
                errorLevel = LEVEL_OUTSIDERANGE;
			}

            out.append(">");
			// The level icon comes first at 15x15, aligned to the top of the text, then a 4x19
			// spacer image, then the HTML-encoded message.
			out.append("<img src=\"");
			out.append(HTMLUtils.encode(errorMessageImagePath));
			out.append("\" ");
			out.append("style=\"vertical-align : text-top;\" ");
			out.append("width=\"15\" height=\"15\" ");
			out.append(">");

			out.append("<img src=\"");
			out.append(ResponseSupport.makeImageFilePath(request, control, ICON_NAME_SPACER));
			out.append("\" ");
			out.append("width=\"4\" height=\"19\" ");
			out.append(">");

			out.append(HTMLUtils.encode(errorMessage));

		}        

        out.append("</span>");

        return out.toString();
    }
	//**********************************************************************
    //       プライベートメソッド
    //**********************************************************************
	/**
	 * メッセージのバイト長がmaxLenを超える場合、maxLenバイト以内に切り詰めて「...」を付加します。
	 * maxLenが-1の場合は切り詰めません。
	 */
	private String getLimitedMsg(String arg,int maxLen)
	{
        // getBytes uses the platform default charset, so the byte count, and with it the point
        // where the text is cut, depends on that charset; a maxLen of -1 turns the cut off.
        if(arg.getBytes().length > maxLen && maxLen != -1)
        {
            int realLen = arg.length();
            int cutLen = maxLen;

            // Tries prefixes of maxLen, maxLen-1, and so on down to 1 characters, skipping any not
            // shorter than the string, and returns the first that fits in maxLen bytes with "..."
            // added, so the result can run three bytes past maxLen. Example: 60 two-byte
            // characters make 120 bytes; lengths 110 to 60 are skipped, 59 to 56 give 118 to 112
            // bytes, and 55 characters (110 bytes) are returned with "...".
            for(int i = 0; i < maxLen;i++)
			{
				cutLen = maxLen-i;
				if(cutLen < realLen)
				{
					String tempStr = arg.substring(0,cutLen);
					if(tempStr.getBytes().length <= maxLen)
					{
						return tempStr + "...";
					}
				}
			}
        }
        // Reached when the text already fits, when maxLen is -1, or when no prefix fits.
        return arg;
	}

	/**
	 * 表示レベル定義にエラーレベルが含まれているかを判定します。
	 * どちらかが空の場合は表示対象とします。
	 */
	private boolean isBalloonVisible(String level ,String defineLevel)
	{
		// An empty display level means every level shows, and an empty error level is shown as
		// well.
		if(Validator.isEmptyCheck(level) || Validator.isEmptyCheck(defineLevel))
		{
			return true;
		}

		// A case-insensitive substring test, so "Warning" is found in "error,warning".
		return defineLevel.toUpperCase().indexOf(level.toUpperCase()) != -1;
	}

	/**
	 * Resolved by writeHtml on first use and reused after that.
	 */
	static Class validateExceptionClass;

	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError, so the lazy lookup in writeHtml needs
	 * no checked-exception handling.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

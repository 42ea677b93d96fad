/*
 * Renders a right-aligned numeric HTML text input, formats numbers into comma-grouped strings with
 * a fixed count of decimals, checks the submitted text on the server, and builds the browser-side
 * check and postback scripts. Values come in through the typed setters, or through loadProperties
 * from the request. They are held as text and checked by validate. Only readOnly and visible are
 * kept in the ViewState. writeHtml writes the tag and, as it does so, fills blurscript and
 * formatscript, which createFunctionStr reads afterwards, so the tag must be rendered before the
 * blur function is built, as createXML does. getCommaFormat is the shared formatter behind the
 * setters, the range setters and writeHtml.
 */
package jp.co.meltenor.bluedog.ui.control;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.servlet.http.HttpServletRequest;

import jp.co.meltenor.bluedog.exception.ValidateException;
import jp.co.meltenor.bluedog.util.Converter;
import jp.co.meltenor.bluedog.util.DispResources;
import jp.co.meltenor.bluedog.util.Formatter;
import jp.co.meltenor.bluedog.util.HTMLUtils;
import jp.co.meltenor.bluedog.util.StringUtils;
import jp.co.meltenor.bluedog.util.Validator;
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.RequestParameters;
import jp.co.meltenor.bluedog.webapp.ViewState;
import jp.co.meltenor.bluedog.webapp.processor.ResponseSupport;
import jp.co.meltenor.bluedog.webapp.processor.XMLResponseCreator;

/**
 * 数値のみを入力するTextBoxを出力します。<br>
 * 入力された値のXMLレスポンスを作成します。<br>
 * 
 * @version $Revision: 2343 $ $Date: 2006-11-16 21:16:39 +0900 (木, 16 11 2006) $
 */
public class NumberTextBoxImpl extends Control implements FocusSupport, ListCellSupport, NumberTextBox
{
    //Class変数------------------------------------------------------
    /**
     * このクラスのバージョンを返します。<br>
     * @return バージョンと日付
     */
    public static String getVersion()
    {
        return "$Revision: 2343 $,$Date: 2006-11-16 21:16:39 +0900 (木, 16 11 2006) $";
    }

    //Fields---------------------------------------------------------
    /**
     *  server イベント。<br>
     *  値 = "server"
     */
    public static final String EVENT_SERVER = "server";

    /**
     * EnterKey Down イベント。<br>
     * 値 = "enterKey"
     */
    public static final String EVENT_ENTERKEY = "enterKey";

    /**
     * TabKey Down イベント。<br>
     * 値 = "tabKey"
     */
    public static final String EVENT_TABKEY = "tabKey";

    /**
     * text のViewState キー。<br>
     * 値 = "text"
     */
    private static final String VSKEY_TEXT = "text";

    /**
     * readOnly のViewState キー。<br>
     * 値 = "readOnly"
     */
    private static final String VSKEY_READONLY = "readOnly";

    /**
     * visible のViewState キー。<br>
     * 値 = "visible"
     */
    private static final String VSKEY_VISIBLE = "visible";

    /**
     * 現在のテキスト型プロパティ
     */
    private String text = null;

    /**
     * 現在のカンマ型プロパティ
     */
    private boolean comma = true;

    /**
     * サイズ層型プロパティ
     */
    private String length = null;

    /**
     * 小数点以下のサイズ層型プロパティ
     */
    private String decimalLength = null;

    /**
     * 現在リードオンリー型プロパティ
     */
    private boolean readOnly = false;

    /**
     * 現在ビジブルステータス型プロパティ
     */
    private boolean visible = true;

    /**
     * 現在サイズ型プロパティ
     */
    private String size = null;

    /**
     * 現在レンジチェック層型プロパティ
     */
    private boolean rangeChkFlg = false;

    /**
     * 現在数値最大値型プロパティ
     */
    private String maxRange = null;

    /**
     * 現在数値最小値型プロパティ
     */
    private String minRange = null;

    /**
     * 現在クライアント用数値範囲入力チェックエラーメッセージID型プロパティ
     */
    private String clientErrRange = null;

    /**
     * 現在EnterKeyイベント層型プロパティ
     */
    private boolean enterKeyEvent = false;

    /**
     * 現在TABキーイベント層型プロパティ
     */
    private boolean tabKeyEvent = false;

    /**
     * 現在NumberTextBoxイベント型プロパティ
     */
    private String serverEvents = null;

    /**
     * 現在CSS層型プロパティ
     */
    private String cssClass = null;

    /**
     * 現在AccessKey型プロパティ
     */
    private String accessKey = null;

    /**
     * エラーメッセージIDパラメータ型プロパティ
     */
    private String errMsgParamKey = null;

    /**
     * 入力必須エラーメッセージID型プロパティ
     */
    private String errRequired = null;

    /**
     * NumberTextBox入力モードエラーメッセージID型プロパティ
     */
    private String errInputMode = null;

    /**
     * NumberTextBox入力桁数エラーメッセージID型プロパティ
     */
    private String errLength = null;

    /**
     * クライアント用入力モードエラーメッセージID型プロパティ
     */
    private String clientErrInputMode = null;

    /**
     * クライアント用入力桁数エラーメッセージID型プロパティ
     */
    private String clientErrLength = null;

    /**
     * 現在onblurイベントで呼び出すクライアントスクリプト型プロパティ
     */
    private String onblur = null;

    /**
     * 現在onchangeイベントで呼び出すクライアントスクリプト型プロパティ
     */
    private String onchange = null;

    /**
     * 現在onclickイベントで呼び出すクライアントスクリプト型プロパティ
     */
    private String onclick = null;

    /**
     * 現在ondblclickイベントで呼び出すクライアントスクリプト型プロパティ
     */
    private String ondblclick = null;

    /**
     * 現在onfocusイベントで呼び出すクライアントスクリプト型プロパティ
     */
    private String onfocus = null;

    /**
     * 現在onkeydownイベントで呼び出すクライアントスクリプト型プロパティ
     */
    private String onkeydown = null;

    /**
     * 現在onkeypressイベントで呼び出すクライアントスクリプト型プロパティ
     */
    private String onkeypress = null;

    /**
     * 現在onkeyupイベントで呼び出すクライアントスクリプト型プロパティ
     */
    private String onkeyup = null;

    /**
     * 現在onmousedownイベントで呼び出すクライアントスクリプト型プロパティ
     */
    private String onmousedown = null;

    /**
     * 現在onmousemoveイベントで呼び出すクライアントスクリプト型プロパティ
     */
    private String onmousemove = null;

    /**
     * 現在onmouseoutイベントで呼び出すクライアントスクリプト型プロパティ
     */
    private String onmouseout = null;

    /**
     * 現在onmouseoverイベントで呼び出すクライアントスクリプト型プロパティ
     */
    private String onmouseover = null;

    /**
     * 現在onmouseupイベントで呼び出すクライアントスクリプト型プロパティ
     */
    private String onmouseup = null;

    /**
     * 入力チェック関数(id + "_Blur()")の呼び出し部分
     */
    private static final String funcBlur = "_Blur()";

    //Event Handler--------------------------------------------------
    public void setActionEvent( ActionEvent e ) throws Exception
    {
    }

    //Public methods ------------------------------------------------
    /**
     * このインスタンスのコピーを作成して返します。<br>
     * @return Object 自分自身のコピー。
     * @throws java.lang.CloneNotSupportedException
     */
    public Object clone() throws java.lang.CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * プロパティ text にNumberTextBoxテキストを設定します。<br>
     * @param text 画面に表示するNumberTextBoxテキスト
     */
    public void setText( String text )
    {
        this.text = text;
    }

    /**
     * プロパティ text に設定されたNumberTextBoxテキストを取得します。<br>
     * @return text に設定されているプロパティ
     */
    public String getText()
    {
        return text;
    }

    /**
     * プロパティ int にNumberTextBoxテキストを設定します。<br>
     * @param _int 画面に表示するNumberTextBoxテキスト
     */
    public void setInt( int _int )
    {
        // Formats with the current comma and decimalLength settings, so those must be set first to
        // affect the stored text. With decimalLength "2" and comma on, 1234 goes through
        // getCommaFormat as ("1234", 2, true) and becomes "1,234.00" by grouping and zero padding.
        this.text = getNumFormat( _int, this.comma );
    }

    /**
     * プロパティ int に設定されたNumberTextBoxテキストを取得します。<br>
     * @return int に設定されているプロパティ
     */
    public int getInt()
    {
        // Parses the stored text with Formatter.getInt; that text may carry the commas added by
        // the setters when comma display is on.
        return Formatter.getInt( this.text );
    }

    /**
     * プロパティ float にNumberTextBoxテキストを設定します。<br>
     * @param _float 画面に表示するNumberTextBoxテキスト
     */
    public void setFloat( float _float )
    {
        // Uses the float overload of getNumFormat, which truncates to decimalLength digits rather
        // than rounding before the grouping step.
        this.text = getNumFormat( _float, this.comma );
    }

    /**
     * プロパティ float に設定されたNumberTextBoxテキストを取得します。<br>
     * @return float に設定されているプロパティ
     */
    public float getFloat()
    {
        return Formatter.getFloat( this.text );
    }

    /**
     * プロパティ double にNumberTextBoxテキストを設定します。<br>
     * @param _double 画面に表示するNumberTextBoxテキスト
     */
    public void setDouble( double _double )
    {
        this.text = getNumFormat( _double, this.comma );
    }

    /**
     * プロパティ double に設定されたNumberTextBoxテキストを取得します。<br>
     * @return double に設定されているプロパティ
     */
    public double getDouble()
    {
        return Formatter.getDouble( this.text );
    }

    /**
     * プロパティ long にNumberTextBoxテキストを設定します。<br>
     * @param _long 画面に表示するNumberTextBoxテキスト
     */
    public void setLong( long _long )
    {
        // Longs keep every digit; only grouping and decimal padding are added, e.g. 9876543210L
        // with comma on and decimalLength "0" gives "9,876,543,210".
        this.text = getNumFormat( _long, this.comma );
    }

    /**
     * プロパティ long に設定されたNumberTextBoxテキストを取得します。<br>
     * @return long に設定されているプロパティ
     */
    public long getLong()
    {
        return Formatter.getLong( this.text );
    }

    /**
     * プロパティ comma にNumberTextBoxカンマ表示を設定します。<br>
     * @param comma 画面に表示するNumberTextBoxカンマ表示。<br>
     *                true の場合、カンマ表示します。<br>
     *                false の場合、カンマなしを表示します。
     */
    public void setComma( boolean comma )
    {
        this.comma = comma;
    }

    /**
     * プロパティ comma に設定されたNumberTextBoxカンマ表示を取得します。<br>
     * @return comma に設定されているプロパティ
     */
    public boolean getComma()
    {
        return this.comma;
    }

    /**
     * プロパティ length にテキストボックスサイズを設定します。<br>
     * @param length 画面に表示するテキストボックスサイズ
     */
    public void setLength( String length )
    {
        this.length = length;
    }

    /**
     * プロパティ length に設定されたテキストボックスサイズを取得します。<br>
     * @return length に設定されているプロパティ
     */
    public String getLength()
    {
        return this.length;
    }

    /**
     * プロパティ decimalLength にテキストボックス小数点以下のサイズを設定します。<br>
     * @param decimalLength 画面に表示するテキストボックス小数点以下のサイズ
     */
    public void setDecimalLength( String decimalLength )
    {
        this.decimalLength = decimalLength;
    }

    /**
     * プロパティ decimalLength に設定されたテキストボックス小数点以下のサイズを取得します。<br>
     * @return decimalLength に設定されているプロパティ
     */
    public String getDecimalLength()
    {
        return this.decimalLength;
    }

    /**
     * プロパティ readOnly にreadOnly属性を設定します。<br>
     * @param readOnly readOnly属性。
     *                true の場合、readOnly属性 on とみなします。
     *                false の場合、readOnly属性 off とみなします。
     */
    public void setReadOnly( boolean readOnly )
    {
        this.readOnly = readOnly;
    }

    /**
     * プロパティ readOnly に設定されているreadOnly属性を取得します。<br>
     * @return readOnly 属性
     */
    public boolean getReadOnly()
    {
        return this.readOnly;
    }

    /**
     * プロパティ visible にvisible属性を設定します。<br>
     * @param visible visible属性。
     *                true の場合、visible属性 on とみなします。
     *                false の場合、visible属性 off とみなします。
     */
    public void setVisible( boolean visible )
    {
        this.visible = visible;
    }

    /**
     * プロパティ visible に設定されているvisible属性を取得します。<br>
     * @return visible 属性
     */
    public boolean getVisible()
    {
        return this.visible;
    }

    /**
     * プロパティ size にテキストボックスのサイズ属性を設定します。<br>
     * @param size テキストボックスのサイズ属性。
     */
    public void setSize( String size )
    {
        this.size = size;
    }

    /**
     * プロパティ size に設定されているテキストボックスのサイズ属性を取得します。<br>
     * @return size 属性
     */
    public String getSize()
    {
        return this.size;
    }

    /**
     * プロパティ rangeChkFlg に入力値範囲チェックを行うかを設定します。<br>
     * @param rangeChkFlg 数値の入力値範囲チェックのフラグ。
     */
    public void setRangeChkFlg( boolean rangeChkFlg )
    {
        this.rangeChkFlg = rangeChkFlg;
    }

    /**
     * プロパティ rangeChkFlg に設定されている入力値範囲チェックを取得します。<br>
     * @return rangeChkFlg 属性
     */
    public boolean getRangeChkFlg()
    {
        return this.rangeChkFlg;
    }

    /**
     * プロパティ maxRange に数値上限を設定します。<br>
     * @param maxRange 画面に表示する数値上限
     */
    public void setMaxRange( String maxRange )
    {
        this.maxRange = maxRange;
    }

    /**
     * プロパティ maxRange に設定された数値上限を取得します。<br>
     * @return maxRange に設定されているプロパティ
     */
    public String getMaxRange()
    {
        return this.maxRange;
    }

    /**
     * intのプロパティ maxRange に数値上限を設定します。<br>
     * @param _intMaxRange 画面に表示する数値上限
     */
    public void setIntMaxRange( int _intMaxRange )
    {
        // Range bounds are formatted without commas because they are written as literals into the
        // client isNumberCheckRange call, but zero padding from decimalLength still applies.
        this.maxRange = getNumFormat( _intMaxRange, false );
    }

    /**
     * intのプロパティ maxRange に設定された数値上限を取得します。<br>
     * @return maxRange に設定されているプロパティ
     */
    public int getIntMaxRange()
    {
        return Formatter.getInt( this.maxRange );
    }

    /**
     * floatのプロパティ maxRange に数値上限を設定します。<br>
     * @param _floatMaxRange 画面に表示する数値上限
     */
    public void setFloatMaxRange( float _floatMaxRange )
    {
        this.maxRange = getNumFormat( _floatMaxRange, false );
    }

    /**
     * floatのプロパティ maxRange に設定された数値上限を取得します。<br>
     * @return maxRange に設定されているプロパティ
     */
    public float getFloatMaxRange()
    {
        return Formatter.getFloat( this.maxRange );
    }

    /**
     * longのプロパティ maxRange に数値上限を設定します。<br>
     * @param _longMaxRange 画面に表示する数値上限
     */
    public void setLongMaxRange( long _longMaxRange )
    {
        this.maxRange = getNumFormat( _longMaxRange, false );
    }

    /**
     * longのプロパティ maxRange に設定された数値上限を取得します。<br>
     * @return maxRange に設定されているプロパティ
     */
    public long getLongMaxRange()
    {
        return Formatter.getLong( this.maxRange );
    }

    /**
     * doubleのプロパティ maxRange に数値上限を設定します。<br>
     * @param _doubleMaxRange 画面に表示する数値上限
     */
    public void setDoubleMaxRange( double _doubleMaxRange )
    {
        this.maxRange = getNumFormat( _doubleMaxRange, false );
    }

    /**
     * doubleのプロパティ maxRange に設定された数値上限を取得します。<br>
     * @return maxRange に設定されているプロパティ
     */
    public double getDoubleMaxRange()
    {
        return Formatter.getDouble( this.maxRange );
    }

    /**
     * プロパティ minRange に数値下限を設定します。<br>
     * @param minRange 画面に表示する数値下限
     */
    public void setMinRange( String minRange )
    {
        this.minRange = minRange;
    }

    /**
     * プロパティ minRange に設定された数値下限を取得します。<br>
     * @return minRange に設定されているプロパティ
     */
    public String getMinRange()
    {
        return this.minRange;
    }

    /**
     * intのプロパティ minRange に数値下限を設定します。<br>
     * @param _intMinRange 画面に表示する数値下限
     */
    public void setIntMinRange( int _intMinRange )
    {
        this.minRange = getNumFormat( _intMinRange, false );
    }

    /**
     * intのプロパティ minRange に設定された数値下限を取得します。<br>
     * @return minRange に設定されているプロパティ
     */
    public int getIntMinRange()
    {
        return Formatter.getInt( this.minRange );
    }

    /**
     * floatのプロパティ minRange に数値下限を設定します。<br>
     * @param _floatMinRange 画面に表示する数値下限
     */
    public void setFloatMinRange( float _floatMinRange )
    {
        this.minRange = getNumFormat( _floatMinRange, false );
    }

    /**
     * floatのプロパティ minRange に設定された数値下限を取得します。<br>
     * @return minRange に設定されているプロパティ
     */
    public float getFloatMinRange()
    {
        return Formatter.getFloat( this.minRange );
    }

    /**
     * longのプロパティ minRange に数値下限を設定します。<br>
     * @param _longMinRange 画面に表示する数値下限
     */
    public void setLongMinRange( long _longMinRange )
    {
        this.minRange = getNumFormat( _longMinRange, false );
    }

    /**
     * longのプロパティ minRange に設定された数値下限を取得します。<br>
     * @return minRange に設定されているプロパティ
     */
    public long getLongMinRange()
    {
        return Formatter.getLong( this.minRange );
    }

    /**
     * doubleのプロパティ minRange に数値下限を設定します。<br>
     * @param _doubleMinRange 画面に表示する数値下限
     */
    public void setDoubleMinRange( double _doubleMinRange )
    {
        this.minRange = getNumFormat( _doubleMinRange, false );
    }

    /**
     * doubleのプロパティ minRange に設定された数値下限を取得します。<br>
     * @return minRange に設定されているプロパティ
     */
    public double getDoubleMinRange()
    {
        return Formatter.getDouble( this.minRange );
    }

    /**
     * プロパティ clientErrRange にクライアント用数値範囲入力チェックエラーメッセージIDを設定します。<br>
     * @param clientErrRange 数値範囲入力チェックエラーメッセージID。
     */
    public void setClientErrRange( String clientErrRange )
    {
        this.clientErrRange = clientErrRange;
    }

    /**
     * プロパティ clientErrRange に設定されている数値範囲入力チェックエラーメッセージIDを取得します。<br>
     * @return clientErrRange 数値範囲入力チェックエラーメッセージID。
     */
    public String getClientErrRange()
    {
        return this.clientErrRange;
    }

    /**
     * プロパティ enterKeyEvent にEnterKeyイベントを設定します。<br>
     * @param enterKeyEvent NumberTextBoxでEnterKeyイベントが発生するか判断する。
     */
    public void setEnterKeyEvent( boolean enterKeyEvent )
    {
        this.enterKeyEvent = enterKeyEvent;
    }

    /**
     * プロパティ enterKeyEvent に設定されているEnterKeyイベントを取得します。<br>
     * @return enterKeyEvent
     */
    public boolean getEnterKeyEvent()
    {
        return this.enterKeyEvent;
    }

    /**
     * プロパティ tabKeyEvent にTabKeyイベントを設定します。<br>
     * @param tabKeyEvent NumberTextBoxでTabKeyイベントが発生するか判断する。
     */
    public void setTabKeyEvent( boolean tabKeyEvent )
    {
        this.tabKeyEvent = tabKeyEvent;
    }

    /**
     * プロパティ tabKeyEvent に設定されているTabKeyイベントを取得します。<br>
     * @return tabKeyEvent
     */
    public boolean getTabKeyEvent()
    {
        return this.tabKeyEvent;
    }

    /**
     * プロパティ serverEvents にサーバーイベントを発生させるイベント名を設定します。<br>
     * @param serverEvents サーバーイベントを発生させるイベント名
     */
    public void setServerEvents( String serverEvents )
    {
        this.serverEvents = serverEvents;
    }

    /**
     * プロパティ serverEvents に設定されているイベント名を取得します。<br>
     * @return serverEvents
     */
    public String getServerEvents()
    {
        return this.serverEvents;
    }

    /**
     * プロパティ cssClass にCSSスタイルシートのクラス名を設定します。<br>
     * @param cssClass
     */
    public void setCssClass( String cssClass )
    {
        this.cssClass = cssClass;
    }

    /**
     * プロパティ cssClass に設定されたCSSスタイルシートのクラス名を取得します。<br>
     * @return cssClass
     */
    public String getCssClass()
    {
        return this.cssClass;
    }

    /**
     * プロパティ accessKey にアクセスキーを設定します。<br>
     * @param accessKey
     */
    public void setAccessKey( String accessKey )
    {
        this.accessKey = accessKey;
    }

    /**
     * プロパティ accessKey に設定されたアクセスキーを取得します。<br>
     * @return accessKey
     */
    public String getAccessKey()
    {
        return this.accessKey;
    }

    /**
     * プロパティ errMsgParamKey にエラーメッセージIDパラメータを設定します。<br>
     * @param key
     */
    public void setErrMsgParamKey( String key )
    {
        this.errMsgParamKey = key;
    }

    /**
     * プロパティ errMsgParamKey に設定されたメッセージIDパラメータを取得します。<br>
     * @return key
     */
    public String getErrMsgParamKey()
    {
        return this.errMsgParamKey;
    }

    /**
     * プロパティ errRequired に入力必須エラーメッセージIDを設定します。<br>
     * @param errRequired
     */
    public void setErrRequired( String errRequired )
    {
        this.errRequired = errRequired;
    }

    /**
     * プロパティ errRequired に設定されている入力必須エラーメッセージIDを取得します。<br>
     * @return errRequired
     */
    public String getErrRequired()
    {
        return this.errRequired;
    }

    /**
     * プロパティ errInputMode にNumberTextBox入力モードエラーメッセージIDを設定します。<br>
     * @param errInputMode
     */
    public void setErrInputMode( String errInputMode )
    {
        this.errInputMode = errInputMode;
    }

    /**
     * プロパティ errInputMode に設定されているNumberTextBox入力モードエラーメッセージIDを取得します。<br>
     * @return errInputMode
     */
    public String getErrInputMode()
    {
        return this.errInputMode;
    }

    /**
     * プロパティ errLength にNumberTextBox入力桁数エラーメッセージIDを設定します。<br>
     * @param errLength
     */
    public void setErrLength( String errLength )
    {
        this.errLength = errLength;
    }

    /**
     * プロパティ errLength に設定されているNumberTextBox入力桁数エラーメッセージIDを取得します。<br>
     * @return errLength
     */
    public String getErrLength()
    {
        return this.errLength;
    }

    /**
     * プロパティ clientErrInputMode にクライアント用入力モードエラーメッセージIDを設定します。<br>
     * @param clientErrInputMode
     */
    public void setClientErrInputMode( String clientErrInputMode )
    {
        this.clientErrInputMode = clientErrInputMode;
    }

    /**
     * プロパティ clientErrInputMode に設定されているクライアント用入力モードエラーメッセージIDを取得します。<br>
     * @return clientErrInputMode
     */
    public String getClientErrInputMode()
    {
        return this.clientErrInputMode;
    }

    /**
     * プロパティ clientErrLength にクライアント用入力桁数エラーメッセージIDを設定します。<br>
     * @param clientErrLength
     */
    public void setClientErrLength( String clientErrLength )
    {
        this.clientErrLength = clientErrLength;
    }

    /**
     * プロパティ clientErrLength に設定されたクライアント用入力桁数エラーメッセージIDを取得します。<br>
     * @return clientErrLength
     */
    public String getClientErrLength()
    {
        return this.clientErrLength;
    }

    /**
     * プロパティ onblur にonblurイベントで呼び出すクライアントスクリプトを設定します。<br>
     * サーバーイベント同時使用可。
     * @param onblur
     */
    public void setOnblur( String onblur )
    {
        this.onblur = onblur;
    }

    /**
     * プロパティ onblur に設定されたonblurイベントで呼び出すクライアントスクリプトを取得します。<br>
     * @return onblur
     */
    public String getOnblur()
    {
        return this.onblur;
    }

    /**
     * プロパティ onchange にonchangeイベントで呼び出すクライアントスクリプトを設定します。<br>
     * サーバーイベント同時使用可。
     * @param onchange
     */
    public void setOnchange( String onchange )
    {
        this.onchange = onchange;
    }

    /**
     * プロパティ onchange に設定されたonchangeイベントで呼び出すクライアントスクリプトを取得します。<br>
     * @return onchange
     */
    public String getOnchange()
    {
        return this.onchange;
    }

    /**
     * プロパティ onclick にonclickイベントで呼び出すクライアントスクリプトを設定します。<br>
     * サーバーイベント同時使用可。
     * @param onclick
     */
    public void setOnclick( String onclick )
    {
        this.onclick = onclick;
    }

    /**
     * プロパティ onclick に設定されたonclickイベントで呼び出すクライアントスクリプトを取得します。<br>
     * @return onclick
     */
    public String getOnclick()
    {
        return this.onclick;
    }

    /**
     * プロパティ ondblclick にondblclickイベントで呼び出すクライアントスクリプトを設定します。<br>
     * サーバーイベント同時使用可。
     * @param ondblclick
     */
    public void setOndblclick( String ondblclick )
    {
        this.ondblclick = ondblclick;
    }

    /**
     * プロパティ ondblclick に設定されたondblclickイベントで呼び出すクライアントスクリプトを取得します。<br>
     * @return ondblclick
     */
    public String getOndblclick()
    {
        return this.ondblclick;
    }

    /**
     * プロパティ onfocus にonfocusイベントで呼び出すクライアントスクリプトを設定します。<br>
     * サーバーイベント同時使用可。
     * @param onfocus
     */
    public void setOnfocus( String onfocus )
    {
        this.onfocus = onfocus;
    }

    /**
     * プロパティ onfocus に設定されたonfocusイベントで呼び出すクライアントスクリプトを取得します。<br>
     * @return onfocus
     */
    public String getOnfocus()
    {
        return this.onfocus;
    }

    /**
     * プロパティ onkeydown にonkeydownイベントで呼び出すクライアントスクリプトを設定します。<br>
     * サーバーイベント同時使用可。
     * @param onkeydown
     */
    public void setOnkeydown( String onkeydown )
    {
        this.onkeydown = onkeydown;
    }

    /**
     * プロパティ onkeydown に設定されたonkeydownイベントで呼び出すクライアントスクリプトを取得します。<br>
     * @return onkeydown
     */
    public String getOnkeydown()
    {
        return this.onkeydown;
    }

    /**
     * プロパティ onkeypress にonkeypressイベントで呼び出すクライアントスクリプトを設定します。<br>
     * サーバーイベント同時使用可。
     * @param onkeypress
     */
    public void setOnkeypress( String onkeypress )
    {
        this.onkeypress = onkeypress;
    }

    /**
     * プロパティ onkeypress に設定されたonkeypressイベントで呼び出すクライアントスクリプトを取得します。<br>
     * @return onkeypress
     */
    public String getOnkeypress()
    {
        return this.onkeypress;
    }

    /**
     * プロパティ onkeyup にonkeyupイベントで呼び出すクライアントスクリプトを設定します。<br>
     * サーバーイベント同時使用可。
     * @param onkeyup
     */
    public void setOnkeyup( String onkeyup )
    {
        this.onkeyup = onkeyup;
    }

    /**
     * プロパティ onkeyup に設定されたonkeyupイベントで呼び出すクライアントスクリプトを取得します。<br>
     * @return onkeyup
     */
    public String getOnkeyup()
    {
        return this.onkeyup;
    }

    /**
     * プロパティ onmousedown にonmousedownイベントで呼び出すクライアントスクリプトを設定します。<br>
     * サーバーイベント同時使用可。
     * @param onmousedown
     */
    public void setOnmousedown( String onmousedown )
    {
        this.onmousedown = onmousedown;
    }

    /**
     * プロパティ onmousedown に設定されたonmousedownイベントで呼び出すクライアントスクリプトを取得します。<br>
     * @return onmousedown
     */
    public String getOnmousedown()
    {
        return this.onmousedown;
    }

    /**
     * プロパティ onmousemove にonmousemoveイベントで呼び出すクライアントスクリプトを設定します。<br>
     * サーバーイベント同時使用可。
     * @param onmousemove
     */
    public void setOnmousemove( String onmousemove )
    {
        this.onmousemove = onmousemove;
    }

    /**
     * プロパティ onmousemove に設定されたonmousemoveイベントで呼び出すクライアントスクリプトを取得します。<br>
     * @return onmousemove
     */
    public String getOnmousemove()
    {
        return this.onmousemove;
    }

    /**
     * プロパティ onmouseout にonmouseoutイベントで呼び出すクライアントスクリプトを設定します。<br>
     * サーバーイベント同時使用可。
     * @param onmouseout
     */
    public void setOnmouseout( String onmouseout )
    {
        this.onmouseout = onmouseout;
    }

    /**
     * プロパティ onmouseout に設定されたonmouseoutイベントで呼び出すクライアントスクリプトを取得します。<br>
     * @return onmouseout
     */
    public String getOnmouseout()
    {
        return this.onmouseout;
    }

    /**
     * プロパティ onmouseover にonmouseoverイベントで呼び出すクライアントスクリプトを設定します。<br>
     * サーバーイベント同時使用可。
     * @param onmouseover
     */
    public void setOnmouseover( String onmouseover )
    {
        this.onmouseover = onmouseover;
    }

    /**
     * プロパティ onmouseover に設定されたonmouseoverイベントで呼び出すクライアントスクリプトを取得します。<br>
     * @return onmouseover
     */
    public String getOnmouseover()
    {
        return this.onmouseover;
    }

    /**
     * プロパティ onmouseup にonmouseupイベントで呼び出すクライアントスクリプトを設定します。<br>
     * サーバーイベント同時使用可。
     * @param onmouseup
     */
    public void setOnmouseup( String onmouseup )
    {
        this.onmouseup = onmouseup;
    }

    /**
     * プロパティ onmouseup に設定されたonmouseupイベントで呼び出すクライアントスクリプトを取得します。<br>
     * @return onmouseup
     */
    public String getOnmouseup()
    {
        return this.onmouseup;
    }

    /**
     * ViewState の情報からフィールドに現在の情報を設定します。<br>
     * @param viewState ViewState オブジェクト
     * @throws Exception ViewStateのエラー
     */
    public void loadProperties( ViewState viewState ) throws Exception
    {
        // Only readOnly and visible are restored from the ViewState; the text is reloaded from the
        // request by the other loadProperties, and the remaining fields are not restored here.
        this.readOnly = viewState.getBoolean( VSKEY_READONLY );
        this.visible = viewState.getBoolean( VSKEY_VISIBLE );
    }

    /**
     * フィールドの情報を ViewState に格納します。<br>
     * @param viewState ViewState オブジェクト
     * @throws Exception ViewStateのエラー
     */
    public void saveProperties( ViewState viewState ) throws Exception
    {
        // Keys must match the ones read back in loadProperties(ViewState).
        viewState.setBoolean( VSKEY_READONLY, this.readOnly );
        viewState.setBoolean( VSKEY_VISIBLE, this.visible );
    }

    /**
     * リクエストの値から内部プロパティに保存します。<br>
     * @param request リクエストパラメータ
     * @throws Exception リクエストのエラー
     */
    public void loadProperties( RequestParameters request ) throws Exception
    {
        // The parameter name is the control id, matching the name attribute written by writeHtml;
        // an absent parameter is turned into the empty string through Converter.nullToStr before
        // it is stored.
        this.setText( Converter.nullToStr( request.getParameter( super.getId() ), "" ) );
    }

    /**
     * 入力チェックを行います(入力必須あり）。<br>
     * @throws ValidateException 入力エラーがあった場合
     */
    public void validate() throws ValidateException
    {
        // This overload always treats the field as required.
        this.validate( this.text, true );
    }

    /**
     * 入力チェックを行います(入力必須指定）。<br>
     * @param isRequired 入力チェックの必須チェック
     * @throws ValidateException 入力エラーがあった場合
     */
    public void validate( boolean isRequired ) throws ValidateException
    {
        this.validate( this.text, isRequired );
    }

    /**
     * 入力チェックを行います(入力必須指定）。<br>
     * 入力エラーが発生するとコントロールのIDを
     * 例外オブジェクト（ValidateException)に設定して throw します。
     * @param page Pageオブジェクト
     * @param isRequired 入力チェックの必須チェック
     * @throws ValidateException 入力エラーがあった場合
     */
    public void validate( Page page, boolean isRequired ) throws ValidateException
    {
        try
        {
            // Delegates and, on failure, stamps this control's id into the exception before
            // rethrowing, so the caller can tell which field failed.
            this.validate( isRequired );
        }
        catch (ValidateException e)
        {
            e.setErrId( this.getId() );
            throw e;
        }
    }

    /**
     * 入力チェックを行います(入力必須指定）。<br>
     * 入力エラーが発生すると ValidateException を throw します。
     * @param value 入力チェックの対象値
     * @param isRequired 入力チェックの必須チェック
     */
    public void validate( String value, boolean isRequired ) throws ValidateException
    {
        // Validating replaces the stored text with the value being checked, so this overload also
        // acts as a setter.
        this.setText( value );

        // エラーメッセージIDパラメータ
        String msgParam = "";

        // The message parameter is looked up from errMsgParamKey through DispResources and
        // attached to every failure below; without a key it stays the empty string.
        if ( !Validator.isEmptyCheck( this.getErrMsgParamKey() ) )
        {
            msgParam = DispResources.getText( this.getErrMsgParamKey() );
        }

        // Checks run in a fixed order and stop at the first failure: required, then numeric form,
        // then digit counts, each throwing with its own message id.
        if ( isRequired && Validator.isEmptyCheck( this.getText() ) )
        {
            throw new ValidateException( this.getErrRequired(), msgParam );
        }

        // 値チェック
        if ( !Validator.isNumberTextCheck( this.getText() ) )
        {
            throw new ValidateException( this.getErrInputMode(), msgParam );
        }

        // 桁数チェック
        int numLength = -1;
        // -1 marks a limit that is not set. The digit check runs only when at least one of length
        // and decimalLength is given, e.g. length "5" alone passes 5 and -1 to
        // Validator.isNumberOfDigitCheck.
        int numDecimalLength = -1;

        if ( !Validator.isEmptyCheck( this.getLength() ) || !Validator.isEmptyCheck( this.getDecimalLength() ) )
        {
            if ( !Validator.isEmptyCheck( this.getLength() ) )
            {
                numLength = Formatter.getInt( this.getLength() );
            }

            if ( !Validator.isEmptyCheck( this.getDecimalLength() ) )
            {
                numDecimalLength = Formatter.getInt( this.getDecimalLength() );
            }

            if ( !Validator.isNumberOfDigitCheck( this.getText(), numLength, numDecimalLength ) )
            {
                throw new ValidateException( this.getErrLength(), msgParam );
            }
        }
    }

    /**
     * このコントロールを ListCell として保存するときに呼ばれます。<br>
     * @return 常に false
     */
    public boolean isCellSaveValue()
    {
        return false;
    }

    /**
     * 引数に指定された数値を数字フォーマットして返します。<br>
     * カンマフラグがtrueの場合は、カンマも付けて返します。<br>
     * 引数に指定された数値(float)の小数点以下の桁数を超える部分を切り捨てます。<br>
     * @param argValue float型の数値
     * @param conmaflg カンマフラグ
     * @return String 数字フォーマットをした文字列
     */
    public String getNumFormat( float argValue, boolean conmaflg )
    {
        // The value is built from its decimal string form, and ROUND_DOWN truncates toward
        // zero. With decimalLength "2", 1.239f becomes 1.23, and -1.239f becomes -1.23, not -1.24.
        BigDecimal val = new BigDecimal( String.valueOf( argValue ) );

        // 小数点以下桁数で切り捨て
        val = val.setScale( Converter.nullToInt( this.decimalLength, 0 ), BigDecimal.ROUND_DOWN );

        // フォーマット桁のパターンを生成
        StringBuffer format = new StringBuffer( "0" );

        // Builds the DecimalFormat pattern: "0" for the integer part, then "." and one "0" per
        // decimal, so decimalLength "3" gives "0.000" and 0 or unset gives "0". The pattern has no
        // grouping; commas are added afterwards by getCommaFormat.
        for ( int i = 0; i < Converter.nullToInt( this.decimalLength, 0 ); i++ )
        {
            if ( i == 0 )
            {
                format.append( "." );
            }

            format.append( "0" );
        }

        // 数値フォーマット
        NumberFormat nf = new DecimalFormat( format.toString() );
        // The truncated value is formatted again through float, and the fixed pattern pads to the
        // chosen decimals, e.g. 1234.5f with decimalLength "2" gives "1234.50".
        String srt = nf.format( val.floatValue() );

        // -1 reaches getCommaFormat when decimalLength is unset; with the plain "0" pattern there
        // are no decimals in that case anyway.
        return getCommaFormat( srt, Converter.nullToInt( this.decimalLength, -1 ), conmaflg );
    }

    /**
     * 引数に指定された数値を数字フォーマットして返します。<br>
     * カンマフラグがtrueの場合は、カンマも付けて返します。<br>
     * @param argValue int型の数値
     * @param conmaflg カンマフラグ
     * @return String 数字フォーマットをした文字列
     */
    public String getNumFormat( int argValue, boolean conmaflg )
    {
        // An int has no fraction, so only grouping and, for a positive decimalLength, zero padding
        // apply, e.g. 5 with decimalLength "1" gives "5.0".
        return getCommaFormat( String.valueOf( argValue ), Converter.nullToInt( this.decimalLength, -1 ), conmaflg );
    }

    /**
     * 引数に指定された数値を数字フォーマットして返します。<br>
     * カンマフラグがtrueの場合は、カンマも付けて返します。<br>
     * @param argValue long型の数値
     * @param conmaflg カンマフラグ
     * @return String 数字フォーマットをした文字列
     */
    public String getNumFormat( long argValue, boolean conmaflg )
    {
        return getCommaFormat( String.valueOf( argValue ), Converter.nullToInt( this.decimalLength, -1 ), conmaflg );
    }

    /**
     * 引数に指定された数値を数字フォーマットして返します。<br>
     * カンマフラグがtrueの場合は、カンマも付けて返します。<br>
     * 引数に指定された数値(double)の小数点以下の桁数を超える部分を切り捨てます。<br>
     * @param argValue double型の数値
     * @param conmaflg カンマフラグ
     * @return String 数字フォーマットをした文字列
     */
    public String getNumFormat( double argValue, boolean conmaflg )
    {
        // Same steps as the float overload but in double precision: 1234567.891 with decimalLength
        // "2" truncates to 1234567.89 and, with commas on, ends as "1,234,567.89".
        BigDecimal val = new BigDecimal( String.valueOf( argValue ) );

        // 小数点以下桁数で切り捨て
        val = val.setScale( Converter.nullToInt( this.decimalLength, 0 ), BigDecimal.ROUND_DOWN );

        // フォーマット桁のパターンを生成
        StringBuffer format = new StringBuffer( "0" );

        for ( int i = 0; i < Converter.nullToInt( this.decimalLength, 0 ); i++ )
        {
            if ( i == 0 )
            {
                format.append( "." );
            }

            format.append( "0" );
        }

        // 数値フォーマット
        NumberFormat nf = new DecimalFormat( format.toString() );
        String srt = nf.format( val.doubleValue() );

        return getCommaFormat( srt, Converter.nullToInt( this.decimalLength, -1 ), conmaflg );
    }

    /**
     * 引数に指定された値にカンマ区切りして返します。<br>
     * 引数 argDecimalLength（小数点以下桁数）に一致した小数点以下の桁数分を<br>
     * 取り出します。小数点以下の桁数が足りない場合は、<br>
     * 不足分を0で補います。
     * @param argValue 桁位区切り価
     * @param argDecimalLength 小数点以下桁数
     * @param argCommaFlg カンマフラグ
     * @return String 刈り込んだ値
     */
    public String getCommaFormat( String argValue, int argDecimalLength, boolean argCommaFlg )
    {
        // 引数をチェック
        if ( argValue == null || argValue.equals( "" ) )
        {
            // Null or empty input returns the empty string, with no zero padding even when
            // decimals are requested.
            return "";
        }

        String stValue = "";
        String stDecimalValue = "";

        // 小数点の位置を取得して、位置毎に値を取得する
        if ( argValue.indexOf( "." ) == -1 )
        {
            // Splits at the first ".": stValue is the signed integer part and stDecimalValue the
            // digits after it, e.g. "-1234.5" gives "-1234" and "5".
            stValue = argValue;
        }
        else
        {
            stValue = argValue.substring( 0, argValue.indexOf( "." ) );
            stDecimalValue = argValue.substring( argValue.indexOf( "." ) + 1 );
        }

        if ( stValue.equals( "" ) )
        {
            // An input such as ".5" has an empty integer part, which is shown as "0".
            stValue = "0";
        }

        boolean minus = false;

        // 値の先頭が マイナスかを判断する
        if ( stValue.indexOf( "-" ) == 0 )
        {
            // The sign is taken off so that grouping counts only digits, and it is put back in
            // front after the commas are placed.
            minus = true;
            stValue = stValue.substring( 1 );
        }

        // 小数点以下桁数分を取り出す
        if ( ( stDecimalValue.length() > argDecimalLength ) && ( argDecimalLength > -1 ) )
        {
            // Extra fractional digits are cut without rounding, e.g. "3.14159" with 2 becomes
            // "3.14"; -1 means no cut here.
            stDecimalValue = stDecimalValue.substring( 0, argDecimalLength );
        }

        String reValue = "";

        // カンマ処理
        if ( argCommaFlg )
        {
            // Walks the integer digits from left to right, with i counting the digits still to go.
            // A comma goes before a digit when a multiple of three digits remain and it is not the
            // first digit, so "1234567" becomes "1,234,567" while "123" gets none.
            int strlen = stValue.length();

            for ( int i = strlen; i > 0; i-- )
            {
                // カンマ作成
                if ( ( i != 0 ) & ( i % 3 == 0 ) & ( i < strlen ) )
                {
                    reValue += ",";
                }

                // カンマ処理文字付与
                reValue += stValue.charAt( strlen - i );
            }
        }
        else
        {
            // カンマ無し文字付与
            reValue = stValue;
        }

        // マイナス付加
        if ( minus )
        {
            reValue = "-" + reValue;
        }

        // The fraction is kept only when argDecimalLength is positive, so with 0 or -1 the result
        // is the integer part alone, e.g. ("12.5", -1) gives "12".
        if ( ( stDecimalValue.length() > 0 ) && ( argDecimalLength > 0 ) )
        {
            reValue = reValue + "." + stDecimalValue;
        }

        // 小数点以下の文字数が引数の小数点以下桁数に満たない場合
        if ( stDecimalValue.length() < argDecimalLength )
        {
            // Pads to exactly argDecimalLength digits, adding the point when there was no
            // fraction: ("12", 2) gives "12.00" and ("12.5", 3) gives "12.500".
            if ( stDecimalValue.length() <= 0 )
            {
                reValue = reValue + ".";
            }

            // 不足分の０文字を付与する。
            for ( int i = 0; i < argDecimalLength - stDecimalValue.length(); i++ )
            {
                reValue = reValue + "0";
            }
        }

        return reValue;
    }

    /**
     * ASynchリクエスト時に NumberTextBoxをレンダリングするためのXML文字列を作成します。<br>
     * @return NumberTextBoxをロードするXML文字列
     * @throws Exception 例外が発生
     * @param request HTTPServletRequest インタフェース
     */
    public String createXML( HttpServletRequest request ) throws Exception
    {
        // createTag must run before createFunction and createExecute: it goes through writeHtml,
        // which fills blurscript, and createFunctionStr reads it. The outer HTML replaces the
        // element, and the blur check function is sent with it.
        XMLResponseCreator xml = new XMLResponseCreator( this.getId() );
        // 置き換えコード
        xml.setTag( XMLResponseCreator.OUTER_HTML, createTag( request ) );
        // 関数
        xml.addFunction( createFunction( this.getId() , (Control) this, new ListCellCellProperty() ) );
        // 関数
        XMLResponseCreator.Execute execute = createExecute( this.getId() , (Control) this, new ListCellCellProperty() );

        // createExecute returns null for an editable control, so an execute element is added only
        // for read-only rendering.
        if ( execute != null )
        {
            xml.addExecute( execute );
        }

        return xml.createTag();
    }

    //----------------------------------------------------------------------------------
    // ListCellSupport
    //----------------------------------------------------------------------------------
    /**
     * 入力チェック用の関数(id + "_Blur")を作成します。<br>
     * @return XMLResponseCreator.Function
     * @param id
     * @param control Controlオブジェクト
     * @param cellProoerty 設定値
     */
    public XMLResponseCreator.Function createFunction( String id, Control control, ListCellCellProperty cellProoerty )
    {
        // The function is named id + "_Blur", the name the onblur, Enter key and Tab key handlers
        // written by appendServerEvent call.
        return XMLResponseCreator.createFunction( id + "_Blur", createFunctionStr( id, control, cellProoerty ) );
    }

    /**
     * フォーカスが移るコントロールでのfunctionタグを作成する。<br>
     * @return String function文字列
     * @param firstTag
     * @param control Controlオブジェクト
     * @param cellProoerty 設定値
     */
    public String createFunctionTag( String firstTag, Control control, ListCellCellProperty cellProoerty ) throws Exception
    {
        StringBuffer funcBlur = new StringBuffer();

        // The control counts as read-only here when its own flag is set or when the cell property
        // is non-empty and true.
        if ( getReadOnly() || ( !Validator.isEmptyCheck( cellProoerty.getReadOnly() ) && cellProoerty.getBoolReadOnly() ) )
        {
            funcBlur.append( "<script type=\"text/javascript\">" );
            // When read-only, the background-colour script is put into a bare script element with
            // no blur binding.
            funcBlur.append( createFunctionStr( firstTag, control, cellProoerty ) );
            funcBlur.append( "</script>" );
        }
        else
        {
            funcBlur.append( ResponseSupport.createBlurTag( firstTag, createFunctionStr( firstTag, control, cellProoerty ) ) );
        }

        return funcBlur.toString();
    }

    /**
     * 読取専用の場合に実行する execute を作成します。<br>
     * 読取専用でない場合は null を返します。<br>
     * @return XMLResponseCreator.Execute
     * @param firstTag
     * @param control Controlオブジェクト
     * @param cellProoerty 設定値
     */
    public XMLResponseCreator.Execute createExecute( String firstTag, Control control, ListCellCellProperty cellProoerty )
    {
        // A non-empty cell readOnly setting decides on its own, and only when it is empty does the
        // control's flag apply; a cell saying false therefore makes an otherwise read-only control
        // editable here.
        NumberTextBoxImpl controlText = (NumberTextBoxImpl)control;
        boolean isReadOnly = false;

        if ( !Validator.isEmptyCheck( cellProoerty.getReadOnly() ) )
        {
            if ( cellProoerty.getBoolReadOnly() )
            {
                isReadOnly = true;
            }
        }
        else if ( controlText.getReadOnly() )
        {
            isReadOnly = true;
        }

        if ( isReadOnly )
        {
            // The execute carries the same background-colour script that createFunctionStr
            // produces for a read-only control.
            return XMLResponseCreator.createExecute( createFunctionStr( firstTag, control, cellProoerty ) );
        }

        return null;
    }

    /**
     * NumberTextBoxテキストのタグを作成します。<br>
     * @return String NumberTextBoxテキストのタグ。
     * @param request HTTPServletRequest インタフェース
     */
    public String createTag( HttpServletRequest request ) throws Exception
    {
        NumberTextBoxImpl numberTextBox = this;
        String value = numberTextBox.getText();
        // Outside a list the element id and the event source id are the same, which writeHtml
        // reads as not being a list cell. Row and column are 0, and a new ListCellCellProperty
        // supplies the cell settings.
        String w = writeHtml( this.getId(), this.getId(), 0, 0, value, numberTextBox, request, new ListCellCellProperty() );

        return w;
    }

    /**
     * 要求された関数をStringにて作成する。<br>
     * @return String function
     * @param firstTag
     * @param control Controlオブジェクト
     * @param cellProperty 設定値
     */
    public String createFunctionStr( String firstTag, Control control, ListCellCellProperty cellProperty )
    {
        StringBuffer out = new StringBuffer();
        NumberTextBoxImpl controlText = (NumberTextBoxImpl)control;
        boolean isReadOnly = false;

        if ( !Validator.isEmptyCheck( cellProperty.getReadOnly() ) )
        {
            if ( cellProperty.getBoolReadOnly() )
            {
                // For a read-only control the script copies the background colour of the firstTag
                // element onto this one, with a non-empty cell setting taking precedence as in
                // createExecute.
                out.append( "changeBackcolor('" + controlText.getId() + "',getBgColor('" + firstTag + "'));" );
                isReadOnly = true;
            }
        }
        else if ( controlText.getReadOnly() )
        {
            out.append( "changeBackcolor('" + controlText.getId() + "',getBgColor('" + firstTag + "'));" );
            isReadOnly = true;
        }

        if ( !isReadOnly )
        {
            // An editable control gets the check body that the latest writeHtml call left in
            // blurscript; if no HTML has been written yet, the body is empty.
            out = new StringBuffer();
            out.append( blurscript );
        }

        return out.toString();
    }

    /**
     * Per-instance scratch text that writeHtml clears and rebuilds: blurscript holds the body of
     * the id_Blur check function, built while the onblur attribute is written and read later by
     * createFunctionStr.
     */
    private String blurscript = "";
    /**
     * formatscript holds the browser-side comma reformatting that is spliced into the onblur
     * handler; it stays empty when comma display is off.
     */
    private String formatscript = "";

    /**
     * HTML を出力します。<br>
     * @return String NumberTextBoxテキストで表示するタグ
     * @param id NumberTextBoxコントロールのエレメントid
     * @param eventId 発生元
     * @param row 行インデックス
     * @param col 列インデックス
     * @param value サーバーサイドの 値
     * @param request HTTPServletRequest インタフェース
     */
    public String writeHtml( String id, String eventId, int row, int col, String value, Control control, HttpServletRequest request, ListCellCellProperty cellProoerty ) throws Exception
    {
        // Clearing both first keeps scripts from an earlier rendering, such as another row's id,
        // out of this one.
        blurscript = "";
        formatscript = "";
        NumberTextBoxImpl controlText = (NumberTextBoxImpl)control;
        // A list cell passes an element id that differs from the control id used as the event
        // source; this flag decides whether row and column are sent with key and server postbacks.
        boolean isListCell = !eventId.equals( id );
        StringBuffer out = new StringBuffer();

        // テグ開始
        out.append( "<input type=\"text\"" );

        // エレメントID
        out.append( " id=\"" );
        out.append( id );
        out.append( "\"" );

        // NAME属性
        out.append( " name=\"" );
        // name is the control id too, which loadProperties(RequestParameters) reads back on the
        // next request.
        out.append( id );
        out.append( "\"" );

        // フォーマット
        out.append( " format=\"true\"" );

        // The incoming value goes through Formatter.getString with ',' and is then regrouped with
        // the control's comma and decimal settings and HTML-encoded for the value attribute.
        String format = Formatter.getString( Converter.nullToStr( value, "" ), "," );
        String commaString = HTMLUtils.encodeWithoutWhiteSpace( controlText.getCommaFormat( format, Formatter.getInt( controlText.getDecimalLength() ), controlText.getComma() ) );

        // 値 (カンマ付の値)
        out.append( " value=\"" );
        out.append( commaString );
        out.append( "\"" );

        // 最大桁数(length+小数点+小数点以下桁数）
        if ( !Validator.isEmptyCheck( controlText.getLength() ) )
        {
            // maxlength counts the integer digits plus the point and the decimals, but no commas:
            // length "5" and decimalLength "2" give 8, room for "12345.67". The onfocus handler
            // removes commas before editing.
            int maxlength = Formatter.getInt( controlText.getLength() );

            if ( Formatter.getInt( controlText.getDecimalLength() ) > 0 )
            {
                maxlength += 1 + Formatter.getInt( controlText.getDecimalLength() );
            }

            out.append( " maxlength=\"" );
            out.append( String.valueOf( maxlength ) );
            out.append( "\"" );
        }

        // 整列の定義 --------------------
        out.append( " style=\"" );

        // IME input is switched off and the text right-aligned inside the same style attribute.
        out.append( "ime-mode:disabled" );

        // 右揃えの定義 --------------------
        out.append( ";text-align:right" );

        // A non-empty cell visible setting overrides the control's flag; a hidden field stays in
        // the HTML and keeps its place through visibility:hidden.
        if ( !Validator.isEmptyCheck( cellProoerty.getVisible() ) )
        {
            // 個別設定がある場合
            if ( !cellProoerty.getBoolVisible() )
            {
                out.append( ";visibility:hidden" );
            }
        }
        else
        {
            // 個別設定が無い場合
            if ( !controlText.getVisible() )
            {
                out.append( ";visibility:hidden" );
            }
        }

        out.append( "\"" );

        // readonly follows the same precedence: a non-empty cell setting decides, otherwise the
        // control's own flag.
        if ( !Validator.isEmptyCheck( cellProoerty.getReadOnly() ) )
        {
            // 個別設定がある場合
            if ( cellProoerty.getBoolReadOnly() )
            {
                out.append( " readonly" );
            }
        }
        else
        {
            // 個別設定が無い場合
            if ( controlText.getReadOnly() )
            {
                out.append( " readonly" );
            }
        }

        // サイズ
        if ( !Validator.isEmptyCheck( controlText.getSize() ) )
        {
            out.append( " size=\"" );
            // size is written back through Formatter.getInt, so only its integer reading reaches
            // the attribute.
            out.append( String.valueOf( Formatter.getInt( controlText.getSize() ) ) );
            out.append( "\"" );
        }

        // スタイルクラス
        if ( !Validator.isEmptyCheck( cellProoerty.getCssClass() ) )
        {
            // 個別設定が指定されていた場合
            out.append( " class=\"" );
            // A cell css class replaces the control's own class rather than adding to it.
            out.append( cellProoerty.getCssClass() );
            out.append( "\"" );
        }
        else
        {
            if ( !Validator.isEmptyCheck( controlText.getCssClass() ) )
            {
                out.append( " class=\"" );
                out.append( controlText.getCssClass() );
                out.append( "\"" );
            }
        }

        // ACCESSKEY
        if ( !Validator.isEmptyCheck( controlText.getAccessKey() ) )
        {
            out.append( " accesskey=\"" );
            out.append( controlText.getAccessKey() );
            out.append( "\"" );
        }

        // カンマ表示の場合はフォーカスアウト時にカンマを付与する
        if(controlText.getComma()){
            // formatscript must be ready before appendServerEvent writes the onblur attribute,
            // which embeds it.
            formatscript = getFormatScript(id, controlText);
        }

        // 読取専用でない場合のみクライアント側のイベントを出力する
        if ( !Validator.isEmptyCheck( cellProoerty.getReadOnly() ) ? cellProoerty.getBoolReadOnly() : controlText.getReadOnly() )
        {
            // A read-only field gets no check, user script, key handling or server event handlers.
            out.append( " onfocus=\"onblur\"" );
        }
        else
        {
            // 動作イベント処理を追加 -----------------------------------
            appendServerEvent( id, eventId, "onblur", controlText, controlText.getOnblur(), row, col, isListCell, out );
            // The onblur call just above runs first, so blurscript is set before the remaining
            // events are handled; each call writes an attribute only when that event has something
            // to emit.
            appendServerEvent( id, eventId, "onchange", controlText, controlText.getOnchange(), row, col, isListCell, out );
            appendServerEvent( id, eventId, "onclick", controlText, controlText.getOnclick(), row, col, isListCell, out );
            appendServerEvent( id, eventId, "ondblclick", controlText, controlText.getOndblclick(), row, col, isListCell, out );
            appendServerEvent( id, eventId, "onfocus", controlText, controlText.getOnfocus(), row, col, isListCell, out );
            appendServerEvent( id, eventId, "onkeydown", controlText, controlText.getOnkeydown(), row, col, isListCell, out );
            appendServerEvent( id, eventId, "onkeypress", controlText, controlText.getOnkeypress(), row, col, isListCell, out );
            appendServerEvent( id, eventId, "onkeyup", controlText, controlText.getOnkeyup(), row, col, isListCell, out );
            appendServerEvent( id, eventId, "onmousedown", controlText, controlText.getOnmousedown(), row, col, isListCell, out );
            appendServerEvent( id, eventId, "onmousemove", controlText, controlText.getOnmousemove(), row, col, isListCell, out );
            appendServerEvent( id, eventId, "onmouseout", controlText, controlText.getOnmouseout(), row, col, isListCell, out );
            appendServerEvent( id, eventId, "onmouseover", controlText, controlText.getOnmouseover(), row, col, isListCell, out );
            appendServerEvent( id, eventId, "onmouseup", controlText, controlText.getOnmouseup(), row, col, isListCell, out );
        }

        // テグ終了
        out.append( "/>" );

        return out.toString();
    }

    //----------------------------------------------------------------------------------
    // フォーカスを持つことを示すメソッド(FocusSupportのメソッド）
    //----------------------------------------------------------------------------------
    /**
     * このコントロールがフォーカスを取れるコントロールであるかをしめす。<br>
     * <br>
     * ReadOnly = false かつ Visible = true の場合は<br>
     * フォーカスを取れるコントロールとします。
     * @return フォーカスをとれる場合、ID　属性の配列。取れないばあいは、null。
     */
    public String[] getEnterOrderIds()
    {
        // ReadOnlyならフォーカスセットしない
        String[] focusId = { getId() };

        // Focus order uses only the control's own flags, not any cell setting; a read-only or
        // hidden field returns null and is left out.
        if ( !getReadOnly() && getVisible() )
        {
            return focusId;
        }
        else
        {
            return null;
        }
    }

    /**
     * このコントロールがフォーカスを取れるコントロールであるかを調べます。<br>
     * @return フォーカスをとれる場合、ID　属性の文字列。取れないばあいは、null。
     */
    public String getFirstFocusId()
    {
        if ( !getReadOnly() && getVisible() )
        {
            return getId();
        }
        else
        {
            return null;
        }
    }

    /**
     * サーバイベント及びクライアントイベントのスクリプトを追加します。<br>
     * @param id 画面のエレメントID
     * @param eventId 発生元id
     * @param eventName イベント名
     * @param controlText NumberTextBoxImpl コンポーネントのインスタンス
     * @param userScript サーバーサイドのプロパティ
     * @param row 行
     * @param col 列
     * @param isListCell List のセルにあるかのフラグ
     * @param out 出力バッファ
     */
    private void appendServerEvent( String id, String eventId, String eventName, NumberTextBoxImpl controlText, String userScript, int row, int col, boolean isListCell, StringBuffer out )
    {
        boolean isUserScript = !Validator.isEmptyCheck( userScript );
        // serverEvents is matched by substring, so "onblur,onchange" turns on server postbacks for
        // both events whatever separator is used.
        boolean isServerEvent = ( Converter.nullToStr( controlText.getServerEvents(), "" ).indexOf( eventName ) >= 0 );
        // Enter and Tab handling attach only to onkeydown, and only when onkeydown is not itself
        // listed as a server event.
        boolean isEnterKeyEvent = eventName.equals( "onkeydown" ) && controlText.getEnterKeyEvent() && !isServerEvent;
        boolean isTabKeyEvent = eventName.equals( "onkeydown" ) && controlText.getTabKeyEvent() && !isServerEvent;
        // onblur and onfocus attributes are always written, since they carry the check, the colour
        // changes and the comma handling.
        boolean isOnblurEvent = eventName.equals( "onblur" );
        boolean isOnfocusEvent = eventName.equals( "onfocus" );
        // Called for every event, but only the onblur call stores its result, putting the check
        // function body into blurscript.
        getCheckScript( id, controlText, isOnblurEvent );

        if ( isUserScript || isServerEvent || isEnterKeyEvent || isTabKeyEvent || isOnblurEvent || isOnfocusEvent )
        {
            out.append( " " );
            out.append( eventName );
            out.append( "=\"" );

            if ( isOnblurEvent )
            {
            	// Writes if ( id_Blur() ){ formatscript return true; }else{ return false; }. With
            	// a server event, return true is left out, so the postback written below runs
            	// after a passing check, while a failing check returns first.
            	out.append( "if ( " ).append( id ).append( funcBlur + " ){" ).append(formatscript).append( isServerEvent ? " }else{ return false; }" : " return true; }else{ return false; }" );
            }
			
			// On focus the background colour changes, the client getString removes the commas so
			// the bare number is edited, and the text is selected when the page's isFocusSelect is
			// set.
			if (isOnfocusEvent) {
				out
						.append("changeBackcolor('" + id + "','#CEF7EF');");
				// フォーカス取得時にカンマを取り除く
				out.append(" document.all('").append(id).append("').value = getString(document.all('").append(id).append("').value, ',');");
				out.append(" if ( isFocusSelect ){ document.all('").append(id)
						.append("').select(); }");
			}
            
            // A user onblur script is not inlined here; getCheckScript chains it into the blur
            // check instead. Other user scripts run before any key or server postback.
            if ( isUserScript && !isOnblurEvent )
            {
                out.append( StringUtils.concatEndsWith( ResponseSupport.getTransScript( userScript ), ";" ) );
            }
            
            if(isEnterKeyEvent || isTabKeyEvent){
            	// 入力チェック時に userscript がある場合のみエラーチェック
                if ( isUserScript )
                {
                    // When a user script ran, the key postback follows only if the script did not
                    // set event.returnValue to false.
                    out.append( "if(event.returnValue != false){" );
                }

                String[] args = null;
                if ( isListCell )
                {
                    // List cells send row and column with the key postback; a field outside a list
                    // sends no arguments.
                    args = new String[] { String.valueOf( row ), String.valueOf( col ) };
                }

                if(isEnterKeyEvent){
                	// Enter (key code 13) reruns the blur check and posts EVENT_ENTERKEY only when
                	// it passes.
                	out.append( "if(window.event.keyCode == '13') {");
                	out.append(" if(" + id + funcBlur + "){");
                	
                    // For an async postback, Enter-key focus moving is turned off and the field is
                    // blurred, and the request is deferred by setTimeout with 0.1 * 1000 = 100 ms.
                    if ( getAsync() )
                    {
                    	// Enterキーによるフォーカス移動を抑止するフラグを設定
                    	out.append( " canEnterkeyFocusMove = false; " );

                    	out.append( " this.blur();" );

                    	// 非同期処理の実行を0.1秒遅延させる
                    	out.append( "setTimeout( function(){" );
                    	
                        ResponseSupport.appendAjaxPostBackScript( eventId, EVENT_ENTERKEY, args, out );
                        
                    	out.append( "}, 0.1 * 1000 );" );
                    }
                    else
                    {
                        // In synchronous mode the postback script is written directly, with no
                        // blur or delay.
                        ResponseSupport.appendPostBackScript( eventId, EVENT_ENTERKEY, args, out );
                    }

                    out.append( "}" );
                	out.append( "}" );
                }

                if(isTabKeyEvent){
                	// Tab (key code 9) sets the client enterKeyEvent flag, which keeps the blur
                	// check from alerting, evaluates the source element's _Blur function, and
                	// posts EVENT_TABKEY when it passes; the async post is not delayed here.
                	out.append( "if(window.event.keyCode == '9') {");
                	out.append(" enterKeyEvent=true;");
                	out.append(" var ret = eval(event.srcElement.id+'_Blur()');");
                	out.append(" if(ret){");
                	out.append(" enterKeyEvent=true;");
                    if ( getAsync() )
                    {
                        ResponseSupport.appendAjaxPostBackScript( eventId, EVENT_TABKEY, args, out );
                    }
                    else
                    {
                        ResponseSupport.appendPostBackScript( eventId, EVENT_TABKEY, args, out );
                    }
                    
                    out.append( "}" );
                    out.append( "}" );
                }

                // 入力チェック時に userscript がある場合のみエラーチェック
                if ( isUserScript )
                {
                    out.append( "}" );
                }
            }
            
            // サーバーイベントを使用する場合
            if ( isServerEvent )
            {
                // 入力チェック時に userscript がある場合のみエラーチェック
                if ( isUserScript )
                {
                    // As with the key events, a user script that set event.returnValue to false
                    // blocks the server postback.
                    out.append( "if(event.returnValue != false){" );
                }

                String[] args = null;
                if ( isListCell )
                {
                    // Server postbacks carry the event name last, preceded by row and column for a
                    // list cell, e.g. row 2 and column 1 on onchange give {"2", "1", "onchange"}.
                    args = new String[] { String.valueOf( row ), String.valueOf( col ), eventName };
                }
                else
                {
                    args = new String[] { eventName };
                }
                if ( getAsync() )
                {
                    ResponseSupport.appendAjaxPostBackScript( eventId, EVENT_SERVER, args, out );
                }
                else
                {
                    ResponseSupport.appendPostBackScript( eventId, EVENT_SERVER, args, out );
                }

                // 入力チェック時に userscript がある場合のみエラーチェック
                if ( isUserScript )
                {
                    out.append( "}" );
                }
            }

            out.append( "\"" );
        }
    }

    /**
     * NumberTextBox入力チェックのChkScriptを作成する。<br>
     * onBlur イベントの場合は blurscript にも設定する。
     * @param id フォーカス位置指定用のテグ
     * @param controlText NumberTextBoxのインスタンス
     * @param isOnblurEvent true の場合、onBlur イベント
     *                false の場合、onBlur イベントでない
     * @return 作成された 文字列 チェック Script
     */
    private String getCheckScript( String id, NumberTextBoxImpl controlText, boolean isOnblurEvent )
    {
        // -1 stands for an unset length or decimalLength and is written into the client calls as
        // it is, e.g. only length "5" yields isNumberOfDigitCheck(value, '5', '-1').
        int numLength = -1;
        int numDecimalLength = -1;

        if ( !Validator.isEmptyCheck( controlText.getLength() ) )
        {
            numLength = Formatter.getInt( controlText.getLength() );
        }

        if ( !Validator.isEmptyCheck( controlText.getDecimalLength() ) )
        {
            numDecimalLength = Formatter.getInt( controlText.getDecimalLength() );
        }

        StringBuffer checkScript = new StringBuffer();

        // 背景色を 白に変更
        if ( isOnblurEvent )
        {
            // For onblur the script restores a white background and opens an if/else-if chain of
            // numeric form, digit counts, optional range and optional user script; the first
            // failing test alerts and returns false.
            checkScript.append("changeBackcolor('").append(id).append("','#FFFFFF');");
            checkScript.append(" if( !isNumberTextBoxCheck( document.all('").append(id).append("').value , ").append(numDecimalLength).append(" )){");
        }
        else
        {
            checkScript.append( "isEnterForcusMove = false;" );
            checkScript.append( " if( !isNumberTextBoxCheck( document.all('" + id + "').value , " + numDecimalLength + " )){" );
        }

        // 入力モードチェック
        if ( isOnblurEvent )
        {
            // The client enterKeyEvent flag guards the alert. It is true during the alert and
            // refocus, so a blur fired meanwhile skips the alert, and it is cleared afterwards.
            // The Tab handler sets it beforehand so its check shows no alert.
            checkScript.append( "if ( !enterKeyEvent )" );
            checkScript.append( "{" );
            checkScript.append( " enterKeyEvent = true;" );
            // The alert text is the client message that DispResources finds for
            // clientErrInputMode, or for the empty string when that id is unset.
            checkScript.append( " alert('" + DispResources.getText( Converter.nullToStr( controlText.getClientErrInputMode(), "" ) ) + "');" );
            checkScript.append( " document.all('" + id + "').onfocus();" );
            checkScript.append( " event.returnValue=false;" );
            checkScript.append( " event.cancelBubble=true;" );
            checkScript.append( " }" );
            checkScript.append( " enterKeyEvent = false;" );
            checkScript.append( " return false;" );
        }
        // 再チェック
        else
        {
            // Outside onblur a failing test only blurs the field, which leaves the check and the
            // alert to the onblur handler.
            checkScript.append( " document.all('" + id + "').blur();" );
        }

        // Digit limits are passed to the client as quoted strings, so -1 arrives there as '-1'.
        checkScript.append( " }else if( !isNumberOfDigitCheck( document.all('" + id + "').value, '" + numLength + "', '" + numDecimalLength + "' ) ){" );

        // 桁数チェック
        if ( isOnblurEvent )
        {
            checkScript.append( "if ( !enterKeyEvent )" );
            checkScript.append( "{" );
            checkScript.append( " enterKeyEvent = true;" );
            checkScript.append( " alert('" + DispResources.getText( Converter.nullToStr( controlText.getClientErrLength(), "" ) ) + "');" );
            checkScript.append( " document.all('" + id + "').onfocus();" );
            checkScript.append( " event.returnValue=false;" );
            checkScript.append( " event.cancelBubble=true;" );
            checkScript.append( " }" );
            checkScript.append( " enterKeyEvent = false;" );
            checkScript.append( " return false;" );
        }
        // 再チェック
        else
        {
            checkScript.append( " document.all('" + id + "').blur();" );
        }

        // 数値レンジチェック
        if ( controlText.getRangeChkFlg() )
        {
            // The range test is added only when rangeChkFlg is on; an unset bound is passed as an
            // empty string, and bounds set through the typed range setters carry no commas.
            checkScript.append( " }else if ( !isNumberCheckRange( document.all('" + id + "').value, '" + Converter.nullToStr( controlText.getMinRange(), "" ) + "', '" + Converter.nullToStr( controlText.getMaxRange(), "" ) + "' ) ){" );

            if ( isOnblurEvent )
            {
                checkScript.append( "if ( !enterKeyEvent )" );
                checkScript.append( "{" );
                checkScript.append( " enterKeyEvent = true;" );
                // Range failures use the message found for clientErrRange, with the same
                // enterKeyEvent guard as the other tests.
                checkScript.append( " alert('" + DispResources.getText( Converter.nullToStr( controlText.getClientErrRange(), "" ) ) + "');" );
                checkScript.append( " document.all('" + id + "').onfocus();" );
                checkScript.append( " event.returnValue=false;" );
                checkScript.append( " event.cancelBubble=true;" );
                checkScript.append( "}" );
                checkScript.append( " enterKeyEvent = false;" );
                checkScript.append( " return false;" );
            }
            else
            {
                checkScript.append( " document.all('" + id + "').blur();" );
            }
        }

        // ユーザ定義スクリプトのイベントがある場合
        if ( isOnblurEvent )
        {
            String script = controlText.getOnblur();

            // The user onblur script is adapted to this id and transformed by ResponseSupport,
            // then chained as a final test that fails the check when it evaluates to false.
            script = ResponseSupport.replaceUserScript( script, id );

            script = ResponseSupport.getTransScript( script );

            StringBuffer userscript = new StringBuffer();

            if ( !Validator.isEmptyCheck( script ) )
            {
                userscript.append( "}else if(!" ).append( script ).append( "){ return false;" );

                checkScript.append( userscript.toString() );

                // blurscript is taken after "} return true;" closes the chain, so id_Blur returns
                // true only when every test passes; the trailing " }" appended below appears only
                // in the returned string.
                blurscript = checkScript.append( "} return true;" ).toString();
            }
            else
            {
                // Without a user script the chain is closed directly with return true.
                blurscript = checkScript.append( script ).append( "} return true;" ).toString();
            }

        }

        checkScript.append( " }" );

        return checkScript.toString();
    }

    /**
     * NumberTextBox入力値にカンマを付与する FormatScript を作成する。<br>
     * @param id フォーカス位置指定用のテグ
     * @param controlText NumberTextBoxのインスタンス
     * @return 作成された 文字列 getFormat Script
     */
    private String getFormatScript( String id, NumberTextBoxImpl controlText )
    {
        StringBuffer fScript = new StringBuffer();

        // In the browser the value is regrouped by getComma using decimalLength, or '' when unset;
        // this runs from the onblur handler after a passing check.
        fScript.append(" document.all('" + id + "').value = getComma(document.all('" + id + "').value, '" + Converter.nullToStr( controlText.getDecimalLength(), "" ) + "');");

        return fScript.toString();
    }
}

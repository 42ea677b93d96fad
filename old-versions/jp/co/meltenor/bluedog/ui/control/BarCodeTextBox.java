/*
 * Holds the settings of a barcode input text box and checks the value a user submits in it.
 * Attributes arrive through plain setters; readOnly and visible are written to and read back from
 * a ViewState by the two properties methods, and the submitted text is read from the request
 * parameter named after the control's id. The validate overloads all end in validate(String,
 * boolean), which stores its target as the text and then runs required, half-width and
 * maximum-length checks in that order, throwing ValidateException with the matching configured
 * message. The barcode slicing values, event flags and script handlers are only stored and
 * returned in this class.
 */
package jp.co.meltenor.bluedog.ui.control;

import jp.co.meltenor.bluedog.exception.ValidateException;
import jp.co.meltenor.bluedog.util.Converter;
import jp.co.meltenor.bluedog.util.DispResources;
import jp.co.meltenor.bluedog.util.Formatter;
import jp.co.meltenor.bluedog.util.Validator;
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.RequestParameters;
import jp.co.meltenor.bluedog.webapp.ViewState;

/**
 * <FONT COLOR="#0000FF">
 * <P>
 * <B>
 *    概要：
 * </B>
 * </FONT>
 *      バーコード入力用テキストボックスのコントロールクラスです。<BR>
 * Controlを継承しており、ControlFactoryにより生成されます。<BR>
 */
public class BarCodeTextBox extends Control implements FocusSupport, ListCellSupport
{

    //------------------------------------------------------------
    // Public constants
    //------------------------------------------------------------

    /**
     * サーバイベントの引き数に（server）を設定するためのキーです。
     */
    public static final String EVENT_SERVER    = "server";

    /**
     * サーバイベントの引き数にEnterキーイベントが発生したことを<BR>
     * 示すキー（enterKey）を設定します。
     */
    public static final String EVENT_ENTERKEY    = "enterKey";

    /**
     * サーバイベントの引き数にTabキーイベントが発生したことを<BR>
     * 示すキー（tabKey）を設定します。
     */
    public static final String EVENT_TABKEY    = "tabKey";

    /**
     * サーバイベントの引き数に入力完了イベントが発生したことを<BR>
     * 示すキー（inputComplete）を設定します。
     */
    public static final String EVENT_INPUTCOMPLATE    = "inputComplete";

    //------------------------------------------------------------
    // Private constants
    //------------------------------------------------------------

    /**
     * text属性をViewStateに保存する際のキーです。<BR>
     */
    private static final String VSKEY_TEXT = "text";

    /**
     * readOnly属性をViewStateに保存する際のキーです。<BR>
     * @see jp.co.meltenor.bluedog.webapp.ViewState#getBoolean
     * @see jp.co.meltenor.bluedog.webapp.ViewState#setBoolean
     */
    private static final String VSKEY_READONLY = "readOnly";

    /**
     * visible属性をViewStateに保存する際のキーです。<BR>
     * @see jp.co.meltenor.bluedog.webapp.ViewState#getBoolean
     * @see jp.co.meltenor.bluedog.webapp.ViewState#setBoolean
     */
    private static final String VSKEY_VISIBLE = "visible";

    //------------------------------------------------------------
    // Class variables
    //------------------------------------------------------------

    /**
     *  テキストボックスの値です。<BR>
     */
    private String text = null;

    /**
     * バーコードの先頭一文字を切り出す際に、比較する文字です。<BR>
     */
    private String startKeyCode = null;

    /**
     * バーコードの何文字目から切り取るかを表す数値です。<BR>
     */
    private String startPosition = null;

    /**
     * バーコードの何文字目までを切り取るかを表す数値です。<BR>
     */
    private String endPosition = null;

    /**
     *  入力可能な最大バイト数の属性です。<BR>
     */
    private String maxLength = null;

    /**
     * readOnly属性を保持するフィールドです。<BR>
     */
    private boolean readOnly = false;

    /**
     * visible属性を保持するためのフィールドです。<BR>
     */
    private boolean visible = true;

    /**
     *  サイズ属性を保持するためのフィールドです。<BR>
     */
    private String size = null;

    /**
     *  Enterキーイベントの有効・無効を保持する属性です。<BR>
     */
    private boolean enterKeyEvent = false;

    /**
     *  Tabキーイベントの有効・無効を保持する属性です。<BR>
     */
    private boolean tabKeyEvent = false;

    /**
     *  入力完了イベントの有効・無効を保持する属性です。<BR>
     */
    private boolean inputCompleteEvent = false;

    /**
     *  処理決定時に発生させるサーバイベントの名前です。<BR>
     *
     */
    private String serverEvents = null;



    /**
     * CSSの個別指定を保持する為のフィールドです。<BR>
     */
    private String cssClass = null;

    /**
     * アクセスキー属性を保持するためのフィールドです。<BR>
     */
    private String accessKey = null;

    /**
     * エラーメッセージに組み込まれるパラメータのキーを保持するプロパティです。<BR>
     */
    private String errMsgParamKey = null;

    /**
     * 入力されなければならない場合のエラーメッセージを保持するフィールドです。<BR>
     */
    private String errRequired = null;

    /**
     * 入力モード違反の場合のエラーメッセージを保持するフィールドです。<BR>
     */
    private String errInputMode = null;

    /**
     * バイトオーバーの場合のエラーメッセージを保持するフィールドです。<BR>
     */
    private String errMaxLength = null;

    /**
     * 入力モードエラーの場合、HTML画面のクライアント側で発生させ<BR>
     * るエラーメッセージです。<BR>
     */
    private String clientErrInputMode = null;

    /**
     *  最大長エラーの場合、HTML画面のクライアント側で発生させ<BR>
     * るエラーメッセージです。<BR>
     */
    private String clientErrMaxLength = null;

    /**
     *  フォーカスがはずれたときに実行するスクリプトです。<BR>
     * onblur属性が未記入の場合はnullが入っています。<BR>
     */
    private String onblur = null;

    /**
     *  コンポーネントの値が変更されたときに実行するスクリプトです。<BR>
     * onchange属性が未記入の場合はnullが入っています。<BR>
     */
    private String onchange = null;

    /**
     *  ユーザーがマウスを一回クリックしたときに実行するスクリプトです。<BR>
     * onclick属性が未記入の場合はnullが入っています。<BR>
     */
    private String onclick = null;

    /**
     *  ユーザーがマウスを二回連続クリックしたときに実行するスクリプトです。<BR>
     * ondblclick属性が未記入の場合はnullが入っています。<BR>
     */
    private String ondblclick = null;

    /**
     *  コンポーネントがフォーカスされたときに実行するスクリプトです。<BR>
     * onfocus属性が未記入の場合はnullが入っています。<BR>
     */
    private String onfocus = null;

    /**
     *  ユーザーがキーを押したときに実行するスクリプトです。<BR>
     * onkeydown属性が未記入の場合はnullが入っています。<BR>
     */
    private String onkeydown = null;

    /**
     *  キーボードのキーを入力する場合に実行されるスクリプトです。<BR>
     * onkeypress属性が未記入の場合はnullが入っています。<BR>
     */
    private String onkeypress = null;

    /**
     *  キーを離したときに実行するスクリプトです。<BR>
     * onkeyup属性が未記入の場合はnullが入っています。<BR>
     */
    private String onkeyup = null;

    /**
     *  ユーザーがマウスボタンを押した場合に実行するスクリプトです。<BR>
     * onmousedown属性が未記入の場合はnullが入っています。<BR>
     */
    private String onmousedown = null;

    /**
     *  ユーザーがマウスカーソルを移動する場合に実行するスクリプトです。<BR>
     * onmousemove属性が未記入の場合はnullが入っています。<BR>
     */
    private String onmousemove = null;

    /**
     *  ユーザーがマウスカーソルをコンポーネントの外に移動する<BR>
     * 場合に実行するスクリプトです。<BR>
     * onmouseout属性が未記入の場合はnullが入っています。<BR>
     */
    private String onmouseout = null;

    /**
     *  ユーザがマウスカーソルをコンポーネントの上に移動する場合<BR>
     *  に実行するスクリプトです。<BR>
     * onmouseover属性が未記入の場合はnullが入っています。<BR>
     */
    private String onmouseover = null;

    /**
     *  ユーザーがマウスボタンを離した場合に実行するスクリプトです。<BR>
     * onmouseup属性が未記入の場合はnullが入っています。<BR>
     */
    private String onmouseup = null;

    //------------------------------------------------------------
    // Methods
    //------------------------------------------------------------

    /**
     * クラスのバージョン情報を返します。<BR>
     *
     * @return CVS Revision および日付を含む文字列
     */
    public static String getVersion()
    {
        // The value is a fixed literal that does not depend on any instance, so it can be read
        // without creating a control.
        return "$Revision: 1.3 $,$Date: 2004/10/19 04:33:29 $";
    }

    /**
     * アクションイベントを設定します。本クラスでは何も行いません。<BR>
     *
     * @param event アクションイベント
     */
    public void setActionEvent(ActionEvent event) throws Exception
    {
    }

    /**
     * このモジュールの複製を返します<BR>
     *
     * @return  このモジュールの複製
     */
    public Object clone() throws CloneNotSupportedException
    {
        // Delegates entirely to the superclass; this class makes no adjustment to any of its own
        // fields after the copy is made.
        return super.clone();
    }

    /**
     * テキストボックスの値を設定します。<BR>
     *
     * @param value テキストボックスの値
     */
    public void setText(String value)
    {
        // Besides direct callers, both loadProperties(RequestParameters) and validate(String,
        // boolean) write the text through this method, so a validate call replaces whatever text
        // was set before. The text is not among the values saveProperties writes to ViewState.
        text = value;
    }

    /**
     * テキストボックスの値を返します。<BR>
     *
     * @return テキストボックスの値
     */
    public String getText()
    {
        return text ;
    }

    /**
     * バーコードの先頭一文字を切り出す際に、比較する文字の値を設定します。<BR>
     * 
     * @param value バーコードの先頭一文字を切り出す際に、比較する文字です。<BR>
     */
    public void setStartKeyCode(String value)
    {
        // Stored as given, with no check on its length; nothing in this class compares it against
        // the text.
        startKeyCode = value;
    }

    /**
     * バーコードの先頭一文字を切り出す際に、比較する文字の値を返します。<BR>
     *
     * @return バーコードの先頭一文字を切り出す際に、比較する文字です。<BR>
     */
    public String getStartKeyCode()
    {
        return startKeyCode;
    }

    /**
     * バーコードの何文字目から切り取るかを表す数値を設定します。<BR>
     *
     * @param position バーコードの何文字目から切り取るかを表す数値です。<BR>
     */
    public void setStartPosition(String position)
    {
        // Kept as a String rather than a number, so no parsing or range check happens when it is
        // set; an empty or non-numeric value is accepted as is.
        startPosition = position;
    }

    /**
     * バーコードの何文字目から切り取るかを表す値を返します。<BR>
     *
     * @return バーコードの何文字目から切り取るかを表す数値です。<BR>
     */
    public String getStartPosition()
    {
        return startPosition;
    }

    /**
     * バーコードの何文字目まで切り取るかを表す数値を設定します。<BR>
     *
     * @param position バーコードの何文字目まで切り取るかを表す数値です。<BR>
     */
    public void setEndPosition(String position)
    {
        // Like the start position, this is stored unparsed; nothing here checks that it is not
        // smaller than the start position.
        endPosition = position;
    }

    /**
     * バーコードの何文字目まで切り取るかを表す数値の値を取得します。<BR>
     *
     * @return バーコードの何文字目まで切り取るかを表す数値です。<BR>
     */
    public String getEndPosition()
    {
        return endPosition;
    }

    /**
     * Kept as a String; validate treats an empty value (by Validator.isEmptyCheck) as no limit and
     * otherwise converts it with Formatter.getInt just before the byte check.
     */
    public void setMaxLength(String maxLength)
    {
        this.maxLength = maxLength;
    }

    /**
     * Read by validate each time it runs, so changing it between calls changes which texts pass.
     */
    public String getMaxLength()
    {
        return maxLength;
    }

    /**
     * テキストボックスに入力をできなくするかの設定を行います。<BR>
     * readOnly属性が設定されていない時のデフォルト値は、false<BR>
     * （書き込み可）になります。<BR>
     *
     * @param readOnly 読み取り専用とする場合はtrue
     */
    public void setReadOnly(boolean readOnly)
    {
        // This flag is one of the two values saveProperties stores under the readOnly key, so a
        // value set here survives to the next request only after saveProperties has run.
        this.readOnly = readOnly;
    }

    /**
     * テキストボックスの書き込み設定を通知します。<BR>
     *
     * @return テキストボックスの書き込み設定
     */
    public boolean getReadOnly()
    {
        // After loadProperties(ViewState) this returns the restored value rather than the default
        // of false.
        return readOnly;
    }

    /**
     * 画面上に表示させるかを設定します。<BR>
     *
     * @param visible 表示する場合はtrue
     */
    public void setVisible(boolean visible)
    {
        // Paired with readOnly as the only two settings persisted through ViewState.
        this.visible = visible;
    }

    /**
     * visible属性の真偽を返します。<BR>
     *
     * @return visible属性を返します。<BR>
     */
    public boolean getVisible()
    {
        // After loadProperties(ViewState) this returns the stored value, which replaces the field
        // default of true.
        return visible;
    }

    /**
     * テキストボックスサイズを指定します。<BR>
     *
     * @param size 設定値
     */
    public void setSize(String size)
    {
        // Kept as an unparsed String and passed back unchanged by getSize.
        this.size = size;
    }

    /**
     * サイズ属性の設定内容を返します。<BR>
     *
     * @return サイズ属性を返します。<BR>
     */
    public String getSize()
    {
        return size;
    }

    /**
     * Enterキーイベントの有効・無効を設定します。<BR>
     *
     * @param event Enterキーイベントの有効・無効
     */
    public void setEnterKeyEvent(boolean event)
    {
        // Only stores the flag; no method in this class reads it when validating or loading.
        enterKeyEvent = event;
    }

    /**
     * Enterキーイベントの有効・無効を返します。<BR>
     *
     * @return Enterキーイベント<BR>
     */
    public boolean getEnterKeyEvent()
    {
        return enterKeyEvent;
    }

    /**
     * Tabキーイベントの有効・無効を設定します。<BR>
     *
     * @param event Tabキーイベントの有効・無効
     */
    public void setTabKeyEvent(boolean event)
    {
        // Stored independently of the Enter key flag, so both may be on at once.
        tabKeyEvent = event;
    }

    /**
     * Tabキーイベントの有効・無効を返します。<BR>
     *
     * @return Tabキーイベントの有効・無効
     */
    public boolean getTabKeyEvent()
    {
        return tabKeyEvent;
    }

    /**
     * 入力完了イベントの有効・無効を設定します。<BR>
     *
     * @param event 入力完了イベントの有効・無効
     */
    public void setInputCompleteEvent(boolean event)
    {
        // Stored independently of the key flags; this class performs no check that ties them
        // together.
        inputCompleteEvent = event;
    }

    /**
     * 入力完了イベントの有効・無効を返します。<BR>
     *
     * @return 入力完了イベントの有効・無効
     */
    public boolean getInputCompleteEvent()
    {
        return inputCompleteEvent;
    }

    /**
     * 処理決定時に発生させるサーバイベントの名前を設定します。<BR>
     *
     * @param event サーバイベントの名前
     */
    public void setServerEvents(String event)
    {
        // Holds a name rather than a flag, so a null value and an empty one both remain possible
        // here.
        serverEvents = event;
    }

    /**
     * サーバイベントの名前を返します。<BR>
     *
     * @return サーバイベントの名前
     */
    public String getServerEvents()
    {
        return serverEvents ;
    }

    /**
     * CSSの個別指定を設定します。<BR>
     *
     * @param value 個別のCSS指定
     */
    public void setCssClass(String value)
    {
        // Kept as given with no check of its content.
        cssClass = value;
    }

    /**
     * ＣＳＳ属性を返します。<BR>
     *
     * @return ＣＳＳ属性
     */
    public String getCssClass()
    {
        return cssClass;
    }

    /**
     * アクセスキー属性をセットします。<BR>
     *
     * @param key アクセスキー属性
     */
    public void setAccessKey(String key)
    {
        // Kept as given; no length check is made on the key.
        accessKey = key;
    }

    /**
     * アクセスキー属性を返します。<BR>
     *
     * @return アクセスキー属性
     */
    public String getAccessKey()
    {
        return accessKey;
    }

    

    /**
     * エラーメッセージに組み込まれるメッセージキーをセットします。<BR>
     *
     * @param key エラーメッセージに組み込まれるメッセージキー<BR>
     */
    public void setErrMsgParamKey(String key)
    {
        // validate uses this as a resource key: when it is not empty, DispResources.getText
        // resolves it and the result becomes the second argument of every ValidateException
        // thrown; when it is empty that argument is an empty string.
        errMsgParamKey = key;
    }

    /**
     * エラーメッセージに組み込まれるメッセージキーを返します。<BR>
     *
     * @return エラーメッセージに組み込まれるメッセージキー<BR>
     */
    public String getErrMsgParamKey()
    {
        return errMsgParamKey;
    }

    /**
     * Passed as the first argument of the ValidateException thrown when a required check finds the
     * text empty, so it is the message for that case only.
     */
    public void setErrRequired(String errRequired)
    {
        this.errRequired = errRequired;
    }

    public String getErrRequired()
    {
        return errRequired;
    }

    /**
     * Passed as the first argument of the ValidateException thrown when the text fails the
     * half-width character check.
     */
    public void setErrInputMode(String errInputMode)
    {
        this.errInputMode = errInputMode;
    }

    public String getErrInputMode()
    {
        return errInputMode;
    }

    /**
     * Passed as the first argument of the ValidateException thrown when the text fails the byte
     * length check against maxLength.
     */
    public void setErrMaxLength(String errMaxLength)
    {
        this.errMaxLength = errMaxLength;
    }

    public String getErrMaxLength()
    {
        return errMaxLength;
    }



    /**
     * Held apart from errInputMode; the server-side validate in this class never reads it.
     */
    public void setClientErrInputMode(String clientErrInputMode)
    {
        this.clientErrInputMode = clientErrInputMode;
    }

    public String getClientErrInputMode()
    {
        return clientErrInputMode;
    }

    /**
     * Held apart from errMaxLength; the server-side validate in this class never reads it.
     */
    public void setClientErrMaxLength(String clientErrMaxLength)
    {
        this.clientErrMaxLength = clientErrMaxLength;
    }

    public String getClientErrMaxLength()
    {
        return clientErrMaxLength;
    }

    /**
     * スクリプト属性<BR>
     *
     * フォーカスがはずれたときに実行するスクリプトを設定します。<BR>
     *
     * @param onblur フォーカスがはずれたときに実行するスクリプト<BR>
     */
    public void setOnblur(String onblur)
    {
        // Like every script attribute below, this is stored verbatim with no check of its content,
        // and null stays null.
        this.onblur = onblur;
    }

    /**
     * スクリプト属性<BR>
     *
     * フォーカスがはずれたときに実行するスクリプトを返します。<BR>
     *
     * @return フォーカスがはずれたときに実行するスクリプト<BR>
     */
    public String getOnblur()
    {
        return onblur;
    }

    /**
     * スクリプト属性<BR>
     *
     * コンポーネントの値が変更されたときに実行するスクリプトを設定します。<BR>
     *
     * @param onchange コンポーネントの値が変更されたときに実行するスクリプト<BR>
     */
    public void setOnchange(String onchange)
    {
        this.onchange = onchange;
    }

    /**
     * スクリプト属性<BR>
     *
     * コンポーネントの値が変更されたときに実行するスクリプトを返します。<BR>
     *
     * @return コンポーネントの値が変更されたときに実行するスクリプト<BR>
     */
    public String getOnchange()
    {
        return onchange;
    }

    /**
     * スクリプト属性<BR>
     *
     * ユーザーがマウスを一回クリックしたとき実行するスクリプトを設定します。<BR>
     *
     * @param onclick ユーザーがマウスを一回クリックしたとき実行するスクリプト<BR>
     */
    public void setOnclick(String onclick)
    {
        this.onclick = onclick;
    }

    /**
     * スクリプト属性<BR>
     *
     * ユーザーがマウスを一回クリックしたときに実行するスクリプトを返します。<BR>
     *
     * @return ユーザーがマウスを一回クリックしたときに実行するスクリプト<BR>
     */
    public String getOnclick()
    {
        return onclick;
    }

    /**
     * スクリプト属性<BR>
     *
     * ユーザーがマウスを二回連続クリックしたときに実行するスクリプトを設定します。<BR>
     *
     * @param ondblclick ユーザーがマウスを二回連続クリックしたときに実行するスクリプト<BR>
     */
    public void setOndblclick(String ondblclick)
    {
        this.ondblclick = ondblclick;
    }

    /**
     * スクリプト属性<BR>
     *
     * ユーザーがマウスを二回連続クリックしたときに実行するスクリプトを返します。<BR>
     *
     * @return ユーザーがマウスを二回連続クリックしたときに実行するスクリプト<BR>
     */
    public String getOndblclick()
    {
        return ondblclick;
    }

    /**
     * スクリプト属性<BR>
     *
     * コンポーネントを選択し、フォーカスされたときに実行するスクリプトを設定します。<BR>
     *
     * @param onfocus コンポーネントを選択し、フォーカスされたときに実行するスクリプト<BR>
     */
    public void setOnfocus(String onfocus)
    {
        this.onfocus = onfocus;
    }

    /**
     * スクリプト属性<BR>
     *
     * コンポーネントを選択し、フォーカスされたときに実行するスクリプトを返します。<BR>
     *
     * @return  コンポーネントを選択し、フォーカスされたときに実行するスクリプト<BR>
     */
    public String getOnfocus()
    {
        return onfocus;
    }

    /**
     * スクリプト属性<BR>
     *
     * ユーザーがキーを押したときに実行するスクリプトを設定します。<BR>
     *
     * @param onkeydown ユーザーがキーを押したときに実行するスクリプト<BR>
     */
    public void setOnkeydown(String onkeydown)
    {
        this.onkeydown = onkeydown;
    }

    /**
     * スクリプト属性<BR>
     *
     * ユーザーがキーを押したときに実行するスクリプトを返します。<BR>
     *
     * @return ユーザーがキーを押したときに実行するスクリプト<BR>
     */
    public String getOnkeydown()
    {
        return onkeydown;
    }

    /**
     * スクリプト属性<BR>
     *
     * キーボードのキーを入力する場合に実行されるスクリプトを設定します。<BR>
     *
     * @param onkeypress キーボードのキーを入力する場合に実行されるスクリプト<BR>
     */
    public void setOnkeypress(String onkeypress)
    {
        this.onkeypress = onkeypress;
    }

    /**
     * スクリプト属性<BR>
     *
     * キーボードのキーを入力する場合に実行されるスクリプトを返します。<BR>
     *
     * @return キーボードのキーを入力する場合に実行されるスクリプト<BR>
     */
    public String getOnkeypress()
    {
        return onkeypress;
    }

    /**
     * スクリプト属性<BR>
     *
     * キーを離したときに実行されるスクリプトを設定します。<BR>
     *
     * @param onkeyup キーを離したときに実行されるスクリプト<BR>
     */
    public void setOnkeyup(String onkeyup)
    {
        this.onkeyup = onkeyup;
    }

    /**
     * スクリプト属性<BR>
     *
     * キーを離したときに実行されるスクリプトを返します。<BR>
     *
     * @return キーを離したときに実行されるスクリプト<BR>
     */
    public String getOnkeyup()
    {
        return onkeyup;
    }

    /**
     * スクリプト属性<BR>
     *
     * ユーザーがマウスボタンを押した場合に実行されるスクリプトを設定します。<BR>
     *
     * @param onmousedown ユーザーがマウスボタンを押した場合に実行されるスクリプト<BR>
     */
    public void setOnmousedown(String onmousedown)
    {
        this.onmousedown = onmousedown;
    }

    /**
     * スクリプト属性<BR>
     *
     * ユーザーがマウスボタンを押した場合に実行されるスクリプトを返します。<BR>
     *
     * @return ユーザーがマウスボタンを押した場合に実行されるスクリプト<BR>
     */
    public String getOnmousedown()
    {
        return onmousedown;
    }

    /**
     * スクリプト属性<BR>
     *
     * ユーザーがマウスカーソルを移動する場合に実行されるスクリプトを設定します。<BR>
     *
     * @param onmousemove ユーザーがマウスカーソルを移動する場合に実行されるスクリプト<BR>
     */
    public void setOnmousemove(String onmousemove)
    {
        this.onmousemove = onmousemove;
    }

    /**
     * スクリプト属性<BR>
     *
     * ユーザーがマウスカーソルを移動する場合に実行されるスクリプトを返します。<BR>
     *
     * @return ユーザーがマウスカーソルを移動する場合に実行されるスクリプト<BR>
     */
    public String getOnmousemove()
    {
        return onmousemove;
    }

    /**
     * スクリプト属性<BR>
     *
     * ユーザーがマウスカーソルをコンポーネントの外に移動する場合に実行されるスクリプトを設定します。<BR>
     *
     * @param onmouseout ユーザーがマウスカーソルをコンポーネントの外に移動する場合に実行されるスクリプト<BR>
     */
    public void setOnmouseout(String onmouseout)
    {
        this.onmouseout = onmouseout;
    }

    /**
     * スクリプト属性<BR>
     *
     * ユーザーがマウスカーソルをコンポーネントの外に移動する場合に実行されるスクリプトを返します。<BR>
     *
     * @return ユーザーがマウスカーソルをコンポーネントの外に移動する場合に実行されるスクリプト<BR>
     */
    public String getOnmouseout()
    {
        return onmouseout;
    }

    /**
     * スクリプト属性<BR>
     *
     * ユーザーがマウスカーソルをコンポーネントの上に移動する場合に実行されるスクリプトを設定します。<BR>
     *
     * @param onmouseover ユーザーがマウスカーソルをコンポーネントの上に移動する場合に実行されるスクリプト<BR>
     */
    public void setOnmouseover(String onmouseover)
    {
        this.onmouseover = onmouseover;
    }

    /**
     * スクリプト属性<BR>
     *
     * ユーザーがマウスカーソルをコンポーネントの上に移動する場合に実行されるスクリプトを返します。<BR>
     *
     * @return ユーザーがマウスカーソルをコンポーネントの上に移動する場合に実行されるスクリプト<BR>
     */
    public String getOnmouseover()
    {
        return onmouseover;
    }

    /**
     * スクリプト属性<BR>
     *
     * ユーザーがマウスボタンを離した場合に実行されるスクリプトを設定します。<BR>
     *
     * @param onmouseup ユーザーがマウスボタンを離した場合に実行されるスクリプト<BR>
     */
    public void setOnmouseup(String onmouseup)
    {
        this.onmouseup = onmouseup;
    }

    /**
     * スクリプト属性<BR>
     *
     * ユーザーがマウスボタンを離した場合に実行されるスクリプトを返します。<BR>
     *
     * @return ユーザーがマウスボタンを離した場合に実行されるスクリプト<BR>
     */
    public String getOnmouseup()
    {
        return onmouseup;
    }

    /**
     * このオブジェクトの状態をViewStateから復元します。<BR>
     *
     * @param   viewState このオブジェクトの保存された状態
     */
    public void loadProperties(ViewState viewState) throws Exception
    {
        // Reads the same keys saveProperties writes, so the two methods must keep the same key
        // constants; only these two flags come back, and every other field keeps its current
        // value.
        this.readOnly = viewState.getBoolean(VSKEY_READONLY);
        this.visible = viewState.getBoolean(VSKEY_VISIBLE);
    }

    /**
     * このオブジェクトの状態をViewStateに保存します。<BR>
     *
     * @param   viewState このオブジェクトの状態の保存先
     */
    public void saveProperties(ViewState viewState) throws Exception
    {
        // Only readOnly and visible are saved; text is rebuilt from the request each time and is
        // not part of this saved state.
        viewState.setBoolean(VSKEY_READONLY, this.readOnly);
        viewState.setBoolean(VSKEY_VISIBLE, this.visible);
    }

    /**
     * Requestのキー（ID名）から値を取得し、テキストを再設定します。<BR>
     * 値がない場合は空文字を設定します。<BR>
     *
     * @param request RequestParametersオブジェクト
     */
    public void loadProperties(RequestParameters request) throws Exception
    {
        // Looks up the parameter whose name is this control's id; a missing parameter becomes an
        // empty string, so a later validate(true) on it fails the required check with errRequired.
        setText(Converter.nullToStr(request.getParameter(super.getId()), ""));
    }

    /**
     * TextBoxのバリデートを行います。<BR>
     *
     * @exception  ValidateException
     */
    public void validate() throws ValidateException
    {
        // Shorthand for a required check on the current text.
        validate(true) ;
    }

    /**
     * TextBoxのバリデートを行います。<BR>
     *
     * @param isRequired 必須設定の場合はtrue
     * @exception  ValidateException validateエラー
     */
    public void validate(boolean isRequired) throws ValidateException
    {
        // Passes the current text as the target, so the setText inside the full overload writes
        // the same value back and the text is left unchanged.
        validate(this.text, isRequired) ;
    }

    /**
     * TextBoxのバリデートを行います。<BR>
     *
     * @param validateTarget validate対象文字列
     * @param isRequired 必須設定の場合はtrue
     * @exception  ValidateException validateエラー
     */
    public void validate(String validateTarget, boolean isRequired) throws ValidateException
    {
        //パラメータ編集
        setText(validateTarget);

        // Stays empty when no errMsgParamKey is set, so each exception then carries an empty
        // parameter.
        String msgParam = "";
        //メッセージ用の項目名を編集
        if (Validator.isEmptyCheck(getErrMsgParamKey()) == false)
        {
            // Resolved once before any check, so the same parameter text goes into whichever of
            // the three exceptions is thrown.
            msgParam = DispResources.getText(getErrMsgParamKey());
        }

        //TextBoxの値が未入力である場合
        if (isRequired && Validator.isEmptyCheck(getText()))
        {
            //プロパティに設定されている文字列を使用して例外をthrow
            throw new ValidateException(getErrRequired(), msgParam);
        }
        //TextBoxの値が半角文字ではなかった場合
        if (!Validator.isHalfWidthCharacter(getText()))
        {
            //プロパティに設定されている文字列を使用して例外をthrow
            throw new ValidateException(getErrInputMode(), msgParam);
        }
        //TextBoxにMaxLengthの設定がない場合はここで処理を抜ける
        if (Validator.isEmptyCheck(getMaxLength()))
        {
            // With no limit configured the byte check is skipped; otherwise the limit is parsed
            // here each call, so a maxLength of "10" means a text is checked against 10 bytes.
            // Checks run in a fixed order: an empty text with isRequired true fails with
            // errRequired before the half-width or length check is reached.
            return ;
        }
        //設定されている最大バイト数を取得
        int maxlen = Formatter.getInt(getMaxLength());
        //設定されているバイト数範囲内かをチェック
        if (!Validator.isByteCheck(getText(), maxlen))
        {
            //プロパティに設定されている文字列を使用して例外をthrow
            throw new ValidateException(getErrMaxLength(), msgParam);
        }
    }

    public boolean isCellSaveValue()
    {
        // Returns a constant false whatever the state of the control, so the answer never depends
        // on text or on any attribute.
        return false;
    }
}

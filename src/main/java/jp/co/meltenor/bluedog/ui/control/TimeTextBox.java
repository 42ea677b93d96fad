package jp.co.meltenor.bluedog.ui.control;

import java.util.Date;

import jp.co.meltenor.bluedog.exception.ValidateException;

/**
 * 時刻入力用テキストボックスのインターフェース
 */
public interface TimeTextBox
	extends FocusSupport
{

    /**
     * このコントロールに設定されたプロパティキーを返します。
     * @return コントロール の ID
     */
    public String getId();



    /**
     * プロパティTextの設定
     * @param text TimeTextBoxのテキストを設定する。
     */
    public void setText(String text);

    /**
     * プロパティTextの取得
     * @return TimeTextBoxのテキストを返す。
     */
    public String getText();


    /**
     * プロパティTimeの設定
     * @param time 設定する時刻
     */
    public void setTime(Date time);

    /**
     * プロパティTimeの取得
     * @return 設定された時刻をDate型で返す。
     */
    public Date getTime();


    /**
     * 画面表示 Format の取得
     * @return TimeTextBoxの画面表示形式。
     */
    public String getViewFormat();

    /**
     * 入力 Format の取得
     * @return TimeTextBoxの入力形式。
     */
    public String getInputFormat();


    /**
     * プロパティReadOnlyの設定
     * @param readOnly trueは読み込み専用、falseは編集可を設定する。
     */
    public void setReadOnly(boolean readOnly);

    /**
     * プロパティReadOnlyの取得
     * @return trueなら読み込み専用、falseなら編集可を返す。
     */
    public boolean getReadOnly();

    /**
     * プロパティVisibleの設定
     * @param visible trueは表示、falseは非表示を設定する。
     */
    public void setVisible(boolean visible);

    /**
     * プロパティVisibleの取得
     * @return trueなら表示、falseなら非表示を返す。
     */
    public boolean getVisible();

    /**
     * プロパティsizeの設定
     * @param size TimeTextBoxの横幅を決める。
     */
    public void setSize(String size);

    /**
     * プロパティsizeの取得
     * @return TimeTextBoxの横幅を返す。
     */
    public String getSize();

    /**
     * プロパティcssClassの設定
     * @param cssClass スタイルクラス名を設定する。
     */
    public void setCssClass(String cssClass);

    /**
     * プロパティcssClassの取得
     * @return スタイルクラス名を返す。
     */
    public String getCssClass();

    /**
     * プロパティerrMsgParamKeyの取得
     * @return メッセージに置き換えたい文字列のキー
     */
    public String getErrMsgParamKey();

    /**
     * Controlの入力前の必須チェック
     *
     * @throws ValidateException バリデーションエラーが発生した場合
     */
    public void validate() throws ValidateException;

    /**
     * Controlの入力前の必須チェック
     * @param isRequired 必須項目だった場合はtrue を渡す
     * @throws ValidateException バリデーションエラーが発生した場合
     */
    public void validate(boolean isRequired) throws ValidateException;


    /**
     * Controlの入力前の必須チェック
     * @param page バリデーションチェックを行う対象のPanel画面
     * @param isRequired 必須項目だった場合はtrue を渡す
     * @throws ValidateException バリデーションエラーが発生した場合
     */
    public void validate(Page page, boolean isRequired) throws ValidateException;

}

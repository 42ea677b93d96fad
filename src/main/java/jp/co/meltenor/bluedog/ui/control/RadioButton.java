package jp.co.meltenor.bluedog.ui.control;

import jp.co.meltenor.bluedog.exception.ValidateException;

/**
 * ラジオボタンコントロールインタフェースです。
 */
public interface RadioButton extends FocusSupport
{

    /**
     * このオブジェクトのユニークなIDを取得します。
     * 
     * @return このオブジェクトのユニークなID
     */
    public abstract String getId();

    /**
     * ラジオボタンのテキストを設定します。
     * 
     * @param text
     *            ラジオボタンのテキスト
     */
    public abstract void setText(String text);

    /**
     * ラジオボタンのテキストを参照します。
     * 
     * @return ラジオボタンのテキスト
     */
    public abstract String getText();

    /**
     * リソースキーを設定します。
     * 
     * @param text
     *            リソースキー
     */
    public abstract void setResourceKey(String text);

    /**
     * このオブジェクトのリソースキーを参照します。
     * 
     * @return
     *            リソースキー
     */
    public abstract String getResourceKey();

    /**
     * ラジオボタンのチェック状態を設定します。
     * 
     * @param checked
     *            <CODE>true</CODE>選択されています。<CODE>false</CODE>選択されていません。
     */
    public abstract void setChecked(boolean checked);

    /**
     * ラジオボタンのチェック状態を参照します。
     * 
     * @return <CODE>true</CODE>選択されています。<CODE>false</CODE>選択されていません。
     */
    public abstract boolean getChecked();

    /**
     * ラジオボタンの使用可能設定をします。
     * 
     * @param enabled
     *            <CODE>true</CODE>使用可能です。<CODE>false</CODE>使用不可です。
     */
    public abstract void setEnabled(boolean enabled);

    /**
     * ラジオボタンの使用可能状態を参照します。
     * 
     * @return <CODE>true</CODE>使用可能です。<CODE>false</CODE>使用不可です。
     */
    public abstract boolean getEnabled();

    /**
     * ラジオボタンの表示可能設定をします。
     *         
     * @param visible
     *            <CODE>true</CODE>表示可能です。<CODE>false</CODE>表示不可です。
     */
    public abstract void setVisible(boolean visible);

    /**
     * ラジオボタンの表示可能状態を参照します。
     * 
     * @return <CODE>true</CODE>表示可能です。<CODE>false</CODE>表示不可です。
     */
    public abstract boolean getVisible();

    /**
     * このラジオボタンのCSSクラスを設定します。
     * 
     * @param cssClass
     *            CSSクラス名を設定します。
     */
    public abstract void setCssClass(String cssClass);

    /**
     * このラジオボタンのCSSクラスを参照します。
     * 
     * @return CSSクラス名
     */
    public abstract String getCssClass();

    /**
     * ラベルのCSSクラスを設定します。
     * 
     * @param labelCssClass
     *            CSSクラス名を設定します。
     */
    public abstract void setLabelCssClass(String labelCssClass);

    /**
     * ラベルのCSSクラスを参照します。
     * 
     * @return CSSクラス名
     */
    public abstract String getLabelCssClass();

    /**
     * 入力チェックを行います。
     * 
     * @throws ValidateException
     *             入力チェック時に不正があった場合に例外が発生します。
     */
    public abstract void validate() throws ValidateException;

    /**
     * 入力チェックを行います。
     * 
     * @param isRequired
     *            <CODE>true</CODE>必須入力です。<CODE>false</CODE>必須入力ではありません。
     * @throws ValidateException
     *             入力チェック時に不正があった場合に例外が発生します。
     */
    public abstract void validate(boolean isRequired) throws ValidateException;

    /**
     * 現在選択されている値アイテムを取得します。
     * 
     * @return 現在選択されているアイテムを1つ返します。
     */
    public abstract RadioButtonImpl getSelectedItem();

}

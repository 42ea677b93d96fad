package jp.co.meltenor.bluedog.ui.control;

import jp.co.meltenor.bluedog.exception.ValidateException;

/**
 * I/F。
 * テキストエリアクラス<br>
 */
public interface TextArea {

     /**
     * IDを返す。
     */
    public String getId();
    
    /**
     * コントロールに表示する文字列をセットします。
     * @param Text コントロールに表示する文字列
     */
    public void setText(String Text);
    
    /**
     * コントロールに表示する文字列を返します。
     * @return コントロールに表示する文字列
     */
    public String getText();
    
    /**
     * MaxLengthをセットします。
     * @param MaxLength MaxLength
     */
    public void setMaxLength(String MaxLength);
    
    /**
     * MaxLengthを返します。
     * @return MaxLength MaxLength
     */
    public String getMaxLength();
    
    /**
     * Colsをセットします。
     * @param Cols Cols
     */
    public void setCols(String Cols);
    
    /**
     * Colsを返します。
     * @return Cols Cols
     */
    public String getCols();
    
    /**
     * Rowsをセットします。
     * @param Rows Rows
     */
    public void setRows(String Rows);
    
    /**
     * Rowsを返します。
     * @return Rows Rows
     */
    public String getRows();
    
    /**
     * ReadOnlyをセットします。
     * @param ReadOnly ReadOnly
     */
    public void setReadOnly(boolean ReadOnly);
    
    /**
     * ReadOnlyを返します。
     * @return ReadOnly ReadOnly
     */
    public boolean getReadOnly();
    
    /**
     * Visibleを返します。
     * @return Visible Visible
     */
    public boolean getVisible();
    
    /**
     * Visibleをセットします。
     * @param Visible Visible
     */
    public void setVisible(boolean Visible);
    
    /**
     * クラス名をセットします。
     * @param CssClass CssClass
     */
    public void setCssClass(String CssClass);
    
    /**
     * クラス名を返します。
     * @return CssClass CssClass
     */
    public String getCssClass();
    
    /**
     * エラーメッセージ置換文字列取得<br>
     * validate()でスローされるValidateExceptionで使用する置換文字列の取得。<br>
     * parameterにコントロールのID以外の物が必要な場合は、Controlでオーバーライドして下さい。
     * @return String エラーメッセージ置換文字列のデフォルトはID 
     */
    public String getErrMsgParamKey();
    
    /**
     * 設定された値の正当性を検証します。
     * @exception ValidateException このコントロールがもつ値が不正だった場合の例外
     */
    public void validate() throws ValidateException;
    
    /**
     * 設定された値の正当性を検証します。<BR>
     * catchExcept=true の場合はエラーをページに複数たまります。
     * @param page Page オブジェクト
     * @param isCatchException ValidatorException のエラーをたて続けに吐くか(true)、すぐにスローする(false)
     * @exception ValidateException このコントロールがもつ値が不正だった場合の例外
     */
    public void validate(Page page, boolean isCatchException) throws ValidateException;
    
    /**
     * 設定された値の正当性を検証します。
     * @exception ValidateException このコントロールがもつ値が不正だった場合の例外
     */
    public void validate(boolean mapper) throws ValidateException;
}

package jp.co.meltenor.bluedog.ui.control;

import java.util.Date;

import jp.co.meltenor.bluedog.exception.ValidateException;

/**
 * 日付入力テキストボックスインターフェース.
 * 
 */
public interface DateTextBox extends FocusSupport {
  
  /**
   * ID属性取得.
   * 
   * @return id
   */
  public String getId();

  /**
   * テキスト設定.
   * 
   * @param text
   */
  public void setText(String text);

  /**
   * テキスト取得.
   * 
   * @return 
   */
  public String getText();

  /**
   * 日付セット.
   * 
   * @param date
   */
  public void setDate(Date date);

  /**
   * 日付取得.
   * 
   * @return 
   */
  public Date getDate();
  
  /**
   * 表示用フォーマット取得.
   * 
   */
  public String getViewFormat();
  
  /**
   * 入力フォーマット取得.
   * 
   */
  public String getInputFormat();

  /**
   * readonly属性設定.
   * 
   * @param readonly 
   */
  public void setReadOnly(boolean readonly);

  /**
   * readonly属性取得.
   * .
   */
  public boolean getReadOnly() ;
  
  /**
   * visible属性設定.
   * 
   * @param visible 
   */
  public void setVisible(boolean visible);

  /**
   * visible属性取得.
   * .
   * @return 
   */
  public boolean getVisible();

  /**
   * サイズ属性設定.
   * テキストボックスの幅を設定.
   * .
   * @param size
   */
  public void setSize(String size);

  /**
   * サイズ属性取得.
   * .
   * @return 
   */
  public String getSize();

  /**
   * スタイルクラス属性設定.
   * 
   * @param cssClass
   */
  public void setCssClass(String cssClass);
  
  /**
   * スタイルクラス属性取得.
   * .
   * @return 
   */
  public String getCssClass();

  /**
   * エラーメッセージに挿入する箇所のKey取得.
   * 
   * @return Key
   */
  public  String getErrMsgParamKey();

  /**
   * バリデートメソッド.
   * validateチェック
   */
  public void validate () throws ValidateException;
  
  /**
   * バリデートメソッド.
   * validateチェック
   */
  public void validate (boolean required) throws ValidateException;

  /**
   * バリデートメソッド.
   * validateチェック
   */
  public void validate (Page page, boolean required) throws ValidateException;

}

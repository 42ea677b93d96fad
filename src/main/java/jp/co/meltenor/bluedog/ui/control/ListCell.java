package jp.co.meltenor.bluedog.ui.control;

import java.util.List;

import jp.co.meltenor.bluedog.exception.ValidateException;
import jp.co.meltenor.bluedog.util.ControlColorSupport;

/**
 * リスト状セルの処理及びタグの応答に関するインターフェイスです。
 */
public interface ListCell extends FocusSupport
{
    /**
	 * このインスタンスのIDを返します。
	 * @return 画面に設定されるIDの文字列。
	 */
	public String getId();

    /**
     * テーブルの表示方法を設定します。
	 * @param reverseView テーブルの表示方法
     */
	public void setReverseView(boolean reverseView);

    /**
	 * テーブルの表示方法を取得します。
	 * @return テーブルの表示方法 : true | false
     */
	public boolean getReverseView();

    /**
	 * コントロールの表示状態を設定します。
	 * @param visible true:表示<br>
     *				  false:非表示
     */
	public void setVisible( boolean visible );

	/**
	 * コントロールの表示状態を取得します。
	 * @return コントロールの表示状態 true の場合表示。false の場合非表示
     */
	public boolean getVisible();

    /**
	 * リスト状セルのハイライトを行います。
	 * @param rowNo ハイライトしたい行番号
     */
	public void setHighlight( int rowNo );

    /**
     * ハイライトをリセットします。
     */
	public void resetHighlight();

    /**
	 * テーブルのCSSのクラスを指定するメソッドです。
	 * @param tableCssClass テーブルのCSS スタイル名
     */
	public void setTableCssClass(String tableCssClass);

    /**
	 * テーブルのCSSのクラスを取得するメソッドです。
	 * @return テーブルのCSS スタイル名
     */
	public String getTableCssClass();

    /**
	 * リスト状セルの各列のListCellColumnのリストを返します。
	 * @return ListCellColumnのリスト
     */
	public List getListCellColumns();

    /**
	 * リスト状セルの指定した列のListCellColumnを返します。
	 * @param column リスト状セルの列番号
	 * @return ListCellColumn
     */
	public ListCellColumn getListCellColumn(int column);

    /**
     * リスト状セルの編集中の行を設定します。
	 * @param rowId 行番号
     */
    public void setCurrentRow(int rowId);

    /**
     * リスト状セルの編集中の行を取得します。
	 * @return 編集中の行
     */
    public int getCurrentRow();

    /**
     * リスト状セルの処理中の行を取得します。
	 * @return 処理中の行
     */
    public int getActiveRow();

    /**
     * リスト状セルの処理中の列を取得します。
	 * @return 処理中の列
     */
    public int getActiveCol();

    /**
     * 指定した列に値を設定します。
     * @param rowId 列番号
     * @param value 値
     */
    public void setValue( int rowId, String value );

    /**
     * 指定した列の値を取得します。
     * @param rowId 列番号
     * @return 指定した列の値
     */
    public String getValue( int rowId );

    /**
     * 指定した列にToolTipテキストを設定します。
     * @param rowId 列番号
     * @param value ToolTipテキスト
     */
    public void setToolTip( int rowId, String value );

    /**
     * 指定した列のToolTipテキストを取得します。
     * @param rowId 列番号
     * @return ToolTipテキスト
     */
    public String getToolTip( int rowId );

	/**
     * 指定した列に適用するCssクラスを設定します。
	 * @param rowId 列番号
     * @param cssClass Cssクラス
     */
	public void setCellCssClass(int rowId, String cssClass);

	/**
     * 指定した列に適用するCssクラスを取得します。
	 * @param rowId 列番号
     * @return Cssクラス
     */
	public String getCellCssClass(int rowId);

	/**
     * 指定した列のセルの表示状態を設定します。
	 * @param rowId 列番号
     * @param visible 表示状態
     */
	public void setCellVisible(int rowId, boolean visible);

	/**
     * 指定した列のセルの表示状態を取得します。
	 * @param rowId 列番号
     * @return 表示状態
     */
	public String getCellVisible(int rowId);

	/**
     * 指定した列のセルの有効状態を設定します。
	 * @param rowId 列番号
	 * @param enabled 有効状態
     */
	public void setCellEnabled(int rowId, boolean enabled);

	/**
     * 指定した列のセルの有効状態を取得します。
	 * @param rowId 列番号
     * @return 有効状態
     */
	public String getCellEnabled(int rowId);

	/**
     * 指定した列のセルに読み取り専用属性を設定します。
	 * @param rowId 列番号
     * @param readOnly 読み取り専用属性
     */
	public void setCellReadOnly(int rowId, boolean readOnly);

	/**
     * 指定した列のセルの読み取り専用属性を取得します。
	 * @param rowId 列番号
     * @return 読み取り専用属性
     */
	public String getCellReadOnly(int rowId);

	/**
	 * 行を追加します。
	 */
	public void addRow();

	/**
	 * 指定された行を削除します。
	 * @param rowId 行番号
	 */
	public void removeRow(int rowId);

	/**
	 * テーブルの最大行数を指定します。
	 * @param maxRows 最大行数
	 */
	public void setMaxRows( int maxRows );

	/**
	 * 最大行数を返します。
	 * @return 最大行数
	 */
	public int getMaxRows();

	/**
	 * 最大列数を返します。
	 * @return 最大列数
	 */
	public int getMaxColumns();

    /**
	 * 行をクリアします。
	 */
	public void clearRow();

    /**
	 * 指定した行のチェック状態をセットします。
	 * @param rowId 行番号
	 * @param status チェック状態
	 */
	public void setChecked(int rowId, boolean status);

    /**
	 * 指定した行のチェック状態を取得します。
	 * @param rowId 行番号
     * @return 指定した行のチェック状態
	 */
	public boolean getChecked(int rowId);

    /**
     * ヘッダの表示設定を行います。
     * @param line ヘッダの表示状態
     */
    public void setHeaderStatus(boolean line);

    /**
	 * 指定された列の非表示状態を設定します。
	 * @param column カラム番号
	 * @param Visible 非表示状態
	 */
	public void setColumnHidden( int column, boolean Visible );

    /**
	 * 指定された列の非表示状態を取得します。
	 * @param column カラム番号
     * @return 表示状態 true:非表示状態 false:表示状態
	 */
	public boolean getColumnHidden( int column );

    /**
     * 指定した行をハイライトにします。
	 * @param line 行番号
     */
    public void addHighlight(int line);

    /**
     * 指定した行を指定色でハイライトにします。
	 * @param lines 行番号
	 * @param color 色指定
     */
	public void addHighlight(int lines, ControlColorSupport color);

    /**
     * 指定範囲の行を指定色でハイライトにします。
	 * @param startLine 開始行番号
	 * @param endLine 終了行番号
	 * @param color 色指定
     */
	public void addHighlight(int startLine, int endLine, ControlColorSupport color);

    /**
     * 指定した行のハイライトを解除します。
	 * @param line 行番号
     */
	public void resetHighlight(int line);

    /**
     * 指定範囲の行のハイライトを解除します。
	 * @param startLine 開始行番号
	 * @param endLine 終了行番号
     */
	public void resetHighlight(int startLine, int endLine);

    /**
     * ハイライトされている行番号を取得します。
	 * @return ハイライト行番号
     */
	public int[] getHighlightLines();

    /**
     * 指定した行のハイライト色を取得します。
	 * @param line 行番号
	 * @return ハイライト色
     */
	public String getHighlightColor(int line);

    /**
     * 指定範囲のハイライト色を取得します。
	 * @param startLine 開始行番号
	 * @param endLine 終了行番号
	 * @return ハイライト色
     */
	public String getHighlightColor(int startLine, int endLine);

    /**
     * 指定した列のToolTipの非表示設定を行います。
	 * @param row 列番号
	 * @param hidden 非表示設定
     */
	public void setToolTipHidden( int row , boolean hidden);

    /**
	 * 指定した列のToolTipの非表示設定を取得します。
	 * @param row 列番号
     * @return 非表示設定
     */
	public boolean getToolTipHidden( int row );

	/**
     * 入力チェックを行います。
     * @throws ValidateException チェックに失敗した場合
     */
	public void validate() throws ValidateException;

	/**
     * 指定した行の入力チェックを行います。
	 * @param row 行番号
     * @throws ValidateException チェックに失敗した場合
     * @throws Exception 例外が発生した場合
     */
	public void validate( int row ) throws ValidateException, Exception;

	/**
     * 指定した行の入力チェックを行います。
	 * @param row 行番号
     * @param required 必須チェックを行うか
     * @throws ValidateException チェックに失敗した場合
     * @throws Exception 例外が発生した場合
     */
	public void validate( int row, boolean required ) throws ValidateException, Exception;
}

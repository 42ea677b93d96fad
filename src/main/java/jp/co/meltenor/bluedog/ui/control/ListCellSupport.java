package jp.co.meltenor.bluedog.ui.control;

import javax.servlet.http.HttpServletRequest;

import jp.co.meltenor.bluedog.exception.ValidateException;
import jp.co.meltenor.bluedog.webapp.processor.XMLResponseCreator;

/**
 * 一覧セルに設置するコントロールが実装するサポートインターフェースです。<br>
 * このインターフェースを実装するコントロールで一覧セル内の制御が可能です。<br>
 * 各拡張コントロール作成者はこのインターフェースを実装するコントロールで
 * 一覧セルに制御対応するコントロールを開発できます。<br>
 */
public interface ListCellSupport
{

    /**
     * このコントロールのバリデートを行います。<br>
     * @param errorBinds  エラーメッセージのバインドに使用する文字列。<br>
     * @param barcodeFlag バーコードを使用するデータかを指定します。<br>
     * @exception ValidateException　入力値に間違いがある場合に送出されます。<br>
     */
    public abstract void validate(String errorBinds, boolean barcodeFlag) throws ValidateException;
	
	/**
	 * セルにデータを保存させたいかをチェックします。
	 * Hidden等保存が不要なコントロールはFalseを返してください。<br>
	 * @return true:データを保存 false:保存しない<br>
	 */
	public boolean isCellSaveValue();
	
    /**
     * セルの初期設定HTMLを生成します。<br>
     * @param id          コントロールのID<br>
     * @param templateKey テンプレートキー<br>
     * @param loop        行のループカウント数<br>
     * @param col         列のカウント数<br>
     * @param value       値<br>
     * @param control     コントロール<br>
     * @param request     リクエスト<br>
     * @param cellInfo    セル情報<br>
     * @return            HTMLタグ<br>
     */
    public abstract String writeHtml(String id, String templateKey, int loop, int col, String value, Control control, HttpServletRequest request, ListCellCellProperty cellInfo) throws Exception;

    /**
	 * セルの状態を初期化するJavaScript文を作成します。<br>
     * @return JavaScript文<br>
     */
    public abstract String createFunctionTag(String id, Control control, ListCellCellProperty cellInfo) throws Exception;

	/**
	 * セルの状態を初期化するJavaScript文を作成します。<br>
     * @return JavaScript文<br>
     */
    public abstract XMLResponseCreator.Function createFunction(String id, Control control, ListCellCellProperty cellInfo);

	/**
	 * セルで実行するJavaScript文を作成します。<br>
     * @return JavaScript文<br>
     */
    public abstract XMLResponseCreator.Execute createExecute(String id, Control control, ListCellCellProperty cellInfo);

}

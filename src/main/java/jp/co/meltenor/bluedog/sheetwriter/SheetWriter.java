package jp.co.meltenor.bluedog.sheetwriter;

import java.io.File;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

/**
 *  <DL>
 *  <DD>シート形式データファイル作成抽象クラス
 *  </DL>
 */
public abstract class SheetWriter {

    /**
     * <DL> シート形式データに行を追加する。 <BR>
     */
    public void addRow() {
        // The new row is not selected; call setCurrentRow with its index before setting values.
        sheet.addRow(); // 明細
    }

    /**
     * 件数を取得します。
     * @return データ行の件数
     */
    public int getMaxRows() {
        // This count includes placeholder row 0: after two addRow calls it returns 3.
        return (sheet.getRowCount());
    }

    /**
     * <DL> シート形式データ出力クラス<br>
     * <DD>1行削除する。
     *
     * @param rowIndex 設定対象のデータの行位置
     */
    public void removeRow(int rowIndex) {
        sheet.removeRow(rowIndex); // 明細
    }

    /**
     * <DL>現在選択している行を設定します。<br>
     * <DD>明細行の値の設定・取得は現在選択している行に対して行う。<br>
     * 
     * @param rowIndex 設定対象のデータ行位置
     */
    public void setCurrentRow(int rowIndex) {
        sheet.setCurrentRow(rowIndex); // 明細
    }

    /**
     * <DL> シート形式データ出力クラス<br>
     * <DD>セッション用の一時フォルダにファイルを作成する。
     *
     * @param request HttpServletRequest
     * @return 作成したファイル名
     */
    public final String execute(HttpServletRequest request)
    	throws IOException {
        String outputFileName = fileName + getExtension();
        // ====================================================================================
        // セッションフォルダ作成
        // 作成
        SheetWriterUtils.createSessionTempDir(request);
        // 既存ファイルの削除
        String outDirPath = SheetWriterUtils.createFilePath(request, outputFileName);
        // A file left by an earlier export with the same name is removed before writing.
        if (new File(outDirPath).exists()) {
            new File(outDirPath).delete();
        }

        // This local shadows the fileName field, which is why the catch below uses this.fileName.
        String fileName = "";
        String filePath = SheetWriterUtils.getSessionTempDir(request);
        try{
            // CSV・Excel書き込み
            fileName = createFile(request.getSession().getId(), filePath);
            return fileName;
        } catch (Exception ex) {
            // Any failure removes the possibly partial output and is rethrown as an IOException
            // carrying only the message.
            String fileN = SheetWriterUtils.createFileName(request, this.fileName + getExtension());
            new File(fileN).delete();
            throw new IOException(ex.getMessage());
        }
    }

    /**
     * ヘッダを設定する。<br>
     * カラム位置は1以上、列数以下とする。
     * ヘッダがnullの場合はデフォルトの空文字を設定する。
     * @param columnIndex 対象のカラム位置
     * @param header ヘッダ文字列
     */
    public abstract void setHeader(int columnIndex, String header);

    /**
     * <DL>
     * ヘッダの値を取得する。
     * @param columnIndex 対象のカラム位置
     * @return ヘッダ文字列
     */
    public abstract String getHeader(int columnIndex);

    /**
     * <DL>
     * シート形式データ出力抽象クラス<br> 
     * <DD>現在選択している行へ値をセットする。
     * @param columnIndex 対象のカラム位置
     * @param value 値
     */
    public abstract void setValue(int columnIndex, String value);

    /**
     * 現在選択している行から値を取得する。
     * @param columnIndex 対象のカラム位置
     * @return 値
     */
    public abstract String getValue(int columnIndex);

    /**
     * <DL>
     * 作成するファイルの拡張子を表す文字列を取得します。
     * @return 拡張子を表す文字列
     */
    public abstract String getExtension();

    /**
     * <DL>
     * シート形式データ出力クラス<br> 
     * <DD>指定されたパスにファイルを作成する。
     * @param sessionId セッションID
     * @param filePath ファイルパス
     * @return ファイル名
     */
    protected abstract String createFile(String sessionId, String filePath)
    	throws Exception;

    /**
     * 出力ファイル名（拡張子なし）。
     * シート名としても使用する。1文字以上31文字以内。
     */
    protected String fileName = "";

    /**
     * シート形式データ。
     */
    protected Sheet sheet = null;

    /**
     * ファイルパスの区切り文字。
     */
    public static final String FILESEPALATOR = "/";
}

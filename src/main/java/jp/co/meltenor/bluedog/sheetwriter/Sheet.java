/*
 * Holds the headers and data rows that a writer turns into a CSV or Excel file, using 1-based
 * column and row positions. Headers sit in one array and rows in a list of arrays sized
 * columnConunt+1, so index 0 of each array is never used. The list starts with one blank row at
 * index 0, and addRow appends rows from index 1. setDetail and getDetail act on the row chosen by
 * setCurrentRow, so a row must be selected before values are read or written; null values read
 * back as empty strings.
 */
package jp.co.meltenor.bluedog.sheetwriter;

import java.util.ArrayList;
import java.util.List;

/**
 *  <DL>シート形式データ保持クラス
 *  <DD>	CSVやExcelに出力するデータを保持するクラスである。
 *  </DL>
 */
public class Sheet {

    /**
     * このクラスのオブジェクトを構築します。
     */
    private Sheet() {
    }

    /**
     * Sheetのコンストラクタ。
	 *
     * @param columnConunt ヘッダの列数
     */
    public Sheet(int columnConunt) {
        // Column counts are limited to 1 through 256, so 0 or 257 throws IllegalArgumentException.
        if (!(SheetWriterUtils.MIN_COLUMN_COUNT <= columnConunt 
            && columnConunt <= SheetWriterUtils.MAX_COLUMN_COUNT)) {
            throw new IllegalArgumentException(
                "The number of row is inaccurate. " + "columnConunt:" + columnConunt);
        }
        this.columnConunt = columnConunt;       // columnCount
        header = new String[columnConunt + 1];  // 見出し行:null
        // The writers never output this row at list index 0, since they start from index 1.
        detail.add(new String[columnConunt + 1]);   // 明細行の項目の配列:null、列位置を1から使う為列数+1で配列を作っておく。
    }

    /**
     * <DL>現在選択している行を設定します。<BR>
     * 
     * <DD>明細行の値の設定・取得は現在選択している行に対して行う。<br>
     * @param rowIndex 設定対象のデータ行位置
     */
    public void setCurrentRow(int rowIndex) {
        // Accepts positions from 1 to detail.size(), as tested by checkCols.
        if (!checkCols(rowIndex)) {
            throw new ArrayIndexOutOfBoundsException(
                "The number of line is inaccurate. " + "rowIndex:" + rowIndex);
        }
        this.currentRow = rowIndex;
    }

    /**
     * ヘッダを設定する。<br>
     * カラム位置は1以上、列数以下とする。
     * ヘッダがnullの場合はデフォルトの空文字を設定する。
     * @param columnIndex 対象のカラム位置
     * @param header ヘッダ文字列
     */
    public void setHeader(int columnIndex, String header) {
        if (!checkRows(columnIndex)) {
            throw new ArrayIndexOutOfBoundsException(
                "The number of row is inaccurate. " + "columnIndex:" + columnIndex);
        }
        // Storing "" in place of null means the header array holds no null once a column has been
        // set.
        header = nullToString(header);
        this.header[columnIndex] = header;
    }

    /**
     * <DL>明細データ設定<br>
     * <DD>現在選択している行へ値をセットする。
     * 値がnullの場合は空文字を設定する。
     *
     * @param columnIndex 対象のカラム位置
     * @param value 値
     */
    public void setDetail(int columnIndex, String value) {
        if (!checkRows(columnIndex)) {
            throw new ArrayIndexOutOfBoundsException(
                "The number of row is inaccurate. " + "columnIndex:" + columnIndex);
        }
        value = nullToString(value);
        // Until setCurrentRow has been called, currentRow is -1, and ArrayList.get(-1) throws
        // IndexOutOfBoundsException.
        String[] rowInfo = (String[]) detail.get(currentRow);
        // The row array is changed in place, and the next line stores the same array back.
        rowInfo[columnIndex] = value;
        detail.set(currentRow, rowInfo);
    }

    /**
     * <DL>
     * <DD>ヘッダがnullの場合は空文字を返す。
     * @param columnIndex 対象のカラム位置
     * @return ヘッダ文字列
     */
    public String getHeader(int columnIndex) {
        if (!checkRows(columnIndex)) {
            throw new ArrayIndexOutOfBoundsException(
                "The number of row is inaccurate. " + "columnIndex:" + columnIndex);
        }
        String value = nullToString(header[columnIndex]);
        return value;
    }

    /**
     * <DL>
     * <DD>配列の値がnullの場合は空文字を返す。<br>
     * 現在選択している行からデータを取得する。
     * @param columnIndex 対象のカラム位置
     * @return 値
     */
    public String getDetail(int columnIndex) {
        
        if (!checkRows(columnIndex)) {
            throw new ArrayIndexOutOfBoundsException(
                "The number of row is inaccurate. " + "columnIndex:" + columnIndex);
        }
        String[] rowInfo = (String[]) detail.get(currentRow);
        String value = nullToString(rowInfo[columnIndex]);
        return value;
    }

    /**
     * データを集める為に、一旦ArrayListに行を追加しておく。
     */
    public void addRow() {
        // ヘッダが入力されている場合はヘッダ行を1行として数える。
        int headerLine = 0;
        // The header counts as one output row if any column has a non-empty header.
        for(int i=1; i<=getColumnCount(); i++) {
            if (getHeader(i) != null && !getHeader(i).equals("")) {
                headerLine = 1;
                break;
            }
        }
        // ヘッダ行を含めて最大行数を超える場合はエラーとする。
        if (detail.size() + headerLine > SheetWriterUtils.MAX_ROW_COUNT) {
            throw new ArrayIndexOutOfBoundsException(
            "It is over the number of the maximum lines. " + "detail size:" + (detail.size() + headerLine));
        }
        // Each new row starts with all-null cells, which read back as empty strings.
        detail.add(new String[columnConunt + 1]);
    }

    /**
     * 行を1行削除する。<br>
     * @param rowIndex 設定対象のデータの行位置
     */
    public void removeRow(int rowIndex) {
        if (!checkCols(rowIndex)) {
            throw new ArrayIndexOutOfBoundsException(
                "The number of row is inaccurate. " + "rowIndex:" + rowIndex);
        }
        // Removing from the list moves every later row down one position; currentRow is not
        // changed here.
        detail.remove(rowIndex);
    }

    /**
     * データ行の件数を取得します。
     * @return データ行の件数
     */
    public int getRowCount() {
        // 明細行。(ヘッダー行をのぞく。)
        return (detail.size());
    }

    /**
     * 列の件数を取得します。
     * @return 列の件数
     */
    public int getColumnCount() {
        return (columnConunt);
    }

    /**
     * <DL>列の存在チェック
     * @param index 1から始まる列位置
     * @return 正常判定
     */
    private boolean checkRows(int index) {
        // Tests a 1-based column position; with 3 columns, positions 1 to 3 pass and 0 or 4 fail.
        if (1 <= index && index <= columnConunt) {
            return (true);
        }
        return false;
    }
    
    /**
     * <DL>行の存在チェック
     * @param index 1から始まる行位置
     * @return 正常判定
     */
    private boolean checkCols(int index) {
        // Tests a 1-based row position against the range 1 to detail.size().
        if (1 <= index && index <= detail.size()) {
            return (true);
        }
        return false;
    }

    /**
     * <DL> 文字列がnullなら空文字列に変換します。
     * 
     * @param value 値
     * @return null以外 : 引数の文字列
     *         null : 空文字列
     */
    private String nullToString(String value) {
        
        if (value == null) {
            value = "";
        }
        return value;
    }
    
    /**
     * columnConunt
     */
    private int columnConunt = -1;
    
    /**
     * ヘッダ行
     */
    private String[] header = null; // 見出し行
    
    /**
     * detail行
     */
    private List detail = new ArrayList(); // 明細行
    
    /**
     * currentRow
     */
    private int currentRow = -1; // 現在選択している明細行の位置。初期値は未選択。(setCurrentRowで設定する)
}

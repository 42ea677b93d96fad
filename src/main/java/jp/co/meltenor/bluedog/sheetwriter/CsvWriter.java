/*
 * Turns the rows held in a Sheet into a Shift_JIS CSV file whose name is the checked file name
 * plus .csv. Callers set headers, add rows with addRow, select each row with setCurrentRow and
 * fill it through setValue. createFile then writes an optional header line followed by data rows 1
 * to getRowCount()-1, quoting every field through SheetWriterUtils.convertCsv.
 */
package jp.co.meltenor.bluedog.sheetwriter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * <DL> CSV書出処理クラス
 * <DD> シート形式データCSV形式ファイルを生成する処理を行う。
 * </DL>
 */
public class CsvWriter extends SheetWriter {

    /**
     * このクラスのオブジェクトを構築します。
     */
    private CsvWriter() {
    }

    /**
     * CSV書出処理クラス
     * @param fileName ファイル名
     * @param columnConunt ヘッダ行の項目数
     */
    public CsvWriter(String fileName, int columnConunt) {
        // Null is rejected first because the checks after it call methods on the string.
        if (SheetWriterUtils.isNull(fileName)) {
            throw new IllegalArgumentException("Null cannot be used for the file name. ");
        }
        if (fileName.length() == 0) {
            throw new IllegalArgumentException("The file name is not set. ");
        }
        if (SheetWriterUtils.isProhibition(fileName)) {
            throw new IllegalArgumentException("The character which cannot be used is contained in the file name.");
        }
        // The name must be 1 to 31 characters long, so a 32-character name stops here.
        if (!SheetWriterUtils.isSheetNameUsefulRange(fileName)) {
            throw new IllegalArgumentException("The file name is over the number of characters which can be used for a sheet.");
        }
        this.fileName = fileName;
        // Sheet throws IllegalArgumentException unless columnConunt is between 1 and 256.
        sheet = new Sheet(columnConunt);
    }

    /**
     * ヘッダを設定する。<br>
     * カラム位置は1以上、列数以下とする。
     * ヘッダがnullの場合はデフォルトの空文字を設定する。
     * @param columnIndex 対象のカラム位置
     * @param header ヘッダ文字列
     */
    public void setHeader(int columnIndex, String header) {
        sheet.setHeader(columnIndex, header);
    }

    /**
     * ヘッダの値を取得する。
     * @param columnIndex 対象のカラム位置
     * @return ヘッダ文字列
     */
    public String getHeader(int columnIndex) {
        return sheet.getHeader(columnIndex);
    }

    /**
     * シート形式データ出力クラス<br>
     * 現在選択している行へ値をセットする。
     * @param columnIndex 対象のカラム位置
     * @param value 値
     */
    public void setValue(int columnIndex, String value) {
        sheet.setDetail(columnIndex, value);
    }

    /**
     * シート形式データ取得クラス
     * @param columnIndex 対象のカラム位置
     * @return 値
     */
    public String getValue(int columnIndex) {
        return sheet.getDetail(columnIndex);
    }

    /**
     * 作成するファイルの拡張子を表す文字列を取得します。
     * @return 拡張子を表す文字列
     */
    public String getExtension() {
    	return EXTENSION;
    }

    /**
     * <DL> CSVファイル作成処理を行う。
     * @param sessionId セッションID
     * @param filePath ファイルパス
     * @return ファイル名
     */
    public String createFile(String sessionId, String filePath) throws IOException {
        String outputFileName = fileName + EXTENSION;
        File outCsv = new File(filePath + FILESEPALATOR + outputFileName);
        // The stream is opened before the try, so a failure to create the file reaches the caller
        // directly and is not wrapped.
        OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(outCsv), "Shift_JIS");
        BufferedWriter writer = new BufferedWriter(osw);
        // CSVに書き込んでいく
        boolean idDelete = false;
        try {
            // A header line is written only if at least one header is non-empty; when every header
            // is unset, the file starts with the first data row.
            boolean headState = false;
            for(int i=1; i<=sheet.getColumnCount(); i++) {
                if (sheet.getHeader(i) != null && !sheet.getHeader(i).equals("")) {
                    headState = true;
                    break;
                }
            }
            if (headState) {
                for(int i=1; i<=sheet.getColumnCount(); i++) {
                    // A comma goes before every field except the first, so three columns give
                    // "a","b","c" with no trailing comma.
                    if(i!=1) writer.write(",");
                    writer.write(SheetWriterUtils.convertCsv(sheet.getHeader(i)));
                }
                writer.newLine();
            }
            // The loop starts at 1 because row 0 is the blank row Sheet creates in its
            // constructor; after two addRow calls getRowCount() is 3, and rows 1 and 2 are
            // written.
            for(int i=1; i<sheet.getRowCount(); i++) {
                // This moves the Sheet's currentRow, which is left on the last row written.
                sheet.setCurrentRow(i);
                for(int j=1; j<=sheet.getColumnCount(); j++) {
                    if(j!=1) writer.write(",");
                    writer.write(SheetWriterUtils.convertCsv(sheet.getDetail(j)));
                }
                writer.newLine();
            }
        } catch (Exception ex) {
            // Any failure while writing, including index errors from Sheet, is rethrown as an
            // IOException carrying only the original message.
            idDelete = true;
		    throw new IOException(ex.getMessage());
        } finally {
            // Closing flushes the buffered text; an error from close is ignored, so the file name
            // is still returned.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ex) {
                }
            }
        }
        return outputFileName;
    }

    /**
     * 拡張子。
     */
    private static final String EXTENSION = ".csv";
}

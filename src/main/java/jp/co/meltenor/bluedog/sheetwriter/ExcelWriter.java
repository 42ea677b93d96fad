/*
 * Builds a .xls workbook from a Sheet with Apache POI HSSF and stores it as a single worksheet
 * named after the file name. createFile first writes an empty workbook to the target path and then
 * reads that file back. It adds the worksheet, fills an optional styled header row and bordered
 * data cells, and writes the result over the same file. Header and data access go through the
 * shared Sheet, so rows must be added and filled there before createFile runs.
 */
package jp.co.meltenor.bluedog.sheetwriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 *  <DL>Excel書出処理クラス
 *  <DD>	シート形式データExcel形式ファイルを生成する処理を行う。
 *  </DL>
 */
public class ExcelWriter extends SheetWriter {

    /**
     * このクラスのオブジェクトを構築します。
     */
    private ExcelWriter() {
    }

    /**
     * ExcelWriterのコンストラクタ。
	 *
     * @param fileName ファイル名
     * @param columnConunt ヘッダ行の項目数
     */
    public ExcelWriter(String fileName, int columnConunt) {
        // Null is rejected first because the checks after it call methods on the string; the
        // forbidden characters and the 31-character limit also cover the worksheet name, which
        // createFile sets to this file name.
        if (SheetWriterUtils.isNull(fileName)) {
            throw new IllegalArgumentException("Null cannot be used for the file name. ");
        }
        if (fileName.length() == 0) {
            throw new IllegalArgumentException("The file name is not set. ");
        }
        if (SheetWriterUtils.isProhibition(fileName)) {
            throw new IllegalArgumentException("The character which cannot be used is contained in the file name.");
        }
        if (!SheetWriterUtils.isSheetNameUsefulRange(fileName)) {
            throw new IllegalArgumentException("The file name is over the number of characters which can be used for a sheet.");
        }
        this.fileName = fileName;
        sheet = new Sheet(columnConunt);
    }

    /**
     * ヘッダを設定する。<br>
     * カラム位置は1以上、列数以下とする。
     * ヘッダがnullの場合はデフォルトの空文字を設定する。
	 *
     * @param columnIndex 対象のカラム位置
     * @param header ヘッダ文字列
     */
    public void setHeader(int columnIndex, String header) {
        sheet.setHeader(columnIndex, header);
    }

    /**
     * ヘッダの値を取得する。
	 *
     * @param columnIndex 対象のカラム位置
     * @return ヘッダ文字列
     */
    public String getHeader(int columnIndex) {
        return sheet.getHeader(columnIndex);
    }

    /**
     * シート形式データ出力クラス<br>
     * 現在選択している行へ値をセットする。
	 *
     * @param columnIndex 対象のカラム位置
     * @param value 値
     */
    public void setValue(int columnIndex, String value) {
        sheet.setDetail(columnIndex, value);
    }

    /**
     * <DL>シート形式データ取得処理
	 *
     * @param columnIndex 対象のカラム位置
     * @return 値
     */
    public String getValue(int columnIndex) {
        return sheet.getDetail(columnIndex);
    }

    /**
     * <DL>作成するファイルの拡張子を表す文字列を取得します。
	 *
     * @return 拡張子を表す文字列
     */
    public String getExtension() {
    	return EXTENSION;
    }

    /**
     * Excelファイル作成処理を行う。
	 *
     * @param sessionId セッションID
     * @param filePath ファイルパス
	 *
	 * @return 作成したファイル名
     */
    public String createFile(String sessionId, String filePath) throws IOException {
    	FileInputStream inputStream = null;
    	FileOutputStream outputStream = null;
    	File excel = null;
        String outputFileName = fileName + EXTENSION;
        HSSFWorkbook workbook = new HSSFWorkbook();
        FileOutputStream out = null;
        try {
            // Writing an empty workbook creates the file that the second step reads back; if the
            // write fails, the partial file is deleted before the exception is rethrown.
            out = new FileOutputStream(filePath + FILESEPALATOR + outputFileName);
            workbook.write(out);
        } catch (IOException er) {
            new File(filePath + FILESEPALATOR + outputFileName).delete();
            throw new IOException(er.getMessage());
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                // A failed close also deletes the file, so the second step never opens a
                // half-written workbook.
                new File(filePath + FILESEPALATOR + outputFileName).delete();
		        throw new IOException(ex.getMessage());
            }
        }
        try {
            HSSFWorkbook makeExcel = new HSSFWorkbook();
            excel = new File(filePath + FILESEPALATOR + outputFileName);
        	inputStream = new FileInputStream(excel);
            // The workbook read back has no worksheets, so createSheet produces index 0, which
            // setSheetName(0, ...) then names.
            HSSFWorkbook workBook = new HSSFWorkbook(inputStream);
            HSSFSheet newSheet = workBook.createSheet();
            // UTF-16 encoding lets non-ASCII characters in the file name be kept in the sheet
            // name.
            workBook.setSheetName(0, fileName, HSSFWorkbook.ENCODING_UTF_16);
            // ヘッダ文字があれば、エクセルに書き込む。
            boolean headState = false;
            for(int i=1; i<=sheet.getColumnCount(); i++) {
                if (sheet.getHeader(i) != null && !sheet.getHeader(i).equals("")) {
                    headState = true;
                    break;
                }
            }
            if (headState) {
                // セルを作成
                HSSFRow newRow = null;
                newRow = newSheet.createRow(0);
                // ヘッダをセット
                HSSFCellStyle cellStyle = workBook.createCellStyle();
                cellStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
                cellStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
                cellStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
                cellStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
                cellStyle.setFillBackgroundColor((short)9);
                cellStyle.setFillForegroundColor((short)41);
                cellStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
                for(int i=1; i<=sheet.getColumnCount(); i++) {
                    // Sheet columns are 1-based and POI cells are 0-based, so Sheet column i goes
                    // to cell i-1.
                    newSheet.setColumnWidth((short)(i-1), (short)4278);
                    HSSFCell newCell = newRow.createCell((short)(i-1));
                    // The encoding is set before the value so that non-ASCII header text is stored
                    // as 16-bit characters.
                    newCell.setEncoding(HSSFCell.ENCODING_UTF_16);
                    newSheet.setColumnWidth((short)0, (short)4278);
                    newCell.setCellValue(sheet.getHeader(i));
                    newCell.setCellStyle(cellStyle);
                }
            }
            // セルを作成
            HSSFCellStyle cellStyle = workBook.createCellStyle();
            cellStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
            cellStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
            cellStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
            cellStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
            // 値をセット
            for(int i=1; i<sheet.getRowCount(); i++) {
                // セルを作成
                HSSFRow newRow = null;
                // With a header, data row i goes to worksheet row i, under the header at row 0;
                // without a header it moves up to i-1, so data row 1 lands on row 0.
                int line = i;
                if (!headState) {
                    line = line - 1;
                }
                newRow = newSheet.createRow(line);
                // setCurrentRow must come before getDetail, because getDetail reads from the
                // Sheet's selected row.
                sheet.setCurrentRow(i);
                for(int j=1; j<=sheet.getColumnCount(); j++) {
                    newSheet.setColumnWidth((short)(j-1), (short)4278);
                    HSSFCell newCell = newRow.createCell((short)(j-1));
                    newCell.setEncoding(HSSFCell.ENCODING_UTF_16);
                    newCell.setCellValue(sheet.getDetail(j));
                    newCell.setCellStyle(cellStyle);
                }
            }
            // This overwrites the file written in the first step while the input stream is still
            // open; both streams are closed in the finally block.
            outputStream = new FileOutputStream(excel);
            workBook.write(outputStream);
        } finally {
        	// Close errors are ignored here; an exception thrown in the try body is not caught and
        	// reaches the caller unchanged.
        	if (inputStream != null) {
        		try {
        			inputStream.close();
        		} catch (IOException ex) {
        		}
        	}
        	if (outputStream != null) {
        		try {
        			outputStream.close();
        		} catch (IOException ex) {
        		}
        	}
        }
		return outputFileName;
    }

    /**
     * 拡張子。
     */
    private static final String EXTENSION = ".xls";
}

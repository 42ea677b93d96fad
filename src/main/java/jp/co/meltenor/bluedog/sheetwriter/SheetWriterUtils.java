/*
 * Provides the limits, name checks, CSV quoting and temporary-directory handling used by the sheet
 * writers. The checks back the writer constructors, and convertCsv quotes each CSV field. The
 * directory methods keep one static base directory, tempDir, resolved from the first request and
 * passed to FileUtils to create, locate and remove the base folder and each session's folder.
 * createTempDir must run before getSessionTempDir or createFileName give paths under that base;
 * createSessionTempDir calls it itself.
 */
package jp.co.meltenor.bluedog.sheetwriter;

import javax.servlet.http.HttpServletRequest;

import jp.co.meltenor.bluedog.util.FileUtils;
import jp.co.meltenor.bluedog.util.Validator;

/**
 *  <DL> SheetWriterユーティリティクラス
 *  <DD>	SheetWriterの定数・変数を保持クラス
 *  </DL>
 */
public class SheetWriterUtils {

    /*
     * １シートの最大行数を表す定数<br>
     * CSV、Excelの分岐の必要はない。
     */
    /**最小行*/
    public static final int MIN_ROW_COUNT = 1;
    /**最小列*/
    public static final int MIN_COLUMN_COUNT = 1;
    /**最大行*/
    public static final int MAX_ROW_COUNT = 65535;
    /**最大列*/
    public static final int MAX_COLUMN_COUNT = 256;
    /**シートの名前最小文字数定数*/
    public static final int MIN_SHEETNAME_LENGTH = 1;
    /**シートの名前最大文字数定数*/
    public static final int MAX_SHEETNAME_LENGTH = 31;

    // ファイルパス指定用
    /**
     * フォルダ区切り
     */
    public static final String FILE_SEPARATOR = "/";
    // tempフォルダパス
    /**
     * テンポラリフォルダ。
     */
    public static final String FILE_TEMP_DIR = "/outputtemp/";
    /**
     * 出力ディレクトリを指定するパラメータ名。
     */
    private static final String FILE_OUTPUT_DIR = "FILE_OUTPUT_DIR";
    /**
     * テンポラリ出力フォルダ名
     */
    private static final String FILE_OUTPUT_TEMP_DIR = "/outputtemp/";
    /**
     * ディレクトリ規制
     */
    private static final String[] listTaboo = {
        "\\", "/", ":", "*", "?", "\"", "<", ">", "|", "[", "]" };
    /**
     * フォルダパス
     */
    private static String tempDir = "";

    /**
     * <DL>nullチェック
     *
     * @param str チェック対象文字列
     * @return true/false
     */
    public static boolean isNull(String str) {
        if (str == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * <DL>ディレクトリ規制チェック
     *
     * @param str チェック対象文字列
     * @return true/false
     */
    public static boolean isProhibition(String str) {
        // 規制記号
        for (int i = 0; i < listTaboo.length; i++) {
            // A single forbidden character anywhere in the string gives true; str must not be
            // null, which the writer constructors check first.
            if (str.indexOf(listTaboo[i]) > -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * <DL>文字数チェック
     *
     * @param sheetName シート名
     * @return true/false
     */
    public static boolean isSheetNameUsefulRange(String sheetName) {
        // The range 1 to 31 is inclusive: "report" (6 characters) passes, and a 32-character name
        // fails.
        return (SheetWriterUtils.MIN_SHEETNAME_LENGTH <= sheetName
            .length() && SheetWriterUtils.MAX_SHEETNAME_LENGTH >= sheetName
            .length());
    }

    /**
     * <DL>CSV変換
     *
     * @param str カンマ区切りにする文字データ
     * @return カンマ区切りにした文字データ
     */
    public static String convertCsv(String str) {
        // カンマ区切りの為に""で囲む。
        return ("\"" + String.valueOf(str).replace("\"", "\"\"") + "\"");
    }

    /**
     * <DL>ファイル名作成
     *
     * @param request リクエスト情報
     * @param fileName CSVファイル名
     * @return CSV or xlsファイル名
     */
    public static String createFileName(HttpServletRequest request,
        String fileName) {
        // The file name is appended directly with no separator added, so the result depends on how
        // getSessionTempDir's value ends.
        String fileN = getSessionTempDir(request) + fileName;
        return fileN;
    }

    /**
     * <DL>一時保存ディレクトリ取得
     */
    public static String getTempDir() {
        // This stays empty until createTempDir has run.
        return tempDir;
    }

    /**
     * <DL>セッション一時保存ディレクトリ取得
     */
    public static String getSessionTempDir(HttpServletRequest request) {
        // It reads the shared tempDir, so createTempDir must have set that value first.
        String sTempDir = FileUtils.getSessionTempDir(request, tempDir);
        return sTempDir;
    }

    /**
     * <DL>一時保存ディレクトリを作成
     * @param request 
     */
    public static synchronized boolean createTempDir(HttpServletRequest request) {
        // tempDir is resolved only once, so the first request fixes it for every later call;
        // synchronized stops two first calls from resolving it at the same time.
        if (Validator.isEmptyCheck(tempDir)) {
            tempDir = request.getRealPath(FILE_TEMP_DIR);
        }
        return (FileUtils.createTempDir(request, tempDir));
    }

    /**
     * <DL>セッション一時保存ディレクトリを作成
     * @param request 
     */
    public static synchronized boolean createSessionTempDir(
        HttpServletRequest request) {
        // The base folder is ensured first so that tempDir is set before the session folder is
        // created under it.
        createTempDir(request);
        return (FileUtils.createSessionTempDir(request, tempDir));
    }

    /**
     * <DL>ファイル名作成・取得
     * @param request 
     * @param fileName ファイル名
     * @return フルパスファイル名
     */
    public static String createFilePath(HttpServletRequest request, 
        String fileName) {
        // UNIX系に対応する為にスラッシュにする。
        String outputFilePath = FILE_TEMP_DIR
            + FileUtils.replaceProhibition(request.getSession().getId())
            + FILE_SEPARATOR + fileName;
        // The path is built from FILE_TEMP_DIR, the session id passed through
        // FileUtils.replaceProhibition, and the file name; unlike getSessionTempDir, it does not
        // go through tempDir.
        return outputFilePath;
    }

    /**
     * <DL>一時保存ディレクトリを削除
     */
    public synchronized static boolean removeTempDir() throws Exception {
        // Returns false without touching the file system when tempDir was never set.
        if (!Validator.isEmptyCheck(tempDir)) {
            return (FileUtils.removeTempDir(tempDir));
        } else {
            return false;
        }
    }

    /**
     * <DL>セッション一時保存ディレクトリを削除
     * @param sessionId セッションID
     */
    public static synchronized boolean removeSessionTempDir(String sessionId) 
        throws Exception {
        // Both tempDir and sessionId must be non-empty; otherwise false is returned and nothing is
        // removed.
        if (!Validator.isEmptyCheck(tempDir)
            && !Validator.isEmptyCheck(sessionId)) {
            return (FileUtils.removeSessionTempDir(tempDir, sessionId));
        } else {
            return false;
        }
    }
}

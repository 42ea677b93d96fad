/*
 * Writes content to the client, either through a JSP writer or straight through the servlet
 * response. The JSP overloads flush explicitly when the writer does not auto-flush. sendResponse
 * prints one piece of content and closes the response writer.
 */
package jp.co.meltenor.bluedog.util;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

/**
 * レスポンスに関するユーティリティクラスです。
 */
public class ResponseUtils {
    /**
     * クラスのバージョンを取得します。
     *
     * @return クラスのバージョン（＋SubVersion）
     */
    public static String getVersion() {
        return ("$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $");
    }

    /**
     * コンストラクタです。
     * <p>
     * <code>new ResponseUtils()</code>は禁止されています。
     */
    private ResponseUtils() {
        super();
    }

    /**
     * ブラウザに対してデータを送信します。
     * 
     * @param value ブラウザに送信するデータ
     * @param context ページコンテキスト
     * @throws IOException ブラウザへの直接的な出力時に、何らかの障害で入出力に例外が発生した場合
     */
    public static void print(Object value, PageContext context)
            throws IOException {
        JspWriter out = context.getOut();
        print(value, out);
    }

    /**
     * ブラウザに対してデータを送信します。
     * 
     * @param value ブラウザに送信するデータ
     * @param out ブラウザと接続されたWriter
     * @throws IOException ブラウザへの直接的な出力時に、何らかの障害で入出力に例外が発生した場合
     */
    public static void print(Object value, JspWriter out) throws IOException {
        // The manual flush when auto-flush is off pushes each write to the client at once.
        out.print(value);
        if (!out.isAutoFlush()) {
            out.flush();
        }
    }

    /**
     * ブラウザに対してデータを送信します。
     * 
     * @param value ブラウザに送信するデータ
     * @param context ページコンテキスト
     * @throws IOException ブラウザへの直接的な出力時に、何らかの障害で入出力に例外が発生した場合
     */
    public static void println(Object value, PageContext context)
            throws IOException {
        JspWriter out = context.getOut();
        println(value, out);
    }

    /**
     * ブラウザに対してデータを送信します。
     * 
     * @param value ブラウザに送信するデータ
     * @param out ブラウザと接続されたWriter
     * @throws IOException ブラウザへの直接的な出力時に、何らかの障害で入出力に例外が発生した場合
     */
    public static void println(Object value, JspWriter out)
            throws IOException {
        out.println(value);
        if (!out.isAutoFlush()) {
            out.flush();
        }
    }

    /**
     * ＨＴＴＰレスポンスに情報を送信します。
     * <p>
     * JavascriptやＸＭＬをレスポンス出力したい場合に呼び出します。
     *
     * @param response レスポンス
     * @param contents クライアントに送信する情報
     * @throws IOException 情報送信中にエラーが発生した場合
     */
    public static void sendResponse(HttpServletResponse response,
            CharSequence contents) throws IOException {
        PrintWriter pw = null;
        try {
            // The writer is closed in finally. If getWriter itself failed, pw is still null and
            // the NullPointerException from close is swallowed so the original IOException
            // propagates.
            pw = response.getWriter();
            pw.print(contents.toString());
        } catch (IOException e) {
            // 下へ流す
            throw e;
        } finally {
            try {
                pw.close();
            } catch (NullPointerException e) {
                ;
            }
        }
    }
}

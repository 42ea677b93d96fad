package jp.co.meltenor.bluedog.util;

import java.util.Vector;

/**
 * 文字列関連のユーティリティクラスです。<br>
 * 文字列の結合・編集・バイト数算出などのへルパーメソッドを含みます。
 *
 *
 */
public class StringUtils {

    /**
     * リビジョン情報を取得します。
     *
     * @return リビジョン情報
     */
    public static String getVersion() {
        return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
    }

    /**
     * 全角スペース
     */
    private static final char CHAR_WIDE_SPACE = (char) (Integer.parseInt("3000", 16));

    /**
     * 前後の半角スペース、全角スペースを削除します。<br/>
     * nullの場合は空文字列を戻します。
     * <code>
     *  src         return
     *  null        空文字
     *  [  a   ]  → [a]
     *  [あ　い]  → [あ　い]
     * </code>
     *
     * @param src トリムする文字列
     * @return 入力された値が null なら空文字を戻します。<br>文字列の前後の 半角・全角スペースを削除した値を戻します。
     */
    public static String trim(Object src) {
        // A null input gives an empty string rather than null, unlike substrb, which returns null
        // for null.
        if (src == null) {
            return new String("");
        }
        String buf = null;
        if (src instanceof String) {
            buf = (String) src;
        } else {
            buf = src.toString();
        }
        int size = buf.length();
        int st = size - 1;
        int id = 0;

        // The scan runs from the end first. st stops at the last character that is neither a
        // half-width space nor U+3000, or reaches -1 when every character is a space. Tabs and
        // line breaks are kept.
        for (; st >= 0; st--) {
            char wk = buf.charAt(st);
            if (wk == ' ' || wk == CHAR_WIDE_SPACE) {
                continue;
            }
            break;
        }
        // When st is 0 or -1 the leading scan is skipped: id stays 0, and substring(0, st + 1)
        // gives the single character or an empty string.
        if (st > 0) {
            for (; id < size; id++) {
                char wk = buf.charAt(id);
                if (wk == ' ' || wk == CHAR_WIDE_SPACE) {
                    continue;
                }
                break;
            }
        }
        return buf.substring(id, st + 1);
    }

    /**
     * 文字列を指定された値で左詰めします。
     * <code>
     *  (arg1, arg2, arg3) return
     *  ("No.", "0", 5) 00No.
     *  ("No.", "0", 2) o.
     *  ("No.", "0", 3) No.
     * </code>
     *
     * @param string 入力された文字列
     * @param str 詰める文字
     * @param len 長さ
     * @return 左詰めされた文字列を戻します。
     */

    public static String fillLeft(Object string, Object str, int len) {
        if (str == null) {
            return "";
        }
        // Lengths are counted in Windows-31J bytes, so each full-width character counts as 2. If
        // encoding fails, size falls to 0 and the whole width is padded.
        String check = Converter.nullToStr(string, "").toString();
        int size = 0;
        try {
            size = getByteLength(check);
        } catch (Exception ex) {
            size = 0;
        }

        if (size < len) {
            StringBuffer sb = new StringBuffer(len);
            // str is appended once per missing byte, whatever its own length.
            for (int wk = size; wk < len; wk++) {
                sb.append(str);
            }
            sb.append(check);
            return sb.toString();
        } else if (size > len) {
            // Keeps the last len bytes, e.g. ("No.", "0", 2) becomes substrb("No.", 1, 3) = "o.".
            return substrb(check, size - len, size);
        } else {
            return check;
        }

    }

    /**
     * 配列を指定した挟みこみ文字で結合します。<br>
     * この時、先頭の文字には挟みこみ文字を付加しません。
     *
     * @param src 結合する値
     * @param str 挟み込む文字
     * @return 引数で指定されたパラメータを文字列で結合させたものです。
     */

    public static String join(Object src, String str) {
        if (src == null) {
            return "";
        }
        StringBuffer ret = new StringBuffer();

        // Only String[] and Vector are joined; any other type yields an empty string. A null
        // element adds nothing but its separators stay, so {"a", null, "b"} with "," gives "a,,b".
        if (src instanceof String[]) {
            String[] s = (String[]) src;
            for (int wk = 0; wk < s.length; wk++) {
                if (wk > 0) {
                    ret.append(str);
                }
                if (s[wk] != null) {
                    ret.append(s[wk]);
                }
            }
            return ret.toString();
        } else if (src instanceof Vector) {
            Vector v = (Vector) src;

            for (int wk = 0; wk < v.size(); wk++) {
                if (wk > 0) {
                    ret.append(str);
                }
                if (v.get(wk) != null) {
                    ret.append(v.get(wk));
                }
            }
            return ret.toString();
        }
        return "";
    }

    /**
     * [後]が[前]で始まっていない場合[後]の前に[前]を連結します。
     * <br>
     * <p>
     * 例)／case／
     * <br>[前]：＼               [後]：users  の場合 ＼usersの結果が戻ります。
     * <br>[前]：＼               [後]：＼users  の場合＼usersの結果が戻ります。
     *
     * @param str 左配列
     * @param prefix 右配列
     * @return ２つの配列を連結したものです。<br>[後]が[前]で始まっていない場合[後]の前に<br>[前]を連結したものです。<br>引数２の頭とに引数１の連結文字が無い場合だけ連結します。<br>nullの場合、空文字を戻します。
     */

    public static String concatStartsWith(String str, String prefix) {
        if (str == null || str.length() == 0) {
            return "";
        }

        // str is trimmed only when prefix is added; a value that already starts with prefix comes
        // back untouched.
        if (!str.startsWith(prefix)) {
            return prefix + trim(str);
        } else {
            return str;
        }
    }

    /**
     * [前]が[後]で終わっていない場合[後]を連結します。
     * <br>
     * <p>
     * 例)／case／
     * <br>[前]：users/               [後]：／  の場合 users/の結果が戻ります。
     * <br>[前]：users               [後]：／  の場合users／の結果が戻ります。
     *
     * @param str 左配列
     * @param suffix 右配列
     * @return ２つの配列を連結したものです。<br>[前]が[後]で終わっていない場合[前]の後に<br>[後]を連結したものです。<br>nullの場合空文字を戻します。
     */

    public static String concatEndsWith(String str, String suffix) {
        if (str == null || str.length() == 0) {
            return "";
        }

        // str is trimmed only when suffix is added; a value that already ends with suffix comes
        // back untouched.
        if (!str.endsWith(suffix)) {
            return trim(str) + suffix;
        } else {
            return str;
        }

    }


    /**
     * 文字列のバイト数を返します。<br/>
     * マルチバイト文字、半角文字を区別しています。<br/>
     * マルチバイト文字は2byte、半角文字は1byteとしてカウントします。
     *
     * @param value 算出する対象の文字列
     * @return 文字列のバイト数を戻します。
     * @exception Exception 変換エラーが発生した場合
     */

    public static int getByteLength(String value) throws Exception {

        return value.getBytes("Windows-31J").length;

    }


    /**
     * 入力された値の内容で SubString を実行します。<br/>
     * （マルチバイト文字を考慮）
     *
     * @param src String
     * @param start 開始位置
     * @param end 終了位置
     *
     * @return サブストリングされた文字列を戻します。
     */

    public static String substrb(Object src, int start, int end) {
        if (src == null) {
            return null;
        }
        String val = null;

        if (src instanceof String) {
            val = (String) src;
        } else {
            val = src.toString();
        }
        try {
            // start and end are Windows-31J byte offsets, and end - start is the byte count to
            // decode. On any failure the same numbers are used as char indices instead.
            val = new String(val.getBytes("Windows-31J"), start, end - start, "Windows-31J");
        } catch (Exception ex) {
            val = val.substring(start, end);
        }

        return val;
    }


    /**
     * 指定されたstrの一文字目を大文字にして返します。
     * @param str      大文字にする文字列
     * @return 一文字目を大文字にした文字列を返します。<br/>
     *         対象文字列が空文字の場合、空文字を返します。
     */
    public static String toUpperCaseBegin(String str) {
        char[] ch = str.toCharArray();
        if (ch.length == 0) {
            return str;
        } else {
            ch[0] = Character.toUpperCase(ch[0]);
            return new String(ch);
        }
    }

    /**
     * システムの行区切り文字を返します。
     * @return 行区切り文字
     */
    public static String getLineSeparator() {
        return System.getProperty("line.separator");
    }

    /**
     * 改行文字(CR, LF)を文字「\r」「\n」に置き換えて、1 行の文字列にします。<br/>
     * ログに出力する値が、別のログ行に見えないようにするために使用します。
     * @param str 対象文字列
     * @return 改行文字を置き換えた文字列を返します。nullの場合nullを返します。
     */
    public static String escapeLineBreak(String str) {
        if (str == null) {
            return null;
        }
        return str.replace("\r", "\\r").replace("\n", "\\n");
    }

    /**
     * コンストラクタを閉じるために使用します。
     */
    private StringUtils() {
    }

}
//end of class

package jp.co.meltenor.bluedog.util;

/**
 * HTMLに関するツールを集めたクラスです。<br>
 */
public class HTMLUtils
{
    private static final String _AND = "&amp;";

    private static final String _LESSTHAN = "&lt;";

    private static final String _GREATERTHAN = "&gt;";

    private static final String _QUOTATION = "&quot;";

    private static final String _SPACE = "&nbsp;";

    /**
     * バージョン取得を行います。
     * 
     * @return 当クラスの情報を返します。
     */
    public static String getVersion()
    {
        return "$Revision: 1.2 $,$Date: 2004/07/26 12:26:37 $";
    }

    /**
     * 特殊文字を置き換えます。（& &lt; &gt; &quot; 空白を置き換えます。）
     * 
     * @param s
     *            変換対象文字情報
     * @return エスケープ処理を行った文字情報
     */
    public static String encode(String s)
    {
        String reStr = "";
        if (s == null || s.equals(""))
        {
            // Null and empty input are returned as they are, so null stays null.
            return s;
        }

        // Each character is replaced in a single pass, so the entity text added for one character
        // is never escaped again.
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if (c == '&')
            {
                reStr += _AND;
            }
            else if (c == '<')
            {
                reStr += _LESSTHAN;
            }
            else if (c == '>')
            {
                reStr += _GREATERTHAN;
            }
            else if (c == '\"')
            {
                reStr += _QUOTATION;
            }
            else if (c == ' ')
            {
                // Every space becomes &nbsp;, and decode turns each &nbsp; back into a space.
                reStr += _SPACE;
            }
            else
            {
                reStr += c;
            }
        }
        return reStr;
    }

    /**
     * 特殊文字をエスケープします。（& &lt; &gt; &quot; をエスケープします。空白はそのままです。）
     * 
     * @param s
     *            変換対象文字情報
     * @return エスケープ処理を行った文字情報
     */
    public static String encodeWithoutWhiteSpace(String s)
    {
        // encode が空白から作った &nbsp; だけを空白に戻す（元の & は &amp; になっている）
        return (s == null) ? s : encode(s).replaceAll(_SPACE, " ");
    }

    /**
     * 特殊文字を元に戻します。（& &lt; &gt; &quot; 空白を元に戻します。）
     * 
     * @param s
     *            変換対象文字情報
     * @return デコード処理を行った文字情報
     */
    public static String decode(String s)
    {
        if (s == null || s.equals(""))
        {
            return s;
        }

        // "&amp;"は最後に戻す（二重に戻さないため）
        s = s.replaceAll(_LESSTHAN, "<").replaceAll(
                _GREATERTHAN, ">").replaceAll(_QUOTATION, "\"").replaceAll(
                _SPACE, " ").replaceAll(_AND, "&");

        return s;
    }

    /**
     * Scriptの特殊文字をエスケープいたします。 ('\"\'\)
     * 
     * @param s
     *            変換対象文字情報
     * @return エスケープ処理を行った文字情報
     */
    public static String escapeScript(String s)
    {
        String reStr = "";
        if (s == null || s.equals(""))
        {
            return s;
        }

        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            // Backslashes and double and single quotes get a backslash; every other character is
            // copied unchanged.
            if (c == '\\')
            {
                reStr += "\\\\";
            }
            else if (c == '\"')
            {
                reStr += "\\\"";
            }
            else if (c == '\'')
            {
                reStr += "\\'";
            }
            else
            {
                reStr += c;
            }
        }
        return reStr;
    }

    /*
     * コンストラクタをprivateにします。 staticメソッドのみで使用します。
     */
    private HTMLUtils()
    {
    }
}

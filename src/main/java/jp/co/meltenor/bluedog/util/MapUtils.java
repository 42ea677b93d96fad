/*
 * Converts maps to and from single strings of the form key=value,key=value. encode escapes '=' and
 * ',' along with markup characters into entity-like codes, so keys and values can be split on a
 * raw '=' or ','; decode reverses this. serializeMap carries values as their toString text and
 * writes null as 'null'. serializeArrayMap first passes each value through serialize, which joins
 * array elements with "[@@]" and replaces null, empty text and CRLF with marker strings that
 * deserialize and changeValue undo. Each serialize method pairs with its own deserialize method,
 * since only the array pair reads the markers.
 */
package jp.co.meltenor.bluedog.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Mapを読み書きするためのユーティリティクラス。
 * 
 */
public class MapUtils
{
    /**
     * These are the codes encode writes for special characters. None of them contains '=' or ',',
     * so encoded text never holds a raw separator.
     */
    private static final String  _AND             = "&amp;";

    private static final String  _LESSTHAN        = "&lt;";

    private static final String  _GREATERTHAN     = "&gt;";

    private static final String  _QUOTATION       = "&quot;";

    private static final String  _APOSTROPHE      = "&apos;";

    private static final String  _EQUAL           = "&eq;";

    private static final String  _COLON           = "&cl;";

    private static final String  _COMMA             = "&cm;";

    /**
     * 配列の区切り文字列。
     */
    private static final String ARRAY_SEPARATOR   = "[@@]";

    /**
     * NULLオブジェクトの代替要素を保持する。
     */
    private static final String NULL_OBJECT = "{NULL_OBJECT}";

    /**
     * 空白の代替要素を保持する。
     */
    private static final String WHITE_SPEACE = "{WHITE_SPEACE}";

    /**
     * 改行文字列。
     */
    private static final String _TEXTAREA_LINE_BREAK = "\r\n";

    /**
     * 改行の代替要素を保持する
     */
    private static final String TEXTAREA_LINE_BREAK = "--LINE_BREAK--";

    /**
     * このクラスのバージョンを返します。
     * 
     * @return バージョンと日付
     */
    public static String getVersion()
    {
        return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
    }

    /**
     * 文字をエンコードする。<BR>
     * <table>
     * <tr>
     * <td>&</td>
     * <td>&amp;</td>
     * </tr>
     * <tr>
     * <td><</td>
     * <td>&lt</td>
     * </tr>
     * <tr>
     * <td>></td>
     * <td>&gt</td>
     * </tr>
     * <td>"</td>
     * <td>&quot</td> </tr>
     * <td>'</td>
     * <td>&apos</td> </tr>
     * <td>=</td>
     * <td>&eq</td> </tr>
     * <td>:</td>
     * <td>&cl</td> </tr>
     * <td>,</td>
     * <td>&cm</td> </tr>
     * </table>
     * 
     * @param s
     *            変換対象文字列
     * @return 変換後の文字列
     */
    public static String encode(String s)
    {
        String reStr = "";

        // null and "" are returned as given, and decode does the same, so both survive a round
        // trip.
        if (s == null || s.equals(""))
        {
            return s;
        }
        // Each character is checked on its own, so "a=b,c" becomes "a&eq;b&cm;c".
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);

            // "&"
            if (c == '&')
            {
                reStr += _AND;
            }
            // "<"
            else if (c == '<')
            {
                reStr += _LESSTHAN;
            }
            // ">"
            else if (c == '>')
            {
                reStr += _GREATERTHAN;
            }
            // "\""
            else if (c == '\"')
            {
                reStr += _QUOTATION;
            }
            // "'"
            else if (c == '\'')
            {
                reStr += _APOSTROPHE;
            }
            // "="
            else if (c == '=')
            {
                reStr += _EQUAL;
            }
            // ":"
            else if (c == ':')
            {
                reStr += _COLON;
            }
            // ","
            else if (c == ',')
            {
                reStr += _COMMA;
            }
            // 変換なし
            else
            {
                reStr += String.valueOf(c);
            }
        }

        return reStr;
    }

    /**
     * 文字をデコードする。<BR>
     * <table>
     * <tr>
     * <td>&amp;</td>
     * <td>&</td>
     * </tr>
     * <tr>
     * <td>&lt</td>
     * <td><</td>
     * </tr>
     * <tr>
     * <td>&gt</td>
     * <td>></td>
     * </tr>
     * <td>&quot</td>
     * <td>"</td> </tr>
     * <td>&apos</td>
     * <td>'</td> </tr>
     * <td>&eq</td>
     * <td>=</td> </tr>
     * <td>&cl</td>
     * <td>:</td> </tr>
     * <td>&cm</td>
     * <td>,</td> </tr>
     * </table>
     * 
     * @param s
     *            変換対象文字列
     * @return 変換後の文字列
     */
    public static String decode(String s)
    {
        // null and "" are returned unchanged, matching encode.
        if (s == null || s.equals(""))
        {
            return s;
        }
        // replaceAll takes a regex, but these entity strings contain no metacharacters and match
        // literally. "&amp;" is undone last so that an encoded "&lt;", stored as "&amp;lt;", comes
        // back as "&lt;" rather than "<".
        s = s.replaceAll(_LESSTHAN, "<");
        s = s.replaceAll(_GREATERTHAN, ">");
        s = s.replaceAll(_QUOTATION, "\"");
        s = s.replaceAll(_APOSTROPHE, "\'");
        s = s.replaceAll(_EQUAL, "=");
        s = s.replaceAll(_COLON, ":");
        s = s.replaceAll(_COMMA, ",");
        // "&"は最後に戻す
        s = s.replaceAll(_AND, "&");

        return s;
    }

    /**
     * 直列化された文字列からMapを復元する。
     * 
     * @param serialized key1=value1,key2=value2... の形式で保存された文字列。
     * @return 復元されたMap
     */
    public static Map deserializeMap(String serialized)
    {
        // The buffer is consumed from the front: each pass cuts one key=value pair and the comma
        // after it, and the loop ends when the buffer is empty, so "" yields an empty map.
        StringBuffer target = new StringBuffer(serialized);

        Map instance = new HashMap();

        String key = null;
        String value = null;
        int index;
        while (true)
        {
            key = null;
            value = null;

            if (target.length() == 0)
            {
                break;
            }

            // key値の取得
            index = target.indexOf("=");
            // Every pair must contain '='; without one, indexOf gives -1 and substring throws
            // StringIndexOutOfBoundsException. Splitting on the first raw '=' is exact because
            // encode escaped any '=' inside keys and values.
            key = target.substring(0, index);
            key = decode(key);

            // Put済み文字列のカット
            target.delete(0, index + 1);

            // 次のkeyValuePairを検索
            index = target.indexOf(",");

            // 最後のkeyValuePairの場合
            if (index == -1)
            {
                // For the last pair the value runs to the end of the buffer. The later delete(0,
                // index + 1) reaches one past the end, which StringBuffer clamps to its length, so
                // the buffer is emptied.
                index = target.length();
            }

            // value値の取得
            value = target.substring(0, index);
            value = decode(value);
            // The null check comes after decode because serializeMap writes its "'null'" marker
            // encoded as "&apos;null&apos;".
            if (value.equals("'null'"))
            {
                value = null;
            }

            // Put済み文字列のカット
            target.delete(0, index + 1);

            // 復旧した値を保存
            instance.put(key, value);
        }

        return instance;
    }

    /**
     * 直列化された文字列からMapを復元する。
     * 
     * @param serialized key1=value1,key2=value2... の形式で保存された文字列。
     * @return 復元されたMap
     */
    public static Map deserializeArrayMap(String serialized)
    {
        StringBuffer target = new StringBuffer(serialized);

        Map instance = new HashMap();

        String keyString = null;
        String key = null;
        String value = null;
        Object obj = null;
        int index;
        while (true)
        {
            key = null;
            value = null;
            obj = null;

            if (target.length() == 0)
            {
                break;
            }

            // key値の取得
            index = target.indexOf("=");
            keyString = target.substring(0, index);
            key = decode(keyString);

            // Put済み文字列のカット
            target.delete(0, index + 1);

            // 次のkeyValuePairを検索
            index = target.indexOf(",");

            // 最後のkeyValuePairの場合
            if (index == -1)
            {
                index = target.length();
            }

            // value値の取得
            value = target.substring(0, index);
            // The value can be decoded before splitting because "[@@]" and the null, blank and
            // line-break markers contain none of the characters encode escapes, so they pass
            // through encode unchanged.
            value = decode(value);

            // The value is decoded first and then split on "[@@]". A multi-element array becomes
            // String[], a scalar becomes String, and "'null'" or "{NULL_OBJECT}" becomes null.
            obj = (value.equals("'null'") ? null : deserialize(value));

            // Put済み文字列のカット
            target.delete(0, index + 1);

            // 復旧した値を保存
            if (isArray(obj))
            {
                // Arrays come back as String[] with null elements kept. A one-element array was
                // written without a separator, so it returns as a plain String; an empty array
                // returns as "".
                instance.put(key, toStringArray(obj));
            }
            else
            {
                // Scalars go through toString, which keeps a null as null.
                instance.put(key, toString(obj));
            }

        }

        return instance;
    }

    /**
     * Mapの文字列表現を作成する。
     * 
     * @param map
     *            対象となるMap
     * @return key=value,key1=value1...の形式の直列化された文字列。
     */
    public static String serializeMap(Map map)
    {
        StringBuffer sb = new StringBuffer();
        Iterator iter = map.keySet().iterator();
        while (iter.hasNext())
        {
            // Every key must be a String or the cast throws ClassCastException. Pairs follow the
            // map's iteration order.
            String key = (String) iter.next();
            Object obj = map.get(key);
            // A null value becomes "'null'", which encode turns into "&apos;null&apos;" and
            // deserializeMap turns back into null.
            String value = (obj == null ? "'null'" : obj.toString());
            sb.append(encode(key)).append("=").append(encode(value)).append(
                    ",");
        }
        if (sb.length() > 0)
        {
            // Drops the comma after the last pair; an empty map yields "".
            return sb.substring(0, sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Mapの文字列表現を作成する。
     * 
     * @param map
     *            対象となるMap
     * @return key=value,key1=value1...の形式の直列化された文字列。
     */
    public static String serializeArrayMap(Map map)
    {
        StringBuffer sb = new StringBuffer();
        String key;
        String value;
        Object obj;
        Iterator iter = map.keySet().iterator();
        while (iter.hasNext())
        {
            key = (String) iter.next();
            obj = map.get(key);
            // serialize may return a String, a StringBuffer or the object itself, hence the
            // toString call. Null values use the same "'null'" marker as serializeMap, not
            // NULL_OBJECT; e.g. {k = {"a", "", null}} gives
            // "k=a[@@]{WHITE_SPEACE}[@@]{NULL_OBJECT}".
            value = (obj == null ? "'null'" : serialize(obj).toString());
            sb.append(encode(key)).append("=").append(encode(value)).append(",");
        }
        if (sb.length() > 0)
        {
            return sb.substring(0, sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 与えられたオブジェクトを文字列配列の特殊な書式の文字列にコンバートする。
     * @param obj コンバート元となるオブジェクト。
     * @return 特殊な書式でコンバートされたオブジェクト。
     */
    private static Object serialize(Object obj)
    {
        if (obj == null)
        {
            return NULL_OBJECT;
        }

        // Arrays of any component type are walked through reflection. Nested arrays are flattened
        // into the same separator level, so their nesting is not restored on reading.
        if (obj.getClass().isArray())
        {
            StringBuffer buff = new StringBuffer();

            int length = Array.getLength(obj);

            // A separator goes before every element except the first: {"a", "b"} becomes "a[@@]b",
            // a one-element array becomes just its element, and an empty array becomes "".
            for (int i = 0; i < length; i++)
            {
                if (i != 0)
                {
                    buff.append(ARRAY_SEPARATOR);
                }
                buff.append(serialize(Array.get(obj, i)));
            }

            return buff;

        }

        // Each CRLF pair becomes --LINE_BREAK--, while a lone CR or LF is left as it is; the
        // result is a String whatever the object's type.
        if (obj.toString().indexOf(_TEXTAREA_LINE_BREAK) > -1)
        {
            return obj.toString().replaceAll(_TEXTAREA_LINE_BREAK, TEXTAREA_LINE_BREAK);
        }

        // Empty text becomes the blank marker, which changeValue maps back to "".
        if (obj.toString().length() == 0)
        {
            return WHITE_SPEACE;
        }

        // Other objects are returned unchanged; the caller takes their toString.
        return obj;
    }

    /**
     * 与えられた文字列を復号する。
     * @param serialized 文字列配列の特殊な書式で直列化された文字列。
     * @return 特殊な書式から以前の文字列に戻されたオブジェクト。
     */
    private static Object deserialize(String serialized)
    {
        ArrayList array = new ArrayList();

        // The null marker standing alone means a null value rather than an array element.
        if (NULL_OBJECT.equals(serialized))
        {
            return null;
        }
        StringBuffer work = new StringBuffer(serialized);

        String value = "";
        int point = -1;
        // Each pass cuts the text before the next separator; when no separator remains after a
        // cut, the rest is the last element. So "a[@@]b[@@]c" yields three elements, and a
        // trailing separator yields a final "".
        while ((point = work.indexOf(ARRAY_SEPARATOR)) != -1)
        {
            value = work.substring(0, point);

            array.add(changeValue(value));

            work.delete(0, point + ARRAY_SEPARATOR.length());

            if (work.lastIndexOf(ARRAY_SEPARATOR) == -1)
            {
                array.add(changeValue(work.toString()));
                break;
            }
        }

        // With no separator at all the value is a scalar, returned as a single String after marker
        // replacement.
        if (array.isEmpty())
        {
            return changeValue(serialized);
        }

        if (array.size() == 1)
        {
            return new String[] {changeValue(array.get(0))};
        }
        // toArray gives an Object[] of Strings and nulls, which deserializeArrayMap copies into a
        // String[].
        return array.toArray();
    }

    /**
     * 指定されたオブジェクトが配列であるか確認する。
     * @param obj 対象となるオブジェクト。
     * @return 配列の場合true。
     */
    private static boolean isArray(Object obj)
    {
        // null counts as not an array, which sends null values to toString and keeps them null.
        if (obj == null)
        {
            return false;
        }
        return obj.getClass().isArray();
    }

    /**
     * オブジェクトに置き換えるNULLオブジェクトがある場合nullに置き換える。
     * 改行を置き換え字に戻す。
     * @param value 元文字列 
     * @return nullあるいは文字列
     */
    private static String changeValue(Object value)
    {
        String ret = "";
        // Checks run in this order: the null marker gives null, the blank marker gives "", and
        // each --LINE_BREAK-- is turned back into CRLF, so "a--LINE_BREAK--b" becomes a, CRLF, b.
        // Any other value gives its toString, so value must not be null.
        if (NULL_OBJECT.equals(value))
        {
            ret = null;
        }
        else if(WHITE_SPEACE.equals(value)) 
        {
            ret = "";
        }
        else if (value.toString().indexOf(TEXTAREA_LINE_BREAK) > -1)
        {
            ret = value.toString().replaceAll(TEXTAREA_LINE_BREAK, _TEXTAREA_LINE_BREAK);
        }
        else
        {
            ret = value.toString();
        }

        return ret;
    }
    
    /**
     * 指定されたオブジェクトを文字列に変換する。
     * @param value 変換対象となるオブジェクト。
     * @return 文字列に変換されたオブジェクト。
     */
    private static String toString(Object value) 
    {
        // Unlike String.valueOf, a null input gives null here, not "null".
        String ret = null;
        if (value != null) 
        {
            ret = value.toString();
        }
        
        return ret;
    }

    /**
     * 指定された配列を文字列配列に変換する。
     * 配列内の要素は、文字列にコンバートされる。
     * @param value 変換対象となる配列オブジェクト。
     * @return 文字列配列に変換されたもの。
     */
    private static String[] toStringArray(Object value) 
    {
        // Array.getLength and Array.get work on any array type, so the Object[] from deserialize
        // is copied element by element into a new String[].
        int length = Array.getLength(value);
        
        String[] ret = new String[length];
        
        for (int i = 0; i < length; i++) 
        {
            ret[i] = toString(Array.get(value, i));
        }
        
        return ret;
    }    
    /**
     * このクラスはインスタンス化できません。
     */
    private MapUtils()
    {   
    }

}

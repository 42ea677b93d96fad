/*
 * Holds named string parameters where each name maps to either a single String or a String[], and
 * hides that difference from callers. Setters store values as given, while the add methods merge
 * new values with any existing ones into one array. The getters either take the first value or
 * always return an array. serialize and deserialize hand the whole map to MapUtils to turn it into
 * a string and back.
 */
package jp.co.meltenor.bluedog.util;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

/**
 * HTTPセッションオブジェクトへ直列化できるパラメータの受渡しクラスです。
 * ここで取り扱えるオブジェクトは String だけです。
 */
public class StringParameters implements Serializable {
    /**
     * クラスのバージョンを取得します。
     *
     * @return クラスのバージョン（＋SubVersion）
     */
    public static String getVersion() {
        return ("$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $");
    }

    /**
     * パラメータ保持マップです。
     */
    protected Map parameters = null;

    /**
     * コンストラクタです。
     */
    public StringParameters() {
        super();
        // Hashtable rejects null keys and values, which is why the setters replace a null value
        // with "" or {""}.
        parameters = new Hashtable();
    }

    /**
     * パラメータに値を設定します。
     * <p>
     * サンプルソース
     * 
     * <pre>
     * r.setParameter(&quot;key&quot;, &quot;value&quot;);
     * </pre>
     * <p>
     * 
     * @param key パラメータ名
     * @param value 値
     */
    public void setParameter(String key, String value) {
        if (value == null) {
            value = "";
        }
        // Replaces whatever the key held before, whether a String or an array.
        parameters.put(key, value);
    }

    /**
     * パラメータに値を設定します。
     * <p>
     * サンプルソース
     * 
     * <pre>
     * r.setParameter(&quot;key&quot;, new String[] { &quot;value1&quot;, &quot;value2&quot; });
     * </pre>
     * <p>
     * 
     * @param key パラメータ名
     * @param values 値
     */
    public void setParameter(String key, String[] values) {
        if (values == null) {
            values = new String[] { "" };
        }
        parameters.put(key, values);
    }

    /**
     * パラメータに値を設定します。
     * <p>
     * サンプルソース
     * 
     * <pre>
     * r.addParameter(&quot;key&quot;, &quot;XX1&quot;);
     * r.addParameter(&quot;key&quot;, &quot;XX2&quot;);
     * </pre>
     * <p>
     * 
     * @param key パラメータ名
     * @param value 値
     */
    public void addParameter(String key, String value) {
        if (value == null) {
            value = "";
        }
        // Goes through the array form so a single added value merges the same way as several.
        addParameter(key, new String[] { value });
    }

    /**
     * パラメータに値を設定します。
     * <p>
     * サンプルソース
     * 
     * <pre>
     * r.addParameter(&quot;key&quot;, new String[] { &quot;value1&quot;, &quot;value2&quot; });
     * r.addParameter(&quot;key&quot;, new String[] { &quot;value3&quot;, &quot;value4&quot; });
     * </pre>
     * <p>
     * 
     * @param key パラメータ名
     * @param values 値（現在のパラメータに追加していきます）
     */
    public void addParameter(String key, String[] values) {
        // A key holding "a" plus {"b", "c"} becomes {"a", "b", "c"}, and a key holding {"a", "b"}
        // plus {"c"} becomes {"a", "b", "c"}. An absent key simply stores the given array.
        Object before = parameters.get(key);
        if (before instanceof String) {
            String[] afters = new String[1 + values.length];
            afters[0] = (String) before;
            for (int i = 0; i < values.length; i++) {
                afters[1 + i] = values[i];
            }
            values = afters;
        } else if (before instanceof String[]) {
            String[] befores = (String[]) before;
            String[] afters = new String[befores.length + values.length];
            for (int i = 0; i < befores.length; i++) {
                afters[i] = befores[i];
            }
            for (int i = 0; i < values.length; i++) {
                afters[befores.length + i] = values[i];
            }
            values = afters;
        }
        setParameter(key, values);
    }

    /**
     * パラメータからパラメータ値を１件取得します。
     * <p>
     * パラメータ値は<code>setParameter("key", new String[]{"a", "b", "c"})
     * </code>などで、
     * 複数の値を設定していた場合でも、先頭のパラメータ値のみ取得します。
     * <p>
     * 
     * @param key パラメータ名
     * @see #getParameterValues(String)
     * @return パラメータ値； 存在しない場合はnull
     */
    public String getParameter(String key) {
        Object value = parameters.get(key);
        if (value == null) {
            return null;
        }
        if (value instanceof String) {
            return (String) value;
        }
        // A stored array yields its first element.
        return ((String[]) value)[0];
    }

    /**
     * パラメータから指定された名前が参照するパラメータ値の配列を取得します。
     * <p>
     * 
     * @param key パラメータ名
     * @see #getParameter(String)
     * @return パラメータ値の配列； 存在しない場合はnull
     */
    public String[] getParameterValues(String key) {
        Object value = parameters.get(key);
        if (value == null) {
            return null;
        }
        if (value instanceof String) {
            // A single String is wrapped in a new one-element array, but a stored array is
            // returned itself, so writing into it changes the stored parameter.
            return new String[] { (String) value };
        }
        return (String[]) value;
    }

    /**
     * 指定されたキーからパラメータを一件削除します。（複数あっても最初の一個を返します）
     * <p>
     * 
     * @param key キー
     * @return 削除されたパラメータ； 存在しない場合はnull
     */
    public String remove(String key) {
        // The whole entry is removed even when it held several values; only the first is returned.
        Object value = parameters.remove(key);
        if (value == null) {
            return null;
        }
        if (value instanceof String) {
            return (String) value;
        }
        return ((String[]) value)[0];
    }

    /**
     * パラメータ保持マップのサイズを返します。
     * <p>
     * 
     * @return パラメータ保持マップのサイズ
     */
    public int size() {
        return parameters.size();
    }

    /**
     * パラメータ保持マップのキーセットを取得します。
     * <p>
     * 
     * @return パラメータ保持マップのキーセット
     */
    public Set keySet() {
        // The key set is a live view of the Hashtable, so removing from it removes parameters too.
        return parameters.keySet();
    }

    /**
     * パラメータ保持マップを文字列化します。
     * <p>
     * 
     * @return 文字列
     */
    public String serialize() {
        return MapUtils.serializeArrayMap(parameters);
    }

    /**
     * {@link #serialize()} で文字列化したものからパラメータ保持マップを復元します。
     * <p>
     * 
     * @param serialized 文字列
     */
    public void deserialize(String serialized) {
        // The map is replaced wholesale by what MapUtils rebuilds, discarding all earlier
        // parameters.
        parameters = MapUtils.deserializeArrayMap(serialized);
    }
}

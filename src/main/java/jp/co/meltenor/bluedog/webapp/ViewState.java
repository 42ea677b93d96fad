/*
 * Keeps page and control state as strings in a TreeMap, so entries iterate in sorted key order.
 * When a parent key is set, toKey joins it to every later key with '$', so setParentKey must be
 * called before the reads and writes it should affect. Typed setters store String.valueOf of the
 * value and typed getters parse it back, returning 0 or false when the key is absent.
 */
package jp.co.meltenor.bluedog.webapp;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import jp.co.meltenor.bluedog.util.PrimitiveAccessor;

/**
 * ページおよびコントロールの状態をキーと値の組で保持するクラスです。<br>
 * 値は文字列の形で保持し、<code>ViewStateMap</code> によりシリアライズされて
 * <code>__VIEWSTATE</code> としてクライアントに渡されます。<br>
 * 存在しないキーの値は、文字列では <code>null</code>、数値では 0、真偽値では <code>false</code> です。<br>
 * <code>setParentKey</code> で設定した親キーは、以降の読み書きと削除のキーの前に付加されます。
 */
public class ViewState implements PrimitiveAccessor, Serializable
{
	// Instance fields -----------------------------------------------
	/**
	 * 値のコレクションです。
	 */
	private Map values = new TreeMap();

	/**
	 * 親キーです。
	 */
	private String parentKey = "";

	// Public methods ------------------------------------------------
	/**
	 * バージョンを取得します。
	 * 
	 * @return バージョンとビルド日付を示す文字列
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	/**
	 * デフォルトコンストラクタです。 <br>
	 */
	public ViewState()
	{
	}

	/**
	 * 親キーを設定します。<br>
	 * <code>null</code> または空文字で親キーを解除します。
	 * 
	 * @param parentKey 親キー
	 */
	public void setParentKey(String parentKey)
	{
		// Null is turned into "" so that toKey only has to test the length.
		this.parentKey = (parentKey == null) ? "" : parentKey;
	}

	/**
	 * 指定されたキーの値を削除します。 <br>
	 * 
	 * @param key キー
	 * @return 削除された値、存在しない場合は <code>null</code>
	 */
	public Object remove(String key)
	{
		return values.remove(toKey(key));
	}

	/**
	 * すべての値を削除し、親キーを解除します。 <br>
	 */
	public void clear()
	{
		values.clear();
		// Resetting the parent key as well means the first writes after clear go to unprefixed
		// keys.
		parentKey = "";
	}

	public void setString(String key, String value)
	{
		values.put(toKey(key), value);
	}

	public String getString(String key)
	{
		return (String) values.get(toKey(key));
	}

	public void setInt(String key, int value)
	{
		setString(key, String.valueOf(value));
	}

	public int getInt(String key)
	{
		String value = getString(key);
		// A missing key gives 0, but a stored value that is not an int throws
		// NumberFormatException. For example, setDouble("age", 1.5) stores "1.5", and
		// getInt("age") then fails.
		return (value == null) ? 0 : Integer.parseInt(value);
	}

	public void setLong(String key, long value)
	{
		setString(key, String.valueOf(value));
	}

	public long getLong(String key)
	{
		String value = getString(key);
		return (value == null) ? 0 : Long.parseLong(value);
	}

	public void setShort(String key, short value)
	{
		setString(key, String.valueOf(value));
	}

	public short getShort(String key)
	{
		String value = getString(key);
		// Short.parseShort throws if the stored text is outside short range, such as "40000"
		// written by setInt.
		return (value == null) ? 0 : Short.parseShort(value);
	}

	public void setDouble(String key, double value)
	{
		setString(key, String.valueOf(value));
	}

	public double getDouble(String key)
	{
		String value = getString(key);
		return (value == null) ? 0 : Double.parseDouble(value);
	}

	public void setFloat(String key, float value)
	{
		setString(key, String.valueOf(value));
	}

	public float getFloat(String key)
	{
		String value = getString(key);
		return (value == null) ? 0 : Float.parseFloat(value);
	}

	public void setBoolean(String key, boolean value)
	{
		setString(key, String.valueOf(value));
	}

	public boolean getBoolean(String key)
	{
		// Boolean.valueOf maps null, and anything other than a case-insensitive "true", to false,
		// so this getter cannot throw on bad text.
		return Boolean.valueOf(getString(key)).booleanValue();
	}

	/**
	 * 保持している値が等しい場合に <code>true</code> を返します。
	 * 
	 * @param obj 比較対象
	 * @return 等しい場合は <code>true</code>
	 */
	public boolean equals(Object obj)
	{
		// Compares only the stored entries, so two states with different parent keys but equal
		// maps are equal, in line with hashCode.
		return (obj instanceof ViewState) && values.equals(((ViewState) obj).values);
	}

	public int hashCode()
	{
		return values.hashCode();
	}

	/**
	 * 保持している値をキーごとに 1 行ずつ文字列として出力します。
	 * 
	 * @return 文字列
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		for (Iterator it = values.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry entry = (Map.Entry) it.next();
			// Each line is two tabs followed by key = value, e.g. "\t\tcount = 2"; keys appear in
			// TreeMap order by their full prefixed string.
			sb.append("\t\t").append(entry.getKey()).append(" = ").append(entry.getValue()).append("\n");
		}
		return sb.toString();
	}

	// Private methods -----------------------------------------------
	/**
	 * 親キーを付加したキーを返します。
	 */
	private String toKey(String key)
	{
		// With parent key "grid", toKey("row") gives "grid$row"; with no parent key, the key is
		// returned unchanged.
		return (parentKey.length() == 0) ? key : parentKey + "$" + key;
	}
}
//end of class

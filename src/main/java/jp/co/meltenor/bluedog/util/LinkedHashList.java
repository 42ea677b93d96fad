package jp.co.meltenor.bluedog.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * HashMapの順序性を追加したHashList.
 * 
 */
public class LinkedHashList implements Map, Cloneable, Serializable
{
	
    /**
     * Serial version ID 
     */
    static final long serialVersionUID = 21115161963L;

    /**
     * キーを順番に保持するリスト。
     */
    private List keyList = new ArrayList();
    
    /**
     * キーに対して、値を保持する連想配列。
     */
    private Map dataMap = new HashMap();

    /**
     * キーに対して、インデックスを保持する連想配列。
     */
    private Map keyMap = new HashMap();
    
    /**
     * このマップ内のキー/値のマッピングの数を返します。<br>
     * 
     * @return このマップ内のキー/値のマッピングの数です。
     */
    public int size()
    {
    	// keyList, keyMap and dataMap must always hold the same keys. keyMap maps each key to its
    	// position in keyList, and dataMap holds the values.
    	return this.keyList.size();
    }

    /**
     * このマップが空の場合のみtrueを返します。<br>
     * 
     * @return このマップが空の場合はtrueです。
     */
    public boolean isEmpty()
    {
    	// Uses dataMap, unlike size; the two agree only while the three structures stay in step.
    	return this.dataMap.isEmpty();
    }

    /**
     * 指定されたキーがこのマップのキーとして存在する場合にtrueを返します。<br>
     * 
     * @param key このメソッドによって存在するかどうかが調べられるキーです。
     * @return 指定されたキーがこのマップのキーとして存在する場合はtrueです。
     * @throws NullPointerException このマップがnullキーを許可しないにも関わらず、指定されたキーが<tt>null</tt>の場合に発生します。
     * @throws ClassCastException このマップにあるキーの型に対して、指定されたキーの型が不適切である場合に発生します。
     */
    public boolean containsKey(Object key)
    throws ClassCastException, NullPointerException
    {
    	return this.dataMap.containsKey(key);
    }

    /**
     * 1つまたは複数のキーが指定された値にマッピングされている場合にtrueを返します。<br>
     * 
     * @param value このマップの値として存在するかどうかをテストするための値です。
     * @return 1つまたは複数のキーがこの値にマッピングされている場合はtrueです。
     * @throws NullPointerException このマップがnull値を許可しないにも関わらず、指定された値が<tt>null</tt>の場合に発生します。
     * @throws ClassCastException このマップにある値の型に対して、指定された値の型が不適切である場合に発生します。
     */
    public boolean containsValue(Object value)
    throws ClassCastException, NullPointerException
    {
    	return this.dataMap.containsValue(value);
    }

    /**
     * キーに対応する、このマップ内の値を返します。<br>
     * キーがこのマップにない場合は<tt>null</tt>を返します。<br>
     * 
     * @param key このマップ内の値を取得するためのキーです。
     * @return このマップ内の指定されたキーにマッピングされた値です。
     * @throws NullPointerException このマップがnull値を許可しないにも関わらず、指定された値が<tt>null</tt>の場合に発生します。
     * @throws ClassCastException このマップにある値の型に対して、指定された値の型が不適切である場合に発生します。
     */
    public Object get(Object key)
    throws ClassCastException, NullPointerException
    {
    	return this.dataMap.get(key);
    }

    /**
     * 指定された値をこのマップ内の指定されたキーに対応させます。<br>
     * 指定されたキーがこのマップにすでに存在する場合は、この呼び出しの結果として、前の値が指定された値に置き換えられます。<br>
     * 
     * @param key 指定された値が関連付けられるキーです。
     * @param value 指定されたキーに関連付けられる値です。
     * @return このマップの中でキーに関連付けられた前の値、<br>
     * 		   またはマップにキーに対してマッピングがない場合は<tt>null</tt>です。<br>
     * 		   この実装ではマップがこのキーに<tt>null</tt>値の関連付けがあることを示す場合にも<tt>null</tt>を返すことに注意してください。
     * @throws UnsupportedOperationException このマップで<tt>put</tt>操作がサポートされていない場合に発生します。
     * @throws ClassCastException このマップにキーや値を格納するためのクラスが、指定されたキーまたは値に対して不適切である場合に発生します。
     * @throws NullPointerException このマップがnullキーや値を許可しないにも関わらず、指定されたキーや値が<tt>null</tt>である場合に発生します。
     * @throws IllegalArgumentException このマップの何らかの特性により、指定のキーや値がこのマップに格納されないようにされている場合に発生します。 
     */
    public Object put(Object key, Object value)
    throws ClassCastException, NullPointerException, UnsupportedOperationException, IllegalArgumentException
    {
        // Only a new key is appended, at position size(). Putting an existing key replaces its
        // value but keeps its place: put a, b, c, then a again, still gives a, b, c.
        if (!this.dataMap.containsKey(key))
        {
            int size = this.keyList.size();
            this.keyList.add(key);
            this.keyMap.put(key, new Integer(size));
        }
        
        return this.dataMap.put(key, value);
    }

    /**
     * 指定された値をこのマップ内の指定されたキーに対応させます。<br>
     * 指定されたキーがこのマップにすでに存在する場合は、この呼び出しの結果、前の値が指定された値に置き換えられ、マップの最後に追加されます。<br>
     * 
     * @param key 指定された値が関連付けられるキーです。
     * @param value 指定されたキーに関連付けられる値です。
     * @return このマップの中でキーに関連付けられた前の値、またはマップにキーに対してマッピングがない場合は<tt>null</tt>です。<br>
     * 		   この実装ではマップがこのキーに<tt>null</tt>値の関連付けがあることを示す場合にも<tt>null</tt>を返すことに注意してください。
     * @throws UnsupportedOperationException このマップで<tt>put</tt>操作がサポートされていない場合に発生します。
     * @throws ClassCastException このマップにキーや値を格納するためのクラスが、指定されたキーまたは値に対して不適切である場合に発生します。
     * @throws NullPointerException このマップがnullキーや値を許可しないにも関わらず、指定されたキーや値が<tt>null</tt>である場合に発生します。
     * @throws IllegalArgumentException このマップの何らかの特性により、指定のキーや値がこのマップに格納されないようにされている場合に発生します。 
     */
    public Object rePut(Object key, Object value)
    throws ClassCastException, NullPointerException, UnsupportedOperationException, IllegalArgumentException
    {
    	// Removing first moves the key to the end: a, b, c with rePut(a) gives b, c, a.
    	this.remove(key);
    	return this.put(key, value);
    }
    

    /**
     * このマップから指定されたキーのマッピングがあればそれを削除します（オプション操作）。<br>
     * 
     * @param removeKey このマップから削除するためのキーです。
     * @return 以前にこのマップにキーにマッピングされていた値、<br>
     * 		   またはマップにキーのマッピングがなかった場合は<tt>null</tt>です。<br>
     * 		   この実装はマップがこのキーに<tt>null</tt>値を関連付けた場合に<tt>null</tt>を返しますが、それだけに制限されません。
     * @throws UnsupportedOperationException <tt>remove</tt>操作がこのマップでサポートされていない場合に発生します。
     * @throws ClassCastException このマップにキーや値を格納するためのクラスが、指定されたキーに対して不適切である場合に発生します。
     * @throws NullPointerException このマップがnullキーを許可しないにも関わらず、指定されたキーが<tt>null</tt>の場合に発生します。
     */
    public Object remove(Object removeKey)
    throws ClassCastException, NullPointerException, UnsupportedOperationException
    {
        if (this.dataMap.containsKey(removeKey))
        {
			// Every later position drops by one: removing b from a(0), b(1), c(2) leaves c at 1.
			// This is linear in size.
			int removeIndex = ((Integer) this.keyMap.get(removeKey)).intValue();
			Object key;
			int index;
			
			//削除するインデックスよりも大きいキーは、すべてデクリメントしておく。
			for (int i = 0, size = this.keyList.size(); i < size; i++)
			{
				key = this.keyList.get(i);
				index = ((Integer) this.keyMap.get(key)).intValue();
				if (removeIndex < index)
				{
					this.keyMap.put(key, new Integer(index - 1));
				}
			}
			//リストと連想配列を削除
		    this.keyList.remove(removeIndex);
		    this.keyMap.remove(removeKey);
        }
        // Always called, so an absent key just returns null.
        return this.dataMap.remove(removeKey);
    }

    /**
     * 指定されたLinkedHashListの内容をこのマップに設定します。<br>
     * 内部のリストと連想配列は指定されたマップと共有されます。<br>
     * 
     * @param t このマップに格納するマッピングです。
     * @throws IllegalArgumentException 指定されたマップがLinkedHashListでない場合に発生します。 
     */
    public void putAll(Map t)
    {
        // Shares the other map's three structures instead of copying or merging. Current contents
        // are dropped, and later changes through either map show in both.
        if (t instanceof LinkedHashList)
        {
			LinkedHashList putMap = (LinkedHashList) t;
			this.keyList = putMap.keyList;
			this.dataMap = putMap.dataMap;
			this.keyMap = putMap.keyMap;
        }
        else
        {
			throw new IllegalArgumentException("t is not an instance of HashList. ") ;
        }
    }

    /**
     * このマップをすべてのマッピングから削除します（オプション操作）。<br>
     * 
     * @throws UnsupportedOperationException <tt>clear</tt>操作がこのマップでサポートされていない場合に発生します。
     */
    public void clear()
    {
		this.keyList.clear();
		this.dataMap.clear();
		this.keyMap.clear();
    }

    /**
     * このマップに含まれるキーのSetを、追加された順に返します。<br>
     * 返されるSetはコピーであり、変更してもこのマップには反映されません。<br>
     * 
     * @return このマップで含まれるキーのset表示
     */
    public Set keySet()
    {
		// A snapshot in insertion order; changing it does not affect this map.
		Set set = new LinkedHashSet();
		Iterator iterator = this.iterator();
        while (iterator.hasNext())
        {
			set.add(iterator.next());
        }
        return set;
    }

    /**
     * このマップに含まれる値のCollectionを、キーが追加された順に返します。<br>
     * 返されるCollectionはコピーであり、変更してもこのマップには反映されません。<br>
     * 
     * @return このマップで含まれる値のcollection表示
     */
    public Collection values()
    {
		Collection values = new ArrayList();
	    Iterator iterator = this.iterator();
        while (iterator.hasNext())
        {
			// Values in key order. A copy, so changes do not reach the map.
			values.add(this.get(iterator.next()));
        }
        return values;
    }

    /**
     * このマップに含まれるマッピングのset表示を返します。<br>
     * 順序は保証されません。<br>
     * 
     * @return このマップで含まれるマッピングのset表示
     */
    public Set entrySet()
    {
		// Backed directly by dataMap: order is HashMap order, and removals through this set do not
		// update keyList or keyMap.
		return this.dataMap.entrySet();
    }
    
    /**
     * 指定されたオブジェクトがこのマップと等しい場合にtrueを返します。<br>
     * キーの並びが等しい場合に等しいとみなします。<br>
     * 
     * @param o このマップが比較される、等しさの判断のためのオブジェクトです。
     * @return 指定されたオブジェクトがこのマップと等しい場合はtrueです。
     */
    public boolean equals(Object o)
    {
        if (o instanceof LinkedHashList)
        {
			LinkedHashList hList = (LinkedHashList) o;
			// Only the key order is compared; values are ignored.
			return this.keyList.equals(hList.keyList);
        }
		return false;
    }

    /**
     * このマップの内容に対するhashCodeを返します。<br>
     * ２つのMapオブジェクトであるm1とm2にとって、<br>
     * 「m1.equals(m2)」の場合にのみ、<br>
     * 「m1.hashCode()==m2.hashCode() 」が真となることが要件です。<br>
     * 
     * @return このマップの内容に対するhashCode
     * @throws UnsupportedOperationException
     */
    public int hashCode()
    throws UnsupportedOperationException
    {
        // Based on keyList alone, matching equals.
        return this.keyList.hashCode();
    }
    
	/**
	 * このマップのコピーを返します。<br>
	 * キーと値は文字列に変換してコピーされます。<br>
	 * 
	 * @return このマップのインスタンスで、さらにこのマップと同じマッピングを含みます。
	 * @throws CloneNotSupportedException
	 */
	public Object clone()
	throws CloneNotSupportedException
	{
		try
		{
			LinkedHashList hList = new LinkedHashList();
			String key, value;
		    Iterator iterator = this.iterator();
	        while (iterator.hasNext())
	        {
				// Keys and values are copied as their toString() text. Lookup uses the original key,
				// and a null value stays null.
				Object k = iterator.next();
				Object v = this.get(k);
				key = k.toString();
				value = (v == null) ? null : v.toString();
				hList.put(key, value);
	        }
			return hList;
		}
		catch (Exception ex)
		{
			throw new CloneNotSupportedException(ex.getMessage());
		}
	}

/* ******************** 以下のメソッドは順序制に関するもの ******************** */

	/**
	 * 指定されたインデックスの値を返します。<br>
	 * 
	 * @param index 値を返すインデックス
	 * @return 指定された値
	 */
	public Object get(int index)
	throws IndexOutOfBoundsException
	{
		// An index out of range throws from keyList.
		return this.dataMap.get(this.keyList.get(index));
	}
	
	
	/**
	 * 指定されたインデックスの値をこのリストから削除します。<br>
	 * 
	 * @param index 削除を行う値のインデックス。
	 * @return 取り除かれた要素(値)
	 * @throws UnsupportedOperationException remove操作がこのインターフェースでサポートされていない場合に発生します。
	 * @throws IndexOutOfBoundsException インデックスが範囲外（インデックスは＜0または＞＝ size() ）の場合にスローされます。
	 */
    public Object remove(int index)
	throws UnsupportedOperationException, IndexOutOfBoundsException
    {
		// The value is read before removal, while the index still points at it.
		Object o = this.get(index);
		this.remove(this.keyList.get(index));
		return o;
    }
    
	/**
	 * 指定されたインデックスのキーを返します。<br>
	 * 
	 * @param index 値を返すインデックス
	 * @return 指定されたインデックスのキー
	 */
    public Object indexOfKey(int index)
	throws UnsupportedOperationException, IndexOutOfBoundsException
    {
		return this.keyList.get(index);
    }
    
	/**
	 * 指定されたキーのインデックスを返します。<br>
	 * 
	 * @param key インデックスを返すキー
	 * @return 指定されたキーのインデックス。<br>
	 * 		   キーが見つからない場合は-1。
	 */
    public int keyOfIndex(Object key)
	throws UnsupportedOperationException, IndexOutOfBoundsException
    {
		Integer integer = (Integer) this.keyMap.get(key);
		if (integer != null)
		{
			return integer.intValue();
		}
		else
		{
			// -1 means the key is absent.
			return -1;
		}
    }

	/**
	 * このリストの中で引数に指定されたオブジェクト参照の位置を検索します。<br>
	 * 
	 * @param o このリスト中で検索するオブジェクトの参照
	 * @return 見つからない場合は-1、見つかった場合はindex
	 * @throws NullPointerException nullポインタ例外が発生した場合にスローされます。
	 * @throws ClassCastException クラスキャストが失敗した場合にスローされます。
	 * @see List.indexOf
	 */
	public int indexOf(Object o)
	throws ClassCastException, NullPointerException
	{
		// Searches keys, not values, one by one.
		return this.keyList.indexOf(o);
	}

	/**
	 * このリスト要素のIteratorを返します。
	 * 
	 * @return 要素のIterator
	 * @see java.util.Iterator
	 */
	public Iterator iterator()
	{
		// Iterates keys. Removing through this iterator changes keyList alone.
		return this.keyList.iterator();
	}

	/**
     * このリスト要素のListIteratorを返します。
     * 
	 * @return 要素のIterator
	 * @see java.util.List
	 */
	public ListIterator listIterator()
	{
		return this.keyList.listIterator();
	}

}
//end of class

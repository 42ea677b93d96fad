package jp.co.meltenor.bluedog.webapp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import jp.co.meltenor.bluedog.exception.IllegalViewStateException;
import jp.co.meltenor.bluedog.util.Base64Utils;
import jp.co.meltenor.bluedog.util.GZIPUtils;

/**
 * <code>ViewState</code> のコレクションを管理するためのメンバを持つコレクションです。<br>
 * キー値に対応する <code>ViewState</code> を保持します。<br>
 * <b> このオブジェクトが大きいと通信量が増加します。</b><br>
 */
public class ViewStateMap implements Serializable
{
	// Class fields --------------------------------------------------
	/**
	 * 逆シリアライズを許可するクラス名です。ビューステートが保持するクラスのみです。
	 */
	private static final List VIEW_STATE_CLASSES = Arrays.asList(new String[] {
			ViewStateMap.class.getName(), ViewState.class.getName(), HashMap.class.getName(), TreeMap.class.getName() });

	// Instance fields -----------------------------------------------
	/**
	 * ViewState のコレクションです。
	 */
	private Map viewStates = new HashMap( );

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
	public ViewStateMap()
	{
	}

	/**
	 * コンストラクタです。 <br>
	 * 引数に指定された <code>ViewState</code> を <code><b>Constants.KEY_PAGE_VIEW_STATE</b></code>
	 * キーで設定します。
	 * 
	 * @param viewState 設定する <code>ViewState</code>
	 * @see jp.co.meltenor.bluedog.webapp.Constants#KEY_PAGE_VIEW_STATE
	 */
	public ViewStateMap(ViewState viewState)
	{
		put(Constants.KEY_PAGE_VIEW_STATE, viewState);
	}

	/**
	 * <code>ViewState</code> をマップに設定します。 <br>
	 * 
	 * @param key
	 *            <code>ViewState</code> に関連づけられているキー
	 * @param viewState
	 * <code>ViewState</code> オブジェクト
	 * @return 以前にキーに対応していた値、キーが存在しない場合は<code><b>null</b></code>
	 * @see java.util.HashMap#put( Object, Object )
	 */
	public ViewState put(String key, ViewState viewState)
	{
		return (ViewState) viewStates.put(key, viewState);
	}

	/**
	 * 指定された key に関連付けられた <code>ViewState</code> を返します。
	 * 
	 * @param key
	 *            <code>ViewState</code> に関連づけられているキー
	 * @return 指定された key に対応する <code>ViewState</code>
	 */
	public ViewState get(String key)
	{
		return (ViewState) viewStates.get(key);
	}

	/**
	 * 空の<code>ViewState</code>を作成しマップに設定します。 <br>
	 * 引数に指定されたキー値で設定します。
	 * 
	 * @param key
	 *            キー値
	 * @return 作成された<code>ViewState</code>
	 */
	public ViewState createViewState(String key)
	{
		ViewState instance = new ViewState();
		viewStates.put(key, instance);
		return instance;
	}

	/**
	 * このコレクションのキーのセットを返します。
	 * 
	 * @return このコレクションのキーのセット
	 * @see java.util.HashMap#keySet( )
	 */
	public Set keySet()
	{
		return viewStates.keySet();
	}

	/**
	 * このオブジェクトの値をエンコードします。<br>
	 * <code>ViewStateMap</code>のインスタンスをシリアライズし、gzip圧縮した後<br>
	 * Base64 でエンコードします。"+" は "_PLUS_" に置換します。
	 * 
	 * @return エンコードされた文字列
	 * @exception IllegalViewStateException
	 *                <code>ViewStateMap</code>のシリアライズで例外が発生した場合
	 * @see jp.co.meltenor.bluedog.util.Base64Utils#encode( byte[] )
	 */
	public String encode() throws IllegalViewStateException
	{

		// 使用クラス
		ObjectOutputStream out = null;
		ByteArrayOutputStream bout = new ByteArrayOutputStream();

		try
		{
			// このオブジェクトをバイト配列に変換
			out = new ObjectOutputStream(bout);
			out.writeObject(this);
			byte[] gziped = GZIPUtils.compress(bout.toByteArray());
			String encoded = Base64Utils.encode(gziped);

			// プラスはURLエンコードで空白になってしまうので置換
			encoded = encoded.replaceAll("\\Q+\\E", "_PLUS_");
			return encoded;
		}
		catch (IOException e)
		{
			throw new IllegalViewStateException(e);
		}
		finally
		{
			try
			{
				out.close();
				bout.close();
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * 文字列を<code>ViewStateMap</code>オブジェクトにデコードします。
	 * 
	 * @param encoded
	 *            エンコードされた文字列
	 * @return <code>ViewStateMap</code>オブジェクト
	 * @exception IllegalViewStateException
	 *                逆シリアライズする際に、クラスが発見できない場合や許可されていない場合、IOエラーが発生する場合
	 * @see jp.co.meltenor.bluedog.util.Base64Utils#decode( String )
	 */
	public static ViewStateMap decode(String encoded)
			throws IllegalViewStateException
	{

		// デコード前格納
		byte[] serialized = null;
		byte[] gzinflated = null;
		ByteArrayInputStream bin = null;
		ObjectInputStream in = null;

		try
		{
			// プラスはURLエンコードで空白になってしまうので元に戻す
			encoded = encoded.replaceAll("\\Q_PLUS_\\E", "+");

			// BASE64デコード→gzip解凍→逆シリアライズ
			serialized = Base64Utils.decode(encoded);
			gzinflated = GZIPUtils.extract(serialized);
			bin = new ByteArrayInputStream(gzinflated);
			in = new ObjectInputStream(bin)
			{
				// 許可されていないクラスは、インスタンスを作成する前に拒否します。
				protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
				{
					if (!VIEW_STATE_CLASSES.contains(desc.getName()))
					{
						throw new InvalidClassException(desc.getName(), "not a view state class");
					}
					return super.resolveClass(desc);
				}
			};
			return (ViewStateMap) in.readObject();
		}
		catch (IOException e)
		{
			throw new IllegalViewStateException(e);
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalViewStateException(e);
		}
	}

	/**
	 * 指定したオブジェクトが、このオブジェクトと等しいかどうかを判定します。<br>
	 * ViewStateMapの内容が等しければtrueを返します。<br>
	 * 
	 * @param obj
	 *            等しいかどうかを調べるリファレンス・オブジェクト
	 * @return 引数のオブジェクトがこのオブジェクトと等しい場合は <code><b>true</b></code> 、等しくない場合は
	 *         <code><b>false</b></code>
	 */
	public boolean equals(Object obj)
	{
		if (super.equals(obj))
		{
			return true;
		}
		if (!(obj instanceof ViewStateMap))
		{
			return false;
		}
		ViewStateMap vm = (ViewStateMap) obj;
		return viewStates.equals(vm.viewStates);
	}

	/**
	 * 保持している各 <code>ViewState</code> の内容を文字列として出力する。
	 * 
	 * @return 文字列
	 */
	public String toString()
	{
		String NL = "\n";
		String TAB = "\t";

		StringBuffer sb = new StringBuffer("-------------------------------------").append(NL);
		for (Iterator keys = viewStates.keySet().iterator(); keys.hasNext();)
		{
			String key = (String) keys.next();
			ViewState v = (ViewState) viewStates.get(key);
			sb.append(TAB).append("[ViewStateKey : ").append(key).append("]").append(NL)
					.append(v.toString())
					.append("-------------------------------------").append(NL);
		}
		return sb.toString();
	}

}
//end of class

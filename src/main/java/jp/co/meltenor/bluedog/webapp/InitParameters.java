package jp.co.meltenor.bluedog.webapp;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * サーバー側のControl用初期設定を格納するクラス。
 * シングルトンとして設定される。
 * コントロールのイベントメソッド引数にそのまま当てはめて使うわけではないので、 汎用的なクラスとして、値をもたせる構成としている。
 *
 * @version $Revision: 13 $，$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
 *
 */
public class InitParameters
{
	// ## クラスフィールド ##
	/**
	 * シングルトンインスタンス
	 *
	 */
	private static InitParameters instance = null;

	// ソース上保存用クラスフィールド
	// -------------------------------------------------------------------------------

	/**
	 * バージョン番号および日時.
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $" ;

	}

	/**
	 * シングルトンインスタンスを返す。 インスタンスが設定されていない場合は生成する。
	 *
	 * @return InitParametersのインスタンス
	 */
	public synchronized static InitParameters getInstance()
	{
		if (instance == null)
		{
			instance = new InitParameters();
		}
		return instance;
	}


	/**
	 * InitParametersのインスタンスを設定する。 初期化時にしか設定しない。
	 * 
	 * @param ip
	 *            InitParametersのインスタンス
	 */
	protected static synchronized void setInstance(InitParameters ip)
	{
		// Replacing the singleton is refused once the current instance is frozen. When none exists
		// yet, the call is always allowed.
		if (instance != null)
		{
			instance.checkFreezed();
		}
		instance = ip;
	}


	// ## フィールド ##

	/**
	 * このオブジェクトの設定が済んだかどうかを示す. フリーズ後はtrue。
	 *
	 */
	private boolean configured = false;

	/**
	 * 登録するパラメータ本体、リスト
	 */
	private Map parameters = new HashMap();

	/**
	 * パラメータをセットする。 キーは変数名。
	 *
	 * @param key
	 *            変数名
	 * @param value
	 *            設定値
	 * @return put前に持っていた値
	 */
	public synchronized String putParameter(String key, String value)
	{
		// Returns the previous value or null. An explicitly stored null value looks the same as a
		// missing key to getParameter.
		checkFreezed();
		return (String) parameters.put(key, value);
	}

	/**
	 * パラメータを取得する。
	 *
	 * @param key
	 *            変数名
	 * @return 設定値
	 */
	public String getParameter(String key)
	{

		return (String) parameters.get(key);
	}

	/**
	 * キーセットを返す。
	 *
	 * @return キーセット
	 */
	public Set keySet()
	{
		// keySet and getKeys are both backed by the map itself, not snapshots.
		return parameters.keySet();
	}

	/**
	 * 変数名のIterator
	 *
	 * @return 変数名のIterator
	 */
	public Iterator getKeys()
	{
		return parameters.keySet().iterator();
	}

	/**
	 * このオブジェクトをフリーズする。
	 * Configuration設定がすべて終わったら実行。
	 *
	 */
	protected synchronized void freeze()
	{
		// After this, putParameter and setInstance throw IllegalStateException; getParameter keeps
		// working.
		configured = true;
	}

	/**
	 * このオブジェクトがフリーズしているかどうかをチェックする。
	 *
	 * @throws IllegalStateException
	 */
	private void checkFreezed() throws IllegalStateException
	{

		if (configured)
		{
			throw new IllegalStateException("Configuration is frozen.");
		}

		}
}

package jp.co.meltenor.bluedog.webapp;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * ExceptionMappingクラスの保持クラス。
 *
 * 例外クラスをkeyとして格納するため、１つの例外クラスに対してExceptionMappingは１つし
 * か存在しない。また、格納されたインスタンスはフリーズ後には変更できない。
 *
 * @version $Revision: 13 $，$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
 */
public class ExceptionConfig
{
	// Class fields --------------------------------------------------

	/**
	 * シングルトンインスタンス。
	 */
	private static ExceptionConfig instance = null;

	// ソース上保存用クラスフィールド
	// -------------------------------------------------------------------------------

	/**
	 * バージョン番号および日時.
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";

	}

	// Class methods -------------------------------------------------

	/**
	 * シングルトンインスタンスを返す。 インスタンスが設定されていない場合は生成する。
	 *
	 * @return ExceptionConfigのインスタンス
	 */
	public static synchronized ExceptionConfig getInstance()
	{
		if (instance == null)
		{
			instance = new ExceptionConfig();
		}

		return instance;
	}

	/**
	 * ExceptionConfigのインスタンスを設定する。 初期化時にしか設定しない。
	 * 
	 * @param ex
	 *            ExceptionConfigのインスタンス
	 * @throws IllegalStateException
	 *             このオブジェクトがすでにフリーズしている場合。
	 */
	protected static synchronized void setInstance(ExceptionConfig ex) throws IllegalStateException
	{
		// Replacing the singleton is refused once the current instance is frozen. The first call,
		// when no instance exists yet, is always allowed.
		if (instance != null)
		{
			instance.checkFreezed();
		}
		instance = ex;
	}

	// Fields --------------------------------------------------------

	/**
	 * このオブジェクトの設定が済んだかどうかを示す。<br>
	 * フリーズ後はtrue。
	 */
	private boolean configured = false;

	/**
	 * ExceptionMappingのコレクション。
	 */
	private Map mappings = new HashMap();

	// Public methods ------------------------------------------------

	/**
	 * ExceptionMappingのインスタンスを返す。 例外クラスのClassオブジェクトで保持する。
	 *
	 * @param key
	 *            例外クラス
	 * @return 例外クラスに対応するExceptionMapping
	 */
	public ExceptionMapping findMapping(Class key)
	{
		// Lookup is by exact Class, so a subclass of a mapped exception finds nothing here and
		// null is returned.
		return (ExceptionMapping) mappings.get(key);
	}

	/**
	 * ExceptionMappingをセットする。
	 *
	 * @param mapping
	 *            登録するExceptionMapping
	 * @return 既にkeyにより登録されていた場合は、ここで置き換えられたExceptionMapping
	 * @throws IllegalStateException
	 *             このオブジェクトがフリーズしている場合。
	 */
	public synchronized ExceptionMapping putMapping(ExceptionMapping mapping) throws IllegalStateException
	{
		// One mapping per exception class. A second mapping for the same class replaces the first,
		// and the first is returned. The key is read from the mapping at this moment.
		checkFreezed();

		return (ExceptionMapping) mappings.put(mapping.getExceptionClass(), mapping);
	}

	// Protected methods ---------------------------------------------

	/**
	 * すべてのExceptionMappingのインスタンスをFreezeする。
	 * 自身のオブジェクトも同時にフリーズする。
	 */
	protected synchronized void freeze()
	{
		// 自分自身を
		this.configured = true;

		// 格納されたExceptionMappingをFreezeする。
		Iterator firstKeys = this.mappings.keySet().iterator();
		// configured is set before the loop, so putMapping fails from here on. Only mappings still
		// stored in the map are frozen.
		while (firstKeys.hasNext())
		{
			Class key = (Class) firstKeys.next();
			ExceptionMapping _mapping = (ExceptionMapping) this.mappings.get(key);
			_mapping.freeze();
		}

	}

	// Private methods -----------------------------------------------

	/**
	 * このオブジェクトがフリーズしているかどうかをチェックする。
	 *
	 *@throws IllegalStateException
	 */
	private void checkFreezed()  throws IllegalStateException
	{

		// Reads stay allowed after freezing; only putMapping and setInstance check the flag.
		if (this.configured)
		{
			throw new IllegalStateException("Configuration is frozen.");
		}

	}
}

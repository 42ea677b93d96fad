package jp.co.meltenor.bluedog.webapp;

import java.io.Serializable;

/**
 * 例外クラスのマッピング設定オブジェクト。 このクラスのインスタンスは、exception-class属性 と
 * forwardのpath属性だけしかもたない。 このオブジェクトは、例外機構の設定として、例外種類と、その例外が発生した場合の、転送先ページを
 * 定義するために使用される。 一つの例外種別に対して、一つのオブジェクトが作成される。 このオブジェクトは<code>その例外に対しての転送先設定</code>
 * とでも考えればいい。
 *
 * @version $Revision: 13 $，$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
 */
public class ExceptionMapping implements Serializable
{
	// Class fields --------------------------------------------------
	// ソース保存用クラスフィールド
	// --------------------------------------------------------------------------------
	/**
	 * バージョン番号および日時.
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";

	}

	// Fields --------------------------------------------------------

	/**
	 * このオブジェクトの設定が済んだかどうかを示す. フリーズ後は値を変更できない。
	 */
	private boolean configured = false;

	/**
	 * 転送先のページパス。
	 */
	private String path = null;

	/**
	 * Classタイプアトリビュート。
	 */
	private Class exceptionClass = null;

	// Public methods ------------------------------------------------

	/**
	 * exceptionClass属性を返す。
	 *
	 * @return exceptionClass
	 */
	public Class getExceptionClass()
	{
		return exceptionClass;
	}

	/**
	 * path属性を返す。
	 *
	 * @return path
	 */
	public String getPath()
	{
		return path;
	}

	/**
	 * exceptionClass属性をセットする。
	 *
	 * @param exceptionClass
	 *            exceptionClass
	 * @throws IllegalStateException
	 *             フリーズ後にアクセスがあった場合。
	 */
	public void setExceptionClass(Class exceptionClass) throws IllegalStateException
	{
		// exceptionClass is read as the ExceptionConfig key when the mapping is put. Changing it
		// afterwards does not move the stored entry.
		checkFreezed();
		this.exceptionClass = exceptionClass;
	}

	/**
	 * path属性をセットする。
	 *
	 * @param path
	 *            転送先のページパス
	 * @throws IllegalStateException
	 *             フリーズ後にアクセスがあった場合。
	 */
	public void setPath(String path) throws IllegalStateException
	{
		checkFreezed();

		this.path = path;
	}

	// Protected methods ---------------------------------------------

	/**
	 * このクラスをフリーズさせる。 値が読み出しのみにセットされる。
	 */
	protected synchronized void freeze()
	{
		// One-way; ExceptionConfig.freeze calls this for each stored mapping.
		this.configured = true;
	}

	// Private methods -----------------------------------------------

	/**
	 * このオブジェクトがフリーズしているかどうかをチェックする。
	 *
	 * @throws IllegalStateException
	 */
	private void checkFreezed() throws IllegalStateException
	{

		// The getters skip this check. configured is not transient, so a serialized frozen mapping
		// stays frozen when it is read back.
		if (this.configured)
		{
			throw new IllegalStateException("Configuration is frozen.");
		}

		}
}

/*
 * Keeps a process-wide registry of ActionMapping objects keyed by path, reached through a lazily
 * created singleton. Mappings are added with putMapping during configuration. freeze then locks
 * the registry and every registered mapping, after which putMapping, and setInstance over a frozen
 * instance, throw IllegalStateException.
 */
package jp.co.meltenor.bluedog.webapp;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Actionの設定をすべて保持するクラスです。<br>
 *        情報をActionMappingという形で保持します。 <br><br>
 */
public class ActionConfig {

	/**
	 * Created on first use by getInstance; both static accessors synchronize on the class.
	 */
	private static ActionConfig instance = null;

	private boolean configured = false;

	private Map mappings = new HashMap();

	/**  バージョン文字列を返します.<br>
	 * @return リビジョン番号。
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	public static synchronized ActionConfig getInstance()
	{
		if (instance == null) {
			instance = new ActionConfig();
		}
		return instance;
	}

	protected static synchronized void setInstance(ActionConfig actionConfig)
	 throws IllegalStateException
	{
		// A null current instance can always be replaced; a frozen one makes checkFreezed throw
		// before the assignment.
		if (instance != null) {
			instance.checkFreezed();
		}

		instance = actionConfig;
	}

	public ActionMapping findMapping(String path)
	{
		return (ActionMapping)mappings.get(path);
	}

	public synchronized ActionMapping putMapping(ActionMapping mapping)
	 throws IllegalStateException
	{
		checkFreezed();

		// Keyed by getPath(), so a second mapping with the same path replaces the first and the
		// earlier mapping is returned; for a new path the result is null.
		return (ActionMapping)mappings.put(mapping.getPath(), mapping);
	}

	protected synchronized void freeze()
	{
		configured = true;
		ActionMapping mapping;
		for (Iterator i = mappings.keySet().iterator(); i.hasNext();) {
			mapping = (ActionMapping)mappings.get(i.next());
			mapping.freeze();
		}
	}

	private void checkFreezed()
	{
		if (configured) {
			throw new IllegalStateException("Configuration is frozen.");
		}
	}
}

package jp.co.meltenor.bluedog.webapp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 各ページ単位で設定可能な項目のSetting情報を格納するオブジェクト。
 * PageConfig#configureのタイミングで生成される。また、PageConfigへの格納は、
 * 登録時にバリデートされる。
 *
 * @version $Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
 */
public class PageParameters
{

	/**
	 * このオブジェクトの設定が済んだかどうかを示す. 設定済みの情報の変更はできないようになる.
	 */
	private boolean configured = false;

	/**
	 * ページへのパス
	 */
	private String path = null;

	/**
	 * ResourceKeyのルート要素値
	 */
	private String resourceKey = null;

	/**
	 * 周期実行の時間間隔。
	 */
	private String timer = null;

	/**
	 * Enterキーを押下したときに動作するUIEventリスト
	 */
	private List enterkeyOrders = new ArrayList();
	/**
	 * Digester用のエンターオーダーとIDとの蓄積ワークエリア
	 */
	private Map enterkeyOrdersTemp = new HashMap();
	/**
	 * Digester用のリバースエンターオーダーとIDとの蓄積ワークエリア
	 */
	private Map enterkeyOrdersReverseTemp = new HashMap();

	/**
	 * Enter押下で動作するUIEventリスト(Reverse)
	 * 
	 * @return enterkeyOrdersReverseTemp Enter押下で動作するUIEventリスト(Reverse)
	 */
	public Map getEnterkeyOrdersReverse()
	{
		// Returns the live control-ID-to-order map. validate does not clear it, so it keeps order
		// numbers after loading. If one control ID appears under two orders, the later order is
		// kept.
		return this.enterkeyOrdersReverseTemp;
	}

	/**
	 * バージョン番号および日時.
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";

	}

	/**
	 * Enterキーを押下したときに動作するorderリスト
	 *
	 * @return enterkeyOrders Enterキーを押下したときに動作するorderリスト
	 */
	public List getEnterkeyOrders()
	{
		return enterkeyOrders;
	}

	/**
	 * Enterキーを押下したときに動作するorderを登録する。
	 * orderごとにValue（コントロールID）を設定する。
	 *
	 * @param order
	 *           　実行順番
	 * @param value
	 *            実行するコントロールID
	 * @throws IllegalStateException
	 *            フリーズされている場合。
	 */
	public synchronized void addEnterkeyOrderTemp(Integer order, String value) throws IllegalStateException
	{
		checkFreezed();
		// An order number may appear only once per page; a repeat throws IllegalArgumentException
		// before anything is stored.
		if (this.enterkeyOrdersTemp.get(order) != null)
		{
			throw new IllegalArgumentException("Duplicate enterkey-order number. Check enterkey-order.");
		}
		this.enterkeyOrdersTemp.put(order, value);

		// Reverse.
		this.enterkeyOrdersReverseTemp.put(value, order);
	}

	/**
	 * path属性を返す
	 *
	 * @return path
	 */
	public String getPath()
	{
		return path;
	}

	/**
	 * resourceKey属性を返す
	 *
	 * @return resourceKey resourceKey属性
	 */
	public String getResourceKey()
	{
		return resourceKey;
	}

	/**
	 * timer属性を返す
	 *
	 * @return timer
	 */
	public String getTimer()
	{
		return timer;
	}

	/**
	 * path属性をセットする。
	 *
	 * @param path
	 *            ページへのパス
	 * @throws IllegalStateException
	 *            フリーズされている場合。
	 */
	public void setPath(String path) throws IllegalStateException
	{
		checkFreezed();
		this.path = path;
	}

	/**
	 * resource-key属性をセットする。 設定ファイルのresource-key属性値。
	 * PageConfig#configureメソッド内でDigesterによりプロパティセットされる。
	 *
	 * @param resourceKey
	 *            resource-key属性値
	 * @throws IllegalStateException
	 *            フリーズされている場合。
	 */
	public void setResourceKey(String resourceKey) throws IllegalStateException
	{
		checkFreezed();
		this.resourceKey = resourceKey;
	}

	/**
	 * timer属性をセットする。 設定ファイルの読み出しのみ使われる。
	 *
	 * @param timer
	 *            周期実行の時間間隔。
	 * @throws IllegalStateException
	 *            フリーズされている場合。
	 */
	public void setTimer(String timer) throws IllegalStateException
	{
		checkFreezed();
		this.timer = timer;
	}

	/**
	 * Enterキーorderリストをorder順にソートする。
	 * @throws IllegalStateException
	 *            フリーズされている場合。
	 */
	protected void validate() throws IllegalStateException
	{
		checkFreezed();
		// Orders are sorted numerically and their control IDs appended. For example, orders 3, 1,
		// 2 for IDs c, a, b give [a, b, c]. Gaps are allowed; only the relative order counts.
		ArrayList orders = new ArrayList();
		Iterator iter = this.enterkeyOrdersTemp.keySet().iterator();
		while (iter.hasNext())
		{
			Integer order = (Integer) iter.next();
			orders.add(order);
		}
		Object[] sortedOrders = orders.toArray();
		Arrays.sort(sortedOrders);
		// enterkeyOrders is appended to, never reset. Because the temp map is cleared afterwards,
		// a second validate adds nothing.
		for (int i = 0; i < sortedOrders.length; i++)
		{
			Integer order = (Integer) sortedOrders[i];
			this.enterkeyOrders.add(this.enterkeyOrdersTemp.get(order));
		}

		// クリア
		this.enterkeyOrdersTemp.clear();

	}

	/**
	 * このクラス自身をフリーズする。
	 *
	 */
	protected synchronized void freeze()
	{
		// One-way; after this every setter, addEnterkeyOrderTemp and validate throw
		// IllegalStateException.
		this.configured = true;
	}

	/**
	 * このオブジェクトがフリーズしているかどうかをチェックする。
	 *
	 * @throws IllegalStateException
	 *             このオブジェクトがフリーズしていた場合。
	 */
	private void checkFreezed() throws IllegalStateException
	{
		if (this.configured)
		{
			throw new IllegalStateException("Configuration is frozen.");
		}
	}

}

package jp.co.meltenor.bluedog.ui.control;

import java.awt.Color;
import java.io.Serializable;

import jp.co.meltenor.bluedog.util.LinkedHashList;

/**
 *円グラフの表示データを保持する。<BR>
 *<BR>
 */
public class PieChartDataset implements Serializable
{
	// Class fields --------------------------------------------------
	/**
	 * データの最大値。
	 */
	private static final int MAX_VALUE = 100000000;
	
	/**
	 * データの最小値。
	 */
	private static final int MIN_VALUE = 0;
	
	// Class variables -----------------------------------------------
	/**
	 * この円グラフのキー。
	 */
	private String datasetKey = "";
	
	/**
	 * この円グラフの色。
	 */
	private Color color = new Color(0, 0, 0);
	
	/**
	 * この円グラフフラグ。
	 */
	private boolean explodeFlag = false;
	
	/**
	 * Each Graph is put under its categoryKey and read back by position through the index-based
	 * methods.
	 */
	private LinkedHashList graphList = new LinkedHashList();

	// Class method --------------------------------------------------
	/**
	 * バージョン情報を取得します。
	 * @return バージョン文字列
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}
	
	// Constructors --------------------------------------------------
	/**
	 * コンストラクタ。デフォルトコンストラクタは利用不可とする。
	 */
	private PieChartDataset()
	{
	}
	
	/**
	 * コンストラクタ。集計結果保持クラスを生成する。
	 * @param datasetKey 集計結果キー
	 * @param color 色
	 * @param explodeFlag 円グラフフラグ
	 */
	public PieChartDataset(String datasetKey, Color color, boolean explodeFlag)
	{
		this.datasetKey = datasetKey;
		this.color = color;
		this.explodeFlag = explodeFlag;
	}
	
	// Public methods ------------------------------------------------
	/**
	 * この円グラフのキーを取得します。
	 *
	 * @return 円グラフのキー。
	 */
	public String getDatasetKey()
	{
		return this.datasetKey;
	}
	
	/**
	 * この円グラフの色を返す。
	 * 
	 * @return 円グラフの色。
	 */
	public Color getColor()
	{
		return this.color;
	}
	
	/**
	 * この円グラフの色を設定する。
	 * 
	 * @param color color 円グラフの色。
	 */
	public void setColor(Color color)
	{
		this.color = color;
	}
	
	/**
	 * この円グラフフラグを返す。
	 * 
	 * @return 円グラフフラグ。
	 */
	public boolean getExplodeFlag()
	{
		return this.explodeFlag;
	}
	
	/**
	 * この円グラフフラグを設定する。
	 * 
	 * @param explodeFlag 円グラフフラグ。
	 */
	public void setExplodeFlag(boolean explodeFlag)
	{
		this.explodeFlag = explodeFlag;
	}
	
	/**
	 * グラフを追加する。
	 * @param categoryKey 表示名。
	 * @param value 値。
	 */
	public void addGraph(String categoryKey, double value)
	{
		// The allowed range is 0 to 100,000,000 inclusive, and a value outside it throws before
		// the list changes. NaN fails both comparisons and is accepted.
		if( (MIN_VALUE > value) || (value > MAX_VALUE) )
		{
			throw new IllegalArgumentException("A value outside assumption was input. min size[" + MIN_VALUE + "]"+ " max size[" + MAX_VALUE + "]");
		}
		
		// The categoryKey serves both as the list key and as the Graph's display name.
		graphList.put(categoryKey, new Graph(categoryKey, value));
	}
	
	/**
	 * グラフを削除する。
	 * @param index 削除するグラフの順番
	 */
	public void removeGraph(int index)
	{
		graphList.remove(index);
	}
	
	/**
	 * 指定した位置にあるグラフの値を取得する。
	 * @param index 指定する列の順番
	 * @return グラフの値
	 */
	public double getGraphValue(int index)
	{
		return ((Graph)graphList.get(index)).getValue();
	}
	
	/**
	 * 指定した順番目にあるグラフの値を差し替える
	 * @param index 差し替えするグラフの順番
	 * @param value 値。
	 */
	public void setGraphValue(int index, double value)
	{
		// Same bounds as addGraph, checked before the entry at index is looked up.
		if( (MIN_VALUE > value) || (value > MAX_VALUE) )
		{
			throw new IllegalArgumentException("A value outside assumption was input. min size[" + MIN_VALUE + "]"+ " max size[" + MAX_VALUE + "]");
		}
		
		((Graph)graphList.get(index)).setValue(value);
	}
	
	// Protected methods ---------------------------------------------
	/**
	 * グラフリストを取得する。
	 * @return グラフリスト。
	 */
	protected LinkedHashList getGraphList()
	{
		// Returns the held list itself, not a copy. Entries added through it do not pass the range
		// checks above.
		return graphList;
	}
	
	// Inner Classes -------------------------------------------------
	class Graph implements Serializable
	{
		/**
		 * 表示名。
		 */
		private String categoryKey = "";
		
		/**
		 * 値。
		 */
		private double value = 0;
		
		/**
		 * コンストラクタ。デフォルトコンストラクタは利用不可とする。
		 */
		private Graph()
		{
		}
		
		/**
		 * コンストラクタ。
		 * @param categoryKey 表示名。
		 * @param value 値。
		 */
		private Graph(String categoryKey, double value)
		{
			this();
			
			this.categoryKey = categoryKey;
			this.value = value;
		}
		
		/**
		 * 表示名を取得する。
		 * @return 表示名
		 */
		public String getCategoryKey()
		{
			return categoryKey;
		}
		
		/**
		 * 表示名を設定する。
		 * @param categoryKey 表示名
		 */
		public void setCategoryKey(String categoryKey)
		{
			this.categoryKey = categoryKey;
		}
		
		/**
		 * 値を取得する。
		 * @return 値
		 */
		public double getValue()
		{
			return value;
		}
		
		/**
		 * 値を設定する。
		 * @param value 値
		 */
		public void setValue(double value)
		{
			this.value = value;
		}
	}
}

package jp.co.meltenor.bluedog.ui.control;

import java.awt.Color;
import java.io.Serializable;
import java.util.Iterator;

import jp.co.meltenor.bluedog.util.LinkedHashList;
import jp.co.meltenor.bluedog.util.chartutil.ChartMapUtil;

import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * <FONT COLOR="#993399"><B>@version</B></FONT> $Revision: 671 $,$Date: 2006-08-04 16:21:42 +0900 (Fri, 04 Aug 2006) $
 */
public abstract class VerticalBarLineChartBaseDataset implements Serializable
{
	public static final int     MAX_VALUE = 100000000;
	public static final int     MIN_VALUE = -100000000;
	/**
	 * Sentinel meaning "no range given": -100000001, one below MIN_VALUE. With both ends at this
	 * value isRangeAxis() is false, because max is not greater than min and min is not above
	 * MIN_VALUE.
	 */
	public static final double OUT_RENGE_VALUE = -1.00000001e+08;
	public static String getVersion()
	{
		return "$Revision: 671 $,$Date: 2006-08-04 16:21:42 +0900 (Fri, 04 Aug 2006) $";
	}

	private String	datasetKey	= "";

	private Color	color		= new Color(0xaa, 0xc8, 0x00);

	private LinkedHashList graphList = new LinkedHashList();
	private double rengeMax = OUT_RENGE_VALUE;
	private double rengeMin = OUT_RENGE_VALUE;
	private boolean isAxis = true;

	/** 
	 * Create an instance <CODE>VerticalBarLineChartBaseDataset</CODE>. 
	 */
	private VerticalBarLineChartBaseDataset()
	{
	}

	/** 
	 * Create an instance <CODE>VerticalBarLineChartBaseDataset</CODE>. 
	 * 
	 * @param  datasetKey  <CODE>String</CODE> instance of data set key
	 * @param  color <CODE>Color</CODE> instance of chart color
	 */
	public VerticalBarLineChartBaseDataset(String datasetKey, Color color)
	{
		this(datasetKey, color, true);
	}

	/** 
	 * Create an instance <CODE>VerticalBarLineChartBaseDataset</CODE>. 
	 * 
	 * @param  datasetKey  <CODE>String</CODE> instance of data set key
	 * @param  color <CODE>Color</CODE> instance of chart color
	 * @param  isAxis <CODE>boolean</CODE> instance of axis key
	 */
	public VerticalBarLineChartBaseDataset(String datasetKey, Color color, boolean isAxis)
	{
		// Leaves both range ends at OUT_RENGE_VALUE, so isRangeAxis() returns false for datasets
		// built this way.
		this(datasetKey, color, OUT_RENGE_VALUE, OUT_RENGE_VALUE, isAxis);
	}

	/** 
	 * Create an instance <CODE>VerticalBarLineChartBaseDataset</CODE>. 
	 * 
	 * @param  datasetKey  <CODE>String</CODE> instance of data set key
	 * @param  color <CODE>Color</CODE> instance of chart color
	 * @param  rengeMin  <CODE>double</CODE> instance of chart range min
	 * @param  rengeMax  <CODE>double</CODE> instance of chart range max
	 * @param  isAxis <CODE>boolean</CODE> instance of axis key
	 */
	public VerticalBarLineChartBaseDataset(String datasetKey, Color color, double rengeMin, double rengeMax, boolean isAxis)
	{
		this.datasetKey = datasetKey;
		this.color      = color;
		this.rengeMin = rengeMin;
		this.rengeMax = rengeMax;
		this.isAxis = isAxis;
	}

	/** 
	 * chart range max getter. 
	 * 
	 * @return <CODE>double</CODE> instance of range max
	 */
	public double getRengeMax()
	{
		return rengeMax;
	}

	/** 
	 * chart range min getter. 
	 * 
	 * @return <CODE>double</CODE> instance of range min
	 */
	public double getRengeMin()
	{
		return rengeMin;
	}

	/** 
	 * chart range axis key getter. 
	 * 
	 * @return <CODE>boolean</CODE> instance of range axis key
	 */
	public boolean isRangeAxis()
	{
		// True only for a strictly increasing range lying strictly inside the value limits. For
		// example, 0..100 gives true, 50..50 gives false, and -100000000..10 gives false because
		// the bounds themselves are excluded.
		return rengeMax > rengeMin && MAX_VALUE > rengeMax && rengeMin > MIN_VALUE;
	}

	/** 
	 * chart axis key getter. 
	 * 
	 * @return <CODE>boolean</CODE> instance of axis key
	 */
	public boolean isAxis()
	{
		return isAxis;
	}

	/** 
	 * Key getter. 
	 * 
	 * @return <CODE>String</CODE> instance of dataset key
	 */
	public String getDatasetKey()
	{
		return datasetKey;
	}

	/** 
	 * Chart color getter. 
	 * 
	 * @return <CODE>Color</CODE> instance of chart color
	 */
	public Color getColor()
	{
		return color;
	}

	/** 
	 * Chart color setter. 
	 * 
	 */
	public void setColor(Color color)
	{
		this.color = color;
	}

	/** 
	 * Chart graph adder. 
	 * <BR>
	 * <BR><CODE>VerticalBarLineChartBaseDataset datasets = new VerticalBarLineChartBaseDataset ( "001", new Color(0xaa, 0xc8, 0x00) ); </CODE>
	 * <BR><CODE>datasets.addGraph("0", 120); </CODE>
	 * <BR><CODE>datasets.addGraph("1", -10); </CODE>
	 * </PRE>
	 * @param  categoryKey  <CODE>String</CODE> instance of graph category key
	 * @param  value  <CODE>double</CODE> instance of graph value
	 */
	public void addGraph(String categoryKey, double value)
	{
		// The bounds are inclusive: exactly 100000000 or -100000000 is accepted, and 100000001
		// throws.
		if(MIN_VALUE > value || value > MAX_VALUE)
		{
			throw new IllegalArgumentException("A value outside assumption was input. min size[" + MIN_VALUE + "] max size[" + MAX_VALUE +"]");
		}
		// The compare key captures the current datasetKey. Because datasetKey has no setter, the
		// row key used in getCategoryDataset always matches the key stored here.
		graphList.put(categoryKey, new Graph(value, new ChartMapUtil(categoryKey, datasetKey, "")));
	}

	/** 
	 * Remove of chart graph. 
	 * <BR>
	 * <BR><CODE>VerticalBarLineChartBaseDataset datasets = new VerticalBarLineChartBaseDataset ( "001", new Color(0xaa, 0xc8, 0x00) ); </CODE>
	 * <BR><CODE>datasets.addGraph("0", 120); </CODE>
	 * <BR><CODE>datasets.addGraph("1", -10); </CODE>
	 * <BR><CODE>datasets.removeGraph(0); </CODE>
	 * </PRE>
	 * @param  index  <CODE>int</CODE> instance of graph index
	 */
	public void removeGraph(int index)
	{
		// Removes by position, not by category key, unlike addGraph.
		graphList.remove(index);
	}

	/** 
	 * Chart graph getter. 
	 * <BR>
	 * <BR><CODE>VerticalBarLineChartBaseDataset datasets = new VerticalBarLineChartBaseDataset ( "001", new Color(0xaa, 0xc8, 0x00) ); </CODE>
	 * <BR><CODE>datasets.addGraph("0", 120); </CODE>
	 * <BR><CODE>datasets.addGraph("1", -10); </CODE>
	 * <BR><CODE>double value = datasets.getGraphValue(0); </CODE>
	 * </PRE>
	 * @return <CODE>double</CODE> instance of graph value
	 */
	public double getGraphValue(int index)
	{
		// The index refers to graphList's ordering, not the category key passed to addGraph.
		return ((Graph)graphList.get(index)).getValue();
	}

	/** 
	 * Chart graph setter. 
	 * 
	 * @param  index  <CODE>int</CODE> instance of graph index
	 * @param  value  <CODE>double</CODE> instance of graph value
	 */
	public void setGraphValue(int index, double value)
	{
		// Same inclusive limits as addGraph, so a stored value never leaves [MIN_VALUE, MAX_VALUE]
		// through this setter.
		if(MIN_VALUE > value || value > MAX_VALUE)
		{
			throw new IllegalArgumentException("A value outside assumption was input. min size[" + MIN_VALUE + "] max size[" + MAX_VALUE +"]");
		}
		((Graph)graphList.get(index)).setValue(value);
	}

	/** 
	 * Category dataset getter. 
	 * 
	 * @return <CODE>CategoryDataset</CODE> instance of CategoryDataset
	 */
	protected CategoryDataset getCategoryDataset()
	{
		// A fresh dataset is built on each call. Later addGraph, setGraphValue or removeGraph
		// calls do not affect a dataset already returned. With no graphs, the result is an empty
		// dataset.
		DefaultCategoryDataset dcd = new DefaultCategoryDataset();

		Iterator ite = graphList.values().iterator();
		while(ite.hasNext())
		{
			Graph graph = (Graph)ite.next();
			// Every graph becomes one cell: the row is datasetKey and the column is the graph's
			// ChartMapUtil key. This yields a single series whose categories follow graphList's
			// iteration order.
			dcd.addValue(graph.getValue(), datasetKey, graph.getCompar());
		}
		return dcd;
	}

	/** 
	 * get chart category item renderer. 
	 * <BR>
	 * <BR><CODE>
	 * VerticalBarLineChartBaseDataset datasets = new VerticalBarLineChartBaseDataset ( "001", Color.WHITE ); </CODE>
	 * <BR><CODE>datasets.addGraph("0", 120); </CODE>
	 * <BR><CODE>CategoryItemRenderer renderer = datasets.getRenderer(); </CODE>
	 * <BR><CODE>renderer.setItemLabelsVisible(true); </CODE>
	 * <BR><CODE>lineChart.setRenderer(renderer); </CODE>
	 * <BR><CODE>
	 * </PRE>
	 * @return <CODE>CategoryItemRenderer</CODE> instance of CategoryItemRenderer
	 */
	abstract public CategoryItemRenderer getRenderer();

	/**
	 * An inner, non-static class, so serialising a Graph also carries its enclosing dataset.
	 */
	class Graph implements Serializable
	{
		private double	value	= 0;
		private ChartMapUtil compar = new ChartMapUtil("", "", "");

		/** 
		 * Create an instance <CODE>Graph</CODE>. 
		 * 
		 */
		private Graph()
		{
		}

		private Graph(double value, ChartMapUtil compar)
		{
			this();
			this.value    = value;
			this.compar   = compar;
		}

		public String getValueTitle()
		{
			return this.compar.toString();
		}

		public double getValue()
		{
			return value;
		}

		public void setValue(double value)
		{
			this.value = value;
		}

		public Comparable getCompar()
		{
			return compar;
		}

	}

}

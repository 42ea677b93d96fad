package jp.co.meltenor.bluedog.ui.control;

import java.awt.Color;

import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;

/**
 * Line-chart variant of the shared vertical bar/line dataset. The constructors only delegate; only
 * the renderer differs.
 */
public class LineChartDataset extends VerticalBarLineChartBaseDataset
{
	/**
	 * コンストラクタ。
	 * 
	 * @param	datasetKey	該当データセットのkey
	 * @param	seriesColor	色指定
	 */
	public LineChartDataset(String datasetKey, Color seriesColor)
	{
		super(datasetKey, seriesColor);
	}
	
	/**
	 * コンストラクタ。
	 * 
	 * @param	datasetKey	該当データセットのkey
	 * @param	seriesColor	色指定
	 * @param	isAxis		軸指定
	 */
	public LineChartDataset(String datasetKey, Color seriesColor, boolean isAxis)
	{
		super(datasetKey, seriesColor, isAxis);
	}
	
	/**
	 * コンストラクタ。
	 * 
	 * @param	datasetKey	該当データセットのkey
	 * @param	seriesColor	色指定
	 * @param	rangeMin	レンジ最小値
	 * @param	rangeMax	レンジ最大値
	 * @param	isAxis		軸指定
	 */
	public LineChartDataset(String datasetKey, Color seriesColor, double rangeMin, double rangeMax, boolean isAxis)
	{
		super( datasetKey, seriesColor, rangeMin, rangeMax, isAxis);
	}
	
	public CategoryItemRenderer getRenderer()
	{
		// A new renderer per call, so settings made on one returned renderer do not carry over to
		// the next.
		LineAndShapeRenderer	lineRenderer = new LineAndShapeRenderer();
		return lineRenderer;
	}

}

package jp.co.meltenor.bluedog.ui.control;

import java.awt.Color;

import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;

/**
 * 垂直方向グラフのデータセットを管理します。
 */
public class VerticalBarChartDataset extends VerticalBarLineChartBaseDataset
{

    /**
     * リビジョン情報を返す。
     * @return リビジョン
     */
    public static String getVersion()
    {
        return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
    }


    /**
     * インスタンスを構築します。Y軸はデフォルト値で構築されます。
     * @param datasetKey データセットのキー
     * @param color 棒グラフの棒の色
     */
    public VerticalBarChartDataset( String datasetKey, Color color )
    {
        super(datasetKey, color);
    }



    /**
     * インスタンスを構築します。
     * @param datasetKey データセットのキー
     * @param color 棒グラフの棒の色
     * @param isAxis 左側の Y 軸の場合は true
     */
    public VerticalBarChartDataset( String datasetKey, Color color, boolean isAxis )
    {
       super(datasetKey, color, isAxis);
    }


    /**
     * インスタンスを構築します。
     * @param datasetKey データセットのキー
     * @param color 棒グラフの棒の色
     * @param rengeMin Ｙ軸の最小範囲
     * @param rengeMax Ｙ軸の最大範囲
     * @param isAxis 左側の Y 軸の場合は true
     */
    public VerticalBarChartDataset( String datasetKey, Color color, double rengeMin, double rengeMax, boolean isAxis )
    {
       // rengeMin and rengeMax fix the Y-axis range. isAxis true puts the data on the left Y axis.
       super(datasetKey, color, rengeMin, rengeMax, isAxis);
    }



    /**
     * 棒グラフ用のレンダラーを返します。
     * @return レンダラー
     */
    public CategoryItemRenderer getRenderer()
    {
        // Returns a new BarRenderer on every call. Changes made to one returned renderer do not
        // carry over to the next.
        return new BarRenderer();
     }
}

package jp.co.meltenor.bluedog.ui.control;

import java.awt.Color;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

/**
 * ガントチャートコントロールのインターフェースです。
 */
public interface GanttChart
{
	/**
	 * コントロールのインスタンスIDを取得します。
	 * @return インスタンスID
	 */
	public String getId();

	/**
	 * 表示・非表示を設定します。
	 * @param visible true=表示
	 */
	public void setVisible(boolean visible);

	/**
	 * 表示・非表示を取得します。
	 * @return true=表示
	 */
	public boolean getVisible();

	/**
	 * Plot 以外の部分の背景色を設定します。
	 * @param backgroundPaint バックグランド色
	 */
	public void setBackgroundPaint(Color backgroundPaint);

	/**
	 * Plot 以外の部分の背景色を取得します。
	 * @return バックグランド色
	 */
	public Color getBackgroundPaint();

	/**
	 * Plot の背景色を設定します。
	 * @param graphBackgroundPaint バックグランド色
	 */
	public void setGraphBackgroundPaint(Color graphBackgroundPaint);

	/**
	 * Plot の背景色を取得します。
	 * @return バックグランド色
	 */
	public Color getGraphBackgroundPaint();

	/**
	 * 横軸のグリッドラインの色を設定します。
	 * @param gridlinePaint グリッドライン色
	 */
	public void setGridlinePaint(Color gridlinePaint);

	/**
	 * 横軸のグリッドラインの色を取得します。
	 * @return グリッドライン色
	 */
	public Color getGridlinePaint();

	/**
	 * 進捗部分の色を設定します。
	 * @param progressPaint プログレス色
	 */
	public void setProgressPaint(Color progressPaint);

	/**
	 * 進捗部分の色を取得します。
	 * @return プログレス色
	 */
	public Color getProgressPaint();

	/**
	 * データセットを追加します。
	 * @param dataset データセット
	 */
	public void addDataset(GanttChartDataset dataset);

	/**
	 * index番目のデータセットを取得します。
	 * @param index インデックス
	 * @return データセット
	 */
	public GanttChartDataset getDataset(int index);

	/**
	 * 保持しているデータセットのうち1つを削除します。
	 * @param index 削除したいデータセットのインデックス
	 */
	public void removeDataset(int index);

	/**
	 * 保持している全データセットを削除します。
	 */
	public void clearDataset();

	/**
	 * 保持しているデータセットに基づき、グラフの画像ファイルを作成します。
	 * @param request HTTPリクエスト
	 * @exception IOException 画像ファイルの出力に失敗した場合
	 * @exception IllegalStateException データセットが１つも存在しない場合
	 */
	public void createChart(HttpServletRequest request) throws IOException, IllegalStateException;
}

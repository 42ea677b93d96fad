package jp.co.meltenor.bluedog.ui.control;

import java.awt.Color;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

/**
 * 円グラフコントロールのインターフェースです。
 */
public interface PieChart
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
	 * チャート背景を設定します。
	 * @param backgroundPaint チャート背景
	 */
	public void setBackgroundPaint(Color backgroundPaint);

	/**
	 * チャート背景を取得します。
	 * @return チャート背景
	 */
	public Color getBackgroundPaint();

	/**
	 * グラフ背景を設定します。
	 * @param graphBackgroundPaint グラフ背景
	 */
	public void setGraphBackgroundPaint(Color graphBackgroundPaint);

	/**
	 * グラフ背景を取得します。
	 * @return グラフ背景
	 */
	public Color getGraphBackgroundPaint();

	/**
	 * データセットを追加します。
	 * @param dataset 追加するデータセット
	 */
	public void addDataset(PieChartDataset dataset);

	/**
	 * index番目のデータセットを取得します。
	 * @param index インデックス
	 * @return 指定されたインデックスのデータセット
	 */
	public PieChartDataset getDataset(int index);

	/**
	 * データセットを削除します。
	 * @param index インデックス
	 */
	public void removeDataset(int index);

	/**
	 * 全データセットを削除します。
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

package jp.co.meltenor.bluedog.ui.control;

import java.awt.Color;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

/**
 * 横棒グラフコントロールのインターフェースです。
 */
public interface HorizontalBarChart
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
	 * 背景色(バー全体の表示領域の色)を設定します。
	 * @param backgroundPaint 背景色(バー全体の表示領域の色)
	 */
	public void setBackgroundPaint(Color backgroundPaint);

	/**
	 * 背景色(バー全体の表示領域の色)を取得します。
	 * @return 背景色(バー全体の表示領域の色)
	 */
	public Color getBackgroundPaint();

	/**
	 * 背景色(バー以外のグラフの色)を設定します。
	 * @param graphBackgroundPaint 背景色(バー以外のグラフの色)
	 */
	public void setGraphBackgroundPaint(Color graphBackgroundPaint);

	/**
	 * 背景色(バー以外のグラフの色)を取得します。
	 * @return 背景色(バー以外のグラフの色)
	 */
	public Color getGraphBackgroundPaint();

	/**
	 * グラフの色を設定します。
	 * @param graphPaint グラフの色
	 */
	public void setGraphPaint(Color graphPaint);

	/**
	 * グラフの色を取得します。
	 * @return グラフの色
	 */
	public Color getGraphPaint();

	/**
	 * 目盛線の色を設定します。
	 * @param gridlinePaint 目盛線の色
	 */
	public void setGridlinePaint(Color gridlinePaint);

	/**
	 * 目盛線の色を取得します。
	 * @return 目盛線の色
	 */
	public Color getGridlinePaint();

	/**
	 * データを設定します。
	 * @param value データ
	 */
	public void setValue(double value);

	/**
	 * データを取得します。
	 * @return データ
	 */
	public double getValue();

	/**
	 * 保持しているデータに基づき、グラフの画像ファイルを作成します。
	 * @param request HTTPリクエスト
	 * @exception IOException 画像ファイルの出力に失敗した場合
	 */
	public void createChart(HttpServletRequest request) throws IOException;
}

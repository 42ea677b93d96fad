package jp.co.meltenor.bluedog.ui.control;

import java.awt.Color;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

/**
 * 棒グラフと折れ線グラフを組み合わせた2軸グラフコントロールのインターフェースです。
 */
public interface VerticalBarLineChart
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
	 * グラフ全体の背景色を設定します。
	 * @param backgroundPaint グラフ全体の背景色
	 */
	public void setBackgroundPaint(Color backgroundPaint);

	/**
	 * グラフ全体の背景色を取得します。
	 * @return グラフ全体の背景色
	 */
	public Color getBackgroundPaint();

	/**
	 * グラフ背景の背景色を設定します。
	 * @param graphBackgroundPaint グラフ背景の背景色
	 */
	public void setGraphBackgroundPaint(Color graphBackgroundPaint);

	/**
	 * グラフ背景の背景色を取得します。
	 * @return グラフ背景の背景色
	 */
	public Color getGraphBackgroundPaint();

	/**
	 * 罫線の色を設定します。
	 * @param gridlinePaint 罫線の色
	 */
	public void setGridlinePaint(Color gridlinePaint);

	/**
	 * 罫線の色を取得します。
	 * @return 罫線の色
	 */
	public Color getGridlinePaint();

	/**
	 * データセットを追加します。
	 * 1つ目のデータセットはグラフの基本の軸に、2つ目以降は個別の縦軸に割り当てられます。
	 * @param baseDataset データセット
	 */
	public void addDataset(VerticalBarLineChartBaseDataset baseDataset);

	/**
	 * index番目のデータセットを取得します。
	 * @param index インデックス
	 * @return データセット
	 */
	public VerticalBarLineChartBaseDataset getDataset(int index);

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
	 * 基準線を引く値とその色を設定します。
	 * @param value 基準線の値
	 * @param color 基準線の色
	 */
	public void putValueMaker(double value, Color color);

	/**
	 * 設定された基準線を削除します。
	 * @param value 削除する基準線の値
	 */
	public void removeValueMaker(double value);

	/**
	 * 全基準線を削除します。
	 */
	public void clearValueMaker();

	/**
	 * 保持しているデータセットに基づき、グラフの画像ファイルを作成します。
	 * @param request HTTPリクエスト
	 * @exception IOException 画像ファイルの出力に失敗した場合
	 * @exception IllegalStateException データセットが１つも存在しない場合
	 */
	public void createChart(HttpServletRequest request) throws IOException, IllegalStateException;
}

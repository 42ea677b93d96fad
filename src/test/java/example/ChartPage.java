/*
 * Example page behind /chart.do that, in page_Load, fills five chart controls with fixed data and
 * draws their images for the current request; each control needs its datasets or values set before
 * createChart. Clicks on an image map arrive with row and column as event arguments and all go
 * through clicked. Page-level events draw a separate bar chart from a posted value or end the
 * session.
 */
package example;

import java.awt.Color;
import java.util.Calendar;
import java.util.Date;

import jp.co.meltenor.bluedog.chart.BarChart;
import jp.co.meltenor.bluedog.ui.control.GanttChart;
import jp.co.meltenor.bluedog.ui.control.GanttChartDataset;
import jp.co.meltenor.bluedog.ui.control.GanttChartFactory;
import jp.co.meltenor.bluedog.ui.control.GeneralChart;
import jp.co.meltenor.bluedog.ui.control.GeneralChartFactory;
import jp.co.meltenor.bluedog.ui.control.HorizontalBarChart;
import jp.co.meltenor.bluedog.ui.control.HorizontalBarChartFactory;
import jp.co.meltenor.bluedog.ui.control.Label;
import jp.co.meltenor.bluedog.ui.control.LabelFactory;
import jp.co.meltenor.bluedog.ui.control.LineChartDataset;
import jp.co.meltenor.bluedog.ui.control.Page;
import jp.co.meltenor.bluedog.ui.control.PieChart;
import jp.co.meltenor.bluedog.ui.control.PieChartDataset;
import jp.co.meltenor.bluedog.ui.control.PieChartFactory;
import jp.co.meltenor.bluedog.ui.control.VerticalBarChartDataset;
import jp.co.meltenor.bluedog.ui.control.VerticalBarLineChart;
import jp.co.meltenor.bluedog.ui.control.VerticalBarLineChartFactory;
import jp.co.meltenor.bluedog.webapp.ActionEvent;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * グラフのコントロールの例です。<br>
 * 画面の表示でガントチャート、汎用グラフ、横棒グラフ、円グラフ、縦棒・折れ線グラフを
 * データから描画します。イメージマップのクリックはクリックされた行と列を表示し、
 * chart/BarChart の棒グラフを描画し、セッションを終了します。
 */
public class ChartPage extends Page
{
	/**
	 * バージョン文字列を返します。
	 * @return リビジョン番号。
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	/** 工程 (ガントチャート) */
	public GanttChart gantt = GanttChartFactory.getInstance("gantt", "default");
	/** 月別の件数 (アプリケーションが作る JFreeChart) */
	public GeneralChart general = GeneralChartFactory.getInstance("general", "default");
	/** 達成率 (横棒グラフ) */
	public HorizontalBarChart hbar = HorizontalBarChartFactory.getInstance("hbar", "default");
	/** 地域別の売上 (円グラフ) */
	public PieChart pie = PieChartFactory.getInstance("pie", "default");
	/** 四半期の売上と利益率 (縦棒・折れ線グラフ) */
	public VerticalBarLineChart vbl = VerticalBarLineChartFactory.getInstance("vbl", "default");
	/** 結果 */
	public Label lblResult = LabelFactory.getInstance("lblResult", "default");

	/** 工程の名前 */
	private static final String[] TASKS = { "設計", "実装", "試験" };

	/** 四半期 */
	private static final String[] QUARTERS = { "Q1", "Q2", "Q3", "Q4" };

	/**
	 * 画面の表示: 各グラフのデータを設定し、画像を描画します。
	 * @param event ActionEvent
	 */
	public void page_Load(ActionEvent event) throws Exception
	{
		// Two datasets give the Gantt chart two rows, plan as row 0 and actual as row 1, with one
		// column for each task.
		GanttChartDataset plan = new GanttChartDataset("計画", new Color(0x41, 0x69, 0xe1));
		GanttChartDataset actual = new GanttChartDataset("実績", new Color(0xff, 0x8c, 0x00));
		for (int i = 0; i < TASKS.length; i++)
		{
			// Task i is planned on days i*10+1 to i*10+10, so 1-10, 11-20 and 21-30.
			plan.addTask(TASKS[i], date(i * 10 + 1), date(i * 10 + 10), 1.0);
			// Actual work starts a day later and ends three days later; for i = 2 that is days 22
			// to 33, and day 33 rolls over to day 3 of the next month, while 0.4 shows as 40.0% in
			// the tool tip.
			actual.addTask(TASKS[i], date(i * 10 + 2), date(i * 10 + 13), i == 2 ? 0.4 : 1.0);
		}
		gantt.addDataset(plan);
		gantt.addDataset(actual);
		gantt.createChart(getHttpRequest());

		DefaultCategoryDataset counts = new DefaultCategoryDataset();
		for (int i = 0; i < QUARTERS.length; i++)
		{
			// Gives 問合せ 10, 15, 20, 25 and 受注 8, 11, 14, 17 for Q1 to Q4.
			counts.addValue(10 + i * 5, "問合せ", QUARTERS[i]);
			counts.addValue(8 + i * 3, "受注", QUARTERS[i]);
		}
		// The page builds the JFreeChart itself, with legend on and tool tips and URLs off; the
		// control only draws it.
		general.setChart(ChartFactory.createLineChart("件数", "", "", counts, PlotOrientation.VERTICAL, true, false, false));
		general.createChart(getHttpRequest());

		// A single value, so the horizontal bar has one area, row 0 column 0.
		hbar.setValue(72);
		hbar.setGraphPaint(new Color(0x2e, 0x8b, 0x57));
		hbar.createChart(getHttpRequest());

		String[] regions = { "東日本", "西日本", "海外" };
		PieChartDataset first = new PieChartDataset("上期", new Color(0x41, 0x69, 0xe1), false);
		PieChartDataset second = new PieChartDataset("下期", new Color(0xff, 0x8c, 0x00), true);
		for (int i = 0; i < regions.length; i++)
		{
			// 上期 gets 30, 40, 50 and 下期 50, 40, 30 for the three regions, giving two rows of three
			// columns.
			first.addGraph(regions[i], 30 + i * 10);
			second.addGraph(regions[i], 50 - i * 10);
		}
		pie.addDataset(first);
		pie.addDataset(second);
		pie.createChart(getHttpRequest());

		VerticalBarChartDataset sales = new VerticalBarChartDataset("売上", new Color(0x41, 0x69, 0xe1), true);
		LineChartDataset rate = new LineChartDataset("利益率", Color.red, 0, 50, true);
		for (int i = 0; i < QUARTERS.length; i++)
		{
			// 売上 120, 150, 180, 210 and 利益率 20, 25, 30, 35 for Q1 to Q4, two rows of four columns.
			sales.addGraph(QUARTERS[i], 120 + i * 30);
			rate.addGraph(QUARTERS[i], 20 + i * 5);
		}
		vbl.addDataset(sales);
		vbl.addDataset(rate);
		vbl.putValueMaker(150, Color.green);
		vbl.createChart(getHttpRequest());
	}

	/**
	 * ガントチャートのクリック。
	 * @param event ActionEvent (行, 列)
	 */
	public void gantt_Click(ActionEvent event) throws Exception
	{
		clicked(event);
	}

	/**
	 * 横棒グラフのクリック。
	 * @param event ActionEvent (行, 列)
	 */
	public void hbar_Click(ActionEvent event) throws Exception
	{
		clicked(event);
	}

	/**
	 * 円グラフのクリック。
	 * @param event ActionEvent (行, 列)
	 */
	public void pie_Click(ActionEvent event) throws Exception
	{
		clicked(event);
	}

	/**
	 * 縦棒・折れ線グラフのクリック。
	 * @param event ActionEvent (行, 列)
	 */
	public void vbl_Click(ActionEvent event) throws Exception
	{
		clicked(event);
	}

	/**
	 * 棒グラフ (__EVENTARGS=bar,値): chart/BarChart で値の棒グラフを描画し、画像のパスを表示します。
	 * @param event ActionEvent
	 */
	public void page_Bar(ActionEvent event) throws Exception
	{
		BarChart bar = new BarChart();
		bar.setTitle("達成率");
		// The first event argument, e.g. "75" from "bar,75", parsed as 75.0; an argument that is
		// not a number throws NumberFormatException.
		bar.setValue(Double.parseDouble((String) event.getEventArgs().get(0)));
		bar.setWidth(300);
		// createChart returns the path of the written PNG, which is shown as the label's text.
		lblResult.setText(bar.createChart(getHttpRequest()));
	}

	/**
	 * 終了 (__EVENTARGS=end): セッションを終了し、ログイン画面へリダイレクトします。
	 * セッションのグラフ画像は SessionHandler が削除します。
	 * @param event ActionEvent
	 */
	public void page_End(ActionEvent event) throws Exception
	{
		getSession().invalidate();
		// Answered with a 302 to the login page.
		redirect("/login.do", null);
	}

	/**
	 * クリックされたグラフと行、列を表示します。
	 * @param event ActionEvent
	 */
	private void clicked(ActionEvent event)
	{
		// Example: target vbl with arguments 1 and 3 shows "vbl row 1 column 3".
		lblResult.setText(event.getTarget() + " row " + event.getEventArgs().get(0) + " column " + event.getEventArgs().get(1));
	}

	/**
	 * 2006年4月の日付を返します。
	 * @param day 4月1日からの日 (1 から)
	 * @return 日付
	 */
	private static Date date(int day)
	{
		Calendar c = Calendar.getInstance();
		// clear resets every field, the time included, so each date is midnight with only year,
		// month and day set.
		c.clear();
		// Calendar is lenient by default, so a day past the end of the month rolls into the next
		// one.
		c.set(2006, Calendar.APRIL, day);
		return c.getTime();
	}
}

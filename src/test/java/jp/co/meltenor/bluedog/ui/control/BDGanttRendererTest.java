/*
 * Builds a two-series Gantt dataset the same way the chart does, draws it with BDGanttRenderer,
 * and checks that each bar's entity holds, by identity, the ChartMapUtil registered for its series
 * and task. compars maps a dataset key to that dataset's task map, whose list for a task key has
 * the ChartMapUtil first. Drawing into an image with a ChartRenderingInfo is what collects the
 * entities that the assertions walk.
 */
package jp.co.meltenor.bluedog.ui.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.meltenor.bluedog.util.chartutil.ChartMapUtil;

import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.gantt.Task;
import org.jfree.data.gantt.TaskSeries;
import org.jfree.data.gantt.TaskSeriesCollection;
import org.junit.Test;

/**
 * Each Gantt bar's entity carries the ChartMapUtil of its own series and task as its category,
 * which GanttChartImpl.getImageMapAreaTag reads for the click, tool tip, row and column.
 */
public class BDGanttRendererTest
{
	@Test
	public void eachBarEntityGetsTheChartMapUtilOfItsSeriesAndTask()
	{
		GanttChartDataset a = new GanttChartDataset("A", Color.RED);
		// 86400000 ms is one day: t1 runs from day 0 to day 3 at 0.5 complete, and t2 runs from
		// day 1 to day 5 at 1.
		a.addTask("t1", new Date(0L), new Date(86400000L * 3), 0.5);
		a.addTask("t2", new Date(86400000L), new Date(86400000L * 5), 1);
		GanttChartDataset b = new GanttChartDataset("B", Color.BLUE);
		// Series B has only t2, from day 2 to day 4, so it has no t1 bar.
		b.addTask("t2", new Date(86400000L * 2), new Date(86400000L * 4), 0);

		TaskSeriesCollection data = new TaskSeriesCollection();
		Map compars = new HashMap();
		GanttChartDataset[] sets = { a, b };
		for (int i = 0; i < sets.length; i++) {
			TaskSeries series = new TaskSeries(sets[i].getDatasetKey());
			for (int j = 0; j < sets[i].getTaskList().size(); j++) {
				Task task = new Task(sets[i].getCategoryKey(j), sets[i].getTaskStartDate(j), sets[i].getTaskEndDate(j));
				// The progress is set on a single subtask that spans the whole task, so each task
				// draws as one bar.
				Task sub = new Task(sets[i].getCategoryKey(j), sets[i].getTaskStartDate(j), sets[i].getTaskEndDate(j));
				sub.setPercentComplete(sets[i].getTaskProgressPercentage(j));
				task.addSubtask(sub);
				series.add(task);
			}
			data.add(series);
			compars.put(sets[i].getDatasetKey(), sets[i].getTaskComparMap());
		}

		BDGanttRenderer renderer = new BDGanttRenderer();
		renderer.setCompars(compars);
		CategoryPlot plot = new CategoryPlot(data, new CategoryAxis(), new DateAxis(), renderer);
		plot.setOrientation(PlotOrientation.HORIZONTAL);
		ChartRenderingInfo info = new ChartRenderingInfo();
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = image.createGraphics();
		new JFreeChart(plot).draw(g2, new Rectangle2D.Double(0, 0, 400, 300), info);
		g2.dispose();

		int bars = 0;
		for (Iterator it = info.getEntityCollection().iterator(); it.hasNext();) {
			Object entity = it.next();
			// Chart, plot and axis entities are also collected, so only category item entities
			// count as bars.
			if (!(entity instanceof CategoryItemEntity)) {
				continue;
			}
			CategoryItemEntity item = (CategoryItemEntity) entity;
			// The entity gives indexes, so the series and category keys are looked up in the
			// dataset to find the expected map entry.
			Object seriesKey = data.getRowKey(item.getSeries());
			Object categoryKey = data.getColumnKey(item.getCategoryIndex());
			ChartMapUtil expected = (ChartMapUtil) ((List) ((Map) compars.get(seriesKey)).get(categoryKey)).get(0);
			// assertSame demands the very object stored in compars, not an equal copy.
			assertSame(expected, item.getCategory());
			bars++;
		}
		// The bars are A/t1, A/t2 and B/t2; B has no t1, so three bars in all.
		assertEquals(3, bars);
	}
}

/*
 * Extends the JFreeChart Gantt renderer so the entities it adds for each task carry a ChartMapUtil
 * object instead of the plain category key. drawItem notes the entity count before calling the
 * parent, then walks only the entities the parent just added. It assigns them, in order, the
 * ChartMapUtil list found in compars under the task's series key and category key. setCompars must
 * be called before drawing, or no replacement happens.
 */
package jp.co.meltenor.bluedog.ui.control;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.List;
import java.util.Map;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.CategoryItemRendererState;
import org.jfree.chart.renderer.category.GanttRenderer;
import org.jfree.data.category.CategoryDataset;

/**
 * ガントチャートのバーを描画するレンダラです。<br>
 * 各バーのエンティティのカテゴリを、そのタスクの<code>ChartMapUtil</code>に置き換えます。
 * イメージマップのクリック、ツールチップ、行、列はそこから読まれます。
 */
public class BDGanttRenderer extends GanttRenderer {

	/**
	 * このクラスのバージョンを返します。
	 */
	public static String getVersion() {
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	/** 系列キー → (カテゴリキー → ChartMapUtilのList) のMap */
	private Map compars = null;

	/**
	 * 系列・カテゴリ毎のChartMapUtilを設定します。
	 * @param compars 系列キーをキーとし、カテゴリキー → ChartMapUtilのListのMapを値とするMap
	 */
	public void setCompars(Map compars) {
		// Stored by reference; a null map turns the replacement off.
		this.compars = compars;
	}

	/**
	 * タスクを描画し、追加されたエンティティのカテゴリをChartMapUtilに置き換えます。
	 * サブタスク毎のエンティティには、Listの同じ位置のChartMapUtilを設定します。
	 */
	public void drawItem(Graphics2D g2, CategoryItemRendererState state,
			Rectangle2D dataArea, CategoryPlot plot, CategoryAxis domainAxis,
			ValueAxis rangeAxis, CategoryDataset dataset, int row, int column,
			int pass) {
		EntityCollection entities = null;
		// getInfo is null when drawing without rendering info, and then no entities are collected
		// or changed.
		if (state.getInfo() != null) {
			entities = state.getInfo().getOwner().getEntityCollection();
		}
		// The count recorded before drawing marks where this item's new entities begin. Example:
		// 10 entities before and 13 after means indexes 10, 11 and 12 belong to this item.
		int start = (entities == null) ? 0 : entities.getEntityCount();
		super.drawItem(g2, state, dataArea, plot, domainAxis, rangeAxis,
				dataset, row, column, pass);
		if (entities == null || compars == null) {
			return;
		}
		// A missing series map, category entry or list ends the method and leaves the entities as
		// the parent made them.
		Map categoryMap = (Map) compars.get(dataset.getRowKey(row));
		if (categoryMap == null) {
			return;
		}
		List list = (List) categoryMap.get(dataset.getColumnKey(column));
		if (list == null) {
			return;
		}
		// Stops at whichever runs out first. With 3 new entities and a list of 2, entities 10 and
		// 11 get list items 0 and 1, and entity 12 keeps its category.
		for (int i = start; i < entities.getEntityCount() && i - start < list.size(); i++) {
			ChartEntity entity = entities.getEntity(i);
			// Only a CategoryItemEntity has a category to set. Other entity types are skipped but
			// still use up a list position, because the offset i - start advances regardless.
			if (entity instanceof CategoryItemEntity) {
				((CategoryItemEntity) entity).setCategory(list.get(i - start));
			}
		}
	}
}

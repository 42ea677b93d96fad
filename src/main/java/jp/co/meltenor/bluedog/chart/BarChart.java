/*
 * Builds a single-bar horizontal chart from one number and writes it as a PNG into a per-session
 * temporary directory, returning the web path of the image. Callers set any of the properties,
 * each preset from its matching DEFAULT_ constant, and then call createChart, which maps them onto
 * a JFreeChart chart, plot, renderer and axes. Before writing, createChart makes sure the session
 * directory exists through ChartUtils. It also deletes the images the same session made earlier,
 * so a session keeps only its latest chart file.
 */
package jp.co.meltenor.bluedog.chart;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

import javax.servlet.http.HttpServletRequest;

import jp.co.meltenor.bluedog.logging.Logger;
import jp.co.meltenor.bluedog.util.Converter;
import jp.co.meltenor.bluedog.util.Validator;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.entity.StandardEntityCollection;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.Range;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.DatasetUtilities;

/**
 * JFreeChart を作成するユーティリティクラスです。<br>
 * <p>
 */
public class BarChart {
	/**
	 * 内部メンバに初期値を明示的に代入します。<br>
	 */
	public static final double DEFAULT_VALUE = 0d;   

	/**
	 * 内部メンバに初期値を明示的に代入します。<br>
	 */
	public static final String DEFAULT_TITLE = "";

	/**
	 * 内部メンバに初期値を明示的に代入します。<br>
	 */
	public static final String DEFAULT_HORIZONTALLABLE = "";
	
	/**
	 * 内部メンバに初期値を明示的に代入します。<br>
	 */
	public static final String DEFAULT_VERTICALLABLE = "";

	/**
	 * 内部メンバに初期値を明示的に代入します。<br>
	 */
	public static final Color DEFAULT_BACKGROUNDPAINT = new Color(184, 183, 215);
	
	/**
	 * 内部メンバに初期値を明示的に代入します。<br>
	 */
	public static final Color DEFAULT_SERIESPAINT = Color.blue;
	
	/**
	 * 内部メンバに初期値を明示的に代入します。<br>
	 */
	public static final Color DEFAULT_SERIESBACKGROUNDPAINT = Color.lightGray;
	
	/**
	 * 内部メンバに初期値を明示的に代入します。<br>
	 */
	public static final Color DEFAULT_RANGEGRIDLINEPAINT = Color.black;
	
	/**
	 * 内部メンバに初期値を明示的に代入します。<br>
	 */
	public static final boolean DEFAULT_RANGEGRIDLINESVISIBLE = true;
	
	/**
	 * 内部メンバに初期値を明示的に代入します。<br>
	 */
	public static final float DEFAULT_FOREGROUNDALPHA = 1.0F;

	/**
	 * 内部メンバに初期値を明示的に代入します。<br>
	 */
	public static final Font DEFAULT_ITEMLABELFONT = new Font("Default",Font.PLAIN,15);
	
	/**
	 * 内部メンバに初期値を明示的に代入します。<br>
	 */
	public static final double DEFAULT_ITEMLABELANCHOROFFSET = 15d;
	
	/**
	 * 内部メンバに初期値を明示的に代入します。<br>
	 */
	public static final boolean DEFAULT_ITEMLABELSVISIBLE = true;
	
	/**
	 * 内部メンバに初期値を明示的に代入します。<br>
	 */
	public static final double DEFAULT_RANGEABOUTMIN = 0d;
	
	/**
	 * 内部メンバに初期値を明示的に代入します。<br>
	 */
	public static final double DEFAULT_RANGEABOUTMAX = 100d;
	
	/**
	 * 内部メンバに初期値を明示的に代入します。<br>
	 */
	public static final double DEFAULT_UPPERMARGIN = .15d;
	
	/**
	 * 内部メンバに初期値を明示的に代入します。<br>
	 */
	public static final double DEFAULT_LOWERMARGIN = .15d;
	
	/**
	 * 内部メンバに初期値を明示的に代入します。<br>
	 */
	public static final int DEFAULT_WIDTH = 120;

	/**
	 * 内部メンバに初期値を明示的に代入します。<br>
	 */
	public static final int DEFAULT_HEIGHT = 130;
	
	/**
	 * 内部メンバに初期値を明示的に代入します。<br>
	 */
	public static final boolean DEFAULT_DIMENSION = true;
	
	/**
	 * 内部メンバに初期値を明示的に代入します。<br>
	 */
	public static final boolean DEFAULT_DRAWBAROUTLINE = false;
	
	
	/**
	 * The only data point. It is drawn as the single bar and, when item labels are on, printed
	 * next to it.
	 */
	private double value = DEFAULT_VALUE;
	
	private String title = DEFAULT_TITLE;
	
	private String horizontalLable = DEFAULT_HORIZONTALLABLE;
	
	private String verticalLable = DEFAULT_VERTICALLABLE;
	
	private Color backgroundPaint = DEFAULT_BACKGROUNDPAINT;
	
	private Color seriesPaint = DEFAULT_SERIESPAINT;
	
	private Color seriesBackgroundPaint = DEFAULT_SERIESBACKGROUNDPAINT;
	
	private Color rangeGridlinePaint = DEFAULT_RANGEGRIDLINEPAINT;
	
	private boolean rangeGridlinesVisible = DEFAULT_RANGEGRIDLINESVISIBLE;
	
	private float foregroundAlpha = DEFAULT_FOREGROUNDALPHA;
	
	private Font itemLabelFont = DEFAULT_ITEMLABELFONT;
	
	private double itemLabelAnchorOffset = DEFAULT_ITEMLABELANCHOROFFSET;
	
	private boolean itemLabelsVisible = DEFAULT_ITEMLABELSVISIBLE;
	
	/**
	 * Together with rangeAboutMax this fixes the value axis. createChart requires rangeAboutMin to
	 * be strictly less than rangeAboutMax; the defaults are 0 and 100.
	 */
	private double rangeAboutMin = DEFAULT_RANGEABOUTMIN;
	
	private double rangeAboutMax = DEFAULT_RANGEABOUTMAX;
	
	private double upperMargin = DEFAULT_UPPERMARGIN;
	
	private double lowerMargin = DEFAULT_LOWERMARGIN;
	
	/**
	 * Pixel size of the written PNG together with height, 120 by 130 unless changed.
	 */
	private int width = DEFAULT_WIDTH;
	
	private int height = DEFAULT_HEIGHT;
	
	/**
	 * true makes createChart build the 3D bar chart, false the flat one.
	 */
	private boolean dimension = DEFAULT_DIMENSION;
	
	/**
	 * 内部メンバに初期値を明示的に代入します。<br>
	 */
	private boolean drawBarOutline = DEFAULT_DRAWBAROUTLINE;
	
	
	/**
	 * 棒グラフを生成するコンストラクタです。<br>
	 */
	public BarChart() {
		
	}

	public Color getBackgroundPaint() {
		return backgroundPaint;
	}


	public void setBackgroundPaint(Color backgroundPaint) {
		this.backgroundPaint = backgroundPaint;
	}


	public boolean isDimension() {
		return dimension;
	}


	public void setDimension(boolean dimension) {
		this.dimension = dimension;
	}


	public boolean isDrawBarOutline() {
		return drawBarOutline;
	}


	public void setDrawBarOutline(boolean drawBarOutline) {
		this.drawBarOutline = drawBarOutline;
	}


	public float getForegroundAlpha() {
		return foregroundAlpha;
	}


	public void setForegroundAlpha(float foregroundAlpha) {
		this.foregroundAlpha = foregroundAlpha;
	}


	public int getHeight() {
		return height;
	}


	public void setHeight(int height) {
		this.height = height;
	}


	public String getHorizontalLable() {
		return horizontalLable;
	}


	public void setHorizontalLable(String horizontalLable) {
		this.horizontalLable = horizontalLable;
	}


	public double getItemLabelAnchorOffset() {
		return itemLabelAnchorOffset;
	}


	public void setItemLabelAnchorOffset(double itemLabelAnchorOffset) {
		this.itemLabelAnchorOffset = itemLabelAnchorOffset;
	}


	public Font getItemLabelFont() {
		return itemLabelFont;
	}


	public void setItemLabelFont(Font itemLabelFont) {
		this.itemLabelFont = itemLabelFont;
	}


	public boolean isItemLabelsVisible() {
		return itemLabelsVisible;
	}


	public void setItemLabelsVisible(boolean itemLabelsVisible) {
		this.itemLabelsVisible = itemLabelsVisible;
	}


	public double getLowerMargin() {
		return lowerMargin;
	}


	public void setLowerMargin(double lowerMargin) {
		this.lowerMargin = lowerMargin;
	}


	public double getRangeAboutMin() {
		return rangeAboutMin;
	}


	public void setRangeAboutMin(double rangeAboutMin) {
		this.rangeAboutMin = rangeAboutMin;
	}


	public double getRangeAboutMax() {
		return rangeAboutMax;
	}


	public void setRangeAboutMax(double rangeAboutMax) {
		this.rangeAboutMax = rangeAboutMax;
	}


	public Color getRangeGridlinePaint() {
		return rangeGridlinePaint;
	}


	public void setRangeGridlinePaint(Color rangeGridlinePaint) {
		this.rangeGridlinePaint = rangeGridlinePaint;
	}


	public boolean isRangeGridlinesVisible() {
		return rangeGridlinesVisible;
	}


	public void setRangeGridlinesVisible(boolean rangeGridlinesVisible) {
		this.rangeGridlinesVisible = rangeGridlinesVisible;
	}


	public Color getSeriesBackgroundPaint() {
		return seriesBackgroundPaint;
	}


	public void setSeriesBackgroundPaint(Color seriesBackgroundPaint) {
		this.seriesBackgroundPaint = seriesBackgroundPaint;
	}


	public Color getSeriesPaint() {
		return seriesPaint;
	}


	public void setSeriesPaint(Color seriesPaint) {
		this.seriesPaint = seriesPaint;
	}


	public String getTitle() {
		return title;
	}


	public void setTitle(String title) {
		this.title = title;
	}


	public double getUpperMargin() {
		return upperMargin;
	}


	public void setUpperMargin(double upperMargin) {
		this.upperMargin = upperMargin;
	}


	public double getValue() {
		return value;
	}


	public void setValue(double value) {
		this.value = value;
	}


	public String getVerticalLable() {
		return verticalLable;
	}


	public void setVerticalLable(String verticalLable) {
		this.verticalLable = verticalLable;
	}


	public int getWidth() {
		return width;
	}


	public void setWidth(int width) {
		this.width = width;
	}

	
	/**
	 * すべての設定値に従って、グラフを生成する処理です。<br>
	 * 
	 * @param request Imageを保持するために処理で利用します。
	 * @return 生成したグラフ画像のパスを返します。
	 * @exception IOException
	 */
	public String createChart(HttpServletRequest request) throws IOException {
		
		// One series with one category holding value; both key prefixes passed to the dataset are
		// empty.
		double[][] _data = new double[][] { { value } };
		CategoryDataset _dataset = DatasetUtilities.createCategoryDataset("", "", _data);

		JFreeChart _chart = null;
		
		// Both branches use a horizontal orientation with no legend, tooltips or URLs. The value
		// axis therefore runs across, and the single category sits on the vertical axis.
		if (dimension) {
			_chart = ChartFactory.createBarChart3D(Converter.nullToStr(title, DEFAULT_TITLE), "",
					"", _dataset, PlotOrientation.HORIZONTAL, false, false, false);
		} else {
			_chart = ChartFactory.createBarChart(Converter.nullToStr(title, DEFAULT_TITLE), "",
					"", _dataset, PlotOrientation.HORIZONTAL, false, false, false);
		}
		_chart.setBackgroundPaint(backgroundPaint);
		
		CategoryPlot _plot = _chart.getCategoryPlot();
		_plot.setBackgroundPaint(seriesBackgroundPaint);
		_plot.setForegroundAlpha(foregroundAlpha);
		_plot.setRangeGridlinePaint(rangeGridlinePaint);
		_plot.setRangeGridlinesVisible(rangeGridlinesVisible);
		
		// The cast holds for both factory methods, whose renderers are BarRenderer or a subclass
		// of it.
		BarRenderer _renderer = (BarRenderer) _plot.getRenderer();
		// Series 0 is the only series, so this colours the single bar.
		_renderer.setSeriesPaint(0, seriesPaint);
		_renderer.setDrawBarOutline(drawBarOutline);

		if (itemLabelsVisible) {
			// The full-width percent sign is a literal suffix in this pattern, so the value is
			// shown as it is and rounded to a whole number. For example, 1234.6 prints as 1,235
			// followed by the sign, and -5 prints as (5) because the negative suffix replaces the
			// sign.
			DecimalFormat _decimalformat = new DecimalFormat("##,###％");
			_decimalformat.setNegativePrefix("(");
			_decimalformat.setNegativeSuffix(")");
			
			// "{2}" selects only the formatted value, leaving out the series and category keys.
			_renderer.setItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", _decimalformat));
			_renderer.setItemLabelAnchorOffset(itemLabelAnchorOffset);
			_renderer.setItemLabelsVisible(true);
			_renderer.setItemLabelFont(itemLabelFont);

		}

		NumberAxis _rangeAxis = (NumberAxis) _plot.getRangeAxis();
		
		// The range axis is the horizontal one here, hence horizontalLable. When
		// Validator.isEmptyCheck reports it empty, the axis keeps the empty label given by the
		// factory.
		if (!Validator.isEmptyCheck(horizontalLable))
			_rangeAxis.setLabel(horizontalLable);
		
		// Integer tick units keep the tick marks on whole numbers.
		_rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		
		// The check runs after the chart is configured but before any file work. For example, min
		// 50 and max 50 throw with the message "rangeAboutMin:50.0 rangeAboutMax:50.0", and no
		// directory is created and no file is deleted or written.
		if(rangeAboutMax <= rangeAboutMin) {
			String _msg = new StringBuffer().append("rangeAboutMin:")
					.append(rangeAboutMin).append(" rangeAboutMax:")
					.append(rangeAboutMax).toString();
			throw new IllegalArgumentException(_msg);
		}else {
			_rangeAxis.setRange(new Range(this.rangeAboutMin, this.rangeAboutMax));
		}

		CategoryAxis _domainAxis = _plot.getDomainAxis();
		
		// Without a vertical label, the category tick labels are hidden as well.
		if (!Validator.isEmptyCheck(verticalLable)) {
			_domainAxis.setLabel(verticalLable);
		} else {
			_domainAxis.setTickLabelsVisible(false);
		}
		
		_domainAxis.setUpperMargin(lowerMargin);
		_domainAxis.setLowerMargin(upperMargin);

		// The directory must exist before the file is saved. Removing the session's earlier files
		// happens before the new name is made, so the new PNG is not deleted with them.
		ChartUtils.createSessionTempDir(request);
		try {
			ChartUtils.removeSessionTempFiles(request.getSession().getId());
		} catch (Exception e) {
			// Failing to remove old files is only logged, and the new chart is still written.
			Logger.error(e);
		}
		
		// The name is "barChart", then a timestamp to the millisecond, then ".png".
		String _fileName = ChartUtils.createFileName();

		// The session temp directory string is joined directly to the file name; no separator is
		// added here.
		File _chartfile = new File(new StringBuffer().append(ChartUtils.getSessionTempDir(request)).append(_fileName).toString());

		ChartRenderingInfo _info = new ChartRenderingInfo(new StandardEntityCollection());
		
		// Renders at width by height pixels. An IOException from writing propagates to the caller.
		ChartUtilities.saveChartAsPNG(_chartfile, _chart, width, height, _info);

		// Returns the web path built from IMAGE_TEMP_DIR and the session id, not the file system
		// path used for saving.
		return ChartUtils.createFilePath(request, _fileName);
	}

}

/*
 * Renders a Gantt chart control as a PNG image with an HTML image map for a JSP page. Datasets
 * added through addDataset are turned by getTaskSeriesCollection into JFreeChart task series.
 * createChart builds the chart, applies the colour, format and transparency attributes, writes the
 * image into the session's temporary directory and keeps its file name and rendering info.
 * writeHtml later reads that file name and the recorded entities to emit an img tag and one area
 * per bar, wiring clicks to postback scripts. Between requests the colours, visibility, file name,
 * rendering info and dataset list travel through the ViewState via saveProperties and
 * loadProperties, so createChart must run before writeHtml can produce any map areas.
 */
package jp.co.meltenor.bluedog.ui.control;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import jp.co.meltenor.bluedog.chart.ChartUtils;
import jp.co.meltenor.bluedog.logging.Logger;
import jp.co.meltenor.bluedog.util.Converter;
import jp.co.meltenor.bluedog.util.LinkedHashList;
import jp.co.meltenor.bluedog.util.Validator;
import jp.co.meltenor.bluedog.util.chartutil.ChartMapUtil;
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.RequestParameters;
import jp.co.meltenor.bluedog.webapp.ThreadManager;
import jp.co.meltenor.bluedog.webapp.ViewState;
import jp.co.meltenor.bluedog.webapp.processor.ResponseSupport;
import jp.co.meltenor.bluedog.webapp.processor.XMLResponseCreator;

import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.entity.StandardEntityCollection;
import org.jfree.chart.labels.IntervalCategoryToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.urls.StandardCategoryURLGenerator;
import org.jfree.data.category.IntervalCategoryDataset;
import org.jfree.data.gantt.Task;
import org.jfree.data.gantt.TaskSeries;
import org.jfree.data.gantt.TaskSeriesCollection;
import org.jfree.ui.RectangleInsets;
import org.jfree.util.StringUtils;

/**
 * ガントチャートを出力するタグです。<br>
 * 
 * <div class=como>[JSPスクリプト例]<br>

<pre><code>
&nbsp;&lt;bd:canttchart 
 id=&quot;test&quot;
 visible=&quot;true&quot;
 width=&quot;700&quot;
 height=&quot;450&quot;
 target=&quot;&quot;
 features=&quot;&quot;
 clickable=&quot;false&quot;
 backgroundpaint=&quot;184,183,215&quot;
 toolTipVisible=&quot;true&quot;
 graphBackgroundPaint=&quot;0,150,0&quot;
 gridlinePaint=&quot;255,255,255&quot;
 permeate=&quot;false&quot;
 outputFormat=&quot;yyyy&quot;
 &gt;
</code>
</pre>

 * </div>
 * 
 * @bluedog.tag body = "JSP"
 * 
 */
public class GanttChartImpl extends Control implements GanttChart {

    /**
     * 作成する画像ファイル名のプレフィックスです。
     */
    public static final String IMAGE_FILE_PREFIX = "ganttChart";

    /** 定数 イベント対応用 click */
    public static final String EVENT_CLICK = "click";

    /**
     * Holds the Class object used to build the ViewState keys below; it starts null, the first key
     * initializer fills it through classForName, and the later initializers reuse it.
     */
    static Class ganttChartImplClass;

    /**
     * Each key is the class name plus a suffix, such as the class name followed by ".visible";
     * saveProperties and loadProperties must use the same key for the same value, or a restore
     * reads the wrong entry.
     */
    private static final String VSKEY_VISIBLE = ganttChartImplClass == null ? (ganttChartImplClass = classForName("jp.co.meltenor.bluedog.ui.control.GanttChartImpl"))
            .getName()
            + ".visible" : ganttChartImplClass.getName() + ".visible";
    private static final String VSKEY_BACKGROUNDPAINT = ganttChartImplClass == null ? (ganttChartImplClass = classForName("jp.co.meltenor.bluedog.ui.control.GanttChartImpl"))
            .getName()
            + ".backgroundPaint" : ganttChartImplClass.getName() + ".backgroundPaint";
    private static final String VSKEY_GRAPHBACKGROUNDPAINT = ganttChartImplClass == null ? (ganttChartImplClass = classForName("jp.co.meltenor.bluedog.ui.control.GanttChartImpl"))
            .getName()
            + ".graphBackgroundPaint"
            : ganttChartImplClass.getName() + ".graphBackgroundPaint";
    private static final String VSKEY_GRIDLINEPAINT = ganttChartImplClass == null ? (ganttChartImplClass = classForName("jp.co.meltenor.bluedog.ui.control.GanttChartImpl"))
            .getName()
            + ".gridlinePaint" : ganttChartImplClass.getName() + ".gridlinePaint";
    private static final String VSKEY_PROGRESSPAINT = ganttChartImplClass == null ? (ganttChartImplClass = classForName("jp.co.meltenor.bluedog.ui.control.GanttChartImpl"))
            .getName()
            + ".progressPaint" : ganttChartImplClass.getName() + ".progressPaint";
    private static final String VSKEY_FILENAME = ganttChartImplClass == null ? (ganttChartImplClass = classForName("jp.co.meltenor.bluedog.ui.control.GanttChartImpl"))
            .getName()
            + ".fileName" : ganttChartImplClass.getName() + ".fileName";
    private static final String VSKEY_CHARTRENDERINGINFO = ganttChartImplClass == null ? (ganttChartImplClass = classForName("jp.co.meltenor.bluedog.ui.control.GanttChartImpl"))
            .getName()
            + ".chartRenderingInfo"
            : ganttChartImplClass.getName() + ".chartRenderingInfo";
    private static final String VSKEY_DATASETLIST = ganttChartImplClass == null ? (ganttChartImplClass = classForName("jp.co.meltenor.bluedog.ui.control.GanttChartImpl"))
            .getName()
            + ".datasetList" : ganttChartImplClass.getName() + ".datasetList";

    /**
     * このクラスのバージョンを返します。
     */
    public static String getVersion() {
        return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
    }

    /**
     * Tag内で<CODE>ActionEvent</CODE>を設定します。
     * @param event ActionEvent
     */
    public void setActionEvent(ActionEvent event) throws Exception {
    }

    /**
     * このオブジェクトの複製を作成します。
     * @return クローンオブジェクト
     * @exception CloneNotSupportedException このオブジェクトのクローンが取れない場合
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        GanttChartImpl chart = (GanttChartImpl) super.clone();
        // Gives the copy its own empty dataset list, so addDataset or clearDataset on one instance
        // does not touch the other; the original's datasets are not carried into the copy.
        chart.datasetList = new LinkedHashList();
        return chart;
    }

    /**
     * <code>visible</code> 属性「GanttChart のVisibleのon/off」は初期値<b>true:on</b>です。<br>
     * 
     * @return true=表示
     * @bluedog.tag.attribute displayname = "visible" description
     *                        = "GanttChart のVisibleのon/off" type="boolean"
     *                        default="true"
     */
    public boolean getVisible() {
        return visible;
    }

    /**
     * 
     * @param visible true=表示
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * <code>target</code> 属性「target属性」は初期値<b>""</b>です。<br>
     * 
     * @return target
     * @bluedog.tag.attribute displayname = "target" description =
     *                        "target属性" type="java.lang.String" default=""
     */
    public String getTarget() {
        return target;
    }

    /**
     * 
     * @param target ターゲット
     */
    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * <code>features</code> 属性「操作用ウインドウの特徴指定」は初期値<b>""</b>です。<br>
     * 
     * @return 操作用ウインドウの特徴指定
     * @bluedog.tag.attribute displayname = "features" description =
     *                        "操作用ウインドウの特徴指定" type="java.lang.String" default=""
     */
    public String getFeatures() {
        return features;
    }

    /**
     * 
     * @param features 特徴指定
     */
    public void setFeatures(String features) {
        this.features = features;
    }

    /**
     * <code>width</code> 属性「GanttChart の横幅」は初期値<b>700</b>です。<br>
     * 
     * @return 横幅
     * @bluedog.tag.attribute displayname = "width" description =
     *                        "GanttChart の横幅" type="int" default="700"
     */
    public int getWidth() {
        return width;
    }

    /**
     * 
     * @param width 横幅
     */
    public void setWidth(int width) {
        // The same width sets both the PNG's pixel width in createChart and the img width
        // attribute in writeHtml.
        this.width = width;
    }

    /**
     * <code>height</code> 属性「GanttChart の縦幅」は初期値<b>450</b>です。<br>
     * 
     * @return 縦幅
     * @bluedog.tag.attribute displayname = "height" description =
     *                        "GanttChart の縦幅" type="int" default="450"
     */
    public int getHeight() {
        return height;
    }

    /**
     * 
     * @param height 縦幅
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * <code>clickable</code> 属性「イベント対応用属性」は初期値<b>false</b>です。
     * true：表示される GanttChart の情報細部はクリックする場合イベント情報を取得できます。 false：イベント対応はいらない。<br>
     * 
     * @return イベント対応可否
     * @bluedog.tag.attribute displayname = "clickable" description =
     *                        "イベント対応用属性" type="boolean" default="false"
     */
    public boolean getClickable() {
        return clickable;
    }

    /**
     * 
     * @param clickable イベント対応可否
     */
    public void setClickable(boolean clickable) {
        // Also installs the URL generator in createChart, and makes getImageMapAreaTag add onclick
        // handlers, so it must be set before createChart runs.
        this.clickable = clickable;
    }

    /**
     * <code>backgroundPaint</code> 属性「Plot 以外の部分の背景色」は初期値<b>184,183,215</b>です。<br>
     * 
     * @return バックグランド色
     * @bluedog.tag.attribute displayname = "backgroundPaint" description =
     *                        "Plot 以外の部分の背景色" type="java.awt.Paint" default="184,183,215"
     */
    public Color getBackgroundPaint() {
        return backgroundPaint;
    }

    /**
     * 
     * @param backgroundPaint バックグランド色
     */
    public void setBackgroundPaint(Color backgroundPaint) {
        this.backgroundPaint = backgroundPaint;
    }

    /**
     * <code>graphBackgroundPaint</code> 属性「Plot の背景色」は初期値<b>170,170,170</b>です。<br>
     * 
     * @return バックグランド色
     * @bluedog.tag.attribute displayname = "graphBackgroundPaint" description =
     *                        "Plot の背景色" type="java.awt.Paint" default="170,170,170"
     */
    public Color getGraphBackgroundPaint() {
        return graphBackgroundPaint;
    }

    /**
     * 
     * @param graphBackgroundPaint バックグランド色
     */
    public void setGraphBackgroundPaint(Color graphBackgroundPaint) {
        this.graphBackgroundPaint = graphBackgroundPaint;
    }

    /**
     * <code>gridlinePaint</code> 属性「横軸のグリッドラインの色」は初期値<b>255,255,255</b>です。<br>
     * 
     * @return グリッドライン色
     * @bluedog.tag.attribute displayname = "gridlinePaint" description =
     *                        "横軸のグリッドラインの色" type="java.awt.Paint" default="255,255,255"
     */
    public Color getGridlinePaint() {
        return gridlinePaint;
    }

    /**
     * 
     * @param gridlinePaint グリッドライン色
     */
    public void setGridlinePaint(Color gridlinePaint) {
        this.gridlinePaint = gridlinePaint;
    }

    /**
     * <code>progressPaint</code> 属性「ProgressPaint」は初期値<b>0, 0, 0</b>です。<br>
     * 
     * @return プログレス色
     * @bluedog.tag.attribute displayname = "progressPaint" description =
     *                        "ProgressPaint" type="java.awt.Paint" default="0, 0,
     *                        0"
     */
    public Color getProgressPaint() {
        return progressPaint;
    }

    /**
     * 
     * @param progressPaint プログレス色
     */
    public void setProgressPaint(Color progressPaint) {
        // Used by createChart for the completed share of each bar.
        this.progressPaint = progressPaint;
    }

    /**
     * <code>toolTipVisible</code> 属性「Visible of ToolTip」は初期値<b>true:on</b>です。
     * 
     * @return 存在の可否
     * @bluedog.tag.attribute displayname = "toolTipVisible" description =
     *                        "Visible of ToolTip" type="boolean" default="true"
     */
    public boolean getToolTipVisible() {
        return toolTipVisible;
    }

    /**
     * 
     * @param toolTipVisible 存在の可否
     */
    public void setToolTipVisible(boolean toolTipVisible) {
        this.toolTipVisible = toolTipVisible;
    }

    /**
     * <code>permeate</code> 属性「棒グラフを透過させるかのon/off」は初期値<b>false</b>です。<br>
     * 
     * @return true = 透過<br>
     *         false = 非透過
     * @bluedog.tag.attribute displayname = "permeate" description =
     *                        "棒グラフを透過させるかのon/off" type="boolean" default="false"
     */
    public boolean getPermeate() {
        return permeate;
    }

    /**
     * 
     * @param permeate true = 棒が透過<br>
     *            false = 非透過
     */
    public void setPermeate(boolean permeate) {
        this.permeate = permeate;
    }

    /**
     * <code>outputFormat</code> 属性「データの出力形式」は初期値<b>"yyyy/MM/dd"</b>です。<br>
     * <出力形式例>参照
     * <div class=como>[出力形式例]<br>
     * <pre><code>
     * yyyy/年
     * MM/月
     * dd/日
     * HH/時
     * mm/分
     * ss/秒
     * </code></pre>
     * </div>
     * 
     * @return 出力形式
     * @bluedog.tag.attribute displayname = "outputFormat" description =
     *                        "データの出力形式" type="java.lang.String" default="yyyy/MM/dd"
     */
    public String getOutputFormat() {
        return outputFormat;
    }

    /**
     * 
     * @param outputFormat 出力形式
     */
    public void setOutputFormat(String outputFormat) {
        // The pattern drives the date axis labels, the tooltip text and the right axis offset, so
        // a change shows only after the next createChart.
        this.outputFormat = outputFormat;
    }

    /**
     * 保存している画像ファイルの名前を取得します。
     * 
     * @return 保存している画像ファイルの名前。
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * <code>createChart</code>で作成したチャートのレンダリング情報を取得します。<br>
     * 
     * @return チャートレンダリング情報
     */
    public ChartRenderingInfo getChartRenderingInfo() {
        return chartRenderingInfo;
    }

    /**
     * データセットを追加します。<br>
     * 
     * @param dataset
     */
    public void addDataset(GanttChartDataset dataset) {
        // Stores the dataset under its getDatasetKey; insertion order here is the index order used
        // by getDataset and by the series colouring in createChart.
        datasetList.put(dataset.getDatasetKey(), dataset);
    }

    /**
     * 内部でデータセットリストを取得します。<br>
     * 
     * @return データセットリスト
     */
    public LinkedHashList getDatasetList() {
        return datasetList;
    }

    /**
     * datasetListのindex番目のデータセットを取得します。<br>
     * 
     * @param index
     * @return index番目のGanttChartDatasetインスタンス
     */
    public GanttChartDataset getDataset(int index) {
        // Looks up by position, not by key, and casts the stored value back to GanttChartDataset.
        return (GanttChartDataset) datasetList.get(index);
    }

    /**
     * 保持しているデータセットのうち1つを削除します。<br>
     * 
     * @param index 削除したいデータセットのインデックス
     */
    public void removeDataset(int index) {
        datasetList.remove(index);
    }

    /**
     * 保持している全データセットを削除します。<br>
     */
    public void clearDataset() {
        datasetList.clear();
    }

    /**
     * 保持しているデータセットに基づき、グラフの画像ファイルを作成します。<br>
     * @param request HTTPリクエスト
     */
    public void createChart(HttpServletRequest request) throws IOException {
        // dataset
        if (this.datasetList.isEmpty()) {
            // createChart needs at least one dataset; with none it stops here before touching any
            // file, so the previous image and rendering info stay as they were.
            throw new IllegalStateException("Dataset Doesn't exists. size["
                    + this.datasetList.size() + "]");
        }

        // Converting the datasets also stamps each task's ChartMapUtil with its tooltip, click
        // flag and row/column, which getImageMapAreaTag reads later.
        TaskSeriesCollection series = this.getTaskSeriesCollection();
        // create chart
        JFreeChart chart = createGanttChart("", "", "", series, true, true,
                false);
        //プロパティ値の適用
        //backgroundPaint
        chart.setBackgroundPaint(this.backgroundPaint);

        //Plot
        CategoryPlot plot = (CategoryPlot) chart.getPlot();
        //背景色
        plot.setBackgroundPaint(this.graphBackgroundPaint);
        //垂直グリッド
        plot.setRangeGridlinePaint(this.gridlinePaint);
        //余白
        plot.setAxisOffset(new RectangleInsets(0, 0, 0, 6 + outputFormat
                .length() * 3.5));
        //透過設定
        if (permeate) {
            // Alpha 0.5 draws the bars half transparent. The right axis offset set just before
            // grows with the date pattern: "yyyy/MM/dd" has 10 characters, giving 6 + 10 × 3.5 =
            // 41.
            plot.setForegroundAlpha(0.5f);
        }
        //棒グラフURL設定
        CategoryItemRenderer itemRenderer = plot.getRenderer();
        // The generator uses the control id as its URL prefix; it is attached only to series 0 and
        // only when clickable, and the URL text it gives entities is one of the reasons writeHtml
        // emits an area.
        StandardCategoryURLGenerator url = new StandardCategoryURLGenerator(this
                .getId());
        if (this.clickable) {
            itemRenderer.setSeriesItemURLGenerator(0, url);
        }

        //X軸描写
        DateAxis vaxis = (DateAxis) plot.getRangeAxis();
        //Axisラベルフォーマット
        SimpleDateFormat df = new SimpleDateFormat(getOutputFormat(),
                ThreadManager.getClientLocale());
        // Axis tick labels use outputFormat in the client locale taken from ThreadManager; an
        // invalid pattern makes the SimpleDateFormat constructor above throw
        // IllegalArgumentException.
        vaxis.setDateFormatOverride(df);
        //font
        vaxis.setTickLabelFont(new Font("Default", Font.PLAIN, 15));
        //昇順
        vaxis.setInverted(false);

        //Y軸描写
        CategoryAxis daxis = plot.getDomainAxis();
        //font
        daxis.setTickLabelFont(new Font("Default", Font.PLAIN, 15));

        //棒グラフ
        BDGanttRenderer grederer = (BDGanttRenderer) plot.getRenderer();
        //棒グラフの縁取りの色，完了プロジェクトのプロパティ
        grederer.setOutlinePaint(this.graphBackgroundPaint);
        // The cast above holds because createGanttChart always installs a BDGanttRenderer.
        // Completed progress is painted with progressPaint, while the incomplete share uses the
        // plot background colour and so blends into it.
        grederer.setCompletePaint(this.progressPaint);
        grederer.setIncompletePaint(this.graphBackgroundPaint);

        //データセット別バー色設定
        Map seriesMap = new HashMap();
        // Index i here must match the series index of the collection built from
        // datasetList.values(), so colours line up only while both walk the list in the same
        // order.
        int size = this.datasetList.size();
        for (int i = 0; i < size; i++) {
            GanttChartDataset gantchartDatasetOne = (GanttChartDataset) this.datasetList
                    .get(i);
            // ToolTip 等に使うMapを作成
            seriesMap.put(gantchartDatasetOne.getDatasetKey(),
                    gantchartDatasetOne.getTaskComparMap());
            // 系列の色指定
            grederer.setSeriesPaint(i, gantchartDatasetOne.getColor());
            // Limits each bar to 5% of the available space; the value is the same on every pass.
            grederer.setMaxBarWidth(0.05);
        }
        // The renderer receives a map from each dataset key to that dataset's getTaskComparMap.
        grederer.setCompars(seriesMap);

        // 作成前に対象ディレクトリを確認
        ChartUtils.createSessionTempDir(request);
        // ファイル名
        String id = ChartUtils.createFileName(IMAGE_FILE_PREFIX);
        // 前回の画像ファイルがあれば削除
        File file = null;
        // fileName is empty until the first createChart; after one, or after a ViewState restore,
        // it holds the last image name, so only a real previous image is looked up for deletion,
        // and a failed delete is only logged.
        if (this.fileName != null && !this.fileName.equals("")) {
            file = new File(ChartUtils.getSessionTempDir(request)
                    + this.fileName);
            if (file != null && file.exists()) {
                try {
                    file.delete();
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        }
        try {
            // The session's temporary files are then cleared by session id; any failure is only
            // logged, so the new image is still written.
            ChartUtils.removeSessionTempFiles(request.getSession().getId());
        } catch (Exception e) {
            Logger.error(e);
        }
        // 画像ファイルの出力
        file = new File(ChartUtils.getSessionTempDir(request) + id);
        // Only the bare name is kept: writeHtml rebuilds the URL through
        // ChartUtils.createFilePath, and the next createChart rebuilds the disk path with
        // getSessionTempDir.
        this.fileName = file.getName();

        // A fresh rendering info with an entity collection makes saveChartAsPNG record the shape
        // and text of every drawn item, which writeHtml turns into image map areas.
        this.chartRenderingInfo = new ChartRenderingInfo(
                new StandardEntityCollection());
        // Writes the PNG at width × height pixels, 700 × 450 by default; an I/O failure propagates
        // as IOException after fileName has already been switched to the new name.
        ChartUtilities.saveChartAsPNG(file, chart, this.width, this.height,
                this.chartRenderingInfo);
    }

    /**
     * ViewStateから情報を取得します。
     * @param state ViewState
     * @exception Exception その他の例外が発生した場合
     */
    public void loadProperties(ViewState state) throws Exception {
        // Reads the same keys that saveProperties writes; width, height, target, features,
        // clickable, toolTipVisible, permeate and outputFormat are not part of the ViewState and
        // keep whatever this instance already holds.
        visible = state.getBoolean(VSKEY_VISIBLE);
        // Colours come back from the packed int that getRGB stored; Color(int) ignores the alpha
        // byte, so every restored colour is opaque.
        backgroundPaint = new Color(state.getInt(VSKEY_BACKGROUNDPAINT));
        graphBackgroundPaint = new Color(state
                .getInt(VSKEY_GRAPHBACKGROUNDPAINT));
        gridlinePaint = new Color(state.getInt(VSKEY_GRIDLINEPAINT));
        progressPaint = new Color(state.getInt(VSKEY_PROGRESSPAINT));

        fileName = state.getString(VSKEY_FILENAME);
        // Rendering info and the dataset list are rebuilt from strings produced by
        // ChartUtils.encode; the restored list replaces the current one, so datasets added before
        // this call are dropped.
        chartRenderingInfo = (ChartRenderingInfo) ChartUtils.decode(state
                .getString(VSKEY_CHARTRENDERINGINFO));
        datasetList = (LinkedHashList) ChartUtils.decode(state
                .getString(VSKEY_DATASETLIST));
    }

    /**
     * ViewStateに情報を保存します。
     * @param state ViewState
     * @exception Exception その他の例外が発生した場合
     */
    public void saveProperties(ViewState state) throws Exception {
        // Colours are stored as packed RGB ints and object-valued state as encoded strings;
        // chartRenderingInfo is still null here if createChart has not run.
        state.setBoolean(VSKEY_VISIBLE, visible);
        state.setInt(VSKEY_BACKGROUNDPAINT, backgroundPaint.getRGB());
        state.setInt(VSKEY_GRAPHBACKGROUNDPAINT, graphBackgroundPaint.getRGB());
        state.setInt(VSKEY_GRIDLINEPAINT, gridlinePaint.getRGB());
        state.setInt(VSKEY_PROGRESSPAINT, progressPaint.getRGB());

        state.setString(VSKEY_FILENAME, fileName);
        state.setString(VSKEY_CHARTRENDERINGINFO, ChartUtils
                .encode(chartRenderingInfo));
        state.setString(VSKEY_DATASETLIST, ChartUtils.encode(datasetList));
    }

    /**
     * リクエストパラメータを読み込みます。
     */
    public void loadProperties(RequestParameters param) throws Exception {
    }

    /**
     * Get XML format data which data update info to sending Client.
     * @param request Servlet request
     * @return Update Client objects data.
     * @exception Exception unmanageable exception when create XML.
     */
    public String createXML(HttpServletRequest request) throws Exception {
        // Wraps the markup from createTag as the replacement outer HTML of the element carrying
        // this control's id.
        XMLResponseCreator xml = new XMLResponseCreator(this.getId());
        xml.setTag(XMLResponseCreator.OUTER_HTML, createTag(request));
        return xml.createTag();
    }

    /**
     * bluedogタグの本体部分のHTMLを作成します。
     * @param request クライアントからのHttpServletRequest
     * @return タグを文字列化したもの
     * @throws Exception
     */
    public String createTag(HttpServletRequest request) throws Exception {
        // Passes this control both as the source of the id and as the control whose values are
        // rendered.
        return writeHtml(this.getId(), this, request);
    }

    /**
     * XMLまたは初回描画のレスポンスに相当するHTMLを作成します。
     * @param id html内で取得するDOMオブジェクトのid
     * @param control html作成に必要な値を参照するControlオブジェクト
     * @param request クライアントからのHttpServletRequest
     * @return 生成したHTML
     * @throws Exception
     */
    public String writeHtml(String id, Control control, HttpServletRequest request)
            throws Exception {
        // The control argument must be a GanttChartImpl; its getters supply visibility, size, file
        // name and rendering info.
        GanttChartImpl chart = (GanttChartImpl) control;

        StringBuffer out = new StringBuffer();

        // 基本出力
        out.append("<div");
        // Produces a div with the given id holding an img "<id>_img" tied through usemap to a map
        // "<id>_map"; the two map names must match, or the browser does not apply the map.
        out.append(" id=\"");
        out.append(id);
        out.append("\">\n");

        out.append("<img border=\"0\"");
        out.append(" id=\"");
        out.append(id);
        out.append("_img\" ");
        // visible
        if (!chart.getVisible()) {
            // visibility:hidden hides the image but keeps its space in the layout.
            out.append(" style=\"visibility:hidden \"");
        }
        // width
        if (Converter.nullToInt(String.valueOf(chart.getWidth()), 0) > 0) {
            out.append("width = \"");
            out.append(chart.getWidth());
            out.append("\" ");
        }
        // height
        if (Converter.nullToInt(String.valueOf(chart.getHeight()), 0) > 0) {
            out.append("height = \"");
            out.append(chart.getHeight());
            out.append("\" ");
        }
        // src
        out.append(" src=\"");
        // The src is the context path followed by the path that ChartUtils.createFilePath derives
        // from the stored file name, so it points at the image from the latest createChart.
        out.append(request.getContextPath()
                + ChartUtils.createFilePath(request, chart.getFileName()));
        out.append("\"");
        out.append(" usemap=\"#");
        out.append(id);
        out.append("_map\" ");
        out.append(">\n");
        out.append("<map id=\"");
        out.append(id);
        out.append("_map\" name=\"");
        out.append(id);
        out.append("_map\">\n");

        StringBuffer sb = new StringBuffer();
        // Before any createChart the rendering info is null and the map stays empty.
        if (chart.getChartRenderingInfo() != null) {
            EntityCollection entities = chart.getChartRenderingInfo()
                    .getEntityCollection();
            if (entities != null) {
                int count = entities.getEntityCount();
                // Entities are walked from last to first; in an HTML image map the first matching
                // area wins, so items drawn later take precedence where shapes overlap.
                for (int i = count - 1; i >= 0; i--) {
                    ChartEntity entity = entities.getEntity(i);
                    // Only entities with tooltip or URL text become areas, and each is cast to
                    // CategoryItemEntity, so every such entity must be one.
                    if (entity.getToolTipText() != null
                            || entity.getURLText() != null) {
                        String area = getImageMapAreaTag(chart,
                                (CategoryItemEntity) entity, request);
                        // getImageMapAreaTag returns an empty string when both clickable and
                        // toolTipVisible are off; those entities are skipped.
                        if (area.length() > 0) {
                            sb.append(area);
                            sb.append(StringUtils.getLineSeparator());
                        }
                    }
                }
            }
        }
        out.append(sb.toString());
        out.append("</map>\n");
        out.append("</div>\n");

        return out.toString();
    }

    /**
     * HTMLに出力するエリアのHTMLタグを生成します。
     * @param chart Chart
     * @param entity CategoryItemEntity
     * @param request HttpServletRequest
     * @return タグを文字列化したもの
     */
    public String getImageMapAreaTag(GanttChartImpl chart,
            CategoryItemEntity entity, HttpServletRequest request) {
        StringBuffer tag = new StringBuffer();
        // With neither clicks nor tooltips there is nothing to put in an area, so an empty string
        // is returned.
        if (this.clickable || this.toolTipVisible) {
            tag.append("<area shape=\"" + entity.getShapeType() + "\""
                    + " coords=\"" + entity.getShapeCoords() + "\"");

            // Defaults mean no tooltip, no click flag, and row and column unset (-1).
            String toolTip = "";
            String clickVal = "";
            int row = -1;
            int col = -1;
            Object category = entity.getCategory();
            // When the category object is a ChartMapUtil, its click flag, tooltip and row/column
            // are used; otherwise clickVal stays "", so the area gets no onclick and an empty alt.
            if (category instanceof ChartMapUtil) {
                clickVal = ((ChartMapUtil) category).getClick();
                toolTip = ((ChartMapUtil) category).getToolTip();
                row = ((ChartMapUtil) category).getRow();
                col = ((ChartMapUtil) category).getCol();
            }
            // click event
            if (clickable) {
                // Unset row and column fall back to the entity's series and category index; for
                // example, series 1 and category index 2 give args {"1", "2"} for the postback.
                if (row == -1) {
                    row = entity.getSeries();
                }
                if (col == -1) {
                    col = entity.getCategoryIndex();
                }
                String[] args = new String[2];
                args[0] = String.valueOf(row);
                args[1] = String.valueOf(col);
                // Only "true" yields an onclick; getTaskSeriesCollection sets "false" for tasks
                // whose start and end are equal.
                if (clickVal.equals("true")) {
                    tag.append(" onclick=\"");
                    // When both target and features are non-empty, the postback opens a window
                    // with them; otherwise getAsync chooses between an Ajax postback and a full
                    // postback, all with event "click" and the row and column arguments.
                    if (!Validator.isEmptyCheck(chart.getTarget())
                            && !Validator.isEmptyCheck(chart.getFeatures())) {
                        ResponseSupport.appendOpenWinPostBackScript(getId(), EVENT_CLICK,
                                args, chart.getTarget(), chart.getFeatures(),
                                tag, request);
                    } else {
                        if (chart.getAsync()) {
                            ResponseSupport.appendAjaxPostBackScript(getId(), EVENT_CLICK,
                                    args, tag);
                        } else {
                            ResponseSupport.appendPostBackScript(getId(), EVENT_CLICK,
                                    args, tag);
                        }
                    }
                    tag.append("\"");
                    // Switches the cursor of the element carrying the control id, which is the
                    // outer div from writeHtml.
                    tag.append(" onmouseover=\"document.all('" + getId()
                            + "').style.cursor='hand'\"");
                    tag.append(" onmouseout=\"document.all('" + getId()
                            + "').style.cursor='default'\"");
                }
            }
            // tooltip
            if (toolTipVisible && clickVal.equals("true")) {
                // The alt text carries the tooltip only for items flagged "true"; an item flagged
                // "false", or a category without a ChartMapUtil, gets an empty alt even with
                // tooltips on.
                tag.append(" alt=\"" + toolTip + "\"");
            } else {
                tag.append(" alt=\"\"");
            }
            tag.append("/>");
        }
        return tag.toString();
    }

    /**
     * 入力順のIDはありません。
     * @return null
     */
    public String[] getEnterOrderIds() {
        // The markup holds only an image and a map, with no inputs, so there is no enter order.
        return null;
    }

    /**
     * 最初にフォーカスするIDはありません。
     * @return null
     */
    public String getFirstFocusId() {
        return null;
    }

    /**
     * フォーカスを受け取りません。
     * @return false
     */
    public boolean isFocusabled() {
        // An image-only control never takes focus.
        return false;
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    // Private Method
    //
    /////////////////////////////////////////////////////////////////////////////

    // gantチャートの生成
    private static JFreeChart createGanttChart(String title,
            String categoryAxisLabel, String dateAxisLabel,
            IntervalCategoryDataset dataset, boolean legend, boolean tooltips,
            boolean urls) {
        // The plot built here is horizontal: categories run down the vertical axis and dates
        // across the horizontal one.
        CategoryAxis categoryAxis = new CategoryAxis(categoryAxisLabel);
        DateAxis dateAxis = new DateAxis(dateAxisLabel);
        // A BDGanttRenderer is always used here, which is what lets createChart cast the plot's
        // renderer to it.
        CategoryItemRenderer renderer = new BDGanttRenderer();
        if (tooltips) {
            // The pattern "{3} - {4}" shows an item's start and end values formatted with the
            // default-locale DateFormat date instance.
            renderer.setBaseToolTipGenerator(new IntervalCategoryToolTipGenerator(
                    "{3} - {4}", DateFormat.getDateInstance()));
        }
        if (urls) {
            // createChart passes urls false, so no base URL generator is set here and only the
            // series-0 generator from createChart can add URLs.
            renderer.setBaseItemURLGenerator(new StandardCategoryURLGenerator());
        }
        CategoryPlot plot = new CategoryPlot(dataset, categoryAxis, dateAxis,
                renderer);
        plot.setOrientation(PlotOrientation.HORIZONTAL);
        JFreeChart chart = new JFreeChart(title, JFreeChart.DEFAULT_TITLE_FONT,
                plot, legend);
        return chart;
    }

    // dataset ganttチャート用に作る
    private TaskSeriesCollection getTaskSeriesCollection() {
        // Each dataset becomes one TaskSeries named by its key, and each of its tasks becomes one
        // Task; rowIndex counts datasets and colIndex counts tasks within the current dataset,
        // both from 0.
        TaskSeriesCollection result = new TaskSeriesCollection();
        int rowIndex = 0;
        Iterator datasetIte = this.datasetList.values().iterator();
        while (datasetIte.hasNext()) {
            int colIndex = 0;
            GanttChartDataset dataset = (GanttChartDataset) datasetIte.next();
            TaskSeries taskseries = new TaskSeries(dataset.getDatasetKey());
            Iterator taskIte = dataset.getTaskList().values().iterator();
            while (taskIte.hasNext()) {
                GanttChartDataset.Task gtask = (GanttChartDataset.Task) taskIte
                        .next();
                // The task's compar object must be a ChartMapUtil; every call overwrites its
                // tooltip, click flag, row and column.
                ChartMapUtil cmUtil = (ChartMapUtil) gtask.getCompar();

                //ツールチップ
                double progressPercentage = gtask.getProgressPercentage();
                //小数点第一位で 四捨五入
                progressPercentage = Math.round(progressPercentage * 1000) / 10.0;
                // The rounding above turns the fraction into a one-decimal percent: 0.4567 → 456.7
                // → 457 → 45.7. The tooltip then reads "<start> - <end>(45.7%)" in outputFormat,
                // using the JVM default locale, unlike the axis, which uses the client locale.
                String toolTip = new java.text.SimpleDateFormat(
                        this.getOutputFormat()).format(gtask.getStartDate())
                        + " - "
                        + new java.text.SimpleDateFormat(this
                                .getOutputFormat()).format(gtask.getEndDate())
                        + "(" + String.valueOf(progressPercentage) + "%)";
                cmUtil.setToolTip(toolTip);

                //開始日と終了日が同じタスクはクリック不可
                String clickValue = "true";
                // Date.equals compares the instants, so only a zero-length task becomes
                // unclickable.
                if (gtask.getStartDate().equals(gtask.getEndDate())) {
                    clickValue = "false";
                }
                cmUtil.setClick(clickValue);

                // Row is the dataset's position and col is the task's position within it; the
                // third task of the second dataset gets row 1, col 2.
                cmUtil.setRow(rowIndex);
                cmUtil.setCol(colIndex);

                //期間
                Task task = new Task(gtask.getCategoryKey(),
                        gtask.getStartDate(), gtask.getEndDate());

                //棒グラフの描画
                Task subTask = new Task(gtask.getCategoryKey(), gtask
                        .getStartDate(), gtask.getEndDate());

                // The bar and its single subtask cover the same span; only the subtask carries the
                // percent complete, unrounded.
                subTask.setPercentComplete(gtask.getProgressPercentage());
                task.addSubtask(subTask);

                taskseries.add(task);
                colIndex++;
            }
            rowIndex++;
            // Series are added in datasetList.values() order, which createChart assumes matches
            // index order when it assigns colours.
            result.add(taskseries);
        }
        return result;
    }

    ///// CLASS PROPERTY /////

    /** インスタンス変数：目に見える可否の設定。 */
    private boolean visible = true;

    /** インスタンス変数：属性target */
    private String target = null;

    /** インスタンス変数：属性features */
    private String features = null;

    /** インスタンス変数：画像幅。 */
    private int width = 700;

    /** インスタンス変数：画像高さ。 */
    private int height = 450;

    /** インスタンス変数：イベント対応のチェック */
    private boolean clickable = false;

    /** インスタンス変数：BackgroundPaint色の変数。 */
    private Color backgroundPaint = new Color(184, 183, 215);

    /** インスタンス変数：Plot の背景色。 */
    private Color graphBackgroundPaint = new Color(170, 170, 170);

    /** インスタンス変数：横軸のグリッドラインの色。 */
    private Color gridlinePaint = new Color(255, 255, 255);

    /** インスタンス変数：ProgressPaint */
    private Color progressPaint = new Color(0, 0, 0);

    /** インスタンス変数：toolTip表示のon/off */
    private boolean toolTipVisible = true;

    /** インスタンス変数：棒グラフを透過させるかのチェックです */
    private boolean permeate = false;

    /** インスタンス変数：データの出力形式 */
    private String outputFormat = "yyyy/MM/dd";

    /** インスタンス変数：画像ファイルの名前。 */
    private String fileName = "";

    /** インスタンス変数：チャート情報の保持。 */
    private ChartRenderingInfo chartRenderingInfo = null;

    /** インスタンス変数：グラフデータのリスト、一つのdatasetListに基づきグラフ一つ描く。 */
    private LinkedHashList datasetList = new LinkedHashList();

    /**
     * 
     * @param className String
     * @return Class
     */
    static Class classForName(String className) {
        try {
            // Resolves the class for the ViewState key initializers; a missing class surfaces as
            // NoClassDefFoundError, so static initialization of the class fails.
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}

//end of class

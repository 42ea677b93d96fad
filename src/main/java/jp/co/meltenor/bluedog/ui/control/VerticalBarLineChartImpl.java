/*
 * Draws a category chart from one or more datasets into a PNG in the session's temporary
 * directory, then emits an HTML img and image map that point at that file. Callers fill
 * datasetList through addDataset and may add horizontal value markers. createChart then builds a
 * JFreeChart: the first dataset sets the chart type and the primary axis, and each later dataset
 * gets its own secondary range axis. createChart stores the file name and the ChartRenderingInfo,
 * and writeHtml later reads both, so createChart must run before the markup is built or the image
 * and the clickable areas will not match. saveProperties and loadProperties carry the colours,
 * visibility, file name, rendering info and datasets across requests through the ViewState.
 */
package jp.co.meltenor.bluedog.ui.control;

import java.awt.BasicStroke;
import java.awt.Color;
import java.io.File;
import java.io.IOException;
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
import jp.co.meltenor.bluedog.webapp.ViewState;
import jp.co.meltenor.bluedog.webapp.processor.ResponseSupport;
import jp.co.meltenor.bluedog.webapp.processor.XMLResponseCreator;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.entity.StandardEntityCollection;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.urls.StandardCategoryURLGenerator;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.util.StringUtils;

/**
 * 2軸のグラフを表示するタグです。<BR>
 */
public class VerticalBarLineChartImpl extends Control implements VerticalBarLineChart {


	/**
	 * 画像ファイル名の接頭辞					<BR>
	 * {@value} 					<BR>
	 */
	public static final String IMAGE_FILE_PREFIX = "verticalBarLineChart";

	/** イベント：click */
	public static final String EVENT_CLICK = "click";
	
	/** 処理対象コントロールが表示されているかを判断するViewStateキー */
	private static final String VSKEY_VISIBLE = VerticalBarLineChartImpl.class.getName() + ".visible";
	/** グラフ全体の背景色を設定するViewStateキー */
	private static final String VSKEY_BACKGROUNDPAINT = VerticalBarLineChartImpl.class.getName() + ".backgroundPaint";
	/** グラフ背景の背景色を設定するViewStateキー */
	private static final String VSKEY_GRAPHBACKGROUNDPAINT = VerticalBarLineChartImpl.class.getName() + ".graphBackgroundPaint";
	/** 罫線の色を設定するViewStateキー */
	private static final String VSKEY_GRIDLINEPAINT = VerticalBarLineChartImpl.class.getName() + ".gridlinePaint";
	
	/** 出力ファイル名を格納するViewStateキー */
	private static final String VSKEY_FILENAME = VerticalBarLineChartImpl.class.getName() + ".fileName";
	/** チャートの表示情報を格納するViewStateキー */
	private static final String VSKEY_CHARTRENDERINGINFO = VerticalBarLineChartImpl.class.getName() + ".chartRenderingInfo";
	/** データセットを保持するViewStateキー */
	private static final String VSKEY_DATASETLIST = VerticalBarLineChartImpl.class.getName() + ".datasetList";
	

	/** コントロールが表示が表示されるかどうかを判断します	<BR>
     * デフォルト値:true	<BR>
	 */
	private boolean visible = true;
	
    /** 指定した画面の<b>target</b>属性を返します。	<BR>
     * デフォルト値:null<BR>
     */
	private String target = null;
	
    /** <b>featuers属性</br>を以下のように設定できます。<BR>
     * ・channelmode=1 | 0<BR>
     * ・directories=yes | no | 1 | 0<BR>
     * ・fullScreen=yes | no | 1 | 0<BR>
     * ・height=integer<BR>
     * ・left=integer<BR>
     * ・location=yes | no | 1 | 0<BR>
     * ・menubar=yes | no | 1 | 0<BR>
     * ・resizable=yes | no | 1 | 0<BR>
     * ・scrollbars=yes | no | 1 | 0<BR>
     * ・status=yes | no | 1 | 0<BR>
     * ・titlebar=yes | no | 1 | 0<BR>
     * ・top=integer<BR>
     * ・width=integer<BR><BR>
     * 詳細は、<b>open メソッド パラメータ一覧</b>を参照してください。<BR><BR>
     * <b>記述例) target=_blank<BR>
     *       featuers=width=500,height=500,menubar=yes</b><BR>
     * デフォルト値:null<BR>
     */
	private String features = null;

    /** 作成するグラフの横幅です	<BR>
     * デフォルト値:700<BR>
     */
	private int  width = 700;
 
    /** 作成するグラフの縦幅です	<BR>
     * デフォルト値:450<BR>
     */
	private int  height = 450;
	
    /** 機能：グラフをクリックした時のイベントを発生させます。	<BR>
     * <b>onclick属性</b>を<b>PostBack</b>（<b>click</b>）に発行します。<BR>
     * デフォルト値:<b>false</b><BR>
     */
	private boolean clickable = false;
	
    /** 機能：グラフ全体の背景色を設定できます	<BR>
     * 設定できる背景色は、以下の２つの引数のコンストラクタより作ることができます。<BR>
     * ・java.awt.Color(red, green, blue); 0〜255の間で設定<BR>
     * ・java.awt.Color(rgb); レッド、グリーン及びブルーの成分を合成する24ビット整数<BR>
     * または、以下の定数より指定できます。<BR>
     * ・Color.BLACK 色＝(0, 0, 0)<BR>
     * ・Color.BLUE 色＝(0, 0, 255)<BR>
     * ・Color.CYAN 色＝(0, 255, 255)<BR>
     * ・Color.DARK_GRAY 色＝(64, 64, 64)<BR>
     * ・Color.GRAY 色＝(128, 128, 128)<BR>
     * ・Color.GREEN 色＝(0, 255, 0)<BR>
     * ・Color.LIGHT_GRAY 色＝(192, 192, 192)<BR>
     * ・Color.MAGENTA 色＝(255, 0, 255)<BR>
     * ・Color.ORANGE 色＝(255, 200, 0)<BR>
     * ・Color.PINK 色＝(255, 175, 175)<BR>
     * ・Color.RED 色＝(255, 0, 0)<BR>
     * ・Color.WHITE 色＝(255, 255, 255)<BR>
     * ・Color.YELLOW 色＝(255, 255, 0)<BR>
     * デフォルト値：java.awt.Color(184, 183, 215)<BR>
     * 
     */
	private Color backgroundPaint = new Color(184, 183, 215);
	
    /** 機能：グラフ背景の背景色を設定できます	<BR>
     * 設定できる背景色は、以下の２つの引数のコンストラクタより作ることができます。<BR>
     * ・java.awt.Color(red, green, blue); 0〜255の間で設定<BR>
     * ・java.awt.Color(rgb); レッド、グリーン及びブルーの成分を合成する24ビット整数<BR>
     * または、以下の定数より指定できます。<BR>
     * ・Color.BLACK 色＝(0, 0, 0)<BR>
     * ・Color.BLUE 色＝(0, 0, 255)<BR>
     * ・Color.CYAN 色＝(0, 255, 255)<BR>
     * ・Color.DARK_GRAY 色＝(64, 64, 64)<BR>
     * ・Color.GRAY 色＝(128, 128, 128)<BR>
     * ・Color.GREEN 色＝(0, 255, 0)<BR>
     * ・Color.LIGHT_GRAY 色＝(192, 192, 192)<BR>
     * ・Color.MAGENTA 色＝(255, 0, 255)<BR>
     * ・Color.ORANGE 色＝(255, 200, 0)<BR>
     * ・Color.PINK 色＝(255, 175, 175)<BR>
     * ・Color.RED 色＝(255, 0, 0)<BR>
     * ・Color.WHITE 色＝(255, 255, 255)<BR>
     * ・Color.YELLOW 色＝(255, 255, 0)<BR>
     * デフォルト値：java.awt.Color(170, 170, 170)<BR>
     * 
     */
	private Color graphBackgroundPaint = new Color(170, 170, 170);
	
    /** 機能：罫線の色を設定できます	<BR>
     * 設定できる罫線の色は、以下の２つの引数のコンストラクタより作ることができます。<BR>
     * ・java.awt.Color(red, green, blue); 0〜255の間で設定<BR>
     * ・java.awt.Color(rgb); レッド、グリーン及びブルーの成分を合成する24ビット整数<BR>
     * または、以下の定数より指定できます。<BR>
     * ・Color.BLACK 色＝(0, 0, 0)<BR>
     * ・Color.BLUE 色＝(0, 0, 255)<BR>
     * ・Color.CYAN 色＝(0, 255, 255)<BR>
     * ・Color.DARK_GRAY 色＝(64, 64, 64)<BR>
     * ・Color.GRAY 色＝(128, 128, 128)<BR>
     * ・Color.GREEN 色＝(0, 255, 0)<BR>
     * ・Color.LIGHT_GRAY 色＝(192, 192, 192)<BR>
     * ・Color.MAGENTA 色＝(255, 0, 255)<BR>
     * ・Color.ORANGE 色＝(255, 200, 0)<BR>
     * ・Color.PINK 色＝(255, 175, 175)<BR>
     * ・Color.RED 色＝(255, 0, 0)<BR>
     * ・Color.WHITE 色＝(255, 255, 255)<BR>
     * ・Color.YELLOW 色＝(255, 255, 0)<BR>
     * デフォルト値：java.awt.Color(255, 255, 255)<BR>
     */
	private Color gridlinePaint = new Color(255, 255, 255);
	
    /** 機能：グラフの描画を半透明にするかを設定できます	<BR>
     * ・true：グラフが半透明で描画されます。<BR>
     * ・false：グラフが半透明になりません。<BR>
     * デフォルト値：false<BR>
     */
	private boolean permeate = false;
	
    /** 機能：グラフ内部の値の提示を設定します	<BR>
     * デフォルト値：true<BR>
     */
	private boolean itemLabelsVisible = true;
	
    /** 出力されるファイル名が格納されています	<BR>
     * ここで呼び出されるファイル名は、ファイルのみを指しています。<BR>
     */
	private String fileName = "";
	
    /** 当クラスの詳細は、org.jfree.chart.ChartRenderingInfoです。<BR>
     * 出力した画像の表示情報などが格納されています。
     */
	private ChartRenderingInfo chartRenderingInfo = null;
	
	/** データセットのリストです	<BR>
	 *	{@link jp.co.meltenor.bluedog.ui.control.VerticalBarLineChartBaseDataset VerticalBarLineChartBaseDataset}が保持されています。 <BR>
	 */
	private LinkedHashList datasetList = new LinkedHashList();
	
	/** 値を引く線のリスト	<BR>
	 * 	Keyは、値 、Valueは、org.jfree.chart.plot.ValueMarkerが保持されています。 <BR>
	 */
	private Map valueMarkerList = new HashMap();
	
    /** 
     * @return バージョン情報
     */
	public static String getVersion(){
		// Returns a constant string that does not depend on any instance state.
		return "$Revision: 671 $,$Date: 2006-08-04 16:21:42 +0900 (Fri, 04 Aug 2006) $";
	}

    /**
     * フレームワークからのイベント実行を受けるためのダミーメソッド
     * 
     * @param actionEvent
     * @throws Exception
     */
	public void setActionEvent(ActionEvent actionEvent) throws Exception {	
	}
	
    /**
     * VerticalBarLineChartBaseDataset List, ValueMarker Listを初期化します。
     * @return java.lang.Object Objectのクローン
     */
	public Object clone() throws CloneNotSupportedException {
		VerticalBarLineChartImpl verticalBarLineChartImpl = (VerticalBarLineChartImpl)super.clone();
		// The copy gets fresh, empty dataset and marker collections, so adding datasets or markers
		// to the clone never changes the original's chart, and the reverse also holds; every other
		// field keeps what super.clone produced.
		verticalBarLineChartImpl.datasetList = new LinkedHashList();
		verticalBarLineChartImpl.valueMarkerList = new HashMap();
		return verticalBarLineChartImpl;
	}
    
    /**
     * setter visible
     * @param visible コントロールが表示が表示されるかを指定
     */
	public void setVisible(boolean visible) {
		// Only hides the img through a style attribute in writeHtml; createChart still draws and
		// saves the image.
		this.visible = visible;
	}

    /**
     * getter visible
     * @return 処理対象コントロールが表示されているかを返す
     */
	public boolean getVisible() {
		return visible;
	}
	
    /**
     * setter target
     * @param target windowを開いた際にtargetを指定
     */
	public void setTarget(String target) {
		// writeHtml opens a new window on click only when both target and features are non-empty.
		this.target = target;
	}

    /**
     * getter target
     * @return targetに設定した値を返す
     */
	public String getTarget() {
		return target;
	}
	
    /**
     * setter features
     * @param features windowを開いた際にfeaturesを指定
     */
	public void setFeatures(String featuers) {
		this.features = featuers;
	}

    /**
     * getter features
     * @return featuersに設定した値を返す
     */
	public String getFeatures() {
		return features;
	}

    /**
     * setter width
     * @param width グラフの横幅を指定
     */
	public void setWidth(int width) {
		// Used both as the PNG pixel width in createChart and, when positive, as the img width
		// attribute; changing it after createChart makes the browser scale the saved image instead
		// of redrawing it.
		this.width = width;
	}

    /**
     * getter width
     * @return widthに設定した値を返す
     */
	public int getWidth() {
		return width;
	}

    /**
     * setter height
     * @param height グラフの縦幅を指定
     */
	public void setHeight(int height) {
		// Same double use as width: PNG pixel height in createChart, img height attribute in
		// writeHtml when positive.
		this.height = height;
	}

    /**
     * getter height
     * @return heightに設定した値を返す
     */
	public int getHeight() {
		return height;
	}

    /**
     * setter clickable
     * @param clickable グラフをクリックした時のイベントを発生するかどうかを指定
     */
	public void setClickable(boolean clickable) {
		// Checked in createChart, which attaches a URL generator to series 0 of each dataset, and
		// in getImageMapAreaTag, which emits no area tags at all while it is false.
		this.clickable = clickable;
	}

    /**
     * getter clickable
     * @return clickableに設定した値を返す
     */
	public boolean getClickable() {
		return clickable;
	}

    /**
     * getter backgroundcolor
     * @return グラフ全体の背景色を返す
     */
	public Color getBackgroundPaint() {
		return backgroundPaint;
	}

    /**
     * setter backgroundPaint
     * @param backgroundPaint グラフ全体の背景色を指定
     */
	public void setBackgroundPaint(Color backgroundPaint) {
		// Must not be null: createChart passes it to the chart, and saveProperties calls getRGB on
		// it.
		this.backgroundPaint = backgroundPaint;
	}

    /**
     * getter graphBackgroundPaint
     * @return グラフ背景の背景色を返す
     */
	public Color getGraphBackgroundPaint() {
		return graphBackgroundPaint;
	}

    /**
     * setter graphBackgroundPaint
     * @param graphBackgroundPaint グラフ背景の背景色を指定
     */
	public void setGraphBackgroundPaint(Color graphBackgroundPaint) {
		// Must not be null for the same reason as backgroundPaint, because saveProperties stores
		// its getRGB value.
		this.graphBackgroundPaint = graphBackgroundPaint;
	}

    /**
     * getter gridlinePaint
     * @return 罫線の色を返す
     */
	public Color getGridlinePaint() {
		return gridlinePaint;
	}

    /**
     * setter gridlinePaint
     * @param gridlinePaint 罫線の色を指定
     */
	public void setGridlinePaint(Color gridlinePaint) {
		// Applied to both horizontal and vertical gridlines, and must not be null, because
		// saveProperties calls getRGB on it.
		this.gridlinePaint = gridlinePaint;
	}

    /**
     * getter permeate
     * @return グラフを半透明で描画するかを返す
     */
	public boolean getPermeate() {
		return permeate;
	}

    /**
     * setter permeate
     * @param permeate グラフを半透明で描画するかを指定
     */
	public void setPermeate(boolean permeate) {
		// When true, createChart sets the plot foreground alpha to 0.5, so bars and lines are
		// drawn half transparent and overlapping datasets show through each other.
		this.permeate = permeate;
	}

    /**
     * getter itemLabelsVisible
     * @return グラフ内部の値を提示しているかを返す
     */
	public boolean getItemLabelsVisible() {
		return itemLabelsVisible;
	}

    /**
     * setter itemLabelsVisible
     * @param itemLabelsVisible グラフ内部の値を提示するかを指定
     */
	public void setItemLabelsVisible(boolean itemLabelsVisible) {
		// Applied to every dataset's renderer in createChart along with a
		// StandardCategoryItemLabelGenerator, so all value labels are shown or hidden together.
		this.itemLabelsVisible = itemLabelsVisible;
	}

    /**
     * getter chartRenderingInfo
     * @return 出画像の表示情報を返す
     */
	public ChartRenderingInfo getChartRenderingInfo() {
		// Null until createChart runs or loadProperties restores it; while null, writeHtml emits
		// an empty map.
		return chartRenderingInfo;
	}

    /**
     * getter fileName
     * @return ファイル名を返す
     */
	public String getFileName() {
		// Holds only the bare name of the last saved image, because File.getName strips the
		// directory, or an empty string before the first chart.
		return fileName;
	}
	
    /**
     * VerticalBarLineChartBaseDatasetを追加します。<BR>
     * 表示するVerticalBarLineChartBaseDatasetを、データセットキーをキーとして追加します。<BR>
     * 1つ目のデータセットはグラフの基本の軸に、2つ目以降は個別の縦軸に割り当てられます。
     * @param baseDataset データセット
     */
	public void addDataset(VerticalBarLineChartBaseDataset baseDataset) {
		// The dataset key also becomes the axis label in createChart, and the dataset's position
		// in the list is the index used there for setRenderer, setDataset and
		// mapDatasetToRangeAxis.
		datasetList.put(baseDataset.getDatasetKey(), baseDataset);
	}
	
    /**
     * getter getDatasetList
     * @return セットされているデータセットのリストを返す
     */
	public LinkedHashList getDatasetList() {
		return datasetList;
	}
	
    /**
     * getDataset<BR>
     * リストからVerticalBarLineChartBaseDatasetの取得をします。
     * @param index リストの場所
     * @return データセット
     */
	public VerticalBarLineChartBaseDataset getDataset(int index) {
		// The index follows the order of addDataset calls, and index 0 is the dataset that decides
		// the chart type.
		return (VerticalBarLineChartBaseDataset)datasetList.get(index);
	}
	
    /**
     * removeDataset<BR>
     * 現在追加されているVerticalBarLineChartBaseDatasetを削除します。
     * @param index データセットリストの場所
     */
	public void removeDataset(int index) {
		// Removing index 0 promotes the next dataset to primary, so the next createChart may
		// switch between bar and line chart and relabel the primary axis.
		datasetList.remove(index);
	}
	
    /**
     * clearDataset<BR>
     * 現在追加されているVerticalBarLineChartBaseDatasetを全て削除します。
     */
	public void clearDataset() {
		// With the list empty, the next createChart throws IllegalStateException.
		datasetList.clear();;
	}

    /**
     * putValueMaker<BR>
     * 表示するロケーションの基準となる値を引きます。
     * valueの値は、-100000000から100000000までの値です。<BR>
     * 
     * @param value 表示変更の値
     * @param color 変更する基準の色
     */
	public void putValueMaker(double value, Color color) {
		// Both bounds are inclusive: 100000000 is accepted, while 100000001 or -100000001 throws.
		if (-100000000 > value || value > 100000000) {
			throw new IllegalArgumentException("A value outside assumption was input. min size[-100000000] max size[100000000]");
		}
		if (color == null) {
			throw new IllegalArgumentException("Color is null.");
		}
		// Markers are keyed by the boxed value, so putting the same value twice replaces the
		// earlier marker and its colour; every marker is drawn with a stroke of width 2.0.
		valueMarkerList.put(new Double(value), new ValueMarker(value, color, new BasicStroke(2.0f)));
	}

    /**
     * removeValueMaker<BR>
     * 設定された値を削除します。
     * 
     * @param value 削除する位置の値
     */
	public void removeValueMaker(double value) {
		// Lookup uses Double.equals, so the value must match exactly as it was put: 0.0 and -0.0
		// are different keys, and removing an absent value does nothing.
		valueMarkerList.remove(new Double(value));
	}
	
    /**
     * clearValueMaker<BR>
     * 値を削除します。複数設定されている場合は全て削除します。
     */
	public void clearValueMaker() {
		// Markers are read only by createChart, so an image already saved keeps its markers until
		// the chart is created again.
		valueMarkerList.clear();
	}
	
    /**
     * データセットより、JFreeChartに変換を行い、画像を保存します。<BR>
	 * temp下にファイルを作成します。
	 * 
     * @param request   HttpServletRequestクラス
     * @throws IOException
     * @throws IllegalStateException
     */
	public void createChart(HttpServletRequest request) throws IOException, IllegalStateException {
		DefaultCategoryDataset barCategoryDataset;
		VerticalBarLineChartBaseDataset verticalBarLineChartBaseDataset;

		// At least one dataset is required, because index 0 chooses the chart type and supplies
		// the dataset passed to ChartFactory.
		if (datasetList.isEmpty()) {
			throw new IllegalStateException("Dataset Doesn't exists. size[0]");
		}

		// getCategoryDataset must return a DefaultCategoryDataset, both here and in the loop
		// below, or the cast throws ClassCastException.
		verticalBarLineChartBaseDataset = (VerticalBarLineChartBaseDataset) datasetList.get(0);
		// 1つ目のデータセットの取得
		barCategoryDataset = (DefaultCategoryDataset)verticalBarLineChartBaseDataset.getCategoryDataset();
		// チャートの生成
		JFreeChart lastChart = null;
		// The first dataset's renderer picks the factory: a BarRenderer gives a bar chart and any
		// other renderer gives a line chart. In both cases the y-axis label is the dataset key, or
		// an empty string when the key is null, and tooltips are on while factory URLs are off.
		if (verticalBarLineChartBaseDataset.getRenderer() instanceof BarRenderer) {
            lastChart = ChartFactory.createBarChart("", // チャート
                                                    "", // 横軸名
                                                    Converter.nullToStr(verticalBarLineChartBaseDataset.getDatasetKey(), ""),//縦軸名
                                                    barCategoryDataset, // データセット
                                                    PlotOrientation.VERTICAL, // 縦書き
                                                    true, // 凡例
                                                    true, false);
		} else {
            lastChart = ChartFactory.createLineChart("", // チャート
                                                    "", // 横軸名
                                                    Converter.nullToStr(verticalBarLineChartBaseDataset.getDatasetKey(), ""),//縦軸名
                                                    barCategoryDataset, // データセット
                                                    PlotOrientation.VERTICAL, // 縦書き
                                                    true, // 凡例
                                                    true, false);
		}

		// チャートの背景色
		lastChart.setBackgroundPaint(backgroundPaint);

		// プロットの取得及び、プロットの背景色
		CategoryPlot thisPlot = lastChart.getCategoryPlot();
		// The plot background fills the area inside the axes; the chart background set just before
		// covers the rest of the image.
		thisPlot.setBackgroundPaint(graphBackgroundPaint);
		// 半透明設定
		if (permeate) {
			thisPlot.setForegroundAlpha(0.5f);
		}
		// 水平線設定
		thisPlot.setRangeGridlinesVisible(true);
		// 垂直線の設定
		thisPlot.setDomainGridlinesVisible(true);

		thisPlot.setRangeGridlinePaint(gridlinePaint); // 水平線色
		thisPlot.setDomainGridlinePaint(gridlinePaint); // 垂直線色

		// One URL generator, prefixed with the control id, is shared by all datasets; it gives
		// item entities URL text, which writeHtml checks when choosing which entities become area
		// tags.
		StandardCategoryURLGenerator u1 = new StandardCategoryURLGenerator(getId());

		// チャートの横軸
		org.jfree.chart.axis.CategoryAxis categoryAxis = thisPlot.getDomainAxis();
		// 横軸項目表示の角度45°
		categoryAxis.setCategoryLabelPositions(CategoryLabelPositions.DOWN_45);

		// addRangeMarker without an index attaches markers to the primary range axis, so marker
		// values are read on the first dataset's scale, not on any secondary axis. HashMap
		// iteration leaves their drawing order unspecified.
		Iterator iterator = valueMarkerList.values().iterator();
		
		while (iterator.hasNext()) {
			ValueMarker valueMarker = (ValueMarker)iterator.next(); 
			thisPlot.addRangeMarker(valueMarker);
		}

		// Each dataset's own renderer is set at its index. For index 0 this replaces the renderer
		// ChartFactory created, so the styling below applies to the primary dataset too.
		for (int index = 0, size = datasetList.size(); index < size; index++) {
			verticalBarLineChartBaseDataset = (VerticalBarLineChartBaseDataset) datasetList.get(index);
			CategoryItemRenderer renderer = verticalBarLineChartBaseDataset.getRenderer();
			DefaultCategoryDataset categoryDataset = (DefaultCategoryDataset)verticalBarLineChartBaseDataset.getCategoryDataset();

			// クリック時のURL設定
			if (clickable) {
				// Only series 0 of each dataset gets the URL generator and, two lines down, the
				// dataset colour; further series keep the renderer's defaults.
				renderer.setSeriesItemURLGenerator(0, u1);
			}
			// バー色変更
			renderer.setSeriesPaint(0, verticalBarLineChartBaseDataset.getColor()); 
			// グラフ上部のラベル
			org.jfree.chart.labels.StandardCategoryItemLabelGenerator catgenerator =
				new org.jfree.chart.labels.StandardCategoryItemLabelGenerator();// 各バーの固定値
			renderer.setItemLabelGenerator(catgenerator);
			renderer.setItemLabelsVisible(itemLabelsVisible); // 値ラベルの表示設定

			// Bar renderers get a black outline and a maximum bar width of 0.05, which JFreeChart
			// reads as a fraction of the axis length, so no bar exceeds 5% of the plot width.
			if (verticalBarLineChartBaseDataset.getRenderer() instanceof BarRenderer) {
				// バーの輪郭
				((BarRenderer)renderer).setDrawBarOutline(true);
				((BarRenderer)renderer).setOutlinePaint(Color.BLACK);
				((BarRenderer)renderer).setMaxBarWidth(0.05);
			}

			thisPlot.setRenderer(index, renderer);
			
			// Dataset 0 was already attached by ChartFactory, so only later datasets are set on
			// the plot here.
			if (index != 0) {
				thisPlot.setDataset(index, categoryDataset);
				// FORWARD renders datasets in index order, so later datasets are painted over
				// earlier ones; setting it on every pass has the same effect as setting it once.
				thisPlot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
				// Dataset n is mapped to range axis n so that each secondary dataset scales on its
				// own. For example, with three datasets, indexes 1 and 2 each get a new axis while
				// 0 keeps the factory's axis.
				thisPlot.mapDatasetToRangeAxis(index, index);
				NumberAxis rangeAxis = new NumberAxis(verticalBarLineChartBaseDataset.getDatasetKey());
				// The axis starts hidden and is shown only when isAxis is true; even when hidden
				// it still sets the scale of its dataset.
				rangeAxis.setVisible(false);
				if (verticalBarLineChartBaseDataset.isRangeAxis()) {
					// With isRangeAxis, the axis is fixed from getRengeMin to getRengeMax instead
					// of auto-ranging to the data.
					rangeAxis.setRange(verticalBarLineChartBaseDataset.getRengeMin(), verticalBarLineChartBaseDataset.getRengeMax());
				}
				// 縦軸の数字スケール表示
				if (verticalBarLineChartBaseDataset.isAxis()) {
					rangeAxis.setVisible(true);
				}
				thisPlot.setRangeAxis(index, rangeAxis);
			} else {
				// ChartFactory's bar and line charts create a NumberAxis, so this cast holds; the
				// primary axis then follows the same hide, show and fixed-range rules as the
				// secondary axes.
				NumberAxis rangeAxis = (NumberAxis) thisPlot.getRangeAxis();
				rangeAxis.setVisible(false);
				if (verticalBarLineChartBaseDataset.isRangeAxis()) {
					rangeAxis.setRange(verticalBarLineChartBaseDataset.getRengeMin(), verticalBarLineChartBaseDataset.getRengeMax());
				}
				// 縦軸の数字スケール表示
				if (verticalBarLineChartBaseDataset.isAxis()) {
					rangeAxis.setVisible(true);
				}
			}
		}

		// セッション用の一時ディレクトリを作成します
		ChartUtils.createSessionTempDir(request);
		
		// Only a file name, not a path, comes from createFileName; it is joined to the session
		// temp directory further down.
		String temp = ChartUtils.createFileName(IMAGE_FILE_PREFIX);
		File imageFile = null;
		
        // The previous image of this control, if any, is deleted first; any exception during the
        // delete is logged and does not stop drawing.
        if (fileName != null && !(fileName.equals(""))) {
            imageFile = new File(ChartUtils.getSessionTempDir(request) + fileName);
            if (imageFile != null && imageFile.exists()) {
                  try {
                      imageFile.delete();
                  } catch (Exception e) {
                      Logger.error(e);
                  }
            }
        }

        try {
            // Session temp files are cleared by session id as well; an exception is only logged,
            // so a failed cleanup never prevents the new chart from being written.
            ChartUtils.removeSessionTempFiles(request.getSession().getId());
        } catch (Exception e) {
            Logger.error(e);
        }
        
        // 保存する画像の名前を指定します
		imageFile = new File(ChartUtils.getSessionTempDir(request) + temp);

        // Only the bare name is kept: writeHtml rebuilds the URL through
        // ChartUtils.createFilePath, and saveProperties stores this name in the ViewState.
        fileName = imageFile.getName();

		// saveChartAsPNG fills this new info object with entities for the drawn items (shape,
		// coordinates, tooltip and URL text), and writeHtml turns those into area tags.
		chartRenderingInfo = new ChartRenderingInfo(new StandardEntityCollection());
		
		// 画像の保存
		org.jfree.chart.ChartUtilities.saveChartAsPNG(imageFile, lastChart, width, height, chartRenderingInfo);
	}
    
    /**
     * loadProperties(フレームワーク)<BR>
     * フレームワーク管理下のオブジェクトを状態保存から復元します。(getter)
     * 
     * @param viewState ViewState
     */
    public void loadProperties(ViewState viewState) throws Exception {
        // Reads back exactly the keys written by saveProperties. Target, features, size,
        // clickable, permeate, item labels and value markers are not in the ViewState and keep
        // whatever this instance already holds.
        visible = viewState.getBoolean(VSKEY_VISIBLE);
        // new Color(int) ignores the alpha byte that getRGB stored, so restored colours are always
        // opaque.
        backgroundPaint = new Color(viewState.getInt(VSKEY_BACKGROUNDPAINT));
        graphBackgroundPaint = new Color(viewState.getInt(VSKEY_GRAPHBACKGROUNDPAINT));
        gridlinePaint = new Color(viewState.getInt(VSKEY_GRIDLINEPAINT));
        fileName = viewState.getString(VSKEY_FILENAME);
        // decode reverses the ChartUtils.encode done in saveProperties; the restored rendering
        // info and dataset list let writeHtml, and a later createChart, work without the caller
        // adding datasets again.
        chartRenderingInfo = (ChartRenderingInfo)ChartUtils.decode(viewState.getString(VSKEY_CHARTRENDERINGINFO));
        datasetList = (LinkedHashList) ChartUtils.decode(viewState.getString(VSKEY_DATASETLIST));
	}

    /**
     * saveProperties(フレームワーク)<BR>
     * フレームワーク管理下のオブジェクトを状態保存へ保存し復元に備えます。(setter)
     * 
     * @param viewState ViewState
     */
	public void saveProperties(ViewState viewState) throws Exception {
		// Keys and value forms must stay in step with loadProperties, because the two methods form
		// a round trip.
		viewState.setBoolean(VSKEY_VISIBLE, visible);
		viewState.setInt(VSKEY_BACKGROUNDPAINT, backgroundPaint.getRGB());
		viewState.setInt(VSKEY_GRAPHBACKGROUNDPAINT, graphBackgroundPaint.getRGB());
		viewState.setInt(VSKEY_GRIDLINEPAINT, gridlinePaint.getRGB());
		viewState.setString(VSKEY_FILENAME, fileName);
		viewState.setString(VSKEY_CHARTRENDERINGINFO, ChartUtils.encode(chartRenderingInfo));
		viewState.setString(VSKEY_DATASETLIST, ChartUtils.encode(datasetList));
	}
	
    /**
     * loadProperties(フレームワーク)<BR>
     * フレームワーク管理下のオブジェクトを復元に備えます。(setter)
     * 
     * @param requestParameters RequestParameters
     */
    public void loadProperties(RequestParameters requestParameters) throws Exception {
	}
	
    /**
     * createXML(フレームワーク)
     * フレームワーク管理下のオブジェクトのブラウザ描画データを生成します。
     * 
     * @param request HttpServletReques
     * @return ブラウザ描画データ
     * @exception Exception 全ての例外
     */
	public String createXML(HttpServletRequest request) throws Exception {
		// The markup from createTag is set as OUTER_HTML for the element named by the control id,
		// which is also the id writeHtml gives its outer div.
		XMLResponseCreator xml = new XMLResponseCreator(getId());
		xml.setTag(XMLResponseCreator.OUTER_HTML, createTag(request));
		return xml.createTag();
	}
    
    /**
     * createTag(フレームワーク)
     * フレームワーク管理下のオブジェクトのブラウザ描画データを生成します。
     * 
     * @param request HttpServletReques
     * @return ブラウザ描画データ
     * @exception Exception 全ての例外
     */
	public String createTag(HttpServletRequest request) throws Exception {
		// Passes this instance as the control, so writeHtml and getImageMapAreaTag read the same
		// object.
		return writeHtml(this.getId(), this, request); 
	}

    /**
     * writeHtml(フレームワーク)<BR>
     * フレームワーク管理下のオブジェクトを描画します。
     * 
     * @param id コントロールID
     * @param control Control
     * @param request HttpServletReques
     * @return ブラウザ描画データ
     */
	public String writeHtml(String id, Control control, HttpServletRequest request) throws Exception {
		// Most values come from the control argument, but getImageMapAreaTag reads clickable,
		// getId and datasetList from this instance; through createTag the two are the same object.
		VerticalBarLineChartImpl verticalBarLineChart = (VerticalBarLineChartImpl)control;
		StringBuffer buffer = new StringBuffer();
		buffer.append("<div");
		buffer.append(" id=\"");
		buffer.append(id);
		buffer.append("\">\n");
		buffer.append("<img border=\"0\"");
		buffer.append(" id=\"");
		buffer.append(id);
		buffer.append("_img\" ");
		// A hidden chart still gets its div, img and map, styled only with visibility:hidden, so
		// it keeps its space in the layout.
		if (!verticalBarLineChart.getVisible()) {
			buffer.append(" style=\"visibility:hidden ");
			buffer.append("\"");
		}
		// Width and height go through String.valueOf and nullToInt, so only positive values
		// produce an attribute. For example, width 700 gives width = "700", while width 0 omits it
		// and the browser uses the PNG's own size.
		if (Converter.nullToInt(String.valueOf((verticalBarLineChart).getWidth()), 0) > 0) {
			buffer.append("width = \"");
			buffer.append(verticalBarLineChart.getWidth());
			buffer.append("\" ");
		}
		if (Converter.nullToInt(String.valueOf((verticalBarLineChart).getHeight()), 0) > 0) {
			buffer.append("height = \"");
			buffer.append(verticalBarLineChart.getHeight());
			buffer.append("\" ");
		}
		buffer.append(" src=\"");
        // The src joins the servlet context path with the path ChartUtils.createFilePath builds
        // from the stored bare file name.
        buffer.append(request.getContextPath() + ChartUtils.createFilePath(request, verticalBarLineChart.getFileName()));
		buffer.append("\"");        
		// usemap refers to the map emitted below. For example, id chart1 gives img chart1_img and
		// map chart1_map.
		buffer.append(" usemap=\"#");
		buffer.append(id);
		buffer.append("_map\" ");
		buffer.append(">\n");

		buffer.append("<map id=\"");
		buffer.append(id);
		buffer.append("_map\" name=\"");
		buffer.append(id);
		buffer.append("_map\">\n");
		StringBuffer imageMap = new StringBuffer();
		if (verticalBarLineChart.getChartRenderingInfo() != null) {
			EntityCollection entityCollection = verticalBarLineChart.getChartRenderingInfo().getEntityCollection();
			if (entityCollection != null) {
				int count = entityCollection.getEntityCount();
				// Entities are walked from last to first. Browsers use the first matching area, so
				// items drawn later, which lie on top, win where shapes overlap.
				for (int i = count - 1; i >= 0; i--) {
					ChartEntity entity = entityCollection.getEntity(i);
					// Only entities with tooltip or URL text are passed on, each cast to
					// CategoryItemEntity. An empty tag, as returned when clickable is false, is
					// skipped, so no blank lines are added.
					if (entity.getToolTipText() != null || entity.getURLText() != null) {
						String tag = getImageMapAreaTag(verticalBarLineChart, (CategoryItemEntity)entity, request);
						if (tag.length() > 0) {
							imageMap.append(tag);
							imageMap.append(StringUtils.getLineSeparator()); 
						}
					}
				}
			}
		}
		buffer.append(imageMap.toString());
		buffer.append("</map>\n");
		buffer.append("</div>\n");
		return buffer.toString();
	}
	
    /**
     * イメージマップを作成します<BR>
     * 
     * @param verticalBarLineChart verticalBarLineChart
     * @param entity             エンティティ及びXY位置情報クラス
     * @param request            RequestParametersクラス
     * @return 作成したイメージマップ
     */
	public String getImageMapAreaTag(VerticalBarLineChartImpl verticalBarLineChart,
			CategoryItemEntity entity, HttpServletRequest request) {
        StringBuffer tag = new StringBuffer();
        String clickVal;
        // With clickable false nothing is appended and the empty string is returned.
        if (clickable) {
            tag.append("<area shape=\"" + entity.getShapeType() + "\"");
            tag.append(" coords=\"" + entity.getShapeCoords() + "\"");
            Object categoryObj = entity.getCategory();

            // The click value is the category's toString, or ChartMapUtil.getClick when the
            // category is a ChartMapUtil.
            clickVal = categoryObj.toString();
            if (categoryObj instanceof ChartMapUtil) {
                clickVal = ((ChartMapUtil) categoryObj).getClick();
            }
            String[] args = new String[2];
            // The postback receives two strings: what datasetList.keyOfIndex returns for the click
            // value, and the category's column index within the dataset.
            args[0] = String.valueOf(datasetList.keyOfIndex(clickVal));
            args[1] = String.valueOf(entity.getCategoryIndex());
            tag.append(" onclick=\"");

            // The window-opening script is used only when target and features are both non-empty.
            // If either is empty the click posts back instead, by Ajax when getAsync is true.
            if (Validator.isEmptyCheck(verticalBarLineChart.getTarget())
                    || Validator.isEmptyCheck(verticalBarLineChart.getFeatures())) {
            	if (verticalBarLineChart.getAsync()) {
            		ResponseSupport.appendAjaxPostBackScript(this.getId(), EVENT_CLICK, args, tag);
            	} else {
            		ResponseSupport.appendPostBackScript(this.getId(), EVENT_CLICK, args, tag);
            	}
            } else {
                ResponseSupport.appendOpenWinPostBackScript(this.getId(), EVENT_CLICK, args,
                		verticalBarLineChart.getTarget(), verticalBarLineChart.getFeatures(), tag, request);
            }
            tag.append("\"");
            // The cursor handlers change the style of the element with the control id, the outer
            // div, looked up through document.all.
            tag.append(" onmouseover=\"document.all('" + this.getId() + "').style.cursor='hand'\"");
            tag.append(" onmouseout=\"document.all('" + this.getId() + "').style.cursor='default'\"");
            tag.append("/>");
        }
		return tag.toString();
	}
    
    /**
     * 指定したフォーカスを取得します。
     * @return 常に null
     */
    public String[] getEnterOrderIds() {
        // The chart offers no enter-order ids.
        return null;
    }

    /**
     * 指定したフォーカスを取得します。
     * @return 常に null
     * */
    public String getFirstFocusId() {
        // The chart names no element to receive first focus.
        return null;
    }

    /**
     * コントロールがフォーカスできるか答えます。
     * @return コントロールがフォーカスできる場合は true、そうでない場合は false
     */
    public boolean isFocusabled() {	
        // The chart never takes focus.
        return false;
    }
}

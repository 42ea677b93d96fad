/*
 * Renders a single value as a horizontal bar PNG with JFreeChart and emits HTML that shows it with
 * an optional clickable image map. Setters configure the instance. createChart builds the chart,
 * writes the image into the session's temp directory, and records fileName and chartRenderingInfo.
 * writeHtml, reached through createTag or createXML, reads those two fields to build the img and
 * map tags, so createChart must run first for current output. saveProperties and loadProperties
 * carry visibility, the four colours, file name, rendering info and value across requests through
 * ViewState; the other properties are not stored there and keep whatever this instance holds.
 */
package jp.co.meltenor.bluedog.ui.control;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import jp.co.meltenor.bluedog.chart.ChartUtils;
import jp.co.meltenor.bluedog.logging.Logger;
import jp.co.meltenor.bluedog.util.Converter;
import jp.co.meltenor.bluedog.util.Validator;
import jp.co.meltenor.bluedog.util.chartutil.ChartColor;
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.RequestParameters;
import jp.co.meltenor.bluedog.webapp.ViewState;
import jp.co.meltenor.bluedog.webapp.processor.ResponseSupport;
import jp.co.meltenor.bluedog.webapp.processor.XMLResponseCreator;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.entity.StandardEntityCollection;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.urls.StandardCategoryURLGenerator;
import org.jfree.data.Range;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.RectangleInsets;
import org.jfree.util.StringUtils;

/**
 * A horizontal bar chart.
 * Since is set to simple bar graph by single.<br>
 * It is disabled in polyline and other graphics.<br>
 */
public class HorizontalBarChartImpl
    extends Control
    implements HorizontalBarChart

{
    /**
     * Returns class version information.
     * Returns "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $".
     * 
     * @return  A class version info.
     */
    public static String getVersion()
    {
        return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
    }
    
    /** プレフィックス文字列. */
    public static final String IMAGE_FILE_PREFIX = "horizontalBarChart";
    
    /** クリックイベントが発生したことを示す値. */
    public static final String EVENT_CLICK = "click";
    
    /**
     * コントロールとアクションクラスのインタラクション処理を設定します.
     * @param actionEvent アクションクラス側から渡される値
     * @throws Exception インタラクション処理中にスローされた例外
     */
    public void setActionEvent(ActionEvent actionEvent)
        throws Exception
    {
    
    }
    
    /**
     * このチャートの複製を返します.
     * 
     * @return このインスタンスの複製
     * @exception CloneNotSupportedException このメソッドが実装されていない場合、またはこのインスタンスの複製で例外が発生した場合
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        // Delegates entirely to Control.clone; no field of this class gets separate handling here.
        return super.clone();
    }
    
    /** 表示・非表示 設定フラグ. */
    private static final String VSKEY_VISIBLE = HorizontalBarChartImpl.class.getName() + ".visible";
    
    /** 背景色(バー全体の表示領域の色). */
    private static final String VSKEY_BACKGROUNDPAINT = HorizontalBarChartImpl.class.getName() + ".backgroundPaint";
    
    /** 背景色(バー以外のグラフの色). */
    private static final String VSKEY_GRAPHBACKGROUNDPAINT = HorizontalBarChartImpl.class.getName() + ".graphBackgroundPaint";
    
    /** グラフの色(グラフ色などの描画色). */
    private static final String VSKEY_GRAPHPAINT = HorizontalBarChartImpl.class.getName() + ".graphPaint";
    
    /** グリッド線の色. */
    private static final String VSKEY_GRIDLINEPAINT = HorizontalBarChartImpl.class.getName() + ".gridlinePaint";
    
    /** イメージ名. */
    private static final String VSKEY_FILENAME = HorizontalBarChartImpl.class.getName() + ".fileName";
    
    /** このグラフに関するリンクやツールチップ等の情報. */
    private static final String VSKEY_CHARTRENDERINGINFO = HorizontalBarChartImpl.class.getName() + ".chartRenderingInfo";
    
    /** データ. */
    private static final String VSKEY_VALUE = HorizontalBarChartImpl.class.getName() + ".value";
    
    /**
     * グラフのデータ表示文字のデフォルトサイズです.
     */
    private static final int ITEM_LABEL_FONT_SIZE = 15;

    /**
     * 表示領域の最大値からの余裕幅のデフォルト値.
     */
    private static final int DEFAULT_RANGEABOUTMAXVALUE = 100;
    
    /**
     * 表示領域の最大値からの余裕幅 の値範囲.
     */
    private static final int MAX_RANGEABOUTMAXVALUE = 100000000;

    
    // プロパティ値宣言
    
    /** 表示・非表示 設定フラグ. */
    private boolean visible = true;
    
    /** リンク先のtarget名. */
    private String target = null;

    /** リンク先のFeatures名. */
    private String features = null;
    
    /** イメージの幅. */
    private int width = 500;

    /** イメージの高さ. */
    private int height = 80;
    
    /** バーのクリック有無. */
    private boolean clickable = false;
    
    /** 背景色(バー全体の表示領域の色). */
    private Color backgroundPaint = new Color(0xb8, 0xb7, 0xd7);
    
    /** 背景色(バー以外のグラフの色). */
    private Color graphBackgroundPaint = new Color(0xAA, 0xAA, 0xAA);
    
    /** グラフの色(グラフ色などの描画色). */
    private Color graphPaint = ChartColor.ROYALBLUE;
    
    /** グリッド線の色. */
    private Color gridlinePaint = new Color(0x00, 0x00, 0x00);
    
    /** 透過使用有無. */
    private boolean permeate = false;
    
    /** 表示領域の最大値からの余裕幅. */
    private double rangeAboutMaxValue = DEFAULT_RANGEABOUTMAXVALUE;

    /** データ. */
    private double value = 0;

    /** イメージ名. */
    private String fileName = "";

    /** このグラフに関するリンクやツールチップ等の情報. */
    private ChartRenderingInfo chartRenderingInfo = null;

    /**
     * デフォルトコンストラクタ.
     */
    public HorizontalBarChartImpl()
    {
    }
    
    /**
     * 表示・非表示を設定します.
     * @param visible 表示・非表示フラグ
     */
    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }
    
    /**
     * 表示・非表示を返します.
     * @return 表示・非表示
     */
    public boolean getVisible()
    {
        return visible;
    }
    
    /**
     * リンク先のtarget名を設定します.
     * @param target リンク先のtarget名
     */
    public void setTarget(String target)
    {
        this.target = target;
    }

    /**
     * リンク先のtarget名を返します.
     * @return リンク先のtarget名
     */
    public String getTarget()
    {
        return target;
    }

    /**
     * リンク先のfeatures名を設定します.
     * windowの表示形式を指定することが出来ます.
     * @param features リンク先のfeatures名
     */
    public void setFeatures(String features)
    {
        this.features = features;
    }

    /**
     * リンク先のfeatures名を返します.
     * @return リンク先のfeatures名
     */
    public String getFeatures()
    {
        return features;
    }
    
    /**
     * 画像の幅を設定します.
     * @param width 画像の幅
     */
    public void setWidth(int width)
    {
        this.width = width;
    }
    
    /**
     * 画像の幅を返します.
     * @return 画像の幅
     */
    public int getWidth()
    {
        return width;
    }
    
    /**
     * 画像の高さを設定します.
     * @param height 画像の高さ
     */
    public void setHeight(int height)
    {
        this.height = height;
    }

    /**
     * 画像の高さを返します.
     * @return 画像の高さ
     */
    public int getHeight()
    {
        return height;
    }
    
    /**
     * バーのクリック有無を設定します.
     * @param clickable バーのクリック有無
     */
    public void setClickable(boolean clickable)
    {
        this.clickable = clickable;
    }

    /**
     * バーのクリック有無を返します.
     * @return バーのクリック有無
     */
    public boolean getClickable()
    {
        return clickable;
    }

    /**
     * 背景色(バー全体の表示領域の色)を設定します.
     * @param backgroundPaint 背景色(バー全体の表示領域の色)
     */
    public void setBackgroundPaint(Color backgroundPaint)
    {
        this.backgroundPaint = backgroundPaint;
    }
    
    /**
     * 背景色(バー全体の表示領域の色)を返します.
     * @return 背景色(バー全体の表示領域の色)
     */
    public Color getBackgroundPaint()
    {
        return backgroundPaint;
    }
    
    /**
     * 背景色(バー以外のグラフの色)を設定します.
     * @param graphBackgroundPaint 背景色(バー以外のグラフの色)
     */
    public void setGraphBackgroundPaint(Color graphBackgroundPaint)
    {
        this.graphBackgroundPaint = graphBackgroundPaint;
    }
    
    /**
     * 背景色(バー以外のグラフの色)を返します.
     * @return 背景色(バー以外のグラフの色)
     */
    public Color getGraphBackgroundPaint()
    {
        return graphBackgroundPaint;
    }
    
    /**
     * グラフの色(グラフ色などの描画色)を設定します.
     * @param graphPaint グラフの色(グラフ色などの描画色)
     */
    public void setGraphPaint(Color graphPaint)
    {
        this.graphPaint = graphPaint;
    }
    
    /**
     * グラフの色(グラフ色などの描画色)を返します.
     * @return グラフの色(グラフ色などの描画色)
     */
    public Color getGraphPaint()
    {
        return graphPaint;
    }
    
    /**
     * グリッド線の色を設定します.
     * @param gridlinePaint グリッド線の色
     */
    public void setGridlinePaint(Color gridlinePaint)
    {
        this.gridlinePaint = gridlinePaint;
    }
    
    /**
     * グリッド線の色を返します.
     * @return グリッド線の色
     */
    public Color getGridlinePaint()
    {
        return gridlinePaint;
    }
    
    /**
     * 透過使用有無を取得します.
     * @return 透過使用有無
     */
    public boolean getPermeate()
    {
        return permeate;
    }

    /**
     * 透過使用有無を設定します.
     * @param permeate 透過使用有無
     */
    public void setPermeate(boolean permeate)
    {
        this.permeate = permeate;
    }
    
    /**
     * 表示領域の最大値からの余裕幅を設定します.
     * @param rangeAboutMaxValue 表示領域の最大値からの余裕幅
     */
    public void setRangeAboutMaxValue(double rangeAboutMaxValue)
    {
        // No range check happens here; createChart rejects values above 100000000 and turns zero
        // or negative values into 100.
        this.rangeAboutMaxValue = rangeAboutMaxValue;
    }
    
    /**
     * 表示領域の最大値からの余裕幅を返します.
     * @return 表示領域の最大値からの余裕幅
     */
    public double getRangeAboutMaxValue()
    {
        return rangeAboutMaxValue;
    }
    
    /**
     * データを設定します.
     * @param value データ
     */
    public void setValue(double value)
    {
        this.value = value;
    }
    
    /**
     * データを返します.
     * @return データ
     */
    public double getValue()
    {
        return value;
    }
    
    /**
     * イメージ名を返します.
     * 
     * @return イメージ名
     */
    public String getFileName()
    {
        // Holds only the image's file name, not a path; it stays empty until createChart runs or
        // loadProperties restores it.
        return fileName;
    }

    /**
     * このグラフに関するリンクやツールチップ等の情報を返します.
     * 
     * @return このグラフに関するリンクやツールチップ等の情報
     */
    public ChartRenderingInfo getChartRenderingInfo()
    {
        return chartRenderingInfo;
    }

    /**
     * 画像ファイルを作成します.
     * 
     * @param request  HttpServletRequest request
     * @exception IOException 入出力エラーが発生した場合
     */
    public void createChart(HttpServletRequest request)
        throws IOException
    {
        // ▼▼▼▼▼棒グラフ描画▼▼▼▼▼

        DefaultCategoryDataset dataSet = new DefaultCategoryDataset();
        // Uses empty row and column keys, so the dataset has exactly one series (index 0) and one
        // category; the series-0 URL generator and paint set below depend on that.
        dataSet.addValue(value, "", "");

        // Title and both axis labels are empty. Legend is off, tooltips are on and URLs are off.
        // Tooltips make the bar entity carry tooltip text, which writeHtml checks; URLs are
        // attached below only when clickable.
        JFreeChart chart = ChartFactory.createBarChart("", "", "", dataSet, PlotOrientation.HORIZONTAL, false, true, false);

        chart.setBackgroundPaint(this.backgroundPaint);

        // X軸座標描画範囲設定
        CategoryPlot plot = chart.getCategoryPlot();
        // The right-hand axis offset grows with the digit count of the whole-number part of
        // rangeAboutMaxValue: 100 gives "100", 3 digits, 6 + 3*2 = 12; 100000000 gives 9 digits,
        // 24. It is computed before the value is checked and defaulted below, so -5 gives "-5",
        // length 2, offset 10, not the offset for the default 100.
        plot.setAxisOffset(new RectangleInsets(0, 0, 0, (6 + String.valueOf((long) this.rangeAboutMaxValue).length() * 2)));

        // リンク用
        CategoryItemRenderer itemRenderer = plot.getRenderer();
        // The URL prefix is the control id. Giving series 0 a URL generator makes the bar entity
        // carry URL text, so writeHtml keeps it even though the onclick built in
        // getImageMapAreaTag does not use that text.
        StandardCategoryURLGenerator url = new StandardCategoryURLGenerator(getId());
        if (clickable)
        {
            itemRenderer.setSeriesItemURLGenerator(0, url);
        }

        // 棒が表示される領域の色指定
        plot.setBackgroundPaint(this.graphBackgroundPaint);

        // When permeate is set, the plot's foreground is drawn at half opacity.
        if (this.permeate)
        {
            plot.setForegroundAlpha(0.5f);
        }

        // 目盛線の色指定
        plot.setRangeGridlinePaint(this.gridlinePaint);

        // The cast relies on createBarChart supplying a BarRenderer; it is the same renderer
        // object fetched as itemRenderer above.
        BarRenderer renderer = (BarRenderer) plot.getRenderer();

        // 棒グラフの表示色を指定
        renderer.setSeriesPaint(0, this.graphPaint);

        // 棒グラフの太線を消去したい場合
        renderer.setDrawBarOutline(false);

        // データ表示を行う場合
        Font font = new Font("Default", Font.PLAIN, ITEM_LABEL_FONT_SIZE);
        // Item labels use a plain "Default" logical font at size 15.
        renderer.setItemLabelFont(font);

        // 軸の値を選択する場合
        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        // Values above 100000000 abort chart creation with IllegalArgumentException before any
        // file is touched. Zero or negative values overwrite the field with 100, so
        // getRangeAboutMaxValue returns 100 afterwards.
        if (this.rangeAboutMaxValue > MAX_RANGEABOUTMAXVALUE)
        {
            throw new IllegalArgumentException("The maximum value of the display area is outside the rangemax. "
                + "size[" + MAX_RANGEABOUTMAXVALUE + "]");
        }
        if (this.rangeAboutMaxValue <= 0)
        {
            this.rangeAboutMaxValue = DEFAULT_RANGEABOUTMAXVALUE;
        }
        // The value axis is fixed at 0 to rangeAboutMaxValue instead of auto-ranging, so a value
        // of 50 with the default 100 fills half the width.
        rangeAxis.setRange(new Range(0., this.rangeAboutMaxValue));

        // ★★★棒グラフ出力★★★

        // リクエスト毎のセッションIDディレクトリを作成する
        ChartUtils.createSessionTempDir(request);

        File file = null;

        // ファイル名を生成
        String id = ChartUtils.createFileName(IMAGE_FILE_PREFIX);

        // 画像が存在する場合は削除します
        if (fileName != null && !fileName.equals(""))
        {
            // The path is built by plain string concatenation, so getSessionTempDir's result is
            // used as a prefix for the bare file name.
            file = new File(ChartUtils.getSessionTempDir(request) + fileName);

            if (file != null && file.exists())
            {
                try
                {
                    // Whether the deletion succeeded is not checked; any exception is logged and
                    // rendering continues.
                    file.delete();

                }
                catch (Exception e)
                {
                    // 画像の削除ができない場合でも処理は継続させる
                    Logger.error(e);
                }
            }
        }

        // セッションに紐づくファイルを削除する
        try
        {
            // Clears the other files tied to this session id; failures are logged and do not stop
            // the new image from being written.
            ChartUtils.removeSessionTempFiles(request.getSession().getId());

        }
        catch (Exception e)
        {
            // 画像の削除ができない場合でも処理は継続させる
            Logger.error(e);
        }

        // The new image goes into the same session temp directory under the generated name.
        file = new File(ChartUtils.getSessionTempDir(request) + id);

        // 画像名を設定
        fileName = file.getName();

        // A fresh StandardEntityCollection collects each drawn entity with its shape and
        // coordinates while the PNG is written; writeHtml later turns these into area tags.
        chartRenderingInfo = new ChartRenderingInfo(new StandardEntityCollection());
        // The image is written at exactly width by height pixels. An IOException here propagates
        // after fileName already points to the new name.
        ChartUtilities.saveChartAsPNG(file, chart, this.width, this.height, chartRenderingInfo);

    }

    /**
     * Viewステートからプロパティ値を読み込みます.
     * @param viewState Viewステート
     * @throws Exception プロパティの読み込み中にスローされた例外
     */
    public void loadProperties(ViewState viewState)
        throws Exception
    {
        // Reads the same keys that saveProperties writes, so the two methods must change together.
        this.visible = viewState.getBoolean(VSKEY_VISIBLE);
        // new Color(int) treats the stored int as opaque RGB, so any alpha in the colour saved
        // through getRGB is not restored.
        this.backgroundPaint = new Color(viewState.getInt(VSKEY_BACKGROUNDPAINT));
        this.graphBackgroundPaint = new Color(viewState.getInt(VSKEY_GRAPHBACKGROUNDPAINT));
        this.graphPaint = new Color(viewState.getInt(VSKEY_GRAPHPAINT));
        this.gridlinePaint = new Color(viewState.getInt(VSKEY_GRIDLINEPAINT));
        this.fileName = viewState.getString(VSKEY_FILENAME);
        // Restoring the rendering info lets writeHtml rebuild the image map on a later request
        // without drawing the chart again.
        this.chartRenderingInfo = (ChartRenderingInfo) ChartUtils.decode(viewState.getString(VSKEY_CHARTRENDERINGINFO));
        this.value = viewState.getDouble(VSKEY_VALUE);
    }
    
    /**
     * プロパティ値をViewステートに保存します.
     * @param viewState 保存先Viewステート
     * @throws Exception プロパティの保存中にスローされた例外
     */
    public void saveProperties(ViewState viewState)
        throws Exception
    {
        // Only these eight properties go into the view state. Width, height, clickable, target,
        // features, permeate and rangeAboutMaxValue are not stored.
        viewState.setBoolean(VSKEY_VISIBLE, this.visible);
        viewState.setInt(VSKEY_BACKGROUNDPAINT, this.backgroundPaint.getRGB());
        viewState.setInt(VSKEY_GRAPHBACKGROUNDPAINT, this.graphBackgroundPaint.getRGB());
        viewState.setInt(VSKEY_GRAPHPAINT, this.graphPaint.getRGB());
        viewState.setInt(VSKEY_GRIDLINEPAINT, this.gridlinePaint.getRGB());
        viewState.setString(VSKEY_FILENAME, this.fileName);
        // Stores the rendering info as a string through ChartUtils.encode; loadProperties casts
        // the decoded object back to ChartRenderingInfo.
        viewState.setString(VSKEY_CHARTRENDERINGINFO, ChartUtils.encode(this.chartRenderingInfo));
        viewState.setDouble(VSKEY_VALUE, this.value);
    }
    
    /**
     * リクエストパラメータからプロパティ値を読み込みます.
     * @param request リクエストパラメータ
     * @throws Exception プロパティの読み込み中にスローされた例外
     */
    public void loadProperties(RequestParameters request)
        throws Exception
    {
        
    }
    
    /**
     * このコントロールのレスポンスXMLを生成します.
     * @param  request  サーブレットリクエスト
     * @return  レスポンスデータ
     * @throws Exception 例外処理
     */
     public String createXML(HttpServletRequest request)
        throws Exception
    {
        // Wraps the full div markup as the OUTER_HTML content addressed by this control's id, so
        // the client replaces the whole element.
        XMLResponseCreator xml = new XMLResponseCreator(this.getId());
        xml.setTag(XMLResponseCreator.OUTER_HTML, createTag(request));

        return xml.createTag();
    }
    
    /**
     * このコントロールのHTMLタグを作成します.
     * @throws Exception 例外処理
     * @param  request  HttpServletRequest
     * @return  タグ生成データ
     */
    public String createTag(HttpServletRequest request)
        throws Exception
    {
        // Passes this instance as both the id source and the control, so writeHtml reads this
        // chart's own properties.
        return writeHtml(this.getId(), this, request);
    }
    
    /**
     * writeHtmlメソッドです.
     * @param id コントロールID
     * @param control HorizontalBarChartImplインスタンス
     * @param request サーブレットリクエスト
     * @throws Exception プロパティの動的HTML記述中にスローされた例外
     * @return 生成されたHTML
     */
    public String writeHtml(String id, Control control, HttpServletRequest request)
        throws Exception
    {
        // The control must be a HorizontalBarChartImpl; any other Control fails here with
        // ClassCastException.
        HorizontalBarChartImpl chart = (HorizontalBarChartImpl) control;

        StringBuffer out = new StringBuffer();

        out.append("<div");
        out.append(" id=\"");
        out.append(id);
        out.append("\">\n");

        out.append("<img border=\"0\"");

        out.append(" id=\"");
        out.append(id);
        out.append("_img\" ");

        // 値の設定(visible)
        if (!chart.getVisible())
        {
            // visibility:hidden keeps the image's layout space, unlike display:none.
            out.append(" style=\"visibility:hidden \"");
        }

        // 値の設定（width）
        if (Converter.nullToInt(String.valueOf(chart.getWidth()), 0) > 0)
        {
            // Reached only when Converter.nullToInt, with fallback 0, yields a positive width;
            // otherwise no width attribute is written and the browser uses the image's own size.
            out.append("width = \"");
            out.append(chart.getWidth());
            out.append("\" ");
        }

        // 値の設定（height）
        if (Converter.nullToInt(String.valueOf(chart.getHeight()), 0) > 0)
        {
            // Same rule as width: a zero or negative height leaves the attribute out.
            out.append("height = \"");
            out.append(chart.getHeight());
            out.append("\" ");
        }

        // ★★★出力★★★
        out.append(" src=\"");
        // The src is the context path plus the path ChartUtils.createFilePath gives for the stored
        // file name, so it points at the image createChart last wrote.
        out.append(request.getContextPath() + ChartUtils.createFilePath(request, chart.getFileName()));
        out.append("\"");

        // 値の設定（useMap）
        out.append(" usemap=\"#");
        // Links the img to the map named id + "_map" written just below.
        out.append(id);
        out.append("_map\" ");

        out.append(">\n");

        out.append("<map id=\"");
        out.append(id);
        out.append("_map\" name=\"");
        out.append(id);
        out.append("_map\">\n");

        // タグ生成方法を独自で定義(クリックイベント)

        StringBuffer sb = new StringBuffer();

        if (chart.getChartRenderingInfo() != null)
        {
            EntityCollection entities = chart.getChartRenderingInfo().getEntityCollection();

            if (entities != null)
            {
                int count = entities.getEntityCount();

                // Walks the entities from last to first. Where areas overlap, an image map gives
                // the click to the earliest matching area, so later-added entities such as the bar
                // come before the ones beneath them.
                for (int i = count - 1; i >= 0; i--)
                {
                    ChartEntity entity = entities.getEntity(i);

                    // Entities with neither tooltip nor URL text get no area.
                    if ((entity.getToolTipText() != null) || (entity.getURLText() != null))
                    {
                        // getImageMapAreaTag returns an empty string unless clickable, so a
                        // non-clickable chart produces an empty map element.
                        String area = this.getImageMapAreaTag(chart, entity, request);
                        if (area.length() > 0)
                        {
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
     * イメージマップのエリアを生成します.
     * @param chart HorizontalBarChartImplチャート
     * @param info ChartEntityクラス
     * @param request サーブレットリクエスト
     * @return イメージマップタグ
     */
    public String getImageMapAreaTag(HorizontalBarChartImpl chart, ChartEntity info, HttpServletRequest request)
    {

        StringBuffer tag = new StringBuffer();

        // clickable is read from this instance, while target, features and async are read from
        // chart; they agree whenever createTag passes this.
        if (clickable)
        {
            
            // Shape type and coords come straight from the JFreeChart entity, so the area matches
            // the pixel geometry of the saved PNG.
            tag.append("<area shape=\"" + info.getShapeType() + "\"");
            
            // JFreeChartにより生成されたcoordsをそのまま使用
            tag.append(" coords=\"" + info.getShapeCoords() + "\"");

            // 引数の編集
            String clickVal = "0" + "', '0";
            // The postback argument is the same fixed string for every area; it does not depend on
            // which entity was clicked.
            String[] args =
            {
                clickVal
            };

            tag.append(" onclick=\"");

            // If either target or features is empty, the click posts back within the page, using
            // Ajax when async is set. Only when both are non-empty does the click open a window
            // with them.
            if (Validator.isEmptyCheck(chart.getTarget()) || Validator.isEmptyCheck(chart.getFeatures()))
            {
                if (chart.getAsync())
                {
                    ResponseSupport.appendAjaxPostBackScript(this.getId(), EVENT_CLICK, args, tag);
                }
                else
                {
                    ResponseSupport.appendPostBackScript(this.getId(), EVENT_CLICK, args, tag);
                }

            }
            else
            {
                // The request is passed only to this window-opening variant.
                ResponseSupport.appendOpenWinPostBackScript(this.getId(), EVENT_CLICK, args, chart.getTarget(), chart.getFeatures(), tag,
                    request);
            }

            tag.append("\"");

            // The cursor change targets the element whose id is the control id, which is the outer
            // div, and uses document.all.
            tag.append(" onmouseover=\"document.all('").append(getId()).append("').style.cursor='hand'\"");
            tag.append(" onmouseout=\"document.all('").append(getId()).append("').style.cursor='default'\"");
            // The area is closed as an empty element, with the onclick attribute already quoted
            // above.
            tag.append("/>");
        }
        return tag.toString();

    }
    
    /**
     * 入力順のIDを返します.
     * @return 常にnullを返す。
     */
    public String[] getEnterOrderIds()
    {
        // Returns null: the chart adds no ids to the input order.
        return null;
    }

    /**
     * 最初にフォーカスするIDを返します.
     * @return 常にnullを返す。
     */
    public String getFirstFocusId()
    {
        return null;
    }
    
    /**
     * フォーカス可否を返します.
     * @return 常にfalseを返す。
     */
    public boolean isFocusabled()
    {
        // Never focusable, which matches the null results of the two methods above.
        return false;
    }

}

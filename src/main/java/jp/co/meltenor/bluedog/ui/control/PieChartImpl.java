/*
 * Draws the added datasets as a JFreeChart multiple-pie chart, saves it as a PNG in the session's
 * temporary directory, and then builds an img tag plus an image map whose area tags post a "click"
 * event back to the page. createChart must run after addDataset and before createTag or createXML,
 * because it sets fileName and chartRenderingInfo, which writeHtml reads. saveProperties and
 * loadProperties carry the visibility flag, both colours, the file name, the rendering info and
 * the dataset list between requests as ViewState entries. The size, click, popup, transparency and
 * label settings are not stored there.
 */
package jp.co.meltenor.bluedog.ui.control;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;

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
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.entity.PieSectionEntity;
import org.jfree.chart.entity.StandardEntityCollection;
import org.jfree.chart.labels.StandardPieItemLabelGenerator;
import org.jfree.chart.plot.MultiplePiePlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.util.StringUtils;
import org.jfree.util.TableOrder;

/**
 * PieChart用の実装クラス です。
 *
 * @version $Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
 */
public class PieChartImpl extends Control implements PieChart
{
	/**
	 * 画像ファイル名の接頭辞
	 */
	public static final String IMAGE_FILE_PREFIX = "pieChart";

	/**
	 * PieChartのイベントキー(onclick)
	 */
	public static final String EVENT_CLICK = "click";

	/**
	 * 表示/非表示取得のレスポンスファイルキー
	 */
	private static final String		VSKEY_VISIBLE = PieChartImpl.class.getName() + ".visible";

	/**
	 * BackgroundPaint色のレスポンスファイルキー
	 */
	private static final String		VSKEY_BACKGROUNDPAINT = PieChartImpl.class.getName() + ".backgroundPaint";

	/**
	 * GraphBackgroundPaint色のレスポンスファイルキー
	 */
	private static final String		VSKEY_GRAPHBACKGROUNDPAINT = PieChartImpl.class.getName() + ".graphBackgroundPaint";

	/**
	 * ファイル名のレスポンスファイルキー
	 */
	private static final String		VSKEY_FILENAME = PieChartImpl.class.getName() + ".fileName";

	/**
	 * ImageMapで使用するchartRenderingInfoクラスのレスポンスファイルキー
	 */
	private static final String		VSKEY_CHARTRENDERINGINFO = PieChartImpl.class.getName() + ".chartRenderingInfo";

	/**
	 * ValueObjectの配列作成用のデータセットクラスのレスポンスファイルキー
	 */
	private static final String 	VSKEY_DATASETLIST = PieChartImpl.class.getName() + ".datasetList";

    private boolean					visible				= true;							// 表示/非表示()   デフォルトは表示
    private String					target				= null;							// ポップアップウィンドウで表示する場合のターゲット(デフォルトはnull)
    private String					features			= null;							// ポップアップウィンドウで表示する場合のプロパティ(デフォルトはnull)
	private int						width				= 700;							// 画像サイズ:width	  デフォルトは700
	private int						height				= 450;							// 画像サイズ:height  デフォルトは450
	private boolean					clickable			= false;						// クリックイベントの有無をセット
	/**
	 * Both colours are saved as getRGB() ints and rebuilt with new Color(int), so any alpha is
	 * lost after a load and the reloaded colour is opaque.
	 */
	private Color					backgroundPaint 	= new Color( 184, 183, 215 );	// Chartの背景色
	private Color					graphBackgroundPaint = new Color( 170,170,170 );	// Graphの背景色
    private boolean					permeate			      = false;					// 半透明で描画するか否か
    private boolean					itemLabelsVisible         = true;					// ラベルの表示/非表示
    
    /**
     * Stays empty until createChart runs. The next createChart deletes the file under this name
     * before it writes a new one.
     */
    private String		 			fileName		 	= "";							// 画像ファイル名(private保持でOK)
    /**
     * Stays null until createChart runs, and writeHtml then emits an empty map. It holds the
     * section entities that were collected while the PNG was written.
     */
    private ChartRenderingInfo		chartRenderingInfo	= null;							// ImageMapで使用するchartRenderingInfoクラス
    /**
     * Keyed by dataset key. Insertion order fixes each dataset's section index, which createChart
     * uses for explode and section paint.
     */
    private LinkedHashList			datasetList 		= new LinkedHashList();			// ValueObjectの配列作成用のデータセットクラス

	/**
	 * バージョン情報をログに出力するためのメソッドです。
	 * @return String バージョン情報
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	/**
	 * Click events change no state here, so this method is left empty.
	 */
	public void setActionEvent(ActionEvent actionEvent) throws Exception
	{
		// 特になし。
	}

	/**
	 * オブジェクトの複製を行います。
	 * @throws CloneNotSupportedException
	 * @return Object 複製されたインスタンス。
	 */
	public Object clone() throws CloneNotSupportedException
	{
		PieChartImpl obj = (PieChartImpl)super.clone();
		// Gives the copy its own empty list, so the copy and the original never add to or clear
		// the same datasets.
		obj.datasetList = new LinkedHashList();

		return obj;
	}

	/**
	 * 表示/非表示を取得します。
	 * @return boolean 表示/非表示
	 */
	public boolean getVisible()
	{
		return visible;
	}
		
	/**
	 * 表示/非表示を設定します。
	 * @param value boolean 表示/非表示
	 */
	public void setVisible(boolean value)
	{
		visible = value;
	}

	/**
	 * ポップアップ画面でファイルを表示するためのターゲットを取得します。
	 * 例) "_blank"、"_self" など
	 * @return String ポップアップフレーム名
	 */
	public String getTarget()
	{
		return target;
	}

	/**
	 * ポップアップ画面でファイルを表示するためのターゲットを設定します。
	 * 例) "_blank"、"_self" など
	 * @param value String ポップアップフレーム名
	 */
	public void setTarget(String value)
	{
		target = value;
	}

	/**
	 * ポップアップ画面でファイルを表示するためのプロパティを取得します。
	 * 例) "height=500,width=500,menubar=no,toolbar=no,resizable=no"、"fullscreen" など
	 * @return String 設定されたプロパティ
	 */
	public String getFeatures()
	{
		return features;
	}

	/**
	 * ポップアップ画面でファイルを表示するためのプロパティを設定します。
	 * 例) "height=500,width=500,menubar=no,toolbar=no,resizable=no"、"fullscreen" など
	 * @param features String 設定するプロパティ
	 */
	public void setFeatures(String features)
	{
		this.features = features;
	}

	/**
	 * 表示する画像の幅を取得します。デフォルトは700です。
	 * @return int 画像サイズ:width
	 */
	public int getWidth()
	{
		return width;
	}
		
	/**
	 * 表示する画像の幅を設定します。デフォルトは700です。
	 * @param value int 画像サイズ:width
	 */
	public void setWidth(int value)
	{
		width = value;
	}

	/**
	 * 表示する画像の高さを取得します。デフォルトは450です。
	 * @return int 画像サイズ:height
	 */
	public int getHeight()
	{
		return height;
	}
		
	/**
	 * 表示する画像の高さを設定します。デフォルトは450です。
	 * @param value int 画像サイズ:height
	 */
	public void setHeight(int value)
	{
		height = value;
	}

	/**
	 * クリックの有無を取得します。
	 * @return boolean クリックの有無
	 */
	public boolean getClickable()
	{
		return clickable;
	}
		
	/**
	 * クリックの有無を設定します。
	 * @param value boolean クリックの有無
	 */
	public void setClickable(boolean value)
	{
		clickable = value;
	}

	/**
	 * チャート背景を取得します。
	 * @return Color チャート背景
	 */
	public Color getBackgroundPaint()
	{
		return backgroundPaint;
	}
		
	/**
	 * チャート背景を設定します。
	 * @param value Color チャート背景
	 */
	public void setBackgroundPaint(Color value)
	{
		backgroundPaint = value;
	}

	/**
	 * グラフ背景を取得します。
	 * @return Color グラフ背景
	 */
	public Color getGraphBackgroundPaint()
	{
		return graphBackgroundPaint;
	}
		
	/**
	 * グラフ背景を設定します。
	 * @param value Color グラフ背景
	 */
	public void setGraphBackgroundPaint(Color value)
	{
		graphBackgroundPaint = value;
	}

	/**
	 * 半透明になるかを取得します。半透明にするとグラフはすべて半透明効果が適用されます。個別では設定できません
	 * @return boolean 半透明設定
	 */
	public boolean getPermeate()
	{
		return permeate;
	}
		
	/**
	 * 半透明になるかを設定します。半透明にするとグラフはすべて半透明効果が適用されます。個別では設定できません
	 * @param permeate boolean 半透明設定
	 */
	public void setPermeate(boolean permeate)
	{
		this.permeate = permeate;
	}

	/**
     * ラベルの表示/非表示を取得します。
     * @return itemLabelsVisible ラベルの表示/非表示
     */
    public boolean getItemLabelsVisible()
    {
		return itemLabelsVisible;
	}
		
	/**
	 * ラベルの表示/非表示を設定します。
	 * @param itemLabelsVisible ラベルの表示/非表示
	 */
	public void setItemLabelsVisible(boolean itemLabelsVisible)
	{
		this.itemLabelsVisible = itemLabelsVisible;
	}

	/**
	 * ファイル名を取得します。
	 * @return String ファイル名
	 */
	public  String getFileName()
	{
		return fileName;
	}

	/**
	 * ImageMapで使用するchartRenderingInfoクラスを取得します。
	 * @return ChartRenderingInfo ImageMapで使用するchartRenderingInfoクラス
	 */
	public  ChartRenderingInfo getChartRenderingInfo()
	{
		return chartRenderingInfo;
	}

	/**
	 * LinkedHashListにデータセットを追加するインターフェースを提供します。
	 * @param dataset 追加するデータセット
	 */
	public void addDataset(PieChartDataset dataset)
	{
		// The order in which datasets are added decides their section position in every pie.
		datasetList.put(dataset.getDatasetKey(), dataset);	//データセットキーで設定
	}

	/**
	 * LinkedHashListを返すインターフェースを提供します。
	 * @return LinkedHashList ValueObject指格納用の配列
	 */
	public LinkedHashList getDatasetList()
	{
		return datasetList;
	}

	/**
	 * LinkedHashListからデータセットを取得するインターフェースを提供します。
	 * @param index 配列のインデックス
	 * @return PieChartDataset 指定されたインデックスのデータセット
	 */
	public PieChartDataset getDataset(int index)
	{
		// Looks up by position in insertion order, not by dataset key.
		return (PieChartDataset)datasetList.get(index);
	}

	/**
	 * LinkedHashListからデータセットを削除するインターフェースを提供します。
	 * @param index 配列のインデックス
	 */
	public void removeDataset(int index)
	{
		datasetList.remove(index);
	}

	/**
	 * LinkedHashListを要素をクリアするインターフェースを提供します。
	 */
	public void clearDataset()
	{
		datasetList.clear();
	}

	/**
	 * すべてのdatasetから、categoryDatasetを作成します。
	 * @return CategoryDataset JFreeChartで使用するCategoryDataset
	 */
	private CategoryDataset getCategoryDataset()
	{
		//すべてのdatasetからDefaultCategoryDatasetを作成
		DefaultCategoryDataset result = new DefaultCategoryDataset();

		Iterator datasetIte = datasetList.values().iterator();
		while(datasetIte.hasNext())
		{
			PieChartDataset dataset = (PieChartDataset) datasetIte.next();

			Iterator graphIte = dataset.getGraphList().values().iterator();
			while(graphIte.hasNext())
			{
				PieChartDataset.Graph graph = (PieChartDataset.Graph) graphIte.next();
				// Row is the graph's category key and column is the dataset. With
				// TableOrder.BY_ROW, each category key becomes one pie whose sections are the
				// datasets. For example, datasets A and B, each with graphs "2005" and "2006",
				// give two pies, each with sections A and B.
				result.addValue( new Double( graph.getValue() ), graph.getCategoryKey() , 
					new ChartMapUtil(dataset.getDatasetKey(), "", ""));
			}
		}

		return result;

	}
	/**
	 * PieChartを作成します。
	 * addDatasetで追加されたデータセットは必須です。
	 * @param request 	画像ファイル作成用のリクエストオブジェクト
	 * @exception IOException			JfreeChartで入出力エラーが発生したときにスローされます。
	 * @exception IllegalStateException	データセットが１つも存在しないときにスローされます。
	 */
	public void createChart(HttpServletRequest request) throws IOException, IllegalStateException
	{

		// Without any dataset there would be no pie to draw, so the method fails before any file
		// is touched.
		if(datasetList.isEmpty())
		{
			throw new IllegalStateException("Dataset Doesn't exists. size[0]");
		}

		CategoryDataset categorydataset = getCategoryDataset();
		// Tooltips are turned on here (the second true). writeHtml only builds area tags for
		// entities that carry tooltip or URL text.
		JFreeChart chart = ChartFactory.createMultiplePieChart("", categorydataset, TableOrder.BY_ROW, true, true, true);
		chart.setBackgroundPaint(backgroundPaint);  
	   
		MultiplePiePlot multiplepieplot = (MultiplePiePlot) chart.getPlot();
		JFreeChart jfreechart1 = multiplepieplot.getPieChart();
		// Every pie is drawn from this one template PiePlot, so each setting below applies to all
		// pies alike.
		PiePlot piePlot = (PiePlot) jfreechart1.getPlot();
		piePlot.setBackgroundPaint(graphBackgroundPaint);

		piePlot.setCircular(true);
		piePlot.setLabelLinksVisible(true);
		piePlot.setInteriorGap(0.30D);

		if(permeate)
		{
			// Half alpha is applied to every section of every pie, never to a single one.
			piePlot.setForegroundAlpha(0.5F); //透過色を設定
		}
		if(!itemLabelsVisible)
		{
			piePlot.setLabelGenerator(null);
		}
		else
		{
			// {1} is the section value and {2} its percentage, so a value of 30 out of 120 shows
			// as "30(25%)".
			piePlot.setLabelGenerator(new StandardPieItemLabelGenerator("{1}({2})")); 
		}
		// Legend entries show only the section key ({0}), which is the dataset.
		piePlot.setLegendLabelGenerator(new StandardPieItemLabelGenerator("{0}"));

		// Counts datasets in the same order getCategoryDataset placed them as columns, so index
		// equals each dataset's section index in every pie.
		int index = 0;
		Iterator ite = datasetList.values().iterator();
		while(ite.hasNext())
		{
			PieChartDataset dataset = (PieChartDataset)ite.next();

			if(dataset.getExplodeFlag())
			{
				piePlot.setExplodePercent(index, 0.20D);			// 外側に円グラフを押し出すFlag
			}
			piePlot.setSectionPaint(index, dataset.getColor()); // dataのペイント色を設定
			index++;
		}

		// ディレクトリが作成してあるかチェック、作成されていなければ作成
		ChartUtils.createSessionTempDir(request);
		// 新規ファイル名を発行
		String id = ChartUtils.createFileName(IMAGE_FILE_PREFIX);
		File file = null;
		
		// 前回のイメージを削除
		if (fileName != null && !fileName.equals(""))
		{
			file = new File(ChartUtils.getSessionTempDir(request) + fileName);
			if (file != null && file.exists())
			{
				try
				{	
					// A failed delete is only logged, so chart creation still goes on.
					file.delete();
				}
				catch (Exception e)
				{
					Logger.error(e);
				}
			}
		}
		try
		{
			// Errors are logged and not thrown, so a cleanup failure never blocks writing the new
			// image.
			ChartUtils.removeSessionTempFiles(request.getSession().getId());
		}
		catch (Exception e)
		{
			Logger.error(e);	
		}
		
		// ファイル名と画像ファイルを保存
		file = new File(ChartUtils.getSessionTempDir(request) + id);
		
		// fileName and chartRenderingInfo change before the PNG is written, so they already hold
		// the new values even if saveChartAsPNG throws IOException.
		fileName = file.getName();
		// ImageMap用にchartRenderingInfoをセット
		chartRenderingInfo = new ChartRenderingInfo(new StandardEntityCollection());
		/*画像ファイルを書き出します。*/
		ChartUtilities.saveChartAsPNG(file, chart, width, height, chartRenderingInfo);
	}


	/**
	 * 値の読み込みを行います。
	 * フレームワークが呼び出すので、通常は呼び出す必要はありません。
	 * @param vs ViewState
	 * @exception Exception 全ての例外
	 */
	public void loadProperties(ViewState vs) throws Exception
	{
		// Reads the same keys saveProperties writes. The rendering info and dataset list are
		// rebuilt from the strings that ChartUtils.encode produced.
		visible = vs.getBoolean									( VSKEY_VISIBLE					);
		backgroundPaint = new Color( vs.getInt(				  VSKEY_BACKGROUNDPAINT)	);
		graphBackgroundPaint = new Color( vs.getInt(				  VSKEY_GRAPHBACKGROUNDPAINT)	);
		fileName = vs.getString									( VSKEY_FILENAME				);
		chartRenderingInfo = (ChartRenderingInfo) ChartUtils.decode( vs.getString( VSKEY_CHARTRENDERINGINFO )	);
		datasetList = (LinkedHashList)ChartUtils.decode( vs.getString( VSKEY_DATASETLIST )	);
	}

	/**
	 * 値の保存を行います。
	 * フレームワークが呼び出すので、通常は呼び出す必要はありません。
	 * @param vs ViewState
	 * @exception Exception 全ての例外
	 */
	public void saveProperties(ViewState vs) throws Exception
	{
		vs.setBoolean	( VSKEY_VISIBLE 					, visible					 	);
		vs.setInt		( VSKEY_BACKGROUNDPAINT				, backgroundPaint.getRGB()	 	);
		vs.setInt		( VSKEY_GRAPHBACKGROUNDPAINT		, graphBackgroundPaint.getRGB() );
		vs.setString	( VSKEY_FILENAME 					, fileName 					 	);
		vs.setString	( VSKEY_CHARTRENDERINGINFO			, ChartUtils.encode(chartRenderingInfo)	);
		vs.setString	( VSKEY_DATASETLIST 				, ChartUtils.encode(datasetList)		);
	}
	/**
	 * Request parameters are ignored, because the chart takes no input from the form.
	 */
	public void loadProperties(RequestParameters p) throws Exception
	{
	}


	/**
	 * フレームワークで使用するメソッドです。
	 * @param request httpServletRequest
	 * @throws Exception 全ての例外
	 * @return 円グラフを表すXMLタグ
	 */
	public String createXML(HttpServletRequest request) throws Exception
	{
		XMLResponseCreator xml = new XMLResponseCreator(this.getId());
		// Wraps the markup from createTag as OUTER_HTML under this control's id.
		xml.setTag(XMLResponseCreator.OUTER_HTML, createTag(request));
		return (xml.createTag());
	}

	/**
	 * フレームワークで使用するメソッドです。
	 * @param request httpServletRequest
	 * @throws Exception 全ての例外
	 * @return 円グラフを描画するタグ
	 */
	public String createTag(HttpServletRequest request) throws Exception
	{
		return writeHtml(getId(), this, request);
	}


	/**
	 * HTMLタグを生成し、文字列として返します。 
	 * @param id HTML上のIDとして使用されるID
	 * @param control 描画対象となるcontrolインスタンス
	 * @param request リクエスト
	 * @return HTMLタグ文字列
	 * @exception Exception 全ての例外
	 */
	public String writeHtml( String id, Control control, HttpServletRequest request ) throws Exception
	{
		// The control passed in must be a PieChartImpl, or this cast throws ClassCastException.
		PieChartImpl pieChart = (PieChartImpl)control;
		
		StringBuffer out   = new StringBuffer();

		//Imgタグの生成
		out.append( "<div" ).append( " id=" ).append( "\"" ).append( id ).append( "\">\n" );
		// The id suffixes tie the parts together: for id "chart1", the img is "chart1_img" and it
		// uses the map named "chart1_map".
		out.append( "<img border=\"0\"" ).append( " id=" ).append( "\"" ).append( id+"_img" ).append( "\" " );
		if ( pieChart.getVisible() == false )
		{
			// A hidden chart keeps its layout space, because visibility is used and not display.
			out.append( " style=\"visibility:hidden \"" );
		}
		//画像サイズ
		if( Converter.nullToInt(pieChart.getWidth() +"",0) > 0 )
		{
			out.append("width = \"").append(pieChart.getWidth()).append("\" ");
		}
		if( Converter.nullToInt(pieChart.getHeight() +"",0) > 0 )
		{
			out.append("height = \"").append(pieChart.getHeight()).append("\" ");
		}
		// The image URL is the context path followed by the path that ChartUtils.createFilePath
		// builds for the current fileName.
		out.append( " src=\"" ).append( request.getContextPath()).append( ChartUtils.createFilePath(request, pieChart.getFileName()) ).append( "\"" );
		out.append( " usemap=\"#").append( id ).append( "_map\" ");
		out.append( ">\n" );
		
		// MAP部の生成 
		out.append( "<map id=\"" ).append( id ).append( "_map\" name=\"" ).append( id ).append( "_map\">\n" );
		StringBuffer sb = new StringBuffer();
		//PieChartごとのイベントを取得
		if( pieChart.getChartRenderingInfo() != null )
		{
			EntityCollection entities = pieChart.getChartRenderingInfo().getEntityCollection();
			if ( entities != null ) // ImageMapの情報がある場合のみ下記処理を実行
			{
				int count = entities.getEntityCount();
				// Walks the entities from last to first, so the area tags come out in reverse
				// entity order.
				for ( int i = count - 1; i >= 0; i-- )
				{
					ChartEntity entity = entities.getEntity( i );
					if (entity.getToolTipText() != null || entity.getURLText() != null)
					{
						// Every entity that passes the check above is cast to PieSectionEntity,
						// and any other entity type would throw here.
						String area = getImageMapAreaTag(pieChart, (PieSectionEntity)entity, request);
						// An empty string comes back when the chart is not clickable, so no area
						// lines are added.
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
		
		out.append( "</map>\n" );
		out.append( "</div>\n" );

		return out.toString();
	}  
 
	
	/**
	 * クリック時のPOST処理を行うareaタグを生成します。
	 * @param pieChart 対象のPieChart
	 * @param ent 対象のPieSectionEntity
	 * @param request リクエスト
	 * @return String areaタグ(クリック不可の場合は空文字)
	 */
	public String getImageMapAreaTag(PieChartImpl pieChart, PieSectionEntity ent, HttpServletRequest request)
	{
		StringBuffer tag = new StringBuffer();
		if (clickable)
		{
			tag.append("<area shape=\"").append(ent.getShapeType()).append("\"").append(" coords=\"").append(ent.getShapeCoords()).append("\"");

			String[] arg = new String[2];
			// The event carries the section index first and then the pie index. For example, the
			// third section of the second pie sends ["2","1"].
			arg[0] = String.valueOf(ent.getSectionIndex());
			arg[1] = String.valueOf(ent.getPieIndex());

			tag.append(" onclick=\"");
			// A popup post is used only when both target and features are non-empty. Otherwise the
			// post is asynchronous if getAsync is true, and a normal postback if not.
			if (	!Validator.isEmptyCheck( pieChart.getTarget() ) && 
					!Validator.isEmptyCheck( pieChart.getFeatures() ) ) {
				ResponseSupport.appendOpenWinPostBackScript( getId(), EVENT_CLICK, arg, pieChart.getTarget(), pieChart.getFeatures(), tag, request );
			} else if ( pieChart.getAsync() ) {
			   ResponseSupport.appendAjaxPostBackScript( getId(), EVENT_CLICK, arg, tag);
			} else {
				ResponseSupport.appendPostBackScript( getId(), EVENT_CLICK, arg, tag );
			}
			tag.append("\"");
			// The cursor change is applied to the wrapping div found by the control id, not to the
			// area.
			tag.append(" onmouseover=\"document.all('").append(getId()).append("').style.cursor='hand'\"");
			tag.append(" onmouseout=\"document.all('").append(getId()).append("').style.cursor='default'\"");
			tag.append("/>");
		}
		return tag.toString();
	}
	
	/**
	 * The chart takes no part in enter-key order or first focus, so these return null and false.
	 */
	public String[] getEnterOrderIds()
	{
		return null;
	}

	public String getFirstFocusId()
	{
		return null;
	}

	public boolean isFocusabled()
	{
		return false;
	}
}

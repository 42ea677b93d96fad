package jp.co.meltenor.bluedog.ui.control;

import java.io.File;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import jp.co.meltenor.bluedog.chart.ChartUtils;
import jp.co.meltenor.bluedog.logging.Logger;
import jp.co.meltenor.bluedog.util.Converter;
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.RequestParameters;
import jp.co.meltenor.bluedog.webapp.ViewState;
import jp.co.meltenor.bluedog.webapp.processor.XMLResponseCreator;

import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.entity.StandardEntityCollection;

/**
 * General chart.
 * <p>
 * $Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
 * </p>
 * 
 * @version $Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
 * 
 * @see GeneralChartFactory
 * @see Control
 */ 
public class GeneralChartImpl
    extends Control
    implements GeneralChart
{
    // Class fields -----------------------------------------------------
    /**
     * cached class object
     */
    static Class generalChartImplClass;

    /**
     * Keys that are used for loading and saving keys in ViewState.
     */
    private final static String VSKEY_VISIBLE = new StringBuffer().append((generalChartImplClass == null ? generalChartImplClass = loadClass("jp.co.meltenor.bluedog.ui.control.GeneralChartImpl") : generalChartImplClass).getName()).append(".visible").toString();

    /**
     * Keys are the fully qualified class name plus a suffix, for example
     * "jp.co.meltenor.bluedog.ui.control.GeneralChartImpl.fileName". Renaming or moving the class
     * changes the keys, and values saved under the old keys are no longer found. The class field
     * is declared above these keys, so it is still null when they are built, and loadClass fills
     * it.
     */
    private final static String VSKEY_FILENAME = new StringBuffer().append((generalChartImplClass == null ? generalChartImplClass = loadClass("jp.co.meltenor.bluedog.ui.control.GeneralChartImpl") : generalChartImplClass).getName()).append(".fileName").toString();

    /**
     * Prefix of file name for chart image
     */
    public static final String IMAGE_FILE_PREFIX = "generalChart";

    /**
     * visible 属性
     */
    private boolean visible = true;

    /**
     * width 属性
     */
    private int width = 700;

    /**
     * height 属性
     */
    private int height = 450;
    
    /**
     * fileName 属性
     */
    private String fileName = "";
    
    /**
     * chart 属性
     */
    private JFreeChart chart = null;

    /**
     * This is Version Number for this class. You can change
     * change version number, when you make changes in this class.
     * If you use Version Control, I would strongly recommend to change
     * this.
     */
    public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $"; // DO NOT MODIFY
	}

    // Constructor --------------------------------------------------------
    /**
     * Constructor for GeneralChart
     */
    public GeneralChartImpl()
    {
		super();
    }

    // Public methods -----------------------------------------------------
    /**
     * Execute action to server event execution request.
     * This method used by event processor when button or buttons clicked.
     * You can write fire and forget mode processing here.
     * @param event Type of ActionEvent
     * @throws Exception if any exception occured
     */
    public void setActionEvent(ActionEvent event)
        throws Exception
    {
    }

    // Public methods -----------------------------------------------------
    /**
     * For clone, override this method.
     *
     * @return Object 複製されたオブジェクト
     *
     * @exception CloneNotSupportedException 
     * @see Object#clone()
     *
     */
    public Object clone() throws CloneNotSupportedException {
        // super.clone is shallow, so visible, width, height and fileName are copied from the
        // template.
        GeneralChartImpl gChart = (GeneralChartImpl) super.clone();
        // object that need to clone must modified here.
        gChart.chart = null;
		// chart is cleared so clones never share one JFreeChart. Each instance needs setChart
		// before createChart.
		return gChart;
	}

    /**
     * visible属性設定.
     *
     * @param visible visible属性
     */
    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    /**
     * visible属性取得.
     *
     * @return visible属性
     */
    public boolean getVisible()
    {
        return this.visible;
    }

    /**
     * width属性設定.
     *
     * @param width width属性
     */
    public void setWidth(int width)
    {
        this.width = width;
    }

    /**
     * width属性取得.
     *
     * @return width属性
     */
    public int getWidth()
    {
        return this.width;
    }

    /**
     * height属性設定.
     *
     * @param height height属性
     */
    public void setHeight(int height)
    {
        this.height = height;
    }

    /**
     * height属性取得.
     *
     * @return height属性
     */
    public int getHeight()
    {
        return this.height;
    }

    /**
     * Method to set chart property. this property can be set by client.
     * 
     * @param chart The property to set.
     */
    public void setChart(JFreeChart chart)
    {
        this.chart = chart;
    }

    /**
     * Method to get chart property.
     * 
     * @return JFreeChart Chart property
     */
    public JFreeChart getChart()
    {
        return this.chart;
    }
    
    /**
     * fileName属性取得.
     *
     * @return fileName属性
     */
    public String getFileName()
    {
        return this.fileName;
    }

    /**
     * Create chart image as PNG file in the session's temporary directory.
     * 
     * @param request HttpServletRequest.
     * @exception IOException if can't write the file.
     * @exception IllegalStateException if chart is null.
     */
    public void createChart(HttpServletRequest request) throws IOException, IllegalStateException
    {
        if( chart == null)
        {
            // There is nothing to render without a chart. This also holds right after clone or
            // loadProperties, neither of which restores the chart.
            throw new IllegalStateException("Chart Doesn't exists.");
        }
        
        // create temporary directory if not exists
        ChartUtils.createSessionTempDir(request);

        // The new name is made before any deletion, so it cannot depend on what gets removed.
        String id = ChartUtils.createFileName(IMAGE_FILE_PREFIX);
        File file = null;
        
        // delete pervious
        if (this.fileName != null && !this.fileName.equals("")) 
        {
        	file = new File(ChartUtils.getSessionTempDir(request) + this.fileName);
        	if (file != null && file.exists())
        	{
        		// A failed delete is only logged, so a leftover old image never stops a new one
        		// from being written.
        		try 
        		{
        			file.delete();
        		}
        		catch (Exception e) 
        		{
        			Logger.error(e);
        		}
        	}
        }
        
        // delete page's temp files
        try
        {
            // Errors while clearing the session's temp files are logged and ignored, and rendering
            // goes on.
            ChartUtils.removeSessionTempFiles(request.getSession().getId());
        }
        catch (Exception e)
        {
        	Logger.error(e);
        	//ignore
        }

        file = new File(ChartUtils.getSessionTempDir(request) + id);
        // Only the bare file name is kept, because it goes into ViewState and writeHtml builds the
        // URL from it. It is set before the PNG is written, so if saveChartAsPNG fails, fileName
        // names a file that does not exist.
        this.fileName = file.getName();
        
        ChartRenderingInfo chartRenderingInfo = new ChartRenderingInfo(new StandardEntityCollection());
        // Size is in pixels, by default 700 x 450, and is taken from the current width and height
        // properties.
        ChartUtilities.saveChartAsPNG(file, chart, this.width, this.height, chartRenderingInfo);
    }	
	
	
    /**
     * ViewStateからプロパティを読み込む.
     *
     * @param state ViewStateクラス
     * @exception Exception 何らかの例外が発生した場合スロー
     *
     */
    public void loadProperties(ViewState state)
        throws Exception
    {
        // Only visible and fileName live in ViewState. Width, height and chart come from the
        // template or must be set again on each request.
        this.visible = state.getBoolean(VSKEY_VISIBLE);
        this.fileName = state.getString(VSKEY_FILENAME);
    }

    /**
     * ViewStateへプロパティを保存する.
     *
     * @param state ViewStateクラス
     * @exception Exception 何らかの例外が発生した場合スロー
     *
     */
    public void saveProperties(ViewState state)
        throws Exception
    {
        state.setBoolean(VSKEY_VISIBLE, this.visible);
        // Uses the same keys as loadProperties. Changing one side alone breaks the round trip.
        state.setString(VSKEY_FILENAME, this.fileName);
    }

    /**
     * RequestParametersから値を設定する.このコントロールでは何もしない.
     *
     * @param param RequestParametersクラス
     * @exception Exception 何らかの例外が発生した場合スロー
     *
     */
    public void loadProperties(RequestParameters param)
        throws Exception
    {
    }

    /**
     * Create control's tag for XML that send ajax thread.
     * <p>
     * Your must create "outerHTML" tag in your XML.
     * If not, client will occure error. 
     * </p>
     *
     * @param request request of servlet.
     * @return If there is a child controls that includes inside, 
     * this controls tag.
     * @exception Exception Exception
     */
    public String createXML(HttpServletRequest request) throws Exception
    {
        XMLResponseCreator xml = new XMLResponseCreator(getId());
        // The whole tag goes into OUTER_HTML so the client can replace the element in one step.
        xml.setTag(XMLResponseCreator.OUTER_HTML, createTag(request));

        // Return created tag.
        return xml.createTag();
    }

    /**
     * Create control's tag.
     * 
     * @param request ServletRequest.
     * @return This controls tag.
     * @throws Exception the error occured.
     */
    public String createTag(HttpServletRequest request) throws Exception
    {
        return writeHtml(this.getId(), this, request);
	}

    /**
     * Create this control's html tag and return it.
     * 
     * @param id Id to write.
     * @param control Control to write.
     * @param request HttpServletRequest
     * @return If there is a child controls that includes inside, 
     * this controls tag.
     * @throws Exception if error occured.
     */
    public String writeHtml(String id, Control control, HttpServletRequest request)  throws Exception
    {
        // The cast throws ClassCastException if the passed control is not a GeneralChartImpl.
        GeneralChartImpl chart = (GeneralChartImpl)control;
        
        StringBuffer out = new StringBuffer();
    
        out.append("<div");
        out.append(" id=\"");
        out.append(id);
        out.append("\">\n");
                        
        out.append("<img border=\"0\"");
        out.append(" id=\"");
        out.append(id);
        // The image id is the control id plus "_img", for example "chart1_img", so it never
        // clashes with the div id.
        out.append("_img\" ");
        
        if (chart.getVisible() == false)
        {
            // The element is hidden with visibility, so it still takes up its space in the layout.
            out.append(" style=\"visibility:hidden \"");
        }
        
        // A width of 0 or less leaves the attribute out, so the browser uses the image's own size.
        // The same rule applies to height below.
        if (Converter.nullToInt(String.valueOf(chart.getWidth()), 0) > 0)
        {
            out.append("width = \"");
            out.append(chart.getWidth());
            out.append("\" ");
        }
        if (Converter.nullToInt(String.valueOf(chart.getHeight()), 0) > 0)
        {
            out.append("height = \"");
            out.append(chart.getHeight());
            out.append("\" ");
        }
        out.append(" src=\"");
        // Before the first createChart, fileName is "", yet an src attribute is still written.
        out.append(request.getContextPath() + ChartUtils.createFilePath(request, chart.getFileName()));
        
        out.append("\"");
        out.append(">\n");
        out.append("</div>\n");

        return out.toString();
    }

    /**
     * A chart takes no keyboard input, so it offers no enter-order ids, no first-focus id and no
     * focus.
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

    //Class method -------------------------------------------------------

    /**
     * Load class.
     * @param className The class to be Loaded.
     */
    static Class loadClass(String className)
    {
        try
        {
			return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
			// Wraps the checked exception in an Error so loadClass can be used in static field
			// initializers above.
			throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
//end of class

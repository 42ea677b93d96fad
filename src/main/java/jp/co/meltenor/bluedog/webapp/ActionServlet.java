/*
 * Front-controller servlet that reads framework configuration at startup from files named by
 * web.xml init-params and then hands every GET and POST to a RequestProcessor. init sets up
 * logging first, then application, control, page and processor settings; a failure in any of these
 * sets initError and aborts startup, while data source and progress-page problems are only logged.
 * Init-params that are not framework parameters are copied into InitParameters last. process
 * rejects requests after a failed init and, after every request, closes database connections left
 * under the current thread's name.
 */
package jp.co.meltenor.bluedog.webapp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.meltenor.bluedog.exception.InitializationException;
import jp.co.meltenor.bluedog.logging.LogConfigurator;
import jp.co.meltenor.bluedog.logging.Logger;
import jp.co.meltenor.bluedog.sql.ConnectionManager;
import jp.co.meltenor.bluedog.sql.DataSourceConfig;
import jp.co.meltenor.bluedog.util.Validator;
import jp.co.meltenor.bluedog.webapp.processor.ProcessorConfig;
import jp.co.meltenor.bluedog.webapp.processor.RequestProcessor;

import org.xml.sax.SAXException;

/**
 * ActionServletクラス<br>
 * <br>
 * <Parameters> (web.xmlのinit-paramに指定できるもの)<br>
 *
 * - application-config : アプリケーションコンフィグファイルを指定。<br>
 *
 * - server-control  : コントロールの設定ファイルを指定。<br>
 *
 * - datasource  : データソースの定義ファイルを指定。<br>
 *
 * - log4j-config  : ログの設定ファイルを指定。<br>
 *
 * - processor-config  : プロセッサの定義ファイルを指定。<br>
 *
 * 上記以外のinit-paramはInitParametersに設定されます。<br>
 *
 * <Parameters> (application-configに指定できるもの)<br>
 *
 * -PROGRESS_URL : 進捗率を表示するファイルのパスを指定<br>
 *                 (指定された場合、起動時にファイルの存在をチェックします)<br>
 *
 */
public class ActionServlet extends HttpServlet implements Constants {

	/** 初期化エラーが発生したかどうか */
	protected boolean initError = false;

	/**
	 * Filled by initApplicationConfig; this field and the config fields after it hold singleton
	 * references captured once during init and then shared by all request threads.
	 */
	protected ApplicationConfig appConfig          = null;

	protected ActionConfig      actionConfig       = null;

	protected ExceptionConfig   exceptionConfig    = null;

	protected ApplicationParameters appParameters  = null;

	protected ResizeToParameters resizeParameters  = null;

	/**
	 * Assigned only inside the loop of initWebParameters, so it stays null when web.xml holds only
	 * the five framework parameters, and process then passes null to the processor.
	 */
	protected InitParameters initParameters        = null;

	protected ControlConfig     controlConfig      = null;

	protected PageConfig        pageConfig         = null;

	protected ProcessorConfig   processorConfig    = null;

	protected ServletContext context               = null;

	/**
	 * Key looked up in ApplicationParameters during init to find the progress page whose file is
	 * checked.
	 */
	protected final String PROGRESS_URL            = "PROGRESS_URL";

	/** 起動時にBlueDogのバージョン情報をコンソールに出力すために取得します */
	public static String BLUEDOG_VERSION_INFO      = "BlueDOG Version : Unknown" ;

	/**
	 * フレームワークが使用するinit-paramの名前
	 */
	protected String[] fwConst = {
		"application-config",
		"server-control",
		"datasource",
		"log4j-config",
		"processor-config"
	};

	
	/**  バージョン文字列を返します.<br>
	 * @return リビジョン番号。
	 */
	public static String getVersion()
	{
		return "$Revision: 244 $,$Date: 2006-07-12 17:45:37 +0900 (Wed, 12 Jul 2006) $";
	}

	/**
	 * ActionServletクラスの初期化 <br>
	 * servlet初期化時に実行され、各設定ファイルの読み込みなどの
	 * 準備をします。<br><br>
	 * 
	 * @param config ServletConfigインスタンス
	 * @throws ServletException
	 */
	public void init(ServletConfig config) throws ServletException
	{
		// super.init stores config, which lets the later getInitParameter(key) calls in
		// initWebParameters read from the same ServletConfig.
		super.init(config);

		// Kept for the web-root lookup in initControlConfig and for every call to process.
		context = config.getServletContext();

		// BlueDOGのバージョン情報のロード
		loadVersionInfo();

		try
		{
			// Log設定を初期化します。
			String log4jConfigPath = config.getInitParameter("log4j-config");
			// Logging is configured before every other step so that those steps report through the
			// configured Logger; a missing parameter goes straight to the catch below.
			if (log4jConfigPath == null)
				throw new InitializationException(
					"An log4j-config parameter does not exists in web.xml.");
			// The init-param is a path inside the web application; getRealPath maps it to a
			// file-system path.
			log4jConfigPath = config.getServletContext().getRealPath(log4jConfigPath);
			File file = new File(log4jConfigPath);
			LogConfigurator.configure(file);
			LogConfigurator.freeze();
			Logger.info("Log configuration complete.");
			
			// Applicationの設定を読み込みます。
			Logger.info("Application configuration start.");
			// Each of the following steps throws when its init-param or file is missing, ending
			// init through the catch below.
			initApplicationConfig(config);
			Logger.info("Application configuration complete.");

			// 各Webテクノロジー等のServerControl設定を行います
			Logger.info("Server control configuration start.");
			initControlConfig(config);
			// PageConfig is only fetched as a singleton here; this class never configures it from
			// a file.
			pageConfig = PageConfig.getInstance();
			Logger.info("Server control configuration complete.");
			
			// Processorの設定を行います
			Logger.info("Processor configuration start.");
			initProcessorConfig(config);
			Logger.info("Processor configuration complete.");

		}
		catch (Exception e)
		{
			// process checks this flag and rejects every request with a ServletException.
			initError = true;
			Logger.fatal("Initialization error.", e);
			throw new ServletException(e);
		}

		// DataSourceの設定を読み込みます。
		try {
			// A data-source failure is only logged at error level and init continues, so the
			// servlet can start without a working database configuration.
			Logger.info("DataSource configuration start.");
			initDataSourceConfig(config);
			Logger.info("DataSource configuration complete.");
		} catch (Exception e){
			Logger.error("DataSource initialize error.", e);
		}

		// 進捗率の動的ＨＴＭＬの存在チェック。        
		try
		{
			ApplicationParameters applicationParameters = 
				ApplicationParameters.getInstance();
			String progressUrl = 
				applicationParameters.getParameter(PROGRESS_URL);
			// An absent or empty PROGRESS_URL, as judged by Validator.isEmptyCheck, skips the
			// check; a missing file is logged and is never fatal.
			if(!Validator.isEmptyCheck(progressUrl))
			{
				progressUrl = 
					config.getServletContext().getRealPath(progressUrl);
				File file = new File(progressUrl);
				if(!file.exists())
				{
					Logger.error(progressUrl + " file does not exist.");
				}
			}
		}
		catch (Exception e)
		{
				// Any exception during the progress-page check is logged and startup continues.
				Logger.error("file does not exist.", e);
		}     

		// web.xmlに記述された実装側Parameterを読み込みます。
		try
		{
			// Runs after all other steps; a failure here is fatal, like a failure in the first
			// block.
			Logger.info("web.xml configuration start.");
			initWebParameters(config);
			Logger.info("web.xml configuration complete.");
		} catch (Exception e){
			initError = true;
			Logger.fatal("Initialization error.", e);
			throw new ServletException(e);
		}

		// コンソールにバージョン情報を出力します。
		System.out.println(BLUEDOG_VERSION_INFO);

	}

	/**
	 * destroyメソッド <br>
	 * アプリケーション終了時に呼び出され、ConnectionManagerでの
	 * 終了処理を行います。<br><br>
	 * 呼び出し先：<code>ConnectionManager.destroy();</code><br>
	 */
	public void destroy() {

		Logger.info("shut down start.");

		// super.destroy runs before the connections are released. Throwable is caught below, so
		// even an Error during shutdown is only logged.
		super.destroy();

		// コネクションマネージャを解放
        try {
            ConnectionManager.destroy();
            Logger.info("shut down complete.");
        } catch (Throwable e) {
            Logger.error("shut down error.", e);
        }
	}

	/**
	 * Method doGet
	 * @param request
	 * @param response <br><br>
	 * 
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException
	{
		// GET and POST take the same path through process.
		process(request,  response);
	}

	/**
	 * Method doPost
	 * @param request
	 * @param response <br><br>
	 * 
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException
	{
		process(request, response);
	}

	/**
	 * ApplicationConfigファイルの読み込み処理を行い、Action設定等のインスタンスを取得します。 <br><br>
	 *
	 * @param config
	 * @throws InitializationException
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws SAXException
	 */
	protected void initApplicationConfig(ServletConfig config)
	 throws InitializationException, MalformedURLException, IOException, SAXException
	{
		//
		// ApplicationConfigファイル（ApplicationConfig.xml）の読み込み
		//
		String appConfigPath = config.getInitParameter("application-config");
		if (appConfigPath == null) {
			throw new InitializationException(
					"An application-config parameter does not exists in web.xml.");
		}

		appConfigPath = 
			config.getServletContext().getRealPath(appConfigPath);

		InputStream appConfigXml = null;
		try {
			File file = new File(appConfigPath);
			Logger.loggingFile(file);
			// A missing file arrives as FileNotFoundException and is rethrown with the resolved
			// path; any other IOException propagates unchanged.
			appConfigXml = file.toURL().openStream();
		} catch (FileNotFoundException e) {
			throw new InitializationException(
					new StringBuffer("application-config file [")
						.append(appConfigPath)
						.append("] does not exists.")
						.toString(),
					e);
		}
		appConfig = ApplicationConfig.getInstance();
		// The settings are read from the stream first and freeze is called only afterwards.
		appConfig.configure(appConfigXml);
		appConfig.freeze();

		//
		// Action設定等のインスタンスを取得
		//
		actionConfig    = ActionConfig.getInstance();
		// These singletons are cached in fields so that each call to process can pass them to the
		// processor.
		exceptionConfig = ExceptionConfig.getInstance();
		resizeParameters = ResizeToParameters.getInstance();
		appParameters   = ApplicationParameters.getInstance();
	}

	/**
	 * コントロールコンフィグの読み込み<br>
	 * <br>
	 * web.xmlのserver-controlパラメータに指定されたファイルを読み込み、<br>
	 * ControlConfigを設定します。<br>
	 *
	 * @param config <br><br>
	 * 
	 */
	protected void initControlConfig(ServletConfig config)
	 throws InitializationException, IllegalArgumentException, IOException, SAXException, IllegalAccessException, InvocationTargetException
	 
	{
		String controlConfigPath = config.getInitParameter("server-control");
		if (controlConfigPath == null) {
			throw new InitializationException(
					"An server-control parameter does not exists in web.xml.");
		}

		controlConfigPath = 
			config.getServletContext().getRealPath(controlConfigPath);

		InputStream controlConfigXml = null;
		try {
			File file = new File(controlConfigPath);
			Logger.loggingFile(file);
			controlConfigXml = file.toURL().openStream();
		} catch (FileNotFoundException e) {
			throw new InitializationException(
					new StringBuffer("server-control file [")
						.append(controlConfigPath)
						.append("] does not exists.")
						.toString(),
					e);
		}

		controlConfig = ControlConfig.getInstance();
		// getRealPath("") gives the web application's root directory, which configure receives
		// together with the XML stream.
		File realDir  = new File(context.getRealPath(""));
		controlConfig.configure(controlConfigXml, realDir);
		controlConfig.freeze();
	}

	/**
	 * DataSourceConfig読み込み処理<br>
	 *        web.xmlに記述されたDataSourceの定義ファイル読み込み処理を行います。<br>
	 *        <br>
	 *        <!-- web.xmlに記述された、datasourceパラメータから情報を取得しDatasourceの<br>
	 *        初期化を行います。--> <br>
	 *
	 * @param config <br><br>
	 * 
	 */
	protected void initDataSourceConfig(ServletConfig config)
	 throws InitializationException, IOException, SAXException
	{
		String dataSourceConfigPath = config.getInitParameter("datasource");
		if (dataSourceConfigPath == null) {
			throw new InitializationException(
					"An datasource parameter does not exists in web.xml.");
		}

		dataSourceConfigPath = 
			config.getServletContext().getRealPath(dataSourceConfigPath);

		InputStream dataSourceXml = null;
		try {
			// Unlike the other loaders, this one does not record the file through
			// Logger.loggingFile.
			dataSourceXml = new File(dataSourceConfigPath).toURL().openStream();
		} catch (FileNotFoundException e) {
			throw new InitializationException(
					new StringBuffer("datasouce file [")
						.append(dataSourceConfigPath)
						.append("] does not exists.")
						.toString(),
					e);
		}

		DataSourceConfig dsConfig =  DataSourceConfig.getInstance();
		dsConfig.configure(dataSourceXml);
		dsConfig.freeze();
	}


	/**
	 * web.xmlに記述されたパラメータをすべて取得して、設定する<br><br>
	 *
	 * @param config <br><br>
	 * 
	 */
	protected void initWebParameters(ServletConfig config)
	 throws InitializationException, IOException, SAXException
	{
		Enumeration en = config.getInitParameterNames();

		String key = null;

		// web.xmlの中でフレームワーク設定のパラメータは他の箇所で読み込んでいるため、
		// ここでの読み込みを避けるようにする
		while (en.hasMoreElements())
		{
			// フレームワーク用のパラメータは除外する
			boolean defaultFlg = false;
			key = (String) en.nextElement();
			// Framework names are matched exactly and case-sensitively against fwConst. For
			// example, with init-params datasource and pageSize, only pageSize is stored.
			for(int i = 0 ; i < fwConst.length ; i++)
			{
				if(fwConst[i].equals(key))
				{
					defaultFlg = true;
					break;
				}
			}
			if(defaultFlg) continue;
			// The InitParameters singleton is fetched again for each key that is not a framework
			// key; getInitParameter reads through the ServletConfig saved by super.init.
			initParameters = InitParameters.getInstance();
			initParameters.putParameter(key, getInitParameter(key));
		}
	}

	/**
	 * プロセッサ設定処理<br>
	 * web.xmlに記述されたプロセッサの定義ファイル読み込み処理を行います。<br>
	 * <br>
	 * <!-- web.xmlに記述された、processor-configパラメータから情報を取得し<br>
	 * プロセッサの設定を行います。--> <br>
	 *
	 * @param config <br><br>
	 * 
	 */
	protected void initProcessorConfig(ServletConfig config)
	 throws InitializationException, IllegalArgumentException, IOException, SAXException, IllegalAccessException, InvocationTargetException
	{
		String procConfigPath = config.getInitParameter("processor-config");
		if (procConfigPath == null) {
			throw new InitializationException(
					"An prcessor-config parameter does not exists in web.xml.");
		}

		procConfigPath = 
			config.getServletContext().getRealPath(procConfigPath);

		InputStream procConfigXml = null;
		try {
			File file = new File(procConfigPath);
			procConfigXml = file.toURL().openStream();
		} catch (FileNotFoundException e) {
			throw new InitializationException(
					new StringBuffer("prcessor-config file [")
						.append(procConfigPath)
						.append("] does not exists.")
						.toString(),
					e);
		} catch (IOException e) {
			// Other open failures are also wrapped here, each message carrying the resolved path.
			throw new InitializationException(
					new StringBuffer("prcessor-config file [")
						.append(procConfigPath)
						.append("] does not open.")
						.toString(),
					e);
		}

		processorConfig =  ProcessorConfig.getInstance();
		try {
			processorConfig.configure(procConfigXml);
		}catch (Exception e)
		{
			// Any exception from configure, checked or unchecked, becomes an
			// InitializationException.
			throw new InitializationException(
					new StringBuffer("prcessor-config file [")
						.append(procConfigPath)
						.append("] does not configure.")
						.toString(),
					e);				
		}
	}

	/**
	 * 受け取ったリクエストを処理するメソッド。<br>
	 * リクエストに対応するRequestProcessorを取得して処理を行い、<br>
	 * 処理後にスレッドに残っているデータベース接続をチェックします。<br>
	 *                  
	 * @param requestBase
	 * @param response <br><br>
	 * 
	 */
	protected void process(HttpServletRequest requestBase, HttpServletResponse response)
		throws ServletException, IOException
	{

		// 初期化に失敗しているときはエラーとする
		if (initError) {
			// After a failed init every request ends here, without processing.
			throw new ServletException("initialize error.");
		}

		try
		{

			// ProcessorConfig picks the processor per request from the request and response, and
			// the processor runs with the shared configuration singletons.
			RequestProcessor processor = null;

			// Processorを取得
			processor = processorConfig.getRequestProcessor(requestBase, response);

			// Processor処理
			processor.process(
					context,
					actionConfig,
					exceptionConfig,
					appParameters,
					initParameters
			);

		}
		catch (Exception ex)
		{
			// Any Exception, checked or runtime, is wrapped in ServletException; Errors pass
			// through unchanged.
			throw new ServletException(ex);
		}
		finally
		{
			// データベース接続が残っている場合は処理する（例外で終わった要求も）
			String threadid = java.lang.Thread.currentThread().getName();
			// Connections are tracked by thread name. The finally block runs whether processing
			// succeeded or threw, and an SQLException thrown here replaces any exception from the
			// try block.
			try
			{
				ConnectionManager.checkConnectionCloseById(threadid);
			}
			catch (java.sql.SQLException ex)
			{
				throw new ServletException(ex);
			}
		}
	}


	/**
	 * BlueDOGのバージョン情報をクラスパス上のBlueDogVersion.txtより<br>
	 * ロードします<br>
	 * <br><br>
	 */
	private void loadVersionInfo(){

		BufferedReader br = null;
		String lineBuf = "";
		try {
			// バージョン情報ファイルへのパスを取得
			URL url = (blueDogVersionClass == null ?
					(blueDogVersionClass = classForName("jp.co.meltenor.BlueDogVersion")):
					blueDogVersionClass).getResource("/jp/co/meltenor/BlueDogVersion.txt");

			// If the resource is absent, the method returns early and BLUEDOG_VERSION_INFO keeps
			// its default text.
			if(url == null)
			{
				return;
			}
			br = new BufferedReader(new InputStreamReader(url.openStream()), 10);

			// 読み込んでクローズ
			lineBuf = br.readLine();

			// Only the first line is read; a null or empty line leaves the default text unchanged.
			if(lineBuf != null && !lineBuf.equals(""))
			{
				BLUEDOG_VERSION_INFO = lineBuf ;
			}

		}catch(Exception ex){
			// コンソールに出すものに、ログ書き込みの必要なし

		}finally{
			if(br != null)
			{
				try{
					br.close();
				}catch(Exception ex){
					// closeのエラーは無視
				}
			}
		}
	}

	/**
	 * Cache for the class whose getResource locates the version file; loadVersionInfo fills it on
	 * first use.
	 */
	static Class blueDogVersionClass;
	
    static Class classForName(String className )
    {
        try
        {
        	return Class.forName( className  );
        }
        catch( ClassNotFoundException e )
        {
        	// NoClassDefFoundError is an Error, so the catch of Exception in loadVersionInfo does
        	// not stop it, and it propagates out of init.
        	throw new NoClassDefFoundError( e.getMessage() );
        }
    }	
	
}

/*
 * Holds the server-control settings as one shared instance. configure parses the server-control
 * XML with Digester, which registers each control element as a ControlParameters under three keys
 * (control class, name, impl class) and records JScript files and a page-settings path. It then
 * passes the page-settings file, resolved against the read directory, to PageConfig. Last, it
 * calls configure(String) on each control's factory class with the absolute template path.
 * Mutators and configure refuse work once freeze has run, and freeze cascades to every registered
 * ControlParameters and to PageConfig, so configure must come before freeze.
 */
package jp.co.meltenor.bluedog.webapp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.digester.Digester;
import org.xml.sax.SAXException;

/**
 * ServerControl設定オブジェクト. サーバーコントロールの設定を保持するシングルトンクラス.
 *
 * server-controlの設定値を読み込み、内部に保持する.
 *
 * @version $Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
 */
public class ControlConfig
{
	// Class fields --------------------------------------------------

	/**
	 * シングルトンインスタンス
	 */
	private static ControlConfig instance = null;

	// ソース上保存用クラスフィールド
	// -------------------------------------------------------------------------------

	/**
	 * バージョン番号および日時.
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";

	}

	// Class methods -------------------------------------------------

	/**
	 * シングルトンインスタンスを返す. インスタンスが生成されていない場合は生成する.
	 *
	 * @return ControlConfigのインスタンス
	 */
	public synchronized static ControlConfig getInstance()
	{
		// Lazy creation happens inside a synchronized static method, so concurrent first calls
		// still get the same instance.
		if (instance == null)
		{
			instance = new ControlConfig();
		}
		return instance;
	}

	// Fields --------------------------------------------------------

	/**
	 * このオブジェクトの設定が済んだかどうかを示す. フリーズ後はtrue。
	 */
	private boolean configured = false;

	/**
	 * ServerControl設定のコレクション. インデックスはControl-class.
	 */
	private Map controls = new HashMap();

	/**
	 * ServerControl設定のコレクション. インデックスはControl-name.
	 */
	private Map subKeys = new HashMap();

	/**
	 * ServerControl設定のコレクション. インデックスはImpl-class.
	 */
	private Map implKeys = new HashMap();

	/**
	 * JScriptファイルのコレクション.
	 */
	private List jscriptFiles = new ArrayList();

	/**
	 * ページ設定ファイルのパス
	 */
	private String pagePath = null;

	/**
	 * コンストラクタ。 外部からはインスタンスを作らないように修飾子はprivateとする。
	 */
	private ControlConfig()
	{
		super();
	}

	// Public methods ------------------------------------------------
	/**
	 * ControlParametersオブジェクトを登録する。 ServerControl設定内のcontrol要素が出現した時点で呼ばれる.
	 * すでに同じkeyのインスタンスが存在する場合は上書きされる。 登録時点ではまだ、TemplateやTaglibClassは未確定のためチェックはしない。
	 *
	 * @param controlParameters
	 *            登録する ControlParametersオブジェクト
	 * @return 同じkeyにすでに登録されているControlParametersオブジェクト 存在しない場合はnull
	 */
	public synchronized ControlParameters putControlParameters(ControlParameters controlParameters)
	{
		checkFreezed();
		// All three maps receive the same object, so a control can be found by name, control class
		// or impl class; an existing key in any of the maps is overwritten.
		subKeys.put(controlParameters.getName(), controlParameters);
		implKeys.put(controlParameters.getImplClass(), controlParameters);
		// Only the previous entry of the control-class map is returned; entries replaced in the
		// name and impl-class maps are not reported.
		return (ControlParameters) controls.put(controlParameters.getControlClass(), controlParameters);
	}

	/**
	 * JScriptファイルのコレクションを返す。
	 *
	 * @return JScriptファイルのコレクション
	 */
	public List getJscriptFiles()
	{
		// Returns the field itself rather than a copy, so paths added later through addJscriptFile
		// appear in it.
		return this.jscriptFiles;
	}

	/**
	 * 指定したkeyにより、格納されたControlParametersを返す. keyはControl-class属性(Control-classの
	 * Classオブジェクト)。 存在しないkeyだった場合は、nullを返す。
	 *
	 * @param key
	 *            格納された ControlParametersを取り出すためのkey
	 * @return 指定されたkeyに対応するControlParametersオブジェクト 存在しないkeyだった場合はnull
	 */
	public ControlParameters findControlParameters(Class key)
	{
		return (ControlParameters) controls.get(key);
	}

	/**
	 * 指定したkeyにより、格納されたControlParametersを返す. keyはName属性(String)。
	 * 存在しないkeyだった場合は、nullを返す。
	 *
	 * @param controlName
	 *            格納された ControlParametersを取り出すためのkey(Control名).
	 * @return 指定されたkeyに対応するControlParametersオブジェクト 存在しないkeyだった場合はnull
	 */
	public ControlParameters findControlParameters(String controlName)
	{
		// Name lookup; when two control elements share a name, the one registered last is
		// returned.
		return (ControlParameters) subKeys.get(controlName);
	}

	/**
	 * 指定したkeyにより、格納されたControlParametersを返す. keyはImpl-class属性(Impl-classの
	 * Classオブジェクト)。 存在しないkeyだった場合は、nullを返す。
	 *
	 * @param key
	 *            格納された ControlParametersを取り出すためのkey
	 * @return 指定されたkeyに対応するControlParametersオブジェクト 存在しないkeyだった場合はnull
	 */
	public ControlParameters findControlParametersImpl(Class key)
	{
		return (ControlParameters) implKeys.get(key);
	}

	/**
	 * 登録された ControlParameters　のkeySetを返す。
	 *
	 * @return　登録された ControlParametersのkeySet
	 */
	public Set keySet()
	{
		// A view of the control-class map's keys; processTemplateRules iterates it to reach every
		// registered control.
		return this.controls.keySet();
	}

	/**
	 * pagePathの読み出し。
	 * 
	 * @return pagePath pagePath
	 */
	public String getPagePath()
	{
		return pagePath;
	}

	/**
	 * pagePathの設定。
	 * 
	 * @param pagePath
	 *            pagePath
	 */
	public synchronized void setPagePath(String pagePath)
	{
		// Like the other mutators, this throws IllegalStateException once freeze has set
		// configured.
		checkFreezed();
		this.pagePath = pagePath;
	}

	/**
	 * JScriptファイルを追加する。
	 * 
	 * @param path
	 *            ファイルへのパス.
	 */
	public synchronized void addJscriptFile(String path)
	{
		checkFreezed();

		jscriptFiles.add(path);
	}

	// Protected methods ---------------------------------------------

	/**
	 * ServerControlsの構成情報を読み込む。
	 *
	 * @param is
	 *            InputStream
	 * @param readDir
	 *            読み出しディレクトリ
	 *
	 * @throws SAXException
	 *             Digesterのエラー
	 * @throws IOException
	 *             ファイルのIO中にエラーが発生した場合
	 * @throws MalformedURLException
	 *             URLの作成中にエラーが発生した場合。
	 * @throws IllegalArgumentException
	 *             configureメソッドの呼び出し引数が不正な場合。
	 * @throws IllegalAccessException
	 *             configureメソッドにアクセスできない場合。
	 * @throws InvocationTargetException
	 *             configureメソッドの実行中に起きた例外のラップ。
	 */
	protected synchronized void configure(InputStream is, File readDir) throws IOException, SAXException,
			MalformedURLException, IllegalArgumentException, IllegalAccessException, InvocationTargetException
	{
		// Throws IllegalStateException after freeze; calling configure twice before freeze adds to
		// the existing JScript list and maps instead of replacing them.
		checkFreezed();

		// ServerControlの設定をprocessServerControlRulesメソッドを使って読み込む。
		processServerControlRules(is);

		// ページ設定ファイルを読み出す。
		InputStream pageIs = new File(readDir, pagePath).toURL().openStream();
		// The page-settings path comes from the page element parsed just above and is resolved
		// against readDir, so the server-control XML must have set it before this point.
		PageConfig pageConfig = PageConfig.getInstance();

		pageConfig.configure(pageIs);

		// テンプレートの読み込み コントロール毎にファクトリクラスで
		// templateの読み込みをしてもらう。
		processTemplateRules(readDir);

	}

	/**
	 * このクラスおよび、このクラスが管理するすべての設定をフリーズする。
	 */
	protected synchronized void freeze()
	{
		// ServerControls.
		configured = true;
		// configured is set before the loop, so from here on putControlParameters, setPagePath,
		// addJscriptFile and configure all throw; each registered ControlParameters is then frozen
		// so its own setters throw too.
		Iterator firstKeys = controls.keySet().iterator();
		while (firstKeys.hasNext())
		{
			Class key = (Class) firstKeys.next();
			ControlParameters cp = (ControlParameters) controls.get(key);
			cp.freeze();
		}
		
		// PageConfigのフリーズを行う。
		PageConfig.getInstance().freeze();
	}

	// Private methods -----------------------------------------------

	/**
	 * ServerControlの設定を読み込む。 ControlParametersごとに<code>putControlParameters</code>をコールする。
	 *
	 * @param is
	 *            入力ストリーム
	 * @throws IOException
	 *             ファイルIOに問題があった場合。
	 * @throws SAXException
	 *             XMLを読み込むときに問題があった場合。
	 * @throws IllegalStateException
	 *             ControlParametersにフリーズ後アクセスがあった場合。
	 */
	private synchronized void processServerControlRules(InputStream is) throws IOException, SAXException, IllegalStateException
	{

		// フリーズ状態を確認する。
		checkFreezed();

		// A fresh Digester per call; pushing this ControlConfig first makes it the object that the
		// jscript-file and page call-method rules and the control set-next rule act on.
		Digester d = new Digester();
		d.push(this);

		// xml要素
		final String EL_ROOT = "server-control";
		// Digester patterns are slash-joined element paths from the root, so a jscript-file
		// element matches only as server-control/jscript-files/jscript-file.
		final String EL_JS_FILES = EL_ROOT + "/jscript-files";
		final String EL_JS_FILE = EL_JS_FILES + "/jscript-file";
		final String EL_CONTROLS = EL_ROOT + "/controls";
		final String EL_PAGE = EL_CONTROLS + "/page";
		// page and control are both children of controls; page only supplies the page-settings
		// path, while control builds a ControlParameters.
		final String EL_CONTROL = EL_CONTROLS + "/control";

		// JScriptファイル
		d.addCallMethod(EL_JS_FILE, "addJscriptFile", 1);
		// The path attribute becomes the single argument of addJscriptFile, so files are added in
		// document order.
		d.addCallParam(EL_JS_FILE, 0, "path");

		// ページ設定ファイルのパス
		d.addCallMethod(EL_PAGE, "setPagePath", 1);
		// Each page element calls setPagePath again and replaces the previous value, so the last
		// one wins.
		d.addCallParam(EL_PAGE, 0, "path");

		// control要素
		d.addObjectCreate(EL_CONTROL, controlParametersClass == null ? controlParametersClass = ControlConfig
				.loadClass("jp.co.meltenor.bluedog.webapp.ControlParameters") : controlParametersClass);

		// プロパティのセット
		String[] attributeNames =
		{	"name",
			"control-class",
			"factory-class",
			"impl-class",
			"taglib",
			"image-root",
			"template"};
		// attributeNames and propertyNames pair up by index, so control-class sets controlClass
		// and taglib sets taglibClass; Class-typed properties receive the attribute text converted
		// by the bean property conversion.
		String[] propertyNames =
		{
			"name",
			"controlClass",
			"factoryClass",
			"implClass",
			"taglibClass",
			"imageRoot",
			"template"};
		// The set-next rule added below fires at the end of the control element, so
		// putControlParameters receives an object whose attributes are already set.
		d.addSetProperties(EL_CONTROL, attributeNames, propertyNames);

		// ControlParametersオブジェクトの格納先(ControlConfig)に追加する。
		d.addSetNext(EL_CONTROL, "putControlParameters", (controlParametersClass == null ? controlParametersClass = ControlConfig
				.loadClass("jp.co.meltenor.bluedog.webapp.ControlParameters") : controlParametersClass).getName());

		// 読み出す。
		d.parse(is);

	}

	/**
	 * htmlテンプレートファイルを読み込む。
	 *
	 * @param readDir
	 *            読み出しディレクトリ
	 * @throws IllegalArgumentException
	 *             configureメソッドの呼び出し引数が不正な場合。
	 * @throws IllegalAccessException
	 *             configureメソッドにアクセスできない場合。
	 * @throws InvocationTargetException
	 *             configureメソッドの実行中に起きた例外のラップ。
	 */
	private synchronized void processTemplateRules(File readDir) throws IllegalArgumentException, IllegalAccessException,
			InvocationTargetException
	{

		// このクラスで管理している全ControlParametersオブジェクトに対して、
		// テンプレートの読み出しを行う。
		Iterator iter = this.keySet().iterator();
		// For each control registered by control class, the template is resolved against readDir;
		// for example readDir /conf and template pages/grid.html give the factory
		// /conf/pages/grid.html.
		while (iter.hasNext())
		{
			Class clazz = (Class) iter.next();
			// The lookup uses a key taken from the control-class map itself, so it finds the
			// registered entry.
			ControlParameters controlParams = findControlParameters(clazz);

			// テンプレートのフルパスを得る。
			String baseTemplatePath = new File(readDir, controlParams.getTemplate()).getAbsolutePath();

			// ファクトリクラスを得る。
			Class factoryClass = controlParams.getFactoryClass();

			// ファクトリクラスにあるconfigureメソッドをコールする。
			Method method = MethodUtils.getAccessibleMethod(factoryClass, "configure", stringClass == null ? stringClass = ControlConfig
					.loadClass("java.lang.String") : stringClass);
			// The target passed to invoke is a plain Object, not a factory instance; Method.invoke
			// ignores the target only for static methods, so the factory's configure(String) has
			// to be static.
			Object obj = new Object();
			method.invoke(obj, new Object[]
			{ baseTemplatePath });
		}
	}

	/**
	 * このオブジェクトがフリーズしているかどうかをチェックする。
	 *
	 * @throws IllegalStateException
	 *             このオブジェクトがフリーズしていた場合。
	 */
	private void checkFreezed() throws IllegalStateException
	{
		// configured is only ever set to true, by freeze, and never reset, so a frozen singleton
		// stays frozen.
		if (configured)
		{
			throw new IllegalStateException("Configuration is frozen.");
		}
	}

	// ## Digester用のオブジェクトクラスの遅延定義パターン ##
	static Class controlParametersClass;
	/**
	 * Both fields start null and are filled on first use by the conditional expressions in the
	 * rule setup and the template loop.
	 */
	static Class stringClass;

	/**
	 * クラス名からClassオブジェクトを取得する。
	 */
	static Class loadClass(String name)
	{
		try
		{
			return Class.forName(name);
		} catch (ClassNotFoundException e)
		{
			// A missing class is rethrown as NoClassDefFoundError, an unchecked Error, so callers
			// need no checked handling for it.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}

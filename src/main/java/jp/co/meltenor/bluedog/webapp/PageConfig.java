/*
 * Parses the page-setting XML that ControlConfig.configure supplies into one shared instance.
 * Digester rules add CSS and JScript file paths in document order and build a PageParameters for
 * each page element. Each page gets its path, resource key, timer and Enter-key orders before
 * putPageParameters validates it and stores it under its path. freeze marks this object and every
 * stored PageParameters as frozen, after which configure and the add methods throw
 * IllegalStateException. The getters return the live collections, not copies.
 */
package jp.co.meltenor.bluedog.webapp;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.meltenor.bluedog.exception.InitializationException;

import org.apache.commons.digester.Digester;
import org.xml.sax.SAXException;

/**
 * page-settingの設定を保持するシングルトンクラス。
 * ControlConfigから呼び出され、configureが呼び出される。
 *
 * @version $Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
 */
public class PageConfig
{
	// Class fields --------------------------------------------------

	/**
	 * シングルトンインスタンス
	 */
	private static PageConfig instance = null;

	// Constants -----------------------------------------------------

	/**
	 * 要素定数
	 */
	private static final String EL_ROOT = "page-setting";
	/**
	 * CSSファイルの親要素
	 */
	private static final String EL_CSS_FILES = EL_ROOT + "/css-files";
	/**
	 * CSSファイルの要素
	 */
	private static final String EL_CSS = EL_CSS_FILES + "/css-file";

	/**
	 * JScriptファイルの要素
	 */
	private static final String EL_JS_FILES = EL_ROOT + "/jscript-files";
	private static final String EL_JS = EL_JS_FILES + "/jscript-file";

	/**
	 * ページ要素
	 */
	private static final String EL_PAGES = EL_ROOT + "/pages";
	/**
	 * page elements sit under pages, and the timer and Enter-key patterns below extend this path,
	 * so they only match inside a page.
	 */
	private static final String EL_PAGE = EL_PAGES + "/page";

	/**
	 * 周期実行要素
	 */
	private static final String EL_TIMER = EL_PAGE + "/regulartransmission";

	/**
	 * Enter押下時に関連付けるUIEvent要素
	 */
	private static final String EL_ENTERKEY_ORDERS = EL_PAGE + "/enterkey-orders";
	/**
	 * Each enterkey-order sits inside an enterkey-orders wrapper of a page.
	 */
	private static final String EL_ENTERKEY_ORDER = EL_ENTERKEY_ORDERS + "/enterkey-order";

	// Class methods -------------------------------------------------
	// ソース保存用クラスフィールド
	// ---------------------------------------------------------------------------------------
	/**
	 * バージョン番号および日時.
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";

	}

	/**
	 * シングルトンインスタンスを返す。
	 * 
	 * @return instance instance
	 */
	public synchronized static PageConfig getInstance()
	{
		// Synchronized lazy creation; ControlConfig reaches the same instance through here for
		// both configure and freeze.
		if (PageConfig.instance == null)
		{
			PageConfig.instance = new PageConfig();
		}

		return PageConfig.instance;
	}

	// Fields --------------------------------------------------------

	/**
	 * このオブジェクトの設定が済んだかどうかを示す. 設定済みの情報の変更はできないようになる.
	 */
	private boolean configured = false;

	/**
	 * CSSファイルのコレクション
	 */
	private List cssFiles = new ArrayList();

	/**
	 * JScriptファイルのコレクション
	 */
	private List jscriptFiles = new ArrayList();

	/**
	 * Pageのコレクション
	 */
	private Map pages = new HashMap();

	/**
	 * コンストラクタ。 外部からはインスタンスを作らないように修飾子はprivate。
	 */
	private PageConfig()
	{
		super();
	}

	// Public methods ------------------------------------------------

	/**
	 * cssFilesアトリビュートを返す。
	 *
	 * @return cssFiles cssFilesアトリビュート
	 */
	public List getCssFiles()
	{
		// Returns the list itself, so entries added later through addCssFile appear in it.
		return this.cssFiles;
	}

	/**
	 * CSSファイルを追加する。
	 *
	 * @param path
	 *            ファイルへのパス.
	 * @return booleanのリターン値
	 * @throws IllegalStateException
	 *             すでにフリーズされたオブジェクトにセットされようとした場合。
	 */
	public boolean addCssFile(String path) throws IllegalStateException
	{
		// Throws once freeze has run; duplicate paths are kept because the collection is a List.
		checkFreezed();

		return cssFiles.add(path);
	}

	/**
	 * jscriptFilesアトリビュートを返す。
	 *
	 * @return jscriptFiles jscriptFilesアトリビュート
	 */
	public List getJscriptFiles()
	{
		return jscriptFiles;
	}

	/**
	 * JScriptファイルを追加する。
	 *
	 * @param path
	 *            ファイルへのパス.
	 * @return booleanのリターン値
	 * @throws IllegalStateException
	 *             すでにフリーズされたオブジェクトにセットされようとした場合。
	 */
	public boolean addJscriptFile(String path) throws IllegalStateException
	{
		checkFreezed();

		return this.jscriptFiles.add(path);
	}


	/**
	 * pagesアトリビュートを返す。
	 *
	 * @return pages pagesアトリビュート
	 */
	public Map getPages()
	{
		// The live map keyed by page path, as filled by putPageParameters.
		return this.pages;
	}

	/**
	 * PageParametersを登録する。
	 * page-setting設定内のpage要素が出現した時点で呼ばれる.
	 * 登録時にバリデートもし、不正の場合はExceptionを投げる。
	 * @param obj
	 *            登録する {@link PageParameters}
	 * @return 同じkeyにすでに登録されているPageParameters 無い場合はnull
	 * @throws InitializationException
	 * 				PageParametersがバリテーションエラーになった場合
	 * @throws IllegalStateException
	 * 				PageParameters自身がフリーズしていた場合
	 */
	public PageParameters putPageParameters(PageParameters obj) throws InitializationException, IllegalStateException
	{
		// putのバリテーションチェック。
		obj.validate();
		// validate has just sorted the collected Enter-key orders into the page's list and cleared
		// its temporary map; keying by path means a second page with the same path replaces the
		// first, which is returned.
		String key = obj.getPath();
		return (PageParameters) pages.put(key, obj);
	}

    /**
     * 指定したkeyにより、格納されたPageParametersを返す.
     *
     * @param key
     *            格納された PageParametersを取り出すためのkey(Path)
     * @return 指定されたkeyに対応するPageParametersオブジェクト 存在しないkeyだった場合はnull
     */
	public PageParameters findPageParameters(String key)
	{
		// Returns null for a path that no page element declared.
		return (PageParameters) this.pages.get(key);
	}
	// Protected methods ---------------------------------------------

	/**
	 * ページ設定の構成情報を読み込む。
	 *
	 * @param is
	 *            InputStream
	 *
	 * @throws SAXException
	 *             Digesterのエラー
	 * @throws IOException
	 *             ファイルのIO中にエラーが発生した場合
	 * @throws IllegalStateException
	 *             このオブジェクトがすでにフリーズしていた場合。
	 */
	protected synchronized void configure(InputStream is) throws IOException, SAXException, IllegalStateException
	{
		// Rules are built on a fresh Digester each call; pushing this PageConfig first makes it
		// the target of the file rules and the parent for set-next.
		checkFreezed();

		// Digesterに登録し、設定ファイルを読み込む。
		Digester d = new Digester();
		d.push(this);

		// CSSルール
		d.addCallMethod(EL_CSS, "addCssFile", 1);
		d.addCallParam(EL_CSS, 0, "path");

		// JScriptルール
		d.addCallMethod(EL_JS, "addJscriptFile", 1);
		d.addCallParam(EL_JS, 0, "path");

		// Pageルール
		d.addObjectCreate(EL_PAGE, pageParametersClass == null ? pageParametersClass = PageConfig
				.loadClass("jp.co.meltenor.bluedog.webapp.PageParameters") : pageParametersClass);
		// プロパティのセット
		d.addSetProperties(EL_PAGE,
						   new String[] {"path", "resource-key"},
						   new String[] {"path", "resourceKey"});
		// regulartransmission creates no object, so its time attribute sets timer on the
		// PageParameters still on top of the stack; the set-next rule that follows fires at the
		// end of the page element, after its nested elements, so putPageParameters sees the whole
		// page.
		d.addSetProperties(EL_TIMER,
						   new String[] {"time"},
						   new String[] {"timer"});

		// オブジェクトの格納先
		d.addSetNext(EL_PAGE, "putPageParameters", (pageParametersClass == null ? pageParametersClass = PageConfig
				.loadClass("jp.co.meltenor.bluedog.webapp.PageParameters") : pageParametersClass).getName());

		// Enter押下時に動作するUIEventを登録する。
		Class[] paramTypes =
		{	integerClass == null ? integerClass = PageConfig.loadClass("java.lang.Integer") : integerClass,
			stringClass == null ? stringClass = PageConfig.loadClass("java.lang.String") : stringClass};
		// The order attribute is converted to Integer and control-id stays a String, and both go
		// to addEnterkeyOrderTemp on the current page; for example orders 2 then 1 with ids b and
		// a become the list [a, b] after validate, and a repeated order number throws
		// IllegalArgumentException.
		d.addCallMethod(EL_ENTERKEY_ORDER, "addEnterkeyOrderTemp", 2, paramTypes);
		d.addCallParam(EL_ENTERKEY_ORDER, 0, "order");
		d.addCallParam(EL_ENTERKEY_ORDER, 1, "control-id");

		// 設定の読み込み
		d.parse(is);

	}

	/**
	 * このクラス自身と、Pageをフリーズする。
	 *
	 */
	protected synchronized void freeze()
	{
		// Set before the loop, so afterwards configure, addCssFile and addJscriptFile throw; each
		// stored PageParameters is then frozen too.
		this.configured = true;

		// Pageの操作。
		Iterator firstKeys = this.pages.keySet().iterator();
		while (firstKeys.hasNext())
		{
			Object obj = pages.get(firstKeys.next());
			((PageParameters) obj).freeze();
		}
	}

	// Private methods -----------------------------------------------

	/**
	 * このオブジェクトがフリーズしているかどうかをチェックする。
	 *
	 * @throws IllegalStateException
	 *             このオブジェクトがフリーズしていた場合。
	 */
	private void checkFreezed() throws IllegalStateException
	{
		// configured is only set by freeze and never reset.
		if (this.configured)
		{
			throw new IllegalStateException("Configuration is frozen.");
		}
	}

	// ## Digester用のオブジェクトクラスの遅延定義パターン ##
	static Class pageParametersClass;
	/**
	 * Cached Class objects for the Digester rules, filled on first use by the conditional
	 * expressions in configure.
	 */
	static Class integerClass;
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
			// ClassNotFoundException is rethrown as NoClassDefFoundError, an unchecked Error.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}

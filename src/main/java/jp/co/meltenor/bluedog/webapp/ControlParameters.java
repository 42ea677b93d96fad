package jp.co.meltenor.bluedog.webapp;

/**
 * ServetControl設定オブジェクト. サーバーコントロールの設定を保持するクラス.
 * server-control設定のcontrol要素からの設定値を読み込み、内部に保持する.
 * このオブジェクトは設定がフリーズするまでは値を変更できるが、フリーズ後は値の変更をできない.
 * 
 * @version $Revision: 13 $，$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
 */
public class ControlParameters
{

	/**
	 * バージョン番号および日時.
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $" ;

	}

	/**
	 * このオブジェクトの設定が済んだかどうかを示す. 設定済みの情報の変更はできないようになる.
	 */
	private boolean configured = false;

	// ## フィールド ##

	/**
	 * ServerControlのクラス。
	 *
	 */
	private Class controlClass = null ;

	/**
	 * ServerControlのファクトリクラス。
	 *
	 */
	private Class factoryClass = null  ;

	/**
	 * ControlのimageRoot。
	 */
	private String imageRoot = null ;

	/**
	 * Controlの名前。
	 */
	private String name = null ;

	/**
	 * Controlのテンプレートファイル位置。
	 */
	private String template = null ;

	/**
	 * tagLib class。
	 *
	 */
	private Class taglibClass = null ;

	/**
	 * implクラス。
	 */
	private Class implClass = null ;


	// ## コンストラクタ ##

	/**
	 * コンストラクタ.
	 */
	public ControlParameters()
	{
		super();
	}


	// ## パブリック インターフェース ##

	/**
	 * controlClass属性を返す。
	 *
	 * @return controlClass controlClass属性
	 */
	public Class getControlClass()
	{
		// The control class, name and impl class are read as map keys only when ControlConfig
		// registers this object. A setter called later, before freezing, leaves the entry under
		// the old key.
		return controlClass;
	}

	/**
	 * factoryClass属性を返す。
	 *
	 * @return factoryClass factoryClass属性
	 */
	public Class getFactoryClass()
	{
		return factoryClass;
	}

	/**
	 * imageRoot属性を返す。
	 *
	 * @return imageRoot imageRoot属性
	 */
	public String getImageRoot()
	{
		return imageRoot;
	}

	/**
	 * name属性を返す。
	 *
	 * @return name name属性
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * template属性を返す。
	 *
	 * @return template template属性
	 */
	public String getTemplate()
	{
		return template;
	}

	/**
	 * taglibClass属性を返す。
	 *
	 * @return taglibClass属性を返す。
	 */
	public Class getTaglibClass()
	{
		return taglibClass;
	}


	/**
	 * implClass属性を返す。
	 *
	 * @return implClass属性
	 */
	public Class getImplClass()
	{
		return implClass;
	}


	/**
	 * ServerControlクラス属性。
	 *
	 * @param controlClass
	 *            control-class要素の値
	 * @throws IllegalStateException
	 *             フリーズ後にアクセスがあった場合。
	 */
	public void setControlClass(Class controlClass) throws IllegalStateException
	{
		// These setters are driven by the Digester rules while a control element is parsed. Once
		// freeze has run, each one throws IllegalStateException.
		checkFreezed();
		this.controlClass = controlClass;
	}

	/**
	 * ServerControlクラスファクトリ属性。
	 *
	 * @param factoryClass
	 *            factory-class要素の値
	 * @throws IllegalStateException
	 *             フリーズ後にアクセスがあった場合。
	 */
	public void setFactoryClass(Class factoryClass) throws IllegalStateException
	{
		checkFreezed();
		this.factoryClass = factoryClass;
	}

	/**
	 * imageRoot属性。
	 *
	 * @param imageRoot
	 *            image-root要素の値
	 * @throws IllegalStateException
	 *             フリーズ後にアクセスがあった場合。
	 */
	public void setImageRoot(String imageRoot) throws IllegalStateException
	{
		checkFreezed();
		this.imageRoot = imageRoot;
	}

	/**
	 * Name属性。
	 *
	 * @param name
	 *            name要素の値
	 * @throws IllegalStateException
	 *             フリーズ後にアクセスがあった場合。
	 */
	public void setName(String name) throws IllegalStateException
	{
		checkFreezed();
		this.name = name;
	}

	/**
	 * Template属性。
	 *
	 * @param template
	 *            template要素の値
	 * @throws IllegalStateException
	 *             フリーズ後にアクセスがあった場合。
	 */
	public void setTemplate(String template) throws IllegalStateException
	{
		checkFreezed();
		this.template = template;
	}

	/**
	 * Taglib属性。
	 *
	 * @param taglibClass
	 *            taglib要素の値
	 * @throws IllegalStateException
	 *             フリーズ後にアクセスがあった場合。
	 */
	public void setTaglibClass(Class taglibClass) throws IllegalStateException
	{
		checkFreezed();
		this.taglibClass = taglibClass;
	}


	/**
	 * Impl属性。
	 *
	 * @param implClass
	 *            Impl-class要素の値
	 * @throws IllegalStateException
	 *             フリーズ後にアクセスがあった場合。
	 */
	public void setImplClass(Class implClass) throws IllegalStateException
	{
		checkFreezed();
		this.implClass = implClass;
	}


	// ## フリーズ機能用メソッド ##

	/**
	 * このオブジェクトをフリーズする。
	 * 以降はパブリックセッターの呼び出しができない。
	 *
	 */
	protected synchronized void freeze()
	{
		// One-way: nothing in this class clears the flag. ControlConfig.freeze calls this for each
		// registered control.
		configured = true;
	}

	/**
	 * Freezeされたかどうかを判断するメソッド。
	 * 既にFreeze済みなら例外をスローする。
	 *
	 * @throws IllegalStateException 
	 * 				既にフリーズ済み
	 */
	private void checkFreezed() throws IllegalStateException
	{

		// The getters never check the flag, so values stay readable after freezing.
		if (configured)
		{
			throw new IllegalStateException("Configuration is frozen.");
		}

	}

}

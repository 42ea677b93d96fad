/*
 * Holds one shared width/height pair, in pixels, for resizing the browser window. getInstance
 * lazily creates the shared object with both sizes 0. Setup code may replace it through
 * setInstance and fill it through the setters. After freeze, setWidth, setHeight and replacing
 * that instance throw IllegalStateException, while reads stay possible at any time.
 */
package jp.co.meltenor.bluedog.webapp;

/**
 * ブラウザのリサイズ設定(高さ・横幅)を保持するクラスです。<br>
 * {@link #getInstance()} でシングルトンインスタンスを返します。<br>
 * {@link #freeze()} の後は、{@link #setHeight(int)}、{@link #setWidth(int)}、
 * {@link #setInstance(jp.co.meltenor.bluedog.webapp.ResizeToParameters)} による変更は例外となります。<br>
 */

public class ResizeToParameters
{

	// Class variables -----------------------------------------------
	/**
	 * このクラスのシングルトンインスタンスです。<br>
	 */
	private static ResizeToParameters instance = null;

	// Instance fields -----------------------------------------------
	/**
	 * インスタンスフィールドの設定が変更不能であるか否かを示すプロパティです。<br>
	 */
	private boolean configured = false;

	/**
	 * ブラウザの  <b>高さ</b> を<i>Pixel</i> 単位の数値で指定します。<br>
	 * デフォルト値は <code>0</code> となります。<br>
	 */
	private int height = 0;

	/**
	 * ブラウザの  <b>横幅</b> を<i>Pixel</i> 単位の数値で指定します。<br>
	 * デフォルト値は <code>0</code> となります。<br>
	 */
	private int width = 0;

	// Public methods ------------------------------------------------
	/**
	 * バージョンを取得します。
	 *
	 * @return バージョンとビルド日付を示す文字列
	 */
	public static String getVersion( )
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	/**
	 * このクラスのシングルトンインスタンスを返します。<br>
	 * インスタンスが無い場合は、高さ・横幅とも <code>0</code> のインスタンスを生成します。<br>
	 *  
	 * @return このクラスの唯一のインスタンス
	 */
	public static synchronized ResizeToParameters getInstance( )
	{
		// Creation happens under the class lock, so concurrent first calls still yield a single
		// instance.
		if ( instance == null )
		{
			instance = new ResizeToParameters( );
		}
		return instance; 
	}

	/**
	 * このクラスの唯一のインスタンスを <code>ResizeToParameters</code> オブジェクトで置換します。<br>
	 * 現在のインスタンスが freeze されている場合は例外になります。<br>
	 *
	 * @param resizeParams 新たに シングルトンインスタンスとして設定する{@link ResizeToParameters}オブジェクト
	 * @exception IllegalStateException	現在のインスタンスがfreezeされている場合
	 */
	protected static synchronized void setInstance( ResizeToParameters resizeParams )
	{
		// Only the instance being replaced is checked. Once the current one is frozen, every later
		// call throws and the singleton is fixed. Passing null is allowed and makes the next
		// getInstance build a fresh zero-sized instance.
		if ( instance != null )
		{
			instance.checkFreezed( );
		}
		instance = resizeParams;
	}

	/**
	 * 縦のサイズを数値（単位<i>Pixel</i>）で返します。<br>
	 *
	 * @return 縦のサイズ（単位<i>Pixel</i>）の設定値
	 */
	public int getHeight( )
	{
		return height;
	}

	/**
	 * 縦のサイズを数値（単位<i>Pixel</i>）で設定します。{@link #freeze()}の後は設定できません。<br>
	 *
	 * @param height 縦のサイズ（単位<i>Pixel</i>）の設定値
	 * @exception IllegalStateException	freezeされている場合
	 */
	public void setHeight( int height ) throws IllegalStateException
	{
		// The check runs before the assignment, so a frozen object keeps its old height.
		checkFreezed( );
		this.height = height;
	}

	/**
	 * 横のサイズを数値（単位<i>Pixel</i>）で返します。<br>
	 *
	 * @return 横のサイズ（単位<i>Pixel</i>）の設定値
	 */
	public int getWidth( )
	{
		return width;
	}

	/**
	 * 横のサイズを数値（単位<i>Pixel</i>）で設定します。{@link #freeze()}の後は設定できません。<br>
	 *
	 * @param width 横のサイズ（単位<i>Pixel</i>）の設定値
	 * @exception IllegalStateException	freezeされている場合
	 */
	public void setWidth( int width ) throws IllegalStateException
	{
		checkFreezed( );
		this.width = width;
	}

	/**
	 * 横幅と高さを同時に設定します。<br>
	 * このメソッドは freeze の状態を確認しません。<br>
	 *
	 * @param width 横幅（単位<i>Pixel</i>）の設定値
	 * @param height 高さ（単位<i>Pixel</i>）の設定値
	 */
	public void setResize( int width, int height )
	{
		this.width = width;
		this.height = height;
	}
	/**
	 * このインスタンス・オブジェクトのプロパティの変更を禁止します。<b>読み取りは可能</b>です。<br>
	 */
	protected synchronized void freeze( )
	{
		// Nothing resets this flag, so freezing is one-way for this object.
		configured = true;
	}

	// Private methods -----------------------------------------------

	/**
	 * プロパティの変更がfreezeされていたら例外を発生させるメソッドです。<br>
	 *
	 * @exception IllegalStateException	freezeされている場合
	 */
	private void checkFreezed( ) throws IllegalStateException
	{
		// configured is the only state consulted here; a newly created instance starts unfrozen.
		if ( configured )
		{
			throw new IllegalStateException( "Configuration is frozen." );
		}
	}
}
//end of class

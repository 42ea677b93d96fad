package jp.co.meltenor.bluedog.util.chartutil;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Pairs a key with click and tooltip text; row and col stay -1 until set.
 */
public class ChartMapUtil implements Comparable, Comparator, Serializable {

    public static String getVersion()
    {
        return  "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
    }

	
    private ChartMapUtil()
    {
        // コンストラクタを使わせない
    }
	
	/**
	 * equals calls key.equals, so key should not be null.
	 */
	public ChartMapUtil(String key, String click, String toolTip)
	{
		this();
		this.key = key;
		this.click = click;
		this.toolTip = toolTip;
	}

	private String key = "";

	private String click = "";
	
	private String toolTip = "";
	
	private int row = (-1);
	
	private int col = (-1);
	
	/**
	 * @return click を戻します。
	 */
	public String getClick() {
		return click;
	}
	/**
	 * @param click click を設定。
	 */
	public void setClick(String click) {
		this.click = click;
	}
	/**
	 * @return toolTip を戻します。
	 */
	public String getToolTip() {
		return toolTip;
	}
	/**
	 * @param toolTip toolTip を設定。
	 */
	public void setToolTip(String toolTip) {
		this.toolTip = toolTip;
	}
	/**
	 * @return row を戻します。
	 */
	public int getRow() {
		return row;
	}
	/**
	 * @param row row を設定。
	 */
	public void setRow(int row) {
		this.row = row;
	}
	/**
	 * @return col を戻します。
	 */
	public int getCol() {
		return col;
	}
	/**
	 * @param col col を設定。
	 */
	public void setCol(int col) {
		this.col = col;
	}	
	
	/**
	 * このオブジェクトの比較を行います。<br>
	 * 渡されたオブジェクトが null またはこのクラス以外の場合は比較にならず、
	 * 現在のインスタンスのほうが小さいと判定して -1 を返します。<br>
	 * 自クラスの場合は、比較することが出来ないため、必ず 0 を返します。
	 * 
	 * @param o 比較対象
	 */
	public int compareTo(Object o)
	{
		return this.compare(this, o);
	}
	
	/**
	 * 渡されたオブジェクトが null またはこのクラス以外の場合は比較にならず、
	 * -1 を返します。<br>
	 * 自クラスの場合は、比較することが出来ないため、必ず 0 を返します。
	 * 
	 * @param o1 比較対象
	 * @param o2 比較対象
	 */
	public int compare(Object o1, Object o2)
	{
		// A null or foreign object on either side gives -1, so compare(a, null) and compare(null,
		// a) both return -1 and the order is not symmetric.
		if(o1 == null) return -1;
		if(!(o1 instanceof ChartMapUtil)) return -1;

		if(o2 == null) return -1;
		if(!(o2 instanceof ChartMapUtil)) return -1;

		// 大小を比較する項目がないため、常に等しいとみなす
		return 0;
	}
	
	/**
	 * 渡されたオブジェクトが null またはこのクラス以外の場合はfalseを返します。<br>
	 * それ以外の場合はキーが等しいかどうかを返します。
	 * 
	 * @param obj 比較対象
	 */
	public boolean equals(Object obj)
	{
		if(obj == null) return false;
		if(!(obj instanceof ChartMapUtil)) return false;
		
		ChartMapUtil compar = (ChartMapUtil)obj;
		
		// Equality rests on key alone, since toString returns key; click, tooltip, row and col are
		// ignored.
		return key.equals(compar.toString());
	}		
	
	/**
	 * キーからハッシュ値を返します。equals と同じくキーのみを使用します。
	 */
	public int hashCode()
	{
		return key == null ? 0 : key.hashCode();
	}
	
	/**
	 * equals compares against this value, so changing it changes equality.
	 */
	public String toString()
	{
		return key;
	}			
}

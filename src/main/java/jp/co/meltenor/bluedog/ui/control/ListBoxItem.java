package jp.co.meltenor.bluedog.ui.control;

/**
 * リストボックス項目データクラスです。<BR>
 * LISTBOXのリスト項目の登録情報を管理します。<BR>
 */
public class ListBoxItem implements Cloneable{

	/**
	 * Value値フィールドです。
	 * 対応するリスト項目のValue値
	 */
	private String value	= null;

	/**
	 * リソースキー値
	 * 利用するリソースバンドルのキー値を設定します。
	 *
	 * キー値は、リソースバンドルファイル(.properties)に
	 * key=valueの形で指定されるキーに対するvalue値が表示されます。
	 */
	private String resourceKey = null;

	/**
	 * リストに表示する文字列を格納します。
	 */
	private String text		= null;

	/**
	 * 選択された項目かどうかを保持します。
	 */
	private boolean selected= false;

	public static String getVersion()
	{
		return("$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $");
	}


	/**
	 * コンストラクタです。
	 */
	public ListBoxItem()
	{
		
	}
	
	/**
	 * 本項目のコピーを返します。
	 */
	public Object clone() throws CloneNotSupportedException {
		// A shallow copy is enough, since all fields are Strings or a boolean.
		return (ListBoxItem)super.clone();
	}

	/**
	 * リスト項目の値を設定します。<BR>
	 * @param value Value値
	 */
	public void setValue(String value){
		this.value = value;
	}

	/**
	 * リスト項目の値を取得します。<BR>
	 * @return Value値
	 */
	public String getValue(){
		return value;
	}

	/**
	 * リスト項目のリソースキーを設定します。<BR>
	 * .propertiesから項目名を読み込み表示するキーとして利用されます。
	 * Textが設定されている場合は、Textが優先されます。
	 *
	 * @param resourceKey resourcekey値
	 */
	public void setResourceKey(String resourceKey){
		this.resourceKey = resourceKey;
	}

	/**
	 * リソースキーを取得します。<BR>
	 * @return リソースキー値
	 */
	public String getResourceKey(){
		return resourceKey;
	}

	/**
	 * リスト項目の表示テキストを設定します。<BR>
	 * @param text テキスト名称
	 */
	public void setText(String text){
		this.text = text;
	}

	/**
	 * リスト項目の表示テキストを取得します。<BR>
	 * @return リスト項目のテキスト名称
	 */
	public String getText(){
		return text;
	}

	/**
	 * リスト項目の選択状態を設定します。<BR>
	 * true 選択された項目<BR>
	 * false 未選択の項目<BR>
	 * @param selected 選択状態
	 */
	public void setSelected(boolean selected){
		this.selected = selected;
	}

	/**
	 * リスト項目の選択フラグ値を取得します。<BR>
	 * @return true 選択された項目<BR>
	 * @return false 未選択の項目<BR>
	 */
	public boolean getSelected(){
		return selected;
	}

}

/*
 * Implements a grid control whose cellInfo list keeps a one-slot placeholder at row 0. Each body
 * row from 1 up is an array of ListCellCellProperty, with slot 0 for the row header value and
 * tooltip and slots 1 to n for the columns. Most cell accessors act on currentRow, so callers
 * choose the row with setCurrentRow before reading or writing a column. State crosses requests
 * through saveProperties and loadProperties(ViewState), which must use the same keys, parent keys
 * and order. Columns not kept in the view state are refilled from the request, and createTag
 * renders the HTML while collecting per-cell functions and executes for createXML.
 */
package jp.co.meltenor.bluedog.ui.control;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import jp.co.meltenor.bluedog.exception.ValidateException;
import jp.co.meltenor.bluedog.ui.taglib.ListCellTagSupport;
import jp.co.meltenor.bluedog.util.ControlColor;
import jp.co.meltenor.bluedog.util.ControlColorSupport;
import jp.co.meltenor.bluedog.util.Converter;
import jp.co.meltenor.bluedog.util.DispResources;
import jp.co.meltenor.bluedog.util.HTMLUtils;
import jp.co.meltenor.bluedog.util.Validator;
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.ApplicationParameters;
import jp.co.meltenor.bluedog.webapp.ControlConfig;
import jp.co.meltenor.bluedog.webapp.ControlParameters;
import jp.co.meltenor.bluedog.webapp.RequestParameters;
import jp.co.meltenor.bluedog.webapp.ViewState;
import jp.co.meltenor.bluedog.webapp.processor.XMLResponseCreator;

/**
 * <code>FixedListCellImpl</code>はリストセル(固定ヘッダ)に関する操作方法を実装したクラスです。
 */
public class FixedListCellImpl extends Control implements FocusSupport, Cloneable, FixedListCell
{
	/**
	 * 列ヘッダクリックイベントのイベントIDです。
	 */
	public static final String EVENT_COLUMNCLICK = "columClick";

	/**
	 * コントロールのフルネーム(IDとカラムインデックス、セルインデックスの結合文字)の区切り文字を表します。
	 */
	public static final String CONTROL_NAME_DELIMITER = "$";

	/** 表示行のデフォルトの背景色を表します。 */
	public static final String DEFAULT_BGCOLOR = "white";

	/** ハイライト表示する場合の背景色を表します。 */
	public static final String HILIGHT_BGCOLOR = "yellow";

	/** 行を交互に色づけする場合の背景色を表します。 */
	public static final String ALTERTION_BGCOLOR = "#dad9ee";

	/**
	 * チェックボックスのチェックがオンの時の値を表します。
	 */
	public static final String CHECKBOX_DEFAULT_VALUE = "on";

	public static final int TD_NOSPAN = 0;

	/**
	 * Middle part of each body row's tr id, so for a control whose id is grid, row 3 gets
	 * grid$Row3.
	 */
	public static final String FIXEDLISTCELL_ROW = "Row";

	/**
	 * Written as the id of every body td, so all body cells share this one id value.
	 */
	public static final String FIXEDLISTCELL_SPANFLAG = "SpanFlag0";

	/**
	 * View state keys. Table-level keys are written under an empty parent key, column keys get the
	 * 0-based column index appended under parent key id$index, and cell keys are appended to a
	 * cell name id$row$col. The table and cell visible keys share the same text and are told apart
	 * only by that cell-name prefix.
	 */
	private static final String VSKEY_FIXEDLISTCELL_VISIBLE			= "fixedlistcell_visible";
	private static final String VSKEY_FIXEDLISTCELL_REVERSEVIEW		= "fixedlistcell_reverseView";
	private static final String VSKEY_FIXEDLISTCELL_TOOLTIP			= "fixedlistcell_toolTip";
	private static final String VSKEY_FIXEDLISTCELL_MAXROWSIZE		= "fixedlistcell_maxrowsize";
	private static final String VSKEY_FIXEDLISTCELL_COLUMNSIZE		= "fixedlistcell_columnsize";
	private static final String VSKEY_FIXEDLISTCELL_COLUMN_TEXT		= "fixedlistcell_tex";
	private static final String VSKEY_FIXEDLISTCELL_COLUMN_RESOURCEKEY	= "fixedlistcell_resourceKey";
	private static final String VSKEY_FIXEDLISTCELL_CELL_VISIBLE	= "fixedlistcell_visible";
	private static final String VSKEY_FIXEDLISTCELL_CELL_ENABLED	= "fixedlistcell_enabled";
	private static final String VSKEY_FIXEDLISTCELL_CELL_READONLY	= "fixedlistcell_readonly";
	private static final String VSKEY_FIXEDLISTCELL_CELL_CSSCLASS	= "fixedlistcell_cssclass";
	private static final String VSKEY_FIXEDLISTCELL_HIGHLIGHT_COLOR = "listcell_highlight_color";
	private static final String VSKEY_FIXEDLISTCELL_CELL_HIGHLIGHT = "fixedlistcell_cell_highlight";
	private static final String VSKEY_FIXEDLISTCELL_TOOLTIP_HIDDEN	= "fixedlistcell_tooltip_hidden";

	/**
	 * Separators of the row highlight string that saveProperties writes and
	 * loadProperties(ViewState) parses back into the highlight map.
	 */
	private static final String HIGHLIGHT_EQUAL = "==";
	private static final String HIGHLIGHT_DELIM = "<DELIM>";

	/**
	 * Passing this value to setHighlight clears every highlight without setting a new one.
	 */
	private static final int CLEAR_HGHILIGHT = -1;

	/**
	 * Name of the application parameter read once in the static initializer to choose the default
	 * highlight color class.
	 */
	private static final String DEFAULT_HIGH_LIGHT_COLOR = "DEFAULT_HIGH_LIGHT_COLOR";

	/**
	 * テーブルに適用するCSSクラスを表します。
	 */
	private String tableCssClass = null;

	/**
	 * 必須入力チェックのエラーメッセージリソースを表します。
	 */
	private String errRequired = null;

	/**
	 * リストセルの表示状態を表します。
	 * TRUEの場合、表示します。FALSEの場合、非表示にします。
	 */
	private boolean visible = true;

	/**
	 * 行を交互に色づけする場合TRUE
	 * しない場合は偽値を指定します。
	 */
	private boolean alterationBgColor = true;

	/**
	 * 列ヘッダを表示する場合true
	 * しない場合は偽値を指定します。
	 */
	private boolean colHeader = true;

	/**
	 *マウスオーバー or フォーカスインで行に色付けする場合TRUE
	 *しない場合は偽値を指定します。
	 */
	private boolean reverseView = true;

	/**
	 *ハイライト表示する場合の行番号を表します。
	 */
	private int highlight = -1;

	/**
	 * ハイライト表示する場合の行番号を表します。(複数)
	 */
	private int[] highlightlines = new int[0];

	/**
	 * 現在の行も番号を表します。<br>
	 * この行の値を移動すると自動的にコンポーネントが管理する各セルの属性値が移動します。
	 */
	private int currentRow = 0;

	/**
	 * Row index from the last two-argument setActionEvent; stays -1 until then and is left
	 * unchanged by a one-argument event.
	 */
	private int activeRow = -1;

	/**
	 * Column index from the last setActionEvent; a header click written by createTag sends the
	 * 1-based column number as its single argument.
	 */
	private int activeCol = -1;

	/**
	 * 最大行数を表します。
	 */
	private int maxRows = 0;

	/**
	 * リストセル行ヘッダの各値(FixedListCellRowHeader Class)を格納しているListを表します。<br>
	 */
	private List listCellRowHeaders = new ArrayList();

	/**
	 * リストセル列ヘッダの各値(ListCellColumn Class)を格納しているListを表します。<br>
	 * 各代入する値(listCellColumn)についての詳細は、{@link jp.co.meltenor.bluedog.ui.control.ListCellColumn}を参照してください。<br>
	 */
	private List listCellColumns = new ArrayList();

	/**
	 * リストセルの各行の値及び各セルの属性を保持しているListを表します。
	 */
	private List cellInfo = new ArrayList();

	/**
	 * ＸＭＬ文字列を作成するためのクラスです。<br>
	 */
	private XMLResponseCreator xmlRCreator = new XMLResponseCreator(getId());

	/**
	 * 行のハイライト値を保持しているMapを表します。
	 */
	private Map highLightMap = new TreeMap();

	/**
	 * カスタムタグを保持するMapを表します。
	 */
	private static Map controlCustomTags = Collections.synchronizedMap( new HashMap() );

	/** ENTER順番でのフォーカスコントロールを保持するMapを表します。 */
	private Map EnterFocusMap = new TreeMap();

	/**
	 * DefaltのハイライトColor
	 */
	private static ControlColorSupport defaultColor = ControlColor.Orange;

	/**
	 * ハイライト表示の設定を読み込みdefaultColorに設定します。
	 */
	static
	{
		// Runs once when the class loads, so the configured default color applies to every
		// instance and later changes to the parameter are not seen.
		ApplicationParameters applicationParameters = ApplicationParameters.getInstance();
		String color = applicationParameters.getParameter( DEFAULT_HIGH_LIGHT_COLOR );

		if ( !Validator.isEmptyCheck( color ) )
		{
			try
			{
				// The parameter value is used as a simple class name in the same package as the
				// runtime class of ControlColor.Orange and instantiated with its no-argument
				// constructor. Any failure, such as a missing class or a class of the wrong type,
				// falls back to Orange.
				Class entityClass = Class.forName( defaultColor.getClass().getPackage().getName()
						+ "." + color );
				defaultColor = (ControlColorSupport) entityClass.newInstance();
			}
			catch ( Exception e )
			{
				defaultColor = ControlColor.Orange;
			}
		}

	}

	/**
	 * リビジョン、日付を返します。
	 *
	 * @return リビジョン、日付
	 */
	public static String getVersion()
	{
		return "$Revision: 544 $,$Date: 2006-07-27 16:39:26 +0900 (Thu, 27 Jul 2006) $";
	}

	/**
	 * コンストラクタです。
	 */
	public FixedListCellImpl()
	{
		// Leaves cellInfo holding only the one-slot placeholder row 0, so getMaxRows returns 1
		// until setMaxRows adds data rows.
		clearRow();
	}

	/**
	 * 行用、列用インデックスをプロパティに格納します。
	 * @param e イベント発生のときに選ばれた値を格納しているバッファを指定します。
	 * @throws Exception イベント発生の場合、列選択イベントが実行されているString配列をセットする前のパラメータを設定します。
	 */
	public void setActionEvent( ActionEvent e )
			throws Exception
	{
		// The argument count picks the event form: one argument is a column header click carrying
		// the 1-based column, two arguments carry the row and then the column. An empty list
		// changes nothing, and a null argument yields -1.
		List eventArgs = e.getEventArgs();
		if ( eventArgs.size() == 1 )
		{
			activeCol = Converter.nullToInt( eventArgs.get( 0 ), -1 );
		}
		else if ( eventArgs.size() > 1 )
		{
			activeRow = Converter.nullToInt( eventArgs.get( 0 ), -1 );
			activeCol = Converter.nullToInt( eventArgs.get( 1 ), -1 );
		}
	}

	/**
	 * インスタンスの複製を生成し、オブジェクトへの新しい参照を返します。
	 * このメソッドはメンバに対して浅いコピーを作成します。
	 * 各カラムのコントロールも新規で生成しクローンされます。
	 * @return 生成したクローン
	 */
	public Object clone()
			throws CloneNotSupportedException
	{
		// スーパークラスのメソッド
		// 結果：メンバに対して浅いコピーを作成する
		FixedListCellImpl fixedListCell = (FixedListCellImpl) super.clone();
		// List listCellColumns

		List cloumns = new ArrayList( getListCellColumns().size() );
		// Each column is cloned so that the copy can change its column controls without affecting
		// this instance; null entries stay null.
		for (Iterator iterator = getListCellColumns().listIterator(); iterator.hasNext();)
		{
			ListCellColumn listcellColumn = (ListCellColumn) iterator.next();
			ListCellColumn temp = null;
			if ( listcellColumn != null )
			{
				temp = (ListCellColumn) listcellColumn.clone();
			}
			cloumns.add( temp );
		}
		fixedListCell.setListCellColumns( cloumns );
		// List cellInfo
		List cell = new ArrayList( cellInfo.size() );
		// Rows are copied property by property, so edits to values, styles or highlights in the
		// clone do not reach the original. A null or empty row array is added as it is.
		for (Iterator iterator = cellInfo.iterator(); iterator.hasNext();)
		{
			ListCellCellProperty[] array = (ListCellCellProperty[]) iterator.next();
			if ( array != null && array.length > 0 )
			{
				// ListCellCellProperty配列の配列をコピーする
				int size = array.length;
				ListCellCellProperty[] temp = new ListCellCellProperty[size];
				for (int i = 0; i < size; i++)
				{
					temp[i] = ( array[i] != null ) ? (ListCellCellProperty) array[i].clone() : null;
				}
				array = temp;
			}
			cell.add( array );
		}
		fixedListCell.cellInfo = cell;
		// highLightMap
		Map highLight = new TreeMap();

		// Keys are Integer and values String, both immutable, so copying the entries into a new
		// TreeMap fully detaches the clone's highlight map.
		for (Iterator iter = highLightMap.keySet().iterator(); iter.hasNext();)
		{
			Integer key = (Integer) iter.next();
			String highlight = (String) highLightMap.get( key );

			highLight.put( key, highlight );
		}
		fixedListCell.highLightMap = highLight;

		// EnterFocusKeyMap
		// cloneせずに初期化する。
		fixedListCell.EnterFocusMap = new TreeMap();
		// xmlresponsecreator
		fixedListCell.xmlRCreator = new XMLResponseCreator( getId() );

		// The focus map and XML creator start empty in the clone because getEnterOrderIds and
		// createXML rebuild them on each call anyway.
		return fixedListCell;
	}

	/**
	 * 非表示かを設定します。(非表示:hidden)
	 * @param visible 非表示するかどうかを示します。
	 */
	public void setVisible( boolean visible )
	{
		this.visible = visible;
	}

	/**
	 * 非表示かを返します。 (非表示:hidden)
	 * @return visible 非表示するかどうかを示します。
	 */
	public boolean getVisible()
	{
		return visible;
	}

	/**
	 *マウスオーバー or フォーカスインで行に色付けする場合TRUEを設定します。
	 *しない場合は偽値を指定します。
	 * @param reverseView マウスオーバー or フォーカスインで行に色付けするかどうかを示します。
	 */
	public void setReverseView( boolean reverseView )
	{
		this.reverseView = reverseView;
	}

	/**
	 *マウスオーバー or フォーカスインで行に色付けする場合TRUEを返します。
	 *しない場合は偽値を返します。
	 * @return reverseView マウスオーバー or フォーカスインで行に色付けするかどうかを示します。
	 */
	public boolean getReverseView()
	{
		return reverseView;
	}

	/**
	 * 行を交互に色づけする場合TRUEを設定します。
	 * しない場合は偽値を指定します。
	 * @param alterationBgColor 行を交互に色づけするかどうかを示します。
	 */
	public void setAlterationBgColor( boolean alterationBgColor )
	{
		this.alterationBgColor = alterationBgColor;
	}

	/**
	 * 行を交互に色づけする場合TRUEを返します。
	 * しない場合は偽値を返します。
	 * @return alterationBgColor 行を交互に色づけするかどうかを示します。
	 */
	public boolean getAlterationBgColor()
	{
		return alterationBgColor;
	}

	/**
	 * 列ヘッダを表示する場合TRUEを設定します。
	 * しない場合は偽値を指定します。
	 * @param colHeader 列ヘッダを表示するかどうかを示します。
	 */
	public void setColHeader( boolean colHeader )
	{
		this.colHeader = colHeader;
	}

	/**
	 *  列ヘッダを表示する場合TRUEを返します。
	 *  しない場合は偽値を返します。
	 * @return colHeader 列ヘッダを表示するかどうかを示します。
	 */
	public boolean getColHeader()
	{
		return colHeader;
	}

	/**
	 * 必須入力設定されたコントロールに未入力の場合に返すエラーメッセージのリソースキーをセットします。
	 * @param errRequired エラーメッセージを表示する場合のリソースキーのエラーメッセージを表します。
	 */
	public void setErrRequired( String errRequired )
	{
		this.errRequired = errRequired;
	}

	/**
	 *  必須入力設定されたコントロールに未入力の場合に返すエラーメッセージのリソースキーを返します。
	 * @return errRequired 必須入力設定されたコントロールに未入力の場合に返すエラーメッセージのリソースキーを表します。
	 */
	public String getErrRequired()
	{
		return errRequired;
	}

	/**
	 * テーブルに適用するCSSクラスを設定します。
	 * @param tableCssClass CSSクラス名
	 */
	public void setTableCssClass( String tableCssClass )
	{
		this.tableCssClass = tableCssClass;
	}

	/**
	 * テーブルに適用するCSSクラスを返します。
	 * @return テーブルに適用するCSSクラス
	 */
	public String geTableCssClass()
	{
		// Delegates to getTableCssClass, so both getters return the same value.
		return getTableCssClass();
	}

	/**
	 * テーブルに適用するCSSクラスを返します。
	 * @return テーブルに適用するCSSクラス
	 */
	public String getTableCssClass()
	{
		return tableCssClass;
	}

	/**
	 * リストセル列ヘッダの各値(ListCellColumn Class)を格納しているListを設定します。<br>
	 * 各代入する値についての詳細は、{@link jp.co.meltenor.bluedog.ui.control.ListCellColumn}を参照してください。<br>
	 * @param listCellColumns リストセル列ヘッダの各値(ListCellColumn Class)を格納しているListを表します。
	 */
	public void setListCellColumns( List listCellColumns )
	{
		// A null list becomes an empty one so size() and iteration elsewhere never meet null. The
		// list is stored by reference. Rows already created keep the slot count of the earlier
		// column count, so columns should be set before setMaxRows adds rows.
		if ( listCellColumns != null )
		{
			this.listCellColumns = listCellColumns;
		}
		else
		{
			this.listCellColumns = new ArrayList();
		}

	}

	/**
	 * リストセル列ヘッダの各値(ListCellColumn Class)を格納しているListを返します。<br>
	 * 各代入する値についての詳細は、{@link jp.co.meltenor.bluedog.ui.control.ListCellColumn}を参照してください。<br>
	 * @return リストセル列ヘッダの各値(ListCellColumn Class)を格納しているListを表します。
	 */
	public List getListCellColumns()
	{
		return listCellColumns;
	}

	/**
	 * リストセル行ヘッダの各値(FixedListCellRowHeader Class)を格納しているListを設定します。<br>
	 * @param listCellRowHeaders リストセル行ヘッダの各値(FixedListCellRowHeader Class)を格納しているListを表します。
	 */
	public void setListCellRowHeaders( List listCellRowHeaders )
	{
		// Null becomes an empty list. In createTag, entry 0 supplies the header-row cells and
		// entry i the header cells of body row i.
		if ( listCellRowHeaders != null )
		{
			this.listCellRowHeaders = listCellRowHeaders;
		}
		else
		{
			this.listCellRowHeaders = new ArrayList();
		}

	}

	/**
	 * リストセル行ヘッダの各値(FixedListCellRowHeader Class)を格納しているListを返します。<br>
	 *
	 * @return リストセル行ヘッダの各値(FixedListCellRowHeader Class)を格納しているListを表します。
	 */
	public List getListCellRowHeaders()
	{
		return listCellRowHeaders;
	}

	/**
	 * リストセル列ヘッダの各値(ListCellColumn Class)の1列目のindexは_1_を指定します。<br>
	 * 列indexは_1_を指定するとして、指定indexのリストの値は、listCellColumns.get( index - 1 )
	 * となります。<br>
	 * 以上の処理を実行して、指定indexのListCellColumnクラスを返します。<br>
	 * 各代入する値についての詳細は、{@link jp.co.meltenor.bluedog.ui.control.ListCellColumn}を参照してください。<br>
	 * @param col 列indexを表します。
	 * @return ListCellColumn Class
	 */
	public ListCellColumn getListCellColumn( int col )
	{
		// Columns are 1-based here: col 1 maps to list index 0. Zero or less throws, and a col
		// above the column count throws from List.get.
		if ( col <= 0 )
		{
			throw new ArrayIndexOutOfBoundsException();
		}
		return (ListCellColumn) listCellColumns.get( col - 1 );
	}

	/**
	 * リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)の1行目のindexは_1_を指定します。<br>
	 * 行indexは_1_を指定するとして、指定indexのリストの値は、cellInfo.get( index )
	 * となります。<br>
	 * 列indexは_1_を指定するとして、指定indexのリストの値は、listCellColumns.get( index - 1 )
	 * となります。<br>
	 * 以上の処理を実行して、リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)の現在行を設定します。<br>
	 * @param row 行indexを表します。
	 */
	public void setCurrentRow( int row )
	{
		// Only the lower bound is checked; a row past the last one is accepted here and fails
		// later when an accessor calls cellInfo.get. Row 0 is refused because it is the one-slot
		// placeholder.
		if ( row <= 0 )
		{
			throw new ArrayIndexOutOfBoundsException();
		}
		currentRow = row;
	}

	/**
	 * リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)の1行目のindexは_1_を指定します。<br>
	 * 行indexは_1_を指定するとして、指定indexのリストの値は、cellInfo.get( index )
	 * となります。<br>
	 * 列indexは_1_を指定するとして、指定indexのリストの値は、listCellColumns.get( index - 1 )
	 * となります。<br>
	 * 以上の処理を実行して、リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)の現在行を返します。<br>
	 * @return 現在行を表します。
	 */
	public int getCurrentRow()
	{
		return currentRow;
	}

	/**
	 * イベント発生の行を返します。
	 * @return イベント発生の行インデックス（イベントが発生していない場合は-1）
	 */
	public int getActiveRow()
	{
		return activeRow;
	}

	/**
	 * イベント発生の列を返します。
	 * @return イベント発生の列インデックス（イベントが発生していない場合は-1）
	 */
	public int getActiveCol()
	{
		return activeCol;
	}

	/**
	 * リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)の1列目のindexは1を指定します。<br>
	 * 行indexは1を指定するとして、指定indexのリストの値は、cellInfo.get( index )
	 * となります。<br>
	 * 列indexは1を指定するとして、指定indexのリストの値は、listCellColumns.get( index - 1 )
	 * となります。<br>
	 * 以上の処理を実行して、リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)の指定列の値を設定します。<br>
	 * 各代入する値についての詳細は、{@link jp.co.meltenor.bluedog.ui.control.ListCellColumn}を参照してください。<br>
	 *
	 * @param col 列indexを表します。
	 * @param value 列の値を表します。
	 * @see #setCurrentRow(int)
	 */
	public void setValue( int col, String value )
	{
		// col indexes the row array directly: 0 is the row header slot and column n is slot n,
		// matching getListCellColumn(n). The array is changed in place, so the set call only
		// stores the same reference back.
		ListCellCellProperty[] colValue =
				(ListCellCellProperty[]) cellInfo.get( currentRow );
		colValue[col].setValue( value );
		cellInfo.set( currentRow, colValue );
	}

	/**
	 * リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)の1列目のindexは1を指定します。<br>
	 * 行indexは1を指定するとして、指定indexのリストの値は、cellInfo.get( index )
	 * となります。<br>
	 * 列indexは1を指定するとして、指定indexのリストの値は、listCellColumns.get( index - 1 )
	 * となります。<br>
	 * 以上の処理を実行して、リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)の指定列の値を返します。<br>
	 *
	 * @param col 列indexを表します。
	 * @return 列の値を返します。
	 * @see #setCurrentRow(int)
	 */
	public String getValue( int col )
	{
		// Reads the slot that setValue writes. While currentRow is still 0 only slot 0 exists, so
		// any other col throws ArrayIndexOutOfBoundsException.
		return ( (ListCellCellProperty[]) cellInfo.get( currentRow ) )[col].getValue();
	}

	/**
	 * リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)のインデックスは1を指定します。<br>
	 * 行インデックスは1を指定するとして、指定インデックスのリストの値は、cellInfo.get( index )
	 * となります。<br>
	 * 以上の処理を実行して、リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)の値を返します。<br>
	 *
	 * @return 各値を返します。
	 * @see #setCurrentRow(int)
	 */
	public List getValues()
	{
		return cellInfo;
	}

	/**
	 * リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)の1行目のindexは_1_を指定します。<br>
	 * 行indexは_1_を指定するとして、指定indexのリストの値は、cellInfo.get( index )
	 * となります。<br>
	 * 以上の処理を実行して、リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)の指定行のツールチップを設定します。<br>
	 *
	 * @param row 　行indexを表します。
	 * @param value ツールチップを表します。
	 * @see #setCurrentRow(int)
	 */
	public void setToolTip( int row, String value )
	{
		// Unlike most cell accessors this takes the row explicitly and ignores currentRow. The
		// tooltip is stored on slot 0, and createTag repeats it as the title of every cell in the
		// row.
		ListCellCellProperty[] colValue =
				(ListCellCellProperty[]) cellInfo.get( row );
		colValue[0].setToolTip( value );
		cellInfo.set( row, colValue );
	}

	/**
	 * リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)の1行目のindexは_1_を指定します。<br>
	 * 行indexは_1_を指定するとして、指定indexのリストの値は、cellInfo.get( index )
	 * となります。<br>
	 * 以上の処理を実行して、リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)の指定行のツールチップを返します。<br>
	 * @param row 行indexを表します。
	 * @return ツールチップを表します。
	 * @see #setCurrentRow(int)
	 */
	public String getToolTip( int row )
	{
		// Reads the tooltip from slot 0 of the given row; row 0 is accepted here because it also
		// has a slot 0.
		return ( (ListCellCellProperty[]) cellInfo.get( row ) )[0].getToolTip();
	}

	/**
	 * セルで指定したCSSのクラスを設定します。<br>
	 * リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)の1列目のindexは1を指定します。<br>
	 * 行indexは1を指定するとして、指定indexのリストの値は、cellInfo.get( index )
	 * となります。<br>
	 * 列indexは1を指定するとして、指定indexのリストの値は、listCellColumns.get( index - 1 )
	 * となります。<br>
	 * 以上の処理を実行して、リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)の指定列でのCSSクラスを設定します。<br>
	 * @param col 列indexを表します。
	 * @param cssClass セルで指定するCSSのクラスを設定します。
	 * @see #setCurrentRow(int)
	 */
	public void setCellCssClass( int col, String cssClass )
	{
		// Stored only on the cell property; createTag passes that property to the column control's
		// writeHtml, and saveProperties keeps it when it is non-empty.
		ListCellCellProperty[] colValue =
				(ListCellCellProperty[]) cellInfo.get( currentRow );
		colValue[col].setCssClass( cssClass );
		cellInfo.set( currentRow, colValue );
	}

	/**
	 * セルで指定したCSSのクラスを返します。<br>
	 * リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)の1列目のindexは1を指定します。<br>
	 * 行indexは1と指定するとして、指定indexのリストの値は、cellInfo.get( index )
	 * となります。<br>
	 * 列indexは1を指定するとして、指定indexのリストの値は、listCellColumns.get( index - 1 )
	 * となります。<br>
	 * 以上の処理を実行して、リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)の指定列のCSSクラスを返します。<br>
	 * @param col 列indexを表します。
	 * @return セルで指定したCSSのクラスを返します。
	 * @see #setCurrentRow(int)
	 */
	public String getCellCssClass( int col )
	{
		return ( (ListCellCellProperty[]) cellInfo.get( currentRow ) )[col].getCssClass();
	}

	/**
	 * セルで指定した非表示/表示を設定します。<br>
	 * リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)の1列目のindexは1を指定します。<br>
	 * 行indexは1を指定するとして、指定indexのリストの値は、cellInfo.get( index )
	 * となります。<br>
	 * 列indexは1を指定するとして、指定indexのリストの値は、listCellColumns.get( index - 1 )
	 * となります。<br>
	 * 以上の処理を実行して、リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)の指定列の非表示/表示を設定します。<br>
	 * @param col 列indexを表します。
	 * @param visible セルで指定した非表示/表示を表します。
	 * @see #setCurrentRow(int)
	 */
	public void setCellVisible( int col, boolean visible )
	{
		// Stored as the text true or false, so a never-set cell, whose visible text is empty,
		// stays distinct from an explicit false; getEnterOrderIds treats empty as visible.
		ListCellCellProperty[] colValue =
				(ListCellCellProperty[]) cellInfo.get( currentRow );
		colValue[col].setVisible( Boolean.toString( visible ) );
		cellInfo.set( currentRow, colValue );
	}

	/**
	 * セルで指定した非表示/表示(true/false)を返します。<br>
	 * リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)の1列目のindexは1を指定します。<br>
	 * 行indexは1を指定するとして、指定indexのリストの値は、cellInfo.get( index )
	 * となります。<br>
	 * 列indexは1を指定するとして、指定indexのリストの値は、listCellColumns.get( index - 1 )
	 * となります。<br>
	 * 以上の処理を実行して、リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)の指定列の非表示/表示を返します。<br>
	 * @param col 列indexを表します。
	 * @return セルで指定した非表示/表示を表します。
	 * @see #setCurrentRow(int)
	 */
	public String getCellVisible( int col )
	{
		return ( (ListCellCellProperty[]) cellInfo.get( currentRow ) )[col].getVisible();
	}

	/**
	 * セルの非表示/表示の値を boolean で返します。<br>
	 * リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)の1列目のindexは1を指定します。<br>
	 * 行indexは1を指定するとして、指定indexのリストの値は、cellInfo.get( index )
	 * となります。<br>
	 * 列indexは1を指定するとして、指定indexのリストの値は、listCellColumns.get( index - 1 )
	 * となります。<br>
	 * 以上の処理を実行して、リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)の指定列の非表示/表示を返します。<br>
	 * @param col 列indexを表します。
	 * @return 非表示/表示の値
	 * @see #setCurrentRow(int)
	 */
	public boolean getCellBoolVisible( int col )
	{
		return ( (ListCellCellProperty[]) cellInfo.get( currentRow ) )[col].getBoolVisible();
	}

	/**
	 * セルで指定したの活性/非活性を設定します。<br>
	 * リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)の1列目のindexは1を指定します。<br>
	 * 行indexは1を指定するとして、指定indexのリストの値は、cellInfo.get( index )
	 * となります。<br>
	 * 列indexは1を指定するとして、指定indexのリストの値は、listCellColumns.get( index - 1 )
	 * となります。<br>
	 * 以上の処理を実行して、リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)の指定列の活性/非活性を設定します。<br>
	 * @param col 列indexを表します。
	 * @param enabled セルで指定した活性/非活性を表します。
	 * @see #setCurrentRow(int)
	 */
	public void setCellEnabled( int col, boolean enabled )
	{
		// Same text form as visibility; an empty value means not set and counts as enabled when
		// the focus order is built.
		ListCellCellProperty[] colValue =
				(ListCellCellProperty[]) cellInfo.get( currentRow );
		colValue[col].setEnabled( Boolean.toString( enabled ) );
		cellInfo.set( currentRow, colValue );
	}

	/**
	 * セルで指定した活性/非活性を返します。<br>
	 * リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)の1列目のindexは1を指定します。<br>
	 * 行indexは1を指定するとして、指定indexのリストの値は、cellInfo.get( index )
	 * となります。<br>
	 * 列indexは1を指定するとして、指定indexのリストの値は、listCellColumns.get( index - 1 )
	 * となります。<br>
	 * 以上の処理を実行して、リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)の指定列の活性/非活性を返します。<br>
	 * @param col 列indexを表します。
	 * @return セルで指定した活性/非活性を表します。
	 * @see #setCurrentRow(int)
	 */
	public String getCellEnabled( int col )
	{
		return ( (ListCellCellProperty[]) cellInfo.get( currentRow ) )[col].getEnabled();
	}

	/**
	 * セルの活性/非活性の値を boolean で返します。<br>
	 * リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)の1列目のindexは1を指定します。<br>
	 * 行indexは1を指定するとして、指定indexのリストの値は、cellInfo.get( index )
	 * となります。<br>
	 * 列indexは1を指定するとして、指定indexのリストの値は、listCellColumns.get( index - 1 )
	 * となります。<br>
	 * 以上の処理を実行して、リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)の指定列の活性/非活性を返します。<br>
	 * @param col 列indexを表します。
	 * @return 活性/非活性の値
	 * @see #setCurrentRow(int)
	 */
	public boolean getCellBoolEnabled( int col )
	{
		return ( (ListCellCellProperty[]) cellInfo.get( currentRow ) )[col].getBoolEnabled();
	}

	/**
	 * セルで指定したの参照/更新を設定します。<br>
	 * リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)の1列目のindexは1を指定します。<br>
	 * 行indexは1を指定するとして、指定indexのリストの値は、cellInfo.get( index )
	 * となります。<br>
	 * 列indexは1を指定するとして、指定indexのリストの値は、listCellColumns.get( index - 1 )
	 * となります。<br>
	 * 以上の処理を実行して、リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)の指定列の参照/更新を設定します。<br>
	 * @param col 列indexを表します。
	 * @param readOnly セルで指定した参照/更新を表します。
	 * @see #setCurrentRow(int)
	 */
	public void setCellReadOnly( int col, boolean readOnly )
	{
		// Stored as text; an empty value counts as editable when getEnterOrderIds filters cells.
		ListCellCellProperty[] colValue =
				(ListCellCellProperty[]) cellInfo.get( currentRow );
		colValue[col].setReadOnly( Boolean.toString( readOnly ) );
		cellInfo.set( currentRow, colValue );
	}

	/**
	 * セルで指定した参照/更新を返します。<br>
	 * リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)の1列目のindexは1を指定します。<br>
	 * 行indexは1を指定するとして、指定indexのリストの値は、cellInfo.get( index )
	 * となります。<br>
	 * 列indexは1を指定するとして、指定indexのリストの値は、listCellColumns.get( index - 1 )
	 * となります。<br>
	 * 以上の処理を実行して、リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)の指定列の参照/更新を返します。<br>
	 * @param col 列indexを表します。
	 * @return セルで指定した参照/更新を表します。
	 * @see #setCurrentRow(int)
	 */
	public String getCellReadOnly( int col )
	{
		return ( (ListCellCellProperty[]) cellInfo.get( currentRow ) )[col].getReadOnly();
	}

	/**
	 * セルの参照/更新の値を boolean で返します。<br>
	 * リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)の1列目のindexは1を指定します。<br>
	 * 行indexは1を指定するとして、指定indexのリストの値は、cellInfo.get( index )
	 * となります。<br>
	 * 列indexは1を指定するとして、指定indexのリストの値は、listCellColumns.get( index - 1 )
	 * となります。<br>
	 * 以上の処理を実行して、リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)の指定列の参照/更新を返します。<br>
	 * @param col 列indexを表します。
	 * @return 参照/更新の値を表します。
	 * @see #setCurrentRow(int)
	 */
	public boolean getCellBoolReadOnly( int col )
	{
		return ( (ListCellCellProperty[]) cellInfo.get( currentRow ) )[col].getBoolReadOnly();
	}

	/**
	 * セルで指定したプロパティを取得します。<br>
	 * リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)の1列目のindexは1を指定します。<br>
	 * 行indexは1を指定するとして、指定indexのリストの値は、cellInfo.get( index )
	 * となります。<br>
	 * 列indexは1を指定するとして、指定indexのリストの値は、listCellColumns.get( index - 1 )
	 * となります。<br>
	 * 以上の処理を実行して、リストセル行ヘッダの各値(FixedListCellRowHeader Class)と
	 * リストセル列ヘッダの各値(ListCellColumn Class)の指定列のプロパティ
	 * <code>ListCellCellProperty</code>を返します。<br>
	 * @param col 列indexを表します。
	 * @return 指定した列のListCellCellProperty Classを表します。
	 * @see #setCurrentRow(int)
	 */
	public ListCellCellProperty getListCellCellProperty( int col )
	{
		// Returns the live property object, so changes the caller makes to it take effect without
		// calling a setter.
		return ( (ListCellCellProperty[]) cellInfo.get( currentRow ) )[col];
	}

	/**
	 * 行数を設定します。<br>
	 * 行情報の数が指定値と一致するように行を追加または削除します。<br>
	 * @param maxRows 行を表します。<br>
	 * @see #setCurrentRow(int)
	 */
	public void setMaxRows( int maxRows )
	{
		// maxRows counts placeholder row 0 as well. With only row 0 present, setMaxRows(4) calls
		// addRow three times and leaves rows 1 to 3; a later setMaxRows(2) removes rows 3 and 2
		// from the end. Zero or less throws so row 0 always stays.
		if ( maxRows <= 0 )
		{
			throw new ArrayIndexOutOfBoundsException();
		}
		else if ( cellInfo.size() > maxRows )
		{
			for (int i = cellInfo.size(); i > maxRows; i--)
			{
				// Removing from the end keeps the numbers of the remaining rows stable, and
				// removeRow also drops the removed row's color from the highlight map.
				removeRow( i - 1 );
			}
		}
		else
		{
			for (int i = cellInfo.size(); i < maxRows; i++)
			{
				// Each new row gets fresh properties sized from the current column count plus the
				// row header slot.
				addRow();
			}
		}
	}

	/**
	 * 行数を返します。<br>
	 * @return 保持している行情報の数を表します。
	 * @see #setCurrentRow(int)
	 */
	public int getMaxRows()
	{
		// Includes placeholder row 0, so a table with three data rows returns 4; loops over data
		// rows run from 1 to this value minus one.
		return cellInfo.size();
	}

	/**
	 * カラムの最大数を返します。<br>
	 * @return 列の数を表します。
	 */
	public int getMaxColumns()
	{
		return listCellColumns.size();
	}

	/**
	 * 指定した列のツールチップの非表示かを設定します。
	 * @param col   列選択
	 * @param hide ツールチップ非表示
	 */
	public void setToolTipHidden( int col, boolean hide )
	{
		// col is 1-based as in getListCellColumn; the flag is held by the column and applies to
		// every row when createTag writes title attributes.
		ListCellColumn listCol = getListCellColumn( col );
		listCol.setToolTipHidden( hide );
	}

	/**
	 * 指定した列のツールチップが非表示かどうかを返します。
	 * @param col   列選択
	 * @return ツールチップ非表示
	 */
	public boolean getToolTipHidden( int col )
	{
		ListCellColumn listCol = getListCellColumn( col );
		return listCol.getToolTipHidden();
	}

	/**
	 * 指定行の背景色を加えます。
	 * ※色指定はDailyStyleに定義されているHTML16パレットカラーを使用してください。
	 * @param index 行インデックス
	 */

	public void addHighlight( int index )
	{
		// Only the lower bound is checked here; the two-argument overload called next also rejects
		// rows at or beyond cellInfo.size().
		if ( index <= 0 )
		{
			throw new ArrayIndexOutOfBoundsException(
					"The index is not an effective value."
					+ " RowIndex[" + String.valueOf( index ) + "]"
					+ " MaxRow[" + String.valueOf( (cellInfo.size() - 1) ) + "]" );
		}
		// The default color comes from the static initializer and is Orange unless the application
		// parameter names another color class.
		addHighlight( index, defaultColor.toString() );
	}

	/**
	 * 指定行の背景色を加えます。
	 * ※色指定はDailyStyleに定義されているHTML16パレットカラーを使用してください。
	 * @param index 行インデックス
	 * @param bgColor 背景色
	 */

	public void addHighlight( int index, String bgColor )
	{
		// Valid rows run from 1 to cellInfo.size()-1. Calling again for the same row replaces its
		// color, because the map holds one color per row.
		if ( (index <= 0) || (cellInfo.size() <= index) )
		{
			throw new ArrayIndexOutOfBoundsException(
					"The index is not an effective value."
					+ " RowIndex[" + String.valueOf( index ) + "]"
					+ " MaxRow[" + String.valueOf( (cellInfo.size() - 1) ) + "]" );
		}
		// Row colors live only in this map, not in the cell properties; createTag uses them as the
		// tr bgcolor in preference to the alternating color.
		highLightMap.put( new Integer( index ), bgColor );
	}

	/**
	 * 指定セルの背景色を加えます。
	 * ※色指定はDailyStyleに定義されているHTML16パレットカラーを使用してください。
	 * @param index 行インデックス
	 * @param col 列インデックス
	 * @param bgColor 背景色
	 */

	public void addHighlight( int index, int col, String bgColor )
	{
		// Cell colors are stored on the cell property at slot col and the row color map is not
		// touched, so a cell can show its own color inside a highlighted row.
		if ( (index <= 0) || (cellInfo.size() <= index) || (col <= 0) || (listCellColumns.size() < col) )
		{
			throw new ArrayIndexOutOfBoundsException(
					"The index is not an effective value."
					+ " RowIndex[" + String.valueOf( index ) + "]"
					+ " ColumnIndex[" + String.valueOf( col ) + "]"
					+ " MaxRow[" + String.valueOf( (cellInfo.size() - 1) ) + "]" );
		}
		ListCellCellProperty[] colValue =
				(ListCellCellProperty[]) cellInfo.get( index );
		colValue[col].setHighlight( bgColor );
		cellInfo.set( index, colValue );
	}

	/**
	 * 指定行の背景色を加えます。
	 * @param index 行インデックス
	 * @param bgColor 背景色
	 */

	public void addHighlight( int index, ControlColorSupport bgColor )
	{
		// The color object is turned into text by its toString, and that text is what the map
		// stores and saveProperties writes.
		if ( (index <= 0) || (cellInfo.size() <= index) )
		{
			throw new ArrayIndexOutOfBoundsException(
					"The index is not an effective value."
					+ " RowIndex[" + String.valueOf( index ) + "]"
					+ " MaxRow[" + String.valueOf( (cellInfo.size() - 1) ) + "]" );
		}
		addHighlight( index, bgColor.toString() );
	}

	/**
	 * 指定セルの背景色を加えます。
	 * @param index 行インデックス
	 * @param col 列インデックス
	 * @param bgColor 背景色
	 */

	public void addHighlight( int index, int col, ControlColorSupport bgColor )
	{
		if ( (index <= 0) || (cellInfo.size() <= index) || (col <= 0) || (listCellColumns.size() < col) )
		{
			throw new ArrayIndexOutOfBoundsException(
					"The index is not an effective value."
					+ " RowIndex[" + String.valueOf( index ) + "]"
					+ " ColumnIndex[" + String.valueOf( col ) + "]"
					+ " MaxRow[" + String.valueOf( (cellInfo.size() - 1) ) + "]" );
		}
		// Checks the same bounds as the String overload, which then checks them again before
		// storing the color's text on the cell.
		addHighlight( index, col, bgColor.toString() );
	}

	/**
	 * すべてのハイライトをリセットし、指定行の背景色をデフォルトのハイライト色にします。<br>
	 * @param index 行インデックス
	 */

	public void setHighlight( int index )
	{
		// Every row and cell highlight is cleared first, so even an index that then throws leaves
		// the table without any highlight. The value -1 means clear only.
		resetHighlight();
		// 記憶している行の背景色を復元、リセット
		if ( index == CLEAR_HGHILIGHT )
		{
			// ハイライトクリア
			return;
		}

		if ( index <= 0 )
		{
			throw new ArrayIndexOutOfBoundsException(
					"The index is not an effective value."
					+ " RowIndex[" + String.valueOf( index ) + "]"
					+ " MaxRow[" + String.valueOf( (cellInfo.size() - 1) ) + "]" );
		}

		addHighlight( index, defaultColor.toString() );
	}

	/**
	 * 指定されている行の背景色情報が変数に保持されている場合はそのインデックスを返します。
	 * @return インデックス
	 */

	public int getHighlight()
	{
		// TreeMap keys come in ascending order and the loop returns on its first pass, so this
		// yields the lowest highlighted row: with rows 5 and 2 highlighted it returns 2. No
		// highlight gives -1.
		if ( highLightMap.size() != 0 )
		{
			for (Iterator keys = highLightMap.keySet().iterator(); keys.hasNext();)
			{
				return Integer.parseInt( keys.next().toString() );

			}
		}
		return -1;
	}

	/**
	 * 指定されている行の背景色情報が変数に保持されている場合はその色を返します。
	 * ※色指定はDailyStyleに定義されているHTML16パレットカラーを使用してください。
	 * @param index 行インデックス
	 * @return 背景色
	 */

	public String getHighlightColor( int index )
	{
		// Returns the stored row color, or an empty string when the row has none; createTag treats
		// empty as not highlighted.
		if ( (index <= 0) || (cellInfo.size() < index) )
		{
			throw new ArrayIndexOutOfBoundsException(
					"The index is not an effective value."
					+ " RowIndex[" + String.valueOf( index ) + "]"
					+ " MaxRow[" + String.valueOf( (cellInfo.size() - 1) ) + "]" );
		}
		return Converter.nullToStr( highLightMap.get( new Integer( index ) ), "" );
	}

	/**
	 * 指定されているセルの背景色情報を返します。
	 * ※色指定はDailyStyleに定義されているHTML16パレットカラーを使用してください。
	 * @param index 行インデックス
	 * @param col 列インデックス
	 * @return 背景色
	 */

	public String getHighlightColor( int index, int col )
	{
		// Reads the color that the cell overload of addHighlight put on the cell property; it is
		// empty after any resetHighlight that covers the cell.
		if ( (index <= 0) || (cellInfo.size() <= index) || (col <= 0) || (listCellColumns.size() < col) )
		{
			throw new ArrayIndexOutOfBoundsException(
					"The index is not an effective value."
					+ " RowIndex[" + String.valueOf( index ) + "]"
					+ " ColumnIndex[" + String.valueOf( col ) + "]"
					+ " MaxRow[" + String.valueOf( (cellInfo.size() - 1) ) + "]" );
		}
		return ( (ListCellCellProperty[]) cellInfo.get( index ) )[col].getHighlight();
	}

	/**
	 * 背景色情報が変数に保持されている行のインデックス一覧を返します。
	 * @return ハイライト行一覧
	 */

	public int[] getHighlightLines()
	{
		// Rebuilt on each call and also kept in highlightlines, listing rows in ascending order:
		// rows added as 5 and then 2 come back as {2, 5}.
		highlightlines = new int[0];
		if ( highLightMap.size() != 0 )
		{
			highlightlines = new int[highLightMap.size()];
			int i = 0;
			for (Iterator keys = highLightMap.keySet().iterator(); keys.hasNext();)
			{
				highlightlines[i] = Integer.parseInt( keys.next().toString() );
				i++;
			}

		}
		return highlightlines;
	}

	/**
	 * すべての行とセルの背景色情報をリセットします。
	 */

	public void resetHighlight()
	{
		// Row colors go with the map, and cell colors are blanked from slot 1 onward on every row.
		// Row 0 has only one slot, so its inner loop does nothing, and slot 0 of each row keeps
		// its highlight.
		highLightMap.clear();

		// 背景色（セル）をデフォルトに戻す
		int length = cellInfo.size();
		for (int i = 0; i < length; i++)
		{
			ListCellCellProperty[] colValue =
					(ListCellCellProperty[]) cellInfo.get( i );
			int colLength = colValue.length;
			for (int j = 1; j < colLength; j = j + 1)
			{
				colValue[j].setHighlight( "" );
				cellInfo.set( i, colValue );
			}
		}

	}

	/**
	 * 指定行の背景色を変数に保持している場合それを復元します。
	 * @param index 行インデックス
	 */

	public void resetHighlight( int index )
	{
		// Removes only the row color; cell colors on that row stay and need the two-argument form.
		if ( (index <= 0) || (cellInfo.size() <= index) )
		{
			throw new ArrayIndexOutOfBoundsException(
					"The index is not an effective value."
					+ " RowIndex[" + String.valueOf( index ) + "]"
					+ " MaxRow[" + String.valueOf( (cellInfo.size() - 1) ) + "]" );
		}
		highLightMap.remove( new Integer( index ) );
	}

	/**
	 * 指定セルの背景色を変数に保持している場合それを復元します。
	 * @param index 行インデックス
	 * @param col 列インデックス
	 */

	public void resetHighlight( int index, int col )
	{
		if ( (index <= 0) || (cellInfo.size() <= index) || (col <= 0) || (listCellColumns.size() < col) )
		{
			throw new ArrayIndexOutOfBoundsException(
					"The index is not an effective value."
					+ " RowIndex[" + String.valueOf( index ) + "]"
					+ " ColumnIndex[" + String.valueOf( col ) + "]"
					+ " MaxRow[" + String.valueOf( (cellInfo.size() - 1) ) + "]" );
		}
		ListCellCellProperty[] colValue =
				(ListCellCellProperty[]) cellInfo.get( index );
		colValue[col].setHighlight( "" );
		cellInfo.set( index, colValue );
	}

	/**
	 * 現在行の指定したカラムにチェックを設定します。
	 * 対象行は setCurrentRow で指定します。
	 * @param col 列インデックス
	 * @param checked チェック状態(true:チェックあり,false:チェックなし)
	 */
	public void setChecked( int col, boolean checked )
	{
		// A checked box is stored as on, the value browsers send for a checkbox without its own
		// value, and an unchecked one as the text false. Works on currentRow.
		String value =
				( checked ) ? CHECKBOX_DEFAULT_VALUE : "false";
		setValue( col, value );
	}

	/**
	 * 現在行の指定したカラムにチェックがあるかを返します。
	 * 対象行は setCurrentRow で指定します。
	 * @param col 列インデックス
	 * @return　チェック状態(true:チェックあり,false:チェックなし)
	 */
	public boolean getChecked( int col )
	{
		// Only the exact text on counts as checked; null, false or any other text gives false.
		return CHECKBOX_DEFAULT_VALUE.equals(
				Converter.nullToStr( getValue( col ), "" ) );
	}

	/**
	 * ヘッダの状態を設定します。
	 * @param status ヘッダの状態
	 */
	public void setHeaderStatus( boolean status )
	{
		// Puts the same header flag on every column; the set call stores the same object back.
		int size = listCellColumns.size();
		ListCellColumn colum = null;
		for (int i = 0; i < size; i++)
		{
			colum = (ListCellColumn) listCellColumns.get( i );
			colum.setHeader( status );
			listCellColumns.set( i, colum );
		}
	}

	/**
	 * プロパティ情報を画面遷移用ViewStateから読み込みます。
	 * @param viewState プロパティ情報を読み込むViewState
	 * @throws Exception ここで発生する可能性のあるExceptionすべて
	 */
	public void loadProperties( ViewState viewState )
			throws Exception
	{
		// Must mirror saveProperties with the same keys, the same parent keys and the same order,
		// because some keys are read under the parent key left by the step before.
		String viewName;

		// 親キーをクリア
		viewState.setParentKey( "" );

		// プロパティの取得
		visible = viewState.getBoolean( VSKEY_FIXEDLISTCELL_VISIBLE );
		reverseView = viewState.getBoolean( VSKEY_FIXEDLISTCELL_REVERSEVIEW );

		// Rows are rebuilt from scratch: clearRow leaves row 0 and setStatus adds the saved size
		// minus one, so a saved size of 4 gives rows 0 to 3. Columns are not rebuilt here and must
		// already match the saved ones, since each new row is sized from listCellColumns.
		clearRow();

		this.setStatus( viewState.getInt( VSKEY_FIXEDLISTCELL_MAXROWSIZE ) );

		// 列でループ
		viewState.setParentKey( "" );
		for (int i = 0; i < listCellColumns.size(); i++)
		{
			// Column keys are read under parent key id$i with i 0-based, and the column's own
			// control then loads its properties under that same parent key.
			viewState.setParentKey( getId() + CONTROL_NAME_DELIMITER + i );

			ListCellColumn item = (ListCellColumn) listCellColumns.get( i );

			item.setText( viewState.getString( VSKEY_FIXEDLISTCELL_COLUMN_TEXT + i ) );
			item.setResourceKey( viewState.getString( VSKEY_FIXEDLISTCELL_COLUMN_RESOURCEKEY + i ) );
			item.setToolTipHidden( viewState.getBoolean( VSKEY_FIXEDLISTCELL_TOOLTIP_HIDDEN + i ) );

			Control controlClass = item.getControl();

			// The column control reads its keys under the parent key set above, beside the
			// column's text, resource key and tooltip flag.
			controlClass.loadProperties( viewState );
			listCellColumns.set( i, item );
		}

		// ハイライト色保持
		String viewStateHighlight = viewState.getString( VSKEY_FIXEDLISTCELL_HIGHLIGHT_COLOR );
		// This key is read while the parent key from the last column iteration is still in effect;
		// saveProperties writes it at the same point, so both methods must keep this order.
		if ( !Validator.isEmptyCheck( viewStateHighlight ) )
		{

			// The stored form is "row==color" entries, each followed by "<DELIM>", e.g.
			// "3==red<DELIM>5==blue<DELIM>". Entries are split on the whole delimiter string, and
			// each entry on every "=" character. So a saved color must not contain =, or it is
			// split apart when read back.
			String[] entries = viewStateHighlight.split( HIGHLIGHT_DELIM );

			if ( entries.length > 0 )
			{
				for (int k = 0; k < entries.length; k++)
				{
					StringTokenizer keyValue = new StringTokenizer( entries[k], HIGHLIGHT_EQUAL );
					int line = Integer.parseInt( keyValue.nextToken() );
					String color = keyValue.nextToken();
					// addHighlight checks the row range, so this has to run after setStatus has
					// rebuilt the rows; a saved row beyond the rebuilt count throws.
					this.addHighlight( line, color );
				}
			}
		}

		// 行でループ
		for (int i = 1; i < cellInfo.size(); i++)
		{
			// 列ヘッダデータの読み込み
			viewName = getId() + CONTROL_NAME_DELIMITER + i + CONTROL_NAME_DELIMITER + 0;
			// Slot 0 gets the row header value stored under id$i$0 and the row tooltip stored
			// under that name plus the tooltip suffix.
			this.setCurrentRow( i );
			this.setValue( 0, viewState.getString( viewName ) );
			this.setToolTip( i, viewState.getString( viewName + VSKEY_FIXEDLISTCELL_TOOLTIP ) );

			ListCellCellProperty[] info =
					(ListCellCellProperty[]) cellInfo.get( i );
			// 列でループ
			int infoSize = listCellColumns.size();
			for (int j = 0; j < infoSize; j++)
			{
				// Cell names use the 1-based column number j+1 so that they match the row array
				// slots.
				viewName = getId() + CONTROL_NAME_DELIMITER + i + CONTROL_NAME_DELIMITER + (j + 1);
				ListCellColumn listCellCol =
						(ListCellColumn) listCellColumns.get( j );
				ListCellSupport listCellSupport =
						(ListCellSupport) listCellCol.getControl();

				// Only controls that keep their value in the view state are restored here; the
				// others are filled from the request by loadProperties(RequestParameters).
				if ( listCellSupport.isCellSaveValue() )
				{
					this.setCurrentRow( i );
					this.setValue( j + 1, viewState.getString( viewName ) );
				}

				// Style, visibility, enabled, read-only and highlight are set on every cell
				// whatever its control, while saveProperties writes each of them only when it is
				// non-empty.
				ListCellCellProperty property = info[j + 1];
				property.setCssClass( viewState.getString( viewName + VSKEY_FIXEDLISTCELL_CELL_CSSCLASS ) );
				property.setVisible( viewState.getString( viewName + VSKEY_FIXEDLISTCELL_CELL_VISIBLE ) );
				property.setEnabled( viewState.getString( viewName + VSKEY_FIXEDLISTCELL_CELL_ENABLED ) );
				property.setReadOnly( viewState.getString( viewName + VSKEY_FIXEDLISTCELL_CELL_READONLY ) );
				property.setHighlight( viewState.getString( viewName + VSKEY_FIXEDLISTCELL_CELL_HIGHLIGHT ) );

			}
		}
	}

	/**
	 * 画面遷移用ViewStateにプロパティ情報を保存します。
	 * @param viewState 保存するViewState
	 * @throws Exception ここで発生する可能性のあるExceptionすべて
	 */
	public void saveProperties( ViewState viewState )
			throws Exception
	{
		// clear() runs first so that keys from an earlier save, such as rows or columns removed
		// since, do not come back on the next load.
		String viewName;

		// 不要なキーをクリア
		viewState.clear();

		// 親キーをクリア
		viewState.setParentKey( "" );

		// プロパティの保存
		viewState.setBoolean( VSKEY_FIXEDLISTCELL_VISIBLE, visible );
		viewState.setBoolean( VSKEY_FIXEDLISTCELL_REVERSEVIEW, reverseView );
		// Stores cellInfo.size() including row 0, which loadProperties hands to setStatus to
		// rebuild the same number of rows.
		viewState.setInt( VSKEY_FIXEDLISTCELL_MAXROWSIZE, cellInfo.size() );

		// 親キーをクリア
		viewState.setParentKey( "" );
		viewState.setInt( VSKEY_FIXEDLISTCELL_COLUMNSIZE, listCellColumns.size() );

		// 列でループ
		for (int i = 0; i < listCellColumns.size(); i++)
		{

			// Each column's keys and its control's properties are written under parent key id$i,
			// the same key the load side sets.
			viewState.setParentKey( getId() + CONTROL_NAME_DELIMITER + i );

			ListCellColumn item = (ListCellColumn) listCellColumns.get( i );
			viewState.setString( VSKEY_FIXEDLISTCELL_COLUMN_TEXT + i, item.getText() );
			viewState.setString( VSKEY_FIXEDLISTCELL_COLUMN_RESOURCEKEY + i, item.getResourceKey() );
			viewState.setBoolean( VSKEY_FIXEDLISTCELL_TOOLTIP_HIDDEN + i, item.getToolTipHidden() );

			Control controlClass = item.getControl();

			controlClass.saveProperties( viewState );

		}

		// ハイライト色保持
		String highlightColor = "";
		for (Iterator iter = highLightMap.keySet().iterator(); iter.hasNext();)
		{
			Integer key = (Integer) iter.next();
			String highlight = (String) highLightMap.get( key );

			// Entries come in ascending row order from the TreeMap and each ends with the
			// delimiter, the last one included. An empty map leaves the string empty, so no key is
			// written and the load side skips parsing.
			highlightColor += key.intValue() + HIGHLIGHT_EQUAL + highlight + HIGHLIGHT_DELIM;
		}
		if ( !Validator.isEmptyCheck( highlightColor ) )
		{
			viewState.setString( VSKEY_FIXEDLISTCELL_HIGHLIGHT_COLOR, highlightColor );
		}

		// 行でループ
		for (int i = 1; i < cellInfo.size(); i++)
		{
			// 列ヘッダデータ保存
			viewName = getId() + CONTROL_NAME_DELIMITER + i + CONTROL_NAME_DELIMITER + 0;
			// setCurrentRow changes currentRow as a side effect, so after saving it points at the
			// last row.
			this.setCurrentRow( i );
			viewState.setString( viewName, this.getValue( 0 ) );
			viewState.setString( viewName + VSKEY_FIXEDLISTCELL_TOOLTIP, this.getToolTip( i ) );

			ListCellCellProperty[] info =
					(ListCellCellProperty[]) cellInfo.get( i );
			// 列でループ
			int infoSize = listCellColumns.size();
			for (int j = 0; j < infoSize; j++)
			{
				viewName = getId() + CONTROL_NAME_DELIMITER + i + CONTROL_NAME_DELIMITER + (j + 1);

				ListCellColumn listCellCol =
						(ListCellColumn) listCellColumns.get( j );
				ListCellSupport listCellSupport =
						(ListCellSupport) listCellCol.getControl();

				// The value is written only for controls that keep it in the view state, matching
				// the load side.
				if ( listCellSupport.isCellSaveValue() )
				{
					this.setCurrentRow( i );
					viewState.setString( viewName, this.getValue( j + 1 ) );
				}
				ListCellCellProperty property = info[j + 1];
				// Properties with empty text are not written.
				if ( !Validator.isEmptyCheck( property.getCssClass() ) )
				{
					viewState.setString( viewName + VSKEY_FIXEDLISTCELL_CELL_CSSCLASS, property.getCssClass() );
				}
				if ( !Validator.isEmptyCheck( property.getVisible() ) )
				{
					viewState.setString( viewName + VSKEY_FIXEDLISTCELL_CELL_VISIBLE, property.getVisible() );
				}
				if ( !Validator.isEmptyCheck( property.getEnabled() ) )
				{
					viewState.setString( viewName + VSKEY_FIXEDLISTCELL_CELL_ENABLED, property.getEnabled() );
				}
				if ( !Validator.isEmptyCheck( property.getReadOnly() ) )
				{
					viewState.setString( viewName + VSKEY_FIXEDLISTCELL_CELL_READONLY, property.getReadOnly() );
				}
				if ( !Validator.isEmptyCheck( property.getHighlight() ) )
				{
					viewState.setString( viewName + VSKEY_FIXEDLISTCELL_CELL_HIGHLIGHT, property.getHighlight() );
				}
			}
		}
	}

	/**
	 * リクエストからテーブルのデータを読み込みます。
	 * @param request リクエストの値を保持するRequestParameters
	 * @throws Exception ここで発生する可能性のあるExceptionすべて
	 */
	public void loadProperties( RequestParameters request )
			throws Exception
	{

		// 行でループ
		for (int i = 1; i < cellInfo.size(); i++)
		{
			// 列でループ
			int infoSize = listCellColumns.size();
			// Complements the view-state restore: columns whose controls do not keep their value
			// in the view state read it from the request parameter id$row$col, the same id
			// createTag gives the cell control. currentRow is left at the last row.
			for (int j = 0; j < infoSize; j++)
			{
				ListCellColumn listCellCol =
						(ListCellColumn) listCellColumns.get( j );
				ListCellSupport listCellSupport =
						(ListCellSupport) listCellCol.getControl();

				if ( !listCellSupport.isCellSaveValue() )
				{
					String paramName = getId() + CONTROL_NAME_DELIMITER + i + CONTROL_NAME_DELIMITER + (j + 1);

					this.setCurrentRow( i );
					this.setValue( j + 1, request.getParameter( paramName ) );

				}
			}
		}
	}

	/**
	 * 保持しているコントロールの入力値をチェックします。
	 * @throws ValidateException リストセル内ですべての必須チェック項目をバリデートし、
	 *                            不正な入力がある場合発生します。
	 */
	public void validate()
			throws ValidateException
	{
		// Checks required input on currentRow only. Columns whose control is not ListCellSupport,
		// or keeps its value in the view state, are skipped; the first column with a null or empty
		// value throws with errRequired as the message key.
		for (ListIterator iterator = listCellColumns.listIterator(); iterator.hasNext();)
		{
			int currentIndex = iterator.nextIndex();
			ListCellColumn listCellCol =
					(ListCellColumn) iterator.next();

			Control controlClass = listCellCol.getControl();

			if ( controlClass instanceof ListCellSupport )
			{
				ListCellSupport listcellSupport =
						(ListCellSupport) controlClass;
				if ( listcellSupport.isCellSaveValue() )
				{
					continue;
				}

				// currentIndex is the 0-based column position, so its value sits in slot
				// currentIndex+1; with currentRow still 0 this indexes past the single placeholder
				// slot.
				String value = ( (ListCellCellProperty[]) cellInfo.get( currentRow ) )[currentIndex + 1]
						.getValue();
				if ( ( value == null ) || value.equals( "" ) )
				{
					ValidateException ve = new ValidateException( errRequired );
					// The error id names the failing cell, e.g. id$2$3 for row 2, column 3.
					ve.setErrId( getId() + CONTROL_NAME_DELIMITER + currentRow
							+ CONTROL_NAME_DELIMITER + (currentIndex + 1) );
					throw ve;
				}
			}
		}
	}

	/**
	 * 指定したインデックスのセルのバリデーション処理を呼び出します。<br>
	 * @param col セル列インデックス(1列目は1)
	 * @throws ValidateException セルの型がValidateSupport でないとき、バリデーションエラーが起きたときに発生。
	 * @throws Exception
	 */
	public void validate( int col )
			throws ValidateException, Exception
	{
		validate( col, true );
	}

	/**
	 * 指定したインデックスのセルのバリデーション処理を呼び出します。<br>
	 * requiredに偽値を指定することで、入力必須チェックを無視します。<br>
	 * @param col セルのインデックス(1列目は1)
	 * @param required 必須チェックをするかどうかを示します。
	 * @throws ValidateException セルの型がValidateSupport でないとき、バリデーションエラーが起きたときに発生。
	 * @throws Exception
	 */
	public void validate( int col, boolean required )
			throws ValidateException, Exception
	{
		// col is 1-based here, and the cast assumes the column control is a ListCellSupport; any
		// other control type fails with ClassCastException.
		ListCellColumn listCellCol =
				(ListCellColumn) listCellColumns.get( col - 1 );

		Control controlClass = listCellCol.getControl();
		ListCellSupport listCellSupport =
				(ListCellSupport) controlClass;

		//現在行設定
		this.setCurrentRow( currentRow );

		// The setCurrentRow call above re-checks currentRow, so calling this before a row is
		// chosen, with currentRow 0, throws ArrayIndexOutOfBoundsException. A validation failure
		// gets its error id rewritten to the cell name id$row$col.
		try
		{
			listCellSupport.validate( this.getValue( col ), required );
		}
		catch ( ValidateException ve )
		{
			ve.setErrId( getId() + CONTROL_NAME_DELIMITER + currentRow + CONTROL_NAME_DELIMITER + col );
			throw ve;
		}
	}

	/**
	 * XMLの文字列を作成します。
	 * @param request HttpServletRequest クラス
	 * @return 作成したXMLの文字列を返します。
	 * @throws Exception ここで発生する可能性のあるExceptionすべて
	 */
	public String createXML( HttpServletRequest request )
			throws Exception
	{
		// A fresh creator is made on each call because createTag adds functions and executes to
		// xmlRCreator; the tag has to be built after this reset and before createTagNoEncode reads
		// them.
		xmlRCreator = new XMLResponseCreator( getId() );
		xmlRCreator.setTag( XMLResponseCreator.OUTER_HTML, createTag( request ) );

		return xmlRCreator.createTagNoEncode();
	}

	/**
	 * リストセルのHTMLタグを作成します。
	 * @param request HttpServletRequest クラス
	 * @return 作成したHTMLタグを返します。
	 * @throws Exception ここで発生する可能性のあるExceptionすべて
	 */
	public String createTag( HttpServletRequest request )
			throws Exception
	{
		// thisのローカル変数化
		FixedListCellImpl fixedListCell = this;

		// 列を持たない場合は作成しない
		if ( (fixedListCell.getListCellColumns().isEmpty())
				&& (fixedListCell.getListCellRowHeaders().isEmpty()) )
		{
			// No markup is produced when there are neither columns nor row headers.
			return "";
		}

		StringBuffer out = null;

		out = new StringBuffer();
		// 初期設定
		out.append( "<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\" id=\"" );
		out.append( fixedListCell.getId() );
		out.append( "\" " );
		if ( !Validator.isEmptyCheck( fixedListCell.getTableCssClass() ) )
		{
			out.append( "class=\"" );
			out.append( fixedListCell.getTableCssClass() );
			out.append( "\" " );
		}
		// マウスオーバー、マウスアウト時に色変換する場合
		if ( fixedListCell.getReverseView() )
		{
			// Mouse handlers are written only when reverseView is on, and the same flag is passed
			// to the keydown handler as a literal true or false.
			out.append( "onmouseover=\"restoreHighlight( false );checkHighlight( true )\""
					+ " onmouseout=\"restoreHighlight( false )\" " );
		}
		out.append( "style= \"" );
		// A hidden table is still rendered, only with visibility hidden, so its cells and their
		// values remain in the page.
		if ( fixedListCell.getVisible() )
		{
			out.append( "border-top : 1px solid #413a8a; border-right : 1px solid #413a8a;"
					+ " border-bottom : 1px solid #413a8a; border-left : 1px solid #413a8a; " );
		}
		else
		{
			out.append( "visibility : hidden " );
		}
		out.append( "\" onkeydown=\"onkeydownHandler('" );
		out.append( fixedListCell.getId() );
		out.append( "', " );
		out.append( fixedListCell.getReverseView() );
		out.append( ");\">" );

		List column = fixedListCell.getListCellColumns();
		List rowHeaders = fixedListCell.getListCellRowHeaders();

		// 列ヘッダーの作成
		if ( fixedListCell.getColHeader() )
		{
			out.append( "<thead><tr>" );

			if ( !rowHeaders.isEmpty() )
			{
				// Row header entry 0 supplies the cells that sit above the row header columns in
				// the header row.
				FixedListCellRowHeaderItem item = (FixedListCellRowHeaderItem) rowHeaders.get( 0 );
				for (ListIterator iterator = item.getRowHeaders().listIterator(); iterator.hasNext();)
				{
					FixedListCellRowHeader rowHeader = (FixedListCellRowHeader) iterator.next();
					// ヘッダーHTML作成
					makeHtmlToHeader( rowHeader, out );
				}
			}

			for (ListIterator iterator = column.listIterator(); iterator.hasNext();)
			{
				// 値の取得
				ListCellColumn listCol = (ListCellColumn) iterator.next();
				// After next(), nextIndex() is one past the current item, giving the 1-based
				// column number: the first column yields 1. The column click sends this number,
				// and setActionEvent stores it as activeCol.
				int index = iterator.nextIndex();

				// オブジェクトのタグを生成
				out.append( " <td nowrap" );

				// width指定の設定
				if ( !Validator.isEmptyCheck( listCol.getWidth() ) )
				{
					out.append( " width = \"" );
					out.append( listCol.getWidth() );
					out.append( "\"" );
				}
				// height指定の設定
				if ( !Validator.isEmptyCheck( listCol.getHeight() ) )
				{
					out.append( " height = \"" );
					out.append( listCol.getHeight() );
					out.append( "\"" );
				}
				// colspan指定の設定
				if ( !Validator.isEmptyCheck( listCol.getColspan() ) )
				{
					out.append( " colspan = \"" );
					out.append( listCol.getColspan() );
					out.append( "\"" );
				}

				// CSSクラス名の設定
				if ( !Validator.isEmptyCheck( listCol.getCssClass() ) )
				{
					out.append( " class = \"" );
					out.append( listCol.getCssClass() );
					out.append( "\"" );
				}

				out.append( ">" );
				// ヘッダーHTML作成
				String message = "&nbsp;";
				// Column text wins over the resource key. A key that resolves to empty text falls
				// back to &nbsp;.
				if ( !Validator.isEmptyCheck( listCol.getText() ) )
				{
					message = listCol.getText();
				}
				else if ( !Validator.isEmptyCheck( listCol.getResourceKey() ) )
				{
					message = DispResources.getText( listCol.getResourceKey() );
					message = ( Validator.isEmptyCheck( message ) ) ? "&nbsp;" : message;
				}

				// カラムクリックイベントが発生しない場合は、aタグに変換しない
				if ( listCol.getColumnClickEvent() )
				{
					// getAsync selects ajaxPostBack instead of postBack; both receive the control
					// id, the column click event id and the column number.
					if ( getAsync() )
					{
						out.append( "<a onclick=\"ajaxPostBack( '" );
					}
					else
					{
						out.append( "<a onclick=\"postBack( '" );
					}
					out.append( getId() );
					out.append( "', '" );
					out.append( EVENT_COLUMNCLICK );
					out.append( "'," );
					out.append( " '" );
					out.append( index );
					out.append( "' )\" >" );
					out.append( "<u style='cursor:hand;'>" );
					out.append( message );
					out.append( "</u>" );
					out.append( "</a>" );
				}
				else
				{
					out.append( "<span>" );
					out.append( message );
					out.append( "</span>" );
				}
				out.append( "</td>" );
			}

			out.append( "</tr></thead>" );
		}

		// 内容部の作成

		out.append( "<tbody>" );
		String beforeBgColor = DEFAULT_BGCOLOR;

		// The loop starts at 1 because row 0 is the placeholder.
		int size = fixedListCell.getMaxRows();
		for (int i = 1; i < size; i++)
		{

			// 背景色の設定
			String bgColor = DEFAULT_BGCOLOR;
			// ハイライト以外
			String toolTip = HTMLUtils.encode( fixedListCell.getToolTip( i ) );
			// 各行のハイライトチェック
			String highlightcolor = fixedListCell.getHighlightColor( i );
			// A row highlight color wins; otherwise even rows get the alternating color when it is
			// enabled, so rows 1, 2 and 3 render white, #dad9ee and white.
			if ( !Validator.isEmptyCheck( highlightcolor ) )
			{
				bgColor = highlightcolor;
			}
			else
			{
				// 全体の変更個所チェック
				int rowCol = i % 2;
				if ( (rowCol != 1) && fixedListCell.getAlterationBgColor() )
				{
					//row行のみ変更
					bgColor = ALTERTION_BGCOLOR;
				}
			}

			out.append( "<tr id=\"" );
			StringBuffer rowId = new StringBuffer();
			rowId.append( fixedListCell.getId() )
					.append( CONTROL_NAME_DELIMITER )
					.append( FIXEDLISTCELL_ROW )
					.append( i );
			out.append( rowId.toString() );
			out.append( "\"" );
			out.append( " bgcolor = \"" );
			out.append( bgColor );
			out.append( "\" " );
			out.append( ">" );

			// Body row i uses row header entry i, written only when that entry exists, since entry
			// 0 belongs to the header row.
			if ( !rowHeaders.isEmpty() && (rowHeaders.size() > i) )
			{
				FixedListCellRowHeaderItem headerItem = (FixedListCellRowHeaderItem) rowHeaders.get( i );
				for (int k = 0, headerItemSize = headerItem.getRowHeaders().size(); k < headerItemSize; k = k + 1)
				{
					FixedListCellRowHeader rowHeader = headerItem.getFixedListCellRowHeader( k );
					// ヘッダーHTML作成
					makeHtmlToRowHeader( rowHeader, out );
				}
			}

			int columnSize = column.size();
			for (int j = 0; j < columnSize; j++)
			{
				ListCellColumn listCol = (ListCellColumn) column.get( j );
				int currentColIndex = j + 1;

				out.append( " <td nowrap" );
				out.append( " id=\"" );
				out.append( FIXEDLISTCELL_SPANFLAG );
				out.append( "\"" );

				// ツールチップの設定
				boolean toolTipHidden = fixedListCell.getToolTipHidden( currentColIndex );
				// The row tooltip from slot 0, HTML-encoded once above, is repeated as the title
				// of every cell in the row unless the column hides tooltips.
				if ( !toolTipHidden && !Validator.isEmptyCheck( toolTip ) )
				{
					out.append( " title=\"" );
					out.append( toolTip );
					out.append( "\"" );
				}
				// width指定の設定
				if ( !Validator.isEmptyCheck( listCol.getWidth() ) )
				{
					out.append( " width = \"" );
					out.append( listCol.getWidth() );
					out.append( "\"" );
				}
				// height指定の設定
				if ( !Validator.isEmptyCheck( listCol.getHeight() ) )
				{
					out.append( " height = \"" );
					out.append( listCol.getHeight() );
					out.append( "\"" );
				}
				// colspan指定の設定
				if ( !Validator.isEmptyCheck( listCol.getColspan() ) )
				{
					out.append( " colspan = \"" );
					out.append( listCol.getColspan() );
					out.append( "\"" );
				}

				// 明細部CSSクラス名の設定
				if ( !Validator.isEmptyCheck( listCol.getDetailCssClass() ) )
				{
					out.append( " class = \"" );
					out.append( listCol.getDetailCssClass() );
					out.append( "\"" );
				}
				// 背景の設定
				if ( !Validator.isEmptyCheck( fixedListCell.getHighlightColor( i, j + 1 ) ) )
				{
					// The cell color goes on the td, inside a tr that may carry a row color of its
					// own.
					out.append( " bgcolor = \"" );
					out.append( fixedListCell.getHighlightColor( i, j + 1 ) );
					out.append( "\"" );
				}

				out.append( ">" );
				// オブジェクトのタグを生成
				Control controlClass = listCol.getControl();
				ListCellSupport support =
						(ListCellSupport) controlClass;

				StringBuffer controlId = new StringBuffer( getId() );
				controlId.append( CONTROL_NAME_DELIMITER );
				controlId.append( String.valueOf( i ) );
				controlId.append( CONTROL_NAME_DELIMITER );
				controlId.append( String.valueOf( currentColIndex ) );

				String value = "";
				// 値の設定
				fixedListCell.setCurrentRow( i );
				// setCurrentRow(i) above is needed because getChecked and getValue read
				// currentRow, which is left at the last row after rendering. Check boxes pass the
				// text true or false rather than the stored on.
				if ( support instanceof CheckBoxImpl )
				{
					value = String.valueOf( fixedListCell.getChecked( currentColIndex ) );
				}
				else
				{
					value = Converter.nullToStr( fixedListCell.getValue( currentColIndex ), "" );
				}

				if ( support instanceof LabelImpl )
				{
					try
					{
						// Label values are shortened to the column width only when the template
						// key has no @; a width that is not an integer raises
						// NumberFormatException, which leaves the value as it is.
						if ( listCol.getTemplateKey().lastIndexOf( "@" ) == -1 )
						{
							value = append( Integer.parseInt( listCol.getWidth() ), value );
						}
					}
					catch ( NumberFormatException e )
					{
					}
				}

				// An empty slot is replaced by a blank property, so writeHtml always receives one.
				ListCellCellProperty property = getListCellCellProperty( currentColIndex );
				property =
						( property != null ) ? property : new ListCellCellProperty();

				// テンプレートを処理する
				out.append( support.writeHtml(
						controlId.toString(), getId(), i, currentColIndex, value, controlClass, request, property ) );

				// テンプレートからFunctionタグを作成して挿入する
				out.append( support.createFunctionTag( controlId.toString(), controlClass, property ) );
				// テンプレートからFunctionを作成して挿入する
				XMLResponseCreator.Function function =
						support.createFunction( controlId.toString(), controlClass, property );
				// Functions and executes collected here reach the client only through createXML; a
				// plain createTag call still adds them to the current creator.
				if ( function != null )
				{
					function.encode();
					xmlRCreator.addFunction( function );
				}
				// テンプレートからExecuteを作成して挿入する
				XMLResponseCreator.Execute execute =
						support.createExecute( controlId.toString(), controlClass, property );
				if ( execute != null )
				{
					execute.encode();
					xmlRCreator.addExecute( execute );
				}
				out.append( "</td>" );
			}
			out.append( "</tr>" );
		}
		// テーブル部のタグを生成
		out.append( "</tbody>" );
		out.append( "</table>" );

		return out.toString();
	}

	/**
	 * ENTER順番でFocusSupportの各コントロールIdを取得します。<br>
	 * @return idの配列
	 */
	public String[] getEnterOrderIds()
	{
		// thisのローカル変数化
		FixedListCellImpl fixedlistCell = this;
		List focusSupportControlIndexList = new ArrayList();
		String[] focusId = null;

		// visibleがfalseの場合はnullを返す。
		if ( !fixedlistCell.getVisible() )
		{
			// An invisible table has no focus targets and returns null rather than an empty array.
			return focusId;
		}

		Control controlClass = null;
		ListCellTagSupport cellSupport = null;
		List fixedlistCellColumns = fixedlistCell.getListCellColumns();

		// 列とEnter順番情報を作成する。
		createEnterFocusMap();
		int row = fixedlistCell.getMaxRows();
		// Ids are collected row by row, and within a row in ascending enter order as keyed in
		// EnterFocusMap, so all of row 1's cells come before any of row 2's.
		for (int i = 1; i < row; i++)
		{
			for (Iterator it = EnterFocusMap.keySet().iterator(); it.hasNext();)
			{
				int j = ( (Integer) EnterFocusMap.get( it.next() ) ).intValue();

				controlClass = ( (ListCellColumn) fixedlistCellColumns.get( j - 1 ) ).getControl();
				cellSupport = getControlCustomTag( controlClass );

				String id = new StringBuffer().append( fixedlistCell.getId() ).append( "$" )
						.append( i ).append( "$" ).append( j ).toString();
				// The custom tag returns the focusable ids for this cell's control, or null when
				// that control takes no focus, in which case the cell is skipped.
				if ( ( focusId = cellSupport.getEnterOrderIds( controlClass, id ) ) != null )
				{
					// A cell is skipped unless it is visible, not read-only and enabled; empty
					// property text counts as the default state and passes each test.
					fixedlistCell.setCurrentRow( i );
					ListCellCellProperty property = fixedlistCell.getListCellCellProperty( j );
					property =
							( property != null ) ? property : new ListCellCellProperty();
					// 表示
					if ( (Validator.isEmptyCheck( property.getVisible() ) || property.getBoolVisible())
							// 読み取り専用
							&& (Validator.isEmptyCheck( property.getReadOnly() ) || !property.getBoolReadOnly())
							// 非活性
							&& (Validator.isEmptyCheck( property.getEnabled() ) || property.getBoolEnabled()) )
					{
						//OK setFocus
					}
					else
					{
						// NG continue
						continue;
					}

					for (int k = 0, length = focusId.length; k < length; k++)
					{
						focusSupportControlIndexList.add( focusId[k] );
					}
				}
			}
		}
		if ( focusSupportControlIndexList.size() < 0 )
		{
			return null;
		}
		// An empty list gives an empty array, not null.
		String[] ret = new String[focusSupportControlIndexList.size()];
		System.arraycopy( focusSupportControlIndexList.toArray(), 0, ret, 0, ret.length );
		return ret;
	}

	/**
	 * ENTER順番一番目のFocusSupportコントロールのIdを取得します。<br>
	 * @return 一番目コントロールのid（該当コントロールなし場合又はvisibleがfalseの場合、nullを返します）
	 */
	public String getFirstFocusId()
	{
		// Builds the whole ordered list and takes its first id; null when the table is invisible
		// or no cell qualifies.
		String focusId[] = getEnterOrderIds();
		if ( focusId != null && focusId.length > 0 )
		{
			return focusId[0];
		}
		return null;
	}

	/**
	 * コントロールに対応するカスタムタグを取得します。
	 * @param controlClass コントロールのクラス
	 * @return コントロールに対応するカスタムタグ
	 */
	private ListCellTagSupport getControlCustomTag( Control controlClass )
	{
		// Tags are cached by control class name in a static synchronized map shared by every
		// instance.
		ListCellTagSupport tag = null;
		String controlName = controlClass.getClass().getName();
		// カスタムタグ取得
		if ( (tag = (ListCellTagSupport) controlCustomTags.get( controlName )) != null )
		{
			return tag;
		}
		try
		{
			ControlConfig controlConfig = ControlConfig.getInstance();
			// The tag class is found through ControlConfig from the control's class and
			// instantiated with its no-argument constructor; any failure leaves tag null.
			ControlParameters controlParamters = controlConfig.findControlParametersImpl( Class.forName( controlName ) );
			Class clazz = controlParamters.getTaglibClass();

			tag = (ListCellTagSupport) clazz.newInstance();
		}
		catch ( Exception e )
		{
		}
		// Only successful lookups are cached, so a failing class is looked up again on every call
		// and callers receive null.
		if(tag != null)
		{
			controlCustomTags.put( controlName, tag );
		}
		return tag;
	}

	/**
	 * 列ヘッダー部の行ヘッダーHTML作成
	 * @param rowHeader 行ヘッダー設定値
	 * @param out StringBuffer
	 */
	private void makeHtmlToHeader( FixedListCellRowHeader rowHeader, StringBuffer out )
	{
		// オブジェクトのタグを生成
		out.append( " <td nowrap" );
		// Header-row cells above the row headers always use the default white background and get
		// no rowspan, unlike body row headers.
		out.append( " bgcolor=\"" );
		out.append( DEFAULT_BGCOLOR );
		out.append( "\"" );
		// width指定の設定
		if ( !Validator.isEmptyCheck( rowHeader.getWidth() ) )
		{
			out.append( " width = \"" );
			out.append( rowHeader.getWidth() );
			out.append( "\"" );
		}
		// height指定の設定
		if ( !Validator.isEmptyCheck( rowHeader.getHeight() ) )
		{
			out.append( " height = \"" );
			out.append( rowHeader.getHeight() );
			out.append( "\"" );
		}
		// CSSクラス名の設定
		if ( !Validator.isEmptyCheck( rowHeader.getCssClass() ) )
		{
			out.append( " class = \"" );
			out.append( rowHeader.getCssClass() );
			out.append( "\"" );
		}

		out.append( ">" );
		// ヘッダーHTML作成
		String message = "&nbsp;";
		// The text wins over the resource key, and an empty resolved text becomes &nbsp; so the
		// cell is never empty.
		if ( !Validator.isEmptyCheck( rowHeader.getText() ) )
		{
			message = rowHeader.getText();
		}
		else if ( !Validator.isEmptyCheck( rowHeader.getResourceKey() ) )
		{
			message = DispResources.getText( rowHeader.getResourceKey() );
			message = ( Validator.isEmptyCheck( message ) ) ? "&nbsp;" : message;
		}
		out.append( "<span>" );
		out.append( message );
		out.append( "</span>" );
		out.append( "</td>" );
	}

	/**
	 * 行ヘッダーHTML作成
	 * @param rowHeader 行ヘッダー設定値
	 * @param out StringBuffer
	 */
	private void makeHtmlToRowHeader( FixedListCellRowHeader rowHeader, StringBuffer out )
	{
		// オブジェクトのタグを生成
		out.append( " <td nowrap" );
		// Body row header cells are marked fixed='true' and can span several rows through rowspan.
		out.append( " fixed='true' bgcolor=\"" );
		out.append( DEFAULT_BGCOLOR );
		out.append( "\"" );
		// width指定の設定
		if ( !Validator.isEmptyCheck( rowHeader.getWidth() ) )
		{
			out.append( " width = \"" );
			out.append( rowHeader.getWidth() );
			out.append( "\"" );
		}
		// height指定の設定
		if ( !Validator.isEmptyCheck( rowHeader.getHeight() ) )
		{
			out.append( " height = \"" );
			out.append( rowHeader.getHeight() );
			out.append( "\"" );
		}
		// CSSクラス名の設定
		if ( !Validator.isEmptyCheck( rowHeader.getCssClass() ) )
		{
			out.append( " class = \"" );
			out.append( rowHeader.getCssClass() );
			out.append( "\"" );
		}
		// rowspan指定の設定
		if ( !Validator.isEmptyCheck( rowHeader.getRowspan() ) )
		{
			out.append( " rowspan = \"" );
			out.append( rowHeader.getRowspan() );
			out.append( "\"" );
		}
		out.append( ">" );
		// ヘッダーHTML作成
		String message = "&nbsp;";
		if ( !Validator.isEmptyCheck( rowHeader.getText() ) )
		{
			message = rowHeader.getText();
		}
		else if ( !Validator.isEmptyCheck( rowHeader.getResourceKey() ) )
		{
			message = DispResources.getText( rowHeader.getResourceKey() );
			message = ( Validator.isEmptyCheck( message ) ) ? "&nbsp;" : message;

		}
		out.append( "<span>" );
		out.append( message );
		out.append( "</span>" );
		out.append( "</td>" );
	}

	/**
	 * 文字列から、(...)付き表示文字列を作成します。
	 *
	 * @param targetWidth　対象幅
	 * @param value 対象文字列
	 * @return ２バイト：16,１バイト：10、(...)：30として表示文字列を返します。
	 */
	private String append( int targetWidth, String value )
	{
		// Widths are counted as 10 per one-byte or half-width katakana character, 16 per other
		// character and 30 for the ellipsis, after taking 9 off the target. A target of 55 or less
		// returns the value unchanged.
		targetWidth = targetWidth - 9;
		if ( targetWidth <= 46 )
		{
			return value;
		}

		int valueIndex = 0;
		int valueSize = 0;
		int[] array = new int[value.length()];

		for (valueIndex = 0; valueIndex < value.length(); valueIndex++)
		{
			// The byte count uses the platform default charset, so which characters count as one
			// byte depends on that charset.
			valueSize = value.substring( valueIndex, valueIndex + 1 ).getBytes().length;
			if ( valueSize == 1 )
			{
				// 1 byte 文字列用
				targetWidth = targetWidth - 10;
				array[valueIndex] = 10;
			}
			else if ( ( value.charAt( valueIndex ) >= '\uFF61' && value.charAt( valueIndex ) <= '\uFF9F' ) )
			{
				// 半角カナ
				targetWidth = targetWidth - 10;
				array[valueIndex] = 10;
			}
			else
			{
				targetWidth = targetWidth - 16;
				array[valueIndex] = 16;
			}

			// While the running width stays zero or above, the character fits and scanning
			// continues.
			if ( targetWidth >= 0 )
			{
				continue;
			}
			// (...)の幅が収まるまで文字を戻す
			targetWidth = targetWidth - 30;
			// Example: width 100 becomes 91, and ten one-byte characters take it to -9 at index 9.
			// The ellipsis makes it -39, characters 9, 8 and 7 are given back (-29, -19, -9), and
			// the loop stops at index 6, so abcdefghij becomes abcdef...
			while ( (targetWidth + array[valueIndex]) < 0 )
			{
				targetWidth = targetWidth + array[valueIndex];
				valueIndex--;
			}
			// Only characters before valueIndex are kept, so the character at valueIndex is
			// dropped as well.
			value = value.substring( 0, valueIndex ) + "...";
			break;
		}
		return value;
	}

	/**
	 * ENTER順番情報を持つEnterFocusMapを作成します。
	 */
	private void createEnterFocusMap()
	{

		// thisのローカル変数化
		FixedListCellImpl fixedListCell = this;
		Control controlClass = null;
		ListCellTagSupport cellSupport = null;
		List FixedListCellColumns = fixedListCell.getListCellColumns();

		// Keys are the columns' enter orders and values their 1-based column numbers, so two
		// columns with the same enter order keep only the later one. Hidden columns, orders of 0
		// or less and controls without focus ids are left out.
		EnterFocusMap.clear();
		for (int j = 0, col = FixedListCellColumns.size(); j < col; j++)
		{
			controlClass = ( (ListCellColumn) FixedListCellColumns.get( j ) ).getControl();
			cellSupport = getControlCustomTag( controlClass );

			// 列表示
			if ( !( (ListCellColumn) FixedListCellColumns.get( j ) ).getColumnHidden() )
			{
				int listCellEnterOrder = ( (ListCellColumn) FixedListCellColumns.get( j ) ).getEnterOrder();
				if ( ( listCellEnterOrder > 0 )
						&& ( cellSupport.getEnterOrderIds( controlClass, getId() ) != null ) )
				{
					EnterFocusMap.put( new Integer( listCellEnterOrder ), new Integer( j + 1 ) );
				}
			}
		}
		// When no column has a usable enter order, every visible focusable column is added keyed
		// by its 0-based position, so focus follows column order.
		if ( EnterFocusMap == null || EnterFocusMap.size() < 1 )
		{

			for (int j = 0, col = FixedListCellColumns.size(); j < col; j++)
			{
				controlClass = ( (ListCellColumn) FixedListCellColumns.get( j ) ).getControl();
				cellSupport = getControlCustomTag( controlClass );

				// 列表示
				if ( !( (ListCellColumn) FixedListCellColumns.get( j ) ).getColumnHidden() )
				{
					if ( cellSupport.getEnterOrderIds( controlClass, getId() ) != null )
					{
						EnterFocusMap.put( new Integer( j ), new Integer( j + 1 ) );
					}
				}
			}
		}
	}

	/**
	 * コントロールの種類と行数から容量を算出します。
	 * @return 容量
	 */
	public int getCapacity()
	{
		// Sums a fixed weight per column: 250 for labels, 500 for submit buttons and 1000 for any
		// other control. It then multiplies by getMaxRows, which includes row 0, so two labels and
		// one other column with three data rows give (250+250+1000)*4 = 6000.
		int capacity = 0;
		int cell = 0;
		// コントロールのループ
		for (Iterator iterator = getListCellColumns().iterator(); iterator.hasNext();)
		{
			// コントロールクラスを取得
			Control control = ( (ListCellColumn) iterator.next() ).getControl();

			// コントロールごとの容量を設定
			if ( control instanceof LabelImpl )
			{
				cell = 250;
			}
			else if ( control instanceof SubmitButtonImpl )
			{
				cell = 500;
			}
			else
			{
				cell = 1000;
			}
			capacity += cell;

		}

		// listCellの行数を掛ける
		capacity *= getMaxRows();

		return capacity;
	}

	/**
	 * 行情報をクリアし、ヘッダ用の行のみを保持します。
	 */
	protected void clearRow()
	{
		cellInfo.clear();
		// Row 0 keeps a single slot, so data rows start at index 1 and their list positions equal
		// the 1-based row numbers used everywhere else.
		ListCellCellProperty[] proerties = new ListCellCellProperty[1];
		proerties[0] = new ListCellCellProperty();

		cellInfo.add( proerties );
	}

	/**
	 * 行の追加を行います。
	 */
	private void addRow()
	{
		// One more slot than there are columns: slot 0 holds the row header value and tooltip, and
		// slots 1 to n hold the columns.
		int maxColumnSize = listCellColumns.size() + 1;
		ListCellCellProperty[] properties = new ListCellCellProperty[maxColumnSize];
		for (int i = 0, length = properties.length; i < length; i++)
		{
			properties[i] = new ListCellCellProperty();
		}
		cellInfo.add( properties );

	}

	/**
	 * 行数の追加を行います。
	 * @param size 追加後の行情報の数
	 */
	private void setStatus( int size )
	{
		// Adds size-1 rows on the assumption that only row 0 exists, as after clearRow; a size of
		// 0 or 1 adds nothing.
		for (int i = 0; i < size - 1; i++)
		{
			addRow();
		}
	}

	/**
	 * 行の削除を行います。
	 * @param row 削除する行インデックス
	 * @throws ArrayIndexOutOfBoundsException 指定した行インデックスが不正です。
	 */
	private void removeRow( int row )
			throws ArrayIndexOutOfBoundsException
	{
		// Row 0 is refused so the placeholder always stays.
		if ( row <= 0 )
		{
			throw new ArrayIndexOutOfBoundsException();
		}
		// Drops the row's color from the map; the map keys of the other rows keep their numbers.
		resetHighlight( row );
		cellInfo.remove( row );
	}
}

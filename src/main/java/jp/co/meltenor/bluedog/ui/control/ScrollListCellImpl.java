/*
 * Keeps the cell state of a list control and renders it as HTML split into a fixed block of
 * leading columns and a block that scrolls sideways, plus a script call that keeps the two blocks'
 * sizes and scroll positions aligned. Column definitions live in listCellColumns and cell state in
 * cellInfo: entry 0 is a placeholder row, and each data row holds one ListCellCellProperty per
 * column plus slot 0 for the row's own value and tooltip, while row highlights sit apart in
 * highLightMap. State crosses requests through saveProperties and loadProperties(ViewState), after
 * which loadProperties(RequestParameters) fills the cells whose controls do not keep their value
 * in view state. Rendering runs createXML, then createTag, then writeTableBody; createTag first
 * computes vertical cell merges into spanFlagMatrix, and getEnterOrderIds reads that same matrix,
 * so it relies on a prior createTag. Most cell accessors act on the row chosen with setCurrentRow.
 */
package jp.co.meltenor.bluedog.ui.control;

import java.util.ArrayList;
import java.util.Arrays;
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
import jp.co.meltenor.bluedog.ui.taglib.LabelTag;
import jp.co.meltenor.bluedog.ui.taglib.ListCellTagSupport;
import jp.co.meltenor.bluedog.util.ControlColor;
import jp.co.meltenor.bluedog.util.ControlColorSupport;
import jp.co.meltenor.bluedog.util.Converter;
import jp.co.meltenor.bluedog.util.DispResources;
import jp.co.meltenor.bluedog.util.HTMLUtils;
import jp.co.meltenor.bluedog.util.StringUtils;
import jp.co.meltenor.bluedog.util.Validator;
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.ApplicationParameters;
import jp.co.meltenor.bluedog.webapp.ControlConfig;
import jp.co.meltenor.bluedog.webapp.ControlParameters;
import jp.co.meltenor.bluedog.webapp.RequestParameters;
import jp.co.meltenor.bluedog.webapp.ViewState;
import jp.co.meltenor.bluedog.webapp.processor.ResponseSupport;
import jp.co.meltenor.bluedog.webapp.processor.XMLResponseCreator;

/**
 * 固定列と横スクロール部を持つリストセルです。<BR>
 * Framework内部で使用するクラスのため、ユーザが使用しないでください。<BR>
 * ListCellControlNameは　“コントロールID＄行番号＄列番号“の形式で生成します。<BR>
 * 行番号＜０＞の値は取得できません。<BR>
 * 例：(scrollListCell937$5$2)はIDが"scrollListCell937"の行番号"５"、列番号"２"の項目を指します。
 * <BR>
 * セルは複数行セルの結合をサポートしています。<BR>
 */

public class ScrollListCellImpl extends Control implements FocusSupport, Cloneable, ScrollListCell
{

	/** 列クリックイベントを表す定数です */
	public static final String EVENT_COLUMNCLICK = "columClick";

	/** DF上のコントロール名を形成する際の区切り文字 */
	public static final String CONTROL_NAME_DELIMITER = "$";

	/** Row(行)を表すトークン */
	public static final String SCROLL_LISTCELL_ROW = "Row";

	/** SpanFlagを表すトークン */
	public static final String SCROLL_LISTCELL_SPANFLAG = "SpanFlag";

	/** 前景色（＝背景色）に使う色 */
	public final static String DEFAULT_BGCOLOR = "white";

	/** 反転表示に使う色 */
	public final static String HILIGHT_BGCOLOR = "yellow";

	/** 交互表示に使う色 */
	public final static String ALTERTION_BGCOLOR = "#dad9ee";

	/** CheckBoxの値のdefault値*/
	public static final String CHECKBOX_DEFAULT_VALUE = "on";

	/** TDRowタグを非表示にする為のもの**/
	public static final int TD_HIDDEN = -1;

	/** テーブルの表示・非表示 */
	private static final String VSKEY_SCROLL_LISTCELL_VISIBLE = "scroll_listcell_visible";

	/** 列逆表示 */
	private static final String VSKEY_SCROLL_LISTCELL_REVERSEVIEW = "scrolllistcell_reverseView";

	/** CellのToolTip */
	private static final String VSKEY_SCROLL_LISTCELL_TOOLTIP = "scrolllistcell_toolTip";

	/** 最大行 */
	private static final String VSKEY_SCROLL_LISTCELL_MAXROWSIZE = "scrolllistcell_maxrowsize";

	/** 最大列 */
	private static final String VSKEY_SCROLL_LISTCELL_COLUMNSIZE = "scrolllistcell_columnsize";

	/** Labelに対するtext属性 */
	private static final String VSKEY_SCROLL_LISTCELL_COLUMN_TEXT = "scrolllistcell_column_text";

	/** LabelのResourceKey属性 */
	private static final String VSKEY_SCROLL_LISTCELL_COLUMN_RESOURCEKEY = "scrolllistcell_column_resourceKey";

	/** 列非表示の対応 */
	private static final String VSKEY_SCROLL_LISTCELL_COLUMN_HIDDEN = "scrolllistcell_column_hidden";

	/** Cellの表示対応 */
	private static final String VSKEY_SCROLL_LISTCELL_CELL_VISIBLE = "scrolllistcell_cell_visible";

	/** Cellのスタイルシートクラスを保持するためのもの */
	private static final String VSKEY_SCROLL_LISTCELL_CELL_CSSCLASS = "scrolllistcell_cell_cssclass";

	/** ReadOnly対応*/
	private static final String VSKEY_SCROLL_LISTCELL_CELL_READONLY = "scrolllistcell_cell_readonly";

	/** Enabled対応 */
	private static final String VSKEY_SCROLL_LISTCELL_CELL_ENABLED = "scrolllistcell_cell_enabled";

	/** SpanLevelが指定無し */
	public static final int SPANLEVEL_NOSPAN = 0;

	/** SpanLevelの親 */
	public static final int SPANLEVEL_PARENT = 1;

	/** SpanFlagが指定無し */
	public static final int TD_NOSPAN = 0;

	/** Highlightを記憶するための物 */
	private static final String VSKEY_SCROLL_LISTCELL_HIGHLIGHT = "scrolllistcell_highlight";

	/**　左右スクロールのスクロールサイズ */
	private static final String VSKEY_SCROLL_LISTCELL_DIV_WIDTH = "scrolllistcell_cell_divwidth";

	/**　上下スクロールのスクロールサイズ */
	private static final String VSKEY_SCROLL_LISTCELL_DIV_HEIGHT = "scrolllistcell_cell_divheight";

	/** 固定列数計算のための物 */
	private static final String VSKEY_SCROLL_LISTCELL_FIXED_BANK = "scrolllistcell_cell_fixedbank";

	/** 行ハイライトの背景色*/
	private static final String VSKEY_SCROLL_LISTCELL_HIGHLIGHT_COLOR = "scrolllistcell_highlight_color";

	/** Cellの背景色を保持するためのもの */
	private static final String VSKEY_SCROLL_LISTCELL_CELL_HIGHLIGHT = "scrolllistcell_cell_highlight";

	/** ToolTipの表示非表示を保持 */
	private static final String VSKEY_SCROLL_LISTCELL_TOOLTIP_HIDDEN = "scrolllistcell_tooltip_hidden";

	/** 行番号と色を区切る文字列 */
	private static final String HIGHLIGHT_EQUAL = "==";

	/** ハイライト情報同士を区切る文字列 */
	private static final String HIGHLIGHT_DELIM = "<DELIM>";

	/** デフォルトでのHighLightカラー定義 */
	private static final String DEFAULT_HIGH_LIGHT_COLOR = "DEFAULT_HIGH_LIGHT_COLOR";

	/** 全ハイライト消去 */
	private static final int CLEAR_HGHILIGHT = -1;

	/**
	 * Becomes the class attribute of the normally built header tables in createTag, and only when
	 * non-empty; the detail tables and the zero-width fallback header tables never carry it.
	 */
	private String tableCssClass = null;
	/**
	 * Resource key handed unchanged, null included, to the ValidateException that validate()
	 * throws when a required cell is empty.
	 */
	private String errRequired = null;
	/**
	 * When false, createTag gives the tables visibility:hidden instead of borders and leaves out
	 * both detail DIVs, so no scrolling area or onscroll syncing is written; getEnterOrderIds then
	 * returns null.
	 */
	private boolean visible = true;
	/**
	 * When true, createTag adds the restoreHighlight/checkHighlight mouse handlers to the fixed
	 * header table and both detail tables; the flag is also passed as the second argument of
	 * onkeydownHandler.
	 */
	private boolean reverseView = true;

	/** Highlightに識別するための反転ライン */
	private int highlight = -1;

	/** Highlightの行を定義したもの*/
	private int[] highlightlines = new int[0];

	/** 現在行 */
	private int currentRow = 0;

	/** イベントを発行した時の対象テーブル行 */
	private int activeRow = -1;

	/** イベントを発行した時の対象テーブル列 */
	private int activeCol = -1;

	/** タグUI部のリストセルListCellColumnListを保持する。 */
	private List listCellColumns = new ArrayList();

	/** 行ごとのListCellCellProperty配列のリスト */
	private List cellInfo = new ArrayList();

	/** 固定列の値を設定します。*/
	private int fixedBank = 0;

	/** Scroll部スクロール上下の値です。*/
	private int displayHeight = 0;

	/** Scroll部スクロール左右の値です。 */
	private int displayWidth = 0;

	/** 反転表示対応 */
	private Map highLightMap = new TreeMap();

	/**
	 * デフォルトカラー
	 */
	private static ControlColorSupport defaultColor = ControlColor.Orange;

	/** XMLレスポンスを作成するためのもの*/
	private XMLResponseCreator xmlRCreator = new XMLResponseCreator(getId());

	/** コントロール毎にクラスを保持するためのMap*/
	private static Map controlCustomTags = Collections.synchronizedMap(new HashMap());

	/** 縦結合のために使うSpanLevelのインデックスを格納するための物 */
	private Map spanLevelMap = new HashMap();

	/** SpanFlagを格納するためのもの */
	private int[][] spanFlagMatrix;

	/** EnterOrderIdsを格納するためのもの */
	private Map EnterFocusMap = new TreeMap();

	/**
	 *   DIV id="コントロールID + __DIV__LEFT__HEADER"  に使用
	 */
	private static String __DIV__LEFT__HEADER = "__DIV__LEFT__HEADER";

	/**
	 *   DIV id="コントロールID + __DIV__LEFT__DETAIL"  に使用
	 */
	private static String __DIV__LEFT__DETAIL = "__DIV__LEFT__DETAIL";

	/**
	 *   DIV id="コントロールID + __DIV__MAIN__HEADER"  に使用
	 */
	private static String __DIV__MAIN__HEADER = "__DIV__MAIN__HEADER";

	/**
	 *   DIV id="コントロールID + __DIV__MAIN__DETAIL"  に使用
	 */
	private static String __DIV__MAIN__DETAIL = "__DIV__MAIN__DETAIL";

	/**
	 * table id="コントロールID + __TABLE__LEFT__HEADER"  に使用
	 */
	private static String __TABLE__LEFT__HEADER = "__TABLE__LEFT__HEADER";

	/**
	 * table id="コントロールID + __TABLE__LEFT__DETAIL"  に使用
	 */
	private static String __TABLE__LEFT__DETAIL = "__TABLE__LEFT__DETAIL";

	/**
	 * table id="コントロールID + __TABLE__MAIN__HEADER"  に使用
	 */
	private static String __TABLE__MAIN__HEADER = "__TABLE__MAIN__HEADER";

	/**
	 * table id="コントロールID + __TABLE__MAIN__DETAIL"  に使用
	 */
	private static String __TABLE__MAIN__DETAIL = "__TABLE__MAIN__DETAIL";

	// アプリケーションパラメータからデフォルトのハイライト色を取得
	static
	{
		// Runs once when the class loads: a non-empty DEFAULT_HIGH_LIGHT_COLOR application
		// parameter replaces the Orange default that setHighlight and the one-argument
		// addHighlight use.
		ApplicationParameters applicationParameters = ApplicationParameters.getInstance();
		String color = applicationParameters.getParameter(DEFAULT_HIGH_LIGHT_COLOR);
		if (!Validator.isEmptyCheck(color))
		{
			try{
				// The parameter is read as a simple class name in the package of the default color
				// object's class; that class needs an accessible no-argument constructor and must
				// implement ControlColorSupport, otherwise the cast or instantiation fails and the
				// catch keeps Orange.
				Class entityClass = Class.forName(defaultColor.getClass().getPackage().getName() + "." + color);
				defaultColor = (ControlColorSupport)entityClass.newInstance();
			}catch(Exception e){
				// 取得できない場合はデフォルト色
				defaultColor = ControlColor.Orange;
			}
		}
	}

	/**
	 * バージョン情報を表示します。
	 * @return バージョン情報
	 */
	public static String getVersion()
	{
		return ("$Revision: 544 $,$Date: 2006-07-27 16:39:26 +0900 (Thu, 27 Jul 2006) $");
	}

	/**
	 * デフォルト コンストラクタです。
	 */
	public ScrollListCellImpl()
	{
		// Creates the placeholder row 0 so data rows start at index 1, matching the 1-based row
		// numbers that the highlight, tooltip and view-state methods expect.
		clearRow();
	}

	/**
	 * A single event argument is a column number, as posted by a clickable header, so only
	 * activeCol changes and activeRow keeps its previous value; two or more arguments are read as
	 * row then column and any further ones are ignored; an empty argument list changes nothing.
	 */
	public void setActionEvent(ActionEvent e) throws Exception
	{
		List eventArgs = e.getEventArgs();
		if (eventArgs.size() == 1)
		{
			this.activeCol = Converter.nullToInt(eventArgs.get(0), -1);
		}
		else if (eventArgs.size() > 1)
		{
			this.activeRow = Converter.nullToInt(eventArgs.get(0), -1);
			this.activeCol = Converter.nullToInt(eventArgs.get(1), -1);
		}
	}

	/**
	 * このプロパティをクローンします。<BR>
	 * @throws CloneNotSupportedException
	 * @return コピーされたオブジェクト
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// The copy gets its own column objects and its own row arrays and cell property objects,
		// so editing the copy's cells, highlights or column settings does not reach this
		// instance's objects.
		ScrollListCellImpl scrollListCell = (ScrollListCellImpl)super.clone();

		// listColumnの複製
		List cloumns = new ArrayList(getListCellColumns().size());
		for (Iterator iterator = getListCellColumns().listIterator(); iterator.hasNext();)
		{
			ListCellColumn listcellColumn = (ListCellColumn)iterator.next();
			ListCellColumn temp = null;
			if (listcellColumn != null)
				temp = (ListCellColumn)listcellColumn.clone();
			cloumns.add(temp);

		}
		scrollListCell.setListCellColumns(cloumns);

		// Each non-empty row array is rebuilt slot by slot, keeping null slots as null; a null or
		// zero-length array is added to the copy as the same reference.
		List cell = new ArrayList(cellInfo.size());
		for (Iterator iterator = cellInfo.iterator(); iterator.hasNext();)
		{
			ListCellCellProperty[] array = (ListCellCellProperty[])iterator.next();

			if (array != null && array.length > 0)
			{
				int size = array.length;
				ListCellCellProperty[] temp = new ListCellCellProperty[size];

				for (int i = 0; i < size; i++)
				{
					temp[i] = (array[i] != null) ? (ListCellCellProperty)array[i].clone() : null;
				}
				array = temp;

			}
			cell.add(array);
		}
		scrollListCell.cellInfo = cell;

		// Highlights go into a new TreeMap so the copy keeps its rows sorted; the color strings
		// are shared, which cannot carry changes across since strings are immutable.
		Map highLight = new TreeMap();
		Iterator iter = highLightMap.keySet().iterator();
		while (iter.hasNext())
		{
			Integer key = ((Integer)iter.next());
			String highlight = (String)highLightMap.get(key);
			highLight.put(key, highlight);
		}
		scrollListCell.highLightMap = highLight;
		
		//	scroll 上下を繋げるためのもの
		scrollListCell.spanLevelMap = new HashMap();

		// The span-level and enter-order maps start empty in the copy; createSpanLevelMap and
		// createEnterFocusMap fill them again when createTag and getEnterOrderIds run.
		scrollListCell.EnterFocusMap = new TreeMap();
		
		return scrollListCell;
	}

	/**
	 * 列逆表示を設定します。<BR>
	 * trueだと逆表示有効となります。
	 * @param reverseView 列逆表示設定
	 */
	public void setReverseView(boolean reverseView)
	{
		this.reverseView = reverseView;
	}

	/**
	 * 列逆表示を返します。<BR>
	 * @return trueの場合は逆表示有効。
	 */
	public boolean getReverseView()
	{
		return reverseView;
	}

	/**
	 * テーブルの表示・非表示を設定します。<BR>
	 * 表示の場合trueです。
	 * @param visible テーブルの表示・非表示設定
	 */
	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	/**
	 * テーブルの表示・非表示を返します。<BR>
	 * @return trueの場合テーブルは表示されます。
	 */
	public boolean getVisible()
	{
		return visible;
	}

	/**
	 *行ハイライトを設定します。<BR>
	 * <BR>
	 * index:BODY部分のindex番地を表します。
	 * （０行目はカラムとなるため、最小値は１となります。）<BR>
	 *	既存のハイライトは解除され、デフォルトカラーでハイライトします。<BR>
	 *	-1を指定するとハイライトの解除のみ行います。<BR>
	 * <BR>
	 * @param index 反転表示を定義するBODY部分のindex番地を表します。
	 * @throws ArrayIndexOutOfBoundsException 行数の指定が不正な場合にスローされます。
	 */
	public void setHighlight(int index)
	{
		// Highlight情報の消去
		resetHighlight();

		// resetHighlight above has already cleared every row highlight and every cell highlight,
		// so even an index that is then rejected leaves the table unhighlighted; -1 stops here,
		// and any other index of 0 or below is refused because row 0 is the placeholder.
		if (index == CLEAR_HGHILIGHT)
		{
			return;
		}
		else if (index <= TD_NOSPAN)
		{
			throw (new ArrayIndexOutOfBoundsException("The index is not an effective value. RowIndex["
				+ String.valueOf(index)
				+ "] MaxRow["
				+ String.valueOf(this.cellInfo.size() - 1)
				+ "]"));
		}

		// HighLightにセット
		addHighlight(index, defaultColor.toString());

	}

	/**
	 * 行データに対してハイライトを追加します。<BR>
	 * ハイライトカラーはデフォルトカラーとなります。<BR>
	 *既に設定されている行データに対して色指定をかける場合、<BR>
	 * 既存の色を上書きするため気をつけてください。<BR>
	 * <DIR>例）<BR>
	 * 	addHighlight(1);  <BR>
	 *  1行目(index=１)が、ハイライトされます。</DIR>	<BR>
	 * @param index 反転表示を定義するBODY部分のindex番地を表します。
	 * @throws ArrayIndexOutOfBoundsException 行数の指定が不正な場合にスローされます。
	 */
	public void addHighlight(int index)
	{
		// 各種セット処理
		if (index <= TD_NOSPAN)
		{
			// Only rows below 1 are rejected here; an index past the last row is caught by
			// addHighlight(int, String), which both this method and setHighlight end in.
			throw (new ArrayIndexOutOfBoundsException("The index is not an effective value. RowIndex["
				+ String.valueOf(index)
				+ "] MaxRow["
				+ String.valueOf(this.cellInfo.size() - 1)
				+ "]"));
		}

		// HighLightにセット
		addHighlight(index, defaultColor.toString());
	}

	/**
	 * 指定した行のハイライト設定を追加します。<BR>
	 * <DIR>例)<BR>
	 * 	addHighlight(1，"#FF0000");  <BR>
	 *  1行目(index=１)が、赤色背景となります。</DIR>	<BR>
	 * @param index   反転表示を定義するBODY部分のindex番地を表します。
	 * @param bgColor 指定する背景色
	 * @throws ArrayIndexOutOfBoundsException 行数の指定が不正な場合にスローされます。
	 */
	public void addHighlight(int index, String bgColor)
	{

		// 各種セット処理
		if (index <= TD_NOSPAN || this.cellInfo.size() <= index)
		{
			// Valid rows run from 1 to cellInfo.size()-1: with rows 1 to 4 present (size 5), index
			// 5 throws. A row already in the map has its color replaced, not stacked.
			throw (new ArrayIndexOutOfBoundsException("The index is not an effective value. RowIndex["
				+ String.valueOf(index)
				+ "] MaxRow["
				+ String.valueOf(this.cellInfo.size() - 1)
				+ "]"));
		}

		// HighLightにセット
		this.highLightMap.put(new Integer(index), bgColor);
	}

	/**
	 * 指定したセルのハイライト設定を設定します。<BR>
	 * <DIR>例)<BR>
	 * 	addHighlight(1，1 ,"#FF0000");  <BR>
	 *  1行目(index=１)列１が赤色となります。</DIR>	<BR>
	 * @param index   反転表示を定義するBODY部分のindex番地を表します。
	 * @param col     列
	 * @param bgColor 指定する背景色
	 * @throws ArrayIndexOutOfBoundsException 行数の指定が不正な場合にスローされます。
	 */
	public void addHighlight(int index, int col, String bgColor)
	{
		// 各種セット処理
		if (index <= TD_NOSPAN
			|| this.cellInfo.size() <= index
			|| col <= TD_NOSPAN
			|| this.listCellColumns.size() < col)
		{
			// Columns are 1-based and checked against the column count, because slot 0 of each row
			// array holds the row's own value and tooltip; with 3 columns, col 3 is the last valid
			// one.
			throw (new ArrayIndexOutOfBoundsException("The index is not an effective value. RowIndex["
				+ String.valueOf(index)
				+ "]"
				+ " ColumnIndex["
				+ String.valueOf(col)
				+ "]"
				+ " MaxRow["
				+ String.valueOf(this.cellInfo.size() - 1)
				+ "]"));
		}

		// 対象の行値を取得
		ListCellCellProperty[] colValue = (ListCellCellProperty[])this.cellInfo.get(index);
		// The color is kept on the cell's own property, apart from highLightMap, so row and cell
		// highlights coexist, and resetHighlight(index) leaves this one in place.
		colValue[col].setHighlight(bgColor);
		// 登録し直す
		this.cellInfo.set(index, colValue);

	}

	/**
	 * 行データに対して指定色でハイライトを追加します。<BR>
	 * @param index   反転表示を定義するBODY部分のindex番地を表します。
	 * @param bgColor 指定する背景色
	 * @throws ArrayIndexOutOfBoundsException 行数の指定が不正な場合にスローされます。
	 */
	public void addHighlight(int index, ControlColorSupport bgColor)
	{
		// 各種セット処理
		if (index <= TD_NOSPAN || this.cellInfo.size() <= index)
		{
			// The range is checked before the color is reduced to its toString() value, because
			// highLightMap holds only strings.
			throw (new ArrayIndexOutOfBoundsException("The index is not an effective value. RowIndex["
				+ String.valueOf(index)
				+ "] MaxRow["
				+ String.valueOf(this.cellInfo.size() - 1)
				+ "]"));
		}
		
		// HighLightにセット
		addHighlight(index, bgColor.toString());
		
	}

	/**
		 * 対象行・カラムにハイライトを設定します。<BR>
		 * <BR>
		 * （０列目はrowとなるため、列の最小値は１となります。）<BR>
		 * <BR>
		 * @param index   反転表示を定義するBODY部分のindex番地を表します。
		 * @param col     反転表示を定義するBODY部分の列を表します。
		 * @param bgColor 指定する背景色
		 * @throws ArrayIndexOutOfBoundsException 行数の指定が不正な場合にスローされます。
		 */
	public void addHighlight(int index, int col, ControlColorSupport bgColor)
	{
		// 各種セット処理
		if (index <= TD_NOSPAN
			|| this.cellInfo.size() <= index
			|| col <= 0
			|| this.listCellColumns.size() < col)
		{
			// Same bounds as the String overload; the color object reaches the cell's property as
			// its toString() value.
			throw (new ArrayIndexOutOfBoundsException("The index is not an effective value. RowIndex["
				+ String.valueOf(index)
				+ "]"
				+ " ColumnIndex["
				+ String.valueOf(col)
				+ "]"
				+ " MaxRow["
				+ String.valueOf(this.cellInfo.size() - 1)
				+ "]"));
		}
		
		// HighLightにセット
		addHighlight(index, col, bgColor.toString());

	}

	/**
	 * 最初のハイライト行番地を返します。<BR>
	 * @return 最初のハイライト行番地。ハイライトがない場合は-1
	 */
	public int getHighlight()
	{

		// highLightMap is a TreeMap keyed by row, so the first key is the smallest highlighted
		// row: with highlights on rows 4 and 2, this returns 2.
		if (this.highLightMap.size() != 0)
		{
			Iterator keys = this.highLightMap.keySet().iterator();
			if (keys.hasNext())
			{
				return (Integer.parseInt(keys.next().toString()));
			}
		}
		return -1;
	}

	/**
	 * ハイライトが設定されている行番地を返します。
	 * @return ハイライトが設定されている行の配列
	 */
	public int[] getHighlightLines()
	{
		// Rebuilt on each call in ascending row order and also kept in highlightlines; with no
		// highlights the result is a zero-length array rather than null.
		this.highlightlines = new int[0];
		if (this.highLightMap.size() != 0)
		{
			this.highlightlines = new int[this.highLightMap.size()];
			int i = 0;
			Iterator keys = this.highLightMap.keySet().iterator();
			while (keys.hasNext())
			{
				this.highlightlines[i] = (Integer.parseInt(keys.next().toString()));
				i++;
			}
		}
		return this.highlightlines;
	}

	/**
	 * 行番地指定で色を取得します。<BR>
	 * 該当行のないときは、""を返します。<BR>
	 * @param index the header column index
	 * @return ハイライト行の背景色
	 * @throws ArrayIndexOutOfBoundsException 対象の行数が存在しない場合、スローされます。
	 */
	public String getHighlightColor(int index)
	{
		// Returns "" for a row without a highlight; writeTableBody calls this for every data row
		// to choose that row's background.
		if (index <= TD_NOSPAN || this.cellInfo.size() < index)
		{
			throw (new ArrayIndexOutOfBoundsException("The index is not an effective value. RowIndex["
				+ String.valueOf(index)
				+ "] MaxRow["
				+ String.valueOf(this.cellInfo.size() - 1)
				+ "]"));
		}
		return Converter.nullToStr(this.highLightMap.get(new Integer(index)), "");

	}

	/**
	 * 指定したセルのハイライト設定を取得します。<BR>
	 * @param index      反転表示を定義するBODY部分のindex番地を表します。
	 * @param col        反転表示を定義するBODY部分の列を表します。
	 * @return ハイライト行の背景色
	 * @throws ArrayIndexOutOfBoundsException カラムの指定が不正な場合にスローされます。
	 */
	public String getHighlightColor(int index, int col)
	{
		// 各種セット処理
		if (index <= TD_NOSPAN
			|| this.cellInfo.size() <= index
			|| col <= TD_NOSPAN
			|| this.listCellColumns.size() < col)
		{
			// Bounds match addHighlight(index, col, ...): rows 1 to size-1 and columns 1 to the
			// column count.
			throw (new ArrayIndexOutOfBoundsException("The index is not an effective value. RowIndex["
				+ String.valueOf(index)
				+ "]"
				+ " ColumnIndex["
				+ String.valueOf(col)
				+ "]"
				+ " MaxRow["
				+ String.valueOf(this.cellInfo.size() - 1)
				+ "]"));
		}

		// 対象の行値を取得
		ListCellCellProperty colValue = ((ListCellCellProperty[])this.cellInfo.get(index))[col];
		return colValue.getHighlight();
	}

	/**
	 * ハイライトが設定されている行のハイライトを解除します。<BR>
	 */
	public void resetHighlight()
	{

		// Highlight情報の消去
		this.highLightMap.clear();

		// 指定行指定列のハイライト情報の消去
		int length = this.cellInfo.size();

		// Every row's cell highlights are cleared too, starting at slot 1 so the row slot stays
		// untouched; row 0 has a single slot and is passed over.
		for (int i = 0; i < length; i++)
		{
			// 対象の行値を取得
			ListCellCellProperty[] colValue = (ListCellCellProperty[])this.cellInfo.get(i);

			int colLength = colValue.length;
			for (int j = 1; j < colLength; j++)
			{
				// ハイライト消去処理
				colValue[j].setHighlight("");
			}
			this.cellInfo.set(i, colValue);
		}
	}

	/**
	 * 指定行のハイライトを解除します。<BR>
	 * @param index      反転表示を定義するBODY部分のindex番地を表します。
	 * @throws ArrayIndexOutOfBoundsException 行数の指定が不正な場合にスローされます。
	 */
	public void resetHighlight(int index)
	{
		// 各種セット処理
		if (index <= TD_NOSPAN || this.cellInfo.size() <= index)
		{
			// Only the row entry in highLightMap is removed; cell highlights set with
			// addHighlight(index, col, ...) remain, and later rows keep their numbers, unlike in
			// removeRow.
			throw (new ArrayIndexOutOfBoundsException("The index is not an effective value. RowIndex["
				+ String.valueOf(index)
				+ "] MaxRow["
				+ String.valueOf(this.cellInfo.size() - 1)
				+ "]"));
		}

		// HighLight情報の消去
		this.highLightMap.remove(new Integer(index));
	}

	/**
	 * 指定行、カラムのセルのハイライトを解除します。<BR>
	 * @param index      反転表示を定義するBODY部分のindex番地を表します。
	 * @param col        反転表示を定義するBODY部分の列を表します。
	 * @throws ArrayIndexOutOfBoundsException カラムの指定が不正な場合にスローされます。
	 */
	public void resetHighlight(int index, int col)
	{

		// 各種セット処理
		if (index <= TD_NOSPAN
			|| this.cellInfo.size() <= index
			|| col <= 0
			|| this.listCellColumns.size() < col)
		{
			throw (new ArrayIndexOutOfBoundsException("The index is not an effective value. RowIndex["
				+ String.valueOf(index)
				+ "]"
				+ " ColumnIndex["
				+ String.valueOf(col)
				+ "]"
				+ " MaxRow["
				+ String.valueOf(this.cellInfo.size() - 1)
				+ "]"));
		}

		// 対象の行値を取得
		ListCellCellProperty[] colValue = (ListCellCellProperty[])this.cellInfo.get(index);
		// Clearing means setting an empty string, which saveProperties treats as unset and does
		// not write.
		colValue[col].setHighlight("");
		this.cellInfo.set(index, colValue);

	}
	/**
	 * Validate用のエラーメッセージのResourceKeyを設定します。<BR>
	 * @param errRequired エラーメッセージ
	 */
	public void setErrRequired(String errRequired)
	{

		this.errRequired = errRequired;
	}
	/**
	 * Validate用のエラーメッセージのResourceKeyを返します。<BR>
	 * @return エラーメッセージ
	 */
	public String getErrRequired()
	{
		return errRequired;
	}

	/**
	 * classを設定します。<BR>
	 * @param tableCssClass スタイルシートクラス名
	 */
	public void setTableCssClass(String tableCssClass)
	{
		this.tableCssClass = tableCssClass;
	}

	/**
	 * classを返します。<BR>
	 * @return スタイルシートクラス名
	 */
	public String getTableCssClass()
	{
		return this.tableCssClass;
	}

	/**
	 * ListCellColumns列オブジェクトのリストを設定します。<BR>
	 * 既存の物は、上書きされます。nullの場合、空のリストが設定されます。<BR>
	 * @param listCellColumns 列のリスト
	 */
	public void setListCellColumns(List listCellColumns)
	{
		// The list is kept by reference, so later changes the caller makes to it show up here.
		// addRow takes a new row's width from this list's size at that moment; rows added earlier
		// keep their old width.
		if (listCellColumns != null)
		{
			this.listCellColumns = listCellColumns;
		}
		else
		{
			this.listCellColumns = new ArrayList();
		}
	}

	/**
	 * 列オブジェクトのリストを返します。<BR>
	 * @return  ListCellColumnのリスト
	 */
	public List getListCellColumns()
	{
		return this.listCellColumns;
	}

	/**
	 * 列オブジェクトを返します。<BR>
	 * 列は１からカウントします。<BR>
	 * ０以下や存在しない列にアクセスするとArrayIndexOutOfBoundsExceptionをスローします。<BR>
	 * @param col 列番号（１から）
	 * @return ListCellColumnオブジェクト
	 */
	public ListCellColumn getListCellColumn(int col)
	{
		if (col <= 0)
		{
			throw (new ArrayIndexOutOfBoundsException());
		}
		// Column numbers are 1-based, so col 1 is list element 0; a col above the count fails
		// inside List.get rather than in the check above.
		return ((ListCellColumn)this.listCellColumns.get(col - 1));
	}

	/**
	 * 行番地を指定して、編集したい行を設定します。<BR>
	 * @param row  値を設定した行
	 */
	public void setCurrentRow(int row)
	{

		// 対象がカラム またはRowでない場合
		if (row <= 0)
		{
			// Only the lower bound is checked; a row past the end is accepted here and fails later
			// when a cell accessor indexes cellInfo.
			throw (new ArrayIndexOutOfBoundsException());
		}

		this.currentRow = row;
	}

	/**
	 * 編集したい行を返します。
	 * @return 現在行
	 */
	public int getCurrentRow()
	{

		return this.currentRow;
	}

	/**
	 * イベントを発行した時の対象テーブル行
	 * @return activeRow（イベントを発行した時の対象テーブル行）
	 */
	public int getActiveRow()
	{
		return this.activeRow;
	}

	/**
	 * イベントを発行した時の対象テーブル列
	 * @return activeCol（イベントを発行した時の対象テーブル列）
	 */
	public int getActiveCol()
	{

		return this.activeCol;
	}

	/**
	 * 列番地，現在行を指定して、セットしたい値をセットします。<BR>
	 * CellControl0基点として動作します。
	 * @param col    値を設定した列
	 * @param value  値として設定したい値
	 */
	public void setValue(int col, String value)
	{

		// 対象の行値を取得
		ListCellCellProperty[] colValue = (ListCellCellProperty[])this.cellInfo.get(this.currentRow);
		// Slot 0 is the row's own value, saved under the name id$row$0; columns start at slot 1.
		// Storing the array back changes nothing because it was modified in place.
		colValue[col].setValue(value);
		this.cellInfo.set(this.currentRow, colValue);

	}

	/**
	 * 列番地，現在行を指定して、値を返します。<BR>
	 * @param col    値を取得したい列
	 * @return 現在行、列で指定したセルの値
	 */
	public String getValue(int col)
	{

		// cellInfoから対象の行値を取得
		return (((ListCellCellProperty[])this.cellInfo.get(this.currentRow))[col].getValue());
	}

	/**
	 * 行の値を全て返します。<BR>
	 * @return 行ごとのListCellCellProperty配列のリスト
	 */
	public List getValues()
	{
		// Returns the internal list itself, including placeholder row 0, so changes made through
		// it act directly on this control's cells.
		return this.cellInfo;
	}

	/**
	 * 行番地、ツールチップを指定して、編集したい行のToolTipを設定します。<BR>
	 * 存在しない行にアクセスすると例外をスローします。<BR>
	 * @param row    値を設定した行
	 * @param value  ToolTipとして設定したい値
	 */
	public void setToolTip(int row, String value)
	{
		// 対象の行値を取得
		ListCellCellProperty[] colValue = (ListCellCellProperty[])this.cellInfo.get(row);
		// A row's tooltip sits in slot 0 of its array, not on a column cell; writeTableBody uses
		// it as the title of the row's visible cells in columns without a span level whose tooltip
		// is not hidden.
		colValue[0].setToolTip(value);
		this.cellInfo.set(row, colValue);

	}

	/**
	 * 行番地指定で、編集したい行のToolTipを返します。<BR>
	 * 存在しない行にアクセスすると例外をスローします。<BR>
	 * @param row    値を設定した行
	 * @return ToolTip
	 */
	public String getToolTip(int row)
	{

		// cellInfoから対象の行値を取得
		return (((ListCellCellProperty[])this.cellInfo.get(row))[0].getToolTip());
	}

	/**
	 * 指定した現在行、列にCssクラス名を設定します。<BR>
	 * @param col      値を設定した列
	 * @param cssClass CSSクラス名
	 */
	public void setCellCssClass(int col, String cssClass)
	{

		ListCellCellProperty[] colValue = (ListCellCellProperty[])this.cellInfo.get(this.currentRow);
		colValue[col].setCssClass(cssClass);
		this.cellInfo.set(this.currentRow, colValue);
	}

	/**
	 * 編集したい行，列のCSSClass値を返します。<BR>
	 * @param col    値を設定した列
	 * @return 現在行、列で指定したセルのCSSClass値
	 */
	public String getCellCssClass(int col)
	{

		return (((ListCellCellProperty[])this.cellInfo.get(this.currentRow))[col].getCssClass());
	}

	/**
	 * 指定した現在行、列に表示・非表示を設定します。<BR>
	 * @param col    値を設定した列
	 * @param visible 表示・非表示
	 */
	public void setCellVisible(int col, boolean visible)
	{

		ListCellCellProperty[] colValue = (ListCellCellProperty[])this.cellInfo.get(this.currentRow);

		// Stored as the string "true" or "false"; an unset (empty) value counts as visible in
		// getEnterOrderIds.
		colValue[col].setVisible(Boolean.toString(visible));
		this.cellInfo.set(this.currentRow, colValue);
	}

	/**
	 * 編集したい行，列のvisible値を返します。<BR>
	 * @param col    値を設定した列
	 * @return 現在行、列で指定したセルのvisible値
	 */
	public String getCellVisible(int col)
	{

		return (((ListCellCellProperty[])this.cellInfo.get(this.currentRow))[col].getVisible());

	}

	/**
	 * 編集したい行，列のbooleanのvisible値を返します。<BR>
	 * @param col    値を設定した列
	 * @return 現在行、列で指定したセルのvisible値
	 */
	public boolean getCellBoolVisible(int col)
	{

		return (((ListCellCellProperty[])this.cellInfo.get(this.currentRow))[col].getBoolVisible());

	}

	/**
	 * 指定した現在行、列に有効・無効を設定します。<BR>
	 * @param col    値を設定した列
	 * @param enabled 有効・無効
	 */
	public void setCellEnabled(int col, boolean enabled)
	{

		ListCellCellProperty[] colValue = (ListCellCellProperty[])this.cellInfo.get(this.currentRow);

		// Same string form as setCellVisible; an unset value counts as enabled in
		// getEnterOrderIds.
		colValue[col].setEnabled(Boolean.toString(enabled));
		this.cellInfo.set(this.currentRow, colValue);
	}

	/**
	 * 編集したい行，列のEnabled値を返します。<BR>
	 * @param col    値を設定した列
	 * @return 現在行、列で指定したセルのEnabled値
	 */
	public String getCellEnabled(int col)
	{

		return (((ListCellCellProperty[])this.cellInfo.get(this.currentRow))[col].getEnabled());

	}

	/**
	 * 編集したい行，列のbooleanのEnabled値を返します。<BR>
	 * @param col    値を設定した列
	 * @return 現在行、列で指定したセルのEnabled値
	 */
	public boolean getCellBoolEnabled(int col)
	{

		return (((ListCellCellProperty[])this.cellInfo.get(this.currentRow))[col].getBoolEnabled());

	}

	/**
	 * 指定した現在行、列にReadOnlyを設定します。<BR>
	 * @param col    値を設定した列
	 * @param readOnly 読み取り専用
	 */
	public void setCellReadOnly(int col, boolean readOnly)
	{

		ListCellCellProperty[] colValue = (ListCellCellProperty[])this.cellInfo.get(this.currentRow);

		// Same string form again; an unset value counts as not read-only in getEnterOrderIds.
		colValue[col].setReadOnly(Boolean.toString(readOnly));
		this.cellInfo.set(this.currentRow, colValue);

	}

	/**
	 * 編集したい行，列のReadOnly値を返します。<BR>
	 * @param col    値を設定した列
	 * @return 現在行、列で指定したセルのReadOnly値
	 */
	public String getCellReadOnly(int col)
	{

		return (((ListCellCellProperty[])this.cellInfo.get(this.currentRow))[col].getReadOnly());

	}

	/**
	 * 編集したい行，列のbooleanのReadOnly値を返します。<BR>
	 * @param col    値を設定した列
	 * @return 現在行、列で指定したセルのReadOnly値
	 */
	public boolean getCellBoolReadOnly(int col)
	{

		return (((ListCellCellProperty[])this.cellInfo.get(this.currentRow))[col].getBoolReadOnly());

	}

	/**
	 * 編集したい行，列のListCellCellPropertyを返します。<BR>
	 * @param col    値を設定した列
	 * @return 現在行、列で指定したListCellCellPropertyオブジェクトを返します。
	 */
	public ListCellCellProperty getListCellCellProperty(int col)
	{
		// Returns the live property object of the current row's cell, so changes made to it take
		// effect without a setter.
		return (((ListCellCellProperty[])this.cellInfo.get(this.currentRow))[col]);

	}

	/**
	 * 行を末尾に追加します。<BR>
	 */
	public void addRow()
	{

		// 最大の列数を取得(０列目の要素を保持するから＋１)
		int maxColumnSize = this.listCellColumns.size() + 1;

		// 内部格納用バッファの作成
		ListCellCellProperty[] properties = new ListCellCellProperty[maxColumnSize];
		// この行のProperty要素の生成
		int length = properties.length;
		// Each slot gets its own new property so cells never share state; with 3 columns the array
		// has 4 entries, slot 0 for the row and slots 1 to 3 for the columns.
		for (int i = 0; i < length; i++)
		{
			properties[i] = new ListCellCellProperty();
		}
		this.cellInfo.add(properties);
	}

	/**
	 * 指定した行をリストセルより削除します。<BR>
	 * @param row 行番地。上から１としてカウント。
	 * @throws ArrayIndexOutOfBoundsException 存在しない行にアクセスした場合にスローされます。
	 */
	public void removeRow(int row) throws ArrayIndexOutOfBoundsException
	{
		// Row 0 is the placeholder and is refused; resetHighlight(row) below also rejects rows at
		// or past the end, so an out-of-range row throws before anything is removed.
		if (row <= 0)
		{
			throw (new ArrayIndexOutOfBoundsException());
		}

		// remove前に、行のハイライトを解除する
		resetHighlight(row);
		this.cellInfo.remove(row);

		// 削除行より後ろのハイライト行番号を詰める
		Map shifted = new TreeMap();
		// Rows after the removed one move up, so their highlight keys drop by one to stay on the
		// same data: highlights on rows 2 and 5 followed by removeRow(3) leave rows 2 and 4
		// highlighted.
		for (Iterator it = this.highLightMap.keySet().iterator(); it.hasNext();)
		{
			Integer key = (Integer)it.next();
			int k = key.intValue();
			shifted.put((k > row) ? new Integer(k - 1) : key, this.highLightMap.get(key));
		}
		this.highLightMap = shifted;
	}

	/**
	 * スクロールの最大行を設定します。<BR>
	 * maxRowsが０以下の場合は、ArrayIndexOutOfBoundsExceptionをスローします。<BR>
	 * 現在の行数より大きい場合、最大行まで拡張します。<BR>
	 * 現在の行数より小さい場合、最大行まで圧縮します。<BR>
	 * @param maxRows    スクロールの最大行
	 * @throws ArrayIndexOutOfBoundsException 行数の指定が不正な場合にスローされます。
	 */
	public void setMaxRows(int maxRows)
	{
		// maxRows counts placeholder row 0 just as getMaxRows does, so setMaxRows(5) leaves four
		// data rows.
		if (maxRows <= 0)
		{
			throw (new ArrayIndexOutOfBoundsException());
		}

		// Shrinking removes from the end through removeRow, so highlights on the dropped rows go
		// too: size 7 to maxRows 5 removes row 6 and then row 5.
		if (this.cellInfo.size() > maxRows)
		{
			// 今までの物が大きい場合、圧縮
			for (int i = cellInfo.size(); i > maxRows; i--)
			{
				removeRow(i - 1);
			}

		}
		else
		{
			// 今までの物が小さい場合、拡張
			for (int i = cellInfo.size(); i < maxRows; i++)
			{
				addRow();
			}
		}
	}

	/**
	 * 行数を返します。<BR>
	 * 0行目も含まれます。<BR>
	 * @return  行数
	 */
	public int getMaxRows()
	{

		// Includes row 0, so the data rows are 1 to getMaxRows()-1; the render, save and load
		// loops start at 1 for that reason.
		return (this.cellInfo.size());

	}

	/**
	 * 最大の列数を取得します。<BR>
	 * @return 最大列数
	 */
	public int getMaxColumns()
	{

		return (this.listCellColumns.size());

	}

	/**
	 * 行をクリアします。
	 */
	public void clearRow()
	{

		// 内部格納用バッファの作成
		this.cellInfo.clear();

		// HightLight情報の完全初期化
		resetHighlight();

		// 0行目作成
		ListCellCellProperty[] proerties = new ListCellCellProperty[1];
		// この行のProperty要素の生成
		proerties[0] = new ListCellCellProperty();
		// resetHighlight ran while cellInfo was empty, so only highLightMap was cleared; the new
		// row 0 has a single slot, unlike data rows.
		this.cellInfo.add(proerties);

	}

	/**
	 * CheckBoxのcheck状態を変更します。<BR>
	 * チェック時は"on"、非チェック時は"false"が値として設定されます。<BR>
	 * @param checked   trueで、チェック状態。
	 * @param col 設定したい列
	 */
	public void setChecked(int col, boolean checked)
	{
		// Writes "on" or "false"; getChecked accepts only "on", so a cell holding "true" reads as
		// unchecked.
		String value = checked ? CHECKBOX_DEFAULT_VALUE : "false";
		setValue(col, value);
	}

	/**
	 * CheckBoxのcheck状態を返します。<BR>
	 * 値が"on"の場合にチェック状態とみなします。<BR>
	 * @param col 取得したい列
	 * @return チェックしていれば、trueです。
	 */
	public boolean getChecked(int col)
	{
		// A null value is treated as "" and so as unchecked; writeTableBody hands this result to
		// checkbox controls as the string "true" or "false".
		return (CHECKBOX_DEFAULT_VALUE.equals(Converter.nullToStr(getValue(col), "")));
	}

	/**
	 * カラム部をすべて、表示・非表示させます。 trueだと表示、falseだと非表示になります。<BR>
	 * @param status Headerにtrueを設定すれば、表示となります。
	 */
	public void setHeaderStatus(boolean status)
	{

		// When every column's header flag ends up false, createTag writes no header tables and
		// goes straight to the detail rows.
		int size = this.listCellColumns.size();

		for (int i = 0; i < size; i++)
		{
			ListCellColumn colum = (ListCellColumn)listCellColumns.get(i);
			colum.setHeader(status);
			this.listCellColumns.set(i, colum);
		}
	}

	/**
	 * 指定列の非表示属性を変更します。<BR>
	 * 非表示にする場合はtrue,表示にする場合falseです。<BR>
	 * @param col 変更したい列指定
	 * @param status    false:表示、true:非表示
	 */
	public void setColumnHidden(int col, boolean status)
	{

		// A hidden column keeps its column number; createTag writes no header cell for it,
		// writeTableBody writes at most a hidden input, and createEnterFocusMap leaves it out of
		// the enter order.
		ListCellColumn listCol = getListCellColumn(col);
		listCol.setColumnHidden(status);
	}

	/**
	 * 指定列の非表示属性を返します。<BR>
	 * 非表示の場合はtrue,表示のときfalseです。<BR>
	 * @param col 対象の列指定
	 * @return 非表示属性
	 */
	public boolean getColumnHidden(int col)
	{

		ListCellColumn listCol = getListCellColumn(col);
		return (listCol.getColumnHidden());
	}
	/**
	 * 指定列のToolTip非表示属性を変更します。<BR>
	 * 非表示にする場合はtrue,表示にする場合falseです。<BR>
	 * @param col 変更したい列指定
	 * @param status    false:表示、true:非表示
	 */
	public void setToolTipHidden(int col, boolean status)
	{

		// Affects only the title attribute writeTableBody puts on this column's cells; the row
		// tooltip itself is kept.
		ListCellColumn listCol = getListCellColumn(col);

		listCol.setToolTipHidden(status);
	}

	/**
	 * 指定列のToolTip非表示属性を返します。<BR>
	 * 非表示の場合はtrue,表示のときfalse<BR>
	 * @param col 対象の列指定
	 * @return ToolTip非表示属性
	 */
	public boolean getToolTipHidden(int col)
	{

		ListCellColumn listCol = getListCellColumn(col);
		return (listCol.getToolTipHidden());
	}

	/**
	 * 固定列数を設定します。<BR>
	 * 引数の列数分が固定表示され、それ以降の列が横スクロール可能になります。<BR>
	 * @param fixedBank 表示を固定する列数
	 */
	public void setFixedBank(int fixedBank)
	{

		// 0 means no fixed columns, so createTag opens the scrolling header at the first column
		// and the fixed detail part gets no cells; a value above the column count is accepted and
		// clamped only inside createTag's header code.
		if (fixedBank < 0)
		{
			throw (new ArrayIndexOutOfBoundsException("fixedBank : " + fixedBank));
		}
		this.fixedBank = fixedBank;
	}

	/**
	 * 固定列数を返します。<BR>
	 * @return fixedBank 表示を固定する列数
	 */
	public int getFixedBank()
	{
		return this.fixedBank;
	}

	/**
	 *  上下の表示幅を設定します。<BR>
	 *  ピクセルで設定します。<BR>
	 *  全体で表示幅を表すのではなく、スクロール部での表示幅を表します。<BR>
	 * @param displayHeight 上下スクロールの幅
	 */
	public void setDisplayHeight(int displayHeight)
	{
		// Values of 0 and below are refused here, though the field starts at 0 and loadProperties
		// assigns it directly without this check; the value becomes the detail DIVs' HEIGHT and is
		// passed to the sync script.
		if (displayHeight <= 0)
		{
			throw (new ArrayIndexOutOfBoundsException("displayHeight : " + displayHeight));
		}
		this.displayHeight = displayHeight;

	}

	/**
	 *  上下の表示幅を返します。<BR>
	 * @return displayHeight 上下スクロールの幅
	 */
	public int getDisplayHeight()
	{
		return this.displayHeight;
	}

	/**
	 *  左右の表示幅を設定します。<BR>
	 *  ピクセルで設定します。<BR>
	 *  全体で表示幅を表すのではなく、スクロール部での表示幅を表します。<BR>
	 * @param displayWidth 左右スクロールの幅
	 */
	public void setDisplayWidth(int displayWidth)
	{
		// Same rule as the height; the scrolling DIVs use this as their WIDTH, except the detail
		// DIV, which gets 0 when every column is fixed.
		if (displayWidth <= 0)
		{
			throw (new ArrayIndexOutOfBoundsException("displayWidth : " + displayWidth));
		}
		this.displayWidth = displayWidth;

	}

	/**
	 *  左右の表示幅を返します。<BR>
	 * @return displayWidth 左右スクロールの幅
	 */
	public int getDisplayWidth()
	{
		return this.displayWidth;
	}

	/**
	 * ViewStateから読み込んだパラメータを適用します。<BR>
	 * @param viewState   ViewState
	 * @throws Exception viewStateの読み込み時にスローされます。
	 */
	public void loadProperties(ViewState viewState) throws Exception
	{
		//Table部分の読み込み
		viewState.setParentKey("");
		// Table-level flags are read under an empty parent key, the same grouping saveProperties
		// uses for them.
		visible = viewState.getBoolean(VSKEY_SCROLL_LISTCELL_VISIBLE);
		reverseView = viewState.getBoolean(VSKEY_SCROLL_LISTCELL_REVERSEVIEW);
		fixedBank = viewState.getInt(VSKEY_SCROLL_LISTCELL_FIXED_BANK);
		displayHeight = viewState.getInt(VSKEY_SCROLL_LISTCELL_DIV_HEIGHT);
		displayWidth = viewState.getInt(VSKEY_SCROLL_LISTCELL_DIV_WIDTH);

		//Cell部、カラム部分以外の設定
		clearRow();
		// Rows are rebuilt empty from the saved count. The column list must already hold the same
		// columns as when saved, since new rows take their width from it and the loop below reads
		// keys by column position.
		setStatus(viewState.getInt(VSKEY_SCROLL_LISTCELL_MAXROWSIZE));
		viewState.setParentKey("");
		for (int i = 0; i < listCellColumns.size(); i++)
		{
			// Each column's settings live under the parent key id$index with a 0-based index, and
			// the column's control is given the view state while that key is set.
			viewState.setParentKey(getId() + CONTROL_NAME_DELIMITER + i);
			ListCellColumn item = (ListCellColumn)listCellColumns.get(i);
			item.setText(viewState.getString(VSKEY_SCROLL_LISTCELL_COLUMN_TEXT + i));
			item.setResourceKey(viewState.getString(VSKEY_SCROLL_LISTCELL_COLUMN_RESOURCEKEY + i));
			item.setColumnHidden(viewState.getBoolean(VSKEY_SCROLL_LISTCELL_COLUMN_HIDDEN + i));
			item.setToolTipHidden(viewState.getBoolean(VSKEY_SCROLL_LISTCELL_TOOLTIP_HIDDEN + i));
			Control controlClass = item.getControl();
			controlClass.loadProperties(viewState);
			listCellColumns.set(i, item);
		}

		// Read after the column loop, so under whatever parent key the loop left set;
		// saveProperties writes it at the same point, which keeps the two in step as long as both
		// keep this order and the same column count.
		String viewStateHighlight = viewState.getString(VSKEY_SCROLL_LISTCELL_HIGHLIGHT_COLOR);
		if (!Validator.isEmptyCheck(viewStateHighlight))
		{
			//"行番号==色<DELIM>"の繰り返しを分解してハイライトを復元する
			int start = 0;
			int end;
			// Splits the string on whole delimiters, so "4==#CCCCCC<DELIM>9==white<DELIM>" gives
			// addHighlight(4, "#CCCCCC") then addHighlight(9, "white"); text after the last
			// delimiter is ignored, and each row must already exist or addHighlight throws.
			while ((end = viewStateHighlight.indexOf(HIGHLIGHT_DELIM, start)) != -1)
			{
				// Each entry has the form "row==color", for example "2==#FF0000".
				// The delimiters are matched as whole strings.
				String entry = viewStateHighlight.substring(start, end);
				start = end + HIGHLIGHT_DELIM.length();
				int equal = entry.indexOf(HIGHLIGHT_EQUAL);
				int line = Integer.parseInt(entry.substring(0, equal));
				String color = entry.substring(equal + HIGHLIGHT_EQUAL.length());

				addHighlight(line, color);
			}

		}
		// For each data row the row slot (name id$row$0) and the row tooltip are restored before
		// its cells.
		for (int i = 1; i < this.cellInfo.size(); i++)
		{
			//カラム部に対する前処理
			String viewName = new StringBuffer().append(getId()).append(CONTROL_NAME_DELIMITER).append(i).append(CONTROL_NAME_DELIMITER).append(0).toString();
			setCurrentRow(i);
			setValue(0, viewState.getString(viewName));
			//行のToolTipを設定する
			setToolTip(i, viewState.getString(viewName + VSKEY_SCROLL_LISTCELL_TOOLTIP));

			//Cell部に対する前処理
			ListCellCellProperty[] info = (ListCellCellProperty[])this.cellInfo.get(i);
			for (int j = 0, infoSize = this.listCellColumns.size(); j < infoSize; j++)
			{

				viewName = new StringBuffer().append(getId()).append(CONTROL_NAME_DELIMITER).append(i).append(CONTROL_NAME_DELIMITER).append(j + 1).toString();

				ListCellColumn listCellCol = (ListCellColumn)listCellColumns.get(j);
				ListCellSupport listCellSupport = (ListCellSupport)listCellCol.getControl();
				//ListCell対象のコントロールがValueを保持する場合は、セットするようにする

				if (listCellSupport.isCellSaveValue())
				{
					// Only controls that keep their value in view state get it back here; the
					// other columns are filled from the posted form by
					// loadProperties(RequestParameters).
					setCurrentRow(i);
					setValue(j + 1, viewState.getString(viewName));
				}
				//ListCellCellPropertyに対する処理
				ListCellCellProperty property = info[j + 1];
				// All five cell properties are overwritten with whatever the view state returns
				// for their keys, including keys that saveProperties skipped because the value was
				// empty.
				property.setCssClass(viewState.getString(
					viewName + VSKEY_SCROLL_LISTCELL_CELL_CSSCLASS));
				property.setVisible(viewState.getString(
					viewName + VSKEY_SCROLL_LISTCELL_CELL_VISIBLE));
				property.setEnabled(viewState.getString(
					viewName + VSKEY_SCROLL_LISTCELL_CELL_ENABLED));
				property.setReadOnly(viewState.getString(
					viewName + VSKEY_SCROLL_LISTCELL_CELL_READONLY));
				property.setHighlight(viewState.getString(
					viewName + VSKEY_SCROLL_LISTCELL_CELL_HIGHLIGHT));
				info[j + 1] = property;
			}
		}

	}

	/**
	 * ViewStateに現在のパラメータを保存します。<BR>
	 * @param viewState   ViewState
	 * @throws Exception  ViewStateへの書き込み時にスローされます。
	 */
	public void saveProperties(ViewState viewState) throws Exception
	{
		// The view state is cleared before any write, so keys from an earlier save do not linger.
		viewState.clear();
		
		//Table部分の書き込み
		viewState.setParentKey("");
		viewState.setBoolean(VSKEY_SCROLL_LISTCELL_VISIBLE, visible);
		viewState.setBoolean(VSKEY_SCROLL_LISTCELL_REVERSEVIEW, reverseView);
		viewState.setInt(VSKEY_SCROLL_LISTCELL_DIV_HEIGHT, displayHeight);
		viewState.setInt(VSKEY_SCROLL_LISTCELL_DIV_WIDTH, displayWidth);
		viewState.setInt(VSKEY_SCROLL_LISTCELL_FIXED_BANK, fixedBank);

		//Cell部、カラム部分以外の設定
		viewState.setInt(VSKEY_SCROLL_LISTCELL_MAXROWSIZE, this.cellInfo.size());
		viewState.setParentKey("");
		viewState.setInt(VSKEY_SCROLL_LISTCELL_COLUMNSIZE, listCellColumns.size());
		for (int i = 0; i < listCellColumns.size(); i++)
		{
			// Columns are keyed by 0-based position under id$index, and loadProperties reads them
			// back by the same position.
			viewState.setParentKey(getId() + CONTROL_NAME_DELIMITER + i);
			ListCellColumn item = (ListCellColumn)listCellColumns.get(i);
			viewState.setString(VSKEY_SCROLL_LISTCELL_COLUMN_TEXT + i, item.getText());
			viewState.setString(VSKEY_SCROLL_LISTCELL_COLUMN_RESOURCEKEY + i, item.getResourceKey());
			viewState.setBoolean(VSKEY_SCROLL_LISTCELL_COLUMN_HIDDEN + i, item.getColumnHidden());
			viewState.setBoolean(VSKEY_SCROLL_LISTCELL_TOOLTIP_HIDDEN + i, item.getToolTipHidden());
			Control controlClass = item.getControl();
			controlClass.saveProperties(viewState);
		}

		//ハイライトの書き込み
		String highlightColor = "";
		Iterator iter = this.highLightMap.keySet().iterator();
		while (iter.hasNext())
		{
			Integer key = ((Integer)iter.next());
			String highlight = (String)highLightMap.get(key);
			// Entries are appended in ascending row order as row==color plus the delimiter, so
			// rows 1 and 3 give "1==c1<DELIM>3==c3<DELIM>"; nothing is written when no row is
			// highlighted.
			highlightColor += key.intValue() + HIGHLIGHT_EQUAL + highlight + HIGHLIGHT_DELIM;
		}
		if (!Validator.isEmptyCheck(highlightColor))
		{
			viewState.setString(VSKEY_SCROLL_LISTCELL_HIGHLIGHT_COLOR, highlightColor);
		}

		// From here on keys are full cell names id$row$col, written under the parent key the
		// column loop left, matching where loadProperties reads them.
		for (int i = 1; i < this.cellInfo.size(); i++)
		{

			//カラム部に対する前処理
			String viewName = new StringBuffer().append(getId()).append(CONTROL_NAME_DELIMITER).append(i).append(CONTROL_NAME_DELIMITER).append(0).toString();
			setCurrentRow(i);
			viewState.setString(viewName, getValue(0));
			viewState.setString(viewName + VSKEY_SCROLL_LISTCELL_TOOLTIP, getToolTip(i));

			//Cell部に対する前処理
			ListCellCellProperty[] info = (ListCellCellProperty[])this.cellInfo.get(i);
			for (int j = 0, infoSize = this.listCellColumns.size(); j < infoSize; j++)
			{

				viewName = new StringBuffer().append(getId()).append(CONTROL_NAME_DELIMITER).append(i).append(CONTROL_NAME_DELIMITER).append(j + 1).toString();

				ListCellColumn listCellCol = (ListCellColumn)listCellColumns.get(j);
				ListCellSupport listCellSupport = (ListCellSupport)listCellCol.getControl();
				//ListCell対象のコントロールがValueを保持する場合は、セットするようにする

				if (listCellSupport.isCellSaveValue())
				{
					// Values of controls that do not keep them in view state are not saved here;
					// loadProperties(RequestParameters) restores those from the posted form.
					setCurrentRow(i);
					viewState.setString(viewName, getValue(j + 1));
				}
				//ListCellCellPropertyに対する処理
				ListCellCellProperty property = info[j + 1];

				// Empty properties are not written at all, so only set values take room in the
				// view state.
				if (!Validator.isEmptyCheck(property.getCssClass()))
				{
					viewState.setString(viewName + VSKEY_SCROLL_LISTCELL_CELL_CSSCLASS,
						property.getCssClass());
				}

				if (!Validator.isEmptyCheck(property.getVisible()))
				{
					viewState.setString(viewName + VSKEY_SCROLL_LISTCELL_CELL_VISIBLE,
						property.getVisible());
				}

				if (!Validator.isEmptyCheck(property.getEnabled()))
				{
					viewState.setString(viewName + VSKEY_SCROLL_LISTCELL_CELL_ENABLED,
						property.getEnabled());
				}

				if (!Validator.isEmptyCheck(property.getReadOnly()))
				{
					viewState.setString(viewName + VSKEY_SCROLL_LISTCELL_CELL_READONLY,
						property.getReadOnly());
				}

				if (!Validator.isEmptyCheck(property.getHighlight()))
				{

					viewState.setString(viewName + VSKEY_SCROLL_LISTCELL_CELL_HIGHLIGHT,
						property.getHighlight());

				}

			}
		}

	}

	/**
	 * 画面のリクエストパラメータを使用して、現在のインスタンスの状態を更新します。<BR>
	 * @param request 画面のリクエストパラメータ
	 * @throws Exception リクエストパラメータから設定する際にスローします。
	 */
	public void loadProperties(RequestParameters request) throws Exception
	{

		// Fills only rows that already exist, so the row count has to be restored first, as
		// loadProperties(ViewState) does; parameter names follow id$row$col with 1-based column
		// numbers.
		for (int i = 1; i < this.cellInfo.size(); i++)
		{

			for (int j = 0, infoSize = this.listCellColumns.size(); j < infoSize; j++)
			{

				ListCellColumn listCellCol = (ListCellColumn)listCellColumns.get(j);
				ListCellSupport listCellSupport = (ListCellSupport)listCellCol.getControl();
				//ListCell対象のコントロールがValueを保持しない場合は、セットするようにする

				if (!listCellSupport.isCellSaveValue())
				{
					String paramName =
						new StringBuffer()
							.append(getId())
							.append(CONTROL_NAME_DELIMITER)
							.append(i)
							.append(CONTROL_NAME_DELIMITER)
							.append(j + 1)
							.toString();

					setCurrentRow(i);

					setValue(j + 1, request.getParameter(paramName));

				}
			}
		}

	}

	/**
	 * 現在行の入力値の必須チェックを行います。<BR>
	 * 値が未入力の場合、ValidateExceptionをスローします。<BR>
	 * @throws ValidateException 必須チェックに失敗した場合にスローします。
	 */
	public void validate() throws ValidateException
	{
		// Checks only the current row. nextIndex() is read before next(), so currentIndex is the
		// 0-based list position and currentIndex + 1 the cell slot; the first null or empty value
		// stops the check with an error id of the form id$row$col.
		for (ListIterator iterator = this.listCellColumns.listIterator(); iterator.hasNext();)
		{
			int currentIndex = iterator.nextIndex();
			ListCellColumn listCellCol = (ListCellColumn)iterator.next();
			Control controlClass = listCellCol.getControl();
			if (controlClass instanceof ListCellSupport)
			{
				//Validate対象のコントロールがValueを保持しない場合のみチェックする
				ListCellSupport listcellSupport = (ListCellSupport)controlClass;
				if (!listcellSupport.isCellSaveValue())
				{
					String value =
						((ListCellCellProperty[])this.cellInfo.get(this.currentRow))[currentIndex + 1].getValue();
					if (value == null || value.equals(""))
					{
						ValidateException ve = new ValidateException(errRequired);

						ve.setErrId(getId() + CONTROL_NAME_DELIMITER + currentRow + CONTROL_NAME_DELIMITER + (currentIndex + 1));
						throw ve;
					}
				}
			}
		}
	}

	/**
	 * ListCell内のデータをValidateします。<BR>
	 * Validate失敗時、ValidateExceptionをスローします。<BR>
	 * 不正が発見されなければ、何も処理せず抜けます。<BR>
	 * @param col 列を指定します。現在行が対象となります。
	 * @throws ValidateException Validateに失敗した場合にスローします。
	 */
	public void validate(int col) throws ValidateException, Exception
	{
		validate(col, true);
	}

	/**
	 * ListCell内のデータをValidateします。<BR>
	 * Validate失敗時、ValidateExceptionをスローします。<BR>
	 * 不正が発見されなければ、何も処理せず抜けます。<BR>
	 * @param col 列を指定します。現在行が対象となります。
	 * @param flag コントロールのvalidateに渡すフラグ
	 * @throws ValidateException Validateに失敗した場合にスローします。
	 */
	public void validate(int col, boolean flag) throws ValidateException, Exception
	{
		// col is 1-based: list element col-1 and cell slot col. setCurrentRow(currentRow) sets
		// nothing new but throws when no data row has been chosen yet, since currentRow starts at
		// 0.
		ListCellColumn listCellCol = (ListCellColumn)listCellColumns.get(col - 1);
		Control controlClass = listCellCol.getControl();
		ListCellSupport listCellSupport = (ListCellSupport)controlClass;
		setCurrentRow(this.currentRow);
		try
		{
			listCellSupport.validate(this.getValue(col), flag);
		}
		catch (ValidateException ve)
		{
			// The control's own check gets the cell value, and its ValidateException is tagged
			// with this cell's id$row$col before being rethrown.
			ve.setErrId(getId() + CONTROL_NAME_DELIMITER + currentRow + CONTROL_NAME_DELIMITER + col);
			throw (ve);
		}
	}

	/**
	 * このコントロールのXMLレスポンスを作成します。<BR>
	 * スクロール同期用のスクリプトをonloadスクリプトとして登録します。<BR>
	 * @return XMLレスポンス文字列
	 * @param request リクエストパラメータ
	 * @throws Exception Function・Execute要素作成時にスローします。
	 */
	public String createXML(HttpServletRequest request) throws Exception
	{
		// XMLResponseCreatorの初期化を行う
		xmlRCreator = new XMLResponseCreator(getId());

		// タグを作成
		xmlRCreator.setTag(XMLResponseCreator.OUTER_HTML, createTag(request));

		// createTag, called just above, has added this control's sync call to the request
		// attribute; every non-empty entry in that map, including entries other scroll list cells
		// added earlier in the same request, is queued as a priority onload script.
		Map map = (Map)request.getAttribute("jp.co.meltenor.bluedog.KEY_SCROLL_SYNCHRONIZE");
		if (map != null)
		{
			Iterator iterator = map.keySet().iterator();
			while (iterator.hasNext())
			{
				String ids = (String)map.get(((Integer)iterator.next()));

				if (!Validator.isEmptyCheck(ids))
				{
					String script = StringUtils.concatEndsWith(ids, ";");
					ResponseSupport.addPriorityOnloadScript(script, request);
				}
			}
		}

		// xmlRCreator was replaced at the start of this call, so it holds only this render's HTML
		// and the Functions and Executes writeTableBody collected.
		return xmlRCreator.createTagNoEncode();
	}

	/**
	 * html出力用のTable Tag文字列を作成します。<BR>
	 * @param request リクエストパラメータ
	 * @throws Exception タグの作成時にスローします。
	 * @return htmlテーブルタグ文字列
	 */
	public String createTag(HttpServletRequest request) throws Exception
	{
		// Builds an outer table with two rows: the first holds the fixed and scrolling headers,
		// the second the fixed and scrolling detail tables, each in a DIV whose id is the control
		// id plus one of the suffix constants. With no columns nothing is written.
		ScrollListCellImpl scrollListCell = this;
		// 列オブジェクの取得
		if (scrollListCell.getListCellColumns().isEmpty())
		{
			return "";
		}
		StringBuffer out = null;
		out = new StringBuffer();

		out.append("<table ");

		out.append(" cellspacing=\"0\" cellpadding=\"0\" border=\"0\"");
		out.append(" id='").append(getId()).append("'>");

		out.append("<tr>");

		out.append("<td Valign='top'>");

		// 固定列データの取得
		int fixedBank = scrollListCell.getFixedBank();
		// This local fixedBank shadows the field; it is clamped to the column count and later
		// shifted by header-less columns, and this adjusted value, not the field, is what the sync
		// script receives.
		int lstMaxCol = scrollListCell.getMaxColumns();
		if (lstMaxCol < fixedBank)
		{
			fixedBank = lstMaxCol;
		}

		// headerOffCount counts header-less columns, fixedHeaderCount the header columns placed
		// before the split, and outputFlag records whether the scrolling header table has been
		// opened.
		int headerOffCount = 0;
		int fixedHeaderCount = 0;
		boolean outputFlag = false;
		int divHeight = scrollListCell.getDisplayHeight();
		int divWidth = scrollListCell.getDisplayWidth();
		List column = scrollListCell.getListCellColumns();

		//Spanの読み込み
		createSpanLevelMap(column);
		// Both span structures are rebuilt before any row is written, because writeTableBody and
		// the highlight lookup read spanFlagMatrix and spanLevelMap.
		createSpanFlagMatrix(scrollListCell.getValues(), column);

		//まずは、表示されているヘッダーリストを保持
		List viewHeader = new ArrayList();

		for (ListIterator iterator = column.listIterator(); iterator.hasNext();)
		{
			ListCellColumn listCol = (ListCellColumn)iterator.next();
			if (listCol.getHeader())
			{
				viewHeader.add(listCol);
			}
		}
		// Header tables are written only when at least one column has its header flag on;
		// otherwise the else branch below just moves to the right outer cell.
		if (viewHeader.size() > 0)
		{

			//ヘッダー部の処理を行なう
			out.append("<DIV");
			out.append(" id=\"").append(getId()).append(__DIV__LEFT__HEADER).append("\"");
			out.append(" style=\"OVERFLOW: hidden;\">");

			out.append("<table ");
			out.append("border=\"0\" cellspacing=\"0\" cellpadding=\"0\" id=\"").append(getId()).append(__TABLE__LEFT__HEADER).append("\" ");

			if (!Validator.isEmptyCheck(scrollListCell.getTableCssClass()))
			{
				out.append("class=\"").append(scrollListCell.getTableCssClass()).append("\" ");
			}
			if (scrollListCell.getReverseView())
			{
				out.append(
					"onmouseover=\"restoreHighlight( false );checkHighlight( true )\" onmouseout=\"restoreHighlight( false )\" ");
			}
			//テーブルに対しての外枠設定
			out.append("style= \"");
			if (scrollListCell.getVisible())
			{
				out.append("border-top : 1px solid #413a8a;");
				out.append(" border-right : 1px solid #413a8a;");
				out.append(" border-bottom : 1px solid #413a8a;");
				out.append(" border-left : 1px solid #413a8a;");
				out.append(" table-layout: fixed;");
			}
			else
			{
				out.append("visibility : hidden ");
			}
			out.append("\">");
			out.append("<thead>");

			//HEADER列部分処理
			if (fixedBank != TD_NOSPAN)
			{
				// The fixed header row is opened only when there are fixed columns; with fixedBank
				// 0 the switch below happens at the first column and no row needs closing.
				out.append("<tr>");
			}
			//HEADER列部分処理
			for (int i = 0, size = scrollListCell.getMaxColumns(); i < size; i++)
			{
				ListCellColumn listCol = (ListCellColumn)column.get(i);
				int index = i + 1;
				//DIV_MAIN部分の処理
				if (i == fixedBank)
				{
					// Reached when the column index meets the possibly shifted split point: the
					// fixed header table is closed and the scrolling header table opened, so the
					// remaining columns land in the scrolling part.
					outputFlag = true;
					//列が０であれば、閉じタグを書き込まない
					if (TD_NOSPAN != fixedBank)
					{
						out.append("</td>");
						out.append("</tr>");
					}

					out.append("</thead>");
					out.append("</table>");
					out.append("</DIV>");
					out.append("</td>");
					out.append("<td>");
					out.append("<DIV");
					out.append(" id=\"").append(getId()).append(__DIV__MAIN__HEADER).append("\"");
					out.append(" style=\"OVERFLOW: hidden; WIDTH: ").append(divWidth).append("\">");
					out.append("<table ");
					out
						.append("border=\"0\" cellspacing=\"0\" cellpadding=\"0\" id=\"")
						.append(getId())
						.append(__TABLE__MAIN__HEADER)
						.append("\" ");

					if (!Validator.isEmptyCheck(scrollListCell.getTableCssClass()))
					{
						out.append("class=\"").append(scrollListCell.getTableCssClass()).append("\" ");
					}
					//テーブルに対しての外枠設定
					out.append("style= \"");
					if (scrollListCell.getVisible())
					{
						out.append(
							"border-top : 1px solid #413a8a; border-right : 1px solid #413a8a; border-bottom : 1px solid #413a8a; table-layout: fixed;\" ");
					}
					else
					{
						out.append("visibility : hidden\" ");
					}
					out.append(">");

					out.append("<thead>");

					out.append("<tr>");
				}
				//対象部分
				if (!listCol.getHeader())
				{
					// A header-less column pushes the split point one further right, so it does
					// not use up a fixed slot: with fixedBank 2 and column 1 header-less, the
					// split moves to index 3, columns 2 and 3 go in the fixed header and column 4
					// starts the scrolling one.
					fixedBank++;
					headerOffCount++;
				}
				else
				{
					//カウントの実処理
					if (i < fixedBank)
					{
						// Counts only header columns placed before the split; the loop below
						// compares this with the configured fixed count to decide whether the
						// fixed part is complete.
						fixedHeaderCount++;
					}
					// Hidden columns still count toward the split point and fixedHeaderCount but
					// write no header cell.
					if (!listCol.getColumnHidden())
					{
						out.append(" <td nowrap");
						if (!Validator.isEmptyCheck(listCol.getWidth()))
						{
							out.append(" width = \"").append(listCol.getWidth()).append("\"");
						}

						if (!Validator.isEmptyCheck(listCol.getHeight()))
						{
							out.append(" height = \"").append(listCol.getHeight()).append("\"");
						}

						if (!Validator.isEmptyCheck(listCol.getCssClass()))
						{
							out.append(" class = \"").append(listCol.getCssClass()).append("\"");
						}

						out.append(">");
						// Text wins over the resource key; when both are empty, or the resource
						// lookup yields nothing, &nbsp; is shown.
						String message = "&nbsp;";

						if (!Validator.isEmptyCheck(listCol.getText()))
						{
							message = listCol.getText();

						}
						else if (!Validator.isEmptyCheck(listCol.getResourceKey()))
						{
							message = DispResources.getText(listCol.getResourceKey());
							message = (!Validator.isEmptyCheck(message)) ? message : "&nbsp;";
						}
						if (listCol.getColumnClickEvent())
						{
							//Postbackの処理
							if (this.getAsync())
							{
								// A clickable header posts a columClick event whose single
								// argument is the 1-based column number, which setActionEvent
								// stores as activeCol.
								out.append("<a onclick=\"ajaxPostBack( '");
							}
							else
							{
								out.append("<a onclick=\"postBack( '");
							}
							out.append(getId());
							out.append("', '").append(EVENT_COLUMNCLICK).append("',");
							out.append(" '").append(index).append("' )\" >");
							out.append("<u style='cursor:hand;'>");
							out.append(message);
							out.append("</u>");
							out.append("</a>");
						}
						else
						{
							out.append("<span>");
							out.append(message);
							out.append("</span>");
						}

						out.append("</td>");
					}
				}
			}

			if (headerOffCount != 0)
			{
				for (int i = 0; i < headerOffCount; i++)
				{
					// One empty cell is added per header-less column. If the scrolling header was
					// never opened and the fixed headers already match the configured fixed count,
					// the fixed table is closed instead and an empty, zero-width scrolling header
					// is opened once.
					if (!outputFlag
						&& fixedHeaderCount == scrollListCell.getFixedBank())
					{
						//固定列部分を全て出力したら、もうループ処理をさせない
						out.append("</tr></thead></table>"); //THEAD, Table, Div
						out.append("</DIV>");
						out.append("</td>");
						out.append("<td>");
						out.append("<DIV");
						out.append(" id=\"").append(getId()).append(__DIV__MAIN__HEADER).append("\"");
						out.append(" style=\"OVERFLOW: hidden; WIDTH: 0\">");
						out.append("<table ");
						out
							.append("border=\"0\" cellspacing=\"0\" cellpadding=\"0\" style=\"table-layout: fixed;\" id=\"")
							.append(getId())
							.append(__TABLE__MAIN__HEADER)
							.append("\">");
						out.append("<thead>");
						out.append("<tr>");

						outputFlag = true;
						break;
					}

					out.append(" <td nowrap>");
					out.append("</td>");
					fixedHeaderCount++;
				}
			}

			if (fixedBank != TD_NOSPAN)
			{
				out.append("</tr>");
			}
			out.append("</thead>");
			out.append("</table>"); //THEAD, Table, Div
			out.append("</div>");
		}
		else
		{
			// With no header the left outer cell is closed and the right one opened, keeping the
			// two-cell layout of the first outer row.
			out.append("</td><td>");
		}
		//スクロール部のヘッダーが出力されていない場合、幅０のヘッダーを出力する
		if (viewHeader.size() > 0 && !outputFlag)
		{
			// When the split point was never reached, for example with every column fixed, an
			// empty zero-width scrolling header is written so the element ids named in the sync
			// script still exist.
			out.append("<td>");
			out.append("<DIV");
			out.append(" id=\"").append(getId()).append(__DIV__MAIN__HEADER).append("\"");
			out.append(" style=\"OVERFLOW: hidden; WIDTH: 0\">");
			out.append("<table ");
			out
				.append("border=\"0\" cellspacing=\"0\" cellpadding=\"0\" style=\"table-layout: fixed;\" id=\"")
				.append(getId())
				.append(__TABLE__MAIN__HEADER)
				.append("\">");
			out.append("<thead>");
			out.append("<tr>");
			out.append("</tr>");
			out.append("</thead>");
			out.append("</table>");
			out.append("</div>");
		}

		out.append("</td>");
		out.append("</tr>");

		out.append("<tr>");
		out.append("<td valign=top align=right>");

		if (scrollListCell.getVisible())
		{
			//下の処理
			out.append("<DIV");
			out.append(" id=\"").append(getId()).append(__DIV__LEFT__DETAIL).append("\"");
			// The fixed detail DIV hides its scrollbars; its onscroll copies its scrollTop to the
			// scrolling detail DIV, found through document.all.
			out.append(" style=\"OVERFLOW: hidden; HEIGHT: ").append(divHeight).append("\"");
			out.append(" onscroll=\"document.all.").append(getId()).append(__DIV__MAIN__DETAIL).append(
				".scrollTop=this.scrollTop;\">");
		}

		//固定列の明細部分
		out.append("<table ");
		// Only the opening tag of each detail table is written here; writeTableBody writes the
		// body and the closing </table>.
		out.append(" cellspacing=\"0\" cellpadding=\"0\" border=\"0\" id=\"").append(getId()).append(__TABLE__LEFT__DETAIL).append(
			"\"");

		if (scrollListCell.getReverseView())
		{
			out.append(" onmouseover=\"restoreHighlight( false ,'").append(getId()).append(__TABLE__MAIN__DETAIL).append("', 'left' ,'").append(getId()).append("' );").append(
				"checkHighlight( true, '").append(getId()).append(__TABLE__MAIN__DETAIL).append("', 'left' )\"").append(
				" onmouseout=\"restoreHighlight( false , '").append(getId()).append(__TABLE__MAIN__DETAIL).append("', 'left' ,'").append(getId()).append("' )\" ");
		}

		//テーブルに対しての外枠設定
		out.append("style= \"");
		if (scrollListCell.getVisible())
		{
			out.append(
				"border-right : 1px solid #000000; border-bottom : 1px solid #413a8a; border-left : 1px solid #413a8a; table-layout: fixed;\" ");
		}
		else
		{
			out.append("visibility : hidden\" ");
		}
		//ここで、keydown_Handlerをセットする
		out.append(" onkeydown=\"onkeydownHandler('").append(getId()).append("', ").append(scrollListCell.getReverseView()).append(", 'left');\"");
		out.append(" >");

		//左セルの処理
		out.append(writeTableBody(scrollListCell, column, false, 1, request));

		if (scrollListCell.getVisible())
		{
			out.append("</div>"); //下処理
		}
		out.append("</td>");

		out.append("<td align=left >");

		if (scrollListCell.getVisible())
		{
			//右処理
			out.append("<DIV");
			out.append(" id=\"").append(getId()).append(__DIV__MAIN__DETAIL).append("\"");
			out.append(" style=\"OVERFLOW: scroll; WIDTH: ");
			// 全て固定列だった場合は、非表示にする
			if (column.size() <= scrollListCell.getFixedBank())
			{
				// With every column fixed the scrolling DIV gets width 0 so only the fixed part
				// shows; this compares against the field, not the header-adjusted local count.
				out.append("0");
			}
			else
			{
				out.append(divWidth);
			}
			out.append("; HEIGHT: ").append(divHeight).append("\" ");
			out.append("onscroll=\"");
			if (viewHeader.size() > 0)
			{
				//ヘッダー部分も存在しない場合は、処理を行なわない
				out.append("document.all.").append(getId()).append(__DIV__MAIN__HEADER).append(".scrollLeft=this.scrollLeft;");
			}
			// Scrolling the detail area moves the scrolling header sideways, when a header exists,
			// and the fixed detail vertically, so all three parts stay aligned.
			out.append("document.all.").append(getId()).append(__DIV__LEFT__DETAIL).append(".scrollTop=this.scrollTop;\">");
		}

		out.append("<table ");
		out.append(" cellspacing=\"0\" cellpadding=\"0\" border=\"0\" id=\"").append(getId()).append(__TABLE__MAIN__DETAIL).append(
			"\"");
		if (scrollListCell.getReverseView())
		{
			out.append(" onmouseover=\"restoreHighlight( false , '").append(getId()).append(__TABLE__LEFT__DETAIL).append("', 'right','").append(getId()).append("'  );").append(
				"checkHighlight( true, '").append(getId()).append(__TABLE__LEFT__DETAIL).append("', 'right' )\"").append(
				" onmouseout=\"restoreHighlight( false , '").append(getId()).append(__TABLE__LEFT__DETAIL).append("', 'right','").append(getId()).append("' )\" ");
		}

		//テーブルに対しての外枠設定
		out.append("style= \"");
		if (scrollListCell.getVisible())
		{
			out.append(
				"border-right : 1px solid #413a8a; border-bottom : 1px solid #413a8a; table-layout: fixed;\" ");
		}
		else
		{
			out.append("visibility : hidden\" ");
		}
		//ここで、keyDown_Handlerをセットする
		out.append(" onkeydown=\"onkeydownHandler('").append(getId()).append("', ").append(scrollListCell.getReverseView()).append(", '").append("right')\"");
		out.append(">");

		// The scrolling body starts at the field's fixed count, while header-less columns shift
		// only the header split, so the body and header splits can differ.
		out.append(writeTableBody(scrollListCell, column, true, scrollListCell.getFixedBank(), request));

		if (scrollListCell.getVisible())
		{
			out.append("</div>");
		}

		out.append("</td>");

		out.append("</tr>");

		out.append("</table>"); // SCROOL AREA

		// Sync calls of all scroll list cells rendered in one request gather in one request
		// attribute, keyed 0, 1, 2 and so on in the order createTag ran; createXML later turns
		// them into onload scripts.
		Map map = (Map)request.getAttribute("jp.co.meltenor.bluedog.KEY_SCROLL_SYNCHRONIZE");
		if (map == null)
		{
			map = new TreeMap();
		}
		int mapSize = map.size();

		// 固定部とスクロール部のサイズを同期させるスクリプトを登録します。
		StringBuffer sb = new StringBuffer();
		sb.append("synchronizedScrollBarSizeScrollSide(").append("'").append(getId()).append(__TABLE__LEFT__HEADER).append("'").append(", ");
		sb.append("'").append(getId()).append(__TABLE__LEFT__DETAIL).append("'").append(", ");
		sb.append("'").append(getId()).append(__TABLE__MAIN__HEADER).append("'").append(", ");
		sb.append("'").append(getId()).append(__TABLE__MAIN__DETAIL).append("'").append(", ");
		sb.append("'").append(getId()).append(__DIV__LEFT__HEADER).append("'").append(", ");
		sb.append("'").append(getId()).append(__DIV__LEFT__DETAIL).append("'").append(", ");
		sb.append("'").append(getId()).append(__DIV__MAIN__HEADER).append("'").append(", ");
		sb.append("'").append(getId()).append(__DIV__MAIN__DETAIL).append("'").append(", ");
		// Receives the clamped, header-shifted local fixedBank, while width and height come from
		// the fields.
		sb.append(fixedBank).append(", ");
		sb.append(displayWidth).append(", ");
		sb.append(displayHeight).append(");");

		map.put(new Integer(mapSize++), sb.toString());
		request.setAttribute("jp.co.meltenor.bluedog.KEY_SCROLL_SYNCHRONIZE", map);

		return out.toString();

	}

	/**
	 * 行部分のテーブルのコンテンツ部分を文字列で返します。<BR>
	 * 各セルのタグ文字列を作成し、FunctionとExecuteをXMLResponseCreatorに登録します。<BR>
	 * @param scrollListCell スクロール自身のインスタンス情報
	 * @param column 列のリスト
	 * @param isScroll スクロール部分であるかどうか
	 * @param colIndex 列開始位置のindex番地
	 * @param request リクエスト
	 * @throws Exception タグの作成時にスローされます。
	 * @return html文字列
	 */
	private String writeTableBody(ScrollListCellImpl scrollListCell, List column, boolean isScroll, int colIndex, HttpServletRequest request)
		throws Exception
	{
		StringBuffer out = null;
		out = new StringBuffer();

		out.append("<tbody>");
		// 始めの列部（title）を表すためこのような形となります、
		String[] highlightList = new String[scrollListCell.getMaxRows()];
		// highlightLine[r] == r marks row r as highlighted and highlightList[r] holds its color; 0
		// means unset, which cannot clash with a row because data rows start at 1.
		int[] highlightLine = new int[scrollListCell.getMaxRows()];

		String highlightColor = "";
		//ハイライト対象の行を取得する
		for (int i = 1, size = scrollListCell.getMaxRows(); i < size ; i++)
		{
			highlightColor = scrollListCell.getHighlightColor(i);
			// When column 1's cell on a row is covered by a merge, the row's highlight moves to
			// the merge's first row so the whole block shows it: with rows 3 to 5 merged and
			// highlights on rows 3 and 5, row 3 ends up with row 5's color, since the later row
			// overwrites.
			if (!Validator.isEmptyCheck(highlightColor) && spanFlagMatrix[i][1] == TD_HIDDEN)
			{
				{
					// 結合されている行は結合の開始行にハイライトを設定する
					int parentLevel = 1;
					if (getLevelColumn(parentLevel) != -1)
					{
						// When no start row is found, -1 comes back and that row's highlight is
						// not shown.
						int spanIndex = getSpanStartIndex(parentLevel, i);
						if (spanIndex > 0)
						{
							highlightLine[spanIndex] = spanIndex;
							highlightList[spanIndex] = highlightColor;
						}
					}
				}
			}
			else if (!Validator.isEmptyCheck(highlightColor))
			{
				highlightLine[i] = i;
				highlightList[i] = highlightColor;
			}
		}
		String beforeBgColor = DEFAULT_BGCOLOR;
		// outputCount counts unmerged rows already written and drives the striping; beforeBgColor
		// carries the previous row's color into the next row.
		int outputCount = 0; // 交互表示のための出力行数
		for (int i = TD_NOSPAN + 1, size = scrollListCell.getMaxRows() ; i < size; i++)
		{
			String bgColor = DEFAULT_BGCOLOR;
			String toolTip = HTMLUtils.encode(scrollListCell.getToolTip(i));
			// Rows whose level-1 cell is covered by a merge take the previous row's color, so a
			// merged block shows no stripes.
			int spanParentColumn = getLevelColumn(SPANLEVEL_PARENT);
			//反転表示させるべき背景色（bgColor）もしくは交互列の背景色設定		
			if (highlightLine[i] == i)
			{
				bgColor = highlightList[i];
			}
			else if (spanParentColumn > -1 &&  spanFlagMatrix[i][spanParentColumn] == TD_HIDDEN)
			{
				bgColor = beforeBgColor;
			}
			else if (!beforeBgColor.equals(ALTERTION_BGCOLOR) && outputCount % 2 != 0)
			{
				// A row gets the alternate color only when outputCount is odd and the previous row
				// was not already alternate: for unmerged rows 1 to 3 the count is 0, 1, 2 when
				// each row is colored, giving white, alternate, white, because the count is raised
				// later in the column loop.
				bgColor = ALTERTION_BGCOLOR;
			}
			beforeBgColor = bgColor;
			out.append("<tr id=\"");
			StringBuffer rowId =
				new StringBuffer().append(getId()).append(CONTROL_NAME_DELIMITER).append(SCROLL_LISTCELL_ROW).append(i);
			// Row ids take the form id$Row plus the row number, and the fixed and scrolling tables
			// both write a row with the same id for each row.
			out.append(rowId.toString()).append("\"");

			out.append(" bgcolor = \"").append(bgColor).append("\" ").append(">");
			int columnStart = 0;
			int columnSize = 0;
			int fixedBank = scrollListCell.getFixedBank();
			if (isScroll)
			{
				// 横スクロール部分の場合
				columnStart = scrollListCell.getFixedBank();
				columnSize = column.size();

			}
			else
			{
				// 固定列部分の場合
				columnStart = 0;
				// The fixed part covers columns 1 to fixedBank, or every column when fixedBank
				// reaches the count; the scrolling part starts right after them.
				if (fixedBank < column.size())
				{
					columnSize = scrollListCell.getFixedBank();
				}
				else
				{
					columnSize = column.size();
				}
			}
			// 列の処理
			for (int j = columnStart; j < columnSize; j++)
			{
				// 列オブジェクトの取得
				ListCellColumn listCol = (ListCellColumn)column.get(j);

				//CellIndex指定
				int currentColIndex = j + 1;

				// -1 marks a cell covered by a merge from above, which writes nothing; 0 is a
				// normal cell and a positive value becomes its rowspan.
				int spanSize = spanFlagMatrix[i][currentColIndex];
				if (spanSize != TD_HIDDEN)
				{
					//各部分の先頭列で、結合されていない行を数える
					if (currentColIndex == 1 || currentColIndex == scrollListCell.getFixedBank() + 1)
					{
						// outputCount rises once per row, at the first column of each part (column
						// 1 on the fixed side, fixedBank+1 on the scrolling side), and only when
						// no cell of the row is covered by a merge; each of the two calls keeps
						// its own count.
						boolean spanCheck = true;
						for (int k = 0; k < spanFlagMatrix[i].length ; k++)
						{
							if (spanFlagMatrix[i][k] < TD_NOSPAN)
							{
								spanCheck = false;
							}
						}
						if (spanCheck)
						{
							outputCount++;
						}
					}
					// A hidden column gets no table cell; its value travels only as a hidden
					// input, and only when the control does not keep its value in view state, so
					// the posted form can restore it.
					if (scrollListCell.getColumnHidden(currentColIndex))
					{
						// 列属性が表示でない場合
						Control hiddenControlClass = listCol.getControl();
						ListCellTagSupport hiddenTag = getControlCustomTag(hiddenControlClass);
						StringBuffer hiddenControlId = new StringBuffer(getId());
						hiddenControlId
							.append(CONTROL_NAME_DELIMITER)
							.append(String.valueOf(i))
							.append(CONTROL_NAME_DELIMITER)
							.append(String.valueOf(currentColIndex));

						String hiddenValue = "";
						//列情報の取得
						scrollListCell.setCurrentRow(i);
						hiddenValue = Converter.nullToStr(scrollListCell.getValue(currentColIndex), "");

						// Label values are shortened to the column width by append when the
						// template key has no @; a width that is not a number leaves the value
						// unchanged.
						if (hiddenTag instanceof LabelTag)
						{
							try
							{
								//TemplateKeyに@を含まない場合は幅に合わせて省略する
								if (listCol.getTemplateKey().lastIndexOf("@") == -1)
								{
									hiddenValue = append(Integer.parseInt(listCol.getWidth()), hiddenValue);
								}
							}
							catch (NumberFormatException e)
							{
								//現状は処理しない
							}
						}
						//表示列にValue値を保持しない場合のみhidden要素を出力
						ListCellSupport listCellSupport = (ListCellSupport)listCol.getControl();
						if (!listCellSupport.isCellSaveValue())
						{
							out.append("<input type=\"hidden\"");
							out.append(" value=\"").append(HTMLUtils.encode(hiddenValue)).append("\"");
							out.append(" id=\"").append(hiddenControlId).append("\"");
							out.append(" name=\"").append(hiddenControlId).append("\"");
							out.append(">");
						}

					}
					else
					{
						//列情報の表示
						out.append("<td nowrap");

						// SpanFlagの書き込み
						out.append(" id=\"").append(SCROLL_LISTCELL_SPANFLAG).append(listCol.getSpanLevel()).append("\"");
						// The cell id is SpanFlag plus the column's span level. The row tooltip
						// becomes the title only for columns without a span level, when the column
						// does not hide tooltips and the tooltip is non-empty; it was HTML-encoded
						// when read.
						if (listCol.getSpanLevel() == SPANLEVEL_NOSPAN)
						{

							boolean toolTipHidden = scrollListCell.getToolTipHidden(currentColIndex);
							if (listCol.getSpanLevel() == SPANLEVEL_NOSPAN && !toolTipHidden && !Validator.isEmptyCheck(toolTip))
							{
								out.append(" title=\"").append(toolTip).append("\"");
							}

						}

						if (!Validator.isEmptyCheck(listCol.getWidth()))
						{
							out.append(" width = \"").append(listCol.getWidth()).append("\"");
						}

						if (!Validator.isEmptyCheck(listCol.getHeight()))
						{
							out.append(" height = \"").append(listCol.getHeight()).append("\"");
						}
						// A merge start with count n covers its own row and the n-1 rows below,
						// whose cells are skipped as -1.
						if (spanSize > TD_NOSPAN)
						{
							out.append(" rowspan = \"").append(spanSize).append("\"");
						}
						if (!Validator.isEmptyCheck(listCol.getDetailCssClass()))
						{
							out.append(" class = \"").append(listCol.getDetailCssClass()).append("\"");
						}

						//縦結合の場合、その範囲全て同じハイライトになるようにする
						if (listCol.getSpanLevel() != SPANLEVEL_NOSPAN)
						{
							//結合している行数分
							for (int k = 0; k < spanSize; k++)
							{
								// For merged columns a cell highlight on any row of the block is
								// copied to the block's first cell, which is the one shown; with
								// several colors the last row's wins, and because addHighlight
								// writes into cellInfo the copy stays after rendering.
								String spanCellColor = scrollListCell.getHighlightColor(i + k, currentColIndex);
								if (!Validator.isEmptyCheck(spanCellColor))
								{
									scrollListCell.addHighlight(i, currentColIndex, spanCellColor);
								}
							}
						}
						//背景色の指定 
						String cellColor = scrollListCell.getHighlightColor(i, currentColIndex);
						if (!Validator.isEmptyCheck(cellColor))
						{
							out.append(" bgcolor = \"").append(cellColor).append("\"");
						}
						// ListCell処理
						if (isScroll)
						{
							out.append(" listcelltype=\"scroll\"");
						}

						out.append(">");

						//コントロールの生成なので常に必要
						Control controlClass = listCol.getControl();
						ListCellSupport support = (ListCellSupport)controlClass;
						StringBuffer controlId = new StringBuffer(getId());
						controlId
							.append(CONTROL_NAME_DELIMITER)
							.append(String.valueOf(i))
							.append(CONTROL_NAME_DELIMITER)
							.append(String.valueOf(currentColIndex));
						String value = "";
						//列情報の取得
						scrollListCell.setCurrentRow(i);
						//CheckBoxのGetCheckは特殊処理なので分岐
						if (support instanceof CheckBoxImpl)
						{
							// Checkbox controls get "true" or "false" from getChecked instead of
							// the stored "on" or "false".
							value = String.valueOf(scrollListCell.getChecked(currentColIndex));
						}
						else
						{
							value = Converter.nullToStr(scrollListCell.getValue(currentColIndex), "");
						}

						//Labelの場合のみ幅に合わせて省略する
						if (support instanceof LabelImpl)
						{
							try
							{
								//TemplateKeyに@を含まない場合は幅に合わせて省略する
								if (listCol.getTemplateKey().lastIndexOf("@") == -1)
								{
									value = append(Integer.parseInt(listCol.getWidth()), value);
								}
							}
							catch (NumberFormatException e)
							{
								//現状は処理しない
							}
						}
						// setCurrentRow(i) above makes this the property of row i's cell; a null
						// property is replaced by an empty one before the control writes its HTML.
						ListCellCellProperty property = scrollListCell.getListCellCellProperty(currentColIndex);
						property = (property != null) ? property : new ListCellCellProperty();
						// The control renders the cell under the id id$row$col; its Function and
						// Execute parts are encoded and collected in xmlRCreator for createXML.
						out.append(support.writeHtml(controlId.toString(), getId(), i, currentColIndex, value, controlClass, request, property));

						//CustomTagFunction処理
						out.append(support.createFunctionTag(controlId.toString(), controlClass, property));

						//Function書き込み
						XMLResponseCreator.Function function = support.createFunction(controlId.toString(), controlClass, property);
						if (function != null)
						{
							function.encode();
							xmlRCreator.addFunction(function);
						}

						//Execute書き込み
						XMLResponseCreator.Execute execute = support.createExecute(controlId.toString(), controlClass, property);
						if (execute != null)
						{
							execute.encode();
							xmlRCreator.addExecute(execute);
						}

						out.append("</td>");
					}
				}
			}
			out.append("</tr>");
		}
		out.append("</tbody>");
		// Closes the table whose opening tag createTag wrote before calling this method.
		out.append("</table>");

		return out.toString();

	}

	/**
	 * エンターキーでフォーカスを移動するIDを取得します。
	 * @return EnterFocusIDsを返します。非表示の場合はnull
	 */
	public String[] getEnterOrderIds()
	{
		// Walks data rows top to bottom and, within each row, columns in the order
		// createEnterFocusMap produced, collecting each cell's focus ids. It reads spanFlagMatrix,
		// which is null until createTag has run and otherwise reflects the last render, so
		// createTag has to run first.
		ScrollListCellImpl scrollListCell = this;
		List focusSupportControlIndexList = new ArrayList();
		String[] focusId = null;
		if (!scrollListCell.getVisible())
		{
			return focusId;
		}

		Control controlClass = null;
		List listCellColumns = scrollListCell.getListCellColumns();
		//エンターオーダーとコントロールのインデックスマップを作成
		createEnterFocusMap();

		for (int i = 1, row = scrollListCell.getMaxRows(); i < row ; i++)
		{

			for (Iterator it = EnterFocusMap.keySet().iterator(); it.hasNext();)
			{
				//取得した値は、コントロールのインデックスとして用いる 
				int j = ((Integer)EnterFocusMap.get((Integer)it.next())).intValue();
				//縦結合で隠れているセルはスキップさせる
				int spanSize = spanFlagMatrix[i][j];
				// Cells covered by a vertical merge are not on the page and are skipped.
				if (spanSize == TD_HIDDEN)
				{
					continue;
				}
				controlClass = ((ListCellColumn)listCellColumns.get(j - 1)).getControl();
				//コントロールに対しての取得エンターオーダ
				ListCellTagSupport cellSupport = getControlCustomTag(controlClass);
				String id =
					new StringBuffer()
						.append(scrollListCell.getId())
						.append(CONTROL_NAME_DELIMITER)
						.append(i)
						.append(CONTROL_NAME_DELIMITER)
						.append(j)
						.toString();
				// Cells whose control supplies no ids are skipped; the others count unless
				// explicitly invisible, read-only or disabled, an unset property counting as
				// allowed.
				if ((focusId = cellSupport.getEnterOrderIds(controlClass, id)) != null)
				{
					scrollListCell.setCurrentRow(i);
					ListCellCellProperty property = scrollListCell.getListCellCellProperty(j);

					// 非表示・読み取り専用・無効のセルはエンターオーダーに含めない
					property = (property != null) ? property : new ListCellCellProperty();
					if ((Validator.isEmptyCheck(property.getVisible()) || property.getBoolVisible())
						&& (Validator.isEmptyCheck(property.getReadOnly()) || !property.getBoolReadOnly())
						&& (Validator.isEmptyCheck(property.getEnabled()) || property.getBoolEnabled()))
					{
						//エンターオーダーに追加
						int length = focusId.length;
						for (int k = 0; k < length; k++)
						{
							focusSupportControlIndexList.add(focusId[k]);
						}
					}
				}
			}
		}

		if (focusSupportControlIndexList.size() < 0)
		{
			return null;
		}

		// With nothing collected the result is a zero-length array; null comes only from an
		// invisible table.
		String[] ret = new String[focusSupportControlIndexList.size()];
		System.arraycopy(focusSupportControlIndexList.toArray(), 0, ret, 0, ret.length);
		return ret;
	}

	/**
	 * エンターキーで最初に割り当てるIDを取得します。
	 * @return エンターキーのIDSがあれば、その最初のIDを返します。なければnullを返します。
	 */
	public String getFirstFocusId()
	{
		// Shares getEnterOrderIds' need for a prior createTag, and returns null both for an
		// invisible table and for an empty order.
		String[] focusId = getEnterOrderIds();
		if (focusId != null && focusId.length > 0)
		{
			return focusId[0];
		}
		return null;
	}

	/**
	 * このListCellの推測容量（byte）を返します。<BR>
	 * 列ごとにLabelの場合250、SubmitButtonの場合500、それ以外は1000を合計し、<BR>
	 * 行数の1.5倍を乗じて返します。<BR>
	 * @return 推測容量
	 */
	public int getCapacity()
	{
		// Example: a Label, a SubmitButton and any other control sum to 250 + 500 + 1000 = 1750;
		// with getMaxRows() at 11 (10 data rows plus row 0) the result is (int)(1750 × 16.5) =
		// 28875.
		int capacity = 0;
		int cell = 0;

		for (Iterator iterator = this.getListCellColumns().iterator(); iterator.hasNext();)
		{
			Control control = ((ListCellColumn)iterator.next()).getControl();
			if (control instanceof LabelImpl)
			{
				cell = 250;
			}
			else if (control instanceof SubmitButtonImpl)
			{
				cell = 500;
			}
			else
			{
				cell = 1000;
			}
			capacity += cell;
		}

		// 行数の1.5倍を掛け合わせます。
		capacity = (int)(capacity * (this.getMaxRows() * 1.5));

		return capacity;
	}

	/**
	 * コントロール名を元にコントロールのカスタムタグを保持します。<BR>
	 * Mapに存在しなければ、インスタンス化します。<BR>
	 * @param controlClass コントロールクラス
	 * @return カスタムタグ。取得できない場合はnull
	 */
	private ListCellTagSupport getControlCustomTag(Control controlClass)
	{

		// Tags are cached per control class name in a static map shared by every instance, so a
		// control type's tag is created on first use and reused after; a failed lookup returns
		// null and is not cached, so it is tried again next time.
		ListCellTagSupport tag = null;
		String controlName = controlClass.getClass().getName();
		// Mapに存在しているかを調べる
		if ((tag = (ListCellTagSupport)controlCustomTags.get(controlName)) != null)
		{
			// 存在していればこのまま返す
			return tag;
		}
		else
		{
			// 存在していなければインスタンス化する
			try
			{
				ControlConfig controlConfig = ControlConfig.getInstance();
				ControlParameters controlParamters = controlConfig.findControlParametersImpl(Class.forName(controlName));
				Class clazz = controlParamters.getTaglibClass();
				// Any exception in the ControlConfig lookup, the class resolution or the
				// instantiation ends in the empty catch below and leaves tag null.
				tag = (ListCellTagSupport)clazz.newInstance();

			}
			catch (Exception e)
			{

			}
		}

		if (tag != null)
			controlCustomTags.put(controlName, tag);
		return tag;
	}

	/**
	 * 配列からListIteratorを作成します。<BR>
	 * @param values 配列のオブジェクト
	 * @return ListIterator
	 */
	private ListIterator getListIterator(Object[] values)
	{
		// Copies the array into a new ArrayList, so the iterator does not depend on the array
		// afterwards.
		return (new ArrayList(Arrays.asList(values)).listIterator());
	}

	/**
	 * 表示幅に収まるように値を整形するためのメソッドです。<BR>
	 * 幅を超える場合には、値の後部を切り取り、"..."で表現します。<BR>
	 * @param width 列の幅
	 * @param value テーブルのHTMLに書き込むコントロールの値
	 * @return 整形された文字列
	 */
	private String append(int width, String value)
	{

		// Example: width 100 and "ABCDEFGHIJ" in single-byte characters give a budget of 91; nine
		// characters use 90 and the tenth drives it to -9, then after the further 30 the walk-back
		// adds 10 four times, stops at index 6 and yields "ABCDEF...".
		int targetWidth = width;
		targetWidth -= 9;
		// A budget of 46 or less, that is a width of 55 or less, returns the value unshortened.
		if (targetWidth <= 46)
		{
			return value;
		}
		int valueIndex = 0;
		int sByte;
		int[] array = new int[value.length()];
		valueIndex = 0;
		while (valueIndex < value.length())
		{
			// Byte length uses the platform default charset, so whether a non-ASCII character
			// counts as 10 or 16 pixels depends on it; half-width katakana U+FF61 to U+FF9F count
			// as 10 either way.
			sByte = value.substring(valueIndex, valueIndex + 1).getBytes().length;
			if (sByte == 1)
			{
				// 1バイト文字は10ピクセル
				targetWidth -= 10;
				array[valueIndex] = 10;
			}
			else if (value.charAt(valueIndex) >= '\uff61' && value.charAt(valueIndex) <= '\uff9f')
			{
				// 半角カナは10ピクセル
				targetWidth -= 10;
				array[valueIndex] = 10;
			}
			else
			{
				// それ以外は16ピクセル
				targetWidth -= 16;
				array[valueIndex] = 16;
			}

			// While the budget stays at or above 0 the next character is measured; the first
			// overflow switches to cutting.
			if (targetWidth >= 0)
			{
				valueIndex++;
			}
			else
			{
				// 省略文字の分を引く
				targetWidth -= 30;
				// 幅に収まるまで文字を削除する
				while ((targetWidth += array[valueIndex]) < 0)
				{
					// Walks back from the character that overflowed, adding each width back, until
					// the budget, already lowered by 30 for the dots, is no longer negative; the
					// string is cut just before the character where this stops.
					valueIndex--;
				}
				value = value.substring(0, valueIndex) + "...";
				break;
			}
		}

		return value;
	}

	/**
	 * Span情報を保持する為のMapを作成します。<BR>
	 * @param columns ListCellColumnのコレクション
	 */
	private void createSpanLevelMap(List columns)
	{

		// SpanLevelをもっている列のインデックスを保持するためのもの(SpanLevelとインデックスのMap)
		for (ListIterator iterator = columns.listIterator(); iterator.hasNext();)
		{
			// next() comes before nextIndex(), so index is the 1-based column number, matching the
			// cell slot in each row; a later column with the same level replaces an earlier one,
			// and entries are only added or replaced here.
			int level = ((ListCellColumn)iterator.next()).getSpanLevel();
			int index = iterator.nextIndex();
			if (level >= SPANLEVEL_PARENT)
			{
				spanLevelMap.put(new Integer(level), new Integer(index));
			}
		}

	}

	/**
	 * SpanFlagの情報を保持する為の行列を作成します。<BR>
	 * @param values Cellに対してかかわる内容を保持したもの
	 * @param listCellColumns ListCellColumnのコレクション
	 */
	private void createSpanFlagMatrix(List values, List listCellColumns)
	{

		int rowSize = values.size();
		// The width comes from the last row's array, columns + 1 for a data row or 1 when only row
		// 0 exists; the matrix adds one more column, and every entry starts at 0, meaning not
		// merged.
		ListCellCellProperty[] temp = (ListCellCellProperty[])values.get(rowSize - 1);
		int colSize = temp == null && temp.length >= 0 ? 0 : temp.length;
		// ０行目は色付け不要なため、SpanFlagは事実上1から
		spanFlagMatrix = new int[rowSize][colSize + 1];
		// Per column, beforeValues and beforeIndex hold the value and row of the merge start
		// currently open.
		String[] beforeValues = new String[colSize + 1];
		int[] beforeIndex = new int[colSize + 1];
		ListCellCellProperty[] work = null;

		if (colSize > 0)
		{

			// SpanLevelをもつインデックスが存在した場合のみ処理を行なう
			Object[] spanLevelArray = spanLevelMap.keySet().toArray();
			if (spanLevelArray == null && spanLevelArray.length < 0)
			{
				return;
			}
			// Levels run in ascending order, so the parent level's merges are complete before a
			// child level checks them.
			Arrays.sort(spanLevelArray);
			for (ListIterator colIterator = getListIterator(spanLevelArray); colIterator.hasNext();)
			{
				Object level = colIterator.next();
				int colIndex = getLevelColumn(Converter.nullToInt(level, -1));

				if (colIndex != 0 && colIndex != -1)
				{

					ListIterator rowIterator = values.listIterator();
					while (rowIterator.hasNext())
					{

						int rowIndex = rowIterator.nextIndex();
						work = (ListCellCellProperty[])rowIterator.next();
						//０行目は色付けなし等の為処理なし
						if (rowIndex == 0)
						{
							continue;
						}

						String flag = Converter.nullToStr(work[colIndex].getValue(), "");
						ListCellColumn column = (ListCellColumn)listCellColumns.get(colIndex - 1);
						Control control = column.getControl();
						//指定コンポーネント以外に対しては処理を行わない
						boolean isTargetControl = false;
						// Only Label, SubmitLabel and SubmitButton columns merge; other controls'
						// cells are reset to 0. Values are compared as strings with null treated
						// as "".
						if (control instanceof LabelImpl || control instanceof SubmitLabelImpl || control instanceof SubmitButtonImpl)
						{
							isTargetControl = true;
						}

						int spanLevel = column.getSpanLevel();
						if (colIndex == 0)
						{
							//Row番号にspanは利用できない
						}
						else if (spanLevel >= SPANLEVEL_PARENT && isTargetControl)
						{
							// First Index
							if (rowIndex == 1)
							{
								// Row 1 opens the first merge candidate of the column without
								// comparing anything.
								beforeValues[colIndex] = flag;
								beforeIndex[colIndex] = rowIndex;
								continue;
							}
							// 上位レベルの結合範囲内でのみ結合させるための判定
							boolean isNewSpan = false;

							// 親レベルの場合は上位レベルの検証を行う必要性なし
							if (spanLevel == SPANLEVEL_PARENT)
							{
								// Level-1 cells merge with any equal value in the row directly
								// above.
								isNewSpan = true;
							}
							else
							{
								// 上位レベルの結合範囲を取得する
								int upperLevelColumnIndex = getLevelColumn(spanLevel - 1);
								int upperLevelSpanStartIndex = getSpanStartIndex(spanLevel - 1, rowIndex);
								// Deeper levels merge only where the level above already covers
								// this row, so a child merge never runs past a parent block: with
								// parent A,A,B,B and child X,X,X,X on rows 1 to 4, the child gives
								// 2,-1,2,-1 because the parent's row-3 cell is a merge start.
								int upperLevelSpanSize = spanFlagMatrix[upperLevelSpanStartIndex][upperLevelColumnIndex];

								// 上位レベルの結合終了行
								int upperLevelSpanEndIndex = upperLevelSpanStartIndex + upperLevelSpanSize -1;
								// A parent start without a count covers only its own row.
								if (upperLevelSpanSize == TD_NOSPAN) {
									upperLevelSpanEndIndex = upperLevelSpanStartIndex;
								}

								// 上位レベルの列がこの行で結合されていない場合
								if ( spanFlagMatrix[rowIndex][upperLevelColumnIndex] > TD_HIDDEN ) {
									isNewSpan = false;
								}
								else {
									isNewSpan = (upperLevelSpanEndIndex >= rowIndex) ? true : false;									
								}

							}

							if (flag.equals(beforeValues[colIndex]) && isNewSpan)
							{
								//同じ値の場合は、結合数を増やして飛ばす
								//spanFlagは結合なしを0とするので、最初に結合する場合は＋１をする
								if (spanFlagMatrix[beforeIndex[colIndex]][colIndex] == TD_NOSPAN)
								{
									// A start row holds 0 until its first match, which raises it
									// to 2 (itself plus one row), and each further match adds one:
									// A,A,A,B on rows 1 to 4 give 3,-1,-1,0.
									spanFlagMatrix[beforeIndex[colIndex]][colIndex]++;
								}
								spanFlagMatrix[beforeIndex[colIndex]][colIndex]++;
								spanFlagMatrix[rowIndex][colIndex] = TD_HIDDEN;
							}
							else
							{
								beforeValues[colIndex] = flag;
								beforeIndex[colIndex] = rowIndex;
							}
						}
						else
						{
							spanFlagMatrix[rowIndex][colIndex] = TD_NOSPAN;
						}

					}
				}
			}
		}
	}

	/**
	 * スパンレベルに対応する列のインデックスを返します。<BR>
	 * レベルが存在しない場合は-1を返します。<BR>
	 * @param level スパンレベル
	 * @return 列のインデックス
	 */
	private int getLevelColumn(int level)
	{

		// Returns the 1-based column registered for a level, or -1 when no level is registered,
		// the level is 0 or below, or no column has that level.
		int spanParentColumn = -1;
		if (!spanLevelMap.isEmpty() && level > TD_NOSPAN)
		{
			Object obj = spanLevelMap.get(new Integer(level));
			if (obj instanceof Integer)
				spanParentColumn = ((Integer)obj).intValue();
		}
		return spanParentColumn;
	}

	/**
	 * スパンレベルに対応する列で、指定行を含む結合の開始行インデックスを返します。<BR>
	 * レベルが存在しない場合は-1を返します。<BR>
	 * @param level スパンレベル
	 * @param currentRow 現在行
	 * @return 結合の開始行インデックス
	 */
	private int getSpanStartIndex(int level, int currentRow)
	{
		int spanStartIndex = -1;
		int index = -1;
		int spnaLevel = level;
		if (!spanLevelMap.isEmpty() && spnaLevel > TD_NOSPAN)
		{
			index = getLevelColumn(spnaLevel);
			if (index > -1)
			{
				int controlRowIndex = currentRow;
				// Walks up through covered rows (-1) to the first row holding 0 or a positive
				// count, which is the start: with flags 3,-1,-1,0 on rows 1 to 4, row 3 gives 1
				// and row 4 gives 4; reaching row 0 returns -1.
				while (controlRowIndex > TD_NOSPAN)
				{
					int flag = spanFlagMatrix[controlRowIndex][index];
					if (flag == TD_NOSPAN)
					{
						//結合されていない行
						spanStartIndex = controlRowIndex;
						return spanStartIndex;
					}
					else if (flag == TD_HIDDEN)
					{
						//結合されている行は上の行を調べる
						controlRowIndex--;
					}
					else if (flag > TD_NOSPAN)
					{
						//結合数を持つ行が開始行
						spanStartIndex = controlRowIndex;
						return spanStartIndex;
					}
				}
				return spanStartIndex;
			}
			else
			{
				return spanStartIndex;
			}
		}
		else
		{
			return spanStartIndex;
		}
	}

	/**
	 * エンターオーダーと列インデックスのMapを作成します。<BR>
	 */
	private void createEnterFocusMap()
	{

		// Maps enter order to 1-based column number for visible columns whose tag supplies focus
		// ids. Columns with a positive order are keyed by it, so orders 0, 2, 1 on columns 1 to 3
		// give {1 to 3, 2 to 2} and column 1 is left out; two columns with the same order keep
		// only the later one.
		ScrollListCellImpl scrollListCell = this;
		Control controlClass = null;
		List listCellColumns = scrollListCell.getListCellColumns();
		EnterFocusMap.clear();
		Map tempMap = new TreeMap();
		int col = listCellColumns.size();
		for (int j = 0; j < col; j++)
		{
			controlClass = ((ListCellColumn)listCellColumns.get(j)).getControl();
			//コントロールに対しての取得エンターオーダ
			ListCellTagSupport cellSupport = getControlCustomTag(controlClass);
			//非表示の列のインデックスは保存しない
			if (!((ListCellColumn)listCellColumns.get(j)).getColumnHidden())
			{
				int listCellEnterOrder = ((ListCellColumn)listCellColumns.get(j)).getEnterOrder();

				//Enterオーダー処理
				if (listCellEnterOrder > 0 && cellSupport.getEnterOrderIds(controlClass, getId()) != null)
				{

					//列に指定されたEnterオーダ順
					EnterFocusMap.put(new Integer(listCellEnterOrder), new Integer(j + 1));
				}
			}
		}
		//エンターオーダーが指定されていない場合は列順でMapを作成し直す
		if (EnterFocusMap == null || EnterFocusMap.size() < 1)
		{
			// When no column has a positive order, every eligible column is keyed by its 0-based
			// position, giving plain left-to-right order.
			col = listCellColumns.size();
			for (int j = 0; j < col; j++)
			{
				controlClass = ((ListCellColumn)listCellColumns.get(j)).getControl();
				//コントロールに対しての取得エンターオーダ
				ListCellTagSupport cellSupport = getControlCustomTag(controlClass);
				//非表示の列のインデックスは保存しない
				if (!((ListCellColumn)listCellColumns.get(j)).getColumnHidden()
					&& cellSupport.getEnterOrderIds(controlClass, getId()) != null)
				{

					//列順
					EnterFocusMap.put(new Integer(j), new Integer(j + 1));
				}
			}
		}
	}

	/**
	 * 0行目を除いた行数分の行を追加します。<BR>
	 * 
	 * @param size 0行目を含む行数
	 */
	private void setStatus(int size)
	{

		// size includes row 0, which clearRow has already created, so only size-1 rows are added:
		// a saved size of 6 gives rows 1 to 5.
		for (int i = 0; i < size - 1; i++)
		{
			addRow();
		}
	}

}

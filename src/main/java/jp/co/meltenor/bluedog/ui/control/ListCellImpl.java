/*
 * Holds and renders an editable grid of rows and columns for a servlet page, where each column is
 * backed by its own control. Rows live in cellInfo as arrays of ListCellCellProperty: slot 0
 * carries the row-level value and tooltip, and slots 1..n carry the cells. Row 0 of the list is a
 * one-slot placeholder, so data rows are numbered from 1. Column settings, per-cell flags and row
 * highlights go through a ViewState between requests, and values of columns whose controls don't
 * save to the ViewState are read back from request parameters. createTag builds the HTML table
 * after deriving row merges into spanFlagMatrix, which getEnterOrderIds later reuses to build the
 * keyboard focus order. The cell accessors act on the row chosen by setCurrentRow, so callers
 * select a row before reading or writing cells.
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
 * ListCell
 *
 */
public class ListCellImpl extends Control implements FocusSupport, Cloneable, ListCell {
    /** An event key: click on the column header */
    public static final String EVENT_COLUMNCLICK = "columClick";
    /** Control name delimiter */
    public static final String CONTROL_NAME_DELIMITER = "$";
    /** 行IDの接頭辞 */
    public static final String LISTCELL_ROW = "Row";
    /** セルIDの接頭辞（結合レベル） */
    public static final String LISTCELL_SPANFLAG = "SpanFlag";
    /** 行の背景色の基準：白色で表示されます。 */
    public static final String DEFAULT_BGCOLOR = "white";
    /** ハイライト行の背景色：黄色で表示されます。 */
    public static final String HILIGHT_BGCOLOR = "yellow";
    /** 縞模様の行の背景色 */
    public static final String ALTERTION_BGCOLOR = "#dad9ee";
    /** ListCellImplのCheckBoxデフォルト値*/
    public static final String CHECKBOX_DEFAULT_VALUE = "on";
    /**  ListCellTagの結合度親要素*/
    public static final int SPANLEVEL_PARENT = 1;
    /**  ListCellTagの結合度NONE*/
    public static final int SPANLEVEL_NOSPAN = 0;
    /**  ListCellImplの表示、非表示*/
    public static final int TD_NOSPAN = 0;
    /**  ListCellImplの表示、非表示*/
    public static final int TD_HIDDEN = -1;
    /** ListCell Value keys for Viewstate */
    private static final String VSKEY_LISTCELL_VISIBLE = "listcell_visible";
    private static final String VSKEY_LISTCELL_REVERSEVIEW = "listcell_reverseView";
    private static final String VSKEY_LISTCELL_TOOLTIP = "listcell_toolTip";
    /**
     * Stores cellInfo.size(), which includes placeholder row 0. A list with three data rows saves
     * 4, and loadProperties rebuilds it through clearRow plus setStatus(4).
     */
    private static final String VSKEY_LISTCELL_MAXROWSIZE = "listcell_maxrowsize";
    /**
     * Written by saveProperties but not read by loadProperties, which relies on listCellColumns
     * already holding the configured columns.
     */
    private static final String VSKEY_LISTCELL_COLUMNSIZE = "listcell_columnsize";
    /**
     * Column-level keys get the 0-based column index appended, e.g. listcell_column_text2 for the
     * third column, stored under the parent key id$2.
     */
    private static final String VSKEY_LISTCELL_COLUMN_TEXT = "listcell_column_text";
    private static final String VSKEY_LISTCELL_COLUMN_RESOURCEKEY = "listcell_column_resourceKey";
    private static final String VSKEY_LISTCELL_FIXEDBANK = "listcell_cell_fixedBank";
    private static final String VSKEY_LISTCELL_EXPAND = "listcell_cell_expand";
    private static final String VSKEY_LISTCELL_COLUMN_HIDDEN = "listcell_column_hidden";
    private static final String VSKEY_LISTCELL_TOOLTIP_HIDDEN = "listcell_tooltip_hidden";
    private static final String VSKEY_LISTCELL_CELL_VISIBLE = "listcell_cell_visible";
    private static final String VSKEY_LISTCELL_CELL_ENABLED = "listcell_cell_enabled";
    private static final String VSKEY_LISTCELL_CELL_READONLY = "listcell_cell_readonly";
    private static final String VSKEY_LISTCELL_CELL_CSSCLASS = "listcell_cell_cssclass";
    /**
     * Holds all row highlights as one string of row==color pairs, each followed by
     * HIGHLIGHT_DELIM, for example 2==yellow<DELIM>5==white<DELIM>.
     */
    private static final String VSKEY_LISTCELL_HIGHLIGHT_COLOR = "listcell_highlight_color";
    private static final String VSKEY_LISTCELL_CELL_HIGHLIGHT = "listcell_cell_highlight";
    /** HIGHLIGHT定数*/
    private static final String HIGHLIGHT_EQUAL = "==";
    /**
     * Separator between serialized highlight entries; loadProperties splits on it with
     * String.split, and the text contains no regex metacharacters.
     */
    private static final String HIGHLIGHT_DELIM = "<DELIM>";
    /** HIGHLIGHT定数*/
    private static final int CLEAR_HGHILIGHT = -1;
    /** Application parameter key of the default highlight color. */
    private static final String DEFAULT_HIGH_LIGHT_COLOR = "DEFAULT_HIGH_LIGHT_COLOR";
    /**
     * Suffix for the outer wrapper table id; createXML builds its response creator with the same
     * id plus suffix.
     */
    private static final String LISTCELL_ALLTAG_ID                   = "__ALL" ;
    /**
     * Suffix for the hidden input that posts the expand flag back;
     * loadProperties(RequestParameters) reads the parameter named id plus this suffix.
     */
    private static final String LISTCELL_EXPANDTAG_ID                = "__EXPAND" ;
    /**
     * Suffix for the scrolling div around the inner table; the div id is passed to the client
     * expandTable call together with the list id and fixedBank.
     */
    private static final String LISTCELL_DIVTAG_ID                   = "__DIV" ;
    private static final String LISTCELL_EXPAND_BUTTON_IMG_RIGHT     = "1_2.gif" ;
    private static final String LISTCELL_EXPAND_BUTTON_IMG_LEFT      = "1_1.gif" ;
    /**
     * Request attribute name under which createTag leaves the expandTable call for createXML to
     * register as an onload script. It is one constant string, so every list rendered in the same
     * request uses the same attribute.
     */
    public static final String LISTCELL_EXPANDTAG_SCRIPT             = ListCellImpl.class.getClass() + LISTCELL_EXPANDTAG_ID ;

    /** Style sheet which applies a display style to the ListCellTag */
    private String tableCssClass = null;
    /** エラー時のテーブルに表示するメッセージ */
    private String errRequired = null;
    /** 表示、非表示 */
    private boolean visible = true;
    /** ListCell row renderd have reverse functionality */
    private boolean reverseView = true;
    /** 移動するリスト行をディスプレイするかの定義 */
    private int displayHeight = 0;
    /** 移動する見出し行数を固定 */
    private int fixedBank = 0;
    /** ListCell row renderd extending functionality */
    private boolean expand = false;
    /** ListCell row renderd selected */
    private int highlight = -1;
    /** ListCell row renderd selected */
    private int[] highlightlines = new int[0];
    /** 現在のテーブル行 */
    private int currentRow = 0;
    /** その時点ListCellのアクティブなロー */
    private int activeRow = -1;
    /** その時点ListCellのアクティブなコラム */
    private int activeCol = -1;

    /** カラムオブジェクトを格納するリスト */
    private List listCellColumns = new ArrayList();
    /** 詳細情報を格納するリスト */
    private List cellInfo = new ArrayList();
    /** ハイライト行を格納するリスト */
    private Map highLightMap = new TreeMap();
    /** XMLResponseCreator インスタンス*/
    private XMLResponseCreator xmlRCreator = new XMLResponseCreator(this.getId());

    /**
     * ハイライト色を保持
     */
    private static ControlColorSupport defaultColor = ControlColor.Orange;

    /**
     * Control tag for each Control class
     */
    private static Map controlCustomTags = Collections.synchronizedMap(new HashMap());

    /**
     * TD SPAN LEVEL
     */
    private Map spanLevelMap = new HashMap();

    /**
     * ControlIndexが格納されたマップ
     */
    private Map EnterFocusMap = new TreeMap();

    /**
     * [行][カラム]の順で結合の状態を保持する配列
     */
    private int[] [] spanFlagMatrix;

    static {
        // Runs once when the class loads and sets the static defaultColor, which setHighlight(int)
        // and addHighlight(int) use for every instance. When Validator.isEmptyCheck reports the
        // parameter empty, the colour stays Orange.
        ApplicationParameters applicationParameters = ApplicationParameters.getInstance();
        String color = applicationParameters.getParameter(DEFAULT_HIGH_LIGHT_COLOR);
        if (!Validator.isEmptyCheck(color)) {
            try {
                // The parameter is taken as a simple class name in the package of the Orange
                // instance's class, so a value X loads <that package>.X. That class needs a
                // no-argument constructor and must implement ControlColorSupport.
                Class entityClass = Class.forName(defaultColor.getClass().getPackage().getName() + "." + color);
                defaultColor = (ControlColorSupport) entityClass.newInstance();
            } catch (Exception e) {
                // Any failure falls back to Orange instead of failing class initialization: an
                // unknown class, a failed instantiation, or a class that does not implement
                // ControlColorSupport and so makes the cast throw.
                defaultColor = ControlColor.Orange;
            }
        }
    }

    /**
     * Returns the revision of the Class
     * @return Class's revision
     */
    public static String getVersion() {
        return ("$Revision: 544 $" + "," + "$Date: 2006-07-27 16:39:26 +0900 (Thu, 27 Jul 2006) $");
    }


    /**
     * Constructor.
     */
    public ListCellImpl() {
        super();
        // clearRow puts placeholder row 0 in place, so getMaxRows starts at 1 and the first addRow
        // creates data row 1. Field initializers have already run at this point, so cellInfo and
        // highLightMap exist.
        clearRow();
    }

    /**
     * Copy target properties
     * @param e Action event
     * @exception Exception thrown on error.
     */
    public void setActionEvent(ActionEvent e) throws Exception {
        // Records the cell a posted event refers to. The argument list carries either only a
        // column index, as a header click posts, or a row followed by a column.
        List eventArgs = e.getEventArgs();
        if (eventArgs.size() == 1) {
            // With a single argument only activeCol changes; activeRow keeps whatever an earlier
            // event set.
            this.activeCol = Converter.nullToInt(eventArgs.get(0), -1);
        } else if (eventArgs.size() > 1) {
            // With two or more arguments the first two are taken as row and column and any further
            // ones are ignored. An empty argument list leaves both indexes untouched.
            this.activeRow = Converter.nullToInt(eventArgs.get(0), -1);
            this.activeCol = Converter.nullToInt(eventArgs.get(1), -1);
        }
    }

    /**
     * Copy target properties
     */
    public Object clone() throws CloneNotSupportedException {
        // The columns, the rows' cell settings and the highlight map are copied. The XML creator
        // and the span and focus maps start empty, so the clone does not share render state with
        // this list.
        ListCellImpl listCell = (ListCellImpl) super.clone();
        int temp_listCellColumns_size;

        // Each column is cloned on its own, so the copy can change header text, hidden flags or
        // controls without touching this list's columns; null entries stay null.
        temp_listCellColumns_size = getListCellColumns().size();
        List cloumns = new ArrayList(temp_listCellColumns_size);
        for (Iterator iterator = getListCellColumns().listIterator(); iterator.hasNext();) {
            ListCellColumn listcellColumn = (ListCellColumn) iterator.next();
            ListCellColumn temp = null;
            if (listcellColumn != null) {
                temp = (ListCellColumn) listcellColumn.clone();
            }
            cloumns.add(temp);
        }
        listCell.setListCellColumns(cloumns);
        // Rows are copied as new arrays of cloned properties, so setValue or cell highlight
        // changes on the clone don't reach this list's rows.
        List cell = new ArrayList(cellInfo.size());
        for (Iterator iterator = cellInfo.iterator(); iterator.hasNext();) {
            ListCellCellProperty temp [] = null;
            ListCellCellProperty array [] = (ListCellCellProperty []) iterator.next();
            // Null or zero-length row arrays are added as they are, since there is nothing to
            // clone.
            if (array != null && array.length > 0) {
                int size = array.length;
                temp = new ListCellCellProperty[size];
                for (int i = 0; i < size; i++) {
                    temp[i] = (array[i] != null) ? (ListCellCellProperty) array[i].clone() : null;
                }
                array = temp;
            }
            cell.add(array);
        }
        listCell.cellInfo = cell;

        // The TreeMap is rebuilt entry by entry. Keys and colour strings are immutable, so sharing
        // them is enough to make the two maps independent.
        Map highLight = new TreeMap();
        for (Iterator iter = highLightMap.keySet().iterator(); iter.hasNext();) {
            Integer key = (Integer) iter.next();
            String highlight = (String) highLightMap.get(key);
            highLight.put(key, highlight);
        }
        listCell.highLightMap = highLight;

        // Fields not reset here, such as spanFlagMatrix and highlightlines, still point at this
        // list's arrays after super.clone. They change only when the clone's own createTag or
        // getHighlightLines replaces them.
        listCell.xmlRCreator = new XMLResponseCreator(getId());
        listCell.spanLevelMap = new HashMap();
        listCell.EnterFocusMap = new TreeMap();
        return listCell;
    }

    /**
     * 移動、移動しない表示？
     * @return 表示/試験？
     */
    public boolean getExpand() {
        return expand;
    }

    /**
     * 表示高さ定義
     * @param displayHeight 表示高さ
     */
    public void setDisplayHeight(int displayHeight) {
        // Affects rendering only when fixedBank is above zero. Then a positive value is written as
        // the div height, and zero or less leaves the height unset while the div still scrolls.
        this.displayHeight = displayHeight;
    }

    /**
     * 表示高さ定義
     * @return 表示高さ
     */
    public int getDisplayHeight() {
        return displayHeight;
    }

    /**
     * 移動 & 移動しない表示を設定
     * @param visible 表示/試験？
     */
    public void setExpand(boolean visible) {
        // The parameter is named visible but it sets the expand flag. That flag picks the arrow
        // images in createTag and is posted back through the id__EXPAND hidden input.
        this.expand = visible;
    }

    /**
     * 移動しない行
     * @return 行
     */
    public int getFixedBank() {
        return fixedBank;
    }

    /**
     * 移動しない行を設定
     * @param fixedBank 行
     */
    public void setFixedBank(int fixedBank) {
        // A positive value turns on the expand controls in createTag: the arrow image row, the
        // scrolling div, the onload expandTable script and the hidden expand input. The value
        // itself is passed to the client expandTable call.
        this.fixedBank = fixedBank;
    }

    /**
     * Allows the style of the table header to become 'reverse display'. <br>
     * ex. Color is the opposite of the one used when display (=false)<br>
     * @param reverseView true : ListCell row will be hilighted on mouse over<br>
     *                                   - The background color, the color character will be reversed.<br>
     *                      false: Default background color, character color.<br>
     */
    public void setReverseView(boolean reverseView) {
        // When true, createTag adds mouseover and mouseout highlight handlers to the inner table;
        // the flag is also passed to onkeydownHandler.
        this.reverseView = reverseView;
    }

    /**
     * Returns whether or not to display in 'reverse display mode'. <br>
     * @return true : ListCell row will be hilighted on mouse over.<br>
     *         false : never be hilighted
     */
    public boolean getReverseView() {
        return reverseView;
    }

    /**
     * Sets the element display / hide.<br>
     * @param visible true: Visible<br>
     *                false: hide<br>
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Returns the status of display/hidden elements.
     * @return true: Visible  <br>
     * false: Hide <br>
     */
    public boolean getVisible() {
        return visible;
    }

    /**
     * 入力がエラーの場合、テーブルに表示するメッセージを設定します。
     * @param errRequired エラー表示用メッセージ
     */
    public void setErrRequired(String errRequired) {
        this.errRequired = errRequired;
    }

    /**
     * 入力がエラーの場合、テーブルに表示するメッセージを返します。
     * @return エラー表示用メッセージ
     */
    public String getErrRequired() {
        return errRequired;
    }

    /**
     * Sets the style schee to define the element display format.<br>
     * @param tableCssClass CSSClass
     */
    public void setTableCssClass(String tableCssClass) {
        this.tableCssClass = tableCssClass;
    }

    /**
     * Returns the style schee to define the element display format.<br>
     * @return CSSClass
     */
    public String geTableCssClass() {
        // Delegates to getTableCssClass, so both names return the same value.
        return getTableCssClass();
    }

    /**
     * Returns the style schee to define the element display format.<br>
     * @return CSSClass
     */
    public String getTableCssClass() {
        return tableCssClass;
    }

    /**
     * Set the display format of an element behinds tag.<br>
     * * Colrow renders on the display order.
     * @param listCellColumns カラム配列
     */
    public void setListCellColumns(List listCellColumns) {
        // The list is kept by reference, not copied. Existing rows are not resized, so rows added
        // before a column change keep their old length.
        if (listCellColumns != null)
            this.listCellColumns = listCellColumns;
        else
            this.listCellColumns = new ArrayList();
    }

    /**
     * Returns the display format of an element behinds tag.<br>
     * * Colrow renders on the display order.
     * @return カラム配列リスト
     */
    public List getListCellColumns() {
        return listCellColumns;
    }

    /**
     * 現在のコラムオブジェクトを取得します。
     * @param col int カラムインデックス
     * @return ListCellColumn カラムオブジェクト
     */
    public ListCellColumn getListCellColumn(int col) {
        // Columns are numbered from 1 here, matching cell slots in each row array, so col 1 maps
        // to list element 0. Zero or a negative value throws ArrayIndexOutOfBoundsException, and a
        // value past the last column fails in List.get.
        if (col <= 0) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return (ListCellColumn) listCellColumns.get(col - 1);
    }

    /**
     * テーブルの編集対象行を設定します。
     * @param row int 現在の行インデックス
     */
    public void setCurrentRow(int row) {
        // Only the lower bound is checked. 0 is the placeholder row and is rejected; a row past
        // the end is accepted here and fails on the next cellInfo.get.
        if (row <= 0) {
            throw new ArrayIndexOutOfBoundsException();
        }
        this.currentRow = row;
    }

    /**
     * テーブルの編集対象行を返します。
     * @return int 現在の行インデックス
     */
    public int getCurrentRow() {
        return currentRow;
    }

    /**
     * 現在のStatusに基づいてアクティブなローを取得します。
     * @return int アクティブな行インデックス
     */
    public int getActiveRow() {
        return activeRow;
    }

    /**
     * 現在のStatusに基づいてアクティブなコラムを取得します。
     * @return int アクティブなカラムインデックス
     */
    public int getActiveCol() {
        return activeCol;
    }


    /**
     * テーブルの指定カラムへ値をセットします。
     * @param col カラムインデックス
     * @param value セットする値
     */
    public void setValue(int col, String value) {
        // Writes into the array of the row chosen by setCurrentRow: col 0 is the row-level value
        // and 1..column count are the cells. Before any setCurrentRow the row is 0, whose array
        // only has slot 0.
        ListCellCellProperty[] colValue = (ListCellCellProperty[]) cellInfo.get(this.currentRow);
        colValue[col].setValue(value);
        // The array was changed in place, so this stores the same object back into the same slot.
        cellInfo.set(this.currentRow, colValue); //入れ替え
    }

    /**
     * テーブルのカラムの値を取得します。
     * @param col カラムインデックス
     * @return 表示文字列
     */
    public String getValue(int col) {
        // Same indexing as setValue: slot 0 is the row value, and slots from 1 are the cells of
        // the current row.
        return ((ListCellCellProperty[]) cellInfo.get(this.currentRow))[col].getValue();
    }

    /**
     * テーブルのValuesを取得します。
     * @return 表示文字列
     */
    public List getValues() {
        // Returns the live list, including placeholder row 0, not a copy; createTag passes it to
        // createSpanFlagMatrix.
        return cellInfo;
    }

    /**
     * マウスの移動で表示するコメントをセットします。
     * @param row 行インデックス
     * @param value マウスの移動で表示するコメント
     */
    public void setToolTip(int row, String value) {
        // Tooltips are per row and live in slot 0 of the row array. Unlike the cell methods, this
        // takes the row directly and ignores currentRow.
        ListCellCellProperty[] colValue = (ListCellCellProperty[]) cellInfo.get(row);
        colValue[0].setToolTip(value);
        cellInfo.set(row, colValue); //入れ替え
    }

    /**
     * マウスの移動で表示するコメントを取得します。
     * @param row 行インデックス
     * @return マウスの移動で表示するコメント
     */
    public String getToolTip(int row) {
        return ((ListCellCellProperty[]) cellInfo.get(row))[0].getToolTip();
    }

    /**
     * テーブルの指定したセルのCssClassを設定します。
     * @param col カラムインデックス
     * @param cssClass CssClassの名前
     */
    public void setCellCssClass(int col, String cssClass) {
        ListCellCellProperty[] colValue = (ListCellCellProperty[]) cellInfo.get(this.currentRow);
        colValue[col].setCssClass(cssClass);
        cellInfo.set(this.currentRow, colValue); //入れ替え
    }

    /**
     * テーブルの指定したセルのCssClassを取得します。
     * @param col カラムインデックス
     * @return CssClassの名前
     */
    public String getCellCssClass(int col) {
        return ((ListCellCellProperty[]) cellInfo.get(this.currentRow))[col].getCssClass();
    }

    /**
     * テーブルの指定したセルの表示・非表示を設定します。
     * @param col カラムインデックス
     * @param visible 表示・非表示
     */
    public void setCellVisible(int col, boolean visible) {
        ListCellCellProperty[] colValue = (ListCellCellProperty[]) cellInfo.get(this.currentRow);
        // Flags are stored as the strings true or false, so an empty string means never set.
        // saveProperties skips empty flags, and getEnterOrderIds checks only flags that have text.
        colValue[col].setVisible(Boolean.toString(visible));
        cellInfo.set(this.currentRow, colValue); //入れ替え
    }

    /**
     * テーブルの指定したセルの表示・非表示を取得します。
     * @param col カラムインデックス
     * @return 表示・非表示
     */
    public String getCellVisible(int col) {
        return ((ListCellCellProperty[]) cellInfo.get(this.currentRow))[col].getVisible();
    }

    /**
     * テーブルの指定したセルの表示・非表示を取得します。
     * @param col カラムインデックス
     * @return 表示・非表示
     */
    public boolean getCellBoolVisible(int col) {
        return ((ListCellCellProperty[]) cellInfo.get(this.currentRow))[col].getBoolVisible();
    }

    /**
     * テーブルの指定したセルのEnableを設定します。
     * @param col カラムインデックス
     * @param enabled 表示・非表示
     */
    public void setCellEnabled(int col, boolean enabled) {
        ListCellCellProperty[] colValue = (ListCellCellProperty[]) cellInfo.get(this.currentRow);
        colValue[col].setEnabled(Boolean.toString(enabled));
        cellInfo.set(this.currentRow, colValue); //入れ替え
    }

    /**
     * テーブルの指定したセルのEnableを取得します。
     * @param col カラムインデックス
     * @return Enable
     */
    public String getCellEnabled(int col) {
        return ((ListCellCellProperty[]) cellInfo.get(this.currentRow))[col].getEnabled();
    }

    /**
     * テーブルの指定したセルのEnableを取得します。
     * @param col カラムインデックス
     * @return Enable
     */
    public boolean getCellBoolEnabled(int col) {
        return ((ListCellCellProperty[]) cellInfo.get(this.currentRow))[col].getBoolEnabled();
    }

    /**
     * テーブルの指定したセルのReadOnlyを設定します。
     * @param col カラムインデックス
     * @param readOnly 表示・非表示
     */
    public void setCellReadOnly(int col, boolean readOnly) {
        ListCellCellProperty[] colValue = (ListCellCellProperty[]) cellInfo.get(this.currentRow);
        colValue[col].setReadOnly(Boolean.toString(readOnly));
        cellInfo.set(this.currentRow, colValue); //入れ替え
    }

    /**
     * テーブルの指定したセルのReadOnlyを取得します。
     * @param col カラムインデックス
     * @return ReadOnly
     */
    public String getCellReadOnly(int col) {
        return ((ListCellCellProperty[]) cellInfo.get(this.currentRow))[col].getReadOnly();
    }

    /**
     * テーブルの指定したセルのReadOnlyを取得します。
     * @param col カラムインデックス
     * @return ReadOnly
     */
    public boolean getCellBoolReadOnly(int col) {
        return ((ListCellCellProperty[]) cellInfo.get(this.currentRow))[col].getBoolReadOnly();
    }

    /**
     * テーブルの指定したセルのListCellCellPropertyを取得します。
     * @param col カラムインデックス
     * @return ListCellCellProperty
     */
    public ListCellCellProperty getListCellCellProperty(int col) {
        // Returns the stored property object itself, so changes made through it change the row.
        // createTag and getEnterOrderIds substitute a new empty property when the slot is null.
        return ((ListCellCellProperty[]) cellInfo.get(this.currentRow))[col];
    }

    /**
     * テーブルに行を追加します。
     * 追加した時、現在有効なListCellのColumn数で、指定できましたが、
     * 追加した時、コントロールの設定値を引き継ぎません。
     */
    public void addRow() {
        // The column count is read at the time of the call and one extra slot is added for the
        // row-level value. With 3 columns, each new row gets 4 freshly created properties, so no
        // flags carry over from other rows.
        int maxColumnSize = listCellColumns.size() + 1;

        ListCellCellProperty[] properties = new ListCellCellProperty[maxColumnSize];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new ListCellCellProperty();
        }
        cellInfo.add(properties);
    }


    /**
     * テーブルの指定した行を削除します。<br>
     * @param row 削除する行インデックス
     * @exception ArrayIndexOutOfBoundsException row に指定した行が存在しない場合に発行
     */
    public void removeRow(int row) throws ArrayIndexOutOfBoundsException {
        // Row 0 and below are rejected here, and resetHighlight(row) rejects a row at or past the
        // end before anything is removed, so a bad index leaves the list untouched.
        if (row <= 0) {
            throw new ArrayIndexOutOfBoundsException();
        }

        // また、ハイライトの設定を消去します。
        resetHighlight(row);

        //削除
        cellInfo.remove(row);

        // 後続行のハイライトを1行ずつ詰めます。
        Map shifted = new TreeMap();
        // Highlight keys above the removed row move up by one so they stay on the same data. With
        // highlights on rows 2 and 5, removing row 3 leaves them on rows 2 and 4; the removed
        // row's own entry was already dropped above.
        for (Iterator iter = highLightMap.keySet().iterator(); iter.hasNext();) {
            Integer key = (Integer) iter.next();
            int line = key.intValue();
            shifted.put(new Integer(line > row ? line - 1 : line), highLightMap.get(key));
        }
        highLightMap = shifted;
    }

    /**
     * テーブルの最大行数を設定します。
     * 最大行数を現在の最大行数より大きい値が設定された時（現在の最大行数が20で25が設定された場合）
     * 、既存の行情報は保持されます。（増えた5行の内容は追加されますが空となります）また、
     * 追加した時、コントロールの設定値を引き継ぎません。
     * 最大行数が現在の行数より小さい場合、末尾の行から削除されます。
     *
     * @param maxRows 現在の最大行数
     */
    public void setMaxRows(int maxRows) {
        // maxRows counts placeholder row 0 too, so setMaxRows(n) leaves n-1 data rows; values of 0
        // or less throw.
        if (maxRows <= 0) {
            throw new ArrayIndexOutOfBoundsException();
        }

        if (cellInfo.size() > maxRows) {
            // Rows are removed from the end, and removing the last row shifts no highlights.
            // Example: size 6 with maxRows 3 removes rows 5 and then 4.
            for (int i = cellInfo.size(); i > maxRows; i--) {
                removeRow(i - 1);
            }
        } else {
            // New rows are sized by the current column count and start with empty properties.
            for (int i = cellInfo.size(); i < maxRows; i++) {
                addRow();
            }
        }
    }

    /**
     * テーブルの現在の最大行数を返します。
     *
     * @return ListCellの行数
     */
    public int getMaxRows() {
        // Includes placeholder row 0, so a list with 5 data rows returns 6, and loops over data
        // rows run from 1 to getMaxRows()-1.
        return cellInfo.size();
    }

    /**
     * テーブルの現在の列数    を返します。
     *
     * @return ListCellのカラム数
     */
    public int getMaxColumns() {
        // Number of configured columns, one less than the length of a data row array.
        return listCellColumns.size();
    }

    /**
     * ListCellのHilightに使用される行とするインデックスを設定し、
     * その表示の色を Default表示色にします
     *
     * @param index ListCellのHilightに使用される行とするインデックスを設定します。
     * @throws ArrayIndexOutOfBoundsException index が指定して正しくない場合に発行されます。
     */
    public void setHighlight(int index) {
        // オプションを既定値とします。
        resetHighlight();

        // クリア要請だったら実行しません。
        if (index == CLEAR_HGHILIGHT) {
            // Every row and cell highlight has already been cleared at this point, so passing -1
            // simply clears all highlighting.
            return;
        }

        // ハイライト設定
        if (index <= 0) {
            // Other values of 0 or less throw; an index past the last row is rejected by the
            // two-argument addHighlight.
            throw new ArrayIndexOutOfBoundsException("The index is not an effective value. " + "RowIndex[" + String.valueOf(index) + "] MaxRow[" + String.valueOf(cellInfo.size() - 1) + "]");
        } else {
            // Uses the class-wide default colour chosen in the static initializer, as its string
            // form.
            addHighlight(index, defaultColor.toString());
        }
    }

    /**
     * ListCellのHilightに使用される行をハイライトに追加します。
     * デフォルトのハイライト色が使用されます。
     *
     * @param index ListCellのHilightに使用される行とするインデックスを設定します。
     * @throws ArrayIndexOutOfBoundsException index が指定して正しくない場合に発行されます。
     */
    public void addHighlight(int index) {

        // ハイライト設定
        if (index <= 0) {
            // Unlike setHighlight, existing highlights are kept; the upper bound is checked by the
            // delegate.
            throw new ArrayIndexOutOfBoundsException("The index is not an effective value. " + "RowIndex[" + String.valueOf(index) + "] MaxRow[" + String.valueOf(cellInfo.size() - 1) + "]");
        } else {
            addHighlight(index, defaultColor.toString());
        }
    }

    /**
     * ListCellのHilightに使用される行をハイライトに追加します。
     *
     * @param index ListCellのHilightに使用される行とするインデックスを設定します。
     * @param bgColor ListCellのHilightに使用される行とするインデックスを設定します。
     * @throws ArrayIndexOutOfBoundsException index が指定して正しくない場合に発行されます。
     */
    public void addHighlight(int index, String bgColor) {

        // ハイライトに追加
        if (index <= 0 || cellInfo.size() <= index) {
            // Valid rows are 1..size-1, the MaxRow value in the message. A row that already has a
            // colour gets the new one, since the map entry is replaced.
            throw new ArrayIndexOutOfBoundsException("The index is not an effective value. " + "RowIndex[" + String.valueOf(index) + "] MaxRow[" + String.valueOf(cellInfo.size() - 1) + "]");
        } else {
            highLightMap.put(new Integer(index), bgColor);
        }

    }

    /**
     * 指定した列の行をハイライトします。
     *
     * @param index ListCellのHilightに使用される行とするインデックスを設定します。
     * @param col ListCellのHilightに使用される行とするインデックスを設定します。
     * @param bgColor ListCellのHilightに使用される行とするインデックスを設定します。
     * @throws ArrayIndexOutOfBoundsException index が指定して正しくない場合に発行されます。
     */
    public void addHighlight(int index, int col, String bgColor) {

        // ハイライトに追加
        if ((index <= 0) || (cellInfo.size() <= index) || (col <= 0) || (listCellColumns.size() < col)) {
            // Columns are 1-based here, from 1 to the column count, matching slots in the row
            // array.
            throw new ArrayIndexOutOfBoundsException("The index is not an effective value. " + "RowIndex[" + String.valueOf(index) + "] ColumnIndex[" + String.valueOf(col) + "] MaxRow[" + String.valueOf(cellInfo.size() - 1) + "]");
        } else {
            ListCellCellProperty colValue [] = (ListCellCellProperty []) cellInfo.get(index);
            // Cell highlights live on the property, separate from the row map, and are what
            // createTag writes as the cell's bgcolor.
            colValue[col].setHighlight(bgColor);
            cellInfo.set(index, colValue);
        }

    }

    /**
     * ListCellのHilightに使用される行をハイライトに追加します。
     *
     * @param index ListCellのHilightに使用される行とするインデックスを設定します。
     * @param bgColor ListCellのHilightに使用される行とするインデックスを設定します。
     * @throws ArrayIndexOutOfBoundsException index が指定して正しくない場合に発行されます。
     */
    public void addHighlight(int index, ControlColorSupport bgColor) {

        // ハイライト設定
        if (index <= 0 || cellInfo.size() <= index) {
            // Checks the row before calling toString on the colour, then goes through the string
            // version, which checks again.
            throw new ArrayIndexOutOfBoundsException("The index is not an effective value. " + "RowIndex[" + String.valueOf(index) + "] MaxRow[" + String.valueOf(cellInfo.size() - 1) + "]");
        } else {
            addHighlight(index, bgColor.toString());
        }
    }

    /**
     * 指定した列の行をハイライトします。
     *
     * @param index ListCellのHilightに使用される行とするインデックスを設定します。
     * @param col ListCellのHilightに使用される行とするインデックスを設定します。
     * @param bgColor ListCellのHilightに使用される行とするインデックスを設定します。
     * @throws ArrayIndexOutOfBoundsException index が指定して正しくない場合に発行されます。
     */
    public void addHighlight(int index, int col, ControlColorSupport bgColor) {

        // ハイライトに追加
        if ((index <= 0) || (cellInfo.size() <= index) || (col <= 0) || (listCellColumns.size() < col)) {
            throw new ArrayIndexOutOfBoundsException("The index is not an effective value. " + "RowIndex[" + String.valueOf(index) + "] ColumnIndex[" + String.valueOf(col) + "] MaxRow[" + String.valueOf(cellInfo.size() - 1) + "]");
        } else {
            addHighlight(index, col, bgColor.toString());
        }
    }

    /**
     * ハイライトをリセットします。
     * 配列で保持されたハイライトの色をデフォルトの値で表示します。
     */
    public void resetHighlight() {
        // Clears both kinds of highlight: the row map, and each cell's highlight in every row.
        highLightMap.clear();

        int length = cellInfo.size();

        //Default色に戻します。
        for (int i = 0; i < length; i++) {
            ListCellCellProperty colValue [] = (ListCellCellProperty []) cellInfo.get(i);
            int colLength = colValue.length;
            //ListCellCellProperty Indexが1から始まります。
            for (int j = 1; j < colLength; j++) {
                // Slot 0 holds the row value and has no cell highlight, so the loop starts at 1.
                // Placeholder row 0 has only that slot and is passed over entirely.
                colValue[j].setHighlight("");
            }
            cellInfo.set(i, colValue);
        }

    }

    /**
     * 指定した行をハイライトからリセットします。
     *
     * @param index ListCellのHilightに使用される行とするインデックスを取得します。
     * @throws ArrayIndexOutOfBoundsException index が指定して正しくない場合に発行されます。
     */
    public void resetHighlight(int index) {

        // ハイライトから削除
        if ((index <= 0) || (cellInfo.size() <= index)) {
            // Valid rows are 1..size-1. Only the row entry is removed; cell highlights in the row
            // are kept.
            throw new ArrayIndexOutOfBoundsException("The index is not an effective value. " + "RowIndex[" + String.valueOf(index) + "] MaxRow[" + String.valueOf(cellInfo.size() - 1) + "]");
        } else {
            highLightMap.remove(new Integer(index));
        }
    }

    /**
     * 指定したセルをハイライトからリセットします。
     *
     * @param index ListCellのHilightに使用される行とするインデックスを取得します。
     * @param col ListCellのHilightに使用される行とするコラムを取得します。
     * @throws ArrayIndexOutOfBoundsException index が指定して正しくない場合に発行されます。
     */
    public void resetHighlight(int index, int col) {

        // ハイライトから削除
        if ((index <= 0) || (cellInfo.size() <= index) || (col <= 0) || (listCellColumns.size() < col)) {
            throw new ArrayIndexOutOfBoundsException("The index is not an effective value. " + "RowIndex[" + String.valueOf(index) + "] ColumnIndex[" + String.valueOf(col) + "] MaxRow[" + String.valueOf(cellInfo.size() - 1) + "]");
        } else {
            ListCellCellProperty colValue [] = (ListCellCellProperty [])cellInfo.get(index);
            // Clears one cell's highlight without touching the row map.
            colValue[col].setHighlight("");
            cellInfo.set(index,colValue);
        }
    }

    /**
     * ListCellでハイライトされた最初の行Indexを取得します。
     * ハイライトされた行が無い場合、-1を返します。
     *
     * @return ListCellのHilightに使用される行とするインデックスを取得します。
     */
    public int getHighlight() {
        // highLightMap is a TreeMap, so its first key is the lowest highlighted row; with rows 7
        // and 2 highlighted this returns 2.
        if (highLightMap.size() != 0) {
            Iterator keys = this.highLightMap.keySet().iterator();
            if (keys.hasNext()) {
                return Integer.parseInt(keys.next().toString());
            }
        }
        return -1;
    }

    /**
     * ListCellでハイライトされた行Indexを全て取得します。
     *
     * @return ListCellのHilightに使用される行とするインデックスを取得します。
     */
    public int[] getHighlightLines() {
        // Rebuilds the highlightlines field on every call, in ascending row order, and returns
        // that field array itself.
        if (highLightMap.size() != 0) {
            highlightlines = new int[this.highLightMap.size()];
            int i = 0;
            for (Iterator keys = this.highLightMap.keySet().iterator(); keys.hasNext();) {
                highlightlines[i] = Integer.parseInt(keys.next().toString());
                i++;
            }
        } else {
            highlightlines = new int[0];
        }
        return highlightlines;
    }

    /**
     * ListCellのHilightに使用された行に使用されている色を取得します。
     * 現在の行が、ハイライトにセットされていない場合、""が戻されます。
     *
     * @param index ListCellのHilightに使用される行とするインデックスを取得します。
     * @return ListCellのHilightに使用される行とするインデックスを取得します。
     */
    public String getHighlightColor(int index) {
        // Any index from 1 to size passes this check; a row without an entry gives an empty
        // string.
        if ((index <= 0) || (cellInfo.size() < index)) {
            throw new ArrayIndexOutOfBoundsException("The index is not an effective value. " + "RowIndex[" + String.valueOf(index) + "] MaxRow[" + String.valueOf(cellInfo.size() - 1) + "]");
        } else {
            return Converter.nullToStr(highLightMap.get(new Integer(index)),"");
        }
    }

    /**
     * ListCellのHilightに使用された行に使用されている色を取得します。
     * 現在の行が、ハイライトにセットされていない場合、""が戻されます。
     *
     * @param index ListCellのHilightに使用される行とするインデックスを取得します。
     * @param col ListCellのHilightに使用される行とするコラムを取得します。
     * @return Highlightの色
     */
    public String getHighlightColor(int index, int col) {
        // Returns the cell's own highlight, independent of any row colour.
        if (index <= 0 || cellInfo.size() <= index || col <= 0 || listCellColumns.size() < col) {
            throw new ArrayIndexOutOfBoundsException("The index is not an effective value. " + "RowIndex[" + String.valueOf(index) + "] ColumnIndex[" + String.valueOf(col) + "] MaxRow["
                    + String.valueOf(cellInfo.size() - 1) + "]");
        }
        return ((ListCellCellProperty [])this.cellInfo.get(index))[col].getHighlight();
    }

    /**
     * テーブルの行を初期化します。<br>
     */
    public void clearRow() {
        // Removes all rows first, so resetHighlight only clears the row map; its cell loop has
        // nothing left to visit.
        cellInfo.clear();
        this.resetHighlight();

        // Placeholder row 0 has just one slot, so cell methods called while currentRow is 0 fail
        // for any column above 0.
        ListCellCellProperty[] proerties = new ListCellCellProperty[1];
        proerties[0] = new ListCellCellProperty();
        cellInfo.add(proerties);
    }

    /**
     * 行、列値のチェックボックス用のチェック状態を設定します。
     * チェック時は"on"、未チェック時は"false"を値として設定します。
     *
     * @param col 項目のインデックス
     * @param checked チェック状態
     */
    public void setChecked(int col, boolean checked) {
        // A checked box is stored as CHECKBOX_DEFAULT_VALUE and an unchecked one as false, written
        // through setValue on the current row.
        String value = (checked) ? CHECKBOX_DEFAULT_VALUE : "false";
        this.setValue(col, value);
    }

    /**
     * 行、列値のCheckBoxがチェックされた状態か否かを取得します。
     *
     * @param col 項目のインデックス
     * @return チェックされている場合true
     */
    public boolean getChecked(int col) {
        // True only for the exact value on; null, false or any other text gives false.
        return CHECKBOX_DEFAULT_VALUE.equals(Converter.nullToStr(getValue(col),""));
    }

    /**
     * カラムのヘッダーステータスを設定します。
     * @param status （true:header表示〜 false:header非表示〜）
     */
    public void setHeaderStatus(boolean status) {
        // Applies the same header flag to every column; with no columns nothing happens.
        int size = listCellColumns.size();
        for (int i = 0; i < size; i++) {
            ListCellColumn colum = (ListCellColumn) listCellColumns.get(i);
            colum.setHeader(status);
            listCellColumns.set(i, colum);
        }
    }


    /**
     * 列のヘッダーステータスを設定します。
     * @param col カラムインデックス
     * @param status （true:表示〜 false:非表示〜）
     */
    public void setColumnHidden(int col, boolean status) {
        // col is 1-based as in getListCellColumn. The flag is set on the column object held by the
        // list, so it affects all rows.
        ListCellColumn listCol = getListCellColumn(col);
        listCol.setColumnHidden(status);
    }

    /**
     * 列のヘッダーステータスを取得します。
     * @param col カラムインデックス
     * @return (true:表示〜 false:非表示〜)
     */
    public boolean getColumnHidden(int col) {
        ListCellColumn listCol = getListCellColumn(col);
        return listCol.getColumnHidden();
    }

    /**
     * 列のtoolTipHidden ステータスを設定します。
     * @param col カラムインデックス
     * @param status （true:表示〜 false:非表示〜）
     */
    public void setToolTipHidden(int col, boolean status) {
        ListCellColumn listCol = getListCellColumn(col);
        listCol.setToolTipHidden(status);
    }

    /**
     * 列のtoolTipHidden ステータスを取得します。
     * @param col カラムインデックス
     * @return (true:表示〜 false:非表示〜)
     */
    public boolean getToolTipHidden(int col) {
        ListCellColumn listCol = getListCellColumn(col);
        return listCol.getToolTipHidden();
    }

    /**
     * カラムステータスをViewStateの情報を元に展開します。.
     * @param viewState ViewState
     * @exception Exception ViewState展開時のエラー
     */
    public void loadProperties(ViewState viewState) throws Exception {
        // Restores what saveProperties wrote, in an order that matters. Rows are rebuilt before
        // highlights so that addHighlight's bounds check passes. Columns must already be
        // configured, because only their text and flags are read back, not the columns themselves.
        viewState.setParentKey("");
        this.visible        = viewState.getBoolean(VSKEY_LISTCELL_VISIBLE);
        this.reverseView    = viewState.getBoolean(VSKEY_LISTCELL_REVERSEVIEW);
        // expand is not read here; it comes from the posted hidden input in
        // loadProperties(RequestParameters).
        this.fixedBank      = viewState.getInt(VSKEY_LISTCELL_FIXEDBANK);
        //クリア
        this.clearRow();
        // clearRow leaves placeholder row 0 and setStatus adds the saved size minus one, so the
        // row count matches what was saved.
        setStatus(viewState.getInt(VSKEY_LISTCELL_MAXROWSIZE));
        viewState.setParentKey("");
        //表ヘッダテキスト設定
        for (int i = 0; i < this.listCellColumns.size(); i++) {
            // Each column's entries are read under the parent key id$<0-based index>, the same key
            // saveProperties used. The column's control then loads its own properties under that
            // key.
            viewState.setParentKey(this.getId() + CONTROL_NAME_DELIMITER + i);
            ListCellColumn item = (ListCellColumn) this.listCellColumns.get(i);

            item.setText(viewState.getString(VSKEY_LISTCELL_COLUMN_TEXT + i));
            item.setResourceKey(viewState.getString(VSKEY_LISTCELL_COLUMN_RESOURCEKEY + i));
            item.setColumnHidden(viewState.getBoolean(VSKEY_LISTCELL_COLUMN_HIDDEN + i));
            item.setToolTipHidden(viewState.getBoolean(VSKEY_LISTCELL_TOOLTIP_HIDDEN + i));

            Control controlClass = item.getControl();
            controlClass.loadProperties(viewState);
            this.listCellColumns.set(i, item);
        }

        //Highlight
        String viewStateHighlight = viewState.getString(VSKEY_LISTCELL_HIGHLIGHT_COLOR);
        // The parent key is not reset after the column loop, so the highlight string and the row
        // entries are read under whatever key that loop left set. saveProperties follows the same
        // sequence when writing them.
        if (!Validator.isEmptyCheck(viewStateHighlight)) {
            // split drops the empty piece after the last delimiter, so
            // 2==yellow<DELIM>5==white<DELIM> yields two entries.
            String[] entries = viewStateHighlight.split(HIGHLIGHT_DELIM);
            if (entries.length > 0) {
                for (int k = 0; k < entries.length; k++) {
                    // StringTokenizer treats each = in its delimiter string as a separator, so
                    // 5==white gives the tokens 5 and white.
                    StringTokenizer keyValue = new StringTokenizer(entries[k], HIGHLIGHT_EQUAL);
                    int line = Integer.parseInt(keyValue.nextToken());
                    String color = keyValue.nextToken();

                    // addHighlight checks the row against the rows rebuilt above and throws for a
                    // row that does not exist.
                    this.addHighlight(line, color);
                }
            }
        }

        //Tr,TD展開
        for (int i = 1; i < this.cellInfo.size(); i++) {
            // Row-level entries use the name id$row$0; cell entries below use id$row$col with col
            // counted from 1.
            String viewName = this.getId() + CONTROL_NAME_DELIMITER + i + CONTROL_NAME_DELIMITER + 0;
            // setValue writes into the current row, so the row must be selected before each write.
            setCurrentRow(i);

            setValue(0, viewState.getString(viewName));
            setToolTip(i,viewState.getString(viewName + VSKEY_LISTCELL_TOOLTIP));

            //セル情報
            ListCellCellProperty[] info = (ListCellCellProperty[])this.cellInfo.get(i);
            int infoSize = this.listCellColumns.size();
            for (int j = 0; j < infoSize; j++) {
                //セル名
                viewName = this.getId() + CONTROL_NAME_DELIMITER + i + CONTROL_NAME_DELIMITER + (j + 1);

                ListCellColumn listCellCol = (ListCellColumn) listCellColumns.get(j);
                ListCellSupport listCellSupport = (ListCellSupport)listCellCol.getControl();
                // Cell values are restored from the ViewState only for controls that report
                // isCellSaveValue; the others are read from the request in
                // loadProperties(RequestParameters).
                if (listCellSupport.isCellSaveValue()) {
                    setCurrentRow(i);
                    setValue((j + 1), viewState.getString(viewName));
                }

                // Slot j+1 because slot 0 holds the row value. The flags are set on the stored
                // object, so the array needs no write-back.
                ListCellCellProperty property = info[j + 1];
                property.setCssClass(viewState.getString(viewName + VSKEY_LISTCELL_CELL_CSSCLASS));
                property.setVisible(viewState.getString(viewName + VSKEY_LISTCELL_CELL_VISIBLE));
                property.setEnabled(viewState.getString(viewName + VSKEY_LISTCELL_CELL_ENABLED));
                property.setReadOnly(viewState.getString(viewName + VSKEY_LISTCELL_CELL_READONLY));
                property.setHighlight(viewState.getString(viewName + VSKEY_LISTCELL_CELL_HIGHLIGHT));

                info[j + 1] = property;

            }
        }
    }
    /**
     * カラムステータスをViewStateに保存します。.
     * @param viewState ViewState
     * @exception Exception ViewState保存時のエラー
     */
    public void saveProperties(ViewState viewState) throws Exception {
        viewState.clear();

        viewState.setParentKey("");
        viewState.setBoolean(VSKEY_LISTCELL_VISIBLE, this.visible);
        viewState.setBoolean(VSKEY_LISTCELL_REVERSEVIEW, this.reverseView);
        viewState.setBoolean(VSKEY_LISTCELL_EXPAND, this.expand);
        // Includes placeholder row 0; loadProperties rebuilds exactly this many rows.
        viewState.setInt(VSKEY_LISTCELL_MAXROWSIZE, this.cellInfo.size());
        viewState.setInt(VSKEY_LISTCELL_FIXEDBANK, this.fixedBank);
        viewState.setParentKey("");

        viewState.setInt(VSKEY_LISTCELL_COLUMNSIZE, this.listCellColumns.size());
        //表ヘッダテキスト保存
        for (int i = 0; i < this.listCellColumns.size(); i++) {
            viewState.setParentKey(this.getId() + CONTROL_NAME_DELIMITER + i);

            ListCellColumn item = (ListCellColumn) this.listCellColumns.get(i);
            viewState.setString((VSKEY_LISTCELL_COLUMN_TEXT+i), item.getText());
            viewState.setString((VSKEY_LISTCELL_COLUMN_RESOURCEKEY+i), item.getResourceKey());
            viewState.setBoolean((VSKEY_LISTCELL_COLUMN_HIDDEN+i), item.getColumnHidden());
            viewState.setBoolean((VSKEY_LISTCELL_TOOLTIP_HIDDEN+i), item.getToolTipHidden());

            Control controlClass = item.getControl();
            controlClass.saveProperties(viewState);
        }

        //HIGLIGHT
        String highlightColor = "";
        // Entries come out of the TreeMap in ascending row order: rows 2 and 5 coloured yellow
        // produce 2==yellow<DELIM>5==yellow<DELIM>. The key is not written at all when no row is
        // highlighted.
        for (Iterator iter = this.highLightMap.keySet().iterator(); iter.hasNext();) {
            Integer key = (Integer) iter.next();
            String highlight = (String) this.highLightMap.get(key);
            highlightColor = highlightColor + key.intValue() + HIGHLIGHT_EQUAL + highlight + HIGHLIGHT_DELIM;
        }
        if (!Validator.isEmptyCheck(highlightColor)) {
            viewState.setString(VSKEY_LISTCELL_HIGHLIGHT_COLOR, highlightColor);
        }

        // Rows start at 1 because row 0 is the placeholder; the row value and tooltip are written
        // for every row.
        for (int i = 1; i < this.cellInfo.size(); i++) {
            String viewName = this.getId() + CONTROL_NAME_DELIMITER + i + CONTROL_NAME_DELIMITER + 0;
            setCurrentRow(i);
            viewState.setString(viewName, getValue(0));
            viewState.setString(viewName + VSKEY_LISTCELL_TOOLTIP, getToolTip(i));

            //セル情報
            ListCellCellProperty[] info = (ListCellCellProperty[])this.cellInfo.get(i);
            int infoSize = this.listCellColumns.size();
            for (int j = 0; j < infoSize; j++) {
                //セル名
                viewName = this.getId() + CONTROL_NAME_DELIMITER + i + CONTROL_NAME_DELIMITER + (j + 1);

                ListCellColumn listCellCol = (ListCellColumn) listCellColumns.get(j);
                ListCellSupport listCellSupport = (ListCellSupport)listCellCol.getControl();
                // Cell values go to the ViewState only for controls that report isCellSaveValue;
                // the others travel in the posted form fields.
                if (listCellSupport.isCellSaveValue()) {
                    setCurrentRow(i);
                    viewState.setString(viewName, getValue(j + 1));
                }

                // Each flag is written only when it has text, so unset flags stay out of the
                // ViewState; on load, missing keys are still read back through getString.
                ListCellCellProperty property = info[j + 1];
                if (!Validator.isEmptyCheck(property.getCssClass())) {
                    viewState.setString(viewName + VSKEY_LISTCELL_CELL_CSSCLASS, property.getCssClass());
                }
                if (!Validator.isEmptyCheck(property.getVisible())) {
                    viewState.setString(viewName + VSKEY_LISTCELL_CELL_VISIBLE, property.getVisible());
                }
                if (!Validator.isEmptyCheck(property.getEnabled())) {
                    viewState.setString(viewName + VSKEY_LISTCELL_CELL_ENABLED, property.getEnabled());
                }
                if (!Validator.isEmptyCheck(property.getReadOnly())) {
                    viewState.setString(viewName + VSKEY_LISTCELL_CELL_READONLY, property.getReadOnly());
                }
                if (!Validator.isEmptyCheck(property.getHighlight())) {
                    viewState.setString(viewName + VSKEY_LISTCELL_CELL_HIGHLIGHT, property.getHighlight());
                }
            }
        }
    }

    /**
     * Methods to load values for each member variable from Request
     * @param request RequestParameters
     * @exception Exception Exception on error
     */
    public void loadProperties(RequestParameters request) throws Exception {
        // The hidden input that createTag writes under id__EXPAND holds the expand value used when
        // the page was rendered.
        String exp = request.getParameter(getId() + LISTCELL_EXPANDTAG_ID);
        // The stored flag is the negation of the posted text. new Boolean is true only for true,
        // ignoring case, so a posted true sets expand to false, and a missing parameter becomes
        // false and sets expand to true.
        expand = !(new Boolean(Converter.nullToStr(exp, "false")));

        // ListCellCellの値を取得します。
        for (int i = 1; i < this.cellInfo.size(); i++) {
            int infoSize = listCellColumns.size();
            for (int j = 0; j < infoSize; j++) {
                ListCellColumn listCellCol = (ListCellColumn) listCellColumns.get(j);
                ListCellSupport listCellSupport = (ListCellSupport)listCellCol.getControl();
                //ViewStateに値を保存しないコントロールはリクエストから値を取得
                if (!listCellSupport.isCellSaveValue()) {
                    // Parameter names match the control ids createTag writes, id$row$col with the
                    // column counted from 1.
                    String paramName = this.getId() + CONTROL_NAME_DELIMITER + i + CONTROL_NAME_DELIMITER + (j + 1);
                    setCurrentRow(i);
                    setValue((j + 1), request.getParameter(paramName));
                }
            }
        }
    }

    /**
     * It validates the values input on ListCell.
     * @exception ValidateException Exception thrown on error
     */
    public void validate() throws ValidateException {
        // 自分が持っている ListCellCellを取得します。
        for (ListIterator iterator = this.listCellColumns.listIterator(); iterator.hasNext();) {
            // Checks only the row selected by setCurrentRow. Each column whose control is a
            // ListCellSupport that does not save to the ViewState must have a non-empty value. The
            // first empty one throws a ValidateException carrying errRequired and the cell id
            // id$row$col.
            int currentIndex = iterator.nextIndex();
            ListCellColumn listCellCol =(ListCellColumn) iterator.next();
            Control controlClass = listCellCol.getControl();
            // Controls that are not ListCellSupport are skipped without any check.
            if (controlClass instanceof ListCellSupport) {
                ListCellSupport listcellSupport = (ListCellSupport)controlClass;
                if (listcellSupport.isCellSaveValue()) {
                    continue;
                }

                // 自分が持っている ListCellCellを取得します。
                String value = ((ListCellCellProperty []) cellInfo.get(this.currentRow))[(currentIndex + 1)].getValue();
                // currentIndex is 0-based in the column list, so the matching cell slot is
                // currentIndex+1.
                if ((value != null) && (!value.equals(""))) {
                    continue;
                }

                // 対象 Valueがnullまたは ""の場合
                ValidateException ve = new ValidateException(this.errRequired);
                ve.setErrId(this.getId() + CONTROL_NAME_DELIMITER + this.currentRow + CONTROL_NAME_DELIMITER + (currentIndex + 1));
                throw ve;
            }
        }
    }

    /**
     * Method to validate the value input to a specified element.<br>
     * @param col target element
     * @exception ValidateException Exception on error
     * @exception Exception Exception on error
     * @see validate(String value)
     */
    public void validate(int col) throws ValidateException, Exception {
        validate(col, true);
    }

    /**
     * Method to validate the value input to a specified element.<br>
     * @param col   target element
     * @param etc   その他のバリデートをコントローラ実装者に任せる必要がある場合に使用します
     * @exception ValidateException Exception on error
     * @exception Exception Exception on error
     * @see validate(String value)
     */
    public void validate(int col, boolean etc) throws ValidateException, Exception {

        // 自分が持っている ListCellCellを取得します。
        ListCellColumn listCellCol = (ListCellColumn) listCellColumns.get(col - 1);
        // col is 1-based, so column list element col-1 supplies the control. The cast on the next
        // line throws ClassCastException if that control is not a ListCellSupport.
        Control controlClass = listCellCol.getControl();
        ListCellSupport listCellSupport = (ListCellSupport)controlClass;

        // Re-applying currentRow makes the call throw ArrayIndexOutOfBoundsException when no data
        // row has been selected, before getValue is read.
        setCurrentRow(currentRow);
        try {
            //対象カラムのコントロールで値を検証します
            listCellSupport.validate(getValue(col), etc);
        } catch (ValidateException ve) {
            // The control's exception gets the cell id id$row$col, so the failing cell can be
            // identified; exceptions of other types pass through unchanged.
            ve.setErrId(getId() + CONTROL_NAME_DELIMITER + this.currentRow + CONTROL_NAME_DELIMITER + col);
            throw ve;
        }
    }


    /**
     * Creates a custom tag string.
     * @param request Servlet request
     * @return custom tag
     * @exception Exception Exception on error
     */
    public String createXML(HttpServletRequest request) throws Exception {
        // A fresh creator, built with the outer table's id, is made for each response. createTag
        // adds each cell control's Function and Execute to it, so it must exist before createTag
        // runs.
        this.xmlRCreator = new XMLResponseCreator(getId() + LISTCELL_ALLTAG_ID);
        this.xmlRCreator.setTag(XMLResponseCreator.OUTER_HTML, createTag(request));
        //ResponseにJavaScriptが有れば実行
        String script = (String)request.getAttribute(LISTCELL_EXPANDTAG_SCRIPT);
        // The attribute is read only after createTag, which is where it gets set when fixedBank is
        // positive.
        if (!Validator.isEmptyCheck(script)) {
            ResponseSupport.addPriorityOnloadScript(script, request);
            // The attribute name is the same for every list, so clearing it keeps a later list's
            // createXML in the same request from registering this list's script again.
            request.setAttribute(LISTCELL_EXPANDTAG_SCRIPT,null);
        }
        
        // Returns the XML without encoding; the Function and Execute entries were each encoded in
        // createTag.
        return this.xmlRCreator.createTagNoEncode();
    }

    /**
     * Creates a custom tag string.
     *
     * @param request Servlet request
     * @return custom tag
     * @exception Exception Exception on error
     */
    public String createTag(HttpServletRequest request) throws Exception {
        ListCellImpl listCell = this;
        // With no columns nothing is rendered, not even the wrapper table, and spanFlagMatrix is
        // not rebuilt.
        if (listCell.getListCellColumns().isEmpty()) {
            return "";
        }

        //カスタムタグを出力します。
        StringBuffer out = null;
        out = new StringBuffer();
        // Output is layered: an outer table with id id__ALL, an optional row of expand arrows, a
        // div with id id__DIV, and the inner data table with the list id.
        out.append("<table border='0' cellspacing='0' cellpadding='0'");
        out.append(" id='");
        out.append(listCell.getId() + LISTCELL_ALLTAG_ID);
        out.append("'");

        if (!listCell.getVisible()) {
            out.append(" style='visibility:hidden;'");
        }
        out.append(">");

        //移動ボタン出力
        if (fixedBank > 0) {
            // With a positive fixedBank, the first row holds two arrow images that call
            // expandTable with the list id, the div id and fixedBank.
            out.append("<tr>");
            out.append("<td align='left'>");
            out.append("<img src='");
            // The left image depends on expand. The right one always uses the LEFT image and is
            // hidden unless expand is true.
            if (expand) {
                out.append(ResponseSupport.makeImageFilePath(request, listCell, LISTCELL_EXPAND_BUTTON_IMG_LEFT));
            } else {
                out.append(ResponseSupport.makeImageFilePath(request, listCell, LISTCELL_EXPAND_BUTTON_IMG_RIGHT));
            }
            out.append("' id='");
            out.append(listCell.getId() + "__left'");
            out.append(" onclick=\"expandTable('");
            out.append(listCell.getId() + "','");
            out.append(listCell.getId() + LISTCELL_DIVTAG_ID + "',");
            out.append(fixedBank + ");\"");
            out.append(" >");
            out.append("</td>");
            out.append("<td align='right'>");
            out.append("<img src='");
            out.append(ResponseSupport.makeImageFilePath(request, listCell, LISTCELL_EXPAND_BUTTON_IMG_LEFT));
            out.append("' id='");
            out.append(listCell.getId() + "__right'");
            if (!expand) {
                out.append(" style='visibility:hidden;'");
            }
            out.append(" onclick=\"expandTable('");
            out.append(listCell.getId() + "','");
            out.append(listCell.getId() + LISTCELL_DIVTAG_ID + "',");
            out.append(fixedBank + ");\"");
            out.append(" >");
            out.append("</td>");
            out.append("<tr>");
            out.append("<td colspan='2'>");
            // The same expandTable call is stored as a request attribute, so createXML can
            // register it as a priority onload script.
            StringBuffer sb = new StringBuffer();
            sb.append("expandTable('");
            sb.append(listCell.getId() + "','");
            sb.append(listCell.getId() + LISTCELL_DIVTAG_ID +"',");
            sb.append(fixedBank+ ");");
            request.setAttribute(LISTCELL_EXPANDTAG_SCRIPT, sb.toString());
        } else {
            out.append("<tr>");
            out.append("<td>");
        }

        //移動タグ出力
        out.append("<div id='");
        out.append(listCell.getId() + LISTCELL_DIVTAG_ID);
        out.append("' style='overflow-x:hidden;");

        // The div scrolls vertically only when fixedBank is positive; displayHeight is appended as
        // the height only when it is positive as well.
        if ((displayHeight > 0) && (fixedBank > 0)) {
            out.append(" overflow-y:scroll; height:");
            out.append(displayHeight);
        } else if ((displayHeight <= 0) && (fixedBank > 0)) {
            out.append(" overflow-y:scroll;");
        }
        out.append("'>");

        //本体Table出力
        out.append("<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\"");
        out.append(" id=\"");
        out.append(listCell.getId());
        out.append("\" ");

        if (!Validator.isEmptyCheck(listCell.getTableCssClass())) {
            out.append("class=\"");
            out.append(listCell.getTableCssClass());
            out.append("\" ");
        }

        // reverseView switches on the mouseover and mouseout highlight handlers; the same flag is
        // passed to onkeydownHandler below.
        if (listCell.getReverseView()) {
            out.append("onmouseover=\"restoreHighlight( false );checkHighlight( true )\" onmouseout=\"restoreHighlight( false );checkHighlight( false )\" ");
        }

        //各要素の書式を定義する、スタイルシートを設定します。
        out.append("style= \"");

        if (listCell.getVisible()) {
            out.append("border-top : 1px solid #413a8a; border-right : 1px solid #413a8a; border-bottom : 1px solid #413a8a; border-left : 1px solid #413a8a; ");
        } else {
            out.append("visibility : hidden ");
        }
        out.append("\" ");

        out.append("onkeydown=\"onkeydownHandler('");
        out.append(listCell.getId() + "', ");
        out.append(listCell.getReverseView() + ");\"");
        out.append(">");

        List column = listCell.getListCellColumns();
        // Both span structures are built before any header or body output. The body reads
        // spanFlagMatrix for rowspans and to skip merged cells, and getEnterOrderIds reads the
        // matrix left by the last render.
        this.createSpanLevelMap(column);
        this.createSpanFlagMatrix(listCell.getValues(), column);


        //表ヘッダ部出力
        List viewHeader = new ArrayList();
        // Only collects the header columns to learn whether any exist; the loop below writes them.
        for (ListIterator iterator = column.listIterator(); iterator.hasNext();) {
            ListCellColumn listCol = (ListCellColumn) iterator.next();
            if (listCol.getHeader()) {
                //数出力
                viewHeader.add(listCol);
            }
        }

        //ヘッダーを持つものから
        if (viewHeader.size() > 0) {
            // The header is written only if at least one column has its header flag set. A header
            // column with getNewrow starts a new header row before its own cell.
            out.append("<thead><tr>");
            for (int i = 0, size = column.size(); i < size; i++) {
                ListCellColumn listCol = (ListCellColumn) column.get(i);
                if (listCol.getHeader()) {
                    int index = i + 1;

                    //改行
                    if (listCol.getNewrow()) {
                        out.append("</tr><tr>");
                    }
                    //表示情報出力
                    if (!listCol.getColumnHidden()) {
                        out.append(" <td nowrap");

                        if (!Validator.isEmptyCheck(listCol.getWidth())){
                            out.append(" width = \"");
                            out.append(listCol.getWidth());
                            out.append("\"");
                        }

                        if (!Validator.isEmptyCheck(listCol.getHeight())){
                            out.append(" height = \"");
                            out.append(listCol.getHeight());
                            out.append("\"");
                        }

                        if (!Validator.isEmptyCheck(listCol.getColspan())){
                            out.append(" colspan = \"");
                            out.append(listCol.getColspan());
                            out.append("\"");
                        }

                        if (!Validator.isEmptyCheck(listCol.getRowspan())){
                            out.append(" rowspan = \"");
                            out.append(listCol.getRowspan());
                            out.append("\"");
                        }

                        if (!Validator.isEmptyCheck(listCol.getDetailCssClass())) {
                            out.append(" class = \"");
                            out.append(listCol.getCssClass());
                            out.append("\"");
                        }
                        out.append(">");

                        //ヘッダ部表示
                        String message = "&nbsp;";
                        // Header text takes precedence over the resource key. An empty result from
                        // either is shown as &nbsp;.
                        if (!Validator.isEmptyCheck(listCol.getText())) {
                            message = listCol.getText();
                        } else if (!Validator.isEmptyCheck(listCol.getResourceKey())) {
                            message = DispResources.getText(listCol.getResourceKey());
                            message = (!Validator.isEmptyCheck(message)) ? message : "&nbsp;";
                        }
                        // Clickable headers post EVENT_COLUMNCLICK with the 1-based column index
                        // as the only argument, through ajaxPostBack when getAsync is true and
                        // postBack otherwise. A single event argument is what setActionEvent
                        // stores in activeCol.
                        if (listCol.getColumnClickEvent()) {
                            if (getAsync()) {
                                out.append("<a onclick=\"ajaxPostBack( '");
                            } else {
                                out.append("<a onclick=\"postBack( '");
                            }
                            out.append(getId());
                            out.append("', '");
                            out.append(ListCellImpl.EVENT_COLUMNCLICK);
                            out.append("',");
                            out.append(" '");
                            out.append(index);
                            out.append("' )\" >");
                            out.append("<u style='cursor:hand;'>");
                            out.append(message);
                            out.append("</u>");
                            out.append("</a>");
                        } else {
                            out.append("<span>");
                            out.append(message);
                            out.append("</span>");
                        }
                        out.append("</td>");
                    }
                }
            }
            out.append("</tr></thead>");
        }

        //制御部の内部出力
        out.append("<tbody>");

        // Both arrays are indexed by row number, so slot 0 stays unused. highlightLine[i]==i marks
        // a highlighted row, because the arrays start at 0 and no data row is 0.
        String[] highlightList = new String[listCell.getMaxRows()];
        // 行ハイライト確認用配列
        int[] highlightLine = new int[listCell.getMaxRows()];
        //行ハイライト色
        String highlightColor = "";
        // ハイライトを設定する時
        for (int i = 1, size = listCell.getMaxRows(); i < size; i++) {
            // ハイライト識別
            highlightColor = listCell.getHighlightColor(i);
            //結合していて、結合の一番小さい[結合レベル１]を取得
            int parentLevel = SPANLEVEL_PARENT;
            // A highlighted row marked -1 in column 1 of the matrix lies inside a merged block, so
            // its colour is moved to the block's start row found by getSpanStartIndex. Any other
            // highlighted row keeps the colour on its own row.
            if (!Validator.isEmptyCheck(highlightColor) && (spanFlagMatrix[i][parentLevel] == TD_HIDDEN)) {
                if (getLevelColumn(parentLevel) != -1) {
                    // Example: with a level-1 merge covering rows 3-5, a highlight on row 4 is
                    // recorded on row 3, which renders with the rowspan.
                    int spanIndex = getSpanStartIndex(parentLevel, i);
                    if (spanIndex > 0) {
                        highlightLine[spanIndex] = spanIndex;
                        highlightList[spanIndex] = highlightColor;
                    }
                }
            } else if (!Validator.isEmptyCheck(highlightColor)) {
                highlightLine[i] = i;
                highlightList[i] = highlightColor;
            }
        }

        // Row colours are chosen in order, each from the previous row's colour and from
        // outputCount, the number of rows rendered so far that have no -1 in their matrix row.
        String beforeBgColor = DEFAULT_BGCOLOR;
        String bgColor = DEFAULT_BGCOLOR;
        //交互の色を替えるためにカウント
        int outputCount = 0;
        for (int i = 1, size = listCell.getMaxRows(); i < size; i++) {
            //初期値
            bgColor = DEFAULT_BGCOLOR;
            String toolTip = HTMLUtils.encode(listCell.getToolTip(i));
            //結合していて、結合の一番小さい[結合レベル１]を取得
            int parentLevel = SPANLEVEL_PARENT;
            int spanPerentColumn = getLevelColumn(parentLevel);

            // Order of choice: a highlight wins. Otherwise a row covered by the level-1 merge
            // takes the previous row's colour, so the block looks like one band. Otherwise an odd
            // outputCount gives the stripe colour, unless the previous row already had it. Rows 1
            // to 4 with no merges come out white, stripe, white, stripe.
            if (highlightLine[i] == i) {
                //ハイライトの場合
                bgColor = highlightList[i];
            } else if (spanPerentColumn > -1 && spanFlagMatrix[i][spanPerentColumn] == -1) {
                //SPANしてる場合
                bgColor = beforeBgColor;
            } else if (!beforeBgColor.equals(ALTERTION_BGCOLOR) && outputCount % 2 != 0) {
                //SPANしてなくて、かつ縞模様の場合
                bgColor = ALTERTION_BGCOLOR;
            }

            //前回パターン立てようにセット必要
            beforeBgColor = bgColor;

            // 行情報を表示します。
            out.append("<tr id=\"");
            // Row ids are id$Row<n>. A column with getNewrow repeats the same id on the extra tr,
            // so both tr elements of one data row share it.
            StringBuffer rowId = new StringBuffer();
            rowId.append(listCell.getId());
            rowId.append(CONTROL_NAME_DELIMITER);
            rowId.append(LISTCELL_ROW);
            rowId.append(i);
            out.append(rowId.toString());
            out.append("\"");
            out.append(" bgcolor = \"");
            out.append(bgColor);
            out.append("\" ");

            out.append(">");
            
            List listcellColumnList = column;
            int columnSize = listcellColumnList.size();
            for (int j = 0; j < columnSize; j++) {
                ListCellColumn listCol = (ListCellColumn) listcellColumnList.get(j);
                int currentColIndex = j + 1;
                int spanSize = spanFlagMatrix[i][currentColIndex];
                // -1 marks a cell covered by a rowspan from an earlier row, so no td is written
                // for it.
                if (spanSize == -1) {
                    continue;
                } else if (currentColIndex == 1) {
                    //一列目の属性縞模様カウントを増やします。（すべての列が結合SPANの場合カウントを一つだけ増やすなりのチェック）
                    boolean spanCheck = true;
                    // outputCount grows only when column 1 is rendered and no slot of this row's
                    // matrix row is negative, so rows inside a merge do not advance the stripe.
                    for (int k = 0; k < spanFlagMatrix[i].length; k ++) {
                        if (spanFlagMatrix[i][k] < 0) {
                            spanCheck = false;
                        }
                    }
                    if (spanCheck) {
                        outputCount ++;
                    }
                }

                //改行処理
                if (listCol.getNewrow()) {
                    out.append("</tr><tr id=\"");
                    out.append(rowId.toString());
                    out.append("\" ");
                    out.append(" bgcolor = \"");
                    out.append(bgColor);
                    out.append("\" ");
                    out.append(">");
                }

                // Hidden columns get no td. For controls not saved in the ViewState, a hidden
                // input carries the value, so loadProperties(RequestParameters) still finds it
                // under id$row$col.
                if (listCell.getColumnHidden(currentColIndex)) {
                    //カラムがHiddenの場合、コントロールに値を持たせるためフォームにHidden項目を追加

                    //hiddenを生成します。
                    Control hiddenControlClass  = listCol.getControl();
                    ListCellTagSupport hiddenTag = getControlCustomTag(hiddenControlClass);
                    StringBuffer hiddenControlId = new StringBuffer(getId());
                    hiddenControlId.append(CONTROL_NAME_DELIMITER);
                    hiddenControlId.append(String.valueOf(i));
                    hiddenControlId.append(CONTROL_NAME_DELIMITER);
                    hiddenControlId.append(String.valueOf(currentColIndex));
                    String hiddenValue = "";
                    listCell.setCurrentRow(i);
                    hiddenValue = Converter.nullToStr(listCell.getValue(currentColIndex), "");
                    if (hiddenTag instanceof LabelTag) {
                        try {
                            // Labels are truncated only when the template key has no @. A width
                            // that isn't an integer throws NumberFormatException, which leaves the
                            // value as it is.
                            if (listCol.getTemplateKey().lastIndexOf("@") == -1) {
                                hiddenValue = append(Integer.parseInt(listCol.getWidth()), hiddenValue);
                            }
                        } catch (NumberFormatException e) {
                            //NO OP
                        }
                    }

                    ListCellSupport listCellSupport = (ListCellSupport) listCol.getControl();
                    if (!listCellSupport.isCellSaveValue()) {
                        out.append("<input type=\"hidden\" value=\"");
                        out.append(HTMLUtils.encode(hiddenValue));
                        out.append("\"");
                        out.append(" id=\"");
                        out.append(hiddenControlId);
                        out.append("\"");
                        out.append(" name=\"");
                        out.append(hiddenControlId);
                        out.append("\"");
                        out.append(">");
                    }
                } else {
                    // The td id is SpanFlag followed by the column's span level, so every cell of
                    // the same level shares that id.
                    out.append("<td nowrap");
                    out.append(" id=\"");
                    out.append(LISTCELL_SPANFLAG);
                    out.append(listCol.getSpanLevel());
                    out.append("\"");

                    boolean toolTipHidden = listCell.getToolTipHidden(currentColIndex);
                    // A row tooltip is shown only on non-merging columns whose tooltip isn't
                    // hidden, and only when the tooltip has text.
                    if ((listCol.getSpanLevel() == SPANLEVEL_NOSPAN) && (!toolTipHidden && !Validator.isEmptyCheck(toolTip))) {
                        out.append(" title=\"");
                        out.append(toolTip);
                        out.append("\"");
                    }

                    //カラムの幅設定を持っている場合
                    if (!Validator.isEmptyCheck(listCol.getWidth())){
                        out.append(" width = \"");
                        out.append(listCol.getWidth());
                        out.append("\"");
                    }

                    if (!Validator.isEmptyCheck(listCol.getHeight())){
                        out.append(" height = \"");
                        out.append(listCol.getHeight());
                        out.append("\"");
                    }

                    if (!Validator.isEmptyCheck(listCol.getColspan())){
                        out.append(" colspan = \"");
                        out.append(listCol.getColspan());
                        out.append("\"");
                    }

                    // A merge start uses its computed row count as rowspan, taking precedence over
                    // the column's configured rowspan; other cells fall back to the configured
                    // one.
                    if (spanSize > 0) {
                        out.append(" rowspan = \"");
                        out.append(spanSize);
                        out.append("\"");
                    } else if (!Validator.isEmptyCheck(listCol.getRowspan())){
                        out.append(" rowspan = \"");
                        out.append(listCol.getRowspan());
                        out.append("\"");
                    }

                    if (!Validator.isEmptyCheck(listCol.getDetailCssClass())) {
                        out.append(" class = \"");
                        out.append(listCol.getDetailCssClass());
                        out.append("\"");
                    }

                    // ハイライトにspanの値も考慮
                    // 結合する列の数まで色を設定します。（結合してたら）
                    if (listCol.getSpanLevel() != SPANLEVEL_NOSPAN) {
                        // For merging columns, the cell highlights of every row in the block are
                        // copied onto the start cell, because the covered cells are not rendered;
                        // the last non-empty one wins. With spanSize 0 the loop does not run.
                        String spanCellColor = "";
                        for (int k = 0; k < spanSize; k++) {
                            spanCellColor = listCell.getHighlightColor((i + k), currentColIndex);
                            if (!Validator.isEmptyCheck(spanCellColor)) {
                                listCell.addHighlight(i, currentColIndex, spanCellColor);
                            }
                       }
                    }

                    //セルに色の情報がある場合
                    String cellColor = listCell.getHighlightColor(i, currentColIndex);
                    // A cell highlight is written on the td and overrides the tr colour for that
                    // cell.
                    if (!Validator.isEmptyCheck(cellColor)) {
                        out.append(" bgcolor = \"");
                        out.append(cellColor);
                        out.append("\"");
                    }

                    out.append(">");

                    Control controlClass = listCol.getControl();
                    ListCellSupport support = (ListCellSupport) controlClass;
                    StringBuffer controlId = new StringBuffer(getId());
                    controlId.append(CONTROL_NAME_DELIMITER);
                    controlId.append(String.valueOf(i));
                    controlId.append(CONTROL_NAME_DELIMITER);
                    controlId.append(String.valueOf(currentColIndex));
                    String value = "";
                    listCell.setCurrentRow(i);
                    // Checkbox cells pass true or false from getChecked rather than the stored
                    // value; label cells are then truncated to the column width, as for hidden
                    // columns.
                    if (support instanceof CheckBoxImpl) {
                        value = String.valueOf(listCell.getChecked(currentColIndex));
                    } else {
                        value = Converter.nullToStr(listCell.getValue(currentColIndex), "");
                    }
                    if (support instanceof LabelImpl) {
                        try {
                            if (listCol.getTemplateKey().lastIndexOf("@") == -1) {
                                value = append(Integer.parseInt(listCol.getWidth()), value);
                            }
                        } catch (NumberFormatException e) {
                            //NO OP
                        }
                    }

                    	// setCurrentRow(i) was called just above, so this reads the property of
                    	// row i. A null slot is replaced by an empty property, used only for
                    	// rendering.
                    	ListCellCellProperty property = listCell.getListCellCellProperty(currentColIndex);
                    	property = (property != null) ? property : new ListCellCellProperty();
                        out.append(support.writeHtml(controlId.toString(), getId(),i , currentColIndex, value, controlClass, request, property));
                        out.append(support.createFunctionTag(controlId.toString(), controlClass, property));
                        // Function and Execute parts from each cell are encoded and added to
                        // xmlRCreator, which createXML sends in its response.
                        XMLResponseCreator.Function function = support.createFunction(controlId.toString(), controlClass, property);
                        if (function != null) {
                            function.encode();
                            this.xmlRCreator.addFunction(function);
                        }
                        XMLResponseCreator.Execute execute = support.createExecute(controlId.toString(), controlClass, property);
                        if (execute != null) {
                            execute.encode();
                            this.xmlRCreator.addExecute(execute);
                        }
                    out.append("</td>");
                }
            }
            out.append("</tr>");
        }
        out.append("</tbody>");
        //制御部を閉じる
        out.append("</table>");
        out.append("</div>");

        //移動タグクローズ
        if (fixedBank > 0) {
            // Closes the expand layout's cell; the hidden input written next posts expand back
            // under id__EXPAND.
            out.append("</td>");
            out.append("</tr>");
            //中身表示、非表示の値をHiddenで保持
            out.append("<input type='hidden' id='");
            out.append(listCell.getId()+LISTCELL_EXPANDTAG_ID);
            out.append("' name='");
            out.append(listCell.getId()+LISTCELL_EXPANDTAG_ID);
            out.append("' value='");
            out.append(expand);
            out.append("'>");
        } else {
            out.append("</td>");
            out.append("</tr>");
        }
        out.append("</table>");

        return out.toString();
    }

    /**
     * フォーカス順を制御するキー配列を返します。
     * @return (配列)フォーカス移動用文字列列
     */
    public String[] getEnterOrderIds() {
        // Builds the keyboard order as a flat list of control ids: row by row, and within each row
        // in the ascending key order of EnterFocusMap. It reads spanFlagMatrix, so createTag must
        // have run for the current rows first.
        ListCellImpl listCell = this;
        //配列作成
        List focusSupportControlIndexList = new ArrayList();

        String[] focusId = null;

        //定義されている FocusSupportIndexを配列にして返します。
        if (!listCell.getVisible()) {
            // focusId is still null here, so an invisible list yields null rather than an empty
            // array.
            return focusId;
        }

        // ListCellInfo
        Control controlClass = null;
        List listCellColumns = listCell.getListCellColumns();

        //FocusOrderマップ作成
        createEnterFocusMap();

        //行数を取得
        int row = listCell.getMaxRows();

        for (int i = 1; i < row; i++) {
            //カラム数を取得
            for (Iterator it = this.EnterFocusMap.keySet().iterator(); it.hasNext();) {
                //カラムの昇順でチェックします。（マップ順）
                int j = ((Integer) EnterFocusMap.get((Integer) it.next())).intValue();
                // 結合されているセルは除外します
                int spanSize = spanFlagMatrix[i][j];
                // Cells covered by a merge have no control of their own and are skipped.
                if (spanSize == -1) {
                    continue;
                }
                controlClass = ((ListCellColumn) listCellColumns.get(j - 1)).getControl();

                // カスタムタグを呼び出します。
                ListCellTagSupport cellSupport = getControlCustomTag(controlClass);
                // The cell id matches the one createTag uses, id$row$col with the column counted
                // from 1. The tag turns it into the ids of its focusable elements, and null means
                // the control takes no focus.
                String id =  listCell.getId() + CONTROL_NAME_DELIMITER + i + CONTROL_NAME_DELIMITER + j;
                // 使う Idを取得します。
                //カスタムタグから
                if ((focusId = cellSupport.getEnterOrderIds(controlClass,id)) == null) {
                    continue;
                }
                //見える＆変更可能そのControlIdを編集する為、行カラムを設定(List#getValueCellProperty)結合も計算して
                listCell.setCurrentRow(i);
                ListCellCellProperty property = listCell.getListCellCellProperty(j);
                property = (property != null) ? property : new ListCellCellProperty();

                // Only the first flag with text decides. If visible is set, only it counts, so a
                // visible cell set to read-only still takes focus. Read-only is checked only when
                // visible is empty, and enabled only when both are empty.
                if (!Validator.isEmptyCheck(property.getVisible())) {
                    if (!property.getBoolVisible()) {
                        continue;
                    }
                } else if(!Validator.isEmptyCheck(property.getReadOnly())) {
                    if (property.getBoolReadOnly()) {
                        continue;
                    }
                } else if(!Validator.isEmptyCheck(property.getEnabled())) {
                    if (!property.getBoolEnabled()) {
                        continue;
                    }
                }

                // All ids from the tag are appended in the order it returned them.
                for (int k = 0, length = focusId.length; k < length; k++) {
                    focusSupportControlIndexList.add(focusId[k]);
                }
            }
        }

        if (focusSupportControlIndexList.size() < 0) {
            return null;
        }
        // An empty result is returned as a zero-length array, not null.
        String[] ret = new String[focusSupportControlIndexList.size()];
        System.arraycopy(focusSupportControlIndexList.toArray(), 0, ret, 0, ret.length);
        return ret;
    }



    /**
     * 一番最初にフォーカスが当たる、Indexを返します。
     * @return 一番最初にフォーカスがあたるControl
     */
    public String getFirstFocusId() {
        // Builds the whole order to take its first entry. Returns null when the list is invisible
        // or no cell can take focus.
        String[] focusId = getEnterOrderIds();

        if (focusId != null && focusId.length > 0) {
            return focusId[0];
        }
        return null;
    }

    /**
     * コントロールに対応するタグを取得します。
     * @return コントロールに該当するタグ
     * @param controlClass Control
     */
    private ListCellTagSupport getControlCustomTag(Control controlClass) {
        // Tags are cached by control class name in the static synchronized map shared by all
        // instances, so one tag instance serves every list.
        ListCellTagSupport tag = null;

        String controlName = controlClass.getClass().getName();
        if ((tag = (ListCellTagSupport) controlCustomTags.get(controlName)) != null) {
            return tag;
        }

        // Looks up the tag class registered for the control class in ControlConfig and creates it
        // with its no-argument constructor; any failure is swallowed and null is returned.
        try {
            // ControlConfigインスタンスを取得します。
            ControlConfig controlConfig = ControlConfig.getInstance();
            // ControlParametersインスタンスを取得します。
            ControlParameters controlParamters = controlConfig.findControlParametersImpl(Class.forName(controlName));
            // ControlParametersインスタンスからタグクラスを取得します。
            Class clazz = controlParamters.getTaglibClass();
            // タグクラスのインスタンスを生成します。
            tag = (ListCellTagSupport) clazz.newInstance();
        } catch (Exception e) {
            // 何もしない
        }

        // Only successful lookups are cached, so a failing class is looked up again on every call.
        if (tag != null) {
            // マップへ登録します。
            controlCustomTags.put(controlName, tag);
        }

        return tag;
    }

    public int getCapacity() {
        // このメソッドを実装してください。
        int capacity = 0;
        int cell = 0;
        for (Iterator iterator = this.getListCellColumns().iterator(); iterator.hasNext();) {
            Control control = ((ListCellColumn) iterator.next()).getControl();
            if (control instanceof LabelImpl) {
                cell = 250;
            } else if (control instanceof SubmitButtonImpl) {
                cell = 500;
            } else {
                cell = 1000;
            }
            capacity += cell;
        }
        capacity = capacity * this.getMaxRows();
        return 0;
    }

    /**
     * 生成時に最大行数をセットします。
     * @param size セット行
     */
    private void setStatus(int size) {
        // Adds size-1 rows because placeholder row 0 already exists; a size of 0 or 1 adds none.
        for (int i = 0; i < size - 1; i++) {
            addRow();
        }
    }


    /**
     * カラム結合時の親を保持します。
     */
    private void createSpanLevelMap(List columns) {
        // Maps each span level of 1 or more to the 1-based index of its column, because nextIndex
        // after next is the index just read plus one. When two columns share a level the later one
        // wins; this method only adds or overwrites entries.
        int level = SPANLEVEL_NOSPAN;
        for (ListIterator iterator = columns.listIterator(); iterator.hasNext();) {
            level = ((ListCellColumn) iterator.next()).getSpanLevel();
            int index = iterator.nextIndex();
            if (level >= SPANLEVEL_PARENT){
                spanLevelMap.put(new Integer(level),new Integer(index));
            }
        }
    }

    /**
     * [行][カラム]の順で結合の状態を保持する配列
     * @param values 全カラム値
     * @param listCellColumns ListCellカラム
     */
    private void createSpanFlagMatrix(List values, List listCellColumns) {
        //行
        int rowSize = values.size();
        // Sizes the matrix from the last row's array. With 3 columns that array has length 4, so
        // every matrix row gets 5 slots indexed by 1-based column; with no data rows it is the
        // one-slot placeholder row.
        ListCellCellProperty [] temp = ((ListCellCellProperty [])values.get(rowSize - 1));
        int colSize = ((temp == null) && (temp.length >= 0)) ? 0 : temp.length;
        //0は使用しないので、カラム＋１
        this.spanFlagMatrix = new int[rowSize][colSize + 1];
        // beforeValues and beforeIndex hold, per column, the value and row of the current merge
        // start that the next row is compared with.
        String [] beforeValues = new String[colSize + 1];
        //列ごとの比較元の行インデックス
        int [] beforeIndex = new int[colSize + 1];
        ListCellCellProperty [] work = null;


        if (colSize > 0) {
            Object [] spanLevelArray = spanLevelMap.keySet().toArray();
            if (spanLevelArray == null && spanLevelArray.length < 0) {
                return;
            }
            // Sorting the levels ascending makes each level's column finish before the level below
            // it, which reads the upper level's spans.
            Arrays.sort(spanLevelArray);

            //列で回す
            for (ListIterator colIterator = getListIterator(spanLevelArray); colIterator.hasNext();) {
                Object level = colIterator.next();
                // Levels whose column can't be found are skipped.
                int colIndex = getLevelColumn(Converter.nullToInt(level, -1));
                if (colIndex == SPANLEVEL_NOSPAN || colIndex == -1) {
                    continue;
                }

                //行で回す（値が変わったらそれまでの結果を保持）
                for (ListIterator rowIterator = values.listIterator(); rowIterator.hasNext();) {
                    int rowIndex = rowIterator.nextIndex();
                    work = (ListCellCellProperty [])rowIterator.next();
                    //カラムヘッダ行は除外
                    if (rowIndex == 0) {
                        // Placeholder row 0 is never compared or marked.
                        continue;
                    }
                    //Valueを取得します。
                    String flag = Converter.nullToStr(work[colIndex].getValue(), "");

                    ListCellColumn column = (ListCellColumn)listCellColumns.get(colIndex - 1);
                    Control control = column.getControl();
                    // Only label, submit-label and submit-button columns merge; other controls,
                    // and columns without a span level, get 0 in every row.
                    boolean isTargetControl = false;
                    //対象のコントロール
                    if (control instanceof LabelImpl || control instanceof SubmitLabelImpl || control instanceof SubmitButtonImpl) {
                        isTargetControl = true;
                    }

                    int spanLevel = column.getSpanLevel();
                    if (colIndex == SPANLEVEL_NOSPAN) {
                        continue;
                    }
                    //行結合の情報があって、かつその情報が対象コントロールの時
                    if ((spanLevel >= SPANLEVEL_PARENT) && isTargetControl) {
                        //行の初めは、対象値を保持しておいてあとで比較
                        if (rowIndex == 1) {
                            // Row 1 only starts the comparison, so it can only be a merge start.
                            beforeValues[colIndex] = flag;
                            beforeIndex[colIndex] = rowIndex;
                            continue;
                        }
                        // Level 1 merges equal values freely. A deeper level may continue only
                        // while the current row is covered (-1) by the upper level's merge, so it
                        // never crosses a block boundary of the level above.
                        boolean isNewSpan = false;
                        if (spanLevel == SPANLEVEL_PARENT) {
                            //スパンが被らない
                            isNewSpan = true;
                        } else {
                            //一つ上の結合でのSizeよりか
                            int upperLevelColumnIndex = getLevelColumn(spanLevel - 1);
                            // The upper level's block containing this row is found by walking up
                            // to its start. Its size gives the block's last row, and a size of 0
                            // means the block is that single row.
                            int upperLevelSpanStartIndex = getSpanStartIndex((spanLevel -1), rowIndex);
                            int upperLevelSpanSize = spanFlagMatrix[upperLevelSpanStartIndex][upperLevelColumnIndex];

                            //一つ上の結合で最後のindex
                            //terminalIndex 1 デフォルトなら1
                            //terminalIndex 2 startIndex +1
                            int upperLevelSpanEndIndex = upperLevelSpanStartIndex + upperLevelSpanSize -1;
                            if (upperLevelSpanSize == 0) {
                                upperLevelSpanEndIndex = upperLevelSpanStartIndex;
                            }

                            //自分の結合が
                            if (spanFlagMatrix[rowIndex][upperLevelColumnIndex] > -1) {
                                //SPANの開始か?
                                isNewSpan = false;
                            } else {
                                //ENDINDEXより行が現在小さいか
                                isNewSpan = !(upperLevelSpanEndIndex < rowIndex);
                            }
                        }

                        // Example for one level-1 column with values A, A, A, B in rows 1-4. Row 2
                        // sets the start to 2 and marks itself -1; row 3 raises the start to 3 and
                        // marks itself -1; row 4 starts a new comparison. The column ends as 3,
                        // -1, -1, 0.
                        if (flag.equals(beforeValues[colIndex]) && isNewSpan) {
                            // 被った
                            //Spanのスタート部分を１＋する。
                            if (spanFlagMatrix[beforeIndex[colIndex]][colIndex] == 0) {
                                // A start still at 0 is first raised to 1 for itself, so after the
                                // next increment the value counts every row in the block, the
                                // covered row included.
                                spanFlagMatrix[beforeIndex[colIndex]][colIndex] =
                                    spanFlagMatrix[beforeIndex[colIndex]][colIndex] + 1;
                            }
                            spanFlagMatrix[beforeIndex[colIndex]][colIndex] =
                                spanFlagMatrix[beforeIndex[colIndex]][colIndex]
                                    + 1;
                            //結合される側は-1
                            spanFlagMatrix[rowIndex][colIndex] = -1;
                        } else {
                        	//要素が違ったら、新しく ValueとIndexを保持
                        	beforeValues[colIndex] = flag;
                            // A different value, or a row not allowed to continue, becomes the new
                            // comparison start. Its slot stays 0 until another row merges into it.
                            beforeIndex[colIndex] = rowIndex;
                        }
                    } else {
                    	// 結合対象外
                        spanFlagMatrix[rowIndex][colIndex] = 0;
                    }
                }
            }
        }
    }

    /**
     * /結合のレベルの親のindex
     * @param level selected lebel
     * @return 結合のレベルの親のindex
     */
    private int getLevelColumn(int level) {
        // Returns the 1-based column registered for the level, or -1 when the map is empty, the
        // level is below 1, or no column has it.
        int spanParentColumn = -1;
        if (!spanLevelMap.isEmpty() && level > 0) {
            Object obj = spanLevelMap.get(new Integer(level));
            if (obj instanceof Integer) {
                spanParentColumn = ((Integer)obj).intValue();
            }
        }
        return spanParentColumn;
    }

    /**
     * 指定した結合レベルで、対象行を含む結合の開始行indexを返します。
     * @param level selected lebel
     * @param currentRow Target row
     * @return 結合の開始行index
     */
    private int getSpanStartIndex(int level, int currentRow) {
        // Walks up from currentRow over -1 marks in the level's column until it reaches a slot of
        // 0 or above, which is the start. Returns -1 when the level has no column or the walk
        // reaches row 0. With rows 3-5 merged (3, -1, -1), row 5 gives 3.
        int spanStartIndex = -1;
        int index = -1;
        int spnaLevel = level;
        if (!spanLevelMap.isEmpty() && spnaLevel > 0) {
            index = getLevelColumn(spnaLevel);
            if (index > -1) {
                for (int controlRowIndex = currentRow; controlRowIndex > 0;) {
                    int flag = spanFlagMatrix[controlRowIndex][index];
                    if (flag == 0) {
                        spanStartIndex = controlRowIndex;
                        break;
                    } else if (flag == -1) {
                            controlRowIndex--;
                    } else if (flag > 0) {
                        spanStartIndex = controlRowIndex;
                        break;
                    }
                }
            }
        }
        return spanStartIndex;
    }

    /**
     * 配列からListIteratorを生成します。
     * @param values 対象値の配列
     * @return ListIteratorのArray
     */
    private ListIterator getListIterator(Object [] values) {
        // Returns an iterator over a modifiable copy of the array's elements.
        return new ArrayList(Arrays.asList(values)).listIterator();
    }

    /**
     * 列の幅に収まるように文字列を切り詰めて返します。
     * @param targetWidth 列の幅(px)
     * @param value       表示予定の文字列
     * @return フォーマットした文字列
     */
     private String append(int targetWidth, String value) {
        // table の cell と自分の実装による cell の幅の違いを吸収するための値(px)
        // 厳密に同じにならなくてもいいので適当な数字を設定
        targetWidth = targetWidth - 9;

        // After the 9 px adjustment, a remaining width of 46 or less returns the text unchanged.
        if (targetWidth <= 46){
            return value;
        }

        int valueIndex = 0;
        // array remembers the width charged for each character, so the loop can give it back when
        // backing up.
        int[] array = new int[value.length()];

        valueIndex = 0;
        while (valueIndex < value.length()) {
            //1 は英数字です。2 は日本語です。
            int sByte  = value.substring(valueIndex, (valueIndex + 1)).getBytes().length;
            // A character of one byte in the platform default charset, or a half-width katakana
            // character in U+FF61..U+FF9F, costs 10; any other character costs 16.
            if (sByte == 1) {
                targetWidth = targetWidth - 10;
                array[valueIndex] = 10;
            } else if (value.charAt(valueIndex) >= 0xff61 && value.charAt(valueIndex) <= 0xff9f) {
                targetWidth = targetWidth - 10;
                array[valueIndex] = 10;
            } else {
                targetWidth = targetWidth - 16;
                array[valueIndex] = 16;
            }
            if (targetWidth < 0) {
                // Once the width goes negative, 30 more is charged. Characters are then given back
                // from the current one backwards until the width is 0 or more, and the text is cut
                // before the last one given back, with ... appended. Width 100 with ABCDEFGHIJ
                // leaves 91; the tenth letter reaches -9, which is -39 after the 30. Giving back
                // J, I, H and G returns to 1, giving ABCDEF....
                targetWidth = targetWidth - 30;
                while ((targetWidth = targetWidth +  array[valueIndex]) < 0) {
                    valueIndex--;
                }
                value = new StringBuffer().append(value.substring(0, valueIndex)).append("...").toString();
                break;
            }
            valueIndex++;
        }
        return value;
     }

    /**
     * コントロールインデックスが順番に格納されたマップを生成します。
     */

    private void createEnterFocusMap() {
        // Fills EnterFocusMap with entries mapping an order key to a 1-based column. It covers
        // visible columns whose tag reports focusable ids for the list id. Columns with a positive
        // enter order are used first; only when none qualifies does every such column go in by its
        // position, so a list with no configured orders moves left to right.
        ListCellImpl listCell = this;
        // ListCellInfo
        Control controlClass = null;
        List listCellColumns = listCell.getListCellColumns();

        // Cleared on each call, so the map reflects the columns as they are now.
        this.EnterFocusMap.clear();

        //Enter順が定義されているかチェック
        int listCellEnterOrder = -1;
        int col = listCellColumns.size();
        for (int j = 0; j < col; j++) {
            controlClass = ((ListCellColumn) listCellColumns.get(j)).getControl();
            // カスタムタグを呼び出します。
            ListCellTagSupport cellSupport = getControlCustomTag(controlClass);

            // 非表示カラムを追わないので。
            if (!((ListCellColumn) listCellColumns.get(j)).getColumnHidden()) {
                // Equal enter orders replace each other in the TreeMap, so the later column keeps
                // that key; the remaining keys iterate in ascending order.
                listCellEnterOrder = ((ListCellColumn) listCellColumns.get(j)).getEnterOrder();
                if (listCellEnterOrder > 0 && cellSupport.getEnterOrderIds(controlClass, getId()) != null) {
                    // Enter order ManagerにControlIndexを保持
                    this.EnterFocusMap.put(new Integer(listCellEnterOrder), new Integer(j+1));
                }
            }
        }

        //もし定義されていなかったら
        if (this.EnterFocusMap == null || this.EnterFocusMap.size() < 1) {
            col = listCellColumns.size();
            for (int j = 0; j < col; j++) {
                controlClass = ((ListCellColumn) listCellColumns.get(j)).getControl();
                // カスタムタグを呼び出します。
                ListCellTagSupport cellSupport = getControlCustomTag(controlClass);
                // 非表示カラムを追わないので。
                if (!((ListCellColumn) listCellColumns.get(j)).getColumnHidden() && cellSupport.getEnterOrderIds(controlClass, getId()) != null) {
                    // Enter order ManagerにControlIndexを保持
                    this.EnterFocusMap.put(new Integer(j), new Integer(j+1));
                }
            }
        }

        return;
    }
}

/*
 * Renders a row of tabs as an HTML table and carries each column's selection and click-enable flag
 * across requests. Columns are an ordered list of TabColumn objects; positions are 1-based in
 * setSelectedIndex, getSelectedIndex, the click-event accessors and the postback argument, but
 * 0-based in the ViewState key suffixes. Reading the list through getTabColumns first cuts the
 * selection down to one column, and clone and writeHtml both read it that way. A rendered click
 * posts back EVENT_CLICK with the column's 1-based number, which setActionEvent stores as the
 * clicked index, and saveProperties and loadProperties round-trip the selection and flags.
 */
package jp.co.meltenor.bluedog.ui.control;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.servlet.http.HttpServletRequest;

import jp.co.meltenor.bluedog.util.Converter;
import jp.co.meltenor.bluedog.util.DispResources;
import jp.co.meltenor.bluedog.util.HTMLUtils;
import jp.co.meltenor.bluedog.util.Validator;
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.RequestParameters;
import jp.co.meltenor.bluedog.webapp.ViewState;
import jp.co.meltenor.bluedog.webapp.processor.ResponseSupport;
import jp.co.meltenor.bluedog.webapp.processor.XMLResponseCreator;

/**
 * タブ。
 */
public class TabImpl extends Control
    implements Tab {
    
    /** A new control event, named 'EVENT_CLICK'. */
    public static final String EVENT_CLICK = "click";

    /**
     * タブカラムサイズ。
     */
    private static final String VSKEY_TABCOLUMNSIZE   = "tabColumnSize";
    /**
     * 選択インデックス。
     */
    private static final String VSKEY_SELECTEDINDEX   = "selectedIndex";
    /**
     * タブクリックイベント。
     */
    private static final String VSKEY_TAB_CLICKEVENT  = "tab_clickevent";

    /** The list contains TabColumn list.  */
    private List tabColumns = new ArrayList();

    /**
     * クリックされたタブのインデックス。
     */
    private int clickedTabIndex = -1;

    /**
     * コンストラクタ。
     */
    public TabImpl() {
        super();
    }

    /**
     * バージョンを返す。
     */
    public static String getVersion() {
        return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
    }

    /**
     * setActionEvent.
     */
    public void setActionEvent(ActionEvent e) throws Exception{
        // Only the first event argument is read, with -1 passed to Converter.nullToInt as the
        // default; with no arguments the previous clickedTabIndex is kept. For example, a click on
        // the second tab posts "2" from writeHtml, so clickedTabIndex becomes 2.
        List eventArgs = e.getEventArgs();
        if (eventArgs.size() >= 1) {
            clickedTabIndex = Converter.nullToInt(eventArgs.get(0), -1);
        }
    }

    /**
     * clone の動作。
     * @exception java.lang.CloneNotSupportedException clone に失敗しました。
     * @return 複製したコントロール。
     */
    public Object clone() throws CloneNotSupportedException {
        
        // super.clone copies field references, so the copy would share this tab's column list
        // unless the list is replaced below.
        TabImpl tab = (TabImpl) super.clone();

        // The list is read through getTabColumns, which first reduces this tab's selection to a
        // single column, so the copy starts from that reduced state.
        List columns = new ArrayList(getTabColumns().size());
        
        Iterator iterator = getTabColumns().listIterator();
        while (iterator.hasNext()) {
            TabColumn tabcolumn = (TabColumn) iterator.next();
            TabColumn temp = null;
            // A null entry stays null in the copy, so every column keeps its position.
            if (tabcolumn != null) {
                temp = (TabColumn) tabcolumn.clone();
            }
            columns.add(temp);
        }
        tab.setTabColumns(columns);

        return tab;
    }

    /**
     * タブカラムをセットする。
     */
    public void setTabColumns(List tabColumn) {
        // The given list is stored as is, so changes made through the caller's reference show up
        // in this tab.
        tabColumns = tabColumn;
    }

    /**
     * タブカラムを返す。
     */
    public List getTabColumns() {
        // Reading the columns reduces the selection first, so callers never see more than one
        // selected column.
        setSelected();
        return tabColumns;
    }

    /**
     * 選択インデックスをセットする。
     */
    public void setSelectedIndex(int index) {
        // After next(), nextIndex() is the 1-based position of that column: the first column gives
        // 1. Every column is set explicitly, so index 2 selects only the second column, and 0 or
        // -1 clears them all.
        ListIterator iterator = tabColumns.listIterator();
        while (iterator.hasNext()) {
            TabColumn tabCol = (TabColumn) iterator.next();
            int currentIndex = iterator.nextIndex();
            tabCol.setSelected( index == currentIndex );
        }
    }

    /**
     * タブクリックイベントをセットする。
     */
    public void setTabClickEvent(int index, boolean tabClickEvent) {
        ((TabColumn) tabColumns.get(index - 1)).setTabClickEvent(tabClickEvent);
    }

    /**
     * タブクリックイベントを返す。
     */
    public boolean getTabClickEvent(int index) {
        // index - 1 turns the 1-based tab number into a list position, so 0 or a number above the
        // column count makes List.get throw IndexOutOfBoundsException; the setter above uses the
        // same rule.
        return ((TabColumn) tabColumns.get(index - 1)).getTabClickEvent();
    }

    /**
     * 選択インデックスを返す。
     */
    public int getSelectedIndex() {
        // Returns the 1-based number of the first selected column, or -1 when none is selected.
        int currentIndex = -1;
        // This reads the list directly without setSelected, so if several columns are selected it
        // reports the first of them.
        ListIterator iterator = tabColumns.listIterator();
        while (iterator.hasNext()) {
            TabColumn tabCol = (TabColumn) iterator.next();
            currentIndex = iterator.nextIndex();
            if (tabCol.getSelected()) {
                return currentIndex;
            }
        }
        return -1;
    }

    /**
     * Selectedをセットする。
     * タブカラムをselected=trueした場合は正当性チェックを行って、 <br>
     * 最後の配列のみSelectedがtrueにする。
     */
    private void setSelected() {
        
        // flag stays true until the first selected column met from the end has been kept; every
        // column after that is cleared.
        boolean flag = true;
        // Starting the iterator at size() walks the list backwards, so the last selected column
        // wins: with columns 1 and 3 selected, column 3 stays selected and column 1 is cleared.
        ListIterator iterator = tabColumns.listIterator(tabColumns.size());
        while (iterator.hasPrevious()) {

            TabColumn tabCol = (TabColumn) iterator.previous();
            if( tabCol.getSelected() && flag ) {
                tabCol.setSelected(true);
                flag = false;
            }
            else {
                tabCol.setSelected(false);
            }
        }
    }

    /**
     * ViewState からプロパティを読み込みます。
     * @param viewState プロパティを読み込むViewState オブジェクト
     * @exception java.lang.Exception プロパティの読み込みに失敗しました。
     */
    public void loadProperties(ViewState viewState) throws Exception {
        
        // The saved value is the 1-based index from getSelectedIndex, so it maps straight back
        // onto setSelectedIndex; a saved -1 clears all columns.
        int selectedIndex = viewState.getInt(VSKEY_SELECTEDINDEX);
        setSelectedIndex(selectedIndex);

        int tabColumnsSize = viewState.getInt(VSKEY_TABCOLUMNSIZE);
        
        // Keys use a 0-based suffix, e.g. "tab_clickevent0" for the first column, and tabColumns
        // must already hold at least tabColumnsSize columns or get throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < tabColumnsSize; i++) {
            boolean tabClickEvent = viewState.getBoolean(VSKEY_TAB_CLICKEVENT + i);
            TabColumn colum = (TabColumn) tabColumns.get(i);
            colum.setTabClickEvent(tabClickEvent);
            // The same object is written back to its own position, so the list is unchanged apart
            // from the flag.
            tabColumns.set(i, colum);
        }
    }

    /**
     * コントロールの状態を ViewState に保存します。<br>
     * 全情報が、ViewState に保存可能というわけではないので、注意してください。<br>
     * クライアントに移動し、再度 ViewState オブジェクトとして受け取るメンバのみ保存すれば良いです。
     * @param viewState プロパティを保存するViewState オブジェクト
     * @exception java.lang.Exception プロパティの保存に失敗しました。
     */
    public void saveProperties(ViewState viewState) throws Exception {
        
        // 一旦クリア
        viewState.clear();
        
        // Clearing first leaves only these keys, and the 1-based index or -1 stored here is what
        // loadProperties passes to setSelectedIndex.
        viewState.setInt(VSKEY_SELECTEDINDEX, getSelectedIndex());
        
        int tabColumnsSize = tabColumns.size();
        
        viewState.setInt(VSKEY_TABCOLUMNSIZE, tabColumnsSize);
        
        // One boolean per column; with three columns the keys are tab_clickevent0 to
        // tab_clickevent2.
        for (int i = 0; i < tabColumnsSize; i++) {
            TabColumn colum = (TabColumn) tabColumns.get(i);
            viewState.setBoolean(VSKEY_TAB_CLICKEVENT + i, colum.getTabClickEvent());
        }
    }

    /**
     * プロパティを読み込みます。<br>
     * このコントロールでは何もしません。
     * @param request RequestParameters オブジェクト
     * @exception java.lang.Exception プロパティの読み込みに失敗しました。
     */
    public void loadProperties(RequestParameters request) throws Exception {
        // Selection and click flags come from the ViewState and setActionEvent, so nothing is read
        // from the request.
        return;
    }

    /**
     * クリックされたタブのインデックスを返す。
     */
    public int getClickedTabIndex() {
        return clickedTabIndex;
    }
    
    /**
     * createXML.
     */
    public String createXML(HttpServletRequest request) throws Exception {
        // The markup from createTag is stored as the OUTER_HTML part of the response for this
        // control's id.
        XMLResponseCreator xml = new XMLResponseCreator(getId());
        xml.setTag(XMLResponseCreator.OUTER_HTML, createTag(request));
        return xml.createTag();
    }

    public String[] getEnterOrderIds() {
        // The whole tab bar is one stop in the enter order, named by the control id.
        String[] focusId = {getId()};
        return focusId;
    }

    /**
     * フォーカスのある id などを返します。
     * この id から <b>getFocus</b> などの処理に移り、フォーカス処理などを行います。<br>
     * 基本的に、input, select, textarea ... などの id を渡してください。<br>
     * 渡された id の一番目の id に対してカーソルを当てることになっています。
     */
    public String getFirstFocusId() {
        return getId();
    }

    /**
     * このコントロールにフォーカスがセットされるかを返します。
     * エンターキーなどの遷移をする場合、最初の要素がフォーカスセットされるかを判断します。<br>
     */
    public boolean isFocusabled() {
        // getFirstFocusId returns getId, so this is true whenever the control has an id.
        if (getFirstFocusId() != null) {
            return true;
        }
        return false;
    }

    /**
     * createTag.
     */
    public String createTag(HttpServletRequest request) throws Exception {
        TabImpl tab = this;
        // The control id is both the table id and the postback source, and this tab supplies the
        // columns.
        return writeHtml( getId(), getId(), 0, 0, tab, request, new ListCellCellProperty());
    }

    /**
     * writeHtml.
     */
    public String writeHtml( String id, String eventId, int row, int col, 
                             Control control, HttpServletRequest request,
                             ListCellCellProperty cellProoerty) throws Exception {

        // Image paths are built through ResponseSupport for this request and control on each call.
        String TAB_ARROW               = ResponseSupport.makeImageFilePath( request, control, "/Tab_Arrow.gif");
        String TAB_BACKGROUND          = ResponseSupport.makeImageFilePath( request, control, "/Tab_BackGround.gif");
        String TAB_BACKGROUND_SELECTED = ResponseSupport.makeImageFilePath( request, control, "/Tab_BackGround_Selected.gif");
        String TAB_LEFT                = ResponseSupport.makeImageFilePath( request, control, "/Tab_Left.gif");
        String TAB_LEFT_SELECTED       = ResponseSupport.makeImageFilePath( request, control, "/Tab_Left_Selected.gif");
        String TAB_RIGHT               = ResponseSupport.makeImageFilePath( request, control, "/Tab_Right.gif");
        String TAB_RIGHT_SELECTED      = ResponseSupport.makeImageFilePath( request, control, "/Tab_Right_Selected.gif");

        StringBuffer out = new StringBuffer();
        TabImpl tab = (TabImpl)control;
        // getTabColumns reduces the selection to one column before anything is rendered.
        List tabColumn = tab.getTabColumns();

        out.append("<table id=").append(id).append(" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
        out.append("<tr>");
        
        // Each column gives a left cap, a label cell, an arrow cell only between columns, and a
        // right cap; three columns give three label cells and two arrow cells.
        ListIterator iterator = tabColumn.listIterator();
        while (iterator.hasNext()) {

            TabColumn tabCol = (TabColumn) iterator.next();

            boolean tabClickEvent = tabCol.getTabClickEvent();
            // The 1-based position is the postback argument that setActionEvent reads back as the
            // clicked index.
            int index = iterator.nextIndex();
            
            out.append("<td width=\"7\"><img width=\"7\" border=\"0\" src=\"");
            out.append(tabCol.getSelected() ? TAB_LEFT_SELECTED : TAB_LEFT);
            out.append("\"></td>" );

            out.append("<td nowrap background=\"");
            out.append(tabCol.getSelected() ? TAB_BACKGROUND_SELECTED : TAB_BACKGROUND);
            out.append("\">");
            out.append("<span nowrap style =\"");
            out.append(" white-space: nowrap; font-size: 16px; font-family: monospace; text-decoration: none; position: relative; top: 2p;");
            // Only columns with the click event on get the hand cursor and an onclick; the rest
            // render a plain label.
            if (tabClickEvent) {
                out.append(" cursor: hand;\"");
                out.append(" onclick=\"");
                
                // getAsync chooses the Ajax postback script or the normal one; both send
                // EVENT_CLICK with the same index.
                if (tab.getAsync()) {
                    // 非同期通信モードの場合はAjaxのPostBackを元にEventを実行します。
                    ResponseSupport.appendAjaxPostBackScript(id, EVENT_CLICK, new String[]{String.valueOf(index)}, out);
                }
                else {
                    ResponseSupport.appendPostBackScript(id, EVENT_CLICK, new String[]{String.valueOf(index)}, out);
                }
            }
            
            out.append("\" >");
        
            String message = "";
            
            // Text set on the column wins over its resource key; if both are empty per
            // Validator.isEmptyCheck the label stays "".
            if (!Validator.isEmptyCheck(tabCol.getText())) {
                message = tabCol.getText();
            }
            else if (!Validator.isEmptyCheck(tabCol.getResourceKey())) {
                message = DispResources.getText(tabCol.getResourceKey());
                // A null lookup result becomes "", which then renders as &nbsp; below.
                message = (message != null) ? message : "";
            }
            // An empty label becomes &nbsp; so the cell still renders; any other label is
            // HTML-encoded.
            if (Validator.isEmptyCheck(message)) {
                message = "&nbsp;";
            }
            else {
                message = HTMLUtils.encode(message);
            }
            
            out.append(message);
            out.append("</span></td>");
            
            // No arrow follows the last column, and the arrow's background follows the column on
            // its left.
            if (iterator.hasNext()) {
                out.append("<td width=\"26\" background=\"");
                out.append(tabCol.getSelected() ? TAB_BACKGROUND_SELECTED : TAB_BACKGROUND);
                out.append("\"");

                // The arrow cell and its image each carry their own onclick, posting the same
                // index as the label.
                if (tabClickEvent) {
                    out.append(" style=\"cursor: hand;\"");
                    out.append(" onclick=\"");
                    
                    if (tab.getAsync()) {
                        // 非同期通信モードの場合はAjaxのPostBackを元にEventを実行します。
                        ResponseSupport.appendAjaxPostBackScript(id, EVENT_CLICK, new String[]{String.valueOf(index)}, out);
                    }
                    else {
                        ResponseSupport.appendPostBackScript(id, EVENT_CLICK, new String[]{String.valueOf(index)}, out);
                    }
                    out.append(" \" ");
                }
                out.append("><img width=\"26\" border=\"0\" src=\"");
                out.append(TAB_ARROW);
                out.append("\"");

                if (tabClickEvent) {
                    out.append(" style = \"cursor: hand;\"");
                    out.append(" onclick=\"");
                    
                    if (tab.getAsync()) {
                        // 非同期通信モードの場合はAjaxのPostBackを元にEventを実行します。
                        ResponseSupport.appendAjaxPostBackScript(id, EVENT_CLICK, new String[]{String.valueOf(index)}, out);
                    }
                    else {
                        ResponseSupport.appendPostBackScript(id, EVENT_CLICK, new String[]{String.valueOf(index)}, out);
                    }
                    out.append(" \" ");
                }
                out.append("></td>");
            }
            // The right cap picks the selected or plain image the same way the left cap does.
            out.append("<td width=\"7\" ><img width=\"7\" border=\"0\" src=\"");
            out.append(tabCol.getSelected() ? TAB_RIGHT_SELECTED : TAB_RIGHT).append("\"></td>");
        }
        out.append("</tr>");
        out.append("</table>");
        return out.toString();
    }
}

/*
 * Renders and tracks a record pager: a strip with first, previous, next and last buttons around an
 * "index-end/max" counter. Its state is three numbers: the index of the first shown record
 * (counted from 1, as the checks treat it), the records per screen and the total. It also holds
 * visibility and a CSS class. Each setter of a number recomputes the beforePage and nextPage flags
 * from all three, and those flags decide which buttons are live, which images show and which IDs
 * take focus. State crosses requests through saveProperties and loadProperties, and createXML or
 * createTag turn it into HTML whose buttons post first, prev, next or last back for this control.
 */
package jp.co.meltenor.bluedog.ui.control;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import jp.co.meltenor.bluedog.exception.ValidateException;
import jp.co.meltenor.bluedog.util.Validator;
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.RequestParameters;
import jp.co.meltenor.bluedog.webapp.ViewState;
import jp.co.meltenor.bluedog.webapp.processor.ResponseSupport;
import jp.co.meltenor.bluedog.webapp.processor.XMLResponseCreator;

/**
 * ページャーコントロールです。
 */
public class PagerImpl extends Control implements FocusSupport, Pager
{
    /**
     * バージョン情報を取得します。
     *
     * @return バージョン情報
     */
    public static String getVersion()
    {
        return "$Revision: 1373 $,$Date: 2006-10-11 15:20:36 +0900 (Wed, 11 Oct 2006) $";
    }

    /**
     * コントロールをViewStateに保持する値のキー名 最大レコード数を保持
     */
    private static final String VSKEY_MAX = "max";

    /**
     * コントロールをViewStateに保持する値のキー名 一画面のレコード数を保持
     */
    private static final String VSKEY_PAGE = "page";

    /**
     * コントロールをViewStateに保持する値のキー名 現在閲覧中のページ番号を保持
     */
    private static final String VSKEY_NOWPAGE = "nowPage";
    
    /**
     * コントロールをViewStateに保持する値のキー名 一つ前のページが閲覧可能かの判断値を保持
     */
    private static final String VSKEY_BEFOREPAGE = "beforePage";
    
    /**
     * コントロールをViewStateに保持する値のキー名 一つ後のページが閲覧可能かの判断値を保持
     */
    private static final String VSKEY_NEXTPAGE = "nextPage";
    
    /**
     * コントロールをViewStateに保持する値のキー名 可視/不可視を評価するキー名
     */
    private static final String VSKEY_VISIBLE = "visible";
    
    /**
     * コントロールをViewStateに保持する値のキー名 一番若い表示データのインデックスを保持
     */
    private static final String VSKEY_INDEX ="index";    
    
    /**
     * コントロールをViewStateに保持する値のキー名 スタイルシートのクラス名を保持
     */
    private static final String VSKEY_CSS = "css";

    /**
     * 外部HTMLタグのID（コントロールのID＋サフィックス）
     */
    private static final String OUTER_TAG_ID_SUFFIX = "_DIV";

    /**
     * コントロールのイベントIDです。 今回表示させたい数のデータ先頭へ移動
     */
    public static final String EVENT_FIRST = "first";

    /**
     * コントロールのイベントIDです。 一つ前の表示ページへ移動
     */
    public static final String EVENT_PREV = "prev";

    /**
     * コントロールのイベントIDです。 一つ後の表示ページへ移動
     */
    public static final String EVENT_NEXT = "next";

    /**
     * コントロールのイベントIDです。 一番後のページへ移動
     */
    public static final String EVENT_LAST = "last";
    
    /**
     * 最大レコード数です。
     */
    private int max = 0;
    
    /**
     * 一画面のレコード数です。
     */
    private int page = 0;
    
    /**
     * コントロールのインデックス
     */
    private int index = 0;
    
    /**
     * コントロールのスタイルシートのクラス名です。
     */
    private String cssClass = null;
    
    /**
     * 一つ前のページが見えるかどうかを表します。
     */
    private boolean beforePage = true;
    /**
     * 一つ後のページが見えるかどうかを表します。
     */
    private boolean nextPage = true;

    /**
     * コントロールのVisibleのプロパティです。
     */
    private boolean visible = true;
    
    /**
     * {@inheritDoc}
     */
    public Object clone() throws CloneNotSupportedException
    {
        // 親クラスのメソッドを呼び出し、クローンを生成
        return super.clone();
    }

    /**
     * {@inheritDoc}
     */
    public void setActionEvent(ActionEvent actionEvent) throws Exception
    {
    }

    /**
     * {@inheritDoc}
     */
    public String[] getEnterOrderIds()
    {
        // Delegates with this control and its own ID, so the focus IDs match the anchor IDs
        // writeHtml writes, id + "__" + event name.
        return getEnterOrderIds(this, getId());
    }

    /**
     * フォーカス可能な部品のIDをEnter順に返します。
     * 
     * @param control Control
     * @param id String
     * @return フォーカス可能な部品のID、無い場合はnull
     */
    public String[] getEnterOrderIds(Control control, String id)
    {
        // The cast throws ClassCastException if a control of another type is passed.
        PagerImpl pager = (PagerImpl)control;
        List list = new ArrayList();
        String[] focusId = null;

        // A hidden pager yields null rather than an empty array.
        if (pager.getVisible())
        {
            // 一つ前のページが見えるかどうかでカーソル可能な部品を判断
            if(pager.isBeforePage())
            {
                // 先頭へのボタン部品のIDを追加
                list.add(id + "__" + EVENT_FIRST);
                
                // 一つ前の表示ページへのボタン部品のIDを追加
                list.add(id + "__" + EVENT_PREV);
            }

            // 一つ後のページが見えるかどうかでカーソル可能な部品を判断
            if(pager.isNextPage())
            {
                // 一つ後の表示ページへのボタン部品のIDを追加
                list.add(id + "__" + EVENT_NEXT);

                // 最後へのボタン部品のIDを追加
                list.add(id + "__" + EVENT_LAST);
            }
            
            // カーソル可能な部品が一つでもあった場合戻り値セット
            if (!list.isEmpty())
            {
                // The IDs are copied in the order first, prev, next, last, which is their
                // left-to-right order in the HTML. For example, on the last page with beforePage
                // true, only first and prev remain.
                focusId = new String[list.size()];
    
                int size = list.size();
                for (int i = 0; i < size; i++)
                {
                    focusId[i] = list.get(i).toString();
                }
            }
        }
        // Null when the pager is hidden or both flags are false, e.g. a single page where index is
        // 1 and index + page - 1 is not below max.
        return focusId;
    }

    /**
     * カーソル位置のID(先頭のID)を返します。
     * 
     * @return カーソル位置のID
     */
    public String getFirstFocusId()
    {
        // Rebuilds the whole enter order and takes its head. The first focus is therefore the
        // first-page button when going back is possible, otherwise the next button, otherwise
        // null.
        String[] focusId = getEnterOrderIds(this, getId());

        if (focusId == null || focusId.length <= 0)
        {
            return null;
        }
        else
        {
            return focusId[0];
        }
    }
    
    /**
     * 最大レコード数を設定します。
     * 
     * @param max 最大レコード数
     */
    public void setMax(int max)
    {
        // A negative total is dropped silently and leaves both the old value and the flags
        // unchanged; zero is accepted.
        if (max < 0)
            return;
        
        this.max = max;
        
        // 現在表示されるレコード群をセットする
        setPageInfo();
    }

    /**
     * {@inheritDoc}
     */
    public int getMax()
    {
        return this.max;
    }

    /**
     * 一画面のレコード数を設定します。
     * 
     * @param page 一画面のレコード数
     */
    public void setPage(int page)
    {
        // A size below 1 is ignored. Until a valid size is set, page stays 0, so nextPage reduces
        // to index - 1 < max.
        if(page < 1)
            return;
        
        this.page = page;

        // 現在表示されるレコード群をセットする
        setPageInfo();
    }

    /**
     * {@inheritDoc}
     */
    public int getPage()
    {
        return this.page;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isBeforePage()
    {
        return this.beforePage;
    }
    
    /**
     * {@inheritDoc}
     */
    public boolean isNextPage()
    {
        return this.nextPage;
    }

    /**
     * コントロールの表示/非表示を切り替えます。
     * 
     * @param visible 表示/非表示を指定します
     */
    public void setVisible(boolean visible)
    {
        // Visibility does not affect the page flags; it only changes the focus IDs and the hidden
        // style in writeHtml.
        this.visible = visible;
    }

    /**
     * コントロールの表示/非表示を取得します。
     * 
     * @return 表示/非表示を返します
     */
    public boolean getVisible()
    {
        return this.visible;
    }

    /**
     * {@inheritDoc}
     */
    public void setCssClass(String csstext)
    {
        this.cssClass = csstext;
    }

    /**
     * {@inheritDoc}
     */
    public String getCssClass()
    {
        return this.cssClass;
    }
    
    /**
     * ViewState を元にコントロールのプロパティを設定します。
     * 
     * @param viewState ViewState
     * @throws Exception 処理例外
     */
    public void loadProperties(ViewState viewState) throws Exception
    {
        // Each value is read under the same key saveProperties writes. max and page are assigned
        // directly, without recomputing, so they must be in place before setIndex runs below.
        this.max = viewState.getInt(VSKEY_MAX);
        this.page = viewState.getInt(VSKEY_PAGE);
        this.beforePage = viewState.getBoolean(VSKEY_BEFOREPAGE);
        this.nextPage = viewState.getBoolean(VSKEY_NEXTPAGE); 
        this.visible = viewState.getBoolean(VSKEY_VISIBLE);
        this.cssClass = viewState.getString(VSKEY_CSS);
        
        // setIndex recomputes beforePage and nextPage from the restored index, page and max, so
        // the flag values just read are replaced by derived ones.
        setIndex(viewState.getInt(VSKEY_INDEX));
        
        // 現在表示されるレコード群をセットする
        setPageInfo();
    }
    
    /**
     * コントロールのプロパティを ViewState に保存します。
     * 
     * @param viewState ViewState
     * @throws Exception 処理例外
     */
    public void saveProperties(ViewState viewState) throws Exception
    {
        // Every field is written, including the derived flags, under the keys loadProperties reads
        // back; cssClass may still be null here.
        viewState.setInt(VSKEY_MAX, this.max);
        viewState.setInt(VSKEY_PAGE, this.page);
        viewState.setInt(VSKEY_INDEX, this.index);
        viewState.setBoolean(VSKEY_BEFOREPAGE, this.beforePage);
        viewState.setBoolean(VSKEY_NEXTPAGE, this.nextPage);
        viewState.setBoolean(VSKEY_VISIBLE, this.visible);
        viewState.setString(VSKEY_CSS, this.cssClass);
    }
    
    /**
     * {@inheritDoc}
     */
    public void loadProperties(RequestParameters requestParameters) throws Exception
    {
    }
    
    /**
     * ValidationによるValiidateチェックを実行します。
     * 
     * @throws ValidateException チェック失敗時の例外
     */
    public void validate() throws ValidateException
    {
    }

    /**
     * 一番若い表示データのインデックスを設定します。 
     * 
     * @param index 一番若い表示データのインデックス
     */
    public void setIndex(int index)
    {
        
        // No range check is made on the index. setPageInfo then sets beforePage to index > 1 and
        // nextPage to index + page - 1 < max. With page 10 and max 25, index 1 gives 10 < 25, so
        // only next and last are live. Index 21 gives 30 < 25, false, so only first and prev are
        // live.
        this.index = index;
        
        // 現在表示されるレコード群をセットする
        setPageInfo();
    }

    /**
     * {@inheritDoc}
     */
    public int getIndex()
    {
        return this.index;
    }

    /**
     * 現在のインデックスに合うコントロールの初期化状態にセットします。
     */
    private void setPageInfo()
    {
        
        // 一つ前のページタブへ遷移可能か
        this.beforePage = 1 < this.index;
        
        // 一つ後のページタブへ遷移可能か
        this.nextPage = (this.index + this.page - 1) < this.max;
    }
    
    /**
     * {@inheritDoc}
     */
    public String createXML(HttpServletRequest request) throws Exception
    {
        // The wrapper targets id + "_DIV", the same ID writeHtml gives the outer div, so the
        // response carries the whole pager as that element's outer HTML.
        XMLResponseCreator xml = new XMLResponseCreator(getId() + OUTER_TAG_ID_SUFFIX);
        xml.setTag(XMLResponseCreator.OUTER_HTML, createTag(request));
        String result = xml.createTag();
        
        return result;
    }
    
    /**
     * {@inheritDoc}
     */
    public String createTag(HttpServletRequest request) throws Exception
    {
        // Renders with this control's own ID and state.
        String result = writeHtml(getId(), this, request);
        return result;
    }
    
    /**
     * HTMLを生成します。
     * 
     * @param id String
     * @param control Control
     * @param request HttpServletRequest
     * @return HTMLを返します。
     */
    public String writeHtml(String id, Control control, HttpServletRequest request)
    {
        // Paths for the enabled (rglr) and disabled (off) image of each button; below, beforePage
        // or nextPage picks which one each button shows.
        String first_On = ResponseSupport.makeImageFilePath(request, control, "/tbtn_ff_rglr.gif");
        ResponseSupport.makeImageFilePath(request, control, "/tbtn_ff_mo.gif");
        ResponseSupport.makeImageFilePath(request, control, "/tbtn_ff_oc.gif");
        String first_Off = ResponseSupport.makeImageFilePath(request, control, "/tbtn_ff_off.gif");
        String last_On = ResponseSupport.makeImageFilePath(request, control, "/tbtn_last_rglr.gif");
        ResponseSupport.makeImageFilePath(request, control, "/tbtn_last_mo.gif");
        ResponseSupport.makeImageFilePath(request, control, "/tbtn_last_oc.gif");
        String last_Off = ResponseSupport.makeImageFilePath(request, control, "/tbtn_last_off.gif");
        String next_On = ResponseSupport.makeImageFilePath(request, control, "/tbtn_nxt_rglr.gif");
        ResponseSupport.makeImageFilePath(request, control, "/tbtn_nxt_mo.gif");
        ResponseSupport.makeImageFilePath(request, control, "/tbtn_nxt_oc.gif");
        String next_Off = ResponseSupport.makeImageFilePath(request, control, "/tbtn_nxt_off.gif");
        String prev_On = ResponseSupport.makeImageFilePath(request, control, "/tbtn_prev_rglr.gif");
        ResponseSupport.makeImageFilePath(request, control, "/tbtn_prev_mo.gif");
        ResponseSupport.makeImageFilePath(request, control, "/tbtn_prev_oc.gif");
        String prev_Off = ResponseSupport.makeImageFilePath(request, control, "/tbtn_prev_off.gif");
        // The spacer image fills every border cell and the 2px strips above and below the button
        // row.
        String space = ResponseSupport.makeImageFilePath(request, control, "/Spacer.gif");
        
        // The context path is passed into each change_PageBtn call written in the event
        // attributes.
        String contextPath = request.getContextPath();
        
        StringBuffer out = new StringBuffer();
        
        // IDs in the output come from the id argument, while flags, index, max and CSS class are
        // read from this cast control.
        PagerImpl pager = (PagerImpl) control;
        out.append("<div");
        out.append(" id=\"" + id + OUTER_TAG_ID_SUFFIX + "\"");
       // The class attribute is written only when Validator.isEmptyCheck reports the CSS class as
       // not empty.
       if (!Validator.isEmptyCheck(pager.getCssClass()))
        {            
            out.append(" class='");
            out.append(pager.getCssClass());
            out.append("'");
        }
        out.append(">");

		out.append("<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\"");
        out.append(" id=\"" + id + "\"");
        // A hidden pager is still written in full. CSS visibility:hidden keeps the space it takes
        // in the layout, and its buttons keep their handlers.
        if(!pager.getVisible()) {
            out.append(" style=\"visibility:hidden\"");
        }
        out.append(" ><tr>");

		    // colspan 14 matches the button row: eight border cells from writeBorder and six
		    // content cells (four buttons, the cell opened before the counter, and the counter).
		    out.append("<td colspan=\"14\" bgcolor=\"#413a8a\">");
            out.append("<img width=\"2\" height=\"2\" border=\"0\" src=\"");
            out.append(space);
            out.append("\"></td>");
        out.append("</tr>");
        out.append("<tr height=\"22\">");
	
          	writeBorder(out, space, "#413a8a");
		    
        	// The image ID id + "$ff" is what the scripts receive. The anchor ID id + "__first" is
        	// what getEnterOrderIds returns for focus.
        	String first = id + "$ff";
        	out.append("<td bgcolor=\"#413a8a\">");
        	out.append("<a href='#");
        	out.append("__DUMMY_TARGET");
        	out.append("' border='0' id ='");
        	out.append(id);
        	out.append("__");
        	out.append(EVENT_FIRST);
        	out.append("' style='cursor:default;' ");
        	// Handlers are attached only while an earlier page exists. Otherwise the button is a
        	// plain link to #__DUMMY_TARGET showing the off image.
        	if(pager.isBeforePage())
        	{
        	    makeSeverEvent(out, EVENT_FIRST, "ff", first, contextPath);
        	    makeClientEvent(out, "ff", first, contextPath);
        	}
        	out.append(">");
        	out.append("<img id ='");
        	out.append(first);
        	out.append("' width=\"35\" height=\"22\" border=\"0\" src=\"");
        	out.append(pager.isBeforePage() ? first_On : first_Off);
        	out.append("\" ");
        	out.append(">");            	
        	out.append("</a>");
        	out.append("</td>");

       	
       	writeBorder(out, space, "#413a8a");
		    
        	String prev = id + "$prev";
        	out.append("<td bgcolor=\"#413a8a\">");
        	out.append("<a href='#");
        	out.append("__DUMMY_TARGET");
        	out.append("' border='0' id ='");
        	out.append(id);
        	out.append("__");
        	out.append(EVENT_PREV);
        	out.append("' style='cursor:default;' ");
        	// Prev shares the beforePage test with first, so the two are live or disabled
        	// together.
        	if(pager.isBeforePage())
        	{
        	    makeSeverEvent(out, EVENT_PREV, "prev", prev, contextPath);
        	    makeClientEvent(out, "prev", prev, contextPath);
        	}
        	out.append(">");
        	out.append("<img id =");
        	out.append(prev);
        	out.append(" width=\"35\" height=\"22\" border=\"0\" src=\"");
        	out.append(pager.isBeforePage() ? prev_On: prev_Off).append("\" ");
        	out.append(">");
        	
        	out.append("</a>");
        	out.append("</td>");
        
       	
       	writeBorder(out, space, "#413a8a");
		    
        out.append("<td><span>");
            
            int nowIndex = pager.getIndex();
            int max = pager.getMax();


            writeBorder(out, space, "#ffffff");
        
        // The counter cell gets 30 pixels per digit of max plus 6; e.g. max 250 gives 3 * 30 + 6 =
        // 96.
        int width = Integer.toString(max).length() * 3 * 10 + 6;
            out.append("<td bgcolor=\"#ffffff\" width=\"").append(width).append("\" align=center >");           
            out.append("<span ");
            out.append("style = \"white-space: nowrap; background-color : #ffffff; color : black; font-size : 16px; font-family : sans-serif, FixedSys; text-decoration : none; position : relative; top : 2px ;\"");
            out.append(" >");
            out.append(nowIndex);
            out.append("-");
            // The range end is index + page - 1 while more records follow, otherwise max. With
            // page 10 and max 25, the last page shows 21-25/25, not 21-30/25.
            out.append(pager.isNextPage() ? nowIndex + pager.getPage() - 1 : max );
            out.append("/");
            out.append(max);
            out.append("</span></td>");
            
        
       	writeBorder(out, space, "#ffffff");
    
        	writeBorder(out, space, "#413a8a");

		    String next = id + "$next";
        	out.append("<td width=\"35\" bgcolor=\"#413a8a\">");
        	out.append("<a href='#");
        	out.append("__DUMMY_TARGET");
        	out.append("' border='0' id ='");
        	out.append(id);
        	out.append("__");
        	out.append(EVENT_NEXT);
        	out.append("' style='cursor:default;' ");
        	// Next and last share the nextPage test, so both are disabled once index + page - 1
        	// reaches max.
        	if(pager.isNextPage())
        	{
            	makeSeverEvent(out, EVENT_NEXT, "nxt", next, contextPath);
            	makeClientEvent(out, "nxt", next, contextPath);
        	}
        	out.append(">");
        	out.append("<img id =");
        	out.append(next);
        	out.append(" width=\"35\" height=\"22\" border=\"0\" src=\"");
        	out.append(pager.isNextPage() ? next_On: next_Off).append("\" ");
        	out.append("></a></td>");        	        	       	

       	
       	writeBorder(out, space, "#413a8a");

		    String last = id + "$last";
        	out.append("<td width=\"35\" bgcolor=\"#413a8a\">");
        	out.append("<a href='#");
        	out.append("__DUMMY_TARGET");
        	out.append("' border='0' id ='");
        	out.append(id);
        	out.append("__");
        	out.append(EVENT_LAST);
        	out.append("' style='cursor:default;' ");
        	if(pager.isNextPage())
        	{
        	    makeSeverEvent(out, EVENT_LAST, "last", last, contextPath);
        	    makeClientEvent(out, "last", last, contextPath);
        	}
        	out.append(">");
        	out.append("<img id =");
        	out.append(last);
        	out.append(" width=\"35\" height=\"22\" border=\"0\" src=\"");
        	out.append(pager.isNextPage() ? last_On : last_Off);
        	out.append("\" ");
        	out.append(">");
        	out.append("</a>");
        	out.append("</td>");

       	
       	writeBorder(out, space, "#413a8a");

        // Closes the button row with a second 2px strip spanning the same 14 columns.
        out.append("</tr><tr>");
        out.append("<td colspan=\"14\" bgcolor=\"#413a8a\">");
        out.append("<img width=\"2\" height=\"2\" border=\"0\" src=\"");
        out.append(space);
        out.append("\"></td>");
        out.append("</tr>");
		out.append("</table>");        
        out.append("</div>");
       
        return out.toString();
    }
    
    /**
     * ボーダーを指定して書き出す。
     * 
     * @param out StringBuffer
     * @param img String
     * @param color String
     */
    private void writeBorder(StringBuffer out, String img, String color)
    {
        // Each border is one cell holding a 2-by-1 spacer image in the given colour, 22px high to
        // match the button row.
        out.append("<td height=\"22\" bgcolor=\"");
        out.append(color).append("\">");
        out.append("<img width=\"2\" height=\"1\" border=\"0\" src=\"");
        out.append(img);
        out.append("\">");
        out.append("</td>");                
    }
    
    /**
     * サーバーのイベントを書き出す。
     * 
     * @param out StringBuffer
     * @param event String
     * @param type String
     * @param imgId String
     * @param contextPath String
     */
    private void makeSeverEvent(StringBuffer out, String event,String type, String imgId,String contextPath)
    {
        
        // Maps the space key (code 32) to the click handler. It first calls clearKeyCode and
        // cancels the event's bubbling and default action, then onclick() runs the same path as a
        // mouse click.
        out.append("onkeydown=\"");
    	out.append("if( event.keyCode == 32 ){ clearKeyCode(); event.cancelBubble=true; event.returnValue=false; onclick(); }\" ");
        // On click the change_PageBtn call runs first, then the postback script for this event.
        // The postback is an Ajax request when getAsync() is true and a full postback otherwise.
        // This attribute is opened here and closed by the final quote.
        out.append("onclick = \"");
        out.append("change_PageBtn('click', '");
        out.append(imgId);
        out.append("', '");
        out.append(type);
        out.append("', '");
        out.append(contextPath);
        out.append("');");
        if (getAsync())
        {
            ResponseSupport.appendAjaxPostBackScript(getId(), event, null, out);
        }
        else
        {
            ResponseSupport.appendPostBackScript(getId(), event, null, out);
        }
        out.append("\"");
    }
    
    /**
     * クライアントのイベントを書き出す。
     * 
     * @param out StringBuffer
     * @param type String
     * @param imgId String
     * @param contextPath String
     */
    private void makeClientEvent(StringBuffer out, String type, String imgId, String contextPath)
    {
        // Adds four mouse handlers that pass the states over, down, out and up, with the image ID,
        // button type and context path, to change_PageBtn. The types writeHtml passes (ff, prev,
        // nxt, last) equal the middle parts of the image file names.
        out.append("onMouseOver=\"change_PageBtn('over','");
        out.append(imgId);
        out.append("', '");
        out.append(type);
        out.append("', '");
        out.append(contextPath);
        out.append("');\"");
        out.append("onMouseDown=\"change_PageBtn('down','");
        out.append(imgId);
        out.append("', '");
        out.append(type);
        out.append("', '");
        out.append(contextPath);
        out.append("');\"");
        out.append("onMouseOut=\"change_PageBtn('out', '");
        out.append(imgId);
        out.append("', '");
        out.append(type);
        out.append("', '");
        out.append(contextPath);
        out.append("');\"");
        out.append("onMouseUp=\"change_PageBtn('up', '");
        out.append(imgId);
        out.append("', '");
        out.append(type);
        out.append("', '");
        out.append(contextPath);
        out.append("');\"");
    }
}

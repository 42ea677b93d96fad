package jp.co.meltenor.bluedog.ui.taglib;

import javax.servlet.http.HttpServletRequest;

import jp.co.meltenor.bluedog.ui.control.Control;
import jp.co.meltenor.bluedog.ui.control.ListCellImpl;
import jp.co.meltenor.bluedog.util.ResponseUtils;
import jp.co.meltenor.bluedog.util.Validator;

/**
 * コントロールのListCellに対応するタグです。
 * @see jp.co.meltenor.bluedog.ui.control.ListCellImpl
 * @version $Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
 */
public class ListCellTag extends TagHandler
implements FocusTagSupport
{
    // Class fields------------------------------------------------------
    // none

    // Class variables---------------------------------------------------
    // none

    // Class method------------------------------------------------------
    // none

    // Constructor-------------------------------------------------------
    // none

    // Public methods----------------------------------------------------

    /**
     * CVSバージョンをリターンします。
     * 
     * @return CVSバージョン
     */
    public static String getVersion()
    {
        return ("$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $");
    }

    // Protected methods-------------------------------------------------
    /*
     * (非 Javadoc)
     * 
     * @see jp.co.meltenor.bluedog.ui.taglib.TagHandler#doStartControlTag()
     */
    protected int doStartControlTag() throws Exception
    {
        // 表示するコントロールを取得します。
        ListCellImpl listcell = (ListCellImpl)control;

        // The same request object is used for createTag and for the attribute read below.
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();

        // 内容を出力します
        ResponseUtils.print(listcell.createTag(request), pageContext);
        // The attribute is read only after createTag has run, so any script createTag left in it
        // is picked up here.
        String script = (String)request.getAttribute(ListCellImpl.LISTCELL_EXPANDTAG_SCRIPT);
        if(!Validator.isEmptyCheck(script))
        {
            // The script is queued as a priority onload script, not a plain onload one.
            addPriorityOnloadScript(script);
            // The attribute is reset to empty once used, so a later list cell in the same request
            // does not queue the same script again.
            request.setAttribute(ListCellImpl.LISTCELL_EXPANDTAG_SCRIPT, "");
        }
        
        // The body is skipped; all of the cell's content comes from createTag.
        return (SKIP_BODY);
    }

    /**
     * 使用順序IDを取得します。
     * 
     * @return String[] 使用順序IDを格納したString配列
     */
    public String[] getEnterOrderIds()
    {
        // Delegates with this tag's own control and id.
        return getEnterOrderIds(control, id);
    }

    /**
     * ListCellに含まれるControlに対し使用順序IDを取得します。
     * 
     * @param control ListCell内に含まれるControl
     * @param id ListCellに設定されたID
     * 
     * @return String[] 使用順序IDを格納したString配列
     */
    public String[] getEnterOrderIds(Control control, String id)
    {
        // The passed control is cast, not the field, so a caller gets the ids of the control it
        // hands in.
        ListCellImpl listcell = (ListCellImpl)control;

        return listcell.getEnterOrderIds();
    }

    /**
     * 第一フォーカスIDを取得します。<BR>
     * コントロールがフォーカスを持つ可能性がない場合は、nullを返します。<BR>
     * 
     * @return 第一フォーカスIDを持つID
     */
    public String getFirstFocusId()
    {
        ListCellImpl listcell = (ListCellImpl)control;

        return listcell.getFirstFocusId();
    }
}
// end of class

/*
 * Builds and streams the XML reply to an XMLHttpRequest as a responsexml document. The reply holds
 * one fragment per page control, then a page element with the encoded view state, onload scripts,
 * dialog, focus and timer settings. forward reads most inputs from request attributes set earlier
 * and from the page's configuration entry, found by the request path. Output goes out in separate
 * chunks through outputResponse, which also logs each chunk. The opening tag is therefore sent
 * before any control is rendered, and the closing tags go out last.
 */
package jp.co.meltenor.bluedog.webapp.processor;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import jp.co.meltenor.bluedog.logging.Logger;
import jp.co.meltenor.bluedog.ui.control.Control;
import jp.co.meltenor.bluedog.ui.control.FocusSupport;
import jp.co.meltenor.bluedog.ui.control.Page;
import jp.co.meltenor.bluedog.util.Converter;
import jp.co.meltenor.bluedog.util.DispResources;
import jp.co.meltenor.bluedog.util.Validator;
import jp.co.meltenor.bluedog.webapp.Constants;
import jp.co.meltenor.bluedog.webapp.PageConfig;
import jp.co.meltenor.bluedog.webapp.PageParameters;
import jp.co.meltenor.bluedog.webapp.ViewStateMap;

/**
 * XMLResponseProcessorクラス
 * XMLHTTPRequest用のレスポンス処理クラスです。
 */
public class XMLResponseProcessor extends ResponseProcessor
{
    /**
     * ＸＭＬの出力を行います。
     * フレームワーク内で使用します。
     * @param page Pageインスタンス
     * @throws Exception 例外
     */
    public void forward(Page page) throws Exception
    {
        // The content type with its UTF-8 charset is set before getWriter so that the writer
        // encodes with that charset.
        httpResponse.setContentType("text/xml;charset=UTF-8");
        PrintWriter out = httpResponse.getWriter();
        StringBuffer res = new StringBuffer();
        res.append("<responsexml>");
        res.append("\n");

        // EnterOrderIdsがTreeMapになっている
        Map enterOderTemp = new TreeMap();
        
        PageConfig pageConfig = PageConfig.getInstance();
        String requestPath = (String)httpRequest.getAttribute("jp.co.meltenor.bluedog.REQUEST_PATH");
        PageParameters pageParamers = pageConfig.findPageParameters(requestPath);
        // This check runs before anything is written, so an unknown request path fails without
        // sending partial XML.
        if (pageParamers == null)
        {
            throw new IllegalStateException("[" + requestPath + "] doesn't exist at Page.xml.");
        }
        // Maps a control id to its enter-key order number and is consulted for every control in
        // the loop below.
        Map enterkeyOrdersReverse = pageParamers.getEnterkeyOrdersReverse();

        // Sends the root opening tag as its own chunk ahead of the control fragments.
        outputResponse(out, res);

        //XMLレスポンス作成
        // ControlからXMLタグ作成
        for (Iterator iterator = page.getControls().iterator(); iterator.hasNext();)
        {
            Control control = (Control) iterator.next();
            res = new StringBuffer();
            res.append(control.createXML(httpRequest));
            res.append("\n");

            // Only controls listed in the enter-key order map contribute focus orders, and a
            // control returning null from getEnterOrderIds is skipped.
            if (enterkeyOrdersReverse.containsKey(control.getId()))
            {
                String[] oders = control.getEnterOrderIds();
                if (oders != null)
                {
                    // The order number is parsed into an Integer, so the TreeMap sorts
                    // numerically: orders "10" and "2" come out as 2 then 10. If two controls
                    // share a number, the later control replaces the earlier one.
                    enterOderTemp.put(new Integer(enterkeyOrdersReverse.get(control.getId()).toString()), oders);
                }
            }
            
            // Each control's fragment is written and logged as its own chunk.
            outputResponse(out, res);
        }

        //同時に定期通信するかの設定
        res = new StringBuffer();
        // The hidden input carrying the page's regular-transmission flag is wrapped as outer HTML
        // for the element __REGULARTANSMISSION and placed before the page element.
        StringBuffer rt = new StringBuffer();
        rt.append("<input type='hidden' name='");
        rt.append("__REGULARTANSMISSION");
        rt.append("' value='");
        rt.append(page.getRegularTransmission());
        rt.append("'>");
        XMLResponseCreator creator = new XMLResponseCreator("__REGULARTANSMISSION");
        creator.setTag(XMLResponseCreator.OUTER_HTML, rt.toString());
        res.append(creator.createTag());

        res.append("<page>");
        res.append("\n");
        // The view state map must already be stored in the request, and its encoded form is
        // appended inside viewStateMap unchanged.
        ViewStateMap viewStateMap = (ViewStateMap) httpRequest.getAttribute(Constants.KEY_VIEW_STATE);
        res.append("<viewStateMap id='");
        res.append("__VIEWSTATE");
        res.append("'>");
        // ViewStateをエンコードして返送
        res.append(viewStateMap.encode());
        res.append("</viewStateMap>");
        res.append("\n");

        // Both flags stay false unless the matching request attribute is present.
        Boolean movetoFlg = new Boolean(false);
        Boolean resizeFlg = new Boolean(false);
        if (httpRequest.getAttribute("jp.co.meltenor.bluedog.KEY_PAGE_IS_MOVETO") != null)
        {
            movetoFlg = ((Boolean) httpRequest.getAttribute("jp.co.meltenor.bluedog.KEY_PAGE_IS_MOVETO")).booleanValue();
        }
        if (httpRequest.getAttribute("jp.co.meltenor.bluedog.KEY_RESIZE_FLAG") != null)
        {
            resizeFlg = ((Boolean) httpRequest.getAttribute("jp.co.meltenor.bluedog.KEY_RESIZE_FLAG")).booleanValue();
        }
        // Width and height fall back to "-1" when no resize size was stored.
        String pageWidth = Converter.nullToStr(httpRequest.getAttribute("jp.co.meltenor.bluedog.KEY_PAGE_RESIZE_WIDTH"), "-1");
        String pageHeight = Converter.nullToStr(httpRequest.getAttribute("jp.co.meltenor.bluedog.KEY_PAGE_RESIZE_HEIGHT"), "-1");
        // The resizeTo element is emitted when either a resize or a move was requested, and its
        // moveTo attribute tells the two cases apart.
        if (resizeFlg || movetoFlg)
        {
            res.append("<resizeTo width=\"");
            res.append(pageWidth);
            res.append("\" height=\"");
            res.append(pageHeight);
            res.append("\" moveTo=\"");
            res.append(movetoFlg.booleanValue());
            res.append("\" />");
            res.append("\n");
        }

        //onloadスクリプトの実行
        String scripts = (String) httpRequest.getAttribute("jp.co.meltenor.bluedog.ONLOAD_SCRIPTS");
        // A missing script string is treated as empty, so the separator loop below emits nothing.
        if (scripts == null)
        {
            scripts = "";
        }
        res.append("<onloadscripts>");
        res.append("\n");
        
        // Priority scripts are written first, ahead of the individual onload scripts and the
        // separated scripts, so the client receives them in that order.
        List PriorityScriptList = (List)httpRequest.getAttribute("jp.co.meltenor.bluedog.PRIORITY_ONLOAD_SCRIPTS");
        if(PriorityScriptList != null)
        {
            Iterator iterator = PriorityScriptList.iterator();
            while (iterator.hasNext())
            {
                String script = iterator.next().toString();
                // Entries for which isEmptyCheck is true are skipped, so no empty onloadscript
                // elements are produced.
                if (!Validator.isEmptyCheck(script))
                {
                    res.append("<onloadscript>");
                    // setAutoComplete()の場合のみエンコードせずそのまま出力
                    if(script.indexOf("setAutoComplete") > -1)
                    {
                        // Scripts containing setAutoComplete are appended raw, while every other
                        // script goes through encode4JavaScript.
                        res.append(script);
                    }
                    else
                    {
                        res.append(XMLResponseCreator.encode4JavaScript(script));
                    }
                    res.append("</onloadscript>");
                    res.append("\n");
                }
            }
        }
        
        // 個別onloadのスクリプトから出力
        List scriptList = (List)httpRequest.getAttribute(Constants.KEY_ONLOAD_SCRIPT);
        if(scriptList != null)
        {
            Iterator iterator = scriptList.iterator();
            while (iterator.hasNext())
            {
                String script = iterator.next().toString();
                if (!Validator.isEmptyCheck(script))
                {
                    res.append("<onloadscript>");
                    res.append(XMLResponseCreator.encode4JavaScript(script));
                    res.append("</onloadscript>");
                    res.append("\n");
                }
            }
        }
        
        // Only text that ends with this separator is emitted. "a();<<$sep$>>b();" yields just
        // a();, so each script in the string needs a trailing separator.
        String separator = "<<$sep$>>";

        StringBuffer sc = new StringBuffer(scripts);
        int cnt;
        
        while((cnt = sc.indexOf(separator)) >= 0) {

            // 区切り文字までの文字列を取得し、区切り文字ごと取り除く
            String target = sc.substring(0,cnt);

            // Removing the prefix together with the separator makes the next indexOf find the
            // following segment.
            sc = sc.delete(0, cnt + separator.length());

            // 空文字は書き込みしない
            if(!Validator.isEmptyCheck(target)) {
                res.append("<onloadscript>");
                res.append(XMLResponseCreator.encode4JavaScript(target));
                res.append("</onloadscript>");
                res.append("\n");
            }
        }

        res.append("</onloadscripts>");
        res.append("\n");

        
        //確認メッセージダイアログ表示処理
        String confirm = (String) httpRequest.getAttribute("jp.co.meltenor.bluedog.CONFIRM");
        Boolean flg = (Boolean) httpRequest.getAttribute("jp.co.meltenor.bluedog.CONFIRM_FLG");
        Boolean async = (Boolean) httpRequest.getAttribute("jp.co.meltenor.bluedog.CONFIRM_ASYNC");
        String alert = (String) httpRequest.getAttribute("jp.co.meltenor.bluedog.ALERT");
        // A confirm message takes precedence, so an alert is written only when no confirm is set.
        // With a confirm, the flag and async attributes must also be present, because they are
        // unboxed without a null check.
        if (confirm != null)
        {
            // forward前にresource文字列に変換処理。
            confirm = DispResources.getText(confirm);
            // The message has already been resolved through DispResources and is escaped with
            // encode4Message, since it goes into an attribute.
            res.append("<dispConfirm msg=\"");
            // XMLエスケープ処理
            res.append(XMLResponseCreator.encode4Message(confirm));
            res.append("\" flag=\"");
            res.append(flg.booleanValue());
            res.append("\" async=\"");
            res.append(async.booleanValue());
            res.append("\" />\n");
        }
        else if (alert != null)
        {
            // forward前にresource文字列に変換処理。
            alert = DispResources.getText(alert);
            res.append("<onloadAlert msg=\"");
            // XMLエスケープ処理
            res.append(XMLResponseCreator.encode4Message(alert));
            res.append("\" />");
            res.append("\n");
        }

        // EnterOrderのIDをカンマ区切りで連結して設定
        if(!enterOderTemp.isEmpty()) {
            StringBuffer ent = new StringBuffer();
            for (Iterator iterator = enterOderTemp.keySet().iterator(); iterator.hasNext();)
            {
                String[] orders = (String[]) enterOderTemp.get((Integer) iterator.next());
                int length = orders.length;
                for (int i = 0; i < length; i++) {
                    ent.append(orders[i]);
                    ent.append(",");
                }
            }

            res.append("<enterKeyFocus value=\"");
            // When every stored array is empty nothing was appended, so the value attribute is
            // written empty.
            if (ent.length() > 0)
            {
                res.append(ent.substring(0, ent.length() - 1));
            }
            else
            {
                res.append("");
            }
            res.append("\"/>");
            res.append("\n");
        }

        // JavaScriptのフォーカス
        FocusSupport firstControlId = (FocusSupport) httpRequest.getAttribute(Constants.KEY_FOCUS_TAG_SUPPORT);
        String errId = (String)httpRequest.getAttribute("jp.co.meltenor.bluedog.ERRID");
        String id = null;
        // An error control id wins over the first focus id of the focus-support control. That
        // attribute is cast to Control, so it must be a Control as well.
        if (!Validator.isEmptyCheck(errId))
        {
            id = errId;
        } 
        else if (firstControlId != null)
        {
            Control controlClass = (Control) firstControlId;
            id = controlClass.getFirstFocusId();
        }
        
        // No focus element is written when neither source yields a non-empty id.
        if (!Validator.isEmptyCheck(id))
        {
            res.append("<focus id=\"");
            res.append(id);
            res.append("\"/>");
            res.append("\n");
        }
        
        // 個別ballon表示
        String ballon = (String)httpRequest.getAttribute("jp.co.meltenor.bluedog.ONLOAD_BALLON");
        // The balloon text is encoded like the onload scripts before it is placed in its element.
        if(!Validator.isEmptyCheck(ballon))
        {
            res.append("<ballonmessage>");
            res.append(XMLResponseCreator.encode4JavaScript(ballon));
            res.append("</ballonmessage>");
            res.append("\n");
        }
        
        // 定期通信
        int timer = Converter.nullToInt(pageParamers.getTimer(), 0);
        if (timer > 0 && page.getRegularTransmission())
        {
            res.append("<regulartransmission time='");
            res.append(timer);
            res.append("'/>");
            res.append("\n");
        }
        
        res.append("</page>");
        res.append("\n");
        res.append("</responsexml>");

        // The final chunk holds the whole page element and closes the root.
        outputResponse(out, res);

        res = new StringBuffer();
    }

    /**
     * Writes the chunk without flushing and logs the same text at debug level.
     */
    private void outputResponse(PrintWriter out, StringBuffer response)
    {
        out.write(response.toString());
        Logger.debug(response.toString());
    }
}

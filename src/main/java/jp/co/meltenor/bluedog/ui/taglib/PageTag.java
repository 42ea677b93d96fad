/*
 * Renders a page frame as a JSP tag. doStartTag writes the opening body and form tags, the
 * container renders the tag body, and doEndTag writes hidden state inputs, one block of generated
 * JavaScript and the closing tags. Data comes from request and pageContext attributes and from
 * ApplicationParameters. The pageContext values, such as Enter orders, labels, function keys and
 * onload scripts, are read only in doEndTag, after the body has run. The script provides postback
 * through hidden event fields with a double-send guard, Enter and Ctrl+arrow focus movement,
 * function keys, dialog and progress windows, and an overlay during load.
 */
package jp.co.meltenor.bluedog.ui.taglib;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import jp.co.meltenor.bluedog.ui.control.Control;
import jp.co.meltenor.bluedog.ui.control.FileBrowsImpl;
import jp.co.meltenor.bluedog.ui.control.FocusSupport;
import jp.co.meltenor.bluedog.ui.control.Page;
import jp.co.meltenor.bluedog.util.Converter;
import jp.co.meltenor.bluedog.util.DispResources;
import jp.co.meltenor.bluedog.util.HTMLUtils;
import jp.co.meltenor.bluedog.util.StringUtils;
import jp.co.meltenor.bluedog.util.Validator;
import jp.co.meltenor.bluedog.webapp.ActionForward;
import jp.co.meltenor.bluedog.webapp.ApplicationParameters;
import jp.co.meltenor.bluedog.webapp.ForwardParameters;
import jp.co.meltenor.bluedog.webapp.PageConfig;
import jp.co.meltenor.bluedog.webapp.PageParameters;
import jp.co.meltenor.bluedog.webapp.ProgressWindowForward;
import jp.co.meltenor.bluedog.webapp.ViewStateMap;

/**
 * <aftOdoc>
 * Pageオブジェクトの情報を元にBodyタグ、Formタグを出力するタグクラスです。<br>
 * 本タグクラスを使用すると、他の Blue Dog タグが正常動作します。<br>
 * 本タグクラス以外のタグが実行される前に実行される必要があります。<br>
 * <br>
 * </aftOdoc>
 * aft.tag start
 * <xmp>
 * <bluedog:page/>
 * <xmp>
 * aft.tag end
 * aft.ja start
 * <table border="1">
 * <tr bgcolor="#EEEEEE"><th>属性名</th><th>説明</th></tr>
 * </table>
 * aft.ja end
 */
public class PageTag extends TagSupport
{
    /** 「page」としう文字列です */
    private final String PAGE = "page";
    /** 「load」としう文字列です */
    private final String LOAD = "load";
    /** 「DIALOG_TOPMOST」としう文字列です */
    private final String DIALOG_TOPMOST = "DIALOG_TOPMOST";
    /** 「RIGHTCLICK_POPUPMENU」としう文字列です */
    private final String RIGHTCLICK_POPUPMENU = "RIGHTCLICK_POPUPMENU";
    /** 「FILE_UPLOAD_CLIENT_ERRKEY」としう文字列です */
    private final String CLIENT_ERRKEY_FILE_UPLOAD = "FILE_UPLOAD_CLIENT_ERRKEY";
    /** 「ファイルアップロードの引渡に対するフォーマットが不正です。」としう文字列です */
    private final String CLIENT_ERRMSG_FILE_UPLOAD = "The format of the file passing is illegal. ";
    /** 「PROGRESS_URLとしう文字列です */
    private final String PROGRESS_URL = "PROGRESS_URL";
    /** 「PROGRESS_FEATURESとしう文字列です */
    private final String PROGRESS_FEATURES = "PROGRESS_FEATURES";
    /** 「SHIFTCLICK_MESSAGEとしう文字列です */
    private final String SHIFTCLICK_MESSAGE = "SHIFTCLICK_MESSAGE";
    /** 「IMAGE_LINK_ON_SHIFT_WARNINGとしう文字列です */
    private final String IMAGE_LINK_ON_SHIFT_WARNING = "IMAGE_LINK_ON_SHIFT_WARNING";
    /** 「LINK_LABEL_ON_SHIFT_WARNINGとしう文字列です */
    private final String LINK_LABEL_ON_SHIFT_WARNING = "LINK_LABEL_ON_SHIFT_WARNING";
    /** 「Because Shift key is being pressed, a window can't be opened.としう文字列です */
    private final String SHIFTCLICK_DEFAULT_MESSAGE = "Because Shift key is being pressed, a window can't be opened. ";
    /** 「Communication Time out.としう文字列です */
    private final String ASYNCTIMEOUT_DEFAULT_MESSAGE = "Communication Time out.";

    /**
     * F1キーを予約するかを指定します。デフォルトはtrueです。<br>
     * <code>true</code>：F1キーの機能はEnterキー並みに予約されます。<br>
     * ヘルプ画面の出力をブロックし、FunctionKeyTagにて設定されているコードに置換されます。<br>
     * 未設定の場合はそのまま破棄されます。<br>
     * <code>false</code>：通常のキーの1つとして扱われます。<br>
     */
    private boolean F1KeyReserved = true;

    /**
     * このクラスのバージョンを返します。<br>
     * @return このクラスのバージョンです
     */
    public static String getVersion()
    {
        return ("$Revision: 2104 $,$Date: 2006-11-08 21:07:08 +0900 (Wed, 08 Nov 2006) $");
    }

    /**
     * 開始タグメソッドです。<br>
     * @return 常に、「EVAL_BODY_INCLUDE」を返します。<br>
     * @throws JspException タグライブラリ側で例外が発生した場合にスローされます。
     */
    public final int doStartTag()
        throws JspException
    {
        // Both fragments are built in one StringBuffer and printed once, so if makeBodyTag or
        // makeFormTag throws, none of this start tag's markup reaches the response.
        try
        {
            StringBuffer out = new StringBuffer();

            // Bodyタグ生成
            makeBodyTag( out );

            // Formタグ生成
            makeFormTag( out );

            // The body tag must come first because the form is nested inside it, and doEndTag
            // closes them in the reverse order: form, then body.
            pageContext.getOut().print( out.toString() );

        }
        catch ( Exception ex )
        {
            // Any failure, such as a missing Page or REQUEST_PATH request attribute, is printed to
            // standard error and reported to the container as a JspException with a fixed message.
            ex.printStackTrace();
            throw new JspException( "Exception occurred in doStartTag. " );
        }
        // EVAL_BODY_INCLUDE lets the container render the tag body between the opened form and
        // doEndTag, so the page's controls end up inside the form that the generated postBack
        // functions submit.
        return EVAL_BODY_INCLUDE;
    }

    /**
     * 終了タグメソッドです。<br>
     * @return 常に、「EVAL_PAGE」を返します。<br>
     * @throws JspException タグライブラリ側で例外が発生した場合にスローされます。
     */
    public final int doEndTag()
        throws JspException
    {
        // As in doStartTag, everything is buffered and printed in one call, so an exception in any
        // generator leaves the closing markup unwritten and becomes a JspException.
        try
        {
            // The order of doEndTag's output matters. Hidden inputs must come before the closing
            // form tag to be submitted, and every generated function lives in the single script
            // block that ends by calling load().
            StringBuffer out = new StringBuffer();

            // Hiddenパラメータ生成
            makeHiddenParameters( out );

            // スクリプト宣言部生成
            out.append( "<script>\n" );

            // resizeToCenter is defined here although the body onload attribute written in
            // doStartTag calls it. That attribute fires only after the whole page, including this
            // script, has loaded, so the function exists by then.
            makeWindowResizeMethod( out );

            // フィールド生成
            makeScriptFields( out );

            // Onloadイベント生成
            makeOnloadEvent( out );

            // Onunloadイベント生成
            makeOnunloadEvent( out );

            // Onkeydownイベント生成
            makeOnkeydownEvent( out );

            // Onfocusイベント生成
            makeOnfocusEvent( out );

            // フレームワーク共通関数生成
            makeScriptMethods( out );

            // load() runs once while the page is still being parsed and clears isOnload.
            // openProgress sets isOnload back to true when a progress window opens.
            out.append( "load();\n" );
            out.append( "</script>\n" );

            // Closes the form that makeFormTag opened, after the hidden inputs and the script so
            // that both sit inside it.
            out.append( "</form>\n" );

            out.append( "</body>\n" );

            pageContext.getOut().print( out.toString() );
        }
        catch ( Exception ex )
        {
            ex.printStackTrace();
            throw new JspException( "Exception occurred in doEndTag. " );
        }
        return EVAL_PAGE;
    }

    /**
     * Writes the opening body tag. Its handlers call functions that doEndTag generates later:
     * resizeToCenter and doOnload on load, and doOnunload on unload, which closes dialog windows.
     * Dragging is always cancelled.
     */
    private void makeBodyTag( StringBuffer out )
        throws Exception
    {
        out.append( "<body\n" );
        out.append( "  onload=\"resizeToCenter(); doOnload();\"\n" );
        out.append( "  onunload=\"doOnunload();\"\n" );

        // The onfocus attribute here and the doOnfocus function from makeOnfocusEvent both test
        // DIALOG_TOPMOST with a default of false, so they are emitted together. prgFocus then
        // raises the progress window if one is open.
        if ( getApplicationProperty( DIALOG_TOPMOST, false ) )
        {
            out.append( "  onfocus=\"doOnfocus(); prgFocus();\"\n" );
        }
        // 右クリックポップアップ表示を許可しないプロパティを使った処理
        out.append( "  oncontextmenu=\"" );
        // With RIGHTCLICK_POPUPMENU unset, the attribute is empty and the browser menu appears.
        // With the property set to false, it becomes return false and the menu is suppressed.
        out.append( makeOncontextmenuEvent() );
        out.append( "\"\n" );
        out.append( "  ondrag=\"return false\"\n" );
        out.append( "  ondragover=\"return false\"\n" );
        out.append( ">\n" );
    }

    /**
     * Generates resizeToCenter(), which acts only when this window has a live opener, so a
     * top-level window is never moved or resized. The size and movement choices come from request
     * attributes and are fixed into the script text on the server.
     */
    private void makeWindowResizeMethod( StringBuffer out )
        throws Exception
    {
        HttpServletRequest request;
        Boolean            movetoFlg;
        Boolean            resizeFlg;
        int                pageWidth;
        int                pageHeight;

        // Both flags default to false. Each becomes true only when its request attribute is
        // present and holds Boolean true. A non-Boolean value would fail the cast, and doEndTag
        // would report it as a JspException.
        movetoFlg = new Boolean( false );
        resizeFlg = new Boolean( false );

        request = (HttpServletRequest)pageContext.getRequest();

        if ( Converter.nullToStr( request.getAttribute( "jp.co.meltenor.bluedog.KEY_PAGE_IS_MOVETO" ), "" ).length() > 0 )
        {
            movetoFlg = ((Boolean)request.getAttribute( "jp.co.meltenor.bluedog.KEY_PAGE_IS_MOVETO" )).booleanValue();
        }

        if ( Converter.nullToStr( request.getAttribute( "jp.co.meltenor.bluedog.KEY_RESIZE_FLAG" ), "" ).length() > 0 )
        {
            resizeFlg = ((Boolean)request.getAttribute( "jp.co.meltenor.bluedog.KEY_RESIZE_FLAG" )).booleanValue();
        }
        // Width and height default to 0 through Converter.nullToInt. Resizing requires both to be
        // above zero, so a missing or zero dimension disables resizing even when the resize flag
        // is set.
        pageWidth = Converter.nullToInt( request.getAttribute( "jp.co.meltenor.bluedog.KEY_PAGE_RESIZE_WIDTH" ),0 );
        pageHeight = Converter.nullToInt( request.getAttribute( "jp.co.meltenor.bluedog.KEY_PAGE_RESIZE_HEIGHT" ),0 );

        out.append( "function resizeToCenter() \n" );
        out.append( "{\n" );
        out.append( "\ttry\n" );
        out.append( "\t{\n" );
        out.append( "\t\tif ( window.opener != null && !window.opener.closed )\n" );
        out.append( "\t\t{ \n" );

        // The generated code clamps the requested size to the available screen area. For example,
        // a request for 1600 by 900 on a 1280 by 1024 screen becomes 1280 by 900. windowWidth and
        // windowHeight are declared only here, and both resize branches below test the same
        // condition, so they always refer to declared variables.
        if( resizeFlg && (pageWidth > 0) && (pageHeight > 0) )
        {
            out.append( "            var windowWidth = " + pageWidth + "; \n" );
            out.append( "            var windowHeight = " + pageHeight +"; \n" );
            out.append( "            if( windowWidth > window.screen.availWidth ) \n" );
            out.append( "            {\n" );
            out.append( "                windowWidth = screen.availWidth;\n" );
            out.append( "            }\n" );
            out.append( "            if( windowHeight > window.screen.availHeight ) \n" );
            out.append( "            {\n" );
            out.append( "                windowHeight = screen.availHeight; \n" );
            out.append( "            }\n" );
        }
        // Case selection works as follows. Move plus a usable size gives resizeTo and then
        // moveToCenter with that size. Resize alone gives only resizeTo. Move with no usable size
        // gives moveToCenter(this), which centres on the body's current client size. Without the
        // move flag or a usable size, the if-block stays empty.
        if( movetoFlg && resizeFlg && (pageWidth > 0) && (pageHeight > 0) )
        {
            out.append( "\t\t\tthis.resizeTo( windowWidth, windowHeight );\n" );
            out.append( "\t\t\tmoveToCenter( this, windowWidth, windowHeight ); \n" );
        }
        else if( !movetoFlg && resizeFlg && (pageWidth > 0) && (pageHeight > 0) )
        {
            out.append( "\t\t\tthis.resizeTo( windowWidth, windowHeight );\n" );
        }
        else if( movetoFlg )
        {
            out.append( "\t\t\tmoveToCenter( this ); \n" );
        }

        out.append( "\t\t}\n" );
        out.append( "\t}\n" );
        // Errors from resizing or moving, such as a refused resizeTo, are swallowed. Without this,
        // the body onload attribute would stop before calling doOnload.
        out.append( "\tcatch(e)\n" );
        out.append( "\t{\n" );
        out.append( "\t}\n" );
        out.append( "}\n" );
    }

    /**
     * Opens the form that every generated script reaches as document.forms[0], so no other form
     * may come before it in the page. Its action, encoding type and submit behaviour are fixed
     * here.
     */
    private void makeFormTag( StringBuffer out )
        throws Exception
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();

        out.append( "<form method=\"post\" " );
        out.append( " action=\"" );

        // 拡張子が.doであると仮定している。
        String requestPath = (String)request.getAttribute( "jp.co.meltenor.bluedog.REQUEST_PATH" );
        // With context path /app and a REQUEST_PATH of /order/entry, the action is
        // /app/order/entry.do. The .do suffix is hard-coded, so the request path must be given
        // without an extension.
        String actionPath = request.getContextPath() + requestPath + ".do";
        out.append( actionPath );
        out.append( "\"" );
        // onsubmit returns false, so the browser never submits the form by itself, for example
        // when Enter is pressed in a text field. The generated functions call frm.submit(), which
        // does not fire the submit handler.
        out.append( " onsubmit=\"return false;\"");

        boolean isMultipart = false;
        // ファイルブラウズ（アップロード）を含む場合、エンコーディングのタイプを"multipart/form-data"に変更
        Page page = (Page)request.getAttribute( jp.co.meltenor.bluedog.webapp.Constants.KEY_PAGE_CLASS );
        // One FileBrowsImpl control is enough: the loop stops at the first one found and the form
        // becomes multipart. isFileBrowsError later reads frm.enctype to decide whether a failed
        // submit should show the upload error.
        for (Iterator iter = page.getControls().iterator(); iter.hasNext();)
        {
            if (iter.next() instanceof FileBrowsImpl)
            {
                isMultipart = true;
                break;
            }
        }
        if (isMultipart)
        {
            out.append( " enctype=\"multipart/form-data\"");
        }

        // autocomplete off stops the browser from offering stored values for the inputs in this
        // form.
        out.append(" autocomplete=\"off\"");

        out.append(">\n");
    }

    /**
     * Writes the hidden inputs that carry server state and event routing. It also writes the extra
     * parameters of a progress forward, which doOnload re-posts immediately.
     */
    private void makeHiddenParameters( StringBuffer out )
        throws Exception
    {
        // 画面の状態(ViewState)をHidden出力する
        ViewStateMap viewStateMap = (ViewStateMap)pageContext.getRequest().getAttribute( jp.co.meltenor.bluedog.webapp.Constants.KEY_VIEW_STATE );

        // The ViewStateMap must be present under KEY_VIEW_STATE. Its encoded text goes into the
        // __VIEWSTATE value exactly as encode() returns it, so the server receives it back on
        // every postback.
        String viewstateString = viewStateMap.encode();

        out.append( "<input type=\"hidden\" name=\"" );
        out.append( "__VIEWSTATE" );
        out.append( "\" value=\"" );
        out.append( viewstateString );
        out.append( "\">\n" );

        // __EVENTTARGETを生成
        out.append( "<input type=\"hidden\" name=\"" );
        out.append( "__EVENTTARGET" );
        out.append( "\">\n" );

        // __EVENTARGSを生成
        out.append( "<input type=\"hidden\" name=\"" );
        out.append( "__EVENTARGS" );
        out.append( "\">\n" );

        // __DIALOGPARAMSを生成
        out.append( "<input type=\"hidden\" name=\"" );
        out.append( "__DIALOGPARAMS" );
        out.append( "\">\n" );

        // The timer flag defaults to true, and only a Boolean false request attribute turns it
        // off. makeOnloadEvent repeats the same rule to decide whether exceuteTramsmission is
        // called, so the hidden field and the script agree.
        boolean isTimer = true;
        
        Object o = pageContext.getRequest().getAttribute(
                               "jp.co.meltenor.bluedog.KEY_REGULAR_TANSMISSION" );
        if ( o != null )
        {
          isTimer = ((Boolean)o).booleanValue();
        }
        
        // __REGULARTANSMISSIONを生成
        out.append( "<input type=\"hidden\" name=\"" );
        out.append( "__REGULARTANSMISSION" );
        out.append( "\" value=\"" );
        // StringBuffer.append(boolean) writes the literal text true or false into the value
        // attribute.
        out.append( isTimer );
        out.append( "\">\n" );

        // Only a ProgressWindowForward adds fields here. They travel with the automatic
        // resubmission that doOnload sends to the forward's redirect path.
        ProgressWindowForward foward = getProgressWindowForward();
        if ( foward != null )
        {
            ForwardParameters param = foward.getParameters();
            Iterator iterator = param.keySet().iterator();
            while ( iterator.hasNext() )
            {
                String[] value;
                String   name = (String)iterator.next();

                value = param.getParameterValues( name );
                // Each value gets its own hidden input, so a key with three values produces three
                // inputs. Names and values pass through HTML encoding before they are inserted
                // into the attributes.
                for ( int i = 0 ; i < value.length ; i ++ )
                {
                    name = HTMLUtils.encode( name );
                    value[i] = HTMLUtils.encode( value[i] );

                    out.append( "<input type=\"hidden\" name=\"" );
                    out.append( name );
                    out.append( "\" value=\"" );
                    out.append( value[i] );
                    out.append( "\">\n" );
                }
             }
        }
     }

    /**
     * Declares the page-wide script variables shared by the generated functions. dialogWindow and
     * dialogWindows track opened windows for closeDialog. enterKeyEvent is the flag set around
     * programmatic blur calls and read by alertOutput. isEnterForcusMove lets a handler skip one
     * Enter focus move. hwnd holds the progress window.
     */
    private void makeScriptFields( StringBuffer out )
        throws Exception
    {
        out.append( "var dialogWindow = null;\n" );
        out.append( "var dialogWindows = new Array();\n" );
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        // contextPath gives client code the application root, taken from the request at render
        // time.
        out.append( "var contextPath = \"" + request.getContextPath() + "\";\n" );
        out.append( "var targetElement = \"\";\n" );
        out.append( "var enterKeyEvent = false;\n" );
        out.append( "var isEnterForcusMove = true;\n" );
        out.append( "var hwnd = null;\n" );
        out.append( "var httpSyncMode = \"__HTTP_SYNC_MODE\";\n" );
        out.append( "var httpSyncModeAsync = \"__HTTP_SYNC_MODE_ASYNC\";\n" );
        // The timeout message is always this fixed default. No application parameter is read for
        // it.
        out.append( "var communicationTimeOutMessage = \"" + ASYNCTIMEOUT_DEFAULT_MESSAGE + "\";\n" );
        // jField is created while the script is parsed, before doOnload calls generate on it.
        // JammingField is a function declaration later in the same block, and hoisting makes it
        // callable at this point.
        out.append( "var jField = new JammingField();\n" );
    }

    /**
     * Generates doOnload, which the body onload attribute calls. There are two shapes: an
     * automatic resubmission when the action forwarded to a progress window, and otherwise the
     * normal sequence of focus, registered onload scripts and the transmission timer, all under
     * the load overlay.
     */
    private void makeOnloadEvent( StringBuffer out )
        throws Exception
    {
        out.append( "function doOnload()\n" );
        out.append( "{\n" );
        out.append( "    try\n" );
        out.append( "    {\n" );
        // Keys stay cancelled while onload work runs. The normal doOnkeydown handler is installed
        // only by the delayed setTimeout at the end of the non-progress branch.
        out.append( "        window.document.onkeydown = doOnkeydownCancel;\n" );
        // generate() places a transparent layer over the whole body, so mouse clicks cannot reach
        // controls until the layer is destroyed at the end of doOnload.
        out.append( "        jField.generate();\n" );
        out.append( "        window.focus();\n" );

        ProgressWindowForward       foward = getProgressWindowForward();
        // When the action forwarded to a progress window, the page exists only to post itself
        // again. doOnload sets the event fields to page and load, points the form at the forward's
        // redirect path and submits at once. The method then returns, so focus, onload scripts,
        // the timer and the keydown restore are left out of this branch.
        if ( foward != null )
        {
            out.append( "        document.all(\"" );
            out.append( "__EVENTTARGET" );
            out.append( "\").value=\"" );
            out.append( PAGE );
            out.append( "\";\n");
            out.append( "        document.all(\"" );
            out.append( "__EVENTARGS" );
            out.append( "\").value=\"" );
            out.append( LOAD );
            out.append( "\";\n");
            out.append( "        var frm = document.forms[0];\n");
            out.append( "        frm.target = \"_self\";\n");
            out.append( "        frm.action = \"" );
            out.append( foward.getRedirectPath() );
            out.append( "\";\n" );
            out.append( "        frm.submit();\n");

             out.append( "        try\n" );
             out.append( "        {\n" );
             out.append( "            setTimeout('jField.destroy()',1);\n" );
             out.append( "        }\n" );
             out.append( "        catch(e)\n" );
             out.append( "        {\n" );
             out.append( "            if ( jField != null )\n" );
             out.append( "            {\n" );
             out.append( "                jField.destroy()\n" );
             out.append( "            }\n" );
             out.append( "        }\n" );
             out.append( "    }\n" );
             out.append( "    catch( e )\n" );
             out.append( "    {\n" );
             out.append( "        alert( e.message );\n" );
             out.append( "    }\n" );
             out.append( "\n" );
             out.append( "}\n" );

            return;
        }

        // SCROLL_SYNCHRONIZEのマップを取得する
        Map scrollSyncMap = (Map)pageContext.getAttribute( "jp.co.meltenor.bluedog.KEY_SCROLL_SYNCHRONIZE" );
        if ( scrollSyncMap != null )
        {
            Iterator scrollSyncMapIt = scrollSyncMap.keySet().iterator();
            while( scrollSyncMapIt.hasNext() )
            {
                Integer key = (Integer)scrollSyncMapIt.next();
                String  ids = (String)scrollSyncMap.get( key );
                if ( ids != null )
                {
                    out.append( ids );
                }
            }
            out.append( "\n" );
        }

        // FocusTag
        out.append( getFirstFocusId() );
        // 優先スクリプト、通常のonloadスクリプトを出力する
        out.append( getPriorityOnloadScript() );
        out.append( getOnloadScript() );

        // regularTansmission
        boolean isTimer = true;
        Object o = pageContext.getRequest().getAttribute(
                               "jp.co.meltenor.bluedog.KEY_REGULAR_TANSMISSION" );
        if ( o != null )
        {
          isTimer = ((Boolean)o).booleanValue();
        }
        
        PageParameters pageParamers;
        String requestPath = (String)pageContext.getRequest().getAttribute( "jp.co.meltenor.bluedog.REQUEST_PATH" );
        // Page settings are looked up by the same REQUEST_PATH that built the form action. A page
        // with no configuration produces no timer call.
        pageParamers = PageConfig.getInstance().findPageParameters( requestPath );

        if( pageParamers != null )
        {
            // For example, a page configured with timer 30 and no KEY_REGULAR_TANSMISSION
            // attribute emits exceuteTramsmission('30'). A timer of 0, an unconfigured page or the
            // attribute set to false emits nothing.
            int timer = Converter.nullToInt( pageParamers.getTimer(), 0 );
            if ( (timer > 0) && isTimer )
            {
                
                out.append( "exceuteTramsmission('" );
                out.append( timer );
                out.append( "');" );

            }
        }

        out.append( "\n" );

        out.append( "        try\n" );
        out.append( "        {\n" );
        // destroy is delayed by 1 ms, so the overlay is removed after the current onload
        // processing has finished. If scheduling itself throws, the overlay is removed immediately
        // instead.
        out.append( "            setTimeout('jField.destroy()',1);\n" );
        out.append( "        }\n" );
        out.append( "        catch(e)\n" );
        out.append( "        {\n" );
        out.append( "            if ( jField != null )\n" );
        out.append( "            {\n" );
        out.append( "                jField.destroy()\n" );
        out.append( "            }\n" );
        out.append( "        }\n" );
        out.append( "    }\n" );
        // An error thrown by any generated onload step is shown to the user with alert instead of
        // propagating out of doOnload.
        out.append( "    catch( e )\n" );
        out.append( "    {\n" );
        out.append( "        alert( e.message );\n" );
        out.append( "    }\n" );
        // This assignment lies outside the try block, so it runs even when an onload step failed.
        // The 1 ms delay keeps keystrokes cancelled that are already queued during load.
        out.append( "    setTimeout( function(){ window.document.onkeydown = doOnkeydown; }, 1 );\n" );
        out.append( "\n" );
        out.append( "}\n" );
        out.append( "\n" );
    }

    /**
     * doOnunload closes every window opened through openWinPostBack, plus the current
     * dialogWindow, when this page unloads.
     */
    private void makeOnunloadEvent( StringBuffer out )
        throws Exception
    {
        out.append( "function doOnunload()\n" );
        out.append( "{\n" );
        out.append( "    closeDialog( dialogWindows, dialogWindow );\n" );
        out.append( "}\n" );
        out.append( "\n" );
    }

    /**
     * Generates the keyboard handling. This covers the label id list, the Enter order, the
     * cancel-until-loaded handler, and doOnkeydown with its Enter focus movement, horizontal
     * scrolling and function key branches. It also emits the F1 help blocker and setFoucusTimer.
     */
    private void makeOnkeydownEvent( StringBuffer out )
        throws Exception
    {
        // ラベルコントロールのhtmlforへのidのマップを取得する
        Map labelControls = (Map)pageContext.getAttribute( "jp.co.meltenor.bluedog.KEY_LABEL_MAP" );
        // labelIds is always declared, even when empty, because doOnkeydown reads labelIds.length.
        out.append( "var labelIds = new Array();\n" );

        // Each non-null label entry takes the next free index, so null values leave no gaps. These
        // ids later widen the scroll target for radios and checkboxes that have a label.
        if ( labelControls != null )
        {
            int cnterIdx = 0;
            String ids = "";
            String lastId = "";
            Iterator labelControlsIt = labelControls.keySet().iterator();
            while( labelControlsIt.hasNext() )
            {
                Integer key = (Integer)labelControlsIt.next();
                ids = (String)labelControls.get( key );
                if ( ids != null )
                {
                    out.append( "labelIds[" + (cnterIdx ++) + "] = \"" + ids + "\";\n" );
                }
            }
            out.append( "\n" );
        }
       // 画面に配置されているEnterキー順のidを取得する
       makeEnterOrderScript( out );

       // onkeydownイベントハンドラのキャンセル
       out.append( "window.document.onkeydown = doOnkeydownCancel;\n" );
       // The cancel handler is assigned while the script is parsed, so keys pressed before loading
       // completes are swallowed. clearKeyCode zeroes the key code so function keys do not trigger
       // browser actions.
       out.append( "function doOnkeydownCancel()\n" );
       out.append( "{\n" );
       out.append( "    clearKeyCode();\n" );
       out.append( "    return false;\n" );
       out.append( "}\n" );
       out.append( "\n" );
       // canEnterkeyFocusMove is written with no newline, directly before the doOnkeydown
       // declaration, and the semicolon keeps both statements valid. Setting it to false from
       // other script stops every Enter focus move.
       out.append( "canEnterkeyFocusMove = true;" );
       // onkeydownイベントハンドラ生成
       out.append( "function doOnkeydown()\n" );
       out.append( "{\n" );

        // Enterキー押下でのフォーム動作を実行する
        out.append( "    // Enter key with Focus Moving\n" );
        // Enter (key code 13) moves focus along enterOrders instead of doing its default action.
        // This happens only if the source element can take focus, enterOrders exists and
        // isEnterForcusMove is true. makeEnterOrderScript emits no enterOrders when no order was
        // registered.
        out.append( "    if ( event.keyCode == 13 )\n");
        out.append( "    {\n" );
        out.append( "        if(!canEnterkeyFocusMove){ return;} " );
        out.append( "        if ( event.srcElement.focus  && typeof enterOrders != 'undefined' && enterOrders.length > 0 && isEnterForcusMove == true)\n" );
        out.append( "        {\n" );
        out.append( "           var nextId = event.srcElement.id;\n" );
        // trueFocusElementId keeps the radio id that the Enter order used for a group when focus
        // went to the group's checked member. Pressing Enter on any radio with that name continues
        // from the stored id, so the whole group counts as one stop. In every other case the
        // stored id is cleared.
        out.append( "            if( trueFocusElementId != '' && event.srcElement.tagName=='INPUT' && event.srcElement.type=='radio' )\n");
        out.append( "            {\n");
        out.append( "                var trueElemnt = document.all( trueFocusElementId );\n" );
        out.append( "                if ( ( trueElemnt != undefined && trueElemnt.tagName=='INPUT' && trueElemnt.type=='radio'  ) &&\n" );
        out.append( "                     ( trueElemnt.name != '' && event.srcElement.name != '' ) &&\n" );
        out.append( "                     ( trueElemnt.name == event.srcElement.name ) )\n" );
        out.append( "                {\n" );
        out.append( "                    nextId = trueFocusElementId;\n" );
        out.append( "                }\n" );
        out.append( "                    else\n" );
        out.append( "                {\n" );
        out.append( "                    trueFocusElementId = '';\n" );
        out.append( "                }\n" );
        out.append( "            }\n");
        out.append( "            else\n");
        out.append( "            {\n");
        out.append( "                trueFocusElementId = '';\n" );
        out.append( "            }\n");
        // Shift+Enter walks the order backwards. A null result means no reachable element, and the
        // key is then left alone.
        out.append( "            var nextElement = getNextEnterOrderElement(nextId, event.shiftKey );\n");
        out.append( "            if ( nextElement == null )\n");
        out.append( "            {");
        out.append( "                return;\n" );
        out.append( "            }\n" );
        out.append( "\n" );
        out.append( "            var width    = document.body.clientWidth ; \n" );
        out.append( "            var scrolled = document.body.scrollLeft ; \n" );
        out.append( "            var movetop  = document.body.scrollTop ; \n" );
        out.append( "            var betCtrlLbl  = 8 ; \n" );
        out.append( "\n" );

        // 座標値を計算してフォーカスを設定する
        out.append( "            var target = nextElement;  \n" );
        out.append( "            var pos = 0;  \n" );
        // pos is the element's absolute left edge, summed over the offsetParent chain. move starts
        // as the element's own width.
        out.append( "            while( target ){  \n" );
        out.append( "                pos += target.offsetLeft;  \n" );
        out.append( "                target = target.offsetParent;  \n" );
        out.append( "            } \n" );
        out.append( "\n" );
        out.append( "            var move = nextElement.offsetWidth ;  \n" );
        out.append( "\n" );
        // For a radio or checkbox whose id is in labelIds, the label's width plus an 8 px gap is
        // added, so the label also scrolls into view.
        out.append( "            if( ( nextElement.tagName=='INPUT' && nextElement.type == 'radio') ||  ( nextElement.tagName=='INPUT' &&nextElement.type == 'checkbox' ))  \n" );
        out.append( "            { \n" );
        out.append( "                if( labelIds.length != 0 ) { \n" );
        out.append( "                    for(var i = 0; i < labelIds.length ; i++ ) \n" );
        out.append( "                    { \n" );
        out.append( "                         if( labelIds[ i ] == nextElement.id ) \n" );
        out.append( "                         { \n" );
        out.append( "                             var lbl = document.querySelector( \"label[for='\" + labelIds[ i ] + \"']\" );\n" );
        out.append( "                             move += ( ( lbl != null ? lbl.offsetWidth : 0 ) + betCtrlLbl);\n" );
        out.append( "                            break; \n" );
        out.append( "                        } \n" );
        out.append( "                    } \n" );
        out.append( "                } \n" );
        out.append( "            } \n" );
        out.append( "\n" );
        // Example: with pos 900, move 120, scrollLeft 0 and clientWidth 1000, the right edge
        // reaches 1020, which exceeds 1000. The page scrolls to left 20 and keeps its vertical
        // position.
        out.append( "            if( ( ( pos + move ) - scrolled) > width ) \n" );
        out.append( "            { \n" );
        out.append( "                scroll( (pos - width + move) , movetop ); \n" );
        out.append( "            } \n" );
        out.append( "            if ( nextElement != null )\n" );
        out.append( "            {\n" );
        // Focus is set 1 ms later, after this keydown finishes. Returning false cancels the
        // default action of the Enter key.
        out.append( "                setTimeout(\"setFoucusTimer('\"+nextElement.id+\"')\",1 );\n" );
        out.append( "                return false;\n" );
        out.append( "            }\n" );
        out.append( "        }\n" );
        out.append( "\t\telse\n" );
        out.append( "\t\t{\n" );
        // When any of the conditions above fails, isEnterForcusMove is reset to true. A handler
        // that sets it to false therefore suppresses focus movement for only a single Enter press.
        out.append( "\t\t\tisEnterForcusMove = true;\n" );
        out.append( "\t\t}\n" );
        out.append( "    }\n\n" );
         // ファンクションキーの押下判定を生成する
        out.append( "    // click Function key\n" );
        // The branches emitted here start with else if, so they attach to the Enter if-block
        // above. Only a script comment sits between them, and inserting statements there would
        // break the chain.
        makeFunctionKeyScript( out );

        out.append( "    //Ignore Function key and shortcut key event\n" );
        // Keys not handled above go to ignoreKeyEvent. A false result cancels the key; otherwise
        // the default action proceeds.
        out.append( "    if(ignoreKeyEvent() == false) return false;\n" );
        out.append( "    return true;\n" );

        out.append( "}\n" );

        // F1KeyReserved is read after makeFunctionKeyScript has run, so an F1 entry found there is
        // already reflected. The code shown only ever assigns true to it. The onhelp handler
        // cancels the browser's help action for F1.
        if ( F1KeyReserved == true )
        {
            out.append( "document.onhelp=_onhelp;\n" );
            out.append( "function _onhelp(){event.returnValue=false};\n" );
        }

        // setFoucusTimer first scrolls the DIV of a scroll-type list cell so the control is
        // visible, then focuses it. It records the id in currentFocusElementId, which
        // getNextEnterOrderElement uses as a fallback position. Focus errors are ignored.
        out.append( "function setFoucusTimer( elemId )\n" );
        out.append( "{\n" );
        out.append( "    var tdTag = getElement( document.all( elemId ) , \"TD\");\n" );
        out.append( "    if(tdTag.listcelltype == 'scroll')\n" );
        out.append( "    {\n" );
        out.append( "        divScroll(elemId);\n" );
        out.append( "    }\n" );
        out.append( "    try\n" );
        out.append( "    {\n" );
        out.append( "        document.all(elemId).focus();\n" );
        out.append( "        currentFocusElementId = elemId;\n" );
        out.append( "    }\n" );
        out.append( "    catch(e)\n" );
        out.append( "    {\n" );
        out.append( "    }\n" );
        out.append( "}\n\n" );
    }

    /**
     * Emits doOnfocus only when DIALOG_TOPMOST is set. Through setFocusWindow it brings an open
     * dialog forward and blurs this window, keeping the dialog in front whenever the user returns
     * to the opener.
     */
    private void makeOnfocusEvent( StringBuffer out )
        throws Exception
    {
        // DIALOG_TOPMOSTがtrue場合にのみ適用
        if ( getApplicationProperty( DIALOG_TOPMOST, false ) )
        {
            // onfocusイベントハンドラ生成
            out.append( "function doOnfocus()\n" );
            out.append( "{\n" );
            out.append( "    setFocusWindow( dialogWindow );\n" );
            out.append( "}\n\n" );
        }
    }

    /**
     * Returns the text for the oncontextmenu attribute. Boolean.valueOf treats only true, in any
     * letter case, as true, so a setting of yes or 1 counts as false and suppresses the menu. An
     * unset property keeps the default of true and yields an empty handler.
     */
    private String makeOncontextmenuEvent()
        throws Exception
    {
        // プロパティRIGHTCLICK_POPUPMENUの値を取得する
        String value;
        // 初期化
        value = "";

        // 本プロパティを真とすると、右クリックによるポップアップメニューの表示が許可されます。プロパティを偽とすると、表示されなくなります。
        if( !getApplicationProperty( RIGHTCLICK_POPUPMENU, true ) )
        {
            value = "return false";
        }

        return value;
    }

    /**
     * Appends the shared script library. It covers list-cell scrolling, guarded alerts,
     * shift-click blocking, postback with a send guard, the progress window, dialog windows,
     * Enter-order navigation, confirmation, the upload error, Ctrl+arrow list navigation and the
     * load overlay. Messages and URLs are read on the server and embedded as literals.
     */
    private void makeScriptMethods( StringBuffer out )
        throws Exception
    {
        // フォーカスの当たったエレメントによってDIV要素をスクロールする
        out.append( "function divScroll( forcusControlId )\n" );
        out.append( "{\n" );
        // The scrolling DIV is named from the part of the control id before the first dollar sign.
        // For example, list1$2$3 maps to list1__DIV__MAIN__DETAIL.
        out.append( "    var index = forcusControlId.indexOf('$');\n" );
        out.append( "    var targetDiv = forcusControlId.substring(0, index) + '__DIV__MAIN__DETAIL';\n" );
        out.append( "    var div = document.all(targetDiv);\n" );
        out.append( "    var divClientWidth = div.clientWidth;\n" );
        out.append( "    var control = document.all(forcusControlId);\n" );
        out.append( "    var controlOffsetLeft = document.all(forcusControlId).offsetParent.offsetLeft;\n" );
        out.append( "    var controlWidth = document.all(forcusControlId).offsetWidth;\n" );
        // offSet measures how far the control's right edge, based on its cell's offsetLeft, lies
        // beyond the DIV's visible width. Example: cell left 500, width 100 and DIV width 400 give
        // 200, so scrollLeft becomes 200, or 300 for a checkbox.
        out.append( "    var offSet = ( controlOffsetLeft + controlWidth ) - divClientWidth;\n" );
        out.append( "    if ( offSet >= 0 )\n" );
        out.append( "    {\n" );

        out.append( "        if( control.type == 'checkbox')\n" );
        out.append( "        {\n" );
        out.append( "\t        div.scrollLeft = offSet + controlWidth;\n" );
        out.append( "        }\n" );
        out.append( "        else\n" );
        out.append( "        {\n" );
        out.append( "            div.scrollLeft = controlOffsetLeft - divClientWidth + controlWidth;\n" );
        out.append( "        }\n" );

        out.append( "\t}\n" );
        out.append( "}\n" );
        out.append( "\n" );

        // アラートを出力し、その後enterKeyEventを初期化する
        out.append( "function alertOutput( msg )\n" );
        out.append( "{\n" );
        out.append( "    if ( !enterKeyEvent )\n" );
        out.append( "    {\n" );
        out.append( "        enterKeyEvent = true;\n" );
        out.append( "        alert( msg );\n" );
        out.append( "    }\n" );
        out.append( "    enterKeyEvent = false;\n" );
        out.append( "}\n" );

        // aタグにおけるShiftキーと左クリックの同時実行を抑止する
        String shiftClickTextMessage  = SHIFTCLICK_DEFAULT_MESSAGE;
        String shiftClickImgMessage   = SHIFTCLICK_DEFAULT_MESSAGE;
        // コントローラプロパティ値の適用
        try {
            ApplicationParameters appParams  = ApplicationParameters.getInstance();
            shiftClickTextMessage  = DispResources.getText( appParams.getParameter( LINK_LABEL_ON_SHIFT_WARNING ) );
            shiftClickImgMessage   = DispResources.getText( appParams.getParameter( IMAGE_LINK_ON_SHIFT_WARNING ) );
        } catch(Exception e) {
        }

        // doMouseDown blocks Shift plus the button whose event.button value is 1 on a link, or on
        // an image inside a link found through getElement. It shows the matching message and
        // cancels the click, so the link cannot open a new window.
        out.append("window.document.onmousedown = doMouseDown;\n");
        out.append("function doMouseDown()\n");
        out.append("{\n");
        out.append("\tif ( window.event.shiftKey )\n");
        out.append("\t{\n");
        out.append("\t\tif ( event.srcElement.tagName ==\"A\" &&  event.button == \"1\" )\n");
        out.append("\t\t{\n");
        out.append("\t\t\talert(\"" + shiftClickTextMessage + "\");\n");
        out.append("\t\t\treturn false;\n");
        out.append("\t\t}\n");
        out.append("\t\telse if ( event.srcElement.tagName ==\"IMG\" &&  event.button == \"1\" )\n");
        out.append("\t\t{\n");
        out.append("\t\t\ttry{\n");
        out.append("\t\t\t\tvar el = getElement(event.srcElement, \"A\");\n");
        out.append("\t\t\t\tif (el.tagName == \"A\")\n");
        out.append("\t\t\t\t{\n");
        out.append("\t\t\t\t\talert(\"" + shiftClickImgMessage + "\");\n");
        out.append("\t\t\t\t\treturn false;\n");
        out.append("\t\t\t\t}\n");
        out.append("\t\t\t}\n");
        out.append("\t\t\tcatch(e)\n");
        out.append("\t\t\t{\n");
        out.append("\t\t\t}\n");
        out.append("\t\t}\n");
        out.append("\t}\n");
        out.append("}\n");


        // PostBack
        out.append( "function postBack()\n" );
        // postBack takes the event target first and joins the remaining arguments with commas. For
        // example, postBack('btn1','click','3') sets __EVENTTARGET to btn1 and __EVENTARGS to
        // click,3. Fewer than two arguments do nothing.
        out.append( "{\n" );
        out.append( "    var frm  = document.forms[0];\n" );
        out.append( "    var args = postBack.arguments;\n" );
        out.append( "    var eventArgs = \"\";\n" );
        out.append( "    if ( args == null || args.length < 2 )\n" );
        out.append( "    {\n" );
        out.append( "        return;\n" );
        out.append( "    }\n" );
        out.append( "    for ( var i = 1; i < args.length ; i++ )\n" );
        out.append( "    {\n" );
        out.append( "        if (i!=1)\n" );
        out.append( "        {\n" );
        out.append( "            eventArgs += \",\";\n" );
        out.append( "        }\n" );
        out.append( "        eventArgs += args[i];\n" );
        out.append( "    }\n" );
        // canSend refuses a second submission while an earlier one is pending. After a successful
        // submit the guard stays set until the response replaces this page.
        out.append( "    if (!canSend(args[0], eventArgs))\n" );
        out.append( "    {\n" );
        out.append( "        return;\n" );
        out.append( "    }\n" );
        out.append( "    document.all(\"" );
        out.append( "__EVENTTARGET" );
        out.append( "\").value = args[0];\n" );
        out.append( "    document.all(\"" );
        out.append( "__EVENTARGS" );
        out.append( "\").value = eventArgs;\n" );
        out.append( "    frm.target = \"_self\";\n\n" );
        out.append( "    try\n" );
        out.append( "    {\n" );
        // カレントフォーカスがテキストボックスの場合はblur処理を実施する

        out.append( "        try\n" );
        out.append( "        {\n" );
        out.append( "            if (( event.srcElement.id != null && event.srcElement.id != '' ) && ( (event.srcElement.tagName=='INPUT' && event.srcElement.type=='text') || ( event.srcElement.tagName=='TEXTAREA' ) ) )\n" );
        out.append( "            {\n" );
        out.append( "               enterKeyEvent = true;\n" );
        out.append( "               document.all(event.srcElement.id).onblur();\n" );
        out.append( "            }\n" );
        out.append( "        }\n" );
        out.append( "        catch( ex )\n" );
        out.append( "        {\n" );
        out.append( "        }\n" );
        out.append( "        frm.submit();\n" );
        out.append( "    }\n" );
        out.append( "    catch( e )\n" );
        out.append( "    {\n" );
        // A submit that throws is handed to isFileBrowsError, which releases the send guard and,
        // on a multipart form, shows the upload error.
        out.append( "        isFileBrowsError( frm );\n" );
        out.append( "    }\n" );
        out.append( "}\n\n" );

        // Both values start empty and stay empty if reading the parameters fails. The URL is the
        // context path plus PROGRESS_URL passed through StringUtils.concatStartsWith with a slash.
        String progressUrl      = "";
        String progressFeatures = "";

        try
        {
            HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
            ApplicationParameters applicationParameters = ApplicationParameters.getInstance();
            progressUrl      = request.getContextPath() + StringUtils.concatStartsWith( applicationParameters.getParameter( PROGRESS_URL ), "/" );
            progressFeatures = Converter.nullToStr( applicationParameters.getParameter( PROGRESS_FEATURES ), "" );
        }
        catch ( Exception ex )
        {
        }

        out.append( "var __PROGRESS_MESSAGE = \"\";\n" );
        out.append( "function progressPostBack()\n" );
        out.append( "{\n" );
        out.append( "    var frm  = document.forms[0];\n" );
        out.append( "    var args = progressPostBack.arguments;\n" );
        out.append( "    var eventArgs = \"\";\n" );
        out.append( "    var __ID = \"\";\n" );
        out.append( "    var __ARGS = \"\";\n" );
        out.append( "    if ( args == null || args.length < 2 )\n" );
        out.append( "    {\n" );
        out.append( "        return;\n" );
        out.append( "    }\n" );
        // The last argument is the progress message, and the arguments between the first and the
        // last are joined with commas. Example: progressPostBack('btn','click','Saving') sends
        // target btn with args click and stores Saving in __PROGRESS_MESSAGE.
        out.append( "    __PROGRESS_MESSAGE = args[args.length-1];\n" );
        out.append( "    for ( var i = 1; i < args.length-1; i++ )\n" );
        out.append( "    {\n" );
        out.append( "        if (i!=1)\n" );
        out.append( "        {\n" );
        out.append( "            eventArgs += \",\";\n" );
        out.append( "        }\n" );
        out.append( "        eventArgs += args[i];\n" );
        out.append( "    }\n" );
        out.append( "    if (!canSend(args[0], eventArgs))\n" );
        out.append( "    {\n" );
        out.append( "        return;\n" );
        out.append( "    }\n" );
        out.append( "    document.all(\"" );
        out.append( "__EVENTTARGET" );
        out.append( "\").value = args[0];\n" );
        out.append( "    document.all(\"" );
        out.append( "__EVENTARGS" );
        out.append( "\").value = eventArgs;\n" );
        out.append( "    frm.target = \"_self\";\n\n" );
        out.append( "    try\n" );
        out.append( "    {\n" );
        out.append( "        __ID = _tempTarget;\n" );
        out.append( "        __ARGS = _tempArgs;\n" );
        // カレントフォーカスがテキストボックスの場合はblur処理を実施する
        out.append( "        try\n" );
        out.append( "        {\n" );
        out.append( "            if (( event.srcElement.id != null && event.srcElement.id != '' ) && ( (event.srcElement.tagName=='INPUT' && event.srcElement.type=='text') || ( event.srcElement.tagName=='TEXTAREA' ) ) )\n" );
        out.append( "            {\n" );
        out.append( "               enterKeyEvent = true;\n" );
        out.append( "               document.all(event.srcElement.id).onblur();\n" );
        out.append( "            }\n" );
        out.append( "        }\n" );
        out.append( "        catch( ex )\n" );
        out.append( "        {\n" );
        out.append( "        }\n" );
        out.append( "        frm.submit();\n" );
        out.append( "    }\n" );
        out.append( "    catch( e )\n" );
        out.append( "    {\n" );
        out.append( "        isFileBrowsError( frm );\n" );
        out.append( "        return;\n" );
        out.append( "    }\n" );
        // __ID and __ARGS copy the guard values set by canSend. The progress window opens only
        // when both are non-empty, so a call whose event args are empty, such as
        // progressPostBack('btn','msg'), submits without a window.
        out.append( "    if( __ID != \"\" && __ARGS != \"\" )\n" );
        out.append( "    {\n" );
        out.append( "      openProgress();\n" );
        out.append( "    }\n" );
        out.append( "}\n" );

        out.append( "function openProgress()\n" );
        out.append( "{\n" );
        // openProgress marks isOnload, opens or reuses the window named __PROGRESS_WINDOW__ with
        // the configured features, centres it and focuses it. The handle is kept in hwnd for
        // prgClose and prgFocus.
        out.append( "    isOnload = true;\n" );
        out.append( "\thwnd = window.open(\"" + progressUrl + "\", \"__PROGRESS_WINDOW__\", \"" + progressFeatures + "\");\n" );
        out.append( "    moveToCenter( hwnd );\n" );
        out.append( "  \thwnd.focus();\n" );
        out.append( "}\n" );

        out.append( "function prgClose()\n" );
        out.append( "{\n" );
        out.append( "\tif ( !isClosed( hwnd ) )\n" );
        out.append( "\t{\n" );
        out.append( "\t\thwnd.close();\n" );
        out.append( "\t\thwnd = null;\n" );
        out.append( "\t}\n" );
        out.append( "}\n" );

        out.append( "function prgFocus()\n" );
        out.append( "{\n" );
        out.append( "  if ( !isClosed( hwnd ) )\n" );
        out.append( "  {\n" );
        out.append( "\thwnd.focus();\n" );
        out.append( "  }\n" );
        out.append( "}\n" );

        out.append( "function load()\n" );
        out.append( "{\n" );
        out.append( "   isOnload=false;\n" );
        out.append( "}\n" );

        // _tempTarget and _tempArgs form the double-send guard. They are set by canSend and
        // emptied by clearSendFlag, clearSendFlagTimer, isFileBrowsError and the dialog paths.
        out.append( "var _tempTarget = \"\";\n" );
        out.append( "var _tempArgs   = \"\";\n" );

        // The guard locks only when both target and args are non-empty. A send with empty args is
        // never blocked and never blocks later sends.
        out.append( "function canSend(target, args)\n" );
        out.append( "{\n" );
        out.append( "    if (_tempTarget != \"\" && _tempArgs != \"\")\n" );
        out.append( "    {\n" );
        out.append( "        return false;\n" );
        out.append( "    }\n" );
        out.append( "    _tempTarget = target;\n" );
        out.append( "    _tempArgs   = args;\n" );
        out.append( "    return true;\n" );
        out.append( "}\n\n" );

        out.append( "function clearSendFlag()\n" );
        out.append( "{\n" );
        out.append( "    _tempTarget = \"\";\n" );
        out.append( "    _tempArgs   = \"\";\n" );
        out.append( "}\n\n" );

        // Releases the guard after 1500 ms instead of immediately. openWindowURL uses it because
        // opening a URL window does not unload this page.
        out.append( "function clearSendFlagTimer() \n" );
        out.append( "{ \n" );
        out.append( "    try \n" );
        out.append( "    { \n" );
        out.append( "        setTimeout( 'clearSendFlag()', 1500 ); \n" );
        out.append( "    } \n" );
        out.append( "    catch(e) \n" );
        out.append( "    { \n" );
        out.append( "        clearSendFlag(); \n" );
        out.append( "    } \n" );
        out.append( "} \n" );

        // PostBackW
        out.append( "function openWinPostBack()\n" );
        out.append( "{\n" );

        // Only one dialog may be open at a time. If dialogWindow is still open, the request is
        // dropped and the guard released so later clicks work.
        out.append( "    if ( !isClosed( dialogWindow ) )\n" );
        out.append( "    {\n" );
        out.append( "        clearSendFlag();\n" );
        out.append( "        return;\n" );
        out.append( "    }\n" );

        out.append( "    var frm = document.forms[0];\n" );
        out.append( "    var ppp = this.window;\n" );
        out.append( "    var args = openWinPostBack.arguments;\n" );
        out.append( "    if ( args == null || args.length < 4 )\n" );
        out.append( "    {\n" );
        out.append( "        return;\n" );
        out.append( "    }\n" );
        out.append( "    var eventTarget = args[0];\n" );
        out.append( "    var eventArgs = args[1];\n" );
        out.append( "    var target = args[2];\n" );
        out.append( "    var features = args[3];\n" );
        // Extra arguments after the fourth are appended to eventArgs with commas. Trace for
        // arguments t, a, w, f, x, y: the step for x gives a,x, and the step for y gives a,x,y.
        out.append( "    for ( var i = 4; i < args.length ; i++ )\n" );
        out.append( "    {\n" );
        out.append( "        eventArgs += ( i == 4 ) ? \",\" : \"\";\n" );
        out.append( "        eventArgs += args[i];\n" );
        out.append( "        eventArgs += ( i != args.length-1 ) ? \",\" : \"\";\n" );
        out.append( "    }\n" );
        out.append( "    var windowName = target;\n" );
        // With real features, meaning not null, the string null or empty, a blank window with the
        // given name is opened and registered in dialogWindows, and the form is posted into it.
        // Otherwise the form posts to this window.
        out.append( "    if (features != null && features != \"null\" && features != \"\" )\n" );
        out.append( "    {\n" );
        out.append( "        var closedFlag = isClosed( dialogWindow );\n" );
        out.append( "        dialogWindow = window.open(\"about:blank\", windowName, features);\n" );
        out.append( "        addWindowObject( dialogWindow );\n" );
        out.append( "        if ( closedFlag )\n" );
        out.append( "        {\n" );
        out.append( "        }\n" );
        out.append( "    }\n" );
        out.append( "    document.all(\"" );
        out.append( "__EVENTTARGET" );
        out.append( "\").value = eventTarget;\n" );
        out.append( "    document.all(\"" );
        out.append( "__EVENTARGS" );
        out.append( "\").value   = eventArgs;\n" );
        out.append( "    if (features != null && features != \"null\" && features != \"\" )\n" );
        out.append( "    {\n" );
        out.append( "        frm.target=windowName;\n" );
        out.append( "    }\n" );
        out.append( "    else\n" );
        out.append( "    {\n" );
        out.append( "        frm.target = \"_self\";\n" );
        out.append( "    }\n\n" );
        out.append( "    try\n" );
        out.append( "    {\n" );
        // カレントフォーカスがテキストボックスの場合はblur処理を実施する
        out.append( "        try\n" );
        out.append( "        {\n" );
        out.append( "            if (( event.srcElement.id != null && event.srcElement.id != '' ) && ( (event.srcElement.tagName=='INPUT' && event.srcElement.type=='text') || ( event.srcElement.tagName=='TEXTAREA' ) ) )\n" );
        out.append( "            {\n" );
        out.append( "               enterKeyEvent = true;\n" );
        out.append( "               document.all(event.srcElement.id).onblur();\n" );
        out.append( "            }\n" );
        out.append( "        }\n" );
        out.append( "        catch( ex )\n" );
        out.append( "        {\n" );
        out.append( "            clearSendFlag()\n" );
        out.append( "        }\n" );
        // The guard is released before submitting, because posting into another window leaves this
        // page loaded and otherwise clickable.
        out.append( "        clearSendFlag()\n" );
        out.append( "        frm.submit();\n" );
        out.append( "    }\n" );
        out.append( "    catch( e )\n" );
        out.append( "    {\n" );
        out.append( "        clearSendFlag()\n" );
        // If the submit throws, a dialog opened for it is closed before the upload error check, so
        // no empty window stays behind.
        out.append( "        if ( frm.target != \"_self\" && !isClosed( dialogWindow ) )\n" );
        out.append( "        {\n" );
        out.append( "            dialogWindow.close();\n" );
        out.append( "            dialogWindow = null;\n" );
        out.append( "        }\n" );
        out.append( "        isFileBrowsError( frm );\n" );
        out.append( "    }\n" );
        out.append( "}\n\n" );

        // URLを指定してウィンドウをオープンする
        // selfの場合は現在のウィンドウで遷移する
        out.append( "function openWindowURL()\n" );
        out.append( "{\n" );
        out.append( "    var args = openWindowURL.arguments;\n" );
        out.append( "    var urlDialogWindow = null;\n" );
        out.append( "    if (args == null)\n" );
        out.append( "    {\n" );
        out.append( "        clearSendFlag();\n" );
        out.append( "    \treturn;\n" );
        out.append( "    }\n" );
        out.append( "    if(args[1] == '_self')\n" );
        out.append( "    {\n" );
        out.append( "    \twindow.location.href = args[0];\n" );
        out.append( "        clearSendFlag();\n" );
        out.append( "    \treturn;\n" );
        out.append( "    }\n" );
        out.append( "    else\n" );
        out.append( "    {\n" );
        out.append( "    \turlDialogWindow = window.open(\"about:blank\", args[1], args[2]);\n" );
        out.append( "    }\n" );
        out.append( "    if ( !isClosed( urlDialogWindow ) )\n" );
        out.append( "    {\n" );
        out.append( "        moveToCenter( urlDialogWindow );\n" );
        out.append( "        urlDialogWindow.focus();\n" );
        out.append( "    }\n" );
        out.append( "    try\n" );
        out.append( "    {\n" );
        out.append( "        urlDialogWindow.location.href = args[0];\n" );
        out.append( "    }\n" );
        // If setting the location fails, the window is closed, opened again with the same name and
        // features, centred, and given the URL a second time.
        out.append( "    catch(e)\n" );
        out.append( "    {\n" );
        out.append( "        urlDialogWindow.close();\n" );
        out.append( "    \turlDialogWindow = window.open(\"about:blank\", args[1], args[2]);\n" );
        out.append( "        if ( !isClosed( urlDialogWindow ) )\n" );
        out.append( "        {\n" );
        out.append( "            moveToCenter( urlDialogWindow );\n" );
        out.append( "            urlDialogWindow.focus();\n" );
        out.append( "        }\n" );
        out.append( "        urlDialogWindow.location.href = args[0];\n" );
        out.append( "    }\n" );
        out.append( "    clearSendFlagTimer()\n" );
        out.append( "}\n\n" );

        // setParameters stores the value in __DIALOGPARAMS and posts the page-level event page
        // with the argument dlgBack, so the server can read the value on that postback.
        out.append( "function setParameters( value )\n" );
        out.append( "{\n" );
        out.append( "    document.all(\"" );
        out.append( "__DIALOGPARAMS" );
        out.append( "\").value=value;\n" );
        out.append( "    postBack( '" );
        out.append( PAGE );
        out.append( "','" );
        out.append( "dlgBack" );
        out.append( "' );\n" );
        out.append( "}\n\n" );

        // ウィンドウを画面中央に配置する
        // width, heightが指定されている場合はその値を使用する
        out.append( "function moveToCenter(  windowObject, width, height )\n" );
        out.append( "{\n" );
        out.append( "    try\n" );
        out.append( "    {\n" );
        out.append( "        if ( isClosed( windowObject ) )\n" );
        out.append( "        {\n" );
        out.append( "            return;\n" );
        out.append( "        }\n" );
        out.append( "        var windowWidth = windowObject.document.body.clientWidth;\n" );
        out.append( "        var windowHeight = windowObject.document.body.clientHeight;\n" );
        out.append( "        if ( width != \"\" && width != \"undefined\" && parseInt( width ) > 0 )\n" );
        out.append( "        {\n" );
        out.append( "            windowWidth = parseInt( width );\n" );
        out.append( "        }\n" );
        out.append( "        if ( height != \"\" && height != \"undefined\" && parseInt( height ) > 0 )\n" );
        out.append( "        {\n" );
        out.append( "            windowHeight = parseInt( height );\n" );
        out.append( "        }\n" );
        // 実際の表示可能領域を取得する
        out.append( "        var screenWidth = screen.availWidth;\n" );
        out.append( "        var screenHeight = screen.availHeight;\n" );
        out.append( "        var centerPointWidth = (screenWidth - windowWidth) / 2;\n" );
        out.append( "        var centerPointHeight = (screenHeight - windowHeight) /2;\n" );
        out.append( "        windowObject.moveTo(centerPointWidth, centerPointHeight);\n" );
        out.append( "    }\n" );
        out.append( "    catch(e)\n" );
        out.append( "    {\n" );
        out.append( "        clearSendFlag();\n" );
        out.append( "    }\n" );
        out.append( "}\n\n" );

        // parentTableName and element are page-wide variables through which doNextListCellEnter
        // and getParentTable remember the list table last entered.
        out.append( "    var parentTableName = \"\";\n" );
        out.append( "    var element = null;\n" );
        out.append( "function getNextEnterOrderElement( id, prev )\n" );
        out.append( "{\n" );
        // getNextEnterOrderElement first finds the position of id in enterOrders and then steps
        // one place forward or back, wrapping at both ends.
        out.append( "    var nextIndex = -1;\n" );
        out.append( "    for ( var i = 0; i < enterOrders.length ; i ++ )\n" );
        out.append( "    {\n" );
        out.append( "        if ( enterOrders[i] == id )\n" );
        out.append( "        {\n" );
        out.append( "            nextIndex = i;\n" );
        out.append( "            break;\n" );
        out.append( "        }\n" );
        out.append( "    }\n" );
        out.append( "    if ( nextIndex < 0 )\n" );
        out.append( "    {\n" );
        // enterOrdersに存在しない場合は現在のフォーカスIDから探す
        out.append( "        if ( id == currentFocusElementId )\n" );
        out.append( "        {\n" );
        out.append( "            return getNextEnterOrderElement( prev ? enterOrders[0] : enterOrders[enterOrders.length-1], prev );\n" );
        out.append( "        }\n" );
        out.append( "        return getNextEnterOrderElement( currentFocusElementId, prev );\n" );
        out.append( "    }\n" );
        out.append( "    if ( !prev )\n" );
        out.append( "    {\n" );
        out.append( "        nextIndex++;\n" );
        out.append( "        if ( nextIndex >= enterOrders.length )\n" );
        out.append( "        {\n" );
        out.append( "            nextIndex = 0;\n" );
        out.append( "        }\n" );
        out.append( "    }\n" );
        out.append( "    else\n" );
        out.append( "    {\n" );
        out.append( "        nextIndex--;\n" );
        out.append( "        if ( nextIndex < 0 )\n" );
        out.append( "        {\n" );
        out.append( "            nextIndex = enterOrders.length-1;\n" );
        out.append( "        }\n" );
        out.append( "    }\n" );
        out.append( "    var nextOrder = enterOrders[ nextIndex ];\n" );
        out.append( "    var nextObj = document.all( nextOrder );\n" );
        out.append( "    if( nextObj == null)\n" );
        out.append( "    {\n" );
        // A next entry missing from the document is skipped by nextViewControl. A null result
        // means no ordered element exists in the document.
        out.append( "        nextObj = nextViewControl( nextIndex, nextOrder, prev );\n" );
        out.append( "        if ( nextObj == null )\n" );
        out.append( "        {\n" );
        out.append( "            return null;\n" );
        out.append( "        }\n" );
        out.append( "        nextOrder = nextObj.id;\n" );
        out.append( "    }\n" );
        out.append( "    var currentElemnt = document.all( id );\n" );
        // When the current element itself is missing from the document, the search continues from
        // the chosen next id.
        out.append( "    if( currentElemnt == null)\n" );
        out.append( "    {\n" );
        out.append( "        return getNextEnterOrderElement( nextOrder, prev );\n" );
        out.append( "    }\n" );

        out.append( "    var currentId = currentElemnt.id;\n" );
        // Ids containing a dollar, digits, a dollar and a digit, such as list1$2$3, are list
        // cells. One inside a hidden TD is skipped by searching again from it.
        out.append( "    if(nextObj.id.match(/\\$+\\d+\\$+\\d/))\n" );
        out.append( "    {\n" );
        out.append( "      \tif(doNextListCellEnter(nextObj))\n" );
        out.append( "        {\n" );
        out.append( "            return getNextEnterOrderElement( nextObj.id, prev );\n" );
        out.append( "        }\n" );
        out.append( "    }\n" );
        // Stepping from a radio to another radio with the same non-empty name is skipped, so a
        // radio group is passed as a single stop.
        out.append( "    if(currentElemnt.tagName=='INPUT' && currentElemnt.type=='radio')\n" );
        out.append( "    {\n" );
        out.append( "      if(currentId != nextObj.id)\n" );
        out.append( "      {\n" );
        out.append( "        if(nextObj.tagName=='INPUT' && nextObj.type=='radio')\n" );
        out.append( "        {\n" );
        out.append( "          if( ( nextObj.name==currentElemnt.name ) && nextObj.name != '' && currentElemnt.name != '' )\n" );
        out.append( "          {\n" );
        out.append( "             return getNextEnterOrderElement(nextObj.id, prev);\n" );
        out.append( "          }\n" );
        out.append( "        }\n" );
        out.append( "      }\n" );
        out.append( "    }\n" );

        // For a radio group, focus goes to the checked member that is enabled and visible, and the
        // ordered id is kept in trueFocusElementId. If no member qualifies, the group is skipped.
        // A single radio is used if enabled and skipped if disabled.
        out.append( "    if ( nextObj.tagName=='INPUT' && nextObj.type=='radio' )\n" );
        out.append( "    {\n" );
        out.append( "        var obj = document.all( nextObj.name );\n" );
        out.append( "        var objlen = obj.length;\n" );
        out.append( "        if (objlen != undefined)\n" );
        out.append( "        {\n" );
        out.append( "            var isBrak = false;" );
        out.append( "            for ( var i = 0; i < objlen; i++ )\n" );
        out.append( "            {\n" );
        out.append( "                if ( obj[i].checked && !obj[i].disabled && obj[i].style.visibility != \"hidden\" )\n" );
        out.append( "                {\n" );
        out.append( "                    trueFocusElementId = nextObj.id;\n" );
        out.append( "                    nextOrder = obj[i].id;\n" );
        out.append( "                    isBrak = true;\n" );
        out.append( "                    break;\n" );
        out.append( "                }\n" );
        out.append( "            }\n" );
        out.append( "            if ( !isBrak )\n" );
        out.append( "            {\n" );
        out.append( "                return getNextEnterOrderElement(nextObj.id, prev);\n" );
        out.append( "            }\n" );
        out.append( "         }\n" );
        out.append( "         else if(objlen == undefined && !nextObj.disabled)\n" );
        out.append( "         {\n" );
        out.append( "            trueFocusElementId = nextObj.id;\n" );
        out.append( "         }\n" );
        out.append( "         else\n" );
        out.append( "         {\n" );
        out.append( "           trueFocusElementId = \"\";\n" );
        out.append( "           return getNextEnterOrderElement(nextObj.id, prev);\n" );
        out.append( "          }\n" );
        out.append( "       }\n" );
        out.append( "       else\n" );
        out.append( "       {\n" );
        out.append( "          trueFocusElementId = \"\";\n" );
        out.append( "       }\n" );
        out.append( "       return document.all(nextOrder);\n" );
        out.append( "}\n\n" );

        // nextViewControl steps with wrap-around until it finds an id present in the document. It
        // returns null after coming back to the starting id. Example: with order a, b, c and b
        // missing, stepping forward from b returns c.
        out.append( "function nextViewControl( index, nextId, prev )\n" );
        out.append( "{\n" );
        out.append( "    var nextIndex = index;\n" );
        out.append( "    if ( !prev )\n" );
        out.append( "    {\n" );
        out.append( "        nextIndex++;\n" );
        out.append( "        if ( nextIndex >= enterOrders.length )\n" );
        out.append( "        {\n" );
        out.append( "            nextIndex = 0;\n" );
        out.append( "        }\n" );
        out.append( "    }\n" );
        out.append( "    else\n" );
        out.append( "    {\n" );
        out.append( "        nextIndex--;\n" );
        out.append( "        if ( nextIndex < 0 )\n" );
        out.append( "        {\n" );
        out.append( "            nextIndex = enterOrders.length-1;\n" );
        out.append( "        }\n" );
        out.append( "    }\n" );
        out.append( "    var nextOrder = enterOrders[ nextIndex ];\n" );
        out.append( "    if ( nextId == nextOrder )\n" );
        out.append( "    {\n" );
        out.append( "        return null;\n" );
        out.append( "    }\n" );
        out.append( "    var nextObj = document.all( nextOrder );\n" );
        out.append( "    if ( nextObj == null )\n" );
        out.append( "    {\n" );
        out.append( "        return nextViewControl( nextIndex, nextId, prev );\n" );
        out.append( "    }\n" );
        out.append( "    return nextObj;\n" );
        out.append( "}\n\n" );

        // doNextListCellEnter reports a list cell as hidden when an ancestor TD has display none.
        // When the id does not start with the remembered table name plus a dollar, it only
        // refreshes that name through getParentTable and returns false.
        out.append( "function doNextListCellEnter(nextObj)\n" );
        out.append( "{\n" );
        out.append( "      if(nextObj.id.indexOf(parentTableName +\"$\") != 0)\n" );
        out.append( "      {\n" );
        out.append( "          element = getParentTable(nextObj);\n" );
        out.append( "      }\n" );
        out.append( "      else\n" );
        out.append( "      {\n" );
        out.append( "          var parent = nextObj.parentNode;\n" );
        out.append( "          while( true )\n" );
        out.append( "          {\n" );
        out.append( "              if ( parent == null )\n" );
        out.append( "              {\n" );
        out.append( "                  break;\n" );
        out.append( "              }\n" );
        out.append( "              if(parent.tagName == 'TD' && parent.style.display == 'none')\n" );
        out.append( "              {\n" );
        out.append( "                  return true;\n" );
        out.append( "              }\n" );
        out.append( "              if ( parent.parentNode != null )\n" );
        out.append( "              {\n" );
        out.append( "                  parent = parent.parentNode;\n" );
        out.append( "              }\n" );
        out.append( "              else\n" );
        out.append( "              {\n" );
        out.append( "                  break;\n" );
        out.append( "              }\n" );
        out.append( "          }\n" );
        out.append( "      }\n" );
        out.append( "   return false;\n" );
        out.append( "}\n" );

        // getParentTable climbs parentNode through the shared element variable until it finds a
        // TABLE, whose id becomes parentTableName, or the BODY, which clears the name.
        out.append( "function getParentTable(nextObj)\n" );
        out.append( "{\n" );
        out.append( "   while(true)\n" );
        out.append( "   {\n" );
        out.append( "      if (element == null)\n" );
        out.append( "      {\n" );
        out.append( "          element = nextObj.parentNode;\n" );
        out.append( "      }\n" );
        out.append( "      else\n" );
        out.append( "      {\n" );
        out.append( "         element = element.parentNode;\n" );
        out.append( "      }\n\n" );
        out.append( "       if ( element.tagName == \"TABLE\" )\n" );
        out.append( "       {\n\n" );
        out.append( "          parentTableName = element.id;\n" );
        out.append( "          break;\n" );
        out.append( "       }\n" );
        out.append( "       else if( element.tagName == \"BODY\" )\n" );
        out.append( "       {\n" );
        out.append( "          parentTableName = \"\";\n" );
        out.append( "          break;\n" );
        out.append( "       }\n" );
        out.append( "    }\n" );
        out.append( "}\n" );
        // ダイアログを閉じる
        out.append( "function closeDialog( windowObjects, windowObject )\n" );
        out.append( "{\n" );
        out.append( "    for (var i = 0; i < windowObjects.length; i++)\n" );
        out.append( "    {\n" );
        out.append( "        if ( !isClosed( windowObjects[i] ) )\n" );
        out.append( "        {\n" );
        out.append( "            windowObjects[i].close();\n" );
        out.append( "            windowObjects[i] = null;\n" );
        out.append( "        }\n" );
        out.append( "    }\n" );
        out.append( "    if ( !isClosed( windowObject ) )\n" );
        out.append( "    {\n" );
        out.append( "        windowObject.close();\n" );
        out.append( "        windowObject = null;\n" );
        out.append( "    }\n" );
        out.append( "}\n\n" );

        // ダイアログをアクティブにする
        out.append( "function setFocusWindow( windowObject )\n" );
        out.append( "{\n" );
        out.append( "    if ( !isClosed( windowObject ) )\n" );
        out.append( "    {\n" );
        out.append( "\t    windowObject.focus();\n" );
        out.append( "\t    this.blur();\n" );
        out.append( "\t    return false;\n" );
        out.append( "    }\n" );
        out.append( "\treturn true;\n" );
        out.append( "}\n\n" );

        // ダイアログがクローズしているかチェックします
        out.append( "function isClosed( windowObject )\n" );
        out.append( "{\n" );
        out.append( "    var ret = true;\n" );
        out.append( "\n" );
        out.append( "    try\n" );
        out.append( "    {\n" );
        out.append( "        return ( windowObject == null || windowObject.closed );\n" );
        out.append( "    }\n" );
        out.append( "    catch( e )\n" );
        out.append( "    {\n" );
        out.append( "    }\n" );
        out.append( "\n" );
        out.append( "    return ret;\n" );
        out.append( "}\n\n" );

        // 開いたダイアログを一覧に追加する
        out.append( "function addWindowObject( windowObject )\n" );
        out.append( "{\n" );
        out.append( "\tdialogWindows[dialogWindows.length] = windowObject;\n" );
        out.append( "}\n\n" );

        // 確認ダイアログを表示
        out.append( "function dispConfirm( confirmMsg , flg, async )\n" );
        out.append( "{\n" );

        out.append( "\tvar ret = confirm (confirmMsg);\n" );
        out.append( "\tif( ( flg != true && ret != true ) && ( flg != \"true\" && ret != true ) )\n" );
        out.append( "\t{\n" );
        out.append( "\t\treturn;\n" );
        out.append( "\t}\n" );
        out.append( "\telse\n" );
        out.append( "\t{\n" );
        // The guard is cleared before sending so the confirmation answer is never blocked by the
        // click that opened the dialog. When async is true or the string true, ajaxPostBack is
        // called 100 ms later instead of postBack.
        out.append( "        clearSendFlag();\n" );
        out.append( "\t    if( async != true && async != \"true\")\n" );
        out.append( "\t    {\n" );
        out.append( "\t\t    postBack('" );
        out.append( PAGE );
        out.append( "','" );
        out.append( "ConfirmBack" );
        out.append( "',ret);\n" );
        out.append( "\t    }\n" );
        out.append( "\t    else\n" );
        out.append( "\t    {\n" );
        out.append( "\t\t    setTimeout( \"ajaxPostBack('"+ PAGE );
        out.append( "','ConfirmBack','\"+ ret +\"')\" , 0.1 * 1000 );\n" );
        out.append( "\t    }\n" );
        out.append( "\t}\n" );
        out.append( "}\n\n" );

        // ファイルブラウズファイルタイプ不正時のメッセージ
        String fileBrowsErrMsg = CLIENT_ERRMSG_FILE_UPLOAD;
        try
        {
            ApplicationParameters applicationParameters = ApplicationParameters.getInstance();
            fileBrowsErrMsg = DispResources.getText( applicationParameters.getParameter( CLIENT_ERRKEY_FILE_UPLOAD ) );
        }
        catch ( Exception ex )
        {
        }

        // ファイルブラウズのファイルタイプ不正チェック
        out.append( "function isFileBrowsError( frm )\n" );
        out.append( "{\n" );
        // isFileBrowsError always releases the send guard. Only on a multipart form does it show
        // the upload message and then call doFileBrowsOnErrorEx if defined, or else
        // _doFileBrowsOnError.
        out.append( "    _tempTarget = \"\";\n" );
        out.append( "    _tempArgs   = \"\";\n" );
        out.append( "    var enc = frm.enctype;\n" );
        out.append( "    if ( enc == 'multipart/form-data' )\n" );
        out.append( "    {\n" );
        out.append( "        alert('" + fileBrowsErrMsg+ "');\n" );
        // 定義されているエラー処理関数を呼び出す
        out.append( "\t\tif(typeof doFileBrowsOnErrorEx == \"function\")\n" );
        out.append( "\t\t{\n" );
        out.append( "\t\t\tdoFileBrowsOnErrorEx();\n" );
        out.append( "\t\t}\n" );
        out.append( "\t\telse if(typeof _doFileBrowsOnError == \"function\")\n" );
        out.append( "\t\t{\n" );
        out.append( "\t\t\t_doFileBrowsOnError();\n" );
        out.append( "\t\t}\n" );
        out.append( "    }\n" );
        out.append( "}\n\n" );


        // Function key押下時にkeyCodeを破棄する
        out.append( "function clearKeyCode()\n" );
        out.append( "{\n" );
        out.append( "    try\n" );
        out.append( "    {\n" );
        out.append( "        event.keyCode = 0;\n" );
        out.append( "    }\n" );
        out.append( "    catch(e)\n" );
        out.append( "    {\n" );
        out.append( "    }\n" );
        out.append( "}\n\n" );

        // 方向キー処理を実行し、元のイベントをキャンセルする
        out.append( "function onkeydownHandler( listcellId , reverseViewFlg , scrollFlag, fixedBank )\n" );
        out.append( "{\n" );
        // onkeydownHandler handles only Ctrl with key codes 37 to 40, meaning left, up, right and
        // down. It moves focus between editable list-cell controls and cancels the event's default
        // and bubbling.
        out.append( "    if ( event.ctrlKey && ( 37 <= event.keyCode  && event.keyCode <= 40 ) )\n" );
        out.append( "    {\n" );
        out.append( "        if ( event.srcElement == null )\n" );
        out.append( "        {\n" );
        out.append( "            return;\n" );
        out.append( "        }\n" );
        // 対象のテキストボックスを検知しBlurによる妥当性チェックを実行する
        out.append( "        else if( event.srcElement.tagName == 'INPUT' && event.srcElement.type == 'text')\n" );
        out.append( "        {\n" );
        // For a text input, that input's id_Blur function runs first. A false result, for example
        // failed validation, leaves focus where it is, and the key is not cancelled.
        out.append( "            if(!eval(event.srcElement.id+'_Blur()'))\n" );
        out.append( "            {\n" );
        out.append( "                return;\n" );
        out.append( "             }\n" );
        out.append( "         }\n" );

        out.append( "\n" );
        out.append( "        var elem =  event.srcElement;\n" );
        out.append( "        var currentId = elem.id;\n" );
        out.append( "        var nextControl = null;\n" );
        out.append( "\n" );
        out.append( "        if ( !isListCellNextFocusType( elem ) )\n" );
        out.append( "        {\n" );
        out.append( "            return;\n" );
        out.append( "        }\n" );
        out.append( "\n" );
        // Only list-cell ids get a target. For any other control nextControl stays null, and the
        // source's onfocus runs again instead of moving focus.
        out.append( "        if(currentId.match(/\\$+\\d+\\$+\\d/))\n" );
        out.append( "        {\n" );
        out.append( "            nextControl = nextListCellControl( listcellId, event.keyCode , scrollFlag );\n" );
        out.append( "        }\n" );
        out.append( "\n" );
        out.append( "        try\n" );
        out.append( "        {\n" );
        out.append( "            if ( nextControl != null )\n" );
        out.append( "            {\n" );
        out.append( "                 if ( nextControl != null )\n" );
        out.append( "                 {\n" );
        out.append( "                 }\n" );
        out.append( "                 var tdTag = getElement( document.all( nextControl.id ) , \"TD\");\n" );
        out.append( "\n" );
        out.append( "                 if( tdTag.listcelltype == 'scroll' )\n" );
        out.append( "                 {\n" );
        out.append( "                     divScroll(nextControl.id);\n" );
        out.append( "                 }\n" );
        // If the target's TD is hidden, focus stays put and the source's onfocus handler is called
        // again. A scroll-type TD is first scrolled into view with divScroll.
        out.append( "                 if ( tdTag.style.visibility != 'hidden' )\n" );
        out.append( "                 {\n" );
        out.append( "                     nextControl.focus();\n" );
        out.append( "                 }\n" );
        out.append( "                 else\n" );
        out.append( "                 {\n" );
        out.append( "                     event.srcElement.onfocus();\n" );
        out.append( "                 }\n" );
        out.append( "\n" );
        // With reverseViewFlg, the row highlight is rebuilt. A scrollFlag of left highlights in
        // the MAIN detail table and right in the LEFT detail table. Left and right arrows keep the
        // source row, while up and down use the new control. arrowMove is cleared after 1 ms.
        out.append( "                if( reverseViewFlg )\n" );
        out.append( "                {\n" );
        out.append( "                  srcTable =  getElement(elem, \"TABLE\");\n" );
        out.append( "                  if( scrollFlag == 'left' )\n" );
        out.append( "                  {\n" );
        out.append( "                      forcusTable = document.all(listcellId+'__TABLE__MAIN__DETAIL')\n" );
        out.append( "                      restoreHighlight( true , forcusTable.id , scrollFlag ,listcellId)\n" );
        out.append( "                      if( event.keyCode == 37 || event.keyCode == 39 )\n" );
        out.append( "                      {\n" );
        out.append( "                          focusHighlight(event.srcElement , forcusTable , scrollFlag );\n" );
        out.append( "                      }\n" );
        out.append( "                      else\n" );
        out.append( "                      {\n" );
        out.append( "                          focusHighlight(nextControl , forcusTable , scrollFlag );\n" );
        out.append( "                      }\n" );
        out.append( "                  }\n" );
        out.append( "                  else if( scrollFlag == 'right' )\n" );
        out.append( "                  {\n" );
        out.append( "                      forcusTable = document.all(listcellId+'__TABLE__LEFT__DETAIL')\n" );
        out.append( "                      restoreHighlight( true , forcusTable.id , scrollFlag, listcellId )\n" );
        out.append( "                      if( event.keyCode == 37 || event.keyCode == 39 )\n" );
        out.append( "                      {\n" );
        out.append( "                          focusHighlight(event.srcElement , forcusTable , scrollFlag );\n" );
        out.append( "                      }\n" );
        out.append( "                      else\n" );
        out.append( "                      {\n" );
        out.append( "                          focusHighlight(nextControl , forcusTable , scrollFlag );\n" );
        out.append( "                      }\n" );
        out.append( "                  }\n" );
        out.append( "                  else\n" );
        out.append( "                  {\n" );
        out.append( "                      restoreHighlight( true )\n" );
        out.append( "                      focusHighlight(nextControl, '' );\n" );
        out.append( "                  }\n" );
        out.append( "                  arrowMove = true;\n" );
        out.append( "                  setTimeout( 'clearArrowMove()' , 1 );\n" );
        out.append( "               }\n" );
        out.append( "            }\n" );
        out.append( "            else\n" );
        out.append( "            {\n" );
        out.append( "                event.srcElement.onfocus();\n" );
        out.append( "            }\n" );
        out.append( "        }\n" );
        out.append( "        catch(e)\n" );
        out.append( "        {\n" );
        out.append( "        }\n" );
        // The key's default action and bubbling are cancelled on every path that reaches this
        // point, including the paths where focus did not move.
        out.append( "        event.cancelBubble = true;\n" );
        out.append( "        event.returnValue = false;\n" );
        out.append( "    }\n" );
        out.append( "}\n" );
        out.append( "\n" );

        // getCurrent returns the row index and the child index of the cell whose first child has
        // cellId, within the row with the given id. It returns an empty array when no cell
        // matches.
        out.append("function getCurrent( table, row, cellId )\n");
        out.append("{\n");

        out.append("    var rowMax = table.rows.length;\n");
        out.append("    var rowElem = new Array();\n");
        out.append("    var rowId = row.id;\n");
        out.append("\n");
        out.append("    for ( var i = 0; i < rowMax; i++ )\n");
        out.append("    {\n");
        out.append("       if ( table.rows[i].id == rowId )\n");
        out.append("       {\n");
        out.append("           for( var j = 0 ; j < table.rows[i].childNodes.length; j ++ )\n");
        out.append("           {\n");
        out.append("               if( table.rows[i].childNodes[j].firstChild.id == cellId )\n");
        out.append("               {\n");
        out.append("                    rowElem[0] = i;\n");
        out.append("                    rowElem[1] = j;\n");
        out.append("                    return rowElem ;\n");
        out.append("                }\n");
        out.append("            }\n");
        out.append("        }\n");
        out.append("    }\n");
        out.append("  \n");
        out.append("  return rowElem;\n");
        out.append("}\n");

        out.append("\n");
        // nowColumnNumber turns a cell id's trailing number, the text after the last dollar, into
        // a 1-based logical column that accounts for colspan and rowspan. getRowMatrix indexes its
        // grid with that value minus one.
        out.append("function nowColumnNumber( table, row, cellId )\n");

        out.append("{\n");
        out.append("    var rowMax = table.rows.length;\n");
        out.append("    var rowId = row.id;\n");
        out.append("    var arrayRowSpan = new Array();\n");
        out.append("    var nowColNum = 0;\n");
        // The width in logical columns is the number of cells in the first row plus the extra span
        // of every colspan in that row. For example, three cells with one colspan of 2 give 4.
        out.append("    var colsMaxNum = table.rows[0].childNodes.length;\n");
        out.append("\n");
        out.append("    var index = cellId.lastIndexOf('$');\n");
        out.append("    var colNum = cellId.substring(index + 1);\n");
        out.append("    var spanCount = 0;\n");
        out.append("    var logicNum = 1;\n");
        out.append("    var physicsNum = 1;\n");
        out.append("\n");
        // In a scroll-type table, physical numbering starts from the number in the first cell's
        // id, so that columns keep their global numbers.
        out.append("    if(table.rows[0].childNodes[0].listcelltype==\"scroll\")\n");
        out.append("    {\n");
        out.append("        var firstId = table.rows[0].childNodes[0].firstChild.id;\n");
        out.append("        var index = firstId.lastIndexOf('$');\n");
        out.append("        var scrollStartId = firstId.substring(index + 1);\n");
        out.append("        physicsNum = scrollStartId;\n");
        out.append("    }\n");
        out.append("    for(var j = 0 ; j < table.rows[0].childNodes.length ; j++ )\n");
        out.append("    {\n");
        out.append("         if( table.rows[0].childNodes[j].colSpan > 1 )\n");
        out.append("         {\n");
        out.append("             colsMaxNum += table.rows[0].childNodes[ j ].colSpan - 1;\n");
        out.append("         }\n");
        out.append("    }\n");
        out.append("    for ( var i = 0; i < rowMax; i++ )\n");
        out.append("    {\n");
        out.append("        logicNum = 1;\n");
        out.append("        colCnt = 0;\n");
        out.append("\n");
        out.append("        for( var j = 0 ; j < colsMaxNum; j ++ )\n");
        out.append("        {\n");
        out.append("            if( arrayRowSpan[j] != undefined && arrayRowSpan[j] >= i )\n");
        out.append("            {\n");
        out.append("               logicNum ++;\n");
        out.append("               continue;\n");
        out.append("            }\n");
        out.append("\n");
        out.append("            if( table.rows[i].childNodes[colCnt] !=undefined \n");
        out.append("                && table.rows[i].childNodes[colCnt].id == \"\" )\n");
        out.append("            {\n");
        out.append("                physicsNum--;\n");
        out.append("            }\n");
        out.append("\n");
        // Trace, assuming every TD has a non-empty id and there are no spans: for cellId list$0$2,
        // the first column has physical number 1, which does not match, and both counters advance
        // to 2. The second column then matches and returns logical column 2.
        out.append("            if( colNum == physicsNum )\n");
        out.append("            {\n");
        out.append("                return logicNum;\n");
        out.append("            }\n");
        out.append("\n");
        out.append("            if( table.rows[i].childNodes[colCnt] != undefined )\n");
        out.append("            {\n");
        out.append("                if( table.rows[i].childNodes[ colCnt ].colSpan > 1 && table.rows[i].childNodes[ colCnt ].rowSpan > 1 )\n");
        out.append("                {\n");
        out.append("                    spanCount = table.rows[i].childNodes[ colCnt ].rowSpan - 1;\n");
        out.append("                    for( var k = 0; k <= (table.rows[i].childNodes[ colCnt ].colSpan - 1); k++ )\n");
        out.append("                    {\n");
        out.append("                        arrayRowSpan[ j + k ] = i + spanCount;\n");
        out.append("                    }\n");
        out.append("                }\n");
        out.append("                else if( table.rows[i].childNodes[ colCnt ].colSpan > 1 )\n");
        out.append("                {\n");
        out.append("                    logicNum += table.rows[i].childNodes[ colCnt ].colSpan -1;\n");
        out.append("                    j += table.rows[i].childNodes[ colCnt ].colSpan -1;\n");
        out.append("                }\n");
        out.append("                else if( table.rows[i].childNodes[ colCnt ].rowSpan > 1 )\n");
        out.append("                {\n");
        out.append("                    arrayRowSpan[ j ] = i + ( table.rows[i].childNodes[ colCnt ].rowSpan - 1 );\n");
        out.append("                }\n");
        out.append("                physicsNum++;\n");
        out.append("                colCnt++;\n");
        out.append("            }\n");
        out.append("            logicNum++;\n");
        out.append("        }\n");
        out.append("    }\n");
        out.append("        return physicsNum;\n");
        out.append("}\n");

        out.append("\n");
        // mat caches one grid per table, keyed by the id of the table's parent element. A table's
        // grid is built once per page load, so later changes to its cells are not reflected.
        out.append("var mat = new Array();");
        out.append("\n");
        out.append("function getRowMatrix( table, row, myId )\n");
        out.append("{\n");
        out.append("    var colsMaxNum = 0;\n");
        out.append("    var forcusCel = \"\";\n");
        out.append("    var rowMax = table.rows.length;\n");
        out.append("    var retElem = new Array();\n");
        out.append("    var rowspanArray = new Array(colsMaxNum);\n");
        out.append("    var colspanArray = new Array(table.rows.length);\n");
        out.append("\n");
        // 以前にmatに作成されたかチェックして、已にそのオブジェクトが存在する場合はそれを返す。
        out.append("    if( mat[table.parentElement.id] != undefined )\n");
        out.append("    {\n");
        out.append("        return mat[table.parentElement.id];\n");
        out.append("    }\n");
        out.append("\n");
        out.append("    max = table.rows[0].childNodes.length;\n");
        out.append("    colsMaxNum = max;\n");
        out.append("\n");
        out.append("    for(var j = 0 ; j < max ; j++ )\n");
        out.append("    {\n");
        out.append("         if( table.rows[0].childNodes[j].colSpan > 1 )\n");
        out.append("         {\n");
        out.append("             colsMaxNum += table.rows[0].childNodes[ j ].colSpan - 1;\n");
        out.append("         }\n");
        out.append("    }\n");
        out.append("\n");
        out.append("\n");
        out.append("    for(i = 0; i < colsMaxNum; i++)\n");
        out.append("    { \n");
        out.append("        rowspanArray[i] = -1; \n");
        out.append("    }\n");
        out.append("\n");
        out.append("    for(i = 0; i < table.rows.length; i++)\n");
        out.append("    { \n");
        out.append("        colspanArray[i] = -1; \n");
        out.append("    }\n");
        out.append("\n");
        out.append("    mat[table.parentElement.id] = new Array(rowMax);\n");
        out.append("    \n");
        out.append("    for(i = 0; i < rowMax; i++)\n");
        out.append("    { \n");
        out.append("        mat[table.parentElement.id][i] = new Array(colsMaxNum); \n");
        out.append("    } \n");
        // 二重のループで行列
        out.append("\n");
        out.append("    for ( var i = 0; i < rowMax; i++ )\n");
        out.append("    {\n");
        out.append("\n");
        out.append("        var k = 0;\n");
        out.append("\n");
        out.append("        for(var j = 0 ; j < colsMaxNum ; j++ )\n");
        out.append("        {\n");
        out.append("            var parentFlag = false ;\n");
        // The grid maps each logical row and column to the first child of the cell that starts
        // there. Slots covered by a rowspan or colspan hold an empty string. rowspanArray and
        // colspanArray record how far each span reaches, and k counts the real cells consumed in
        // the row.
        out.append("            if( rowspanArray[j] < i )\n");
        out.append("            {\n");
        out.append("                var rowspan= table.rows[i].childNodes[ k ].rowSpan;\n");
        out.append("                var colspan= table.rows[i].childNodes[ k ].colSpan;\n");
        out.append("\n");
        out.append("                if(rowspan > 1 && colspan > 1)\n");
        out.append("                {\n");
        out.append("                    rowspanArray[j] = i + (rowspan -1);\n");
        out.append("                    colspanArray[i] = j + (colspan -1);\n");
        out.append("\n");
        out.append("                    for(var l = i ; l <= (i + (rowspan -1)) ; l ++ )\n");
        out.append("                    {\n");
        out.append("                        colspanArray[l] = j + (colspan -1) ;\n");
        out.append("                    }\n");
        out.append("                    for(var l = j ; l <= (j + (colspan -1)) ; l ++ )\n");
        out.append("                    {\n");
        out.append("                        rowspanArray[l] = i + (rowspan -1) ;\n");
        out.append("                    }\n");
        out.append("                    parentFlag = true;\n");
        out.append("                }\n");
        out.append("                else if(colspan > 1)\n");
        out.append("                {\n");
        out.append("                    colspanArray[i] = j + (colspan -1) ;\n");
        out.append("                    parentFlag = true;\n");
        out.append("                }\n");
        out.append("                else if(rowspan > 1)\n");
        out.append("                {\n");
        out.append("                    rowspanArray[j] = i + (rowspan -1) ;\n");
        out.append("                    parentFlag = true;\n");
        out.append("                }\n");
        out.append("\n");
        out.append("                if(parentFlag)\n");
        out.append("                {\n");
        out.append("                    mat[table.parentElement.id][i][j] = table.rows[i].childNodes[ k ].firstChild;\n");
        out.append("\n");
        out.append("                    if( mat[table.parentElement.id][i][j].id == myId )\n");
        out.append("                    {\n");
        out.append("                        forcusCel = j;\n");
        out.append("                    }\n");
        out.append("                    k++;\n");
        out.append("                }\n");
        out.append("                else\n");
        out.append("                {\n");
        out.append("                    if( rowspanArray[j] < i && colspanArray[i] < j )\n");
        out.append("                    {\n");
        out.append("                        rowspanArray[j]=0;\n");
        out.append("                        mat[table.parentElement.id][i][j] = table.rows[i].childNodes[ k ].firstChild;\n");
        out.append("\n");
        out.append("                        if( mat[table.parentElement.id][i][j].id == myId )\n");
        out.append("                        {\n");
        out.append("                            forcusCel = j;\n");
        out.append("                        }\n");
        out.append("\n");
        out.append("                        k++;\n");
        out.append("                    }\n");
        out.append("                    else if( colspanArray[i] > j && rowspanArray[j] < i )\n");
        out.append("                    {\n");
        out.append("                        colspanArray[i]=0;\n");
        out.append("                        mat[table.parentElement.id][i][j] = table.rows[i].childNodes[ k ].firstChild;\n");
        out.append("                        if( mat[table.parentElement.id][i][j].id == myId )\n");
        out.append("                        {\n");
        out.append("                            forcusCel = j;\n");
        out.append("                        }\n");
        out.append("                        k++;\n");
        out.append("                    }\n");
        out.append("                    else\n");
        out.append("                    {\n");
        out.append("                       mat[table.parentElement.id][i][j] = \"\";\n");
        out.append("                    }\n");
        out.append("                }\n");
        out.append("            }\n");
        out.append("            else\n");
        out.append("            {\n");
        out.append("                mat[table.parentElement.id][i][j] = \"\";\n");
        out.append("            }\n");
        out.append("        }\n");
        out.append("    }\n");
        out.append("    for ( var i = 0; i < rowMax; i++ )\n");
        out.append("    {\n");
        out.append("        retElem[retElem.length] = mat[table.parentElement.id][i][forcusCel];\n");
        out.append("    }\n");
        out.append("\n");
        out.append("    return mat[table.parentElement.id];\n");
        out.append("\n");
        out.append("}\n");

        out.append("\n");
        // nextListCellControl searches from the focused cell in the arrow's direction. It returns
        // the first editable text input or select it finds, and returns undefined when none is
        // found; the caller's null check treats undefined as no target.
        out.append("function nextListCellControl(listcellId, next ,scrollFlag )\n");
        out.append("{\n");
        out.append("    var forcusEl = getElement( event.srcElement , \"TD\");\n");
        out.append("    var forcusRow = getElement(forcusEl, \"TR\");\n");
        out.append("    var forcusTable = getElement(forcusRow, \"TBODY\");\n");
        out.append("\n");
        out.append("    var nowCell = getCurrent( forcusTable, forcusRow, forcusEl.firstChild.id );\n");
        out.append("    var nowColNum = nowColumnNumber( forcusTable, forcusRow, forcusEl.firstChild.id );\n");
        out.append("\n");
        out.append("    if ( next == 37 )\n");
        out.append("    {\n");
        out.append("        for( i = nowCell[1]-1 ; i >= 0 ; i-- )\n");
        out.append("        {\n");
        out.append("            var nextControl = forcusRow.childNodes[i].firstChild;\n");
        out.append("\n");
        out.append("            if( isListCellNextFocusType( nextControl ) )\n");
        out.append("            {\n");
        out.append("                return document.all( nextControl.id );\n");
        out.append("            }\n");
        out.append("        }\n");
        out.append("\n");
        // When no control remains to the left and scrollFlag is right, the search continues into
        // the same row of the LEFT detail table, starting from its last cell.
        out.append("        if( scrollFlag == 'right' )\n");
        out.append("        {\n");
        out.append("\t    forcusTable = document.all(listcellId+'__TABLE__LEFT__DETAIL')\n");

        out.append("            for( i = forcusTable.rows[nowCell[0]].childNodes.length - 1 ; i >= 0 ; i-- )\n");
        out.append("            {\n");
        out.append("                var nextControl =  forcusTable.rows[nowCell[0]].childNodes[i].firstChild;\n");
        out.append("\n");
        out.append("                if( isListCellNextFocusType( nextControl ) )\n");
        out.append("                {\n");
        out.append("                    return document.all( nextControl.id );\n");
        out.append("                }\n");
        out.append("            }\n");
        out.append("        }\n");
        out.append("    }\n");
        out.append("\n");
        // Up and down use the span-aware grid at the current logical column. Empty-string slots
        // fail isListCellNextFocusType, because a string has no tagName, so covered cells are
        // skipped.
        out.append("    if ( next == 38 )\n");
        out.append("    {\n");

        out.append("        var rowArray = getRowMatrix( forcusTable, forcusRow, forcusEl.firstChild.id );\n");
        out.append("\n");
        out.append("        for( i = nowCell[0]-1 ; i >= 0 ; i -- )\n");
        out.append("        {\n");
        out.append("            var nextControl = rowArray[i][ nowColNum - 1 ];\n");
        out.append("\n");
        out.append("            if( isListCellNextFocusType( nextControl ) )\n");
        out.append("            {\n");
        out.append("                return document.all( nextControl.id );\n");
        out.append("            }\n");
        out.append("        }\n");
        out.append("    }\n");
        out.append("    if ( next == 39 )\n");
        out.append("    {\n");
        out.append("        for( i = nowCell[1]+1 ; i < forcusRow.childNodes.length ; i ++ )\n");
        out.append("        {\n");
        out.append("            var nextControl = forcusRow.childNodes[i].firstChild;\n");
        out.append("\n");
        out.append("            if( isListCellNextFocusType( nextControl ) )\n");
        out.append("            {\n");
        out.append("                return document.all( nextControl.id );\n");
        out.append("            }\n");
        out.append("        }\n");
        // When no control remains to the right and scrollFlag is left, the search continues into
        // the same row of the MAIN detail table, starting from its first cell.
        out.append("        if( scrollFlag == 'left' )\n");
        out.append("        {\n");
        out.append("            forcusTable = document.all(listcellId+'__TABLE__MAIN__DETAIL')\n");

        out.append("\n");
        out.append("            for( i = 0 ; i <  forcusTable.rows[nowCell[0]].childNodes.length ; i++ )\n");
        out.append("            {\n");
        out.append("                var nextControl =  forcusTable.rows[nowCell[0]].childNodes[i].firstChild;\n");
        out.append("\n");
        out.append("                if( isListCellNextFocusType( nextControl ) )\n");
        out.append("                {\n");
        out.append("                    return document.all( nextControl.id );\n");
        out.append("                }\n");
        out.append("            }\n");
        out.append("        }\n");
        out.append("    }\n");
        out.append("    if ( next == 40 )\n");
        out.append("    {\n");

        out.append("        var rowArray = getRowMatrix( forcusTable, forcusRow, forcusEl.firstChild.id );\n");
        out.append("\n");
        out.append("        for( i = nowCell[0] + 1 ; i < forcusTable.rows.length ; i ++ )\n");
        out.append("        {\n");
        out.append("            var nextControl = rowArray[i][ nowColNum - 1 ];\n");

        out.append("\n");
        out.append("            if( isListCellNextFocusType( nextControl ) )\n");
        out.append("            {\n");
        out.append("                return document.all( nextControl.id );\n");
        out.append("            }\n");
        out.append("        }\n");
        out.append("    }\n");
        out.append("}\n");
        out.append("\n");
        // Only text inputs and selects that are not read-only, hidden or disabled can receive
        // arrow focus. The check runs on both the source and every candidate.
        out.append("function isListCellNextFocusType( element )\n");
        out.append("{\n");
        // 入力可能なテキストボックスまたはセレクトであるかを判定する
        out.append("    return ( (( element.tagName == 'INPUT' && element.type == 'text' ) \n");
        out.append("        || ( element.tagName == 'SELECT'))\n");
        out.append("         && (( element.readOnly != true ) && ( element.style.visibility != 'hidden' ) \n");
        out.append("         && ( element.disabled != true )) )\n");

        out.append("}\n");

        out.append("\n");
        // JammingField manages one absolutely positioned div with the id JammingField that covers
        // the body plus its scroll offsets. It is fully transparent through an alpha filter and
        // intercepts mouse input while present.
        out.append("function JammingField()\n");
        out.append("{\n");
        out.append("    this.generate = generate;\n");
        out.append("    this.destroy  = destroy;\n");
        out.append("\n");
        out.append("    var ID         = \"id\";\n");
        out.append("    var JammingField_TAG = \"div\";\n");
        out.append("    var JammingField_ID  = \"JammingField\";\n");
        out.append("\n");
        out.append("    function generate()\n");
        out.append("    {\n");
        // generate calls destroy first, so repeated calls leave at most one overlay element in the
        // document.
        out.append("        destroy();\n");
        out.append("\n");
        out.append("        var lockDiv = document.createElement( JammingField_TAG );\n");
        out.append("        lockDiv.setAttribute( ID, JammingField_ID );\n");
        out.append("\n");
        out.append("        var prgStyle = lockDiv.style;\n");
        out.append("\n");
        out.append("        prgStyle.position = 'absolute';\n");
        out.append("        prgStyle.backgroundColor = \"blue\";\n");
        out.append("\n");
        out.append("        document.body.appendChild( lockDiv );\n");
        out.append("\n");
        out.append("        var scrollLeft = parseInt( document.body.scrollLeft );\n");
        out.append("        var scrollTop  = parseInt( document.body.scrollTop );\n");
        out.append("\n");
        out.append("        document.all( JammingField_ID ).style.top  = 0;\n");
        out.append("        document.all( JammingField_ID ).style.left = 0;\n");
        out.append("        document.all( JammingField_ID ).style.width = document.body.clientWidth + scrollLeft;\n");
        out.append("        document.all( JammingField_ID ).style.height = document.body.clientHeight + scrollTop;\n");
        out.append("        document.all( JammingField_ID ).style.filter = \"alpha(style=1, opacity=0 )\";\n");
        out.append("    }\n");
        out.append("\n");
        out.append("    function destroy()\n");
        out.append("    {\n");
        out.append("        if( document.all( JammingField_ID ) != null )\n");
        out.append("        {\n");
        out.append("            document.body.removeChild( document.all( JammingField_ID ) );\n");
        out.append("        }\n");
        out.append("    }\n");
        out.append("\n");
        out.append("    return this;\n");
        out.append("}\n");
    }


    // enterOrder生成
    private void makeEnterOrderScript( StringBuffer out )
        throws Exception
    {
        // Enter遷移するコントロールのidのリストを取得する
        Map enterOrders = (Map)pageContext.getAttribute( jp.co.meltenor.bluedog.webapp.Constants.KEY_ENTERORDERIDS );
        // The Enter order map holds arrays of ids under Integer keys. When it is absent, none of
        // enterOrders, currentFocusElementId or trueFocusElementId is emitted, and doOnkeydown's
        // typeof guard then skips Enter navigation.
        if ( enterOrders == null )
        {
            return;
        }
        out.append( "var enterOrders = new Array();\n" );
        int cnterIdx = 0;
        String ids[];
        String lastId = "";
        Iterator enterOrdersIt = enterOrders.keySet().iterator();

        // orderつきで出力される
        while( enterOrdersIt.hasNext() )
        {
             Integer key = (Integer)enterOrdersIt.next();
             ids = (String[])enterOrders.get( key );
             if ( ids != null )
             {
                 // The arrays are flattened in the map's iteration order into consecutive indexes.
                 // For example, entries 1 to [a, b] and 2 to [c] give enterOrders a, b, c.
                 for ( int i = 0; i < ids.length; i++ )
                 {
                     out.append( "enterOrders[" + cnterIdx + "] = \"" + ids[i] + "\";\n" );
                     lastId = ids[i];
                     cnterIdx ++;
                 }
             }
        }
        // currentFocusElementId starts at the last ordered id. With focus outside the order, the
        // first forward Enter falls back to it and wraps to the first element.
        out.append( "var currentFocusElementId = \"" + lastId + "\";\n" );
        out.append( "var trueFocusElementId = \"\";\n" );
    }

    private String makeScriptString( List list )
        throws Exception
    {
        return list.toString();
    }

    /**
     * getFirstFocusId returns script that focuses the page's initial control, or an empty string
     * when there is none. doOnload places it before the registered onload scripts.
     */
    private String getFirstFocusId()
        throws Exception
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        // FocusTagで指定されたコントロール
        FocusSupport firstControlId = (FocusSupport)request.getAttribute( jp.co.meltenor.bluedog.webapp.Constants.KEY_FOCUS_TAG_SUPPORT );
        // エラーのコントロール（優先される）
        String errId = (String)request.getAttribute( "jp.co.meltenor.bluedog.ERRID" );

        String id = "";

        // An error control id takes priority over the control registered by a focus tag. That
        // object must be both a FocusSupport and a Control, or one of the casts fails.
        if ( !Validator.isEmptyCheck( errId ) )
        {
            id = errId;
        }
        else if ( firstControlId != null )
        {
            Control controlClass = (Control)firstControlId;
            id = controlClass.getFirstFocusId();
        }

        StringBuffer out = new StringBuffer();

        if ( !Validator.isEmptyCheck( id ) )
        {
            out.append( "try\n" );
            out.append( "{\n" );
            out.append( "\tvar forcusControlId = '" );
            out.append( id );
            out.append( "';\n" );
            // A list-cell id in a scroll-type TD first scrolls its DIV so the control is visible.
            // Failures are ignored, so a missing element never stops the rest of doOnload.
            out.append( "\tif( forcusControlId.match(/\\$+\\d+\\$+\\d/) )\n" );
            out.append( "\t{\n" );
            out.append( "\t\t// コントロールを包含するTDの取得\n" );
            out.append( "\t\tvar tdTag = getElement( document.all( forcusControlId ) , \"TD\");\n" );
            out.append( "\n" );
            out.append( "\t\t// スクロール対象のTDであるか判定\n" );
            out.append( "\t\tif( tdTag.listcelltype == 'scroll' )\n" );
            out.append( "\t\t{\n" );
            out.append( "            divScroll( forcusControlId ); \n" );
            out.append( "\t\t}\n" );
            out.append( "\t}\n" );
            out.append( "\tdocument.all( forcusControlId ).focus();\n" );
            out.append( "}\n" );
            out.append( "catch(e)\n" );
            out.append( "{\n" );
            out.append( "}\n" );
        }

        return out.toString();
    }

    /**
     * FunctionKeyTagタグクラスで生成した、ファンクションキーの押下時処理を出力します。<br>
     * @param out JavaScriptを格納するStringBufferのインスタンスです。<br>
     * @throws Exception 例外が発生した場合にスローされます。
     */
    private void makeFunctionKeyScript( StringBuffer out )
        throws Exception
    {
        // ここでその画面でのファンクションキー押下時の処理を取得する
        List functionKeyInfos = (List)pageContext.getAttribute( jp.co.meltenor.bluedog.webapp.Constants.KEY_FUNCKTIONKEY_INFO );
        // Function key data is read from pageContext. With no list, no branches are emitted, and
        // null entries are skipped.
        if ( functionKeyInfos == null )
        {
            return;
        }
        // Each entry becomes one else-if branch of doOnkeydown, in list order. If two entries
        // share a key code, only the first branch can run.
        for ( int i = 0 ; i < functionKeyInfos.size() ; i ++ )
        {
            if ( functionKeyInfos.get(i) != null )
            {
                getFunctionKeyScript( out, (FunctionKeyInfo)functionKeyInfos.get(i) );
            }
        }
    }

    /**
     * FunctionKeyTagタグクラスで生成した、ファンクションキーの押下時処理を出力します。<br>
     * @param out JavaScriptを格納するStringBufferのインスタンスです。<br>
     * @param info 処理を生成するファンクションキーの情報が格納されたFunctionKeyInfoオブジェクトです。<br>
     * @throws Exception 例外が発生した場合にスローされます。
     */
    private void getFunctionKeyScript( StringBuffer out, FunctionKeyInfo info )
        throws Exception
    {
        // An F1 entry sets F1KeyReserved, which makeOnkeydownEvent reads afterwards to emit the
        // help blocker.
        if ( info.getFunctionKey().equals("F1") )
        {
            F1KeyReserved = true;
        }
        // ファンクションキーの押下判定を生成する。
        out.append( "    else if ( event.keyCode == " + info.getKeyCode() + " && !event.shiftKey )\n" );
        out.append( "    {\n" );
        out.append( "        targetElement='" + info.getTargetId() + "';\n" );
        out.append( "        var targetObj = document.all(targetElement);\n" );
        // A target that is read-only, hidden or disabled swallows the key without running
        // anything.
        out.append( "        if (targetObj.readOnly == true || targetObj.style.visibility == 'hidden' || targetObj.disabled == true)\n" );
        out.append( "        {\n" );
        out.append( "            clearKeyCode();\n" );
        out.append( "        \treturn false;\n" );
        out.append( "        }\n" );
        // If focus is in an editable text field, its id_Blur validation runs first with
        // enterKeyEvent false, and a false result cancels the key. Otherwise the field is blurred
        // with enterKeyEvent true and focus moves to the window.
        out.append( "        if (( event.srcElement.id != null && event.srcElement.id != '' ) && ( (event.srcElement.tagName=='INPUT' && event.srcElement.type=='text') || ( event.srcElement.tagName=='TEXTAREA' ) ) )\n" );
        out.append( "        {\n" );
        out.append( "            var elemObj = document.all(event.srcElement.id);\n" );
        out.append( "            if (elemObj.readOnly != true && elemObj.style.visibility != 'hidden' && elemObj.disabled != true)\n" );
        out.append( "            {\n" );
        out.append( "                enterKeyEvent = false;\n" );
        out.append( "                var ret = eval(event.srcElement.id+'_Blur()');\n" );
        out.append( "                enterKeyEvent = false;\n" );
        out.append( "                if ( ret == false )\n" );
        out.append( "                {\n" );
        out.append( "                    clearKeyCode();\n" );
        out.append( "                    return false;\n" );
        out.append( "                }\n" );
        out.append( "                else\n" );
        out.append( "                {\n" );
        out.append( "                    enterKeyEvent = true;\n" );
        out.append( "                    elemObj.blur();\n" );
        out.append( "                    enterKeyEvent = true;\n" );
        out.append( "                    window.focus();\n" );
        out.append( "                }\n" );
        out.append( "            }\n" );
        out.append( "        }\n" );
        // The target's handler named by getEventName is evaluated together with a call to
        // anonymous(). The key code is then cleared and the event cancelled, so the browser does
        // not act on the key.
        out.append( "        eval(targetObj." + info.getEventName() + "+\"anonymous();\");\n" );
        out.append( "        clearKeyCode();\n" );
        out.append( "        return false;\n" );
        out.append( "    }\n" );
    }

    /**
     * getOnloadScript concatenates the registered onload scripts into one string, in list order.
     * Null and empty entries are dropped, and each entry passes through StringUtils.concatEndsWith
     * with a semicolon so consecutive scripts stay separate statements.
     */
    private String getOnloadScript()
        throws Exception
    {
        List<String> scripts = (List)pageContext.getAttribute( jp.co.meltenor.bluedog.webapp.Constants.KEY_ONLOAD_SCRIPT );
        if ( scripts == null )
        {
            return ("");
        }
        Iterator it = scripts.iterator();
        String   val;
        String   str = "";
        while ( it.hasNext() )
        {
            val = (String)it.next();
            if ( val != null && val.length() > 0 )
            {
                str += StringUtils.concatEndsWith( val, ";" );
            }
        }
        return str;
    }

    /**
     * getPriorityOnloadScript works like getOnloadScript but reads its own attribute. doOnload
     * places its result before the ordinary scripts.
     */
    private String getPriorityOnloadScript()
        throws Exception
    {
        List<String> scripts = (List<String>)pageContext.getAttribute( "jp.co.meltenor.bluedog.PRIORITY_ONLOAD_SCRIPTS" );
        if ( scripts == null )
        {
            return ("");
        }
        Iterator it = scripts.iterator();
        String   val;
        String   str = "";
        while ( it.hasNext() )
        {
            val = (String)it.next();
            if ( val != null && val.length() > 0 )
            {
                str += StringUtils.concatEndsWith( val, ";" );
            }
        }
        return str;
    }

    /**
     * getProgressWindowForward returns the request's action forward only when it is a
     * ProgressWindowForward, and null when it is absent or of another type. makeHiddenParameters
     * and makeOnloadEvent both depend on it, so their progress output always appears together.
     */
    private ProgressWindowForward getProgressWindowForward()
    {
        ActionForward actionForward = (ActionForward)((HttpServletRequest)pageContext.getRequest()).getAttribute(
                                          jp.co.meltenor.bluedog.webapp.Constants.KEY_ACTION_FORWARD );

        if ( actionForward instanceof ProgressWindowForward )
        {
            return (ProgressWindowForward)actionForward;
        }
        return null;
    }
    /**
     * ApplicationParametersから、設定された値を返します。<br>
     * @param propertyName プロパティのキー項目です。
     * @param defaultValue プロパティが読み込めない場合にデフォルトとなる値です。
     */
    private boolean getApplicationProperty(String propertyName, boolean defaultValue )
    {
        // Every boolean setting read by this tag goes through this method: DIALOG_TOPMOST with
        // default false and RIGHTCLICK_POPUPMENU with default true.
        ApplicationParameters applicationParameters = ApplicationParameters.getInstance();

        String property = applicationParameters.getParameter( propertyName );
        boolean isProperty = defaultValue;
        if ( property != null )
        {
            // Only a null property falls back to the default. Any other text is parsed by
            // Boolean.valueOf, so an empty or misspelled value yields false rather than the
            // default.
            isProperty = Boolean.valueOf( property ).booleanValue();
        }
        return isProperty;
    }
}

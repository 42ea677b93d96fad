/*
 * Writes the page's HTML head: the opening part when the tag starts and the closing tag when it
 * ends, with the tag body output in between. doStartControlTag builds one string holding fixed
 * meta tags, optional no-cache meta tags, stylesheet links, the title and the script tags, then
 * prints it in a single call. Each configured file path is resolved with getRealPath and
 * LocaleUtils.localeFile, and a link is written only when a File comes back. doEndControlTag must
 * run afterwards, because it is the only code that writes the closing head tag.
 */
package jp.co.meltenor.bluedog.ui.taglib;

import java.io.File;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import jp.co.meltenor.bluedog.util.DispResources;
import jp.co.meltenor.bluedog.util.LocaleUtils;
import jp.co.meltenor.bluedog.util.ResponseUtils;
import jp.co.meltenor.bluedog.util.StringUtils;
import jp.co.meltenor.bluedog.webapp.ApplicationParameters;
import jp.co.meltenor.bluedog.webapp.ControlConfig;
import jp.co.meltenor.bluedog.webapp.PageConfig;
import jp.co.meltenor.bluedog.webapp.PageParameters;

/**
 * ヘッタグ
 * このクラスは、ヘッダタグの作成を補助します。
 * 
 * @version $Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
 */
public class HeadTag extends TagHandler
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

	/**
	 * 今からコントロールを書き出すメソッドです。
	 * ここでは、ファイルごとの読み込みタグを生成します。
	 * @return 次の処理を決定する定数
	 * @exception Exception 全ての例外
	 */
	protected int doStartControlTag() throws Exception
	{
		// Every part of the head is collected here first, so nothing reaches the page until the
		// whole block is built.
		StringBuffer out = new StringBuffer();
		PageConfig pageConfig = PageConfig.getInstance();
		
		// ヘッダ情報を作成します。
		out.append("<head>\n");
		
		// コードセットおよびブラウザ仕様
		out.append("<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\">\n");
		out.append("<meta http-equiv=\"imagetoolbar\" content=\"no\">\n");
		
		// キャッシュ禁止
		// アプリケーションパラメータへ問い合わせ
		ApplicationParameters applicationParameters = ApplicationParameters.getInstance();
		String noCache = applicationParameters.getParameter("NO_CACHE");
		boolean isNoCache = false;
		
		// アプリケーションパラメータが設定されていない場合、NULLが返ります。
		if(noCache != null)
		{
			// Boolean.valueOf returns true only for "true" in any letter case, so values such as
			// "yes" or "1" leave caching allowed.
			isNoCache = Boolean.valueOf(noCache).booleanValue();
		}
		
		if(isNoCache)
		{
			out.append("<meta http-equiv=\"Cache-control\" content=\"no-cache\"> \n");
			out.append("<meta http-equiv=\"Pragma\" content=\"no-cache\"> \n");
		}
		
		// スタイルシートファイルを読み込みます。
		// 読み込み対象のファイルのリストを取得します。
		List cssFileList = pageConfig.getCssFiles();

		// An empty list writes no link tags; a null list would throw here.
		for (int i = 0; i < cssFileList.size(); i++)
		{
			// ファイルのフルネーム
			String fileName = (String) cssFileList.get(i);

			// ドキュメントパスを取得します。
			String root = getDirectory(fileName);

			// 絶対パスを取得します。
			String cssFileName = pageContext.getServletContext().getRealPath(fileName);

			// ローカライズを判定し、適用されたファイル名を取得します。
			File cssFile = LocaleUtils.localeFile(cssFileName);

			// 該当するファイルが見つかった場合
			if (cssFile != null)
			{
				// ファイルタグを生成します。
				// ファイル名の先頭には、ドキュメントパスが付加されます。
				out.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"");
				// The directory comes from the configured path, but the name comes from the File
				// that localeFile returned. For "/css/main.css" the link becomes
				// makeDocumentPath("/css/" plus that file's name), so a file with another name
				// found by localeFile is linked under the configured directory.
				out.append(makeDocumentPath(root + cssFile.getName()));
				out.append("\">\n");
			}
		}
		
		// Requestに保持しているリクエストパスからパラメータを取得します。
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
		// The title is looked up by the request path that is stored as a request attribute, not by
		// the URI of the current request.
		String titlePath = (String)request.getAttribute("jp.co.meltenor.bluedog.REQUEST_PATH");
		PageParameters param = pageConfig.findPageParameters(titlePath);
		
		// PageParameterにタイトルのリソースキーが存在する場合、文字列を取得し、リターン値とします。
		String titleResourceKey = "";
		
		// With no page parameters or an empty resource key, titleName stays "" and the output is
		// an empty title element.
		if(param != null)
		{
			titleResourceKey = param.getResourceKey();
		}
		
		// リソースキーに該当するメッセージを取得します。
		String titleName = "";
		
		// リソースキーが存在する場合
		if(titleResourceKey != null && ! titleResourceKey.equals(""))
		{
			titleName = DispResources.getText(titleResourceKey);
		}
		// titleタグ
		out.append("<title>");
		out.append(titleName);
		out.append("</title>\n");

		// JavaScriptファイルを読み込みます。
		// 読み込み対象のファイルのリストを取得します。
		List jscriptFileList = pageConfig.getJscriptFiles();

		for (int i = 0; i < jscriptFileList.size(); i++)
		{
			// ファイルのフルネーム
			String fileName = (String) jscriptFileList.get(i);

			// ドキュメントパスを取得します。
			String root = getDirectory(fileName);

			// 絶対パスを取得します。
			String jscriptFileName = pageContext.getServletContext().getRealPath(fileName);

			// ローカライズを判定し、適用されたファイル名を取得します。
			File jscriptFile = LocaleUtils.localeFile(jscriptFileName);

			// 該当するファイルが見つかった場合
			if (jscriptFile != null)
			{
				// ファイルタグを生成します。
				// ファイル名の先頭には、ドキュメントパスが付加されます。
				out.append("<script language=\"javascript\" src=\"");
				// Page-level scripts are written before control-level scripts, so the browser
				// loads them in that order.
				out.append(makeDocumentPath(root + jscriptFile.getName()));
				out.append("\">");
				out.append("</script>\n");
			}
		}

		// コントロール単位のJavaScriptを読み込みます。
		// 読み込むファイルのリストを取得します。
		ControlConfig controlConfig = ControlConfig.getInstance();
		// Control scripts come from ControlConfig, not PageConfig, so this list does not depend on
		// the current page.
		List controlJscriptFileList = controlConfig.getJscriptFiles();

		for (int i = 0; i < controlJscriptFileList.size(); i++)
		{
			// ファイルのフルネーム
			String fileName = (String) controlJscriptFileList.get(i);

			// ドキュメントパスを取得します。
			String root = getDirectory(fileName);

			// 絶対パスを取得します。
			String controlJscriptFileName = pageContext.getServletContext().getRealPath(fileName);

			// ローカライズを判定し、適用されたファイル名を取得します。
			File controlJscriptFile = LocaleUtils.localeFile(controlJscriptFileName);

			// 該当するファイルが見つかった場合
			if (controlJscriptFile != null)
			{
				// ファイルタグを生成します。
				// ファイル名の先頭には、ドキュメントパスが付加されます。
				out.append("<script language=\"javascript\" src=\"");
				out.append(makeDocumentPath(root + controlJscriptFile.getName()));
				out.append("\">");
				out.append("</script>\n");
			}
		}

		// 生成した文字列を、HTMLとして出力します。
		ResponseUtils.print(out.toString(), pageContext.getOut());

		// コントロール内のタグを処理します。
		return (EVAL_BODY_INCLUDE);
	}

	/**
	 * このコントロールの終了を出力します。
	 * @return 次の処理を決定する定数
	 * @exception Exception 全ての例外
	 */
	protected int doEndControlTag() throws Exception
	{
		StringBuffer out = new StringBuffer();
		
		// ヘッダ情報を終了します。
		out.append("</head>\n");
		
		// 生成した文字列を、HTMLとして出力します。
		ResponseUtils.print(out.toString(), pageContext.getOut());
		
		// EVAL_PAGE lets the container go on to render the rest of the JSP after the head is
		// closed.
		return (EVAL_PAGE);
	}

	// Package methods---------------------------------------------------
	// none

	// Private methods---------------------------------------------------

	// Inner Class--------------------------------------------------------
	// none

	/**
	 * ドキュメントディレクトリを正しい形式で返します。
	 * ドキュメントディレクトリの間にスラッシュを入れ、ディレクトリの末尾にもスラッシュを入れます。
	 * また、引数が空の時、空のスラッシュ1文字を返します。
	 * 
	 * @param path ドキュメントディレクトリ
	 * @return 処理後のファイルディレクトリ
	 */
	private String getDirectory(String path)
	{
		String delim = "/";
		String root = "";
		
		// Only the last slash counts, so "/css/sub/a.css" gives index 8 and root "/css/sub".
		int delimpoint = path.lastIndexOf(delim);
		
		// Requiring an index above 0 treats "/a.css", where the slash is at index 0, the same as
		// "a.css" with no slash: in both cases root stays empty.
		if (delimpoint > 0)
		{
			root = path.substring(0, delimpoint);
		}

		// For "/css/main.css", root is "/css" and is joined with "/" here. According to the method
		// comment, an empty root gives a single slash.
		return StringUtils.concatEndsWith(root, delim);
	}
}
//end of class

package jp.co.meltenor.bluedog.webapp.processor;

import java.io.IOException;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.meltenor.bluedog.logging.Logger;
import jp.co.meltenor.bluedog.ui.control.Page;
import jp.co.meltenor.bluedog.util.Converter;
import jp.co.meltenor.bluedog.util.ResponseUtils;
import jp.co.meltenor.bluedog.webapp.ActionForward;
import jp.co.meltenor.bluedog.webapp.Constants;
import jp.co.meltenor.bluedog.webapp.DispatchForward;
import jp.co.meltenor.bluedog.webapp.JspForward;
import jp.co.meltenor.bluedog.webapp.OpenerCallForward;
import jp.co.meltenor.bluedog.webapp.ProgressWindowForward;
import jp.co.meltenor.bluedog.webapp.RedirectForward;
import jp.co.meltenor.bluedog.webapp.RequestWrapper;
import jp.co.meltenor.bluedog.webapp.WindowCloseForward;

/**
 * Turns a page's ActionForward into the HTTP response. A ServletException thrown while forwarding
 * is sent to the client as an escaped stack trace.
 */
public class HTMLResponseProcessor
	extends ResponseProcessor
{

	/**
	 * This method is version of this class.
	 * @return version.
	 */
	public static String getVersion()
	{
		return ("$Revision: 13 $,"+
				"$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $");
	}

	/**
	 * Forwards to the next path of the page.
	 * @throws Exception
	 */
	public void forward(Page page)
	throws Exception
	{
		RequestWrapper request = new RequestWrapper(httpRequest);

		ActionForward forward = page.getActionForward();

		Logger.info("next path " + forward.toString());

		try
		{
			processForward(request, httpResponse, forward, context);
		}
		catch (ServletException se)
		{
			// Report the root cause when one is set, otherwise the ServletException itself.
			Throwable e = se.getRootCause();
			if (e == null)
				e = (Throwable)se;
				
			Logger.levelOf("", e);
			// Escape the trace so that any markup in exception messages is shown as text inside
			// the pre block.
			String message = "<pre>\n" +
				escapeHtml(Converter.getStackTrace(e)) + "</pre>";
			ResponseUtils.sendResponse(httpResponse, message);
		}
	}

	/**
	 * Converts text to its HTML representation.
	 * @param text plain text.
	 * @return HTML encoded text.
	 */
	private static String escapeHtml(String text)
	{
		// A null text gives an empty string. The buffer starts at the input length because the
		// output is never shorter; for example, a<b becomes a&lt;b.
		if (text == null)
			return "";
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Processing forward.
	 * @param request The HttpServletRequest instance.
	 * @param response The HttpServletResponse instance.
	 * @param forward The ActionForward instance.
	 * @param context
	 */
	private void processForward(HttpServletRequest request,
	                            HttpServletResponse response,
	                            ActionForward forward,
	                            ServletContext context)
		throws ServletException,
		       IOException,
		       SQLException
	{
		// Only the six forward types below are handled; any other ActionForward writes nothing to
		// the response.
		if (forward instanceof JspForward)
		{
			String path = ((JspForward)forward).getPath();
			context.getRequestDispatcher(path).forward(request, response);
		}
		else if (forward instanceof DispatchForward)
		{
			// action dispatch forward
			request.setAttribute(Constants.KEY_ACTION_FORWARD, forward);
			// The forward is stored under KEY_ACTION_FORWARD so the dispatched target can read it;
			// processRequestHeader looks up that key.
			String path = ((DispatchForward)forward).getPath();
			context.getRequestDispatcher(path).forward(request, response);
		}
		else if (forward instanceof RedirectForward)
		{
			// action redirect forward
			String path = ((RedirectForward)forward).getPath();
			// The path goes to the client unchanged; no container forward takes place.
			response.sendRedirect(path);
		}
		else if (forward instanceof WindowCloseForward)
		{
			// action close window forward
			String jscript = ((WindowCloseForward)forward).getResponse();
			ResponseUtils.sendResponse(response, jscript);
		}
		else if (forward instanceof ProgressWindowForward)
		{
			// action progress window forward
			request.setAttribute(Constants.KEY_ACTION_FORWARD, forward);
			String path = ((ProgressWindowForward)forward).getPath();
			context.getRequestDispatcher(path).forward(request, response);
		}
		else if (forward instanceof OpenerCallForward)
		{
			// action opener call forward
			String jscript = ((OpenerCallForward)forward).getResponse();
			ResponseUtils.sendResponse(response, jscript);
		}
	}

}

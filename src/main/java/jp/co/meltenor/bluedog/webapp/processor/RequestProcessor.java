package jp.co.meltenor.bluedog.webapp.processor;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.co.meltenor.bluedog.webapp.UserInfo;
import jp.co.meltenor.bluedog.exception.IllegalEventException;
import jp.co.meltenor.bluedog.exception.ValidateException;
import jp.co.meltenor.bluedog.logging.Logger;
import jp.co.meltenor.bluedog.logging.OperationLog;
import jp.co.meltenor.bluedog.ui.control.Control;
import jp.co.meltenor.bluedog.ui.control.Page;
import jp.co.meltenor.bluedog.ui.control.PageFactory;
import jp.co.meltenor.bluedog.util.RequestUtils;
import jp.co.meltenor.bluedog.util.Validator;
import jp.co.meltenor.bluedog.webapp.ActionConfig;
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.ActionForward;
import jp.co.meltenor.bluedog.webapp.ActionMapping;
import jp.co.meltenor.bluedog.webapp.ActionServlet;
import jp.co.meltenor.bluedog.webapp.ApplicationParameters;
import jp.co.meltenor.bluedog.webapp.Constants;
import jp.co.meltenor.bluedog.webapp.DispatchForward;
import jp.co.meltenor.bluedog.webapp.ExceptionConfig;
import jp.co.meltenor.bluedog.webapp.ExceptionMapping;
import jp.co.meltenor.bluedog.webapp.InitParameters;
import jp.co.meltenor.bluedog.webapp.ProgressWindowForward;
import jp.co.meltenor.bluedog.webapp.RequestParameters;
import jp.co.meltenor.bluedog.webapp.RequestWrapper;
import jp.co.meltenor.bluedog.webapp.ResizeToParameters;
import jp.co.meltenor.bluedog.webapp.ThreadManager;
import jp.co.meltenor.bluedog.webapp.ViewStateMap;

/**
 * Handles one request: builds the page and its controls, restores view state, runs the event
 * method, then lets the subclass forward. Instances keep per-request state in their fields.
 */
public abstract class RequestProcessor
{
	protected ServletContext context = null;
	protected HttpServletRequest httpRequest = null;
	protected HttpServletResponse httpResponse = null;
	protected ResponseProcessor responseProcessor = null;
	protected ExceptionConfig exceptionConfig = null;
	protected ApplicationParameters appParameters = null;
	protected ResizeToParameters resizeParameters = null;
	protected InitParameters initParameters = null;
	protected Page page = null;
	protected boolean isWriteOpelationLog = false;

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
	 * HttpServletRequest Sets.
	 * @param httpServletRequest HttpServletRequest instance.
	 */
	public void setHttpServletRequest(HttpServletRequest httpServletRequest)
	{
		this.httpRequest = httpServletRequest;
	}

	/**
	 * HttpServletResponse Sets.
	 * @param httpServletResponse HttpServletResponse instance.
	 */
	public void setHttpServletResponse(HttpServletResponse httpServletResponse)
	{
		this.httpResponse = httpServletResponse;
	}

	/**
	 * Sets ResponseProcessor.
	 * @param responseProcessor ResponseProcessor instance.
	 */
	public void setResponseProcessor(ResponseProcessor responseProcessor)
	{
		this.responseProcessor = responseProcessor;
	}

	/**
	 * Process events.
	 * @param context ServletContext instance.
	 * @param actionConfig ActionConfig instance.
	 * @param exceptionConfig ExceptionConfig instance.
	 * @param appParameters ApplicationParameters instance.
	 * @param initParameters InitParameters instance.
	 * @throws javax.servlet.ServletException If a servet exception occurs.
	 * @throws IOException If an I/O exception occurs.
	 * @throws Exception
	 */
	public void process(ServletContext context,
	                    ActionConfig actionConfig,
	                    ExceptionConfig exceptionConfig,
	                    ApplicationParameters appParameters,
	                    InitParameters initParameters)
		throws Exception
	{
		this.context = context;
		this.exceptionConfig = exceptionConfig;
		this.appParameters = appParameters;
		this.initParameters = initParameters;
		this.resizeParameters = ResizeToParameters.getInstance();

		// The response processor needs the context before forward runs.
		responseProcessor.setServletContext(context);

		// ActionServlet Request Wrap
		RequestWrapper request = new RequestWrapper(httpRequest);

		List controls = null;
		ViewStateMap  viewStateMap = null;
		ActionEvent event = null;

		try
		{
			// Request Header Process
			RequestParameters parameters = processRequestHeader(request);

			// get Request Path
			String requestPath = RequestUtils.getRequestPath(request);
			request.setAttribute("jp.co.meltenor.bluedog.REQUEST_PATH", requestPath);

			// get action mapping
			ActionMapping mapping = actionConfig.findMapping(requestPath);
			// An unmapped path gets 404 and returns before forward. The finally block still runs,
			// but page is still null, so no operation log is written.
			if (mapping == null)
			{
				httpResponse.sendError(HttpServletResponse.SC_NOT_FOUND);
				Logger.info("illegal request path.");
				return;
			}

			// get page instance
			page = PageFactory.getInstance(mapping);
			request.setAttribute(Constants.KEY_PAGE_CLASS, page);

			/*
			 * create ActionEvent instance
			 */
			event = RequestUtils.createActionEvent(request);
			Logger.info(event.toString());

			/*
			 * get control instance list
			 */
			controls = page.getControls();
			Iterator iter = controls.iterator();
			while (iter.hasNext())
			{
				Control control = (Control)iter.next();
				// Each control is stored under KEY_CONTROL_CLASS + "." + its id; for example, id
				// btn1 gives KEY_CONTROL_CLASS + ".btn1".
				request.setAttribute(Constants.KEY_CONTROL_CLASS +
				                     "." +
				                     control.getId(), control);
			}

			/*
			 * create ViewState instance
			 */
			viewStateMap = RequestUtils.createViewStateMap(request, controls, event);
			request.setAttribute(Constants.KEY_VIEW_STATE, viewStateMap);

			/*
			 * get session instance
			 */
			HttpSession session = request.getSession();

			/*
			 * Set properties
			 */
			page.setHttpRequest(httpRequest);
			page.setHttpResponse(httpResponse);
			page.setRequest(parameters);
			page.setServletContext(context);
			page.setSession(session);
			page.setViewState(viewStateMap.get(Constants.KEY_PAGE_VIEW_STATE));

			// On a postback, a missing __REGULARTANSMISSION means true. Otherwise only "true", in
			// any case, gives true, and every other value gives false.
			if (!event.isPageLoad())
			{
				boolean isTimer = true;
				Object o = request.getParameter("__REGULARTANSMISSION");
				if (o != null)
				{
					isTimer = new Boolean(o.toString()).booleanValue();
				}
				page.setRegularTransmission(isTimer);
			}

			// Every control gets the full control list and the event before the login check and
			// event handling run.
			Iterator iter1 = controls.iterator();
			while (iter1.hasNext())
			{
				Control control = (Control)iter1.next();
				control.setControls(controls);
				control.setActionEvent(event);
			}

			/*
			 * eventClass log in check.
			 */
			pageLoginCheck(page, event);

			/*
			 * control event perform the process of
			 * properties storage.
			 */
			controlEvent(httpRequest, httpResponse, controls, page, event, viewStateMap, parameters);
		}
		catch(ValidateException e)
		{
			/*
			 * Do not get from this side the properties which are given to the client,
			 * if it is validation exception.
			 */
			// there is a case to occur in loadProperties.
			try
			{
				// Control properties are saved into the view state even when validation fails. A
				// failure while saving becomes a ServletException.
				processSaveProperties(controls, viewStateMap);
			}
			catch(Exception ex)
			{
				throw new ServletException(ex);
			}
			
			if (!Validator.isEmptyCheck(e.getErrId()))
	            request.setAttribute("jp.co.meltenor.bluedog.ERRID", e.getErrId());
			
			request.setAttribute(Constants.KEY_VALIDATE_EXCEPTION, e);
		}
		catch(Throwable e)
		{
			// Any other failure is looked up in the exception mappings. With no match, IOException
			// and ServletException are rethrown as they are and anything else is wrapped.
			request.setAttribute(Constants.KEY_EXCEPTION, e);
			String path = processExceptionMapping(e);
			if (path == null)
			{
				Logger.info("exception path not match.");
				if (e instanceof IOException)
					throw (IOException)e;
				else if (e instanceof ServletException)
					throw (ServletException)e;
				else
					throw new ServletException(e);
			}
			Logger.info("exception path [" + path + "]");

			// The sync mode is forced with ? or &, as the path needs; for example, /err.jsp
			// becomes /err.jsp?__HTTP_SYNC_MODE=__HTTP_SYNC_MODE_SYNC.
			if (path.indexOf('?') == -1)
				path += "?";
			else
				path += "&";
			path += "__HTTP_SYNC_MODE=__HTTP_SYNC_MODE_SYNC";

			// The error path is forwarded here and the method returns, so the subclass forward is
			// skipped.
			context.getRequestDispatcher(path).
				forward(httpRequest, httpResponse);
			return;
		}
		finally
		{
			Logger.info(ActionServlet.BLUEDOG_VERSION_INFO + " <<<<<<<<<< request end.");
			// controlEvent sets this flag once it has written the log. Otherwise the log is
			// written here, so a request is logged at most once.
			if (isWriteOpelationLog == false)
			{
				writeOperationLog(request, page, event);
			}
		}

		// Reached only on success or after a handled ValidateException.
		forward();
	}


	abstract public void forward()
		throws Exception;


	/**
	 * control event perform the process of
	 * properties storage.
	 * @param request
	 * @param response
	 * @param controls
	 * @param page
	 * @param event
	 * @param viewStateMap
	 * @throws ServletException
	 * @throws IOException
	 * @throws IllegalEventException
	 * @throws SQLException
	 * @throws Exception
	 */
	protected void controlEvent(HttpServletRequest request,
	                            HttpServletResponse response,
	                            List controls,
	                            Page page,
	                            ActionEvent event,
	                            ViewStateMap viewStateMap,
	                            RequestParameters parameters)
		throws ServletException,
		IOException,
		IllegalEventException,
		SQLException,
		Exception,
		Throwable
	{
		RequestWrapper requestWrapper = new RequestWrapper(request);

		// On a postback each control loads its view state first and then the request parameters,
		// in that order.
		if (!event.isPageLoad())
		{
			/*
			 * Do not perform the process of properties storage
			 * in the case of assigning starting event.
			 */
			Iterator iter = controls.iterator();
			while (iter.hasNext())
			{
				Control control = (Control)iter.next();
				control.loadProperties(viewStateMap.get(control.getId()));
				control.loadProperties(parameters);
			}
		}
		else
		{
			// perform window resizing if necessary
			int defaultWidth = resizeParameters.getWidth();
			int defaultHeight = resizeParameters.getHeight();
			// The resize attributes are set only when both default width and height are positive.
			// The move-to flag is set on every page load.
			if (defaultWidth > 0 && defaultHeight > 0)
			{
				request.setAttribute("jp.co.meltenor.bluedog.KEY_PAGE_RESIZE_WIDTH", new Integer(defaultWidth));
				request.setAttribute("jp.co.meltenor.bluedog.KEY_PAGE_RESIZE_HEIGHT", new Integer(defaultHeight));
				request.setAttribute("jp.co.meltenor.bluedog.KEY_RESIZE_FLAG", new Boolean(true));
			}
			request.setAttribute("jp.co.meltenor.bluedog.KEY_PAGE_IS_MOVETO", new Boolean(true));
		}

		// The operation log is written before the event runs, so it is recorded even if the
		// handler throws.
		isWriteOpelationLog = writeOperationLog(requestWrapper, page, event);
		
		// page initialize
		page.page_Initialize(event);

		// create event method
		Method eventMethod = RequestUtils.createEventMethod(event, page);

		try
		{
			// The handler method takes the event as its only argument.
			eventMethod.invoke(page, (Object[])new ActionEvent[] { event });
		}
		catch(InvocationTargetException e)
		{
			// Unwrap the exception so the handler's own exception reaches process; for example, a
			// ValidateException is caught there as such.
			throw e.getCause();
		}

		// page terminate
		page.page_Terminate(event);

		// get properties
		processSaveProperties(controls, viewStateMap);
	}


	/**
	 * event performs log in check of eventClass.
	 * @param page Page instance.
	 * @param event ActionEvent instance.
	 * @throws Exception
	 */
	protected void pageLoginCheck(Page page, ActionEvent event)
		throws Exception
	{
		page.page_LoginCheck(event);
	}


	/**
	 *
	 * @param e
	 * @throws ServletException
	 */
	private String processExceptionMapping(Throwable e)
		throws ServletException
	{
		// log the exception
		Logger.levelOf("", e);

		// get path
		ExceptionMapping mapping = null;
		Throwable t = e;
		Class clazz = e.getClass();

		// Walk from the thrown class up through its superclasses until a mapping matches; for
		// example, FileNotFoundException, then IOException, Exception, Throwable. Reaching
		// Throwable without a match throws ServletException, which ends the loop.
		do
		{
			mapping = exceptionConfig.findMapping(clazz);
			if (mapping != null)
				break;
		
			if (clazz.equals(throwableClass == null ?
				(throwableClass = loadClass("java.lang.Throwable")) : throwableClass))
			{
				throw new ServletException(e);
			}
			
			clazz = clazz.getSuperclass();
			
		} while (t != null);

		if (mapping == null)
			return null;

		return mapping.getPath();
	}


	/**
	 * Properties containing the property control.
	 * @param controls control list.
	 * @param viewStateMap view state map.
	 * @throws Exception
	 */
	private void processSaveProperties(List controls, ViewStateMap viewStateMap)
		throws Exception
	{
		Iterator iter = controls.iterator();
		while (iter.hasNext())
		{
			Control control = (Control)iter.next();
			control.saveProperties(viewStateMap.get(control.getId()));
		}
	}


	/**
	 * Process request header.
	 * @param request
	 * @throws Throwable
	 */
	private RequestParameters processRequestHeader(HttpServletRequest request)
		throws Throwable
	{
		Throwable localeException = null;

		// check for progres window forward
		ActionForward forward = (ActionForward)request.getAttribute(Constants.KEY_ACTION_FORWARD);
		if (forward == null)
		{
			if (!(forward instanceof DispatchForward) &&
				!(forward instanceof ProgressWindowForward))
			{
				// set locale in threadlocal
				try
				{
					ThreadManager.naming(request.getLocale());
				}
				catch(Exception e)
				{
					localeException = e;
				}
			}
		}

		Logger.info(ActionServlet.BLUEDOG_VERSION_INFO + " >>>>>>>>>> request start.");

		// request header logging
		Throwable requestException = null;
		RequestParameters parameters = null;
		try
		{
			RequestUtils.loggingHeader(request);

			// Parameter logging and Context Parameter generaton
			parameters = RequestUtils.createRequestParameters(request);
			request.setAttribute(Constants.KEY_REQUEST_PARAMETERS, parameters);
			RequestUtils.loggingParameters(parameters);
		}
		catch(Exception e)
		{
			requestException = e;
		}

		// A locale failure is thrown before a request failure. Both are held until the start line
		// has been logged.
		if (localeException != null)
			throw localeException;
			
		if (requestException != null)
			throw requestException;

		return parameters;
	}

	/**
	 * Perform writng operation log.
	 * @param request RequestWrapper instance.
	 * @param page Page.
	 * @param event ActionEvent.
	 */
    private boolean writeOperationLog(RequestWrapper request, Page page, ActionEvent event)
    {
        // N/A is logged when the session has no UserInfo or the session has been invalidated.
        String userID = "N/A";
        boolean isWrite = false;
        try
        {
            HttpSession session = request.getSession();
            // UserInfo is stored in the session with its class name as the key.
            UserInfo user = (UserInfo)session.getAttribute(
            	(userInfoClass == null ? (userInfoClass = loadClass("jp.co.meltenor.bluedog.webapp.UserInfo")) :
            	userInfoClass).getName());
            if (user != null)
                userID = user.getUserId();
        }
        catch(IllegalStateException illegal)
        {
            // session already invalidated; the user stays "N/A"
        }
        finally
        {
        	// The log is written only when a page exists. The return value tells process not to
        	// write it a second time.
        	if (page != null)
        	{
	            // operation log
	            OperationLog.write(request, event, page.getClass().getName(), userID);
	            isWrite = true;
        	}
        }
        return isWrite;
    }

	 /**
	 * Throwable Class.
	 */
	static Class throwableClass = null;

	/**
	 * UserInfo Class.
	 */
	static Class userInfoClass = null;

	/**
	 * Class instance .
	 * @param className name.
	 * @return Class instance.
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}

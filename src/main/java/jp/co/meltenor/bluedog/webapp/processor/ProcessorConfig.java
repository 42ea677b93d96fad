package jp.co.meltenor.bluedog.webapp.processor;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.meltenor.bluedog.util.Validator;

import org.apache.commons.digester.Digester;
import org.xml.sax.SAXException;

/**
 * Holds the request and response processor mappings read from the processor-config XML, keyed by
 * name, and builds a processor pair for each request.
 */
public class ProcessorConfig
{

	// element name
	private static final String EL_ROOT = "processor-config";
	private static final String EL_REQUESTPROCESSOR_MAPPINGS = EL_ROOT + "/requestprocessor-mappings";
	private static final String EL_REQUESTPROCESSOR_MAPPING = EL_REQUESTPROCESSOR_MAPPINGS +
		"/requestprocessor-mapping";
	private static final String EL_RESPONSEPROCESSOR_MAPPINGS = EL_ROOT + "/responseprocessor-mappings";
	private static final String EL_RESPONSEPROCESSOR_MAPPING = EL_RESPONSEPROCESSOR_MAPPINGS +
		"/responseprocessor-mapping";

	// default mode
	private static final String DEFAULT_MODE = "sync";
	private static final String ASYNC_MODE = "async";

	private static ProcessorConfig config = null;
	private Map requestProcessorMapping = new HashMap();
	private Map responseProcessorMapping = new HashMap();
	private boolean configured = false;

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
	 * Get instance of this class(Singleton).
	 * @return ProcessorConfig instance.
	 */
	public static ProcessorConfig getInstance()
	{
		if (config == null)
			config = new ProcessorConfig();

		return config;
	}

	/**
	 * RequestProcessorMaping putting.
	 * @param mapping RequestProcessorMaping instance.
	 */
	public void putRequestProcessorMapping(RequestProcessorMapping mapping)
	{
		// A later mapping with the same name replaces the earlier one.
		requestProcessorMapping.put(mapping.getName(), mapping);
	}

	/**
	 * ResponseProcessor putting.
	 * @param mapping mapping description.
	 */
	public void putResponseProcessorMapping(ResponseProcessorMapping mapping)
	{
		responseProcessorMapping.put(mapping.getName(), mapping);
	}

	/**
	 * Search RequestProccerMapping instance.
	 * @param name processor mapping name.
	 * @return RequestProcessorMapping instance.
	 */
	public RequestProcessorMapping getRequestProcessorMapping(String name)
	{
		// Returns null for an unknown name.
		return (RequestProcessorMapping)requestProcessorMapping.get(name);
	}

	/**
	 * Search ResponseProcessorMapping instance.
	 * @param name processor mapping name.
	 * @return ResponseProcessorMapping instance.
	 */
	public ResponseProcessorMapping getResponseProcessorMapping(String name)
	{
		return (ResponseProcessorMapping)responseProcessorMapping.get(name);
	}

	/**
	 * Reques Processor Kanri.
	 * @param httpServletRequest
	 * @param httpServletResponse HttpServletResponse instance.
	 * @return RequestProcessor instance.
	 * @throws IllegalAccessException if the class or initializer is not accessible.
	 * @throws InstantiationException if this Class represents an abstract class,
	 *                                an interface, an array class, a primitive type, or void;
	 *                                or if the class has no nullary constructor;
	 *                                or if the instantiation fails for some other reason.
	 */
	public RequestProcessor getRequestProcessor(HttpServletRequest httpServletRequest,
	                                            HttpServletResponse httpServletResponse)
		throws IllegalAccessException, InstantiationException
	{
		// A missing or empty value and __HTTP_SYNC_MODE_SYNC both select "sync", and
		// __HTTP_SYNC_MODE_ASYNC selects "async". Any other value is used as the mapping name
		// unchanged.
		String mode = httpServletRequest.getParameter("__HTTP_SYNC_MODE");
		if (Validator.isEmptyCheck(mode))
			mode = DEFAULT_MODE;
		else if ("__HTTP_SYNC_MODE_SYNC".equals(mode))
			mode = DEFAULT_MODE;
		else if ("__HTTP_SYNC_MODE_ASYNC".equals(mode))
			mode = ASYNC_MODE;

		RequestProcessorMapping reqMapping = getRequestProcessorMapping(mode);
		// New request and response processors are created on every call, so their fields hold
		// state for one request only. The mapped classes need no-argument constructors.
		RequestProcessor reqRrocessor = (RequestProcessor)reqMapping.
			getRequestProcessorClass().newInstance();

		// The request mapping names its response processor through the responseprocessor
		// attribute.
		ResponseProcessorMapping rspMapping = getResponseProcessorMapping(reqMapping.
			getResponseProcessor());
		ResponseProcessor resProcessor = (ResponseProcessor)rspMapping.
			getResponseProcessorClass().newInstance();

		reqRrocessor.setHttpServletRequest(httpServletRequest);
		reqRrocessor.setHttpServletResponse(httpServletResponse);
		reqRrocessor.setResponseProcessor(resProcessor);

		return reqRrocessor;
	}

	/**
	 * Perform configuration.
	 * @param is
	 * @throws IOException
	 * @throws SAXException
	 * @throws IllegalStateException
	 */
	public void configure(InputStream is)
		throws IOException,
		SAXException,
		IllegalStateException
	{
		// The XML is parsed only once; later calls return at once and keep the existing mappings.
		if (configured)
			return;

		Digester d = new Digester();

		// Processor Mapping Information
		synchronized(this)
		{
			// This config is the root of the stack, so each addSetNext rule calls
			// putRequestProcessorMapping or putResponseProcessorMapping on it.
			d.push(this);
			d.addObjectCreate(EL_REQUESTPROCESSOR_MAPPING,
				requestProcessorMappingClass == null ?
				(requestProcessorMappingClass =
					loadClass( "jp.co.meltenor.bluedog.webapp.processor.RequestProcessorMapping")) :
				requestProcessorMappingClass);
			// The XML attribute "class" fills requestProcessorClass and "responseprocessor" fills
			// responseProcessor.
			d.addSetProperties(EL_REQUESTPROCESSOR_MAPPING,
				new String[] { "name", "class", "responseprocessor" },
				new String[] { "name", "requestProcessorClass", "responseProcessor" });
			d.addSetNext(EL_REQUESTPROCESSOR_MAPPING,
			             "putRequestProcessorMapping",
				(requestProcessorMappingClass == null ?
				(requestProcessorMappingClass =
					loadClass("jp.co.meltenor.bluedog.webapp.processor.RequestProcessorMapping")) :
				requestProcessorMappingClass).getName());

			d.addObjectCreate(EL_RESPONSEPROCESSOR_MAPPING,
				responseProcessorMappingClass == null ?
				(responseProcessorMappingClass =
					loadClass("jp.co.meltenor.bluedog.webapp.processor.ResponseProcessorMapping")) :
				responseProcessorMappingClass);
			d.addSetProperties(EL_RESPONSEPROCESSOR_MAPPING,
				new String[] { "name", "class" },
				new String[] { "name", "responseProcessorClass" });
			d.addSetNext(EL_RESPONSEPROCESSOR_MAPPING,
			             "putResponseProcessorMapping",
				(responseProcessorMappingClass == null ?
				(responseProcessorMappingClass =
					loadClass("jp.co.meltenor.bluedog.webapp.processor.ResponseProcessorMapping")) :
				responseProcessorMappingClass).getName());

			d.parse(is);
		}
		// This is set only after a parse that did not throw, so a failed configure can be called
		// again.
		configured = true;
	}

	/**
	 * RequestProcessorMapping instance.
	 */
	static Class requestProcessorMappingClass = null;

	/**
	 * ResponseProcessorMapping instance.
	 */
	static Class responseProcessorMappingClass = null;

	/**
	 * Class instance .
	 * @param className
	 * @return Class instance .
	 */
	static Class loadClass(String className)
	{
		try
		{
			// A missing class becomes NoClassDefFoundError, an Error, so callers do not declare
			// ClassNotFoundException.
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}

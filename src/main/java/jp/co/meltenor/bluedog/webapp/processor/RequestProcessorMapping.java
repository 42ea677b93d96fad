package jp.co.meltenor.bluedog.webapp.processor;

/**
 * Mapping class of RequestProcessor. Now,mapping automatically.
 */
public class RequestProcessorMapping
{
	/**
	 * name.
	 */
	private String name = "";

	/**
	 * RequestProcessor class.
	 */
	private Class requestProcessorClass = null;

	/**
	 * ResponseProcessor name.
	 */
	private String responseProcessor = "";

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
	 * Gets RequestProcessor class.
	 * @return RequestProcessor class.
	 */
	public Class getRequestProcessorClass()
	{
		return requestProcessorClass;
	}

	/**
	 * Sets RequestProcessor class.
	 * @param requestProcessorClass RequestProcessor class.
	 */
	public void setRequestProcessorClass(Class requestProcessorClass)
	{
		// Filled from the class attribute of requestprocessor-mapping. The class is instantiated
		// for each request, so it needs a no-argument constructor.
		this.requestProcessorClass = requestProcessorClass;
	}

	/**
	 * Gets name.
	 * @return  name.
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Sets name.
	 * @param name name.
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Gets the name of ResponseProcessor.
	 * @return ResponseProcessor name.
	 */
	public String getResponseProcessor()
	{
		// ProcessorConfig uses this as the key into the response processor mappings, so it must
		// match a responseprocessor-mapping name.
		return responseProcessor;
	}

	/**
	 * Sets ResponseProccessor name.
	 * @param responseprocessor ResponseProccessor name.
	 */
	public void setResponseProcessor(String responseprocessor)
	{
		this.responseProcessor = responseprocessor;
	}

}

/*
 * Hands the page produced by the base class's process to the response processor, which sends the
 * reply for this request.
 */
package jp.co.meltenor.bluedog.webapp.processor;

public class ASyncProcessor
	extends RequestProcessor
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


	public void forward()
		throws Exception
	{
		// Both setters must run before forward, since the response processor's forward reads the
		// request and response it holds.
		responseProcessor.setHttpServletRequest(httpRequest);
		responseProcessor.setHttpServletResponse(httpResponse);
		responseProcessor.forward(page);
	}

}

package jp.co.meltenor.bluedog.webapp;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

/**
 * Reads the "NO_CACHE" parameter from the ApplicationParameters and, when it is "true",<br>
 * <PRE>
 * sets the response header to disable caching.
 * Set the NO_CACHE parameter in application-config.xml<br>
 * <br>
 * <br>
 * <pre>
 *    &lt;parameter name="NO_CACHE" value="true"/&gt;
 * </pre>
 * </PRE>
 *
 */
public class CacheControlFilter
implements Filter
{
    /**
    * Important parameters in Cache control
    */
    private Boolean cacheDisabled = null;

    /**
     * Method to return version info.
     */
    public static String getVersion()
    {
        return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
    }

    /**
     * Init().
     * Do nothing.
     */
    public void init(FilterConfig filterConfig)
    throws ServletException
    {
    }

    /**
     * Determine whether the cache is set to disabled in the ApplicationParameters.
     * If the cache rejection, the cancelation of all browse cache 
     * by setting Pragma and Cache-Control in response header.
     */
    public void doFilter(ServletRequest request, ServletResponse res, FilterChain chain)
    throws IOException, ServletException
    {
        // NO_CACHE is read on the first request rather than in init(), then reused until
        // destroy(). Unsynchronized threads may each read it, and all get the same value.
        if (cacheDisabled == null)
        {
            final ApplicationParameters params = ApplicationParameters.getInstance();
            // Only "true", in any case, gives true; a missing parameter gives false.
            cacheDisabled = Boolean.valueOf(params.getParameter("NO_CACHE"));
        }

        // Cache rejection is configured
        if (cacheDisabled)
        {
            // The filter assumes every request it handles is HTTP.
            final HttpServletResponse response = (HttpServletResponse)res;

//set charset
            response.setContentType("text/html; charset=UTF-8");
            // UTF-8 is forced only when caching is disabled.
            response.setCharacterEncoding("UTF-8");

//do not cache setting
            response.setHeader("Pragma", "no-cache");
            response.setHeader("Cache-Control", "no-cache");
        }

        // Execute next
        chain.doFilter(request, res);

    } //end of doFilter()

    /**
     * Destroy. Reset cache parameter.
     */
    public void destroy()
    {
        // Cleared so that a later init() reads NO_CACHE again.
        cacheDisabled = null;
    }

} //end of class

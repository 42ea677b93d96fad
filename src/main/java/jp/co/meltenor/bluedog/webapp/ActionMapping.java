/*
 * Describes one action: its request path, JSP, page class and business class, each set through a
 * setter that refuses changes once freeze has run. ActionConfig.freeze calls freeze on each
 * registered mapping, which fixes these values.
 */
package jp.co.meltenor.bluedog.webapp;

import java.io.Serializable;

public class ActionMapping implements Serializable {

	private boolean configured = false;

	private String path = null;

	private String jsp = null;

	/**
	 * Class objects are stored as given; nothing here instantiates them or checks their types.
	 */
	private Class pageClass = null;

	private Class businessClass = null;

	/**  バージョン文字列を返します.<br>
	 * @return リビジョン番号。
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	public Class getBusinessClass()
	{
		return businessClass;
	}

	public String getJsp()
	{
		return jsp;
	}

	public Class getPageClass()
	{
		return pageClass;
	}

	public String getPath()
	{
		return path;
	}

	public void setBusinessClass(Class businessClass)
	 throws IllegalStateException
	{
		checkFreezed();

		this.businessClass = businessClass;
	}

	public void setJsp(String jsp)
	 throws IllegalStateException
	{
		checkFreezed();

		this.jsp = jsp;
	}

	public void setPageClass(Class clazz)
	 throws IllegalStateException
	{
		checkFreezed();

		this.pageClass = clazz;
	}

	public void setPath(String path)
	 throws IllegalStateException
	{
		checkFreezed();

		this.path = path;
	}

	protected synchronized void freeze()
	{
		configured = true;
	}

	private void checkFreezed()
	 throws IllegalStateException
	{
		// configured is never reset once true, so every setter call after freeze throws.
		if (configured) {
			throw new IllegalStateException("Configuration is frozen.");
		}
	}
}

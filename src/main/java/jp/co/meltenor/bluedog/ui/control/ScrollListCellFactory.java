/*
 * Builds ScrollListCell controls from templates and gives each column its own child control.
 * configure registers the template rules with ControlFactory and must run before getInstance can
 * find a template. getInstance fetches the cell and, for each column, caches the column control's
 * factory class and calls that factory's static getInstance reflectively. It also gathers span
 * levels and enter orders into maps, which are checked for gaps and duplicates once all columns
 * are read.
 */
package jp.co.meltenor.bluedog.ui.control;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.TreeMap;

import jp.co.meltenor.bluedog.exception.TemplateException;
import jp.co.meltenor.bluedog.exception.TemplateNotFoundException;
import jp.co.meltenor.bluedog.util.Converter;
import jp.co.meltenor.bluedog.util.Validator;
import jp.co.meltenor.bluedog.webapp.ControlConfig;
import jp.co.meltenor.bluedog.webapp.ControlParameters;

import org.apache.commons.beanutils.MethodUtils;

public class ScrollListCellFactory
{

	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	/**
	 * Caches factory classes by fully qualified control name, so ControlConfig is consulted once
	 * per control type.
	 */
	private static HashMap factoryMap = new HashMap();
	/**
	 * Template key of the getInstance call in progress; the helpers read it only to build error
	 * messages.
	 */
	private static String errTemplateKey = null;

	private static final String intInspections = "0123456789";

	static Class scrollListCellImplClass;
	static Class listCellColumnClass;
	static Class scrollListCellFactoryClass;

	/**
	 * ScrollListCell mapping definition.
	 * 
	 * @throws Exception
	 */
	public static void configure(String baseFileName) throws Exception
	{

		TemplateRules rules = new TemplateRules((scrollListCellImplClass != null) ? scrollListCellImplClass
				: (scrollListCellImplClass = loadClass("jp.co.meltenor.bluedog.ui.control.ScrollListCellImpl")));

		// Entries named ListCellColumn inside ListCellColumns become ListCellColumn objects in the
		// cell's column list.
		rules.setListRule("ListCellColumns", "ListCellColumn", (listCellColumnClass != null) ? listCellColumnClass
				: (listCellColumnClass = loadClass("jp.co.meltenor.bluedog.ui.control.ListCellColumn")));
		ControlFactory.configure((scrollListCellFactoryClass != null) ? scrollListCellFactoryClass
				: (scrollListCellFactoryClass = loadClass("jp.co.meltenor.bluedog.ui.control.ScrollListCellFactory")),
				rules, baseFileName);

	}

	/**
	 * A missing template becomes TemplateNotFoundException and any other Exception a
	 * TemplateException. The NoClassDefFoundError from loadClass is an Error, so it is not caught
	 * here.
	 */
	public static ScrollListCell getInstance(String id, String templateKey)
	{
		errTemplateKey = templateKey;
		ScrollListCellImpl scrollListCell = null;
		String temlateName = "";

		// Enter orders are keyed by Integer in a TreeMap so they iterate in ascending order for
		// the sequence check.
		Map spanMap = new HashMap();
		Map enterOrderMap = new TreeMap();

		try
		{
			scrollListCell = (ScrollListCellImpl) ControlFactory.getInstance((scrollListCellFactoryClass != null) ? scrollListCellFactoryClass
					: (scrollListCellFactoryClass = loadClass("jp.co.meltenor.bluedog.ui.control.ScrollListCellFactory")), id, templateKey);

			ControlConfig controlConfig = ControlConfig.getInstance();
			for (ListIterator iterator = scrollListCell.getListCellColumns().listIterator(); iterator.hasNext();)
			{
				ListCellColumn col = (ListCellColumn) iterator.next();
				String ControlName = col.getControlName();
				// The control name is resolved in the package of the column's runtime class.
				String fullControlName = col.getClass().getPackage().getName() + "." + ControlName;
				Class clazz = null;

				// Lookup and insertion happen under one lock on the shared cache.
				synchronized (factoryMap)
				{
				if ((clazz = (Class) factoryMap.get(fullControlName)) == null)
				{
					//control parameters
					ControlParameters controlParamters = controlConfig.findControlParameters(Class
							.forName(fullControlName));
					clazz = controlParamters.getFactoryClass();
					factoryMap.put(fullControlName, clazz);
				}
				}
				Method method = resolveGetInstance(clazz);
				temlateName = col.getTemplateKey();
				Object obj = new Object();
				// Method.invoke ignores the receiver for a static method. The child gets an empty
				// id and the column's template key. A null method from resolveGetInstance ends in
				// the generic TemplateException below.
				Object ret = method.invoke(obj, new Object[]{"", col.getTemplateKey()});
				// Only controls implementing ListCellSupport may sit in a column.
				if (!(ret instanceof ListCellSupport))
				{
					throw new TemplateException();
				}
				col.setControl((Control) ret);

				// A span level of 0 leaves the column out of the span check.
				int spanLevel = col.getSpanLevel();
				if (spanLevel != 0)
				{
					setSpanLevel(spanMap, spanLevel);
				}
				int enterOrder = col.getEnterOrder();
				// A Label column must keep enterOrder at 0.
				if (ControlName.equals("Label"))
				{
					if (enterOrder != 0)
					{
						throw new TemplateException("Control:ScrollListCell, Template:" + scrollListCell.getTemplateKey()
								+ ", property:enterOrder; [" + ControlName + "] can't set enterKeyOrder.");
					}
				}
				setEnterOrder(enterOrderMap, enterOrder);
			}

			// Gaps can only be judged against the full set, so both checks run after every column
			// is collected.
			isCorrectlyDefinition(spanMap);
			isCorrectlyEnterOrderDefinition(enterOrderMap);

			//initialize row
			int maxRows = scrollListCell.getMaxRows();
			// The row count is applied again after clearRow; a count of 0 or below leaves the rows
			// untouched.
			if (maxRows > 0)
			{
				scrollListCell.clearRow();
				scrollListCell.setMaxRows(maxRows);
			}
		}
		catch (Exception ex)
		{
			//template not found
			if (ex instanceof TemplateNotFoundException)
			{
				throw new TemplateNotFoundException("Template does not exist. template key is [" + templateKey + "]");

			}
			else
			{

				// Errors from the span and enter order checks keep their specific message.
				if (ex instanceof TemplateException)
					throw (TemplateException) ex;

				throw new TemplateException("Template does not define correctly. template key is [" + templateKey
						+ "]");
			}
		}
		return scrollListCell;
	}

	private ScrollListCellFactory()
	{
	}

	/**
	 * A level seen before is rejected as overlapping. Its decimal text is checked by
	 * Validator.isString against intInspections, and a failure is reported as non-sequential.
	 */
	private static void setSpanLevel(Map spanMap, int spanLevel)
	{
		Object obj = null;
		String level = String.valueOf(spanLevel);
		obj = spanMap.get(level);
		if (obj == null)
		{
			if (Validator.isString(level, intInspections))
			{
				spanMap.put(level, new Integer(spanLevel));
			}
			else
			{
			    throw new TemplateException("Control:ScrollListCell, Template:" + errTemplateKey 
				      + ", property:spanLevel;" 
				      + "SpanLevel is not sequential, or not start from 1.");
			}
		}
		else
			{
		     throw new TemplateException("Control:ScrollListCell, Template:" + errTemplateKey 
			       + ", property:spanLevel;" 
			       + "SpanLevel [" + level + "] is overlapping.");
	       }
	}

	/**
	 * Sorts the levels and requires the i-th to equal i+1. Levels 3, 1, 2 sort to 1, 2, 3 and
	 * pass, while 1, 3 fail because 3 is not 2. An empty map passes.
	 */
	private static void isCorrectlyDefinition(Map spanMap)
	{
		Object[] spanLevelArray = spanMap.values().toArray();

		if (spanLevelArray != null)
		{
			if (spanLevelArray.length > 0)
			{
				Arrays.sort(spanLevelArray);
				int value = 0;
				int index = 0;
				for (int i = 0; i < spanLevelArray.length; i++)
				{
					value = Converter.nullToInt(spanLevelArray[i], -1);
					index = i + 1;
					if (value != index)
					{
						throw new TemplateException("Control:ScrollListCell, Template:" + errTemplateKey
						                                + ", property:spanLevel;" 
						                                + "SpanLevel is not sequential, or not start from 1.");
					}
				}
			}
		}
	}

	/**
	 * Zero means the column takes no part, and a repeated value is rejected as overlapping. The
	 * digit check works as in setSpanLevel.
	 */
	private static void setEnterOrder(Map enterOrderMap, int enterOrder)
	{
		if (enterOrder != 0)
		{
			Object obj = null;
			String strEnterOrder = String.valueOf(enterOrder);
			Integer intEnterOrder = new Integer(enterOrder);
			obj = enterOrderMap.get(intEnterOrder);
			if (obj != null)
			{
			    throw new TemplateException("Control:ScrollListCell, Template:" + errTemplateKey 
			                                      + ", property:enterOrder;" 
			                                      + "EnterKeyOrder [" + intEnterOrder + "] is overlapping.");
		    }
			if (Validator.isString(strEnterOrder, intInspections))
			{
				enterOrderMap.put(intEnterOrder, intEnterOrder);
			}
			else
			{
				throw new TemplateException("Control:ScrollListCell, Template:" + errTemplateKey
				                                  + ", property:enterOrder;" 
				                                  + "EnterKeyOrder is not sequential, or not start from 1.");
			}
		}
	}

	/**
	 * Walks the keys against a counter starting at 1, so keys 1, 2, 4 fail when 4 meets count 3.
	 * An empty map passes.
	 */
	private static void isCorrectlyEnterOrderDefinition(Map enterOrderMap)
	{
		Iterator it = enterOrderMap.keySet().iterator();
		int value = 0;
		int count = 1;

		while (it.hasNext())
		{
			value = Converter.nullToInt(it.next(), 0);

			if (count != value)
			{
				throw new TemplateException("Control:ScrollListCell, Template:" + errTemplateKey
				                                  + ", property:enterOrder;" 
				                                  + "EnterKeyOrder is not sequential, or not start from 1.");
			}
			count++;
		}
	}

	// Looks up the factory's static getInstance(String, String)
	private static Method resolveGetInstance(Class clazz)
	{
		if (stringClass == null)
		{
			stringClass = loadClass("java.lang.String");
		}
		Class[] parameterTypes=new Class[]{stringClass,stringClass};
		// Commons BeanUtils returns null when clazz has no accessible public getInstance(String,
		// String).
		return MethodUtils.getAccessibleMethod(clazz,"getInstance",parameterTypes);
		
	}

	static Class stringClass;

	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError, keeping only the message.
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

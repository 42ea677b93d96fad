package jp.co.meltenor.bluedog.ui.control;

import java.lang.reflect.Method;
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

/**
    Factory of FixedListCell.
    
    @see jp.co.meltenor.bluedog.ui.control.FixedListCellRowHeaderItem
    @see jp.co.meltenor.bluedog.ui.control.FixedListCellRowHeader
    @see jp.co.meltenor.bluedog.ui.control.ListCellColumn
 */
public class FixedListCellFactory
{

    /**
     * Caches the factory class for each fully qualified column control name, so the control
     * configuration is searched only the first time a control type is seen.
     */
    private static HashMap factoryMap = new HashMap();

    /** template key used in error messages */
    private static String errTemplateKey = null;
    /**
     * Characters allowed in the decimal form of an enter key order.
     */
    private static final String intInspections = "0123456789";

    /**
        Returns the version.

        @return  Version. 
     */
    public static String getVersion()
    {
        return "$" + "Revision: 13 $,$" + "Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
    }

    /**
     * Configure the ControlConfig.
     * @param baseFileName Base template file name.
     * @exception Exception If an error occured during initialization.
     */
    public static void configure(String baseFileName) throws Exception
    {
        TemplateRules rules = new TemplateRules(FixedListCellImpl.class);
        // Element names pair with classes in order: "RowHeaders" maps to
        // FixedListCellRowHeaderItem and "RowHeader" to FixedListCellRowHeader.
        rules.setListRule("ListCellRowHeaders", new String[]{"RowHeaders", "RowHeader"},
                new Class[]{ FixedListCellRowHeaderItem.class, FixedListCellRowHeader.class });
        rules.setListRule("ListCellColumns", "ListCellColumn", ListCellColumn.class);
        ControlFactory.configure(FixedListCellFactory.class, rules,
                baseFileName);
    }

    /**
     * Returns the instance.
     * 
     * @param id Control's id.
     * @param templateKey Control's Template Key.
     * @return FixedListCell instance.
     */
    public static FixedListCell getInstance(String id, String templateKey)
    {
        // Kept in a static field so setEnterOrder and isCorrectlyEnterOrderDefinition can name the
        // template in their messages.
        errTemplateKey = templateKey;
        FixedListCellImpl fixedListCell = null;
        String temlateName = "";
        Map enterOrderMap = new TreeMap();
        try
        {
            fixedListCell = (FixedListCellImpl)ControlFactory.getInstance(FixedListCellFactory.class, id, templateKey);

            ControlConfig controlConfig = ControlConfig.getInstance();
            ListIterator iterator = fixedListCell.getListCellColumns().listIterator();
            while(iterator.hasNext())
            {
                ListCellColumn col = (ListCellColumn)iterator.next();
                String ControlName = col.getControlName();
                // Column controls are resolved in ListCellColumn's own package, e.g. "Label"
                // becomes jp.co.meltenor.bluedog.ui.control.Label.
                String fullControlName = col.getClass().getPackage().getName() + "." + ControlName;
                Class clazz = null;
                synchronized (factoryMap)
                {
                    if ((clazz = (Class)factoryMap.get(fullControlName)) == null)
                    {
                        ControlParameters controlParamters = controlConfig.findControlParameters(
                                Class.forName(fullControlName));
                        clazz = controlParamters.getFactoryClass();
                        factoryMap.put(fullControlName, clazz);
                    }
                }
                Method method = MethodUtils.getAccessibleMethod(clazz, "getInstance",
                        new Class[]{ String.class, String.class });
                // Before an exception occurs, set the template key.
                temlateName = col.getTemplateKey();
                // Columns get an empty id. When getInstance is static, as on the factories here,
                // the receiver object is ignored.
                Object ret = method.invoke(new Object(), new String[]{ "", col.getTemplateKey() });
                // Only controls implementing ListCellSupport can serve as a column.
                if (!(ret instanceof ListCellSupport))
                {
                    throw (new TemplateException());
                }
                col.setControl((Control)ret);
                // A Label cannot take an enter key order
                int enterOrder = col.getEnterOrder();
                // Zero means no enter order, so a Label is accepted only with zero.
                if (ControlName.equals("Label") && enterOrder != 0)
                {
                    throw (new TemplateException(
                        "Control:FixedListCell, Template:" + fixedListCell.getTemplateKey() + 
                        ", property:enterOrder; [" + ControlName + "] can't set enterKeyOrder."));
                }
                // Set the enterKeyOrder
                setEnterOrder(enterOrderMap, enterOrder);
            }
            // Must run after the loop, because a gap in the orders only shows once every column is
            // recorded.
            isCorrectlyEnterOrderDefinition(enterOrderMap);
            // Prepares for the specified number of rows.
            int maxRows = fixedListCell.getMaxRows();
            // With zero or fewer rows, the rows from the template stay as they are.
            if (maxRows > 0)
            {
                fixedListCell.clearRow();
                // Generate a blank line for the number of the specified.
                fixedListCell.setMaxRows(maxRows);
            }

            return fixedListCell;
        }
        catch (Exception ex)
        {
            // getInstance declares no checked exceptions, so TemplateException must be unchecked.
            // A TemplateException thrown inside a column factory arrives wrapped in
            // InvocationTargetException and takes the generic branch.
            if (ex instanceof TemplateNotFoundException)
            {
                throw new TemplateNotFoundException(
                        "Template does not exist. template key is [" + templateKey + "]");
            }
            else if (ex instanceof TemplateException)
            {
                throw ((TemplateException)ex);
            }
            else
            {
                throw new TemplateException(
                        "Template does not define correctly. template key is [" + templateKey + "]");
            }
        }
    }

    /**
    * This class cannot be instantiated.
    */
    private FixedListCellFactory()
    {
    }

    /**
    * Records the EnterKeyOrder in the map, rejecting duplicates.
    * @param enterOrderMap map of the enter key orders.
    * @param enterOrder EnterKeyOrder value.
    */
    private static void setEnterOrder(Map enterOrderMap, int enterOrder)
    {
        // Zero means the column has no enter order and is not recorded.
        if (enterOrder != 0)
        {
            String strEnterOrder = String.valueOf(enterOrder);
            Integer intEnterOrder = new Integer(enterOrder);
            // Duplicates are rejected before the character check.
            Object obj = enterOrderMap.get(intEnterOrder);
            if (obj != null)
            {
                throw (new TemplateException(
                    "Control:FixedListCell, Template:" + errTemplateKey + 
                    ", property:enterOrder;EnterKeyOrder [" + intEnterOrder +
                    "] is overlapping."));
            }
            if (!Validator.isString(strEnterOrder, intInspections))
            {
                throw (new TemplateException(
                    "Control:FixedListCell, Template:" + errTemplateKey + 
                    ", property:enterOrder;EnterKeyOrder is not sequential, or not start from 1."));
            }

            // The map is a TreeMap in getInstance, so keys stay ascending for the sequence check.
            enterOrderMap.put(intEnterOrder, intEnterOrder);
        }
    }

    /**
    * Checks that the enter key orders are consecutive and start from 1.
    * @param enterOrderMap map of the enter key orders.
    */
    private static void isCorrectlyEnterOrderDefinition(Map enterOrderMap)
    {
        // Orders {1,2,3} pass. {1,3} fails at 3 because count is 2, and {2,3} fails at the first
        // key. An empty map passes.
        int count = 1;
        Iterator it = enterOrderMap.keySet().iterator();
        while(it.hasNext())
        {
            int value = Converter.nullToInt(it.next(), 0);
            if (count != value)
            {
                throw (new TemplateException(
                    "Control:FixedListCell, Template:" + errTemplateKey + 
                    ", property:enterOrder;EnterKeyOrder is not sequential, or not start from 1."));
            }
            count++;
        }
    }
}

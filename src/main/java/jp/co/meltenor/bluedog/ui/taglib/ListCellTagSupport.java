package jp.co.meltenor.bluedog.ui.taglib;

import javax.servlet.jsp.PageContext;

import jp.co.meltenor.bluedog.ui.control.Control;
import jp.co.meltenor.bluedog.ui.control.ListCellCellProperty;

/**
 * Interface that provides the method to be implemented in order to use the information in the HTML output ListCell to-specific controls.<br>
 */
public interface ListCellTagSupport
{
    /**
     * Writes one cell's control. row and column are 1-based, and value is already read from the
     * list cell.
     */
    public void writeHtml(String controlId, String id, int row, int column, String value, Control controlClass, PageContext pageContext, ListCellCellProperty cellProperty) throws Exception;

    public String[] getEnterOrderIds(Control control, String controlName);

}

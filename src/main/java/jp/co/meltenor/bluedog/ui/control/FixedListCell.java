package jp.co.meltenor.bluedog.ui.control;

import jp.co.meltenor.bluedog.exception.ValidateException;
import jp.co.meltenor.bluedog.util.ControlColorSupport;

/**
 * A FixedListCell interface.
 * 
 * 
 * @see jp.co.meltenor.bluedog.ui.control.FixedListCellFactory
 * @see jp.co.meltenor.bluedog.ui.control.FixedListCellRowHeaderItem
 * @see jp.co.meltenor.bluedog.ui.control.FixedListCellRowHeader
 * @see jp.co.meltenor.bluedog.ui.control.ListCellColumn
 */
public interface FixedListCell extends FocusSupport {

    /**
     * Gets the id.
     * 
     * @return the FixedListCell control's id.
     */
    String getId();

    /**
     * Sets the reverseView.
     * 
     * @param reverseView if true, data display by reverse.
     */
    void setReverseView(boolean reverseView);

    /**
     * Gets the reverseView value.
     * 
     * @return boolean value, if true, data displayed by reverse.
     */
    boolean getReverseView();

    /**
     * Sets the colHeader.
     * 
     * @param colHeader if true, display column header.
     */
    void setColHeader(boolean colHeader);

    /**
     * Sets the visible.
     * 
     * @param visible if true, FixedListCell control visible.
     */
    void setVisible(boolean visible);

    /**
     * Gets the visible value.
     * 
     * @return boolean value, if true, FixedListCell control visible.
     */
    boolean getVisible();

    /**
     * Sets the row highlighting.
     * 
     * @param row row number
     */
    void setHighlight(int row);

    /**
     * Resets the row highlighting.
     *
     */
    void resetHighlight();

    /**
     * Sets the tableCssClass.
     * 
     * @param tableCssClass is cssClassName.
     */
    void setTableCssClass(String tableCssClass);

    /**
     * Gets the table's css class.
     * 
     * @return string value, is tableCssClass.
     */
    String getTableCssClass();

    /**
     * Sets the current row number.
     * 
     * @param row sets current row.
     */
    void setCurrentRow(int row);

    /**
     * Gets the current row number.
     * 
     * @return current row.
     */
    int getCurrentRow();

    /**
     * Gets the active row number
     * 
     * @return active row.
     */
    int getActiveRow();

    /**
     * Gets the active column number
     * 
     * @return active column.
     */
    int getActiveCol();

    /**
     * Sets the value at a specified row.
     * 
     * @param row specified row.
     * @param value row value.
     */
    void setValue(int row, String value);

    /**
     * Gets the value at a specified row.
     * 
     * @param row specified row.
     * @return string value, specified row and column value.
     */
    String getValue(int row);

    /**
     * Sets the toolTip.
     * 
     * @param row row value.
     * @param toolTip toolTip value.
     */
    void setToolTip(int row, String toolTip);

    /**
     * Gets the toolTip value at a specified row.
     * 
     * @param row specified row.
     * @return string value, specified column and row toolTip value.
     */
    String getToolTip(int row);

    /**
     * Sets the column cssClassName.
     * 
     * @param col specified column.
     * @param cssClass cssClassName.
     */
    void setCellCssClass(int col, String cssClass);

    /**
     * Gets the cssClass value at a specified column.
     * 
     * @param col column index.
     * @return string value, specified column cssClass value.
     */
    String getCellCssClass(int col);

    /**
     * Sets the column visible.
     * 
     * @param col specified column.
     * @param visible if true, specified column visible.
     */
    void setCellVisible(int col, boolean visible);

    /**
     * Gets the cellVisible value at a specified column.
     * 
     * @param col specified column index.
     * @return string value, specified column visible value.
     */
    String getCellVisible(int col);

    /**
     * Sets the column enabled.
     * 
     * @param col specified column index.
     * @param enabled if true, specified column enabled.
     */
    void setCellEnabled(int col, boolean enabled);

    /**
     * Gets the cellEnabled value at a specified column.
     * 
     * @param col specified column index.
     * @return string value, specified column enabled value.
     */
    String getCellEnabled(int col);

    /**
     * Sets the column readOnly.
     * 
     * @param col specified column index.
     * @param readOnly if true, specified column readOnly.
     */
    void setCellReadOnly(int col, boolean readOnly);

    /**
     * Gets the cellReadOnly value at a specified column.
     * 
     * @param col specified column index.
     * @return string value, specified column readOnly value.
     */
    String getCellReadOnly(int col);

    /**
     * Gets the maximum number of rows.
     * 
     * @return specified maximum number.
     */
    int getMaxRows();

    /**
     * Gets the maximum number of columns.
     * 
     * @return specified maximum number.
     */
    int getMaxColumns();

    /**
     * Sets the check in the CheckBox.
     * 
     * @param row specified row index.
     * @param checked if true, CheckBox checked.
     */
    void setChecked(int row, boolean checked);

    /**
     * Gets the checked value in the CheckBox.
     * 
     * @param row specified row index.
     * @return boolean value, if true, specified column check is on.
     */
    boolean getChecked(int row);

    /**
     * Sets the header check.
     * 
     * @param checked if true, CheckBox checked.
     */
    void setHeaderStatus(boolean checked);

    /**
     * Highlights lines for the specified.
     * 
     * @param row specified row index.
     */
    void addHighlight(int row);

    /**
     * Highlights lines for the specified.
     * 
     * @param row specified row index.
     * @param highlightColor highlight color.
     */
    void addHighlight(int row, ControlColorSupport highlightColor);

    /**
     * Highlights lines for the specified.
     * 
     * @param row specified line.
     * @param col specified row.
     * @param highlightColor highlight color.
     */
    void addHighlight(int row, int col, ControlColorSupport highlightColor);

    /**
     * Reset Highlight.
     * 
     * @param row specified row.
     */
    void resetHighlight(int row);

    /**
     * Reset Highlight.
     * 
     * @param row specified row.
     * @param col specified column.
     */
    void resetHighlight(int row, int col);

    /**
     * Get Highlighted lines.
     * 
     * @return lines Highlighted lines.
     */
    int[] getHighlightLines();

    /**
     * Get Highlight color.
     * 
     * @param row specified row.
     * @return highlightColor Highlighted lineColor.
     */
    String getHighlightColor(int row);

    /**
     * Get Highlight color.
     * 
     * @param row specified row.
     * @param col specified column.
     * @return highlightColor Highlighted lineColor.
     */
    String getHighlightColor(int row, int col);

    /**
     * Sets the ToolTip hidden.
     * 
     * @param row specified row.
     * @param hidden if true,ToolTip hidden.
     */
    void setToolTipHidden(int row, boolean hidden);

    /**
     * Gets the ToolTip hidden value at a specified row.
     * 
     * @param row specified row.
     * @return boolean value, if true, specified column and row ToolTip hidden enabled.
     */
    boolean getToolTipHidden(int row);

    /**
     * Performs the validate.
     * 
     * @throws ValidateException If the value is invalid.
     */
    void validate() throws ValidateException;

    /**
     * Validates the specified row,the specified controls, or parent Control is instance of contain, 
     * are executed recursively validation.
     * 
     * @param row specified row.
     * @exception "Throws ValidateException."
     */
    void validate(int row) throws ValidateException, Exception;

    /**
     * Validates the specified row,the specified controls, or parent Control is instance of contain, 
     * are executed recursively validation.
     * 
     * @param row specified row.
     * @param isFinalValidate If true, the format check is done for and content.
     * @exception "Throws ValidateException."
     */
    void validate(int row, boolean isFinalValidate) throws ValidateException, Exception;

}

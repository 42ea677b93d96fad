/*
 * Declares the contract of a scrolling list cell control whose data is addressed by row and, for
 * some members, by column index. It covers per-row values, tooltips, CSS classes, visible,
 * enabled, read-only and checked flags, per-row or per-cell highlights with optional colors,
 * adding and removing rows, row and column limits, and column hiding. Extending FocusSupport lets
 * it take part in the same focus handling as other controls.
 */
package jp.co.meltenor.bluedog.ui.control;

import java.util.List;

import jp.co.meltenor.bluedog.exception.ValidateException;
import jp.co.meltenor.bluedog.util.ControlColorSupport;

/**
 * List cell control with scrolling.
 */
public interface ScrollListCell extends FocusSupport {

    public String getId();


    public void setReverseView(boolean reverseView);

    public boolean getReverseView();

    public void setVisible(boolean visible);


    public boolean getVisible();

    public void setHighlight(int row);

    public void resetHighlight();

    public void setTableCssClass(String tableCssClass);


    public String getTableCssClass();


    public List getListCellColumns();

    public ListCellColumn getListCellColumn(int col);


    public void setCurrentRow(int row);

    public int getCurrentRow();

    
    public int getActiveRow();


    public int getActiveCol();


    public void setValue(int row, String value);

    public String getValue(int row);

    public void setToolTip(int row, String toolTip);

    public String getToolTip(int row);


    public void setCellCssClass(int row, String cssClass);

    public String getCellCssClass(int row);

    public void setCellVisible(int row, boolean visible);

    /**
     * The cell visible, enabled and read-only getters return String, although their setters take a
     * boolean.
     */
    public String getCellVisible(int row);

    public void setCellEnabled(int row, boolean enabled);

    public String getCellEnabled(int row);

    public void setCellReadOnly(int row, boolean readOnly);

    public String getCellReadOnly(int row);

    public void addRow();

    public void removeRow(int row);

    public void setMaxRows(int maxRows);

    public int getMaxRows();

    public int getMaxColumns();

    public void clearRow();


    public void setChecked(int row, boolean checked);


    public boolean getChecked(int row);


    public void setHeaderStatus(boolean check);


    public void setColumnHidden(int col, boolean hidden);

    public boolean getColumnHidden(int col);

    public void addHighlight(int row);

    /**
     * Highlights can be set for a whole row or a single cell, with or without a
     * ControlColorSupport, and reset at the same two levels.
     */
    public void addHighlight(int row, ControlColorSupport color);

    public void addHighlight(int row, int col, ControlColorSupport color);

    public void resetHighlight(int row);

    public void resetHighlight(int row, int col);



    public int[] getHighlightLines();

    public String getHighlightColor(int row);

    public String getHighlightColor(int row, int col);


    public void setToolTipHidden(int row, boolean hidden);


    public boolean getToolTipHidden(int row);



    /**
     * Validation runs for the whole control or for one row; the row forms also declare Exception.
     */
    public void validate() throws ValidateException;

    public void validate(int row) throws ValidateException, Exception;

    public void validate(int row, boolean bound) throws ValidateException, Exception; 
}

package jp.co.meltenor.bluedog.ui.control;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Row header of the row of FixedListCell.
 * 
 * 
 * @see jp.co.meltenor.bluedog.ui.control.FixedListCellFactory
 * @see jp.co.meltenor.bluedog.ui.control.FixedListCellRowHeader
 * @see jp.co.meltenor.bluedog.ui.control.ListCellColumn
 */
public class FixedListCellRowHeaderItem implements Cloneable {

    /**
     * Never null, because setRowHeaders replaces null with an empty list. Entries may be null,
     * since add accepts null.
     */
    private List rowHeaders = new ArrayList();

    /**
     * Clones of this instance of the class.
     * 
     * @return Copy of this instance of the class.
     */
    public Object clone() throws CloneNotSupportedException {
        FixedListCellRowHeaderItem rowHeaderItem = (FixedListCellRowHeaderItem) super.clone();

        // The list is rebuilt so the clone and the original never share it or its headers. Null
        // entries are copied as null.
        List headers = new ArrayList(getRowHeaders().size());
        Iterator iterator = getRowHeaders().listIterator();
        while (iterator.hasNext()) {
            FixedListCellRowHeader header =  (FixedListCellRowHeader)iterator.next();
            FixedListCellRowHeader temp = null;
            if (header != null) {
                temp = (FixedListCellRowHeader)header.clone();
            }
            headers.add(temp);
        }
        rowHeaderItem.setRowHeaders(headers);
        return rowHeaderItem;
    }

    /**
     * Add FixedListCellRowHeader instance.
     * 
     * @param rowHeader FixedListCellRowHeader instance.
     */
    public void add(FixedListCellRowHeader rowHeader) {
        rowHeaders.add(rowHeader);
    }

    /**
     * Remove a FixedListCellRowHeader instance.
     * 
     * @param index indexes of FixedListCellRowHeader.
     */
    public void remove(int index) {
        // Throws IndexOutOfBoundsException for an index outside the list.
        rowHeaders.remove(index);
    }

    /**
     * Gets the FixedListCellRowHeader instance.
     * 
     * @param index indexes of FixedListCellRowHeader.
     * @return FixedListCellRowHeader instance, at the specified position.
     */
    public FixedListCellRowHeader getFixedListCellRowHeader(int index) {
        return (FixedListCellRowHeader)rowHeaders.get(index);
    }

    /**
     * Sets the FixedListCellRowHeader list
     * 
     * @param rowHeaders FixedListCellRowHeader list
     */
    public void setRowHeaders(List rowHeaders) {
        if (rowHeaders != null) {
            // The caller's list is kept, not copied, so later changes to it show through here.
            this.rowHeaders = rowHeaders;
        } else {
            this.rowHeaders = new ArrayList();
        }
    }

    /**
     * Gets the FixedListCellRowHeader list.
     * 
     * @return FixedListCellRowHeader list.
     */
    public List getRowHeaders() {
        return rowHeaders;
    }

}

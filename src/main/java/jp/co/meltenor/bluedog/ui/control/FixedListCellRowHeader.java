package jp.co.meltenor.bluedog.ui.control;

/**
 * Unit header of of FixedListCell.
 * 
 * 
 * @see jp.co.meltenor.bluedog.ui.control.FixedListCellFactory
 * @see jp.co.meltenor.bluedog.ui.control.FixedListCellRowHeaderItem
 * @see jp.co.meltenor.bluedog.ui.control.ListCellColumn
 */
public class FixedListCellRowHeader implements Cloneable
{

    /**
     * Every attribute is a String and stays null until set.
     */
    private String width = null;

    private String height = null;

    private String rowspan = null;

    private String text = null;

    private String resourceKey = null;

    private String cssClass = null;

    /**
     * Clones of this instance of the class.
     * 
     * @return Copy of this instance of the class.
     */
    public Object clone() throws CloneNotSupportedException
    {
        // A shallow copy is complete, since every field is an immutable String.
        // FixedListCellRowHeaderItem.clone relies on this for its per-header copies.
        return super.clone();
    }

    /**
     * Sets the width style attribute.
     * 
     * @param width width, number of horizontal.
     */
    public void setWidth(String width)
    {
        this.width = width;
    }

    /**
     * Gets the width style attribute.
     * 
     * @return string value, width, number of horizontal.
     */
    public String getWidth()
    {
        return width;
    }

    /**
     * Sets the height style attribute.
     * 
     * @param height height, number of vertical.
     */
    public void setHeight(String height)
    {
        this.height = height;
    }

    /**
     * Gets the height style attribute.
     * 
     * @return string value, height, number of vertical.
     */
    public String getHeight()
    {
        return height;
    }

    /**
     * Sets the rowspan.
     * 
     * @param rowspan rowspan, number of vertical.
     */
    public void setRowspan(String rowspan)
    {
        // Stored as given; this class does not check that the text is numeric.
        this.rowspan = rowspan;
    }

    /**
     * Gets the rowspan style attribute value.
     * 
     * @return string value, rowspan, number of vertical.
     */
    public String getRowspan()
    {
        return rowspan;
    }

    /**
     * Sets the text displayed in the unit.
     * 
     * @param text text displayed in the unit.
     */
    public void setText(String text)
    {
        this.text = text;
    }

    /**
     * Gets the text value.
     * 
     * @return string value text value.
     */
    public String getText()
    {
        return text;
    }

    /**
     * Sets the resourceKey.
     * 
     * @param resourceKey resourceKey.
     */
    public void setResourceKey(String resourceKey)
    {
        this.resourceKey = resourceKey;
    }

    /**
     * Gets the resourceKey value.
     * 
     * @return string value, resourceKey value.
     */
    public String getResourceKey()
    {
        return resourceKey;
    }

    /**
     * Sets the cssClassName.
     * 
     * @param cssClass cssClassName.
     */
    public void setCssClass(String cssClass)
    {
        this.cssClass = cssClass;
    }

    /**
     * Gets the cssClassName.
     * 
     * @return string value, cssClassName.
     */
    public String getCssClass()
    {
        return cssClass;
    }

}

package jp.co.meltenor.bluedog.ui.control;

import jp.co.meltenor.bluedog.exception.ValidateException;

/**
 * A FormatTextBox interface
 * 
 * @see jp.co.meltenor.bluedog.ui.control.FormatTextBoxFactory
 */
public interface FormatTextBox extends FocusSupport {

    /**
     * Obtains the control id.
     * 
     * @return the control's id.
     */
    String getId();

    /**
     * Set the text.
     * 
     * @param text text
     */
    void setText(String text);

    /**
     * Obtains the text.
     * 
     * @return string value, is the text value.
     */
    String getText();

    /**
     * Set the string.
     * 
     * @param string string type.
     */
    void setString(String string);

    /**
     * Gets the string data type.
     * 
     * @return string value, the string type.
     */
    String getString();

    /**
     * Obtains the format
     * 
     * @return string value, is the format attribute value.
     */
    String getFormat();

    /**
     * Set the readOnly.
     * 
     * @param readOnly if true, readOnly.
     */
    void setReadOnly(boolean readOnly);

    /**
     * Gets the readOnly value.
     * 
     * @return boolean,if true, readonly.
     */
    boolean getReadOnly();

    /**
     * Set the visible.
     * 
     * @param visible if true, visible.
     */
    void setVisible(boolean visible);

    /**
     * Gets the visible value.
     * 
     * @return boolean,if true, visible.
     */
    boolean getVisible();
    
    /**
     * Set a size of number of characters.
     * 
     * @param size size of a number of characters.
     */
    void setSize(String size);

    /**
     * Obtains the size of the string.
     * 
     * @return the size of the number is a string.
     */
    String getSize();

    /**
     * Set the class name.
     * 
     * @param cssClass class name
     */
    void setCssClass(String cssClass);

    /**
     * Obtains the class name.
     * 
     * @return string value, is the class name.
     */
    String getCssClass();

    /**
     * Obtains the systematic name of the value to be embedded in the message key placeholders.
     * 
     * @return string value, is a systematic name of the value to be embedded in the message.
     */
    String getErrMsgParamKey();

    /**
     * Performs to the validate.
     * for compare validate the method for the validate and the method for re-ad the item shall be independent. 
     * 
     * @exception "Throws in the case of a violation."
     */
    void validate() throws ValidateException;

    /**
     * Performs to the validate.
     * 
     * @param checkConsistency if true, all the inspection items.
     * @exception "Throws in the case of a violation."
     */
    void validate(boolean checkConsistency) throws ValidateException;

    /**
     * Performs to the validate.
     * 
     * @param currentPage page to be checked.
     * @param checkConsistency if true, all the inspection items.
     * @exception "Throws in the case of a violation."
     */
    void validate(Page currentPage, boolean checkConsistency) throws ValidateException;

}

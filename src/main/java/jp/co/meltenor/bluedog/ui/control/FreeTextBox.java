package jp.co.meltenor.bluedog.ui.control;

import jp.co.meltenor.bluedog.exception.ValidateException;

/**
 * Control which can input and display text. FreeTextBox displays
 * a text field having one line. When setting the AutoComplete
 * item in advance, the item list of candidates is displayed automatically
 * while inputting a value.
 *
 *
 * @version $Revision: 13 $, $Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
 */
public interface FreeTextBox extends FocusSupport
{

    /**
     * Constant showing display of "and More..." in the
     * AutoComplete items list.
     */
    String ITEM_MORE = "and More...";

    /**
     * It is the maximum value stored in the AutoComplete items list.
     * At the time of selection of set-up of the "and More..." display
     * of AutoCompleteItem by setMoreItem, this value is used.
     */
    int ITEM_MAXCOUNT = 20;

    /**
     * @return id of self control.
     */
    String getId();

    /**
     * Specified text value is set in text property.
     *
     * @param text specified text value.
     */
    void setText(String text);

    /**
     * @return text value setup previously in text property.
     */
    String getText();

    /**
     * Maximum length of character string to enable input. When designation
     * length is exceeded, input cannot be performed. Please specify
     * 0 or more integer values. When specifying -1, maximum length not enabled
     * specification is validated. When giving the identification of
     * literal, it converts into a value in the time of configure setup
     * and is validated. When setting up value which is not an integer,
     * it does not convert and validity is not set.
     *
     * @param maxLength maximum length of character string to enable input.
     */
    void setMaxLength(String maxLength);

    /**
     * @return maximum length of character string to enable input.
     */
    String getMaxLength();

    /**
     * Please specify boolean value which shows the readOnly flag of textBox.
     *
     * @param readOnly boolean value which shows readOnly or not of textBox.
     */
    void setReadOnly(boolean readOnly);

    /**
     * @return boolean value which shows readOnly or not of textBox.
     */
    boolean getReadOnly();

    /**
     * Please specify boolean value which shows the visible flag of textBox.
     * style display:none is added when making True invisibleness.
     *
     * @param visible boolean value which shows visible or not of textBox.
     */
    void setVisible(boolean visible);

    /**
     * This function returns boolean value which shows
     * whether it is visible degree of textBox.
     * But, when the display style value of self textBox is set up
     * in style property, False is returned.
     *
     * @return boolean value which shows visible or not of textBox.
     */
    boolean getVisible();

    /**
     * Please specify the size to be used when displaying the text box.
     *
     * @param size specified size of size attribute.
     */
    void setSize(String size);

    /**
     * @return size text box's size.
     */
    String getSize();

    /**
     * Designates a class name to added to specified control.
     * It is used in combination with CSS file, when using stylesheet.
     *
     * @param cssClass class name to be set in control.
     */
    void setCssClass(String cssClass);

    /**
     * @return class name for identifying style.
     */
    String getCssClass();

    /**
     * Append AutoComplete items. AutoComplete items are stored to the
     * form called hidden field in the front and back end functions.
     * According to the size and contents of domain, stored data amount
     * in hidden field might exceed the permission amount of data to store.
     * In this case, an error occurs in the system.
     * Please configure it by careful consideration at the time of
     * installation. Arbitrary typical keys which can identify AutoComplete item
     * can be set up in key. When using a specified value only for the method
     * which does not specifyoptions automatically, AutoComplete input auxiliary
     * cannot be performed. In the selection window which is called from the button,
     * please specify the key of arbitrary the base which call AutoComplete
     * input auxiliary, for distinction from the user.
     *
     * @param key typical keys which can identify AutoComplete item.
     * @param value value which can identify AutoComplete item.
     * @param text value text which is displayed to the AutoComplete items list.
     * @throws IllegalStateException the same key already exists.
     */
    void setAutoCompleteItem(String key, String value, String text) throws IllegalStateException;

    /**
     * There are cases where not all the data which perform an auto complete input
     * exist the method of FreeTextBox. Then, it can be combined with
     * calling a popup window if needed.
     * However, this process is performed automatically, and the setup is possible.
     * When there are more than ITEM_MAXCOUNT pieces of data AutoCompleteItem,
     * stops appending AutoCompleteItem as the maximum value and stops recording
     * other input values. This prevents the data amount exceeding the
     * storage permission of a hidden field.
     *
     * @throws IllegalStateException the same key already exists.
     */
    void setMoreItem() throws IllegalStateException;

    /**
     * Retuns AutoCompleteItem.
     *
     * @param index index of the AutoCompleteItem.
     * @return AutoCompleteItem in index specification.
     */
    AutoCompleteItem getAutoCompleteItem(int index);

    /**
     * Deletes the set AutoCompleteItem in this text box.
     */
    void clearAutoCompleteItem();

    /**
     * It is the number of AutoCompleteItems to which current setting of this
     * TextBox is done. 0 is returned when not configured.
     *
     * @return the number of AutoCompleteItems.
     */
    int getAutoCompleteItemCount();

    /**
     * When an error occurs in message generation, the message code is
     * used at the time of display as a parameter. This method acquires
     * the key of the message key based on an architecture definition given
     * by configure method.
     * 
     * @return Error message parameter MessageResources key. Return null when Architecture definition file is not set up.
     */
    String getErrMsgParamKey();

    /**
     * Judge as to whether it is null (blank space) or not.
     * The contents of property (text) of this class are checked.
     * When abnormalities are detected, ValidateException is thrown.
     * However, even if other validate methods which specify Message ID and parameter,
     * it is this method that is called at the time of standard ValidateException
     * generation. Therefore, be sure to describe the definition about ValidateException
     * in the application properties.
     * 
     * @throws ValidateException When this exception occurs. Abnormalities are detected in the checked results.
     */
    void validate() throws ValidateException;

    /**
     * According to the result of necessityArg, it is judged as to whether
     * it is null (blank space) or not. However, even if other validate methods
     * which specify Message ID and parameter, it is this method that is called
     * at the time of standard ValidateException generation.
     * Therefore, be sure to describe the definition about ValidateException in
     * the application properties.
     *
     * @param necessityArg specifying necessity.
     * @throws ValidateException when this exception occurs. Abnormalities are detected in the checked results.
     */
    void validate(boolean necessityArg) throws ValidateException;

    /**
     * It is the method which realizes validate that you desire. It makes validate
     * with the character string which specified message and its parameter.
     *
     * @param page necessity of page instance field check.
     * @param necessity specifying necessity.
     * @throws ValidateException when this exception occurs. Abnormalities are detected in the checked results.
     */
    void validate(Page page,boolean necessity) throws ValidateException;
}

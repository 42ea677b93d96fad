/*
 * Declares the contract for a pull-down control whose items are held by index. Selection can be
 * read or set by index or by value with a display message. Items can be added, removed or cleared,
 * and linked child pull-downs are attached through addChild. validate(boolean) lets the caller
 * choose whether children are checked too. The interface extends FocusSupport, so implementations
 * also answer focus queries.
 */
package jp.co.meltenor.bluedog.ui.control;

import jp.co.meltenor.bluedog.exception.ValidateException;

public
interface LinkedPullDown
	extends FocusSupport
{
	public static final String FORIGNKEY_JOINT_VALUE = "$";


	public String getId();

	public void setEnabled(boolean b);

	public boolean getEnabled();

	public void setVisible(boolean v);

	public boolean getVisible();

	public void setCssClass(String classname);

	public String getCssClass();

	public void validate() throws ValidateException;

	public void validate(boolean checkChildren) throws ValidateException;

	public LinkedPullDownItem getItem(int index);

    public String getSelectedValue();

    public LinkedPullDownItem getSelectedItem();

    public int getSelectedIndex();

    public void setSelectedIndex(int idx);

	public void setSelectedItem(String value, String displayMessage);

	public void setSelectedItem(String value, String displayMessage, String key);

	public void addItem(String value);

	public void addItem(String value, String displayMessage, String resourceKey
	, String paramNamedisplayMessage, boolean paramName);

	public void addItem(LinkedPullDownItem item);

	public void addChild(LinkedPullDown item);

	public void removeItem(int index);

	public void removeItem(LinkedPullDownItem item);

	public void clearItem();

}

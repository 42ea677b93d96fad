/*
 * Declares what callers can read and set on a label: its id, text, resource key, visibility and
 * CSS class.
 */
package jp.co.meltenor.bluedog.ui.control;

public interface Label
{
	public String	getId();

	public void setText(
		String text
	);

	public String getText();

	public void setResourceKey(
		String	resourceKey
	);

	public String getResourceKey();

	public void setVisible(
		boolean	visible
	);

	public boolean getVisible();

	public void	setCssClass(
		String	cssClass
	);

	public String getCssClass();

}

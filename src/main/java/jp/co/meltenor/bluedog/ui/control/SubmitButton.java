package jp.co.meltenor.bluedog.ui.control;

/**
 * The type of Submit button.
 */
public abstract interface SubmitButton extends FocusSupport
{
	/**
	 * The identifier of unique name.
	 * 
	 * @see ControlFactory#getInstance
	 */
	public String getId();

	/**
	 * The text of submit button name.
	 * 
	 * @see jp.co.meltenor.bluedog.ui.control.SubmitButton#getText
	 * @param text
	 */
	public void setText(String text);

	/**
	 * The text of submit button name.
	 * 
	 * @see SubmitButton#setText
	 * @return text value
	 */
	public String getText();

	/**
	 * The resource key of submit button name .
	 * 
	 * @see jp.co.meltenor.bluedog.ui.control.SubmitButton#getResourceKey
	 * @param resourceKey
	 */
	public void setResourceKey(String resourceKey);

	/**
	 * The resource key of submit button name .
	 * 
	 * @see jp.co.meltenor.bluedog.ui.control.SubmitButton#setResourceKey
	 * @return resource key
	 */
	public String getResourceKey();

	/**
	 * Decide enabled.
	 * 
	 * @see jp.co.meltenor.bluedog.ui.control.SubmitButton#getEnabled
	 * @param enabled
	 */
	public void setEnabled(boolean enabled);

	/**
	 * Get decided enabled.
	 * 
	 * @see jp.co.meltenor.bluedog.ui.control.SubmitButton#setEnabled
	 * @return enabled flag value
	 */
	public boolean getEnabled();

	/**
	 * Decide visible.
	 * 
	 * @see jp.co.meltenor.bluedog.ui.control.SubmitButton#getVisible
	 * @param visible
	 */
	public void setVisible(boolean visible);

	/**
	 * Get decided visible.
	 * 
	 * @see jp.co.meltenor.bluedog.ui.control.SubmitButton#setVisible
	 * @return visible flag value
	 */
	public boolean getVisible();

	/**
	 * Message when the submit button is clicked to confirming a message
	 * 
	 * @see jp.co.meltenor.bluedog.ui.control.SubmitButton#getBeforeConfirm
	 * @param beforeConfirm
	 */
	public void setBeforeConfirm(String beforeConfirm);

	/**
	 * Message when the submit button is clicked to confirming a message
	 * 
	 * @see jp.co.meltenor.bluedog.ui.control.SubmitButton#setBeforeConfirm
	 * @return beforeConfirm
	 */
	public String getBeforeConfirm();

  /**
   * Set cssclass of a button.
   * 
   * @param cssClass
   */
  public void setCssClass(String cssClass);

  /**
   * Get cssclass of a button
   * 
   * @return cssClass
   */
  public String getCssClass();

}

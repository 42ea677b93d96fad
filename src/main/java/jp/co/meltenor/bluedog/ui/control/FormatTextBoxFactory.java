package jp.co.meltenor.bluedog.ui.control;

/**
    Factory of FormatTextBox.
 */
public class FormatTextBoxFactory
{
    /**
        Returns the version.

        @return  Version. 
     */
    public static String getVersion()
    {
        return "$" + "Revision: 13 $,$" + "Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
    }

    /**
     * Configure the ControlConfig.
     * @param baseFileName Base template file name.
     * @exception Exception If an error occured during initialization.
     */
    public static void configure(String baseFileName) throws Exception
    {
        // Unlike FixedListCellFactory, no list rules are registered.
        TemplateRules rules = new TemplateRules(FormatTextBoxImpl.class);
        ControlFactory.configure(FormatTextBoxFactory.class, rules,
                baseFileName);
    }

    /**
     * Returns the instance.
     * 
     * @param id Control's id.
     * @param templateKey Control's Template Key.
     * @return FormatTextBox instance.
     */
    public static FormatTextBox getInstance(String id, String templateKey)
    {
        // A template yielding another class fails here with ClassCastException.
        return (FormatTextBoxImpl)ControlFactory.getInstance(FormatTextBoxFactory.class, id, templateKey);
    }

    /**
    * It cannot be instantiated.
    */
    private FormatTextBoxFactory()
    {
    }
}

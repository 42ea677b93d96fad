/*
 * Static factory that registers TemplateRules built for LinkLabelImpl with ControlFactory, then
 * hands out LinkLabel instances by id and template key.
 */
package jp.co.meltenor.bluedog.ui.control;

public class LinkLabelFactory {
    private LinkLabelFactory(){
    }
    public static String getVersion(){
        return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
    }

public static void configure(String baseFileName)
        throws Exception
    {
        TemplateRules rules = null;
        rules = new TemplateRules(LinkLabelImpl.class);
        // The rules are registered under LinkLabelFactory.class, the same key that getInstance
        // passes to ControlFactory.
        jp.co.meltenor.bluedog.ui.control.ControlFactory.configure(LinkLabelFactory.class, rules, baseFileName);
    }

    public static jp.co.meltenor.bluedog.ui.control.LinkLabel getInstance(String id, String templateKey)
    {

        jp.co.meltenor.bluedog.ui.control.LinkLabelImpl instance = (jp.co.meltenor.bluedog.ui.control.LinkLabelImpl)jp.co.meltenor.bluedog.ui.control.ControlFactory.getInstance(LinkLabelFactory.class, id, templateKey);
        return instance;
    }
}

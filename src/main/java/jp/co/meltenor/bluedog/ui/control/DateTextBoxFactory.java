/*
 * Connects DateTextBox templates to the shared ControlFactory. configure registers template files
 * with DateTextBoxImpl as the class built for each template, stored under this factory's own
 * Class. getInstance reads a clone back from that same key. Both Class objects are resolved by
 * name on first use and cached in the static fields.
 */
package jp.co.meltenor.bluedog.ui.control;

/**
 * DateTextBoxファクトリクラス.
 * configure()でテンプレートXMLファイルパスを設定し、getInstance()でテンプレート名を指定して取得する.
 * 注意: 各テンプレート名は一意な名前であること.
 * 
 */
public class DateTextBoxFactory {
  
  /** DateTextBoxImplクラス */
  static Class dateTextBoxImplClass;

  /** DateTextBoxFactoryクラス */
  static Class dateTextBoxFactoryClass;
  
  /**
   * バージョン取得.
   * Returns bluedog version number.
   * 
   * @return version number
   */
  public static String getVersion() {
    return ("$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $");
  }

  public static void configure(String path) throws Exception {
    // The Class is looked up by name only while the cached field is still null; the assignment
    // inside the conditional stores it for later calls.
    TemplateRules rules = new TemplateRules(
                                  (dateTextBoxImplClass == null ? 
                                   dateTextBoxImplClass = 
                                     classForName("jp.co.meltenor.bluedog.ui.control.DateTextBoxImpl") :
                                   dateTextBoxImplClass));
    ControlFactory.configure( 
                  (dateTextBoxFactoryClass == null ? 
                   dateTextBoxFactoryClass = 
                     classForName("jp.co.meltenor.bluedog.ui.control.DateTextBoxFactory") :
                   dateTextBoxFactoryClass), 
                   rules, path);
  }

  public static DateTextBox getInstance(String id, String templateName) {
    // Uses the same factory Class key as configure, so only templates registered through this
    // factory are found; the result is a DateTextBoxImpl clone carrying the given id.
    return (DateTextBoxImpl)ControlFactory.getInstance(
                               (dateTextBoxFactoryClass == null ? 
                                dateTextBoxFactoryClass = 
                                  classForName("jp.co.meltenor.bluedog.ui.control.DateTextBoxFactory") :
                                dateTextBoxFactoryClass), 
                                id, templateName);
  }
  
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // A missing class becomes NoClassDefFoundError, an Error, so the calling methods need not
      // declare a checked exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  private DateTextBoxFactory() {}
}

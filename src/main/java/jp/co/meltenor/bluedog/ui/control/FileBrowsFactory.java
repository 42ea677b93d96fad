/*
 * Connects FileBrows templates to the shared ControlFactory. configure parses template files into
 * FileBrowsImpl instances stored under this factory's Class, and getInstance fetches a clone with
 * the given id from that same key. The two Class objects are resolved by name on first use and
 * kept in the static fields for later calls.
 */
package jp.co.meltenor.bluedog.ui.control;

/**
 * ファイルブラウスファクトリクラス.
 * configure()でテンプレートXMLファイルパスを設定し、getInstance()でテンプレート名を指定して取得する.
 *  注意: 各テンプレート名は一意な名前であること
 * 
 */
public class FileBrowsFactory {
  
  /** FileBrowsImplクラス */
  static Class fileBrowsImplClass;

  /** FileBrowsFactoryクラス */
  static Class fileBrowsFactoryClass;
  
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
    // The assignment inside the conditional caches the resolved Class, so Class.forName runs only
    // while the field is still null.
    TemplateRules rules = new TemplateRules(
                                  (fileBrowsImplClass == null ? 
                                   fileBrowsImplClass = 
                                     classForName("jp.co.meltenor.bluedog.ui.control.FileBrowsImpl") :
                                   fileBrowsImplClass));
    ControlFactory.configure( 
                  (fileBrowsFactoryClass == null ? 
                   fileBrowsFactoryClass = 
                     classForName("jp.co.meltenor.bluedog.ui.control.FileBrowsFactory") :
                   fileBrowsFactoryClass), 
                   rules, path);
  }

  public static FileBrows getInstance(String id, String templateName) {
    // Passing the same factory Class as configure keeps these templates separate from other
    // control types; a template name not configured under it raises TemplateNotFoundException.
    return (FileBrowsImpl)ControlFactory.getInstance(
                               (fileBrowsFactoryClass == null ? 
                                fileBrowsFactoryClass = 
                                  classForName("jp.co.meltenor.bluedog.ui.control.FileBrowsFactory") :
                                fileBrowsFactoryClass), 
                                id, templateName);
  }
  
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // ClassNotFoundException is rethrown as NoClassDefFoundError, which needs no throws clause
      // on the callers.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  private FileBrowsFactory() {}
}

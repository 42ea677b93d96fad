/*
 * Loads control templates from locale-specific XML files and hands out per-request copies of them.
 * configure finds each locale variant of a template file and parses it into Control objects. It
 * builds each one by reflection from the control class and list rules in TemplateRules. The
 * results go into the shared static factories map, keyed by factory class, then locale key, then
 * template key. getInstance reads that map for the current thread's client locale, falls back to
 * the templates under the empty key, and returns a clone with the caller's id set. configure must
 * have run for a factory class before getInstance can find any of its templates.
 */
package jp.co.meltenor.bluedog.ui.control;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import jp.co.meltenor.bluedog.exception.TemplateNotFoundException;
import jp.co.meltenor.bluedog.logging.Logger;
import jp.co.meltenor.bluedog.util.LocaleUtils;
import jp.co.meltenor.bluedog.webapp.ControlConfig;
import jp.co.meltenor.bluedog.webapp.ControlParameters;
import jp.co.meltenor.bluedog.webapp.ThreadManager;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.MethodUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * コントロールファクトリクラス.
 * 
 * The Controls setup class.  
 */
public class ControlFactory {
  
  
  protected static final String TEMPLATEKEY_DELIM = ".";

  /** The locale pattern. */
  private final static Pattern localePattern = Pattern.compile("_[a-z][a-z]_[A-Z][A-Z].xml$");

  /** The factories. */
  private static Map factories = new HashMap();

  /**
   * バージョン取得.
   * Returns bluedog version number.
   * 
   * @return バージョン情報
   */
  public static String getVersion() {
    return ("$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $");
  }

  /**
   * セットアップ.
   * The Controls setup processing. 
   * 
   * @param fctClass Factoryのクラス
   * @param templateRules Rules
   * @param path テンプレートXMLファイルパス.
   * @exception Exception 例外発生.
   */
  public static void configure(Class fctClass
                             , TemplateRules templateRules
                             , String path) throws Exception {
    
    // Repeated configure calls for the same factory class reuse its locale map, so templates from
    // several files can accumulate under one factory.
    Map localeTemplates = (Map)factories.get(fctClass);
    if (localeTemplates == null) {
      localeTemplates = new HashMap();
      factories.put(fctClass, localeTemplates);
    }
    
    File baseFile = new File(path);
    // Each entry maps a locale key to the File holding that variant of the template file; these
    // keys are the ones getInstance later looks up, and a null result ends configuration with
    // TemplateNotFoundException.
    Map localeFiles = LocaleUtils.localeFiles(baseFile);
    if (localeFiles == null) 
      throw new TemplateNotFoundException("Template does not exist. "
                                        + "template name is [" + path + "]");
 
    Iterator keys = localeFiles.keySet().iterator();
    while (keys.hasNext()) {
      String key = (String)keys.next();
      Map templates = new HashMap();
      // A fresh map replaces any earlier one under the same locale key, so a second file
      // configured for the same factory and locale discards the templates the first file
      // registered for that locale.
      localeTemplates.put(key, templates);
      
      File file = (File)localeFiles.get(key);
      Logger.info("parse file [" + file.getAbsolutePath() + "]");
      
      // Create Control template
      Map map = createTemplateMap(file.toURL().openStream(), templateRules);
      // Copies every parsed template into the locale map; a key repeated within one file keeps the
      // later template element, because createTemplateMap's put already replaced the earlier one.
      Iterator iter = map.keySet().iterator();
      while (iter.hasNext()) {
        String templateKey = (String)iter.next();
        Control control = (Control)map.get(templateKey);
        templates.put(templateKey, control);
      }
    }
  }

  /**
   * XmlよりMapに変換.
   * processing creates to Map the Xml data. 
   * 
   * @param templateXml Xmlファイル
   * @param templateRules Rules
   * @return 変換したMap
   * @exception Exception
   */
  private static Map createTemplateMap(InputStream templateXml
                                , TemplateRules templateRules) throws Exception {
    
    // MAP
    Map templateMap = new HashMap();
    
    // DocumentBuilderFactory
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // External entities are not resolved
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    // Both external-entity features are switched off before the builder is created, so entity
    // references in a template file are not loaded from outside it.
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    DocumentBuilder builder = factory.newDocumentBuilder();
    Document dom = builder.parse(templateXml);
    
    // Roots element
    NodeList rootNodes = dom.getElementsByTagName("templates");
    // A document without a templates element yields an empty map rather than an error; only the
    // first templates element is used.
    if (rootNodes.getLength() < 1)
      return templateMap;
    
    // Root element
    Element elemRoot = (Element)rootNodes.item(0);
    
    // All templates element
    NodeList templateNodes = elemRoot.getElementsByTagName("template");
    // getElementsByTagName returns every template element below the root, at any depth, in
    // document order.
    for (int i = 0; i < templateNodes.getLength(); i++) {
      
      // Template element
      Element elemTemplate = (Element)templateNodes.item(i);
      
      // Template key attribute
      String templateKey = elemTemplate.getAttribute("key");
      // Templates without a usable key are skipped; DOM getAttribute returns an empty string for a
      // missing attribute, so a missing key and an empty key end the same way.
      if (templateKey == null || templateKey.equals(""))
        continue;
      
      // Instance new control class
      Control control = (Control)templateRules.getControlClass().newInstance();
      
      // Set template key
      control.setTemplateKey(templateKey);
      
      // All nodes
      NodeList propertyNodes = elemTemplate.getChildNodes();
      // Walks direct children only; text and comment nodes are visited too, but their names begin
      // with # so they match neither branch.
      for (int j = 0; j < propertyNodes.getLength(); j++) {
        
        // Node
        Node node = propertyNodes.item(j);
        
        // Node name
        String nodeName = node.getNodeName();
        
        // Attributes
        NamedNodeMap attributes = node.getAttributes();
        
        // A property child sets a bean property on the control; for name size and value 30,
        // BeanUtils calls setSize with 30 converted to the setter's parameter type.
        if (nodeName.equals("property")) {                            // Property 
          setProperty(control, attributes);
          
        } else if (nodeName.equals("list-items")) {                   // List-Properties
          String listType = null;
          // Property elements placed directly inside list-items are applied to this object, which
          // is the control itself rather than any list item.
          Object classObject = control;
          
          // ListRule
          TemplateRules.TemplateListRule listRule = templateRules.findListRule(
                  attributes.getNamedItem("type").getNodeValue());

          // The type attribute selects the list rule; a list-items element without type fails with
          // a NullPointerException, and a type with no matching rule makes the whole element be
          // ignored.
          if (listRule != null) {
            NodeList listItemNodes = node.getChildNodes();
            if (listItemNodes != null && listItemNodes.getLength() > 0) {
              for (int k = 0; k < listItemNodes.getLength(); k++) {
                Node childNode = listItemNodes.item(k);
                
                // list-item
                String childNodeName = childNode.getNodeName();
                
                // list-item attributes
                NamedNodeMap childNodeAttributes = childNode.getAttributes();
                
                if (childNodeName.equals("property")) {

                  // Property
                  //  set control or list-items
                  setProperty(classObject, childNodeAttributes);
                }
                
                // Each list-item becomes a new instance of the rule's item class, filled from its
                // own property children, then appended to the List returned by the control's
                // getter named get plus the rule's list type, e.g. getItems for a list type of
                // Items.
                if (childNodeName.equals("list-item")) {
                  
                  // ListItem クラスインスタンス
                  Object listItem = listRule.getListItemClass().newInstance();

                  // LISTアイテム生成
                  createtListItem(listItem, childNode, listRule);
                  
                  // ListItem登録
                  Method method = MethodUtils.getAccessibleMethod(
                                    control.getClass(),
                                    "get" + listRule.getListType(),
                                    new Class[0]);

                  // If the control has no accessible no-argument getter of that name, the built
                  // item is dropped without error; otherwise the code assumes the getter returns a
                  // List.
                  if (method != null) {
                    List list = (List)MethodUtils.invokeMethod(control
                                        , "get" + listRule.getListType()
                                        , new Object[0]);

                    MethodUtils.invokeMethod(list, "add", listItem);
                  }
                  
                } else if (childNodeName.equals("list-items")) {
                  
                  // ListRule
                  TemplateRules.TemplateListRule nextListRule 
                    = templateRules.findListRule(
                          childNodeAttributes.getNamedItem("type").getNodeValue());
                  
                  // ListItem クラスインスタンス
                  Object listItem = listRule.getListItemClass().newInstance();
                  
                  // ListItem登録
                  Method method = MethodUtils.getAccessibleMethod(
                                    control.getClass(),
                                    "get" + listRule.getListType(), 
                                    new Class[0]);

                  // A nested list-items element becomes one item of the outer rule's item class,
                  // and that item is itself used as a list: createListItems adds the nested
                  // list-item elements to it through an add method.
                  if (method != null) {
                    List list = (List)MethodUtils.invokeMethod(control
                                        , "get" + listRule.getListType()
                                        , new Object[0]);
                    // The owner is filled before it is appended, so the control's list receives it
                    // with its nested items already in place.
                    createListItems(listItem, childNode, nextListRule, templateRules);
                    MethodUtils.invokeMethod(list, "add", listItem);
                  }
                }
              }
            }
          }
        }
      }
      
      // Regist templates 
      templateMap.put(templateKey, control);
    }
    // Keyed by the template key attribute; each value is a Control created during this parse.
    return templateMap;
  }

  /**
   * Common method properties.
   * The property of the common method. 
   * 
   * @param target 
   * @param attributes 
   * @throws Exception 
   */
  private static void setProperty(Object target, NamedNodeMap attributes) throws Exception {
    // Both name and value attributes are required; a missing one fails with a NullPointerException
    // before BeanUtils is reached.
    String name  = attributes.getNamedItem("name").getNodeValue();
    String value = attributes.getNamedItem("value").getNodeValue();
    BeanUtils.setProperty(target, name, value);
  }

  /**
   * LIST-ITEM生成メソッド.
   * processing creates list-item.
   * 
   * @param listItem
   * @param node list-item
   * @param listRule
   * @exception Exception
   */
  private static void createtListItem(Object listItem, Node node, 
                                      TemplateRules.TemplateListRule listRule) 
                                      throws Exception {
    
    // Only property children are applied to the item; any nested list-item or list-items elements
    // inside a list-item are not processed here.
    NodeList nodes = node.getChildNodes();
    if (nodes != null && nodes.getLength() > 0) {
      for (int i = 0; i < nodes.getLength(); i++) {
        Node childNode = nodes.item(i);

        // list-item
        String childNodeName = childNode.getNodeName();

        // list-item attributes
        NamedNodeMap childNodeAttributes = childNode.getAttributes();
        
        if (childNodeName.equals("property")) {
          
          // Property
          setProperty(listItem, childNodeAttributes);
        }
      }
    }
  }
  
  /**
   * LIST-ITEMS内のLIST-ITEMS生成メソッド.
   * processing creates list-items(list-item (list-item)).
   * 
   * @param listOwner list-itemを追加するオブジェクト
   * @param node list-items
   * @param listRule TemplateListRule
   * @param rules TemplateRules
   * @exception Exception
   */
  private static void createListItems(Object listOwner, Node node
        , TemplateRules.TemplateListRule listRule, TemplateRules rules) 
        throws Exception {
    
    NodeList nodes = node.getChildNodes();
    // The rule is looked up again from this element's type attribute, which is the same attribute
    // the caller used to pick listRule.
    TemplateRules.TemplateListRule nextListRule = rules.findListRule(
        node.getAttributes().getNamedItem("type").getNodeValue());
    
    if (nodes != null && nodes.getLength() > 0) {
      for (int i = 0; i < nodes.getLength(); i++) {
        Node childNode = nodes.item(i);

        // list-item のアトリビュート取得
        String childNodeName = childNode.getNodeName();

        // list-item attributes
        NamedNodeMap childNodeAttributes = childNode.getAttributes();
        
        // Each list-item child is instantiated from listRule's item class, added to listOwner
        // through its add method and then filled from its property children; other children,
        // including deeper list-items, are skipped.
        if (childNodeName.equals("list-item")) {
          
          // list-item クラスインスタンス,アトリビュート設定
          Object listItem = listRule.getListItemClass().newInstance();
          MethodUtils.invokeMethod(listOwner, "add", listItem);
          createtListItem(listItem, childNode, nextListRule);
        }
      }
    }
  }
  
  /**
   * Control取得.
   * to return Control class.
   * ID属性にはIDを設定する
   * 
   */
  protected static Control getInstance(Class fctClass, String id, String templateKey) 
      throws TemplateNotFoundException {
    
    Map localeTemplates = null;
    
    // Reading and creating the per-factory map is synchronized on the shared map so two concurrent
    // first lookups cannot insert separate maps; a factory that was never configured ends up with
    // an empty map and reaches TemplateNotFoundException below.
    synchronized(factories) {
      localeTemplates = (Map)factories.get(fctClass);
      if (localeTemplates == null) {
        localeTemplates = new HashMap();
        factories.put(fctClass, localeTemplates);
      }
    }
    
    // The key is Locale.toString of the current thread's client locale, for example ja_JP; if no
    // templates exist for it, those stored under the empty key are used, with no intermediate
    // fallback to a language-only key such as ja.
    Locale locale = ThreadManager.getClientLocale();
    Map templates = (Map)localeTemplates.get(locale.toString());
    if (templates == null)
      templates = (Map)localeTemplates.get("");

    // A missing locale map and a missing template key both end in TemplateNotFoundException.
    Control control = (templates == null) ? null : (Control)templates.get(templateKey);
    if (control == null)
      throw new TemplateNotFoundException("Template does not exist.");
    
    Control clone = null;
    try {
      // Each caller gets its own clone, so setting the id or other properties on the returned
      // control does not change the stored template.
      clone = (Control)control.clone();
    } catch (CloneNotSupportedException e) {
      // When cloning is unsupported, the ControlParameters entry whose factory class matches is
      // searched only to name its control class in the fatal log message.
      ControlConfig config = ControlConfig.getInstance();
      Class controlClass = null;
      Iterator iter = config.keySet().iterator();
      while (iter.hasNext()) {
        ControlParameters params = (ControlParameters)iter.next();
        if (params.getFactoryClass().equals(fctClass))
          controlClass = params.getControlClass();
      }
      Logger.fatal(controlClass.getName() + " control is "
                 + "clone() not supported.", e);
    }
    
    // The caller's id goes on the clone, so one template can back several controls on a page under
    // different ids.
    clone.setId(id);
    return clone;
  }

  private ControlFactory() {}
  
}

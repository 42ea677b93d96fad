/*
 * Holds the template rules for one kind of control: the control class to build and a map of list
 * rules keyed by list type. Each TemplateListRule records a list type, the item type it holds and
 * the item class. setListRule builds and stores one rule, and its array form chains several so
 * that each item type becomes the list type of the next rule. findListRule looks a rule up by list
 * type.
 */
package jp.co.meltenor.bluedog.ui.control;

import java.util.HashMap;
import java.util.Map;

/**
 * テンプレート情報アクセスクラス<br>
 */
public class TemplateRules {
    
    private Class controlClass = null;
    /**
     * Keyed by listType; a second setListRule with the same listType replaces the earlier rule.
     */
    private Map listRulesMap = new HashMap();
    
    /**
     * ＜djpdoc: TemplateRulesコンストラクタ＞
     */
    public TemplateRules( Class controlClass ) {
        
        this.controlClass = controlClass;
    }
    
    /**
     * ＜djpdoc: controlClassセッタ＞
     */
    public void setControlClass( Class controlClass ) {
        this.controlClass = controlClass;
    }
    
    /**
     * ＜djpdoc: findListRuleメソッド＞
     * @param listType リストのタイプＩＤを入力してください
     */
    public TemplateListRule findListRule( String listType ) {
        // HashMap.get gives null when no rule was stored for listType.
        return (TemplateListRule) listRulesMap.get( listType );
    }
    
    /**
     * ＜djpdoc: setListRuleメソッド＞
     * @param listType リストのタイプＩＤを入力してください
     * @param listItemType リストのアイテムタイプＩＤを入力してください
     * @param listItemClass リストのアイテムクラスを入力してください
     */
    public void setListRule( String listType, String listItemType, Class listItemClass ) {
        
        TemplateListRule listRule = new TemplateListRule();
        listRule.setListType(listType);
        listRule.setListItemType(listItemType);
        listRule.setListItemClass(listItemClass);
        this.listRulesMap.put( listType, listRule );
    }
    
    /**
     * ＜djpdoc: setListRuleメソッド＞
     * @param listType リストのタイプＩＤを入力してください
     * @param listItemType リストのアイテムタイプＩＤを入力してください
     * @param listItemClass リストのアイテムクラスを入力してください
     */
    public void setListRule( String listType, String [] listItemType, Class [] listItemClass ) {
        
        // Example: listType "L", items {"A","B"}, classes {X,Y} store L→(A,X) and A→(B,Y).
        // listItemClass needs at least as many entries as listItemType or indexing throws
        // ArrayIndexOutOfBoundsException; empty arrays store nothing.
        for( int i=0; i<listItemType.length; i++ ) {
            TemplateListRule listRule = new TemplateListRule();
            String type = listType;
            if( i != 0 ) {
                type = listItemType[i-1];
            }
            setListRule( type, listItemType[i], listItemClass[i] );
        }
    }
    
    /**
     * ＜djpdoc: controlClassゲッタ＞
     */
    public Class getControlClass() {
        return this.controlClass;
    }
    
    /**
     * ＜djpdoc: TemplateListRuleクラス＞
     */
    public class TemplateListRule {
        
        private String listType = null;
        private String listItemType = null;
        private Class  listItemClass = null;
    
        /**
         * ＜djpdoc: listTypeセッタ＞
         */
        public void setListType( String listType ) {
            this.listType = listType;
        }
        
        /**
         * ＜djpdoc: listTypeゲッタ＞
         */
        public String getListType() {
            return this.listType;
        }
        
        /**
         * ＜djpdoc: listItemTypeセッタ＞
         */
        public void setListItemType( String listItemType ) {
            this.listItemType = listItemType;
        }
        
        /**
         * ＜djpdoc: listItemTypeゲッタ＞
         */
        public String getListItemType() {
            return this.listItemType;
        }
        
        /**
         * ＜djpdoc: listItemClassセッタ＞
         */
        public void setListItemClass( Class listItemClass ) {
            this.listItemClass = listItemClass;
        }
        
        /**
         * ＜djpdoc: listItemClassゲッタ＞
         */
        public Class getListItemClass() {
            return this.listItemClass;
        }
    }
}

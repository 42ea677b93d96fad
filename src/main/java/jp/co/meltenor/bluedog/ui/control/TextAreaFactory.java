/*
 * Static entry point for text area controls, using ControlFactory with TextAreaFactory.class as
 * the key. configure builds a TemplateRules naming TextAreaImpl as the control class and hands it
 * to ControlFactory with the template file name; getInstance fetches a control by id and template
 * key under the same key.
 */
package jp.co.meltenor.bluedog.ui.control;

/**
 * テキストエリアファクトリクラス<br>
 */
public class TextAreaFactory {
    
    /**
     * クラスのバージョンを返します。<br>
     * @return バージョン
     */
    public static String getVersion() {
        return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $" ;
    }
    
    /**
     * ファイルからテンプレート情報を読み込みます。
     * @param baseFileName テンプレート情報ファイルの名前を入力してください。
     * @exception java.lang.Exception テンプレートファイルが不正です。
     */
    public static void configure( String baseFileName ) throws Exception {
        
        TemplateRules rules = new TemplateRules( TextAreaImpl.class );
        
        // ControlFactoryコントロールにテンプレート情報を読み込ませます。
        ControlFactory.configure(
            TextAreaFactory.class,
            rules,
            baseFileName);
    }
    
    /**
     * コントロールを取得します。
     * @param id コントロールのIDを指定します。
     * @param templateKey 対応した、Ruleのキーを渡してください。
     * @return 指定したウインドウのコントロール
     */
    public static TextArea getInstance(String id, String templateKey) {
        
        // The result is cast to TextAreaImpl, so any other control type stored under this key
        // throws ClassCastException.
        return (TextAreaImpl)ControlFactory.getInstance(
            TextAreaFactory.class,
            id, templateKey);
    }
    
    /**
     * インスタンスを構築します。<br>
     * コントロールはこのクラスを介してインスタンス化してください。<br>
     */
    private TextAreaFactory() {
    }
}

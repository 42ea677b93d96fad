/*
 * Builds list box controls by registering a template rule set with ControlFactory and asking
 * ControlFactory for instances, using this factory's Class object as the key in both calls.
 * configure creates TemplateRules for ListBoxImpl in which ListBoxItem elements inside
 * ListBoxItems become ListBoxItem objects, then hands the rules and file name to
 * ControlFactory.configure. getInstance passes the same factory Class, the id and the template key
 * to ControlFactory.getInstance. The three static fields lazily cache the Class objects that
 * loadClass resolves, so each name is loaded at most once per field.
 */
package jp.co.meltenor.bluedog.ui.control;

/**
 * リストボックスのインスタンスを生成するクラスです。
 * <BR>
 * 使用方法は、ControlFactoryの説明を参照してください。
 * <BR>
 * Version   :$Revision: 13 $<BR>
 * Date      :$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $<BR>
 * @see jp.co.meltenor.bluedog.ui.control.ControlFactory
 * @see jp.co.meltenor.bluedog.ui.control.ListBoxImpl
 * @see jp.co.meltenor.bluedog.ui.control.ListBoxItem
 */
public class ListBoxFactory
{
    /**
     * このクラスのバージョンです。
     * @return $Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $のフォーマットの文字列が返されます。
     */
    public static String getVersion()
    {
		return ("$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $");
    }

    /*
     *  一度読み込んだClassオブジェクトをキャッシュします。
     */
    static Class listBoxImplClass = null;
    /**
     * Filled on the first configure call and reused by later calls.
     */
    static Class listBoxItemClass = null;
    /**
     * Used as the lookup key by both configure and getInstance, so instances are resolved under
     * the same Class that the template was registered with.
     */
    static Class listBoxFactoryClass = null;

    /**
     * 指定されたファイル名からリストボックスのテンプレートを構成します。
     * @param name 構成ファイル名
     * @throws java.lang.Exception 例外が発生した場合
     * @see    jp.co.meltenor.bluedog.ui.control.ControlFactory
     */
    public static void configure(String name) throws Exception
    {
        // ListBoxImplを対象とするテンプレートルールを生成します。
        TemplateRules templaterule = new TemplateRules( (listBoxImplClass == null) ? (listBoxImplClass  = loadClass("jp.co.meltenor.bluedog.ui.control.ListBoxImpl") ) : listBoxImplClass );

        // ListBoxItems要素内のListBoxItem要素をListBoxItemとして読み込むルールを設定します。
        templaterule.setListRule( "ListBoxItems", "ListBoxItem", (listBoxItemClass== null) ?( listBoxItemClass = loadClass("jp.co.meltenor.bluedog.ui.control.ListBoxItem") ): listBoxItemClass );

        ControlFactory.configure((listBoxFactoryClass == null) ?( listBoxFactoryClass = loadClass("jp.co.meltenor.bluedog.ui.control.ListBoxFactory") ): listBoxFactoryClass, templaterule, name);
    }

    /**
     * 指定されたIDとテンプレートキーからリストボックスのインスタンスを取得します。
     * @param id インスタンスのID
     * @param templateId テンプレートキー
     * @return リストボックス
     */
    public static jp.co.meltenor.bluedog.ui.control.ListBox getInstance(String id, String templateId)
    {
    	// A result of another type fails this cast with ClassCastException, while a null result
    	// passes the cast and is returned as null.
    	return (jp.co.meltenor.bluedog.ui.control.ListBoxImpl)ControlFactory.getInstance((listBoxFactoryClass == null) ?( listBoxFactoryClass = loadClass("jp.co.meltenor.bluedog.ui.control.ListBoxFactory") ): listBoxFactoryClass, id, templateId);
    }

    /**
     * Every member is static, so no instance is ever needed.
     */
    private ListBoxFactory()
    {
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error. This lets
     * getInstance, which declares no checked exceptions, call it inline.
     */
    static Class loadClass( String arg )
    {
        try
        {
            return Class.forName(arg);
        }
        catch(ClassNotFoundException cnfe)
        {
            // Only the message is carried over; the caught exception is not attached as the cause.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}

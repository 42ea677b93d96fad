package jp.co.meltenor.bluedog.ui.control;

/**
 * Factory for TimeTextBoxImpl.
 * <p>
 * <pre><!--
 **  1. モジュール名
 **    TimeTextBoxFactory
 **
 **  2. 機能
 **    対応するコントロールの初期化及び
 **    インスタンスを取得する。
 --></pre>
 *
 * @see jp.co.meltenor.bluedog.ui.control.TimeTextBox
 * @see jp.co.meltenor.bluedog.ui.control.TimeTextBoxImpl
 */
public class TimeTextBoxFactory
{
    /**
     * Looked up on first use and then cached. Without locking, two first calls may each do the
     * lookup, and both get the same class.
     */
    static Class timeTextBoxImplClass;
    static Class timeTextBoxFactoryClass;

    /**
     * リビジョン取得。
     * @return リビジョン
     */
    public static String getVersion()
    {
        return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
    }

    /**
     * Configures this factory using the specified property set.
     *
     * @param baseFileName 初期値を読むファイル名
     * @throws Exception 設定に失敗した場合
     */
    public static void configure(final String baseFileName) throws Exception
    {
        // The rules are built from the Impl class but registered under the factory class.
        // getInstance uses the same factory class as its key, so the two must match.
        TemplateRules rules = new TemplateRules(timeTextBoxImplClass == null ? (timeTextBoxImplClass = TimeTextBoxFactory.classForName("jp.co.meltenor.bluedog.ui.control.TimeTextBoxImpl")) : timeTextBoxImplClass);
        ControlFactory.configure(timeTextBoxFactoryClass == null ? (timeTextBoxFactoryClass = TimeTextBoxFactory.classForName("jp.co.meltenor.bluedog.ui.control.TimeTextBoxFactory")) : timeTextBoxFactoryClass, rules, baseFileName);
    }

    /**
     * ファクトリクラスのインスタンスを取得します。<br><br>
     *
     * @param id コントロールタグ id
     * @param templateKey テンプレート template
     * @return ControlImplクラスのインスタンス
     */
    public static TimeTextBox getInstance(String id, String templateKey)
    {
        // This cast throws ClassCastException if ControlFactory returns anything other than a
        // TimeTextBoxImpl for this key.
        return (TimeTextBoxImpl)ControlFactory.getInstance(timeTextBoxFactoryClass == null ? (timeTextBoxFactoryClass = TimeTextBoxFactory.classForName("jp.co.meltenor.bluedog.ui.control.TimeTextBoxFactory")) : timeTextBoxFactoryClass, id, templateKey);
    }

    /**
     * 新しく TimeTextBoxFactory のインスタンスを作成します。
     */
    private TimeTextBoxFactory()
    {
        super();
    }

    /**
     * 指定したクラス名のクラスオブジェクトを取得します。
     *
     * @param className クラス名
     * @return クラスオブジェクト
     */
    static Class classForName( final String className )
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException cnfe)
        {
            // Turns the checked exception into an Error, so callers need no throws clause. A
            // missing class fails on first use.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}

/*
 * Static-only factory that creates ImageButton controls through the shared ControlFactory, keyed
 * by this class. configure must run first to register ImageButtonImpl template rules for a base
 * file name; getInstance then looks up a control by id and template key.
 */
package jp.co.meltenor.bluedog.ui.control;

/**
 * ImageButtonImplクラスのインスタンスを返す
 * ControlFactoryクラスです.<br>
 */
public class ImageButtonFactory
{
    /**
     * クラスのバージョン情報を返します.
     * "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $"。<br>
     * @return クラスのバージョン情報
     */
    public static String getVersion()
    {
        return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
    }

    /**
     * プライベートコンストラクタです
     * 本クラスを新規の目的で生成することはできません.<br>
     */
    private ImageButtonFactory()
    {
    }

    /**
     * ファクトリを設定します.
     * @param baseFileName コントロールビューステートファイル名
     * @throws Exception 設定中に発生した例外
     */
    public static void configure(String baseFileName)
        throws Exception
    {
        TemplateRules rule = new TemplateRules(ImageButtonImpl.class);
        // Registers the rules under this factory's class, the same key getInstance passes, so the
        // two calls must agree on it.
        ControlFactory.configure(ImageButtonFactory.class, rule, baseFileName);
    }

    /**
     * 指定したIDのコントロールインスタンスを取得します。
     * @param  id             コントロールID
     * @param  templateKey    テンプレートキー
     * @return コントロールインスタンス
     */
    public static ImageButton getInstance(String id, String templateKey)
    {
        // The result is cast to ImageButtonImpl, so the registered rules must produce that type.
        return (ImageButtonImpl) ControlFactory.getInstance(ImageButtonFactory.class, id, templateKey);
    }
}

/*
 * Creates message controls from templates. configure gives ControlFactory a TemplateRules built
 * for MessageImpl, together with the template file. getInstance asks ControlFactory for the
 * control registered under this factory class and returns it as a MessageImpl. Both Class objects
 * are looked up by name on first use and kept in static fields.
 */
package jp.co.meltenor.bluedog.ui.control;

/**
 * メッセージコントロールファクトリークラス<br>
 */
public class MessageFactory
{
//######################################################################
//        クラスフィールド/クラスプロパティ
//######################################################################
//######################################################################
//        静的メソッド
//######################################################################
    /**
     *    このクラスのバージョンを返します。
     *    @return バージョン<br>
     */
    public static String getVersion()
    {
        return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
    }

//######################################################################
//        静的メソッド
//######################################################################
    /**
     * 指定されたパスの設定ファイルから、コントローラフレームワークを初期化します。<br>
     * 初期化に失敗した場合は例外をスローします。<br>
     * @param baseFileName 設定ファイルのパス<br>
     * @exception Exception 例外<br>
     */
    public static void configure(String baseFileName) throws Exception
    {
        // ControlBase に定義されているプロパティを追加
        TemplateRules rules = new TemplateRules(messageImplClass == null ? (messageImplClass = classForName("jp.co.meltenor.bluedog.ui.control.MessageImpl")) : messageImplClass);

        // 共通設定を実行
        ControlFactory.configure(messageFactoryClass == null ? (messageFactoryClass = classForName("jp.co.meltenor.bluedog.ui.control.MessageFactory")) : messageFactoryClass, rules, baseFileName);
    }

    /**
     * メッセージのインスタンスを生成して返します。<br>
     *
     * メッセージは、ルートコントロールまたは入れ物のコンポーネントに追加します。
     * その際、各コントロールで静的に指定された ID が重複しないように注意します。<br>
     *
     * @param id          メッセージコントロールID<br>
     * @param templateKey テンプレートキー<br>
     * @return            メッセージ<br>
     */
    public static Message getInstance(String id, String templateKey)
    {

        // The cast to MessageImpl throws ClassCastException if ControlFactory returns any other
        // control type for this factory.
        return (jp.co.meltenor.bluedog.ui.control.MessageImpl)ControlFactory.getInstance(messageFactoryClass == null ? (messageFactoryClass = classForName("jp.co.meltenor.bluedog.ui.control.MessageFactory")) : messageFactoryClass, id, templateKey);
    }


//######################################################################
//        Constractor
//######################################################################
    /**
     * private Constractor
     * This class is static.
     */
    private MessageFactory()
    {

    }

	/**
	 * Filled lazily by the conditional expressions in configure and getInstance, then reused.
	 */
	static Class messageImplClass;
	static Class messageFactoryClass;

	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError, so a missing class surfaces as an
	 * Error rather than a checked exception.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

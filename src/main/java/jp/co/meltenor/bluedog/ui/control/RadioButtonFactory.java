/*
 * Creates radio button controls from templates that ControlFactory registers under this factory's
 * class, and exposes them as RadioButton.
 */
package jp.co.meltenor.bluedog.ui.control;

/**
 * ラジオボタンコントロールのインスタンスを提供するファクトリクラスです。
 */
public class RadioButtonFactory
{
	/** 
	 * バージョン情報を取得します。
	 * 
	 * @return バージョン情報の文字列。
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

    /**
     * テンプレートファイルを設定ファイルから読み込んで登録します。
     * @param baseFileName
     *            ファイル名のROOT部分      
     * @throws Exception
     *             テンプレートファイルを読み込めない、不正である場合に発生します。
     */
    public static void configure(String baseFileName) throws Exception
    {
        // The template rules are built for RadioButtonImpl, which is the type getInstance later
        // casts to.
        TemplateRules rules = new TemplateRules(RadioButtonImpl.class);
        
        ControlFactory.configure(RadioButtonFactory.class, rules, baseFileName);
    }

    /**
     * 指定したキーと合致したテンプレートからインスタンスを生成します。
     * 
     * @param id
     *            このコントロールのID
     * @param templateKey
     *            テンプレートのキー名
     * @return 該当したテンプレートのRadioButtonImplインスタンス
     */
    public static RadioButton getInstance(String id, String templateKey)
    {
        // The result is cast to RadioButtonImpl, so a template that produces any other type raises
        // ClassCastException.
        return (RadioButtonImpl)ControlFactory.getInstance(RadioButtonFactory.class, id, templateKey);
    }
    
    /**
     * ファクトリクラスなのでprivateでコンストラクタをオーバーライドします。
     */
    private RadioButtonFactory()
    {
    }
}

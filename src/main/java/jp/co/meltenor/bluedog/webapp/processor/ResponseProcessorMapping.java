package jp.co.meltenor.bluedog.webapp.processor;

/**
 * クラスを生成するためのMapping情報を保持しているクラスです。
 *
 */
public class ResponseProcessorMapping {

	//クラスメソッド
	/**
	 * @return バージョンと日付
	 */
	public static String getVersion()
	{
		return ("$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $");
	}

	//インスタンス変数
	// Responseprocessorの名前を保持します。
	private String name = "";

	// Responseprocessorの実クラス情報を保持します。
	private Class responseProcessorclass = null;

	//アクセッサ

	/**
	 * Responseprocessorのクラスを返します。
	 * @return ResponseProcessorの実クラスオブジェクトを返します。
	 */
	public Class getResponseProcessorClass() {
		// Returns null until setResponseProcessorClass is called, so callers creating a processor
		// from it must handle that case.
		return responseProcessorclass;
	}

	/**
	 * Responseprocessorのクラスを設定します。
	 * @param clazz ResponseProcessorの実クラスオブジェクトを指定します。
	 */
	public void setResponseProcessorClass(Class clazz) {
		responseProcessorclass = clazz;
	}

	/**
	 * リクエスト情報名を返します
	 * @return Action名を返します
	 */
	public String getName() {
		// Returns an empty string, not null, until setName is called.
		return name;
	}

	/**
	 * リクエスト情報名を設定します
	 * @param name Action名を指定します
	 */
	public void setName(String name) {
		this.name = name;
	}

}
//end of class

package jp.co.meltenor.bluedog.ui.control;

import jp.co.meltenor.bluedog.util.Converter;

/**
 * コントロール名 : [AutoCompleteItem] 処理 : 画面のオートコンプリートフィールドに渡す、値を作成するクラスです。
 * 
 */
public class AutoCompleteItem {
	/**
	 * @return バージョン
	 */
	public static String getVersion() {
		return ("$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $");
	}

	/** パラメータの区切り文字 */
	public static final String PARAM_DELEM = "__PARAM_DELEM__";

	/** アイテムの区切り文字 */
	public static final String ITEM_DELEM = "__ITEM_DELEM__";

	/** プロパティ：項目コード */
	private String itemCode = "";

	/** プロパティ：項目名 */
	private String itemName = "";

	/** プロパティ：項目値 */
	private String itemValue = "";

	/**
	 * コンストラクタ：
	 * 
	 * @param itemCode
	 *            項目コード
	 * @param itemName
	 *            項目名
	 * @param itemValue
	 *            項目値
	 */
	public AutoCompleteItem(String itemCode, String itemName, String itemValue) {
		this.itemCode = Converter.nullToStr(itemCode, "");
		this.itemName = Converter.nullToStr(itemName, "");
		this.itemValue = Converter.nullToStr(itemValue, "");
	}

	/**
	 * 項目コードを返します
	 * 
	 * @return 項目コード
	 */
	public String getItemCode() {
		return (itemCode);
	}

	/**
	 * 項目コードを登録します
	 * 
	 * @param itemCode
	 *            項目コード
	 */
	public void setItemCode(String itemCode) {
		this.itemCode = Converter.nullToStr(itemCode, "");
	}

	/**
	 * 項目名を返します
	 * 
	 * @return 項目名
	 */
	public String getItemName() {
		return (itemName);
	}

	/**
	 * 項目名を登録します
	 * 
	 * @param itemName
	 *            項目名
	 */
	public void setItemName(String itemName) {
		this.itemName = Converter.nullToStr(itemName, "");
	}

	/**
	 * 項目値を返します
	 * 
	 * @return 項目値
	 */
	public String getItemValue() {
		return (itemValue);
	}

	/**
	 * 項目値を登録します
	 * 
	 * @param itemValue
	 *            項目値
	 */
	public void setItemValue(String itemValue) {
		this.itemValue = Converter.nullToStr(itemValue, "");
	}

	/**
	 * 出力用文字列に変換します
	 * 
	 * @return 出力用文字列
	 */
	public String toString() {
		// Code, name and value are joined by PARAM_DELEM; ITEM_DELEM is not written here. Example:
		// code "A1", name "x<y" and value "" give A1__PARAM_DELEM__x&amp;lt;y__PARAM_DELEM__.
		return escapeText(this.itemCode) + PARAM_DELEM
				+ escapeText(this.itemName) + PARAM_DELEM
				+ escapeValue(this.itemValue);
	}

	/**
	 * エスケープ処理を行います
	 * 
	 * @param s
	 *            エスケープ前文字列
	 * @return エスケープ後文字列
	 */
	protected static String escapeText(String s) {
		String reStr = "";
		// Null and "" are returned as they are, so a null argument yields null.
		if (s == null || s.equals("")) {
			return s;
		} else {
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				// Quotes and backslashes get a backslash escape. < and > become &amp;lt; and
				// &amp;gt;, which read as &lt; and &gt; after one entity decoding. Example: a"b
				// gives a\&quot;b.
				if (c == '"') {
					reStr += "\\&quot;";
				} else if (c == '\'') {
					reStr += "\\'";
				} else if (c == '\\') {
					reStr += "\\\\";
				} else if (c == '<') {
					reStr += "&amp;lt;";
				} else if (c == '>') {
					reStr += "&amp;gt;";
				} else {
					reStr += String.valueOf(c);
				}
			}
			String res = reStr;
			// "\r\n" must be removed before "\n"; the other order would leave a stray "\r". A lone
			// "\r" is kept.
			res = replaceAll(res, "\r\n", "");
			res = replaceAll(res, "\n", "");
			return (res);
		}
	}

	/**
	 * エスケープ処理を行います
	 * 
	 * @param s
	 *            エスケープ前文字列
	 * @return エスケープ後文字列
	 */
	protected static String escapeValue(String s) {
		String reStr = "";
		if (s == null || s.equals("")) {
			return s;
		} else {
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c == '"') {
					reStr += "\\&quot;";
				} else if (c == '\'') {
					reStr += "\\'";
				} else if (c == '\\') {
					// Unlike escapeText, one backslash becomes four here: C:\x gives C:\\\\x.
					reStr += "\\\\\\\\";
				} else if (c == '<') {
					reStr += "&amp;lt;";
				} else if (c == '>') {
					reStr += "&amp;gt;";
				} else {
					reStr += String.valueOf(c);
				}
			}
			String res = reStr;
			res = replaceAll(res, "\r\n", "");
			res = replaceAll(res, "\n", "");
			return (res);
		}
	}

	/**
	 * 文字列置換用メソッド
	 * 
	 * @param base
	 *            置換前文字列
	 * @param before
	 *            変換する文字列
	 * @param after
	 *            変換後文字列
	 * @return 置換後文字列
	 */
	protected static String replaceAll(String base, String before, String after) {
		if (base == null || base.length() == 0) {
			return base;
		}
		StringBuffer str = new StringBuffer(base);
		int beforeLength = before.length();
		int index = -1;
		// The search restarts from the beginning after each replacement. before must therefore be
		// non-empty and must not occur in after, or the loop never ends.
		while (true) {
			index = str.indexOf(before);
			if (index == -1) {
				break;
			}
			str.delete(index, index + beforeLength);
			str.insert(index, after);
		}
		return str.toString();
	}
}

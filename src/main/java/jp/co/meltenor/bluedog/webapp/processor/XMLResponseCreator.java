package jp.co.meltenor.bluedog.webapp.processor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 非同期リクエストの際にサーバ側XMLタグを作成するクラス
 */
public class XMLResponseCreator
{
	//クラス変数
	/**
	 *　ＸＭＬタイプ（contentを置き換えする）
	 */
	public static String OUTER_HTML = "outerHTML";

	/**
	 * ＸＭＬタイプ（contentのみを置き換えする）
	 */
	public static String INNER_HTML = "innerHTML";

	/**
	 * ＸＭＬタイプ（ValueをtargetにセットするValueのみ）
	 */
	public static String VALUE = "value";


	// コントロールID
	private String id = "";

	// Tag情報
	private Tag tag = null;

	// 関数情報
	private List function = new ArrayList();

	// 実行情報
	private List execute = new ArrayList();

	// 自分自身（static用）
	private static XMLResponseCreator creator = new XMLResponseCreator();

	//クラスメソッド
	/**
	 * @return バージョンと日付
	 */
	public static String getVersion()
	{
		return ("$Revision: 547 $,$Date: 2006-07-27 16:39:59 +0900 (Thu, 27 Jul 2006) $");
	}

	/**
	 * function を内部クラスを利用して作成します。
	 * @param target　ターゲット
	 * @param value 値
	 * @return function
	 */
	public static Function createFunction(String target, String value) {
		// Function and Execute are inner classes and need an enclosing instance. The shared
		// private instance only serves as that and never collects them, so the result must be
		// added to a creator explicitly.
		return creator.new Function(target, value);
	}

	/**
	 * execute を内部クラスを利用して作成します。
	 * @param func 実行文
	 * @return execute
	 */
	public static Execute createExecute(String func) {
		// As with createFunction, the result belongs to no creator until it is added.
		return creator.new Execute(func);
	}

	/**
	 * XMLResponseCreatorのデフォルトコントラクタです。
	 */
	private XMLResponseCreator() {
	}

	//コンストラクタ
	/**
	 * constructor. create Tag for response with Id.
	 * @param id コントロールID
	 */
	public XMLResponseCreator(String id) {
		// The id is written into the XML without encoding.
		this.id = id;
	}

	//アクセッサ
	/**
	 * IDを再設定します。
	 * @param id 設定するID
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Tagを設定します。
	 * @param type タイプ
	 * @param value 値
	 */
	public void setTag(String type, String value) {
		// Replaces any earlier tag, so only one is kept.
		tag = new Tag(type, value);
	}

	//パブリックメソッド
	/**
	 * Function を追加します。引数の target　と　value　から作成します。
	 * @param target ターゲット
	 * @param value 値
	 */
	public void addFunction(String target, String value) {
		addFunction(createFunction(target, value));
	}

	/**
	 * Execute を追加します。func は実行文となります。
	 * @param func 実行文
	 */
	public void addExecute(String func) {
		addExecute(createExecute(func));
	}

	/**
	 * Function を追加します。
	 * @param function 追加するFunction
	 */
	public void addFunction(Function function) {
		// Kept in insertion order, which is also the output order.
		this.function.add(function);
	}

	/**
	 * Execute を追加します。
	 * @param exceute 追加するExecute
	 */
	public void addExecute(Execute exceute) {
		this.execute.add(exceute);
	}

	/**
	 * XML用のタグを作成して返します。
	 */
	public String createTag() {
		// Output order is fixed: the tag if set, then all functions, then all executes. e.g. id c1
		// with tag innerHTML and value <b> gives <control id='c1'><tag
		// type='innerHTML'>&lt;b&gt;</tag></control>
		StringBuffer xml = new StringBuffer();
		xml.append("<control id='");
		xml.append(id);
		xml.append("'>");
		if(tag != null) {
			xml.append(tag.createTag());
		}
		Iterator iterator = function.iterator();
		while(iterator.hasNext()) {
			Function func = (Function)iterator.next();
			xml.append(func.createTag());
		}
		iterator = execute.iterator();
		while(iterator.hasNext()) {
			Execute exec = (Execute)iterator.next();
			xml.append(exec.createTag());
		}
		xml.append("</control>");

		return xml.toString();
	}


	/**
	 * XML用のタグを作成して返します（Function、Executeはエンコードしない）
	 */
	public String createTagNoEncode() {
		// Only function and execute values skip encoding; the tag value is still encoded by
		// Tag.createTag. The tag is always written here, so setTag must be called first.
		StringBuffer xml = new StringBuffer();
		xml.append("<control id='");
		xml.append(id);
		xml.append("'>");
		xml.append(tag.createTag());
		Iterator iterator = function.iterator();
		while(iterator.hasNext()) {
			Function func = (Function)iterator.next();
			xml.append(func.createTagNoEncode());
		}
		iterator = execute.iterator();
		while(iterator.hasNext()) {
			Execute exec = (Execute)iterator.next();
			xml.append(exec.createTagNoEncode());
		}
		xml.append("</control>");

		return xml.toString();
	}



	/**
	 * 引数のStringをXMLタグとしてエンコードして返します。
	 * @param str エンコードを行う文字
	 * @return エンコード済み文字列
	 */
	protected static String encode4XML(String str) {
		// Null and empty strings are returned as they are.
		if (str == null || str.equals("")) {
			return str;
		}
		StringBuffer ret = new StringBuffer();
		for (int i=0; i < str.length(); i++) {
			char c = str.charAt(i);
			// Besides the XML entities, backslash, CR and LF become two-character escapes. e.g.
			// a<b followed by a newline becomes a&lt;b\n with a literal backslash and n.
			switch (c) {
				case '<':
					ret.append("&lt;");
					break;
				case '>':
					ret.append("&gt;");
					break;
				case '&':
					ret.append("&amp;");
					break;
				case '\"':
					ret.append("\\&quot;");
					break;
				case '\\':
					ret.append("\\\\");
					break;
				case '\r':
					ret.append("\\r");
					break;
				case '\n':
					ret.append("\\n");
					break;
				default:
					ret.append(c);
				}
		}
		String res = ret.toString();
		return res;
	}

	/**
	 * 引数のStringをJavaScriptタグとしてエンコードして返します。
	 * @param str エンコードを行う文字
	 * @return エンコード済み文字列
	 */
	protected static String encode4JavaScript(String str) {
		// Same as encode4XML, except that double quotes pass through unchanged.
		if (str == null || str.equals("")) {
			return str;
		}
		StringBuffer ret = new StringBuffer();
		for (int i=0; i < str.length(); i++) {
			char c = str.charAt(i);
			switch (c) {
				case '<':
					ret.append("&lt;");
					break;
				case '>':
					ret.append("&gt;");
					break;
				case '&':
					ret.append("&amp;");
					break;
				case '\\':
					ret.append("\\\\");
					break;
				case '\r':
					ret.append("\\r");
					break;
				case '\n':
					ret.append("\\n");
					break;
				default:
					ret.append(c);
				}
		}
		String res = ret.toString();
		return res;
	}

	/**
	 * 引数のStringをメッセージ用にエンコードして返します。
	 * @param str エンコードを行う文字
	 * @return エンコード済み文字列
	 */
	protected static String encode4Message(String str) {
		// Same as encode4XML, except that a double quote becomes plain &quot; with no backslash
		// before it.
		if (str == null || str.equals("")) {
			return str;
		}
		StringBuffer ret = new StringBuffer();
		for (int i=0; i < str.length(); i++) {
			char c = str.charAt(i);
			switch (c) {
				case '<':
					ret.append("&lt;");
					break;
				case '>':
					ret.append("&gt;");
					break;
				case '&':
					ret.append("&amp;");
					break;
				case '\"':
					ret.append("&quot;");
					break;
				case '\\':
					ret.append("\\\\");
					break;
				case '\r':
					ret.append("\\r");
					break;
				case '\n':
					ret.append("\\n");
					break;
				default:
					ret.append(c);
				}
		}
		String res = ret.toString();
		return res;
	}

	/**
	 * 引数の文字を置き換えます。
	 * @param base 置き換え対象
	 * @param before 置き換え前文字
	 * @param after 置き換え後文字
	 * @return 置き換え終了後の文字
	 */
	protected static String replaceAll(String base, String before, String after) {
		// A null or empty base is returned as it is. Matches are literal text, not regular
		// expressions as in String.replaceAll.
		if (base == null || base.length() == 0)
		{
			return base;
		}
		StringBuffer str = new StringBuffer(base);
		int beforeLength = before.length();
		int index = -1;
		int from = 0;
		while(beforeLength > 0) {
			index = str.indexOf(before, from);
			if (index == -1) {
				break;
			}
			str.delete(index, index + beforeLength);
			str.insert(index, after);
			from = index + after.length();
		}
		return str.toString();
	}

	//内部クラス
	/**
	 * XMLのTagの情報を保持し、生成するクラス
	 */
	public class Tag {

		// Type
		private String type = "";

		// Value
		private String value = "";

	    /**
		 * デフォルトコントラクタは隠蔽
		 */
		private Tag(){
		}

		// Tagのコントラクタ
		/**
		 * Tag情報を作成します。
		 * @param type タイプ
		 * @param value 値
		 */
		public Tag(String type, String value) {
			this.type = type;
			this.value = value;
		}

		/**
		 * Tag情報をXMLタグの形で作成します。
		 */
		public String createTag() {
			StringBuffer tag = new StringBuffer();
			tag.append("<tag type='");
			tag.append(type);
			tag.append("'>");
			// The type is written as it is; only the value is encoded.
			tag.append(encode4XML(value));
			tag.append("</tag>");
			return tag.toString();
		}

	} // end of class Tag

	/**
	 * XMLのFunctionの情報を保持し、生成するクラス
	 */
	public class Function {

		// ターゲット
		private String target = "";

		// 値
		private String value = "";

	    /**
		 * デフォルトコントラクタは隠蔽
		 */
		private Function(){
		}

		// Functionのコントラクタ
		/**
		 * Function情報を作成します。
		 * @param target ターゲット
		 * @param value 値
		 */
		public Function(String target, String value) {
			this.target = target;
			this.value = value;
		}

		/**
		 * Function情報をXMLタグの形で作成します。
		 */
		public String createTag() {
			StringBuffer tag = new StringBuffer();
			tag.append("<function target='");
			tag.append(target);
			tag.append("' value=\"");
			tag.append(encode4XML(value));
			tag.append("\"/>");
			return tag.toString();
		}

		/**
		 * Function情報をXMLタグの形で作成します(エンコードはしない)
		 */
		public String createTagNoEncode() {
			StringBuffer tag = new StringBuffer();
			tag.append("<function target='");
			tag.append(target);
			tag.append("' value=\"");
			tag.append(value);
			tag.append("\"/>");
			return tag.toString();
		}

		/**
		 * 保持しているvalue値をXML形式にエンコードします。
		 */
		public void encode() {
			// This changes the stored value, so a later createTag encodes it a second time (&
			// becomes &amp;amp;). Pair encode with createTagNoEncode.
			value = encode4XML(value);
		}

	 } //end of class Function

	/**
	 * XMLのExecuteの情報を保持し、生成するクラス
	 */
	public class Execute {

		// 実行文を保持
		private String func = "";

	    /**
		 * デフォルトコントラクタは隠蔽
		 */
		private Execute(){
		}

		/**
		 * 実行文を設定するコントラクタです。
		 * @param func　実行文
		 */
		public Execute(String func) {
			this.func = func;
		}

		/**
		 * Execute情報をXMLタグの形で作成します。
		 */
		public String createTag() {
			StringBuffer tag = new StringBuffer();
			tag.append("<execute func=\"");
			tag.append(encode4XML(func));
			tag.append("\"/>");
			return tag.toString();
		}

		/**
		 * Execute情報をXMLタグの形で作成します。(エンコードはしない)
		 */
		public String createTagNoEncode() {
			StringBuffer tag = new StringBuffer();
			tag.append("<execute func=\"");
			tag.append(func);
			tag.append("\"/>");
			return tag.toString();
		}

		/**
		 * 保持しているfunc値をXML形式にエンコードします。
		 */
		public void encode() {
			// Same rule as Function.encode: use createTagNoEncode afterwards, or the value is
			// encoded twice.
			func = encode4XML(func);
		}
	 } //end of class Execute

}
//end of class

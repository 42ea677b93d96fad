/*
 * Builds list cell controls from templates and checks how their columns are laid out. configure
 * adds the column list rule and hands the template file to ControlFactory. getInstance has
 * ControlFactory create the cell, then creates each column's inner control through that control's
 * own factory, found by reflection. It then checks the span and enter-order numbers over all
 * columns of the cell. factoryMap caches the factory class per control name across calls, and
 * errTemplateKey holds the current call's key so the private checks can name it in their messages.
 */
package jp.co.meltenor.bluedog.ui.control;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.TreeMap;

import jp.co.meltenor.bluedog.exception.InitializationException;
import jp.co.meltenor.bluedog.exception.TemplateException;
import jp.co.meltenor.bluedog.exception.TemplateNotFoundException;
import jp.co.meltenor.bluedog.util.Converter;
import jp.co.meltenor.bluedog.util.Validator;
import jp.co.meltenor.bluedog.webapp.ControlConfig;
import jp.co.meltenor.bluedog.webapp.ControlParameters;

import org.apache.commons.beanutils.MethodUtils;

/**
 * 一覧セルファクトリークラス<br>
 */
public class ListCellFactory
{

//######################################################################
//        クラスフィールド/クラスプロパティ
//######################################################################
	 private static HashMap factoryMap = new HashMap();
	 /**
	  * Set at the start of each getInstance call and read only when the checking methods below
	  * build exception messages.
	  */
	 private static String errTemplateKey = null;
	 /**
	  * Character set passed to Validator.isString when span levels and enter orders are checked.
	  */
	 private static final String intInspections="0123456789";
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
        TemplateRules rules = new TemplateRules(listCellImplClass == null ? (listCellImplClass = classForName("jp.co.meltenor.bluedog.ui.control.ListCellImpl")) : listCellImplClass);
        // Adds a list rule pairing the "ListCellColumns" and "ListCellColumn" names with the
        // ListCellColumn class; it must be on the rules before they are passed to
        // ControlFactory.configure.
        rules.setListRule( "ListCellColumns",
                "ListCellColumn",
                listCellColumnClass == null ? (listCellColumnClass = classForName("jp.co.meltenor.bluedog.ui.control.ListCellColumn")) : listCellColumnClass);

        // 共通設定を実行
        ControlFactory.configure(listCellFactoryClass == null ? (listCellFactoryClass = classForName("jp.co.meltenor.bluedog.ui.control.ListCellFactory")) : listCellFactoryClass, rules, baseFileName);
    }

    /**
     * 一覧セルのインスタンスを生成して返します。<br><br>
     *
     * 指定された ID を持つインスタンスを返します。<br>
     *
     * また、テンプレートを指定することで、指定されたテンプレートを読み込み
     * テンプレートで定義された初期値、属性値を持った一覧セルを返します。<br>
     * 一覧セル以外に、他の拡張コントロールをテンプレートで定義している場合、
     * 対象となるコントロールのファクトリークラスを使用して生成します。<br>
     * また、インスタンスが、セルとして列に存在するためSetter等はListCellColumnクラスが
     * 管理しているため、ここでは初期値としてテンプレートで定義された値を持ったインスタンス
     * を生成するにとどまります。<br>
     *
     * 縦span数およびenterOrderの重複は許されず、1から始まる連番でなければなりません。<br><br>
     *
     * @param id          一覧セルコントロールID<br>
     * @param templateKey テンプレートキー<br>
     * @return            一覧セル<br>
     */
    public static ListCell getInstance(String id, String templateKey)
    {
		// Recorded first so that any check failing later in this call reports this template key.
		errTemplateKey = templateKey;

		jp.co.meltenor.bluedog.ui.control.ListCellImpl temp = null;
		String temlateName = "";

		// Span levels keyed by their string form; a HashMap is enough because
		// isCorrectlyDefinition sorts the values itself.
		Map spanMap=new HashMap();
		//ソート順で持ちたいのでTreeMapとする
		Map enterOrderMap=new TreeMap();

        try
        {

			// ControlFactory creates the cell with its template values, including the
			// ListCellColumn list walked below.
			temp = (jp.co.meltenor.bluedog.ui.control.ListCellImpl)ControlFactory.getInstance(listCellFactoryClass == null ? (listCellFactoryClass = classForName("jp.co.meltenor.bluedog.ui.control.ListCellFactory")) : listCellFactoryClass, id, templateKey);
	        ControlConfig controlConfig = ControlConfig.getInstance();

			for(ListIterator i = temp.getListCellColumns().listIterator(); i.hasNext();)
			{
				ListCellColumn col = (ListCellColumn)i.next();
				// The control name is a simple class name; the next step qualifies it with the
				// package of the column object's class, so "Label" becomes that package plus
				// ".Label".
				String ControlName = col.getControlName();

				//コンフィグから拡張コントロール情報の取得
                String fullControlName = col.getClass().getPackage().getName() + "." + ControlName;
				Class clazz = null;

				//設定ファイルからコントロール情報のファクトリ(クラス)を取得し
				//ハッシュMapに詰める。[key:コントロール名 val:ファクトリークラス]
				synchronized(factoryMap)
				{
				// Class.forName and the ControlConfig lookup run only on the first use of a name;
				// later cells reuse the cached factory class.
				if( (clazz = (Class)factoryMap.get(fullControlName)) == null)
				{
					// An unknown control name makes Class.forName throw ClassNotFoundException,
					// which the catch below turns into a generic TemplateException.
					ControlParameters controlParamters = controlConfig.findControlParameters(Class.forName(fullControlName));
					clazz = controlParamters.getFactoryClass();
					factoryMap.put(fullControlName, clazz);
		    	}
				}
				// MethodUtils.getAccessibleMethod returns null when clazz has no public
				// getInstance(String, String); the invoke below then fails, and the catch reports
				// a badly defined template.
				Method method = MethodUtils.getAccessibleMethod(clazz, "getInstance", new Class[] {stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass});

				temlateName = col.getTemplateKey();

				Object obj = new Object();
				Object ret = null;
				// Each inner control gets an empty id and the column's own template key; the
				// receiver object is ignored when getInstance is static, as it is on
				// ListCellFactory and MessageFactory.
				ret = method.invoke(obj, new Object[] { "",col.getTemplateKey()});
				// Only controls implementing ListCellSupport may sit in a cell; anything else
				// raises InitializationException for the catch below.
				if (ret instanceof ListCellSupport)
				{
					col.setControl((Control)ret);
				}
				else
				{
					throw new InitializationException();
				}

				//spanが指定されている場合はチェックのためMapに詰める
				int spanLevel = col.getSpanLevel();
				// A span level of 0 means the column has none, and it is left out of the sequence
				// check.
				if(spanLevel != 0 )
				{
					setSpanLevel(spanMap,spanLevel);
				}

				//ラベルにはenterOrderを指定できない
				int enterOrder = col.getEnterOrder();
				// Label columns may not take part in the enter-key order, so a nonzero enterOrder
				// on one stops the build.
				if(ControlName.equals("Label") && enterOrder != 0)
				{
					throw new TemplateException("Control:ListCell, Template:" + temp.getTemplateKey() + ", property:enterOrder; [" + ControlName + "] " +
												  "can't set enterKeyOrder.");
				}

				//重複チェック
				setEnterOrder(enterOrderMap,enterOrder);
			}

			//一覧セル全行まとめてspan欄チェック
			isCorrectlyDefinition(spanMap);
			// Both checks run once after every column is read, because they need the numbers of
			// the whole cell: span levels 1,2,3 pass, while 1,3 or 2,3 fail.
			isCorrectlyEnterOrderDefinition(enterOrderMap);

			//最大行数が指定されている場合
			int maxRows = temp.getMaxRows();
			// A maxRows of 0 or less leaves the rows as created; otherwise the rows are cleared
			// and the value read before clearRow is written back after it.
			if(maxRows > 0 )
			{
				//クリアする
				temp.clearRow();
				temp.setMaxRows(maxRows);
			}

		}
		catch(Exception ex)
        {
	        // A missing template gets a new message carrying the key, a TemplateException from the
	        // checks passes through unchanged, and any other failure (class lookup, reflection)
	        // becomes a generic TemplateException. Since getInstance declares no checked
	        // exceptions, both exception types thrown here are unchecked.
	        if(ex instanceof TemplateNotFoundException)
	        {
				throw new TemplateNotFoundException("Template does not exist. "+
													"template key is [" + templateKey + "]");
	        }
	        else if(ex instanceof TemplateException)
			{
				throw (TemplateException)ex;
	        }
	        else
	        {
				throw new TemplateException("Template does not define correctly. "+
											"template key is [" + templateKey + "]");
	        }
		}

		// temp is non-null here, since every failure path above throws.
		return temp;

    }


//######################################################################
//        Constractor
//######################################################################
    /**
     * private Constractor
     * This class is static.
     */
    private ListCellFactory()
    {

    }

	//**********************************************************************
    //　Private Methods
    //**********************************************************************
 	 /**
     * span数をチェックしてspanMapに登録します。
     * 重複している場合や整数でない場合は例外をスローします。
     * @param spanMap   span数格納Map<br>
     * @param spanLevel span数<br>
     */
	private static void setSpanLevel(Map spanMap,int spanLevel)
	{
		// The level is stored under its decimal string, so a second column with the same level
		// finds it: levels 1, 2, 2 fail on the third column with the overlapping message.
		String level = String.valueOf(spanLevel);

		Object obj = spanMap.get(level);

		//まだ未登録のlevel
		if(obj == null)
		{
	 		//整数判定をする
			if(Validator.isString(level,intInspections))
			{
				// The value is an Integer, so isCorrectlyDefinition sorts the levels as numbers.
				spanMap.put(level,new Integer(spanLevel));
			}
			//エラーの場合は処理条件としてspanLevelが間違っている場合
			else
			{
				// Reached when Validator.isString rejects the string against the digit set; the
				// message reuses the wording of the sequence check.
				throw new TemplateException("Control:ListCell, Template:" + errTemplateKey + ", property:spanLevel;" +
											"SpanLevel is not sequential, or not start from 1.");
			}

		}
		//エラーの場合は処理条件としてspanLevelが重複している場合
		else
		{
			throw new TemplateException("Control:ListCell, Template:" + errTemplateKey + ", property:spanLevel;" +
										   "SpanLevel [" + level + "] is overlapping.");
		}
	}

 	 /**
     * spanMapのspan数が1から始まる連番かをチェックします。
     * 連番でない場合は例外をスローします。
     * @param spanMap   span数格納Map<br>
     */
	private static void isCorrectlyDefinition(Map spanMap)
	{
		// before_value holds each sorted level read back as an int; after_value is the level
		// expected at that position, starting at 1.
		int before_value = 0;
		int after_value = 0;

		Object[] spanLevelArray = spanMap.values().toArray();
		if(spanLevelArray != null && spanLevelArray.length > 0)
		{
			// Sorting the Integer values means the string keys' order, where "10" comes before
			// "2", plays no part.
			Arrays.sort(spanLevelArray);
			for(int i = 0;i < spanLevelArray.length ;i++)
			{
				// Levels {1,2,3} pass, with i giving 1,2,3; {1,3} fails at i = 1 because 3 is not
				// 2, and {2,3} fails at once. An empty map is accepted.
				before_value = Converter.nullToInt(spanLevelArray[i],-1);
				after_value = i+1;
				//一つでも連番の順序が違っていた場合
				if(before_value != after_value)
				{
					throw new TemplateException("Control:ListCell, Template:" + errTemplateKey + ", property:spanLevel;" +
												"SpanLevel is not sequential, or not start from 1.");
				}
			}
		}
	}

 	 /**
     * enterOrderをチェックしてenterOrderMapに登録します。
     * 0の場合は登録しません。
     * 値が重複している場合や整数でない場合は例外をスローします。
     * @param enterOrderMap   enterOrderMap<br>
     * @param enterOrder enterOrderの順番<br>
     */
	private static void setEnterOrder(Map enterOrderMap,int enterOrder)
	{
		// Zero means the column has no enter order, so it is neither stored nor counted in the
		// sequence check.
		if(enterOrder != 0)
		{
			String strEnterOrder = String.valueOf(enterOrder);
			Integer intEnterOrder = new Integer(enterOrder);

			//重複しているかのチェック
			Object obj = enterOrderMap.get(intEnterOrder);

			if(obj != null )
			{
				//エラーの場合は処理条件としてenterOrderが重複している場合
				throw new TemplateException("Control:ListCell, Template:" + errTemplateKey + ", property:enterOrder;" +
											   "EnterKeyOrder [" + intEnterOrder + "] is overlapping.");
			}
			else if(!Validator.isString(strEnterOrder,intInspections))
			{
				//エラーの場合は処理条件としてenterOrderが整数でない場合
				throw new TemplateException("Control:ListCell, Template:" + errTemplateKey + ", property:enterOrder;" +
												"EnterKeyOrder is not sequential, or not start from 1.");
			}

			// Key and value are the same Integer; only the keys are read later.
			enterOrderMap.put(intEnterOrder,intEnterOrder);
		}
	}


 	 /**
     * enterOrderMapのenterOrderが1から始まる連番かをチェックします。
     * 連番でない場合は例外をスローします。
     * @param enterOrderMap   enterOrderMap<br>
     */
	private static void isCorrectlyEnterOrderDefinition(Map enterOrderMap)
	{
		// before_value is the next expected order, starting at 1; after_value is the actual key.
		int before_value = 1;
		int after_value = 0;

		// TreeMap keys come out ascending: {1,2,3} passes, {1,2,4} fails at 4 because 3 was
		// expected, {2,3} fails at once, and an empty map passes.
		for (Iterator it = enterOrderMap.keySet().iterator(); it.hasNext();)
		{
			after_value = Converter.nullToInt(it.next(),0);
			//一つでも連番の順序が違っていた場合
			if(before_value != after_value)
			{
				throw new TemplateException("Control:ListCell, Template:" + errTemplateKey + ", property:enterOrder;" +
											   "EnterKeyOrder is not sequential, or not start from 1.");
			}
			before_value = before_value + 1;
		}
	}
			
				
	/**
	 * Class objects resolved through classForName on first use and reused after that.
	 */
	static Class listCellImplClass;
	static Class listCellColumnClass;
	static Class listCellFactoryClass;
	static Class stringClass;

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, an Error, so the lazy lookups need
	 * no checked-exception handling where they are called.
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

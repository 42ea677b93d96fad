package jp.co.meltenor.bluedog.webapp;

import java.util.List;

import jp.co.meltenor.bluedog.exception.IllegalEventException;

/**
 * サーバー側のイベントクラス。
 * クライアントから送信された合成イベント文字列をもとに、各コントロールのフローにイベントを渡す
 * 際に使用する。
 * イベントの呼び出し対象、発生イベントや、引数類はアクションイベントクラスと
 * 同じまま使用可能なので、このクラスは引数の追加にだけ使用される。 クライアント側から渡された
 * ダイアログパラメータの値を保持するのが目的である。そのため、コンストラクタでは、
 * {@link DialogParameters}の内部へ変換するための文字列がセットされ、
 * その値で<code>deserializeメソッド</code>がコールされる。
 * 
 * @version $Revision: 13 $，$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $
 */
public class DialogEvent extends ActionEvent
{

	/**
	 * バージョン番号および日時.
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $" ;

	}

	// ## フィールド ##

	/**
	 * クライアントサイドから送信されたダイアログパラメータをこのオブジェクト内部に復元したもの。
	 */
	private DialogParameters dialogParameters = new DialogParameters();


	// ## コンストラクタ ##

	/**
	 * 引数にイベントのターゲット(アクションイベントのターゲット)、イベント名、イベントにより呼び出されるメソッドの引数群、そして
	 * クライアント側から送信された、ダイアログパラメータを{@link DialogParameters}
	 * に内部変換するための文字列を渡してこのクラスのインスタンスを
	 * 構築する. 指定されたターゲット文字列、イベント名が<CODE>ActionEvent</CODE>のフォーマット に従っていない場合、
	 * <CODE>IllegalEventException</CODE>をスローする。
	 * @param target
	 *            イベントを発行する元のコントロール
	 * @param name
	 *            イベント名
	 * @param args
	 *            イベントにより呼び出される、メソッドの引数
	 * @param dialogParam
	 *            DialogParametersに復元するための文字列
	 * @throws IllegalEventException
	 *             イベントのフォーマットが正しくない場合
	 */
	public DialogEvent(String target, String name, List args, String dialogParam) throws IllegalEventException
	{
		// The ActionEvent constructor runs first. A malformed target or name throws
		// IllegalEventException before the dialog string is parsed.
		super(target, name, args);
		// The string is restored into the instance created with the field. That field is never
		// reassigned, so getDialogParameters never returns null.
		this.dialogParameters.deserialize(dialogParam);

	}

	// ## パブリック インターフェース ##

	/**
	 * DialogParametersを返す。
	 * クライアントから送信された、引数を渡す手段がこのオブジェクトを使用する方法である。
	 *
	 * @return dialogParameters 内部に保持する{@link DialogParameters}
	 */
	public DialogParameters getDialogParameters()
	{
		return dialogParameters;
	}

}

package jp.co.meltenor.bluedog.ui.control;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import jp.co.meltenor.bluedog.exception.ValidateException;
import jp.co.meltenor.bluedog.util.Converter;
import jp.co.meltenor.bluedog.util.DispResources;
import jp.co.meltenor.bluedog.util.Formatter;
import jp.co.meltenor.bluedog.util.HTMLUtils;
import jp.co.meltenor.bluedog.util.StringUtils;
import jp.co.meltenor.bluedog.util.Validator;
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.RequestParameters;
import jp.co.meltenor.bluedog.webapp.ViewState;
import jp.co.meltenor.bluedog.webapp.processor.ResponseSupport;
import jp.co.meltenor.bluedog.webapp.processor.XMLResponseCreator;

/**
 * 連動プルダウンリストコントロールクラスです。<BR>
 * 連動プルダウンリストコントロールのプロパティの管理とレンダリング処理を行います。<BR>
 * <BR>
 * 本クラスは、データの連動を、JavaScriptを利用して実現しています。<BR>
 * <BR>
 */
public class LinkedPullDownImpl extends Control implements FocusSupport, Cloneable, LinkedPullDown{

	/**
	 * JavaScriptがファイナルキーを生成する際に利用する拡張フィールド生成時の結合文字
	 */
	public static final String FORIGNKEY_JOINT_VALUE = "$";

	/**
	 * サーバ/クライアントイベントのID
	 */
	public static final String EVENT_SERVER = "server";
	public static final String EVENT_CHANGE = "change";

	/**
	 * 生成されるHIDDEN項目のID、NAME名接尾辞
	 */
	public static final String HIDDEN_FORIGNKEY_VALUE = "_ForignKey";

	// ViewStateキー値 (プロパティ用) )
	private static final String VSKEY_SELECTED = "linkedpulldown_selected";			// 選択INDEX( 選択行保持用)
	private static final String VSKEY_ENABLED = "enabled";			// プロパティ enabledキー
	private static final String VSKEY_VISIBLE = "visible";			// プロパティ visibleキー
	/**
	 * Per-item keys get the item index appended, e.g. "value0" and "value1"; saveProperties and
	 * loadProperties must use the same prefixes and the same indexing.
	 */
	private static final String VSKEY_LINKEDPULLDOWNITEM_FORIGNKEY = "forignKey";		// プロパティ LinkedPullDownItem 外部キー
	private static final String VSKEY_LINKEDPULLDOWNITEM_VALUE = "value";		// プロパティ LinkedPullDownItem 値
	private static final String VSKEY_LINKEDPULLDOWNITEM_RESOURCEKEY = "resourceKey";		// プロパティ LinkedPullDownItem リソースキー
	private static final String VSKEY_LINKEDPULLDOWNITEM_TEXT = "text";		// プロパティ LinkedPullDownItem テキスト
	private static final String VSKEY_LINKEDPULLDOWNITEM_SELECTED = "selected";		// プロパティ LinkedPullDownItem 選択済フラグ
	private static final String VSKEY_LINKEDPULLDOWNITEMSSIZE = "linkedPullDownItemsSize";		// プロパティ LinkedPullDownItemリスト数
	private static final String VSKEY_LINKEDPULLDOWNIDSSIZE = "linkedPulldown_linkedPullDownIdsSize"; // プロパティ 連動PullDownIdリスト数
	private static final String VSKEY_LINKEDPULLDOWN_ID = "linkedPulldown_id";			// プロパティ 連動PullDown ID

	public static String getVersion()
	{
		return("$Revision: 1394 $,$Date: 2006-10-12 16:06:45 +0900 (Thu, 12 Oct 2006) $");
	}


	/**
	 * コントロールの有効、無効を設定します。<BR>
	 * 無効化されたコントロールはユーザー入力を受け付けません。<BR>
	 */
	private boolean enabled = true;		// 有効にする

	/**
	 * コントロールの表示、非表示を設定します。<BR>
	 * 非表示が選択された場合、visibility:hiddenのスタイルで出力されます<BR>
	 */
	private boolean visible = true;		// 表示する。

	/**
	 * リスト項目変更時にリストの項目が変更された際に
	 * クライアントスクリプトイベントを発生する・しないを指定します。
	 */
	private boolean changeEvent = false;
	
	/**
	 * クライアントサイドにて発生したイベントをサーバー側に送信する対象にするかしないかの
	 * 決定をControl単位で制御できるプロパティです。
	 */
	private String serverEvents = null;

	/**
	* コントロールのcssクラスを設定します。
	 */
	private String cssClass = null;		// css

	/**
	* コントロールのアクセスキーを設定します。<BR>
	 * コントロールのhtmlのaccesskey属性値を設定します。<BR>
	 * 例) アクセスキー値"A"を指定した場合 accesskey="A"が出力されます。
	 */
	private String accessKey = null;	//access key このコントロールのaccess key

	/**
	 * リスト項目未選択でエラーがあった場合、このエラーメッセージが入ります。
	 */
	private String errRequired = null;		// 未選択のエラー時出力メッセージ

	/**
	* onBlurイベントに付ける任意のクライアント側のスクリプトを設定します。<BR>
	 * クライアント側のスクリプトはスクリプトの記法を利用して、<BR>
	 * スクリプトを記述してください。<BR>
	 * 例）<BR>
	 * <PRE>
	 *　ロストフォーカスされたとき、ブラウザ上のアラートメッセージを表示する設定を行う。<BR>
	 * 　  alert('ロストフォーカスされました。');<BR>
	 * </PRE>
	 */
	private String onblur = null;		//onblurに付ける任意のスクリプト

	/**
	 * onChangeイベントに付ける任意のクライアント側のスクリプトを設定します。<BR>
	 * クライアント側のスクリプトはJavaScriptの記法を利用して、<BR>
	 * スクリプトを記述してください。<BR>
	 * 例）<BR>
	 * <PRE>
	 *　内容が変更されたとき他のコントロールを動かす設定を行う。<BR>
	 * 　  var value = this.value;<BR>
	 * 　  if (value > 10) {<BR>
	 * 　  　document.forms.item(0).all.item('tb1').value = value;<BR>
	 * 　  }<BR>
	 * </PRE>
	 */
	private String onchange = null;		// 変更したときに呼び出す任意のスクリプト

	/**
	 * onClickに付ける任意のクライアント側のスクリプトを設定します。<BR>
	 * クライアント側のスクリプトはスクリプトの記法を利用して、<BR>
	 * スクリプトを記述してください。<BR>
	 * 例）<BR>
	 * <PRE>
	 *　クリックされたとき、ブラウザ上のアラートメッセージを表示する設定を行う。<BR>
	 * 　  alert('クリックされました。');<BR>
	 * </PRE>
	 */
	private String onclick = null;		// クリックしたときに呼び出す任意のスクリプト

	/**
	 * プルダウンリストコンポーネントのフォーカス取得時に発生するクライアント側のスクリプトを<BR>
	 * 定義します。 <BR>
	 * クライアント側のスクリプトはスクリプトの記法を利用して、<BR>
	 * スクリプトを記述してください。<BR>
	 * 例）<BR>
	 * <PRE>
	 *　プルダウンリストにフォーカスが渡ったとき、ブラウザ上のアラートメッセージを表示する設定を行う。<BR>
	 * 　  alert('フォーカス取得！');<BR>
	 * </PRE>
	 */
	private String onfocus = null;		// フォーカスを当てたときに呼び出す任意のスクリプト

	/**
	 * 本リストがリストする項目をList内で管理します。
	 * 中身はLinkedPullDownItemクラスです。
	 */
	private List linkedPullDownItems = new ArrayList();

	/**
	 * 自身と連動する子プルダウンリストのid属性値をList内で管理します。
	 * <BR>
	 */
	private List linkedPullDownIds = new ArrayList();

	public LinkedPullDownImpl()
	{
	}

	/**
	 * 項目リストと連動IDリストを複製したコピーを返します。
	 */
	public Object clone() throws CloneNotSupportedException {
		// super.clone copies field references only, so both lists are replaced below; otherwise
		// the copy and the original would share and change the same item and id lists.
		LinkedPullDownImpl linkedPullDown = (LinkedPullDownImpl)super.clone();
		List items = new ArrayList(getLinkedPullDownItems().size());
		Iterator iterator = getLinkedPullDownItems().listIterator();
		for ( ; iterator.hasNext(); )
		{
			LinkedPullDownItem LinkedPullDwonItem = (LinkedPullDownItem) iterator.next();
			LinkedPullDownItem temp = null;
			// A null entry stays null in the copy, so item indexes line up with the original.
			if(LinkedPullDwonItem != null){
				temp = (LinkedPullDownItem)LinkedPullDwonItem.clone();
			}
			items.add(temp);
		}
		linkedPullDown.setLinkedPullDownItems(items);
		
		List linked = new ArrayList(getLinkedPullDownIds().size());
		Iterator iterator1 = getLinkedPullDownIds().listIterator();
		for ( ; iterator1.hasNext(); )
		{
			// 連動IDは文字列なのでそのままコピーする。
			String linkedPullDownId = (String) iterator1.next();
			linked.add(linkedPullDownId);
		}
		linkedPullDown.setLinkedPullDownIds(linked);

		return linkedPullDown;
	}

	/*
	 * 処理は行わない。
	 */
	public void setActionEvent(ActionEvent e) throws Exception
	{
		return ;
	}

	/**
	 * コントロールを有効化します。<BR>
	 */
	public void setEnabled(boolean enabled) {
		this.enabled=enabled;
	}

	/**
	 * コントロールが有効か否かを取得します。<BR>
	 */
	public boolean getEnabled() {
		return enabled;
	}

	/**
	 * コントロールを表示します。<BR>
	 */
	public void setVisible(boolean visible) {
		this.visible=visible;
	}

	/**
	 * コントロールが表示か否かを取得します。<BR>
	 */
	public boolean getVisible() {
		return visible;
	}

	/**
	 * リスト項目変更時にリストの項目が変更された際に
	 * クライアントスクリプトイベントを発生する・しないを指定します。
	 * 
	 * @param changeEvent changeイベントにサーバー側対象とするならTrue、対象しないならFalse
	 */
	public void setChangeEvent(boolean changeEvent){
		this.changeEvent = changeEvent;
	}
	
	/**
	 * リスト項目変更時にリストの項目が変更された際に
	 * クライアントスクリプトイベントを発生する・しないを取得します。
	 * 
	 * @return changeイベントにサーバー側対象とするならTrue、対象しないならFalse
	 */
	public boolean getChangeEvent(){
		return changeEvent;
	}
	
	/**
	 * クライアントサイドにてイベントが発生したコントロールをサーバー側で捕まえ、
	 * コントロール側のイベントソースを制御する目的のものです。
	 * @param serverEvents セットするServerEvent文字列
	 */
	public void setServerEvents(String serverEvents)
	{
		this.serverEvents = serverEvents;
	}

	/**
	 * クライアントサイドにてイベントが発生したコントロールをサーバー側で捕まえ、
	 * コントロール側のイベントソースを制御して、処理する必要があるイベントのリスト<BR>
	 * Controlに設定されている文字列を取得します。<BR>
	 * 
	 * @return サーバー側にイベントを送信するイベントリスト文字列を返します。
	 */
	public String getServerEvents()
	{
		return serverEvents;
	}
	
	/**
	 * コントロールのCSSクラスを設定します。<BR>
	 * CSSクラスとはスタイルシートに記述したスタイル定義のタグ名のことです。<BR>
	 * 本メソッドでCSSクラスを指定すれば画面上のコントロールのスタイル設定を<BR>
	 * 変更することが出来ます。<BR>
	 * <BR>
	 * 例1）<BR>
	 * <BR>
	 * Javaコード：<BR>
	 * <PRE>
	 *     linkedPullDown.setCssClass("STYLE_SAMPLE")<BR>
	 * </PRE>
	 * スタイルシート：<BR>
	 * <PRE>
	 *     .STYLE_SAMPLE   {color: &#035;0000ff;}<BR>
	 * </PRE>
	 * 出力されるHTML：<BR>
	 * <PRE>
	 *     &lt;select id="p20_id01" name="p20_id01" class="STYLE_SAMPLE"&gt;
	 *     ・・・
	 *     &lt;/select&gt;
	 * </PRE>
	 *
	 * 例2）<BR>
	 * <BR>
	 * Javaコード：<BR>
	 * <PRE>
	 *     linkedPullDown.setCssClass("STYLE_SAMPLE01 STYLE_SAMPLE02")<BR>
	 * </PRE>
	 * スタイルシート：<BR>
	 * <PRE>
	 *     .STYLE_SAMPLE01 { color: &#035;0000ff; }<BR>
	 * </PRE>
	 * <PRE>
	 *     .STYLE_SAMPLE02 { font: 12pt; }<BR>
	 * </PRE>
	 * 出力されるHTML：<BR>
	 * <PRE>
	 *     &lt;select id="p20_id01" name="p20_id01" class="STYLE_SAMPLE01 STYLE_SAMPLE02"&gt;
	 *     ・・・
	 *     &lt;/select&gt;
	 * </PRE>
	 * <BR>
	 * @param cssClass CSSクラス名を設定します。複数指定する場合は半角スペースを空けてください。
	 */
	public void setCssClass(String cssClass) {
		this.cssClass=cssClass;
	}

	/**
	 * コントロールのCSSクラスを取得します。<BR>
	 * @return CSSクラス名
	 */
	public String getCssClass() {
		return cssClass;
	}
	
	/**
	 * コントロールのアクセスキーを設定します。<BR>
	 * コントロールの htmlタグのaccesskey属性値にアクセスキーを設定します。<BR>
	 * 例）<BR>
	 * <PRE>
	 * Javaコード：<BR>
	 *       aLinkedPullDown.setAccessKey( "A" );<BR>
	 * </PRE>
	 * 上記の場合は、accesskey="A"を含むHTMLを出力します。<BR>
	 * <BR>
	 * 特定のショートカットキーに同一画面上の複数のコントロールが適用される場合、
	 * ショートカットキーを押下したとき、どのコントロールにもフォーカスが当たらないことが
	 * あります。<BR>
	 * 1文字だけを指定して下さい。<BR>
	 * <BR>
	 * @param accessKey アクセスキーを文字(1文字)列で指定します。
	 */
	public void setAccessKey(String accessKey)
	{
		this.accessKey = accessKey;
	}

	/**
	 * コントロールのアクセスキーを取得します。<BR>
	 * @return コントロールに相当するアクセスキーを文字(1文字)列で返します。
	 */
	public String getAccessKey()
	{
		return accessKey;
	}
	
	/**
	 * 未選択(未入力、未チェックもこれに含む)時に、ユーザーに
	 * エラーメッセージを出力する文字列を指定します。
	 * 
	 * @param errRequired エラーメッセージに出力する文字列を設定
	 */
	public void setErrRequired(String errRequired)
	{
		this.errRequired = errRequired;
	}

	
	/**
	 * Requiredエラーが発生した場合に
	 * 表示される文字列を返します。
	 * 
	 * @return エラーメッセージを返します。 
	 */
	public String getErrRequired() {
		return errRequired;
	}

	/**
	 * onBlurイベントが発生したとき、onblurに付ける
	 * 任意のクライアント側のスクリプトを設定します。<BR>
	 * 例）<BR>
	 * <PRE>
	 *　Javaコード：<BR>
	 * 　aLinkedPullDown.setOnblur("alert('フォーカスが外れました。');");<BR>
	 * </PRE>
	 * クライアントのJavaScriptの記法でスクリプトを記述します。<BR>
	 * @param onblur onBlurに付ける任意のクライアント側スクリプト
	 */
	public void setOnblur(String onblur) {
		this.onblur=onblur;
	}

	/**
	 * onBlurイベントが発生したとき、onblurに付ける
	 * 任意のクライアント側のスクリプトを取得します。<BR>
	 * @return onblur onblurに付ける任意のクライアント側のスクリプト
	 */
	public String getOnblur() {
		return onblur;
	}

	/**
	 * onChangeイベントが発生したとき、onChangeに付ける
	 * 任意のクライアント側のスクリプトを設定します。<BR>
	 * 例）<BR>
	 * <PRE>
	 * 　Javaコード：<BR>
	 * 　aLinkedPullDown.setOnchange("var value = this.value; if (value > 10) { document.forms.item(0).all.item('text1').value = value; }");<BR>
	 * </PRE>
	 * クライアントのJavaScriptの記法でスクリプトを記述します。<BR>
	 * @param onchange onChangeに付ける任意のクライアント側スクリプト
	 */
	public void setOnchange(String onchange) {
		this.onchange=onchange;
	}

	/**
	 * onChangeイベントが発生したとき、onChangeに付ける
	 * 任意のクライアント側のスクリプトを取得します。<BR>
	 * @return onchange onchangeに付ける任意のクライアント側のスクリプト
	 */
	public String getOnchange() {
		return onchange;
	}

	/**
	 * onClickイベントが発生したとき、onClickに付ける、
	 * 任意のクライアント側のスクリプトを設定します。<BR>
	 * 例）<BR>
	 * <PRE>
	 * 　Javaコード：<BR>
	 * 　aLinkedPullDown.setOnclick("alert('オブジェクトがクリックされました');");<BR>
	 * </PRE>
	 * クライアントのJavaScriptの記法でスクリプトを記述します。<BR>
	 * <BR>
	 * @param onclick onClickに付ける任意のクライアント側のスクリプト
	 */
	public void setOnclick(String onclick) {
		this.onclick=onclick;
	}

	/**
	 * onclickイベントが発生したとき、onclickに付ける
	 * 任意のクライアント側のスクリプトを取得します。<BR>
	 * @return onclick onclickに付ける任意のクライアント側のスクリプト
	 */
	public String getOnclick() {
		return onclick;
	}

	/**
	 * onFocusイベントが発生したときに、onFocusに付ける
	 * 任意のクライアント側のスクリプトを設定します。<BR>
	 * 例）<BR>
	 * <PRE>
	 * 　Javaコード：<BR>
	 * 　aLinkedPullDown.setOnfocus("var value = this.value; if (value > 10) { document.forms.item(0).all.item('text01').value = value; }");<BR>
	 * </PRE>
	 * クライアントのJavaScriptの記法でスクリプトを記述します。<BR>
	 * <BR>
	 * @param onfocus onfocusに付ける任意のクライアント側のスクリプト
	 */
	public void setOnfocus(String onfocus) {
		this.onfocus=onfocus;
	}

	/**
	 * onFocusイベントが発生したとき、onfocusに付ける
	 * 任意のクライアント側のスクリプトを取得します。<BR>
	 * @return onfocus onfocusに付ける任意のクライアント側のスクリプト
	 */
	public String getOnfocus() {
		return onfocus;
	}

	/**
	 * 内部データ名 : linkedPullDownItems<BR>
	 * プルダウンリストにリストする項目リストの設定をします。<BR>
	 * 項目リストに格納されたLinkedPullDownItemを参照して<BR>
	 * プルダウンリストが生成されます。<BR>
	 * @param linkedPullDownItems プルダウンリスト項目を格納したリスト
	 * @see LinkedPullDownItem
	 */
	public void setLinkedPullDownItems(List linkedPullDownItems) {
		this.linkedPullDownItems=linkedPullDownItems;
	}

	/**
	 * 内部データ名 : linkedPullDownItems<BR>
	 * プルダウンリストにリストする項目リストの取得をします。<BR>
	 * 項目リストに格納されたLinkedPullDownItemを参照して<BR>
	 * プルダウンリストが生成されます。<BR>
	 * @see LinkedPullDownItem
	 */
	public List getLinkedPullDownItems()
	{
		return linkedPullDownItems;
	}
	
	/**
	 * 内部データ名 : linkedPullDownIds<BR>
	 * 自身と連動している子プルダウンリストのIDリストを設定します。<BR>
	 * @param linkedPullDownIds 連動プルダウンリストのIDを格納したリスト
	 * @see LinkedPullDownItem#setForignKey(String)
	 * @see LinkedPullDownItem#setForignKey(ForignKeySupport)
	 */
	public void setLinkedPullDownIds(List linkedPullDownIds) {
		this.linkedPullDownIds=linkedPullDownIds;
	}

	/**
	 * 内部データ名 : linkedPullDownIds<BR>
	 * 自身と連動している子プルダウンリストのIDリストを取得します。<BR>
	 * @see LinkedPullDownItem
	 * @return 連動プルダウンリストのIDを格納したリスト。
	 */
	public List getLinkedPullDownIds()
	{
		return linkedPullDownIds;
	}

	/**
	 * コントロールのプロパティをViewStateから取得します。
	 */
	public void loadProperties(ViewState viewState) throws Exception{

		// 無効なコントロールはクライアントから値が送信されないため、
		// ViewStateに保存した選択状態を復元する。
		if( enabled == false ){
			// This tests the enabled flag held before it is overwritten from the ViewState below,
			// so the order of these lines matters.
			setSelectedIndex(viewState.getInt(VSKEY_SELECTED));
		}
		this.enabled = viewState.getBoolean(VSKEY_ENABLED);		// enabled
		this.visible = viewState.getBoolean(VSKEY_VISIBLE);		// visible

		// LinkedPullDownItem属性情報の再生成
		int linkedPullDownItemsSize = viewState.getInt(VSKEY_LINKEDPULLDOWNITEMSSIZE);
		// 一度リストをクリアする。
		linkedPullDownItems.clear();
		// Each item is rebuilt from the five indexed keys written by saveProperties, using the
		// same index i.
		for (int i = 0; i < linkedPullDownItemsSize; i++)
		{
			LinkedPullDownItem item = new LinkedPullDownItem();
			item.setForignKey(	  viewState.getString(VSKEY_LINKEDPULLDOWNITEM_FORIGNKEY + i));
			item.setValue(		  viewState.getString(VSKEY_LINKEDPULLDOWNITEM_VALUE + i) );
			item.setResourceKey(  viewState.getString(VSKEY_LINKEDPULLDOWNITEM_RESOURCEKEY + i) );
			item.setText(		  viewState.getString(VSKEY_LINKEDPULLDOWNITEM_TEXT + i) );
			item.setSelected(	  viewState.getBoolean(VSKEY_LINKEDPULLDOWNITEM_SELECTED + i) );
			//Listに追加する。
			linkedPullDownItems.add(item);
		}

		// プロパティ 連動PullDownIdリスト数と、連動ID の再生成
		int linkedPullDownItemsSizeChild = viewState.getInt(VSKEY_LINKEDPULLDOWNIDSSIZE);
		// 一度リストをクリアする。
		linkedPullDownIds.clear();
		// Only the first count entries are read, so id keys left over from a longer earlier list
		// are ignored.
		for (int i = 0; i < linkedPullDownItemsSizeChild; i++)
		{
			linkedPullDownIds.add(viewState.getString(VSKEY_LINKEDPULLDOWN_ID + i));
		}
	}

	/**
	 * コントロールのプロパティをViewStateへ保存します。
	 */
	public void saveProperties(ViewState viewState) throws Exception
	{

		if( enabled == false ){
			// 無効時は選択状態をViewStateに保持する。
			viewState.setInt(VSKEY_SELECTED, getSelectedIndex());
		}
		viewState.setBoolean(VSKEY_ENABLED, enabled );		// enabled
		viewState.setBoolean(VSKEY_VISIBLE, visible);		// visible


		// 前回のリスト数と処理 LinkedPullDownItem
		int linkedPullDownItemsSize = linkedPullDownItems.size();
		// This is the count stored by the previous save, or -1 on the first save so the cleanup
		// loop does not run.
		int vsSize = Converter.nullToInt(viewState.getString(VSKEY_LINKEDPULLDOWNITEMSSIZE), -1);
		// Every key from the previous save is removed before writing, so a shorter list leaves no
		// stale entries; e.g. with 5 items saved before and 3 now, the keys with index 3 and 4 are
		// gone.
		for (int i = 0; i < vsSize; i++)
		{
			// 前回のたまっているViewState情報を削除する。
			viewState.remove(VSKEY_LINKEDPULLDOWNITEM_FORIGNKEY + i);
			viewState.remove(VSKEY_LINKEDPULLDOWNITEM_VALUE + i);
			viewState.remove(VSKEY_LINKEDPULLDOWNITEM_RESOURCEKEY + i);
			viewState.remove(VSKEY_LINKEDPULLDOWNITEM_TEXT + i);
			viewState.remove(VSKEY_LINKEDPULLDOWNITEM_SELECTED + i);
		}

		// Linkedリスト数の記録
		viewState.setInt(VSKEY_LINKEDPULLDOWNITEMSSIZE, linkedPullDownItemsSize);

		// Linked情報の記録
		for (int i = 0; i < linkedPullDownItemsSize; i++)
		{
			LinkedPullDownItem item = (LinkedPullDownItem)linkedPullDownItems.get(i);
			viewState.setString( VSKEY_LINKEDPULLDOWNITEM_FORIGNKEY + i,		item.getForignKey() );
			viewState.setString( VSKEY_LINKEDPULLDOWNITEM_VALUE + i,			item.getValue());
			viewState.setString( VSKEY_LINKEDPULLDOWNITEM_RESOURCEKEY + i,		item.getResourceKey() );
			viewState.setString( VSKEY_LINKEDPULLDOWNITEM_TEXT + i,				item.getText() );
			viewState.setBoolean(VSKEY_LINKEDPULLDOWNITEM_SELECTED + i,			item.getSelected() );
		}

		// 前回のリスト数と処理 linkedPullDownIds
		int linkedPullDownIdsSize = linkedPullDownIds.size();
		// Id keys are overwritten in place and never removed; loadProperties reads only the first
		// linkedPullDownIdsSize of them.
		viewState.setInt(VSKEY_LINKEDPULLDOWNIDSSIZE, linkedPullDownIdsSize);
		for (int i = 0; i < linkedPullDownIdsSize; i++)
		{
			viewState.setString( VSKEY_LINKEDPULLDOWN_ID + i, (String)linkedPullDownIds.get(i) );
		}
	}

	/**
	 * コントロールのプロパティをリクエストから取得します。
	 */
	public void loadProperties(RequestParameters request)throws Exception
	{

		// Enableフラグが無効か否かチェックする
		if( enabled == false  ){
			// 無効な場合は、プロパティの再生成は行わない。
			return;
		}

		// ユーザーがサーバーに送り込んだ値と外部キー値を取得する。
		String requestValue			= Converter.nullToStr( request.getParameter(super.getId()), "" );
		// The select posts under the control id and the hidden field under id + "_ForignKey".
		// Missing parameters become "", so no item with a null value or key can match.
		String requestForignKey		= Converter.nullToStr( request.getParameter(super.getId() + HIDDEN_FORIGNKEY_VALUE), "" );

		//クライアントからPOSTされた値を元に内部の選択状態を設定する。
		for(int i= 0; i < linkedPullDownItems.size(); i++ )
		{
			// Both value and foreign key must match, because the same value can appear under
			// different parent keys. Every matching item is selected, and getSelectedIndex then
			// reports the first.
			LinkedPullDownItem linkedPullDownItem = (LinkedPullDownItem)linkedPullDownItems.get(i);
			String value = linkedPullDownItem.getValue();
			String forignkey = linkedPullDownItem.getForignKey();

			//ForignkeyとValueを比較して、送り込まれた値か否かをチェックする。
			if ( requestValue.equals(value) &&
				 requestForignKey.equals(forignkey) )
			{
				//送り込まれた値に一致する場合は、選択状態に設定。
				linkedPullDownItem.setSelected(true);
			}
			else
			{
				//送り込まれた値と一致していない場合は、未選択状態にする。
				linkedPullDownItem.setSelected(false);
			}
		}
	}

	/**
	 * リストが選択状態にあるかどうかをチェックします。<BR>
	 * これは、必須チェック用に使用されます。
	 */
	public void validate() throws ValidateException
	{
		// This is a required check only; the message is errRequired as set and may be null.
		if(getSelectedItem() == null)
		{
			throw new ValidateException(errRequired);
		}
	}

	/**
	 * 引数に関わらず、選択状態の必須チェックを行います。
	 */
	public void validate(boolean isRequired) throws ValidateException
	{
		// 選択されているかチェック
		validate();
	}

	/**
	 * 連動プルダウンリストの項目を取得します。<BR>
	 * @param index オブジェクトのindex値
	 * @return 連動プルダウンリスト項目
	 */
	public LinkedPullDownItem getItem(int index)
	{
		// An index outside 0..size-1 makes List.get throw IndexOutOfBoundsException.
		LinkedPullDownItem linkedPullDownItem = (LinkedPullDownItem) linkedPullDownItems.get(index);
		return linkedPullDownItem;
	}

	/**
	 * 選択された連動プルダウンリストの値を取得します。<BR>
	 * 選択されていない場合は、nullを返却します。<BR>
	 * @return 連動プルダウンリストから選択された値 
	 */
	public String getSelectedValue()
	{
		String value = null;
		LinkedPullDownItem item = getSelectedItem();
		if ( item != null )
		{
			value = item.getValue();
		}
		return value;
	}

	/**
	 * 選択された連動プルダウンリストの項目を取得します。<BR>
	 * @return 選択された連動プルダウンリストの項目を返します。<BR>
	 * 何も選択されていなければnullを返します。
	 */
	public LinkedPullDownItem getSelectedItem()
	{
		// -1 means nothing is selected, which includes an empty list.
		int index = getSelectedIndex();
		if( getSelectedIndex() == -1 )
		{
			return null;
		}
		LinkedPullDownItem linkedPullDownItem = (LinkedPullDownItem) linkedPullDownItems.get(index);
		return linkedPullDownItem;
	}

	/**
	 * 選択された連動プルダウンリストの項目のINDEX値を取得します。<BR>
	 * 何も選択されていなければ、-1を返します。<BR>
	 * @return 選択された連動プルダウンリストのINDEX値<BR>
	 * 何も未選択のときは、-1を返します。<BR>
	 */
	public int getSelectedIndex()
	{
		int index = -1;
		for(int i = 0; i < linkedPullDownItems.size(); i++ )
		{
			// If several items are flagged, for example through setLinkedPullDownItems or request
			// matching, the first one wins.
			LinkedPullDownItem linkedPullDownItem = (LinkedPullDownItem)linkedPullDownItems.get(i);
			if( !(linkedPullDownItem.getSelected()))
			{
				continue;
			}

			index = i; // INDEXを設定する。
			break;
		}
		return index;
	}

	/**
	 * 連動プルダウンリストの選択状態を更新します。
	 * @param index 選択する連動プルダウンリストのINDEX値<BR>
	 * 該当する項目がない値を指定すると、全て未選択になります。<BR>
	 */
	public void setSelectedIndex(int index)
	{
		for(int i = 0; i < linkedPullDownItems.size(); i++ )
		{
			// Every item is cleared first, so at most one stays selected; -1 or any index past the
			// end leaves all items unselected.
			LinkedPullDownItem linkedPullDownItem = (LinkedPullDownItem)linkedPullDownItems.get(i);
			linkedPullDownItem.setSelected(false);

			//選択された項目を見つける。
			if( index != i )
			{
				continue;
			}
			//見つけたら、選択フラグを立てる。
			linkedPullDownItem.setSelected(true);
		}
	}

	/**
	 * 連動プルダウンリストの選択状態を更新します。<BR>
	 * 一致する項目がない場合は、先頭の項目を選択します。<BR>
	 * @param forignKey 外部キー値<BR>
	 * @param value LinkedPullDownItem値	<BR>
	 */
	public void setSelectedItem(String forignKey, String value)
	{
		// Starting at 0 means no match selects the first item; on an empty list nothing is
		// selected.
		int index = 0;

		for(int i = 0; i < linkedPullDownItems.size(); i++ )
		{
			// Items checked before a match need a non-null foreign key and value, since equals is
			// called on them.
			LinkedPullDownItem linkedPullDownItem = (LinkedPullDownItem)linkedPullDownItems.get(i);

			//forignKey, value両方が一致していることが必要
			if( !( linkedPullDownItem.getForignKey().equals(forignKey) &&
			 		linkedPullDownItem.getValue().equals(value) ))
			{
				continue;
			}
			//選択された項目のINDEX値をセットする。
			index = i;
			break;
		}
		// forignKey, value に一致するindex値を選択状態にする。
		setSelectedIndex(index);
	}

	/**
	 * このメソッドは、選択状態を明示的に変更します。<BR>
	 * parentsValueとchildValueを`$`でつないだ値をforignKeyとして、<BR>
	 * grandChildValueと一致する項目を選択します。<BR>
	 * <PRE>
	 * 　   setSelectedItem("親項目値","子項目値","孫項目値"); の場合は、<BR>
	 * 　   forignKeyが"親項目値$子項目値"、値が"孫項目値"の項目を選択する。<BR>
	 * </PRE>
	 * @param parentsValue 親連動プルダウンリストの項目値<BR>
	 * @param childValue 子連動プルダウンリストの項目値<BR>
	 * @param grandChildValue 本プルダウンリストの項目値<BR>
	 */
	public void setSelectedItem(String parentsValue, String childValue, String grandChildValue)
	{

		// Null arguments become "", e.g. (null, "B", "C") looks for key "$B" and value "C". Keys
		// are compared as whole strings, so ("A$B", "C") and ("A", "B$C") both give "A$B$C".
		String forignKey = Converter.nullToStr(parentsValue, "") + FORIGNKEY_JOINT_VALUE +
						   Converter.nullToStr(childValue, "");

		// forignKey, value に一致するindex値を選択状態にする。
		setSelectedItem( forignKey, grandChildValue );
	}

	/**
	 * 表示項目にLINKED PULLDOWN ITEMを追加します。<BR>
	 * カンマ区切りの文字列を連動プルダウンリストの表示リスト項目に追加します。<BR>
	 * 　Form　:　{ 外部キー値, 値, リソースキー値, テキスト, 選択状態フラグ } | { 0, 1, 2, 3, 4 }<BR>
	 * 　選択状態フラグは"1"の場合に選択状態となります。<BR>
	 * @param stringList 連動プルダウンリストの表示用文字列
	 */
	public void addItem(String stringList)
	{
		// Reading list[4] requires the split to yield at least five elements; only exactly "1"
		// selects, e.g. "A$B,10,k1,Ten,1".
		String list[] = Formatter.getArrangement(stringList, ",");
		addItem(
				list[0],
				list[1],
				list[2],
				list[3],
				list[4].equals("1") ? true : false
			);
	}

	/**
	 * 表示項目にLINKED PULLDOWN ITEMを追加します。<BR>
	 * @param forignKey 外部キー値
	 * @param value 項目値
	 * @param resourceKey リソースキー値
	 * @param text 項目名
	 * @param selected 選択される初期値 { true, false } 複数の初期選択することは出来ない。
	 */
	public void addItem(String forignKey, String value, String resourceKey, String text, boolean selected)
	{
		LinkedPullDownItem item = new LinkedPullDownItem();
		item.setForignKey(forignKey);
		item.setValue(value);
		item.setResourceKey(resourceKey);
		item.setText(text);
		item.setSelected(selected);

		addItem(item);
	}

	/**
	 * 表示項目にLINKED PULLDOWN ITEMを追加します。<BR>
	 * @param linkedPullDownItem 新規追加LinkedPullDownItemクラス
	 */
	public void addItem(LinkedPullDownItem linkedPullDownItem)
	{
		// Adding a selected item moves the selection to it and clears earlier ones, so among items
		// added here the last selected one wins.
		linkedPullDownItems.add(linkedPullDownItem);

		//選択されたかをチェックする。
		if(linkedPullDownItem.getSelected())
		{
			//追加した最後の項目を選択状態にする。
			setSelectedIndex(linkedPullDownItems.size() - 1);
		}
	}

	/**
	 * このメソッドは、CHILD PULLDOWNのID値を登録します。<BR>
	 * IDが空でなく、未登録の場合のみ追加します。<BR>
	 */
	public void addChild( LinkedPullDown linkedPullDown )
	{
		// Only LinkedPullDownImpl children are accepted; any other LinkedPullDown implementation
		// fails this cast.
		LinkedPullDownImpl linkedPullDownImpl = (LinkedPullDownImpl)linkedPullDown;
		if( linkedPullDownImpl.getId() != null &&
			!linkedPullDownImpl.getId().equals("") )
		{
			// 追加されていないか？
			if( !linkedPullDownIds.contains( linkedPullDownImpl.getId() ) ){
				// Registration order is the order in which the generated scripts call the
				// children's _Change functions.
				linkedPullDownIds.add( linkedPullDownImpl.getId() );
			}
		}
	}

	/**
	 * 連動プルダウンリストの表示項目を削除します。        <BR>
	 * @param index 連動PULLDOWNITEMのINDEX値
	 */
	public void removeItem(int index)
	{
		// Selection flags of the remaining items are left as they are, so removing the selected
		// item leaves nothing selected.
		linkedPullDownItems.remove(index);
	}

	/**
	 * 連動プルダウンリストの表示項目を削除します。        <BR>
	  * @param item 連動PULLDOWNITEMインスタンス
	 */
	public void removeItem(LinkedPullDownItem item)
	{
		// INDEX値の検索を行う。
		// 一致する項目があったらremoveメソッドを実行する。
		for(int i = 0; i < linkedPullDownItems.size(); i++)
		{
			LinkedPullDownItem pullDownItem = (LinkedPullDownItem) linkedPullDownItems.get(i);
			// LinkedPullDownItem defines no equals, so this matches the same instance only, and
			// only the first match is removed.
			if( pullDownItem.equals(item))
			{
				removeItem(i);
				break;
			}
		}
	}

	/**
	 * 連動プルダウンリストの表示項目を全て削除します。        <BR>
	 */
	public void clearItem()
	{
		linkedPullDownItems.clear();
	}

	/**
	 * LinkedPullDownの描画用XML情報を生成します。
	 * 
	 * @param request リクエスト情報を保持しているクラスのインスタンス
	 * @return XMLを生成して返します。
	 */
	public String createXML(HttpServletRequest request) throws Exception
	{
		//連動プルダウンリストのレスポンス情報を追加する。
		XMLResponseCreator xml =  new XMLResponseCreator(getId());
		// The select is rendered with no options; the client fills them through the <id>_Change
		// function defined below.
		xml.setTag(XMLResponseCreator.OUTER_HTML, createTag(request));

		String script = writeScript();

		StringBuffer function = new StringBuffer();
		// This defines a page-level function <id>_Change(forignKey, isOnload), e.g. "p1_Change".
		// Parent lists call it by this name, so it must match the name built in writeHtml and
		// writeScript.
		function.append( getId() );
		function.append("_Change=function(");
		function.append( "forignKey,isOnload" );
		function.append("){");
		function.append(script);
		function.append("}");

		xml.addExecute( function.toString() );

		// The hidden field is its own response entry because it is a separate element with the id
		// id + "_ForignKey".
		XMLResponseCreator xmlHidden = new XMLResponseCreator(getId() + HIDDEN_FORIGNKEY_VALUE);
		xmlHidden.setTag(XMLResponseCreator.OUTER_HTML, createTagHidden(request));

		return xml.createTag() + "\n" + xmlHidden.createTag();
	}

	/**
	 * コントロールのHTMLタグを生成します。
	 * @param request リクエスト情報を保持しているクラスのインスタンス
	 * @return HTMLを生成して返します。
	 */
	public String createTag(HttpServletRequest request) throws Exception {
		LinkedPullDownImpl  linkedPullDown= this;

		String value = null;
		LinkedPullDownItem item = linkedPullDown.getSelectedItem();

		if ( item != null )
		{
			value = item.getValue();
		}

		return writeHtml(getId(), getId(), 0, 0, value, linkedPullDown, request, new ListCellCellProperty() );
	}

	/**
	 * 外部キー値を保持するHiddenタグを生成します。
	 * @param request リクエスト情報を保持しているクラスのインスタンス
	 * @return HTMLを生成して返します。
	 */
	public String createTagHidden(HttpServletRequest request) throws Exception {
		return writeHtmlHidden(getId());
	}

	/**
	 * [HTML]Writes proper tags for control.<BR>
	 * <BR>
	 * [HTML]コントロールに適切なHTMLタグを記述します。<BR>
	 *
	 * @param id control ID<BR>
	 * ID値<BR>
	 * @param eventId event ID.<BR>
	 * イベントID<BR>
	 * @param rowIndex row index<BR>
	 * 行インデックス<BR>
	 * @param cellIndex cell index<BR>
	 * セルインデックス<BR>
	 * @param value value of init data
	 * 初期化データの値<BR>
	 * @param control control instance<BR>
	 * コントロールインスタンス<BR>
	 * @param request HttpServletRequest instance
	 * HTTPServletRequestインスタンス
	 * @param cellProoerty property for cell
	 * セル用のプロパティ
	 * @return HTML string
	 * HTML文字列
	 */
	private String writeHtml(
							String id,
							String eventId,
							int rowIndex,
							int cellIndex,
							String value,
							Control control,
							HttpServletRequest request,
							ListCellCellProperty cellProoerty
							) throws Exception
	{
		LinkedPullDownImpl linkedPullDown = (LinkedPullDownImpl) control;
		// A null becomes "", which appendServerEvent treats as no server events.
		String serverEvents = Converter.nullToStr(linkedPullDown.getServerEvents(), "");

		StringBuffer out = new StringBuffer();

		out.append("<select");

		// ID属性の出力
		out.append(" id=\"");
		out.append(id);
		out.append("\"");

		// NAME属性の出力
		// ID属性と同じ値を出力する。
		out.append(" name=\"");
		// The name must equal the id, because loadProperties(RequestParameters) reads the posted
		// value under getId().
		out.append(id);
		out.append("\"");

		// ACCESS KEY属性の出力
		if ( linkedPullDown.getAccessKey() != null && !linkedPullDown.getAccessKey().equals("") ){
			out.append(" accesskey=\"");
			out.append(linkedPullDown.getAccessKey());
			out.append("\"");
		}

		// ENABLED属性の出力
		if (!linkedPullDown.getEnabled()) {
			// 無効にするを選択した場合はdisabledを出力します。
			out.append(" disabled");
		}
		
		//VISIBLE制御は、style表記で実施する。
		if( !linkedPullDown.getVisible() ){
			// visibility:hidden keeps the element's layout space.
			out.append(" style=\"visibility:hidden \"");
		}

		// css
		if ( linkedPullDown.getCssClass() != null && !linkedPullDown.getCssClass().equals("") ){
			out.append(" class=\"");
			out.append(linkedPullDown.getCssClass());
			out.append("\" ");
		}

		//====================
		// SERVER EVENTS属性の出力
		//====================

		// onblur
		appendServerEvent(linkedPullDown, id, "onblur", serverEvents, linkedPullDown.getOnblur(), null, out);

		// CHANGE EVENT
		// 子プルダウンリストを連動させるスクリプトを組み立てる。
		StringBuffer script = new StringBuffer();
		for(int i = 0; i < linkedPullDown.getLinkedPullDownIds().size(); i++) {
			// For each child, onchange passes this list's key joined by "$" with the new value,
			// and isOnload false, so the child shows its first option instead of the server
			// selection. E.g. hidden "A" and value "10" give the child "A$10".
			script.append( (String) linkedPullDown.getLinkedPullDownIds().get(i))
			.append("_Change(")
			.append("document.all('").append(id).append(HIDDEN_FORIGNKEY_VALUE).append("').value + '")
			.append(FORIGNKEY_JOINT_VALUE)
			.append("' + this.value, false);");
		}
		// Whenever children exist this internal script is non-empty, so appendServerEvent emits no
		// post-back for onchange.
		appendServerEvent(linkedPullDown, id, "onchange", serverEvents, linkedPullDown.getOnchange(), script.toString(), out);

		//onclick
		appendServerEvent(linkedPullDown, id, "onclick", serverEvents, linkedPullDown.getOnclick(), null, out);

		//onfocus
		appendServerEvent(linkedPullDown, id, "onfocus", serverEvents, linkedPullDown.getOnfocus(), null, out);

		//タグの最後を出力する。
		out.append(">");

		out.append("</select>");

		return(out.toString());

	}

	/**
	 * [HTML]Writes proper tags for Hidden.<BR>
	 * <BR>
	 * [HTML]Hiddenに適切なHTMLタグを記述します。<BR>
	 *
	 * @param id control ID<BR>
	 * ID値<BR>
	 * @return HTML string
	 * HTML文字列
	 */
	private String writeHtmlHidden(String id) throws Exception
	{
		StringBuffer out = new StringBuffer();

		//Hiddenタグを出力する。
		out.append("<input type='hidden' ");
		out.append("id='").append(id).append(HIDDEN_FORIGNKEY_VALUE).append("'");
		out.append(" name='").append(id).append(HIDDEN_FORIGNKEY_VALUE).append("'");
		out.append(" value=''>");

		return(out.toString());
	}

	/**
	 * put an event string to some html.<BR>
	 * <BR>
	 * イベント文字列の設定を行う<BR>
	 * <BR>
	 * @param control コントロールの実体
	 * @param eventId ポストバック時に送信するコントロールのID
	 * @param eventName イベント名
	 * @param serverEvents コントロールに設定されたサーバーイベントの列挙
	 * @param userScript ユーザーが指定したクライアントスクリプト文字列
	 * @param exScript コントロール内部で組み立てたクライアントスクリプト文字列
	 * @param out 生成されたイベント文字列が書き込まれるStringBuffer
	 */
	private void appendServerEvent(Control control, String eventId, String eventName, String serverEvents, String userScript, String exScript, StringBuffer out)
	{
		// ユーザースクリプトのチェック
		boolean isUserScript =  ( userScript != null && !userScript.equals("") );
		// 内部のスクリプトのチェック
		boolean isExScript = ( exScript != null && !exScript.equals("") );
		// シリアライズされたイベント文字列からチェック 
		boolean isServerEvent = ( serverEvents != null && !serverEvents.equals("") && serverEvents.indexOf(eventName) >= 0);
		
		// serverEvents is matched with indexOf, so a list such as "onblur,onchange" enables both
		// events.
		LinkedPullDownImpl linkedPullDown = (LinkedPullDownImpl)control;

		/*
		 * ユーザースクリプトか、サーバーイベント、内部のスクリプトのどれか１つも
		 * 指定されていなければスクリプトを記述しない。
		 */
		if(!isUserScript && !isExScript && !isServerEvent) {
			return ;
		}

		if (isUserScript || isExScript || isServerEvent) {
			out.append(" ");
			out.append(eventName);
			out.append("=\"");

			// ユーザースクリプトが記述されているなら、そのまま出力
			if (isUserScript) {
				// The user script is made to end with ";" so the code after it can be appended
				// directly.
				out.append(StringUtils.concatEndsWith(ResponseSupport.getTransScript(userScript),";"));
			}

			// イベントまたは内部に保持しているスクリプトに対するレスポンスを返す
			if (isServerEvent || isExScript) {

				//ユーザースクリプトで処理中止した場合は、後続の処理を実行しないようにする。
				if (isUserScript) {
					// A user script that sets event.returnValue to false stops the internal script
					// and the post-back.
					out.append("if(event.returnValue != false){");
				}

				// 内部のスクリプトを出力する
				if (isExScript) {
					out.append(exScript);
				}

				// サーバーイベントが指定されている場合
				if(isServerEvent && !isExScript) {
					// A post-back is written only when there is no internal script, so with
					// children registered the onchange server event is not sent. getAsync chooses
					// the Ajax form of the post-back.
					String args[] = {eventName};
					if(linkedPullDown.getAsync())
					{
						ResponseSupport.appendAjaxPostBackScript(eventId, EVENT_SERVER, args, out);
					}
					else
					{
						ResponseSupport.appendPostBackScript(eventId, EVENT_SERVER, args, out);
					}
				}

				if (isUserScript) {
					out.append("}");
				}
			}
			out.append("\"");
		}
	}

	/**
	 * クライアント側で連動プルダウンリストを
	 * 制御するためのjscriptを生成します。<BR>
	 * @return String スクリプト文字列<BR>
	 */
	public String writeScript() {

		StringBuffer out = new StringBuffer();

		// -----------------------------------------------------
		// 該当ＩＤの連動PULLDOWNリストを取得する。
		// -----------------------------------------------------
		out.append("var o = document.all('");
		// The select is looked up with document.all by id, so the id must be unique on the page.
		out.append(getId());
		out.append("');");
		// -----------------------------------------------------
		// 連動データリストの生成
		// -----------------------------------------------------
		out.append("var l = new Array();");
		out.append("for (var i = 0; i <= "
			+ getLinkedPullDownItems().size()
			+ "; i++ )");
		out.append("{");
		out.append("l[i] = new Array();");
		out.append("}");

		// Each row is [foreign key, value, label], escaped for a single-quoted script string.
		for (int i = 0; i < getLinkedPullDownItems().size(); i++) {
			LinkedPullDownItem item =
				(LinkedPullDownItem) getLinkedPullDownItems().get(i);

			String forignKey = Converter.nullToStr(item.getForignKey(), "");
			String value = Converter.nullToStr(item.getValue(), "");

			out.append("l[");
			out.append(i);
			out.append("][0]='");
			out.append(HTMLUtils.escapeScript(forignKey));
			out.append("',l[");
			out.append(i);
			out.append("][1]='");
			out.append(HTMLUtils.escapeScript(value));
			out.append("',l[");
			out.append(i);
			out.append("][2]='");

			// The label comes from the text, then from the resource text for resourceKey, then
			// from the value itself.
			if (item.getText() != null && !item.getText().equals("")) {
				out.append(HTMLUtils.escapeScript(item.getText()));
			} else {
				if (item.getResourceKey() != null
					&& !item.getResourceKey().equals("")) {
					out.append(
						HTMLUtils.escapeScript(
							DispResources.getText(
								item.getResourceKey())));
				} else {
					out.append(HTMLUtils.escapeScript(value));
				}
			}
			out.append("';");
		}

		// -----------------------------------------------------
		// 連動データリストの書き出し
		// -----------------------------------------------------
		out.append("o.length=0;");
		// Options are cleared and rebuilt on every call, so nothing from a previous parent choice
		// remains.
		out.append("o.selectedIndex=-1;");
		// j counts only the rows kept for this key, so sel is an option position and not an item
		// index. E.g. items keyed "A","B","A" with forignKey "A" give options 0 and 1 from items 0
		// and 2.
		out.append("var j=0;");
		out.append("var sel=0;");
		out.append("for ( i=0; i<l.length; i++)");
		out.append("{");
		// Only rows whose key equals the argument exactly become options.
		out.append("if( l[i][0]==forignKey )");
		out.append("{");

		// 選択された項目の値をセットする。
		// ONLOADイベントからの場合だけ、選択された項目を処理する。
		String selectedValue = Converter.nullToStr(getSelectedValue(), "");
		// The restore clause is written only for a non-empty server selection and runs only when
		// isOnload is true; otherwise sel stays 0, the first option.
		if (!Validator.isEmptyCheck(selectedValue)) {
			out.append("if ( isOnload && l[i][1]=='").append(HTMLUtils.escapeScript(selectedValue)).append("')");
			out.append("{");
			out.append("sel = j;");
			out.append("}");
		}

		out.append("o.options[j] = new Option( l[i][2], l[i][1] );");
		out.append("j++;");
		out.append("}");
		out.append("}");

		//-----------------------------------------------------
		//選択されたインデックスをセットする。
		//-----------------------------------------------------
		out.append("o.selectedIndex = sel;");

		// ForignKey値を保持するHiddenタグに値をセットし、
		// 自身を親とする子プルダウンリストのchangeイベントを呼び出す。
		out.append("document.all('").append(getId()).append(HIDDEN_FORIGNKEY_VALUE).append("').value = (forignKey);");
		// The hidden field keeps the key this list was filled with, which onchange needs to build
		// the child key.
		for(int i = 0; i < getLinkedPullDownIds().size(); i++)
		{
			// Each child is refilled with forignKey + "$" + this list's current value, and
			// isOnload is passed on so a whole chain restores its selections on load.
			out.append( "" + (String) getLinkedPullDownIds().get(i) + "_Change(" + "forignKey + '"
			+ FORIGNKEY_JOINT_VALUE + "' + document.all('" + getId() + "').value, isOnload);");
		}

		return(out.toString());
	}
	
	/**
	 * このメソッドは、本コントロールが保持する入力項目のIDを返却します。<BR>
	 * 有効かつ表示の場合のみIDを返し、それ以外はnullを返します。<BR>
	 * @see FocusSupport#getEnterOrderIds()
	 */
	public String[] getEnterOrderIds()
	{
		// Only an enabled and visible list takes part in enter order; otherwise null is returned.
		if( (getEnabled() && getVisible()) ){
			String[] focusId = { getId() };
			return(focusId);
		}
		return null;
	}
	
	/**
	 * このメソッドは、本コントロールがフォーカスを受け取れるか否かのフラグ値を返却します。<BR>
	 * @see FocusSupport#isFocusabled()
	 */
	public boolean isFocusabled()
	{
			// The list is focusable exactly when getFirstFocusId returns an id, i.e. when it is
			// enabled and visible.
			if( getFirstFocusId() != null ){
				return true;
			}else{
				return false;
			}
	}

	/**
	 * このメソッドは、本コントロールが初期フォーカスとなるIDを返却します。<BR>
	 * @see FocusSupport#getFirstFocusId()
	 */
	public String getFirstFocusId()
	{
		if(( getEnabled() && getVisible() ) ){
			return(getId());
		}
		return null;
	}

}

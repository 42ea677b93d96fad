/*
 * Models an HTML option list whose items are ListBoxItem objects, kept in one ordered list that
 * every method reads and changes. Items enter through addItem; in single-select mode that method
 * moves the selection onto a newly added selected item. getSelectedItems, getSelectedValues and
 * getSelectedIndex read the selection back by scanning the list in display order. Between
 * requests, saveProperties writes enabled, visible and the whole item list under indexed keys, and
 * loadProperties(ViewState) rebuilds them from those keys. loadProperties(RequestParameters) then
 * overwrites each item's selection from the submitted values, and validate checks afterwards that
 * at least one item ended up selected.
 */
package jp.co.meltenor.bluedog.ui.control;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.meltenor.bluedog.exception.ValidateException;
import jp.co.meltenor.bluedog.util.Converter;
import jp.co.meltenor.bluedog.util.Formatter;
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.RequestParameters;
import jp.co.meltenor.bluedog.webapp.ViewState;

/**
 * データを複数選択リストから行える機能を提供します。<BR>
 *
 * @version $Revision: 1.2 $,$Date: 2004/07/26 12:03:47 $
 */
public class ListBox extends Control
	implements FocusSupport, Cloneable
{
	/***************************************************************************
	 * バージョン情報
	 **************************************************************************/
	/**
	 * バージョン情報を取得する
	 * @return	バージョン情報を返す
	 */
	public static String getVersion()
	{
		// Returns a fixed keyword string; no other method in this class reads it.
		return ("$Revision: 1.2 $,$Date: 2004/07/26 12:03:47 $");
	}

	/**
	 * サーバー側イベントを受け取るメソッドです。<br>
	 * 何も処理を行いません。<br>
	 * @param e ActionEvent
	 * @throws Exception 実行時発生例外
	 */
	public void setActionEvent(ActionEvent e) throws Exception
	{
	}

	/**
	 * <font color="red">このメソッドはクローンをするメソッドです</font><br>
	 * <font color="red">このメソッドはListBoxItemsの中の<br></font>
	 * <font color="red">ListBoxItemをそれぞれクローンしてコピーします。<br></font>
	 * @return Object
	 * @throws CloneNotSupportedException インスタンスのクローン作成時に、サポートされていない例外がスロー
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// super.clone() is shallow, so the copy would share this control's item list. A new list
		// of cloned items is built so that changing the copy's selection leaves the original
		// untouched.
		ListBox o_listbox = (ListBox)super.clone();

		// メンバのクローンを作成する
		List o_listitems = new ArrayList(getListBoxItems().size());

		// Walks the current list by position so the copy keeps the original's order and size,
		// including any null slots.
		for(Iterator iterator = getListBoxItems().listIterator(); iterator.hasNext();)
		{
			// Each entry is cast to ListBoxItem, so the list may hold only ListBoxItem objects or
			// null.
			ListBoxItem o_listitem = (ListBoxItem) iterator.next();
			ListBoxItem o_listitemCopy = null;
			// Null entries stay null in the copy, at the same positions.
			if (o_listitem != null)
			{
				// The copied item is a separate object, so setSelected on the copy does not reach
				// the original's item.
				o_listitemCopy = (ListBoxItem) o_listitem.clone();
			}

			o_listitems.add(o_listitemCopy);
		}

		o_listbox.setListBoxItems(o_listitems);
		return o_listbox;
	}

	/**
	 * ViewStateに使用するキー文字列
	 */
	private static final String VSKEY_ENABLED = "enabled";
	/**
	 * Only enabled, visible and the item list go into view state. size, multiple, events, CSS and
	 * handler attributes are not saved, so they keep whatever values the control already had when
	 * loadProperties runs.
	 */
	private static final String VSKEY_VISIBLE = "visible";
	private static final String VSKEY_LISTBOXITEM_VALUE = "value";
	private static final String VSKEY_LISTBOXITEM_RESOURCEKEY = "resourceKey";
	private static final String VSKEY_LISTBOXITEM_TEXT = "text";
	private static final String VSKEY_LISTBOXITEM_SELECTED = "selected";
	/**
	 * Item keys get the item index appended. For example, item 2 is stored under "value2",
	 * "resourceKey2", "text2" and "selected2".
	 */
	private static final String VSKEY_LISTBOXITEMSSIZE = "listBoxItemsSize";

	// Server Event Names
	/**
	 * サーバーイベントの定義
	 */
	static public final String EVENT_SERVER = "server";
	/**
	 * Event name constants. setActionEvent has an empty body, so this class does not react to
	 * these names itself.
	 */
	static public final String EVENT_CHANGE = "change";

	// HTML Default Property
	private boolean enabled = true;			// 使用不可／可能 default = true
	private boolean visible = true;			// 非表示／表示 default = true
	/**
	 * Kept as a string and never parsed in this class.
	 */
	private String size = null;				// リストのサイズ
	/**
	 * Read only by addItem(ListBoxItem). loadProperties(RequestParameters) and setSelectedItem do
	 * not check it, so they can still leave several items selected when it is false.
	 */
	private boolean multiple = false;		// 複数選択 default = false
	private boolean changeEvent = false;	// clientイベント(onchange) default = false
	/**
	 * Several server events go in one string, separated by commas.
	 */
	private String serverEvents = null;		// サーバー側のイベント（カンマ区切り）
	private String cssClass = null;			// css指定
	private String accessKey = null;		// アクセスキー
	/**
	 * Becomes the message of the ValidateException that validate throws when nothing is selected.
	 */
	private String errRequired = null;		// エラー表示
	private String onblur = null;			// onblur属性
	private String onchange = null;			// onchange属性
	private String onclick = null;			// onclick属性
	private String onfocus = null;			// onfocus属性

	/**
	 * Holds the items in display order, and every selection method indexes into it. The selection
	 * loops call getSelected on each entry, so for them every entry must be a non-null
	 * ListBoxItem.
	 */
	private List listBoxItems = new ArrayList();

	/***************************************************************************
	 * プロパティを設定／取得するメソッド
	 **************************************************************************/
	/**
	 * 使用不可／可能を設定します。<br>
	 * デフォルトはtrue（使用可能）です。<br>
	 * @param enabled 使用不可/可能
	 */
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	/**
	 * 使用可能/不可の状態を返します。<br>
	 * @return 使用不可／可能
	 */
	public boolean getEnabled()
	{
		return enabled;
	}

	/**
	 * 非表示／表示を設定します。<br>
	 * デフォルトはtrue（表示）です。<br>
	 * @param visible 非表示／表示
	 */
	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	/**
	 * visibleの状態を返します。<br>
	 * @return 非表示／表示
	 */
	public boolean getVisible()
	{
		return visible;
	}

	/**
	 * リストのサイズを設定します。<br>
	 * @param size リストのサイズ
	 */
	public void setSize(String size)
	{
		this.size = size;
	}

	/**
	 * リストのサイズを取得します。<br>
	 * @return リストのサイズ
	 */
	public String getSize()
	{
		return size;
	}

	/**
	 * 複数選択を許可するかを設定します。<br>
	 * @param multiple 複数選択
	 */
	public void setMultiple(boolean multiple)
	{
		this.multiple = multiple;
	}

	/**
	 * マルチリストの状態を返します。<br>
	 * @return マルチリストの状態
	 */
	public boolean getMultiple()
	{
		return multiple;
	}

	/**
	 * クライアント側のChangeEventを追加するかを設定します。<br>
	 * @param changeEvent クライアント側のChangeEvent
	 */
	public void setChangeEvent(boolean changeEvent)
	{
		this.changeEvent = changeEvent;
	}

	/**
	 * クライアント側のChangeEventを追加するかの状態を返します。<br>
	 * @return クライアント側のChangeEventを追加するかの状態
	 */
	public boolean getChangeEvent()
	{
		return changeEvent;
	}

	/**
	 * サーバー側のイベントをカンマ区切りで設定します。<br>
	 * @param serverEvents サーバー側のイベント
	 */
	public void setServerEvents(String serverEvents)
	{
		this.serverEvents = serverEvents;
	}

	/**
	 * サーバー側のイベントをカンマ区切りで取得します。<br>
	 * <br>
	 * @return サーバー側のイベント
	 */
	public String getServerEvents()
	{
		return serverEvents;
	}

	/**
	 * CSSを適用するclass名を設定します。<br>
	 * @param cssClass css指定
	 */
	public void setCssClass(String cssClass)
	{
		this.cssClass = cssClass;
	}

	/**
	 * 設定されているCSSのクラス名を返します。<br>
	 * @return css指定(class)
	 */
	public String getCssClass()
	{
		return cssClass;
	}

	/**
	 * アクセスキーを設定します。<br>
	 * @param accessKey アクセスキー
	 */
	public void setAccessKey(String accessKey)
	{
		this.accessKey = accessKey;
	}

	/**
	 * 設定されたアクセスキーを返します。<br>
	 * @return アクセスキー
	 */
	public String getAccessKey()
	{
		return accessKey;
	}

	/**
	 * エラー時の表示メッセージを設定します。<br>
	 * @param errRequired エラー時の表示メッセージ
	 */
	public void setErrRequired(String errRequired)
	{
		this.errRequired = errRequired;
	}

	/**
	 * エラー時の表示メッセージを返します。<br>
	 * @return エラー時の表示メッセージ
	 */
	public String getErrRequired()
	{
		return errRequired;
	}

	/**
	 * クライアント側イベントonblurの値を設定します。<BR>
	 * @param onblur クライアント側イベントonblurの値
	 */
	public void setOnblur(String onblur)
	{
		this.onblur = onblur;
	}

	/**
	 * 設定されたonblurの値を返します。<BR>
	 * onblurがなにも設定されていなかったときはnullを返します。<BR>
	 * @return onblurの値
	 */
	public String getOnblur()
	{
		return onblur;
	}

	/**
	 * クライアント側イベントonchangeの値を設定します。<BR>
	 * @param onchange クライアント側イベントonchangeの値
	 */
	public void setOnchange(String onchange)
	{
		this.onchange = onchange;
	}

	/**
	 * 設定されたonchangeの値を返します。<BR>
	 * onchangeがなにも設定されていなかったときはnullを返します。<BR>
	 * @return onchangeの値
	 */
	public String getOnchange()
	{
		return onchange;
	}

	/**
	 * クライアント側イベントonclickの値を設定します。<BR>
	 * @param onclick クライアント側イベントonclickの値
	 */
	public void setOnclick(String onclick)
	{
		this.onclick = onclick;
	}

	/**
	 * 設定されたonclickの値を返します。<BR>
	 * onclickがなにも設定されていなかったときはnullを返します。<BR>
	 * @return onclickの値
	 */
	public String getOnclick()
	{
		return onclick;
	}

	/**
	 * クライアント側イベントonfocusの値を設定します。<BR>
	 * @param onfocus クライアント側イベントonfocusの値
	 */
	public void setOnfocus(String onfocus)
	{
		this.onfocus = onfocus;
	}

	/**
	 * 設定されたonfocusの値を返します。<BR>
	 * onfocusがなにも設定されていなかったときはnullを返します。<BR>
	 * @return onfocusの値
	 */
	public String getOnfocus()
	{
		return onfocus;
	}

	/**
	 * ListBoxItemオブジェクトリストを設定します。<BR>
	 * @param listBoxItems ListBoxItemオブジェクトリスト
	 */
	public void setListBoxItems(List listBoxItems)
	{
		// The list is stored by reference, not copied. Later changes the caller makes to it change
		// this control's items.
		this.listBoxItems = listBoxItems;
	}

	/**
	 * ListBoxItemオブジェクトリストを取得します。<BR>
	 * @return ListBoxItemオブジェクトリスト
	 */
	public List getListBoxItems()
	{
		// This is the live list. Adding or removing here bypasses the single-selection handling in
		// addItem.
		return listBoxItems;
	}

	/***************************************************************************
	 * プロパティの保存／復元を行うメソッド
	 **************************************************************************/
	/**
	 * <font color="red">loadProperties(ViewState)</font><br>
	 * <font color="red">このメソッドはViewStateデータからコントロールが<br></font>
	 * <font color="red">保持するユーザデータ(プロパティデータ)を復元するメソッドです</font><br>
	 * <font color="red" size="3">このメソッドは利用開発者が使用する<br></font>
	 * <font color="red" size="4">ことを前提としていません。<br></font>
	 * @param viewState ViewStateオブジェクト
	 * @throws Exception ViewState#getString部で発生するException
	 */
	public void loadProperties(ViewState viewState) throws Exception
	{
		// simple property
		enabled = viewState.getBoolean(VSKEY_ENABLED);
		visible = viewState.getBoolean(VSKEY_VISIBLE);

		// The count is read first because it bounds the indexed keys. It must match what
		// saveProperties wrote.
		int listBoxItemsSize = viewState.getInt(VSKEY_LISTBOXITEMSSIZE);
		// Clearing first makes the restored items replace the current ones instead of being
		// appended to them.
		listBoxItems.clear();
		// The list cleared above may be one a caller passed to setListBoxItems, and that list is
		// emptied and refilled here as well.
		for (int i = 0; i < listBoxItemsSize; i++)
		{

			// Items are rebuilt as new objects, not reused, so any ListBoxItem reference held
			// before this call is no longer in the list.
			ListBoxItem listBoxItem = new ListBoxItem();

			listBoxItem.setValue(viewState.getString(VSKEY_LISTBOXITEM_VALUE + i));
			listBoxItem.setResourceKey(viewState.getString(VSKEY_LISTBOXITEM_RESOURCEKEY + i));
			listBoxItem.setText(viewState.getString(VSKEY_LISTBOXITEM_TEXT + i));
			listBoxItem.setSelected(viewState.getBoolean(VSKEY_LISTBOXITEM_SELECTED + i));

			listBoxItems.add(listBoxItem);
		}

	}

	/**
	 * <font color="red">saveProperties(ViewState)</font><br>
	 * <font color="red">このメソッドはViewStateデータに現在のコントロールが<br></font>
	 * <font color="red">保持するユーザデータ(メンバ変数)を保存するメソッドです<br></font>
	 * <font color="red" size="3">このメソッドは利用開発者が使用する<br></font>
	 * <font color="red" size="4">ことを前提としていません。<br></font>
	 * @param viewState ViewStateオブジェクト
	 * @throws Exception ViewState#setString部で発生するException
	 */
	public void saveProperties(ViewState viewState) throws Exception
	{
		// simple property
		viewState.setBoolean(VSKEY_ENABLED, enabled);
		viewState.setBoolean(VSKEY_VISIBLE, visible);

		int listBoxItemsSize = listBoxItems.size();
		// The count is written before the indexed entries so that loadProperties knows how many
		// indexes to read back.
		viewState.setInt(VSKEY_LISTBOXITEMSSIZE, listBoxItemsSize);
		for (int i = 0; i < listBoxItemsSize; i++)
		{
			ListBoxItem listBoxItem = (ListBoxItem)listBoxItems.get(i);
			viewState.setString(VSKEY_LISTBOXITEM_VALUE + i, listBoxItem.getValue());
			viewState.setString(VSKEY_LISTBOXITEM_RESOURCEKEY + i, listBoxItem.getResourceKey());
			viewState.setString(VSKEY_LISTBOXITEM_TEXT + i, listBoxItem.getText());
			// Selection flags are saved too. If loadProperties(RequestParameters) later finds a
			// parameter for this id, it replaces the restored flags.
			viewState.setBoolean(VSKEY_LISTBOXITEM_SELECTED + i, listBoxItem.getSelected());
		}

	}

	/**
	 * <font color="red">loadProperties(RequestParameters)</font><br>
	 * <font color="red">このメソッドはフォームデータから文字列を取り出し、<br></font>
	 * <font color="red">コントロールが保持できる形にする読み込みメソッドです<br></font>
	 * <font color="red" size="3">このメソッドは利用開発者が使用する<br></font>
	 * <font color="red" size="4">ことを前提としていません。<br></font>
	 * @param requestParameters リクエストパラメータオブジェクト
	 * @throws Exception RequestParameters#getParameterValues部で発生するException
	 */
	public void loadProperties(RequestParameters requestParameters) throws Exception
	{
		// Submitted values are read under this control's id, one value per selected option.
		String[] requestValues = requestParameters.getParameterValues(super.getId());

		// With no parameter for this id, every item keeps its previous selection state.
		if (requestValues != null)
		{
			// Example: for items with values "A", "B" and "C" and request values {"C", "A"}, A and
			// C end up selected and B deselected, whatever order the values were sent in.
			for (int i = 0; i < listBoxItems.size(); i++)
			{
				ListBoxItem listBoxItem = (ListBoxItem)listBoxItems.get(i);

				// A null item value is compared as "", which also avoids a NullPointerException in
				// equals.
				String listBoxValue = Converter.nullToStr(listBoxItem.getValue(), "");
				// The flag is cleared before matching, so items not in the request end up
				// deselected.
				listBoxItem.setSelected(false); // 初期化

				// Scans every submitted value for each item, so the cost is items times values. A
				// submitted empty string selects items whose value is null, because those are
				// compared as "".
				for (int j = 0; j < requestValues.length; j++)
				{
					// Matching is by value, so every item sharing a submitted value becomes
					// selected.
					if (listBoxValue.equals(requestValues[j]))
					{
						listBoxItem.setSelected(true);
						// One match is enough; the remaining submitted values cannot change this
						// item.
						break; // loopから抜け出す
					}
				}
			}
		}
	}

	/**
	 * データが選択されているかをチェックします。<br>
	 * 選択されてなかった場合は例外を送出します。<br>
	 * @throws ValidateException 例外
	 */
	public void validate() throws ValidateException
	{
		// The no-argument form always applies the required check.
		validate(true);
	}

	/**
	 * データが選択されているかをチェックします。<br>
	 * 選択されてなかった場合は例外を送出します。<br>
	 * @param isRequired true：必須チェックを行う。false：行わない
	 * @throws ValidateException 例外
	 */
	public void validate(boolean isRequired) throws ValidateException
	{
		// Only checks that at least one item is selected. The exception message is errRequired and
		// may be null.
		if (isRequired && this.getSelectedItems().size() == 0)
		{
			throw new ValidateException(getErrRequired());
		}
	}

	/***************************************************************************
	 * アイテムを操作するメソッド
	 **************************************************************************/

	/**
	 * ListBoxItemを直接取得します。<br>
	 * @param index インデックス
	 * @return ListBoxItem
	 */
	public ListBoxItem getItem(int index)
	{
		// An index outside 0..size-1 throws IndexOutOfBoundsException.
		return (ListBoxItem)this.listBoxItems.get(index);
	}

	/**
	 * 選択(Selected)されているアイテムの選択肢(ListBoxItemオブジェクト)を<br>
	 * List形式で取得します。<br>
	 * @return List 選択(Selected)されている列の位置(ListBoxItemオブジェクト)を格納
	 */
	public List getSelectedItems()
	{
		// Builds a new list on each call. The items in it are the control's own objects, so
		// calling setSelected on one of them changes the control's selection.
		List setItem = new ArrayList();

		for (int i = 0; i < this.listBoxItems.size(); i++)
		{
			ListBoxItem listBoxItem = (ListBoxItem)this.listBoxItems.get(i);
			if (listBoxItem.getSelected())
			{
				setItem.add(listBoxItem);
			}
		}

		// 返す
		return setItem;
	}

	/**
	 * 選択(Selected)されているアイテムの選択肢の値を<br>
	 * List形式で取得します。<br>
	 * @return List 選択(Selected)された列の値を格納
	 */
	public List getSelectedValues()
	{
		// Values keep display order and are copied as stored, so the result can contain null or
		// the same value twice.
		List values = new ArrayList();

		// 値を取得する
		List itemList = this.getSelectedItems();

		// リスト処理
		for (Iterator iterator = itemList.listIterator(); iterator.hasNext();)
		{
			ListBoxItem listBoxItem = (ListBoxItem)iterator.next();

			values.add(listBoxItem.getValue());
		}

		// 返す
		return values;
	}

	/**
	 * 選択(Selected)されている場所の位置を<br>
	 * List形式で取得します。<br>
	 * @return List 選択(Selected)された位置を格納
	 */
	public List getSelectedIndex()
	{
		// Indexes are stored as decimal strings, not Integers. For example, with items 0 and 2
		// selected the result is ["0", "2"].
		List values = new ArrayList();

		for (int i = 0; i < this.listBoxItems.size(); i++)
		{
			ListBoxItem listBoxItem = (ListBoxItem)this.listBoxItems.get(i);
			if (listBoxItem.getSelected())
			{
				// 位置を保存
				values.add(String.valueOf(i));
			}
		}

		// 返す
		return values;
	}

	/**
	 * 指定された位置(index)のアイテムのみを選択状態にします。<br>
	 * それ以外のアイテムは選択されていない状態になります。<br>
	 * @param index 選択(Selected)位置
	 */
	public void setSelectedIndex(int index)
	{
		// An index outside 0..size-1 deselects every item instead of throwing; for example, -1
		// clears the whole selection.
		for (int i = 0; i < this.listBoxItems.size(); i++)
		{
			ListBoxItem listBoxItem = (ListBoxItem)this.listBoxItems.get(i);

			// 指定位置のみ選択状態にする
			listBoxItem.setSelected(index == i);
		}

	}

	/**
	 * 指定された値(value)を持つアイテムを選択状態にします。<br>
	 * 同じValueのアイテムが複数ある場合はすべて選択状態になります。<br>
	 * その他のアイテムの選択状態は変更しません。<br>
	 * @param value Selectedをtrueにしたい値
	 */
	public void setSelectedItem(String value)
	{
		// A null argument selects nothing, because String.equals returns false for null. An empty
		// string selects items whose value is null or empty.
		for (int i = 0; i < this.listBoxItems.size(); i++)
		{
			ListBoxItem listBoxItem = (ListBoxItem)this.listBoxItems.get(i);

			// A null item value is compared as "", as in loadProperties. Other items keep their
			// selection, even in single-select mode.
			if (Converter.nullToStr(listBoxItem.getValue(), "").equals(value))
			{
				listBoxItem.setSelected(true);
			}
		}
	}

	/**
	 * すべてのアイテムの選択状態を解除します。<br>
	 */
	public void resetSelected()
	{
		for (int i = 0; i < this.listBoxItems.size(); i++)
		{
			ListBoxItem listBoxItem = (ListBoxItem)this.listBoxItems.get(i);

			// Items stay in the list; only their flags change.
			listBoxItem.setSelected(false);
		}
	}

	/**
	 * リストボックスのアイテムを追加します。<br>
	 * 「value,resourceKey,text,selected」のカンマ区切り文字列から<br>
	 * アイテムを追加します。selectedは「1」のとき選択状態になります。<br>
	 * @param stringList カンマ区切りのアイテム情報
	 */
	public void addItem(String stringList)
	{
		// 4つの値に区切る
		String[] list = Formatter.getArrangement(stringList, ",");

		// Needs at least four comma-separated fields, and only "1" in the fourth marks the item
		// selected. For example, "A,key.a,Alpha,1" adds a selected item with value "A".
		this.addItem(list[0], list[1], list[2], list[3].equals("1"));
	}

	/**
	 * リストボックスのアイテムを追加します。<br>
	 * @param value 要素のValue
	 * @param resourceKey リソースキー
	 * @param text HTML出力する要素の表示名
	 * @param isSelected 選択されているかのフラグ(true:選択 false:未選択)
	 */
	public void addItem(String value,
			String resourceKey,
			String text,
			boolean isSelected)
	{
		// Builds a new ListBoxItem from the four arguments and passes it to addItem(ListBoxItem),
		// so the single-selection rule applies here too.
		ListBoxItem listItem = new ListBoxItem();

		// 値を設定する
		listItem.setValue(value);
		listItem.setResourceKey(resourceKey);
		listItem.setText(text);
		listItem.setSelected(isSelected);

		// メソッドを呼び出す
		this.addItem(listItem);
	}

	/**
	 * リストボックスのアイテムを追加します。<br>
	 * 複数選択でない場合、選択状態のアイテムを追加すると<br>
	 * 他のアイテムの選択状態は解除されます。<br>
	 * @param listBoxItem アイテムが格納されているListBoxItemオブジェクト
	 */
	public void addItem(ListBoxItem listBoxItem)
	{
		// 画面の表示順にアイテムを追加する
		this.listBoxItems.add(listBoxItem);

		// マルチでないときは尚かつ選択状態であるものは、付け替える
		if ((listBoxItem.getSelected()) &&
				(!this.multiple))
		{
			// In single-select mode, a newly added selected item takes the selection. Every
			// earlier item is deselected.
			this.setSelectedIndex(this.listBoxItems.size() - 1);
		}
	}

	/**
	 * リストボックスの指定された行のアイテムを削除します。<br>
	 * @param index インデックス情報
	 */
	public void removeItem(int index)
	{
		// Later items shift down by one, so indexes obtained earlier from getSelectedIndex may no
		// longer match.
		this.listBoxItems.remove(index);
	}

	/**
	 * リストボックスのアイテムを削除します。<br>
	 * <br>
	 * 該当取得には、ListBoxItem#equalsを参照します。<br>
	 * @param listitem ListBoxItemオブジェクト
	 */
	public void removeItem(ListBoxItem listitem)
	{
		// Matching uses ListBoxItem.equals, so an item equal to the argument is removed even when
		// it is a different object.
		for (int i = 0; i < this.listBoxItems.size(); i++)
		{
			ListBoxItem listBoxItem = (ListBoxItem)this.listBoxItems.get(i);

			if (listBoxItem.equals(listitem))
			{
				this.listBoxItems.remove(i);
			}
		}
	}

	/**
	 * すべてのアイテムを削除します。<br>
	 */
	public void clearItem()
	{
		// Only the items are removed; enabled, visible and the other attributes stay as they were.
		// If a list was given to setListBoxItems, that list is the one emptied.
		listBoxItems.clear();
	}
}

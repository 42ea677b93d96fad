/*
 * Holds a drop-down list's items, selection and display settings, carries them through the view
 * state between requests, and renders them as an HTML select element with its event attributes.
 * The selection exists only as the selected flags on the items. getSelectedIndex, getSelectedItem
 * and getSelectedValue scan for the first flagged item, while setSelectedIndex, setSelectedItem,
 * addItem and setSlectedValue rewrite those flags. saveProperties writes the state,
 * loadProperties(ViewState) reads it back, and loadProperties(RequestParameters) applies the
 * submitted value unless the control is disabled. createTag and createXML both render through
 * writeHtml, which also serves list cells by taking a separate event id, row and column, and which
 * delegates each event attribute to appendServerEvent.
 */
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
 * ドロップダウンリストの実装クラスです。
 * サーバイベントと、その他のクライアントイベントに対応します。
 * 
 */
public class PullDownImpl extends Control implements FocusSupport, ListCellSupport, PullDown
{

	/**
	 * ドロップダウンの値変更によるサーバイベントです。
	 */
	public static final String EVENT_SERVER = "server";

	/**
	 * ドロップダウンの変更イベントです。
	 */
	public static final String EVENT_CHANGE = "change";
	
	/**
	 * ドロップダウンの有効状態を保存するキーです。
	 */
	private static final String VSKEY_ENABLED = "pulldown_enabled";

	/**
	 * ドロップダウンの表示状態を保存するキーです。
	 */
	private static final String VSKEY_VISIBLE = "pulldown_visible";

	/**
	 * ドロップダウンの選択状態を保存するキーです。
	 */
	private static final String VSKEY_SELECTED = "pulldown_selected";

	/**
	 * ドロップダウンのアイテムVALUEを保存するキーです。
	 */
	private static final String VSKEY_PULLDOWNITEM_VALUE = "pulldown_value";

	/**
	 * ドロップダウンのアイテムRESOURCEKEYを保存するキーです。
	 */
	private static final String VSKEY_PULLDOWNITEM_RESOURCEKEY = "pulldown_resourceKey";

	/**
	 * ドロップダウンのアイテムTEXTを保存するキーです。
	 */
	private static final String VSKEY_PULLDOWNITEM_TEXT = "pulldown_text";

	/**
	 * ドロップダウンのアイテム選択状態を保存するキーです。
	 */
	private static final String VSKEY_PULLDOWNITEM_SELECTED = "pulldown_selected";

	/**
	 * ドロップダウンのアイテム数を保存するキーです。
	 */
	private static final String VSKEY_PULLDOWNITEMSSIZE = "pulldown_pullDownItemsSize";

	/**
	 * 連携するドロップダウンの数を記憶するキーです。
	 */
	private static final String VSKEY_LINKEDPULLDOWNIDSSIZE = "pulldown_linkedPullDownIdsSize";

	/**
	 * 連携するドロップダウンのIDを記憶するキーです。
	 */
	private static final String VSKEY_LINKEDPULLDOWN_ID = "pulldown_id";

	/**
	 * 使用可能かどうかを保持します。
	 */
	private boolean enabled = true;

	/**
	 * 表示かどうかを保持します。
	 */
	private boolean visible = true;

	/**
	 * 変更イベントを行うかを保持します。
	 */
	private boolean changeEvent = false;

	/**
	 * サーバイベント実行対象を保持します。
	 */
	private String serverEvents = null;

	/**
	 * CSSクラスを保持します。
	 */
	private String cssClass = null;

	/**
	 * アクセスキーを保持します。
	 */
	private String accessKey = null;

	/**
	 * 必須入力チェック時のエラーメッセージを保持します。
	 */
	private String errRequired = null;

	/**
	 * onBlurイベント時に呼び出すユーザースクリプト名を保持します。
	 */
	private String onblur = null;

	/**
	 * onChangeイベント時に呼び出すユーザースクリプト名を保持します。
	 */
	private String onchange = null;

	/**
	 * onClickイベント時に呼び出すユーザースクリプト名を保持します。
	 */
	private String onclick = null;

	/**
	 * onFocusイベント時に呼び出すユーザースクリプト名を保持します。
	 */
	private String onfocus = null;

	/**
	 * 値アイテムリストを保持します。
	 */
	private List pullDownItems = new ArrayList();

	/**
	 * 連携するドロップダウンのIDリストです。
	 */
	private List linkedPullDownIds = new ArrayList();

	/**
	 * バージョン情報を取得します。
	 * 
	 * @return バージョン情報の文字列。
	 */
	public static String getVersion()
	{
		return "$Revision: 1394 $,$Date: 2006-10-12 16:06:45 +0900 (Thu, 12 Oct 2006) $";
	}

	/**
	 * @param e
	 *            行っているリクエストイベント情報
	 * @throws Exception
	 *             その他すべての例外
	 */
	public void setActionEvent(ActionEvent e) throws Exception
	{
	}

	/**
	 * このオブジェクトを複製します。
	 * 
	 * @return このオブジェクトのクローン
	 * @throws CloneNotSupportedException
	 *             サポートされていません。
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// The copy returned by super.clone is then given its own item and linked-id lists, so
		// adding or removing entries on the clone does not change this object's lists.
		PullDownImpl pullDown = (PullDownImpl) super.clone();

		List items = new ArrayList(getPullDownItems().size());
		PullDownItem pullDownItem;
		PullDownItem temp;
		for (Iterator iterator = getPullDownItems().listIterator(); iterator.hasNext();)
		{
			pullDownItem = (PullDownItem) iterator.next();
			temp = null;
			if (pullDownItem != null)
			{
				// Each non-null item is replaced by its own clone, and a null entry is kept as
				// null at the same position, so indexes line up with the original.
				temp = (PullDownItem) pullDownItem.clone();
			}
			items.add(temp);
		}
		pullDown.setPullDownItems(items);

		// 連携するドロップダウンのIDは文字列なのでそのまま複写します。
		List linked = new ArrayList(getLinkedPullDownIds().size());
		for (Iterator iterator = getLinkedPullDownIds().listIterator(); iterator.hasNext();)
		{
			linked.add(iterator.next());
		}
		pullDown.setLinkedPullDownIds(linked);

		return pullDown;
	}

	/**
	 * このドロップダウンの使用可能設定をします。
	 * 
	 * @param enabled
	 *            <CODE>true</CODE>使用可能です。<CODE>false</CODE>使用不可です。
	 */
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	/**
	 * このドロップダウンの使用可能状態を参照します。
	 * 
	 * @return <CODE>true</CODE>使用可能です。<CODE>false</CODE>使用不可です。
	 */
	public boolean getEnabled()
	{
		return enabled;
	}

	/**
	 * このドロップダウンの表示可能設定をします。
	 *         
	 * @param visible
	 *            <CODE>true</CODE>表示可能です。<CODE>false</CODE>表示不可です。
	 */
	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	/**
	 * このドロップダウンの表示可能状態を参照します。
	 * 
	 * @return <CODE>true</CODE>表示可能です。<CODE>false</CODE>表示不可です。
	 */
	public boolean getVisible()
	{
		return visible;
	}

	/**
	 * 変更イベントを行うかを設定します。
	 * 
	 * @param changeEvent
	 *            変更イベントを行うかを設定します。
	 */
	public void setChangeEvent(boolean changeEvent)
	{
		this.changeEvent = changeEvent;
	}

	/**
	 * 変更イベントを行うかを参照します。
	 * 
	 * @return 変更イベントを行うか
	 */
	public boolean getChangeEvent()
	{
		return changeEvent;
	}

	/**
	 * サーバーイベントが行われるイベント名をカンマ区切りで指定します。
	 * 
	 * @param serverEvents
	 *            サーバーイベントが行われるイベント名をカンマ区切りで指定します。
	 *            ("onclick,onfocus")
	 */
	public void setServerEvents(String serverEvents)
	{
		this.serverEvents = serverEvents;
	}

	/**
	 * サーバーイベントが行われるイベント名を参照します。
	 * 
	 * @return サーバーイベントが行われるイベント名
	 */
	public String getServerEvents()
	{
		return serverEvents;
	}

	/**
	 * このドロップダウンのCSSクラスを設定します。
	 * 
	 * @param cssClass
	 *            CSSクラス名を設定します。
	 */
	public void setCssClass(String cssClass)
	{
		this.cssClass = cssClass;
	}

	/**
	 * このドロップダウンのCSSクラスを参照します。
	 * 
	 * @return CSSクラス名
	 */
	public String getCssClass()
	{
		return cssClass;
	}

	/**
	 * このドロップダウンのアクセスキーを設定します。
	 * 
	 * @param accessKey
	 *            アクセスキーを設定します。
	 */
	public void setAccessKey(String accessKey)
	{
		this.accessKey = accessKey;
	}

	/**
	 * このドロップダウンのアクセスキーを参照します。
	 * 
	 * @return アクセスキー
	 */
	public String getAccessKey()
	{
		return accessKey;
	}

	/**
	 * 必須入力チェック時のエラーメッセージを設定します。
	 * 
	 * @param errRequired
	 *            エラーのメッセージリソースキーを指定します。
	 */
	public void setErrRequired(String errRequired)
	{
		this.errRequired = errRequired;
	}

	/**
	 * 必須入力チェック時のエラーメッセージを参照します。
	 * 
	 * @return エラーメッセージ
	 */
	public String getErrRequired()
	{
		return errRequired;
	}

	/**
	 * onBlurイベント時に呼び出すユーザースクリプト名を設定します。
	 * 
	 * @param onblur
	 *            onBlurイベント時に呼び出すユーザースクリプト名を設定します。
	 */
	public void setOnblur(String onblur)
	{
		this.onblur = onblur;
	}

	/**
	 * onBlurイベント時に呼び出すユーザースクリプト名を参照します。
	 * 
	 * @return onBlurイベント時に呼び出すユーザースクリプト名
	 */
	public String getOnblur()
	{
		return onblur;
	}

	/**
	 * onChangeイベント時に呼び出すユーザースクリプト名を設定します。
	 * 
	 * @param onchange
	 *            onChangeイベント時に呼び出すユーザースクリプト名を設定します。
	 */
	public void setOnchange(String onchange)
	{
		this.onchange = onchange;
	}

	/**
	 * onChangeイベント時に呼び出すユーザースクリプト名を参照します。
	 * 
	 * @return onChangeイベント時に呼び出すユーザースクリプト名
	 */
	public String getOnchange()
	{
		return onchange;
	}

	/**
	 * onClickイベント時に呼び出すユーザースクリプト名を設定します。
	 * 
	 * @param onclick
	 *            onClickイベント時に呼び出すユーザースクリプト名を設定します。
	 */
	public void setOnclick(String onclick)
	{
		this.onclick = onclick;
	}

	/**
	 * onClickイベント時に呼び出すユーザースクリプト名を参照します。
	 * 
	 * @return onClickイベント時に呼び出すユーザースクリプト名
	 */
	public String getOnclick()
	{
		return onclick;
	}

	/**
	 * onFocusイベント時に呼び出すユーザースクリプト名を設定します。
	 * 
	 * @param onfocus
	 *            onFocusイベント時に呼び出すユーザースクリプト名を設定します。
	 */
	public void setOnfocus(String onfocus)
	{
		this.onfocus = onfocus;
	}

	/**
	 * onFocusイベント時に呼び出すユーザースクリプト名を参照します。
	 * 
	 * @return onFocusイベント時に呼び出すユーザースクリプト名
	 */
	public String getOnfocus()
	{
		return onfocus;
	}

	/**
	 * 値アイテムリストを設定します。
	 * 
	 * @param pullDownItems
	 *            値アイテムリストを設定します。
	 */
	public void setPullDownItems(List pullDownItems)
	{
		this.pullDownItems = pullDownItems;
	}

	/**
	 * 値アイテムリストを参照します。
	 * 
	 * @return 値アイテムリスト
	 */
	public List getPullDownItems()
	{
		return pullDownItems;
	}

	/**
	 * 連携するドロップダウンのIDリストを設定します。
	 * 
	 * @param linkedPullDownIds
	 *            連携するドロップダウンのIDリストです。
	 */
	public void setLinkedPullDownIds(List linkedPullDownIds)
	{
		this.linkedPullDownIds = linkedPullDownIds;
	}

	/**
	 * 連携するドロップダウンのIDリストを取得します。
	 * 
	 * @return 連携するドロップダウンのIDリスト。
	 */
	public List getLinkedPullDownIds()
	{
		return linkedPullDownIds;
	}

	/**
	 * 指定したviewState を使用して，このオブジェクトのインスタンスを設定します。
	 * 提供されたviewState には，プロパティで設定する値が保存されます。
	 * 
	 * @param viewState
	 *            読み込み対象のviewState
	 * @throws Exception
	 *             その他すべての例外
	 */
	public void loadProperties(ViewState viewState) throws Exception
	{
		// Reads back the keys written under the same names by saveProperties.
		enabled = viewState.getBoolean(VSKEY_ENABLED);
		visible = viewState.getBoolean(VSKEY_VISIBLE);
		if (!enabled)
		{
			setSelectedIndex(viewState.getInt(VSKEY_SELECTED));
		}

		int pullDownItemsSize;
		pullDownItemsSize = viewState.getInt(VSKEY_PULLDOWNITEMSSIZE);
		// The current items are discarded and rebuilt from the per-index keys, each with its saved
		// selected flag. For example, a saved size of 2 reads pulldown_value0,
		// pulldown_resourceKey0, pulldown_text0 and pulldown_selected0, then the same keys ending
		// in 1.
		pullDownItems.clear();
		PullDownItem item;
		for (int i = 0; i < pullDownItemsSize; i++)
		{
			item = new PullDownItem();
			item.setValue(viewState.getString(VSKEY_PULLDOWNITEM_VALUE + i));
			item.setResourceKey(viewState.getString(VSKEY_PULLDOWNITEM_RESOURCEKEY + i));
			item.setText(viewState.getString(VSKEY_PULLDOWNITEM_TEXT + i));
			item.setSelected(viewState.getBoolean(VSKEY_PULLDOWNITEM_SELECTED + i));
			pullDownItems.add(item);
		}

		int linkedPullDownItemsSize;
		linkedPullDownItemsSize = viewState.getInt(VSKEY_LINKEDPULLDOWNIDSSIZE);
		// Linked ids are rebuilt the same way from pulldown_id0 upward and replace whatever ids
		// this instance held.
		linkedPullDownIds.clear();
		for (int i = 0; i < linkedPullDownItemsSize; i++)
		{
			linkedPullDownIds.add(viewState.getString(VSKEY_LINKEDPULLDOWN_ID + i));
		}
	}

	/**
	 * このオブジェクトに設定されたプロパティ値をviewState に保存します。
	 * 
	 * @param viewState
	 *            保存先のviewState
	 * @throws Exception
	 *             その他すべての例外
	 */
	public void saveProperties(ViewState viewState) throws Exception
	{
		viewState.setBoolean(VSKEY_ENABLED, enabled);
		viewState.setBoolean(VSKEY_VISIBLE, visible);
		// The selected index is recorded only while disabled, because browsers do not submit
		// disabled form controls. An enabled control gets its selection back from the request
		// parameter in loadProperties(RequestParameters).
		if (!enabled)
		{
			viewState.setInt(VSKEY_SELECTED, getSelectedIndex());
		}

		int pullDownItemsSize = pullDownItems.size();
		int vsSize;
		// Reads the item count stored by the previous save and falls back to -1 when there is
		// none, which skips the removal loop.
		vsSize = Converter.nullToInt(viewState.getString(VSKEY_PULLDOWNITEMSSIZE), -1);
		// Old per-index keys are removed before the new ones are written, so a list that shrank
		// leaves no stale entries. Saving 3 items over a previous 5 removes indexes 0 to 4, then
		// writes indexes 0 to 2.
		for (int i = 0; i < vsSize; i++)
		{
			viewState.remove(VSKEY_PULLDOWNITEM_VALUE + i);
			viewState.remove(VSKEY_PULLDOWNITEM_RESOURCEKEY + i);
			viewState.remove(VSKEY_PULLDOWNITEM_TEXT + i);
			viewState.remove(VSKEY_PULLDOWNITEM_SELECTED + i);
		}
		viewState.setInt(VSKEY_PULLDOWNITEMSSIZE, pullDownItemsSize);
		PullDownItem item;
		for (int i = 0; i < pullDownItemsSize; i++)
		{
			item = (PullDownItem) pullDownItems.get(i);
			viewState.setString(VSKEY_PULLDOWNITEM_VALUE + i, item.getValue());
			viewState.setString(VSKEY_PULLDOWNITEM_RESOURCEKEY + i, item.getResourceKey());
			viewState.setString(VSKEY_PULLDOWNITEM_TEXT + i, item.getText());
			viewState.setBoolean(VSKEY_PULLDOWNITEM_SELECTED + i, item.getSelected());
		}

		int linkedPullDownIdsSize = linkedPullDownIds.size();
		// The count is stored with the ids so that loadProperties(ViewState) knows how many
		// pulldown_id keys to read.
		viewState.setInt(VSKEY_LINKEDPULLDOWNIDSSIZE, linkedPullDownIdsSize);
		for (int i = 0; i < linkedPullDownIdsSize; i++)
		{
			viewState.setString(VSKEY_LINKEDPULLDOWN_ID + i, (String) linkedPullDownIds.get(i));
		}
	}

	/**
	 * 指定したリクエストを使用して，このオブジェクトのインスタンスに値を設定します。
	 * 提供されたリクエストは、プロパティで設定する値が格納されています。
	 * 
	 * @param request
	 *            読み込み対象のリクエスト
	 * @throws Exception
	 *             その他すべての例外
	 */
	public void loadProperties(RequestParameters request) throws Exception
	{
		// A disabled control returns here and keeps the selection restored from the view state,
		// since the request carries no value for it.
		if (!enabled)
		{
			return;
		}

		// The parameter is named by the control id, which matches the name attribute writeHtml
		// gives the select. A missing parameter becomes an empty string.
		String requestValue = Converter.nullToStr(request.getParameter(super.getId()), "");

		// Every item whose value equals the submitted value is flagged as selected and every other
		// item is cleared. If nothing matches, no item stays selected.
		setSlectedValue(requestValue);
	}

	/**
	 * 必須入力チェックを行います。
	 * 
	 * @throws ValidateException
	 *             入力チェック時に不正があった場合に例外が発生します。
	 */
	public void validate() throws ValidateException
	{
		// Treats the drop-down as required.
		validate(true);
	}

	/**
	 * 必須入力チェックを行います。
	 * 
	 * @param isRequired
	 *            <CODE>true</CODE>必須入力です。<CODE>false</CODE>必須入力ではありません。
	 * @throws ValidateException
	 *             入力チェック時に不正があった場合に例外が発生します。
	 */
	public void validate(boolean isRequired) throws ValidateException
	{
		// With no flagged item, the exception carrying the errRequired message key is thrown at
		// once, whatever isRequired is.
		PullDownItem pullDownItem = getSelectedItem();
		if (pullDownItem == null)
		{
			throw new ValidateException(getErrRequired());
		}
		validate(pullDownItem.getValue(), isRequired);
	}

	/**
	 * 必須入力チェックを行います。
	 * 
	 * @param value
	 *            入力されたVALUEを指定します。
	 * @param isRequired
	 *            <CODE>true</CODE>必須入力です。<CODE>false</CODE>必須入力ではありません。
	 * @throws ValidateException
	 *             入力チェック時に不正があった場合に例外が発生します。
	 */
	public void validate(String value, boolean isRequired) throws ValidateException
	{
		if (isRequired)
		{
			// Reselects by value before checking, so afterwards the selection follows value rather
			// than the earlier flags. A value that no item has leaves nothing selected and throws.
			setSlectedValue(value);
			if (getSelectedItem() == null)
			{
				throw new ValidateException(getErrRequired());
			}

		}

		// A selected item whose value is null or empty, such as a placeholder entry with value "",
		// is rejected with the same message.
		if (Converter.nullToStr(getSelectedValue(), "").equals(""))
		{
			throw new ValidateException(getErrRequired());
		}
	}

	/**
	 * 指定した値アイテムの情報を返します。
	 * 
	 * @param index
	 *            取得対象の値アイテムのインデックスです。
	 * @return 取得された個別選択肢アイテム
	 */
	public PullDownItem getItem(int index)
	{
		// An index outside 0 to size - 1 throws IndexOutOfBoundsException, as List.get does.
		return (PullDownItem) pullDownItems.get(index);
	}

	/**
	 * 現在選択されている値アイテムの値を取得します。
	 * 
	 * @return 現在選択されているアイテムの値または<code>null</code>
	 */
	public String getSelectedValue()
	{
		String value = null;
		PullDownItem item = getSelectedItem();
		if (item != null)
		{
			value = item.getValue();
		}
		return value;
	}

	/**
	 * 現在選択されている値アイテムを取得します。
	 * 
	 * @return 現在選択されているアイテムまたは<code>null</code>
	 */
	public PullDownItem getSelectedItem()
	{
		// A result of -1 means no item is flagged, which includes an empty list.
		int index = getSelectedIndex();
		if (getSelectedIndex() == -1)
		{
			return null;
		}
		return (PullDownItem) pullDownItems.get(index);
	}

	/**
	 * 選択されているアイテムのインデックスを返します。
	 * 
	 * @return 選択されているアイテムのインデックス
	 */
	public int getSelectedIndex()
	{
		int index = -1;
		PullDownItem pullDownItem;
		// Returns the first flagged index, so when several items are flagged the earliest one
		// wins. setSlectedValue flags every item that has a matching value.
		for (int i = 0; i < pullDownItems.size(); i++)
		{
			pullDownItem = (PullDownItem) pullDownItems.get(i);
			if (pullDownItem.getSelected())
			{
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * 選択されているアイテムのインデックスを設定します。
	 * 
	 * @param index
	 *            選択されているアイテムのインデックスを設定します。
	 */
	public void setSelectedIndex(int index)
	{
		PullDownItem pullDownItem;
		// Clears every flag and sets only the item at index. An index outside the list, such as
		// -1, leaves nothing selected.
		for (int i = 0; i < pullDownItems.size(); i++)
		{
			pullDownItem = (PullDownItem) pullDownItems.get(i);
			pullDownItem.setSelected(false);
			if (index == i)
			{
				pullDownItem.setSelected(true);
			}
		}
	}

	/**
	 * 選択されているアイテムを設定します。
	 * 
	 * @param value
	 *            アイテムのVALUEを設定します。
	 */
	public void setSelectedItem(String value)
	{
		// Falls back to index 0 when no value matches. With item values a and b,
		// setSelectedItem("x") selects a, and so does a null value. On an empty list nothing
		// changes.
		int index = 0; // デフォルトは0番目に選択状態
		PullDownItem pullDownItem;
		for (int i = 0; i < pullDownItems.size(); i++)
		{
			pullDownItem = (PullDownItem) pullDownItems.get(i);
			if (Converter.nullToStr(pullDownItem.getValue(), "").equals(value))
			{
				index = i;
				break;
			}
		}
		setSelectedIndex(index);
	}

	/**
	 * 指定したアイテムをドロップダウンに追加します。
	 * 
	 * @param stringList
	 *            以下の値をカンマ区切りで含む文字列です。
	 *            <ul>
	 *            <li>値1(String):値</li>
	 *            <li>値2(String):リソースキー</li>
	 *            <li>値3(String):表示名</li>
	 *            <li>値4(String):選択初期値「0」未選択「1」選択</li>
	 *            </ul>
	 */
	public void addItem(String stringList)
	{
		// The string needs at least four fields, or the array access throws. The fourth field must
		// be exactly "1" to mark the item selected; any other text leaves it unselected.
		String[] list = Formatter.getArrangement(stringList, ",");
		addItem(list[0], list[1], list[2], list[3].equals("1"));
	}
	
	/**
	 * 指定したアイテムをドロップダウンに追加します。
	 * 
	 * @param value 値
	 * @param resourceKey リソースキー
	 * @param text 表示名
	 * @param selected 選択初期値
	 */
	public void addItem(String value, String resourceKey, String text, boolean selected)
	{
		// The new item is handed to addItem(PullDownItem) so the single-selection rule there also
		// applies here.
		PullDownItem item = new PullDownItem();
		
		item.setValue(value);
		item.setResourceKey(resourceKey);
		item.setText(text);
		item.setSelected(selected);

		addItem(item);
	}

	/**
	 * 指定したアイテムをドロップダウンに追加します。
	 * 
	 * @param pullDownItem
	 *            追加するアイテム
	 */
	public void addItem(PullDownItem pullDownItem)
	{
		pullDownItems.add(pullDownItem);
		// Adding a selected item moves the selection to it. With item 0 selected, adding a
		// selected item clears item 0 and selects the new item 1. Adding an unselected item leaves
		// the current selection alone.
		if (pullDownItem.getSelected())
		{
			setSelectedIndex(pullDownItems.size() - 1);
		}
	}

	/**
	 * 指定したドロップダウン子要素を追加します。
	 * 
	 * @param linkedPullDown
	 *            追加するドロップダウン子要素
	 */
	public void addChild(LinkedPullDown linkedPullDown)
	{
		// Only LinkedPullDownImpl instances are accepted. Any other LinkedPullDown implementation
		// fails this cast with ClassCastException.
		LinkedPullDownImpl linkedPullDownImpl = (LinkedPullDownImpl) linkedPullDown;
		// Null or empty ids are ignored, and so are ids already in the list. Each linked drop-down
		// therefore appears once in the generated scripts.
		if (linkedPullDownImpl.getId() != null && !linkedPullDownImpl.getId().equals("")
				&& !linkedPullDownIds.contains(linkedPullDownImpl.getId()))
		{
			linkedPullDownIds.add(linkedPullDownImpl.getId());
		}
	}

	/**
	 * 指定したインデックスの個別選択肢アイテムを削除します。
	 * 
	 * @param index
	 *            削除対象のインデックス
	 */
	public void removeItem(int index)
	{
		// If the removed item was the only flagged one, getSelectedIndex returns -1 until another
		// item is selected.
		pullDownItems.remove(index);
	}

	/**
	 * 指定したアイテムを削除します。
	 * 
	 * @param item
	 *            削除対象のアイテム
	 */
	public void removeItem(PullDownItem item)
	{
		PullDownItem pullDownItem;
		for (int i = 0; i < pullDownItems.size(); i++)
		{
			pullDownItem = (PullDownItem) pullDownItems.get(i);
			// Only the first item equal to the argument is removed.
			if (pullDownItem.equals(item))
			{
				pullDownItems.remove(i);
				break;
			}
		}
	}

	/**
	 * アイテムを保持しているリストをクリアします。
	 */
	public void clearItem()
	{
		pullDownItems.clear();
	}

	/**
	 * セルの値を保存しないため、falseを返します。
	 */
	public boolean isCellSaveValue()
	{
		return false;
	}

	/**
	 * このオブジェクトのXMLを作成します。
	 * 
	 * @param request
	 *            現在のHTTPリクエスト情報
	 * @return このオブジェクトのXML
	 * @throws Exception
	 *             その他すべての例外
	 */
	public String createXML(HttpServletRequest request) throws Exception
	{
		// The XML element is keyed by the control id and carries the whole select markup from
		// createTag as its outer HTML.
		XMLResponseCreator xml = new XMLResponseCreator(getId());
		xml.setTag(XMLResponseCreator.OUTER_HTML, createTag(request));
		// Registers the linked drop-down initialisation from createOnLoadScript with this request
		// as a priority onload script. That script is empty when there are no items or no linked
		// ids.
		ResponseSupport.addPriorityOnloadScript(createOnLoadScript(), request);
		return xml.createTag();
	}

	/**
	 * 関数は作成しないため、nullを返します。
	 */
	public XMLResponseCreator.Function createFunction(String id, Control control,
			ListCellCellProperty cellProoerty)
	{
		return null;
	}

	/**
	 * 実行スクリプトは作成しないため、nullを返します。
	 */
	public XMLResponseCreator.Execute createExecute(String id, Control control,
			ListCellCellProperty cellProoerty)
	{
		return null;
	}

	/**
	 * 関数タグは作成しないため、空文字を返します。
	 */
	public String createFunctionTag(String id, Control control, ListCellCellProperty cellProoerty) throws Exception
	{
		return "";
	}

	/**
	 * このオブジェクトのHTML文字列を生成して返します。
	 * 
	 * @param request
	 *            現在のHTTPリクエスト情報
	 * @return このオブジェクトのHTML文字列
	 * @throws Exception
	 *             その他すべての例外
	 */
	public String createTag(HttpServletRequest request) throws Exception
	{
		PullDownImpl pullDown = this;
		String value = null;
		// The selected item's value becomes the value that writeHtml marks as selected. With no
		// selection it stays null, and writeHtml treats it as an empty string.
		PullDownItem item = pullDown.getSelectedItem();
		if (item != null)
		{
			value = item.getValue();
		}
		// Passing the id as both id and eventId makes writeHtml treat this as a standalone control
		// rather than a list cell, so row and column are unused. The fresh cell property leaves
		// enabled, visibility and CSS class to the control's own settings whenever its values are
		// empty.
		return writeHtml(getId(), getId(), 0, 0, value, pullDown, request, new ListCellCellProperty());
	}

	/**
	 * 指定したコントロールとリクエストで、HTML文字列を生成して返します。
	 * 
	 * @param id
	 *            HTML文字列を生成するコントロールid
	 * @param eventId
	 *            イベント対象のid
	 * @param row
	 *            行を指定します。
	 * @param col
	 *            列を指定します。
	 * @param value
	 *            コントロールに保持させる値
	 * @param control
	 *            コントロール
	 * @param request
	 *            現在のHTTPリクエスト情報
	 * @param cellProoerty
	 *            セルのプロパティ情報
	 * @return 指定したコントロールのHTML文文字列
	 * @throws Exception
	 *             その他すべての例外
	 */
	public String writeHtml(String id, String eventId, int row, int col, String value, Control control,
			HttpServletRequest request, ListCellCellProperty cellProoerty) throws Exception
	{
		// Items, event scripts and linked ids are all read from control rather than from this
		// instance, so control must be a PullDownImpl.
		PullDownImpl pullDown = (PullDownImpl) control;

		// An eventId that differs from id marks a list cell, whose postback scripts then also pass
		// the row and column.
		boolean isListCell = !eventId.equals(id);

		String serverEvents = Converter.nullToStr(pullDown.getServerEvents(), "");

		StringBuffer out = new StringBuffer();
		
		// A null value becomes "", so any item whose value is null or empty is rendered as
		// selected.
		value = Converter.nullToStr(value, "");

		out.append("<select");
		out.append(" id=\"");
		out.append(id);
		out.append("\"");

		out.append(" name=\"");
		out.append(id);
		out.append("\"");

		if (pullDown.getAccessKey() != null && !pullDown.getAccessKey().equals(""))
		{
			out.append(" accesskey=\"");
			out.append(pullDown.getAccessKey());
			out.append("\"");
		}

		
		// A non-empty enabled setting on the cell property overrides the control's own setting.
		// The same cell-first rule applies to visibility and CSS class below.
		if (!Validator.isEmptyCheck(cellProoerty.getEnabled()))
		{
			if (!cellProoerty.getBoolEnabled())
			{
				out.append(" disabled");
			}
		}
		else
		{
			if (!pullDown.getEnabled())
			{
				out.append(" disabled");
			}
		}
		
		if (!Validator.isEmptyCheck(cellProoerty.getVisible()))
		{
			if (cellProoerty.getBoolVisible())
			{
			}
			else
			{
				// visibility:hidden hides the select, but it still takes up its space in the
				// layout.
				out.append(" style=\"visibility:hidden \"");
			}
		}
		else
		{
			if (pullDown.getVisible())
			{
			}
			else
			{
				out.append(" style=\"visibility:hidden \"");
			}
		}
		
		if (!Validator.isEmptyCheck(cellProoerty.getCssClass()))
		{
			out.append(" class=\"");
			out.append(cellProoerty.getCssClass());
			out.append("\"");
		}
		else
		{
			if (pullDown.getCssClass() != null && !pullDown.getCssClass().equals(""))
			{
				out.append(" class=\"");
				out.append(pullDown.getCssClass());
				out.append("\" ");
			}
		}
		
		// The onblur, onclick and onfocus attributes carry only the user script and any server
		// event. onchange also gets the script built below.
		appendServerEvent(pullDown, eventId, "onblur", serverEvents, pullDown.getOnblur(), null, row, col, isListCell, out);

		StringBuffer script = new StringBuffer();

		// Each linked drop-down gets a call to a client function named after its id. For example,
		// a linked id city adds city_Change(this.value, false); to the change handler.
		for (int i = 0; i < pullDown.getLinkedPullDownIds().size(); i++)
		{
			script.append((String) pullDown.getLinkedPullDownIds().get(i));
			script.append("_Change(this.value, false);");

		}

		if (pullDown.getChangeEvent())
		{
            String[] args;
            if (isListCell)
            {
                args = new String[]{String.valueOf(row), String.valueOf(col)};
            }
            else
            {
                args = new String[0];
			}
            // In async mode the Ajax postback is deferred with setTimeout by 0.1 * 1000 = 100 ms,
            // so the linked _Change calls earlier in the same handler run first.
            if (pullDown.getAsync())
            {
                script.append("setTimeout( function(){");
                ResponseSupport.appendAjaxPostBackScript(eventId, EVENT_CHANGE, args, script);
                script.append("}, 0.1 * 1000 );");
            }
            else
            {
                ResponseSupport.appendPostBackScript(eventId, EVENT_CHANGE, args, script);
            }
			
		}
		// The change script is passed as exScript, so appendServerEvent writes it in place of the
		// generic server-event postback for onchange.
		appendServerEvent(pullDown, eventId, "onchange", serverEvents, pullDown.getOnchange(), script.toString(), row, col, isListCell, out);
		
		appendServerEvent(pullDown, eventId, "onclick", serverEvents, pullDown.getOnclick(), null, row, col, isListCell, out);
		
		appendServerEvent(pullDown, eventId, "onfocus", serverEvents, pullDown.getOnfocus(), null, row, col, isListCell, out);
		
		out.append(">");

		PullDownItem pullItem;
		for (int i = 0; i < pullDown.getPullDownItems().size(); i++)
		{
			pullItem = (PullDownItem) pullDown.getPullDownItems().get(i);
			
			// A null item value is written as value="" and is compared as "".
			String itemValue = Converter.nullToStr(pullItem.getValue(), "");

			out.append("<option");

			out.append(" value=\"");
			// Option values go through encodeWithoutWhiteSpace, while the display text below goes
			// through encode.
			out.append(HTMLUtils.encodeWithoutWhiteSpace(itemValue));
			out.append("\"");

			// Every item whose value equals value gets the selected attribute, so with duplicate
			// values several options carry it.
			if (value.equals(itemValue))
			{
				out.append(" selected");
			}

			out.append(">");

			// Display text is chosen in this order: text if it is non-empty, then the resource
			// text for resourceKey, then the value itself. An item with value 01 and no text or
			// key shows 01.
			if (pullItem.getText() != null && !pullItem.getText().equals(""))
			{
				out.append(HTMLUtils.encode(pullItem.getText()));
			}
			else if (pullItem.getResourceKey() != null && !pullItem.getResourceKey().equals(""))
			{
				out.append(HTMLUtils.encode(DispResources.getText(pullItem.getResourceKey())));
			}
			else
			{
				out.append(HTMLUtils.encode(itemValue));
			}
			out.append("</option>");
		}

		out.append("</select>");

		return out.toString();
	}

	/**
	 * 指定したイベントのスクリプト属性を、引数で指定されたStringBufferに出力します。
	 * 
	 * @param control
	 *            対象のコントロール
	 * @param eventId
	 *            イベント対象のid
	 * @param eventName
	 *            イベント名
	 * @param serverEvents
	 *            サーバーイベント実行対象のイベント名
	 * @param userScript
	 *            ユーザースクリプト
	 * @param exScript
	 *            機能拡張スクリプト
	 * @param row
	 *            リスト時に設定されている行番号
	 * @param col
	 *            リスト時に設定されている列番号
	 * @param isListCell
	 *            リストセルのイベントかどうか
	 * @param out
	 *            StringBufferクラス
	 */
	private void appendServerEvent(Control control, String eventId, String eventName, String serverEvents,
			String userScript, String exScript, int row, int col, boolean isListCell, StringBuffer out)
	{
		// Each of the three parts counts only when it is non-null and non-empty.
		boolean isUserScript = userScript != null && !userScript.equals("");
		boolean isExScript = exScript != null && !exScript.equals("");
		// serverEvents is matched by substring. For example, "onclick,onfocus" enables the server
		// event for onclick and onfocus but not for onblur or onchange.
		boolean isServerEvent = serverEvents != null && !serverEvents.equals("")
				&& serverEvents.indexOf(eventName) >= 0;

		PullDownImpl pullDown = (PullDownImpl) control;

		if (!isUserScript && !isExScript && !isServerEvent)
		{
			return;
		}
		if (isUserScript || isExScript || isServerEvent)
		{
			out.append(" ");
			out.append(eventName);
			out.append("=\"");
			if (isUserScript)
			{
				// The user script is translated and passed through concatEndsWith with ";", so the
				// code appended after it starts a new statement.
				out.append(StringUtils.concatEndsWith(ResponseSupport.getTransScript(userScript), ";"));
			}
			if (isServerEvent || isExScript)
			{
				if (isUserScript)
				{
					// When a user script is present, the extension script or postback runs only if
					// the user script left event.returnValue other than false. This lets the user
					// script cancel the server call.
					out.append("if(event.returnValue != false){");
				}
				if (isExScript)
				{
					out.append(exScript);
				}
				// The postback is written only when there is no exScript. For onchange, the change
				// script built in writeHtml takes its place.
				if (isServerEvent && !isExScript)
				{
                    String[] args;
                    if (isListCell)
                    {
                        // A list cell passes row, column and event name, for example 2, 3,
                        // onclick. A standalone control passes only the event name.
                        args = new String[]{String.valueOf(row), String.valueOf(col), eventName};
                    }
                    else
                    {
                        args = new String[]{eventName};
					}
                    if (pullDown.getAsync())
                    {
                        ResponseSupport.appendAjaxPostBackScript(eventId, EVENT_SERVER, args, out);
                    }
                    else
                    {
                        ResponseSupport.appendPostBackScript(eventId, EVENT_SERVER, args, out);
					}
				}
				if (isUserScript)
				{
					out.append("}");
				}
			}
			out.append("\"");
		}
	}

	/**
	 * 入力順のID配列を返します。
	 * <CODE>FocusSupport</CODE>が実装されたコントロールの場合は、必ずこのメソッドを実装します。
	 * 
	 * @return 入力順ID
	 */
	public String[] getEnterOrderIds()
	{
		// A disabled or hidden drop-down yields null instead of its id, so it is left out of the
		// input order.
		if (getEnabled() && getVisible())
		{
			String[] focusId =
			{ getId() };
			return focusId;
		}
		return null;
	}

	/**
	 * フォーカスを設定するための制御IDを取得します。
	 * <CODE>FocusSupport</CODE>が実装された画面の場合は、必ずこのメソッドを実装します。
	 * 
	 * @return フォーカスを設定するためのID
	 */
	public String getFirstFocusId()
	{
		// Uses the same enabled-and-visible rule as getEnterOrderIds.
		if (getEnabled() && getVisible())
		{
			return getId();
		}
		return null;
	}

	/**
	 * このメソッドを呼び出して、フォーカスコントロールがフォーカス可能かを調べます。
	 * 
	 * @return <code>true</code>の場合フォーカス可能、<code>false</code>の場合フォーカス不可能
	 */
	public boolean isFocusabled()
	{
		// The control is focusable exactly when it is both enabled and visible.
		if (getFirstFocusId() != null)
		{
			return true;
		}
		return false;
	}

	/**
	 * 連携するドロップダウンを初期化するOnLoadスクリプトを返します。
	 * 
	 * @return OnLoadスクリプト
	 * @throws Exception
	 *             その他すべての例外
	 */
	public String createOnLoadScript() throws Exception
	{
		// With no items there is no selected option to read, so no script is produced.
		if (getPullDownItems().isEmpty())
		{
			return "";
		}
		StringBuffer out = new StringBuffer();
		String linkedId;
		// For each linked id this writes a call to that id's _Change function. The call passes
		// this select's currently selected option value, located through document.all by this
		// control's id, and true. The onchange handler from writeHtml passes false in the same
		// position.
		for (int i = 0; i < getLinkedPullDownIds().size(); i++)
		{
			linkedId = (String) getLinkedPullDownIds().get(i);
			out.append(linkedId);
			out.append("_Change(");
			out.append("document.all('");
			out.append(getId());
			out.append("')");
			out.append(".options[");
			out.append("document.all('");
			out.append(getId());
			out.append("')");
			out.append(".selectedIndex].value, true);");
		}
		return out.toString();
	}

	/**
	 * 指定された値と一致するアイテムを選択状態にし、それ以外を未選択にします。
	 * 
	 * @param requestValue
	 *            選択されたitemのvalue
	 */
	protected void setSlectedValue(String requestValue)
	{
		String value;
		PullDownItem pullDownItem;
		// Unlike setSelectedItem there is no fallback to index 0. If requestValue matches no item,
		// every item ends up unselected.
		for (int i = 0; i < pullDownItems.size(); i++)
		{
			pullDownItem = (PullDownItem) pullDownItems.get(i);
			value = Converter.nullToStr(pullDownItem.getValue(), "");
			if (value.equals(requestValue))
			{
				pullDownItem.setSelected(true);
			}
			else
			{
				pullDownItem.setSelected(false);
			}
		}
	}
}

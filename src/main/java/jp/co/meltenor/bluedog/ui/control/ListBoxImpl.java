/*
 * Server-side model of an HTML select control: it holds display flags, event scripts and an
 * ordered list of ListBoxItem options, and renders them as select markup. State moves along three
 * paths. saveProperties and loadProperties(ViewState) write and rebuild enabled, visible and each
 * option under index-suffixed keys. loadProperties(RequestParameters) marks options selected when
 * their value is among the values posted under the control id. createXML and createTag render
 * through writeHtml, which builds each event attribute with appendServerEvent. The selection
 * helpers all read and change the shared listBoxItems list. Size, multiple, the CSS class and the
 * scripts are not part of the saved view state.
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
import jp.co.meltenor.bluedog.webapp.ActionEvent;
import jp.co.meltenor.bluedog.webapp.RequestParameters;
import jp.co.meltenor.bluedog.webapp.ViewState;
import jp.co.meltenor.bluedog.webapp.processor.ResponseSupport;
import jp.co.meltenor.bluedog.webapp.processor.XMLResponseCreator;

/**
 * リストボックス(select)に対しての制御をサポートします。<BR>
 * <BR>
 * ＜画面項目保持する項目＞<BR>
 * enabled:boolean           有効／無効状態<BR>
 * visible:boolean           表示／非表示<BR>
 * listBoxItemsSize:int      選択肢(ListBoxItem)の数<BR>
 * value(番号):String        ListBoxItemの値<BR>
 * text(番号):String         ListBoxItemの表示文字列<BR>
 * resourceKey(番号):String  ListBoxItemの表示内容を取得する為のリソースキー<BR>
 * selected(番号):boolean    ListBoxItemの選択状態<BR>
 * <BR>
 * Version         :$Revision: 1373 $ <BR>
 * Date            :$Date: 2006-10-11 15:20:36 +0900 (Wed, 11 Oct 2006) $ <BR>
 */

public class ListBoxImpl extends Control implements FocusSupport,Cloneable,ListBox
{
    /**
     * サーバースクリプトイベント 文字列'server'です。
     */
    public static final String EVENT_SERVER = "server";

    /**
     * 選択値変更イベント 文字列'change'です。
     */
    public static final String EVENT_CHANGE = "change";

    //画面項目保持変数
    /**
     * ＜画面項目保持する項目のKEY＞ 状態を表すenabledの値 定義文字列"enabled"
     */
    private static final String VSKEY_ENABLED = "enabled";
    /**
     * ＜画面項目保持する項目のKEY＞ 表示状態を表すvisibleの値 定義文字列"visible"
     */
    private static final String VSKEY_VISIBLE = "visible";
    /**
     * ＜画面項目保持する項目のKEY＞ ListBoxItemの値 定義文字列"value"
     */
    private static final String VSKEY_LISTBOXITEM_VALUE = "value";
    /**
     * ＜画面項目保持する項目のKEY＞ ListBoxItemのリソースキー 定義文字列"resourceKey"
     */
    private static final String VSKEY_LISTBOXITEM_RESOURCEKEY = "resourceKey";
    /**
     * ＜画面項目保持する項目のKEY＞ ListBoxItemの選択肢テキスト 定義文字列"text"
     */
    private static final String VSKEY_LISTBOXITEM_TEXT = "text";
    /**
     * ＜画面項目保持する項目のKEY＞ ListBoxItemの選択状態 定義文字列"selected"
     */
    private static final String VSKEY_LISTBOXITEM_SELECTED = "selected";
    /**
     * ＜画面項目保持する項目のKEY＞ ListBoxItemの数 定義文字列"listBoxItemsSize"
     */
    private static final String VSKEY_LISTBOXITEMSSIZE = "listBoxItemsSize";

    /**
     * 状態を表す変数 trueなら有効 falseなら無効
     */
    private boolean enabled = true;
    /**
     * 表示状態を表す変数 trueなら表示 falseなら非表示
     */
    private boolean visible = true;
    /**
     * 表示させるリストの大きさを表す変数
     */
    private String size = null;
    /**
     * 複数選択を許可するかを表す変数 trueなら複数選択可 falseなら単一選択
     */
    private boolean multiple = false;
    /**
     * 選択変更イベントを発行するかどうかの変数 trueなら発行する　falseなら発行しない
     */
    private boolean changeEvent = false;
    /**
     * サーバーイベントを列記した文字列を保持する変数
     */
    private String serverEvents = null;

    /**
     * CSSのクラス値
     */
    private String cssClass = null;
    /**
     * このタグのアクセスキーを保持する変数
     */
    private String accessKey = null;
    /**
     * 選択されていない場合のエラーメッセージ
     */
    private String errRequired = null;
    /**
     * オンブラーイベントに対して行う処理を記述する変数
     */
    private String onblur = null;
    /**
     * 変更イベントに対して行う処理を記述する変数
     */
    private String onchange = null;
    /**
     * クリックイベントに対して行う処理を記述する変数
     */
    private String onclick = null;
    /**
     * フォーカス取得イベントに対して行う処理を記述する変数
     */
    private String onfocus = null;

    /**
     * 選択肢のリスト
     */
    private List listBoxItems = new ArrayList();

    /**
     * このクラスのバージョンです。
     * @return $Revision: 1373 $,$Date: 2006-10-11 15:20:36 +0900 (Wed, 11 Oct 2006) $のフォーマットの文字列が返されます。
     */
    public static String getVersion()
    {
        return ("$Revision: 1373 $,$Date: 2006-10-11 15:20:36 +0900 (Wed, 11 Oct 2006) $");
    }

    /**
     * サーバースクリプトのイベントが起きた場合の処理を行います。
     * このコントロールでは何も行いません。<br>
     * @param event イベント設定情報
     * @throws java.lang.Exception 各処理の例外が発生した場合
     */
    public void setActionEvent(ActionEvent event)
    throws Exception
    {
    }

    /**
     * このクラスのコピーを作成し、さらにListBoxItemsの各ListBoxItemもクローンします。<br>
     * これにより、コピー元とコピー先で選択肢が共有されません。
     * @return クローンを返します。
     * @throws java.lang.CloneNotSupportedException クローンがサポートされていない場合、発生します。
     */
    public Object clone()
    throws CloneNotSupportedException
    {
        // 親のクローンを作成します。
        ListBoxImpl clone = (ListBoxImpl)super.clone();
        // ListBoxItemのリストをクローンで生成します。
        List copyListBoxItems = new ArrayList(getListBoxItems().size());
        //クローンで代入します。
        for( Iterator listBoxItemIterater = getListBoxItems().listIterator();listBoxItemIterater.hasNext(); )
        {
            //取得します。
            ListBoxItem perfectSource = (ListBoxItem)listBoxItemIterater.next();
            // A null source entry is copied as null, so the copied list keeps the same size and
            // index positions.
            ListBoxItem perfectClone = null;
            //nullチェックを行います。
            if(perfectSource != null)
            {
                // super.clone copies the listBoxItems reference, so the copy would otherwise share
                // the original list. Each option is cloned on its own, and the new list is set on
                // the copy below.
                perfectClone = (ListBoxItem)perfectSource.clone();
            }
            //クローンした選択肢を新しいリストに追加します。
            copyListBoxItems.add(perfectClone);
        }
        //クローンした選択肢のリストをセットします。
        clone.setListBoxItems(copyListBoxItems);
        //自分のクローンを返します。
        return clone;
    }

    /**
     * 表示されたリストボックスの状態(無効／有効)を設定します。
     * @param enabled true:有効<br>
     *                false:無効
     */
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    /**
     * 表示されたリストボックスの状態を取得します。
     * @return ListBoxの状態 trueの場合有効。falseの場合無効。
     */
    public boolean getEnabled()
    {
        return enabled;
    }

    /**
     * 表示されたリストボックスの表示状態を設定します。
     * @param visible true:表示<br>
     *                false:非表示
     */
    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    /**
     * リストボックスの表示状態を取得します。
     * @return ListBoxの表示状態 trueの場合表示。falseの場合非表示
     */
    public boolean getVisible()
    {
        return visible;
    }

    /**
     * 表示させるリストの大きさを設定します。
     * @param size 表示させるリストの大きさ
     */
    public void setSize(String size)
    {
        // Written verbatim as the size attribute. A null or empty value leaves the attribute out.
        this.size = size;
    }

    /**
     * リストボックスの大きさを取得します。
     * @return リストの表示される大きさ
     */
    public String getSize()
    {
        return size;
    }

    /**
     * 複数選択の有無を設定します。
     * @param multiple true:複数選択可<br>
     *					false:単一選択のみ可能
     */
    public void setMultiple(boolean multiple)
    {
        // Controls both the multiple attribute and addItem, which deselects the other options only
        // when this is false.
        this.multiple = multiple;
    }

    /**
     * リストの複数選択の有無を取得します。
     * @return ListBoxの複数選択の有無 trueの場合複数選択可能。falseの場合単一選択のみ可能
     */
    public boolean getMultiple()
    {
        return multiple;
    }

    /**
     * 選択変更のイベントを設定します。
     * @param changeEvent true:選択変更時にイベントを発行します。<br>
     *					 false:選択変更時にイベントを発行しません。デフォルトです。
     */
    public void setChangeEvent(boolean changeEvent)
    {
        // When true, writeHtml builds a postback for EVENT_CHANGE and passes it as the extra
        // script for onchange. That extra script replaces the "server" postback that onchange
        // would otherwise get.
        this.changeEvent = changeEvent;
    }

    /**
     * 選択変更のイベントの設定を取得します。
     * @return 選択変更のイベント設定 trueの場合選択変更時にイベントを発行します。<br>
     *         falseの場合発行しません。
     */
    public boolean getChangeEvent()
    {
        return changeEvent;
    }

    /**
     * リストボックスに設定されるサーバーイベントを設定します。
     * @param serverEvents サーバースクリプトイベントの設定内容
     */
    public void setServerEvents(String serverEvents)
    {
        // appendServerEvent finds event names in this string with indexOf. For example,
        // "onblur,onclick" enables server postbacks for onblur and onclick only.
        this.serverEvents = serverEvents;
    }

    /**
     * リストボックスに設定されているサーバーイベントを取得します。
     * @return サーバースクリプトイベントの設定内容
     */
    public String getServerEvents()
    {
        return serverEvents;
    }

    /**
     * リストボックスに適用するスタイルシートクラス名を設定します。
     * @param cssClass スタイルシートクラス名
     */
    public void setCssClass(String cssClass)
    {
        this.cssClass = cssClass;
    }

    /**
     * リストボックスに適用するスタイルシートクラス名を取得します。
     * @return リストボックスに適用するスタイルシートクラス名
     */
    public String getCssClass()
    {
        return cssClass;
    }

    /**
     * リストボックスのアクセスキーを設定します。
     * @param accessKey リストボックスのアクセスキー
     */
    public void setAccessKey(String accessKey)
    {
        // Written into the accesskey attribute as it is, without HTMLUtils.encode. A null or empty
        // value omits the attribute.
        this.accessKey = accessKey;
    }

    /**
     * リストボックスのアクセスキーを取得します。
     * @return accessKey アクセスキーの設定文字列
     */
    public String getAccessKey()
    {
        return accessKey;
    }

    /**
     * 選択肢が選択されていない場合のエラーメッセージを設定します。
     * @param errRequired エラーメッセージ文字列
     */
    public void setErrRequired(String errRequired)
    {
        // Used as the message of the ValidateException that validate throws when nothing is
        // selected, even if it is null.
        this.errRequired = errRequired;
    }

    /**
     * リストボックスで設定されているエラーメッセージを取得します。
     * @return エラーメッセージ文字列
     */
    public String getErrRequired()
    {
        return errRequired;
    }

    /**
     * リストボックスのブラーイベントで実行するスクリプトを設定します。
     * @param onblur ブラーイベント文字列
     */
    public void setOnblur(String onblur)
    {
        // The blur script runs first inside the onblur attribute, ahead of any server postback.
        this.onblur = onblur;
    }

    /**
     * リストボックスに設定されているブラーイベントのスクリプトを取得します。
     * @return ブラーイベント文字列
     */
    public String getOnblur()
    {
        return onblur;
    }

    /**
     * リストボックスの変更イベントで実行するスクリプトを設定します。
     * @param onchange イベント変更文字列
     */
    public void setOnchange(String onchange)
    {
        // On onchange this script runs before either the change-event postback or the server
        // postback.
        this.onchange = onchange;
    }

    /**
     * リストボックスに設定されている変更イベントのスクリプトを取得します。
     * @return イベント変更文字列
     */
    public String getOnchange()
    {
        return onchange;
    }

    /**
     * リストボックスのクリックイベントで実行するスクリプトを設定します。
     * @param onclick イベントクリック文字列
     */
    public void setOnclick(String onclick)
    {
        this.onclick = onclick;
    }

    /**
     * リストボックスに設定されているクリックイベントのスクリプトを取得します。
     * @return イベントクリック文字列
     */
    public String getOnclick()
    {
        return onclick;
    }

    /**
     * リストボックスのフォーカスイベントで実行するスクリプトを設定します。
     * @param onfocus イベントフォーカス文字列
     */
    public void setOnfocus(String onfocus)
    {
        this.onfocus = onfocus;
    }

    /**
     * リストボックスに設定されているフォーカスイベントのスクリプトを取得します。
     * @return イベントフォーカス文字列
     */
    public String getOnfocus()
    {
        return onfocus;
    }

    /**
     * リストボックス内の選択肢(ListBoxItem)のリストを設定します。
     * @param listBoxItems リストボックス内要素を設定するリスト
     */
    public void setListBoxItems( List listBoxItems )
    {
        // The given list object itself is stored, so later addItem, removeItem and clearItem calls
        // change the caller's list.
        this.listBoxItems = listBoxItems;
    }

    /**
     * リストボックス内の選択肢のリストを取得します。
     * @return リストボックス内要素
     */
    public List getListBoxItems()
    {
        // Returns the live list, so changes made through it bypass the single-select handling in
        // addItem.
        return listBoxItems;
    }

    /**
     * ViewStateからリストボックスのプロパティを復元します。
     * @param viewState 対象となるViewState
     * @throws java.lang.Exception 例外が発生した場合
     * @see jp.co.meltenor.bluedog.webapp.ViewState
     */
    public void loadProperties( ViewState viewState )
    throws Exception
    {
        //enabledをセットします。
        enabled = viewState.getBoolean(VSKEY_ENABLED);
        //visibleをセットします。
        visible = viewState.getBoolean(VSKEY_VISIBLE);

        //保存されている選択肢の数を取得します。
        int listBoxItemsSize = viewState.getInt(VSKEY_LISTBOXITEMSSIZE);
        //保っていたリストをクリアします。
        listBoxItems.clear();

        // Reads keys built as name plus index and must mirror saveProperties. For a stored size of
        // 2 it reads value0, resourceKey0, text0 and selected0, then the same four keys ending in
        // 1.
        for(int counter = 0;counter < listBoxItemsSize;counter++)
        {
            // Fresh objects are created because the list was cleared just above, so options held
            // before this call are dropped.
            ListBoxItem listBoxItem = new ListBoxItem();
            listBoxItem.setValue(viewState.getString(VSKEY_LISTBOXITEM_VALUE + counter));
            listBoxItem.setResourceKey(viewState.getString(VSKEY_LISTBOXITEM_RESOURCEKEY + counter));
            listBoxItem.setText(viewState.getString(VSKEY_LISTBOXITEM_TEXT + counter));
            // Flags are restored directly rather than through addItem, so several selected options
            // come back as stored even when multiple is false.
            listBoxItem.setSelected(viewState.getBoolean(VSKEY_LISTBOXITEM_SELECTED + counter));
            //リストボックス要素を追加します。
            listBoxItems.add(listBoxItem);
        }
    }

    /**
     * リストボックスのプロパティをViewStateに保存します。
     * @param viewState 対象となるViewState
     * @throws java.lang.Exception 例外が発生した場合
     * @see jp.co.meltenor.bluedog.webapp.ViewState
     */
    public void saveProperties( ViewState viewState )
    throws Exception
    {
        //enabledの保持を行います。
        viewState.setBoolean(VSKEY_ENABLED, enabled);
        //visibleの保持を行います。
        viewState.setBoolean(VSKEY_VISIBLE, visible);
        //リストボックスの要素数を取得します。
        int listBoxItemsSize = listBoxItems.size();

        //選択肢の数を保存します。
        viewState.setInt(VSKEY_LISTBOXITEMSSIZE, listBoxItemsSize);
        // Writes four keys per option. For 3 options that means value0..value2, resourceKey0..2,
        // text0..2 and selected0..2, with listBoxItemsSize 3 as the loop bound for loadProperties.
        for(int counter = 0;counter < listBoxItemsSize;counter++)
        {
            // Each entry must be a ListBoxItem for the cast and the getters below.
            ListBoxItem listBoxItem = (ListBoxItem)listBoxItems.get(counter);
            viewState.setString(VSKEY_LISTBOXITEM_VALUE + counter, listBoxItem.getValue());
            viewState.setString(VSKEY_LISTBOXITEM_RESOURCEKEY + counter, listBoxItem.getResourceKey());
            viewState.setString(VSKEY_LISTBOXITEM_TEXT + counter, listBoxItem.getText());
            viewState.setBoolean(VSKEY_LISTBOXITEM_SELECTED + counter, listBoxItem.getSelected());
        }
    }

    /**
     * リクエストパラメータから選択肢の選択状態を復元します。<BR>
     * パラメータが存在しない場合は何も行いません。
     * @param req アクセスするリクエストパラメータ。
     * @throws Exception 例外が発生した場合
     * @see jp.co.meltenor.bluedog.webapp.RequestParameters
     */
    public void loadProperties(RequestParameters req)
    throws Exception
    {
        //リクエストパラメータから選択された値を取得します。
        String[] values = req.getParameterValues(super.getId());
        //nullチェックを行います。
        if(values != null)
        {
            //リクエストの値を保持している選択肢に適用します。
            for(int counter = 0;counter < listBoxItems.size();counter++)
            {
                //選択肢リストから値を取得します。
                ListBoxItem listBoxItem = (ListBoxItem)listBoxItems.get(counter);
                //nullチェックを行います。
                String value = Converter.nullToStr(listBoxItem.getValue(), "");
                //非選択状態にします。
                listBoxItem.setSelected(false);
                //リクエストに含まれているかをチェックします。
                for(int innerCounter = 0;innerCounter < values.length;innerCounter++)
                {
                    //リクエスト値の中で一致するものを見つけたら選択状態に設定します。
                    if(value.equals(values[innerCounter]))
                    {
                        //選択状態を設定します。
                        listBoxItem.setSelected(true);
                        //検索を打ち切ります。
                        break;
                    }
                }
            }
        }

    }

    /**
     * 選択されている選択肢があるかをチェックします。
     * 選択されている選択肢が一つもない場合は、errRequiredに設定されたエラーメッセージの例外を発行します。<br>
     * @throws jp.co.meltenor.bluedog.exception.ValidateException バリデートに対するエラー
     */
    public void validate() throws ValidateException
    {
        // Both overloads run the same check, so this behaves exactly like validate(false).
        validate(true);
    }

    /**
     * 選択されている選択肢があるかをチェックします。
     * 選択されている選択肢が一つもない場合は、errRequiredに設定されたエラーメッセージの例外を発行します。
     * @param isRequired 使用されません
     * @throws jp.co.meltenor.bluedog.exception.ValidateException バリデートに対するエラー
     */
    public void validate( boolean isRequired ) throws ValidateException
    {
        //選択されているすべての選択肢を取得します。
        List list = getSelectedItems();
        //0の場合は例外を送出します。
        if( list.size() == 0 )
        {
            //例外を送出します。
            throw new ValidateException( getErrRequired() );
        }
    }

    /*--------------------------------------------
        以下、選択肢に関するメソッド
        ---------------------------------------------*/

    /**
     * 選択肢を取得します。
     * 0から選択肢数-1までが取得対象となります。
     * @param index 取得する選択肢の番号
     * @return 設定されていたListBoxItemが返されます。
     */
    public ListBoxItem getItem(int index)
    {
        //指定された選択肢を取得します。
        return (ListBoxItem) listBoxItems.get(index);
    }

    /**
     * 現在選択されている選択肢をすべて取得します。
     * @return 選択されている選択肢(ListBoxItem)のリスト
     */
    public List getSelectedItems()
    {
        //選択されている選択肢だけのリストを作成します。
        List setItem = new ArrayList();
        // Scans in list order, so the result keeps option order. For example, options A
        // (selected), B and C (selected) give [A, C].
        for(int counter = 0;counter < listBoxItems.size();counter++)
        {
            //listboxItemを取得します。
            ListBoxItem lbi = (ListBoxItem)listBoxItems.get(counter);
            //選択されているかを調べます。
            if(lbi.getSelected() == true)
            {
                //選択されている選択肢をリストに追加します。
                setItem.add(lbi);
            }
        }
        // A new list is returned on each call and is empty when nothing is selected, which is the
        // size-zero case that validate reports.
        return setItem;
    }

    /**
     * 現在選択されている選択肢の値をすべて取得します。
     * @return 選択されている選択肢の値の文字列のリスト
     */
    public List getSelectedValues()
    {
        //選択されている値のリスト
        List value = new ArrayList();

        //選択されているリストを取得します。
        List listItemList = getSelectedItems();

        for(Iterator listItems = listItemList.listIterator();listItems.hasNext(); )
        {
            //選択肢を取得します。
            ListBoxItem lbi = (ListBoxItem)listItems.next();
            // The value is added as it is, so a null value stays null here, while loadProperties
            // and setSelectedItem compare a null value as "".
            value.add(lbi.getValue());
        }

        //値を返します。
        return value;
    }

    /**
     * 現在選択されている選択肢の番号をすべて取得します。<BR>
     * 複数選択に対応しているため、番号を文字列のリストで返します。
     * @return 選択されている選択肢の番号の文字列のリスト
     */
    public List getSelectedIndex()
    {
        //選択されている番号のリスト
        List value = new ArrayList();

        //選択肢の中で選択されているものを見つけます。
        for(int counter = 0;counter < listBoxItems.size();counter++)
        {
            //listBoxItemを取得します。
            ListBoxItem listBoxItem = (ListBoxItem)listBoxItems.get(counter);
            //選択されている場合valueに要素を追加します。
            if(listBoxItem.getSelected() == true)
            {
                //要素の番号を文字列に直します。
                String index = String.valueOf(counter);
                //indexの番号を追加します。
                value.add(index);
            }
        }
        // Indexes are returned as decimal strings. For example, if options 0 and 2 are selected,
        // the result is ["0", "2"].
        return value;
    }

    /**
     * 指定された選択肢を選択状態にし、他はすべて非選択状態とします。<BR>
     * 番号が範囲外の場合はすべて非選択状態となります。
     * @param selectedNum 選択状態にする選択肢の番号
     */
    public void setSelectedIndex(int selectedNum)
    {
        // Every option is overwritten, selected only where its index equals selectedNum. With 3
        // options and selectedNum 1 the flags become false, true, false, and -1 or 3 clears them
        // all.
        for(int counter = 0; counter < listBoxItems.size(); counter++)
        {
            //取得します。
            ListBoxItem listBoxItem = (ListBoxItem)listBoxItems.get(counter);
            //指定された選択肢を選択状態にして、違うものを非選択とします。
            listBoxItem.setSelected(selectedNum == counter);
        }
    }

    /**
     * 指定された値を持つ選択肢を選択状態にします。<BR>
     * 他の選択肢の選択状態は変更しません。<BR>
     * @param selectedItem 選択状態にする選択肢の値
     */
    public void setSelectedItem(String selectedItem)
    {
        // Other items keep their state even in single-select mode, every item with an equal value
        // is selected, and a null selectedItem matches nothing. A null item value is compared as
        // "", as in loadProperties.
        for(int counter = 0; counter < listBoxItems.size(); counter++)
        {
            //取得します。
            ListBoxItem listBoxItem = (ListBoxItem)listBoxItems.get(counter);
            //同じ選択肢値を持つ選択肢が存在する場合すべて選択状態にします。
            if(Converter.nullToStr(listBoxItem.getValue(), "").equals(selectedItem))
            {
                // Only ever sets true. Call resetSelected first to get a single selection.
                listBoxItem.setSelected(true);
            }
        }
    }

    /**
     * すべての選択肢を非選択状態にします。
     */
    public void resetSelected()
    {
        // Clears the flags but keeps the options in place, unlike clearItem.
        for(int counter = 0; counter < listBoxItems.size(); counter++)
        {
            //取得します。
            ListBoxItem listBoxItem = (ListBoxItem)listBoxItems.get(counter);
            //すべて非選択状態に変更します。
            listBoxItem.setSelected(false);
        }
    }

    /**
     * 選択肢をリストに新しく追加します。
     * @param item 追加する選択肢(「,」区切りの文字列。項目値,項目名リソースキー,項目名文字列,選択状態("1"で選択)の順)
     */
    public void addItem(String item)
    {
        //分割します。
        String[] list = Formatter.getArrangement(item, ",");
        //選択肢をリストに追加します。
        addItem(list[0], list[1], list[2], ((list[3].equals("1") ? true : false)));
    }

    /**
     * 選択肢をリストに新しく追加します。
     * @param value 項目値
     * @param resourceKey 項目名リソースキー
     * @param itemName 項目名
     * @param selected 選択状態
     */
    public void addItem(String value, String resourceKey, String itemName, boolean selected)
    {
        //リストの新しい要素を生成します。
        ListBoxItem listBoxItem = new ListBoxItem();

        //各値をlistBoxItemに設定します。
        listBoxItem.setValue(value);
        // The values are stored unchanged. A null value is later rendered and matched as "".
        listBoxItem.setResourceKey(resourceKey);
        listBoxItem.setText(itemName);
        // Setting selected here lets addItem(ListBoxItem) apply the single-select rule to this
        // option.
        listBoxItem.setSelected(selected);

        //listBoxItemを追加します。
        addItem(listBoxItem);
    }

    /**
     * 選択肢をリストに新しく追加します。
     * @param listBoxItem 要素
     */
    public void addItem(ListBoxItem listBoxItem)
    {
        //リストの新しい要素を設定します。
        listBoxItems.add(listBoxItem);

        //単一選択で追加された選択肢が選択されていれば、他の要素を選択解除します。
        if(listBoxItem.getSelected() && !multiple)
        {
            //追加されたアイテムだけを選択状態とします。
            setSelectedIndex(listBoxItems.size() - 1);
        }
    }

    /**
     * 選択肢のリストの要素番号を指定して要素を削除します。
     * @param index 選択肢リストのインデックス
     */
    public void removeItem(int index)
    {
        //listBoxItemsのインデックスを指定して削除します。
        listBoxItems.remove(index);
    }

    /**
     * 指定された選択肢を削除します。
     * @param listBoxItem 削除する選択肢
     */
    public void removeItem(ListBoxItem listBoxItem)
    {
        //同一である要素を見つける
        for(int counter = 0; counter < listBoxItems.size(); counter++)
        {
            //取得します。
            ListBoxItem listItem = (ListBoxItem)listBoxItems.get(counter);
            //等しい場合リストから除去する。
            if(listItem.equals(listBoxItem) == true)
            {
                //要素を削除する
                listBoxItems.remove(counter);
            }
        }
    }

    /**
     * 選択肢をすべて削除します。
     */
    public void clearItem()
    {
        //listBoxItemを削除します。
        listBoxItems.clear();
    }

    /**
     * リストボックスの画面表示内容のXMLを構成して返します。
     * @param request リクエスト
     * @return リストボックス画面のXML
     * @throws java.lang.Exception 例外が発生した場合
     */
    public String createXML(HttpServletRequest request)
    throws Exception
    {
        //当インスタンスのidで応答XMLを生成します。
        XMLResponseCreator xml = new XMLResponseCreator(super.getId());
        //tagを設定します。
        xml.setTag(XMLResponseCreator.OUTER_HTML, createTag(request));
        //応答する文字列を返します。
        return xml.createTag();
    }

    /**
     * フォーカス取得が行われる要素のIDの配列を返します。<BR>
     * @return フォーカス取得が行われる要素のID配列を返します。<BR>
     *		   ただし、無効または非表示の場合はnullを返します。
     */
    public String[] getEnterOrderIds()
    {
        // Stays null rather than an empty array when the control is disabled or hidden.
        String[] focusId = null;
        //有効であり表示されている場合フォーカス指定可能です。
        if(getEnabled() && getVisible())
        {
            // A select is a single focus target, so the array holds just its id.
            focusId = new String[]{super.getId()};
        }
        return focusId;
    }

    /**
     * 初めてフォーカスを取得できるID名を返します。<BR>
     * @return 初めてフォーカスを取得するID名を返します。<BR>
     *		   ただし、無効または非表示の場合はnullを返します。
     */
    public String getFirstFocusId()
    {
        //有効であり表示されている場合フォーカス指定可能です。
        if(getEnabled() && getVisible())
        {
            // getFirstFocusId and getEnterOrderIds use the same enabled-and-visible test, and
            // isFocusabled relies on this method.
            return super.getId();
        }
        return null;
    }

    /**
     * フォーカス可能かを調べます。<BR>
     * フォーカス可能とは、有効かつ表示状態であることを意味します。<BR>
     * @return フォーカス可能の場合trueを返します。<BR>
     *		   フォーカス不可能の場合falseを返します。<BR>
     * @see jp.co.meltenor.bluedog.ui.control.FocusSupport
     */
    public boolean isFocusabled()
    {
        //フォーカスIDがあるかを調べます。
        if(getFirstFocusId() != null)
        {
            //フォーカス有り
            return true;
        }
        //フォーカス無し
        return false;
    }

    /**
     * リストボックスのタグを応答文字列で返します。
     * @param request リクエスト
     * @return リストボックスの応答文字列
     * @throws java.lang.Exception 例外が発生した場合
     */
    public String createTag(HttpServletRequest request)
    throws Exception
    {
        // writeHtml takes a Control and casts it back, so this instance is passed as both the
        // source of settings and the control.
        ListBoxImpl cellProperty = this;
        //メソッド引数を用意します。
        Control control = cellProperty;
        // writeHtml does not read attr, row, col or the ListCellCellProperty argument. Only id,
        // eventId, control and request affect the markup.
        String attr = "";
        //応答の文字列を返します。
        return writeHtml(super.getId(), super.getId(), 0, 0, attr, control, request, new ListCellCellProperty());
    }

    /**
     * htmlのselectタグを構成します。
     * @param id コントロールのid
     * @param eventId コントロールのイベントID
     * @param row 0固定
     * @param col 0固定
     * @param s 空文字固定
     * @param control 出力するリストボックス
     * @param request リクエスト
     * @param cellProoerty ListCellCellProperty固定引数
     * @throws Exception 例外が発生した場合
     * @return htmlのselectタグ
     */
    private String writeHtml(String id, String eventId, int row, int col, String s,Control control , HttpServletRequest request, ListCellCellProperty cellProoerty)
    throws Exception
    {
        //コントロールをキャストします。
        ListBoxImpl listCellCell = (ListBoxImpl)control;

        //サーバーイベントの設定文字列を取得します。
        String serverEvents = Converter.nullToStr(listCellCell.getServerEvents(), "");

        //HTMLのリストボックスのタグを設定します。
        StringBuffer html = new StringBuffer();
        //リストボックスの開始タグを設定します。
        html.append("<select");
        //id属性
        html.append(" id=\"");
        // The control id is the only identifier used, for both id and name.
        html.append(id);
        html.append("\"");
        //name属性
        html.append(" name=\"");
        // The name is what the browser posts under, and loadProperties(RequestParameters) reads
        // the posted values by getId.
        html.append(id);
        html.append("\"");

        //リストボックスのアクセスキーを設定します。
        if(listCellCell.getAccessKey() == null || listCellCell.getAccessKey().equals(""))
        {
            //何もありません。
        }
        else
        {
            //accessKey属性
            html.append(" accesskey=\"");
            // Inserted without encoding, unlike the option values and labels.
            html.append(listCellCell.getAccessKey());
            html.append("\"");
        }
        //無効の場合disabled属性を設定します。
        if(!listCellCell.getEnabled())
        {
            // Browsers do not submit a disabled select. loadProperties(RequestParameters) then
            // gets null values and keeps the stored selection.
            html.append(" disabled");
        }
        //非表示の場合スタイルで隠します。
        if(!listCellCell.getVisible())
        {
            // CSS visibility:hidden keeps the control's layout space, and the control's value is
            // still submitted with the form.
            html.append(" style=\"visibility:hidden \"");
        }
        //サイズを指定します。
        if(listCellCell.getSize() == null || listCellCell.getSize().equals(""))
        {
            //何もありません。
        }
        else
        {
            //size属性
            html.append(" size=\"");
            // The size string is not checked as a number here.
            html.append(listCellCell.getSize());
            html.append("\"");
        }
        //multiple属性 multipleがtrueの場合複数選択可能とします。
        if(listCellCell.getMultiple())
        {
            // With multiple, the browser posts one value per selected option under the same name,
            // and loadProperties(RequestParameters) matches each of them.
            html.append(" multiple");
        }
        //CSSのクラスを設定します。
        if(listCellCell.getCssClass() == null || listCellCell.getCssClass().equals(""))
        {
            //何もありません。
        }
        else
        {
            //class属性を指定します。
            html.append(" class=\"");
            // Null or empty class values are skipped above, so only a non-empty class is written.
            html.append(listCellCell.getCssClass());
            html.append("\" ");
        }

        //選択変更イベントのスクリプト
        StringBuffer onStatement = new StringBuffer();
        //changeEventがtrueの場合、選択変更時にポストバックします。
        if(listCellCell.getChangeEvent())
        {
            // The change postback carries no arguments. In async mode it is wrapped in setTimeout
            // with a delay of 0.1 * 1000 = 100 milliseconds.
            String eventName = EVENT_CHANGE;
            // An empty array, not null, is passed to the ResponseSupport postback builders.
            String arguments[] = new String[0];

            //非同期実行が有効かどうかを調べます。
            if( super.getAsync() )
            {
                //0.1秒後に実行します。
                onStatement.append("setTimeout( function(){");

                //Ajaxでポストバックするスクリプトを追加します。
                ResponseSupport.appendAjaxPostBackScript(id, eventName, arguments, onStatement);
                //遅延
                onStatement.append("}, 0.1 * 1000 );");
            }
            else
            {
                //ポストバックするスクリプトを追加します。
                ResponseSupport.appendPostBackScript(id, eventName, arguments, onStatement);
            }

        }

        //ブラー
        appendServerEvent(listCellCell, id, "onblur", serverEvents, listCellCell.getOnblur(), null, html);
        //変更
        appendServerEvent(listCellCell, id, "onchange", serverEvents, listCellCell.getOnchange(), onStatement.toString(), html);
        //クリック
        appendServerEvent(listCellCell, id, "onclick", serverEvents, listCellCell.getOnclick(), null, html);
        //フォーカス
        appendServerEvent(listCellCell, id, "onfocus", serverEvents, listCellCell.getOnfocus(), null, html);

        //タグ内の設定要素終了
        html.append(">");

        //選択肢を追加します。
        for(int counter = 0; counter < listCellCell.getListBoxItems().size(); counter++)
        {
            // Each option is rendered in list order, so option indexes in the page match
            // getSelectedIndex and setSelectedIndex.
            ListBoxItem listItem = (ListBoxItem)listCellCell.getListBoxItems().get(counter);
            //nullチェックを行います。
            String value = Converter.nullToStr(listItem.getValue(), "");
            html.append("<option");
            //value属性
            html.append(" value=\"");
            // A null value is rendered as "" and posts back as "", which matches the nullToStr
            // comparison in loadProperties(RequestParameters).
            html.append(HTMLUtils.encode(value));
            html.append("\"");
            //選択されている場合selected属性を設定します。
            if(listItem.getSelected())
            {
                // Several options can carry selected. Without the multiple attribute, browser
                // rules decide which one is shown.
                html.append(" selected");
            }
            html.append(">");
            //表示内容を設定します。テキスト、リソースキー、値の順に使用します。
            if(listItem.getText() == null || listItem.getText().equals(""))
            {
                // The label is chosen as text, then resource text, then value. For example, text
                // "" with resourceKey "k" shows DispResources.getText("k"), and text null with an
                // empty key shows the encoded value.
                if(listItem.getResourceKey() == null || listItem.getResourceKey().equals(""))
                {
                    html.append(HTMLUtils.encode(value));
                }
                else
                {
                    // The looked-up resource text is HTML-encoded like the other labels.
                    html.append(HTMLUtils.encode(DispResources.getText(listItem.getResourceKey())));
                }
            }
            else
            {
                html.append(HTMLUtils.encode(listItem.getText()));
            }
            html.append("</option>");
        }

        html.append("</select>");

        // createXML places this string as the OUTER_HTML of its response.
        return html.toString();
    }

    /**
     * イベント属性を構成します。
     * @param control コントロール
     * @param eventId イベントid
     * @param eventName イベント名
     * @param serverEvents サーバーイベント文字列
     * @param userScript ユーザースクリプト
     * @param exScript 追加のスクリプト
     * @param out 出力先
     */
    private void appendServerEvent(Control control, String eventId, String eventName, String serverEvents, String userScript, String exScript, StringBuffer out)
    {
        //ユーザースクリプトが設定されているかを調べます。
        boolean isUserScript = !(userScript == null || userScript.equals(""));
        //追加のスクリプトが設定されているかを調べます。
        boolean isExScript = !(exScript == null || exScript.equals(""));
        //サーバイベントが存在するかをチェックします。
        boolean isServerEvent = !(serverEvents == null || serverEvents.equals("")) && serverEvents.indexOf(eventName) >= 0;

        // Only the control's getAsync setting is read from this cast.
        ListBoxImpl listBoxImpl = (ListBoxImpl) control;

        //なければスルー
        if(!isUserScript && !isExScript && !isServerEvent)
        {
            //戻します。
            return;
        }
        //いずれかイベントがある場合タグ属性を始めます。
        if(isUserScript || isExScript || isServerEvent)
        {
            //イベント属性を開始します。(例：onclick="...")
            out.append(" ");
            // The event name is both the attribute name and the text searched for in serverEvents.
            // For example, "onclick" yields onclick="...".
            out.append(eventName);
            out.append("=\"");
        }
        //ユーザースクリプトを出力します。
        if(isUserScript)
        {
            // The user script is passed through ResponseSupport.getTransScript and
            // StringUtils.concatEndsWith with ";" before any further script is appended.
            out.append(StringUtils.concatEndsWith(ResponseSupport.getTransScript(userScript), ";"));
        }
        // The extra script and the server postback are alternatives. When exScript is present, the
        // server postback is skipped even if serverEvents names this event.
        if(isServerEvent || isExScript)
        {
            //ユーザースクリプトがfalseを返した場合は以降を実行しません。
            if(isUserScript)
            {
                // The user script can stop the following postback by setting event.returnValue to
                // false. For example, user script a() with an extra script X gives a() followed by
                // if(event.returnValue != false){X}.
                out.append("if(event.returnValue != false){");
            }
            if(isExScript)
            {
                out.append(exScript);
            }
            //追加のスクリプトがない場合のみサーバーイベントを設定します。
            if(isServerEvent && !isExScript)
            {
                // The event name goes in as the only argument, so a server postback for blur sends
                // EVENT_SERVER with {"onblur"}.
                String arguments[] = { eventName };
                //非同期実行が有効かどうかを調べます。
                if( listBoxImpl.getAsync() )
                {
                    // Chosen per call from the control's async setting, the same flag that decides
                    // between the two change-event scripts in writeHtml.
                    ResponseSupport.appendAjaxPostBackScript(eventId, EVENT_SERVER, arguments, out);
                }
                else
                {
                    ResponseSupport.appendPostBackScript(eventId, EVENT_SERVER, arguments, out);
                }
            }
            // Closes the returnValue guard opened above, and only when the guard was opened.
            if(isUserScript)
            {
                //ifを閉じます。
                out.append("}");
            }
        }
        //イベントのある場合タグ属性を終了します。
        if(isUserScript || isExScript || isServerEvent)
        {
            // Closes the attribute value opened before the scripts, so the quote pair always
            // encloses everything written for this event.
            out.append("\"");
        }

    }
}

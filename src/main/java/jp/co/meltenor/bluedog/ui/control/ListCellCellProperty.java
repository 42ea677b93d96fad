/*
 * Holds one cell's settings as plain strings: the value, a tool tip, a CSS class, three
 * "true"/"false" flags and a highlight colour. Every field starts null, and each setter stores its
 * argument unchecked. The string getters therefore still tell an unset flag from "false", while
 * the getBool* methods fold both into false. clone gives a field-by-field copy, and that is enough
 * because every field is an immutable String.
 */
package jp.co.meltenor.bluedog.ui.control;

import java.io.Serializable;

/**
 * リストセルの一セル分の設定を保持するクラスです。<BR>
 * リストセルの行ごとに配列で保持され、0番目が行の値とツールチップ、
 * 1番目以降が各カラムのセルの設定となります。<BR>
 * 各値は文字列で保持し、null または空文字の場合は未設定として
 * コントロール自身の設定が用いられます。<BR>
 */
public class ListCellCellProperty implements Serializable, Cloneable
{

	/**
	 * セルの値です。
	 */
	private String value = null;

	/**
	 * ツールチップです。
	 */
	private String toolTip = null;

	/**
	 * スタイルシートクラスです。
	 */
	private String cssClass = null;

	/**
	 * 表示状態("true"/"false")です。
	 */
	private String visible = null;

	/**
	 * 活性状態("true"/"false")です。
	 */
	private String enabled = null;

	/**
	 * 読み取り専用状態("true"/"false")です。
	 */
	private String readOnly = null;

	/**
	 * ハイライト色です。
	 */
	private String highlight = null;

	/**
	 * このクラスのバージョン情報を取得します。
	 * @return バージョン情報
	 */
	public static String getVersion()
	{
		return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
	}

	/**
	 * コンストラクタです。
	 */
	public ListCellCellProperty()
	{
	}

	/**
	 * セルの値を設定します。
	 * @param value セルの値
	 */
	public void setValue(String value)
	{
		this.value = value;
	}

	/**
	 * セルの値を取得します。
	 * @return セルの値
	 */
	public String getValue()
	{
		return value;
	}

	/**
	 * ツールチップを設定します。
	 * @param toolTip ツールチップ
	 */
	public void setToolTip(String toolTip)
	{
		this.toolTip = toolTip;
	}

	/**
	 * ツールチップを取得します。
	 * @return ツールチップ
	 */
	public String getToolTip()
	{
		return toolTip;
	}

	/**
	 * スタイルシートクラスを設定します。
	 * @param cssClass スタイルシートクラス
	 */
	public void setCssClass(String cssClass)
	{
		this.cssClass = cssClass;
	}

	/**
	 * スタイルシートクラスを取得します。
	 * @return スタイルシートクラス
	 */
	public String getCssClass()
	{
		return cssClass;
	}

	/**
	 * 表示状態を設定します。
	 * @param visible 表示 ならば "true"、 非表示 ならば "false"
	 */
	public void setVisible(String visible)
	{
		this.visible = visible;
	}

	/**
	 * 表示状態を取得します。
	 * @return 表示状態の文字列
	 */
	public String getVisible()
	{
		return visible;
	}

	/**
	 * 表示状態を boolean で取得します。
	 * @return "true" ならば true、それ以外(未設定を含む)ならば false
	 */
	public boolean getBoolVisible()
	{
		// Boolean.valueOf ignores case and maps null to false. So "TRUE" gives true, while null,
		// "" or "yes" give false; use getVisible to tell unset from false.
		return Boolean.valueOf(visible).booleanValue();
	}

	/**
	 * 活性状態を設定します。
	 * @param enabled 活性 ならば "true"、 非活性 ならば "false"
	 */
	public void setEnabled(String enabled)
	{
		this.enabled = enabled;
	}

	/**
	 * 活性状態を取得します。
	 * @return 活性状態の文字列
	 */
	public String getEnabled()
	{
		return enabled;
	}

	/**
	 * 活性状態を boolean で取得します。
	 * @return "true" ならば true、それ以外(未設定を含む)ならば false
	 */
	public boolean getBoolEnabled()
	{
		// Same conversion as getBoolVisible: an unset value reads as not enabled.
		return Boolean.valueOf(enabled).booleanValue();
	}

	/**
	 * 読み取り専用状態を設定します。
	 * @param readOnly 読み取り専用 ならば "true"、 そうでなければ "false"
	 */
	public void setReadOnly(String readOnly)
	{
		this.readOnly = readOnly;
	}

	/**
	 * 読み取り専用状態を取得します。
	 * @return 読み取り専用状態の文字列
	 */
	public String getReadOnly()
	{
		return readOnly;
	}

	/**
	 * 読み取り専用状態を boolean で取得します。
	 * @return "true" ならば true、それ以外(未設定を含む)ならば false
	 */
	public boolean getBoolReadOnly()
	{
		// An unset value reads as false here, so the cell is treated as editable.
		return Boolean.valueOf(readOnly).booleanValue();
	}

	/**
	 * ハイライト色を設定します。
	 * @param highlight ハイライト色(HEX 値または色の名称)
	 */
	public void setHighlight(String highlight)
	{
		this.highlight = highlight;
	}

	/**
	 * ハイライト色を取得します。
	 * @return ハイライト色
	 */
	public String getHighlight()
	{
		return highlight;
	}

	/**
	 * このセルの設定の複製を返します。各値は文字列なので浅いコピーで足ります。
	 * @return 複製した設定
	 * @throws CloneNotSupportedException 複製できない場合
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// Works only because the class implements Cloneable; without it Object.clone would throw
		// CloneNotSupportedException.
		return super.clone();
	}

}

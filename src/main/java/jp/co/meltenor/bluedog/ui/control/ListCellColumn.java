package jp.co.meltenor.bluedog.ui.control;

/**
 * リスト状セル各コラムの設定を保持するVOクラスです。
 *
 */

public class ListCellColumn implements Cloneable
{
    /** 表示幅を表す変数 */
    private String width = null;
    /** 表示の高さを表す変数 */
    private String height = null;
    /** セル行のスパンを表す変数 */
    private String rowspan = null;
    /** セル列のスパンを表す変数 */
    private String colspan = null;

    /** テキスト出力を表す変数 */
    private String text = null;

    /** リソースキー出力を表す変数 */
    private String resourceKey = null;

    /** カラムスタイルシートのクラスを表す変数 */
    private String cssClass = null;

    /** 詳細スタイルシートのクラスを表す変数 */
    private String detailCssClass = null;


    /** コントロール名を表す変数 */
    private String controlName = null;

    /** コントロールを表す変数 */
    private Control control = null;

    /** テンプレートキーを表す変数 */
    private String templateKey = null;

    /** ヘッダーのTHを表す変数 */
    private boolean header = true;

    /** カラムクリックイベントを有効にする変数 */
    private boolean columnClickEvent = false;

    /** 新規行を表す変数 */
    private boolean newrow = false;


    /** カラムの非表示状態を表す変数 */
    private boolean columnHidden = false;

    /** スパン数を保持します。 */
    private int spanLevel = 0;

    /** エンター押下時の移動順序を示します。 */
    private int enterOrder = 0;

    /** ToolTipの非表示設定を表す変数 */
	private boolean toolTipHidden = false;

	/**
	 * このクラスのバージョンです。
	 * @return $Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $のフォーマットの文字列が返されます。
	 */
	public static String getVersion()
	{
		return ("$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $");
	}

	/**
	 * オブジェクトの浅いコピーを生成します。
	 * @return オブジェクトのコピー
	 * @throws CloneNotSupportedException クローンがサポートされていない場合
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// This is a shallow copy: the copy shares the same Control object, while the String and
		// primitive fields need no copy.
		return super.clone();
	}

    /** 表示幅を設定します。
     * @param width 表示幅
     */
	public void setWidth(String width)
	{
		this.width = width;
	}

    /** 表示幅を取得します。
     * @return 設定した表示幅
     */
	public String getWidth()
	{
		return width;
	}

    /** 表示の高さを設定します。
     * @param height 表示の高さ
     */
	public void setHeight(String height)
	{
		this.height = height;
	}

    /** 表示の高さを取得します。
     * @return 設定した表示の高さ
     */
	public String getHeight()
	{
		return height;
	}

    /** 行スパンを指定します。
     * @param rowspan 行スパン
     */
	public void setRowspan( String rowspan )
	{
		// The value is stored as a string with no check that it is numeric.
		this.rowspan = rowspan;
	}

    /** 行スパンを取得します。
     * @return 設定した行スパン
     */
	public String getRowspan()
	{
		return rowspan;
	}

    /** 列スパンを指定します。
     * @param colspan 列スパン
     */
	public void setColspan(String colspan)
	{
		this.colspan = colspan;
	}

    /** 列スパンを取得します。
     * @return 設定した列スパン
     */
	public String getColspan()
	{
		return colspan;
	}

    /** 新規行かを設定します。
     * @param newrow 新規行情報
     */
	public void setNewrow(boolean newrow)
	{
		this.newrow = newrow;
	}

    /** 新規行かを取得します。
     * @return 設定した新規行情報
     */
	public boolean getNewrow()
	{
		return newrow;
	}

    /**
     * ヘッダーのTHを設定します。<br>
     * @param header ヘッダーのTH
     */
    public void setHeader(boolean header)
    {
        // The default is true.
        this.header = header;
    }

    /**
     * ヘッダーのTHを取得します。<br>
     * @return ヘッダーのTH
     */
    public boolean getHeader()
    {
        return header;
    }


    /** テキスト出力を設定します。
     * @param text テキスト出力
     */
	public void setText(String text)
	{
		this.text = text;
	}

    /** テキスト出力を取得します。
     * @return 設定したテキスト出力
     */
	public String getText()
	{
		return text;
	}

	/** リソースキーを取得します。
	 * @return 設定したリソースキー
	 */
	public String getResourceKey()
	{
		return resourceKey;
	}

	/** リソースキーを設定します。
	 * @param resourceKey リソースキー
	 */
	public void setResourceKey(String resourceKey)
	{
		this.resourceKey = resourceKey;
	}


    /** カラムクリックイベントの有効状態を設定します。
     * @param columnClickEvent カラムクリックイベントの有効状態
     */
	public void setColumnClickEvent(boolean columnClickEvent)
	{
		this.columnClickEvent = columnClickEvent;
	}

    /** カラムクリックイベントの有効状態を取得します。
     * @return 設定した有効状態
     */
	public boolean getColumnClickEvent()
	{
		return columnClickEvent;
	}

    /** カラムスタイルを設定します。
     * @param cssClass 設定するカラムCSS
     */
	public void setCssClass(String cssClass)
	{
		this.cssClass = cssClass;
	}

    /** カラムスタイルを取得します。
     * @return 設定したカラムCSS
     */
	public String getCssClass()
	{
		return cssClass;
	}

    /** 詳細スタイルを設定します。
     * @param detailCssClass 設定する詳細CSS
     */
	public void setDetailCssClass(String detailCssClass)
	{
		this.detailCssClass = detailCssClass;
	}

    /** 詳細スタイルを取得します。
     * @return 設定した詳細CSS
     */
	public String getDetailCssClass()
	{
		return detailCssClass;
	}

    /** コントロール名を設定します。
     * @param controlName 設定するコントロール名
     */
	public void setControlName(String controlName)
	{
		this.controlName = controlName;
	}

    /** コントロール名を取得します。
     * @return 設定したコントロール名
     */
	public String getControlName()
	{
		return controlName;
	}

    /**
     * コントロールを設定します。
     * @param control Controlクラス
     */
    public void setControl(Control control)
    {
        // The control is stored by reference, so clones made by clone() share it.
        this.control = control;
    }

    /** コントロールを取得します。
     * @return 設定したコントロール
     */
	public Control getControl()
	{
		return control;
	}


    /**
     * テンプレートキーを設定します。
     * @param templateKey テンプレートキー
     */
    public void setTemplateKey(String templateKey)
    {
        this.templateKey = templateKey;
    }

    /** テンプレートキーを取得します。
     * @return 設定したキー
     */
	public String getTemplateKey()
	{
		return templateKey;
	}

    /**
     * spanのレベルを取得します。
     * @return spanのlevel
     */
    public int getSpanLevel()
    {
        return spanLevel;
    }

    /**
     * spanのレベルを設定します。負の値の場合は0が設定されます。
     * @param spanLevel spanのlevel
     */
    public void setSpanLevel(int spanLevel)
    {
        // Negative values are stored as 0; for example, -3 becomes 0, while 0 and positive values
        // are stored unchanged.
        if(spanLevel >= 0)
        {
            this.spanLevel = spanLevel;
        }
        else
        {
            this.spanLevel = 0;
        }
    }

    /**
     * エンター押下順序を取得します。
     * @return エンター押下順序
     */
    public int getEnterOrder()
    {
        return enterOrder;
    }

    /**
     * エンター押下順序を設定します。
     * @param enterOrder エンター押下順序
     */
    public void setEnterOrder(int enterOrder)
    {
        // Any int is accepted without checks; the default is 0.
        this.enterOrder = enterOrder;
    }

    /**
     * カラムの非表示状態を取得します。非表示はtrue
     * @return columnHiddenの状態情報
     */
    public boolean getColumnHidden()
    {
        // true means hidden, the opposite sense of the visible flags elsewhere; the default is
        // false, shown.
        return columnHidden;
    }

    /**
     * カラムの非表示状態を設定します。trueで非表示
     * @param columnHidden カラムの非表示状態
     */
    public void setColumnHidden(boolean columnHidden)
    {
        this.columnHidden = columnHidden;
    }

    /**
     * ToolTipの非表示設定を行います。
	 * @param toolTipHidden ToolTipの非表示設定
     */
	public void setToolTipHidden(boolean toolTipHidden)
	{
		// The default is false, so the tooltip is shown unless this is set.
		this.toolTipHidden = toolTipHidden;
	}

	/**
     * ToolTipの非表示設定を取得します。
     * @return ToolTipの非表示設定
     */
	public boolean getToolTipHidden()
	{
		return toolTipHidden;
	}
}

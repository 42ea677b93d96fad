package jp.co.meltenor.bluedog.sql;

/**
 * データベース接続関連の定数を定義します。
 *
 */
public interface Constants {
    /* ************************************************************************
     * データベース接続用(DataSource関連)設定パラメータ
     */
    /** デフォルトデータベース名 */
    public static final String DEFAULT_NAME = "DefaultDataSource";

    /**
     * 自動コミットのデフォルト値<br>
     * デフォルトでtrue(自動コミット有効)
     */
    public static final boolean DEFAULT_AUTO_COMMIT = true;

    /**
     * 読み込み専用のデフォルト値<br>
     * デフォルトで false
     */
    public static final boolean DEFAULT_READ_ONLY = false;


    /**
     * 最大接続数のデフォルト値<br>
     * デフォルト "8"
     */
    public static final int DEFAULT_MAX_ACTIVE = 8;


    /**
     * 未使用接続の最大数。<br>
     * デフォルト "8"
     * これ以上の数の未使用接続がある場合、
     * 未使用接続が自動的に解放される。
     * maxIdle <= maxActive とすること。
     */
    public static final int DEFAULT_MAX_IDLE = 8;

    /**
     * 未使用接続の最小数<br>
     * デフォルト "0"
     * 範囲は、 0 から maxIdle の間。
     */
    public static final int DEFAULT_MIN_IDLE = 0;


    /**
     * "接続がなくなった" 例外がスローされる以前の、
     * 最大待機時間(ミリ秒)。<br>
     * デフォルト -1
     */
    public static final long DEFAULT_MAX_WAIT = -1;
}

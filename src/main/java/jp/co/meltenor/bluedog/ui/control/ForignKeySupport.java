package jp.co.meltenor.bluedog.ui.control;

/**
 * 連動プルダウンの外部キーを生成する項目のインターフェースです。<BR>
 * 子の項目は、親の項目が生成したキーを外部キーとして保持します。<BR>
 */
public interface ForignKeySupport
{
	/**
	 * この項目が他の項目の外部キーとして利用されるときのキーを返します。
	 * 
	 * @return 外部キー値
	 */
	public String createForignKey();
}

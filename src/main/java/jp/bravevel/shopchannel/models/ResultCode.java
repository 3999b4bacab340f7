package jp.bravevel.shopchannel.models;

/**
 * APIの検索結果数定数
 */
public class ResultCode {
	/**
	 * データ無し
	 */
	public static final int NO_DATA = 0;
	/**
	 * データあり
	 */
	public static final int HAS_DATA = 1;
	/**
	 * エラー
	 */
	public static final int ERROR = 3;
}

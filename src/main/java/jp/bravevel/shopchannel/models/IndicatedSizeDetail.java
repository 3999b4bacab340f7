package jp.bravevel.shopchannel.models;

import java.io.Serializable;

/**
 * サブカラサイ詳細情報
 */
public class IndicatedSizeDetail implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * ※［オプション］サイズ詳細コード（013などのコード）
     */
    private String mIndSizeNo;

    /**
     * ※［オプション］指標マーク(基本的に＊のみを渡す）
     */
    private String mMark;

    /**
     * ※［オプション］サイズ(Sや42など)
     */
    private String mSupportSize;

    /**
     * ※［オプション］サイズ詳細コード（013などのコード）
     *
     * @return サイズ詳細コード
     */
    public String getIndSizeNo() {
        // Kept as a String so leading zeros survive: "013" would become 13 as an int.
        return mIndSizeNo;
    }

    /**
     * ※［オプション］指標マーク(基本的に＊のみを渡す）
     *
     * @return マーク
     */
    public String getMark() {
        // Stored as given. Nothing checks that the value is ＊.
        return mMark;
    }

    /**
     * ※［オプション］サイズ(Sや42など)
     *
     * @return サイズ
     */
    public String getSupportSize() {
        return mSupportSize;
    }

    /**
     * ※［オプション］サイズ詳細コード（013などのコード）を設定します
     *
     * @param indSizeNo サイズ詳細コード
     */
    public void setIndSizeNo(String indSizeNo) {
        this.mIndSizeNo = indSizeNo;
    }

    /**
     * ※［オプション］指標マーク(基本的に＊のみを渡す）を設定します
     *
     * @param mark マーク
     */
    public void setMark(String mark) {
        this.mMark = mark;
    }

    /**
     * ※［オプション］サイズ(Sや42など)を設定します
     *
     * @param size サイズ
     */
    public void setSupportSize(String size) {
        this.mSupportSize = size;
    }
}

/*
 * Describes one product color entry: a display name, a color code, a more-colors value and a
 * thumbnail image. All are strings, stored and returned unchanged by the accessors. The class is
 * Serializable, so whole instances can be written and read with Java serialization.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;

public class ProdColor implements Serializable {
    /**
     * Declared explicitly so the serialization id does not depend on the JVM's computed default,
     * which shifts whenever members are added or removed.
     */
    protected static final long serialVersionUID = 1L;

    private String mColor;          // 商品カラー名
    private String mColorCd;        // 商品カラーコード
    private String mMoreColor;      // もっと見るカラー
    private String mProdSumnailImg; // 商品サムネイル画像

    public String getColor() {
        return mColor;
    }

    public String getColorCd() {
        return mColorCd;
    }

    public String getMoreColor() {
        return mMoreColor;
    }

    public String getProdSumnailImg() {
        return mProdSumnailImg;
    }

    public void setColor(String mColor) {
        this.mColor = mColor;
    }

    public void setColorCd(String mColorCd) {
        this.mColorCd = mColorCd;
    }

    public void setMoreColor(String moreColor) {
        this.mMoreColor = moreColor;
    }

    public void setProdSumnailImg(String mProdSumnailImg) {
        this.mProdSumnailImg = mProdSumnailImg;
    }
}

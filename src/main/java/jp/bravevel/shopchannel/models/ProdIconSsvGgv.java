/*
 * Carries three icon URL strings for a product, labelled GGV, net SSV and SSV, each with its own
 * getter and setter. Nothing is validated or derived, so an icon whose URL was never set reads
 * back as null.
 */
package jp.bravevel.shopchannel.models;

public class ProdIconSsvGgv {
    private String mProdGgvIconUrl;         // 商品GGVアイコン
    private String mProdNetSsvIconUrl;      // 商品ネットSSVアイコン
    private String mProdSsvIconUrl;         // 商品SSVアイコン

    public String getProdGgvIconUrl() {
        return mProdGgvIconUrl;
    }

    public String getProdNetSsvIconUrl() {
        return mProdNetSsvIconUrl;
    }

    public String getProdSsvIconUrl() {
        return mProdSsvIconUrl;
    }

    public void setProdGgvIconUrl(String mProdGgvIconUrl) {
        this.mProdGgvIconUrl = mProdGgvIconUrl;
    }

    public void setProdNetSsvIconUrl(String mProdNetSsvIconUrl) {
        this.mProdNetSsvIconUrl = mProdNetSsvIconUrl;
    }

    public void setProdSsvIconUrl(String mProdSsvIconUrl) {
        this.mProdSsvIconUrl = mProdSsvIconUrl;
    }
}

/*
 * Carries a wish-list result as two separate lists: list-level entries typed as RootItem and
 * product entries typed as ProdInfo. Both stay null until set. Getters return the stored
 * references, so edits made through them change this object.
 */
package jp.bravevel.shopchannel.models;

import java.util.ArrayList;

/**
 * お気に入りリストの情報
 */
public class FavoriteInfo {
    /**
     * お気に入りリスト情報
     */
    private ArrayList<RootItem> mWishListInfos;

    /**
     * 商品情報リスト
     */
    private ArrayList<ProdInfo> mWishListProdInfos;

    /**
     * お気に入りリスト情報を返します
     *
     * @return お気に入りリスト情報
     */
    public ArrayList<RootItem> getWishListInfos() {
        return mWishListInfos;
    }

    /**
     * 商品情報リストを返します
     *
     * @return 商品情報リスト
     */
    public ArrayList<ProdInfo> getWishListProdInfos() {
        return mWishListProdInfos;
    }

    /**
     * お気に入りリスト情報を設定します
     *
     * @param list お気に入りリスト情報
     */
    public void setWishListInfos(ArrayList<RootItem> list) {
        this.mWishListInfos = list;
    }

    /**
     * 商品情報リストを設定します
     *
     * @param prodInfos 商品情報リスト
     */
    public void setWishListProdInfos(ArrayList<ProdInfo> prodInfos) {
        this.mWishListProdInfos = prodInfos;
    }
}

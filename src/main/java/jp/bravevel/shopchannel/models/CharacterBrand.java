/*
 * Groups a list of Brand entries under one RootItem-based entry; the list stays null until
 * setBrands runs and is kept by reference.
 */
package jp.bravevel.shopchannel.models;

import java.util.ArrayList;

public class CharacterBrand extends RootItem {
    private static final long serialVersionUID = 1L;

    /**
     * ブランド情報リスト
     */
    private ArrayList<Brand> mBrands;

    /**
     * ブランド情報リストを取得します
     *
     * @return ブランド情報リスト
     */
    public ArrayList<Brand> getBrands() {
        return mBrands;
    }

    /**
     * ブランド情報リストを設定します
     *
     * @param list ブランド情報リスト
     */
    public void setBrands(ArrayList<Brand> list) {
        this.mBrands = list;
    }
}

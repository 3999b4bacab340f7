/*
 * Holds one catalog category: a banner image URL, a distinguishing key and its child categories.
 * The children are CategoryX objects too, so nested lists form a tree of any depth. On top of the
 * id inherited from RootItem, it adds a numeric view of that id.
 */
package jp.bravevel.shopchannel.models;

import java.util.ArrayList;

public class CategoryX extends RootItem {
    private static final long serialVersionUID = 1L;

    /**
     * カテゴリイメージURL.
     */
    private String mBannerUrl;
    /**
     * 下階層カテゴリリスト
     */
    private ArrayList<CategoryX> mCategoryList;

    /**
     * 「世界で1つだけのセレクト」用区別コード
     */
    private String mKey;

    /**
     * カテゴリイメージURLを取得します
     *
     * @return カテゴリイメージURL
     */
    public String getBannerUrl() {
        return mBannerUrl;
    }

    /**
     * 下階層カテゴリリストを取得します
     *
     * @return 下階層カテゴリリスト
     */
    public ArrayList<CategoryX> getCategoryList() {
        return mCategoryList;
    }

    public int getIdInt() {
        try {
            // Parses the inherited id. Any failure, such as a null or non-numeric id like "A12",
            // yields 0, so a bad id cannot be told apart from an id that really is "0".
            return Integer.parseInt(mId);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 「世界で1つだけのセレクト」用区別コードを取得します
     *
     * @return 「世界で1つだけのセレクト」用区別コード
     */
    public String getKey() {
        return mKey;
    }

    /**
     * 下階層カテゴリリストあるかどうかを返却します
     *
     * @return trueの場合、下階層カテゴリリストあり。falseの場合、なし。
     */
    public boolean hasChildren() {
        // A null list and an empty list both count as no children, so callers can check this
        // before walking getCategoryList without their own null check.
        if (mCategoryList != null && !mCategoryList.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * カテゴリイメージURLを設定します
     *
     * @param bannerUrl カテゴリイメージURL
     */
    public void setBannerUrl(String bannerUrl) {
        this.mBannerUrl = bannerUrl;
    }

    /**
     * 下階層カテゴリリストを設定します
     *
     * @param list 下階層カテゴリリスト
     */
    public void setCategoryList(ArrayList<CategoryX> list) {
        this.mCategoryList = list;
    }

    /**
     * 「世界で1つだけのセレクト」用区別コードを設置します
     *
     * @param key 「世界で1つだけのセレクト」用区別コード
     */
    public void setKey(String key) {
        this.mKey = key;
    }
}

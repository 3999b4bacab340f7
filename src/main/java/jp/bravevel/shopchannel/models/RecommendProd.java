/*
 * Pairs a display label with a list of ProdRelatedItem entries and implements Serializable with a
 * fixed serialVersionUID. Its state can be written and read back only if the list's elements are
 * serializable too.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * レコメンド一覧objectを表すクラス
 */
public class RecommendProd implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * @see #getRecommendProdLabel()
     */
    private String mRecommendProdLabel;

    /**
     * @see #getRecommendProds()
     */
    private ArrayList<ProdRelatedItem> mRecommendProds;

    /**
     * レコメンド一覧ラベルを取得します。
     * 
     * @return mRecommendProdLabelのvalue
     */
    public String getRecommendProdLabel() {
        return mRecommendProdLabel;
    }

    /**
     * レコメンド一覧を取得します。
     * 
     * @return mRecommendProdsのvalue
     */
    public ArrayList<ProdRelatedItem> getRecommendProds() {
        // Returns the stored list itself, not a copy, so changes made through it are seen by every
        // holder of this object.
        return mRecommendProds;
    }

    /**
     * レコメンド一覧ラベルを設定します。
     * 
     * @param recommendProdLabel セットするvalue
     */
    public void setRecommendProdLabel(String recommendProdLabel) {
        mRecommendProdLabel = recommendProdLabel;
    }

    /**
     * レコメンド一覧を設定します。
     * 
     * @param recommendProds セットするvalue
     */
    public void setRecommendProds(ArrayList<ProdRelatedItem> recommendProds) {
        mRecommendProds = recommendProds;
    }

}

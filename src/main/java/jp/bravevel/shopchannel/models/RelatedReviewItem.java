/*
 * Extends ProdReviewItem with four fields for the reviewed item: an id, an image URL, a name and a
 * boolean display flag. Everything else comes from ProdReviewItem. This class adds only plain
 * accessors that store and return values without checks.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;

/**
 * レビュー情報を管理する
 */
public class RelatedReviewItem extends ProdReviewItem implements Serializable {
    private String mReviewItemId;
    /**
     * Kept as a plain String; nothing here checks that it is a well-formed URL.
     */
    private String mReviewItemImageUrl;
    private String mReviewItemName;
    /**
     * A primitive boolean, so an item whose flag was never set reads as false from
     * isReviewItemViewFlag.
     */
    private boolean mReviewItemViewFlag;

    /**
     * @return mReviewItemIdを取得します。
     */
    public String getReviewItemId() {
        return mReviewItemId;
    }

    /**
     * @return mReviewItemImageUrlを取得します。
     */
    public String getReviewItemImageUrl() {
        return mReviewItemImageUrl;
    }

    /**
     * @return mReviewItemNameを取得します。
     */
    public String getReviewItemName() {
        return mReviewItemName;
    }

    /**
     * @return mReviewItemViewFlagを取得します。
     */
    public boolean isReviewItemViewFlag() {
        return mReviewItemViewFlag;
    }

    /**
     * @param reviewItemId mReviewItemIdを設定します。
     */
    public void setReviewItemId(String reviewItemId) {
        mReviewItemId = reviewItemId;
    }

    /**
     * @param reviewItemImageUrl mReviewItemImageUrlを設定します。
     */
    public void setReviewItemImageUrl(String reviewItemImageUrl) {
        mReviewItemImageUrl = reviewItemImageUrl;
    }

    /**
     * @param reviewItemName mReviewItemNameを設定します。
     */
    public void setReviewItemName(String reviewItemName) {
        mReviewItemName = reviewItemName;
    }

    /**
     * @param reviewItemViewFlag mReviewItemViewFlagを設定します。
     */
    public void setReviewItemViewFlag(boolean reviewItemViewFlag) {
        mReviewItemViewFlag = reviewItemViewFlag;
    }
}

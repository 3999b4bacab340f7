/*
 * Bundles the identifiers of one recommended item with a RelatedItemViewHolder, tying model data
 * to a view in the adapter layer. The view holder is only a stored reference, set and returned
 * unchanged, so the tag and whatever else holds that holder see the same instance. mType starts at
 * 0, and colorCd is a public field read and written directly.
 */
package jp.bravevel.shopchannel.models;

import app.ui.adapters.RelatedItemViewHolder;

/**
 * レコメンドの詳細情報を管理する
 */
public class RecommendTag {
    private String mProductNo;
    private String mRqid;
    private String mShbsCd;
    private String mSpec;
    /**
     * Nothing in this class clears this reference, so the holder stays reachable for as long as
     * the tag is.
     */
    private RelatedItemViewHolder mViewHolder;
    /**
     * Explicit default of 0; setType accepts any int.
     */
    private int mType = 0;
    public String colorCd;

    /**
     * 商品番号取得
     */
    public String getProductNo() {
        return mProductNo;
    }

    /**
     * RQIDを取得する
     */
    public String getRqid() {
        return mRqid;
    }

    /**
     * ショップブランドコードを取得する
     */
    public String getShbsCd() {
        return mShbsCd;
    }

    /**
     * 属性情報を取得する
     */
    public String getSpec() {
        return mSpec;
    }

    /**
     * レコメンドのタイプを取得する
     */
    public int getType() {
        return mType;
    }

    /**
     * viewHolderを取得する
     */
    public RelatedItemViewHolder getViewHolder() {
        return mViewHolder;
    }

    /**
     * 商品番号を設定する
     * 
     * @param productNo
     */
    public void setProductNo(String productNo) {
        mProductNo = productNo;
    }

    /**
     * RQIDを設定する
     * 
     * @param rqid
     */
    public void setRqid(String rqid) {
        mRqid = rqid;
    }

    /**
     * ショップブランドコードを設定する
     * 
     * @param shbsCd
     */
    public void setShbsCd(String shbsCd) {
        mShbsCd = shbsCd;
    }

    /**
     * 属性情報を設定する
     * 
     * @param spec
     */
    public void setSpec(String spec) {
        mSpec = spec;
    }

    /**
     * レコメンドのタイプを設定する
     * 
     * @param type
     */
    public void setType(int type) {
        mType = type;
    }

    /**
     * viewHolderを設定する
     * 
     * @param viewHolder
     */
    public void setViewHolder(RelatedItemViewHolder viewHolder) {
        mViewHolder = viewHolder;
    }

}

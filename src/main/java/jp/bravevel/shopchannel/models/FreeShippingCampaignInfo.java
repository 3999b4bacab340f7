package jp.bravevel.shopchannel.models;

import java.io.Serializable;

import lombok.Data;

/**
 * 送料無料対象商品関連情報
 *
 */
@Data
public class FreeShippingCampaignInfo implements Serializable {
    /**
     * 商品種別区分
     */
    public String prodTypeDiv;

    /**
     * 商品種別名
     */
    public String prodTypeName;

    /**
     * 対象商品
     */
    public String targetProducts;

    /**
     * 掲載期間（開始）
     */
    public String dispPeriodSt;

    /**
     * 掲載期間（終了）
     */
    public String dispPeriodEd;

    /**
     * タイトル画像URL
     */
    public String titleImageUrl;

    /**
     * 商品詳細ページ表示テキスト
     */
    public String noticeContent;

    /**
     * 注意文言タイトル
     */
    public String noteTitle;

    /**
     * 注意文言内容
     */
    public String noteContent;
}

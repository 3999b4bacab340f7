/*
 * Holds a wishlist-brand response (a total, a fetched count and a list of brand entries) and turns
 * it into notice items. toNoticeItemList passes the entry list through LazyStream.ofNullable and
 * converts each entry with toNoticeItem into a NoticeItem with the type name "ブランド新着".
 */
package jp.bravevel.shopchannel.top.model;

import app.util.LazyStream;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

//お気に入りのブランド
@Data
@EqualsAndHashCode(callSuper = true)
public class WishlistBrand extends BaseStatusModel {
    //合計
    private int allNum;
    //取得件数
    private int getNum;
    //WishlistBrand List
    private List<WishListBrandNoticeListModel> wishListBrandNoticeList;

    @Data
    public static class WishListBrandNoticeListModel {
        //ブランドコード
        private String brandCd;
        //ブランド名
        private String brandName;
        //有効開始日時
        private String maxNoticeStartDttm;

        //商品画像URL
        private String prodImgUrl;

        public NoticeItem toNoticeItem() {
            final NoticeItem noticeItem = new NoticeItem();
            noticeItem.setId(brandCd);
            noticeItem.setTitle(brandName);
            noticeItem.setImgUrl(prodImgUrl);
            noticeItem.setTypeName("ブランド新着");
            // Only the first 12 characters of the start timestamp are kept: a 14-character value
            // keeps characters 0 to 11, and a value shorter than 12 leaves the start time unset.
            if (maxNoticeStartDttm.length() >= 12) {
                noticeItem.setStartTime(maxNoticeStartDttm.substring(0, 12));
            }
            return noticeItem;
        }
    }

    public List<NoticeItem> toNoticeItemList() {
        return LazyStream.ofNullable(wishListBrandNoticeList)
                         .map(WishListBrandNoticeListModel::toNoticeItem)
                         .toList();
    }
}

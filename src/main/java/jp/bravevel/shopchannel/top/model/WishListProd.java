/*
 * Turns a wishlist status response into NoticeItem rows. toNoticeItemList maps each
 * WishListInfoListModel through toNoticeItem, which takes the id, title and image from its nested
 * product info and labels the row as a favourite product.
 */
package jp.bravevel.shopchannel.top.model;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import app.util.LazyStream;

/**
 * Equality also compares the fields inherited from BaseStatusModel.
 */
@ToString
@Data
@EqualsAndHashCode(callSuper = true)
public class WishListProd extends BaseStatusModel {
    private int getListNum;
    private int sumListNum;
    private List<WishListInfoListModel> wishListInfoList;

    public List<NoticeItem> toNoticeItemList(){
        return LazyStream.ofNullable(wishListInfoList)
                .map(item -> item.toNoticeItem())
                .toList();
    }

    @ToString
    @Data
    public static class WishListInfoListModel {

        private String noticeStartDttm;
        private int elapsedDays;
        private String noticeIconId;
        private int priority;
        private String noticeIconLabel;
        private WishlistProdInfoModel wishlistProdInfo;

        public NoticeItem toNoticeItem() {
            NoticeItem item = new NoticeItem();

            // Both wishlistProdInfo and noticeStartDttm must be non-null before this method is
            // called.
            item.setId(wishlistProdInfo.getReqPrNo());
            item.setTitle(wishlistProdInfo.getProdName());
            item.setImgUrl(wishlistProdInfo.prodImgPath);
            item.setTypeName("お気に入り商品");

            // Only the first 12 characters become the start time, so a 14-character value is cut
            // to 12, while a shorter value leaves the start time unset.
            if (noticeStartDttm.length() >= 12)
                item.setStartTime(noticeStartDttm.substring(0, 12));

            return item;
        }

        @ToString
        @Data
        public static class WishlistProdInfoModel {
            private String reqPrNo;
            private String prodName;
            private String includingTaxPrice;
            private String includingTaxLabel;
            private String prodImgPath;
        }
    }
}

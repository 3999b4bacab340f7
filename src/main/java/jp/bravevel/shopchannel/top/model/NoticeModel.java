package jp.bravevel.shopchannel.top.model;

import java.util.List;

import app.util.LazyStream;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * お知らせ一覧
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class NoticeModel extends BaseStatusModel {
    private List<NoticeInfoModel> noticeInfoPageList;
    /**
     * Path of the fixed-postage appeal page under /info/, when the campaign runs.
     */
    private String fixedPostageAppealUrl;

    public List<NoticeItem> toNoticeItemList() {
        return LazyStream.ofNullable(noticeInfoPageList)
                .map(NoticeInfoModel::toNoticeItem)
                .toList();
    }

    @Data
    public static class NoticeInfoModel {
        private String noticeRefNo;
        private String titleDisp;
        /**
         * Shown as "2024/12/10(火) 10:00".
         */
        private String noticePublicStDttm;
        private int noticeAlrdyRdFlg;

        public NoticeItem toNoticeItem() {
            NoticeItem item = new NoticeItem();
            item.setId(noticeRefNo);
            item.setTitle(titleDisp);
            item.setTypeName("お知らせ");
            item.setUnread(noticeAlrdyRdFlg == 0);
            // The digits of the date and time give the yyyyMMddHHmm start time the list sorts by.
            String digits = noticePublicStDttm == null ? "" : noticePublicStDttm.replaceAll("[^0-9]", "");
            if (digits.length() >= 12) {
                item.setStartTime(digits.substring(0, 12));
            }
            return item;
        }
    }
}

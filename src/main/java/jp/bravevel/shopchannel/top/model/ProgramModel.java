/*
 * Adds a program listing to the status fields of BaseStatusModel and turns each broadcast into a
 * NoticeItem. toNoticeItemList passes programList through LazyStream to
 * ProgramListModel.toNoticeItem, which copies the image and name, sets a fixed program-notice
 * type, and builds the id and start time from the joined broadcast day and start time.
 */
package jp.bravevel.shopchannel.top.model;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import app.util.LazyStream;

@Data
@EqualsAndHashCode(callSuper = true)
public class ProgramModel extends BaseStatusModel {
    private int allNum;
    private int getNum;
    private List<ProgramListModel> programList;

    public List<NoticeItem> toNoticeItemList() {
        return LazyStream.ofNullable(programList)
                .map(ProgramListModel::toNoticeItem)
                .toList();
    }

    @Data
    public static class ProgramListModel {
        private String broadcastDay;
        private String broadcastDayDisp;
        private String broadcastStartTime;
        private String broadcastStartTimeDisp;
        private String programName;
        private String dispItemImageUrl;

        public NoticeItem toNoticeItem() {
            NoticeItem noticeItem = new NoticeItem();
            noticeItem.setImgUrl(dispItemImageUrl);
            noticeItem.setTitle(programName);
            noticeItem.setTypeName("番組お知らせ");
            noticeItem.setDayDisp(broadcastDayDisp + " ");
            // A null day or time is joined as the text "null". For example, an 8-character day and
            // a 4-character time give 12 characters, enough for the check below.
            noticeItem.setBroadcastStartDateTime(broadcastDay + broadcastStartTime);
            String startDateTime = noticeItem.getBroadcastStartDateTime();
            // Only a joined value of at least 12 characters sets startTime, cut to its first 12.
            // The id always gets the full joined string.
            if (startDateTime.length() >= 12) {
                noticeItem.setStartTime(startDateTime.substring(0, 12));
            }
            noticeItem.setId(startDateTime);
            return noticeItem;
        }
    }
}

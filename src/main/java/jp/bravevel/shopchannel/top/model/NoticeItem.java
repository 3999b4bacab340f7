/*
 * Holds one notice entry's display data; Lombok's @Data generates getters and setters, which are
 * the only access to its private fields.
 */
package jp.bravevel.shopchannel.top.model;

import lombok.Data;

@Data
public class NoticeItem {
    public static final String FIXED_AMOUNT_START_TIME = "999999999999";
    public static final String FIXED_POSTAGE = "FIXED_POSTAGE";


    public String title;
    public String imgUrl;
    public String startTime;

    private String DayDisp;
    private String BroadcastStartDateTime;
    public String typeName;
    private String id;
    private boolean unread;
    private String forwardUrl;
}

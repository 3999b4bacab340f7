/*
 * Holds the unread-notice count; Lombok's equals and hashCode also compare the inherited fields.
 */
package jp.bravevel.shopchannel.top.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 未読のお知らせの件数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class NoticeUnreadModel extends BaseStatusModel {
    private int count;
}

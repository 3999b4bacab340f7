/*
 * Holds one text value; Lombok's @Data generates its accessors, equals, hashCode and toString.
 */
package jp.bravevel.shopchannel.models.api;

import lombok.Data;

@Data
public class EventTitleModel {
    String texts;
}

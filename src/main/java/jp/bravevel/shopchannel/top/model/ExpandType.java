/*
 * Lombok @Data generates getters, setters, equals, hashCode and toString for num and type,
 * skipping the static constants.
 */
package jp.bravevel.shopchannel.top.model;

import lombok.Data;

@Data
public class ExpandType {
    static final int TYPE_CLOSE = 0;
    static final int TYPE_EXPAND_LOAD_MORE = 1;
    static final int TYPE_EXPAND_TRANSITION = 2;
    int num;
    String type;
}

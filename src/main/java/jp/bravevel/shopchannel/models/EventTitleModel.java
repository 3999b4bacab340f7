/*
 * Holds event title text that starts empty instead of null; Lombok generates the accessors.
 */
package jp.bravevel.shopchannel.models;

import lombok.Data;

@Data
public class EventTitleModel {
    public String texts;

    public EventTitleModel(){
        this.texts = "";
    }
}

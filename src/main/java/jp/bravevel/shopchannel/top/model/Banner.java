/*
 * Lombok data holder for one banner entry.
 */
package jp.bravevel.shopchannel.top.model;

import lombok.Data;

@Data
public class Banner {
    public String url;
    public String title;
    public String image;
    public String key;
    /**
     * Private, unlike the other fields; Lombok generates its accessors.
     */
    private int weight;
    public CommonBannerList.CommonBannerParameter parameter;
}

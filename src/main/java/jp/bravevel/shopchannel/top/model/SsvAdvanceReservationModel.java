/*
 * Pairs a title image path with BannerItem entries of link, linkId, image and a string isNative
 * flag; Lombok @Data generates accessors for both classes.
 */
package jp.bravevel.shopchannel.top.model;

import java.util.List;

import lombok.Data;

/**
 *
 * SSVの先行予約のModel
 *
 */
@Data
public class SsvAdvanceReservationModel {
    private String titleImagePath;
    private List<BannerItem> banners;

    @Data
    public static class BannerItem {
        private String link;
        private String linkId;
        private String isNative;
        private String image;
    }
}

/*
 * Wraps one list of Banner items, with accessors generated by Lombok @Data.
 */
package jp.bravevel.shopchannel.top.model;

import java.util.List;

import lombok.Data;

/**
 *
 * TOP画面ヘッダーの画像リスト
 *
 */
@Data
public class HeaderBanners {
    private List<Banner> banners;
}

/*
 * Holds the small pickup banners in a public field, null until set.
 */
package jp.bravevel.shopchannel.top.model;

import java.util.List;

/**
 * 特集タブのピックアップバナー
 */
public class PickupBanners {
    public List<Banner> small_banners;
}

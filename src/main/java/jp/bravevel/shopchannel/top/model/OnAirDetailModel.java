/*
 * Wraps the programme's products as a ProductItem list, null until set.
 */
package jp.bravevel.shopchannel.top.model;

import java.util.List;

import lombok.Data;

/**
 * 放送中の番組で紹介した商品
 */
@Data
public class OnAirDetailModel {
    public List<ProductItem> prodInfoList;
}

/*
 * Wraps the on-air product list; prodList stays null until set.
 */
package jp.bravevel.shopchannel.top.model;

import java.util.List;

import lombok.Data;

/**
 * 放送中の商品一覧
 */
@Data
public class NowOnAirModel {
    public List<NowOnAirItem> prodList;
}

/*
 * Holds one on-air product; the discount rate stays as text and the prices come as a ProdPrice
 * list.
 */
package jp.bravevel.shopchannel.top.model;

import java.util.List;

import jp.bravevel.shopchannel.models.ProdPrice;

import lombok.Data;

/**
 * 放送中の商品
 */
@Data
public class NowOnAirItem {
    public String prodNo;
    public String prodName;
    public String prodImgPath;
    public String offRate;
    public String ssvProdType;
    public List<ProdPrice> prodPriceList;
}

/*
 * Converts today's product list into ProdRelatedItem objects, copying the name, number, image
 * path, discount rate and product type from each TodaysProductItem and moving its price entries
 * across. The price objects are shared rather than copied, so formatting a price also changes the
 * source item.
 */
package jp.bravevel.shopchannel.top.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import jp.bravevel.shopchannel.models.ProdPrice;
import jp.bravevel.shopchannel.models.ProdRelatedItem;

import util.AppUtils;

public class TodayProductModel {
    public List<TodaysProductItem> prodList;

    public ArrayList<ProdRelatedItem> convertToProdRelatedItemList() {
        // A null or empty list yields null rather than an empty list, so callers must check for
        // null.
        if (prodList == null || prodList.size() == 0) return null;

        ArrayList<ProdRelatedItem> retList = new ArrayList<>();

        for (TodaysProductItem item : prodList) {
            ProdRelatedItem relatedItem = new ProdRelatedItem();
            relatedItem.prodName = item.getProdName();
            relatedItem.setRelatedProdNo(item.getProdNo());
            relatedItem.setRelatedProdImg(item.getProdImgPath());
            relatedItem.setOffRate(item.getOffRate());
            relatedItem.setSSsvProdType(item.getSsvProdType());

            ArrayList<ProdPrice> prodPriceList = new ArrayList<>();
            // getProdPriceList must be non-null here, because this loop has no null check.
            for (ProdPrice priceItem : item.getProdPriceList()) {
                // When several prices carry a limited label, each one overwrites the last, so the
                // final non-empty label is kept.
                if (!TextUtils.isEmpty(priceItem.getLimitedPriceLabel()))
                    relatedItem.setLimitedPriceLabel(priceItem.getLimitedPriceLabel());
                // Price1 is rewritten in place with AppUtils.fromHtml, so running the conversion
                // twice formats an already formatted value.
                if (!TextUtils.isEmpty(priceItem.getPrice1()))
                    priceItem.setPrice1(AppUtils.fromHtml(priceItem.getPrice1()).toString());
                prodPriceList.add(priceItem);
            }
            relatedItem.setProdPriceList(prodPriceList);
            retList.add(relatedItem);
        }

        return retList;
    }

}

/*
 * Serializable group of recommended products that can be converted, in order, into the
 * ProdRelatedItem list built by CoordinateRecommendSetProdItem.convertProdRelatedItem.
 */
package jp.bravevel.shopchannel.models;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class CoordinateRecommendSet implements Serializable {
    private static final long serialVersionUID = 1;
    private ArrayList<CoordinateRecommendSetProdItem> mRecommendSetProdItemList;

    /**
     * Expects the product list to be set: with a null list the iterator call throws
     * NullPointerException. The output keeps input order, and each product is converted with the
     * same Context, which is passed on for price formatting.
     */
    public ArrayList<ProdRelatedItem> convertProdRelatedItemList(Context context) {
        ArrayList<ProdRelatedItem> prodRelatedItemList = new ArrayList();
        Iterator it = this.mRecommendSetProdItemList.iterator();
        while (it.hasNext()) {
            ProdRelatedItem convertProdRelatedItem = ((CoordinateRecommendSetProdItem) it.next()).convertProdRelatedItem(context);
            if (convertProdRelatedItem != null) {
                prodRelatedItemList.add(convertProdRelatedItem);
            }
        }
        return prodRelatedItemList;
    }

    public ArrayList<CoordinateRecommendSetProdItem> getRecommendSetProdItemList() {
        return this.mRecommendSetProdItemList;
    }

    public void setRecommendSetProdItemList(ArrayList<CoordinateRecommendSetProdItem> recommendSetProdItemList) {
        this.mRecommendSetProdItemList = recommendSetProdItemList;
    }
}

/*
 * Wraps one recommendation response: a status code, a list of colour options and a list of
 * recommendation sets. The helpers read these lists without changing them. One returns the first
 * colour entry flagged as recommended, and another returns its product id as a non-null string. A
 * third searches every set for the product whose image string equals a given value. The setters
 * store the lists as given.
 */
package jp.bravevel.shopchannel.models;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class CoordinateRecommendItem implements Serializable {
    private static final long serialVersionUID = 1;
    private ArrayList<CoordinateRecommendColorInfo> mColorInfoList;
    private ArrayList<CoordinateRecommendSet> mRecommendSetList;
    private String mStatusCode;

    /**
     * Returns the stored list when there is one; otherwise it returns a new empty list, so callers
     * never receive null.
     */
    public ArrayList<CoordinateRecommendColorInfo> getColorInfoList() {
        if (this.mColorInfoList == null) {
            // The empty list is fresh on each call and is not stored, so items added to it are
            // lost; use setColorInfoList to keep a list.
            return new ArrayList();
        }
        return this.mColorInfoList;
    }

    /**
     * Scans the colour list in order and returns the first entry whose flag is true. It returns
     * null when the list is unset or when no entry is flagged, so a later flagged entry is never
     * returned.
     */
    public CoordinateRecommendColorInfo getColorInfoThatRcmProdFlgIsTrue() {
        if (this.mColorInfoList == null) {
            return null;
        }
        Iterator it = this.mColorInfoList.iterator();
        while (it.hasNext()) {
            CoordinateRecommendColorInfo coordinateRecommendColorInfo = (CoordinateRecommendColorInfo) it.next();
            if (coordinateRecommendColorInfo.getRcmProdFlg()) {
                return coordinateRecommendColorInfo;
            }
        }
        return null;
    }

    /**
     * Searches each set in list order, then each product inside it, and returns the first product
     * whose image string equals the target. For sets A and B that both hold a match, the product
     * from A wins. It returns null for an unset set list, an empty target, or no match.
     */
    public CoordinateRecommendSetProdItem getCoordinateRecommendSetProdItem(String targetProdImg) {
        if (this.mRecommendSetList == null || TextUtils.isEmpty(targetProdImg)) {
            return null;
        }
        Iterator it = this.mRecommendSetList.iterator();
        while (it.hasNext()) {
            CoordinateRecommendSet coordinateRecommendSet = (CoordinateRecommendSet) it.next();
            ArrayList<CoordinateRecommendSetProdItem> recommendSetProdItemList = coordinateRecommendSet.getRecommendSetProdItemList();
            // A set whose product list is null is skipped instead of ending the search.
            if (recommendSetProdItemList != null) {
                Iterator it2 = recommendSetProdItemList.iterator();
                while (it2.hasNext()) {
                    CoordinateRecommendSetProdItem coordinateRecommendSetProdItem = (CoordinateRecommendSetProdItem) it2.next();
                    // TextUtils.equals is null-safe, and the target is known to be non-empty here,
                    // so a product whose image is null never matches.
                    if (TextUtils.equals(targetProdImg, coordinateRecommendSetProdItem.getProdImg())) {
                        return coordinateRecommendSetProdItem;
                    }
                }
                continue;
            }
        }
        return null;
    }

    /**
     * Builds on getColorInfoThatRcmProdFlgIsTrue and turns both "no flagged colour" and "flagged
     * colour without an id" into an empty string, so the result is never null.
     */
    public String getProdIdThatRcmProdFlgIsTrue() {
        CoordinateRecommendColorInfo colorInfoThatRcmProdFlgIsTrue = getColorInfoThatRcmProdFlgIsTrue();
        if (colorInfoThatRcmProdFlgIsTrue == null) {
            return "";
        }
        return colorInfoThatRcmProdFlgIsTrue.getProdId() != null ? colorInfoThatRcmProdFlgIsTrue.getProdId() : "";
    }

    public ArrayList<CoordinateRecommendSet> getRecommendSetList() {
        return this.mRecommendSetList;
    }

    public String getStatusCode() {
        return this.mStatusCode;
    }

    public void setColorInfoList(ArrayList<CoordinateRecommendColorInfo> colorInfoList) {
        this.mColorInfoList = colorInfoList;
    }

    public void setRecommendSetList(ArrayList<CoordinateRecommendSet> recommendSetList) {
        this.mRecommendSetList = recommendSetList;
    }

    public void setStatusCode(String statusCode) {
        this.mStatusCode = statusCode;
    }
}

/*
 * Serializable holder for one colour option of a recommended product, with a colour name, a
 * product id and two image strings. It also carries a flag that CoordinateRecommendItem scans for
 * when it picks out the flagged colour.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;

public class CoordinateRecommendColorInfo implements Serializable {
    /**
     * Fixed at 1 so previously serialized copies still deserialize; changing it makes Java reject
     * them with an InvalidClassException.
     */
    private static final long serialVersionUID = 1;
    private String mColorName;
    private String mProdId;
    private String mProdImg;
    private String mProdThumbnailImg;
    /**
     * Defaults to false; CoordinateRecommendItem returns only the first entry that has it set to
     * true.
     */
    private boolean mRcmProdFlg;

    public String getColorName() {
        return this.mColorName;
    }

    public String getProdId() {
        return this.mProdId;
    }

    public String getProdImg() {
        return this.mProdImg;
    }

    public String getProdThumbnailImg() {
        return this.mProdThumbnailImg;
    }

    public boolean getRcmProdFlg() {
        return this.mRcmProdFlg;
    }

    public void setColorName(String colorName) {
        this.mColorName = colorName;
    }

    public void setProdId(String prodId) {
        this.mProdId = prodId;
    }

    public void setProdImg(String prodImg) {
        this.mProdImg = prodImg;
    }

    public void setProdThumbnailImg(String prodThumbnailImg) {
        this.mProdThumbnailImg = prodThumbnailImg;
    }

    public void setRcmProdFlg(boolean rcmProdFlg) {
        this.mRcmProdFlg = rcmProdFlg;
    }
}

package jp.bravevel.shopchannel.params;

import android.text.TextUtils;

import strings.StringUtils;

public class RecommendProdParams {
    private String categoryCode;
    private int displayMode;
    private String prodNoList;


    public RecommendProdParams(int displayMode) {
        this.displayMode = displayMode;
    }

    public String getCategoryCode() {
        return this.categoryCode;
    }

    public int getDisplayMode() {
        return this.displayMode;
    }

    public String getProdNoList() {
        return this.prodNoList;
    }

    public void setCategoryCode(String categoryCode) {
        // Null and empty codes are stored unchanged. Any other code is stored as returned by
        // StringUtils.concat after "shop_".
        this.categoryCode = TextUtils.isEmpty(categoryCode) ? categoryCode : StringUtils.concat("shop_", categoryCode);
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setProdNoList(String prodNoList) {
        this.prodNoList = prodNoList;
    }
}

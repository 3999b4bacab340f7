/*
 * One size's name and its raw comma-separated entry string, which ApparelSize splits into that
 * size's row of values.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;

/**
 * アパレルサイズ詳細モデル
 */
public class ApparelSizeDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mSizeName;
    private String mSizeEntryField;

    public String getSizeName() {
        return mSizeName;
    }

    public void setSizeName(String sizeName) {
        mSizeName = sizeName;
    }

    public String getSizeEntryField() {
        return mSizeEntryField;
    }

    public void setSizeEntryField(String sizeEntryField) {
        mSizeEntryField = sizeEntryField;
    }
}

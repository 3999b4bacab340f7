/*
 * One banner of a body item: link URL, image URL, alt text and ic value, all set together by the
 * constructor; equals compares all four, counting two nulls as equal.
 */
package jp.bravevel.shopchannel.models;

import android.text.TextUtils;

/**
 * 画面：パーツ アイテムクラス
 */
public class B0201BodyItemBanner {


    // プロパティ
    private String mUrl;            // リンクURL
    private String mImage;          // 画像URL
    public String alt;
    public String ic;

    /**
     * コンストラクタ
     * @param parameterUrl
     * @param image
     * @param alt
     * @param ic
     */
    public B0201BodyItemBanner(String parameterUrl, String image, String alt, String ic) {
        super();

        mUrl = parameterUrl;
        mImage = image;
        this.alt = alt;
        this.ic = ic;
    };

    /**
     * B0201BodyItem.equals relies on this to compare its banner lists element by element; null or
     * any other type returns false.
     */
    @Override
    public boolean equals(Object o) {
        if(o == null || !(o instanceof B0201BodyItemBanner)){
            return false;
        }
        final B0201BodyItemBanner obj = (B0201BodyItemBanner)o;
        boolean bP = (mUrl == null) ? (obj.getUrl() == null) : mUrl.equals(obj.getUrl());
        boolean bI = (mImage == null) ? (obj.getImage() == null) : mImage.equals(obj.getImage());
        return bP && bI && TextUtils.equals(alt, obj.alt) && TextUtils.equals(ic, obj.ic);
    }

    /*
     * アクセサメソッド
     */

    public String getImage() {
        return mImage;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setImage( String image ) {
        mImage = image;
    }

    public void setUrl( String url ) {
        mUrl = url;
    }

}

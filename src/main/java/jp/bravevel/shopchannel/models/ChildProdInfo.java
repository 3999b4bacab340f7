/*
 * Holds one child product of a parent item: the parent's name and image, child caption values, the
 * child product number and series value, a tax-included price, two int flags and a list of
 * SubProdInfo details. Every field is plain storage set and read through the accessors, with no
 * checks, defaults or conversions, so strings such as the price keep whatever text they were
 * given. Fields whose comments mark them as required are not enforced; a new instance has null for
 * its strings and list and 0 for both flags.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Because the class is Serializable, writing an instance also writes the SubProdInfo list, which
 * works only if SubProdInfo is serializable as well.
 */
public class ChildProdInfo implements Serializable {
    /**
     * Kept fixed so saved instances still read back after compatible changes; incompatible field
     * changes need this number changed.
     */
    private static final long serialVersionUID = 1L;

    /**
     * ※ ［必須］カラー・サイズ有無フラグ
     */
    private int mColorSizeExistFlg;

    /**
     * ※ ［オプション］「プロダクトキャプション名#子」（ＩＤ　ＰＲ４０の値）
     */
    private String mProdCaptionChildName;

    /**
     * ※ ［オプション］親の商品画像URL
     */
    private String mProdImg;

    /**
     * ※ ［必須］親の商品名
     */
    private String mProdName;

    /**
     * ※ ［必須］子商品属性配列
     */
    private String mProdSeriesNo;

    /**
     * ※ ［必須］プロダクトキャプション子１を含む商品のみ返す
     */
    private String mProdcaption1;

    /**
     * ※ ［必須］プロダクトキャプション子２の値を含む商品のみ返す
     */
    private String mProdcaption2;

    /**
     * ※ ［必須］子商品REQPRNO（子商品の商品番号）配列
     */
    private String mReqprno;

    /**
     * ※ 選択状態を示すフラグ。0…先頭がデフォルト,1…デフォルト選択済み
     */
    private int mSelectedFlg;

    /**
     * 商品を構成するサブカラサイ詳細情報のリスト
     */
    private ArrayList<SubProdInfo> mSubInfoList;

    /**
     * ※ ［オプション］税込み価格
     */
    private String mTaxInPrice;

    /**
     * ※ ［必須］カラー・サイズ有無フラグ
     *
     * @return カラー・サイズ有無フラグ
     */
    public int getColorSizeExistFlg() {
        // Returns 0 when never set, the same as an explicit 0, so the two cases cannot be told
        // apart.
        return mColorSizeExistFlg;
    }

    /**
     * ※ ［オプション］「プロダクトキャプション名#子」（ＩＤ　ＰＲ４０の値）
     *
     * @return 「プロダクトキャプション名#子」（ＩＤ　ＰＲ４０の値）
     */
    public String getProdCaptionChildName() {
        return mProdCaptionChildName;
    }

    /**
     * ※ ［オプション］親の商品画像URL
     */
    public String getProdImg() {
        return mProdImg;
    }

    /**
     * ※ ［必須］親の商品名
     */
    public String getProdName() {
        return mProdName;
    }

    /**
     * ※ ［必須］子商品属性配列
     */
    public String getProdSeriesNo() {
        return mProdSeriesNo;
    }

    /**
     * ※ ［必須］プロダクトキャプション子１を含む商品のみ返す
     */
    public String getProdcaption1() {
        return mProdcaption1;
    }

    /**
     * ※ ［必須］プロダクトキャプション子２の値を含む商品のみ返す
     */
    public String getProdcaption2() {
        return mProdcaption2;
    }

    /**
     * ※ ［必須］子商品REQPRNO（子商品の商品番号）配列
     */
    public String getReqprno() {
        return mReqprno;
    }

    /**
     * ※ 選択状態を示すフラグ。0…先頭がデフォルト,1…デフォルト選択済み
     *
     * @return 選択状態を示すフラグ
     */
    public int getSelectedFlg() {
        // A new instance starts at 0, which by this flag's rule means the first entry is the
        // default until something sets 1.
        return mSelectedFlg;
    }

    /**
     * 商品を構成するサブカラサイ詳細情報のリストを返します
     *
     * @return 商品を構成するサブカラサイ詳細情報のリスト
     */
    public ArrayList<SubProdInfo> getSubInfoList() {
        // Returns the stored list itself, not a copy, or null if never set, so adding to it
        // changes this object.
        return mSubInfoList;
    }

    /**
     * ※ ［オプション］税込み価格
     *
     * @return 税込み価格
     */
    public String getTaxInPrice() {
        // The price stays text exactly as given, and any arithmetic needs parsing by the caller;
        // null means no price was set.
        return mTaxInPrice;
    }

    /**
     * ※ ［必須］カラー・サイズ有無フラグ
     *
     * @param exist ※ ［必須］カラー・サイズ有無フラグ
     */
    public void setColorSizeExistFlg(int exist) {
        this.mColorSizeExistFlg = exist;
    }

    /**
     * ※ ［オプション］「プロダクトキャプション名#子」（ＩＤ　ＰＲ４０の値）
     *
     * @param name ［オプション］「プロダクトキャプション名#子」（ＩＤ　ＰＲ４０の値）
     */
    public void setProdCaptionChildName(String name) {
        this.mProdCaptionChildName = name;
    }

    /**
     * ※ ［オプション］親の商品画像URL
     *
     * @param img ※ ［オプション］親の商品画像URL
     */
    public void setProdImg(String img) {
        this.mProdImg = img;
    }

    /**
     * ※ ［必須］親の商品名
     *
     * @param name ※ ［必須］親の商品名
     */
    public void setProdName(String name) {
        this.mProdName = name;
    }

    /**
     * ※ ［必須］子商品属性配列
     *
     * @param no ※ ［必須］子商品属性配列
     */
    public void setProdSeriesNo(String no) {
        this.mProdSeriesNo = no;
    }

    /**
     * ※ ［必須］プロダクトキャプション子１を含む商品のみ返す
     *
     * @param prdCaption1 ※ ［必須］プロダクトキャプション子１を含む商品のみ返す
     */
    public void setProdcaption1(String prdCaption1) {
        this.mProdcaption1 = prdCaption1;
    }

    /**
     * ※ ［必須］プロダクトキャプション子２の値を含む商品のみ返す
     *
     * @param prdCaption2 ※ ［必須］プロダクトキャプション子２の値を含む商品のみ返す
     */
    public void setProdcaption2(String prdCaption2) {
        this.mProdcaption2 = prdCaption2;
    }

    /**
     * ※ ［必須］子商品REQPRNO（子商品の商品番号）配列
     *
     * @param no ※ ［必須］子商品REQPRNO（子商品の商品番号）配列
     */
    public void setReqprno(String no) {
        this.mReqprno = no;
    }

    /**
     * ※ 選択状態を示すフラグ。0…先頭がデフォルト,1…デフォルト選択済み
     *
     * @param selectedFlg 選択状態を示すフラグ
     */
    public void setSelectedFlg(int selectedFlg) {
        // Any int is accepted, but only 0 and 1 have a stated meaning.
        this.mSelectedFlg = selectedFlg;
    }

    /**
     * 商品を構成するサブカラサイ詳細情報のリストを設定します
     *
     * @param list 商品を構成するサブカラサイ詳細情報のリスト
     */
    public void setSubInfoList(ArrayList<SubProdInfo> list) {
        this.mSubInfoList = list;
    }

    /**
     * ※ ［オプション］税込み価格
     *
     * @param price ※ ［オプション］税込み価格
     */
    public void setTaxInPrice(String price) {
        this.mTaxInPrice = price;
    }

}

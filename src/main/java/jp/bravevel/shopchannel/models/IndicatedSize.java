/*
 * Groups a size-detail name, such as a column label, with its list of IndicatedSizeDetail rows. It
 * can be serialized because IndicatedSizeDetail is declared Serializable as well.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * サブカラサイ詳細
 */
public class IndicatedSize implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * ※ ［オプション］サイズ詳細名(ｗの項目名など）
     */
    private String mDetailName;

    /**
     * ※ ［オプション］サイズ詳細配列
     */
    private ArrayList<IndicatedSizeDetail> mIndSizeDetailList;

    /**
     * ※ ［オプション］サイズ詳細名(ｗの項目名など）を返します
     *
     * @return サイズ詳細名(ｗの項目名など）を返す
     */
    public String getDetailName() {
        return mDetailName;
    }

    /**
     * ※ ［オプション］サイズ詳細配列を返します
     *
     * @return サイズ詳細配列を返す
     */

    public ArrayList<IndicatedSizeDetail> getIndSizeDetailList() {
        // Returns the stored list itself, or null if never set; adding to it changes this object.
        return mIndSizeDetailList;
    }

    /**
     * ※ ［オプション］サイズ詳細名(ｗの項目名など）を設定します
     *
     * @param detailName ［オプション］サイズ詳細名(ｗの項目名など)
     */
    public void setDetailName(String detailName) {
        this.mDetailName = detailName;
    }

    /**
     * ※ ［オプション］サイズ詳細配列を設定します
     *
     * @param list ※ ［オプション］サイズ詳細配列
     */
    public void setIndSizeDetailList(ArrayList<IndicatedSizeDetail> list) {
        this.mIndSizeDetailList = list;
    }
}

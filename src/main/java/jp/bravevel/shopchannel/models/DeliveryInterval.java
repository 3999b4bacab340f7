/*
 * Holds one delivery-interval choice as a code plus its display wording; both are optional Strings
 * that stay null until their setters run.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;

/**
 * ［配送日・時間指定用］配送ご希望日リスト
 */
public class DeliveryInterval implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * ※［オプション］お届け、お届け時間指定コード
     */
    private String mDeriveryInterval;

    /**
     * ※［オプション］お届け、お届け時間指定文言
     */
    private String mDeriveryIntervalName;

    /**
     * ※［オプション］お届け、お届け時間指定コード
     */
    public String getDeriveryInterval() {
        // The code and the wording are set separately, and nothing here keeps them matched, so
        // whoever fills the entry sets both.
        return mDeriveryInterval;
    }

    /**
     * ※［オプション］お届け、お届け時間指定文言
     */
    public String getDeriveryIntervalName() {
        return mDeriveryIntervalName;
    }

    /**
     * ※［オプション］お届け、お届け時間指定コードを設定します
     *
     * @param code ※［オプション］お届け、お届け時間指定コード
     */
    public void setDeriveryInterval(String code) {
        this.mDeriveryInterval = code;
    }

    /**
     * ※［オプション］お届け、お届け時間指定文言を設定します
     *
     * @param name ※［オプション］お届け、お届け時間指定文言
     */
    public void setDeriveryIntervalName(String name) {
        this.mDeriveryIntervalName = name;
    }

}

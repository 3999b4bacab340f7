package jp.bravevel.shopchannel.models;

import java.util.ArrayList;

/**
 * 過去購入商品一覧
 */
public class HistoryProdInfo {
    /**
     * ステイタスメッセージ
     */
    private String mMessage;

    /**
     * 過去購入商品情報配列
     */
    private ArrayList<ProdInfo> mProdInfos;

    /**
     * ステイタスメッセージ
     *
     * @return ステイタスメッセージ
     */
    public String getMessage() {
        return mMessage;
    }

    /**
     * 過去購入商品情報配列
     *
     * @return 過去購入商品情報配列
     */
    public ArrayList<ProdInfo> getProdInfos() {
        // Returns the stored list, which is null until setProdInfos is called. The message and the
        // list are set independently.
        return mProdInfos;
    }

    /**
     * ステイタスメッセージ
     *
     * @param message ステイタスメッセージ
     */
    public void setMessage(String message) {
        this.mMessage = message;
    }

    /**
     * 過去購入商品情報配列
     *
     * @param prodInfos 過去購入商品情報配列
     */
    public void setProdInfos(ArrayList<ProdInfo> prodInfos) {
        this.mProdInfos = prodInfos;
    }
}

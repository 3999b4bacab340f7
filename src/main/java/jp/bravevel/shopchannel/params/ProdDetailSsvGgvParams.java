package jp.bravevel.shopchannel.params;

/**
 *
 * SSVの商品詳細用パラメータ
 *
 */
public class ProdDetailSsvGgvParams {

    /** 商品番号 */
    private String prodNo;

    /**
     * 商品番号を取得
     *
     * @return prodNo 商品番号
     */
    public String getProdNo() {
        // Returns null until setProdNo is called; no default product number exists.
        return prodNo;
    }

    /**
     * 商品番号をセット
     *
     * @param prodNo 商品番号
     */
    public void setProdNo(String prodNo) {
        this.prodNo = prodNo;
    }

}

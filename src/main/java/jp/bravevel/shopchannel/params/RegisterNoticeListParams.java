package jp.bravevel.shopchannel.params;

/**
 * お気に入り一覧取得パラメータを格納し渡す
 *
 */
public class RegisterNoticeListParams {
    private String getKb;

    /**
     * @return getKb
     */
    public String getKb() {
        return this.getKb;
    }

    /**
     * @param getKb セットする getKb
     */
    public void setKb(final int getKb) {
        // The int is kept as text, so setKb(1) makes getKb() return "1".
        this.getKb = String.valueOf(getKb);
    }
}

package jp.bravevel.shopchannel.params;

public class RegisteredNoticeListParams {
    private String getKb;

    public String getKb() {
        return this.getKb;
    }

    /**
     * The int is kept as its decimal string. getKb returns null until this is called.
     */
    public void setKb(int kb) {
        this.getKb = String.valueOf(kb);
    }
}

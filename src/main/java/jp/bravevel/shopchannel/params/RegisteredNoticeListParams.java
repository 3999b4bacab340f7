package jp.bravevel.shopchannel.params;

public class RegisteredNoticeListParams {
    /** Sent as the form field "kb" (the request sends the fields by name). */
    private String kb;

    public String getKb() {
        return this.kb;
    }

    /**
     * The int is kept as its decimal string. getKb returns null until this is called.
     */
    public void setKb(int kb) {
        this.kb = String.valueOf(kb);
    }
}

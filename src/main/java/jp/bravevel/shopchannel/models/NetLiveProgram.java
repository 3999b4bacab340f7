package jp.bravevel.shopchannel.models;

/**
 * 生配信表データ
 * */
public class NetLiveProgram {

    // プログラムIDをキーとしたアーカイブ情報
    private String netLiveArchive;
    // プログラムIDをキーとした放送前・API異常のLanding情報
    private String netLiveLanding;
    // プログラムIDをキーとした配信中の放送情報
    private String netLiveOnAir;
    // プログラムIDをキーとした番組情報
    private String netLiveTeaser;

    /**
     * アーカイブ取得
     *
     * @return {@link NetLiveProgram#netLiveArchive }
     */
    public String getNetLiveArchive() {
        // Returns null until setNetLiveArchive is called. The other getters behave the same way
        // for their own fields.
        return netLiveArchive;
    }

    /**
     * 放送前・API異常のLanding情報
     *
     * @return {@link NetLiveProgram#netLiveLanding }
     */
    public String getNetLiveLanding() {
        return netLiveLanding;
    }

    /**
     * 配信中の放送
     *
     * @return {@link NetLiveProgram#netLiveOnAir }
     */
    public String getNetLiveOnAir() {
        return netLiveOnAir;
    }

    /**
     * 番組情報
     *
     * @return {@link NetLiveProgram#netLiveTeaser }
     */
    public String getNetLiveTeaser() {
        return netLiveTeaser;
    }

    /**
     * プログラムIDをキーとしたアーカイブ情報をセット
     *
     * @param value       {@link NetLiveProgram#netLiveArchive } セット
     */
    public void setNetLiveArchive(String value) {
        // Stores the value as given, including null or empty. No format or key check is made, so
        // code reading these getters must handle those cases itself.
        this.netLiveArchive = value;
    }

    /**
     * プログラムIDをキーとした放送前・API異常のLanding情報をセット
     *
     * @param value       {@link NetLiveProgram#netLiveLanding } セット
     */
    public void setNetLiveLanding(String value) {
        this.netLiveLanding = value;
    }

    /**
     * プログラムIDをキーとした配信中の放送情報をセット
     *
     * @param value       {@link NetLiveProgram#netLiveOnAir } セット
     */
    public void setNetLiveOnAir(String value) {
        this.netLiveOnAir = value;
    }

    /**
     * プログラムIDをキーとした番組情報をセット
     *
     * @param value       {@link NetLiveProgram#netLiveTeaser } セット
     */
    public void setNetLiveTeaser(String value) {
        this.netLiveTeaser = value;
    }
}

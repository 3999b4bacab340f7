package jp.bravevel.shopchannel.models;

/**
 * 出演者情報
 * */
public class PerformerInfo {

    /** 出演者名または、ゲスト名 */
    private String mPerformerName;
    /** 出演者の紹介文 */
    private String mPerformerInformation;

    /**
     * 出演者名または、ゲスト名を取得
     *
     * @return {@link PerformerInfo#mPerformerName}
     */
    public String getPerformerName() {
        // Returns null until set. The same class holds both cast and guest entries, so the name
        // alone does not show which list it came from.
        return mPerformerName;
    }

    /**
     * 出演者の紹介文を取得
     *
     * @return {@link PerformerInfo#mPerformerInformation}
     */
    public String getPerformerInformation() {
        return mPerformerInformation;
    }

    /**
     * 出演者名または、ゲスト名をセット
     *
     * @param mPerformerName {@link PerformerInfo#mPerformerName}
     */
    public void setPerformerName(String mPerformerName) {
        this.mPerformerName = mPerformerName;
    }

    /**
     * 出演者の紹介文をセット
     *
     * @param mPerformerInformation {@link PerformerInfo#mPerformerInformation}
     */
    public void setPerformerInformation(String mPerformerInformation) {
        this.mPerformerInformation = mPerformerInformation;
    }
}

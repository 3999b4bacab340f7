/*
 * Holds one string value that callers set and read back unchanged, with no validation or
 * conversion.
 */
package jp.bravevel.shopchannel.params;

/**
 * お気に入り削除パラメータを格納し渡す
 *
 */
public class DeleteRegisterNoticeParams {
    /**
     * Stays null until the setter runs; the setter stores whatever it receives, null or empty
     * included.
     */
    private String regKeywordProgInfoSeq;

    /**
     * @return regKeywordProgInfoSeq
     */
    public String getRegKeywordProgInfoSeq() {
        return this.regKeywordProgInfoSeq;
    }

    /**
     * @param regKeywordProgInfoSeq セットする regKeywordProgInfoSeq
     */
    public void setRegKeywordProgInfoSeq(final String regKeywordProgInfoSeq) {
        this.regKeywordProgInfoSeq = regKeywordProgInfoSeq;
    }
}

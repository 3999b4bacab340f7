/*
 * Carries the single regKeywordProgInfoSeq value for a registered notice deletion request; it
 * stays null until set.
 */
package jp.bravevel.shopchannel.params;

public class DeleteRegisteredNoticeParams
{

    public String getRegKeywordProgInfoSeq()
    {
        return regKeywordProgInfoSeq;
    }

    public void setRegKeywordProgInfoSeq(String regKeywordProgInfoSeq)
    {
        this.regKeywordProgInfoSeq = regKeywordProgInfoSeq;
    }

    private String regKeywordProgInfoSeq;

}

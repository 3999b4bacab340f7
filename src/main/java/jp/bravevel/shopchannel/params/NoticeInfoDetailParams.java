/*
 * Adds a notice reference number to NoticeUnreadParams and inherits its fixed device division.
 */
package jp.bravevel.shopchannel.params;

public class NoticeInfoDetailParams extends NoticeUnreadParams
{

    public String getNoticeRefNo()
    {
        return noticeRefNo;
    }

    public void setNoticeRefNo(String noticeRefNo)
    {
        this.noticeRefNo = noticeRefNo;
    }

    private String noticeRefNo;

}

/*
 * Groups a list of CommentInfo entries with two strings. The list is stored and returned as given,
 * so editing the returned list edits this object's list, and it stays null until it is set.
 */
package jp.bravevel.shopchannel.models;

import java.util.List;

public class NetLiveComment {
    private List<CommentInfo> mCommentInfoList;
    private String mTlcdate;
    private String mTlcsttime;

    public List<CommentInfo> getCommentInfoList() {
        return this.mCommentInfoList;
    }

    public String getTlcdate() {
        return this.mTlcdate;
    }

    public String getTlcsttime() {
        return this.mTlcsttime;
    }

    public void setCommentInfoList(List<CommentInfo> commentInfoList) {
        this.mCommentInfoList = commentInfoList;
    }

    public void setTlcdate(String tlcdate) {
        this.mTlcdate = tlcdate;
    }

    public void setTlcsttime(String tlcsttime) {
        this.mTlcsttime = tlcsttime;
    }
}

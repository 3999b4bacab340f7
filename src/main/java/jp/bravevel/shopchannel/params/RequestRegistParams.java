/*
 * Holds the values sent when registering a request: area, broadcast date, start time, sender name
 * and comment. Each is kept as a string exactly as set, with no checks or formatting. Every field
 * is null until its setter is called, so a caller must fill each one it needs before the values
 * are read.
 */
package jp.bravevel.shopchannel.params;

/**
 * リクエスト登録APIへのリクエストに使用するPOSTパラメータ
 */
public class RequestRegistParams {
    /**
     * 送信元エリア
     */
    private String area;

    /**
     * 放送日
     */
    private String tlcdate;

    /**
     * 送信者の名前
     */
    private String name;

    /**
     * 開始時刻
     */
    private String tlcsttime;

    /**
     * コメント内容
     */
    private String requestComment;


    public String getArea() {
        return area;
    }

    public String getName() {
        return name;
    }

    public String getRequestComment() {
        return requestComment;
    }

    public String getTlcdate() {
        return tlcdate;
    }

    public String getTlcsttime() {
        return tlcsttime;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRequestComment(String requestComment) {
        this.requestComment = requestComment;
    }

    public void setTlcdate(String tlcdate) {
        this.tlcdate = tlcdate;
    }

    public void setTlcsttime(String tlcsttime) {
        this.tlcsttime = tlcsttime;
    }
}

/*
 * Plain holder for one comment entry: nine string fields, each written and read through its own
 * accessor with no checks, conversion or defaults, so every field stays null until its setter is
 * called.
 */
package jp.bravevel.shopchannel.models;

public class CommentInfo {
    private String mArea;
    private String mName;
    private String mOpendate;
    private String mOpendatestr;
    private String mOpendiv;
    private String mOpenstatus;
    private String mReceivedatestr;
    private String mRequestcomment;
    private String mRequestseq;

    public String getArea() {
        return this.mArea;
    }

    public String getName() {
        return this.mName;
    }

    /**
     * The dates are kept as raw strings; nothing here parses them or checks their format, so any
     * formatting or date comparison is left to the code that reads them.
     */
    public String getOpendate() {
        return this.mOpendate;
    }

    public String getOpendatestr() {
        return this.mOpendatestr;
    }

    public String getOpendiv() {
        return this.mOpendiv;
    }

    public String getReceivedatestr() {
        return this.mReceivedatestr;
    }

    public String getRequestcomment() {
        return this.mRequestcomment;
    }

    public String getRequestseq() {
        return this.mRequestseq;
    }

    /**
     * Unlike the other getters, this one keeps the field's m prefix in its name, so it does not
     * pair by name with setOpenstatus; callers must use getmOpenstatus to read the value.
     */
    public String getmOpenstatus() {
        return this.mOpenstatus;
    }

    public void setArea(String area) {
        this.mArea = area;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setOpendate(String opendate) {
        this.mOpendate = opendate;
    }

    public void setOpendatestr(String opendatestr) {
        this.mOpendatestr = opendatestr;
    }

    public void setOpendiv(String opendiv) {
        this.mOpendiv = opendiv;
    }

    public void setOpenstatus(String openstatus) {
        this.mOpenstatus = openstatus;
    }

    public void setReceivedatestr(String receivedatestr) {
        this.mReceivedatestr = receivedatestr;
    }

    public void setRequestcomment(String requestcomment) {
        this.mRequestcomment = requestcomment;
    }

    public void setRequestseq(String requestseq) {
        this.mRequestseq = requestseq;
    }
}

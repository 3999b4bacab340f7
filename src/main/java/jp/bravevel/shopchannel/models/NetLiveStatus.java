package jp.bravevel.shopchannel.models;

import java.util.ArrayList;

/**
 * プログラムスケジュール情報 終日配信枠の詳細情報
 * */
public class NetLiveStatus {

    /** 出演者名 */
    private String castname;
    /** 出演者情報リスト */
    private ArrayList<PerformerInfo> mCastlist;
    /** ゲスト出演名 */
    private String guestname;
    /** ゲスト出演者情報リスト */
    private ArrayList<PerformerInfo> mGuestlist;
    /** 画像URL */
    private String logoUrl;
    /** マスキングFLG */
    private int maskingflag;
    /** その日の配信番組があるかないかを表す */
    private int netLiveDayStatus;
    /** 燈会ボタンの表示非表示の有無 */
    private int netLiveStatus;
    /** 番組検索名 */
    private String pgmname;
    /** プログラムID */
    private String programid;
    /** 生配信番組 リクエスト有無 */
    private int requestflag;
    /** 生配信スタンプ有無 */
    private int stampflag;
    /** 番組情報を示す日付 */
    private String tlcdate;
    /** 番組開始時刻 */
    private String tlcsttime;
    /** 生配信 来場者FLG */
    private int viewershipflag;

    /**
     * 出演者情報リストを取得
     *
     * @return {@link NetLiveStatus#mCastlist}
     */
    public ArrayList<PerformerInfo> getCastlist() {
        // Returns the stored list itself, not a copy, so changes made through the result show up
        // in this object. It is null until setCastlist is called.
        return mCastlist;
    }

    /**
     * 出演者名を取得
     *
     * @return {@link NetLiveStatus#castname}
     */
    public String getCastname() {
        // castname and mCastlist are set separately. Nothing here keeps the name in step with the
        // list, so they can disagree.
        return castname;
    }

    /**
     * ゲスト出演者情報リストを取得
     *
     * @return {@link NetLiveStatus#mGuestlist}
     */
    public ArrayList<PerformerInfo> getGuestlist() {
        // Returns the stored list itself, not a copy. It is null until setGuestlist is called, and
        // guestname is not kept in step with it.
        return mGuestlist;
    }

    /**
     * ゲスト出演名を取得
     *
     * @return {@link NetLiveStatus#guestname}
     */
    public String getGuestname() {
        return guestname;
    }

    /**
     * 画像URLを取得
     *
     * @return {@link NetLiveStatus#logoUrl}
     */
    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * マスキングFLGを取得
     *
     * @return {@link NetLiveStatus#maskingflag}
     */
    public int getMaskingflag() {
        // All int flags default to 0 when never set, so a stored 0 cannot be told apart from a
        // value that was never set.
        return maskingflag;
    }

    /**
     * その日の配信番組があるかないかを取得
     *
     * @return {@link NetLiveStatus#netLiveDayStatus}
     */
    public int getNetLiveDayStatus() {
        return netLiveDayStatus;
    }

    /**
     * 燈会ボタンの表示非表示の有無を取得
     *
     * @return {@link NetLiveStatus#netLiveStatus}
     */
    public int getNetLiveStatus() {
        return netLiveStatus;
    }

    /**
     * 番組検索名を取得
     *
     * @return {@link NetLiveStatus#pgmname}
     */
    public String getPgmname() {
        return pgmname;
    }

    /**
     * プログラムIDを取得
     *
     * @return {@link NetLiveStatus#programid}
     */
    public String getProgramid() {
        return programid;
    }

    /**
     * 生配信番組 リクエスト有無を取得
     *
     * @return {@link NetLiveStatus#requestflag}
     */
    public int getRequestflag() {
        return requestflag;
    }

    /**
     * 生配信スタンプ有無を取得
     *
     * @return {@link NetLiveStatus#stampflag}
     */
    public int getStampflag() {
        return stampflag;
    }

    /**
     * 番組情報を示す日付を取得
     *
     * @return {@link NetLiveStatus#tlcdate}
     */
    public String getTlcdate() {
        // Kept as a raw string. No date format is checked or parsed here, so callers must handle
        // null or unexpected text.
        return tlcdate;
    }

    /**
     * 番組開始時刻を取得
     *
     * @return {@link NetLiveStatus#tlcsttime}
     */
    public String getTlcsttime() {
        // Kept as a raw string like tlcdate. No time format is checked, and it is not combined
        // with the date here.
        return tlcsttime;
    }

    /**
     * 生配信 来場者FLGを取得
     *
     * @return {@link NetLiveStatus#viewershipflag}
     */
    public int getViewershipflag() {
        return viewershipflag;
    }

    /**
     * 出演者情報リストをセット
     *
     * @param value {@link NetLiveStatus#mCastlist}
     */
    public void setCastlist(ArrayList<PerformerInfo> value) {
        // Keeps the caller's list by reference, so later edits to that list also change this
        // object. Null is accepted.
        this.mCastlist = value;
    }

    /**
     * 出演者名をセット
     *
     * @param value {@link NetLiveStatus#castname}
     */
    public void setCastname(String value) {
        this.castname = value;
    }

    /**
     * ゲスト出演者情報リストをセット
     *
     * @param value {@link NetLiveStatus#mGuestlist}
     */
    public void setGuestlist(ArrayList<PerformerInfo> value) {
        // Keeps the caller's list by reference, so later edits to that list also change this
        // object. Null is accepted.
        this.mGuestlist = value;
    }

    /**
     * ゲスト出演名をセット
     *
     * @param value {@link NetLiveStatus#guestname}
     */
    public void setGuestname(String value) {
        this.guestname = value;
    }

    /**
     * 画像URLをセット
     *
     * @param value {@link NetLiveStatus#logoUrl}
     */
    public void setLogoUrl(String value) {
        this.logoUrl = value;
    }

    /**
     * マスキングFLGをセット
     *
     * @param value {@link NetLiveStatus#maskingflag}
     */
    public void setMaskingflag(int value) {
        this.maskingflag = value;
    }

    /**
     * その日の配信番組があるかないかをセット
     *
     * @param value {@link NetLiveStatus#netLiveDayStatus}
     */
    public void setNetLiveDayStatus(int value) {
        this.netLiveDayStatus = value;
    }

    /**
     * 燈会ボタンの表示非表示の有無をセット
     *
     * @param value {@link NetLiveStatus#netLiveStatus}
     */
    public void setNetLiveStatus(int value) {
        this.netLiveStatus = value;
    }

    /**
     * 番組検索名をセット
     *
     * @param value {@link NetLiveStatus#pgmname}
     */
    public void setPgmname(String value) {
        this.pgmname = value;
    }

    /**
     * プログラムIDをセット
     *
     * @param value {@link NetLiveStatus#programid}
     */
    public void setProgramid(String value) {
        this.programid = value;
    }

    /**
     * 生配信番組 リクエスト有無をセット
     *
     * @param value {@link NetLiveStatus#requestflag}
     */
    public void setRequestflag(int value) {
        this.requestflag = value;
    }

    /**
     * 生配信スタンプ有無をセット
     *
     * @param value {@link NetLiveStatus#stampflag}
     */
    public void setStampflag(int value) {
        this.stampflag = value;
    }

    /**
     * 番組情報を示す日付をセット
     *
     * @param value {@link NetLiveStatus#tlcdate}
     */

    public void setTlcdate(String value) {
        this.tlcdate = value;
    }

    /**
     * 番組開始時刻をセット
     *
     * @param value {@link NetLiveStatus#tlcsttime}
     */
    public void setTlcsttime(String value) {
        this.tlcsttime = value;
    }

    /**
     * 生配信 来場者FLGをセット
     *
     * @param value {@link NetLiveStatus#viewershipflag}
     */
    public void setViewershipflag(int value) {
        this.viewershipflag = value;
    }
}

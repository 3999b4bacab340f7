/*
 * Pairs now-on-air information with SSV/GGV information. Both start null and change only through
 * their setters; the second pair of accessors is spelled getSsvGvvInfo and setSsvGvvInfo.
 */
package jp.bravevel.shopchannel.models;

public class TopInfo {
    private NowOnAirInfo mNowOnAirInfo;         // 現在放送中情報
    private SsvGgvInfo mSsvGvvInfo;             // SSV/GGV 情報

    public NowOnAirInfo getNowOnAirInfo() {
        return mNowOnAirInfo;
    }

    public SsvGgvInfo getSsvGvvInfo() {
        return mSsvGvvInfo;
    }

    public void setNowOnAirInfo(NowOnAirInfo mNowOnAirInfo) {
        this.mNowOnAirInfo = mNowOnAirInfo;
    }

    public void setSsvGvvInfo(SsvGgvInfo mSsvGvvInfo) {
        this.mSsvGvvInfo = mSsvGvvInfo;
    }
}

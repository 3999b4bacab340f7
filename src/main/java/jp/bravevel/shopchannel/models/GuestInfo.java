package jp.bravevel.shopchannel.models;

import java.util.ArrayList;

/**
 * One initial (A-Z or #) with its guide list. setKana stores any string without checking it is one
 * of those.
 */
public class GuestInfo {
    /**
     * イニシャル（A-Z、#）
     */
    private String mKana;

    /**
     * ガイド・コーディネータ(RootItem)リスト
     */
    private ArrayList<RootItem> mGuests;

    /**
     * 頭文字（A-Z、#）
     *
     * @return 頭文字（A-Z、#）
     */
    public String getKana() {
        return mKana;
    }

    /**
     * ガイド・コーディネータ(RootItem)リスト
     *
     * @return ガイド・コーディネータ(RootItem)リスト
     */
    public ArrayList<RootItem> getGuests() {
        return mGuests;
    }

    /**
     * 頭文字（A-Z、#）
     *
     * @param key 頭文字（A-Z、#）
     */
    public void setKana(String key) {
        this.mKana = key;
    }

    /**
     * ガイド・コーディネータ(RootItem)リスト
     *
     * @param guests ガイド・コーディネータ(RootItem)リスト
     */
    public void setGuests(ArrayList<RootItem> guests) {
        this.mGuests = guests;
    }
}

/*
 * Serializable size-chart model: a comma-separated measurement-name string plus a list of per-size
 * details, which the list getters split into names and rows of values. getSizeNameList and
 * getSizeEntryList walk the detail list in the same order, so entry row i belongs to size name i.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * アパレルサイズモデル
 */
public class ApparelSize implements Serializable {
    private static final long serialVersionUID = 1L;

    private String mDetailName;
    private String mMeasurementName;
    private String mNote;
    private ArrayList<ApparelSizeDetail> ApparelSizeDetailList;

    // アクセサ
    public String getDetailName() {
        return mDetailName;
    }

    public void setDetailName(String detailName) {
        mDetailName = detailName;
    }

    public String getMeasurementName() {
        return mMeasurementName;
    }

    public void setMeasurementName(String measurementName) {
        mMeasurementName = measurementName;
    }

    public ArrayList<ApparelSizeDetail> getApparelSizeDetailList() {
        return ApparelSizeDetailList;
    }

    public void setApparelSizeDetailList(ArrayList<ApparelSizeDetail> apparelSizeDetailList) {
        ApparelSizeDetailList = apparelSizeDetailList;
    }

    public String getNote() {
        return mNote;
    }

    public void setNote(String note) {
        mNote = note;
    }

    // 計測項目名を配列で取得
    public ArrayList<String> getMeasurementNameList(){
        // Splits on commas with String.split, which drops trailing empty fields, so "A,B," gives
        // [A, B]; a null measurement name throws NullPointerException.
        return new ArrayList<String>(Arrays.asList(mMeasurementName.split(",")));
    }

    // サイズ項目名を配列で取得する
    public ArrayList<String> getSizeNameList(){
        ArrayList<String> list = new ArrayList<String>();
        // The detail list must have been set before this call; iterating a null list throws
        // NullPointerException.
        for(ApparelSizeDetail size : ApparelSizeDetailList){
            list.add(size.getSizeName());
        }
        return list;
    }

    // サイズ項目値を配列で取得する
    public ArrayList<ArrayList<String>> getSizeEntryList(){
        ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
        for(ApparelSizeDetail size : ApparelSizeDetailList){
            ArrayList<String> sizeEntryList = new ArrayList<String>(Arrays.asList(size.getSizeEntryField().split(",")));
            list.add(sizeEntryList);
        }
        return list;
    }
}

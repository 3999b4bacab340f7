/*
 * Holds one downloaded set of sort options, fetched by GET from one of three alternative URLs. The
 * set is a list of label/value pairs plus an optional default. getDefaultValue picks the starting
 * value and getLabelFromValue maps a chosen value back to its display label; each falls back to an
 * empty string.
 */
package jp.bravevel.shopchannel.models.json.dranebex;

import android.text.TextUtils;

import app.common.HttpMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * スタバス並び替え条件取得
 */
public class DraneBexSortJson {
    public static final HttpMethod TYPE = HttpMethod.GET;

    public static final String URL_STYLING = "https://www.bravevel.jp/sn/ss/stylingSort.json";
    public static final String URL_MOVIE = "https://www.bravevel.jp/sn/ss/movieSort.json";
    public static final String URL_PROFILE = "https://www.bravevel.jp/sn/ss/profileSort.json";

    //デフォルトの並び替え条件の表示値
    public String defaultValue = "";
    //並び替え条件リスト
    public List<Sort> sortList = new ArrayList<>();

    /**
     * デフォルトの値を取得するメソッド
     * defaultValueが空の場合、sortListの先頭の項目の値を返す
     */
    public String getDefaultValue(){
        // A non-empty defaultValue wins. For example, defaultValue "" with sorts [new, price]
        // gives new's value.
        if (!TextUtils.isEmpty(defaultValue)) {
            return defaultValue;
        } else if (sortList.size() > 0 && !TextUtils.isEmpty(sortList.get(0).value)) {
            // Only the first entry is tried: if its value is empty, later entries are skipped and
            // "" comes back.
            return sortList.get(0).value;
        } else {
            return "";
        }
    }

    /**
     * 選択されている条件のvalueからそれに対応するlabelを取得するメソッド
     */
    public String getLabelFromValue(String value){
        // The first match in list order wins; TextUtils.equals lets a null value match only an
        // entry whose value is null.
        for(Sort sort:sortList){
            if(TextUtils.equals(sort.value, value)){
                return sort.label;
            }
        }
        return "";
    }

    /**
     * 並び替え条件
     */
    public static class Sort {
        //並び替え項目ラベル
        public String label = "";
        //並び替え判断値
        public String value = "";
    }
}

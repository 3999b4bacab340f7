/*
 * Holds one of three downloaded sets of narrowing conditions as Filter entries, each carrying its
 * own Condition options. Callers look up a Filter by key. They then ask it for the value to show
 * at start or after a clear, the label for a chosen value, or the options that have a shortcut
 * order. Every field starts as an empty string, zero or an empty list.
 */
package jp.bravevel.shopchannel.models.json.dranebex;

import android.text.TextUtils;

import app.common.HttpMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * スタバス絞り込み条件取得
 */
public class DraneBexFilterJson {
    public static final HttpMethod TYPE = HttpMethod.GET;

    /**
     * The three URLs are alternatives that share this one response shape, all fetched with the GET
     * above.
     */
    public static final String URL_STYLING = "https://www.bravevel.jp/sn/ss/stylingFilter.json";
    public static final String URL_MOVIE = "https://www.bravevel.jp/sn/ss/movieFilter.json";
    public static final String URL_PROFILE = "https://www.bravevel.jp/sn/ss/profileFilter.json";

    //絞り込み条件
    public List<Filter> filterList = new ArrayList<>();

    /**
     * キーに一致する絞り込み条件を返す。見つからない場合は空の条件を返す
     */
    public Filter getFilterFromKey(String key) {
        // Scans in list order, so if two entries share a key the first one wins.
        for (Filter filter : filterList) {
            // TextUtils.equals treats two nulls as equal, so a null key matches a Filter whose key
            // is null.
            if (TextUtils.equals(filter.key, key)) {
                return filter;
            }
        }
        // Returning an empty Filter rather than null lets callers chain getDefaultValue or
        // getLabelFromValue without a null check; both then give an empty string.
        return new Filter();
    }

    /**
     * 絞り込み条件
     */
    public static class Filter {
        //絞り込みキー
        public String key = "";
        //絞り込みタイトル
        public String title = "";
        //初期表示の絞り込み条件
        public String defaultValue = "";
        //クリア時の表示値
        public String clearValue = "";
        //絞り込み条件リスト
        public List<Condition> conditionList = new ArrayList<>();

        /**
         * Ascending comparator: a negative result puts o1 first. For example, orders 3 and 1 give
         * 2, so the order-1 condition sorts ahead.
         */
        public static int compareShortcutDispOrder(Condition o1, Condition o2) {
            return o1.shortcutDispOrder - o2.shortcutDispOrder;
        }

        /**
         * Zero, the starting value, and negative orders both count as unset, so those conditions
         * are dropped from the shortcut list.
         */
        public static boolean hasShortcutDispOrder(Condition condition) {
            return condition.shortcutDispOrder > 0;
        }

        /**
         * クリア時の値を取得するメソッド
         * clearValueが空の場合、conditionの先頭の項目の値を返す
         */
        public String getClearValue(){
            // A non-empty clearValue takes priority; isEmpty also treats null as empty.
            if(!TextUtils.isEmpty(clearValue)){
                return clearValue;
            } else if(conditionList.size() > 0 && !TextUtils.isEmpty(conditionList.get(0).value)){
                // For example, clearValue "" with conditions [a, b] gives a's value. The size
                // check keeps get(0) off an empty list.
                return conditionList.get(0).value;
            } else {
                // Both sources empty yields an empty string, never null.
                return "";
            }
        }

        /**
         * 初期表示の値を取得するメソッド
         * defaultValueが空の場合、conditionの先頭の項目の値を返す
         */
        public String getDefaultValue(){
            if(!TextUtils.isEmpty(defaultValue)){
                return defaultValue;
            } else if(conditionList.size() > 0 && !TextUtils.isEmpty(conditionList.get(0).value)){
                // Only the first condition is tried: if its value is empty the result is "", even
                // when later conditions have values.
                return conditionList.get(0).value;
            } else {
                return "";
            }
        }

        /**
         * 選択されている条件のvalueからそれに対応するlabelを取得するメソッド
         */
        public String getLabelFromValue(String value){
            // The first condition whose value matches wins; a value with no match falls through to
            // an empty label.
            for(DraneBexFilterJson.Condition condition:conditionList){
                if(TextUtils.equals(condition.value, value)){
                    return condition.label;
                }
            }
            return "";
        }

        /**
         * 略称表示順が設定されている項目のみを表示順で返す
         */
        public List<Condition> getShortcutAvailableConditionList(){
            List<Condition> filterConditionList = conditionList;
            // conditionList starts non-null but is a public field, so it may have been set to
            // null; an empty list comes back then.
            if(filterConditionList == null){
                return new ArrayList<>();
            }
            // Keeps conditions with a positive order and sorts them ascending into a new list. For
            // example, orders [2, 0, 1] give the order-1 then order-2 conditions. Equal orders
            // keep their list order, since sorted is stable on this ordered stream.
            return filterConditionList.stream()
                    .filter(Filter::hasShortcutDispOrder)
                    .sorted(Filter::compareShortcutDispOrder)
                    .collect(Collectors.toList());
        }
    }

    /**
     * 絞り込み条件の項目
     */
    public static class Condition {
        //絞り込み項目ラベル
        public String label = "";
        //絞り込み判断値
        public String value = "";
        //略称表示順
        public int shortcutDispOrder = 0;
    }

}

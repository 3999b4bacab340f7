/*
 * Holds four parallel comma-separated category strings that grow together through
 * addMoreCategoryParams. All four start empty, and the setters replace a field directly with any
 * value, including null.
 */
package jp.bravevel.shopchannel.models;

import android.text.TextUtils;

public class FirstCategoryParams extends RootItem {
    private static final long serialVersionUID = 1;
    private String category1 = "";
    private String category2 = "";
    private String category3 = "";
    private String category4 = "";

    /**
     * Appends each argument to its matching field. A comma goes before the new values when any
     * field already has text, so position k in every field comes from the same call. For example,
     * fields "a", "", "", "" plus ("b","c","d","e") give "a,b", ",c", ",d", ",e". A null argument
     * appends the text "null".
     */
    public void addMoreCategoryParams(String c1, String c2, String c3, String c4) {
        // A setter may have stored null, so each field is reset to empty first; otherwise += would
        // add the text "null".
        if (this.category1 == null) {
            this.category1 = "";
        }
        if (this.category2 == null) {
            this.category2 = "";
        }
        if (this.category3 == null) {
            this.category3 = "";
        }
        if (this.category4 == null) {
            this.category4 = "";
        }
        // Commas are added to all four fields together, even empty ones, so the fields stay
        // aligned value by value.
        if (!TextUtils.isEmpty(this.category1) || !TextUtils.isEmpty(this.category2) || !TextUtils.isEmpty(this.category3) || !TextUtils.isEmpty(this.category4)) {
            this.category1 += ",";
            this.category2 += ",";
            this.category3 += ",";
            this.category4 += ",";
        }
        this.category1 += c1;
        this.category2 += c2;
        this.category3 += c3;
        this.category4 += c4;
    }

    public String getCategory1() {
        return this.category1;
    }

    public String getCategory2() {
        return this.category2;
    }

    public String getCategory3() {
        return this.category3;
    }

    public String getCategory4() {
        return this.category4;
    }

    public void setCategory1(String category1) {
        this.category1 = category1;
    }

    public void setCategory2(String category2) {
        this.category2 = category2;
    }

    public void setCategory3(String category3) {
        this.category3 = category3;
    }

    public void setCategory4(String category4) {
        this.category4 = category4;
    }
}

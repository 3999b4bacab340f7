package jp.bravevel.shopchannel.params;

/**
 * The category whose subcategories (categoryListAPI-<code>.json) a request asks for.
 */
public class CategoryParams {

    private String categoryCode;

    public CategoryParams(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryCode() {
        return categoryCode;
    }
}

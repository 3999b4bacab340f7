package jp.bravevel.shopchannel.params;

/**
 * The category whose list is asked for; BravevelApiRequest puts its code into the request URL.
 */
public class CategoryParams {

    private final String categoryCode;

    public CategoryParams(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryCode() {
        return categoryCode;
    }
}

package jp.bravevel.shopchannel.params;

/**
 * The category whose list is asked for; BravevelApiRequest puts its code into the request URL.
 */
public class BrandParams {

    private final String categoryCode;

    public BrandParams(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryCode() {
        return categoryCode;
    }
}

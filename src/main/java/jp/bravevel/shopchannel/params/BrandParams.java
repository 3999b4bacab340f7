package jp.bravevel.shopchannel.params;

/**
 * The category whose brands (BrandListAPI-<code>.json; "00" for all) a request asks for.
 */
public class BrandParams {

    private String categoryCode;

    public BrandParams(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryCode() {
        return categoryCode;
    }
}

/*
 * Names the POST request that registers a brand, keyed by brandCd, in the wish list, and holds the
 * status, title and message of its reply.
 */
package jp.bravevel.shopchannel.models.json.wishlist;

import app.common.HttpMethod;

public class WishlistBrandRegisterJson {

    public static final String PARAM_BRAND_CD = "brandCd";
    public static final String URL = "https://api.retail.example/user/wishlistbrand/reg";
    public static final HttpMethod TYPE = HttpMethod.POST;

    public String statusCode = "";
    public String title = "";
    public String message = "";
}

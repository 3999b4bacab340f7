package jp.bravevel.shopchannel.models;

/**
 * Which search service a product search goes to, from the search's preview: a campaign
 * condition (0), a category (1), a brand (2) and a combination discount (9) each have their own
 * list API; keyword and filtered searches (NORMAL_ECS) use the shop's search API.
 */
public enum RequestTargetType {
    NORMAL_ECS,
    CONDID_AWS,
    CATEGORY_AWS,
    BRAND_AWS,
    COMBDISCOUNT_AWS;

    public static RequestTargetType convertFromPreview(int preview) {
        switch (preview) {
            case 0:
                return CONDID_AWS;
            case 1:
                return CATEGORY_AWS;
            case 2:
                return BRAND_AWS;
            case 9:
                return COMBDISCOUNT_AWS;
            default:
                return NORMAL_ECS;
        }
    }
}

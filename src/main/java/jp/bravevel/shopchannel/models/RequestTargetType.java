package jp.bravevel.shopchannel.models;

/**
 * Which endpoint a product search goes to, decided by its preview: conditions (0), categories (1) and
 * brands (2) have their own product-list endpoints, the combined-discount lists (7, 8) theirs; every
 * other preview (3 filter, 4 keyword, 5, 6, 9) is a NORMAL_ECS search that also posts the preview.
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
			case 7:
			case 8:
				return COMBDISCOUNT_AWS;
			default:
				return NORMAL_ECS;
		}
	}
}

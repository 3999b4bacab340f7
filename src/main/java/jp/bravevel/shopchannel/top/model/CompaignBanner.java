package jp.bravevel.shopchannel.top.model;

import java.util.List;

import app.json.JsonName;

import lombok.Data;

@Data
public class CompaignBanner {

	/**
	 * The JSON key must stay "small_banners" whatever the field is named.
	 */
	@JsonName("small_banners")
	private List<Banner> smallBanners;
}

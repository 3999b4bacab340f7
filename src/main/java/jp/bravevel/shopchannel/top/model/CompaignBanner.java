/*
 * Gson model that maps the small_banners JSON array to a Banner list.
 */
package jp.bravevel.shopchannel.top.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class CompaignBanner {

	@SerializedName("small_banners")
	private List<Banner> smallBanners;
}

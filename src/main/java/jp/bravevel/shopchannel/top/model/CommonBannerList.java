/*
 * Models a banner list payload in which each banner carries image, link and search-parameter
 * fields. The list can be narrowed to banners whose bannersAp is positive, sorted ascending by
 * that value. Image and link URLs are built on demand from base fields plus optional override or
 * query text.
 */
package jp.bravevel.shopchannel.top.model;

import android.text.TextUtils;


import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Data;

import app.util.LazyStream;

@Data
public class CommonBannerList {

	public int hideBottomMargin;
	public List<CommonBanner> bannerList;

	/**
	 * A bannersAp of zero or below keeps a banner out of the available list.
	 */
	private static boolean isAvailable(CommonBanner x) {
		return x.getBannersAp() > 0;
	}

	/**
	 * Sorts ascending by bannersAp, so a banner with 1 comes before one with 3.
	 */
	private static int compareByBannersAp(CommonBanner x, CommonBanner y) {
		return x.getBannersAp() - y.getBannersAp();
	}

	// Banners with a positive bannersAp, ordered by it
	public List<CommonBanner> getAvailableBannerList(List<CommonBanner> list) {
		// A null input gives a new empty list, so callers never receive null.
		return null == list
				? new ArrayList<>()
				: LazyStream.of(list)
						.filter(CommonBannerList::isAvailable)
						.sorted(CommonBannerList::compareByBannersAp)
						.collect(Collectors.toList());
	}

	@Data
	public static class CommonBanner {

		public int bannersAp;
		public String alt;
		public String image;
		public String imageAp;
		public String ic;
		public String parameterAp;
		public String url;
		public String key;
		public CommonBannerParameter parameter;

		/**
		 * With image "img/top_a_01.png" and imageAp "02", the result is "img/top_02.png". An
		 * imageAp containing '/' is used as it stands, and an image with no match stays unchanged.
		 */
		public String getImageUrl() {
			// Replaces the file name part between '_' and the extension with imageAp
			return TextUtils.isEmpty(imageAp)
					? image
					: imageAp.contains("/")
							? imageAp
							: image.replaceFirst("(?=[^/]+$)(?<=_).*(?=\\.)", imageAp);
		}

		/**
		 * A null or empty parameterAp returns url unchanged; otherwise url "/list" with "x=1"
		 * gives "/list?x=1".
		 */
		public String getParameterizedUrl() {
			return TextUtils.isEmpty(parameterAp)
					? url
					: url + "?" + parameterAp;
		}
	}

	@Data
	public static class CommonBannerParameter {

		public int preview;
		public String page;
		public int viewNumber;
		public String reqprno;
		public String webcondId;
		public String keyWord;
		public String category1;
		public String category2;
		public String category3;
		public String category4;
		public String tlcstdatetime;
		public String priceZone;
		public String brandCode;
		public String colorCode;
		public String icon;
		public String sort;
		public String showOutStock;
		public String searchOnDesc;
	}
}

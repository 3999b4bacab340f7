package api;

import io.reactivex.rxjava3.core.Single;
import jp.bravevel.shopchannel.top.model.CommonBannerList;
import jp.bravevel.shopchannel.top.model.CompaignBanner;
import jp.bravevel.shopchannel.top.model.PickupBanners;
import retrofit2.http.GET;

/**
 * The banners of the top screen's tabs (Retrofit).
 */
public interface BannerApi {

    /** Main banners at the head of the top tab. */
    @GET("sn/bnr/top_common_banners.json")
    Single<CommonBannerList> getCommonBanners();

    /** Second row of banners under the main ones. */
    @GET("sn/bnr/top_sub_banners.json")
    Single<CommonBannerList> getQuickLinks();

    /** Banners under the on-air section. */
    @GET("sn/bnr/top_under_oa_banners.json")
    Single<CommonBannerList> getBannerList();

    /** The second banner list under the on-air section. */
    @GET("sn/bnr/top_under_oa2_banners.json")
    Single<CommonBannerList> getRecommendList();

    /** Featured offers ("pickup"). */
    @GET("sn/bnr/top_featured_offer_banners.json")
    Single<CommonBannerList> getOpinionList();

    /** Campaign banners of the notice tab. */
    @GET("sn/bnr/notice_campaign_banners.json")
    Single<CompaignBanner> getCampaignBanner();

    /** Pickup banners of the feature tab. */
    @GET("sn/bnr/feature_pickup_banners.json")
    Single<PickupBanners> getPickupBanners();
}

package api;

import io.reactivex.rxjava3.core.Single;
import jp.bravevel.shopchannel.top.model.NoticeModel;
import jp.bravevel.shopchannel.top.model.ProgramModel;
import jp.bravevel.shopchannel.top.model.WishListProd;
import jp.bravevel.shopchannel.top.model.WishlistBrand;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The logged-in user's notices for the notice tab (Retrofit).
 */
public interface RankingApi {

    @GET("user/notice/list")
    Single<NoticeModel> getNotices(@Query("noticeKb") String noticeKb);

    /** New arrivals of the favourite brands. */
    @GET("user/wishlistbrand/notice/list")
    Single<WishlistBrand> getWishlistBrands(@Query("viewNumber") String viewNumber);

    /** Price and stock news of the favourite products. */
    @GET("user/wishlist/notice/list")
    Single<WishListProd> getWishlistProducts(@Query("viewNumber") long viewNumber);

    /** Reminded programmes broadcast between the two yyyyMMddHHmmss stamps. */
    @GET("user/programnotice/list")
    Single<ProgramModel> getPrograms(@Query("viewNumber") String viewNumber,
                                     @Query("fromDttm") String fromDttm,
                                     @Query("toDttm") String toDttm);
}

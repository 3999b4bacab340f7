package service;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import jp.bravevel.shopchannel.top.model.HistoryModel;
import jp.bravevel.shopchannel.top.model.RecommendModel;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Recommendations and the browsing history of the top tab (Retrofit).
 */
public interface RecommendApi {

    /** Products recommended to the customer (coreCustCd null when not known). */
    @GET("product/recommendset")
    Single<RecommendModel> getRecommendations(@Query("displayMode") String displayMode,
                                              @Query("viewNumber") int viewNumber,
                                              @Query("coreCustCd") String coreCustCd,
                                              @Query("zRecommendId") String zRecommendId);

    /** The products the user looked at, newest first. */
    @GET("product/browsehistory")
    Observable<HistoryModel> getHistory(@Query("pageNo") int pageNo, @Query("viewCount") int viewCount);
}

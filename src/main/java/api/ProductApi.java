package api;

import io.reactivex.rxjava3.core.Single;
import jp.bravevel.shopchannel.top.model.SearchResultModel;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The feature tab's event products (Retrofit).
 */
public interface ProductApi {

    /** The products of the event of the yyyyMMdd date. */
    @GET("product/event/prodlist")
    Single<SearchResultModel> getForDate(@Query("date") String date);
}

package app.zeta;

import io.reactivex.rxjava3.core.Completable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The recommendation engine's product-view log (zeta host): which customer looked at which product.
 * Sent by the product detail for logged-in users; the answer is not read.
 */
public interface ZetaApi {
    @GET("log/view")
    Completable fetchData(@Query("user") String coreCustCd, @Query("item") String prodNo, @Query("type") String type);
}

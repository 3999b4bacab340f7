package jp.bravevel.shopchannel.core.api.service;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import jp.bravevel.shopchannel.top.model.CategoryModel;
import jp.bravevel.shopchannel.top.model.ImportantNoticeList;
import jp.bravevel.shopchannel.top.model.NowOnAirModel;
import jp.bravevel.shopchannel.top.model.OnAirDetailModel;
import jp.bravevel.shopchannel.top.model.TodayProductModel;
import retrofit2.http.GET;

/**
 * Categories and the product sections of the top tab (Retrofit).
 */
public interface CategoryService {

    /** Category tiles (image banners). */
    @GET("sn/cate/top_categories.json")
    Single<CategoryModel> getCategories();

    /** The product on air now. */
    @GET("sn/json/top/nowOnAir.json")
    Observable<NowOnAirModel> getNowOnAir();

    /** The products shown in the programme on air. */
    @GET("sn/json/top/onAirDetail.json")
    Observable<OnAirDetailModel> getHashtags();

    /** Important notices at the head of the top tab. */
    @GET("sn/json/top/importantNotice.json")
    Single<ImportantNoticeList> getSimpleList();

    /** Today's special values. */
    @GET("sn/json/top/SsvGgvIncSnTop.json")
    Observable<TodayProductModel> getTrunkList();

    /** Weekly and monthly pushed products. */
    @GET("sn/json/top/weeklyMonthly.json")
    Observable<TodayProductModel> getPrograms();
}

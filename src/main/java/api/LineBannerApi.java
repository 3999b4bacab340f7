package api;

import io.reactivex.rxjava3.core.Single;
import jp.bravevel.shopchannel.top.model.NoticeUnreadModel;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The count of unread notices, for the notice tab's badge (Retrofit).
 */
public interface LineBannerApi {

    @GET("user/notice/count/new")
    Single<NoticeUnreadModel> getLineBanners(@Query("noticeKb") String noticeKb);
}

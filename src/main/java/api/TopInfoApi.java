package api;

import io.reactivex.rxjava3.core.Observable;
import jp.bravevel.shopchannel.top.model.Version;
import retrofit2.http.GET;

/**
 * TOP画面の情報（Retrofit）
 */
public interface TopInfoApi {

    /** The privacy policy version in force. */
    @GET("sn/json/top/topInfo.json")
    Observable<Version> getTopInfo();
}

package api;

import io.reactivex.rxjava3.core.Single;
import jp.bravevel.shopchannel.models.EventTitleModel;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The feature tab's event of the day (Retrofit).
 */
public interface CalendarApi {

    /** The event's title text for the yyyyMMdd date. */
    @GET("sn/json/feature/eventTitle.json")
    Single<EventTitleModel> getForDate(@Query("date") String date);
}

package support;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

import jp.bravevel.shopchannel.models.json.banner.BannerBigEventSignJson;
import jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity;
import kotlin.jvm.functions.Function4;

/**
 * Kind 5: the big-event sign of the top screen's header (/json/banner/bigEventSign.json). While
 * the server says it is displayed ("1"), its first banner takes the logo's place.
 */
public final class JsonLoadCallback implements Function4<Object, Object, Object, Object, Object> {
    public final TopTabViewPagerActivity activity;
    public final int kind;

    public JsonLoadCallback(TopTabViewPagerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object request, Object code, Object body, Object error) {
        if (!(code instanceof Integer) || (Integer) code != 200 || TextUtils.isEmpty((String) body)) {
            return null;
        }
        BannerBigEventSignJson sign;
        try {
            sign = new Gson().fromJson((String) body, BannerBigEventSignJson.class);
        } catch (RuntimeException e) {
            return null;
        }
        List<BannerBigEventSignJson.Banner> banners = sign == null ? null : sign.getAvailableSortedBannerList();
        if (sign != null && "1".equals(sign.getDisplay()) && !banners.isEmpty()) {
            activity.runOnUiThread(() -> com.bumptech.glide.Glide.with(activity).load(banners.get(0).getImage())
                    .into(activity.binding21.logoImage));
        }
        return null;
    }
}

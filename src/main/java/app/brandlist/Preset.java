package app.brandlist;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import app.json.JsonParser;
import app.listeners.BaseActivity;
import jp.bravevel.shopchannel.models.json.wishlist.WishlistBrandRegisterJson;
import kotlin.jvm.functions.Function4;

/**
 * The reply to a brand's wish-list registration (mode 0 from the grid, 1 from the list). Status "0"
 * shows the server's message, "2" opens login and registers again after it, any other status
 * shows the error dialog.
 */
public final class Preset implements Function4 {
    public final BrandListAdapter adapter;
    public final int position;
    public final Context context;
    public final LifecycleOwner lifecycleOwner;
    public final int mode;

    public Preset(BrandListAdapter adapter, int position, Context context, LifecycleOwner lifecycleOwner, int mode) {
        this.adapter = adapter;
        this.position = position;
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.mode = mode;
    }

    @Override
    public Object invoke(Object request, Object code, Object body, Object error) {
        WishlistBrandRegisterJson json;
        // Only a 200 with a non-empty body is parsed; otherwise the default (empty status) is read.
        if (code != null && ((int) code) == 200 && !TextUtils.isEmpty((String) body)) {
            try {
                json = (WishlistBrandRegisterJson) new JsonParser().parse(WishlistBrandRegisterJson.class, (String) body);
            } catch (Exception e) {
                json = new WishlistBrandRegisterJson();
            }
        } else {
            json = new WishlistBrandRegisterJson();
        }
        BaseActivity activity = (BaseActivity) context;
        if ("0".equals(json.statusCode)) {
            if (!TextUtils.isEmpty(json.message)) {
                activity.showMessage(json.message, true);
            }
        } else if ("2".equals(json.statusCode)) {
            activity.launchLoginWithCallback(() -> adapter.registerWishlist(context, lifecycleOwner, position));
        } else {
            activity.showExceptionDialog(json.title, json.message, null);
        }
        return null;
    }
}

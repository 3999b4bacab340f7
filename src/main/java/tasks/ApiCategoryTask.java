package tasks;

import android.content.Context;

import api.BaseResponseParser;
import app.network.ActivityHooks;
import app.network.NetworkDataFetcher;

/**
 * The request of one category's subcategory list (an ApiTask), marked with its tag and the category
 * code it asks for.
 */
public final class ApiCategoryTask extends NetworkDataFetcher {
    public String tag;
    public Object responseListener;
    public String categoryCode;

    public ApiCategoryTask(Context context, BaseResponseParser request, ActivityHooks hooks) {
        super(context, request, hooks);
    }
}

/*
 * Points the inherited request flow at one fixed category API address; the constructor passes
 * every argument straight through.
 */
package api;

import android.content.Context;

/**
 * For the category JSON API
 */
public final class CategoryRequest extends BravevelApiRequest {

    public CategoryRequest(Context context, Object listener, int initType) {
        super(context, listener, initType);
    }

    @Override
    public final String getUrl() {
        return "https://www.retailer.example/sn/CommonAPIExecute.jsn?incFilePath=pgmCategoryAPI.json";
    }
}

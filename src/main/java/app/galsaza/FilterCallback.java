/*
 * Turns the filter-settings HTTP result into state on DraneBexFilterActivity. A status-200 body is
 * parsed into filterData, keys missing from selectedConditions are seeded with each filter's
 * default, and only then is buildFilterViews called. Every failure path, whether a non-200 status,
 * a parse exception, a null or empty filterList or an onFailure call, shows the same exception
 * dialog under jsonErrorDialogTag and builds no views.
 */
package app.galsaza;

import app.json.JsonParser;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexFilterActivity;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFilterJson;

/**
 * フィルター設定画面コールバック
 */
public final class FilterCallback extends com.bumptech.glide.TextResponseCallback {

    public final DraneBexFilterActivity activity;

    /**
     * @param activity 親Activity
     */
    public FilterCallback(DraneBexFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(int statusCode, String response) {
        if (statusCode == 200) {
            try {
                // If parse throws, filterData keeps whatever value it had before, and the return
                // below skips building views.
                activity.filterData = (DraneBexFilterJson) new JsonParser().parse(DraneBexFilterJson.class, response);
            } catch (Exception e) {
                // フィルター設定の取得に失敗
                activity.showExceptionDialog(
                        activity.getString(R.string.staff_start_filter_error_dialog_title),
                        activity.getString(R.string.staff_start_filter_error_dialog_message),
                        activity.jsonErrorDialogTag);
                return;
            }

            // 不正なデータの場合は失敗とみなす
            if (activity.filterData.filterList == null || activity.filterData.filterList.isEmpty()) {
                // フィルター設定の取得に失敗
                activity.showExceptionDialog(
                        activity.getString(R.string.staff_start_filter_error_dialog_title),
                        activity.getString(R.string.staff_start_filter_error_dialog_message),
                        activity.jsonErrorDialogTag);
                return;
            }

            // Only keys not already present get a default, so a condition chosen earlier survives
            // a refetch; e.g. selectedConditions {color=red} with filters color and size adds only
            // size.
            for (DraneBexFilterJson.Filter filterItem : activity.filterData.filterList) {
                if (!activity.selectedConditions.containsKey(filterItem.key)) {
                    activity.selectedConditions.put(filterItem.key, filterItem.getDefaultValue());
                }
            }

            activity.buildFilterViews();
        } else {
            // フィルター設定の取得に失敗
            activity.showExceptionDialog(
                    activity.getString(R.string.staff_start_filter_error_dialog_title),
                    activity.getString(R.string.staff_start_filter_error_dialog_message),
                    activity.jsonErrorDialogTag);
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // Logs the exception first, then shows the same dialog used for a bad response.
        jp.bravevel.shopchannel.utils.AppLog.e(e);

        // フィルター設定の取得に失敗
        activity.showExceptionDialog(
                activity.getString(R.string.staff_start_filter_error_dialog_title),
                activity.getString(R.string.staff_start_filter_error_dialog_message),
                activity.jsonErrorDialogTag);
    }
}

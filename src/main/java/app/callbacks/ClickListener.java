package app.callbacks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import app.listeners.ApiSelectDialogListener;
import app.listeners.SettingDialogClickListener;
import app.network.ActivityHooks;
import api.BaseResponseParser;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.L0201SettingActivity;
import jp.bravevel.shopchannel.activity.SearchProductActivity;
import jp.bravevel.shopchannel.models.APIAccessInfo;
import jp.bravevel.shopchannel.models.RootItem;
import jp.bravevel.shopchannel.params.SearchProdParams;

/**
 * Callbacks by kind. 7: the settings screen loaded the list of servers (host is the screen, adapter
 * the Boolean that tells the AWS row from the on-premises one); the list is offered with the saved
 * one checked, and ApiSelectDialogListener stores the choice. 21 to 25: the brand rows of the staff
 * screens (BrandListAdapter.brandCodes), where a tapped brand opens the product search for that
 * brand; host is 21 the movie details, 22 the movie list, 23 the profile details, 24 the styling
 * details, 25 the styling list (ActionHandler's kinds 0 to 4 in the same order).
 */
public final class ClickListener implements ActivityHooks {
    public final int kind;
    public final Object host;
    public final Object adapter;

    public ClickListener(int kind, Object host, Object adapter) {
        this.kind = kind;
        this.host = host;
        this.adapter = adapter;
    }

    public void onItemClick(String brandCode, String brandName) {
        Context context = (Context) host;
        ArrayList<RootItem> brandList = new ArrayList<>();
        brandList.add(new RootItem(brandCode, brandName));
        SearchProdParams searchParams = new SearchProdParams();
        searchParams.setBrandCode(brandCode);
        searchParams.setPreview(2);
        Intent intent = new Intent(context, SearchProductActivity.class);
        intent.putExtra("EX_PROD_SELECTED_BRAND_LIST", brandList);
        intent.putExtra("EX_SEARCH_TYPE", 2);
        intent.putExtra("EX_TITLE_BAR", brandName);
        intent.putExtra("EX_SEARCH_PROD_PARAMS", searchParams);
        context.startActivity(intent);
    }

    @Override
    public void onResult(Object result, BaseResponseParser request) {
        L0201SettingActivity activity = (L0201SettingActivity) host;
        Boolean isAws = (Boolean) adapter;
        activity.clearDisplayState();
        if (request.status == 3 || result == null) {
            activity.showErrorDialog(request.error, null);
            return;
        }
        // Index 0 is the default server; entry i of the list is index i + 1, as
        // ApiSelectDialogListener reads it.
        activity.pendingItems = (ArrayList) result;
        String current = isAws ? activity.apiName : activity.apiOnpreName;
        List<String> names = new ArrayList<>();
        names.add(activity.getString(R.string.L02_01_api_default));
        activity.lastSelectedIndex = 0;
        for (Object item : activity.pendingItems) {
            String name = ((APIAccessInfo) item).getName();
            if (name != null && name.equals(current)) {
                activity.lastSelectedIndex = names.size();
            }
            names.add(name);
        }
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(names.toArray(new String[0]), activity.lastSelectedIndex,
                        new SettingDialogClickListener(activity, 1))
                .setPositiveButton(R.string.BUTTON_OK, new ApiSelectDialogListener(activity, isAws))
                .setNegativeButton(R.string.BUTTON_CANCEL, null)
                .show();
    }

    @Override
    public void onRetryResult(BaseResponseParser request) {
        L0201SettingActivity activity = (L0201SettingActivity) host;
        activity.clearDisplayState();
        activity.showErrorDialog(request.error, null);
    }

    @Override
    public void onFinishLoading(BaseResponseParser request) {
        L0201SettingActivity activity = (L0201SettingActivity) host;
        activity.clearDisplayState();
        activity.launchLoginForResult();
    }
}

/*
 * Saves the API entry picked in a list dialog to preferences and shows its name on the settings
 * screen. The boolean picks the key pair. True writes API_NAME and API_HOST and updates
 * awsNameView. False writes the API_ONPRE pair and updates onpreNameView. The index comes from
 * lastSelectedIndex, which SettingDialogClickListener records as each item is tapped, so that must
 * happen before this button runs.
 */
package app.listeners;

import android.content.DialogInterface;

import app.core.AppHelpers;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.L0201SettingActivity;
import jp.bravevel.shopchannel.models.APIAccessInfo;

public final class ApiSelectDialogListener
implements DialogInterface.OnClickListener {
    /**
     * Must not be null, because comparing it with false unboxes it.
     */
    public final Boolean useApiSelected;
    public final L0201SettingActivity activity;

    public ApiSelectDialogListener(L0201SettingActivity L0201SettingActivity, Boolean bl) {
        activity = L0201SettingActivity;
        useApiSelected = bl;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Index 0 is the default entry; other indexes point one past the stored list
        if (useApiSelected != false) {
            // Removing both keys makes the read that follows fall back to the default label
            // resource.
            if (activity.lastSelectedIndex == 0) {
                AppHelpers.removePref(activity, "API_NAME");
                AppHelpers.removePref(activity, "API_HOST");
            } else {
                // Example: index 3 stores item 2 of pendingItems, because the list has no entry
                // for the default.
                AppHelpers.putStringPref(activity, "API_NAME", ((APIAccessInfo) activity.pendingItems.get(activity.lastSelectedIndex - 1)).getName());
                AppHelpers.putStringPref(activity, "API_HOST", ((APIAccessInfo) activity.pendingItems.get(activity.lastSelectedIndex - 1)).getHost());
            }
            // Reading the name back gives one path for both branches, since cleared keys yield the
            // default label.
            activity.apiName = AppHelpers.getStringPref(activity, "API_NAME", activity.getString(R.string.L02_01_api_default));
            activity.awsNameView.setText(activity.apiName);
        } else {
            if (activity.lastSelectedIndex == 0) {
                AppHelpers.removePref(activity, "API_ONPRE_NAME");
                AppHelpers.removePref(activity, "API_ONPRE_HOST");
            } else {
                AppHelpers.putStringPref(activity, "API_ONPRE_NAME", ((APIAccessInfo) activity.pendingItems.get(activity.lastSelectedIndex - 1)).getName());
                AppHelpers.putStringPref(activity, "API_ONPRE_HOST", ((APIAccessInfo) activity.pendingItems.get(activity.lastSelectedIndex - 1)).getHost());
            }
            activity.apiOnpreName = AppHelpers.getStringPref(activity, "API_ONPRE_NAME", activity.getString(R.string.L02_01_api_default));
            activity.onpreNameView.setText(activity.apiOnpreName);
        }
    }
}

/*
 * Dialog click handler for the settings screen. Type 0 opens the system app details page for this
 * app's package, and any other type records the tapped index.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import jp.bravevel.shopchannel.activity.L0201SettingActivity;

public final class SettingDialogClickListener
implements DialogInterface.OnClickListener {
    public final int type;
    public final L0201SettingActivity activity;

    public SettingDialogClickListener(L0201SettingActivity L0201SettingActivity, int type) {
        this.type = type;
        activity = L0201SettingActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            default:
                // ApiSelectDialogListener reads this index later, where 0 means the default entry.
                activity.lastSelectedIndex = which;
                return;
            case 0:
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:jp.bravevel.shopchannel"));
                activity.startActivity(intent);
        }
    }
}

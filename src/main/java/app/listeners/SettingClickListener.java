/*
 * Click handler for the settings screen. Type 0 passes the tapped view to onSettingTableRowClick.
 * Any other type opens the web view screen on a fixed guide page, with a title from string
 * resources.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.text.span.ViewFinder;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.L0201SettingActivity;
import jp.bravevel.shopchannel.activity.M01WebViewActivity;

public final class SettingClickListener implements View.OnClickListener {
    public final int type;
    public final L0201SettingActivity activity;

    public SettingClickListener(L0201SettingActivity L0201SettingActivity, int type) {
        this.type = type;
        activity = L0201SettingActivity;
    }

    public final void onClick(View view) {
        switch (type) {
            case 0:
                activity.onSettingTableRowClick(view);
                return;
            default:
                // Ignore repeated taps within 500 ms
                if (ViewFinder.isClickAllowed(500L)) {
                    // The page address and the title go onto the intent as the EX_URL and
                    // EX_TITLE_BAR extras.
                    final Intent intent = new Intent(activity, M01WebViewActivity.class);
                    intent.putExtra("EX_URL", "https://www.tvshopping.example/sp/cmn/e/guide/65");
                    intent.putExtra("EX_TITLE_BAR", activity.getString(R.string.L02_01_PushSettingDraneBexFollowLink));
                    activity.startActivity(intent);
                }
        }
    }
}

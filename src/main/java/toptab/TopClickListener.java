/*
 * Routes a tap on a top-screen header button to the activity, choosing the action by the kind
 * fixed at construction, so each button gets its own listener instance and the activity does the
 * navigation.
 */
package toptab;

import android.content.Intent;
import android.view.View;

import app.core.AppHelpers;
import base.BaseActivity;

/**
 * The top screen's header buttons: 0 menu, 1 notices, 2 cart, 3 account (the login screen for a
 * guest), 4 cancel of the keyword box.
 */
public final class TopClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final int kind;

    public TopClickListener(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.openMenu(true);
                break;
            case 1:
                activity.startActivity(new Intent().setClassName(activity, "jp.bravevel.shopchannel.activity.J0101NoticeInfoListActivity"));
                break;
            case 2:
                activity.openCart();
                break;
            case 3:
                // The stored login flag is read on every tap, so a sign-in made after the screen
                // opened takes effect at once; a missing flag counts as a guest.
                if (AppHelpers.getBooleanPref(activity, "PRE_LOGIN_STATUS", false)) {
                    activity.startActivity(new Intent().setClassName(activity, "jp.bravevel.shopchannel.activity.F01MyAccountActivity"));
                } else {
                    activity.launchLoginForResult();
                }
                break;
            // Any kind outside 0 to 3 lands here, not only 4.
            default:
                activity.onCloseSearch();
        }
    }
}

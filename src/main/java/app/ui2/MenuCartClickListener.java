/*
 * Click handler for the menu view's cart entry. Mode 0 opens the cart activity, and any other mode
 * starts login with refreshMenu as its callback. Both paths then call refreshParent.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;

import app.listeners.BaseActivity;
import jp.bravevel.shopchannel.views.A0102MenuView;

public final class MenuCartClickListener implements View.OnClickListener  {

    public final A0102MenuView self;
    public final int mode;

    public MenuCartClickListener(A0102MenuView view, int mode) {
        this.mode = mode;
        this.self = view;
    }

    @Override
    public void onClick(View v) {
        final A0102MenuView self = this.self;
        switch (mode) {
            case 0: {
                if (v == null) return;
                synchronized (v) {
                    // The cart activity is named by a string, so renaming that class breaks this
                    // only at run time.
                    final Intent intent = new Intent().setClassName(self.getContext(), "jp.bravevel.shopchannel.activity.E01CartActivity");
                    // NEW_TASK lets startActivity work when self.context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    self.context.startActivity(intent);
                    // リロードイベント
                    self.refreshParent();
                }
                break;
            }
            default: {
                final BaseActivity activity = (BaseActivity) self.parentActivity;
                activity.launchLoginWithCallback(self::refreshMenu);
                self.refreshParent();
            }
        }

    }
}

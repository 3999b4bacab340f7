package base;

import androidx.activity.OnBackPressedCallback;

/**
 * Back on the top screen (kind 9): closes the side menu when it is open, else the app's task goes
 * to the background.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final BaseActivity activity;
    public final int kind;

    public BackPressCallback(BaseActivity activity, int kind) {
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        if (activity.isMenuOpen()) {
            activity.toggleMenu(true);
            return;
        }
        activity.moveTaskToBack(true);
    }
}

/*
 * Infers on every global layout pass whether the soft keyboard is showing and keeps the activity's
 * cart button area in step with it, using the activity's menuOpenDeferred field as the last known
 * keyboard state.
 */
package app.listeners;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;

import app.text.span.ViewFinder;

/**
 * IME検知のための、ViewTreeObserver.OnGlobalLayoutListener
 */
public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final BaseActivity screen;

    public final View rootView;

    /**
     * コンストラクタ
     *
     * @param activity アクティビティ
     * @param rootView ルートView
     */
    public KeyboardVisibilityListener(
        final BaseActivity activity,
        final View rootView
    ) {
        this.screen = activity;
        this.rootView = rootView;
    }//コンストラクタ

    @Override
    public final void onGlobalLayout() {
        final Rect r1 = new Rect();
        rootView.getWindowVisibleDisplayFrame(r1);

        int systemBars =
            WindowInsets.Type.tappableElement() | WindowInsets.Type.displayCutout();

        // Height lost to the keyboard is window height minus visible frame height: a 2000 px
        // window with a frame from 0 to 1200 gives 800 and counts as visible, while a frame to
        // 1950 gives 50 and counts as hidden.
        int len = ViewFinder.getWindowSize(screen, systemBars).y - (r1.bottom - r1.top);
        boolean isKeyboardVisible = len > 100;

        if (isKeyboardVisible == screen.menuOpenDeferred) {//開状態・閉状態とも、前までの状態から変化しない場合
            if (isKeyboardVisible) {//keyboard開
                if (screen.cartButtonLayout != null
                    && screen.cartButtonLayout.getVisibility() == View.VISIBLE
                ) {
                    // While the keyboard stays open, a visible cart area is passed to
                    // animateCartLayout(false, false) again on each layout pass.
                    screen.animateCartLayout(false, false);
                }
            }
            return;
        }

        screen.menuOpenDeferred = isKeyboardVisible;
        screen.hideCartLayout(isKeyboardVisible);
    }//onGlobalLayout
}

/*
 * Click listener on the registration confirmation screen that hides the keyboard, opens the top
 * tab screen and finishes the current activity. Both mode branches run the same steps.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import handlers.ResultHandler;
import jp.bravevel.shopchannel.activity.K0301RegisterConfirmActivity;
import app.text.span.ViewFinder;

public final class RegisterConfirmClickListener2 implements View.OnClickListener {

    public final int mode;
    public final ResultHandler holder;

    public RegisterConfirmClickListener2(ResultHandler h, int m) {
        mode = m;
        holder = h;
    }

    @Override
    public final void onClick(View v) {
        final K0301RegisterConfirmActivity activity;
        final int mark;
        switch(mode) {
            case 0:
                activity = (K0301RegisterConfirmActivity) holder.target;
                // A click that ViewFinder.isClickAllowed(2000L) rejects does nothing, not even
                // hide the keyboard.
                if(!ViewFinder.isClickAllowed(2000L))
                    break;
                mark = K0301RegisterConfirmActivity.initialIndex;
                activity.hideKeyboardIfFocused();
                // The target is named by a string, and setClassName with a Context resolves it in
                // that activity's own package.
                final Intent intent = new Intent().setClassName(activity, "jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity");
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing instance of the top screen in the task
                // has the activities above it removed instead of a second copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                // Finishing right after startActivity closes this screen even when no existing top
                // screen was cleared back to.
                activity.finish();
                break;
            default:
                activity = (K0301RegisterConfirmActivity) holder.target;
                if(!ViewFinder.isClickAllowed(2000L))
                    break;
                mark = K0301RegisterConfirmActivity.initialIndex;
                activity.hideKeyboardIfFocused();
                final Intent iTop = new Intent().setClassName(activity, "jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity");
                iTop.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(iTop);
                activity.finish();
        }
    }
}

/*
 * Drives the web view's toolbar buttons: case 0 goes back, case 1 goes forward and any other case
 * reloads. After each action updateNavigationButtons runs.
 */
package app.listeners;

import android.webkit.WebView;
import android.widget.ImageView;

import jp.bravevel.shopchannel.activity.M01WebViewActivity;

/**
 * Listener for back/forward/refresh button clicks on M01WebViewActivity
 */
public final class WebNavigationClickListener implements android.view.View.OnClickListener {

    public final int caseIndex;
    public final M01WebViewActivity activity;

    public WebNavigationClickListener(M01WebViewActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        switch (caseIndex) {
            case 0: // Back
                ((WebView) activity.webViewBinding.view4).goBack();
                activity.updateNavigationButtons();
                break;

            case 1: // Forward
                ((WebView) activity.webViewBinding.view4).goForward();
                activity.updateNavigationButtons();
                break;

            // Disables view3 before reloading; nothing in this listener enables it again.
            default: // Refresh
                ((ImageView) activity.webViewBinding.view3).setEnabled(false);
                ((WebView) activity.webViewBinding.view4).reload();
                activity.updateNavigationButtons();
                break;
        }
    }
}

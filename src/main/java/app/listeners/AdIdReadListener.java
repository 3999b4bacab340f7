/*
 * When the Adjust SDK reports its adid, asks Adjust for the Google advertising id, and passes a
 * TaskDispatcher built from case 0, the activity and that adid as the callback.
 */
package app.listeners;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.OnAdidReadListener;

import jp.bravevel.shopchannel.activity.M01WebViewActivity;

/**
 * Listener for Ad ID read result on M01WebViewActivity
 */
public final class AdIdReadListener implements OnAdidReadListener {

    public final M01WebViewActivity activity;

    public AdIdReadListener(M01WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdidRead(String adid) {
        Adjust.getGoogleAdId(activity, new TaskDispatcher(
                0, activity, adid));
    }
}

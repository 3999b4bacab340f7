/*
 * Handles fragment results for the details screen. Kind 0 closes the screen whatever the result
 * holds. Any other kind opens the screen's mediaTag as a link with an ACTION_VIEW intent, but only
 * when the bundle's "result" int is -1, the value of Activity.RESULT_OK.
 */
package fenbetro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import jp.bravevel.shopchannel.activity.fenbetro.FenbetroDetailsActivity;

public final class FenbetroResultListener implements FragmentResultListener {
    public final int kind;
    public final FenbetroDetailsActivity activity;

    public FenbetroResultListener(FenbetroDetailsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onFragmentResult(String key, Bundle result) {
        switch (kind) {
            case 0:
                int i = FenbetroDetailsActivity.initialPage;
                FenbetroDetailsActivity screen = activity;
                screen.finish();
                return;
            default:
                int i2 = FenbetroDetailsActivity.initialPage;
                // getInt returns 0 when "result" is missing, so a bundle without the key never
                // opens the link.
                if (result.getInt("result") == -1) {
                    try {
                        FenbetroDetailsActivity opener = activity;
                        // A link that cannot be parsed or opened throws from here or from
                        // startActivity; the catch swallows it, so the screen just stays as it is.
                        Intent launcher = new Intent("android.intent.action.VIEW", Uri.parse(opener.mediaTag));
                        opener.startActivity(launcher);
                    } catch (Exception e) {
                        // ignored when the link cannot be opened
                    }
                }
                return;
        }
    }
}

package intents;

import android.content.Intent;
import android.net.Uri;

/** The deep link a tapped push notification hands to the top screen (extra "deepLinkUri"). */
public final class IntentHelper {
    private IntentHelper() {
    }

    public static Uri getDeepLinkUri(Intent intent) {
        return intent.getParcelableExtra("deepLinkUri", Uri.class);
    }
}

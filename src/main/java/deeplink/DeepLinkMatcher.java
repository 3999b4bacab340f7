package deeplink;

import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Tells which screen a deep link names: either by its host (the app's scheme links,
 * "scheme://jp.bravevel.ShopChannel.top?tab=notice", compared ignoring case) or, for web links
 * (https://www..../dl/top/), by a path that matches pathRegex whole.
 */
public final class DeepLinkMatcher {

    private DeepLinkMatcher() {
    }

    public static boolean matches(Uri uri, String pathRegex, String host) {
        if (uri == null) {
            return false;
        }
        if (!TextUtils.isEmpty(host) && host.equalsIgnoreCase(uri.getHost())) {
            return true;
        }
        String path = uri.getPath();
        return !TextUtils.isEmpty(pathRegex) && path != null && Pattern.matches(pathRegex, path);
    }
}

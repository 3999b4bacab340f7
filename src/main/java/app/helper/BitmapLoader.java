package app.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import jp.bravevel.shopchannel.models.Version;

/**
 * The version rules of the update checks: whether this device meets a version's minimum SDK, and
 * whether a version name ("x.y.z") is newer than the installed app's.
 */
public final class BitmapLoader {

    private BitmapLoader() {
    }

    /** True when the device's SDK is at least minSdkVersion; an empty or unreadable one counts as met. */
    public static boolean isSdkSupported(String minSdkVersion) {
        if (TextUtils.isEmpty(minSdkVersion)) {
            return true;
        }
        try {
            return Build.VERSION.SDK_INT >= Integer.parseInt(minSdkVersion.trim());
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * True when version is newer than the installed app's version name. When either can't be read
     * as x.y.z the answer is whenUnreadable.
     */
    public static boolean isUpdateRequired(Context context, String version, boolean whenUnreadable) {
        try {
            String installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return new Version(version).isNewerVersion(new Version(installed));
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return whenUnreadable;
        }
    }

    /** The optional update's name for the same rule. */
    public static boolean isNewerVersion(Context context, String version, boolean whenUnreadable) {
        return isUpdateRequired(context, version, whenUnreadable);
    }
}

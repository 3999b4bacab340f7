package version;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

import jp.bravevel.shopchannel.models.OptionalUpdateVersion;

/**
 * The state of the top screen's optional-update check (/sn/update/Android.json): the screen that
 * runs it, whether the server offers a newer version, and which.
 */
public final class VersionChecker {
    public Context context;
    public Boolean updateAvailable = false;
    /** 0x100 is set while the request is in flight. */
    public final AtomicInteger stateFlags = new AtomicInteger();
    public OptionalUpdateVersion updateVersion;
}

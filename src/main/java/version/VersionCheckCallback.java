package version;

import api.BaseResponseParser;
import app.helper.BitmapLoader;
import app.network.ActivityHooks;
import base.BaseActivity;
import jp.bravevel.shopchannel.models.OptionalUpdateVersion;

/**
 * The answer of the optional-update check: an update is offered when the server's store version
 * is newer than the installed one and the device's SDK is supported. Any answer, a failed one
 * too, ends the check (onVersionChecked).
 */
public final class VersionCheckCallback implements ActivityHooks {
    public final VersionChecker checker;
    public final int kind;

    public VersionCheckCallback(VersionChecker checker, int kind) {
        this.checker = checker;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result, BaseResponseParser request) {
        if (result instanceof OptionalUpdateVersion) {
            OptionalUpdateVersion version = (OptionalUpdateVersion) result;
            checker.updateVersion = version;
            checker.updateAvailable = BitmapLoader.isSdkSupported(version.getMinSdkVersion())
                    && BitmapLoader.isNewerVersion(checker.context, version.getStoreversion(), false);
        }
        finish();
    }

    @Override
    public void onRetryResult(BaseResponseParser request) {
        finish();
    }

    @Override
    public void onFinishLoading(BaseResponseParser request) {
        finish();
    }

    private void finish() {
        checker.stateFlags.set(checker.stateFlags.get() & ~0x100);
        if (checker.context instanceof BaseActivity && !((BaseActivity) checker.context).destroyed) {
            ((BaseActivity) checker.context).onVersionChecked();
            ((BaseActivity) checker.context).afterVersionCheck();
        }
    }
}

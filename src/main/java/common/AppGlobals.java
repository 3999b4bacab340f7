package common;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Ties a subscription to a screen's (or fragment's) lifecycle: it is disposed when the owner is
 * destroyed, so no answer arrives at a destroyed screen.
 */
public final class AppGlobals {
    private AppGlobals() {
    }

    public static void addDisposable(LifecycleOwner owner, Disposable disposable) {
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner source) {
                disposable.dispose();
            }
        });
    }
}

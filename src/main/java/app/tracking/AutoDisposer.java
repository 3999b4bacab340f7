package app.tracking;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Map;

import app.analytics.AnalyticsTracker;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * A request's subscription tied to a screen's life (disposed when the screen is destroyed), and a
 * screen event with its properties.
 */
public final class AutoDisposer {

    private AutoDisposer() {
    }

    public static void bindTo(LifecycleOwner owner, Disposable disposable) {
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner source) {
                disposable.dispose();
            }
        });
    }

    public static void trackScreen(String name, Map<?, ?> properties) {
        AnalyticsTracker.trackState(name, properties);
    }
}

/*
 * Lifecycle observer that frees a resource when its owner is destroyed: kinds 0 and 1 dispose an
 * RxJava Disposable, and any other kind releases a MainHandler. The object passed in must match
 * its kind, or the cast in onDestroy throws ClassCastException.
 */
package rxlifecycle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.listeners.MainHandler;

import io.reactivex.rxjava3.disposables.Disposable;

public final class DisposeOnDestroy implements DefaultLifecycleObserver {
    public final int kind;
    public final Object disposable;

    public DisposeOnDestroy(Object disposable, int kind) {
        this.kind = kind;
        this.disposable = disposable;
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        switch (kind) {
            case 0:
                ((Disposable) this.disposable).dispose();
                return;
            case 1:
                ((Disposable) this.disposable).dispose();
                return;
            default:
                ((MainHandler) this.disposable).release();
                return;
        }
    }
}

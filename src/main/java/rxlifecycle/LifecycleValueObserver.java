/*
 * RxJava observer tied to a LifecycleOwner: onSubscribe registers DisposeOnDestroy kind 0, so the
 * subscription is disposed when the owner is destroyed. Non-null items go to onValue, a null item
 * becomes onError with a plain Exception, and completion does nothing.
 */
package rxlifecycle;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public abstract class LifecycleValueObserver implements Observer {
    public final Object owner;

    public abstract void onValue(Object value);

    public LifecycleValueObserver(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        ((LifecycleOwner) owner).getLifecycle().addObserver(new DisposeOnDestroy(disposable, 0));
    }

    @Override
    public final void onNext(Object value) {
        if (value != null) {
            onValue(value);
        } else {
            onError(new Exception());
        }
    }

    @Override
    public final void onComplete() {
    }
}

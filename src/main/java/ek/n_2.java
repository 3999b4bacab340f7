/*
 * Weak reference to a p_2 call that also keeps its CloseGuard in field a.
 */
package ek;

import android.util.CloseGuard;

import java.lang.ref.WeakReference;

public final class n_2 extends WeakReference<p_2> {
    public final Object a;

    public n_2(p_2 call, CloseGuard closeGuard) {
        super(call);
        this.a = closeGuard;
    }
}

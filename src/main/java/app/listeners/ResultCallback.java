/*
 * Four-argument Kotlin function that ignores its arguments and always returns null, whatever its
 * stored type.
 */
package app.listeners;

import kotlin.jvm.functions.Function4;

public final class ResultCallback
implements Function4 {
    public final int type;

    public ResultCallback(int n) {
        this.type = n;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3, Object object4) {
        // None of the variants uses the response
        return null;
    }
}

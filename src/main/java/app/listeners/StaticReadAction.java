/*
 * RxJava Action whose run only reads a static field of ProductDetailBaseActivity into a local.
 */
package app.listeners;

import io.reactivex.rxjava3.functions.Action;

public final class StaticReadAction implements Action {
    @Override
    public final void run() {
        int maxValue = ProductDetailBaseActivity.MAX_VALUE_UNUSED;
    }
}

package jp.bravevel.shopchannel.search;

import java.lang.reflect.Field;

import app.text.span.ViewFinder;

/** Lets the next tap through the app's 2-second double-tap guard (ViewFinder's last tap time). */
final class Taps {
    private Taps() {
    }

    static void allowNext() {
        try {
            Field last = ViewFinder.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

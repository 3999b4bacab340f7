/*
 * Singleton IterableSource: subIterable returns EMPTY for any index; iterator() returns the shared
 * q_2.a.
 */
package app.iter;

import java.util.Iterator;

import mi.q_2;

public final class EmptyIterable implements IterableSource, IndexedIterable {
    public static final EmptyIterable EMPTY = new EmptyIterable();

    @Override public final IterableSource subIterable(int idx) {
        return EMPTY;
    }

    @Override public final Iterator iterator() {
        return q_2.a;
    }
}

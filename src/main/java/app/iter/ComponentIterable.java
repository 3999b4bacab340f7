/*
 * Iterable bound to one Component; each iterator() call creates a new b_2 over that owner.
 */
package app.iter;

import java.util.Iterator;

import gj.b_2;

public final class ComponentIterable implements Iterable, zi.a_2 {
    public final Component owner;

    @Override public final Iterator iterator() {
        return new b_2(owner);
    }

    public ComponentIterable(Component owner) {
        this.owner = owner;
    }
}

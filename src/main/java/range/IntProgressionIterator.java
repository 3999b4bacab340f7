/*
 * Steps through ints from a start by a fixed step and stops on the exact value end, which it
 * returns last; end must be reachable by whole steps.
 */
package range;

import java.util.Iterator;
import java.util.NoSuchElementException;

import markers.ReadOnlyMarker;

public final class IntProgressionIterator implements ReadOnlyMarker, Iterator {
    public final int end;
    public boolean hasNextValue;
    public int nextValue;
    public final int step;

    public IntProgressionIterator(int i, int i2, int i3) {
        this.step = i3;
        this.end = i2;
        boolean z = true;
        // Empty when a positive step starts above end, or a zero or negative step starts below it;
        // e.g. (5, 1, 1) has no values.
        if (i3 <= 0 ? i < i2 : i > i2) {
            z = false;
        }
        this.hasNextValue = z;
        // An empty progression parks nextValue on end with the flag cleared, so nextInt throws on
        // the first call.
        this.nextValue = !z ? i2 : i;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.hasNextValue;
    }

    @Override // java.util.Iterator
    public final Object next() {
        return Integer.valueOf(nextInt());
    }

    public final int nextInt() {
        int i = this.nextValue;
        // e.g. (1, 5, 2) yields 1, 3, 5, then throws NoSuchElementException.
        if (i == this.end) {
            if (this.hasNextValue) {
                this.hasNextValue = false;
                return i;
            }
            throw new NoSuchElementException();
        }
        this.nextValue = this.step + i;
        return i;
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}

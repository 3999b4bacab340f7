/*
 * IntIterator that never has elements; nextInt returns 0 instead of throwing, and the constructor
 * just forwards its int.
 */
package app.util;

import app.iteration.IntIterator;

public final class EmptyIntIterator extends IntIterator {

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public int nextInt() {
        return 0;
    }

    public EmptyIntIterator(int value) {
        super(value);
    }
}

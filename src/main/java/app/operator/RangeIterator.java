/*
 * Counts up from zero through last, giving each int once; current holds the next value to return.
 */
package app.operator;

import java.util.NoSuchElementException;

import app.iteration.IntIterator;

/**
 * 0, 1, ... up to last, inclusive.
 */
public final class RangeIterator extends IntIterator {

    private final int last;
    private int current;

    public RangeIterator(int last) {
        super(0);
        this.last = last;
    }

    @Override
    public boolean hasNext() {
        // A negative last gives no values at all, because current starts at zero.
        return current <= last;
    }

    @Override
    public int nextInt() {
        if (current > last) {
            throw new NoSuchElementException();
        }
        return current++;
    }
}

/*
 * Walks an int array front to back with a cursor starting at zero, yielding each element exactly
 * once.
 */
package app.operator;

import java.util.NoSuchElementException;

import app.iteration.IntIterator;

/**
 * The values of an int array, in order.
 */
public final class ArrayIterator extends IntIterator {

    private final int[] values;
    private int index;

    public ArrayIterator(int[] values) {
        super(0);
        this.values = values;
    }

    @Override
    public boolean hasNext() {
        return index < values.length;
    }

    @Override
    public int nextInt() {
        // Past the end this throws NoSuchElementException, as Iterator callers expect.
        if (index >= values.length) {
            throw new NoSuchElementException();
        }
        return values[index++];
    }
}

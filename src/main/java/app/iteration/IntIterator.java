package app.iteration;

import java.util.Iterator;

/**
 * Iterator of int values (LazyStream.fromIndex); next() boxes nextInt().
 */
public abstract class IntIterator implements Iterator<Integer> {

    public final int kind;

    public IntIterator(int kind) {
        this.kind = kind;
    }

    public abstract int nextInt();

    @Override
    public Integer next() {
        return nextInt();
    }
}

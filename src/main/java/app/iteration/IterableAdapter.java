/*
 * Both hasNext and next go through source, so whichever runs first creates the single iterator
 * that every later call shares.
 */
package app.iteration;

import java.util.Iterator;

/**
 * Iterates an Iterable, asking it for its iterator only when first read.
 */
public final class IterableAdapter implements Iterator<Object> {

    private final Iterable<?> iterable;
    private Iterator<?> iterator;

    public IterableAdapter(Iterable<?> iterable) {
        this.iterable = iterable;
    }

    private Iterator<?> source() {
        // A null field means nothing has been read yet; iterable.iterator() runs at most once.
        if (iterator == null) {
            iterator = iterable.iterator();
        }
        return iterator;
    }

    @Override
    public boolean hasNext() {
        return source().hasNext();
    }

    @Override
    public Object next() {
        return source().next();
    }
}

/*
 * Reads source only when hasNext is asked, stops at the first element predicate accepts and caches
 * it until next hands it out.
 */
package app.operator;

import java.util.Iterator;
import java.util.NoSuchElementException;

import app.function.Predicate2;

/**
 * The elements of source that predicate accepts, read lazily.
 */
public final class FilteredIterator implements Iterator<Object> {

    private final Iterator<?> source;
    private final Predicate2 predicate;
    /**
     * True while nextValue holds an accepted element not yet returned, so repeated hasNext calls
     * read nothing more.
     */
    private boolean ready;
    private Object nextValue;

    public FilteredIterator(Iterator<?> source, Predicate2 predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public boolean hasNext() {
        while (!ready && source.hasNext()) {
            Object value = source.next();
            if (predicate.test(value)) {
                nextValue = value;
                ready = true;
            }
        }
        return ready;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Clearing ready makes the following hasNext search past this element.
        ready = false;
        return nextValue;
    }
}

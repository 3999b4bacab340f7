/*
 * Reads every element of source into a list, sorts it once with comparator, then hands out that
 * sorted list. The reading waits for the first hasNext or next call, and it consumes all of
 * source.
 */
package app.operator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * The elements of source in comparator order; source is drained on the first read.
 */
public final class SortedIterator implements Iterator<Object> {

    private final Iterator<?> source;
    private final Comparator comparator;
    /**
     * Null until the first read; after that, all elements come from here.
     */
    private Iterator<Object> sorted;

    public SortedIterator(Iterator<?> source, Comparator comparator) {
        this.source = source;
        this.comparator = comparator;
    }

    @SuppressWarnings("unchecked")
    private Iterator<Object> sorted() {
        if (sorted == null) {
            List<Object> list = new ArrayList<>();
            while (source.hasNext()) {
                list.add(source.next());
            }
            // Collections.sort is stable, so elements the comparator ranks equal keep their source
            // order.
            Collections.sort(list, comparator);
            sorted = list.iterator();
        }
        return sorted;
    }

    @Override
    public boolean hasNext() {
        return sorted().hasNext();
    }

    @Override
    public Object next() {
        return sorted().next();
    }
}

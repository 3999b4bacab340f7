/*
 * Adapts one of three source shapes to IterableSource, chosen once by kind: an existing iterator,
 * an iterable, or a list of TaggedEntry that it owns and fills through addEntry.
 */
package app.iter;

import java.util.ArrayList;
import java.util.Iterator;

import x1.TaggedEntry;

public final class TaggedIterable implements IterableSource {
    // kind 0: source is an iterator, 1: an iterable, otherwise a list of entries
    public final int kind;
    public final Object source;

    /**
     * Only valid for the list form (the no-argument constructor); other kinds fail the cast. Note
     * that TaggedEntry receives value before tag.
     */
    public void addEntry(Object tag, String value) {
        ((ArrayList) source).add(new TaggedEntry(value, tag));
    }

    @Override public final Iterator iterator() {
        switch (kind) {
        case 0:
            // Kind 0 returns the same iterator object on every call, so it can be traversed only
            // once.
            return (Iterator) source;
        case 1:
            return ((Iterable) source).iterator();
        default:
            return ((ArrayList) source).iterator();
        }
    }

    public TaggedIterable() {
        this.kind = 2;
        this.source = new ArrayList<>();
    }

    public TaggedIterable(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }
}

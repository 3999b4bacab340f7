/*
 * Lazy iterator over pieces of a CharSequence: hasNext scans from offset to the next char matched
 * by splitter.a, trims the piece at both ends with delimiter and caches it in next, and next()
 * hands it out and re-arms the scan; remove always throws.
 */
package functional;

import java.util.Iterator;
import java.util.NoSuchElementException;

import app.core2.c0_2;

public final class CharSequenceSplitter implements Iterator {
    /**
     * Only trims each piece; the character that ends a piece comes from splitter.a, not from this
     * field.
     */
    public final CharPredicate delimiter;
    /**
     * Pieces left; at 1 the current piece takes the rest of the input, and a start of 0 or less
     * never caps.
     */
    public int limit;
    public int offset = 0;
    public String next;
    public final CharSequence toSplit;
    public final c0_2 splitter;
    // 1: next element ready, 2: not computed yet, 3: exhausted, 4: computing or failed
    public int state = 2;

    public CharSequenceSplitter(c0_2 splitter, b9.a_2 options, CharSequence charSequence) {
        this.splitter = splitter;
        delimiter = (CharPredicate) options.c;
        limit = options.b;
        toSplit = charSequence;
    }

    @Override
    public final boolean hasNext() {
        String str;
        // An exception during an earlier computation leaves state 4, so later calls throw
        // IllegalStateException.
        if (state == 4) {
            throw new IllegalStateException();
        }
        int ordinal = v.f_2.d(state);
        if (ordinal != 0) {
            if (ordinal != 2) {
                state = 4;
                int start = offset;
                while (true) {
                    int current = offset;
                    if (current != -1) {
                        IsCharPredicate separator = (IsCharPredicate) splitter.a;
                        int length = toSplit.length();
                        xi.a_2.s(current, length);
                        // position of the next separator at or after current, or -1
                        int indexIn = current;
                        while (true) {
                            if (indexIn >= length) {
                                indexIn = -1;
                                break;
                            }
                            if (separator.matches(toSplit.charAt(indexIn))) {
                                break;
                            }
                            indexIn++;
                        }
                        // No separator left: the piece runs to the end and offset becomes -1,
                        // ending iteration on the next computation.
                        if (indexIn == -1) {
                            indexIn = toSplit.length();
                            offset = -1;
                        } else {
                            offset = indexIn + 1;
                        }
                        int newOffset = offset;
                        if (newOffset == start) {
                            offset = newOffset + 1;
                            if (offset > toSplit.length()) {
                                offset = -1;
                            }
                        } else {
                            int trimmedStart = start;
                            // Strips delimiter matches from the front, then the following loop
                            // from the back, never crossing each other, so a piece made only of
                            // delimiter matches becomes empty.
                            while (trimmedStart < indexIn && delimiter.matches(toSplit.charAt(trimmedStart))) {
                                trimmedStart++;
                            }
                            while (indexIn > trimmedStart && delimiter.matches(toSplit.charAt(indexIn - 1))) {
                                indexIn--;
                            }
                            // With limit 2 on "a,b,c", the first piece "a" drops limit to 1, so
                            // the second piece becomes "b,c" and offset -1 ends the split.
                            if (limit == 1) {
                                indexIn = toSplit.length();
                                offset = -1;
                                while (indexIn > trimmedStart && delimiter.matches(toSplit.charAt(indexIn - 1))) {
                                    indexIn--;
                                }
                            } else {
                                limit--;
                            }
                            // Empty pieces are kept: "a,,b" split on ',' gives "a", "", "b", and a
                            // trailing separator as in "a," adds a final "".
                            str = toSplit.subSequence(trimmedStart, indexIn).toString();
                            break;
                        }
                    } else {
                        state = 3;
                        str = null;
                        break;
                    }
                }
                next = str;
                if (state != 3) {
                    state = 1;
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            // Resets to state 2 so the following hasNext computes a fresh piece, and clears next
            // so the string is not kept.
            state = 2;
            String str = next;
            next = null;
            return str;
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}

/*
 * Minimal contract: anything that can hand out a raw Iterator.
 */
package app.iter;

import java.util.Iterator;

public interface IterableSource {
    Iterator iterator();
}

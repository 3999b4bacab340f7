/*
 * Adds lookup of a nested IterableSource by integer index.
 */
package app.iter;

public interface IndexedIterable extends IterableSource {
    IterableSource subIterable(int idx);
}

/*
 * Boolean test on an Object, implemented by CharPredicate and AndPredicate.
 */
package functional;

public interface Predicate2 {
    boolean apply(Object obj);
}

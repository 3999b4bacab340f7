/*
 * Zero-argument source of an Object, implemented by the instance and memoizing suppliers.
 */
package functional;

public interface Supplier {
    Object get();
}

/*
 * Extends k with a value getter, a delegate and an h_2 getter.
 */
package ej;

public interface i_2 extends k, yi.a_2 {
    Object get();

    Object getDelegate();

    h_2 getGetter();
}

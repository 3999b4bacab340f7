/*
 * Stateless class exposed through one shared static instance, a.
 */
package ek;

public final class e_2 {
    public static final e_2 a = new e_2();
}

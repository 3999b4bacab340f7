/*
 * Combines g_2 with yi.a_2, adding no members of its own.
 */
package ej;

public interface h_2 extends g_2, yi.a_2 {
}

/*
 * Combines the b_2 callable contract with li.c_2, adding no members.
 */
package ej;

public interface e_2 extends b_2, li.c_2 {
}

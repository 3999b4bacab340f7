/*
 * Subtype of a_2 returned by b_2.getReturnType, with no members.
 */
package ej;

public interface l_2 extends a_2 {
}

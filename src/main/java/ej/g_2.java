/*
 * Narrows e_2 to a separate type without adding any members.
 */
package ej;

public interface g_2 extends e_2 {
}

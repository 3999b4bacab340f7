/*
 * Extends the b_2 callable contract with const and lateinit flags.
 */
package ej;

public interface k extends b_2 {
    boolean isConst();

    boolean isLateinit();
}

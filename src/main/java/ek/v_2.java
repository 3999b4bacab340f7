/*
 * Declares six methods, including cancel and b, which returns another v_2.
 */
package ek;

public interface v_2 {
    boolean a();

    v_2 b();

    q_2 c();

    void cancel();

    u_2 d();

    u_2 g();
}

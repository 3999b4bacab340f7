/*
 * Declares two accessors: a returning q_2 and b returning s_2.
 */
package ek;

public interface i_2 {
    q_2 a();

    s_2 b();
}

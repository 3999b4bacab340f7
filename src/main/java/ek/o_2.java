/*
 * Subclass of qk.b_2 whose k hook cancels the wrapped p_2 call.
 */
package ek;

public final class o_2 extends qk.b_2 {
    public final p_2 n;

    @Override
    public final void k() {
        n.cancel();
    }

    public o_2(p_2 call) {
        n = call;
    }
}

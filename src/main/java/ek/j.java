/*
 * Wraps a throwable in one u_2 built at construction; d and g both return that same object, a
 * returns false, and b, c and cancel always throw IllegalStateException.
 */
package ek;

public final class j implements v_2 {
    public final u_2 a;

    @Override
    public final v_2 b() {
        throw new IllegalStateException("unexpected retry");
    }

    @Override
    public final void cancel() {
        throw new IllegalStateException("unexpected cancel");
    }

    @Override
    public final boolean a() {
        return false;
    }

    @Override
    public final u_2 d() {
        return a;
    }

    @Override
    public final u_2 g() {
        return a;
    }

    @Override
    public final q_2 c() {
        throw new IllegalStateException("unexpected call");
    }

    public j(Throwable th) {
        a = new u_2(this, th, 2);
    }
}

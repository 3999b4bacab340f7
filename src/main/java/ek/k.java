/*
 * Task that calls d on the stored v_2 once and turns any throwable from it into a u_2 for that
 * call. The result is put on the queue's f only while the call is still in the queue's e, and a
 * returns -1 on completion.
 */
package ek;

public final class k extends dk.a_2 {
    public final v_2 e;
    public final l_2 f;

    public k(String name, v_2 call, l_2 queue) {
        super(name);
        this.e = call;
        this.f = queue;
    }

    @Override
    public final long a() {
        try {
            v_2 call = this.e;
            l_2 queue = this.f;
            u_2 result;
            try {
                result = call.d();
            } catch (Throwable th) {
                result = new u_2(call, th, 2);
            }
            // A call removed from e meanwhile is dropped here, so its result is never queued.
            if (queue.e.contains(call)) {
                queue.f.put(result);
            }
            return -1L;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // rethrows checked exceptions that the overridden method does not declare
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Runs one p_2 call on the current thread and reports the outcome to a t0_2 callback: the response
 * goes to w, a failure before that goes to h, and an IOException thrown by w is only logged. The
 * thread is renamed for the run and restored afterwards. hf.r.E receives this runnable at the end
 * whether the call succeeded, failed or threw.
 */
package ek;

import ak.h0_2;
import ak.t_2;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import app.holder.t0_2;

public final class m_2 implements Runnable {
    public final p_2 c;
    public final t0_2 a;
    public volatile AtomicInteger b;

    public m_2(p_2 call, t0_2 callback) {
        this.c = call;
        this.a = callback;
        this.b = new AtomicInteger(0);
    }

    @Override
    public final void run() {
        try {
            // The name comes from g() on c.b.b cast to t_2; the previous name is saved so the
            // outer finally can restore it even when run throws.
            String threadName = "OkHttp " + ((t_2) this.c.b.b).g();
            p_2 call = this.c;
            Thread currentThread = Thread.currentThread();
            String name = currentThread.getName();
            currentThread.setName(threadName);
            try {
                call.d.h();
                // Set once w has the response, so a later exception is never reported to the
                // callback a second time through h.
                boolean signalled = false;
                try {
                    // lets the IOException handler below compile, h() does not declare it
                    if (false) {
                        throw (IOException) null;
                    }
                    h0_2 response = call.h();
                    signalled = true;
                    a.w(response);
                } catch (IOException e) {
                    // The response was already delivered, so this IOException came from w; it is
                    // logged through kk.c_2.a with the call's description instead of being passed
                    // to h.
                    if (signalled) {
                        kk.a_2 platform = kk.c_2.a;
                        platform.c(4, "Callback failure for " + p_2.b(call), e);
                    } else {
                        a.h(e);
                    }
                } catch (Throwable th) {
                    // Any other throwable cancels the call first; the callback hears of it,
                    // wrapped in an IOException with the cause attached, only if it has not had a
                    // response yet.
                    call.cancel();
                    if (!signalled) {
                        IOException canceled = new IOException("canceled due to " + th);
                        canceled.initCause(th);
                        a.h(canceled);
                    }
                    // An InterruptedException is swallowed, but the interrupt flag is set again so
                    // code further up still sees it; every other throwable propagates.
                    if (!(th instanceof InterruptedException)) {
                        throw th;
                    }
                    Thread.currentThread().interrupt();
                } finally {
                    hf.r dispatcher = call.a.a;
                    // Runs after success, failure or rethrow alike, so the dispatcher always gets
                    // this runnable back.
                    hf.r.E(dispatcher, null, null, this, 3);
                }
            } finally {
                currentThread.setName(name);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // rethrows checked exceptions that run() does not declare
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

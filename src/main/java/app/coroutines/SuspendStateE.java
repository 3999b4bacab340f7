/*
 * Continuation for JsonSessionHandler.handle, with slots for a helper and a Session. On resume it
 * saves the result, sets the sign bit of resumeState, and calls handle again with a null first
 * argument and itself.
 */
package app.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.json.JSONException;

import session.Session;

public final class SuspendStateE extends ContinuationImpl {
    public Object result;
    public int resumeState;
    public JsonSessionHandler helper;
    public Session session;
    public final JsonSessionHandler owner;

    public SuspendStateE(JsonSessionHandler jsonSessionHandler, Continuation completion) {
        super(completion);
        this.owner = jsonSessionHandler;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Store the result and mark the call as resumed before re-entering it
        this.result = object;
        this.resumeState |= Integer.MIN_VALUE;
        // Any exception from handle, checked or not, is rethrown unchanged through rethrow, so
        // invokeSuspend needs no throws clause.
        try {
            return owner.handle(null, this);
        } catch (Exception e) {
            throw SuspendStateE.<RuntimeException>rethrow(e);
        }
    }

    /**
     * The unchecked cast to T lets the compiler treat t as unchecked, while the original throwable
     * is still thrown at run time; the return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}

/*
 * A continuation base that accepts only completions running in EmptyCoroutineContext, and that
 * always reports that context as its own.
 */
package app.coroutine2;

import coroutines.Continuation;
import coroutines.CoroutineContext;
import coroutines.EmptyCoroutineContext;

public abstract class RestrictedContinuation extends ContinuationBase {
    public RestrictedContinuation(Continuation completion) {
        super(completion);
        boolean emptyContext;
        if (completion != null) {
            // The context is checked by identity against the singleton. A null completion is
            // accepted, and any other context throws IllegalArgumentException after the superclass
            // constructor has already run.
            if (completion.getContext() == EmptyCoroutineContext.INSTANCE) {
                emptyContext = true;
            } else {
                emptyContext = false;
            }
        } else {
            emptyContext = true;
        }
        if (!emptyContext) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
        }
    }

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}

/*
 * Continuation for a suspending StateMachine.execute call. It keeps the resumed result, a state
 * word and a helper slot, and on resume it passes itself back into execute.
 */
package app.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendStateC extends ContinuationImpl {
    public Object result;
    public int resumeState;
    public StateMachine helper;
    public final StateMachine owner;

    public SuspendStateC(StateMachine stateMachine, Continuation completion) {
        super(completion);
        this.owner = stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Store the result and mark the call as resumed before re-entering it
        this.result = result;
        // The OR sets only the sign bit and leaves the other 31 bits unchanged.
        this.resumeState |= Integer.MIN_VALUE;
        return owner.execute(this);
    }
}

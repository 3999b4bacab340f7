/*
 * Combines two tasks into one returned task that settles from whichever of them finishes first.
 * Both continuations share one DeviceIdCallback, which holds the completion source, an
 * AtomicBoolean flag and the cancellation source. Together these coordinate the single result of
 * the returned task.
 */
package app.tasks;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.device.DeviceIdCallback;
import measurement.PassThroughContinuation;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TaskRace {

    public static final PassThroughContinuation passThrough = new PassThroughContinuation(0);

    public static Task race(Task task1, Task task2) {
        CancellationTokenSource cancellationTokenSource = new CancellationTokenSource();
        // The completion source is tied to the token, so cancelling the token source cancels the
        // returned task if it has not already completed.
        TaskCompletionSource completionSource = new TaskCompletionSource<>(cancellationTokenSource.getToken());
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        DeviceIdCallback continuation =
                new DeviceIdCallback(completionSource, atomicBoolean, cancellationTokenSource, 4);
        // passThrough is the executor for both continuations; the same callback object is attached
        // to each task.
        task1.continueWithTask(passThrough, continuation);
        task2.continueWithTask(passThrough, continuation);
        return completionSource.getTask();
    }
}

/*
 * Runs commands on the wrapped ExecutorService. execute hands a command straight over, while
 * enqueue chains each runnable as a continuation of lastTask, so it starts only after the task
 * enqueued before it completes. The lock makes reading and replacing lastTask a single step across
 * threads.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import app.galsaza.TaskCallback;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class SerialExecutor implements Executor {

    public final ExecutorService executor;
    public final Object          lock      = new Object();
    /**
     * Starts as an already completed task, so the first enqueued runnable can start at once.
     */
    public       Task            lastTask  = Tasks.forResult(null);

    public SerialExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }

    public Task enqueue(Runnable runnable) {
        synchronized (lock) {
            lastTask = lastTask.continueWithTask(executor, new TaskCallback(runnable, 15));
            return lastTask;
        }
    }
}

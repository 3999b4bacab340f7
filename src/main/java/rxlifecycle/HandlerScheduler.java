/*
 * RxJava scheduler backed by an Android Handler, with MAIN bound to the main looper. createWorker
 * uses only the handler's Looper, passing it to AndroidSchedulers.from for each new worker.
 */
package rxlifecycle;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.core.Scheduler;

public final class HandlerScheduler extends Scheduler {
    public final Handler handler;
    public static final HandlerScheduler MAIN;

    static {
        MAIN = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    public final Worker createWorker() {
        return io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.from(handler.getLooper()).createWorker();
    }
}

/*
 * Runs posted work on a handler, either handing a loaded result to a Function4 callback or
 * continuing an InsetsListener dispatch. For kinds 0 to 2, target holds the LoadRequest, listener
 * the callback and result the payload, while index becomes the callback's second argument. For any
 * other kind, target is the InsetsListener, listener an Item and result a Runnable that runs on
 * every exit of that branch.
 */
package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Objects;

import model.Item;

import kotlin.jvm.functions.Function4;

import scheduler.InsetsListener;

import store.Queue;
import store.Source;

import sync.DispatchException;
import sync.Dispatcher;

import app.galsaza.ActionHandler;
import app.galsaza.TaskCallback;

import work.ChainNode;

/**
 * A kind-switched runnable. Kinds 0, 1 and 2 deliver a Bitmap, a String or a Drawable to a
 * callback. Any other kind drives an InsetsListener dispatch.
 */
public final class TaskRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final int index;
    public final Object listener;
    public final Object result;

    /**
     * Parameters are stored crosswise: result goes to target, target to listener, and listener to
     * result. ImageFetchTask's call (status, 1, handle, callback, text) therefore gives target =
     * handle, listener = callback and result = text.
     */
    public TaskRunnable(int index, int type, Object result, Object target, Object listener) {
        this.kind = type;
        this.target = result;
        this.listener = target;
        this.index = index;
        this.result = listener;
    }

    @Override
    public final void run() {
        LoadRequest handle;
        Function4 callback;
        switch (this.kind) {
            case 0: {
                Bitmap bitmap;
                handle = (LoadRequest) this.target;
                callback = (Function4) this.listener;
                bitmap = (Bitmap) this.result;
                // A request cancelled between posting and running gets no callback.
                if (!handle.isCancelled()) {
                    // A null exception argument marks success, where FailureNotifier passes null
                    // index and result instead.
                    callback.invoke(handle, this.index, bitmap, null);
                    return;
                }
                return;
            }
            case 1:
                String text;
                handle = (LoadRequest) this.target;
                callback = (Function4) this.listener;
                text = (String) this.result;
                if (!handle.isCancelled()) {
                    callback.invoke(handle, this.index, text, null);
                    return;
                }
                return;
            case 2:
                Drawable drawable;
                handle = (LoadRequest) this.target;
                callback = (Function4) this.listener;
                drawable = (Drawable) this.result;
                if (!handle.isCancelled()) {
                    callback.invoke(handle, this.index, drawable, null);
                    return;
                }
                return;
            default:
                InsetsListener insetsListener = (InsetsListener) this.target;
                Item item = (Item) this.listener;
                int index = this.index;
                Runnable runnable = (Runnable) this.result;
                Dispatcher dispatcher = (Dispatcher) insetsListener.dispatcher;
                try {
                    Source source = (Source) insetsListener.source;
                    Objects.requireNonNull(source);
                    // The TaskCallback is queued before the connectivity check, so it is enqueued
                    // whether or not the item is dispatched right away.
                    TaskCallback task = new TaskCallback(source, 26);
                    ((Queue) dispatcher).enqueue(task);
                    NetworkInfo info = ((ConnectivityManager) ((Context) insetsListener.context).getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                    // getActiveNetworkInfo returns null when there is no active network; both null
                    // and disconnected queue an ActionHandler instead of dispatching directly.
                    if (info == null || !info.isConnected()) {
                        ActionHandler handler = new ActionHandler(insetsListener, index, 6, item);
                        ((Queue) dispatcher).enqueue(handler);
                    } else {
                        insetsListener.dispatch(item, index);
                    }
                    return;
                } catch (DispatchException e) {
                    ((ChainNode) insetsListener.chain).forward(item, index + 1, false);
                    return;
                } finally {
                    // Runs after the connected dispatch, after the queued fallback, after a
                    // DispatchException, and before any other exception propagates.
                    runnable.run();
                }
        }
    }
}

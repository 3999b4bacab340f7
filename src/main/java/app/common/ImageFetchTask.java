/*
 * Background job that requests a URL with the given HttpMethod and headers, reads the status code
 * and whole body text, and reports back through ImageLoader.mainHandler. Success posts a kind-1
 * TaskRunnable carrying the status and text; an exception posts a FailureNotifier unless the
 * LoadRequest was already cancelled. The shared Function4 callback therefore always receives the
 * request first and either a result or an exception.
 */
package app.common;

import android.content.Context;

import com.bumptech.glide.d_2;
import jp.bravevel.shopchannel.utils.AppLog;

import java.util.Map;

import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function4;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import kotlin.jvm.functions.Function4;

public final class ImageFetchTask implements Runnable {

    public final HttpMethod loader;
    public final LoadRequest handle;
    public final Map headers;
    public final Function4 callback;
    public final String url;

    public ImageFetchTask(HttpMethod fastHttpLoader, Context context, String url, Map headers, LoadRequest handle, Function4 callback) {
        this.loader = fastHttpLoader;
        this.url = url;
        this.headers = headers;
        this.handle = handle;
        this.callback = callback;
    }

    @Override
    public final void run() {
        HttpMethod loader;
        String url;
        Map headers;
        LoadRequest handle;
        Function4 callback;
        int status;
        String text;

        loader = this.loader;
        url = this.url;
        headers = this.headers;
        handle = this.handle;
        callback = this.callback;
        Response body;
        try {
            OkHttpClient settings = ImageLoader.client;
            // The Response from d_2.m must be closed on both paths; the inner try handles reading
            // errors and the explicit close handles success.
            body = d_2.m(loader, url, headers);
            try {
                status = body.code();
                // The whole body is read into a String before closing, because a closed response
                // can no longer be read.
                text = body.body().string();
            } catch (Throwable t) {
                // close the response while keeping the original failure
                CloseableKt.closeFinally(body, t);
                // closeFinally closes the response and adds any close error as suppressed. The
                // rethrown exception then reaches the outer catch and becomes a failure notice.
                throw t;
            }
            body.close();
            // The HTTP status travels as TaskRunnable's index argument and the body text as its
            // result; kind 1 selects String delivery.
            ImageLoader.mainHandler.post(new TaskRunnable(status, 1, handle, callback, text));
        } catch (Exception e) {
            // Cancelling interrupts the running Future, which can surface as an exception here;
            // cancelled requests skip both the log and the notice.
            if (!handle.isCancelled()) {
                AppLog.e(loader + " " + url, e);
                ImageLoader.mainHandler.post(new FailureNotifier(handle, callback, e, 1));
            }
        }
    }
}

package app.common;

import android.content.Context;

import com.bumptech.glide.d_2;
import com.bumptech.glide.f_2;

import io.CloseUtils;

import java.util.Map;

import net.ImageOptions;
import net.RequestBody;

import kotlin.jvm.functions.Function4;

/**
 * Fetches a URL's body as text on a worker thread and reports the result on the main thread.
 */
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
        RequestBody body;
        try {
            ImageOptions settings = ImageLoader.client;
            // The response is closed on every path before anything is posted, so the body is fully
            // read at that point.
            body = d_2.m(loader, url, headers);
            try {
                status = body.statusCode;
                text = body.body.readString();
            } catch (Throwable t) {
                // close the response while keeping the original failure
                CloseUtils.closeWithException(body, t);
                throw t;
            }
            body.close();
            // The HTTP status code travels as the index argument of kind 1 (text). Cancellation is
            // checked when this runs on the main thread.
            ImageLoader.mainHandler.post(new TaskRunnable(status, 1, handle, callback, text));
        } catch (Exception e) {
            // Failures on a cancelled request are dropped without logging or a callback.
            if (!handle.isCancelled()) {
                f_2.t(loader + " " + url, e);
                ImageLoader.mainHandler.post(new FailureNotifier(handle, callback, e, 1));
            }
        }
    }
}

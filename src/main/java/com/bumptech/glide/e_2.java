package com.bumptech.glide;

/**
 * The app's text-request callback: ImageLoader.sendWithType hands it the HTTP status and body (w)
 * or the failure (u), then calls v in both cases.
 */
public abstract class e_2 {

    /** The response arrived: its status code and body text. */
    public abstract void w(int statusCode, String body);

    /** The request failed before a response arrived. */
    public abstract void u(Exception e);

    /** Runs after w or u; nothing by default. */
    public void v() {
    }
}

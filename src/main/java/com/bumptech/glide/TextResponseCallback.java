package com.bumptech.glide;

/**
 * The app's text-request callback: ImageLoader.sendWithType hands it the HTTP status and body (onResponse)
 * or the failure (onFailure), then calls onFinished in both cases.
 */
public abstract class TextResponseCallback {

    /** The response arrived: its status code and body text. */
    public abstract void onResponse(int statusCode, String body);

    /** The request failed before a response arrived. */
    public abstract void onFailure(Exception e);

    /** Runs after onResponse or onFailure; nothing by default. */
    public void onFinished() {
    }
}

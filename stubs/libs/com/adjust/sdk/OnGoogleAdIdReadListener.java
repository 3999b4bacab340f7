package com.adjust.sdk;

/** Stand-in for the Adjust SDK's OnGoogleAdIdReadListener (not served here). */
public interface OnGoogleAdIdReadListener {

    void onGoogleAdIdRead(String googleAdId);
}

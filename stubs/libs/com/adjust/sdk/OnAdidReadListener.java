package com.adjust.sdk;

/** Stand-in for the Adjust SDK's OnAdidReadListener (not served here). */
public interface OnAdidReadListener {

    void onAdidRead(String adid);
}

package com.adobe.marketing.mobile;

/** Stand-in for Adobe Mobile Core's AdobeCallback (not served here). */
public interface AdobeCallback<T> {

    void call(T value);
}

package com.adjust.sdk;

/** Stand-in for the Adjust SDK's LogLevel (not served here). */
public enum LogLevel {
    SUPPRESS
}

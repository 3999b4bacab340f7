/*
 * Registers itself under SessionCallbackKey.KEY through the BaseElement constructor and ignores
 * every exception passed to handleException, leaving the event queue untouched.
 */
package exceptions;

import callbacks.SessionCallback;

import callbacks.SessionCallbackKey;

import events.BaseElement;

import events.EventQueue;

/**
 * A no-op implementation of {@link SessionCallback}.
 */
public final class SilentExceptionHandler extends BaseElement implements SessionCallback {
    public SilentExceptionHandler() {
        super(SessionCallbackKey.KEY);
    }

    @Override
    public void handleException(Throwable e, EventQueue eventQueue) {
        // no-op
    }

    private volatile Object _preHandler = this;
}

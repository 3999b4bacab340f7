package app.listeners;

import app.callback.BaseCallback;

/**
 * handle does nothing. Only the enabled flag reaches BaseCallback.
 */
public final class NoOpCallback extends BaseCallback {

    public NoOpCallback(boolean enabled) {
        super(enabled);
    }

    @Override
    public final void handle() {
        // Intentionally empty implementation
    }
}

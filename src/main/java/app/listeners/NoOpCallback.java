package app.listeners;

import androidx.activity.OnBackPressedCallback;

/**
 * handleOnBackPressed does nothing. Only the enabled flag reaches OnBackPressedCallback.
 */
public final class NoOpCallback extends OnBackPressedCallback {

    public NoOpCallback(boolean enabled) {
        super(enabled);
    }

    @Override
    public final void handleOnBackPressed() {
        // Intentionally empty implementation
    }
}

package app.navigation;

import android.content.Intent;

/**
 * Extends Named, so every intent handler also exposes getName.
 */
public interface IntentHandler extends Named {
    /**
     * インテントを処理します。
     * @param intent 処理するインテント
     */
    void handleIntent(Intent intent);
}

package sync

/** Stand-in for the analytics SDK's automatic-capture features (Amplitude Android's AutocaptureOption). */
enum class SyncFeature {
    SESSIONS, APP_LIFECYCLES, SCREEN_VIEWS, DEEP_LINKS;

    companion object {
        /** The features that need the app's activity lifecycle callbacks. */
        val lifecycleFeatures: Set<SyncFeature> = setOf(APP_LIFECYCLES, SCREEN_VIEWS, DEEP_LINKS)
    }
}

package sync

import android.content.Context

/**
 * Stand-in for the analytics SDK's configuration (Amplitude Android, com.amplitude.android, which
 * no registry here serves), under the name the app's code gives it: the context and the features
 * switched on. It sends nothing.
 */
class SyncConfig(val context: Context) {
    val features: Set<SyncFeature> = emptySet()
}

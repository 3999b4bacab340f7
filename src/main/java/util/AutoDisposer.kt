package util

import android.net.Uri
import app.karte.KarteApp

/**
 * App-wide holders: the analytics SDK's instance (sync.SyncModule, set at start), and the KARTE
 * SDK's rule for its own uris ("krt-<app key>://...").
 */
object AutoDisposer {
    @JvmField
    var syncConfig: sync.SyncModule? = null

    @JvmStatic
    fun isAppUri(uri: Uri): Boolean = uri.scheme == "krt-" + KarteApp.tracker.name
}

package actions

import app.navigation.Named

/**
 * A KARTE module that opens a uri the SDK is handed: kind 0 the app's settings, other kinds the
 * app's store page (KarteApp.createIntentsForUri).
 */
class UriTarget(@JvmField val kind: Int) : Named {
    override fun getName(): String = if (kind == 0) "open-settings" else "open-store"
}

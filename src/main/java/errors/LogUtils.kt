package errors

import logging.Logger

/** Errors of the KARTE SDK that it only logs. */
object LogUtils {
    @JvmStatic
    fun logError(e: Throwable) {
        Logger.error("Karte", "error: $e", e)
    }
}

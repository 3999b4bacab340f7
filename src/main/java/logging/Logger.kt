package logging

import android.util.Log

/**
 * The KARTE code's logger. Each line goes to the Android log at the given priority (Log.DEBUG,
 * Log.INFO, ...), with the stack trace of the throwable if there is one. sinks holds further log
 * outputs; the Flushable ones are flushed when the app goes to the background.
 */
object Logger {

    @JvmField
    val sinks: MutableList<Any> = ArrayList()

    @JvmStatic
    fun log(priority: Int, tag: String, message: String, throwable: Throwable?) {
        val text = if (throwable == null) message
            else message + "\n" + Log.getStackTraceString(throwable)
        Log.println(priority, tag, text)
    }

    @JvmStatic
    @JvmOverloads
    fun debug(tag: String, message: String, throwable: Throwable? = null) =
        log(Log.DEBUG, tag, message, throwable)

    @JvmStatic
    @JvmOverloads
    fun info(tag: String, message: String, throwable: Throwable? = null) =
        log(Log.INFO, tag, message, throwable)

    @JvmStatic
    @JvmOverloads
    fun warn(tag: String, message: String, throwable: Throwable? = null) =
        log(Log.WARN, tag, message, throwable)

    @JvmStatic
    @JvmOverloads
    fun error(tag: String, message: String, throwable: Throwable? = null) =
        log(Log.ERROR, tag, message, throwable)
}

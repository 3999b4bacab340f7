/*
 * Runs one of several unrelated jobs on whatever thread executes it, picked by a fixed integer
 * type code, with the three untyped fields cast to the objects that job needs. Type 0 submits a
 * report and then sleeps for a growing backoff delay, type 1 posts a byte array over HTTP and
 * reports a blob id or an error, and types 2 and 3 build a device create or status request through
 * buildRequest and hand it to a network executor. Type 4 runs a call and posts its result to a
 * Handler, type 5 steps a fling animation frame by frame, and any other code resets a TwoWayView's
 * pressed state. Constructors must store objects whose types match the chosen code, because run
 * casts them without checks.
 */
package device.api

import android.net.Uri
import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.dispatch.AppLogHolder
import app.dispatch.EventDispatcher
import app.dispatch.RequestMethod
import behavior.FlingBehavior
import calls.CallTask
import calls.ResponseListener
import actions.PendingAction
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.appbar.AppBarLayout
import http.HttpRequest
import text.Encodings
import reports.ReportRecord
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import pairs.KeyValuePair
import util.AutoDisposer
import util.MapFactory
import net.NetworkExecutor
import org.json.JSONException
import org.json.JSONObject
import org.lucasr.twowayview.TwoWayView
import session.DeviceCallback
import session.DeviceError
import session.Environment
import session.ErrorResult
import session.Timeouts
import session.UploadCallback
import session.UploadRequest
import responses.ResponseRunnable

/**
 * Runnable whose work is chosen by [taskType]; [target], [input] and [extra]
 * hold the objects that work operates on.
 */
class DeviceTask : Runnable {
    /**
     * Fixed at construction; every branch of run and of buildRequest is chosen from this value
     * alone.
     */
    @JvmField
    val taskType: Int
    /**
     * The meaning of target, input and extra changes with taskType; a mismatched type makes the
     * casts in run throw ClassCastException.
     */
    @JvmField
    var target: Any? = null
    @JvmField
    var input: Any? = null
    @JvmField
    var extra: Any? = null

    /**
     * Yields type 4 with all three fields null, so the caller must set input, extra and target
     * before run or the casts there fail.
     */
    constructor() {
        this.taskType = 4
    }

    constructor(target: Any?, input: Any?, extra: Any?, taskType: Int) {
        this.taskType = taskType
        this.target = target
        this.input = input
        this.extra = extra
    }

    constructor(orgId: String?, clientId: String, callback: DeviceCallback) {
        this.taskType = 2
        this.input = orgId
        this.extra = clientId
        this.target = callback
    }

    /**
     * The Byte parameter is never stored; it only makes this signature differ from the type-2
     * constructor, and this one selects type 3, the status check.
     */
    constructor(orgId: String?, clientId: String, callback: DeviceCallback, statusMarker: Byte) {
        this.taskType = 3
        this.input = orgId
        this.extra = clientId
        this.target = callback
    }

    constructor(request: UploadRequest, data: ByteArray, callback: UploadCallback) {
        this.taskType = 1
        this.input = request
        this.extra = data
        this.target = callback
    }

    override fun run() {
        val taskType = taskType
        when (taskType) {
            0 -> {
                val latchTask = target as LatchTask
                val report = input as ReportRecord
                val attempt = extra as TaskCompletionSource<*>
                // The attempt counter is reset to zero right after submitting, yet the delay below
                // is computed from attempts() on the same task.
                latchTask.submit(report, attempt)
                (latchTask.state.counter as AtomicInteger).set(0)
                // Exponential backoff, capped at one hour
                val delaySeconds = 60000.0 / latchTask.rate
                // Base delay is 60000 / rate ms, multiplied by base raised to the attempt count;
                // for example rate 1.0, base 2.0 and 3 attempts give 60000 × 8 = 480000 ms, logged
                // as "480.00 s".
                val waitTime = Math.min(360_0000.0, Math.pow(latchTask.base, latchTask.attempts().toDouble()) * delaySeconds)
                val message = StringBuilder("Delay for: ")
                        .append(String.format(Locale.US, "%.2f", waitTime / 1000.0))
                        .append(" s for report: ")
                        .append(report.name)
                        .toString()
                // Level 3 is Log.DEBUG, so the message is written only when debug logging is
                // enabled for that tag.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", message, null)
                }
                // The sleep blocks the running thread for the whole delay, and an interrupt just
                // cuts the wait short without being rethrown.
                try {
                    Thread.sleep(waitTime.toLong())
                } catch (e: InterruptedException) {
                    // ignore
                }
            }
            1 -> {
                val raw = extra as ByteArray?
                val uploadRequest = input as UploadRequest?
                val deviceCallback = target as UploadCallback
                try {
                    val environment = uploadRequest!!.environment
                    // A null or PROD environment leaves the host bare; any other environment
                    // inserts "-" plus its value after "blob" in the host name.
                    val envSuffix = if (environment != null && environment != Environment.PROD) "-" + environment.value else ""
                    val sessionId = uploadRequest.sessionId
                    val host = "https://blob$envSuffix.griffon.adobe.com"
                    val uri = Uri.Builder().encodedPath(host).appendPath("api").appendPath("FileUpload")
                            .appendQueryParameter("validationSessionId", if (sessionId == null || sessionId.isEmpty()) "" else sessionId)
                            .build()
                    val connection = URL(uri.toString()).openConnection() as HttpURLConnection
                    connection.doInput = true
                    connection.doOutput = true
                    connection.useCaches = false
                    connection.requestMethod = "POST"
                    connection.setRequestProperty("Content-Type", "application/octet-stream")
                    connection.setRequestProperty("File-Content-Type", "image/jpeg")
                    // The length is set from the payload's size, so raw must be non-null here,
                    // otherwise the !! throws and the generic Exception branch reports the
                    // failure.
                    connection.setRequestProperty("Content-Length", "" + raw!!.size)
                    connection.setRequestProperty("Accept", "application/json")
                    val builder = StringBuilder()
                    try {
                        val stream = DataOutputStream(connection.outputStream)
                        stream.use {
                            stream.write(raw)
                            // Reading the response code makes the connection send the request with
                            // the bytes already written; both values are discarded.
                            connection.responseCode
                            connection.responseMessage
                            val reader = BufferedReader(InputStreamReader(connection.inputStream))
                            reader.use {
                                while (true) {
                                    // Lines are joined with no separator, which is enough for a
                                    // JSON body but loses line breaks.
                                    val line = reader.readLine() ?: break
                                    builder.append(line)
                                }
                            }
                            stream.flush()
                        }
                    } finally {
                        // The connection is released in finally, so it closes even when writing or
                        // reading throws.
                        connection.disconnect()
                    }
                    val response = JSONObject(builder.toString())
                    // A non-empty "error" field wins over any "id", and is reported through
                    // onFailure on the callback itself rather than through AutoDisposer.
                    if (response.has("error")) {
                        val error = response.getString("error")
                        if (error.isNotEmpty()) {
                            deviceCallback.onFailure("Error occurred when posting blob, error - $error")
                            return
                        }
                    }
                    if (response.has("id")) {
                        val blobId = response.getString("id")
                        // An empty id counts as a failure; only a non-empty id reaches complete.
                        if (blobId.isEmpty()) {
                            AutoDisposer.fail(deviceCallback,
                                    "Uploading Blob failed, Invalid BlobId returned from the fileStorage server")
                            return
                        }
                        AutoDisposer.complete(deviceCallback, blobId)
                    }
                    return
                } catch (e: JSONException) {
                    AutoDisposer.fail(deviceCallback,
                            "Uploading Blob failed, Json exception while parsing response, Error - $e")
                } catch (e: MalformedURLException) {
                    AutoDisposer.fail(deviceCallback,
                            String.format("Uploading Blob failed, MalformedURLException %s", *arrayOf(e)))
                } catch (e: IOException) {
                    AutoDisposer.fail(deviceCallback,
                            String.format("Uploading Blob failed, IOException %s", *arrayOf(e)))
                } catch (e: Exception) {
                    AutoDisposer.fail(deviceCallback,
                            String.format("Uploading Blob failed with Exception : %s", *arrayOf(e)))
                }
            }
            2 -> {
                var request: HttpRequest? = null
                try {
                    // Any exception while building leaves request null, which the null check below
                    // turns into a malformed-request error on the callback.
                    request = buildRequest()
                } catch (e: Exception) {
                    e.message
                    val logger = AppLogHolder.instance.logger
                }
                if (request == null) {
                    (target as DeviceCallback).deliver(ErrorResult(DeviceError.CREATE_DEVICE_REQUEST_MALFORMED))
                } else {
                    val executor = AppLogHolder.instance.executor as NetworkExecutor
                    // The dispatcher gets this task and code 6, so the response handling for
                    // device creation can reach the orgId, clientId and callback stored here.
                    executor.execute(request, EventDispatcher(this, 6))
                }
            }
            3 -> {
                var request: HttpRequest? = null
                try {
                    // Same flow as type 2, but a failed build reports the status-check error and
                    // the dispatcher gets code 7.
                    request = buildRequest()
                } catch (e: Exception) {
                    e.message
                    val logger = AppLogHolder.instance.logger
                }
                if (request == null) {
                    (target as DeviceCallback).deliver(ErrorResult(DeviceError.STATUS_CHECK_REQUEST_MALFORMED))
                } else {
                    val executor = AppLogHolder.instance.executor as NetworkExecutor
                    executor.execute(request, EventDispatcher(this, 7))
                }
            }
            4 -> {
                var result: Any? = null
                try {
                    // An exception thrown by the call is dropped, so the listener is still
                    // notified, with a null result.
                    result = (input as CallTask<*>).call()
                } catch (e: Exception) {
                    // intentionally swallowed
                }
                val listener = extra as ResponseListener?
                val handler = target as Handler
                // Posting to the handler runs the response on the handler's thread rather than on
                // the thread running this task.
                handler.post(ResponseRunnable(10, listener, result))
            }
            5 -> {
                val coordinatorLayout = input as CoordinatorLayout
                val flingAction = target as FlingBehavior
                val view = extra as View?
                if (view != null) {
                    // Without a view or a scroller the task simply ends and the animation is not
                    // continued.
                    val scroller = flingAction.scroller
                    if (scroller != null) {
                        if (scroller.computeScrollOffset()) {
                            flingAction.setHeaderOffset(coordinatorLayout, view, flingAction.scroller!!.getCurrY())
                            // Re-posting this same runnable for the next animation frame repeats
                            // the branch until computeScrollOffset reports the scroll has
                            // finished.
                            view.postOnAnimation(this)
                        } else {
                            // Once the scroller is done, the fling behavior is treated as an
                            // AppBarLayout behavior and the view as an AppBarLayout for the final
                            // calls.
                            @Suppress("UNCHECKED_CAST")
                            val behavior = flingAction as AppBarLayout.BaseBehavior<AppBarLayout>
                            val layout = view as AppBarLayout
                            behavior.C(coordinatorLayout, layout)
                            if (layout.u) {
                                layout.e(layout.f(AppBarLayout.BaseBehavior.z(coordinatorLayout)))
                            }
                        }
                    }
                }
            }
            else -> {
                val twoWayView = target as TwoWayView
                twoWayView.B0 = -1
                // Both the list view and the item view are un-pressed before the pending action is
                // considered, so the pressed state clears even when the action does not run.
                twoWayView.setPressed(false)
                (input as View).setPressed(false)
                // The pending action runs only when the list's u flag is false; the stored action
                // field is cleared afterwards in either case.
                if (!twoWayView.u) {
                    (extra as PendingAction).run()
                }
                twoWayView.U = null
            }
        }
    }

    /**
     * Only the type-2 and type-3 branches of run call this, so every type other than 2 builds the
     * status request.
     */
    fun buildRequest(): HttpRequest {
        val taskType = taskType
        return when (taskType) {
            2 -> {
                // Both branches send the same JSON accept and content-type headers with a POST and
                // the shared connect and read timeouts.
                val header = MapFactory.createMap(
                        KeyValuePair("Accept", "application/json"),
                        KeyValuePair("Content-Type", "application/json"))

                // The create body carries orgId and clientId from input and extra, plus the device
                // model reported by the platform as deviceName.
                val body = MapFactory.createMap(
                        KeyValuePair("orgId", input as String?),
                        KeyValuePair("deviceName", Build.MODEL),
                        KeyValuePair("clientId", extra as String?))

                HttpRequest(
                        "https://device.griffon.adobe.com/device/create",
                        RequestMethod.POST,
                        JSONObject(body).toString().toByteArray(Encodings.CHARSET),
                        header,
                        Timeouts.connect,
                        Timeouts.read)
            }
            else -> {
                // The status body matches the create body but has no deviceName, so it carries
                // only the two stored identifiers.
                val request = MapFactory.createMap(
                        KeyValuePair("orgId", input as String?),
                        KeyValuePair("clientId", extra as String?))

                val header = MapFactory.createMap(
                        KeyValuePair("Accept", "application/json"),
                        KeyValuePair("Content-Type", "application/json"))

                HttpRequest(
                        "https://device.griffon.adobe.com/device/status",
                        RequestMethod.POST,
                        JSONObject(request).toString().toByteArray(Encodings.CHARSET),
                        header,
                        Timeouts.connect,
                        Timeouts.read)
            }
        }
    }
}

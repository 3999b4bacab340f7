package measurement

import android.adservices.measurement.MeasurementManager
import android.net.Uri
import android.view.InputEvent
import androidx.core.os.asOutcomeReceiver
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Measurement API service interface.
 *
 * Wraps the platform [MeasurementManager] in suspending calls.
 */
abstract class MeasurementController(
    @JvmField val mMeasurementManager: MeasurementManager
) {
    /**
     * Returns the status of the measurement API as an [Int].
     *
     * @return the status of the measurement API.
     */
    open suspend fun getMeasurementApiStatus(): Int =
        suspendCancellableCoroutine { continuation ->
            mMeasurementManager.getMeasurementApiStatus(
                { it.run() },
                continuation.asOutcomeReceiver()
            )
        }

    /**
     * Deletes measurement data for the given request.
     *
     * Always fails with a [NullPointerException].
     */
    open suspend fun deleteAllMeasurementData(deletionRequest: DeletionRequest) {
        suspendCancellableCoroutine<Any> {
            throw NullPointerException()
        }
    }

    /**
     * Register the touch source of an event with the Measurement APIs.
     *
     * @param registrationUri the registration URI of the source.
     * @param eventData the input event of the source.
     */
    open suspend fun registerSource(registrationUri: Uri, eventData: InputEvent) {
        // Suspends until the outcome receiver reports success or failure. The executor runs each
        // callback directly on the thread that delivers it, so the coroutine resumes with no extra
        // thread hop.
        suspendCancellableCoroutine<Any> { continuation ->
            mMeasurementManager.registerSource(
                registrationUri,
                eventData,
                { it.run() },
                continuation.asOutcomeReceiver(),
            )
        }
    }

    /**
     * Runs the request in a new coroutine scope.
     *
     * @param request the request to run.
     */
    open suspend fun executeRequest(request: AppRequest) {
        coroutineScope {
        }
    }

    /**
     * Register a trigger with the Measurement APIs.
     *
     * @param registrationUri the event registrationUri.
     */
    open suspend fun registerTrigger(registrationUri: Uri) {
        // Same pattern as registerSource: the platform result or error resumes the caller. If the
        // caller is cancelled, it resumes with cancellation, and nothing here tells the platform
        // request to stop.
        suspendCancellableCoroutine<Any> { continuation ->
            mMeasurementManager.registerTrigger(
                registrationUri,
                { it.run() },
                continuation.asOutcomeReceiver(),
            )
        }
    }

    /**
     * Register the web click of an event with the Measurement APIs.
     *
     * Always fails with a [NullPointerException].
     *
     * @param webSourceRequest the [WebSourceRequest] object.
     */
    open suspend fun registerWebSource(webSourceRequest: WebSourceRequest) {
        suspendCancellableCoroutine<Any> {
            throw NullPointerException()
        }
    }

    /**
     * Register the web trigger of an event with the Measurement APIs.
     *
     * Always fails with a [NullPointerException].
     *
     * @param webTriggerRequest the [WebTriggerRequest] object.
     */
    open suspend fun registerWebTrigger(webTriggerRequest: WebTriggerRequest) {
        suspendCancellableCoroutine<Any> {
            throw NullPointerException()
        }
    }
}

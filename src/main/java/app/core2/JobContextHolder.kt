/*
 * Provides a coroutine scope whose context is built lazily from a base context plus a child Job,
 * and cancels that job when the holder is cancelled or fails. The cached context and the
 * EMPTY_MARKER placeholder are guarded by the holder's monitor. If cancellation arrives before the
 * context is first built, the context is later built with an already-cancelled job.
 */
package app.core2

import app.frame.ContextInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

public class JobContextHolder(
    private val baseContext: CoroutineContext
) : CancelHandler, CoroutineScope {
    private val self = this

    @Volatile
    private var cachedContext: CoroutineContext? = null

    override fun onCancelled() {
        cancelJob()
    }

    override fun onFailed(): Unit {
        cancelJob()
    }

    override fun onAttached() {}

    /**
     * With no context built yet there is no job to cancel, so the marker is recorded instead.
     */
    private fun cancelJob() {
        synchronized(self) {
            val existing = cachedContext
            if (existing == null) {
                cachedContext = EMPTY_MARKER
            } else {
                val rA = ReviewAction(0)

                val j = existing[Job]

                j?.cancel(rA)
            }

        }
    }

    override val coroutineContext: CoroutineContext
        get() {
            var result = cachedContext
            // Fast path on the volatile cache. The check is repeated under the lock because
            // another thread may have built the context in the meantime.
            if (result === null || result === EMPTY_MARKER) {
                val iL = baseContext[ContextInterceptor.Key]

                val h: CoroutineContext = iL?.let { InterceptorElement(it, this) } ?: EmptyCoroutineContext

                synchronized(self) {
                    result = cachedContext
                    if (result === null) {
                        // The new Job's parent is the base context's job, if there is one.
                        result = baseContext + Job(baseContext[Job]) + EmptyCoroutineContext + h
                    } else if (result === EMPTY_MARKER) {
                        val job = Job(baseContext[Job])

                        job.cancel(ReviewAction(0))

                        result = baseContext + job + EmptyCoroutineContext + h
                    }
                    cachedContext = result
                }
            }
            return result!!
        }

    public companion object {
        @JvmField
        public val EMPTY_MARKER: EmptyMarker = EmptyMarker()
    }
}

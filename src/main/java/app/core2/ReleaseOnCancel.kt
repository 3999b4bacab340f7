/*
 * Cancellation handler for a SerialTaskQueue waiter. It clears the record's action and
 * continuation so that resumeAll skips the record. It then decrements the counter atomically, but
 * only while the counter's generation bits still match the waiter's ticket.
 */
package app.core2

import kotlin.jvm.internal.Ref

internal class ReleaseOnCancel(
    private val record: RecommendLifecycleObserver,
    private val ticket: SerialTaskQueue,
    private val queue: Ref.IntRef,
) : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        record.action = null
        record.continuation = null
        val counter = ticket.counter
        var observed: Int
        do {
            observed = counter.get()
            val encoded = observed ushr 27 and 0xF
            val next = if (encoded == queue.element) {
                observed - 1
            } else {
                observed
            }

            if (counter.compareAndSet(observed, next)) {
                return
            }
        } while (true)
    }
}

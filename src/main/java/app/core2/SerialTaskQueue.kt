/*
 * Collects suspended callers as records and resumes them together with the value passed to
 * resumeAll; the first caller of each round also runs the constructor's action. The shared counter
 * keeps a 4-bit generation in bits 27 to 30 and the waiter count in the low 27 bits. resumeAll
 * swaps the two record lists, advances the generation and zeros the count. Once action throws,
 * every pending waiter and every later caller fails with that error.
 */
package app.core2

import app.atomic.AtomicCounter
import app.collection.ReleaseSlots
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine

internal class SerialTaskQueue(
    private val action: () -> Unit,
) : FrameClock {
    val counter = AtomicCounter(0)

    private val lock = Any()
    private var failure: Throwable? = null
    private var pending =
        ReleaseSlots<RecommendLifecycleObserver>()
    private var spare = ReleaseSlots<RecommendLifecycleObserver>()

    /**
     * Swapping the lists lets new callers fill the other list. Each record that still has both an
     * action and a continuation receives the action's result, or the exception it threw.
     */
    fun resumeAll(params: Long) {
        synchronized(lock) {
            val list = pending
            pending = spare
            spare = list

            counter.updateAndGet { state ->
                val lastPending = (state ushr 27) and 0xF

                (lastPending + 1 and 0xF) shl 27
            }

            for (i in 0 until list.size) {
                val record = list.get(i) as RecommendLifecycleObserver
                // Records cancelled through ReleaseOnCancel have been cleared and are skipped
                // here.
                val act = record.action ?: continue
                val cont = record.continuation ?: continue
                cont.resumeWith(
                    runCatching {
                        act.invoke(params)
                    }
                )
            }

            list.clear()
        }
    }

    override suspend fun runOnce(
        action: (Long) -> Any?,
    ): Any? = suspendCancellableCoroutine { cont ->
        val record = RecommendLifecycleObserver()
        record.action = action
        record.continuation = cont
        val ticket = Ref.IntRef()
        ticket.element = -1
        var hasNewAwaiters = false

        synchronized(lock) {
            val err = failure
            if (err != null) {
                cont.resumeWithException(err)
                return@suspendCancellableCoroutine
            }

            val encodedState = counter.updateAndGet { state: Int ->
                state + 1
            }

            // Example: in generation 2, the first waiter leaves the state at (2 shl 27) + 1, so
            // the count is 1, the ticket is 2, and this caller triggers action.
            val lastPending = encodedState and 0x7FFFFFF
            hasNewAwaiters = lastPending == 1
            ticket.element = (encodedState ushr 27) and 0xF

            pending.add(record)
        }

        // Registered outside the lock; if the coroutine is already cancelled, the handler runs
        // immediately.
        cont.invokeOnCancellation(ReleaseOnCancel(record, this, ticket))

        // Only the caller that raised the count to 1 runs action, and it does so outside the lock.
        if (hasNewAwaiters) {
            try {
                this@SerialTaskQueue.action.invoke()
            } catch (err: Throwable) {
                synchronized(lock) {
                    if (failure == null) {
                        failure = err
                        val list = pending
                        for (i in 0 until list.size) {
                            val entry = list.content[i] as RecommendLifecycleObserver
                            entry.continuation?.resumeWithException(err)
                        }
                        pending.clear()
                        counter.updateAndGet { state: Int ->
                            val lastPending = (state ushr 27) and 0xF

                            (lastPending + 1 and 0xF) shl 27
                        }

                    }
                }
            }
        }
    }
}

/*
 * Ties a disposable resource to a lifecycle's started span. ON_START builds the resource by
 * calling disposeAction with owner and stores it in the shared ref. ON_STOP disposes it and clears
 * the ref, so a later start builds a fresh one.
 */
package app.lifecycle3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.effect.ResultStatus
import kotlin.jvm.internal.Ref

class DisposableLifecycleObserver(
    val owner: RecommendLifecycleObserver,
    val ref: Ref.ObjectRef<Any?>,
    val disposeAction: (RecommendLifecycleObserver) -> Any?
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                this.ref.element = disposeAction(this.owner)
            }
            Lifecycle.Event.ON_STOP -> {
                (this.ref.element as ResultStatus?)?.dispose()
                this.ref.element = null
            }
            else -> {
            }
        }
    }
}

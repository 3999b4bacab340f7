/*
 * Runs one of three transitions on a PresentationHolder, chosen by type: 0 detaches it from the
 * current activity, 1 hides it, and any other value shows it. Each branch first checks the
 * holder's state. Where an activity is needed, the branch returns early when NetworkState has
 * none. Showing and detaching keep the store's holder list in step while holding a lock on that
 * store. The registry maps the holder's current key to a weak reference to its Presentation; the
 * entry is added on show and removed on hide or detach.
 */
package app.overlay

import app.dispatch.AppLogHolder
import app.lifecycle2.NetworkState
import app.presentation.Presentation
import app.presentation.PresentationState
import app.presenter.PresentationHolder
import java.lang.ref.WeakReference

private class PresentationTask(
    private val presentation: PresentationHolder,
    private val type: Int,
) {
    fun run() {
        when (type) {
            0 -> {
                synchronized(presentation.store) {
                    // Removal happens before the state and activity checks, so even an early
                    // return leaves the holder out of the store.
                    presentation.store.holders.remove(presentation)
                }
                if (presentation.state() == PresentationState.DETACHED) {
                    AppLogHolder.instance.logLevel
                    presentation.source.callback
                    return
                }

                val activity =
                    NetworkState.instance.currentActivity()
                if (activity == null) {
                    AppLogHolder.instance.logLevel
                    presentation.source.callback
                    return
                }

                presentation.uiState.screenState.value = PresentationState.DETACHED
                presentation.uiState.transition.target.value = false

                PresentationHolder.detachFrom(presentation, activity)

                presentation.source.callback
                presentation.registry.entries.remove(presentation.current.key)
            }
            1 -> {
                // Hiding applies only to a VISIBLE holder, and no activity lookup is made on this
                // path.
                if (presentation.state() != PresentationState.VISIBLE) {
                    AppLogHolder.instance.logLevel
                    presentation.source.callback
                    return
                }

                presentation.uiState.screenState.value = PresentationState.HIDDEN
                presentation.uiState.transition.target.value = false

                presentation.source.callback
                presentation.registry.entries.remove(presentation.current.key)
            }
            else -> {
                if (presentation.state() == PresentationState.VISIBLE) {
                    AppLogHolder.instance.logLevel
                    presentation.source.callback
                    return
                }

                val activity =
                    NetworkState.instance.currentActivity()
                if (activity == null) {
                    AppLogHolder.instance.logLevel
                    presentation.source.callback
                    return
                }

                // Drop registry entries whose presentation has been collected.
                val entries = presentation.registry.entries
                val stale = LinkedHashMap<String, WeakReference<Presentation>>()
                // Keys are gathered first and removed after the scan, so the map is not changed
                // while it is being iterated.
                for ((key, reference) in entries) {
                    if (reference.get() == null) {
                        stale[key] = reference
                    }
                }
                for (key in stale.keys) {
                    entries.remove(key)
                }
                val alive = ArrayList<Presentation>()
                for (reference in entries.values) {
                    val item = reference.get()
                    if (item != null) {
                        alive.add(item)
                    }
                }

                presentation.attachTo(activity)
                presentation.uiState.screenState.value = PresentationState.VISIBLE
                presentation.uiState.transition.target.value = true

                synchronized(presentation.store) {
                    presentation.store.holders.add(presentation)
                }
                presentation.source.callback

                // Only a weak reference is stored, so the registry does not keep the Presentation
                // alive; a collected one is pruned on the next show.
                presentation.registry.entries[presentation.current.key] =
                    WeakReference(presentation.current)
            }
        }
    }
}

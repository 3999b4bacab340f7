package queue

import sync.SyncModule

/**
 * Stand-in for the analytics SDK's shutdown hook (Amplitude Android's, not served here): at the
 * end of the process it stops the SDK (kind 2).
 */
class EventQueue(val module: SyncModule, val kind: Int) : Thread() {
    override fun run() {
        module.stopped = true
    }
}

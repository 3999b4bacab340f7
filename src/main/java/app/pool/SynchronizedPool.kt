/*
 * SimplePool variant whose release and acquire each hold one private lock, so the duplicate scan
 * and the slot update happen as one step.
 */
package app.pool

internal class SynchronizedPool<T : Any>(maxPoolSize: Int) : SimplePool<T>(maxPoolSize) {
    private val lock = Any()

    override fun release(instance: T): Boolean {
        synchronized(lock) {
            return super.release(instance)
        }
    }

    override fun acquire(): T? =
        synchronized(lock) {
            super.acquire()
        }
}

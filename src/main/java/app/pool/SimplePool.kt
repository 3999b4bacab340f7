/*
 * Fixed-capacity pool kept as a stack in an array: release pushes onto the top and acquire pops
 * the most recently released item, with size marking the first free slot.
 */
package app.pool

import app.pooled.PooledItem

internal open class SimplePool<T : Any> : Pool<T> {
    private val items: Array<Any?>
    private var size = 0

    constructor(maxPoolSize: Int) {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        this.items = arrayOfNulls<Any>(maxPoolSize)
    }

    constructor() {
        // This constructor skips the positive-size check and always uses 256 slots.
        this.items = arrayOfNulls<Any>(256)
    }

    fun addUnchecked(instance: PooledItem) {
        if (size < items.size) {
            items[size] = instance
            size++
        }
    }

    override fun release(instance: T): Boolean {
        // Identity scan throws IllegalStateException on a double release; with capacity 2 holding
        // a and b, releasing c returns false and the next acquire returns b.
        check(!isInPool(instance)) { "Already in the pool!" }

        if (size < this.items.size) {
            this.items[size] = instance
            size++
            return true
        }
        return false
    }

    @Suppress("UNCHECKED_CAST")
    override fun acquire(): T? {
        if (size > 0) {
            val lastPooledIndex = size - 1
            val instance = this.items[lastPooledIndex]
            this.items[lastPooledIndex] = null
            this.size--
            return instance as T
        }
        return null
    }

    private fun isInPool(instance: T): Boolean {
        for (i in 0 until size) {
            if (items[i] === instance) {
                return true
            }
        }
        return false
    }
}

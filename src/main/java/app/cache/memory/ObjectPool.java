/*
 * Pools HttpMethod objects in an ArrayDeque; recycle clears an item's data and header, then queues
 * it while holding the pool's lock.
 */
package app.cache.memory;

import http.HttpMethod;

import java.util.ArrayDeque;

import util.ItemClickListener;

public final class ObjectPool {

    public final ArrayDeque pool;

    public synchronized void recycle(HttpMethod item) {
        item.data = null;
        item.header = null;
        this.pool.offer(item);
    }

    public ObjectPool(int i) {
        // Mode 1 reads ItemClickListener.chars, which makes that class initialize, and requests an
        // initial capacity of 0; any other value uses the default capacity.
        switch (i) {
            case 1:
                // Reading the field initializes ItemClickListener
                char[] chars = ItemClickListener.chars;
                this.pool = new ArrayDeque(0);
                break;
            default:
                this.pool = new ArrayDeque();
                break;
        }
    }
}

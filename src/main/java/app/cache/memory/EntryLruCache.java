/*
 * Size-bounded cache of CacheEntry values keyed by LifecycleListener, built on PopupAnimListener
 * with the limit passed to the constructor. Each value is weighed by its own size, and
 * onItemEvicted passes a non-null evicted entry to the recycler of the cache field, if that field
 * is set.
 */
package app.cache.memory;

import animation.PopupAnimListener;

import entries.CacheEntry;
import entries.ItemClickListener;

import lifecycle.LifecycleListener;

public final class EntryLruCache
        extends PopupAnimListener {

    public ItemClickListener cache;

    @Override
    public final int sizeOf(Object value) {
        CacheEntry entry = (CacheEntry) value;
        // A null value is weighed as 1 rather than 0.
        return entry == null ? 1 : entry.getSize();
    }

    @Override
    public final void onItemEvicted(Object key, Object value) {
        LifecycleListener evictedKey = (LifecycleListener) key;
        CacheEntry entry = (CacheEntry) value;
        ItemClickListener itemClickListener = this.cache;
        // If the cache field is not yet assigned, or the entry is null, the evicted value is
        // dropped without recycling.
        if (itemClickListener == null || entry == null)
            return;
        itemClickListener.recycler.recycle(entry, true);
    }

    public EntryLruCache(long l) {
        super(l);
    }
}

/*
 * Holds one lazily built value behind double-checked locking. The first caller takes the object's
 * lock, builds the value and stores it in the volatile field. Later callers return it without
 * locking. getDiskCache and get fill the same field, so whichever runs first decides what both
 * return.
 */
package cache;

import banner.BannerLoadListener;

import com.bumptech.glide.i_2;

import diskcache.DiskCache;
import app.cache.memory.FileDiskCache;

import fallback.NullDiskCache;

import java.io.File;
import java.util.concurrent.CopyOnWriteArraySet;

import util.Preconditions;
import util.Provider;

// Lazily creates its value either as a disk cache or through a wrapped provider
public final class LazyDiskCache implements Provider {
    public final Object factory;
    /**
     * Volatile so that the unlocked null checks see a fully constructed value once another thread
     * has stored it.
     */
    public volatile Object instance;

    public LazyDiskCache(Object obj) {
        this.factory = obj;
    }

    public DiskCache getDiskCache() {
        if (this.instance == null) {
            synchronized (this) {
                if (this.instance == null) {
                    File cacheDir = ((BannerLoadListener) ((i_2) this.factory).b).context.getCacheDir();
                    File file = null;
                    if (cacheDir != null) {
                        file = new File(cacheDir, "image_manager_disk_cache");
                    }
                    // Uses the directory if it already exists or can be created now; otherwise the
                    // field stays null at this point.
                    if (file != null && (file.isDirectory() || file.mkdirs())) {
                        this.instance = new FileDiskCache(file);
                    }
                }
                // Ensures a value is stored even when no usable cache directory was found.
                if (this.instance == null) {
                    this.instance = new NullDiskCache();
                }
            }
        }
        return (DiskCache) this.instance;
    }

    @Override // util.Provider
    public Object get() {
        if (this.instance == null) {
            synchronized (this) {
                if (this.instance == null) {
                    Object obj = ((Provider) this.factory).get();
                    // A null result throws here before anything is stored, so the field stays null
                    // and a later call asks the provider again.
                    Preconditions.checkNotNull(obj, "Argument must not be null");
                    this.instance = obj;
                }
            }
        }
        return this.instance;
    }

    public LazyDiskCache() {
        this.factory = new CopyOnWriteArraySet<>();
    }
}

/*
 * Contract that maps a LifecycleListener key to a File, and that loads the data for a key into a
 * MainHandler.
 */
package app.cache.memory;

import app.listeners.MainHandler;

import lifecycle.LifecycleListener;

import java.io.File;

public interface DiskCacheWriter {
    File fileFor(LifecycleListener key);

    void loadInto(LifecycleListener key, MainHandler handler);
}

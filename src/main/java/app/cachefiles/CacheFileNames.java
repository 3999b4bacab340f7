/*
 * Exposes a fixed list of four SQLite cache file names. The list is built once through
 * AutoDisposer.arrayListOf when the class initializes.
 */
package app.cachefiles;

import java.util.ArrayList;

import collect.AutoDisposer;

public abstract class CacheFileNames {
    public static final ArrayList<String> cacheFileNames;

    static {
        cacheFileNames = AutoDisposer.arrayListOf(new String[]{
                "ADBMobile3rdPartyDataCache.sqlite",
                "ADBMobilePIICache.sqlite",
                "ADBMobileDataCache.sqlite",
                "ADBMobileTimedActionsCache.sqlite"
        });
    }
}

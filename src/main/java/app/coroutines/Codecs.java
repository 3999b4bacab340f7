/*
 * Holds three shared default instances that are created once at class initialization and reused
 * through these static fields.
 */
package app.coroutines;

import clicks.ClickSetCallback;

import diskcache.NullDiskCache;

import sources.Source;

public abstract class Codecs {

    public static final ClickSetCallback defaultCodec = new ClickSetCallback();

    public static final NullDiskCache defaultSerializer = new NullDiskCache();

    public static final Source defaultReader = new Source();
}

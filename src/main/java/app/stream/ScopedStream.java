package app.stream;

import app.data.SourceHolder;

/**
 * A stream of values tied to its source (DbQueryCallback kind 1).
 */
public class ScopedStream {
    public SourceHolder source;
}

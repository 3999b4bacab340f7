/*
 * Wraps a single Source in a public final field set at construction.
 */
package app.util;

import app.click.ClickSetCallback;
import app.source.Source;

public final class SourceHolder {

    public final Source source;

    public SourceHolder(ClickSetCallback callback, Source source) {
        this.source = source;
    }
}

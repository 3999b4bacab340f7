package app.data;

/**
 * The source a ScopedStream reads from.
 */
public class SourceHolder {
}

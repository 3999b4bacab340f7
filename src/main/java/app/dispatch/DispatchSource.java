package app.dispatch;

/**
 * The source that a DbQueryCallback of kind 4 reads rows for.
 */
public class DispatchSource {
}

package app.callback;

/**
 * The value that a ResultListener receives with each call (SwitchDispatcher.onResult).
 */
public class ResultEvent {
}

package app.data;

/**
 * The data a binding shows, handed to LoadCallback.onDataChanged.
 */
public class BindingData {
}

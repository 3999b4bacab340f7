package app.data;

/**
 * Told when a loaded value or a binding's data at an index changed (DbQueryCallback.onResult).
 */
public interface LoadCallback {
    void onValueChanged(int index);

    void onDataChanged(BindingData data, int index);
}

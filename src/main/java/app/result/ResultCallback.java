package app.result;

/**
 * Receives one result (DbQueryCallback kinds 1 and default hand it a LoadCallback).
 */
public interface ResultCallback {
    void onResult(Object obj);
}

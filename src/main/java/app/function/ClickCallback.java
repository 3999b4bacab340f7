package app.function;

/**
 * Receives one element.
 */
public interface ClickCallback {
    void accept(Object t);
}

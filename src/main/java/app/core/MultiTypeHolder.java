package app.core;

/**
 * A value handed on together with a count, such as a product panel and the image index it starts
 * at.
 */
public final class MultiTypeHolder {
    public final Object value;
    public final int count;

    /**
     * kind tells what the value is.
     */
    public MultiTypeHolder(Object value, int count, int kind) {
        this.value = value;
        this.count = count;
    }
}

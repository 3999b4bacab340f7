package app.callbacks;

/**
 * Marks the adapters that take part in the colour/size selection chain of part C.
 */
public interface ColorSizeEventSink {
}

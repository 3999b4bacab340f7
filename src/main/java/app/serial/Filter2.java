/*
 * Single-method test on an item; QueueDrainer removes the items it accepts.
 */
package app.serial;

public interface Filter2 {
   boolean accept(Object item);
}

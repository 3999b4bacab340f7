/*
 * Checked exception built either from a message or around a cause.
 */
package app.serial;

public final class WrappedException extends Exception {

   public WrappedException(String message) {
      super(message);
   }

   public WrappedException(Throwable exc) {
      super(exc);
   }
}

/*
 * Exception carrying an int code that also sets its message: codes 1, 2 and 3 map to fixed names,
 * and any other code throws NullPointerException during construction.
 */
package app.serial;

public final class ConversionException extends Exception {

   /**
    * Kept so catch sites can branch on it, as Serializer does with code 2.
    */
   public final int code;

   public ConversionException(int code) {
      super(msgFromCode(code));
      this.code = code;
   }

   private static String msgFromCode(int code) {
      String regionException;
      switch(code) {
      case 1:
         regionException = "MAX_DEPTH_REACHED";
         break;
      case 2:
         regionException = "UNSUPPORTED_TYPE";
         break;
      case 3:
         regionException = "UNKNOWN";
         break;
      default:
         throw new NullPointerException();
      }

      return regionException;
   }
}

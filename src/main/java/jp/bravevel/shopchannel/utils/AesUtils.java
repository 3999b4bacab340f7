/*
 * Wraps two native string transforms from the AesUtils library; the Safely methods return an empty
 * string whenever the native call throws.
 */
package jp.bravevel.shopchannel.utils;

public abstract class AesUtils {

    static {
        // A load failure is swallowed here, so later native calls throw and encryptSafely or
        // decryptSafely returns "".
        try {
            System.loadLibrary("AesUtils");
        } catch (Throwable ignored) {
        }
    }


    private static native String encrypt(String prod);
    private static native String decrypt(String prod);


    public static String encryptSafely(String prod) {
        try {
            return encrypt(prod);
        } catch (Throwable ignored) {
            return "";
        }
    }

    public static String decryptSafely(String prod) {
        try {
            return decrypt(prod);
        } catch (Throwable ignored) {
            return "";
        }
    }
}

package app.util;

/** Number helpers of the list adapters. */
public final class NumberUtils {

    private NumberUtils() {
    }

    /** An array of size numbers, each 0: one slot per kind of row an adapter shows. */
    public static int[] createDefaultArray(int size) {
        return new int[size];
    }
}

package util;

/**
 * States kept as numbers from 1 (the compiled form of an enum's constants) turned back to the
 * enum's ordinal, which the switches test: 1 gives 0, 2 gives 1, and so on.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    public static int ordinal(int state) {
        return state - 1;
    }
}

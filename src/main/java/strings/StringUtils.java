package strings;

import java.util.Locale;

/** Joins strings the way the + operator does (null becomes "null"). */
public final class StringUtils {

    private StringUtils() {
    }

    public static String concat(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    public static String concat(Object first, Object second, Object third) {
        return String.valueOf(first) + second + third;
    }

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    /** Upper case by the rules of no particular language, so the result is the same everywhere. */
    public static String toUpperInvariant(String text) {
        return text.toUpperCase(Locale.ROOT);
    }
}

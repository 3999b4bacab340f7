package punycode;

import bytes.ByteSequence;

import app.common.AppUtils;

/**
 * Punycode helpers.
 */
public abstract class Punycode {
    /** Punycode parameter. */
    private static final int base = 36;

    /** Punycode parameter. */
    private static final int tmin = 1;

    /** Punycode parameter. */
    private static final int tmax = 26;

    /** Punycode parameter. */
    private static final int skew = 38;

    /** Punycode parameter. */
    private static final int damp = 700;

    /** Prefix that starts each ASCII-encoded label. */
    public static final ByteSequence acePrefix;

    static {
        // Reads DEFAULT so that ByteSequence is initialized first.
        ByteSequence defaultValue = ByteSequence.DEFAULT;
        acePrefix = AppUtils.toByteString("xn--");
    }

    /**
     * Bias adaptation function.
     */
    public static int adaptBias(int delta, boolean firstTime, int numPoints) {
        // The first adaptation divides by damp (700) and later ones by 2, so the first delta is
        // scaled down far more.
        delta = (firstTime)
                ? delta / damp
                : delta / 2;

        // numPoints must not be 0, or this division throws ArithmeticException.
        delta += delta / numPoints;

        int k = 0;

        // The threshold is (35 * 26) / 2 = 455. Example: delta 1000, not first, numPoints 1 gives
        // 500, then 1000; one pass gives 28 with k = 36; then 36 * 28 / 66 = 15, so the result is
        // 51.
        while (delta > ((base - tmin) * tmax) / 2) {
            delta = delta / (base - tmin);
            k += base;
        }

        delta = (base * delta) / (delta + skew);

        return k + delta;
    }

    /**
     * Converts a digit value to its (lowercase) base-36 character.
     */
    public static int digitToChar(int i) {
        // Valid digits are 0 to 35. For example, 26 + 22 = 48 is '0' and 35 + 22 = 57 is '9'.
        if (i < 26) {
            // Lowercase a to z.
            return i + 'a';
        } else if (i < 36) {
            // Digits 26 to 35 map to ASCII 0 to 9.
            return i + 22;
        } else {
            throw new IllegalStateException(("unexpected digit: " + i).toString());
        }
    }
}

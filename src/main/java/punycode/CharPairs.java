package punycode;

import util.AppUtils;

public abstract class CharPairs {
    public static final AppUtils APP_UTILS = new AppUtils();

    /**
     * Combines the char at [index], shifted left by 7 bits, with the char at [index] + 1.
     *
     * @param index index of the first char.
     * @return char at [index] * 128 + char at [index] + 1.
     */
    public static final int charPairAt(int index, String text) {
        // index + 1 must be below text.length(), or charAt throws. Example: "ab" at index 0 gives
        // 97 * 128 + 98 = 12514.
        return (text.charAt(index) << 7) + text.charAt(index + 1);
    }
}

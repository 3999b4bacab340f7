package text;

import java.util.HashMap;

/** Joins strings, fills layout tag maps and folds strings into hash codes. */
public final class TextUtils2 {

    private TextUtils2() {
    }

    public static String concat(Object first, Object second, Object third) {
        return String.valueOf(first) + second + third;
    }

    /** Puts two layouts into the map under their tags. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void putLayouts(int firstLayout, HashMap map, String firstTag, int secondLayout, String secondTag) {
        map.put(firstTag, firstLayout);
        map.put(secondTag, secondLayout);
    }

    /** One step of a hash over several fields: (hash + text's hash) * multiplier. */
    public static int addStringHash(int hash, int multiplier, String text) {
        return (hash + text.hashCode()) * multiplier;
    }
}

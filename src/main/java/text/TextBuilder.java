package text;

import java.util.List;

/** Small builders for texts and values. */
public final class TextBuilder {

    private TextBuilder() {
    }

    /** Appends both parts to what the builder already holds, e.g. "(" + 3 + ")". */
    public static String concat(Object first, String second, StringBuilder builder) {
        return builder.append(first).append(second).toString();
    }

    /** The prefix before the number, e.g. "0" and 7 give "07". */
    public static String withPrefix(long value, String prefix) {
        return prefix + value;
    }

    /** The element at the given place from the end: 1 is the last one. */
    public static <T> T getFromEnd(int fromEnd, List<T> list) {
        return list.get(list.size() - fromEnd);
    }

    /** (end - start) * fraction + offset: with offset = start, the value that far from start to end. */
    public static float scaledOffset(float end, float start, float fraction, float offset) {
        return (end - start) * fraction + offset;
    }
}

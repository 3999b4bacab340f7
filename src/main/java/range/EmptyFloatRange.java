/*
 * Value for the empty float range 0.0..0.0: every instance equals every other and all share one
 * hash code.
 */
package range;

public final class EmptyFloatRange {
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof EmptyFloatRange;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(0.0f) + (Float.hashCode(0.0f) * 31);
    }

    @Override
    public final String toString() {
        return "0.0..0.0";
    }
}

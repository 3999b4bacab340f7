/*
 * Immutable pair of an int and a nullable object, compared by value. Equality needs the other
 * object to be exactly IntPair, with the same int and seconds that are both null or equal, so the
 * hash agrees with it.
 */
package app.util;

public final class IntPair {

    public final int first;
    public final Object second;

    public IntPair(int first, Object second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Both seconds null count as equal; otherwise this second's equals decides.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null) {
            return false;
        } else {
            Class<? extends Object> otherClass = other.getClass();
            Class<IntPair> pairClass = IntPair.class;
            if (otherClass != pairClass) {
                return false;
            } else {
                IntPair pair = (IntPair) other;
                if (this.first != pair.first) {
                    return false;
                } else {
                    Object mine = this.second;
                    Object theirs = pair.second;
                    return mine == theirs || mine != null && mine.equals(theirs);
                }
            }
        }
    }

    /**
     * Computed as (first + 679) * 97 plus the second's hash, or 0 if it is null, with int overflow
     * wrapping. Example: first 1 with a null second gives 680 * 97 = 65960.
     */
    public final int hashCode() {
        int value = this.first;
        int result = (value + 679) * 97;
        Object second = this.second;
        if (second != null) {
            value = second.hashCode();
        } else {
            value = 0;
        }

        return value + result;
    }

    /**
     * Prints, for example, IntPair[1, null].
     */
    public final String toString() {
        StringBuilder val = new StringBuilder("IntPair[");
        val.append(this.first);
        val.append(", ");
        val.append(this.second);
        val.append(']');
        return val.toString();
    }
}

/*
 * Int range over IntProgression's first and last, where equality and hashing ignore the step and
 * treat all empty ranges as one value.
 */
package range;

public final class IntRange extends IntProgression {
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    public IntRange(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override // range.IntProgression
    public final boolean equals(Object obj) {
        if (!(obj instanceof IntRange)) {
            return false;
        }
        // Any two empty ranges are equal, e.g. 1..0 and 5..2.
        if (isEmpty() && ((IntRange) obj).isEmpty()) {
            return true;
        }
        int i = ((IntRange) obj).first;
        if (this.first != i || this.last != ((IntRange) obj).last) {
            return false;
        }
        return true;
    }

    @Override // range.IntProgression
    public final int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // e.g. 2..5 gives 2 * 31 + 5 = 67; empty ranges use -1 above so they match equals.
        return (this.first * 31) + this.last;
    }

    @Override // range.IntProgression
    public final boolean isEmpty() {
        return this.first > this.last;
    }

    @Override // range.IntProgression
    public final String toString() {
        return this.first + ".." + this.last;
    }
}

/*
 * Optional that always holds its reference: isPresent is always true and get returns it.
 */
package functional;

public final class Present extends Optional {
    public final Object reference;

    public Present(Object obj) {
        reference = obj;
    }

    @Override
    public final boolean isPresent() {
        return true;
    }

    @Override
    public final Object get() {
        return reference;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Present) {
            // Delegates to the stored reference, so a null reference makes equals and hashCode
            // throw NullPointerException.
            return reference.equals(((Present) obj).reference);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return reference.hashCode() + 1502476572;
    }

    @Override
    public final String toString() {
        return "Optional.of(" + reference + ")";
    }
}

/*
 * Holder for an optional value. EMPTY is the shared absent instance, and the one-argument
 * constructor throws NullPointerException on null. Equality and hashing follow the held value,
 * with an absent value hashing to 0. For example, new Optional("a") prints Optional[a].
 */
package app.util;

public final class Optional {

    public static final Optional EMPTY = new Optional();
    public final Object value;

    public Optional() {
        this.value = null;
    }

    public Optional(Object present) {
        present.getClass();
        this.value = present;
    }

    public final boolean equals(Object obj) {
        if(this == obj) {
            return true;
        } else if(!(obj instanceof Optional)) {
            return false;
        } else {
            Object otherValue = ((Optional)obj).value;
            Object ownValue = this.value;
            // Any Optional subclass is accepted by instanceof, yet equality still depends only on
            // the values.
            return ownValue == otherValue || ownValue != null && ownValue.equals(otherValue);
        }
    }

    public final int hashCode() {
        Object obj = this.value;
        int hash;
        if(obj != null) {
            hash = obj.hashCode();
        } else {
            hash = 0;
        }

        return hash;
    }

    public final String toString() {
        return this.value != null?String.format("Optional[%s]", new Object[]{this.value}):"Optional.empty";
    }
}

package conversion;

/**
 * One converter of the template engine: kind 0 makes an int, 1 a string, 2 a double, 3 a
 * boolean, and any other kind URL-encodes a string (StorageHolder.resolveValue applies it).
 */
public final class TypeConverter {
    public final int kind;

    public TypeConverter(int kind) {
        this.kind = kind;
    }
}

/*
 * Matches exactly one stored char; toString prints its code as four hex digits, e.g. 'a', code
 * 0x61, gives the digits 0061 after the backslash-u prefix.
 */
package functional;

public final class IsCharPredicate extends CharPredicate {
    public final char character;

    public IsCharPredicate(char c) {
        character = c;
    }

    @Override
    public final boolean matches(char c) {
        return c == character;
    }

    @Override
    public final String toString() {
        // The shifts '\f' and '\b' are the chars 12 and 8, so the four appends emit nibbles from
        // highest to lowest.
        return new StringBuilder("CharMatcher.is('")
                .append("\\u").append("0123456789ABCDEF".charAt((character >> '\f') & 15))
                .append("0123456789ABCDEF".charAt((character >> '\b') & 15))
                .append("0123456789ABCDEF".charAt((character >> 4) & 15))
                .append("0123456789ABCDEF".charAt(character & 15))
                .append("')").toString();
    }
}

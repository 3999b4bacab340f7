/*
 * Adapts matches(char) to Predicate2 by casting apply's argument to Character and unboxing it.
 */
package functional;

public abstract class CharPredicate implements Predicate2 {
    @Override
    public final boolean apply(Object o) {
        return matches(((Character) o).charValue());
    }

    public abstract boolean matches(char c);
}

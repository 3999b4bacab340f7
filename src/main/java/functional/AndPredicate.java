/*
 * True only when every predicate in its list accepts the argument; equals, hashCode and toString
 * all derive from that list.
 */
package functional;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public final class AndPredicate implements Predicate2, Serializable {
    public final List components;

    public AndPredicate(List list) {
        components = list;
    }

    @Override
    public final boolean apply(Object obj) {
        // Stops at the first rejecting predicate, so later ones never run; an empty list yields
        // true.
        for (int i = 0; i < components.size(); i++) {
            if (!((Predicate2) components.get(i)).apply(obj)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof AndPredicate) {
            // List equality is order-sensitive, so and(p,q) does not equal and(q,p).
            return components.equals(((AndPredicate) obj).components);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return components.hashCode() + 306654252;
    }

    @Override
    public final String toString() {
        // Joins elements with a comma and no space, e.g. Predicates.and(p,q).
        StringBuilder sb = new StringBuilder("Predicates.and(");
        Iterator iterator = components.iterator();
        boolean first = true;
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            if (!first) {
                sb.append(',');
            }
            sb.append(obj);
            first = false;
        }
        return sb.append(')').toString();
    }
}

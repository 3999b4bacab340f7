/*
 * Abstract maybe-value: isPresent tells whether get has a value to return.
 */
package functional;

import java.io.Serializable;

public abstract class Optional implements Serializable {
    public abstract Object get();

    public abstract boolean isPresent();
}

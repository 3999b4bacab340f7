/*
 * Holds one shared mutable slot reference and a constant empty slot.
 */
package app.coroutine2;

import app.databinding.ObjectSlot;

public abstract class CoroutineDefaults {
    public static ObjectSlot current;

    public static final ObjectSlot EMPTY = new ObjectSlot(null, null, null, 2);
}

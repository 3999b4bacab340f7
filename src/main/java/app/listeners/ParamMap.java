/*
 * A HashMap subclass with no members of its own, so it behaves exactly as a raw HashMap.
 */
package app.listeners;

import java.util.HashMap;

public final class ParamMap extends HashMap {
}

/*
 * Raw HashMap subclass that adds no members and behaves as a plain HashMap.
 */
package app.listeners;

import java.util.HashMap;

public final class ArgMap
extends HashMap {
}

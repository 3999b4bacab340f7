package app.listeners;

import java.util.HashMap;

/**
 * Raw-typed HashMap subclass with no members of its own; it behaves exactly as HashMap.
 */
public final class ParamMap2
extends HashMap {
}

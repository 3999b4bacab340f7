/*
 * HashMap subclass with raw types that adds no members.
 */
package app.listeners;

import java.util.HashMap;

public final class ParamHashMap extends HashMap {
}

/*
 * Adds nothing to HashMap; it only gives a raw map a distinct type name.
 */
package app.adapter;

import java.util.HashMap;

public final class ParamMap extends HashMap {
}

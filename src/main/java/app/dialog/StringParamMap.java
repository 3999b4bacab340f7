/*
 * A raw HashMap subclass that adds no members of its own.
 */
package app.dialog;

import java.util.HashMap;

public final class StringParamMap extends HashMap {
}

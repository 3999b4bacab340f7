/*
 * A raw HashMap subclass with no members of its own.
 */
package app.adapter;

import java.util.HashMap;

public final class StringParamMap extends HashMap
{
}
